package iaik.pkcs.pkcs11.objects;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Constants;
import sun.security.pkcs11.wrapper.PKCS11Exception;

/**
 * Stand-in for the IAIK PKCS#11 wrapper's iaik.pkcs.pkcs11.objects.X509PublicKeyCertificate: as
 * a template it selects X.509 certificates; a found one carries its DER value and CKA_ID.
 */
public class X509PublicKeyCertificate extends Object {

    private ByteArrayAttribute value;

    private ByteArrayAttribute id;

    public X509PublicKeyCertificate() {
        super(new CK_ATTRIBUTE(PKCS11Constants.CKA_CLASS, PKCS11Constants.CKO_CERTIFICATE),
                new CK_ATTRIBUTE(PKCS11Constants.CKA_CERTIFICATE_TYPE, PKCS11Constants.CKC_X_509));
    }

    public ByteArrayAttribute getValue() {
        return value;
    }

    public ByteArrayAttribute getId() {
        return id;
    }

    @Override
    protected Object newObject() {
        return new X509PublicKeyCertificate();
    }

    /**
     * Only CKA_VALUE and CKA_ID are read, unlike IAIK's class, which also reads subject, issuer
     * and serial number.
     */
    @Override
    protected void readAttributes(PKCS11 pkcs11, long sessionHandle) throws PKCS11Exception {
        value = ByteArrayAttribute.read(pkcs11, sessionHandle, getObjectHandle(), PKCS11Constants.CKA_VALUE);
        id = ByteArrayAttribute.read(pkcs11, sessionHandle, getObjectHandle(), PKCS11Constants.CKA_ID);
    }
}
