/*
 * Makes Upgrade a root element whose only child, req, carries one SignUpgradeRequest; the name req
 * comes from the field because no @XmlElement renames it.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "req"
})
@XmlRootElement(name = "Upgrade")
public class Upgrade {

    protected SignUpgradeRequest req;

    public SignUpgradeRequest getReq() {
        return req;
    }

    public void setReq(SignUpgradeRequest value) {
        this.req = value;
    }
}
