/*
 * Lists cards over PC/SC through SmartCardTerminal and expects exactly one token: its ATR equals
 * PKIUtilConfig.AKIS228_PKCS15_ERROR_ATR and maps to akisp11.dll. getPkcsLibFromConfig must give
 * null for an ATR that has no library mapping.
 */
package tr.com.dalreto.pkilib.smartcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

import tr.com.dalreto.pkilib.config.PKIUtilConfig;
import tr.com.dalreto.pkilib.model.SmartCardToken;

/** Card detection through PC/SC, with the reader and stand-in card of stubs/reader-card.sh. */
public class SmartCardTerminalTest {

	@Test
	public void findsTheCardItsAtrAndLibrary() throws Exception {
		SmartCardTerminal terminal = new SmartCardTerminal();
		List<SmartCardToken> tokens = terminal.getSmartCardTokenList();

		assertEquals(1, tokens.size());
		assertEquals(PKIUtilConfig.AKIS228_PKCS15_ERROR_ATR, tokens.get(0).getAtrCode());
		assertEquals("akisp11.dll", tokens.get(0).getPkcs11Lib());
		assertNull(terminal.getPkcsLibFromConfig("3B8F8001804F0CA000000306030001000000006A"));
	}
}
