/*
 * Holds the signer's place for a signature: city, state or province, postal code and country.
 */
package tr.mitalin.edoclib.model;

public class SignerPlace {


	/**
	 * All four fields start null.
	 */
	private String m_city;
	private String m_stateOrProvince;
	private String m_postalCode;
	private String m_countryName;

	public void setCity(String pCity)
	{
		this.m_city = pCity;
	}
	
	public String getCity()
	{
		return m_city;
	}
	
	/**
	 * The accessors spell the name as Sateor, and callers must use them as written.
	 */
	public void setSateorProvince(String state)
	{
		this.m_stateOrProvince =state;
	}
	
	public String getSateorProvince()
	{
		return this.m_stateOrProvince;
	}
	
	/**
	 * The postal code has a setter but no getter.
	 */
	public void setPostalCode(String pCode)
	{
		this.m_postalCode = pCode;
	}
	

	@SuppressWarnings("unused")
	private void setCountryName(String sCountry)
	{
		this.m_countryName = sCountry;
	}
	
	public String getCountryName()
	{
		return this.m_countryName;
	}
	
	
}
