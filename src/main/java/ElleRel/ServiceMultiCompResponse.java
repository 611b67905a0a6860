package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para ServiceMultiCompResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceMultiCompResponse", propOrder = {
        "exceptionCode",
        "error",
        "errorCode",
        "status",
        "dFileList"
})
public class ServiceMultiCompResponse {

    // An xsd unsignedInt can reach 4294967295, which is past the int range, so the value is held
    // in a long; a negative value would not match the schema.
    @XmlElement(name = "ExceptionCode")
    @XmlSchemaType(name = "unsignedInt")
    protected long exceptionCode;
    @XmlElement(name = "Error")
    protected String error;
    // The element is required but nillable, so a null value is written as an xsi:nil element
    // rather than being left out.
    @XmlElement(name = "ErrorCode", required = true, nillable = true)
    protected ExceptionState errorCode;
    // The status is required but not nillable, so a null status is not valid against the schema.
    @XmlElement(name = "Status", required = true)
    protected SignedStatus status;
    // A null list drops the element, which is different from sending an empty list wrapper.
    @XmlElement(name = "DFileList")
    protected ArrayOfDataObject dFileList;

    /**
     * Obtiene el valor de la propiedad exceptionCode.
     *
     */
    public long getExceptionCode() {
        return exceptionCode;
    }

    /**
     * Define el valor de la propiedad exceptionCode.
     *
     */
    public void setExceptionCode(long value) {
        this.exceptionCode = value;
    }

    /**
     * Obtiene el valor de la propiedad error.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getError() {
        return error;
    }

    /**
     * Define el valor de la propiedad error.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setError(String value) {
        this.error = value;
    }

    /**
     * Obtiene el valor de la propiedad errorCode.
     *
     * @return
     *     possible object is
     *     {@link ExceptionState }
     *
     */
    public ExceptionState getErrorCode() {
        return errorCode;
    }

    /**
     * Define el valor de la propiedad errorCode.
     *
     * @param value
     *     allowed object is
     *     {@link ExceptionState }
     *
     */
    public void setErrorCode(ExceptionState value) {
        this.errorCode = value;
    }

    /**
     * Obtiene el valor de la propiedad status.
     *
     * @return
     *     possible object is
     *     {@link SignedStatus }
     *
     */
    public SignedStatus getStatus() {
        return status;
    }

    /**
     * Define el valor de la propiedad status.
     *
     * @param value
     *     allowed object is
     *     {@link SignedStatus }
     *
     */
    public void setStatus(SignedStatus value) {
        this.status = value;
    }

    /**
     * Obtiene el valor de la propiedad dFileList.
     *
     * @return
     *     possible object is
     *     {@link ArrayOfDataObject }
     *
     */
    public ArrayOfDataObject getDFileList() {
        return dFileList;
    }

    /**
     * Define el valor de la propiedad dFileList.
     *
     * @param value
     *     allowed object is
     *     {@link ArrayOfDataObject }
     *
     */
    public void setDFileList(ArrayOfDataObject value) {
        this.dFileList = value;
    }

}
