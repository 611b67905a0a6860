/*
 * Checks BaseUtil's reader for parts of a subject name and its hashing helpers for bytes and for
 * text.
 */
package tr.mitalin.edoclib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HexFormat;

import javax.security.auth.x500.X500Principal;

import org.junit.Test;

import ElleRel.HashType;

public class BaseUtilTest {

    @Test
    public void getDnPartReadsPartsOfACertificateSubject() {
        // the text X509Certificate.getSubjectDN().toString() gives
        String dn = new X500Principal("CN=Veli\\, Ali+SERIALNUMBER=12345678901,O=Kurum,C=TR").toString();
        // The expected value shows GetDnPart must undo the escaped comma and split the
        // multi-valued part joined by +. A part that is absent, such as OU, gives null.
        assertEquals("Veli, Ali", BaseUtil.GetDnPart(dn, "CN"));
        assertEquals("12345678901", BaseUtil.GetDnPart(dn, "SERIALNUMBER"));
        assertNull(BaseUtil.GetDnPart(dn, "OU"));
    }

    @Test
    public void getHashDigestsWithTheHashTypeAndUtf8Text() throws Exception {
        byte[] abc = HexFormat.of().parseHex("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad");
        // SHA-256 of the ASCII bytes of abc must equal the fixed expected digest.
        assertArrayEquals(abc, BaseUtil.getHash(HashType.SHA_256, "abc".getBytes("US-ASCII")));
        // The text overload must hash the same bytes as the byte overload given these two bytes.
        assertArrayEquals(BaseUtil.getHash(HashType.SHA_256, new byte[] {(byte) 0xC5, (byte) 0x9F}),
                BaseUtil.getHash(HashType.SHA_256, "ş"));
    }
}
