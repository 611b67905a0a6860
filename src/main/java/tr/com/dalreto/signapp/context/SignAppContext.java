/*
 * Keeps process-wide static state that the signing steps share: the last PKCS library name, the
 * current parent window, the detected smart-card tokens, the pending request and response, and the
 * chosen certificate. Every value lives in a static field, so all callers see one copy at a time.
 * JPanelCertificate reads the token list when it is built, registers its dialog as the current
 * parent, and stores the user's chosen certificate here.
 */
package tr.com.dalreto.signapp.context;

import java.awt.Component;
import java.util.List;

import tr.com.dalreto.pkilib.model.SmartCardToken;
import tr.com.dalreto.pkilib.model.X509CertificateEx;
import tr.com.dalreto.signapp.model.SignatureRequest;
import tr.com.dalreto.signapp.model.SignatureResponse;

public class SignAppContext {

    private static String _lastPkcsLib = null;

    public static String getLastPkcsLib() {
        return _lastPkcsLib;
    }

    public static void setLastPkcsLib(String _lastPkcsLib) {
        SignAppContext._lastPkcsLib = _lastPkcsLib;
    }

    private static Component _curretParent = null;

    public static Component getCurretParent() {
        return _curretParent;
    }

    public static void setCurretParent(Component _curretParent) {
        SignAppContext._curretParent = _curretParent;
    }

    /**
     * Must be set before a JPanelCertificate is constructed, because that constructor iterates
     * this list directly and a null value makes it throw.
     */
    private static List<SmartCardToken> _smartTokenList = null;

    public static List<SmartCardToken> getSmartTokenList() {
        return _smartTokenList;
    }

    public static void setSmartTokenList(List<SmartCardToken> _smartTokenList) {
        SignAppContext._smartTokenList = _smartTokenList;
    }

    private static SignatureRequest _signRequest = null;

    public static SignatureRequest getSignRequest() {
        return _signRequest;
    }

    public static void setSignRequest(SignatureRequest _signRequest) {
        SignAppContext._signRequest = _signRequest;
    }

    private static SignatureResponse _signResponse = null;

    public static SignatureResponse getSignResponse() {
        return _signResponse;
    }

    public static void setSignResponse(SignatureResponse _signResponse) {
        SignAppContext._signResponse = _signResponse;
    }

    private static X509CertificateEx _selectedX509Cert = null;

    public static X509CertificateEx getSelectedX509Cert() {
        return _selectedX509Cert;
    }

    public static void setSelectedX509Cert(X509CertificateEx _selectedX509Cert) {
        SignAppContext._selectedX509Cert = _selectedX509Cert;
    }

    /**
     * Resets every per-signing value to null but leaves the last PKCS library untouched, so that
     * setting outlives a reset between signing runs.
     */
    public static void dispose() {

        _curretParent = null;
        _smartTokenList = null;
        _signRequest = null;
        _signResponse = null;
        _selectedX509Cert = null;
    }

}
