/*
 * A DSS password callback whose prompt text can be set before it asks.
 */
package lu.fenvorix.nexu.api;

import eu.europa.esig.dss.token.PasswordInputCallback;

public interface NexuPasswordInputCallback extends PasswordInputCallback {

	void setPasswordPrompt(String passwordPrompt);
	
}
