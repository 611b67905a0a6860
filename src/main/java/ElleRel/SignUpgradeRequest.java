/*
 * Holds the input of an upgrade call for a signed file: the signed bytes, a profile number, a
 * namespace list and credentials, bound through the fields in propOrder sequence. The Upgrade root
 * element wraps one of these as its req child.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignUpgradeRequest", propOrder = {
    "listXmlns",
    "signatureProfilId",
    "signedFile",
    "userName",
    "password"
})
public class SignUpgradeRequest {

    // Has no @XmlElement, so its element name is taken from the field as listXmlns, in lower camel
    // case unlike every other element here.
    protected ArrayOfEnvelopedXmlns listXmlns;
    @XmlElement(name = "SignatureProfilId")
    protected int signatureProfilId;
    // A byte array, which JAXB writes as base64 text.
    @XmlElement(name = "SignedFile")
    protected byte[] signedFile;
    @XmlElement(name = "UserName")
    protected String userName;
    @XmlElement(name = "Password")
    protected String password;

    public ArrayOfEnvelopedXmlns getListXmlns() {
        return listXmlns;
    }

    public void setListXmlns(ArrayOfEnvelopedXmlns value) {
        this.listXmlns = value;
    }

    public int getSignatureProfilId() {
        return signatureProfilId;
    }

    public void setSignatureProfilId(int value) {
        this.signatureProfilId = value;
    }

    public byte[] getSignedFile() {
        return signedFile;
    }

    public void setSignedFile(byte[] value) {
        this.signedFile = ((byte[]) value);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }
}
