/*
 * Describes one signature as a JAXB type with twenty-four elements written in propOrder sequence
 * straight from the fields. The elements cover timestamp times, certificate facts, policy text,
 * signer identity and several flags. Times come in two forms: XMLGregorianCalendar for schema
 * dateTime elements, and plain strings for the certificate expiry and effective dates, which pass
 * through without parsing.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignerItem", propOrder = {
    "archiveTsa",
    "sigAndRefTsa",
    "tsaTime",
    "isQualifyCert",
    "isPolicyCert",
    "isExisttQualifyStatement",
    "signatureAlgorithm",
    "signaturePolicyContent",
    "spUserNotice",
    "tsaSignerCertName",
    "signatureProfilName",
    "tsaSignerIssuerName",
    "isValid",
    "signerCertExpiredDate",
    "signerCertIssuer",
    "signerCertSerialNumber",
    "signerCertSubject",
    "signerEffectiveDate",
    "signerName",
    "signingTime",
    "tcKimlikNo",
    "certificate",
    "isDigitalCert",
    "isNonRepudiation"
})
public class SignerItem {

    // The three timestamp times are required and nillable. When null they are still written, as
    // empty elements marked xsi:nil, so a reader always finds the element and gets null back for
    // it.
    @XmlElement(name = "ArchiveTsa", required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar archiveTsa;
    @XmlElement(name = "SigAndRefTsa", required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar sigAndRefTsa;
    @XmlElement(name = "TsaTime", required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar tsaTime;
    // The boolean flags are primitives, so an absent element reads back as false and cannot be
    // told apart from an explicit false.
    @XmlElement(name = "IsQualifyCert")
    protected boolean isQualifyCert;
    @XmlElement(name = "IsPolicyCert")
    protected boolean isPolicyCert;
    @XmlElement(name = "IsExisttQualifyStatement")
    protected boolean isExisttQualifyStatement;
    // Free text fields with no format rule in this class; any of them may be null and is then
    // omitted from the output.
    @XmlElement(name = "SignatureAlgorithm")
    protected String signatureAlgorithm;
    @XmlElement(name = "SignaturePolicyContent")
    protected String signaturePolicyContent;
    @XmlElement(name = "SpUserNotice")
    protected String spUserNotice;
    @XmlElement(name = "TsaSignerCertName")
    protected String tsaSignerCertName;
    @XmlElement(name = "SignatureProfilName")
    protected String signatureProfilName;
    @XmlElement(name = "TsaSignerIssuerName")
    protected String tsaSignerIssuerName;
    @XmlElement(name = "IsValid")
    protected boolean isValid;
    // A plain string rather than a dateTime, so no date parsing or timezone handling happens here;
    // callers that compare dates must parse it themselves.
    @XmlElement(name = "SignerCertExpiredDate")
    protected String signerCertExpiredDate;
    @XmlElement(name = "SignerCertIssuer")
    protected String signerCertIssuer;
    // Kept as a string, so serial numbers of any length are stored without numeric overflow.
    @XmlElement(name = "SignerCertSerialNumber")
    protected String signerCertSerialNumber;
    @XmlElement(name = "SignerCertSubject")
    protected String signerCertSubject;
    @XmlElement(name = "SignerEffectiveDate")
    protected String signerEffectiveDate;
    @XmlElement(name = "SignerName")
    protected String signerName;
    // Required but not nillable. It is the only dateTime element set up this way, so unlike the
    // three timestamp times, a null here has no xsi:nil form.
    @XmlElement(name = "SigningTime", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar signingTime;
    @XmlElement(name = "TcKimlikNo")
    protected String tcKimlikNo;
    // Raw bytes written as base64 text; the setter keeps the caller's array rather than a copy.
    @XmlElement(name = "Certificate")
    protected byte[] certificate;
    @XmlElement(name = "IsDigitalCert")
    protected boolean isDigitalCert;
    @XmlElement(name = "IsNonRepudiation")
    protected boolean isNonRepudiation;

    // XMLGregorianCalendar is mutable and is returned as stored, so changing the returned value
    // changes this item.
    public XMLGregorianCalendar getArchiveTsa() {
        return archiveTsa;
    }

    public void setArchiveTsa(XMLGregorianCalendar value) {
        this.archiveTsa = value;
    }

    public XMLGregorianCalendar getSigAndRefTsa() {
        return sigAndRefTsa;
    }

    public void setSigAndRefTsa(XMLGregorianCalendar value) {
        this.sigAndRefTsa = value;
    }

    public XMLGregorianCalendar getTsaTime() {
        return tsaTime;
    }

    public void setTsaTime(XMLGregorianCalendar value) {
        this.tsaTime = value;
    }

    public boolean isIsQualifyCert() {
        return isQualifyCert;
    }

    public void setIsQualifyCert(boolean value) {
        this.isQualifyCert = value;
    }

    public boolean isIsPolicyCert() {
        return isPolicyCert;
    }

    public void setIsPolicyCert(boolean value) {
        this.isPolicyCert = value;
    }

    public boolean isIsExisttQualifyStatement() {
        return isExisttQualifyStatement;
    }

    public void setIsExisttQualifyStatement(boolean value) {
        this.isExisttQualifyStatement = value;
    }

    public String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public void setSignatureAlgorithm(String value) {
        this.signatureAlgorithm = value;
    }

    public String getSignaturePolicyContent() {
        return signaturePolicyContent;
    }

    public void setSignaturePolicyContent(String value) {
        this.signaturePolicyContent = value;
    }

    public String getSpUserNotice() {
        return spUserNotice;
    }

    public void setSpUserNotice(String value) {
        this.spUserNotice = value;
    }

    public String getTsaSignerCertName() {
        return tsaSignerCertName;
    }

    public void setTsaSignerCertName(String value) {
        this.tsaSignerCertName = value;
    }

    public String getSignatureProfilName() {
        return signatureProfilName;
    }

    public void setSignatureProfilName(String value) {
        this.signatureProfilName = value;
    }

    public String getTsaSignerIssuerName() {
        return tsaSignerIssuerName;
    }

    public void setTsaSignerIssuerName(String value) {
        this.tsaSignerIssuerName = value;
    }

    // Holds whatever IsValid value was read or set; nothing here derives it from the other flags
    // or times.
    public boolean isIsValid() {
        return isValid;
    }

    public void setIsValid(boolean value) {
        this.isValid = value;
    }

    public String getSignerCertExpiredDate() {
        return signerCertExpiredDate;
    }

    public void setSignerCertExpiredDate(String value) {
        this.signerCertExpiredDate = value;
    }

    public String getSignerCertIssuer() {
        return signerCertIssuer;
    }

    public void setSignerCertIssuer(String value) {
        this.signerCertIssuer = value;
    }

    public String getSignerCertSerialNumber() {
        return signerCertSerialNumber;
    }

    public void setSignerCertSerialNumber(String value) {
        this.signerCertSerialNumber = value;
    }

    public String getSignerCertSubject() {
        return signerCertSubject;
    }

    public void setSignerCertSubject(String value) {
        this.signerCertSubject = value;
    }

    public String getSignerEffectiveDate() {
        return signerEffectiveDate;
    }

    public void setSignerEffectiveDate(String value) {
        this.signerEffectiveDate = value;
    }

    public String getSignerName() {
        return signerName;
    }

    public void setSignerName(String value) {
        this.signerName = value;
    }

    // Returns null if the SigningTime element was missing from the XML that was read.
    public XMLGregorianCalendar getSigningTime() {
        return signingTime;
    }

    public void setSigningTime(XMLGregorianCalendar value) {
        this.signingTime = value;
    }

    // Stored and written as given, with no length or digit check.
    public String getTcKimlikNo() {
        return tcKimlikNo;
    }

    public void setTcKimlikNo(String value) {
        this.tcKimlikNo = value;
    }

    public byte[] getCertificate() {
        return certificate;
    }

    // The cast has no effect: the same array object is stored, so edits the caller makes to it
    // afterwards change this item too.
    public void setCertificate(byte[] value) {
        this.certificate = ((byte[]) value);
    }

    public boolean isIsDigitalCert() {
        return isDigitalCert;
    }

    public void setIsDigitalCert(boolean value) {
        this.isDigitalCert = value;
    }

    public boolean isIsNonRepudiation() {
        return isNonRepudiation;
    }

    public void setIsNonRepudiation(boolean value) {
        this.isNonRepudiation = value;
    }
}
