/*
 * Checks three BaseUtil helpers: hex encoding of bytes, reading CN and SERIALNUMBER out of a
 * distinguished name string, and reading the bytes at a URL, which must throw IOException when the
 * file is absent.
 */
package tr.com.dalreto.pkilib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.security.auth.x500.X500Principal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BaseUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void bin2hexWritesTwoDigitsPerByte() {
        // Each byte becomes two lowercase digits, leading zero kept: 0x3B -> "3b", 0x00 -> "00",
        // the negative byte 0xFF -> "ff", 0x0A -> "0a".
        assertEquals("3b00ff0a", BaseUtil.bin2hex(new byte[] {0x3B, 0x00, (byte) 0xFF, 0x0A}));
    }

    @Test
    public void cnAndSerialNumberAreReadFromTheSubject() {
        // The DN goes through X500Principal.toString, so the parsers see the text as the JDK
        // writes it, not as typed here.
        String dn = new X500Principal("SERIALNUMBER=12345678901,CN=Ali Veli,C=TR").toString();
        assertEquals("Ali Veli", BaseUtil.getCN(dn));
        assertEquals("12345678901", BaseUtil.getSerialNumberFromDN(dn));
    }

    @Test
    public void getBytesFromUrlReadsAnAddressOrThrows() throws Exception {
        File file = tmp.newFile("smartcard-config.xml");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // A file: URI built with toURI, so the same method reads local files as well as remote
        // addresses.
        assertArrayEquals(new byte[] {1, 2, 3}, BaseUtil.getBytesFromUrl(file.toURI().toString()));
        try {
            BaseUtil.getBytesFromUrl(new File(tmp.getRoot(), "missing.xml").toURI().toString());
            fail();
        } catch (IOException ex) {
            // SmartCardTerminal falls back to its bundled config here
        }
    }
}
