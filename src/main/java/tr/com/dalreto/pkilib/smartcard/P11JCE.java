/*
 * Works with one PKCS#11 library through two routes: SunPKCS11 providers, configured and
 * registered once per slot ID, and a direct PKCS11 handle used for slot and token queries. The
 * constructor records the library path, registers an initial provider, and opens the direct handle
 * and the default card terminal list. getSlot and getFirstSlot then hand out one cached SlotJCE
 * per slot ID, built around that slot's provider.
 */
package tr.com.dalreto.pkilib.smartcard;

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

import javax.security.auth.callback.CallbackHandler;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.TerminalFactory;

import org.apache.log4j.Logger;

import sun.security.pkcs11.SunPKCS11;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.com.dalreto.pkilib.exceptions.PkiException;

public final class P11JCE {
	
	private Logger _logger = Logger.getLogger(P11JCE.class.getName());

    private static final Map<String,P11JCE> containers = new HashMap<String,P11JCE>();

    /**
     * SlotJCE objects keyed by slot ID; the code here only adds entries and never removes them.
     */
    private Map<Long,SlotJCE> mSlot = null;

    public String modulePath = null;
    public PKCS11 pkcs11 = null;	

    public CardTerminals terminals = null;

    private boolean isWaiting = false;
    private SlotChange change;
    private String _providerName = null;

    /**
     * The provider of each slot is looked up by the name it is configured with, so it is built
     * and registered once per slotID.
     */
    public AuthProvider getProvider(Long slotID) {

        // Names come from the library file name and slot ID: modulePath "/lib/abc.so" with slot 3
        // gives "abc.so-slot3", which SunPKCS11 registers as "SunPKCS11-abc.so-slot3", the name
        // looked up next.
        String name = new File(this.modulePath).getName() + "-slot" + slotID;
        AuthProvider provider = (AuthProvider) Security.getProvider("SunPKCS11-" + name);

        if (provider == null) {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintWriter pw = new PrintWriter(baos);

            pw.println("name = " + name);
            pw.println("library = " + this.modulePath);

            // A slot ID of -1 leaves the slot line out, so the provider falls back to its default
            // slot.
            if (slotID.longValue() != -1L) {
                pw.println("slot = " + slotID);
            }
            // SunPKCS11 applies these two templates when it creates public or private key objects;
            // 2 and 3 are the PKCS#11 class codes for public and private keys.
            pw.println("attributes(*, CKO_PUBLIC_KEY, *) = {");
            pw.println("  CKA_ID = 1");
            pw.println("  CKA_CLASS = 2");
            pw.println("  CKA_TOKEN = true");
            pw.println("  CKA_PRIVATE = false");
            pw.println("  CKA_ENCRYPT = true");
            pw.println("  CKA_VERIFY = true");
            pw.println("  CKA_VERIFY_RECOVER = true");
            pw.println("  CKA_WRAP = true");
            pw.println("  CKA_PUBLIC_EXPONENT = 65537");
            pw.println("  CKA_MODULUS_BITS = 2048");
            pw.println("}");
            pw.println("attributes(*, CKO_PRIVATE_KEY, *) = {");
            pw.println("  CKA_ID = 1");
            pw.println("  CKA_CLASS = 3");
            pw.println("  CKA_PRIVATE = true");
            pw.println("  CKA_SENSITIVE = true");
            pw.println("  CKA_EXTRACTABLE = false");
            pw.println("  CKA_DECRYPT = true");
            pw.println("  CKA_SIGN = true");
            pw.println("  CKA_UNWRAP = true");
            pw.println("  CKA_SIGN_RECOVER = true");
            pw.println("  CKA_TOKEN = true");
            pw.println("}");
            // Flushing before toString puts the whole configuration into the buffer.
            pw.flush();
            pw.close();

            _logger.info(baos.toString());

            // SunPKCS11 reads its configuration from this text in the same "name = value" form
            // that a config file uses.
            provider = (SunPKCS11) Security.getProvider("SunPKCS11").configure("--" + baos.toString());

            // configure, given "--" to mark inline text rather than a file path, returns an
            // unregistered provider; addProvider lets the next lookup under this name reuse it,
            // and _providerName holds the latest provider's name.
            _providerName = provider.getName();
            Security.addProvider(provider);
        }
        return provider;
    }

    /**
     * Compares slots that now hold a readable token with an earlier set: IDs only in the new set
     * are added, IDs only in the old set are removed, checking only IDs in the current
     * C_GetSlotList result. A null earlier set leaves both lists empty. Example: old {1, 2},
     * current list [2, 3] with readable tokens gives added [3], removed [].
     */
    private class SlotChange {
        final List<Long> addedSlotIDs = new LinkedList<Long>();
        final List<Long> removedSlotIDs = new LinkedList<Long>();

        final Set<Long> usedSlots;

        SlotChange(Set oldUsedSlots) throws PKCS11Exception {
            long[] slotNrs = pkcs11.C_GetSlotList(true);

            usedSlots = getUsedSlotSet(slotNrs);

            if(oldUsedSlots == null) {
                return;
            }

            for (int i = 0; i < slotNrs.length; i++) {
                Long slotID = new Long(slotNrs[i]);
                if(usedSlots.contains(slotID) && !oldUsedSlots.contains(slotID)) {
                    this.addedSlotIDs.add(slotID);
                }
                if((!usedSlots.contains(slotID)) && oldUsedSlots.contains(slotID)) {
                    this.removedSlotIDs.add(slotID);
                }
            }
        }
    }

    /**
     * A slot counts only if C_GetTokenInfo succeeds for it; a PKCS11Exception simply drops that
     * ID.
     */
    private Set<Long> getUsedSlotSet(long[] slotNrs) {
        Set<Long> set = new HashSet<Long>();
        for (int i = 0; i < slotNrs.length; i++) {
            long slotID = slotNrs[i];
            try {
                pkcs11.C_GetTokenInfo(slotID);
                set.add(new Long(slotID));
            } catch (PKCS11Exception ex) {
                //Do not add to usedSet
            }
        }
        return set;
    }

    public P11JCE( String pkcs11Path ) throws PkiException, IOException, Exception {

        try {

            // modulePath must be set before getProvider runs, since the provider name and library
            // line come from it.
            this.mSlot = new HashMap<Long, SlotJCE>();

            this.modulePath = pkcs11Path;
        
            /* Init Provider */
            try {
                // 2147483647 is Integer.MAX_VALUE; the provider built here serves only that slot ID.
                getProvider( new Long(2147483647L) );
            } catch (ProviderException ex) {
                // Provider setup failures are ignored here
            }

            this.pkcs11 = PKCS11.getInstance(this.modulePath, null, null, false);

            this.terminals = TerminalFactory.getDefault().terminals();
        }catch (Exception ex) {
            // Any exception that escapes, such as from loading the library or reading terminals,
            // becomes P11JCE_INSTANCE_CANNOT_CREATE.
            throw new PkiException(PkiException.P11JCE_INSTANCE_CANNOT_CREATE, ex);
        }
        
        _logger.info("P11Module Instance is created");
        
    }

   
    /**
     * Takes the first ID from C_GetSlotList(true), boxed to Long so it shares keys with getSlot;
     * with no token present the array is empty and slotNrs[0] throws.
     */
    public SlotJCE getFirstSlot(CallbackHandler callbackHandler) throws Exception{

        long[] slotNrs = pkcs11.C_GetSlotList(true);
        
        SlotJCE existing = this.mSlot.get(slotNrs[0]);        
        
        if(existing != null){
        	if (existing.callbackHandler != callbackHandler) {
            }
        	return existing;  
        }
        
        AuthProvider provider = getProvider( slotNrs[0]);
        
        SlotJCE newSlot = new SlotJCE(callbackHandler, provider);
        
        this.mSlot.put( slotNrs[0] , newSlot);  

        return newSlot;    
    }

    /**
     * Returns the cached SlotJCE for slotID as first created, whatever handler is passed now;
     * otherwise builds one from that slot's provider and caches it.
     */
    public SlotJCE getSlot(Long slotID, CallbackHandler callbackHandler) throws Exception {
        SlotJCE existing = this.mSlot.get( slotID );

        if (existing != null) {
            if (existing.callbackHandler != callbackHandler) {
            }

            return existing;
        }

        AuthProvider provider = getProvider(slotID);

        SlotJCE newSlot = new SlotJCE(callbackHandler, provider);

        this.mSlot.put(slotID, newSlot);

        _logger.info("SlotHome created");

        return newSlot;
    }
}
