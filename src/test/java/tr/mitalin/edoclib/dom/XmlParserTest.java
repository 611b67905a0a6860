/*
 * Checks that XmlParser.readXml loads a document from a file path into its doc field and keeps a
 * non-ASCII text value, written as UTF-8, intact.
 */
package tr.mitalin.edoclib.dom;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlParserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readXmlReadsTheDocumentAtAFileAddress() throws Exception {
        File file = tmp.newFile("signed.xml");
        Files.write(file.toPath(), "<belge><ad>İmza</ad></belge>".getBytes("UTF-8"));

        XmlParser parser = new XmlParser();
        parser.readXml(file.getAbsolutePath());

        assertEquals("belge", parser.doc.getDocumentElement().getNodeName());
        assertEquals("İmza", parser.doc.getElementsByTagName("ad").item(0).getTextContent());
    }
}
