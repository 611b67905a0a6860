package tr.com.dalreto.pkilib.system;

import java.util.Locale;

/**
 * Tells the operating system and the processor architecture of the running JVM, which decide
 * which native PKCS#11 wrapper is loaded.
 */
public class SystemValidator {

    private String getOsName() {
        return System.getProperty("os.name").toLowerCase(Locale.ENGLISH);
    }

    public boolean isWindows() {
        return getOsName().contains("win");
    }

    public boolean isMac() {
        return getOsName().contains("mac");
    }

    /**
     * Linux, AIX, Solaris and the BSDs.
     */
    public boolean isUnix() {
        String os = getOsName();
        return os.contains("nux") || os.contains("nix") || os.contains("aix") || os.contains("sunos") || os.contains("bsd");
    }

    /**
     * True only for a 32-bit x86 JVM; x86_64 and aarch64 are not x86 here.
     */
    public boolean isX86() {
        String arch = System.getProperty("os.arch").toLowerCase(Locale.ENGLISH);
        // i[3-6]86 covers i386 to i686.
        return arch.equals("x86") || arch.matches("i[3-6]86");
    }
}
