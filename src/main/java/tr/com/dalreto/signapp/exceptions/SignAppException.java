/*
 * Reports failures of the signing application as PkiException subtypes that carry a numeric code.
 * The codes defined here start at 100 and cover panel creation, instance creation, request
 * preparation, a user closing a panel, and PAdES or XAdES errors.
 */
package tr.com.dalreto.signapp.exceptions;

import tr.com.dalreto.pkilib.exceptions.PkiException;

public class SignAppException extends PkiException {

    public static final int PANEL_LOGIN_CANNOT_CREATED = 100;
    public static final int SIGNAPP_INSTANCE_CANNOT_CREATED = 101;
    public static final int SIGNAPP_REQUEST_PREPARE_FAILED = 102;
    public static final int PANEL_CLOSED_BY_USER = 103;
    public static final int PADES_ERROR = 104;
    public static final int XADES_ERROR = 105;

    public SignAppException(int errCode, String message) {
        super(errCode, message);
    }

    public SignAppException(int errCode, Throwable ex) {
        super(errCode, ex);
    }

}
