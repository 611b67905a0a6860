package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para SignCompleteResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignCompleteResponse", propOrder = {
        "exceptionCode",
        "error",
        "errorCode",
        "signedData",
        "status"
})
public class SignCompleteResponse {

    // The code is a long so that the unsignedInt range up to 4294967295 fits.
    @XmlElement(name = "ExceptionCode")
    @XmlSchemaType(name = "unsignedInt")
    protected long exceptionCode;
    @XmlElement(name = "Error")
    protected String error;
    // This is required and nillable, so a null value is written as xsi:nil.
    @XmlElement(name = "ErrorCode", required = true, nillable = true)
    protected ExceptionState errorCode;
    // The signed output comes back as base64 bytes, and the element may be absent, which reads
    // back as null.
    @XmlElement(name = "SignedData")
    protected byte[] signedData;
    // The status is required and not nillable, so it must be set before marshalling.
    @XmlElement(name = "Status", required = true)
    protected SignedStatus status;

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
     * Obtiene el valor de la propiedad signedData.
     *
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getSignedData() {
        return signedData;
    }

    /**
     * Define el valor de la propiedad signedData.
     *
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setSignedData(byte[] value) {
        this.signedData = ((byte[]) value);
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

}
