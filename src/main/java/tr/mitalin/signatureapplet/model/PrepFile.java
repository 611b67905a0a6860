/*
 * Plain holder for one item to be signed: a signature id, two numeric ids, the bytes to sign and
 * an error text.
 */
package tr.mitalin.signatureapplet.model;

public class PrepFile {

    private String m_SignatureId;
    private long m_SodcId;
    private long m_SessId;
    private byte[] m_dataToSign;

    public void SetSignatureId(String id) {
        m_SignatureId = id;
    }

    public String getSignatureId() {
        return m_SignatureId;
    }

    public void SetSdocId(long sdocId) {
        m_SodcId = sdocId;
    }

    public long getSdocId() {
        return m_SodcId;
    }

    public void SetSessId(long sessId) {
        m_SessId = sessId;
    }

    public long getSessId() {
        return m_SessId;
    }

    public void setDataToSign(byte[] data) {
        m_dataToSign = data;
    }

    public byte[] getDataToSign() {
        return m_dataToSign;
    }
    /**
     * The error starts as an empty string rather than null.
     */
    private String m_error = "";

    public String getError() {
        return m_error;
    }

    public void setError(String error) {
        m_error = error;
    }

}
