package iaik.pkcs.pkcs11.objects;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Exception;

/**
 * Stand-in for the IAIK PKCS#11 wrapper's iaik.pkcs.pkcs11.objects.Object: a PKCS#11 object. A
 * new one is a search template that selects by its class (and certificate or key type); the ones
 * Session.findObjects returns hold the object's handle and the attribute values read from the
 * token.
 */
public abstract class Object {

    private final CK_ATTRIBUTE[] searchAttributes;

    private long objectHandle = -1L;

    protected Object(CK_ATTRIBUTE... searchAttributes) {
        this.searchAttributes = searchAttributes;
    }

    public CK_ATTRIBUTE[] getSearchAttributes() {
        return searchAttributes;
    }

    public long getObjectHandle() {
        return objectHandle;
    }

    /**
     * A new object of this template's kind for the token object behind objectHandle, with its
     * attributes read through the session.
     */
    public Object readObject(PKCS11 pkcs11, long sessionHandle, long objectHandle) throws PKCS11Exception {
        Object object = newObject();
        object.objectHandle = objectHandle;
        object.readAttributes(pkcs11, sessionHandle);
        return object;
    }

    protected abstract Object newObject();

    protected abstract void readAttributes(PKCS11 pkcs11, long sessionHandle) throws PKCS11Exception;
}
