/*
 * JAXB response wrapper that holds the SignCompleteResponse returned for a multi-signature
 * completion request.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "completeMultiSignatureResult"
})
@XmlRootElement(name = "CompleteMultiSignatureResponse")
public class CompleteMultiSignatureResponse {

    // Maps the capitalised CompleteMultiSignatureResult element onto this field; the default
    // field-based name would not match it.
    @XmlElement(name = "CompleteMultiSignatureResult")
    protected SignCompleteResponse completeMultiSignatureResult;

    public SignCompleteResponse getCompleteMultiSignatureResult() {
        return completeMultiSignatureResult;
    }

    public void setCompleteMultiSignatureResult(SignCompleteResponse value) {
        this.completeMultiSignatureResult = value;
    }

}
