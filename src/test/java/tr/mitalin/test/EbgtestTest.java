/*
 * Runs the ebgtest class in a child JVM whose working folder is target/ebgtest. The service's WSDL
 * address and the token library folder are passed as system properties. After the child exits with
 * code 0, the test checks the signature file it wrote by calling Verify directly.
 */
package tr.mitalin.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ElleRel.ArrayOfDataObject;
import ElleRel.ArrayOfEnvelopedXmlns;
import ElleRel.DataObject;
import ElleRel.ValidateRequest;
import ElleRel.ValidateResponse;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;

import edocstub.EdocServiceStub;
import tr.com.dalreto.pkilib.utils.TokenFixture;
import tr.mitalin.edoclib.validation.Verify;

/**
 * The ebgtest program run as the README runs it: its own JVM in a working folder holding the
 * input under its Windows name, the service stand-in started here, the SoftHSM token.
 */
public class EbgtestTest {

    @Test
    public void verifiesTheInputAndWritesItsSignature() throws Exception {
        TokenFixture.script();
        String wsdl = EdocServiceStub.start(0);
        File dir = new File("target/ebgtest");
        new File(dir, "C:/eimza/soap").mkdirs();
        byte[] input;
        try (InputStream in = getClass().getResourceAsStream("validated.xml")) {
            input = in.readAllBytes();
        }
        // On a system where the backslash is not a path separator, the input is written as one
        // file with that literal name in the working folder.
        Files.write(new File(dir, "C:\\eimza\\btc\\nvi\\validated.xml").toPath(), input);
        File output = new File(dir, "C:/eimza/soap/btctest.xml");
        // An old output file is deleted first, so the check below reads only what this run wrote.
        output.delete();

        // The flags add the JDK PKCS#11 module and export its internal packages to classpath code.
        // The child reuses the test's own classpath.
        Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "--add-modules", "jdk.crypto.cryptoki",
                "--add-exports", "jdk.crypto.cryptoki/sun.security.pkcs11=ALL-UNNAMED",
                "--add-exports", "jdk.crypto.cryptoki/sun.security.pkcs11.wrapper=ALL-UNNAMED",
                "-Dedocservices.wsdl=" + wsdl,
                "-Dpkcs11.dir=" + new File("target/token/lib").getAbsolutePath() + "/",
                "-cp", System.getProperty("java.class.path"), "tr.mitalin.test.ebgtest")
                .directory(dir).inheritIO().start();
        assertEquals(0, run.waitFor());

        // ebgtest signs the input's bytes as the data object's digest (a detached signature)
        ValidateRequest valReq = new ValidateRequest();
        valReq.setSignedXml(Files.readAllBytes(output.toPath()));
        valReq.setDataObjects(new ArrayOfDataObject());
        DataObject data = new DataObject();
        data.setDigest(input);
        valReq.getDataObjects().getDataObject().add(data);
        // Verify is given an empty namespace list rather than null, as the service's validateXml
        // also does before calling it.
        valReq.setListEnvelopedXmlns(new ArrayOfEnvelopedXmlns());
        ValidateResponse valResp = new Verify(valReq).Validate();
        assertTrue(valResp.getValidatedLog(), valResp.isIsVerified());
    }
}
