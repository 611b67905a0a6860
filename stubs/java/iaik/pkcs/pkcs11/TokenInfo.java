package iaik.pkcs.pkcs11;

import sun.security.pkcs11.wrapper.CK_TOKEN_INFO;

/**
 * Stand-in for the IAIK PKCS#11 wrapper's iaik.pkcs.pkcs11.TokenInfo, over the JDK's
 * CK_TOKEN_INFO.
 */
public class TokenInfo {

    private final CK_TOKEN_INFO info;

    TokenInfo(CK_TOKEN_INFO info) {
        this.info = info;
    }

    /**
     * The serial number without the blanks PKCS#11 pads it with.
     */
    public String getSerialNumber() {
        return new String(info.serialNumber).trim();
    }
}
