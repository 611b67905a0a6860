package lu.fenvorix.nexu.api;

import lu.fenvorix.nexu.api.flow.FutureOperationInvocation;

/**
 * One entry of the tray menu: its label and what choosing it runs.
 */
public interface SystrayMenuItem {

	/**
	 * Text shown for the item in the tray menu.
	 */
	String getLabel();

	/**
	 * The action run for the item; its result type is left open.
	 */
	FutureOperationInvocation<?> getFutureOperationInvocation();

}
