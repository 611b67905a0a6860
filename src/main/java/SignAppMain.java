/*
 * Command-line driver that reads a PDF from a fixed local path, base64-encodes it and passes it to
 * SignApp.SignRequest. It then base64-decodes the reply, writes it to a second fixed path and
 * prints the encoded reply. Failures are logged at SEVERE level and do not stop the program with
 * an error status.
 */
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import tr.com.dalreto.pkilib.utils.BaseUtil;
import tr.com.dalreto.signapp.SignApp;

public class SignAppMain {
    public static void main(String[] args) {
        // Runs exactly once, since i starts at 0 and the loop requires i < 1.
        for(int i = 0; i<1; i++){
            try {
                File intFile = new File("C:\\eimza\\ornek\\ssl.pdf");
                byte[] toSignedData = BaseUtil.getBytesFromFile(intFile);
                String testData = BaseUtil.encodeBase64Str(toSignedData);
                SignApp signApp = null;
                try {
                    signApp = new SignApp();

                    // The reply is treated as base64 of the output file's bytes, so it is decoded
                    // before it is written.
                    String resp = signApp.SignRequest(testData, "4");
                    File oFile  = new File("C:\\eimza\\ornek\\aylz_imzalidosya.pdf");
                    BaseUtil.writeBytesToFile(oFile, BaseUtil.decodeBase64(resp));
                    System.out.println("SignedData :"  + resp);
                }catch(SecurityException ex) {
                    Logger.getLogger(SignAppMain.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    Logger.getLogger(SignAppMain.class.getName()).log(Level.SEVERE, null, ex);
                }
            } catch (IOException ex) {
                Logger.getLogger(SignAppMain.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
