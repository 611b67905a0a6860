/*
 * Maps the two response outcomes to their HTTP codes, 200 and 500.
 */
package lu.fenvorix.nexu.api.plugin;

public enum HttpStatus {

	OK(200),
	ERROR(500);
	
	private int httpCode;
	
	private HttpStatus(int httpCode) {
		this.httpCode = httpCode;
	}
	
	public int getHttpCode() {
		return httpCode;
	}
	
}
