package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element ValidateXml; its child is named valReq after the field, because no XmlElement sets
 * a name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "valReq"
})
@XmlRootElement(name = "ValidateXml")
public class ValidateXml {

    // With null, the valReq element is left out; otherwise it is qualified in the package
    // namespace like the root.
    protected ValidateRequest valReq;

    public ValidateRequest getValReq() {
        return valReq;
    }

    public void setValReq(ValidateRequest value) {
        this.valReq = value;
    }
}
