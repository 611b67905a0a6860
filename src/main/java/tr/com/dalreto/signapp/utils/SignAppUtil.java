/*
 * Shows modal dialogs for error, information and warning messages. showErrorMessage appends the
 * error code to the text and passes it to showMessage. showMessage picks the dialog title and icon
 * from the message type, sets the option-pane font, and opens the dialog over the parent window
 * held by SignAppContext.
 */
package tr.com.dalreto.signapp.utils;

import java.awt.Font;
import java.awt.TrayIcon;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import tr.com.dalreto.signapp.context.SignAppContext;

public class SignAppUtil {

	public static void showErrorMessage(String msg, int errorCode) {
		// For example, the message "İmza başarısız" with code 63 is shown as "İmza başarısız Hata
		// Kod :63".
		showMessage(TrayIcon.MessageType.ERROR, msg + " Hata Kod :" + errorCode);
	}

	public static void showInfoMessage(String msg) {
		showMessage(TrayIcon.MessageType.INFO, msg);
	}

	public static void showMessage(TrayIcon.MessageType type, String msg) {
		String boxHead;
		int messageIcon;
		switch (type) {
		case ERROR:
			boxHead = "HATA";
			messageIcon = JOptionPane.ERROR_MESSAGE;
			break;
		case INFO:
			boxHead = "BİLGİ";
			messageIcon = JOptionPane.INFORMATION_MESSAGE;
			break;
		case WARNING:
			messageIcon = JOptionPane.WARNING_MESSAGE;
			boxHead = "UYARI";
			break;
		// Any other TrayIcon.MessageType, such as NONE, is shown as a warning.
		default:
			messageIcon = JOptionPane.WARNING_MESSAGE;
			boxHead = "UYARI";
			break;
		}
		// UIManager.put changes a look-and-feel default, so every option pane opened afterwards in
		// the application uses this bold 15-point font.
		UIManager.put("OptionPane.messageFont", new FontUIResource(new Font("Segoe UI", Font.BOLD, 15)));
		// showMessageDialog blocks the calling thread until the user closes the dialog.
		JOptionPane.showMessageDialog(SignAppContext.getCurretParent(), msg, boxHead, messageIcon);
	}

}
