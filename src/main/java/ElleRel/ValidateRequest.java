/*
 * Holds the input of a validation call, bound through the fields in propOrder sequence: the signed
 * XML bytes, a DocRelationType choice, data objects and an enveloped namespace list. ValidatePdf
 * and ValidateSignedFile both carry one as valReq.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidateRequest", propOrder = {
    "dataObjects",
    "docRelationType",
    "listEnvelopedXmlns",
    "signedXml"
})
public class ValidateRequest {

    @XmlElement(name = "DataObjects")
    protected ArrayOfDataObject dataObjects;
    // The only required element in this type; the others may be null and are then left out of the
    // output.
    @XmlElement(name = "DocRelationType", required = true)
    protected DocRelationType docRelationType;
    @XmlElement(name = "ListEnvelopedXmlns")
    protected ArrayOfEnvelopedXmlns listEnvelopedXmlns;
    // Written as base64 text. The setter stores the given array itself, so the caller must not
    // reuse that array for other data while this request is in use.
    @XmlElement(name = "SignedXml")
    protected byte[] signedXml;

    public ArrayOfDataObject getDataObjects() {
        return dataObjects;
    }

    public void setDataObjects(ArrayOfDataObject value) {
        this.dataObjects = value;
    }

    public DocRelationType getDocRelationType() {
        return docRelationType;
    }

    public void setDocRelationType(DocRelationType value) {
        this.docRelationType = value;
    }

    public ArrayOfEnvelopedXmlns getListEnvelopedXmlns() {
        return listEnvelopedXmlns;
    }

    public void setListEnvelopedXmlns(ArrayOfEnvelopedXmlns value) {
        this.listEnvelopedXmlns = value;
    }

    public byte[] getSignedXml() {
        return signedXml;
    }

    public void setSignedXml(byte[] value) {
        this.signedXml = ((byte[]) value);
    }

}
