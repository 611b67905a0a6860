/*
 * Stand-in for the signer's smart card in its reader (shared/PLAN.md, stand-in 2): a card for
 * vsmartcard's virtual reader (vpcd, driver of pcscd), which listens on TCP 127.0.0.1:35963.
 * The card connects there and presents the ATR given on its command line (hex). Every message
 * has a 2-byte big-endian length first; one-byte messages are commands (0 power off, 1 power on,
 * 2 reset, 4 get ATR: answered with the ATR); a longer message is an APDU, answered with status
 * word 6D00 (instruction not supported): the card's keys live in the PKCS#11 stand-in, not here.
 * While it runs the card stays inserted: if the reader goes away it connects again.
 *
 *   java stubs/java/standin/VirtualCard.java ATR [PORT]
 */
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class VirtualCard {

	private static final int GET_ATR = 4;

	private static final byte[] SW_INS_NOT_SUPPORTED = { 0x6D, 0x00 };

	public static void main(String[] args) throws InterruptedException {

		byte[] atr = hexToBytes(args[0]);
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 35963;
		while (true) {
			try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
				System.out.println("card inserted into the reader at port " + port);
				serve(new DataInputStream(socket.getInputStream()), new DataOutputStream(socket.getOutputStream()), atr);
			} catch (IOException ex) {
				// reader not listening (yet) or gone: try again
			}
			Thread.sleep(500);
		}
	}

	private static void serve(DataInputStream in, DataOutputStream out, byte[] atr) throws IOException {

		while (true) {
			byte[] message = new byte[in.readUnsignedShort()];
			in.readFully(message);
			if (message.length == 1) {
				if (message[0] == GET_ATR) {
					send(out, atr);
				}
			} else {
				send(out, SW_INS_NOT_SUPPORTED);
			}
		}
	}

	private static void send(DataOutputStream out, byte[] data) throws IOException {

		out.writeShort(data.length);
		out.write(data);
		out.flush();
	}

	private static byte[] hexToBytes(String hex) {

		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
