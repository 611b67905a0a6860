/*
 * Defines ten consecutive integer error codes, from 60 to 69. They cover enveloped and enveloping
 * signature problems, parse failures, out-of-memory and digest method problems.
 */
package tr.mitalin.edoclib.model;

public class Edoc {

	public static final int ENVELOPED_SIGNATURE_DATALIST_COUNT_PROBLEM = 60;
	public static final int ENVELOPED_SIGNATURE_SUPPORT_ONLY_XMLFORMAT = 61;
	public static final int UNDEFINED_ERROR = 62;
	public static final int SIGNED_XML_CANT_PARSE = 63;
	public static final int UNKNOWN_DOCRELATION_FORMAT = 64;
	public static final int ADTOSIGNXML_CANT_GET = 65;
	public static final int ENVELOPING_SIGNATURE_COMPLETE_PROBLEM = 66;
	/**
	 * The name contains a Turkish dotted capital I, which Java allows in identifiers.
	 */
	public static final int SIGNATURE_OUTOFMEMORYEXCEPTİON = 67;
	public static final int UNDEFINED_HASHTYPE_INSIGNATURE = 68;
	public static final int SIGNATURE_NOT_CONTAINS_ANY_DIGESTMETHOD = 69;

}
