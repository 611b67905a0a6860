package tr.com.dalreto.pkilib.utils;

import static org.junit.Assert.assertEquals;

import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tr.com.dalreto.pkilib.model.SmartCardToken;
import tr.com.dalreto.pkilib.model.X509CertificateEx;
import tr.com.dalreto.pkilib.smartcard.IaikPkcsWrapper;

/**
 * The SoftHSM token of stubs/make-token.sh in target/token, where the pom points SOFTHSM2_CONF
 * and LD_LIBRARY_PATH of each test class's JVM; make it before the class first loads the library.
 */
public final class TokenFixture {

    /**
     * These match what make-token.sh sets; tests that change them set them back.
     */
    static final char[] PIN = "CARD_PASSWORD".toCharArray();
    static final char[] PUK = "87654321".toCharArray();
    /**
     * No charset is given, so the platform default applies; the text is ASCII.
     */
    static final byte[] DATA = "belge".getBytes();

    private TokenFixture() {
    }

    /** make-token.sh target/token, with extra arguments if given. */
    public static void script(String... args) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList("bash", "stubs/make-token.sh", "target/token"));
        command.addAll(Arrays.asList(args));
        // A failing script fails the test here, not later when the library loads.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    /** The card as SmartCardTerminal lists it (library name from smartcard-config.xml), loaded. */
    static IaikPkcsWrapper load(SmartCardToken token) throws Exception {
        // The name is given without an extension, as smartcard-config.xml gives it.
        token.setPkcs11Lib("akisp11");
        return IaikPkcsWrapper.getInstance(Collections.singletonList(token));
    }

    /** Signs DATA's SHA-256 through PKIUtil and checks the signature as SHA256withRSA. */
    static boolean signAndVerify(SmartCardToken token, X509CertificateEx cert, char[] pin) throws Exception {
        // Only the hash goes to the card, yet the result must verify as SHA256withRSA over DATA.
        byte[] signature = new PKIUtil(token).signHashWithX509CertEx(MessageDigest.getInstance("SHA-256").digest(DATA), cert, pin);
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(cert.getX509Cert());
        verifier.update(DATA);
        return verifier.verify(signature);
    }
}
