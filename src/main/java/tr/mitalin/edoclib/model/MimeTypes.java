/*
 * Collects the MIME type strings for twelve common file formats as string constants.
 */
package tr.mitalin.edoclib.model;

public class MimeTypes {

	public static final String text = "text/plain";
	public static final String pdf = "application/pdf";
	public static final String word = "application/msword";
	public static final String jpeg = "image/jpeg";
	public static final String html =  "text/html";
	public static final String powerpoint = "application/powerpoint";
	public static final String tiff = "image/tiff";
	public static final String zip = "application/zip" ;
	public static final String excel = "application/x-excel";
	public static final String bitmap = "image/bmp";
	public static final String gif = "image/gif";
	/**
	 * XML is given as text/xml, so any comparison against this constant needs exactly that string.
	 */
	public static final String xml = "text/xml";
}
