/*
 * JAXB request body for a signing-preparation call on one item. JAXB fills and reads the seven
 * fields directly, in propOrder sequence, and the accessors pass values through unchanged. Unset
 * int fields serialise as zero, and unset references stay null.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "tItem",
    "no",
    "profID",
    "fname",
    "signCode",
    "url",
    "connMode"
})
@XmlRootElement(name = "AddPrepSign")
public class AddPrepSign {

    // JAXB maps a byte array to base64Binary by default, so these raw bytes travel base64-encoded
    // inside the XML.
    protected byte[] tItem;
    protected String no;
    protected int profID;
    protected String fname;
    protected int signCode;
    protected String url;
    protected int connMode;

    // Returns the array held in the field rather than a copy, so a caller who changes it also
    // changes this request's payload.
    public byte[] getTItem() {
        return tItem;
    }

    public void setTItem(byte[] value) {
        this.tItem = value;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String value) {
        this.no = value;
    }

    public int getProfID() {
        return profID;
    }

    public void setProfID(int value) {
        this.profID = value;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String value) {
        this.fname = value;
    }

    public int getSignCode() {
        return signCode;
    }

    public void setSignCode(int value) {
        this.signCode = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public int getConnMode() {
        return connMode;
    }

    public void setConnMode(int value) {
        this.connMode = value;
    }

}
