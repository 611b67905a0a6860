/*
 * Holds the token password, the chosen security type and a list of KeyStores. The type is set
 * either directly or from a PKCS#11 library file name, and getPkcsDll maps the type back to the
 * file name to load.
 */
package tr.mitalin.edoclib.model;

import java.security.KeyStore;
import java.util.List;

import tr.mitalin.edoclib.constans.SecurityType;

public class SecurityProfile {

	private String _tokenPassowrd = "";
	private SecurityType _securityType;

	/**
	 * Null until setKeyStoreList is called. The caller's list is stored as it is.
	 */
	private List<KeyStore> _keyStoreList;

	public SecurityType getSecurityType() {
		return _securityType;
	}

	public void setSecurityType(SecurityType securityType) {
		this._securityType = securityType;
	}

	/**
	 * A name that matches none of the four checks, including null, leaves the current type
	 * unchanged. Because both safesign constants hold the same file name, either one gives
	 * SAFESIGN. The file names of the other card kinds match nothing here.
	 */
	public void setSecurityType(String cardType) {
		if (CardType.TUBITAK_AKIS.equals(cardType)) {
			this._securityType = SecurityType.AKIS;
		} else if (CardType.EGUVEN_SAFESIGN.equals(cardType)) {
			this._securityType = SecurityType.SAFESIGN;
		} else if (CardType.SAFENET_HSM.equals(cardType)) {
			this._securityType = SecurityType.PROTECTSERVER;
		} else if (CardType.THALES_HSM.equals(cardType)) {
			this._securityType = SecurityType.NSHIELDCONNECT;
		}
	}

	public String getTokenPassowrd() {
		return _tokenPassowrd;
	}

	public void setTokenPassowrd(String tokenPassowrd) {
		this._tokenPassowrd = tokenPassowrd;
	}

	public String getPkcsDll() throws Exception {
		String pkcs11dll = null;
		// If no type has been set, switching on the null field throws NullPointerException before
		// the default branch is reached.
		switch (_securityType) {
		case AKIS:
			pkcs11dll = CardType.TUBITAK_AKIS;
			break;
		case SAFESIGN:
			pkcs11dll = CardType.EGUVEN_SAFESIGN;
			break;
		case NSHIELDCONNECT:
			pkcs11dll = CardType.THALES_HSM;
			break;
		case PROTECTSERVER:
			pkcs11dll = CardType.SAFENET_HSM;
			break;
		// Reached only by a SecurityType constant that has no case above.
		default:
			throw new Exception("SecurityType can't converted to security model!");
		}
		return pkcs11dll;
	}

	public List<KeyStore> getKeyStoreList() {
		return _keyStoreList;
	}

	public void setKeyStoreList(List<KeyStore> keyStoreList) {
		this._keyStoreList = keyStoreList;
	}
}
