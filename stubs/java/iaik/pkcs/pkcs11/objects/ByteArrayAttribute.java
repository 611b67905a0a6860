package iaik.pkcs.pkcs11.objects;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Exception;

/**
 * Stand-in for the IAIK PKCS#11 wrapper's iaik.pkcs.pkcs11.objects.ByteArrayAttribute: an
 * attribute value read from a token object.
 */
public class ByteArrayAttribute {

    private final byte[] value;

    private ByteArrayAttribute(byte[] value) {
        this.value = value;
    }

    public byte[] getByteArrayValue() {
        return value;
    }

    /**
     * An attribute the token lacks makes C_GetAttributeValue throw here, while IAIK's wrapper
     * marks it as not present.
     */
    static ByteArrayAttribute read(PKCS11 pkcs11, long sessionHandle, long objectHandle, long type) throws PKCS11Exception {
        CK_ATTRIBUTE[] attributes = {new CK_ATTRIBUTE(type)};
        pkcs11.C_GetAttributeValue(sessionHandle, objectHandle, attributes);
        return new ByteArrayAttribute(attributes[0].getByteArray());
    }
}
