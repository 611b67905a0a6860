package lu.fenvorix.nexu.api.flow;

/**
 * An operation to run later, with the OperationFactory the caller chooses.
 */
public interface FutureOperationInvocation<R> {

	/**
	 * Runs the operation with the given factory; the result may be null, as in TrayExample.
	 */
	R call(OperationFactory operationFactory);

}
