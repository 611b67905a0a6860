package lu.fenvorix.nexu.api;

/**
 * Criteria that restrict the keys a token returns.
 */
public class CertificateFilter {
}
