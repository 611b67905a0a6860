/*
 * JAXB request that wraps one SignCompleteRequest. Only its root element name differs from
 * CompleteSignature, which carries the same payload type.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "reqComp"
})
@XmlRootElement(name = "CompleteMultiSignature")
public class CompleteMultiSignature {

    // Stays null until setReqComp is called.
    protected SignCompleteRequest reqComp;

    public SignCompleteRequest getReqComp() {
        return reqComp;
    }

    public void setReqComp(SignCompleteRequest value) {
        this.reqComp = value;
    }

}
