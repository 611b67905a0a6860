package tr.com.dalreto.pkilib.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.UUID;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.ldap.LdapName;

public class BaseUtil {

    /**
     * Lower-case hex, two digits per byte, no separators.
     */
    public static String bin2hex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // b & 0xff gives 0..255: 0x0a prints as "0a" and -1 as "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * The date in the local time zone, as shown in the certificate dialog.
     */
    public static String dateToLocal(Date date) {
        // A new SimpleDateFormat on every call, since one instance is not thread-safe; HH is the
        // 24-hour clock.
        return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(date);
    }

    public static String encodeBase64Str(byte[] data) {
        // Standard alphabet with padding and no line breaks.
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * Line breaks and other characters outside the Base64 alphabet are skipped.
     */
    public static byte[] decodeBase64(String data) {
        return Base64.getMimeDecoder().decode(data);
    }

    public static byte[] getByteArrayFromInputStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB blocks until read gives -1 at end of stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed here even on failure, so callers must not use it afterwards.
            in.close();
        }
    }

    public static byte[] getBytesFromFile(File file) throws IOException {
        // Reads the whole file into memory.
        return Files.readAllBytes(file.toPath());
    }

    public static void writeBytesToFile(File file, byte[] data) throws IOException {
        // Creates the file, or truncates one that exists.
        Files.write(file.toPath(), data);
    }

    /**
     * Throws when the address cannot be read, so the caller can fall back to a local copy.
     */
    public static byte[] getBytesFromUrl(String url) throws IOException {
        URLConnection conn = new URL(url).openConnection();
        // Ten seconds each to connect and to read; a timeout throws SocketTimeoutException, which
        // is an IOException.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        return getByteArrayFromInputStream(conn.getInputStream());
    }

    public static String getCN(String dn) {
        return getDnPart(dn, "CN");
    }

    /**
     * The SERIALNUMBER part of the DN, which holds the TC Kimlik No on qualified certificates.
     */
    public static String getSerialNumberFromDN(String dn) {
        return getDnPart(dn, "SERIALNUMBER");
    }

    /**
     * The first value of the given attribute type, read from left to right, or null when the DN
     * has none or cannot be parsed.
     */
    private static String getDnPart(String dn, String part) {
        try {
            LdapName name = new LdapName(dn);
            // LdapName keeps the RDNs from right to left
            for (int i = name.size() - 1; i >= 0; i--) {
                // For "CN=Ali,O=X,C=TR" the loop starts at CN, the leftmost RDN, and returns
                // "Ali".
                Attribute attr = name.getRdn(i).toAttributes().get(part);
                if (attr != null) {
                    // A multi-valued attribute gives only its first value.
                    return attr.get().toString();
                }
            }
        } catch (NamingException ex) {
            return null;
        }
        return null;
    }

    public static String getGuid() {
        // A random UUID, 36 characters with hyphens.
        return UUID.randomUUID().toString();
    }

    public static byte[] getHash(String algorithm, byte[] data) throws NoSuchAlgorithmException {
        // A new MessageDigest on every call; "SHA-256", for example, gives 32 bytes.
        return MessageDigest.getInstance(algorithm).digest(data);
    }
}
