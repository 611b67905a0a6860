/*
 * Pairs an X509Certificate with a token serial and a public key ID, and derives two values from
 * the certificate's subject DN on demand through BaseUtil.
 */
package tr.com.dalreto.pkilib.model;

import java.security.cert.X509Certificate;

import tr.com.dalreto.pkilib.utils.BaseUtil;

public class X509CertificateEx {

    private String _smartTokenSN = null;

    public String getSmartTokenSN() {
        return _smartTokenSN;
    }

    public void setSmartTokenSN(String _tokenSerialNumber) {
        this._smartTokenSN = _tokenSerialNumber;
    }

    private X509Certificate _x509Cert;

    public X509Certificate getX509Cert() {
        return _x509Cert;
    }

    public void setX509Cert(X509Certificate _x509Cert) {
        this._x509Cert = _x509Cert;
    }

    private String _tcKimlikNo = null;

    /**
     * Computed on first call and cached, so setX509Cert must come first and a later certificate
     * change does not refresh a cached value; a null result is recomputed on every call.
     */
    public String getTcKimlikNo() {

        if (_tcKimlikNo == null) {
            _tcKimlikNo = BaseUtil.getSerialNumberFromDN(_x509Cert.getSubjectDN().toString());
        }

        return this._tcKimlikNo;
    }

    private String _publicKeyId = null;

    public String getPublicKeyId() {
        return _publicKeyId;
    }

    public void setPublicKeyId(String _publicKeyId) {
        this._publicKeyId = _publicKeyId;
    }

    private String _Cn = null;

    /**
     * Same lazy caching as getTcKimlikNo, using the CN taken from the subject DN.
     */
    public String getCn() {
        if (_Cn == null) {
            _Cn = BaseUtil.getCN(_x509Cert.getSubjectDN().toString());
        }
        return this._Cn;
    }
}
