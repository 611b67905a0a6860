package tr.com.dalreto.signapp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Drives the signing app's dialogs the way a user does (needs a display: xvfb-run). The signing
 * call runs on a thread of its own, as on SignAppMain's main thread; the test thread finds the
 * showing windows through Window.getWindows() and presses their buttons on the event thread.
 */
public final class DialogDriver {

	/**
	 * Upper bound on waiting for any one window to appear.
	 */
	private static final long TIMEOUT_MS = 30000;

	/** The user PIN that stubs/make-token.sh gives the token. */
	public static final String PIN = "CARD_PASSWORD";

	/**
	 * volatile, because start() sets it on the test thread and window() reads it while polling; it
	 * holds only the last job started.
	 */
	private static volatile FutureTask<?> _job = null;

	/** Starts job (e.g. new SignApp().SignRequest(data, "4")) on a thread of its own. */
	public static <T> FutureTask<T> start(Callable<T> job) {
		FutureTask<T> task = new FutureTask<>(job);
		_job = task;
		new Thread(task, "signapp").start();
		return task;
	}

	/** Waits for the showing window that has a button with this text; fails as the job does if it fails meanwhile. */
	public static Window window(String buttonText) throws Exception {
		// Polls every 100 ms until TIMEOUT_MS runs out, then fails.
		for (long end = System.currentTimeMillis() + TIMEOUT_MS; System.currentTimeMillis() < end; Thread.sleep(100)) {
			if (_job != null && _job.isDone()) {
				// If the job has ended with an error, get rethrows it, so the test fails with that
				// error and not with a timeout.
				_job.get();
			}
			for (Window w : Window.getWindows()) {
				// Only showing windows count: closed windows can still be listed by
				// Window.getWindows().
				if (w.isShowing() && find(w, AbstractButton.class, b -> buttonText.equals(b.getText())) != null) {
					return w;
				}
			}
		}
		throw new AssertionError("no window with the button " + buttonText);
	}

	/** In the certificate dialog, picks the certificate at index in the combo and presses Devam Et. */
	public static void chooseCertificate(int index) throws Exception {
		Window w = window("Devam Et");
		JComboBox<?> combo = find(w, JComboBox.class, c -> true);
		// invokeAndWait, so the selection is made before the press is queued.
		SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(index));
		press(w, "Devam Et");
	}

	/**
	 * In the PIN dialog, enters pin (all digits: on the pad, else typed in the password field),
	 * presses İmzala, closes the message box that follows and returns its text.
	 */
	public static String sign(String pin) throws Exception {
		Window w = window("İmzala");
		JPasswordField field = find(w, JPasswordField.class, f -> true);
		// A PIN that is all digits goes on the pad; any other character sends the whole PIN to the
		// field.
		boolean onPad = pin.chars().allMatch(Character::isDigit);
		for (char ch : pin.toCharArray()) {
			if (onPad) {
				press(w, String.valueOf(ch));
			} else {
				// A KEY_TYPED event with VK_UNDEFINED carries the character to the text field.
				SwingUtilities.invokeLater(() -> field.dispatchEvent(
						new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch)));
			}
		}
		press(w, "İmzala");
		return answer(null);
	}

	/** Closes the window as its title bar's close button does. */
	public static void close(Window w) {
		SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}

	/** Presses the button with this text in w; without waiting, as it may open a modal box. */
	public static void press(Window w, String buttonText) {
		AbstractButton b = find(w, AbstractButton.class, x -> buttonText.equals(x.getText()));
		// invokeLater, because doClick on a button that opens a modal box would block until that
		// box closes.
		SwingUtilities.invokeLater(b::doClick);
	}

	/**
	 * Waits for a message box (JOptionPane), presses its button named by the look and feel's key
	 * (e.g. "OptionPane.yesButtonText"; null: OK), waits for it to close and returns its message.
	 */
	public static String answer(String buttonKey) throws Exception {
		// The button text comes from the look and feel, so it follows the locale.
		String button = UIManager.getString(buttonKey == null ? "OptionPane.okButtonText" : buttonKey);
		Window w = window(button);
		JOptionPane pane = find(w, JOptionPane.class, p -> true);
		press(w, button);
		// Waits for the box to close, so the next window() call cannot find this box again.
		while (w.isShowing()) {
			Thread.sleep(50);
		}
		// String.valueOf, because the message can be any object.
		return String.valueOf(pane.getMessage());
	}

	/** The first component of this type in c (depth first) that passes test, or null. */
	public static <T extends Component> T find(Container c, Class<T> type, Predicate<? super T> test) {
		for (Component child : c.getComponents()) {
			// Each child is tested before its descendants (pre-order depth first).
			if (type.isInstance(child) && test.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
