package iaik.pkcs.pkcs11;

import sun.security.pkcs11.wrapper.CK_MECHANISM;
import sun.security.pkcs11.wrapper.PKCS11Constants;

/**
 * Stand-in for the IAIK PKCS#11 wrapper's iaik.pkcs.pkcs11.Mechanism: a PKCS#11 mechanism
 * without parameters.
 */
public class Mechanism {

    public static final Mechanism RSA_PKCS = new Mechanism(PKCS11Constants.CKM_RSA_PKCS);

    private final long mechanismCode;

    private Mechanism(long mechanismCode) {
        this.mechanismCode = mechanismCode;
    }

    CK_MECHANISM toCkMechanism() {
        return new CK_MECHANISM(mechanismCode);
    }
}
