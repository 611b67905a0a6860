/*
 * Defines the integer codes that select a signature profile; SignatureRequest starts with code
 * CADES_BES_ENVELOPING_PROFIL1 until a caller sets another.
 */
package tr.com.dalreto.signapp.constants;

public class SignatureProfil {

    public static final int CADES_BES_ENVELOPING_PROFIL1 = 1;
    public static final int CADES_BES_DETACHED_PROFIL1 = 2;
    public static final int XADES_EVELOED_SIGN_SERIAL = 3;
    public static final int PADES_BES = 4;
}
