/*
 * Makes ValidateCertResponse a root element with one child, ValidateCertResult, which holds a
 * ValidateResponse, the same result type that ValidatePdfResponse uses.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "validateCertResult"
})
@XmlRootElement(name = "ValidateCertResponse")
public class ValidateCertResponse {

    // Optional in the schema, so the field is null when the reply leaves the element out.
    @XmlElement(name = "ValidateCertResult")
    protected ValidateResponse validateCertResult;

    public ValidateResponse getValidateCertResult() {
        return validateCertResult;
    }

    public void setValidateCertResult(ValidateResponse value) {
        this.validateCertResult = value;
    }
}
