/*
 * Checked exception that carries an integer error code next to either a message or a cause, so
 * callers can branch on getErrorCode instead of parsing text. The constants group codes for smart
 * card and PKCS#11 failures, certificate and CAdES failures, and XML failures, and throwing code
 * picks one and passes it to a constructor.
 */
package tr.com.dalreto.pkilib.exceptions;

public class PkiException extends Exception {

    /* SMARTCARD ERROR CODES */
    public static final int ERROR_UNKNOWN = -1;
    /**
     * Codes are plain ints and not contiguous, since values such as 5, 9 and 26 are not used, so a
     * new code needs an unused value and nothing here enforces uniqueness.
     */
    public static final int SIGNAPP_REQUEST_CANNOT_BE_SOLVED = 2;
    public static final int MAC_ADDRESS_CANNOT_HANDLE = 3;
    public static final int PKCS11_LIB_CANT_GET_FROM_XML = 4;
    public static final int PKCS10REQUEST_CANNOT_CREATED = 6;
    public static final int IAIKWRAPPER_INSTANCE_CANNOT_CREATE = 7;
    public static final int IAIKWRAPPER_LIB_CANNOT_COPIED_TEMP = 8;
    public static final int SMARTCARD_ANY_INSERTED = 10;
    public static final int SMARTCARD_TOKEN_NOT_PRESENT = 11;
    public static final int SMARTCARD_CANNOT_DETECTED = 12;
    public static final int SMARTCARD_MODULE_NOT_FOUND = 13;
    public static final int SMARTCARD_MODULE_CANNOT_INITIALIZED = 14;
    public static final int SMARTCARD_CERT_FOUND_FAILED = 15;
    public static final int SMARTCARD_PRIVATEKEY_FOUND_FAILED = 16;
    public static final int SMARTCARD_PUBLICKEY_FOUND_FAILED = 17;
    public static final int SMARTCARD_PRESENT_SLOTS_CANNOT_GET = 18;
    public static final int SMARTCARD_SESSION_CLOSE_FAILED = 19;
    public static final int SMARTCARD_SESSION_LOGOUT_FAILED = 20;
    public static final int SMARTCARD_SESSION_LOGIN_FAILED = 21;
    public static final int SMARTCARD_SESSION_ALREADY_LOGGED_IN = 22;
    public static final int SMARTCARD_SESSION_HANDLE_INVALID = 23;
    public static final int SMARTCARD_PIN_LOCKED = 24;
    public static final int SMARTCARD_PIN_INCORRECT = 25;
    public static final int SMARTCARD_PIN_INVALID_RANGE = 27;
    public static final int SMARTCARD_SET_PIN_ERROR = 28;
    public static final int SMARTCARD_SET_PUK_ERROR = 29;
    public static final int SMARTCARD_MANY_INSERTED_CONFLICTED = 30;
    public static final int SMARTCARD_FINALIZED_ERROR = 31;
    public static final int SMARTCARD_SIGN_ERROR = 32;
    public static final int SMARTCARD_DELETE_OLDCERT_ERROR = 33;
    public static final int SMARTCARD_DELETE_CERT_ERROR = 34;
    public static final int SMARTCARD_DELETE_PRIVATEKEY_ERROR = 35;
    public static final int SMARTCARD_DELETE_PUBLICKEY_ERROR = 36;
    public static final int SMARTCARD_CHECK_CORE_SIGN_ERROR = 37;
    public static final int SMARTCARD_CHIP_ANY_INSERTED = 38;
    public static final int SMARTCARD_PIN_NOT_NULL = 39;
    public static final int SMARTCARD_SERVCICE_STOP = 40;
    public static final int KEYPAIR_NOT_CREATED_BY_JCE = 41;
    public static final int ENTRY_NOT_STORE_BY_JCE = 42;
    public static final int ENTRY_NOT_DELETE_BY_JCE = 43;
    public static final int P11JCE_INSTANCE_CANNOT_CREATE = 44;
    public static final int PKCS11MODULE_NOT_EXIST = 45;

    /* CADES ERROR CODES */
    public static final int X509CERT_CANNOT_FOUND = 50;
    public static final int X509CERT_ISSUER_CANNOT_GET = 51;
    public static final int CADES_BES_OBJECT_CANNOT_CREATED = 52;
    public static final int CADES_CANNOT_PREPARED = 53;
    public static final int CADES_BES_CANNOT_CREATED = 54;


    //XML ERROR CODES
    public static final int XML_ELEMENT_VALUE_NULL = 70;

    public static final int XML_CANNOT_PARSE = 71;

    /**
     * Set only by the constructors and never changed afterwards; ERROR_UNKNOWN (-1) is a code a
     * caller may pass, not a default, because every constructor requires a code.
     */
    private int _errorCode;

    public int getErrorCode() {
        return _errorCode;
    }

    private Throwable _detail = null;

    /**
     * Keeps the message as given and leaves the cause unset; this form suits failures found by a
     * check, such as an empty slot list.
     */
    public PkiException(int errCode, String message) {
        super(message);
        this._errorCode = errCode;

    }

    /**
     * Wraps a lower-level exception; following Throwable(Throwable), getMessage then returns the
     * cause's toString(), or null when ex is null.
     */
    public PkiException(int errCode, Throwable ex) {
        super(ex);
        this._errorCode = errCode;
    }

}
