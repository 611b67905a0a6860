package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the response wrapper for PrepareSignature, and it carries a single result element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "prepareSignatureResult"
})
@XmlRootElement(name = "PrepareSignatureResponse")
public class PrepareSignatureResponse {

    // The field name differs from the element name, so the annotation is what ties the field to
    // the PrepareSignatureResult element.
    @XmlElement(name = "PrepareSignatureResult")
    protected SignPrepareResponse prepareSignatureResult;

    /**
     * Obtiene el valor de la propiedad prepareSignatureResult.
     *
     * @return
     *     possible object is
     *     {@link SignPrepareResponse }
     *
     */
    public SignPrepareResponse getPrepareSignatureResult() {
        return prepareSignatureResult;
    }

    /**
     * Define el valor de la propiedad prepareSignatureResult.
     *
     * @param value
     *     allowed object is
     *     {@link SignPrepareResponse }
     *
     */
    public void setPrepareSignatureResult(SignPrepareResponse value) {
        this.prepareSignatureResult = value;
    }

}
