/*
 * Holds one file for signing or returned as signed: its raw bytes, file name, MIME type and path.
 */
package tr.mitalin.edoclib.model;

/**
 * Bir kabuk sınıfı olarak geliştirilmiştir. İmzalanacak dosyanın geldiği sınıftır.
 */
public class DataFile {

	private byte[] m_data;
	private String m_fileName;
	private String m_mimeType;
	private String m_path;

	/**
	 * The caller's array is stored as it is, so later changes to that array show through
	 * getDataFile.
	 */
	public void setDataFile(byte[] datafile) {
		this.m_data = datafile;
	}

	public byte[] getDataFile() {
		return m_data;
	}

	public void setFileName(String fileName) {
		this.m_fileName = fileName;
	}

	public String getFileName() {
		return m_fileName;
	}

	public void setMimeType(String mType) {
		m_mimeType = mType;
	}

	public String getMimeType() {
		return m_mimeType;
	}

	@SuppressWarnings("unused")
	private void setPath(String path) {
		m_path = path;
	}

	public String getPath() {
		return m_path;
	}

}
