package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *         &lt;element name="signatureProfilId" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "signatureProfilId"
})
@XmlRootElement(name = "GetSignatureProfilInfo")
public class GetSignatureProfilInfo {

    // This is a required int in the schema and a primitive here. An omitted element unmarshals as
    // 0, which cannot be told apart from a real id of 0.
    protected int signatureProfilId;

    /**
     * Gets the value of the signatureProfilId property.
     * 
     */
    public int getSignatureProfilId() {
        return signatureProfilId;
    }

    /**
     * Sets the value of the signatureProfilId property.
     * 
     */
    public void setSignatureProfilId(int value) {
        this.signatureProfilId = value;
    }

}
