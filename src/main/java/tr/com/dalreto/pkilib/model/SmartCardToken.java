/*
 * Mutable record of one smart card token through setup and teardown: reader details and the
 * library name come first, IaikPkcsWrapper then attaches the PKCS#11 module, token, slot
 * identifiers, serial and certificate list, and its finzalizePkcs11 clears them again. The session
 * field holds an open PKCS#11 session that teardown logs out and closes.
 */
package tr.com.dalreto.pkilib.model;

import iaik.pkcs.pkcs11.Module;
import iaik.pkcs.pkcs11.Session;
import iaik.pkcs.pkcs11.Token;

import java.util.List;

public class SmartCardToken {

    /*PROPERTIES ON SMART CARD USB DEVICE  */
    private String _atrCode;

    public String getAtrCode() {
        return _atrCode;
    }

    public void setAtrCode(String _atrCode) {
        this._atrCode = _atrCode;
    }

    private String _terminalName;

    public String getTerminalName() {
        return _terminalName;
    }

    public void setTerminalName(String _terminalName) {
        this._terminalName = _terminalName;
    }

    private String _pkcs11Lib;

    /**
     * Always appends ".dll" to the stored name, on every platform, so a stored "abc" returns
     * "abc.dll" and an unset name returns "null.dll"; callers use the result both as a bundled
     * resource file name and as a library path.
     */
    public String getPkcs11Lib() {
        return _pkcs11Lib + ".dll";
    }

    public void setPkcs11Lib(String _pkcs11Lib) {
        this._pkcs11Lib = _pkcs11Lib;
    }

    /* INITILIZED ON SMART CARD DRIVER */
    private Module _pkcs11Module = null;

    /**
     * Null until a module has been loaded for this token, and set back to null when teardown
     * finalizes it.
     */
    public Module getPkcs11Module() {
        return _pkcs11Module;
    }

    public void setPkcs11Module(Module _pkcs11Module) {
        this._pkcs11Module = _pkcs11Module;
    }

    private boolean _sessionOpened = false;

    public boolean isSessionOpened() {
        return _sessionOpened;
    }

    public void setSessionOpened(boolean _sessionOpened) {
        this._sessionOpened = _sessionOpened;
    }

    private boolean _sessionLogged = false;

    public boolean isSessionLogged() {
        return _sessionLogged;
    }

    public void setSessionLogged(boolean _sessionLogged) {
        this._sessionLogged = _sessionLogged;
    }

    private String _smartTokenSN = "";

    /**
     * Starts as an empty string but teardown sets it to null, so callers can see either.
     */
    public String getSmartTokenSN() {
        return _smartTokenSN;
    }

    public void setSmartTokenSN(String _tokenSerialNumber) {
        this._smartTokenSN = _tokenSerialNumber;
    }

    private Session _pkcs11Session = null;

    public Session getPkcs11Session() {
        return _pkcs11Session;
    }

    public void setPkcs11Session(Session _pkcs11Session) {
        this._pkcs11Session = _pkcs11Session;
    }

    /* INITIALIZED ON SMART CARD SLOT */
    private Token _pkcs11Token = null;

    public Token getPkcs11Token() {
        return _pkcs11Token;
    }

    public void setPkcs11Token(Token _pkcs11Token) {
        this._pkcs11Token = _pkcs11Token;
    }

    private long _slotID;

    /**
     * PKCS#11 slot ID reported by the module, unlike getSlotIndex, which is this token's position
     * in the wrapper's token list.
     */
    public long getSlotID() {
        return _slotID;
    }

    public void setSlotID(long _slotID) {
        this._slotID = _slotID;
    }

    private List<X509CertificateEx> _X509ExList = null;

    public List<X509CertificateEx> getX509ExList() {
        return _X509ExList;
    }

    public void setX509ExList(List<X509CertificateEx> _X509ExList) {
        this._X509ExList = _X509ExList;
    }

    private int _slotIndex = -1;

    public int getSlotIndex() {
        return _slotIndex;
    }

    public void setSlotIndex(int _slotIndex) {
        this._slotIndex = _slotIndex;
    }

}
