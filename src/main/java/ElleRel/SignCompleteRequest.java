package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para SignCompleteRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignCompleteRequest", propOrder = {
        "userName",
        "password",
        "isUseKamusmTimeStamp",
        "kamusmCustomerId",
        "kamusSmPassword",
        "signatuereId",
        "signatureValue",
        "signerCertificate",
        "dataFiles",
        "xmlnsList"
})
public class SignCompleteRequest {

    // The element order follows propOrder, which must match the schema sequence.
    @XmlElement(name = "UserName")
    protected String userName;
    @XmlElement(name = "Password")
    protected String password;
    // This boolean defaults to false, so a request that never sets it sends false explicitly
    // rather than leaving it out.
    @XmlElement(name = "IsUseKamusmTimeStamp")
    protected boolean isUseKamusmTimeStamp;
    // A primitive int means that 0 is sent when this is not set.
    @XmlElement(name = "KamusmCustomerId")
    protected int kamusmCustomerId;
    @XmlElement(name = "KamusSmPassword")
    protected String kamusSmPassword;
    // The spelling of the field and of the element name must stay as it is, because the element
    // name has to match the schema.
    @XmlElement(name = "SignatuereId")
    protected long signatuereId;
    // The bytes are stored by reference, so changing the array after the call changes the request.
    @XmlElement(name = "SignatureValue")
    protected byte[] signatureValue;
    @XmlElement(name = "SignerCertificate")
    protected byte[] signerCertificate;
    @XmlElement(name = "DataFiles")
    protected ArrayOfDataObject dataFiles;
    // A null list leaves the element out of the request.
    @XmlElement(name = "XmlnsList")
    protected ArrayOfEnvelopedXmlns xmlnsList;

    /**
     * Obtiene el valor de la propiedad userName.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Define el valor de la propiedad userName.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setUserName(String value) {
        this.userName = value;
    }

    /**
     * Obtiene el valor de la propiedad password.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPassword() {
        return password;
    }

    /**
     * Define el valor de la propiedad password.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPassword(String value) {
        this.password = value;
    }

    /**
     * Obtiene el valor de la propiedad isUseKamusmTimeStamp.
     *
     */
    public boolean isIsUseKamusmTimeStamp() {
        return isUseKamusmTimeStamp;
    }

    /**
     * Define el valor de la propiedad isUseKamusmTimeStamp.
     *
     */
    public void setIsUseKamusmTimeStamp(boolean value) {
        this.isUseKamusmTimeStamp = value;
    }

    /**
     * Obtiene el valor de la propiedad kamusmCustomerId.
     *
     */
    public int getKamusmCustomerId() {
        return kamusmCustomerId;
    }

    /**
     * Define el valor de la propiedad kamusmCustomerId.
     *
     */
    public void setKamusmCustomerId(int value) {
        this.kamusmCustomerId = value;
    }

    /**
     * Obtiene el valor de la propiedad kamusSmPassword.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getKamusSmPassword() {
        return kamusSmPassword;
    }

    /**
     * Define el valor de la propiedad kamusSmPassword.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setKamusSmPassword(String value) {
        this.kamusSmPassword = value;
    }

    /**
     * Obtiene el valor de la propiedad signatuereId.
     *
     */
    public long getSignatuereId() {
        return signatuereId;
    }

    /**
     * Define el valor de la propiedad signatuereId.
     *
     */
    public void setSignatuereId(long value) {
        this.signatuereId = value;
    }

    /**
     * Obtiene el valor de la propiedad signatureValue.
     *
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getSignatureValue() {
        return signatureValue;
    }

    /**
     * Define el valor de la propiedad signatureValue.
     *
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setSignatureValue(byte[] value) {
        this.signatureValue = ((byte[]) value);
    }

    /**
     * Obtiene el valor de la propiedad signerCertificate.
     *
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getSignerCertificate() {
        return signerCertificate;
    }

    /**
     * Define el valor de la propiedad signerCertificate.
     *
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setSignerCertificate(byte[] value) {
        this.signerCertificate = ((byte[]) value);
    }

    /**
     * Obtiene el valor de la propiedad dataFiles.
     *
     * @return
     *     possible object is
     *     {@link ArrayOfDataObject }
     *
     */
    public ArrayOfDataObject getDataFiles() {
        return dataFiles;
    }

    /**
     * Define el valor de la propiedad dataFiles.
     *
     * @param value
     *     allowed object is
     *     {@link ArrayOfDataObject }
     *
     */
    public void setDataFiles(ArrayOfDataObject value) {
        this.dataFiles = value;
    }

    /**
     * Obtiene el valor de la propiedad xmlnsList.
     *
     * @return
     *     possible object is
     *     {@link ArrayOfEnvelopedXmlns }
     *
     */
    public ArrayOfEnvelopedXmlns getXmlnsList() {
        return xmlnsList;
    }

    /**
     * Define el valor de la propiedad xmlnsList.
     *
     * @param value
     *     allowed object is
     *     {@link ArrayOfEnvelopedXmlns }
     *
     */
    public void setXmlnsList(ArrayOfEnvelopedXmlns value) {
        this.xmlnsList = value;
    }

}
