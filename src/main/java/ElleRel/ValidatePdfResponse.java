/*
 * Makes ValidatePdfResponse a root element with one child, ValidatePdfResult, which holds a
 * ValidateResponse, the result type shared with ValidateCertResponse.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "validatePdfResult"
})
@XmlRootElement(name = "ValidatePdfResponse")
public class ValidatePdfResponse {

    // Null after unmarshalling when the element is absent, since nothing marks it required.
    @XmlElement(name = "ValidatePdfResult")
    protected ValidateResponse validatePdfResult;

    public ValidateResponse getValidatePdfResult() {
        return validatePdfResult;
    }

    public void setValidatePdfResult(ValidateResponse value) {
        this.validatePdfResult = value;
    }
}
