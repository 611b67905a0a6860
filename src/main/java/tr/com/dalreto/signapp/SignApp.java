package tr.com.dalreto.signapp;

import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import tr.com.dalreto.pkilib.exceptions.PkiException;
import tr.com.dalreto.pkilib.model.SmartCardToken;
import tr.com.dalreto.pkilib.smartcard.IaikPkcsWrapper;
import tr.com.dalreto.pkilib.smartcard.SmartCardTerminal;
import tr.com.dalreto.pkilib.utils.BaseUtil;
import tr.com.dalreto.signapp.context.SignAppContext;
import tr.com.dalreto.signapp.exceptions.SignAppException;
import tr.com.dalreto.signapp.model.SignatureRequest;
import tr.com.dalreto.signapp.ui.JPanelCertificate;
import tr.com.dalreto.signapp.ui.JPanelLogin;
import tr.com.dalreto.signapp.ui.JPanelProgress;

/**
 * Entry point of the signing app: reads the cards, lets the user choose a certificate and enter
 * the PIN, and returns the signed data.
 */
public class SignApp {

    private Logger _logger = Logger.getLogger(SignApp.class.getName());

    private SmartCardTerminal _smartCardTerminal = null;

    public SignApp() throws SignAppException {

        try {
            // Any failure while building the terminal becomes SIGNAPP_INSTANCE_CANNOT_CREATED,
            // with the cause kept.
            _smartCardTerminal = new SmartCardTerminal();
            _logger.info("SignApp instance is created");
        } catch (Exception ex) {
            throw new SignAppException(SignAppException.SIGNAPP_INSTANCE_CANNOT_CREATED, ex);
        }
    }

    /**
     * Signs the Base64 data with the given profile id and returns the signed data in Base64.
     */
    public String SignRequest(String toSignedData, String signatureProfil) throws Exception {

        IaikPkcsWrapper iaikWrapper = null;
        try {
            try {
                SignatureRequest signRequest = new SignatureRequest();
                // A non-numeric profile id or Base64 the decoder rejects is reported as
                // SIGNAPP_REQUEST_PREPARE_FAILED.
                signRequest.setSignatureProfilId(Integer.parseInt(signatureProfil));
                signRequest.setToSignedData(BaseUtil.decodeBase64(toSignedData));
                // Stored in SignAppContext; the outer finally disposes of the context on every
                // path, success or failure.
                SignAppContext.setSignRequest(signRequest);
            } catch (Exception ex) {
                throw new SignAppException(SignAppException.SIGNAPP_REQUEST_PREPARE_FAILED, ex);
            }

            // The progress dialog runs on the event thread; the stop queued after it closes it
            // as soon as the tokens are read.
            JPanelProgress jPanelProgress = new JPanelProgress(50, "Akıllı kart okunuyor...");
            SwingUtilities.invokeLater(jPanelProgress::run);
            List<SmartCardToken> smartTokenList;
            try {
                smartTokenList = _smartCardTerminal.getSmartCardTokenList();
                // readers without a card give an empty list
                if (smartTokenList.isEmpty()) {
                    throw new PkiException(PkiException.SMARTCARD_ANY_INSERTED, "SmartCard is not inserted to PC!");
                }
                // Set before any panel opens, so the outer finally calls finzalizePkcs11 whatever
                // fails afterwards.
                iaikWrapper = IaikPkcsWrapper.getInstance(smartTokenList);
            } finally {
                // Waits until the dialog is stopped, so it is gone before the certificate panel
                // shows or an error leaves. SignRequest must not run on the event thread, where
                // invokeAndWait throws.
                SwingUtilities.invokeAndWait(jPanelProgress::stop);
            }
            SignAppContext.setSmartTokenList(smartTokenList);

            JPanelCertificate jPanelCertificate = new JPanelCertificate();
            jPanelCertificate.show();
            // isChecked false means the panel was closed without confirming; the remaining steps
            // are skipped and the finally still runs.
            if (!jPanelCertificate.isChecked) {
                throw new SignAppException(SignAppException.PANEL_CLOSED_BY_USER, "Certificate panel is closed by user!");
            }

            JPanelLogin jPanelLogin = new JPanelLogin();
            jPanelLogin.show();
            if (!jPanelLogin.isChecked) {
                throw new SignAppException(SignAppException.PANEL_CLOSED_BY_USER, "Login panel is closed by user!");
            }

            // Reached only after both panels are confirmed; the signed bytes are read before the
            // finally disposes of the context.
            return BaseUtil.encodeBase64Str(SignAppContext.getSignResponse().getSignedData());
        } finally {
            if (iaikWrapper != null) {
                // Null when reading the cards failed before getInstance, so nothing is finalized
                // then.
                iaikWrapper.finzalizePkcs11();
            }
            SignAppContext.dispose();
        }
    }

}
