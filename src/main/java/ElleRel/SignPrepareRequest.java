package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para SignPrepareRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignPrepareRequest", propOrder = {
        "dataFiles",
        "isNewSignature",
        "isSerialSignataure",
        "signatureId",
        "signaturePlace",
        "signatureProfilId",
        "signatureRefId",
        "signerCertificate",
        "xmlnsList"
})
public class SignPrepareRequest {

    // The propOrder here is alphabetical and fixes the order in which the elements are written.
    @XmlElement(name = "DataFiles")
    protected ArrayOfDataObject dataFiles;
    // These primitive booleans are always sent and default to false.
    @XmlElement(name = "IsNewSignature")
    protected boolean isNewSignature;
    @XmlElement(name = "IsSerialSignataure")
    protected boolean isSerialSignataure;
    // Here the id is a String, unlike the long SignatureId in the response types.
    @XmlElement(name = "SignatureId")
    protected String signatureId;
    @XmlElement(name = "SignaturePlace")
    protected SignatureProductionPlace signaturePlace;
    // This primitive defaults to 0 when not set.
    @XmlElement(name = "SignatureProfilId")
    protected int signatureProfilId;
    @XmlElement(name = "SignatureRefId")
    protected String signatureRefId;
    // The certificate bytes are sent as base64 and are stored by reference.
    @XmlElement(name = "SignerCertificate")
    protected byte[] signerCertificate;
    @XmlElement(name = "XmlnsList")
    protected ArrayOfEnvelopedXmlns xmlnsList;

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
     * Obtiene el valor de la propiedad isNewSignature.
     *
     */
    public boolean isIsNewSignature() {
        return isNewSignature;
    }

    /**
     * Define el valor de la propiedad isNewSignature.
     *
     */
    public void setIsNewSignature(boolean value) {
        this.isNewSignature = value;
    }

    /**
     * Obtiene el valor de la propiedad isSerialSignataure.
     *
     */
    public boolean isIsSerialSignataure() {
        return isSerialSignataure;
    }

    /**
     * Define el valor de la propiedad isSerialSignataure.
     *
     */
    public void setIsSerialSignataure(boolean value) {
        this.isSerialSignataure = value;
    }

    /**
     * Obtiene el valor de la propiedad signatureId.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSignatureId() {
        return signatureId;
    }

    /**
     * Define el valor de la propiedad signatureId.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSignatureId(String value) {
        this.signatureId = value;
    }

    /**
     * Obtiene el valor de la propiedad signaturePlace.
     *
     * @return
     *     possible object is
     *     {@link SignatureProductionPlace }
     *
     */
    public SignatureProductionPlace getSignaturePlace() {
        return signaturePlace;
    }

    /**
     * Define el valor de la propiedad signaturePlace.
     *
     * @param value
     *     allowed object is
     *     {@link SignatureProductionPlace }
     *
     */
    public void setSignaturePlace(SignatureProductionPlace value) {
        this.signaturePlace = value;
    }

    /**
     * Obtiene el valor de la propiedad signatureProfilId.
     *
     */
    public int getSignatureProfilId() {
        return signatureProfilId;
    }

    /**
     * Define el valor de la propiedad signatureProfilId.
     *
     */
    public void setSignatureProfilId(int value) {
        this.signatureProfilId = value;
    }

    /**
     * Obtiene el valor de la propiedad signatureRefId.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSignatureRefId() {
        return signatureRefId;
    }

    /**
     * Define el valor de la propiedad signatureRefId.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSignatureRefId(String value) {
        this.signatureRefId = value;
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
