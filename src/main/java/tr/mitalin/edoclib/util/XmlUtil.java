package tr.mitalin.edoclib.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xml.security.c14n.Canonicalizer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import tr.mitalin.edoclib.dom.XmlParser;
import tr.mitalin.edoclib.exception.EdocLibException;

/**
 * DOM helpers of the e-document library. Every parse is namespace-aware, since the signatures are
 * looked up with getElementsByTagNameNS.
 */
public class XmlUtil {

    static {
        // Apache XML Security must be initialized before Canonicalizer.getInstance; this block
        // runs once, when the class is first loaded.
        org.apache.xml.security.Init.init();
    }

    private static DocumentBuilderFactory newFactory() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory;
    }

    /**
     * Returns null when the bytes are not well-formed XML.
     */
    public static Document parseXml(byte[] xmlData) throws ParserConfigurationException, IOException {
        try {
            // A new factory on every call, so parses share no builder state.
            return newFactory().newDocumentBuilder().parse(new ByteArrayInputStream(xmlData));
        } catch (SAXException ex) {
            // Only a parse error gives null; an I/O error still throws. Callers must check for
            // null.
            return null;
        }
    }

    public static Document parseXmlFromBase64(String base64Xml) throws ParserConfigurationException, IOException {
        // Line breaks in the Base64 text are skipped; invalid Base64 throws
        // IllegalArgumentException instead of giving null.
        return parseXml(Base64Util.decode(base64Xml));
    }

    /**
     * The document as text, with an XML declaration naming UTF-8 (the callers store the text as
     * UTF-8 bytes).
     */
    public static String docToSerialize(Document doc) throws TransformerException {
        // Indentation stays off, the default, so text nodes are written as they are and signed
        // content is not reflowed.
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(doc), new StreamResult(writer));
        return writer.toString();
    }

    /**
     * The element copied into a document of its own and serialized without an XML declaration.
     * The namespaces its names use are declared on it; other declarations of its ancestors are
     * not carried over.
     */
    public static String toSerialize(Element element) throws ParserConfigurationException, EdocLibException {
        Document doc = newFactory().newDocumentBuilder().newDocument();
        // A deep import copies the whole subtree; the element's own document is left unchanged.
        doc.appendChild(doc.importNode(element, true));
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The result starts with the element itself, with no <?xml ...?> line in front.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(doc), new StreamResult(writer));
            return writer.toString();
        } catch (TransformerException ex) {
            // handleException always throws with code 100; the return is never reached and only
            // satisfies the compiler.
            EdocLibException.handleException(ex, 100);
            return null;
        }
    }

    /**
     * Inclusive canonicalization without comments (XmlParser.canAlg).
     */
    public static String canonicalize(String xml) throws EdocLibException, UnsupportedEncodingException {
        return canonicalize(xml, XmlParser.canAlg);
    }

    public static String canonicalize(byte[] xmlData) throws EdocLibException, UnsupportedEncodingException {
        return canonicalize(xmlData, XmlParser.canAlg);
    }

    /**
     * Canonicalizes with the algorithm named by its URI, as in ds:CanonicalizationMethod.
     */
    public static String canonicalize(String xml, String algorithm) throws EdocLibException, UnsupportedEncodingException {
        // The text is encoded as UTF-8 before parsing, so any XML declaration in it must say UTF-8
        // or name no encoding.
        return canonicalize(BaseUtil.stringToByte(xml), algorithm);
    }

    private static String canonicalize(byte[] xmlData, String algorithm) throws EdocLibException, UnsupportedEncodingException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Canonicalizer.getInstance(algorithm).canonicalize(xmlData, out, false);
        } catch (Exception ex) {
            // Any failure, an unknown algorithm URI or unparsable input among them, is rethrown
            // with code 101; the return below runs only on success.
            EdocLibException.handleException(ex, 101);
        }
        // Canonical XML output is UTF-8, so decoding as UTF-8 gives the same text back.
        return BaseUtil.byteToString(out.toByteArray());
    }

    /**
     * The first element with this local name and namespace whose Id attribute is the given id, or
     * null.
     */
    public static Element getElementByIdAndName(Document doc, String id, String localName, String namespace) {
        // Matches on the attribute named Id only, not on a declared ID type; if an id occurs
        // twice, the first in document order wins.
        NodeList list = doc.getElementsByTagNameNS(namespace, localName);
        for (int i = 0; i < list.getLength(); i++) {
            Element elem = (Element) list.item(i);
            // hasAttribute keeps out elements with no Id, for which getAttribute returns an empty
            // string.
            if (elem.hasAttribute("Id") && elem.getAttribute("Id").equals(id)) {
                return elem;
            }
        }
        return null;
    }

    /**
     * Reads an xsd:dateTime text such as xades:SigningTime.
     */
    public static XMLGregorianCalendar convertStringToXmlGregorian(String value) throws DatatypeConfigurationException {
        // Whitespace around the element text is trimmed, since the lexical form is rejected with
        // it; a null value throws NullPointerException. A new DatatypeFactory is made on every
        // call.
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(value.trim());
    }
}
