/*
 * JAXB list wrapper that serialises each EnvelopedXmlns entry as a repeated EnvelopedXmlns
 * element.
 */
package ElleRel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfEnvelopedXmlns", propOrder = {
    "envelopedXmlns"
})
public class ArrayOfEnvelopedXmlns {

    // The element is nillable, so a null entry in the list is written as a nil element rather than
    // skipped.
    @XmlElement(name = "EnvelopedXmlns", nillable = true)
    protected List<EnvelopedXmlns> envelopedXmlns;

    // Creates the list lazily and returns the same live list on every call; adding to it is the
    // only way to fill this wrapper.
    public List<EnvelopedXmlns> getEnvelopedXmlns() {
        if (envelopedXmlns == null) {
            envelopedXmlns = new ArrayList<EnvelopedXmlns>();
        }
        return this.envelopedXmlns;
    }

}
