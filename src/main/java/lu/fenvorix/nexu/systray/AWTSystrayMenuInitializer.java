/*
 * Puts a tray icon with a popup menu on the desktop using plain AWT. Each supplied item becomes a
 * menu entry whose click runs that item's deferred operation through the operation factory. The
 * exit entry is added after them and, when clicked, first removes the tray icon and then runs its
 * own operation. If the platform has no tray, or adding the icon throws AWTException, an error is
 * logged and no icon appears.
 */
package lu.fenvorix.nexu.systray;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.net.URL;

import lu.fenvorix.nexu.api.SystrayMenuItem;
import lu.fenvorix.nexu.api.flow.OperationFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Simple AWT SystrayMenu creator
 */
public class AWTSystrayMenuInitializer implements SystrayMenuInitializer {

	private static final Logger LOGGER = LoggerFactory.getLogger(AWTSystrayMenuInitializer.class.getName());
	
	@Override
	public void init(final String tooltip, final URL trayIconURL, final OperationFactory operationFactory, final SystrayMenuItem exitMenuItem, final SystrayMenuItem... systrayMenuItems) {
		if (SystemTray.isSupported()) {
			final PopupMenu popup = new PopupMenu();

			for (SystrayMenuItem systrayMenuItem : systrayMenuItems) {
				MenuItem mi = new MenuItem(systrayMenuItem.getLabel());
				mi.addActionListener(l -> systrayMenuItem.getFutureOperationInvocation().call(operationFactory));
				popup.add(mi);				
			}
			
			final Image image = Toolkit.getDefaultToolkit().getImage(trayIconURL);
			final TrayIcon trayIcon = new TrayIcon(image, tooltip, popup);
			// Scales the image to the tray's icon size, so an icon of any size can be passed.
			trayIcon.setImageAutoSize(true);

			// Added after the loop, so exit is always the last entry in the menu.
			MenuItem mi = new MenuItem(exitMenuItem.getLabel());
			mi.addActionListener(l -> exit(operationFactory, exitMenuItem, trayIcon));
			popup.add(mi);
			
			try {
				SystemTray.getSystemTray().add(trayIcon);
			} catch (AWTException e) {
				LOGGER.error("Cannot add TrayIcon", e);
			}
		} else {
			LOGGER.error("System tray is currently not supported.");
		}		
	}
	
	private void exit(final OperationFactory operationFactory, final SystrayMenuItem exitMenuItem, TrayIcon trayIcon) {
		// The icon is taken off the tray before the exit item's operation is called.
		SystemTray.getSystemTray().remove(trayIcon);
		exitMenuItem.getFutureOperationInvocation().call(operationFactory);
	}

}
