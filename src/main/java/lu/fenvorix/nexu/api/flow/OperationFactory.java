package lu.fenvorix.nexu.api.flow;

/**
 * Creates the operations that a FutureOperationInvocation runs.
 */
public interface OperationFactory {
}
