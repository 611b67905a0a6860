/*
 * Resolves a flow by target name, bound to a UI display and the NexuAPI; the constants are the
 * four target names declared here.
 */
package lu.fenvorix.nexu.flow;

import lu.fenvorix.nexu.api.NexuAPI;
import lu.fenvorix.nexu.view.core.UIDisplay;

public interface FlowRegistry {

	public static final String SIGNATURE_FLOW = "signature";
	public static final String CERTIFICATE_FLOW = "certificate";
	public static final String GET_IDENTITY_INFO_FLOW = "getIdentityInfo";
	public static final String AUTHENTICATE_FLOW = "authenticate";
	
	<I, O> Flow<I, O> getFlow(String target, UIDisplay display, NexuAPI api);
	
}
