/*
 * Carries one signing job: the SignatureProfil code to apply and the raw bytes to sign.
 */
package tr.com.dalreto.signapp.model;

import tr.com.dalreto.signapp.constants.SignatureProfil;

public class SignatureRequest {

    /**
     * Falls back to CADES_BES_ENVELOPING_PROFIL1 when the caller never sets a profile.
     */
    private int _signatureProfilId = SignatureProfil.CADES_BES_ENVELOPING_PROFIL1;

    public int getSignatureProfilId() {
        return _signatureProfilId;
    }

    public void setSignatureProfilId(int _signatureProfilId) {
        this._signatureProfilId = _signatureProfilId;
    }

    private byte[] _toSignedData = null;

    /**
     * Returns the held array itself, so changes the caller makes to it show up in the request.
     */
    public byte[] getToSignedData() {
        return _toSignedData;
    }

    public void setToSignedData(byte[] _toSignedData) {
        this._toSignedData = _toSignedData;
    }

}
