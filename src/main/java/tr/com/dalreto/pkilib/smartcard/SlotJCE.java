/*
 * Wraps a PKCS11 AuthProvider so a token can be used through the standard JCA KeyStore and
 * KeyPairGenerator APIs, registering the provider with Security on construction. Every key store
 * operation goes through getKeyStore, which builds the PKCS11 KeyStore once and caches it in
 * keyStore. Entry reads and writes pass the same callback-based protection parameter, so any PIN
 * is requested from the supplied handler. initTLS logs in and points the JSSE system properties at
 * the token, and addCert calls it before rewriting a chain; removeProvider and destroy unregister
 * the provider by name.
 */
package tr.com.dalreto.pkilib.smartcard;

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

import org.apache.log4j.Logger;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;

import tr.com.dalreto.pkilib.exceptions.PkiException;

public class SlotJCE {

    private Logger _logger = Logger.getLogger(SlotJCE.class);

    /**
     * Null until getKeyStore first builds it, then reused by every later operation; a failed build
     * leaves it null, so the next call retries.
     */
    private KeyStore keyStore;
    
    /**
     * Wraps the callback handler so the builder, getEntry and setEntry ask the handler for the PIN
     * instead of taking a fixed password.
     */
    private final KeyStore.ProtectionParameter protectionParameter;
    
    /**
     * Kept separately because provider.login in initTLS takes the raw handler, not the protection
     * parameter.
     */
    final CallbackHandler callbackHandler;

    // CKA_CLASS = CKO_CERTIFICATE
    private static final CK_ATTRIBUTE ATTR_CLASS_CERT = new CK_ATTRIBUTE(0L, 1L);
    // CKA_CLASS = CKO_PRIVATE_KEY
    private static final CK_ATTRIBUTE ATTR_CLASS_PKEY = new CK_ATTRIBUTE(0L, 3L);
    // CKA_CLASS = CKO_SECRET_KEY
    private static final CK_ATTRIBUTE ATTR_CLASS_SKEY = new CK_ATTRIBUTE(0L, 4L);
    // CKA_CERTIFICATE_TYPE = CKC_X_509
    private static final CK_ATTRIBUTE ATTR_X509_CERT_TYPE = new CK_ATTRIBUTE(128L,
            0L);
    // CKA_TOKEN = true
    private static final CK_ATTRIBUTE ATTR_TOKEN_TRUE = new CK_ATTRIBUTE(1L, true);
    private static CK_ATTRIBUTE ATTR_SKEY_TOKEN_TRUE = ATTR_TOKEN_TRUE;

    // CKA_TRUSTED = true
    private static final CK_ATTRIBUTE ATTR_TRUSTED_TRUE = new CK_ATTRIBUTE(134L, true);
    // CKA_PRIVATE = true
    private static final CK_ATTRIBUTE ATTR_PRIVATE_TRUE = new CK_ATTRIBUTE(2L, true);
    
    private static final long NO_HANDLE = 0xFFFFFFFF;
    
    private static final long FINDOBJECTS_MAX = 100L;

    /**
     * Separates the alias, canonical issuer name and serial number in the identifiers built by
     * getID.
     */
    private static final String ALIAS_SEP = "/";

    private static final boolean NSS_TEST = false;

    private static boolean CKA_TRUSTED_SUPPORTED = true;
    
    /**
     * The key store builder and key pair generator take this object directly, while registration
     * and removal go by its name.
     */
    public final AuthProvider provider;

    SlotJCE(final CallbackHandler cbh,final AuthProvider provider) {
        
        this.protectionParameter = new KeyStore.CallbackHandlerProtection(cbh);
        this.callbackHandler = cbh;
        this.provider = provider;

        // The return value is ignored; Security.addProvider leaves the list unchanged when a
        // provider with the same name is already installed.
        Security.addProvider(provider);
    }
    
    public void removeProvider(){
        // Removal is by name, so any provider installed under that name goes, and the cached
        // keyStore is not cleared.
        Security.removeProvider(provider.getName());
    }
    
    /**
     * Returns the PKCS11 key store of the provider, loading it on first use.
     */
    public KeyStore getKeyStore() throws KeyStoreException {
    
        this._logger.info("PKCS11 Keystore will be handled.");
        if (this.keyStore != null) {
            return this.keyStore;
        }
        
        // The builder loads the token through this provider, using the callback protection for
        // login when getKeyStore is called on it.
        KeyStore.Builder builder = KeyStore.Builder.newInstance("PKCS11", provider, protectionParameter);
        
        this.keyStore = builder.getKeyStore(); 
        this._logger.info("PKCS11 Keystore is handled.");
        return this.keyStore;
    }

    public KeyPair generate(int keysize) throws PkiException {
        try {
            
            // Loads the key store first, so the token is logged in before the generator runs on
            // it.
            getKeyStore();
            
            this._logger.info("KeyPair will be created.");
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", provider);
            
            this._logger.info("KeyPairGenerator instance is created.");
            // An unsupported key size fails here, and that failure is wrapped by the catch below
            // like any other.
            kpg.initialize(keysize);
            
            this._logger.info("KeyPairGenerator is initialized.");
            KeyPair generateKeyPair = kpg.generateKeyPair();
            
            this._logger.info("KeyPair is created.");
            return generateKeyPair;
        }
        catch(Exception ex){
            
            this._logger.error("Keypair could't be created!", ex);
            throw new PkiException(PkiException.KEYPAIR_NOT_CREATED_BY_JCE, ex);
        }
    }
    
    public void store(PrivateKey privateKey, Certificate[] chain, String label) throws PkiException {
        try {
            
            this._logger.info("Entry will be stored.");
            // PrivateKeyEntry rejects a null key, a null or empty chain, or a key whose algorithm
            // differs from chain[0]'s public key; those errors are wrapped as
            // ENTRY_NOT_STORE_BY_JCE.
            KeyStore.Entry entry = new KeyStore.PrivateKeyEntry(privateKey,chain);
            // setEntry replaces any entry already held under the same label.
            getKeyStore().setEntry(label, entry, protectionParameter);
            this._logger.info("Entry is stored");
        }
        catch(Exception ex){
            
            this._logger.error("Entry could't be created!", ex);
            throw new PkiException(PkiException.ENTRY_NOT_STORE_BY_JCE, ex);
        }
    }

    public void delete(String label) throws PkiException {
        try {
            
            this._logger.info("Entry will be deleted.");     
            getKeyStore().deleteEntry(label);
            this._logger.info("Entry is deleted.");
        }
        catch(KeyStoreException ex){
            
            // The cause is not logged here but travels inside the PkiException.
            this._logger.error("Entry could't be deleted!");
            throw new PkiException(PkiException.ENTRY_NOT_DELETE_BY_JCE, ex);
        }
    }
    
    /**
     * Unlike the chain overload, KeyStoreException propagates as is instead of being wrapped in
     * PkiException.
     */
    public void store(KeyStore.Entry entry, String label) throws KeyStoreException {  
        this._logger.info("Entry will be stored.");
        getKeyStore().setEntry(label, entry, protectionParameter);
        this._logger.info("Entry is stored");
    }
    
    public void store(PrivateKey privateKey, CertPath certPath, String label) throws KeyStoreException,PkiException {
        
        // An X.509 CertPath lists certificates from the target toward the anchor, so the
        // end-entity certificate lands at index 0 as PrivateKeyEntry requires.
        Certificate[] chain = certPath.getCertificates().toArray(new Certificate[0]);
        store(privateKey, chain, label);
        
    }
    
    public KeyStore.Entry getEntry(String alias) throws NoSuchAlgorithmException, UnrecoverableEntryException, KeyStoreException {
        // KeyStore.getEntry returns null when the alias does not exist.
        return getKeyStore().getEntry(alias, protectionParameter);
    }
    
    /**
     * Replaces the end-entity certificate of the key entry under the given alias.
     */
    public void addCert(String alias, Certificate cert) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, Exception {
        
        initTLS();
        KeyStore keyStr = getKeyStore();
        keyStr.aliases();
        // Throws ClassCastException if the alias holds a different entry type, and
        // NullPointerException below if it is absent.
        KeyStore.PrivateKeyEntry keyEntr = (KeyStore.PrivateKeyEntry) keyStr.getEntry(alias,protectionParameter);
        Certificate[] chain = keyStr.getCertificateChain(alias);
        // Only the leaf is swapped; the intermediate and root certificates stay as stored, and the
        // new one must carry the same public key algorithm as the private key.
        chain[0] = cert;
        store(keyEntr.getPrivateKey(), chain, alias);
    }

    public KeyStore.PrivateKeyEntry GetPrivateKeyEntry(String alias) throws NoSuchAlgorithmException, UnrecoverableEntryException, KeyStoreException {
        // A missing alias yields null, which passes the cast; an entry of another type fails it.
        return (KeyStore.PrivateKeyEntry) getKeyStore().getEntry(alias, protectionParameter);
    }

    /**
     * Logs in to the token and points the JSSE key store properties at it.
     */
    public void initTLS() throws LoginException {
        String providerName = provider.getName();
        // Logs in with no Subject, prompting through the same handler.
        provider.login(null, callbackHandler);
        // These properties are process-wide, so later default SSL contexts in the JVM use this
        // token; "NONE" is given because a PKCS11 key store has no file.
        System.setProperty("javax.net.ssl.keyStoreType", "pkcs11");
        System.setProperty("javax.net.ssl.keyStoreProvider", providerName);
        System.setProperty("javax.net.ssl.keyStore", "NONE");
        System.setProperty("javax.net.ssl.trustStore", "NONE");
    }
    
    void destroy() {
        _logger.info("Security provider will be revomed.");
        // Same effect as removeProvider, with logging, and callable only from this package.
        Security.removeProvider(provider.getName());
        _logger.info("Security provider is revomed.");
    }
    
    /**
     * Reads an X.509 certificate from the file, or returns null if it cannot be read.
     */
    public Certificate importCertificate(File f){
        
        // FileNotFoundException is an IOException, so a missing file also gives null; the stream
        // is closed either way.
        try (FileInputStream is = new FileInputStream(f)) {
            
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            return cf.generateCertificate(is);
        }
        catch(CertificateException | IOException e){
            return null;
        }
    }
    
    private String getID(String alias, X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        BigInteger serialNum = cert.getSerialNumber();
        // For alias "key1", issuer "CN=Root CA" (canonical form "cn=root ca") and serial 255, this
        // gives "key1/cn=root ca/255".
        return alias + ALIAS_SEP + issuer.getName(X500Principal.CANONICAL)
                + ALIAS_SEP + serialNum.toString();
    }
  
}
