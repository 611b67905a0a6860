/*
 * Holds a place as four optional string elements, bound through the fields in propOrder sequence:
 * City, CountryName, PostalCode and StateOrProvince.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureProductionPlace", propOrder = {
    "city",
    "countryName",
    "postalCode",
    "stateOrProvince"
})
public class SignatureProductionPlace {

    // None of the four is marked required, so any of them may be null and is then left out of the
    // output. No format is checked for the postal code or the country name.
    @XmlElement(name = "City")
    protected String city;
    @XmlElement(name = "CountryName")
    protected String countryName;
    @XmlElement(name = "PostalCode")
    protected String postalCode;
    @XmlElement(name = "StateOrProvince")
    protected String stateOrProvince;

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        this.city = value;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String value) {
        this.countryName = value;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String value) {
        this.postalCode = value;
    }

    public String getStateOrProvince() {
        return stateOrProvince;
    }

    public void setStateOrProvince(String value) {
        this.stateOrProvince = value;
    }
}
