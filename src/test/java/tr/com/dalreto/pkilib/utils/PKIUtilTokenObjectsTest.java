/*
 * Runs PKIUtil's jobs that change token objects against the token made by the make-token script
 * before the class. TokenFixture loads the module into a fresh SmartCardToken before each test,
 * and the module is finalized after each test. Extra certificates are written through the script's
 * cert mode with label, id, key usage and validity. Tests check which certificates
 * findQualifiedCertList keeps, that the delete jobs remove certificates, public keys and private
 * keys, and that genKeyPairWithJCE adds one public key.
 */
package tr.com.dalreto.pkilib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static tr.com.dalreto.pkilib.utils.TokenFixture.PIN;

import iaik.pkcs.pkcs11.objects.X509PublicKeyCertificate;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import tr.com.dalreto.pkilib.exceptions.PkiException;
import tr.com.dalreto.pkilib.model.SmartCardToken;
import tr.com.dalreto.pkilib.model.X509CertificateEx;
import tr.com.dalreto.pkilib.smartcard.IaikPkcsWrapper;

/** PKIUtil's jobs that add or remove token objects; each test adds the objects it needs. */
public class PKIUtilTokenObjectsTest {

    /**
     * The model that IaikPkcsWrapper fills with the module, session and certificate list; PKIUtil
     * works on it.
     */
    private SmartCardToken token;
    private IaikPkcsWrapper wrapper;

    @BeforeClass
    public static void makeToken() throws Exception {
        TokenFixture.script();
    }

    @Before
    public void load() throws Exception {
        token = new SmartCardToken();
        // Reloads the module each time, so every test starts from a freshly read certificate list
        // and a new session.
        wrapper = TokenFixture.load(token);
    }

    @After
    public void unload() {
        // Must run after each test so the next @Before can load the module again.
        wrapper.finzalizePkcs11();
    }

    /**
     * Argument order for the script: label, object id in hex, comma-separated key usages, then
     * notBefore and notAfter as GeneralizedTime text.
     */
    private static void addCert(String label, String id, String keyUsage, String notBefore, String notAfter) throws Exception {
        TokenFixture.script("cert", label, id, keyUsage, notBefore, notAfter);
    }

    @Test
    public void qualifiedCertListKeepsDigitalSignatureWithoutKeyCertSign() throws Exception {
        // QUAL has digitalSignature without keyCertSign and should be kept; NOSIGN lacks
        // digitalSignature and CA has keyCertSign, so both should be dropped.
        addCert("QUAL", "0a", "digitalSignature,nonRepudiation", "20250101000000Z", "20350101000000Z");
        addCert("NOSIGN", "0b", "nonRepudiation,keyEncipherment", "20250101000000Z", "20350101000000Z");
        addCert("CA", "0c", "digitalSignature,keyCertSign", "20250101000000Z", "20350101000000Z");
        // Keyed by CN so the checks do not depend on list order; the assertions expect "TEST
        // KULLANICI " followed by the label.
        Map<String, X509CertificateEx> byCn = new HashMap<String, X509CertificateEx>();
        for (X509CertificateEx cert : new PKIUtil(token).findQualifiedCertList()) {
            byCn.put(cert.getCn(), cert);
        }
        assertTrue(byCn.keySet().toString(), byCn.containsKey("TEST KULLANICI QUAL"));
        assertTrue(byCn.keySet().toString(), !byCn.containsKey("TEST KULLANICI NOSIGN") && !byCn.containsKey("TEST KULLANICI CA"));
        // Compared in lower case because the id may come back as upper-case hex; it must be the id
        // given to addCert.
        assertEquals("0a", byCn.get("TEST KULLANICI QUAL").getPublicKeyId().toLowerCase());
        assertEquals("10000000146", byCn.get("TEST KULLANICI QUAL").getTcKimlikNo());
    }

    @Test
    public void deleteJobsRemoveWhatTheyName() throws Exception {
        // OLD ended in 2021 (20210101000000Z), so its end differs from the renewed certificate's
        // and it should be deleted.
        addCert("OLD", "0d", "digitalSignature,nonRepudiation", "20200101000000Z", "20210101000000Z");
        // The certificate the script put on the token, used as the renewed certificate whose end
        // time is kept.
        byte[] renewed = Files.readAllBytes(new File("target/token/cert.der").toPath());
        PKIUtil util = new PKIUtil(token);
        // every certificate that ends at another time than the renewed one goes
        util.deleteExpiredCerts(renewed);
        iaik.pkcs.pkcs11.objects.Object[] certs = util.finX509Certs();
        assertEquals(1, certs.length);
        assertArrayEquals(renewed, ((X509PublicKeyCertificate) certs[0]).getValue().getByteArrayValue());

        util.deleteX509Certs();
        assertEquals(0, util.finX509Certs().length);
        try {
            // Once no certificate is left, findX509Cert reports error code 50 instead of returning
            // empty.
            util.findX509Cert();
            fail();
        } catch (PkiException ex) {
            assertEquals(50, ex.getErrorCode());
        }
        // the failed search is closed, so the next one on the session starts
        util.deleteX509PublicKeys();
        assertEquals(0, util.findPublicKeys().length);
        // Private keys are private PKCS#11 objects, so a user login comes before looking for them.
        util.loginSession(PIN, true);
        assertTrue(util.findPrivateKeys(PIN).length > 0);
        util.deleteX509PrivateKeys();
        assertEquals(0, util.findPrivateKeys(PIN).length);
    }

    @Test
    public void genKeyPairWithJceAddsAKeyPair() throws Exception {
        PKIUtil util = new PKIUtil(token);
        int publicKeys = util.findPublicKeys().length;
        // genKeyPairWithJCE takes the module file's absolute path; the count is read before the
        // call, so exactly one new public key is expected.
        util.genKeyPairWithJCE(new File("target/token/lib/akisp11.dll").getAbsolutePath(), PIN);
        assertEquals(publicKeys + 1, util.findPublicKeys().length);
        // SunPKCS11 keeps its sessions, so the application stays logged in until a C_Logout
        token.getPkcs11Session().logout();
    }
}
