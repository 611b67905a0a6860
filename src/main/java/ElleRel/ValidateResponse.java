/*
 * Carries a validation result, bound through the fields in propOrder sequence: two verification
 * flags, a SignatureList, a log string and data bytes. ValidatePdfResponse and
 * ValidateCertResponse both wrap one.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidateResponse", propOrder = {
    "isLowLevelVerifed",
    "isVerified",
    "signatureList",
    "validatedLog",
    "orginalData"
})
public class ValidateResponse {

    // Two separate primitive flags. Each reads back as false when its element is absent, and
    // nothing here requires the two to agree.
    @XmlElement(name = "IsLowLevelVerifed")
    protected boolean isLowLevelVerifed;
    @XmlElement(name = "IsVerified")
    protected boolean isVerified;
    // Null when the element is absent, so check for null before reading the list.
    @XmlElement(name = "SignatureList")
    protected ArrayOfSignerItem signatureList;
    @XmlElement(name = "ValidatedLog")
    protected String validatedLog;
    // Base64 in the XML; the getter hands back the stored array itself, not a copy.
    @XmlElement(name = "OrginalData")
    protected byte[] orginalData;

    public boolean isIsLowLevelVerifed() {
        return isLowLevelVerifed;
    }

    public void setIsLowLevelVerifed(boolean value) {
        this.isLowLevelVerifed = value;
    }

    public boolean isIsVerified() {
        return isVerified;
    }

    public void setIsVerified(boolean value) {
        this.isVerified = value;
    }

    public ArrayOfSignerItem getSignatureList() {
        return signatureList;
    }

    public void setSignatureList(ArrayOfSignerItem value) {
        this.signatureList = value;
    }

    public String getValidatedLog() {
        return validatedLog;
    }

    public void setValidatedLog(String value) {
        this.validatedLog = value;
    }

    public byte[] getOrginalData() {
        return orginalData;
    }

    public void setOrginalData(byte[] value) {
        this.orginalData = ((byte[]) value);
    }
}
