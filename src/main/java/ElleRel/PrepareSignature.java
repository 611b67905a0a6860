package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the request wrapper for the PrepareSignature operation, and its only child is the req
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "req"
})
@XmlRootElement(name = "PrepareSignature")
public class PrepareSignature {

    // The field has no XmlElement annotation, so JAXB maps it to a lowercase req element, and that
    // name must match the schema exactly.
    protected SignPrepareRequest req;

    /**
     * Obtiene el valor de la propiedad req.
     *
     * @return
     *     possible object is
     *     {@link SignPrepareRequest }
     *
     */
    public SignPrepareRequest getReq() {
        return req;
    }

    /**
     * Define el valor de la propiedad req.
     *
     * @param value
     *     allowed object is
     *     {@link SignPrepareRequest }
     *
     */
    public void setReq(SignPrepareRequest value) {
        this.req = value;
    }

}
