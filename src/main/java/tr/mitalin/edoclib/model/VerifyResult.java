/*
 * Gathers the outcome of a verification: the data files, the list of signers, a verified flag, an
 * error code, an error message and a text log of the checks.
 */
package tr.mitalin.edoclib.model;

import java.util.List;

public class VerifyResult
{
	/**
	 * Both lists are stored as the caller's own objects, not copies, and stay null until set.
	 */
	private List<DataFile> m_dataList;
	private List<Signer> m_signatueList;
	/**
	 * Defaults to false, so a result whose flag was never set reads as not verified.
	 */
	private boolean m_isVerified;
	/**
	 * Holds 0 until setErrorCode is called.
	 */
	private int m_errorCode;
	private String m_errorMessage;
	/**
	 * The whole log is kept as one string, and setVerifyLog replaces it rather than appending to
	 * it.
	 */
	private String m_verifyLog;
	
	public void setDataList(List<DataFile> lData)
	{
		this.m_dataList = lData;
	}
	
	public List<DataFile> getDataList()
	{
		return this.m_dataList;
	}
	
	public void setSignatureList(List<Signer> signList)
	{
		this.m_signatueList =signList;
	}
	
	public List<Signer> getSignatureList()
	{
		return m_signatueList;
	}
	
	public void setIsVerified(boolean isVf)
	{
		this.m_isVerified =isVf;
	}
	
	public boolean getIsVerified()
	{
		return this.m_isVerified;
	}
	
	public void setErrorCode(int erCode)
	{
		this.m_errorCode =erCode;
	}
	
	public int getErrorCode()
	{
		return this.m_errorCode;
	}
	
	public void setErrorMessage(String erMessage)
	{
		this.m_errorMessage =erMessage;
	}
	
	public String getErrorMessage()
	{
		return m_errorMessage;
	}
	
	public void setVerifyLog(String vLog)
	{
		this.m_verifyLog =vLog;
	}
	
	public String getVerifyLog()
	{
		return this.m_verifyLog;
	}
	
}
