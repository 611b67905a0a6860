/*
 * Collects the inputs for preparing a signature: the files to sign, the signer's place, whether to
 * apply a timestamp and the timestamp account details, the enveloped document kind, a signature
 * ID, a card password, a card type, slot and certificate IDs, and a national ID number. Every
 * member is a plain field with accessors and no checks, so each value stays at its default until a
 * setter is called.
 */
package tr.mitalin.edoclib.model;

import java.util.List;

public class SignaturePrepRequest {

	/**
	 * The caller's list is stored as it is, so files added to it later are seen through
	 * getDFileList.
	 */
	private List<DataFile> m_dFileList;
	private SignerPlace m_signerPlace;
	

	public void setDFileList(List<DataFile> dList) {
		this.m_dFileList = dList;

	}

	public List<DataFile> getDFileList() {
		return m_dFileList;
	}

	public void setSignerPlace(SignerPlace signPlace)
	{
		this.m_signerPlace = signPlace;
	}

	public SignerPlace getSignerPlace()
	{
		return m_signerPlace;
	}

	// Kamusm Timestamp ZamanDamgası Uygulayacak Mı
	private boolean m_isUsedKamusmTimeStamp =false;
	
	public void setIsUsedKamusmTimeStamp(boolean param)
	{
		this.m_isUsedKamusmTimeStamp =param;
	}
	
	public boolean getIsUsedKamusmTimeStamp()
	{
		return this.m_isUsedKamusmTimeStamp;
	}

	//Kamusm Ait bilgilerin Set Ve Get Edilmesi
	private int m_kamusmCustomerId;
	private String m_kamusmPassowrd;
	
	public void setKamusmCustomerId(int pId)
	{
		this.m_kamusmCustomerId = pId;
	}
	
	public int getKamusmCustomerId()
	{
		return this.m_kamusmCustomerId;
	}
	
	public void setKamusmPassowrd(String pass)
	{
		this.m_kamusmPassowrd = pass;
	}
	
	public String getKamusmPasssword()
	{
		return this.m_kamusmPassowrd;
	}
	
	
	/*bu bilgi EnveloedType daki değeri almalı */
	public short m_envelopedType;
	public void setEnvelopedType(short enType)
	{
		this.m_envelopedType = enType;
	}
	
	public short getEnvelopedType()
	{
		return this.m_envelopedType;
	}

	/**
	 * Null means no signature ID has been given.
	 */
	private String m_SignatureId = null;
	public void setSignatureId(String pSignId)
	{
		this.m_SignatureId = pSignId;
	}
	
	public String getSignatureId()
	{
		return this.m_SignatureId;
	}
	

	private String _cardPassword;
	public String getCardPassword() {
		return _cardPassword;
	}


	public void setCardPassword(String _cardPassword) {
		this._cardPassword = _cardPassword;
	}

	private String _cardType;
	public String getCardType() {
		return _cardType;
	}

	/**
	 * A CardType file name stored here can be turned into a security type through
	 * SecurityProfile.setSecurityType(String).
	 */
	public void setCardType(String _cardType) {
		this._cardType = _cardType;
	}

	/**
	 * Holds 0 until setSlotId is called.
	 */
	private int slotId;
	public int getSlotId() {
		return slotId;
	}

	public void setSlotId(int slotId) {
		this.slotId = slotId;
	}

	private String certId;
	public String getCertId() {
		return certId;
	}

	public void setCertId(String certId) {
		this.certId = certId;
	}

	/**
	 * Stays null until setTcKimlikNo is called.
	 */
	private String _tcKimlikNo = null;
	public String getTcKimlikNo() {
		return _tcKimlikNo;
	}


	public void setTcKimlikNo(String _tcKimlikNo) {
		this._tcKimlikNo = _tcKimlikNo;
	}

}
