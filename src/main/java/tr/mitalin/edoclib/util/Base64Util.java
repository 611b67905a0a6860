package tr.mitalin.edoclib.util;

import java.util.Base64;

public class Base64Util {

    /**
     * Base64 without line breaks.
     */
    public static String encode(byte[] data) {
        // Standard alphabet with = padding; decode reads this output back.
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * Line breaks and other characters outside the Base64 alphabet are skipped, as in the text of
     * ds:X509Certificate elements.
     */
    public static byte[] decode(String data) {
        return Base64.getMimeDecoder().decode(data);
    }
}
