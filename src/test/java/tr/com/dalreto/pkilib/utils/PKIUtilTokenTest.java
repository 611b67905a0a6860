/*
 * Exercises PKIUtil on the made token, which holds one certificate with its key pair. The module
 * is reloaded through TokenFixture before each test and finalized after. Tests cover hash signing
 * checked with the certificate's public key, PKIUtil's error codes (25 wrong PIN, 29 wrong PUK, 19
 * no usable token), changing PIN and PUK, the key-pair check, reloading after finalize, and
 * PKCS#10 requests checked with BouncyCastle. PIN and PUK changes are undone inside the same test,
 * so later tests can keep using TokenFixture's values.
 */
package tr.com.dalreto.pkilib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static tr.com.dalreto.pkilib.utils.TokenFixture.PIN;
import static tr.com.dalreto.pkilib.utils.TokenFixture.PUK;
import static tr.com.dalreto.pkilib.utils.TokenFixture.signAndVerify;

import iaik.pkcs.pkcs11.Slot;

import java.security.MessageDigest;

import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import tr.com.dalreto.pkilib.exceptions.PkiException;
import tr.com.dalreto.pkilib.model.SmartCardToken;
import tr.com.dalreto.pkilib.model.X509CertificateEx;
import tr.com.dalreto.pkilib.smartcard.IaikPkcsWrapper;

/** PKIUtil's jobs on the token's one key pair and certificate; PIN and PUK are set back after. */
public class PKIUtilTokenTest {

    private SmartCardToken token;
    private IaikPkcsWrapper wrapper;

    @BeforeClass
    public static void makeToken() throws Exception {
        TokenFixture.script();
    }

    @Before
    public void load() throws Exception {
        token = new SmartCardToken();
        wrapper = TokenFixture.load(token);
    }

    @After
    public void unload() {
        wrapper.finzalizePkcs11();
    }

    /**
     * Fails unless exactly one certificate was loaded, so a test never signs with an unintended
     * one.
     */
    private X509CertificateEx cert() {
        assertEquals(1, token.getX509ExList().size());
        return token.getX509ExList().get(0);
    }

    @Test
    public void signHashVerifiesWithTheCertificate() throws Exception {
        assertTrue(signAndVerify(token, cert(), PIN));
    }

    @Test
    public void wrongPinIs25() throws Exception {
        try {
            // A wrong PIN must surface as PkiException with code 25, not as false from
            // verification.
            signAndVerify(token, cert(), "WRONG_PASSWORD".toCharArray());
            fail();
        } catch (PkiException ex) {
            assertEquals(25, ex.getErrorCode());
        }
    }

    @Test
    public void setPinThenSignWithTheNewPin() throws Exception {
        char[] newPin = "NEW_PASSWORD".toCharArray();
        PKIUtil util = new PKIUtil(token);
        // setPin needs a logged-in user; logging out afterwards makes signAndVerify log in again,
        // this time with the new PIN.
        util.loginSession(PIN, true);
        assertTrue(util.setPin(PIN, newPin));
        util.logoutSession();
        try {
            assertTrue(signAndVerify(token, cert(), newPin));
        } finally {
            util.loginSession(newPin, true);
            util.setPin(newPin, PIN);
            util.logoutSession();
        }
    }

    @Test
    public void setPukThenBackWithTheNewOne() throws Exception {
        char[] newPuk = "11223344".toCharArray();
        PKIUtil util = new PKIUtil(token);
        assertTrue(util.setPuk(PUK, newPuk));
        // the officer's logout leaves the model logged out, so signing logs the user in
        assertTrue(signAndVerify(token, cert(), PIN));
        // After this call the PUK is back to the original, so newPuk is no longer valid.
        assertTrue(util.setPuk(newPuk, PUK));
        try {
            // The stale PUK must be rejected with code 29.
            util.setPuk(newPuk, PUK);
            fail();
        } catch (PkiException ex) {
            assertEquals(29, ex.getErrorCode());
        }
    }

    @Test
    public void openSessionWithoutATokenOrOnAnEmptySlotIs19() throws Exception {
        SmartCardToken blank = new SmartCardToken();
        // Keeps the token of the last slot other than the loaded one; assertNotNull then checks
        // that such a slot was found.
        for (Slot slot : token.getPkcs11Module().getSlotList(false)) {
            if (slot.getSlotID() != token.getSlotID()) {
                blank.setPkcs11Token(slot.getToken());
            }
        }
        assertNotNull(blank.getPkcs11Token());
        // Covers both a model with no token set and one whose token is on another slot;
        // constructing PKIUtil with true must fail with 19 for each.
        for (SmartCardToken model : new SmartCardToken[]{new SmartCardToken(), blank}) {
            try {
                new PKIUtil(model, true);
                fail();
            } catch (PkiException ex) {
                assertEquals(19, ex.getErrorCode());
            }
        }
    }

    @Test
    public void controlCoreSigningIsTrueForTheMatchingPair() throws Exception {
        PKIUtil util = new PKIUtil(token);
        util.loginSession(PIN, true);
        assertTrue(util.controlCoreSigning(PIN));
    }

    @Test
    public void finalizeClearsTheTokenAndGetInstanceLoadsItAgain() throws Exception {
        // finzalizePkcs11 must clear the model's certificate list and session, not just unload the
        // library.
        wrapper.finzalizePkcs11();
        assertNull(token.getX509ExList());
        assertNull(token.getPkcs11Session());
        // Runs the @Before body again and reassigns wrapper, so @After finalizes the reloaded
        // module.
        load();
        assertTrue(signAndVerify(token, cert(), PIN));
    }

    // genPKCS10* also go through the IAIK-JCE stand-in
    @Test
    public void pkcs10RequestsVerifyWithBouncyCastle() throws Exception {
        PKIUtil util = new PKIUtil(token);
        String dn = "CN=TEST KULLANICI,SERIALNUMBER=10000000146";
        // loginSession is called again before each request, so the second request does not rely on
        // the session state the first one leaves.
        util.loginSession(PIN, true);
        byte[] withPublicKey = util.genPKCS10WithPublicKey(dn, PIN);
        util.loginSession(PIN, true);
        byte[] withCert = util.genPKCS10WithX509Cert(dn, PIN);
        byte[] certKey = cert().getX509Cert().getPublicKey().getEncoded();
        for (byte[] der : new byte[][]{withPublicKey, withCert}) {
            PKCS10CertificationRequest request = new PKCS10CertificationRequest(der);
            // Each request is checked against its own public key; the line below shows that key is
            // the certificate's, so the token's private key must have signed it.
            assertTrue(request.isSignatureValid(new JcaContentVerifierProviderBuilder().build(request.getSubjectPublicKeyInfo())));
            assertArrayEquals(certKey, request.getSubjectPublicKeyInfo().getEncoded());
        }
    }
}
