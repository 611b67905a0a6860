package iaik.pkcs.pkcs11.objects;

import sun.security.pkcs11.wrapper.PKCS11Constants;

/**
 * Stand-in for the IAIK PKCS#11 wrapper's iaik.pkcs.pkcs11.objects.RSAPrivateKey: as a template
 * it selects RSA private keys.
 */
public class RSAPrivateKey extends Key {

    public RSAPrivateKey() {
        super(PKCS11Constants.CKO_PRIVATE_KEY, PKCS11Constants.CKK_RSA);
    }

    @Override
    protected Object newObject() {
        return new RSAPrivateKey();
    }
}
