/*
 * Makes ValidateCert a root element whose only child, crt, carries a byte array as base64 text;
 * the name crt comes from the field itself.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "crt"
})
@XmlRootElement(name = "ValidateCert")
public class ValidateCert {

    protected byte[] crt;

    public byte[] getCrt() {
        return crt;
    }

    public void setCrt(byte[] value) {
        this.crt = ((byte[]) value);
    }
}
