/*
 * Lazily built singleton that loads a PKCS#11 module for each token in a caller-supplied list and
 * binds the token found in its slot. The first getInstance call stores the list in a static field
 * and runs the constructor, which per token copies the native wrapper (and on Windows the vendor
 * library) from bundled resources to the temp directory, creates and initializes the module, picks
 * a slot and stores the results on the SmartCardToken. finzalizePkcs11 undoes this and clears the
 * singleton, so the next getInstance starts over.
 */
package tr.com.dalreto.pkilib.smartcard;

import iaik.pkcs.pkcs11.Module;
import iaik.pkcs.pkcs11.Slot;
import iaik.pkcs.pkcs11.Token;
import iaik.pkcs.pkcs11.TokenException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.apache.log4j.Logger;

import tr.com.dalreto.pkilib.exceptions.PkiException;
import tr.com.dalreto.pkilib.model.SmartCardToken;
import tr.com.dalreto.pkilib.system.SystemValidator;
import tr.com.dalreto.pkilib.utils.BaseUtil;
import tr.com.dalreto.pkilib.utils.PKIUtil;

public class IaikPkcsWrapper {

    /* LIBS */
    private static IaikPkcsWrapper _iaikWrapper = null;

    private Logger _logger = Logger.getLogger(IaikPkcsWrapper.class.getName());

    private static List<SmartCardToken> _smartTokenList = null;

    /* PROPERTY */
    public static IaikPkcsWrapper getInstance(List<SmartCardToken> smartTokenList) throws Exception {
        // The list is stored only when no instance exists; while one is alive, later calls return
        // it and ignore their argument.
        if (_iaikWrapper == null) {
            _smartTokenList = smartTokenList;
            _iaikWrapper = new IaikPkcsWrapper();
        }
        return _iaikWrapper;
    }

    /**
     * A failure on any token throws PkiException and stops the loop; no instance is stored then,
     * and tokens handled before it keep their initialized module and token.
     */
    private IaikPkcsWrapper() throws PkiException {

        _logger.info("IaıkPkcsWrapper instance is will be created");
        SystemValidator sysVal = new SystemValidator();

        for (int i = 0; i < _smartTokenList.size(); i++) {

            SmartCardToken stokenItem = _smartTokenList.get(i);

            String srcPkcsWrapPath = null;
            String srcPkcsLibPath = null;

            // Only the Windows branches set srcPkcsLibPath, choosing x86 or x64 resources; on Mac
            // and Unix just the wrapper is bundled and the token's library name goes to
            // Module.getInstance as it is.
            if (sysVal.isWindows()) {
                if (sysVal.isX86()) {
                    srcPkcsWrapPath = "/tr/com/dalreto/pkilib/files/x86/Pkcs11Wrapper.dll";
                    srcPkcsLibPath = "/tr/com/dalreto/pkilib/files/x86/" + stokenItem.getPkcs11Lib();
                } else {
                    srcPkcsWrapPath = "/tr/com/dalreto/pkilib/files/x64/Pkcs11Wrapper.dll";
                    srcPkcsLibPath = "/tr/com/dalreto/pkilib/files/x64/" + stokenItem.getPkcs11Lib();
                }
            } else if (sysVal.isMac()) {
                srcPkcsWrapPath = "/tr/com/dalreto/pkilib/files/Pkcs11Wrapper.jnilib";
            } else if (sysVal.isUnix()) {
                if (sysVal.isX86()) {
                    srcPkcsWrapPath = "/tr/com/dalreto/pkilib/files/x86/Pkcs11Wrapper.so";
                } else {
                    srcPkcsWrapPath = "/tr/com/dalreto/pkilib/files/x64/Pkcs11Wrapper.so";
                }
            }

            Path filePkcsWrapPath = null;
            Module pkcs11Module;

            try {

                byte[] wrapperData = BaseUtil.getByteArrayFromInputStream(getClass().getResourceAsStream(srcPkcsWrapPath));

                // A GUID prefix gives each copy a unique file name, so two tokens or two runs
                // never overwrite a native library that is still loaded; no separator is added, so
                // the name is "<guid>Pkcs11Wrapper.dll". Each copy is deleted when the JVM exits.
                filePkcsWrapPath = Paths.get(System.getProperty("java.io.tmpdir") + "/" + BaseUtil.getGuid() + Paths.get(srcPkcsWrapPath).getFileName());
                _logger.info(filePkcsWrapPath.toAbsolutePath());
                BaseUtil.writeBytesToFile(new File(filePkcsWrapPath.toAbsolutePath().toString()), wrapperData);
                filePkcsWrapPath.toFile().deleteOnExit();
                _logger.info("Pkcs11Wrapper is copied to temp");

            } catch (IOException ex) {
                throw new PkiException(PkiException.IAIKWRAPPER_LIB_CANNOT_COPIED_TEMP, ex);
            }

            try {
                // Bundled PKCS11 library (Windows only) is copied to temp and loaded from there
                if (srcPkcsLibPath != null) {
                    // For a token whose getPkcs11Lib returns "abc.dll" on x64, the resource is
                    // .../files/x64/abc.dll and the temp copy is named "<guid>abc.dll", like the
                    // wrapper copy.
                    byte[] pklib = BaseUtil.getByteArrayFromInputStream(getClass().getResourceAsStream(srcPkcsLibPath));
                    Path pklibPath = Paths.get(System.getProperty("java.io.tmpdir") + "/" + BaseUtil.getGuid() + Paths.get(srcPkcsLibPath).getFileName());

                    _logger.info(pklibPath.toAbsolutePath());

                    BaseUtil.writeBytesToFile(new File(pklibPath.toAbsolutePath().toString()), pklib);
                    pklibPath.toFile().deleteOnExit();

                    _logger.info("PKcs11Lib is copied to temp");
                    pkcs11Module = Module.getInstance(pklibPath.toAbsolutePath().toString(), filePkcsWrapPath.toAbsolutePath().toString());
                } else {
                    pkcs11Module = Module.getInstance(stokenItem.getPkcs11Lib(), filePkcsWrapPath.toAbsolutePath().toString());
                }

                _logger.info("Instance of Pkcs11Module is created");

            } catch (IOException ex) {
                _logger.error("Instance of Pkcs11Module could not be created !", ex);
                throw new PkiException(PkiException.SMARTCARD_MODULE_NOT_FOUND, ex);
            }

            Slot[] slots;

            try {
                // Initialization must precede getSlotList; any failure here, checked or not,
                // becomes SMARTCARD_MODULE_CANNOT_INITIALIZED.
                pkcs11Module.initialize(null);

                _logger.info("Pkcs11Module is initialized");

            } catch (Exception ex) {
                _logger.error("Pkcs11Module could not be initialized", ex);
                throw new PkiException(PkiException.SMARTCARD_MODULE_CANNOT_INITIALIZED, ex);
            }

            try {

                // true asks only for slots holding a token; the PkiException for an empty result
                // is not a TokenException, so it leaves this block unchanged.
                slots = pkcs11Module.getSlotList(true);

                if (slots.length == 0) {
                    /* No slot with a token present */
                    throw new PkiException(PkiException.SMARTCARD_ANY_INSERTED, "SmartCard Slot list 0");
                }

                _logger.info("Slots Lenght :" + slots.length + " Slot Index Operation :" + i);
            } catch (TokenException ex) {
                _logger.error("Token of Slot could not be handle!", ex);
                throw new PkiException(PkiException.SMARTCARD_PRESENT_SLOTS_CANNOT_GET, ex);
            }

            Token token = null;

            try {

                // With several slots the list position i picks slots[i], with one slot every token
                // uses slots[0]; two tokens and two slots map token 0 to slots[0] and token 1 to
                // slots[1]. If i is past the end of slots, the index error is caught below and
                // reported as SMARTCARD_MANY_INSERTED_CONFLICTED.
                if (slots.length > 1) {
                    token = slots[i].getToken();
                } else {
                    token = slots[0].getToken();
                }

                // The recorded slot index is the list position i, even when slots[0] was used.
                stokenItem.setSlotIndex(i);
                stokenItem.setSlotID(token.getSlot().getSlotID());
                stokenItem.setSmartTokenSN(token.getTokenInfo().getSerialNumber());

                _logger.info("Token Serial Number :" + stokenItem.getSmartTokenSN());

            } catch (Exception ex) {
                _logger.error("Many SmartCards have been conflicted!", ex);
                throw new PkiException(PkiException.SMARTCARD_MANY_INSERTED_CONFLICTED, ex);
            }
            _logger.info("Token have been gotten from Slot Index :" + i);

            stokenItem.setPkcs11Token(token);
            stokenItem.setPkcs11Module(pkcs11Module);

            // Runs after module and token are stored on stokenItem, which the lookup receives; its
            // result replaces any earlier certificate list.
            stokenItem.setX509ExList(new PKIUtil(stokenItem, true).findQualifiedCertList());

            _logger.info("IaıkPkcsWrapper instance is created");
        }
    }

    /**
     * Tears down each token in the stored list: session first, then the module, then serial and
     * certificate list. An exception for one token is logged and the loop goes on, and the
     * singleton is cleared at the end either way.
     */
    public void finzalizePkcs11() {

        for (SmartCardToken stokenItem : _smartTokenList) {

            try {

                PKIUtil pUtil = new PKIUtil(stokenItem);

                if (stokenItem.getPkcs11Session() != null) {
                    _logger.info("Slot Index :" + stokenItem.getSlotIndex() + " will be finalized");

                    // Logout comes before close; if either throws, the rest of this token's
                    // teardown, module finalization included, is skipped and only logged by the
                    // outer catch.
                    pUtil.logoutSession();

                    pUtil.closeSession();

                    stokenItem.setPkcs11Session(null);

                    stokenItem.setPkcs11Token(null);
                }

                if (stokenItem.getPkcs11Module() != null) {
                    try {
                        // Catching Throwable together with the finally block drops the module
                        // reference even when finalize fails.
                        stokenItem.getPkcs11Module().finalize(null);
                        _logger.info("Pkcs11 is Finalized");
                    } catch (Throwable ex) {
                        _logger.error("Pkcs11Module could not be finalized!", ex);
                    } finally {
                        stokenItem.setPkcs11Module(null);
                    }
                }

                _logger.info("Slot Index :" + stokenItem.getSlotIndex() + " is finalized");

                stokenItem.setX509ExList(null);
                stokenItem.setSmartTokenSN(null);

            } catch (Exception ex) {
                _logger.error("Slot Index :" + stokenItem.getSlotIndex() + " could not be finalized!", ex);
            }

        }

        // The token list stays in its static field until the next getInstance call replaces it.
        _iaikWrapper = null;
    }
}
