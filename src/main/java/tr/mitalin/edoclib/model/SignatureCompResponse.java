/*
 * Carries the outcome of completing a signature: signed bytes, a list of signed files, an error
 * code and an error message.
 */
package tr.mitalin.edoclib.model;

import java.util.List;

public class SignatureCompResponse {

	/**
	 * The field is public, so the signed bytes can be read or replaced directly as well as through
	 * the accessors.
	 */
	public byte[] m_signedData;

	/**
	 * Holds 0 until setErrorCode is called.
	 */
	private int m_errorCode;
	private String m_errorMessage;

	/**
	 * Null until setSignedListData is called. The caller's list is stored as it is.
	 */
	private List<DataFile> _signedListData;
	
	public void setSignedData(byte[] pSignedData) {
		m_signedData = pSignedData;

	}

	public byte[] getSignedData() {
		return m_signedData;
	}

	public void setErrorCode(int pErrorCode) {
		this.m_errorCode = pErrorCode;
	}

	public int getErrorCode() {
		return m_errorCode;
	}

	public void setErrorMessage(String erMessage) {
		m_errorMessage = erMessage;
	}

	public String getErrorMessage() {
		return m_errorMessage;
	}

	public List<DataFile> getSignedListData() {
		return _signedListData;
	}

	public void setSignedListData(List<DataFile> _signedListData) {
		this._signedListData = _signedListData;
	}

}
