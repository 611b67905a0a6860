package lu.fenvorix.nexu.api;

/**
 * The host application's API, handed to adapters and flows.
 */
public interface NexuAPI {
}
