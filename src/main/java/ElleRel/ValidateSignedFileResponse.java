package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element ValidateSignedFileResponse, reusing ValidateResponse as the result type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "validateSignedFileResult"
})
@XmlRootElement(name = "ValidateSignedFileResponse")
public class ValidateSignedFileResponse {

    // Null when the result element is absent.
    @XmlElement(name = "ValidateSignedFileResult")
    protected ValidateResponse validateSignedFileResult;

    // Getter and setter hand over the same ValidateResponse object, so a change made through
    // either is shared.
    public ValidateResponse getValidateSignedFileResult() {
        return validateSignedFileResult;
    }

    // With null, the ValidateSignedFileResult element is left out when marshalling.
    public void setValidateSignedFileResult(ValidateResponse value) {
        this.validateSignedFileResult = value;
    }
}
