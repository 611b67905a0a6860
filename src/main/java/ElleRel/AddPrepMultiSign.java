/*
 * JAXB request body for a signing-preparation call that covers several files at once. JAXB reads
 * and writes the six fields directly, in the element order set by propOrder, and the accessors
 * pass values through with no checks. Unset int fields go out as zero, while the file list and
 * both strings stay null until they are set.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access, JAXB ignores the getters and setters and takes element names from the field
 * names, so renaming a field changes the XML it produces.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "dFiles",
    "tcKimlikNo",
    "profID",
    "signCode",
    "url",
    "connMode"
})
@XmlRootElement(name = "AddPrepMultiSign")
public class AddPrepMultiSign {

    // Wraps the list of DataObject entries to be prepared; it stays null until setDFiles is
    // called.
    protected ArrayOfDataObject dFiles;
    protected String tcKimlikNo;
    protected int profID;
    protected int signCode;
    protected String url;
    protected int connMode;

    public ArrayOfDataObject getDFiles() {
        return dFiles;
    }

    public void setDFiles(ArrayOfDataObject value) {
        this.dFiles = value;
    }

    public String getTcKimlikNo() {
        return tcKimlikNo;
    }

    public void setTcKimlikNo(String value) {
        this.tcKimlikNo = value;
    }

    public int getProfID() {
        return profID;
    }

    public void setProfID(int value) {
        this.profID = value;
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
