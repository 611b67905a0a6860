/*
 * Carries the outcome of an upgrade call: an error state, two messages, the signed file bytes and
 * a flag, bound through the fields in propOrder sequence. UpgradeResponse wraps one as its
 * UpgradeResult element.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignUpgradeResponse", propOrder = {
    "errorCode",
    "errorMessage",
    "logMessage",
    "signedFile",
    "isUpgraded"
})
public class SignUpgradeResponse {

    // Required but not nillable, unlike ErrorCode in SignPrepareResponse, so a null state has no
    // xsi:nil form here.
    @XmlElement(name = "ErrorCode", required = true)
    protected ExceptionState errorCode;
    @XmlElement(name = "ErrorMessage")
    protected String errorMessage;
    @XmlElement(name = "LogMessage")
    protected String logMessage;
    @XmlElement(name = "SignedFile")
    protected byte[] signedFile;
    // A primitive boolean, so an absent IsUpgraded element reads back as false.
    @XmlElement(name = "IsUpgraded")
    protected boolean isUpgraded;

    public ExceptionState getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ExceptionState value) {
        this.errorCode = value;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

    public String getLogMessage() {
        return logMessage;
    }

    public void setLogMessage(String value) {
        this.logMessage = value;
    }

    public byte[] getSignedFile() {
        return signedFile;
    }

    public void setSignedFile(byte[] value) {
        this.signedFile = ((byte[]) value);
    }

    public boolean isIsUpgraded() {
        return isUpgraded;
    }

    public void setIsUpgraded(boolean value) {
        this.isUpgraded = value;
    }
}
