/*
 * JAXB response wrapper that holds the single SignPrepareResponse returned for a multi-file
 * preparation request.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "addPrepMultiSignResult"
})
@XmlRootElement(name = "AddPrepMultiSignResponse")
public class AddPrepMultiSignResponse {

    // The explicit name maps the capitalised XML element onto the lower-case field; without it,
    // JAXB would expect an element spelled like the field.
    @XmlElement(name = "AddPrepMultiSignResult")
    protected SignPrepareResponse addPrepMultiSignResult;

    public SignPrepareResponse getAddPrepMultiSignResult() {
        return addPrepMultiSignResult;
    }

    public void setAddPrepMultiSignResult(SignPrepareResponse value) {
        this.addPrepMultiSignResult = value;
    }

}
