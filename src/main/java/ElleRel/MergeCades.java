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
 *         &lt;element name="oldData" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/&gt;
 *         &lt;element name="newData" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "oldData",
    "newData"
})
@XmlRootElement(name = "MergeCades")
public class MergeCades {

    // Both arrays are base64Binary on the wire and optional, so either may be null after
    // unmarshalling. The getters and setters hand over the array reference as is, so changes made
    // through it affect this object.
    protected byte[] oldData;
    protected byte[] newData;

    /**
     * Gets the value of the oldData property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getOldData() {
        return oldData;
    }

    /**
     * Sets the value of the oldData property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setOldData(byte[] value) {
        this.oldData = value;
    }

    /**
     * Gets the value of the newData property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getNewData() {
        return newData;
    }

    /**
     * Sets the value of the newData property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setNewData(byte[] value) {
        this.newData = value;
    }

}
