package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para ServicePrepResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServicePrepResponse", propOrder = {
        "fileName",
        "signProfildId",
        "error",
        "exceptionCode",
        "errorCode",
        "hashToSigned",
        "signatureId",
        "completeUrl",
        "connMode"
})
public class ServicePrepResponse {

    // The propOrder fixes the order of the elements in the XML, so changing it changes what gets
    // sent on the wire.
    @XmlElement(name = "FileName")
    protected String fileName;
    @XmlElement(name = "SignProfildId")
    protected int signProfildId;
    @XmlElement(name = "Error")
    protected String error;
    // The code is a long so that the unsignedInt range from 0 to 4294967295 fits.
    @XmlElement(name = "ExceptionCode")
    @XmlSchemaType(name = "unsignedInt")
    protected long exceptionCode;
    // This is written as xsi:nil when null, because the element is required.
    @XmlElement(name = "ErrorCode", required = true, nillable = true)
    protected ExceptionState errorCode;
    // The bytes are carried as base64; the setter stores the caller's array reference without
    // making a copy.
    @XmlElement(name = "HashToSigned")
    protected byte[] hashToSigned;
    // This primitive long reads back as 0 when the element is absent.
    @XmlElement(name = "SignatureId")
    protected long signatureId;
    @XmlElement(name = "CompleteUrl")
    protected String completeUrl;
    @XmlElement(name = "ConnMode")
    protected int connMode;

    /**
     * Obtiene el valor de la propiedad fileName.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Define el valor de la propiedad fileName.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFileName(String value) {
        this.fileName = value;
    }

    /**
     * Obtiene el valor de la propiedad signProfildId.
     *
     */
    public int getSignProfildId() {
        return signProfildId;
    }

    /**
     * Define el valor de la propiedad signProfildId.
     *
     */
    public void setSignProfildId(int value) {
        this.signProfildId = value;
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
     * Obtiene el valor de la propiedad hashToSigned.
     *
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getHashToSigned() {
        return hashToSigned;
    }

    /**
     * Define el valor de la propiedad hashToSigned.
     *
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setHashToSigned(byte[] value) {
        this.hashToSigned = ((byte[]) value);
    }

    /**
     * Obtiene el valor de la propiedad signatureId.
     *
     */
    public long getSignatureId() {
        return signatureId;
    }

    /**
     * Define el valor de la propiedad signatureId.
     *
     */
    public void setSignatureId(long value) {
        this.signatureId = value;
    }

    /**
     * Obtiene el valor de la propiedad completeUrl.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCompleteUrl() {
        return completeUrl;
    }

    /**
     * Define el valor de la propiedad completeUrl.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCompleteUrl(String value) {
        this.completeUrl = value;
    }

    /**
     * Obtiene el valor de la propiedad connMode.
     *
     */
    public int getConnMode() {
        return connMode;
    }

    /**
     * Define el valor de la propiedad connMode.
     *
     */
    public void setConnMode(int value) {
        this.connMode = value;
    }

}
