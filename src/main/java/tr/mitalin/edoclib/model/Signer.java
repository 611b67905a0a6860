/*
 * Describes one signer: name, national ID number, signing time, certificate validity dates,
 * issuer, subject, serial number and a validity flag. VerifyResult holds a list of these as its
 * signature list. Every member is a plain field with accessors and no checks.
 */
package tr.mitalin.edoclib.model;

import java.util.Date;

public class Signer {

	private String m_signerName;
	private String m_tcKimlikNo;
	/**
	 * Stored by reference, so later changes to the caller's Date show through getSigningTime.
	 */
	private Date m_signingTime;

	/**
	 * Sertifikaya yapışık tarih bilgisi
	 */
	private String m_signerCertEffectiveDate;

	/**
	 * Sertifikaya yapışık tarih bilgisi
	 */
	private String m_signerCertExpiredDate;

	/**
	 * Sertifikayı veren firma bilgileri 
	 */
	private String m_signerCertIssuer;
	
	/**
	 * Yetkili kişi bilgileri
	 */
	private String m_signerCertSubject ;
	/**
	 * The serial number is kept as a string in whatever form the caller supplies.
	 */
	private String m_signerCertSerialNumber;
	/**
	 * Defaults to false, so a signer whose flag was never set reads as not valid.
	 */
	private boolean m_isValid;

	public void setSignerName(String sName)
	{
		this.m_signerName = sName;
	}

	public String getSignerName()
	{
		return this.m_signerName;
	}

	public void setTcKimlikNo(String tcKimlik)
	{
		this.m_tcKimlikNo = tcKimlik;
	}

	public String getTcKimlikNo()
	{
		return this.m_tcKimlikNo;
	}

	public void setSigningTime(Date signingDate)
	{
		this.m_signingTime =signingDate;
	}

	public Date getSigningTime()
	{
		return m_signingTime;
	}

	/**
	 * The certificate dates are kept as strings and are not parsed here, so their format is
	 * whatever the caller writes.
	 */
	public void setSignerCertEffectiveDate(String effectiveDate)
	{
		this.m_signerCertEffectiveDate = effectiveDate;
	}

	public String getSignerCertEffectiveDate()
	{
		return this.m_signerCertEffectiveDate;
	}

	public void setSignerCertExpiredDate(String expDate)
	{
		this.m_signerCertExpiredDate =expDate;
	}

	public String getSignerCertExpiredDate()
	{
		return this.m_signerCertExpiredDate;
	}
	
	/**
	 * The issuer and subject are free strings with no format check.
	 */
	public void setSignerCertIssuer(String certIssuer)
	{
		this.m_signerCertIssuer = certIssuer;
	}
	
	public String getSignerCertIssuer()
	{
		return this.m_signerCertIssuer;
	}
	
	public void setSignerCertSubject(String certSubject)
	{
		this.m_signerCertSubject = certSubject;
	}
	
	public String getSignerCertSubject()
	{
		return this.m_signerCertSubject;
	}
	
	public void setSignerCertSerialNumber(String certSerial)
	{
		this.m_signerCertSerialNumber =certSerial;
	}
	
	public String getSignerCertSerialNumber()
	{
		return this.m_signerCertSerialNumber;
	}
	
	public void setIsValid(boolean validResult)
	{
		this.m_isValid =validResult;
	}
	
	public boolean getIsValid()
	{
		return this.m_isValid;
	}
	
}
