package iaik.pkcs.pkcs11;

/**
 * Stand-in for the IAIK PKCS#11 wrapper's iaik.pkcs.pkcs11.Slot: a slot of a Module, by its
 * PKCS#11 slot ID.
 */
public class Slot {

    private final Module module;

    private final long slotID;

    Slot(Module module, long slotID) {
        this.module = module;
        this.slotID = slotID;
    }

    public Token getToken() throws TokenException {
        // Always a Token, even when none is present, unlike IAIK, which gives null.
        return new Token(this);
    }

    public long getSlotID() {
        return slotID;
    }

    Module getModule() {
        return module;
    }
}
