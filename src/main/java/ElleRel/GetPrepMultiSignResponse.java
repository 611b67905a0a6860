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
 *         &lt;element name="GetPrepMultiSignResult" type="ServiceMultiPrepResponse" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getPrepMultiSignResult"
})
@XmlRootElement(name = "GetPrepMultiSignResponse")
public class GetPrepMultiSignResponse {

    // @XmlElement maps the field to the upper-case schema element name. Without it the element
    // would not be matched.
    @XmlElement(name = "GetPrepMultiSignResult")
    protected ServiceMultiPrepResponse getPrepMultiSignResult;

    /**
     * Gets the value of the getPrepMultiSignResult property.
     * 
     * @return
     *     possible object is
     *     {@link ServiceMultiPrepResponse }
     *     
     */
    public ServiceMultiPrepResponse getGetPrepMultiSignResult() {
        // This may return null, since the result element is optional.
        return getPrepMultiSignResult;
    }

    /**
     * Sets the value of the getPrepMultiSignResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link ServiceMultiPrepResponse }
     *     
     */
    public void setGetPrepMultiSignResult(ServiceMultiPrepResponse value) {
        this.getPrepMultiSignResult = value;
    }

}
