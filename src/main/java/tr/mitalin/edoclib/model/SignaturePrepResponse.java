/*
 * Carries a string of data to be signed, together with an error code that defaults to 0 and an
 * error message that defaults to null.
 */
package tr.mitalin.edoclib.model;

public class SignaturePrepResponse {

	private String m_appletToSign;
	public void setAppletToSign(String pAppletToSign)
	{
		this.m_appletToSign =pAppletToSign;
	}

	public String getAppletToSign()
	{
		return this.m_appletToSign;
	}

	private int m_errorCode;
	public void setErrorCode(int pErrorCode)
	{
		this.m_errorCode =pErrorCode;
	}

	public int getErrorCode()
	{
		return this.m_errorCode;
	}

	private String m_errorMessage = null;
	public void setErrorMessage(String pErrorMessage)
	{
		this.m_errorMessage = pErrorMessage;
	}

	public String getErrorMessage()
	{
		return this.m_errorMessage;
	}
}
