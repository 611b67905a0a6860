/*
 * Links a DOM element to the file name, MIME type and path of the data it refers to.
 */
package tr.mitalin.edoclib.model;

import org.w3c.dom.Element;

public class ObjectRef {

	/**
	 * The field is public, so it can be read or replaced directly as well as through the
	 * accessors.
	 */
	public Element m_objectElement;

	private String m_fileName;
	private String m_mimeType;
	private String m_path;

	public void setObjectElement(Element elm){
		this.m_objectElement =elm;
	}

	public Element getObjectElement() {
		return  m_objectElement;
	}

	public void setFileName(String fileName) {
		this.m_fileName = fileName;
	}

	public String getFileName() {
		return m_fileName;
	}

	public void setMimeType(String mimeType){
		this.m_mimeType = mimeType;
	}

	public String getMimeType(){
		return m_mimeType ;
	}

	public void setPath(String path)
	{
		m_path =path;
	}

	public String getPath()
	{
		return m_path;
	}

}
