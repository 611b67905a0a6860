/*
 * Carries the result of a sign-prepare call as a JAXB type with seven elements, written in
 * propOrder sequence straight from the fields because field access is chosen. The getters and
 * setters serve Java callers only. Primitive fields read back as 0 when their element is absent,
 * so a missing ExceptionCode or SignatureId looks the same as an explicit zero.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignPrepareResponse", propOrder = {
    "fileName",
    "signProfildId",
    "error",
    "exceptionCode",
    "errorCode",
    "hashToSigned",
    "signatureId"
})
public class SignPrepareResponse {

    @XmlElement(name = "FileName")
    protected String fileName;
    @XmlElement(name = "SignProfildId")
    protected int signProfildId;
    @XmlElement(name = "Error")
    protected String error;
    // Declared as schema unsignedInt (0 to 4294967295), which fits in a long but not in an int;
    // nothing here checks that a set value stays in that range.
    @XmlElement(name = "ExceptionCode")
    @XmlSchemaType(name = "unsignedInt")
    protected long exceptionCode;
    // Required and nillable, so a null value is still written, as an empty element marked xsi:nil,
    // rather than being left out.
    @XmlElement(name = "ErrorCode", required = true, nillable = true)
    protected ExceptionState errorCode;
    @XmlElement(name = "HashToSigned")
    protected byte[] hashToSigned;
    @XmlElement(name = "SignatureId")
    protected long signatureId;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    public int getSignProfildId() {
        return signProfildId;
    }

    public void setSignProfildId(int value) {
        this.signProfildId = value;
    }

    public String getError() {
        return error;
    }

    public void setError(String value) {
        this.error = value;
    }

    public long getExceptionCode() {
        return exceptionCode;
    }

    public void setExceptionCode(long value) {
        this.exceptionCode = value;
    }

    public ExceptionState getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ExceptionState value) {
        this.errorCode = value;
    }

    public byte[] getHashToSigned() {
        return hashToSigned;
    }

    public void setHashToSigned(byte[] value) {
        this.hashToSigned = ((byte[]) value);
    }

    public long getSignatureId() {
        return signatureId;
    }

    public void setSignatureId(long value) {
        this.signatureId = value;
    }
}
