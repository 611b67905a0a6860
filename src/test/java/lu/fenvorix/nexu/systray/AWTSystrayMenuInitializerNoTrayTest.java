package lu.fenvorix.nexu.systray;

import static org.junit.Assert.assertFalse;

import java.awt.SystemTray;
import java.util.ArrayList;

import org.junit.Test;

/**
 * No tray: headless, in this class's own JVM.
 */
public class AWTSystrayMenuInitializerNoTrayTest {

	@Test
	public void initWithoutTrayReturnsWithoutAddingAnything() {
		// java.awt.headless is read once per JVM, so it must be set before anything in this JVM
		// has touched AWT.
		System.setProperty("java.awt.headless", "true");
		assertFalse(SystemTray.isSupported());
		// Building a menu or an icon here would throw HeadlessException.
		new AWTSystrayMenuInitializer().init("Tray", AWTSystrayMenuInitializerTest.ICON, AWTSystrayMenuInitializerTest.FACTORY, AWTSystrayMenuInitializerTest.item("Exit", new ArrayList<>()));
	}

}
