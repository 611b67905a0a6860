package tr.mitalin.edoclib.util;

import ElleRel.HashType;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.ldap.LdapName;

public class BaseUtil {

    /**
     * The first value of the given attribute type (CN, SERIALNUMBER...) read from left to right,
     * or null when the DN has none or cannot be parsed.
     */
    public static String GetDnPart(String dn, String part) {
        try {
            LdapName name = new LdapName(dn);
            // LdapName keeps the RDNs from right to left
            for (int i = name.size() - 1; i >= 0; i--) {
                // For "CN=Ali,SERIALNUMBER=123,C=TR" and SERIALNUMBER the loop checks CN first,
                // then returns "123".
                Attribute attr = name.getRdn(i).toAttributes().get(part);
                if (attr != null) {
                    return attr.get().toString();
                }
            }
        } catch (NamingException ex) {
            return null;
        }
        return null;
    }

    public static String byteToString(byte[] data) throws UnsupportedEncodingException {
        // Every Java runtime supports UTF-8, so the declared exception does not occur here.
        return new String(data, "UTF-8");
    }

    public static byte[] stringToByte(String data) throws UnsupportedEncodingException {
        return data.getBytes("UTF-8");
    }

    public static byte[] getBytesFromFile(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    public static void writeBytesToFile(File file, byte[] data) throws IOException {
        Files.write(file.toPath(), data);
    }

    public static String getGuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * The digest algorithm is named by the hash type, SHA_256 being SHA-256.
     */
    public static byte[] getHash(HashType hashType, byte[] data) throws NoSuchAlgorithmException {
        // SHA_256 becomes "SHA-256", the standard algorithm name; a new enum value must map the
        // same way or getInstance throws.
        return MessageDigest.getInstance(hashType.value().replace('_', '-')).digest(data);
    }

    /**
     * Hashes the UTF-8 bytes of the text.
     */
    public static byte[] getHash(HashType hashType, String data) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return getHash(hashType, stringToByte(data));
    }
}
