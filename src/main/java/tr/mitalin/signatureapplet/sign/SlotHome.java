/*
 * Wraps one PKCS#11 AuthProvider and the key store it exposes, for generating RSA key pairs on the
 * token, storing and reading key entries, and preparing JSSE to use the token. The constructor
 * registers the provider with Security and turns the callback handler into a protection parameter.
 * getKeyStore builds the key store once through that parameter and caches it, and every store and
 * lookup method goes through it. initTLS logs in with the same handler and points the
 * javax.net.ssl properties at the provider, and destroy unregisters the provider.
 */
package tr.mitalin.signatureapplet.sign;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.AuthProvider;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;
import javax.security.auth.x500.X500Principal;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.PKCS11Constants;

public class SlotHome {

    private KeyStore keyStore;
    private final KeyStore.ProtectionParameter protectionParameter;
    /**
     * Kept alongside the protection parameter because initTLS needs the raw handler for
     * provider.login.
     */
    final CallbackHandler callbackHandler;

    private static final CK_ATTRIBUTE ATTR_CLASS_CERT
            = new CK_ATTRIBUTE(PKCS11Constants.CKA_CLASS,
                    PKCS11Constants.CKO_CERTIFICATE);
    private static final CK_ATTRIBUTE ATTR_CLASS_PKEY
            = new CK_ATTRIBUTE(PKCS11Constants.CKA_CLASS,
                    PKCS11Constants.CKO_PRIVATE_KEY);
    private static final CK_ATTRIBUTE ATTR_CLASS_SKEY
            = new CK_ATTRIBUTE(PKCS11Constants.CKA_CLASS,
                    PKCS11Constants.CKO_SECRET_KEY);
    private static final CK_ATTRIBUTE ATTR_X509_CERT_TYPE
            = new CK_ATTRIBUTE(PKCS11Constants.CKA_CERTIFICATE_TYPE,
                    PKCS11Constants.CKC_X_509);
    private static final CK_ATTRIBUTE ATTR_TOKEN_TRUE
            = new CK_ATTRIBUTE(PKCS11Constants.CKA_TOKEN, true);

    private static CK_ATTRIBUTE ATTR_SKEY_TOKEN_TRUE
            = ATTR_TOKEN_TRUE;

    private static final CK_ATTRIBUTE ATTR_TRUSTED_TRUE
            = new CK_ATTRIBUTE(PKCS11Constants.CKA_TRUSTED, true);
    private static final CK_ATTRIBUTE ATTR_PRIVATE_TRUE
            = new CK_ATTRIBUTE(PKCS11Constants.CKA_PRIVATE, true);

    private static final long NO_HANDLE = -1;
    private static final long FINDOBJECTS_MAX = 100L;
    private static final String ALIAS_SEP = "/";

    private static final boolean NSS_TEST = false;

    private static boolean CKA_TRUSTED_SUPPORTED = true;

    public final AuthProvider provider;

    /**
     * The provider stays registered for the whole JVM until destroy runs; Security.addProvider
     * leaves the list unchanged if a provider with the same name is already present.
     */
    SlotHome(CallbackHandler cbh, AuthProvider provider) {
        this.protectionParameter = new KeyStore.CallbackHandlerProtection(cbh);
        this.callbackHandler = cbh;
        this.provider = provider;
        Security.addProvider(provider);
    }

    /**
     * Lazy and not synchronized: the first call creates the key store through the builder, which
     * can invoke the callback handler, and later calls return the same instance.
     */
    public KeyStore getKeyStore() throws KeyStoreException {
        if (keyStore != null) {
            return keyStore;
        }
        KeyStore.Builder builder = KeyStore.Builder.newInstance("PKCS11", provider, protectionParameter);
        keyStore = builder.getKeyStore();
        return keyStore;
    }

    /**
     * Any failure, including an unsupported key size, gives null instead of an exception, so
     * callers must check the result; the key store is opened first.
     */
    public KeyPair generate(int keysize) throws KeyStoreException {
        try {
            getKeyStore();
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", provider);
            kpg.initialize(keysize);
            return kpg.generateKeyPair();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Every failure is rethrown as a KeyStoreException that keeps the original cause.
     */
    public void store(PrivateKey privateKey, Certificate[] chain, String label) throws KeyStoreException {
        try {
            KeyStore.Entry entry = new KeyStore.PrivateKeyEntry(privateKey, chain);
            getKeyStore().setEntry(label, entry, protectionParameter);
        } catch (Exception e) {
            throw new KeyStoreException(e);
        }
    }

    public void store(PublicKey publicKey, Certificate[] chain, String label) throws KeyStoreException {
        getKeyStore().setKeyEntry(label, publicKey, "1234".toCharArray(), chain);

    }

    public void store(KeyStore.Entry entry, String label) throws KeyStoreException {
        getKeyStore().setEntry(label, entry, protectionParameter);
    }

    /**
     * The certificates of the path are copied into an array in path order and stored as the chain.
     */
    public void store(PrivateKey privateKey, CertPath certPath, String label) throws KeyStoreException {
        Certificate[] chain = certPath.getCertificates().toArray(new Certificate[0]);
        store(privateKey, chain, label);
    }

    public KeyStore.Entry getEntry(String alias) throws NoSuchAlgorithmException, UnrecoverableEntryException, KeyStoreException {
        return getKeyStore().getEntry(alias, protectionParameter);
    }

    /**
     * Replaces the first certificate of an existing key entry: it logs in, reads the private key
     * and chain for the alias, puts cert at index 0, and writes the entry back under the same
     * alias. The alias must name a private key entry that has a chain.
     */
    public void addCert(String alias, Certificate cert) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, Exception {
        this.initTLS();
        KeyStore keyStr = getKeyStore();
        keyStr.aliases();
        KeyStore.PrivateKeyEntry keyEntr = (KeyStore.PrivateKeyEntry) keyStr.getEntry(alias, protectionParameter);
        Certificate[] chain = keyStr.getCertificateChain(alias);

        chain[0] = cert;
        store(keyEntr.getPrivateKey(), chain, alias);
    }

    public KeyStore.PrivateKeyEntry GetPrivateKeyEntry(String alias) throws NoSuchAlgorithmException, UnrecoverableEntryException, KeyStoreException {
        return (KeyStore.PrivateKeyEntry) getKeyStore().getEntry(alias, protectionParameter);
    }

    /**
     * The side effects are JVM-wide: the properties select the pkcs11 key store type from this
     * provider, and NONE is used because a PKCS#11 key store has no file.
     */
    public void initTLS() throws LoginException {

        String providerName = provider.getName();
        provider.login(null, callbackHandler);
        // setter KeyStore for SSL
        System.setProperty("javax.net.ssl.keyStoreType", "pkcs11");
        System.setProperty("javax.net.ssl.keyStoreProvider", providerName);
        System.setProperty("javax.net.ssl.keyStore", "NONE");
        System.setProperty("javax.net.ssl.trustStore", "NONE");

    }

    void destroy() {
        Security.removeProvider(provider.getName());
    }

    /**
     * Reads one X.509 certificate from the file; a missing file or content that cannot be parsed
     * returns null instead of throwing.
     */
    public Certificate importCertificate(File file) {
        try (FileInputStream is = new FileInputStream(file)) {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate cert = cf.generateCertificate(is);
            return cert;
        } catch (CertificateException | IOException e) {
            return null;
        }
    }

    /**
     * Builds an id of the form alias/issuer/serial with the issuer in canonical form, for example
     * key1/cn=ca/12345.
     */
    private String getID(String alias, X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        java.math.BigInteger serialNum = cert.getSerialNumber();
        return alias + ALIAS_SEP + issuer.getName(X500Principal.CANONICAL)
                + ALIAS_SEP + serialNum.toString();
    }
}
