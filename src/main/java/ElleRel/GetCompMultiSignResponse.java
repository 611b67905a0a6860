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
 *         &lt;element name="GetCompMultiSignResult" type="ServiceMultiCompResponse" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getCompMultiSignResult"
})
@XmlRootElement(name = "GetCompMultiSignResponse")
public class GetCompMultiSignResponse {

    // The name in @XmlElement gives the element its upper-case wire name. Without it, field access
    // would use the Java field name, and the element would not match the schema.
    @XmlElement(name = "GetCompMultiSignResult")
    protected ServiceMultiCompResponse getCompMultiSignResult;

    /**
     * Gets the value of the getCompMultiSignResult property.
     * 
     * @return
     *     possible object is
     *     {@link ServiceMultiCompResponse }
     *     
     */
    public ServiceMultiCompResponse getGetCompMultiSignResult() {
        // This may return null, since the result element is optional.
        return getCompMultiSignResult;
    }

    /**
     * Sets the value of the getCompMultiSignResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link ServiceMultiCompResponse }
     *     
     */
    public void setGetCompMultiSignResult(ServiceMultiCompResponse value) {
        this.getCompMultiSignResult = value;
    }

}
