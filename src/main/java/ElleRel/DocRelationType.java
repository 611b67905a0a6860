/*
 * Enumeration of relation kinds between a document and its signature; each constant is tied to the
 * exact XML string that JAXB and fromValue match.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DocRelationType")
@XmlEnum
public enum DocRelationType {

    @XmlEnumValue("Detached")
    DETACHED("Detached"),
    @XmlEnumValue("Enveloped")
    ENVELOPED("Enveloped"),
    @XmlEnumValue("Enveloping")
    ENVELOPING("Enveloping"),
    /**
     * JAXB and fromValue compare this literal character for character, so editing it changes which
     * XML strings are accepted.
     */
    @XmlEnumValue("PdfEnveloing")
    PDF_ENVELOING("PdfEnveloing"),
    @XmlEnumValue("UnKnown")
    UN_KNOWN("UnKnown");
    private final String value;

    DocRelationType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Does a linear, case-sensitive search over the constants. For example, "Detached" returns
     * DETACHED, but "detached" throws IllegalArgumentException carrying the input. A null input
     * also throws, because equals(null) is false for every constant.
     */
    public static DocRelationType fromValue(String v) {
        for (DocRelationType c: DocRelationType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
