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
 *         &lt;element name="GetPrepSignatureResult" type="ServicePrepResponse" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getPrepSignatureResult"
})
@XmlRootElement(name = "GetPrepSignatureResponse")
public class GetPrepSignatureResponse {

    // The explicit element name is required because the schema element starts with an upper-case
    // letter, unlike the field.
    @XmlElement(name = "GetPrepSignatureResult")
    protected ServicePrepResponse getPrepSignatureResult;

    /**
     * Gets the value of the getPrepSignatureResult property.
     * 
     * @return
     *     possible object is
     *     {@link ServicePrepResponse }
     *     
     */
    public ServicePrepResponse getGetPrepSignatureResult() {
        // This may return null, since the result element is optional.
        return getPrepSignatureResult;
    }

    /**
     * Sets the value of the getPrepSignatureResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link ServicePrepResponse }
     *     
     */
    public void setGetPrepSignatureResult(ServicePrepResponse value) {
        this.getPrepSignatureResult = value;
    }

}
