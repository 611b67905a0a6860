package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para ServiceMultiPrepResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceMultiPrepResponse", propOrder = {
        "signProfildId",
        "error",
        "exceptionCode",
        "errorCode",
        "signatureId",
        "completeUrl",
        "connMode",
        "dFileList"
})
public class ServiceMultiPrepResponse {

    // The field is a primitive int, so an absent element reads back as 0 and cannot be told apart
    // from an explicit 0.
    @XmlElement(name = "SignProfildId")
    protected int signProfildId;
    @XmlElement(name = "Error")
    protected String error;
    // The code is held in a long so that the whole unsignedInt range, up to 4294967295, fits
    // without going negative.
    @XmlElement(name = "ExceptionCode")
    @XmlSchemaType(name = "unsignedInt")
    protected long exceptionCode;
    // This is required and nillable, so it is always written, as xsi:nil when the value is null.
    @XmlElement(name = "ErrorCode", required = true, nillable = true)
    protected ExceptionState errorCode;
    // SignatureId is a long here but a String in SignPrepareRequest, so a caller has to convert
    // between the two forms.
    @XmlElement(name = "SignatureId")
    protected long signatureId;
    @XmlElement(name = "CompleteUrl")
    protected String completeUrl;
    // This primitive defaults to 0 when the element is missing.
    @XmlElement(name = "ConnMode")
    protected int connMode;
    @XmlElement(name = "DFileList")
    protected ArrayOfDataObject dFileList;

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
