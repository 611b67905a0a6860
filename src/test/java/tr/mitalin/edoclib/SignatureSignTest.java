/*
 * Signs a SHA-256 digest server-side through edoclib's Signature.Sign with the token. The token's
 * library is looked up in the folder named by the pkcs11.dir property, and edocservices.wsdl
 * points at a started EdocServiceStub. The signed data is validated with Verify against the same
 * digest, and the signer serial number is compared with the token certificate's. Two failure tests
 * expect an unknown certificate id and a folder without the library to come back as an error
 * message with no signed data.
 */
package tr.mitalin.edoclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ElleRel.ArrayOfDataObject;
import ElleRel.ArrayOfEnvelopedXmlns;
import ElleRel.DataObject;
import ElleRel.SignerItem;
import ElleRel.ValidateRequest;
import ElleRel.ValidateResponse;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import edocstub.EdocServiceStub;
import tr.com.dalreto.pkilib.utils.TokenFixture;
import tr.mitalin.edoclib.model.DataFile;
import tr.mitalin.edoclib.model.SignatureCompResponse;
import tr.mitalin.edoclib.model.SignaturePrepRequest;
import tr.mitalin.edoclib.validation.Verify;

/** Server-side signing with the token: Signature.Sign -> P11Signer, against the service stand-in. */
public class SignatureSignTest {

    private static String libDir;

    @BeforeClass
    public static void start() throws Exception {
        TokenFixture.script();
        // Kept with a trailing slash, the same form that missingLibraryIsReported uses for its
        // empty folder.
        libDir = new File("target/token/lib").getAbsolutePath() + "/";
        System.setProperty("edocservices.wsdl", EdocServiceStub.start(0));
    }

    @Before
    public void tokenFolder() {
        // Reset before every test because missingLibraryIsReported points the property at an empty
        // folder, which would otherwise leak into the tests that follow.
        System.setProperty("pkcs11.dir", libDir);
    }

    private static SignatureCompResponse sign(byte[] digest, String certId) throws Exception {
        DataFile file = new DataFile();
        file.setDataFile(digest);
        SignaturePrepRequest req = new SignaturePrepRequest();
        req.setDFileList(Collections.singletonList(file));
        req.setCardType("aetpkss1.dll");
        // The certificate id is an identity number; 10000000146 is the one in the token's
        // certificate, and 99999999999 matches none.
        req.setCertId(certId);
        req.setCardPassword("CARD_PASSWORD");
        return new Signature("Test", "Test", 17).Sign(req);
    }

    @Test
    public void signedDataVerifiesForTheTokenCertificate() throws Exception {
        // The same digest is signed here and handed to Verify below as the data object, so
        // validation ties the signature to this content.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("e-belge".getBytes("UTF-8"));
        SignatureCompResponse resp = sign(digest, "10000000146");
        // Failures come back in the response rather than as exceptions, so a null error message is
        // the success check.
        assertNull(resp.getErrorMessage());

        ValidateRequest valReq = new ValidateRequest();
        valReq.setSignedXml(resp.getSignedData());
        valReq.setDataObjects(new ArrayOfDataObject());
        DataObject data = new DataObject();
        data.setDigest(digest);
        valReq.getDataObjects().getDataObject().add(data);
        valReq.setListEnvelopedXmlns(new ArrayOfEnvelopedXmlns());
        ValidateResponse valResp = new Verify(valReq).Validate();
        assertTrue(valResp.getValidatedLog(), valResp.isIsVerified());

        X509Certificate tokenCert;
        try (FileInputStream in = new FileInputStream("target/token/cert.der")) {
            tokenCert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        SignerItem signer = valResp.getSignatureList().getSignerItem().get(0);
        // Compares the serial numbers as decimal strings, the form BigInteger.toString gives.
        assertEquals(tokenCert.getSerialNumber().toString(), signer.getSignerCertSerialNumber());
    }

    @Test
    public void unknownCertificateIdIsReported() throws Exception {
        SignatureCompResponse resp = sign(new byte[32], "99999999999");
        assertNull(resp.getSignedData());
        // The message must name the certificate id that was not found.
        assertTrue(resp.getErrorMessage(), resp.getErrorMessage().contains("Signer Cert can't be found with certificateId :99999999999"));
    }

    @Test
    public void missingLibraryIsReported() throws Exception {
        File empty = new File("target/no-pkcs11");
        // The folder is created but left empty, so the failure comes from the missing library
        // rather than a missing folder.
        empty.mkdirs();
        System.setProperty("pkcs11.dir", empty.getAbsolutePath() + "/");
        SignatureCompResponse resp = sign(new byte[32], "10000000146");
        assertNull(resp.getSignedData());
        assertTrue(resp.getErrorMessage(), resp.getErrorMessage().contains("SecurityModel drivers not detached"));
    }
}
