/*
 * JAXB response wrapper that holds the SignCompleteResponse returned for a single-signature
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
    "completeSignatureResult"
})
@XmlRootElement(name = "CompleteSignatureResponse")
public class CompleteSignatureResponse {

    // The explicit name ties the capitalised XML element to this lower-case field.
    @XmlElement(name = "CompleteSignatureResult")
    protected SignCompleteResponse completeSignatureResult;

    public SignCompleteResponse getCompleteSignatureResult() {
        return completeSignatureResult;
    }

    public void setCompleteSignatureResult(SignCompleteResponse value) {
        this.completeSignatureResult = value;
    }

}
