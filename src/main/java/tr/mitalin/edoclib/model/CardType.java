/*
 * Maps each smart card and hardware security module kind to the file name of the Windows PKCS#11
 * library used to reach it.
 */
package tr.mitalin.edoclib.model;

public class CardType
{
	/**
	 * Some constants share a file name. In those cases the file name alone cannot tell the kinds
	 * apart, and SecurityProfile maps each shared name to a single type.
	 */
	public static final String E_TUGRA_NETID = "iidp11.dll";
	public static final String E_TUGRA_SAFESIGN = "aetpkss1.dll";
	public static final String EGUVEN_ALAADDIN = "etpkcs11.dll";
	public static final String EGUVEN_SAFESIGN = "aetpkss1.dll";
	public static final String TRUKTRUST_AKIS = "akisp11.dll";
	public static final String TUBITAK_AKIS = "akisp11.dll";
	public static final String TURKTRUST_SIEMENS = "siecap11.dll";
	
	public static final String SAFENET_HSM = "cryptoki.dll";
	public static final String THALES_HSM = "cknfast-64.dll";
}
