package iaik.pkcs.pkcs11;

import sun.security.pkcs11.wrapper.PKCS11Exception;

/**
 * Stand-in for the IAIK PKCS#11 wrapper's iaik.pkcs.pkcs11.TokenException. Made from a JDK
 * PKCS11Exception, its message is the PKCS#11 return code's name (e.g. CKR_PIN_INCORRECT).
 */
public class TokenException extends Exception {

    public TokenException(String message) {
        super(message);
    }

    TokenException(PKCS11Exception cause) {
        super(cause.getMessage(), cause);
    }
}
