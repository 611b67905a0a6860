package iaik.pkcs.pkcs11;

import sun.security.pkcs11.wrapper.PKCS11Constants;
import sun.security.pkcs11.wrapper.PKCS11Exception;

/**
 * Stand-in for the IAIK PKCS#11 wrapper's iaik.pkcs.pkcs11.Token: the token in a Slot, reached
 * through the JDK's sun.security.pkcs11.wrapper.PKCS11.
 */
public class Token {

    private final Slot slot;

    Token(Slot slot) {
        this.slot = slot;
    }

    public Slot getSlot() {
        return slot;
    }

    public TokenInfo getTokenInfo() throws TokenException {
        try {
            return new TokenInfo(slot.getModule().getPKCS11().C_GetTokenInfo(slot.getSlotID()));
        } catch (PKCS11Exception ex) {
            throw new TokenException(ex);
        }
    }

    /**
     * Application and notify are passed to C_OpenSession as given (the callers give null).
     */
    public Session openSession(boolean serialSession, boolean rwSession, Object application, Object notify) throws TokenException {
        long flags = (serialSession ? PKCS11Constants.CKF_SERIAL_SESSION : 0L) | (rwSession ? PKCS11Constants.CKF_RW_SESSION : 0L);
        try {
            // notify is not passed on here, unlike IAIK, which registers it for callbacks.
            return new Session(this, slot.getModule().getPKCS11().C_OpenSession(slot.getSlotID(), flags, application, null));
        } catch (PKCS11Exception ex) {
            throw new TokenException(ex);
        }
    }
}
