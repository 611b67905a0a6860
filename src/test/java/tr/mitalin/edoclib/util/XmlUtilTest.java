/*
 * Checks XmlUtil's parsing and canonicalization. Bytes or base64 that are not XML give null, and
 * well-formed input is parsed namespace-aware. With no algorithm, canonicalize drops comments,
 * sorts namespace declarations and attributes, and writes empty elements as start and end tags.
 * With an algorithm, that algorithm is used, and an unknown one raises EdocLibException.
 */
package tr.mitalin.edoclib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tr.mitalin.edoclib.exception.EdocLibException;

public class XmlUtilTest {

    private static final String DS = "http://www.w3.org/2000/09/xmldsig#";
    /**
     * The comment, the unsorted attributes and the empty ds:X element each exercise one change
     * canonicalization makes.
     */
    private static final String XML = "<root xmlns:x=\"urn:x\" xmlns:ds=\"" + DS + "\"><!--c-->"
            + "<ds:SignedInfo b=\"2\" a=\"1\"><ds:X/></ds:SignedInfo></root>";

    @Test
    public void parseXmlGivesNullForBytesThatAreNotXml() throws Exception {
        assertNull(XmlUtil.parseXml("%PDF-1.4 binary".getBytes("UTF-8")));
        assertNull(XmlUtil.parseXmlFromBase64(Base64Util.encode("not xml".getBytes("UTF-8"))));
        // well-formed input is parsed namespace-aware
        Document doc = XmlUtil.parseXmlFromBase64(Base64Util.encode(XML.getBytes("UTF-8")));
        assertNotNull(doc.getElementsByTagNameNS(DS, "SignedInfo").item(0));
    }

    @Test
    public void canonicalizeWithoutAlgorithmIsInclusiveC14nWithoutComments() throws Exception {
        String expected = "<root xmlns:ds=\"" + DS + "\" xmlns:x=\"urn:x\">"
                + "<ds:SignedInfo a=\"1\" b=\"2\"><ds:X></ds:X></ds:SignedInfo></root>";
        assertEquals(expected, XmlUtil.canonicalize(XML));
        assertEquals(expected, XmlUtil.canonicalize(XML.getBytes("UTF-8")));

        // an element serialized alone keeps the namespace of its own names only
        Element signedInfo = (Element) XmlUtil.parseXml(XML.getBytes("UTF-8")).getElementsByTagNameNS(DS, "SignedInfo").item(0);
        assertEquals("<ds:SignedInfo xmlns:ds=\"" + DS + "\" a=\"1\" b=\"2\"><ds:X></ds:X></ds:SignedInfo>",
                XmlUtil.canonicalize(XmlUtil.toSerialize(signedInfo)));
    }

    @Test
    public void canonicalizeUsesTheAlgorithmGiven() throws Exception {
        // Exclusive C14N with comments keeps the comment, leaves root with no declarations and
        // puts the ds declaration on the first element that uses it.
        assertEquals("<root><!--c--><ds:SignedInfo xmlns:ds=\"" + DS + "\" a=\"1\" b=\"2\"><ds:X></ds:X></ds:SignedInfo></root>",
                XmlUtil.canonicalize(XML, "http://www.w3.org/2001/10/xml-exc-c14n#WithComments"));
        try {
            XmlUtil.canonicalize(XML, "urn:no-such-algorithm");
            fail();
        } catch (EdocLibException ex) {
            // expected
        }
    }
}
