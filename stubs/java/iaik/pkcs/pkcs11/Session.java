package iaik.pkcs.pkcs11;

import iaik.pkcs.pkcs11.objects.Key;
import iaik.pkcs.pkcs11.objects.Object;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.sun.jna.NativeLong;

import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Constants;
import sun.security.pkcs11.wrapper.PKCS11Exception;

/**
 * Stand-in for the IAIK PKCS#11 wrapper's iaik.pkcs.pkcs11.Session: a session on a Token, through
 * the JDK's sun.security.pkcs11.wrapper.PKCS11 (and C_SetPIN, which that lacks, through JNA).
 * Each PKCS11Exception comes out as a TokenException named by its return code.
 */
public class Session {

    private final Token token;

    private final long sessionHandle;

    private Object findTemplate;

    Session(Token token, long sessionHandle) {
        this.token = token;
        this.sessionHandle = sessionHandle;
    }

    private PKCS11 pkcs11() throws TokenException {
        return token.getSlot().getModule().getPKCS11();
    }

    /**
     * userType true logs in the normal user, false the security officer.
     */
    public void login(boolean userType, char[] pin) throws TokenException {
        try {
            pkcs11().C_Login(sessionHandle, userType ? PKCS11Constants.CKU_USER : PKCS11Constants.CKU_SO, pin);
        } catch (PKCS11Exception ex) {
            throw new TokenException(ex);
        }
    }

    public void logout() throws TokenException {
        try {
            pkcs11().C_Logout(sessionHandle);
        } catch (PKCS11Exception ex) {
            throw new TokenException(ex);
        }
    }

    public void closeSession() throws TokenException {
        try {
            pkcs11().C_CloseSession(sessionHandle);
        } catch (PKCS11Exception ex) {
            throw new TokenException(ex);
        }
    }

    /**
     * Searches for objects of the template's class (and certificate or key type).
     */
    public void findObjectsInit(Object template) throws TokenException {
        try {
            pkcs11().C_FindObjectsInit(sessionHandle, template.getSearchAttributes());
            findTemplate = template;
        } catch (PKCS11Exception ex) {
            throw new TokenException(ex);
        }
    }

    /**
     * Up to maxObjectCount found objects, of the template's kind, with their attributes read.
     */
    public Object[] findObjects(int maxObjectCount) throws TokenException {
        try {
            long[] handles = pkcs11().C_FindObjects(sessionHandle, maxObjectCount);
            Object[] objects = new Object[handles.length];
            for (int i = 0; i < handles.length; i++) {
                // Every found object is built as the template's kind, and only the attributes that
                // kind reads are fetched. IAIK's Session instead reads each object's class from
                // the token and builds the matching object type.
                objects[i] = findTemplate.readObject(pkcs11(), sessionHandle, handles[i]);
            }
            return objects;
        } catch (PKCS11Exception ex) {
            throw new TokenException(ex);
        }
    }

    public void findObjectsFinal() throws TokenException {
        try {
            pkcs11().C_FindObjectsFinal(sessionHandle);
        } catch (PKCS11Exception ex) {
            throw new TokenException(ex);
        }
    }

    public void signInit(Mechanism mechanism, Key key) throws TokenException {
        try {
            pkcs11().C_SignInit(sessionHandle, mechanism.toCkMechanism(), key.getObjectHandle());
        } catch (PKCS11Exception ex) {
            throw new TokenException(ex);
        }
    }

    public byte[] sign(byte[] data) throws TokenException {
        try {
            return pkcs11().C_Sign(sessionHandle, data);
        } catch (PKCS11Exception ex) {
            throw new TokenException(ex);
        }
    }

    public void verifyInit(Mechanism mechanism, Key key) throws TokenException {
        try {
            pkcs11().C_VerifyInit(sessionHandle, mechanism.toCkMechanism(), key.getObjectHandle());
        } catch (PKCS11Exception ex) {
            throw new TokenException(ex);
        }
    }

    /**
     * Throws (CKR_SIGNATURE_INVALID) when the signature does not verify.
     */
    public void verify(byte[] data, byte[] signature) throws TokenException {
        try {
            pkcs11().C_Verify(sessionHandle, data, signature);
        } catch (PKCS11Exception ex) {
            throw new TokenException(ex);
        }
    }

    /**
     * Changes the PIN of the user logged in on this session (C_SetPIN).
     */
    public void setPIN(char[] oldPin, char[] newPin) throws TokenException {
        byte[] oldPinBytes = utf8(oldPin);
        byte[] newPinBytes = utf8(newPin);
        NativeLong rv;
        try {
            rv = (NativeLong) token.getSlot().getModule().getFunction("C_SetPIN").invoke(NativeLong.class,
                    new java.lang.Object[]{new NativeLong(sessionHandle), oldPinBytes, new NativeLong(oldPinBytes.length),
                        newPinBytes, new NativeLong(newPinBytes.length)});
        } catch (UnsatisfiedLinkError ex) {
            throw new TokenException(ex.getMessage());
        }
        if (rv.longValue() != 0L) {
            throw new TokenException(new PKCS11Exception(rv.longValue(), null));
        }
    }

    private static byte[] utf8(char[] pin) {
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(pin));
        return Arrays.copyOf(buffer.array(), buffer.limit());
    }

    public void destroyObject(Object object) throws TokenException {
        try {
            pkcs11().C_DestroyObject(sessionHandle, object.getObjectHandle());
        } catch (PKCS11Exception ex) {
            throw new TokenException(ex);
        }
    }
}
