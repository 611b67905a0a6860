/*
 * Maps five XML enumeration strings one to one onto constants of the same name. fromValue goes
 * through valueOf, so unmatched or differently cased text throws IllegalArgumentException.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SignedStatus")
@XmlEnum
public enum SignedStatus {

    INCOMPLETE,
    INVALID,
    NOTSIGNED,
    SIGNED,
    VALID;

    public String value() {
        return name();
    }

    public static SignedStatus fromValue(String v) {
        return valueOf(v);
    }
}
