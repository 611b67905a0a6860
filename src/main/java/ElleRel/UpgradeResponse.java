/*
 * Makes UpgradeResponse a root element with an anonymous type and a single child, UpgradeResult,
 * which carries one SignUpgradeResponse.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "upgradeResult"
})
@XmlRootElement(name = "UpgradeResponse")
public class UpgradeResponse {

    // Not required, so a reply without this element unmarshals with the field null; check it
    // before reading the result.
    @XmlElement(name = "UpgradeResult")
    protected SignUpgradeResponse upgradeResult;

    public SignUpgradeResponse getUpgradeResult() {
        return upgradeResult;
    }

    public void setUpgradeResult(SignUpgradeResponse value) {
        this.upgradeResult = value;
    }
}
