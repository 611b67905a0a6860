/*
 * Numbers nine electronic signature profiles as integer constants. They cover enveloping,
 * enveloped, S/MIME, SOAP and CAdES forms, and the numbers are not consecutive.
 */
package tr.mitalin.edoclib.model;

public class SignatureTypes {

	/**
	 * An instance has no state. The constants are read statically.
	 */
	public SignatureTypes() {
	}

	public static final int ELEKTRONIK_IMZA_PROFIL1_ENVELOPING = 2;
	public static final int ELEKTRONIK_IMZA_PROFIL4__ENVELOPING = 4;
	public static final int ELEKTRONIK_IMZA_PROFIL2_ENVELOPED = 7;
	public static final int ELEKTRONIK_IMZA_PROFIL1_P_ENVELOPED = 9;
	public static final int ELEKTRONIK_IMZA_PROFIL2_P_EVELOPING = 10;
	public static final int ELEKTRONIK_IMZA_PROFIL_SMIME = 16;
	public static final int ELEKTRONIK_IMZA_PROFIL1_SOAP_ENVELOPED = 17;
	public static final int ELEKTRONIK_IMZA_PROFIL_CADES = 18;
	public static final int ELEKTRONIK_IMZA_PROFIL2_P_EVELOPING_NVI = 30;

}
