/*
 * Carries the result of a signing job, the signed bytes and a _tcKimlikNo string; both stay null
 * until their setters run.
 */
package tr.com.dalreto.signapp.model;

public class SignatureResponse {

    private byte[] _signedData = null;

    public byte[] getSignedData() {
        return _signedData;
    }

    public void setSignedData(byte[] _signedData) {
        this._signedData = _signedData;
    }

    public String getTcKimlikNo() {
        return _tcKimlikNo;
    }

    public void setTcKimlikNo(String _tcKimlikNo) {
        this._tcKimlikNo = _tcKimlikNo;
    }
    private String _tcKimlikNo = null;
}
