package lu.fenvorix.nexu.api;

/**
 * A signing device or keystore that a ProductAdapter may accept.
 */
public interface Product {
}
