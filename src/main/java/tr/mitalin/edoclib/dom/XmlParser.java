/*
 * Parses an XML document into a DOM tree kept in the doc field, with loading of external entities
 * and external DTDs turned off. The three string constants hold the namespace URIs for XML digital
 * signatures and XAdES, and the URI of inclusive canonicalization.
 */
package tr.mitalin.edoclib.dom;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class XmlParser {

	public static final String SignatureXmlns = "http://www.w3.org/2000/09/xmldsig#";
	public static final String XadesXmlns = "http://uri.etsi.org/01903/v1.3.2#";
	public static final String canAlg = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315";

	/**
	 * This is null until readXml succeeds. If a parse fails, the previous tree stays in place
	 * because the field is assigned only after parse returns.
	 */
	Document doc;

	public void readXml(String signedXml)
			throws ParserConfigurationException, SAXException, IOException {

		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		// Harici entity ve DTD yüklemesi kapatılır
		dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// This is an Apache parser feature. setFeature throws ParserConfigurationException if the
		// factory in use does not recognise it.
		dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
		// DocumentBuilder.parse(String) treats its argument as a URI to read from, not as the XML
		// text itself.
		this.doc = dBuilder.parse(signedXml);
		// normalize merges adjacent text nodes and drops empty ones, so later reads see each run
		// of text as one node.
		this.doc.getDocumentElement().normalize();

	}
}
