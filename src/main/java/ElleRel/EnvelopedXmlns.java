package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB read and write the protected fields directly and ignore the accessors.
 * propOrder fixes the element order Prefix then Uri, which the schema sequence requires.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnvelopedXmlns", propOrder = {
    "prefix",
    "uri"
})
public class EnvelopedXmlns {

    // The element names are capitalised to match the schema, so they must not follow the Java
    // field name.
    @XmlElement(name = "Prefix")
    protected String prefix;
    // A null field is simply left out when marshalling, not sent as an empty element.
    @XmlElement(name = "Uri")
    protected String uri;

    /**
     * Gets the value of the prefix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * Sets the value of the prefix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrefix(String value) {
        this.prefix = value;
    }

    /**
     * Gets the value of the uri property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUri() {
        return uri;
    }

    /**
     * Sets the value of the uri property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUri(String value) {
        this.uri = value;
    }

}
