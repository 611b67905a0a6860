/*
 * Contract for putting the tray icon and menu in place, from a tooltip, an icon URL and the items.
 */
package lu.fenvorix.nexu.systray;

import java.net.URL;

import lu.fenvorix.nexu.api.SystrayMenuItem;
import lu.fenvorix.nexu.api.flow.OperationFactory;

/**
 * 
 * The SystrayMenu creator 
 *
 */
public interface SystrayMenuInitializer {

	/**
	 * The exit item is passed apart from the ordinary items; each click calls the item's operation
	 * with operationFactory.
	 */
	void init(String tooltip, URL trayIconURL, final OperationFactory operationFactory, final SystrayMenuItem exitMenuItem, final SystrayMenuItem... systrayMenuItems);

}
