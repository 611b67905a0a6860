/*
 * Minimal view of an incoming HTTP request: parameters, target and body stream.
 */
package lu.fenvorix.nexu.api.plugin;

import java.io.InputStream;

public interface HttpRequest {

	String getParameter(String name);
	
	String getTarget();
	
	InputStream getInputStream();
}
