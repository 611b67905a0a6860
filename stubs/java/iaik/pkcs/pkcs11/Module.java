package iaik.pkcs.pkcs11;

import java.io.File;
import java.io.IOException;

import com.sun.jna.Function;
import com.sun.jna.NativeLibrary;

import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Exception;

/**
 * Stand-in for the IAIK PKCS#11 wrapper's iaik.pkcs.pkcs11.Module: a PKCS#11 library, reached
 * through the JDK's sun.security.pkcs11.wrapper.PKCS11 instead of IAIK's native wrapper.
 *
 * The JDK wrapper keeps one connected and initialized instance per library path for the whole
 * process (SunPKCS11 providers share it) and calls C_Initialize when it connects; it offers no
 * way to initialize again after C_Finalize. So finalize only lets go of the instance here, and a
 * later initialize takes the same one back.
 */
public class Module {

    private static final String FUNCTION_LIST = "C_GetFunctionList";

    private final String pkcs11ModulePath;

    private PKCS11 pkcs11;

    private NativeLibrary nativeLibrary;

    private Module(String pkcs11ModulePath) {
        this.pkcs11ModulePath = pkcs11ModulePath;
    }

    /**
     * Connects to the library (a bare name is looked up as dlopen does, through LD_LIBRARY_PATH).
     * The wrapper path names IAIK's native wrapper, which this stand-in does not use.
     */
    public static Module getInstance(String pkcs11ModulePath, String pkcs11WrapperPath) throws IOException {
        Module module = new Module(pkcs11ModulePath);
        try {
            module.pkcs11 = PKCS11.getInstance(pkcs11ModulePath, FUNCTION_LIST, null, false);
        } catch (PKCS11Exception ex) {
            // C_Initialize failed: initialize tries again and reports it
        }
        return module;
    }

    public void initialize(Object initArgs) throws TokenException {
        // initArgs is ignored, and a call while connected does nothing, unlike IAIK, which hands
        // initArgs to C_Initialize on every call.
        if (pkcs11 == null) {
            try {
                pkcs11 = PKCS11.getInstance(pkcs11ModulePath, FUNCTION_LIST, null, false);
            } catch (PKCS11Exception ex) {
                throw new TokenException(ex);
            } catch (IOException ex) {
                throw new TokenException(ex.getMessage());
            }
        }
    }

    public Slot[] getSlotList(boolean tokenPresent) throws TokenException {
        try {
            long[] slotIDs = getPKCS11().C_GetSlotList(tokenPresent);
            Slot[] slots = new Slot[slotIDs.length];
            for (int i = 0; i < slotIDs.length; i++) {
                slots[i] = new Slot(this, slotIDs[i]);
            }
            return slots;
        } catch (PKCS11Exception ex) {
            throw new TokenException(ex);
        }
    }

    public void finalize(Object args) throws TokenException {
        // no C_Finalize: see the class comment
        pkcs11 = null;
    }

    PKCS11 getPKCS11() throws TokenException {
        if (pkcs11 == null) {
            throw new TokenException("CKR_CRYPTOKI_NOT_INITIALIZED");
        }
        return pkcs11;
    }

    /**
     * A function the JDK wrapper does not offer (C_SetPIN), called through JNA on the same
     * library file, which the process has loaded once: its sessions and login state are shared.
     */
    Function getFunction(String functionName) {
        if (nativeLibrary == null) {
            nativeLibrary = NativeLibrary.getInstance(findLibraryFile());
        }
        return nativeLibrary.getFunction(functionName);
    }

    // JNA would turn a bare name into lib<name>.so, so the file dlopen finds is named here.
    private String findLibraryFile() {
        if (new File(pkcs11ModulePath).isAbsolute() || System.getenv("LD_LIBRARY_PATH") == null) {
            return pkcs11ModulePath;
        }
        for (String dir : System.getenv("LD_LIBRARY_PATH").split(File.pathSeparator)) {
            File file = new File(dir, pkcs11ModulePath);
            if (!dir.isEmpty() && file.exists()) {
                return file.getAbsolutePath();
            }
        }
        return pkcs11ModulePath;
    }
}
