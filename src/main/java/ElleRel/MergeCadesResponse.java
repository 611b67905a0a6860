package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB reads and writes the fields directly, so the getters and setters play no part in mapping
 * and a renamed field must keep its element name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "mergeCadesResult"
})
@XmlRootElement(name = "MergeCadesResponse")
public class MergeCadesResponse {

    // The byte array goes over the wire as base64Binary, and a null array leaves the element out.
    @XmlElement(name = "MergeCadesResult")
    protected byte[] mergeCadesResult;

    /**
     * Obtiene el valor de la propiedad mergeCadesResult.
     *
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getMergeCadesResult() {
        return mergeCadesResult;
    }

    /**
     * Define el valor de la propiedad mergeCadesResult.
     *
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setMergeCadesResult(byte[] value) {
        this.mergeCadesResult = ((byte[]) value);
    }

}
