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
 *         &lt;element name="GetCustomerIdResult" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getCustomerIdResult"
})
@XmlRootElement(name = "GetCustomerIdResponse")
public class GetCustomerIdResponse {

    // Because the field is a primitive int, a missing result element reads as 0. A caller cannot
    // tell that apart from a real id of 0.
    @XmlElement(name = "GetCustomerIdResult")
    protected int getCustomerIdResult;

    /**
     * Gets the value of the getCustomerIdResult property.
     * 
     */
    public int getGetCustomerIdResult() {
        return getCustomerIdResult;
    }

    /**
     * Sets the value of the getCustomerIdResult property.
     * 
     */
    public void setGetCustomerIdResult(int value) {
        this.getCustomerIdResult = value;
    }

}
