/*
 * Describes a signature profile as a JAXB type with four elements in propOrder sequence, bound
 * directly through the fields. Two elements are free strings and two are enum-typed choices.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignProfilInfo", propOrder = {
    "canonizeMethod",
    "classType",
    "hashType",
    "signatureDocRelationType"
})
public class SignProfilInfo {

    @XmlElement(name = "CanonizeMethod")
    protected String canonizeMethod;
    @XmlElement(name = "ClassType")
    protected String classType;
    // The two enum elements are the only required ones here, so the schema lists them with
    // minOccurs 1, while the two string elements stay optional.
    @XmlElement(name = "HashType", required = true)
    protected HashType hashType;
    @XmlElement(name = "SignatureDocRelationType", required = true)
    protected DocRelationType signatureDocRelationType;

    public String getCanonizeMethod() {
        return canonizeMethod;
    }

    public void setCanonizeMethod(String value) {
        this.canonizeMethod = value;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String value) {
        this.classType = value;
    }

    public HashType getHashType() {
        return hashType;
    }

    public void setHashType(HashType value) {
        this.hashType = value;
    }

    public DocRelationType getSignatureDocRelationType() {
        return signatureDocRelationType;
    }

    public void setSignatureDocRelationType(DocRelationType value) {
        this.signatureDocRelationType = value;
    }

}
