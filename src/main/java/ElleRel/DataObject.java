package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access: JAXB binds the fields, not the getters, and writes the children in propOrder
 * order: Digest, Uri, MimeType, FileName.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataObject", propOrder = {
    "digest",
    "uri",
    "mimeType",
    "fileName"
})
public class DataObject {

    // A byte array is bound as xs:base64Binary, so the digest travels as Base64 text.
    @XmlElement(name = "Digest")
    protected byte[] digest;
    @XmlElement(name = "Uri")
    protected String uri;
    @XmlElement(name = "MimeType")
    protected String mimeType;
    @XmlElement(name = "FileName")
    protected String fileName;

    // The caller gets the stored array itself, not a copy.
    public byte[] getDigest() {
        return digest;
    }

    public void setDigest(byte[] value) {
        this.digest = value;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String value) {
        this.uri = value;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String value) {
        this.mimeType = value;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

}
