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
 *         &lt;element name="GetCompSingResult" type="SignCompleteResponse" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getCompSingResult"
})
@XmlRootElement(name = "GetCompSingResponse")
public class GetCompSingResponse {

    // @XmlElement supplies the upper-case element name the schema requires. The field name alone
    // would bind to a different element.
    @XmlElement(name = "GetCompSingResult")
    protected SignCompleteResponse getCompSingResult;

    /**
     * Gets the value of the getCompSingResult property.
     * 
     * @return
     *     possible object is
     *     {@link SignCompleteResponse }
     *     
     */
    public SignCompleteResponse getGetCompSingResult() {
        // This may return null, since the result element is optional.
        return getCompSingResult;
    }

    /**
     * Sets the value of the getCompSingResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link SignCompleteResponse }
     *     
     */
    public void setGetCompSingResult(SignCompleteResponse value) {
        this.getCompSingResult = value;
    }

}
