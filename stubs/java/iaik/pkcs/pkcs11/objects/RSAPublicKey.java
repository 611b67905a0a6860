package iaik.pkcs.pkcs11.objects;

import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Constants;
import sun.security.pkcs11.wrapper.PKCS11Exception;

/**
 * Stand-in for the IAIK PKCS#11 wrapper's iaik.pkcs.pkcs11.objects.RSAPublicKey: as a template
 * it selects RSA public keys; a found one carries its modulus and public exponent.
 */
public class RSAPublicKey extends Key {

    private ByteArrayAttribute modulus;

    private ByteArrayAttribute publicExponent;

    public RSAPublicKey() {
        super(PKCS11Constants.CKO_PUBLIC_KEY, PKCS11Constants.CKK_RSA);
    }

    public ByteArrayAttribute getModulus() {
        return modulus;
    }

    public ByteArrayAttribute getPublicExponent() {
        return publicExponent;
    }

    @Override
    protected Object newObject() {
        return new RSAPublicKey();
    }

    @Override
    protected void readAttributes(PKCS11 pkcs11, long sessionHandle) throws PKCS11Exception {
        super.readAttributes(pkcs11, sessionHandle);
        modulus = ByteArrayAttribute.read(pkcs11, sessionHandle, getObjectHandle(), PKCS11Constants.CKA_MODULUS);
        publicExponent = ByteArrayAttribute.read(pkcs11, sessionHandle, getObjectHandle(), PKCS11Constants.CKA_PUBLIC_EXPONENT);
    }
}
