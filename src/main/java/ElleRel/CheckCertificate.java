/*
 * JAXB request that carries one certificate as raw bytes.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cert"
})
@XmlRootElement(name = "CheckCertificate")
public class CheckCertificate {

    // Sent base64-encoded, as JAXB does for byte arrays; it is null until set.
    protected byte[] cert;

    public byte[] getCert() {
        return cert;
    }

    public void setCert(byte[] value) {
        this.cert = value;
    }

}
