package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element ValidateXmlResponse, reusing ValidateResponse as the result type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "validateXmlResult"
})
@XmlRootElement(name = "ValidateXmlResponse")
public class ValidateXmlResponse {

    // Null when the result element is absent.
    @XmlElement(name = "ValidateXmlResult")
    protected ValidateResponse validateXmlResult;

    public ValidateResponse getValidateXmlResult() {
        return validateXmlResult;
    }

    // With null, ValidateXmlResult is left out; ValidateResponse also serves
    // ValidateSignedFileResponse, so changing that type affects both.
    public void setValidateXmlResult(ValidateResponse value) {
        this.validateXmlResult = value;
    }
}
