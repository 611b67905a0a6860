/*
 * Makes ValidateSignedFile a root element whose only child, valReq, carries a ValidateRequest; its
 * shape matches ValidatePdf and only the root name differs.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "valReq"
})
@XmlRootElement(name = "ValidateSignedFile")
public class ValidateSignedFile {

    protected ValidateRequest valReq;

    public ValidateRequest getValReq() {
        return valReq;
    }

    public void setValReq(ValidateRequest value) {
        this.valReq = value;
    }
}
