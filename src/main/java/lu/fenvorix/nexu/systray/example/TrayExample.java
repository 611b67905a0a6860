package lu.fenvorix.nexu.systray.example;

import lu.fenvorix.nexu.api.SystrayMenuItem;
import lu.fenvorix.nexu.api.flow.FutureOperationInvocation;
import lu.fenvorix.nexu.api.flow.OperationFactory;
import lu.fenvorix.nexu.systray.AWTSystrayMenuInitializer;
import lu.fenvorix.nexu.systray.DorkboxSystrayMenuInitializer;
import lu.fenvorix.nexu.systray.SystrayMenuInitializer;

/**
 * 
 * Example: a tray menu of two items and the exit item, built by the initializer named on the
 * command line ("awt" or "dorkbox"). Each item prints its label; exit also ends the program.
 */
public class TrayExample {

	public static void main(String[] args) {
		final SystrayMenuInitializer initializer;
		// Exactly one argument is accepted; anything else prints the usage and exits with status
		// 2.
		if (args.length == 1 && args[0].equals("awt")) {
			initializer = new AWTSystrayMenuInitializer();
		} else if (args.length == 1 && args[0].equals("dorkbox")) {
			initializer = new DorkboxSystrayMenuInitializer();
		} else {
			System.err.println("Usage: TrayExample awt|dorkbox");
			System.exit(2);
			// Never reached after System.exit, but lets the compiler treat initializer as
			// assigned.
			return;
		}
		// Exit is passed first; with the AWT initializer it then shows last, below First and
		// Second.
		initializer.init("Tray example", TrayExample.class.getResource("tray.png"), new OperationFactory() {
		}, item("Exit", true), item("First", false), item("Second", false));
	}

	private static SystrayMenuItem item(final String label, final boolean exit) {
		return new SystrayMenuItem() {

			@Override
			public String getLabel() {
				return label;
			}

			@Override
			public FutureOperationInvocation<?> getFutureOperationInvocation() {
				return operationFactory -> {
					System.out.println(label);
					if (exit) {
						// Ends the JVM from inside the menu action, so only the other items reach
						// the null return.
						System.exit(0);
					}
					return null;
				};
			}
		};
	}

}
