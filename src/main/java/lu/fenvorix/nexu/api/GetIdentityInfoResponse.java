package lu.fenvorix.nexu.api;

/**
 * Identity data read from a token.
 */
public class GetIdentityInfoResponse {
}
