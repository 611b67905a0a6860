package iaik.pkcs.pkcs11.objects;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Constants;
import sun.security.pkcs11.wrapper.PKCS11Exception;

/**
 * Stand-in for the IAIK PKCS#11 wrapper's iaik.pkcs.pkcs11.objects.Key: a key object, with its
 * CKA_ID.
 */
public abstract class Key extends Object {

    private ByteArrayAttribute id;

    protected Key(long objectClass, long keyType) {
        super(new CK_ATTRIBUTE(PKCS11Constants.CKA_CLASS, objectClass), new CK_ATTRIBUTE(PKCS11Constants.CKA_KEY_TYPE, keyType));
    }

    public ByteArrayAttribute getId() {
        return id;
    }

    /**
     * Only CKA_ID is read, whereas IAIK's Key also reads its other key attributes.
     */
    @Override
    protected void readAttributes(PKCS11 pkcs11, long sessionHandle) throws PKCS11Exception {
        id = ByteArrayAttribute.read(pkcs11, sessionHandle, getObjectHandle(), PKCS11Constants.CKA_ID);
    }
}
