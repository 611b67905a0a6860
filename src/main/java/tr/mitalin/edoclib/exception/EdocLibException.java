package tr.mitalin.edoclib.exception;

/**
 * Checked exception of the e-document library; the error code tells which step failed.
 */
public class EdocLibException extends Exception {

    private int _errorCode;

    public int getErrorCode() {
        return _errorCode;
    }

    public EdocLibException(int errCode, String message) {
        super(message);
        this._errorCode = errCode;
    }

    /**
     * Always throws: wraps the exception with the given code, keeping it as the cause.
     */
    public static void handleException(Exception ex, int errCode) throws EdocLibException {
        // The message is taken from the wrapped exception and may be null. The method is declared
        // void, so callers still need a return after it.
        EdocLibException edocEx = new EdocLibException(errCode, ex.getMessage());
        // initCause works only because the constructor set no cause.
        edocEx.initCause(ex);
        throw edocEx;
    }

    /**
     * Always throws an exception with the given message and code.
     */
    public static void handleException(String message, int errCode) throws EdocLibException {
        throw new EdocLibException(errCode, message);
    }
}
