/*
 * Builds the tray menu through the dorkbox SystemTray library. The icon is set from the URL. Each
 * supplied item is then appended to the tray's menu with a listener that runs its deferred
 * operation through the operation factory. The exit item goes last and only runs its operation; it
 * does not remove the icon. The tooltip parameter is not used here.
 */
package lu.fenvorix.nexu.systray;

import dorkbox.systemTray.Menu;
import dorkbox.systemTray.MenuItem;
import dorkbox.systemTray.SystemTray;

import java.net.URL;

import lu.fenvorix.nexu.api.SystrayMenuItem;
import lu.fenvorix.nexu.api.flow.OperationFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Portable SystemTray-based SystrayMenu creator
 */
public class DorkboxSystrayMenuInitializer implements SystrayMenuInitializer {

	private static final Logger LOGGER = LoggerFactory.getLogger(DorkboxSystrayMenuInitializer.class.getName());
	
	@Override
	public void init(final String tooltip, URL trayIconURL, final OperationFactory operationFactory, final SystrayMenuItem exitMenuItem, final SystrayMenuItem... systrayMenuItems) {
		// get returns null when no tray is available; init then warns and returns without a
		// menu.
		final SystemTray systemTray = SystemTray.get();
		if (systemTray == null) {
			LOGGER.warn("System tray is currently not supported.");
			return;
		}
		
		systemTray.setImage(trayIconURL);
		
		final Menu menu = systemTray.getMenu();
		for (SystrayMenuItem systrayMenuItem : systrayMenuItems) {
			// The lambda captures the loop variable, so each entry calls its own item's operation.
			menu.add(new MenuItem(systrayMenuItem.getLabel(), e -> systrayMenuItem.getFutureOperationInvocation().call(operationFactory)));
		}
		menu.add(new MenuItem(exitMenuItem.getLabel(), e -> exitMenuItem.getFutureOperationInvocation().call(operationFactory)));
	}

}
