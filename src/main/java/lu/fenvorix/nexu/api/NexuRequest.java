package lu.fenvorix.nexu.api;

/**
 * Base of the requests the host application receives.
 */
public class NexuRequest {
}
