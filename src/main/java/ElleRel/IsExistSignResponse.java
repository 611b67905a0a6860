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
 *         &lt;element name="IsExistSignResult" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "isExistSignResult"
})
@XmlRootElement(name = "IsExistSignResponse")
public class IsExistSignResponse {

    // This is a primitive boolean, so an absent element unmarshals as false and cannot be told
    // apart from an explicit false.
    @XmlElement(name = "IsExistSignResult")
    protected boolean isExistSignResult;

    /**
     * Gets the value of the isExistSignResult property.
     * 
     */
    public boolean isIsExistSignResult() {
        return isExistSignResult;
    }

    /**
     * Sets the value of the isExistSignResult property.
     * 
     */
    public void setIsExistSignResult(boolean value) {
        this.isExistSignResult = value;
    }

}
