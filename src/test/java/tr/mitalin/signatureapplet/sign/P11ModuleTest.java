/*
 * Exercises two PKCS#11 wrappers, P11Module/SlotHome and P11JCE/SlotJCE, on a token that
 * TokenFixture.script sets up under target/token. Each test opens a slot with a callback that
 * answers password prompts with a fixed PIN, then lists the key store, generates a key pair or
 * stores a key. makeToken sets pkcs11.dir to the token library folder before any test runs.
 * P11Module is given only a library name, while P11JCE is given the full path.
 */
package tr.mitalin.signatureapplet.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.PasswordCallback;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.jna.NativeLibrary;
import com.sun.jna.NativeLong;

import tr.com.dalreto.pkilib.smartcard.P11JCE;
import tr.com.dalreto.pkilib.smartcard.SlotJCE;
import tr.com.dalreto.pkilib.utils.TokenFixture;
import tr.mitalin.edoclib.exception.EdocLibException;

/** P11Module/SlotHome and P11JCE/SlotJCE on the SoftHSM token (stubs/make-token.sh). */
public class P11ModuleTest {

    /**
     * Sets the PIN on every PasswordCallback and ignores every other callback type.
     */
    private static final CallbackHandler PIN = callbacks -> {
        for (Callback c : callbacks) {
            if (c instanceof PasswordCallback) {
                ((PasswordCallback) c).setPassword("CARD_PASSWORD".toCharArray());
            }
        }
    };

    private static String libDir;

    @BeforeClass
    public static void makeToken() throws Exception {
        TokenFixture.script();
        // The trailing slash is needed because library names are appended to this folder directly.
        libDir = new File("target/token/lib").getAbsolutePath() + "/";
        System.setProperty("pkcs11.dir", libDir);
    }

    @Test
    public void slotHomeListsTheTokenAndGeneratesOnIt() throws Exception {
        P11Module module = P11Module.getInstance("aetpkss1.dll");
        SlotHome slot = module.getFirstSlot(PIN);
        // The token is expected to hold exactly one key entry, under this alias.
        assertEquals(Collections.singletonList("SIGN_10000000146"), Collections.list(slot.getKeyStore().aliases()));
        KeyPair pair = slot.generate(2048);
        // Only the private key's toString text shows whether the generated key lives on the token.
        assertTrue(pair.getPrivate().toString(), pair.getPrivate().toString().contains("token object"));
        // getSlot and getFirstSlot share one SlotHome per slot id, as does a second getInstance
        assertSame(slot, P11Module.getInstance("aetpkss1.dll").getSlot(module.pkcs11.C_GetSlotList(true)[0], PIN));
    }

    @Test
    public void slotJceListsTheTokenAndGeneratesOnIt() throws Exception {
        P11JCE module = new P11JCE(libDir + "akisp11.dll");
        SlotJCE slot = module.getSlot(module.pkcs11.C_GetSlotList(true)[0], PIN);
        assertEquals(Collections.singletonList("SIGN_10000000146"), Collections.list(slot.getKeyStore().aliases()));
        KeyPair pair = slot.generate(2048);
        assertTrue(pair.getPrivate().toString(), pair.getPrivate().toString().contains("token object"));
    }

    @Test
    public void slotJceGivesASecondCardItsOwnProvider() throws Exception {
        P11JCE module = new P11JCE(libDir + "akisp11.dll");
        // C_GetSlotList(true) lists the slots that hold a token, and false lists all slots; the
        // last of all slots is used as the free one.
        long cardSlot = module.pkcs11.C_GetSlotList(true)[0];
        long[] slots = module.pkcs11.C_GetSlotList(false);
        // the second card: SoftHSM's free slot, given a token of its own
        byte[] label = "IKINCI                          ".getBytes();
        // C_InitToken is called directly through JNA with the slot, an 8-character PIN, its length
        // as a NativeLong and a space-padded label. A return of 0 means success.
        assertEquals(0L, NativeLibrary.getInstance(libDir + "akisp11.dll").getFunction("C_InitToken")
                .invokeLong(new Object[]{new NativeLong(slots[slots.length - 1]), "87654321", new NativeLong(8), label}));
        // Opening the second card first and then the first card must still give the first card's
        // own key store.
        module.getSlot(slots[slots.length - 1], PIN);
        SlotJCE slot = module.getSlot(cardSlot, PIN);
        assertEquals(Collections.singletonList("SIGN_10000000146"), Collections.list(slot.getKeyStore().aliases()));
    }

    @Test
    public void slotHomeStoreReportsAKeyTheTokenRejects() throws Exception {
        SlotHome slot = P11Module.getInstance("aetpkss1.dll").getFirstSlot(PIN);
        // Ed25519 is a key type the test expects the token to refuse. store must report this as a
        // KeyStoreException whose message names an unsupported key type.
        KeyPair pair = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
        X500Name name = new X500Name("CN=Ed25519");
        Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
                new Date(), new Date(System.currentTimeMillis() + 3600000), name, pair.getPublic())
                .build(new JcaContentSignerBuilder("Ed25519").build(pair.getPrivate())));
        try {
            slot.store(pair.getPrivate(), new Certificate[]{cert}, "ED25519");
            fail();
        } catch (KeyStoreException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("unsupported key type"));
        }
    }

    @Test
    public void missingLibraryIs302() {
        try {
            // A library that cannot be loaded must give EdocLibException with error code 302.
            P11Module.getInstance("nosuch.dll");
            fail();
        } catch (EdocLibException ex) {
            assertEquals(302, ex.getErrorCode());
        }
    }
}
