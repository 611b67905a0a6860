/*
 * Pairs an X.509 certificate with the details of where it is held: an identifier, a token slot
 * number, a manufacturer ID and a KeyStore.
 */
package tr.mitalin.edoclib.model;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

public class DdsCertificate {

	private String m_Id;
	private X509Certificate m_cert;
	/**
	 * Holds 0 until setSlotId is called.
	 */
	private int m_slotId;
	private String m_manufactureId;
	/**
	 * Stores a reference to the caller's KeyStore. Operations on that KeyStore elsewhere act on
	 * the same object.
	 */
	private KeyStore _KeyStore;

	public void setId(String value) {
		m_Id = value;
	}

	public String getId() {
		return m_Id;
	}

	public void setCert(X509Certificate cert) {
		m_cert = cert;
	}

	public X509Certificate getCert() {
		return m_cert;
	}

	public void setSlotId(int id) {
		m_slotId = id;
	}

	public int getSlotId() {
		return m_slotId;
	}

	public String getManufactureId() {
		return m_manufactureId;
	}

	public void setManufactureId(String mfId) {
		m_manufactureId = mfId;
	}

	public KeyStore getKeyStore() {
		return _KeyStore;
	}

	public void setKeyStore(KeyStore _KeyStore) {
		this._KeyStore = _KeyStore;
	}
}
