package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 *
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="IsCustomerPermisionResult" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "isCustomerPermisionResult"
})
@XmlRootElement(name = "IsCustomerPermisionResponse")
public class IsCustomerPermisionResponse {

    // This is a primitive boolean, so a missing result element reads as false, the same as an
    // explicit "no".
    @XmlElement(name = "IsCustomerPermisionResult")
    protected boolean isCustomerPermisionResult;

    /**
     * Gets the value of the isCustomerPermisionResult property.
     * 
     */
    public boolean isIsCustomerPermisionResult() {
        // The doubled "is" prefix comes from the JAXB getter convention applied to a field that
        // already starts with "is".
        return isCustomerPermisionResult;
    }

    /**
     * Sets the value of the isCustomerPermisionResult property.
     * 
     */
    public void setIsCustomerPermisionResult(boolean value) {
        this.isCustomerPermisionResult = value;
    }

}
