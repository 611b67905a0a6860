/*
 * Builds a SunPKCS11 provider from a security profile, registers it with the JCA, and uses PKCS#11
 * key stores to find a signing certificate and produce raw RSA signatures. The constructor calls
 * getProvider to build a provider from an in-memory config that names the driver library, plus a
 * slot when one is given, and registers the result under its name. findTokenCertSun then scans the
 * profile's key store list for a matching alias, and signSun signs with the private key stored
 * under that alias. Every step appends to the shared sbLog buffer, and each failure is rethrown as
 * a plain Exception whose message carries the log gathered so far.
 */
package tr.mitalin.signatureapplet.sign;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import sun.security.pkcs11.SunPKCS11;
import sun.security.pkcs11.wrapper.CK_TOKEN_INFO;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.mitalin.edoclib.constans.SecurityType;
import tr.mitalin.edoclib.exception.EdocLibException;
import tr.mitalin.edoclib.model.DdsCertificate;
import tr.mitalin.edoclib.model.SecurityProfile;

public class P11Signer {

    /**
     * Answers the first PasswordCallback of a login request, either with a fixed password or, when
     * none was given, by prompting on the console with the token label.
     */
    private static class MyCallBackHandler implements CallbackHandler {

        /**
         * Exactly one of password and prompt is set: a non-null password leaves prompt null,
         * otherwise prompt holds the token label.
         */
        private final String password;
        private final char[] prompt;

        private MyCallBackHandler(String _passWord, CK_TOKEN_INFO tokenInfo) {
            if (_passWord != null) {
                this.password = _passWord;
                this.prompt = null;
            } else {
                this.password = null;
                this.prompt = tokenInfo.label;
            }
        }

        MyCallBackHandler(String pw) {
            this(pw, null);
        }

        MyCallBackHandler(CK_TOKEN_INFO tokenInfo) {
            this(null, tokenInfo);
        }

        @Override
        public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
            // prompt for password
            int i;
            // The loop stops at the first PasswordCallback; if there is none, i ends equal to
            // callbacks.length and the check below returns without answering. For example, with
            // two callbacks and no password callback, i becomes 2, and 2 < 3 returns.
            for (i = 0; i < callbacks.length && !(callbacks[i] instanceof PasswordCallback); i++);
            if (callbacks.length < i + 1) {
                return;
            }
            PasswordCallback callBack = (PasswordCallback) callbacks[i];
            // Use the password, if it was supplied.
            if (password != null) {
                callBack.setPassword(password.toCharArray());
                return;
            }

            
            // Interactive path: the quoted token label is printed before the callback's own
            // prompt, and the console reads the password without echo.
            System.err.print("\'" + new String(prompt) + "\' " + callBack.getPrompt());
            System.err.flush();
            callBack.setPassword(System.console().readPassword());
        }
    }

    boolean isHsm = false;
    private byte[] sha1AlgPrefix = new byte[]{
        (byte) 0x30, (byte) 0x21, (byte) 0x30, (byte) 0x09,
        (byte) 0x06, (byte) 0x05, (byte) 0x2b, (byte) 0x0e,
        (byte) 0x03, (byte) 0x02, (byte) 0x1a, (byte) 0x05,
        (byte) 0x00, (byte) 0x04, (byte) 0x14
    };

    /**
     * A fixed 19-byte prefix that signSun places in front of the caller's value before signing.
     */
    private static final byte[] sha256AlgPrefix = new byte[]{
        (byte) 0x30, (byte) 0x31, (byte) 0x30, (byte) 0x0d,
        (byte) 0x06, (byte) 0x09, (byte) 0x60, (byte) 0x86,
        (byte) 0x48, (byte) 0x01, (byte) 0x65, (byte) 0x03,
        (byte) 0x04, (byte) 0x02, (byte) 0x01, (byte) 0x05,
        (byte) 0x00, (byte) 0x04, (byte) 0x20
    };

    /**
     * Shared by every call on this instance and never cleared, so the message of a later failure
     * also carries the text of earlier, successful steps.
     */
    StringBuilder sbLog = null;
    SecurityProfile secProfile = null;
    /**
     * Name of the provider registered by the constructor; destroy takes its name as an argument
     * and does not read this field.
     */
    String providerName = null;

    public P11Signer(SecurityProfile securityProfile) throws Exception {
        this.sbLog = new StringBuilder();
        this.secProfile = securityProfile;
        this.sbLog.append("Signle Security Provider Initilization started.");
        try {
            SunPKCS11 sunpkcs11 = null;
            // For NSHIELDCONNECT the provider is first built for one fixed slot; if that throws,
            // it is built for a second fixed slot and the first error is logged. Other types pass
            // -1 so that no slot line is written.
            if (secProfile.getSecurityType() == SecurityType.NSHIELDCONNECT) {
                try {
                    sunpkcs11 = getProvider(this.secProfile.getPkcsDll(), 492971158L);
                } catch (Exception ex) {
                    sunpkcs11 = getProvider(this.secProfile.getPkcsDll(), 761406614L);
                    this.sbLog.append("Second Slot Number is used for Nshield Thales. caused by " + ex.getMessage() + "");
                }

            } else {
                sunpkcs11 = getProvider(this.secProfile.getPkcsDll(), -1L);
            }
            this.providerName = sunpkcs11.getName();
            // The provider is added only when no provider of that name is registered yet, so a
            // second P11Signer for the same library keeps the one already registered and does not
            // install its own new instance.
            Provider sunProvider = Security.getProvider(this.providerName);
            if (sunProvider == null) {
                Security.addProvider(sunpkcs11);
            }
            this.sbLog.append(" Single Security Provider Initilization finished.");
        } catch (Exception ex) {
            // Any failure, including a failure of the second slot attempt, is wrapped together
            // with the log gathered so far.
            throw new Exception("P11Signer init Problem caused by : " + ex.getMessage() + " Log : " + this.sbLog.toString());
        }
    }

    public KeyStore getKeyStore() throws Exception {
        try {
            this.sbLog.append("KeyStore will be cached.");
            // The type is resolved through the registered providers, not a specific instance, so
            // the first provider that supports PKCS11 supplies the key store.
            KeyStore keyStore = KeyStore.getInstance("PKCS11");
            // A null stream is passed, so the profile's token password is the only input to the
            // login.
            keyStore.load(null, this.secProfile.getTokenPassowrd().toCharArray());
            this.sbLog.append("KeyStore Loaded.");
            return keyStore;
        } catch (Exception ex) {
            throw new Exception("KeyStore handle exception caused by : " + ex.getMessage() + " Log : " + this.sbLog.toString());
        }
    }

    public KeyStore getKeyStore(long slotId) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, Exception {
        try {
            // Builds a separate provider for this slot without registering it in Security; the
            // builder's callback handler supplies the profile's token password when the token asks
            // for one.
            KeyStore.Builder builder = KeyStore.Builder.newInstance("PKCS11", getProvider(this.secProfile.getPkcsDll(), slotId),
                    new KeyStore.CallbackHandlerProtection(new MyCallBackHandler(this.secProfile.getTokenPassowrd())));
            return builder.getKeyStore();
        } catch (Exception ex) {
            throw new Exception(slotId + " Keystore can't handle from Security Provider caused by :" + ex.getMessage());
        }

    }

    public PKCS11 getPkcs11() throws IOException, PKCS11Exception, Exception {
        // Only the pkcs11.dir folder (default system32) is used here, without the NSHIELDCONNECT
        // fallback directories that getProvider searches.
        String path = System.getProperty("pkcs11.dir", "C:\\windows\\system32\\") + this.secProfile.getPkcsDll();
        // Returns a native PKCS11 wrapper that sits outside any JCA provider. The library is
        // loaded through its C_GetFunctionList entry point, null is passed as the init arguments,
        // and initialization is not skipped.
        PKCS11 pkcsInstance = PKCS11.getInstance(path, "C_GetFunctionList", null, false);

        return pkcsInstance;

    }

    public DdsCertificate findTokenCertSun(String certificateId) throws Exception {
        this.sbLog.append("Signing certifiate searching  is started..");

        this.sbLog.append("Certificaet ID :" + certificateId + "");
        try {
            String alias = null;
            DdsCertificate ddsCert = new DdsCertificate();
            // An empty list is reported as an uninitialized module rather than as a missing
            // certificate.
            if (this.secProfile.getKeyStoreList().isEmpty()) {
                throw new EdocLibException(9, "Provider Module not initialized!");
            }
            for (KeyStore ks : this.secProfile.getKeyStoreList()) {
                this.sbLog.append("KeyStore handled " + ks.toString() + "");
                Enumeration<String> aliases = ks.aliases();
                // These two types need an alias that contains MUS_CER in any case together with
                // the id, and a certificate that has not yet expired; an expired match is skipped
                // and the scan continues.
                if (this.secProfile.getSecurityType() == SecurityType.NSHIELDCONNECT || this.secProfile.getSecurityType() == SecurityType.PROTECTSERVER) {
                    while (aliases.hasMoreElements()) {
                        String dalias = aliases.nextElement();
                        if (dalias.toUpperCase().contains("MUS_CER") && dalias.contains(certificateId)) {
                            X509Certificate selecCert = (X509Certificate) ks.getCertificate(dalias);
                            Date dtNow = new Date();
                            if (selecCert.getNotAfter().after(dtNow)) {
                                alias = dalias;
                                ddsCert.setKeyStore(ks);
                                // This break leaves only the alias loop of the current store, so
                                // later key stores are still scanned, and a later match replaces
                                // both alias and key store.
                                break;
                            }
                        }
                    }

                } else {
                    // Other types match SIGN and the id case-sensitively with no expiry check, and
                    // the first match ends the whole search through isfound.
                    boolean isfound = false;
                    while (aliases.hasMoreElements()) {
                        String dalias = aliases.nextElement();

                        if (dalias.contains("SIGN") && dalias.contains(certificateId)) {
                            alias = dalias;
                            ddsCert.setKeyStore(ks);
                            isfound = true;
                            break;
                        }

                    }
                    if (isfound) {
                        break;
                    }
                }
            }
            // Code 300 is passed when no store held a matching alias.
            if (alias == null) {
                EdocLibException.handleException("Signer Cert can't be found with certificateId :" + certificateId, 300);
            }
            // The certificate is read again from the store that matched, and the alias becomes the
            // id that signSun uses to fetch the private key.
            ddsCert.setCert((X509Certificate) ddsCert.getKeyStore().getCertificate(alias));
            ddsCert.setId(alias);
            this.sbLog.append("Signer Certificate is found on security model with certificateId :" + certificateId + "");
            return ddsCert;
        } catch (Exception ex) {
            throw new Exception("Certificate found problem  caused by : " + ex.getMessage() + " Log : " + this.sbLog.toString());
        }

    }

    /**
     * NonewithRSA does no hashing of its own, so toSignedValue is signed exactly as supplied,
     * after the fixed prefix.
     */
    public byte[] signSun(byte[] toSignedValue, DdsCertificate signerCert) throws Exception {
        try {
            this.sbLog.append("CoreSignig is started.");
            KeyStore keystore = signerCert.getKeyStore();
            this.sbLog.append("KeyStore is handled.");
            // The key is looked up under the alias chosen by findTokenCertSun, with the token
            // password serving as the key password.
            PrivateKey privateKey = (PrivateKey) keystore.getKey(signerCert.getId(), this.secProfile.getTokenPassowrd().toCharArray());
            this.sbLog.append("PrivateKey is retrieved.");
            // The provider is taken from the signer's key store, so the key and the signature
            // engine come from the same PKCS#11 module.
            Signature sign = Signature.getInstance("NonewithRSA", keystore.getProvider());
            this.sbLog.append("Signature Instance  is created.");
            sign.initSign(privateKey);
            this.sbLog.append("Signature init process   is success.");
            // For example, a 32-byte value gives a 51-byte array: the 19 prefix bytes followed by
            // the value.
            byte[] ddata = new byte[sha256AlgPrefix.length + toSignedValue.length];
            System.arraycopy(sha256AlgPrefix, 0, ddata, 0, sha256AlgPrefix.length);
            System.arraycopy(toSignedValue, 0, ddata, sha256AlgPrefix.length, toSignedValue.length);
            sign.update(ddata);
            this.sbLog.append("Signature update  process   is success.");
            byte[] signatureValue = sign.sign();
            this.sbLog.append("CoreSignig is completed. ");

            return signatureValue;
        } catch (Exception ex) {
            throw new Exception("Core Signing Process is failed caused by:" + ex.getMessage() + "  Log : " + this.sbLog.toString());
        }

    }

    /**
     * Returns a new SunPKCS11 instance without registering it; each caller decides whether to add
     * it to Security.
     */
    public SunPKCS11 getProvider(String provider, long slotId) throws Exception {
        try {

            // The pkcs11.dir property overrides the default folder, and the file name is appended
            // directly, so the folder value needs a trailing separator.
            String path = System.getProperty("pkcs11.dir", "C:\\windows\\system32\\") + provider;
            this.sbLog.append("Provide path : " + path + "");

            if (this.secProfile.getSecurityType() == SecurityType.NSHIELDCONNECT) {

                // NSHIELDCONNECT searches three directories in order, and code 301 is reported
                // only when all three miss. Other types check the pkcs11.dir folder only.
                if (!new File(path).exists()) {
                    this.sbLog.append("Security Model Provider Path not found !!");
                    path = "C:\\SignServerSetting\\thales\\" + provider;
                    if (!new File(path).exists()) {
                        this.sbLog.append("Thales path of Security Model Provider  not found in C:/ServerSignSetting/thales/   directory is not exist!!");
                        path = "C:\\Program Files (x86)\\nCipher\\nfast\\toolkits\\pkcs11\\" + provider;

                        if (!new File(path).exists()) {
                            EdocLibException.handleException("SecurityModel drivers not detached! ", 301);
                        }
                    }
                }
            } else if (!new File(path).exists()) {
                this.sbLog.append("Security Model Provider Path not found !! ");
                EdocLibException.handleException("SecurityModel drivers not detached ", 301);
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintWriter pw = new PrintWriter(baos);
            // The provider name is the library file name, so two providers for the same library
            // share one name, which SunPKCS11 prefixes with SunPKCS11-.
            pw.println("name = " + new File(path).getName());
            pw.println("library = " + path);
            // -1 marks the case with no slot line, in which SunPKCS11 chooses the slot itself.
            if (slotId != -1L) {
                pw.println("slot = " + slotId);
            }
            // Template defaults: public key objects created through the provider are session
            // objects used for encrypt, verify and wrap, while private keys are token objects that
            // stay sensitive and cannot be extracted.
            pw.println("attributes(*, CKO_PUBLIC_KEY, *) = {");
            pw.println("  CKA_ENCRYPT = true");
            pw.println("  CKA_VERIFY = true");
            pw.println("  CKA_WRAP = true");
            pw.println("  CKA_TOKEN = false");
            pw.println("}");
            pw.println("attributes(*, CKO_PRIVATE_KEY, *) = {");
            pw.println("  CKA_PRIVATE = true");
            pw.println("  CKA_SENSITIVE = true");
            pw.println("  CKA_EXTRACTABLE = false");
            pw.println("  CKA_DECRYPT = true");
            pw.println("  CKA_SIGN = true");
            pw.println("  CKA_UNWRAP = true");
            pw.println("  CKA_TOKEN = true");
            pw.println("}");
            pw.flush();
            pw.close();

            // The config is handed over as text, so no file is written.
            return (SunPKCS11) Security.getProvider("SunPKCS11").configure("--" + baos.toString());
        } catch (Exception ex) {
            throw new Exception("PKCS11 Provider was not  created. caused by : " + ex.getMessage() + " Log : " + this.sbLog.toString());
        }

    }

    /**
     * Removes whatever provider is registered under the given name; Security.removeProvider does
     * nothing if there is none.
     */
    public void destroy(String providerName) throws Exception {
        try {
            Security.removeProvider(providerName);
            this.sbLog.append("Security Provider destroyed.");
        } catch (Exception ex) {
            throw new Exception("Security Provider destroy problem caused by :" + ex.getMessage());
        }

    }
    
}
