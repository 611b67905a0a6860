/*
 * Drives a PKCS#11 smart card through the IAIK wrapper, using the session and the opened/logged
 * flags kept in a SmartCardToken. It opens and closes that session, logs in and out (turning token
 * error texts into PkiException codes), lists, finds and destroys certificate and RSA key objects,
 * and signs SHA-256 digests with card keys. Signing wraps the digest in a DigestInfo and uses raw
 * RSA_PKCS, and the PKCS#10 builders rely on it. A session must be opened before any other call.
 * Each search runs findObjectsInit, findObjects and findObjectsFinal on that one session. Most
 * failures come back as a PkiException with a specific code.
 */
package tr.com.dalreto.pkilib.utils;

import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;
import iaik.pkcs.pkcs10.CertificateRequest;
import iaik.pkcs.pkcs11.Mechanism;
import iaik.pkcs.pkcs11.Session;
import iaik.pkcs.pkcs11.TokenException;
import iaik.pkcs.pkcs11.objects.Key;
import iaik.pkcs.pkcs11.objects.RSAPrivateKey;
import iaik.pkcs.pkcs11.objects.RSAPublicKey;
import iaik.pkcs.pkcs11.objects.X509PublicKeyCertificate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.apache.log4j.Logger;

import sun.security.pkcs11.wrapper.CK_TOKEN_INFO;

import tr.com.dalreto.pkilib.exceptions.PkiException;
import tr.com.dalreto.pkilib.model.SmartCardToken;
import tr.com.dalreto.pkilib.model.X509CertificateEx;
import tr.com.dalreto.pkilib.smartcard.P11JCE;
import tr.com.dalreto.pkilib.smartcard.SlotJCE;

public class PKIUtil {

    /**
     * Every public method reaches the card through _stoken, and its session and flags are shared
     * by all calls on this instance.
     */
    private Logger _logger = Logger.getLogger(PKIUtil.class.getName());
    private SmartCardToken _stoken = null;

    /**
     * Only stores the token; openSession must run before any search, sign or delete call, since
     * those use the token's PKCS#11 session.
     */
    public PKIUtil(SmartCardToken sToken) throws PkiException {
        _stoken = sToken;
    }

    /**
     * With isOpenIaikSession true the session is opened at once; if the token already reports an
     * open session, openSession only logs a warning.
     */
    public PKIUtil(SmartCardToken sToken, boolean isOpenIaikSession) throws PkiException {
        _stoken = sToken;
        if (isOpenIaikSession) {
            openSession();
        }
    }

    /**
     * Returns the card certificates usable for signing, each paired with its object ID as hex and
     * the token serial number. The public key ID set here is the string signHashWithX509CertEx
     * later matches against private key IDs. An empty list means no certificate qualified.
     */
    public List<X509CertificateEx> findQualifiedCertList() throws PkiException {

        try {

            _logger.info("Qualified X509Cert is being searched");

            // finX509Certs fetches at most 20 objects; its PkiException is caught below and
            // reported again as X509CERT_CANNOT_FOUND.
            iaik.pkcs.pkcs11.objects.Object[] certs = finX509Certs();
            List<X509CertificateEx> xCertList = new ArrayList<X509CertificateEx>();
            for (int i = 0; i < certs.length; i++) {

                X509PublicKeyCertificate x509 = (X509PublicKeyCertificate) certs[i];
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

                // The certificate object's value attribute holds the DER encoding, which the
                // standard X.509 factory parses.
                byte[] derEncodedCertificate = x509.getValue().getByteArrayValue();

                X509Certificate cert = (X509Certificate) certificateFactory.generateCertificate(
                        new ByteArrayInputStream(derEncodedCertificate));
                /**
                 * Look at Key usage flags and test if 'digitalSignature' bit is set and 'keyCertSign' bit is not set
                 * Bits are counted from left to right:
                 * digitalSignature (0),
                 * nonRepudiation (1),
                 * keyEncipherment (2),
                 * dataEncipherment (3),
                 * keyAgreement (4),
                 * keyCertSign (5),
                 * cRLSign (6),
                 * encipherOnly (7),
                 * decipherOnly (8)
                 */
                boolean[] keyUsages = cert.getKeyUsage();

                // getKeyUsage returns null when the certificate has no key usage extension, so
                // such certificates are skipped. Example: a signing certificate with bits 0 and 1
                // set is kept, while a CA certificate with bits 0 and 5 set is dropped.
                if (keyUsages != null && keyUsages[0] && !keyUsages[5]) {

                    X509CertificateEx xcertItem = new X509CertificateEx();
                    xcertItem.setX509Cert(cert);
                    // CKA_ID bytes become a hex string, so an ID of bytes 0x01 0xAB is stored as
                    // the text form bin2hex gives for them; comparisons elsewhere use the same
                    // conversion.
                    xcertItem.setPublicKeyId(BaseUtil.bin2hex(x509.getId().getByteArrayValue()));
                    xcertItem.setSmartTokenSN(_stoken.getSmartTokenSN());
                    xCertList.add(xcertItem);
                    _logger.info("Qualified X509 added to list DN :" + cert.getSubjectDN().getName());
                }

            }
            return xCertList;
        } catch (Exception ex) {
            _logger.error("Qualified X509 Certs could not be found!", ex);
            throw new PkiException(PkiException.X509CERT_CANNOT_FOUND, ex);
        }
    }

    /**
     * Deletes certificates on the card whose notAfter differs from that of the newly issued
     * certificate in newX509Cert. A certificate is kept only when its end date matches exactly.
     */
    public void deleteExpiredCerts(byte[] newX509Cert) throws PkiException {

        try {
            _logger.info("SmartCard expired certs  wil be delteted.");

            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            X509Certificate renewX509Cert = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(newX509Cert));
            X509PublicKeyCertificate xCertPublicKey = new X509PublicKeyCertificate();
            _stoken.getPkcs11Session().findObjectsInit(xCertPublicKey);
            // A single findObjects call fetches at most 10 objects, so only those are checked and
            // possibly destroyed in one run.
            iaik.pkcs.pkcs11.objects.Object[] certs = _stoken.getPkcs11Session().findObjects(10);
            _logger.info("XCert Count :" + certs.length);
            for (iaik.pkcs.pkcs11.objects.Object x509PublicKeyObject : certs) {

                X509PublicKeyCertificate x509PublicKeyCert = (X509PublicKeyCertificate) x509PublicKeyObject;
                X509Certificate x509Cert = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(x509PublicKeyCert.getValue().getByteArrayValue()));
                // compareTo is 0 only for the same instant. Example: if the new certificate ends
                // at T, a card certificate ending at T is kept and ones ending one second earlier
                // or later are both destroyed.
                if (x509Cert.getNotAfter().compareTo(renewX509Cert.getNotAfter()) != 0) {
                    _logger.info("to delteded X509Cert  EndDate : " + x509Cert.getNotAfter());
                    _stoken.getPkcs11Session().destroyObject(x509PublicKeyObject);
                    _logger.info(x509PublicKeyObject + " .index deleted");
                }

            }
            // The search is closed after the loop; PKCS#11 allows one active find operation per
            // session, so a later findObjectsInit on this session needs this call first.
            _stoken.getPkcs11Session().findObjectsFinal();
        } catch (Exception ex) {
            _logger.error("SmartCard expired certs could'nt be delteted!", ex);
            throw new PkiException(PkiException.SMARTCARD_DELETE_OLDCERT_ERROR, ex);
        }

    }

    /**
     * Destroys every certificate object returned by one search, without looking at content; at
     * most 10 are fetched, so a card holding more keeps the rest.
     */
    public void deleteX509Certs() throws PkiException {

        try {

            _logger.info("X509Certs will be deleted");
            X509PublicKeyCertificate x509PublicKeyCert = new X509PublicKeyCertificate();

            _stoken.getPkcs11Session().findObjectsInit(x509PublicKeyCert);

            _logger.info("Searching X509Certificate Templete");

            iaik.pkcs.pkcs11.objects.Object[] certs = _stoken.getPkcs11Session().findObjects(10);

            _logger.info("x509Certs Count :" + certs.length);
            for (int j = 0; j < certs.length; j++) {
                _stoken.getPkcs11Session().destroyObject(certs[j]);
                _logger.info(certs[j] + " .index deleted");
            }

            _stoken.getPkcs11Session().findObjectsFinal();
            _logger.info("X509Certs have been deleted");
        } catch (Exception ex) {

            _logger.error("X509Cert could'nt be deleted!", ex);
            throw new PkiException(PkiException.SMARTCARD_DELETE_CERT_ERROR, ex);

        }

    }

    /**
     * Destroys up to 10 RSA private key objects. Under PKCS#11, private objects are listed only
     * after a user login, so the session should be logged in first.
     */
    public void deleteX509PrivateKeys() throws Exception {

        try {


            _logger.info("X509PrivateKeys will be deleted");
            RSAPrivateKey rsaPrivateKey = new RSAPrivateKey();

            _stoken.getPkcs11Session().findObjectsInit(rsaPrivateKey);

            _logger.info("Searching PrivateKeys");

            iaik.pkcs.pkcs11.objects.Object[] privateObjects = _stoken.getPkcs11Session().findObjects(10);

            _logger.info("PrivateKeys Count :" + privateObjects.length);
            for (int j = 0; j < privateObjects.length; j++) {
                _stoken.getPkcs11Session().destroyObject(privateObjects[j]);
                _logger.info(privateObjects[j] + " .index deleted");
            }


            _stoken.getPkcs11Session().findObjectsFinal();
            _logger.info("X509PrivateKeys have been deleted");


        } catch (Exception ex) {
            _logger.error("X509PrivateKeys could'nt been deleted!");
            throw new PkiException(PkiException.SMARTCARD_DELETE_PRIVATEKEY_ERROR, ex);
        }
    }

    /**
     * Destroys up to 10 RSA public key objects found by one search, following the same find,
     * destroy and final order as the other delete methods.
     */
    public void deleteX509PublicKeys() throws PkiException {



        try {
            _logger.info("X509PublicKeys will be deleted");
            RSAPublicKey rsaPublicKey = new RSAPublicKey();
            _stoken.getPkcs11Session().findObjectsInit(rsaPublicKey);

            _logger.info("Searching PublicKey");


            iaik.pkcs.pkcs11.objects.Object[] publicKeyObjects = _stoken.getPkcs11Session().findObjects(10);

            _logger.info("X509PublicKeys Count :" + publicKeyObjects.length);
            for (int j = 0; j < publicKeyObjects.length; j++) {
                _stoken.getPkcs11Session().destroyObject(publicKeyObjects[j]);
                _logger.info(publicKeyObjects[j] + " .index deleted");
            }
            _stoken.getPkcs11Session().findObjectsFinal();
            _logger.info("X509PublicKeys have been deleted");

        } catch (Exception ex) {
            _logger.error("X509PublicKeys could'nt be deleted!", ex);
            throw new PkiException(PkiException.SMARTCARD_DELETE_PUBLICKEY_ERROR, ex);
        }
    }

    /**
     * Checks that the card can sign with the key matching its first certificate. The first
     * certificate's CKA_ID is compared with each private key's ID; on a match a test DigestInfo is
     * signed and then verified on the card. Returns true after a successful verify, and false when
     * there is no certificate or no ID match. tokenPin is passed on but no login happens here, so
     * private keys are visible only if the session is already logged in.
     */
    public boolean controlCoreSigning(char[] tokenPin) throws PkiException {

        try {
            _logger.info("SmartCard wilbe checked for coresigning");

            // A 32-byte buffer has SHA-256 digest length, so the 19-byte prefix plus this buffer
            // forms a 51-byte DigestInfo like the ones signHash builds.
            byte[] controlDigest = new byte[32];
            iaik.pkcs.pkcs11.objects.Object[] x509PublicKeyObjects = finX509Certs();
            iaik.pkcs.pkcs11.objects.Object[] rsaPrivateKeyObjects = findPrivateKeys(tokenPin);

            if (x509PublicKeyObjects.length > 0) {
                // Only the first certificate returned is checked; other certificates on the card
                // are not tried.
                X509PublicKeyCertificate x509PublicKeyCert = (X509PublicKeyCertificate) x509PublicKeyObjects[0];
                String publicKeyID = BaseUtil.bin2hex(x509PublicKeyCert.getId().getByteArrayValue());

                for (iaik.pkcs.pkcs11.objects.Object rsaPrivateKeyObject : rsaPrivateKeyObjects) {

                    RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) rsaPrivateKeyObject;
                    if (publicKeyID.equals(BaseUtil.bin2hex(rsaPrivateKey.getId().getByteArrayValue()))) {
                        byte[] ddata = new byte[sha256AlgPrefix.length + controlDigest.length];
                        System.arraycopy(sha256AlgPrefix, 0, ddata, 0, sha256AlgPrefix.length);
                        System.arraycopy(controlDigest, 0, ddata, sha256AlgPrefix.length, controlDigest.length);

                        Mechanism signatureMechanism = Mechanism.RSA_PKCS;
                        _stoken.getPkcs11Session().signInit(signatureMechanism, rsaPrivateKey);

                        byte[] signatureValue = _stoken.getPkcs11Session().sign(ddata);

                        // The verification key is the first RSA public key found, not one selected
                        // by the certificate ID.
                        iaik.pkcs.pkcs11.objects.Object findX509PublicKey = findX509PublicKey();

                        _stoken.getPkcs11Session().verifyInit(signatureMechanism, (Key) findX509PublicKey);
                        // The IAIK verify call returns nothing and reports a bad signature by
                        // throwing, which ends up as SMARTCARD_CHECK_CORE_SIGN_ERROR.
                        _stoken.getPkcs11Session().verify(ddata, signatureValue);
                        _logger.info("SmartCard check corresigning is complete");
                        return true;

                    }
                }

            }

        } catch (Exception ex) {
            _logger.error("SmartCard could'nt be checked core signing!", ex);
            throw new PkiException(PkiException.SMARTCARD_CHECK_CORE_SIGN_ERROR, ex);
        }
        // Reached when the card has no certificate or no private key shares the first
        // certificate's ID.
        _logger.warn("SmartCard check coresigning is false!");
        return false;
    }

    /**
     * Returns the last certificate object of one search of up to 10.
     */
    public iaik.pkcs.pkcs11.objects.Object findX509Cert() throws PkiException {

        iaik.pkcs.pkcs11.objects.Object findObject = null;
        try {
            _logger.info("X509Cert will be found");

            X509PublicKeyCertificate x509PkeyCertificate = new X509PublicKeyCertificate();

            _stoken.getPkcs11Session().findObjectsInit(x509PkeyCertificate);

            _logger.info("Searching X509Cert");

            iaik.pkcs.pkcs11.objects.Object[] certs = _stoken.getPkcs11Session().findObjects(10);
            // The search is closed right after fetching, so the array can be used while other
            // searches run later.
            _stoken.getPkcs11Session().findObjectsFinal();

            _logger.info("X509Cert Count :" + certs.length);
            // With no certificate on the card, index -1 throws and the catch reports it as
            // X509CERT_CANNOT_FOUND.
            findObject = certs[certs.length-1];




        } catch (Exception ex) {

            _logger.error("x509Cert could'nt be found!", ex);
            throw new PkiException(PkiException.X509CERT_CANNOT_FOUND, ex);

        }
        return findObject;
    }

    /**
     * PKCS#11 setPIN changes the PIN of whoever the session state currently stands for. The method
     * returns true on success and otherwise throws, so it never returns false.
     */
    public Boolean setPin(char[] oldPin, char[] newPin) throws PkiException {
        try {
            _logger.info("SmartCard pin wil be setted");
            _stoken.getPkcs11Session().setPIN(oldPin, newPin);
            _logger.info("SmartCard pin is setted");
            return true;
        } catch (Exception ex) {
            _logger.error("SmartCard pin could't be setted!");
            throw new PkiException(PkiException.SMARTCARD_SET_PIN_ERROR, ex);
        }

    }

    /**
     * Changes the security officer PIN, called PUK here. The sequence is logout, SO login with the
     * old PUK, setPIN, then logout, leaving the session logged out.
     */
    public Boolean setPuk(char[] oldPuk, char[] newPuk) throws PkiException {
        try {

            _logger.info("SmartCard puk will be set");
            // Clears the logged flag, so the following loginSession really logs in as SO instead
            // of skipping because a user login is flagged.
            logoutSession();

            try {
                // In the IAIK login call, false selects the security officer user type.
                loginSession(oldPuk, false);
            } catch (PkiException ex) {
                // Only the already-logged-in code is tolerated; wrong, locked or out-of-range PUK
                // errors are rethrown and become SMARTCARD_SET_PUK_ERROR.
                if (ex.getErrorCode() != PkiException.SMARTCARD_SESSION_ALREADY_LOGGED_IN) {
                    throw ex;
                }
                _logger.warn("SmartCard already login issue is handled");
            }

            // With the SO logged in, setPIN changes the SO PIN from oldPuk to newPuk.
            _stoken.getPkcs11Session().setPIN(oldPuk, newPuk);
            // Logs out directly on the session, so a failed logout is reported as code 29; the
            // logged flag in the token model is then cleared for the next loginSession.
            _stoken.getPkcs11Session().logout();
            _stoken.setSessionLogged(false);
            _logger.info("SmartCard puk is setted puk");
            return true;

        } catch (Exception ex) {
            _logger.error("SmartCard puk could'nt be set!", ex);
            throw new PkiException(PkiException.SMARTCARD_SET_PUK_ERROR, ex);
        }
    }

    /**
     * Lists up to 20 certificate objects and returns an empty array when none exist. Only
     * TokenException is converted to SMARTCARD_CERT_FOUND_FAILED; other runtime errors pass
     * through unchanged.
     */
    public iaik.pkcs.pkcs11.objects.Object[] finX509Certs() throws PkiException {

        iaik.pkcs.pkcs11.objects.Object[] certs = null;

        try {

            _logger.info(" X509Cert is being searched");
            X509PublicKeyCertificate templCert = new X509PublicKeyCertificate();
            _stoken.getPkcs11Session().findObjectsInit(templCert);

            certs = _stoken.getPkcs11Session().findObjects(20);
            _stoken.getPkcs11Session().findObjectsFinal();

            _logger.info("X509 Certs found Lenght:" + certs.length);

            

            return certs;
        } catch (TokenException ex) {
            _logger.error("X509 Certs could not be found!", ex);
            throw new PkiException(PkiException.SMARTCARD_CERT_FOUND_FAILED, ex);
        }

    }

    /**
     * Lists up to 20 RSA private key objects. tokenPin is not used; whether keys appear depends on
     * the session already being logged in.
     */
    public iaik.pkcs.pkcs11.objects.Object[] findPrivateKeys(char[] tokenPin) throws PkiException {

        iaik.pkcs.pkcs11.objects.Object[] privateObjects = null;
        try {
            _logger.info(" PrivateObjects is being searched");
            RSAPrivateKey privateKeyTemplete = new RSAPrivateKey();
            _stoken.getPkcs11Session().findObjectsInit(privateKeyTemplete);
            privateObjects = _stoken.getPkcs11Session().findObjects(20);
            _stoken.getPkcs11Session().findObjectsFinal();
            _logger.info("PrivateObjects found Lenght:" + privateObjects.length);



        } catch (TokenException ex) {
            _logger.info("PrivateObjects could not be found Lenght!", ex);
            throw new PkiException(PkiException.SMARTCARD_PRIVATEKEY_FOUND_FAILED, ex);
        }

        return privateObjects;

    }

    /**
     * Picks the first of up to 10 RSA private keys whose CKA_ID has a value, or returns null when
     * none has one. No login is done here.
     */
    public iaik.pkcs.pkcs11.objects.Object findX509PrivateKey(char[] tokenPin) throws PkiException {

        iaik.pkcs.pkcs11.objects.Object findObject = null;
        try {

            _logger.info("X509PrivateKey will be found");
            RSAPrivateKey privateTemplete = new RSAPrivateKey();
            _stoken.getPkcs11Session().findObjectsInit(privateTemplete);
            _logger.info("Searching X509PrivateKey");
            iaik.pkcs.pkcs11.objects.Object[] privateObjects = _stoken.getPkcs11Session().findObjects(10);
            _logger.info("PrivateKeyObjects :" + privateObjects.length);
            for (iaik.pkcs.pkcs11.objects.Object privateObject : privateObjects) {

                RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) privateObject;
                // Keys without an ID are skipped, since callers pair keys and certificates by ID.
                if (rsaPrivateKey.getId().getByteArrayValue() != null) {
                    findObject = privateObject;
                    break;
                }

            }

            // findObjectsFinal runs after the loop, whether or not a key was chosen.
            _stoken.getPkcs11Session().findObjectsFinal();
        } catch (Exception ex) {

            _logger.error("X509PrivateKey could'nt be found!", ex);
            throw new PkiException(PkiException.SMARTCARD_PRIVATEKEY_FOUND_FAILED, ex);
        }

        return findObject;
    }

    /**
     * Returns the first RSA public key object found, or null when the card has none.
     */
    public iaik.pkcs.pkcs11.objects.Object findX509PublicKey() throws PkiException {

        iaik.pkcs.pkcs11.objects.Object findObject = null;

        try {
            _logger.info("RSAPublicKey is being searched");
            RSAPublicKey templKey = new RSAPublicKey();
            _stoken.getPkcs11Session().findObjectsInit(templKey);
            iaik.pkcs.pkcs11.objects.Object[] rsaKeyObjects = _stoken.getPkcs11Session().findObjects(10);


            // The loop breaks on its first pass, so the result is element 0 when the array is not
            // empty and stays null otherwise.
            for (int j = 0; j < rsaKeyObjects.length; j++) {
                findObject = rsaKeyObjects[j];
                break;
            }

            _stoken.getPkcs11Session().findObjectsFinal();
            _logger.info("RSAPublicKey found ");
        } catch (Exception ex) {
            _logger.error("RSAPublicKey could not be found!", ex);
            throw new PkiException(PkiException.SMARTCARD_PUBLICKEY_FOUND_FAILED, ex);
        }
        return findObject;
    }

    /**
     * Lists up to 20 RSA public key objects; a TokenException becomes
     * SMARTCARD_PUBLICKEY_FOUND_FAILED without being logged here.
     */
    public iaik.pkcs.pkcs11.objects.Object[] findPublicKeys() throws PkiException {

        iaik.pkcs.pkcs11.objects.Object[] publicObjects = null;
        try {

            _logger.info("RSAPublicKeys is being searched");
            RSAPublicKey publicKeyTemplete = new RSAPublicKey();
            _stoken.getPkcs11Session().findObjectsInit(publicKeyTemplete);
            publicObjects = _stoken.getPkcs11Session().findObjects(20);
            _stoken.getPkcs11Session().findObjectsFinal();

            _logger.info("RSAPublicKeys found Lenght:" + publicObjects.length);

        } catch (TokenException ex) {

            throw new PkiException(PkiException.SMARTCARD_PUBLICKEY_FOUND_FAILED, ex);
        }
        return publicObjects;
    }

    /**
     * Closes the session only when the opened flag is set; otherwise it just logs a warning.
     */
    public void closeSession() throws PkiException {

        try {


            _logger.info("SmartCard session will be closed");
            if (_stoken.isSessionOpened()) {
                _stoken.getPkcs11Session().closeSession();
                _logger.info("SmartCard session is closed");
            } else {
                _logger.warn("Session is already  closed!");
            }

        } catch (TokenException ex) {
            _logger.error("SmartCard session could not be closed!", ex);
            new PkiException(PkiException.SMARTCARD_SESSION_CLOSE_FAILED, ex);
        } finally {
            // Clearing the flag in finally lets the next openSession open a fresh session even
            // when closing failed.
            _stoken.setSessionOpened(false);
        }



    }

    /**
     * Opens a session on the token's PKCS#11 token unless the opened flag is already set, then
     * stores it in the token model for every other method to use.
     */
    public void openSession() throws PkiException {

        try {

            _logger.info("SmartCard session will be open");
            if (_stoken.getPkcs11Token() != null) {
                if (!_stoken.isSessionOpened()) {
                    // Arguments are serial session true and read-write true, with no application
                    // object or notify; write access is what destroyObject and setPIN need.
                    Session pkcsSession = _stoken.getPkcs11Token().openSession(true, true, null, null);
                    _stoken.setPkcs11Session(pkcsSession);
                    _stoken.setSessionOpened(true);
                    _logger.info("SmartCard session is opened");
                }else{
                _logger.warn("Session is already  opened!");
                }

            } else {
                // A missing token is raised as a TokenException so it goes through the same
                // logging and wrapping as real token errors.
                throw new TokenException("Token can not be null!");
            }

        } catch (TokenException ex) {
            _logger.error("SmartCard session could not be opened!", ex);
            throw new PkiException(19, ex);
        }
    }

    /**
     * Logs out only when the logged flag is set. The finally always clears the flag, so the model
     * reads logged out even when the token call failed.
     */
    public void logoutSession() throws PkiException {


        try {
            _logger.info("SmartCard session  will be logout");
            if (_stoken.isSessionLogged()) {
                _stoken.getPkcs11Session().logout();
                _logger.info("SmartCard session is logout ");
            } else {
                _logger.warn("SmartCard session is already logout");
            }

        } catch (TokenException ex) {
            _logger.info("SmartCard session could not be logout in !", ex);
            new PkiException(PkiException.SMARTCARD_SESSION_LOGOUT_FAILED, ex);

        } finally {
            _stoken.setSessionLogged(false);
        }
    }

    /**
     * Builds a DER PKCS#10 request for subjectDN from the card's first RSA public key and its
     * first private key with an ID. The two keys are matched only by the final verify: a
     * mismatched pair fails verification and is reported as PKCS10REQUEST_CANNOT_CREATED.
     */
    public byte[] genPKCS10WithPublicKey(String subjectDN, char[] tokenPin) throws PkiException {


        try {

            _logger.info("Pkcs10Request will be created with PublicKey");

            RSAPublicKey rsaPublicKey = (RSAPublicKey) findX509PublicKey();
            RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) findX509PrivateKey(tokenPin);

            // Signum 1 reads the attribute bytes as unsigned big-endian, so a leading byte such as
            // 0x80 counts as 128 and the modulus never turns negative.
            BigInteger modulus = new BigInteger(1, rsaPublicKey.getModulus().getByteArrayValue());
            BigInteger exponent = new BigInteger(1, rsaPublicKey.getPublicExponent().getByteArrayValue());

            PublicKey publicKey = new iaik.security.rsa.RSAPublicKey(new RSAPublicKeySpec(modulus, exponent));

            CertificateRequest pkcs10Request = new CertificateRequest(publicKey, new Name(subjectDN));
            // The SHA-256 digest is taken over the DER CertificateRequestInfo, the part a PKCS#10
            // signature covers.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(pkcs10Request.getCertificateRequestInfo());
            // signHash logs in with tokenPin, signs, and always logs out again.
            byte[] signedValue = signHash(digest, rsaPrivateKey, tokenPin);

            // The algorithm ID must match the SHA-256 DigestInfo prefix signHash adds, or verify
            // fails.
            pkcs10Request.setSignature(AlgorithmID.sha256WithRSAEncryption, signedValue);
            boolean verify = pkcs10Request.verify();

            if (verify) {

                _logger.info("Pkcs10Request is verified");
                byte[] pkcs10 = pkcs10Request.toByteArray();
                return pkcs10;

            } else {
                throw new Exception("Pkcs10Request could't be verified!");
            }



        } catch (Exception ex) {
            _logger.error("Pkcs10Requst could'nt be created with PublicKey!", ex);
            throw new PkiException(PkiException.PKCS10REQUEST_CANNOT_CREATED, ex);
        }
    }

    /**
     * Builds a PKCS#10 request by pairing each card certificate with the private key of the same
     * CKA_ID. The certificate's RSA public key goes into the request, and the first matching pair
     * that verifies is returned. If no pair matches, the method throws and the error is reported
     * as PKCS10REQUEST_CANNOT_CREATED.
     */
    public byte[] genPKCS10WithX509Cert(String subjectDN, char[] tokenPin) throws PkiException {


        try {

            _logger.info("Pkcs10Request will be created with x509Cert");

            iaik.pkcs.pkcs11.objects.Object[] x509PublicKeyObjects = finX509Certs();
            for (iaik.pkcs.pkcs11.objects.Object x509PublicKeyObject : x509PublicKeyObjects) {
                X509PublicKeyCertificate x509PublicKeyCert = (X509PublicKeyCertificate) x509PublicKeyObject;
                CertificateFactory certFact = CertificateFactory.getInstance("X.509");
                X509Certificate x509Cert = (X509Certificate) certFact.generateCertificate(new ByteArrayInputStream(x509PublicKeyCert.getValue().getByteArrayValue()));
                // The cast requires an RSA certificate; any other key type throws and is reported
                // as PKCS10REQUEST_CANNOT_CREATED.
                java.security.interfaces.RSAPublicKey rsaPublicKey = (java.security.interfaces.RSAPublicKey) x509Cert.getPublicKey();
                String publicKeyID = BaseUtil.bin2hex(x509PublicKeyCert.getId().getByteArrayValue());
                // Private keys are searched again for each certificate, so each pass starts its
                // own find operation.
                iaik.pkcs.pkcs11.objects.Object[] rsaPrivateKeyObjects = findPrivateKeys(tokenPin);

                for (iaik.pkcs.pkcs11.objects.Object rsaPrivateKeyObject : rsaPrivateKeyObjects) {

                    RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) rsaPrivateKeyObject;

                    byte[] privateIDKeyEncode = rsaPrivateKey.getId().getByteArrayValue();
                    // Keys without an ID cannot be paired and are skipped.
                    if (privateIDKeyEncode != null) {

                        String privateKeyID = BaseUtil.bin2hex(privateIDKeyEncode);


                        if (privateKeyID.equals(publicKeyID)) {



                            // The JCA RSA key's modulus and exponent are rebuilt as an IAIK
                            // RSAPublicKey, the type the IAIK CertificateRequest is given here.
                            PublicKey publicKey = new iaik.security.rsa.RSAPublicKey(new RSAPublicKeySpec(rsaPublicKey.getModulus(), rsaPublicKey.getPublicExponent()));

                            CertificateRequest pkcs10Request = new CertificateRequest(publicKey, new Name(subjectDN));
                            byte[] digest = MessageDigest.getInstance("SHA-256").digest(pkcs10Request.getCertificateRequestInfo());
                            byte[] signedValue = signHash(digest, rsaPrivateKey, tokenPin);



                            pkcs10Request.setSignature(AlgorithmID.sha256WithRSAEncryption, signedValue);
                            boolean verify = pkcs10Request.verify();

                            if (verify) {
                                _logger.info("Pkcs10Request is verified");
                                byte[] pkcs10 = pkcs10Request.toByteArray();
                                _logger.info("Pkcs10Request is created with x509Cert");
                                return pkcs10;
                            } else {
                                throw new Exception("Pkcs10Request could't be verified!");
                            }

                        }
                    }
                }
            }
            // Reached only when no certificate ID equals any private key ID.
            throw new Exception("PublicKey and PirivateKey not match!");
        } catch (Exception ex) {
            _logger.error("Pkcs10Reqeuest could'nt be created with x509Cert!", ex);
            throw new PkiException(PkiException.PKCS10REQUEST_CANNOT_CREATED, ex);
        }
    }

    /**
     * Logs in with the given password; userType true is a normal user, false the security officer.
     * When the logged flag is already set, the token is not called at all.
     */
    public void loginSession(char[] tokenPassword, boolean userType) throws PkiException {

        try {

            _logger.info("SmartCard session will be logged in ");
            if (!_stoken.isSessionLogged()) {

                _stoken.getPkcs11Session().login(userType, tokenPassword);
                // The flag is set only after a successful login, so a failed attempt can be
                // retried.
                _stoken.setSessionLogged(true);

                _logger.info("SmartCard session is logged in ");
            } else {
                _logger.warn("SmartCard session is already logged in");
            }

        } catch (TokenException ex) {

            // The first three codes must equal the message exactly; the later ones only need to
            // appear in it. Any other message becomes SMARTCARD_SESSION_LOGIN_FAILED.
            if (ex.getMessage().equals("CKR_PIN_LOCKED")) {
                _logger.error("SmartCard pin locked!", ex);
                throw new PkiException(PkiException.SMARTCARD_PIN_LOCKED, ex);

            } else if (ex.getMessage().equals("CKR_PIN_INCORRECT")) {
                _logger.error("SmartCard pin incorrect!", ex);
                throw new PkiException(PkiException.SMARTCARD_PIN_INCORRECT, ex);
            } else if (ex.getMessage().equals("CKR_PIN_LEN_RANGE")) {
                _logger.error("SmartCard pin lengt range!", ex);
                throw new PkiException(PkiException.SMARTCARD_PIN_INVALID_RANGE, ex);
            } else if (ex.getMessage().contains("ALREADY_LOGGED_IN")) {
                _logger.error("SmartCard is already logged in!", ex);
                throw new PkiException(PkiException.SMARTCARD_SESSION_ALREADY_LOGGED_IN, ex);
            } else if (ex.getMessage().contains("CKR_SESSION_HANDLE_INVALID")) {
                _logger.error("SmartCard session is handle invalid!", ex);
                throw new PkiException(PkiException.SMARTCARD_SESSION_HANDLE_INVALID, ex);
            } else if (ex.getMessage().contains("CKR_TOKEN_NOT_PRESENT")) {
                _logger.error("SmartCard not present!", ex);
                throw new PkiException(PkiException.SMARTCARD_TOKEN_NOT_PRESENT, ex);
            } else {
                _logger.error("SmartCard session could not be logged in ", ex);
                throw new PkiException(PkiException.SMARTCARD_SESSION_LOGIN_FAILED, ex);
            }

        }

    }

    // DER encoded DigestInfo prefix for SHA-1 (PKCS#1 v1.5), followed by the 20 byte digest
    private byte[] sha1AlgPrefix = new byte[]{0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14};

    // DER encoded DigestInfo prefix for SHA-256 (PKCS#1), followed by the 32 byte digest
    private static final byte[] sha256AlgPrefix = new byte[]{0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20};

    /**
     * Signs a SHA-256 digest with the given card key. It logs in as user, prefixes the digest with
     * the DigestInfo header, and signs with RSA_PKCS. The session ends logged out whether signing
     * worked or not.
     */
    public byte[] signHash(byte[] toSignedHash, RSAPrivateKey rsaPrivateKey, char[] tokenPin) throws PkiException {

        try {
            _logger.info("HashValue will be signed using PrivateKey");

            // If the logged flag is already set, this does nothing and the earlier login is used,
            // but the finally still logs out.
            loginSession(tokenPin, true);



            // Example: a 32-byte digest after the 19-byte header gives a 51-byte DigestInfo. The
            // digest length is not checked, so other lengths give a DigestInfo whose length fields
            // no longer fit.
            byte[] ddata = new byte[sha256AlgPrefix.length + toSignedHash.length];
            System.arraycopy(sha256AlgPrefix, 0, ddata, 0, sha256AlgPrefix.length);
            System.arraycopy(toSignedHash, 0, ddata, sha256AlgPrefix.length, toSignedHash.length);

            // RSA_PKCS pads the given bytes per PKCS#1 v1.5 without hashing them, which is why the
            // DigestInfo is built here.
            Mechanism signatureMechanism = Mechanism.RSA_PKCS;

            _stoken.getPkcs11Session().signInit(signatureMechanism, rsaPrivateKey);
            _logger.info("SignInit");
            byte[] signedValue = _stoken.getPkcs11Session().sign(ddata);


            _logger.info("Signing completed");
            return signedValue;
        } catch (PkiException signAppEx) {
            throw signAppEx;
        } catch (Exception ex) {
            _logger.error("HashValue could'nt be signing using PrivateKey!", ex);
            throw new PkiException(PkiException.SMARTCARD_SIGN_ERROR, ex);
        } finally {
            // Logout always runs, so every call leaves the session logged out even if the caller
            // had logged in before.
            logoutSession();
        }
    }

    /**
     * Signs a SHA-256 digest with the card private key whose CKA_ID, as hex, equals the public key
     * ID stored in signerCert. Login, DigestInfo wrapping, RSA_PKCS signing and the final logout
     * work as in signHash.
     */
    public byte[] signHashWithX509CertEx(byte[] toSignedHash, X509CertificateEx signerCert, char[] tokenPin) throws PkiException {
        try {

            _logger.info("HashValue will be signed using X509CertificateEx");
            _logger.info("ToSignedHash:" + BaseUtil.encodeBase64Str(toSignedHash));
            // Login comes before the key search because a PKCS#11 token lists private objects only
            // to a logged-in user.
            loginSession(tokenPin, true);
            iaik.pkcs.pkcs11.objects.Object[] findPrivateKeys = findPrivateKeys(tokenPin);
            // An empty result, which can come from a failed login state, is turned into
            // SMARTCARD_SIGN_ERROR.
            if (findPrivateKeys.length == 0) {
                throw new Exception("Any Privatekey objects could'nt be found!");
            }

            for (int i = 0; findPrivateKeys != null && i < findPrivateKeys.length; i++) {

                RSAPrivateKey findPrivateKey = (RSAPrivateKey) findPrivateKeys[i];
                byte[] keyId = findPrivateKey.getId().getByteArrayValue();
                System.out.println("KeyId:" + BaseUtil.encodeBase64Str(keyId));
                if (keyId != null) {

                    // This uses the same bin2hex form that findQualifiedCertList stored, so the
                    // card's ID bytes must match exactly.
                    if (signerCert.getPublicKeyId().equals(BaseUtil.bin2hex(keyId))) {

                        System.out.println("KeyUsage:" + signerCert.getX509Cert().getKeyUsage());
                        _logger.info("Signing is started");
                        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) findPrivateKeys[i];

                        byte[] ddata = new byte[sha256AlgPrefix.length + toSignedHash.length];
                        System.arraycopy(sha256AlgPrefix, 0, ddata, 0, sha256AlgPrefix.length);
                        System.arraycopy(toSignedHash, 0, ddata, sha256AlgPrefix.length, toSignedHash.length);
                        Mechanism signatureMechanism = Mechanism.RSA_PKCS;
                        _stoken.getPkcs11Session().signInit(signatureMechanism, rsaPrivateKey);
                        byte[] signatureValue = _stoken.getPkcs11Session().sign(ddata);
                        _logger.info(" Signing is completed");
                        return signatureValue;
                    }
                }
            }
            // Reached when no private key ID matches the certificate's ID.
            throw new Exception("PrivateKeyObjects could'nt be match!");
        } catch (PkiException signAppEx) {
            throw signAppEx;
        } catch (Exception ex) {
            _logger.error("HashValue will be signed using X509CertificateEx!", ex);
            throw new PkiException(PkiException.SMARTCARD_SIGN_ERROR, ex);
        } finally {
            logoutSession();
        }
    }

    /**
     * Loads the PKCS#11 module from pkcs11Path through the JCE wrapper, selects the token's slot,
     * and passes 2048 to the slot's generate call. Any failure becomes KEYPAIR_NOT_CREATED_BY_JCE
     * carrying only the cause's message.
     */
    public void genKeyPairWithJCE(String pkcs11Path, char[] tokenPassword) throws PkiException {

        try {
            _logger.info("genKeyPairWithJCE is called");
            P11JCE p11Module = new P11JCE(pkcs11Path);
            // The callback handler supplies tokenPassword whenever the slot asks for a password.
            SlotJCE slot = p11Module.getSlot(_stoken.getSlotID(), new MyCallBackHandler(tokenPassword));
            slot.generate(2048);
            _logger.info("genKeyPairWithJCE is completed");
        } catch (Exception ex) {
            throw new PkiException(PkiException.KEYPAIR_NOT_CREATED_BY_JCE, "KeyPair is not generated Caused by :" + ex.getMessage());
        }




    }

    /**
     * Answers the first PasswordCallback in a request, either with a fixed PIN or by asking on the
     * console after showing the token label.
     */
    private class MyCallBackHandler implements CallbackHandler {

        /**
         * Set to the PIN when one is given; in that case prompt is null.
         */
        private final char[] password;
        /**
         * Holds the token label and is used only when no PIN was given.
         */
        private final char[] prompt;

        /**
         * Createa new instance to handle the given label and PIN.
         * The label will only be displayed if the PIN is an empty array.
         *
         * @param pin		the PIN
         * @param tokenInfo	the token info
         */
        private MyCallBackHandler(char[] pin, CK_TOKEN_INFO tokenInfo) {
            // A non-empty PIN is used directly; an empty array switches to console prompting with
            // the label from tokenInfo.
            if (pin.length != 0) {
                this.password = pin;
                this.prompt = null;
            } else {
                this.password = null;
                this.prompt = tokenInfo.label;
            }
        }

        /**
         * Creates a new instance to handle the given PIN.
         *
         * @param pin	the pin
         */
        MyCallBackHandler(char[] pin) {
            // The one-argument form passes no token info, so it relies on pin being non-empty.
            this(pin, null);
        }

        /**
         * Creates a new instance to prompt and handle the PIN.
         *
         * @param tokenInfo	the token info
         */
        MyCallBackHandler(CK_TOKEN_INFO tokenInfo) {
            this(null, tokenInfo);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void handle(Callback[] callbacks)
                throws IOException, UnsupportedCallbackException {

            // The empty loop body advances n to the first PasswordCallback, or to callbacks.length
            // when there is none.
            int n;
            for (n = 0; (n < callbacks.length)
                    && (!(callbacks[n] instanceof PasswordCallback)); n++);
            // Example: with three callbacks and none a PasswordCallback, n ends at 3 and 3 < 4
            // returns; if index 1 is one, n is 1 and handling goes on.
            if (callbacks.length < n + 1) {
                return;
            }

            PasswordCallback callBack = (PasswordCallback) callbacks[n];

            // A fixed PIN is handed over as-is, without copying.
            if (this.password != null) {
                callBack.setPassword(this.password);
            } else {
                // Prints the label and the callback's own prompt to standard error, then reads the
                // password from the console without echo.
                System.err.print("'" + new String(this.prompt) + "' "
                        + callBack.getPrompt());
                System.err.flush();
                callBack.setPassword(System.console().readPassword());
            }
        }
    }
}
