/*
 * JAXB response wrapper that holds the SignPrepareResponse returned for a single-item preparation
 * request.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "addPrepSignResult"
})
@XmlRootElement(name = "AddPrepSignResponse")
public class AddPrepSignResponse {

    // Binds the capitalised AddPrepSignResult element to this lower-case field; removing the name
    // breaks unmarshalling.
    @XmlElement(name = "AddPrepSignResult")
    protected SignPrepareResponse addPrepSignResult;

    public SignPrepareResponse getAddPrepSignResult() {
        return addPrepSignResult;
    }

    public void setAddPrepSignResult(SignPrepareResponse value) {
        this.addPrepSignResult = value;
    }

}
