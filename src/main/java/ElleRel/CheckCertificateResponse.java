/*
 * JAXB response wrapper whose only content is a string result for a certificate check.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "checkCertificateResult"
})
@XmlRootElement(name = "CheckCertificateResponse")
public class CheckCertificateResponse {

    // The explicit element name is needed because the XML uses a capitalised name that differs
    // from this field's spelling.
    @XmlElement(name = "CheckCertificateResult")
    protected String checkCertificateResult;

    public String getCheckCertificateResult() {
        return checkCertificateResult;
    }

    public void setCheckCertificateResult(String value) {
        this.checkCertificateResult = value;
    }

}
