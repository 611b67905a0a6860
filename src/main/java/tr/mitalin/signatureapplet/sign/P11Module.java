package tr.mitalin.signatureapplet.sign;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.AuthProvider;
import java.security.ProviderException;
import java.security.Security;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.callback.CallbackHandler;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.TerminalFactory;

import sun.security.pkcs11.SunPKCS11;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.mitalin.edoclib.exception.EdocLibException;

public class P11Module {

    /**
     * Shared per process and keyed by canonical module path, so different spellings of the same
     * library reuse one instance.
     */
    private static final Map<String, P11Module> containers = new HashMap<>();

    /**
     * One SlotHome per slot id, created once and reused by getSlot and getFirstSlot.
     */
    private final Map<Long, SlotHome> mSlot = new HashMap<>();

    public final String modulePath;
    public final PKCS11 pkcs11;
    public final CardTerminals terminals;

    private boolean isWaiting = false;
    private SlotChange change;

    /**
     * Diese Klasse entspricht einem nutzbaren PKCS#11-Modul.
     *
     * @param path Absoluter (canonicalized) Pfad zur PKCS#11-Bibliothek
     * @throws IOException
     * @throws PKCS11Exception
     */
    private P11Module(String path) throws IOException, PKCS11Exception {
        modulePath = path;
        // Provider einmal erzeugen; eine ProviderException wird ignoriert
        try {
            // A provider is configured once for slot Integer.MAX_VALUE. A ProviderException from
            // it is ignored, but any other exception aborts construction.
            getProvider(new Long(Integer.MAX_VALUE));
        } catch (ProviderException e) {
        }

        pkcs11 = PKCS11.getInstance(modulePath, null, null, false);
        terminals = TerminalFactory.getDefault().terminals();
    }

    public static P11Module getInstance(String provider) throws EdocLibException {
        try {
            // The file name is appended directly, so pkcs11.dir must end with a separator.
            // SysWOW64 is used only when the first path is missing and that one exists.
            String path = System.getProperty("pkcs11.dir", "C:\\windows\\system32\\") + provider;
            String path64 = "C:\\windows\\SysWOW64\\" + provider;
            if (!new File(path).exists() && new File(path64).exists()) {
                path = path64;
            }
            File fModule = new File(path);
            try {
                // The canonical path is the cache key.
                path = fModule.getCanonicalPath();
            } catch (IOException ex) {
                Logger.getLogger(P11Module.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }

            // A cached module is returned before the file checks below run.
            P11Module container = containers.get(path);
            if (container != null) {
                return container;
            }

            // Prüft ob der angegebene Modulpfad eine existierende Datei ist...
            if (!fModule.isFile()) {
                throw new Exception("Module file '" + path + "' not existing");
            }

            // ...und ausführbar ist.
            if (!fModule.canExecute()) {
                throw new Exception("Module file '" + path + "' can't be executed by this user.");
            }

            P11Module module = new P11Module(path);
            containers.put(path, module);
            return module;

        } catch (Exception ex) {
            // Every failure goes to handleException with code 302. Null is returned only if that
            // call does not throw.
            EdocLibException.handleException(ex, 302);
            return null;
        }

    }

    public enum WaitForAction {

        INSERTED,
        REMOVED
    }

    /**
     * Wartet auf eingesteckte oder herausgezogene Karten. Verglichen werden
     * sowohl die belegten Slots als auch die Anzahl der Karten in den
     * Kartenlesern.
     *
     * Mehrere Aufrufe können erst dann gelingen, wenn der erste beendet ist,
     * sonst wird ein Error geworfen.
     *
     * @param action Einsteckende / Herausziehende Karte
     * @return Die Liste der hinzugekommenen bzw. entfernten Slot IDs, oder null bei einem Fehler
     */
    public synchronized List<Long> waitForCard(WaitForAction action) {

        // wait() releases the monitor, so a second caller can enter during the wait even though
        // the method is synchronized. This flag turns that into an Error, and finally always
        // clears it.
        if (isWaiting)
        {
            throw new Error("only one wait permitted at a time");
        }
        isWaiting = true;

        try {
            int nrOfInsertedCardsBefore;
            // wieviele Karten sind zu diesem Zeitpunkt in den Kartenlesegeräten eingesteckt?
            nrOfInsertedCardsBefore = terminals.list(CardTerminals.State.CARD_PRESENT).size();

            // wenn schon eine Kartenänderung stattgefunden hat wird diese genutzt.
            if (change == null) {
                // change outlives the call. Later calls compare against the slot snapshot left by
                // the previous wait, not only against the state at this call.
                change = new SlotChange(null);
            }

            while (true) {
                // This polls every 3 seconds. An interrupt ends the wait and returns null through
                // the catch.
                wait(3000);
                // Each snapshot is compared with the previous poll, so only changes between two
                // consecutive polls are seen.
                change = new SlotChange(change.usedSlots);
                // Anzahl der jetzt eingesteckten Karten
                int nrOfInsertedCardsAfter = terminals.list(CardTerminals.State.CARD_PRESENT).size();

                if ((action == WaitForAction.INSERTED && (change.addedSlotIDs.size() > 0 || nrOfInsertedCardsAfter > nrOfInsertedCardsBefore))
                        || (action == WaitForAction.REMOVED && (change.removedSlotIDs.size() > 0 || nrOfInsertedCardsAfter < nrOfInsertedCardsBefore))) {
                    break;
                }
                // The card count baseline moves each round as well. If only the reader count
                // changed, the returned list can be empty.
                nrOfInsertedCardsBefore = nrOfInsertedCardsAfter;
            }

            switch (action) {
                case INSERTED:
                    return change.addedSlotIDs;
                case REMOVED:
                    return change.removedSlotIDs;
            }

            // should never be reached
            return null;

        } catch (Exception e) {
            return null;
        } finally {
            isWaiting = false;
        }
    }

    /**
     * Erzeugt und initialisiert einen neuen SunPKCS11-Provider für den
     * angegebenen Slot.
     *
     * @param slotID
     * @return
     */
    public AuthProvider getProvider(Long slotID) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(baos);

        pw.println("name = " + new File(modulePath).getName() + "-slot" + slotID);
        pw.println("library = " + modulePath);
        pw.println("slot = " + slotID);
        pw.println("attributes(*, CKO_PUBLIC_KEY, *) = {");
        pw.println("  CKA_ENCRYPT = true");
        pw.println("  CKA_VERIFY = true");
        pw.println("  CKA_WRAP = true");
        pw.println("  CKA_TOKEN = false");
        pw.println("}");
        pw.println("attributes(*, CKO_PRIVATE_KEY, *) = {");
        pw.println("  CKA_PRIVATE = true");
        pw.println("  CKA_SENSITIVE = true");
        pw.println("  CKA_EXTRACTABLE = false");
        pw.println("  CKA_DECRYPT = true");
        pw.println("  CKA_SIGN = true");
        pw.println("  CKA_UNWRAP = true");
        pw.println("  CKA_TOKEN = true");
        pw.println("}");
        pw.flush();
        pw.close();

        // If no SunPKCS11 provider is installed, getProvider returns null and this line throws.
        AuthProvider provider = (AuthProvider) Security.getProvider("SunPKCS11").configure("--" + baos.toString());

        return provider;
    }

    /**
     * Diese Klasse enthält die seit der letzten Überprüfung neu bzw. nicht
     * mehr eingesteckten Karten an den Slots.
     */
    private class SlotChange {

        final List<Long> addedSlotIDs = new LinkedList();
        final List<Long> removedSlotIDs = new LinkedList();

        final Set<Long> usedSlots;

        /**
         * With a null previous set, both lists stay empty and only usedSlots is recorded.
         */
        SlotChange(Set<Long> oldUsedSlots) throws PKCS11Exception {
            long[] slotNrs = pkcs11.C_GetSlotList(true);
            // C_GetSlotList(true) lists only slots with a token present. usedSlots further keeps
            // only those whose token info can be read.
            this.usedSlots = getUsedSlotSet(slotNrs);

            if (oldUsedSlots == null) {
                return;
            }

            for (int i = 0; i < slotNrs.length; i++) {
                Long slotID = new Long(slotNrs[i]);
                if (usedSlots.contains(slotID) && !oldUsedSlots.contains(slotID)) {
                    this.addedSlotIDs.add(slotID);
                }

                if (!usedSlots.contains(slotID) && oldUsedSlots.contains(slotID)) {
                    this.removedSlotIDs.add(slotID);
                }
            }
        }
    }

    /**
     * Erzeugt eine Set enthaltend den besetzten Slots der übergebenen Liste
     *
     * @param slotNrs ungefilterte Slot Liste
     * @return Slots, die ein Token besitzen
     */
    private Set<Long> getUsedSlotSet(long[] slotNrs) {

        Set<Long> set = new HashSet();

        for (int i = 0; i < slotNrs.length; i++) {

            long slotID = slotNrs[i];

            try {
                // Slots ohne Token werfen hier eine PKCS11Exception
                pkcs11.C_GetTokenInfo(slotID);
                set.add(new Long(slotID));
            } catch (PKCS11Exception e) {
            }

        }

        return set;

    }

    /**
     * Liefert den SlotHome für den ersten Slot mit Token; ein bereits
     * erzeugter wird wiederverwendet.
     *
     * @return Slot mit Zertifikaten/Karte
     * @throws Exception
     */
    public SlotHome getFirstSlot(CallbackHandler callbackHandler) throws Exception {

        // An empty slot list throws ArrayIndexOutOfBoundsException at the next line.
        long[] slotNrs = pkcs11.C_GetSlotList(true);

        // A cached SlotHome is returned with the callback handler it was created with. The handler
        // passed in is not applied to it.
        SlotHome existing = mSlot.get(slotNrs[0]);
        if (existing != null) {
            if (existing.callbackHandler != callbackHandler) {
            }
            return existing;
        }

        AuthProvider provider = getProvider(slotNrs[0]);
        SlotHome newSlot = new SlotHome(callbackHandler, provider);
        mSlot.put(slotNrs[0], newSlot);

        return newSlot;

    }

    /**
     * Liefert den SlotHome für die übergebene Slot-ID; ein bereits erzeugter
     * wird wiederverwendet, sonst wird ein neuer angelegt.
     *
     * @param slotID
     * @return
     * @throws Exception
     */
    public SlotHome getSlot(Long slotID, CallbackHandler callbackHandler) throws Exception {

        // A cached SlotHome keeps its original callback handler, and the one passed here is not
        // applied.
        SlotHome existing = mSlot.get(slotID);
        if (existing != null) {
            if (existing.callbackHandler != callbackHandler) {
            }
            return existing;
        }

        AuthProvider provider = getProvider(slotID);
        SlotHome newSlot = new SlotHome(callbackHandler, provider);
        mSlot.put(slotID, newSlot);

        return newSlot;

    }

   
}
