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
 *         &lt;element name="GetSignatureProfilInfoResult" type="SignProfilInfo" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getSignatureProfilInfoResult"
})
@XmlRootElement(name = "GetSignatureProfilInfoResponse")
public class GetSignatureProfilInfoResponse {

    // @XmlElement binds to the upper-case schema element name. The field name alone would not
    // match it.
    @XmlElement(name = "GetSignatureProfilInfoResult")
    protected SignProfilInfo getSignatureProfilInfoResult;

    /**
     * Gets the value of the getSignatureProfilInfoResult property.
     * 
     * @return
     *     possible object is
     *     {@link SignProfilInfo }
     *     
     */
    public SignProfilInfo getGetSignatureProfilInfoResult() {
        // This may return null, since the result element is optional.
        return getSignatureProfilInfoResult;
    }

    /**
     * Sets the value of the getSignatureProfilInfoResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link SignProfilInfo }
     *     
     */
    public void setGetSignatureProfilInfoResult(SignProfilInfo value) {
        this.getSignatureProfilInfoResult = value;
    }

}
