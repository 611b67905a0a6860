/*
 * Defines a fixed set of state codes that travel as plain strings in XML, and converts between
 * each code's string and its Java constant. Each constant is built with its string, which the
 * constructor stores in the final value field. value() reads that string back, and fromValue scans
 * the constants to go the other way. JAXB writes each constant using its @XmlEnumValue string
 * where one is given and its constant name otherwise, so for every constant here the stored string
 * matches the XML string. The enum holds no mutable state and needs no particular call order.
 */
package ElleRel;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ExceptionState.
 *
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ExceptionState"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="ADD_SIGNATURE_MERGE_PROBLEM"/&gt;
 *     &lt;enumeration value="CALCULATE_CANONICALIZE_FAILED"/&gt;
 *     &lt;enumeration value="CRL_ADDRESS_NOT_FOUND_CERTIFICATE"/&gt;
 *     &lt;enumeration value="CRL_EXPIRED"/&gt;
 *     &lt;enumeration value="CRL_SIGNATURE_ISNOT_VALID"/&gt;
 *     &lt;enumeration value="CRL_SPECIFIED_ADDRESS_CANT_HANDLE"/&gt;
 *     &lt;enumeration value="HASH_CALCULATE_FAILED"/&gt;
 *     &lt;enumeration value="HASH_UNKNOWN_TYPE"/&gt;
 *     &lt;enumeration value="NODE_CERT_FAILED"/&gt;
 *     &lt;enumeration value="NODE_KEYVALUE_FAILDED"/&gt;
 *     &lt;enumeration value="NODE_QUALIFYING_PROP_FAILED"/&gt;
 *     &lt;enumeration value="NODE_SIGNATURE_POlICY_FAILED"/&gt;
 *     &lt;enumeration value="NODE_SIGNED_DATA_OBJECT_FAILED"/&gt;
 *     &lt;enumeration value="NODE_SIGNED_INFO_FAILED"/&gt;
 *     &lt;enumeration value="NODE_SIGNED_PROPERTIES_FAILED"/&gt;
 *     &lt;enumeration value="NODE_SIGNED_SIGNATURE_PROPERTIES_FAILED"/&gt;
 *     &lt;enumeration value="NODE_UNSIGNEDPROPERTIES_PROBLEM"/&gt;
 *     &lt;enumeration value="NODE_X509DATA_FAILED"/&gt;
 *     &lt;enumeration value="OCSP_BASIC_OCSP_CANT_PARSE"/&gt;
 *     &lt;enumeration value="OCSP_CANT_RESPONDERID_TOSTRING"/&gt;
 *     &lt;enumeration value="OCSP_CERTIFICATEID_NOT_HANDLE"/&gt;
 *     &lt;enumeration value="OCSP_RESPONDER_CERTIFICATE_IS_REVOKED"/&gt;
 *     &lt;enumeration value="OCSP_RESPONDER_CERTIFICATE_NOT_VERIFIED"/&gt;
 *     &lt;enumeration value="OCSP_RESPONSE_CANT_VERIFY_BY_OCSPSIGNER_CERT"/&gt;
 *     &lt;enumeration value="OCSP_RESPONSE_CERTIDSERIAL_NOT_MATCH"/&gt;
 *     &lt;enumeration value="OCSP_RESPONSE_IS_EXPIRED"/&gt;
 *     &lt;enumeration value="OCSP_RESPONSE_NOT_CONTAINS_OCSPSIGNER_CERT"/&gt;
 *     &lt;enumeration value="SIGNATURE_NOT_FOUND"/&gt;
 *     &lt;enumeration value="SIGNATURE_PROFIL_NOT_FOUND"/&gt;
 *     &lt;enumeration value="SIGNATURE_UPGRADE_FAILDED"/&gt;
 *     &lt;enumeration value="SIGNATUREDAL_PROBLEM"/&gt;
 *     &lt;enumeration value="SIGNATUREPROFILDAL_PROBLEM"/&gt;
 *     &lt;enumeration value="SIGNATUREVALUE_NOT_NULL"/&gt;
 *     &lt;enumeration value="SIGNED_COMPLATE_FAILED"/&gt;
 *     &lt;enumeration value="SIGNED_FAILED"/&gt;
 *     &lt;enumeration value="SIGNED_OK"/&gt;
 *     &lt;enumeration value="SIGNED_PREPPARE_FAILED"/&gt;
 *     &lt;enumeration value="SIGNER_CERTIFICATE_NOT_NULL"/&gt;
 *     &lt;enumeration value="TIMESTAMP_CUSTOMER_IS_NOT_DEFINED"/&gt;
 *     &lt;enumeration value="TIMESTAMP_CUSTOMER_OTHER_ERROR"/&gt;
 *     &lt;enumeration value="TIMESTAMP_CUSTOMER_TICKET_CONSUMED"/&gt;
 *     &lt;enumeration value="TIMESTAMP_GET_ORGINAL_HASH_FAILED"/&gt;
 *     &lt;enumeration value="TIMESTAMP_HASH_MUST_BE_SHA1"/&gt;
 *     &lt;enumeration value="TIMESTAMP_SIGNATURE_PROBLEM"/&gt;
 *     &lt;enumeration value="TIMESTAMP_VERIFIED_FAILED"/&gt;
 *     &lt;enumeration value="UNKNOWN"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_AUTHINFO_NOT_FOUND"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_AUTHORITY_KEY_IDENTIFIER_NOT_FOUND"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_BASIC_CONTRAINTS_NOT_FOUND"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_CHAIN_NOT_VALID"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_CRL_ADDRESS_NOT_FOUND"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_DATE_EXPIRED"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_GET_CRL_FAILED"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_GET_ISSUER_ADDRES_FAILED"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_GET_ISSUER_FAILED"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_GET_OCSP_ADDRESS_FAILED"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_ISSUER_ADDRESS_NOT_FOUND"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_ISSUERCN_NOT_COMPATIBLY"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_KEYUSAGE_NOT_VALID"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_NOT_NULL"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_NOT_TRUSTED_ROOT"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_OCSP_ADDRESS_NOT_FOUND"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_POLICY_NOT_FOUND"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_QCSTATEMENT_NOT_VALID"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_SERIALNUMBER_CANT_PARSE"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_SERIALNUMBER_NEGATIVE"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_SIGNATURE_NOT_VALID"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_STATIS_CRL_REVOKED"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_STATUS_CRL_REVOKED"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_STATUS_OCSP_REVOKED"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_STATUS_OCSP_UNKNOWN"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_TURKISH_POLICY_NOT_FOUND"/&gt;
 *     &lt;enumeration value="VALIDATE_CERT_VERSION_NOT_VALID"/&gt;
 *     &lt;enumeration value="VALIDATE_ENVELOPED_DATA_CANT_MATCH_HASH"/&gt;
 *     &lt;enumeration value="VALIDATE_KEYINFO_NOT_EMPTY"/&gt;
 *     &lt;enumeration value="VALIDATE_REFERENCE_NOT_VALIDATED"/&gt;
 *     &lt;enumeration value="VALIDATE_SIGNATUREVALUE_NOT_VALID"/&gt;
 *     &lt;enumeration value="VALIDATE_SIGNNINGTIME_NOT_EMPTY"/&gt;
 *     &lt;enumeration value="XADES_BES_INSTANCE_NOT_CREATED"/&gt;
 *     &lt;enumeration value="XADES_BES_INSTANCE_NOT_CREATED_TOCOMPLETE"/&gt;
 *     &lt;enumeration value="CANT_BE_FOUND_COPLETED_SIGNATURE"/&gt;
 *     &lt;enumeration value="CANT_BE_NOT_COPLETED_SIGNATURE"/&gt;
 *     &lt;enumeration value="SIGNATURE_REFID_ISNOT_VALID"/&gt;
 *     &lt;enumeration value="SIGNATURE_ALREADY_COPLETED"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 *
 */
@XmlType(name = "ExceptionState")
@XmlEnum
public enum ExceptionState {

    /**
     * Declaration order fixes the order that values() returns, and so the order in which fromValue
     * tries constants. No two constants share a string, so reordering them changes no lookup
     * result.
     */
    ADD_SIGNATURE_MERGE_PROBLEM("ADD_SIGNATURE_MERGE_PROBLEM"),
    CALCULATE_CANONICALIZE_FAILED("CALCULATE_CANONICALIZE_FAILED"),
    CRL_ADDRESS_NOT_FOUND_CERTIFICATE("CRL_ADDRESS_NOT_FOUND_CERTIFICATE"),
    CRL_EXPIRED("CRL_EXPIRED"),
    CRL_SIGNATURE_ISNOT_VALID("CRL_SIGNATURE_ISNOT_VALID"),
    CRL_SPECIFIED_ADDRESS_CANT_HANDLE("CRL_SPECIFIED_ADDRESS_CANT_HANDLE"),
    HASH_CALCULATE_FAILED("HASH_CALCULATE_FAILED"),
    HASH_UNKNOWN_TYPE("HASH_UNKNOWN_TYPE"),
    NODE_CERT_FAILED("NODE_CERT_FAILED"),
    NODE_KEYVALUE_FAILDED("NODE_KEYVALUE_FAILDED"),
    NODE_QUALIFYING_PROP_FAILED("NODE_QUALIFYING_PROP_FAILED"),
    /**
     * The constant name differs from its XML string, so the annotation tells JAXB to use the exact
     * string, lowercase 'l' included. fromValue also compares against that string, so
     * fromValue("NODE_SIGNATURE_P_OL_ICY_FAILED") finds no match and throws. For the same reason,
     * name() on this constant does not equal its value().
     */
    @XmlEnumValue("NODE_SIGNATURE_POlICY_FAILED")
    NODE_SIGNATURE_P_OL_ICY_FAILED("NODE_SIGNATURE_POlICY_FAILED"),
    NODE_SIGNED_DATA_OBJECT_FAILED("NODE_SIGNED_DATA_OBJECT_FAILED"),
    NODE_SIGNED_INFO_FAILED("NODE_SIGNED_INFO_FAILED"),
    NODE_SIGNED_PROPERTIES_FAILED("NODE_SIGNED_PROPERTIES_FAILED"),
    NODE_SIGNED_SIGNATURE_PROPERTIES_FAILED("NODE_SIGNED_SIGNATURE_PROPERTIES_FAILED"),
    NODE_UNSIGNEDPROPERTIES_PROBLEM("NODE_UNSIGNEDPROPERTIES_PROBLEM"),
    /**
     * value() returns "NODE_X509DATA_FAILED" while name() returns "NODE_X_509_DATA_FAILED". Code
     * that stores, sends or compares codes should use value() to get the form that fromValue and
     * JAXB accept.
     */
    @XmlEnumValue("NODE_X509DATA_FAILED")
    NODE_X_509_DATA_FAILED("NODE_X509DATA_FAILED"),
    OCSP_BASIC_OCSP_CANT_PARSE("OCSP_BASIC_OCSP_CANT_PARSE"),
    OCSP_CANT_RESPONDERID_TOSTRING("OCSP_CANT_RESPONDERID_TOSTRING"),
    OCSP_CERTIFICATEID_NOT_HANDLE("OCSP_CERTIFICATEID_NOT_HANDLE"),
    OCSP_RESPONDER_CERTIFICATE_IS_REVOKED("OCSP_RESPONDER_CERTIFICATE_IS_REVOKED"),
    OCSP_RESPONDER_CERTIFICATE_NOT_VERIFIED("OCSP_RESPONDER_CERTIFICATE_NOT_VERIFIED"),
    OCSP_RESPONSE_CANT_VERIFY_BY_OCSPSIGNER_CERT("OCSP_RESPONSE_CANT_VERIFY_BY_OCSPSIGNER_CERT"),
    OCSP_RESPONSE_CERTIDSERIAL_NOT_MATCH("OCSP_RESPONSE_CERTIDSERIAL_NOT_MATCH"),
    OCSP_RESPONSE_IS_EXPIRED("OCSP_RESPONSE_IS_EXPIRED"),
    OCSP_RESPONSE_NOT_CONTAINS_OCSPSIGNER_CERT("OCSP_RESPONSE_NOT_CONTAINS_OCSPSIGNER_CERT"),
    SIGNATURE_NOT_FOUND("SIGNATURE_NOT_FOUND"),
    SIGNATURE_PROFIL_NOT_FOUND("SIGNATURE_PROFIL_NOT_FOUND"),
    SIGNATURE_UPGRADE_FAILDED("SIGNATURE_UPGRADE_FAILDED"),
    SIGNATUREDAL_PROBLEM("SIGNATUREDAL_PROBLEM"),
    SIGNATUREPROFILDAL_PROBLEM("SIGNATUREPROFILDAL_PROBLEM"),
    SIGNATUREVALUE_NOT_NULL("SIGNATUREVALUE_NOT_NULL"),
    SIGNED_COMPLATE_FAILED("SIGNED_COMPLATE_FAILED"),
    SIGNED_FAILED("SIGNED_FAILED"),
    SIGNED_OK("SIGNED_OK"),
    SIGNED_PREPPARE_FAILED("SIGNED_PREPPARE_FAILED"),
    SIGNER_CERTIFICATE_NOT_NULL("SIGNER_CERTIFICATE_NOT_NULL"),
    TIMESTAMP_CUSTOMER_IS_NOT_DEFINED("TIMESTAMP_CUSTOMER_IS_NOT_DEFINED"),
    TIMESTAMP_CUSTOMER_OTHER_ERROR("TIMESTAMP_CUSTOMER_OTHER_ERROR"),
    TIMESTAMP_CUSTOMER_TICKET_CONSUMED("TIMESTAMP_CUSTOMER_TICKET_CONSUMED"),
    TIMESTAMP_GET_ORGINAL_HASH_FAILED("TIMESTAMP_GET_ORGINAL_HASH_FAILED"),
    /**
     * fromValue("TIMESTAMP_HASH_MUST_BE_SHA1") returns this constant. The built-in valueOf with
     * that same string throws, because no constant carries that exact name.
     */
    @XmlEnumValue("TIMESTAMP_HASH_MUST_BE_SHA1")
    TIMESTAMP_HASH_MUST_BE_SHA_1("TIMESTAMP_HASH_MUST_BE_SHA1"),
    TIMESTAMP_SIGNATURE_PROBLEM("TIMESTAMP_SIGNATURE_PROBLEM"),
    TIMESTAMP_VERIFIED_FAILED("TIMESTAMP_VERIFIED_FAILED"),
    /**
     * UNKNOWN is an ordinary constant. fromValue returns it only for the exact string "UNKNOWN"
     * and never as a fallback for unmatched input; unmatched input throws instead.
     */
    UNKNOWN("UNKNOWN"),
    VALIDATE_CERT_AUTHINFO_NOT_FOUND("VALIDATE_CERT_AUTHINFO_NOT_FOUND"),
    VALIDATE_CERT_AUTHORITY_KEY_IDENTIFIER_NOT_FOUND("VALIDATE_CERT_AUTHORITY_KEY_IDENTIFIER_NOT_FOUND"),
    VALIDATE_CERT_BASIC_CONTRAINTS_NOT_FOUND("VALIDATE_CERT_BASIC_CONTRAINTS_NOT_FOUND"),
    VALIDATE_CERT_CHAIN_NOT_VALID("VALIDATE_CERT_CHAIN_NOT_VALID"),
    VALIDATE_CERT_CRL_ADDRESS_NOT_FOUND("VALIDATE_CERT_CRL_ADDRESS_NOT_FOUND"),
    VALIDATE_CERT_DATE_EXPIRED("VALIDATE_CERT_DATE_EXPIRED"),
    VALIDATE_CERT_GET_CRL_FAILED("VALIDATE_CERT_GET_CRL_FAILED"),
    VALIDATE_CERT_GET_ISSUER_ADDRES_FAILED("VALIDATE_CERT_GET_ISSUER_ADDRES_FAILED"),
    VALIDATE_CERT_GET_ISSUER_FAILED("VALIDATE_CERT_GET_ISSUER_FAILED"),
    VALIDATE_CERT_GET_OCSP_ADDRESS_FAILED("VALIDATE_CERT_GET_OCSP_ADDRESS_FAILED"),
    VALIDATE_CERT_ISSUER_ADDRESS_NOT_FOUND("VALIDATE_CERT_ISSUER_ADDRESS_NOT_FOUND"),
    VALIDATE_CERT_ISSUERCN_NOT_COMPATIBLY("VALIDATE_CERT_ISSUERCN_NOT_COMPATIBLY"),
    VALIDATE_CERT_KEYUSAGE_NOT_VALID("VALIDATE_CERT_KEYUSAGE_NOT_VALID"),
    VALIDATE_CERT_NOT_NULL("VALIDATE_CERT_NOT_NULL"),
    VALIDATE_CERT_NOT_TRUSTED_ROOT("VALIDATE_CERT_NOT_TRUSTED_ROOT"),
    VALIDATE_CERT_OCSP_ADDRESS_NOT_FOUND("VALIDATE_CERT_OCSP_ADDRESS_NOT_FOUND"),
    VALIDATE_CERT_POLICY_NOT_FOUND("VALIDATE_CERT_POLICY_NOT_FOUND"),
    VALIDATE_CERT_QCSTATEMENT_NOT_VALID("VALIDATE_CERT_QCSTATEMENT_NOT_VALID"),
    VALIDATE_CERT_SERIALNUMBER_CANT_PARSE("VALIDATE_CERT_SERIALNUMBER_CANT_PARSE"),
    VALIDATE_CERT_SERIALNUMBER_NEGATIVE("VALIDATE_CERT_SERIALNUMBER_NEGATIVE"),
    VALIDATE_CERT_SIGNATURE_NOT_VALID("VALIDATE_CERT_SIGNATURE_NOT_VALID"),
    /**
     * This constant and the next differ by one letter in their strings. fromValue compares
     * exactly, so each string maps only to its own constant, and a caller checking one of them
     * will not see the other.
     */
    VALIDATE_CERT_STATIS_CRL_REVOKED("VALIDATE_CERT_STATIS_CRL_REVOKED"),
    VALIDATE_CERT_STATUS_CRL_REVOKED("VALIDATE_CERT_STATUS_CRL_REVOKED"),
    VALIDATE_CERT_STATUS_OCSP_REVOKED("VALIDATE_CERT_STATUS_OCSP_REVOKED"),
    VALIDATE_CERT_STATUS_OCSP_UNKNOWN("VALIDATE_CERT_STATUS_OCSP_UNKNOWN"),
    VALIDATE_CERT_TURKISH_POLICY_NOT_FOUND("VALIDATE_CERT_TURKISH_POLICY_NOT_FOUND"),
    VALIDATE_CERT_VERSION_NOT_VALID("VALIDATE_CERT_VERSION_NOT_VALID"),
    VALIDATE_ENVELOPED_DATA_CANT_MATCH_HASH("VALIDATE_ENVELOPED_DATA_CANT_MATCH_HASH"),
    VALIDATE_KEYINFO_NOT_EMPTY("VALIDATE_KEYINFO_NOT_EMPTY"),
    VALIDATE_REFERENCE_NOT_VALIDATED("VALIDATE_REFERENCE_NOT_VALIDATED"),
    VALIDATE_SIGNATUREVALUE_NOT_VALID("VALIDATE_SIGNATUREVALUE_NOT_VALID"),
    VALIDATE_SIGNNINGTIME_NOT_EMPTY("VALIDATE_SIGNNINGTIME_NOT_EMPTY"),
    XADES_BES_INSTANCE_NOT_CREATED("XADES_BES_INSTANCE_NOT_CREATED"),
    XADES_BES_INSTANCE_NOT_CREATED_TOCOMPLETE("XADES_BES_INSTANCE_NOT_CREATED_TOCOMPLETE"),
    CANT_BE_FOUND_COPLETED_SIGNATURE("CANT_BE_FOUND_COPLETED_SIGNATURE"),
    CANT_BE_NOT_COPLETED_SIGNATURE("CANT_BE_NOT_COPLETED_SIGNATURE"),
    SIGNATURE_REFID_ISNOT_VALID("SIGNATURE_REFID_ISNOT_VALID"),
    SIGNATURE_ALREADY_COPLETED("SIGNATURE_ALREADY_COPLETED");

    /**
     * Holds the exact XML string for this constant. It is final and set once in the constructor,
     * so it never changes after the enum class is initialized.
     */
    private final String value;

    /**
     * The constructor runs only while the constants above are created, once per constant. It
     * stores v as given, with no check on null or format.
     */
    ExceptionState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Reverse of value(): returns the constant whose string equals v exactly, case included, so
     * fromValue("signed_ok") throws rather than matching SIGNED_OK. Leading or trailing spaces in
     * v likewise prevent a match.
     */
    public static ExceptionState fromValue(String v) {
        // values() returns a fresh copy of the constants on each call, and the search is linear in
        // their count. The first match returns at once, and because strings are unique it is also
        // the only match.
        for (ExceptionState c: ExceptionState.values()) {
            // The stored string is the receiver of equals, so a null v makes the comparison false
            // for every constant instead of throwing here. The loop then ends and the throw below
            // runs with a null message.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached when no string matched, including for null or empty input. The exception message
        // is the rejected input itself, so a caller catching IllegalArgumentException can report
        // which code was not recognised.
        throw new IllegalArgumentException(v);
    }

}
