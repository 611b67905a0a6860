/*
 * JAXB list wrapper for DataObject elements; AddPrepMultiSign uses it to carry its collection of
 * files.
 */
package ElleRel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfDataObject", propOrder = {
    "dataObject"
})
public class ArrayOfDataObject {

    // Because the element is nillable, entries can be written as nil, so the list may hold nulls.
    @XmlElement(name = "DataObject", nillable = true)
    protected List<DataObject> dataObject;

    // Creates the list on first call and returns the live list itself. With no setter, callers add
    // items through this reference.
    public List<DataObject> getDataObject() {
        if (dataObject == null) {
            dataObject = new ArrayList<DataObject>();
        }
        return this.dataObject;
    }

}
