/*
 * JAXB list wrapper that serialises each SignerItem as a repeated SignerItem element.
 */
package ElleRel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSignerItem", propOrder = {
    "signerItem"
})
public class ArrayOfSignerItem {

    // Because the element is nillable, null entries in the list round-trip as nil elements.
    @XmlElement(name = "SignerItem", nillable = true)
    protected List<SignerItem> signerItem;

    // Creates the list on first use and returns the live list, so callers fill it in place; there
    // is no setter.
    public List<SignerItem> getSignerItem() {
        if (signerItem == null) {
            signerItem = new ArrayList<SignerItem>();
        }
        return this.signerItem;
    }

}
