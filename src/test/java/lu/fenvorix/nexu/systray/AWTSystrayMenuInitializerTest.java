package lu.fenvorix.nexu.systray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.MediaTracker;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;

import lu.fenvorix.nexu.api.SystrayMenuItem;
import lu.fenvorix.nexu.api.flow.FutureOperationInvocation;
import lu.fenvorix.nexu.api.flow.OperationFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Needs an X display (xvfb-run); starts Debian's trayer on it as the tray host.
 */
public class AWTSystrayMenuInitializerTest {

	/**
	 * Shared with the no-tray test; the path is the same tray.png that TrayExample loads from its
	 * package.
	 */
	static final URL ICON = AWTSystrayMenuInitializerTest.class.getResource("/lu/fenvorix/nexu/systray/example/tray.png");
	/**
	 * Items compare against this exact instance to show that init passes the factory through
	 * unchanged.
	 */
	static final OperationFactory FACTORY = new OperationFactory() {
	};

	private static Process trayer;

	@BeforeClass
	public static void startTrayHost() throws Exception {
		trayer = new ProcessBuilder("trayer", "--edge", "top", "--align", "left", "--widthtype", "request", "--height", "24").start();
		// Polls up to 100 times at 100 ms, about ten seconds, for trayer to become the tray host.
		for (int i = 0; i < 100 && !SystemTray.isSupported(); i++) {
			Thread.sleep(100);
		}
		assertTrue("tray host not found", SystemTray.isSupported());
	}

	@AfterClass
	public static void stopTrayHost() {
		// Stops trayer so it does not outlive the test JVM.
		trayer.destroy();
	}

	/** An item whose invocation records its label, the factory it got and how many icons the tray then holds. */
	static SystrayMenuItem item(final String label, final List<String> ran) {
		return new SystrayMenuItem() {
			public String getLabel() {
				return label;
			}

			public FutureOperationInvocation<?> getFutureOperationInvocation() {
				return f -> ran.add(label + (f == FACTORY ? "" : " (other factory)") + " icons=" + SystemTray.getSystemTray().getTrayIcons().length);
			}
		};
	}

	/** Fires the item's listeners on the event thread, as a click does. */
	private static void choose(MenuItem mi) throws Exception {
		EventQueue.invokeAndWait(() -> {
			for (ActionListener l : mi.getActionListeners()) {
				// Listeners are called directly, so the menu never has to be shown.
				l.actionPerformed(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand()));
			}
		});
	}

	@Test
	public void addsIconWhosePopupRunsItemsAndExitRemovesIt() throws Exception {
		List<String> ran = new ArrayList<>();
		new AWTSystrayMenuInitializer().init("Tray", ICON, FACTORY, item("Exit", ran), item("First", ran), item("Second", ran));

		TrayIcon[] icons = SystemTray.getSystemTray().getTrayIcons();
		// One init call adds exactly one icon.
		assertEquals(1, icons.length);
		PopupMenu popup = icons[0].getPopupMenu();
		assertEquals(3, popup.getItemCount());
		// Exit, passed first, is listed last.
		assertEquals(Arrays.asList("First", "Second", "Exit"), Arrays.asList(popup.getItem(0).getLabel(), popup.getItem(1).getLabel(), popup.getItem(2).getLabel()));

		choose(popup.getItem(1));
		// Ran with the icon still present and with FACTORY, since there is no "(other factory)"
		// suffix.
		assertEquals(Arrays.asList("Second icons=1"), ran);

		// Let the icon's image finish loading first: a late image update on a removed icon fails in the JDK.
		assertEquals(MediaTracker.COMPLETE, new ImageIcon(icons[0].getImage()).getImageLoadStatus());
		// The icon is gone before the exit invocation runs.
		choose(popup.getItem(2));
		assertEquals(Arrays.asList("Second icons=1", "Exit icons=0"), ran);
		assertEquals(0, SystemTray.getSystemTray().getTrayIcons().length);
	}

}
