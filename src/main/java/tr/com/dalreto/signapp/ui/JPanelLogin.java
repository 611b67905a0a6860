/*
 * Shows a modal PIN-entry dialog with an on-screen keypad and signs the document held in
 * SignAppContext's sign request with the smart-card certificate selected there. The constructor
 * builds the widgets, finds the token that matches the selected certificate and starts a 60-second
 * countdown; show() then puts the panel into the dialog and blocks until it is disposed. The sign
 * button (or Enter in the PIN field) chooses CAdES, XAdES or PAdES from the request's profile id,
 * signs a hash on the token with the typed PIN, and stores the result in SignAppContext. Success,
 * cancel, timeout and window close all end by disposing the dialog, and only success sets
 * isChecked.
 */
package tr.com.dalreto.signapp.ui;

import ElleRel.ArrayOfDataObject;
import ElleRel.ArrayOfEnvelopedXmlns;
import ElleRel.DataObject;
import ElleRel.EdocServices;
import ElleRel.EdocServicesSoap;
import ElleRel.EnvelopedXmlns;
import ElleRel.SignCompleteRequest;
import ElleRel.SignCompleteResponse;
import ElleRel.SignPrepareRequest;
import ElleRel.SignPrepareResponse;

import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfSignature;
import com.itextpdf.text.pdf.PdfSignatureAppearance;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfString;
import com.itextpdf.text.pdf.security.MakeSignature;
import com.itextpdf.text.pdf.security.PdfPKCS7;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.TrayIcon;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

import tr.com.dalreto.pkilib.cades.CadesBes;
import tr.com.dalreto.pkilib.exceptions.PkiException;
import tr.com.dalreto.pkilib.model.SmartCardToken;
import tr.com.dalreto.pkilib.utils.BaseUtil;
import tr.com.dalreto.pkilib.utils.PKIUtil;
import tr.com.dalreto.signapp.constants.SignatureProfil;
import tr.com.dalreto.signapp.context.SignAppContext;
import tr.com.dalreto.signapp.exceptions.SignAppException;
import tr.com.dalreto.signapp.model.SignatureResponse;
import tr.com.dalreto.signapp.utils.SignAppUtil;
import tr.mitalin.edoclib.Signature;
import tr.mitalin.edoclib.model.SignatureCompResponse;
import tr.mitalin.edoclib.model.SignaturePrepResponse;
import tr.mitalin.edoclib.model.SignatureTypes;

public class JPanelLogin extends javax.swing.JPanel {

    private Logger _logger = Logger.getLogger(JPanelLogin.class);
    private JDialog _jDialog = null;
    /**
     * Set to true only after a signature has been produced and stored in SignAppContext; cancel,
     * timeout or closing the window leave it false.
     */
    public boolean isChecked = false;
    /**
     * Token whose serial number matches the selected certificate's; the constructor sets it and
     * PKIUtil is built on it for every signing attempt.
     */
    private SmartCardToken _sToken = null;
    /**
     * Wait cursor shown while signing runs, and the default cursor restored in the finally block
     * of the sign handler.
     */
    Cursor wc = new Cursor(Cursor.WAIT_CURSOR);
    Cursor dc = new Cursor(Cursor.DEFAULT_CURSOR);

    @Override
    public void show() {
        // Fixed dialog size in pixels, used for both the size and the maximum size so the dialog
        // cannot grow.
        int width = 794;
        int height = 382;
        // With DO_NOTHING_ON_CLOSE set below, the window's close box only triggers this
        // confirmation; answering yes goes through the panel's dispose, which stops the countdown
        // before closing the dialog.
        _jDialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                int confirmed = JOptionPane.showConfirmDialog(_jDialog,
                        "İmzalama İşlemi Tamamlamadınız. Çıkış Onaylıyormusunuz?", "Kullanıcı Çıkış Onaylama", JOptionPane.YES_NO_OPTION);
                if (confirmed == JOptionPane.YES_OPTION) {
                    exit();
                }
            }

            private void exit() {
                _logger.warn("LoginPanel is closed by User!");
                JPanelLogin.this.dispose();
            }
        });
        _jDialog.setAlwaysOnTop(true);
        _jDialog.setModal(true);
        _jDialog.setSize(width, height);
        _jDialog.setContentPane(this);
        // Application-modal with a modal setVisible call, so setVisible below does not return
        // until the dialog is disposed by signing, cancel, timeout or a confirmed close.
        _jDialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        _jDialog.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        _jDialog.setMaximumSize(new Dimension(width, height));
        _jDialog.setLocationRelativeTo(null);
        _jDialog.setTitle("ÖRNEK YAZILIM");
        _jDialog.setResizable(false);
        // Becomes the parent for messages raised while the dialog is open, replacing the panel
        // that the constructor registered.
        SignAppContext.setCurretParent(_jDialog);
        _jDialog.setVisible(true);

    }

    /**
     * Runs initComponents before disableHover, because disableHover looks the digit buttons up by
     * the names initComponents gives them.
     */
    public JPanelLogin() throws SignAppException {
        initComponents();
        disableHover();
        try {
            // Registered as parent so messages during construction have an owner before the dialog
            // exists.
            SignAppContext.setCurretParent(this);
            // Sets the descriptive text shown for the document; any other profile leaves the text
            // area empty.
            if (SignAppContext.getSignRequest().getSignatureProfilId() == SignatureProfil.XADES_EVELOED_SIGN_SERIAL) {
                jTextTah.setText("GİB Kullanıcı Açma Xml");
            } else if (SignAppContext.getSignRequest().getSignatureProfilId() == SignatureProfil.PADES_BES) {
                jTextTah.setText("GİB Başvuru Formu ve Taahhütnamesi");
            }
            _logger.info("LoginPanel will be created.");
            jTextTah.setLineWrap(true);
            jTextTah.setWrapStyleWord(true);
            jTextTah.setEditable(false);
            // The dialog is created here, so show() depends on this constructor having completed;
            // the panel has no ancestor yet, so the owner frame is normally null.
            _jDialog = new JDialog((Frame) SwingUtilities.getAncestorOfClass(
                    Frame.class, this), true);
            // Picks the first token whose serial number equals the selected certificate's; if none
            // matches, get() throws, and the catch below wraps it as PANEL_LOGIN_CANNOT_CREATED.
            _sToken = SignAppContext.getSmartTokenList().stream()
                    .filter((stn) -> (stn.getSmartTokenSN() == SignAppContext.getSelectedX509Cert().getSmartTokenSN()))
                    .findFirst().get();
            // The countdown starts here, before show() is called, so the 60 seconds include the
            // time it takes to show the dialog.
            _logger.info("LoginPanel is created.");
            //Timer Started
            startTimer(60);
        } catch (Exception ex) {
            _logger.error("LoginPanel could'nt be created!", ex);
            throw new SignAppException(SignAppException.PANEL_LOGIN_CANNOT_CREATED, ex);
        }
    }

    
    /**
     * Countdown worker; dispose() cancels it so that a finished dialog is not closed again by the
     * timeout.
     */
    SwingWorker worker = null;
    private String signatureId;

    /**
     * Counts down from the given number of seconds, one per second, and closes the dialog when the
     * count reaches zero.
     */
    @SuppressWarnings("SleepWhileInLoop")
    private void startTimer(int second) {
        // doInBackground publishes the seconds left; process shows them on the event thread.
        worker = new SwingWorker<Boolean, Integer>() {
            @Override
            protected Boolean doInBackground() throws Exception {
                try {
                    // For second = 60 this publishes 60, 59, … 1 and sleeps one second after each,
                    // so true is returned after about 60 seconds; cancel(true) interrupts the
                    // sleep, and the catch returns false.
                    for (int i = second; i > 0; i--) {
                        publish(i);
                        System.out.print(i);
                        Thread.sleep(1000);
                    }

                    return true;
                } catch (Exception ex) {
                    _logger.warn("Timer Panel could'nt be run! caused by s:  " + ex.getMessage());
                    return false;
                }
            }

            // Published values can arrive in batches, so only the last (smallest) one is shown on
            // the label.
            @Override
            protected void process(List<Integer> seconds) {
                jLabTimer.setText("İmza Uygulaması " + seconds.get(seconds.size() - 1) + " Sn sonra kapanacak..");
            }

            @Override
            protected void done() {
                try {
                    // Only a countdown that finishes returns true and closes the dialog. An
                    // interruption inside sleep returns false, and a cancelled one is not read.
                    if (!isCancelled() && get()) {
                        _logger.warn("SignPanel Timeout!");
                        _jDialog.dispose();
                    }
                } catch (InterruptedException ex) {
                    java.util.logging.Logger.getLogger(JPanelLogin.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ExecutionException ex) {
                    java.util.logging.Logger.getLogger(JPanelLogin.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }

  
    /**
     * Stops the countdown and closes the dialog; called after a successful signature, after a
     * confirmed window close and for token errors that end the session.
     */
    public void dispose() {
        _logger.info("JPanelLogin dispose operation is start.");

        if (worker != null) {
            //For kill TimerThread!
            for (;;) {
                try {
                    // cancel(true) interrupts the sleeping countdown thread; the loop repeats
                    // every 100 ms only while cancel throws, and stops at the first call that
                    // returns.
                    worker.cancel(true);
                    _logger.info("timeworker is canceled.");
                    break;
                } catch (Exception ex) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex1) {
                        java.util.logging.Logger.getLogger(JPanelLogin.class.getName()).log(Level.SEVERE, null, ex1);
                    }
                }
            }
        } else {
            _logger.info("timeworker is null.");
        }
        // Disposing the dialog makes the modal setVisible in show() return to its caller.
        try {
            _jDialog.dispose();
        } catch (Exception ex) {
            _logger.warn("_jDialog could'nt be diposed!", ex);
        }

    }


    /**
     * Lays out every widget with absolute x, y, width and height; a height of -1 lets the
     * component use its preferred height.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jTextTah = new javax.swing.JTextArea();
        btn7 = new javax.swing.JButton();
        btn8 = new javax.swing.JButton();
        btn9 = new javax.swing.JButton();
        jBtnImza = new javax.swing.JButton();
        btn6 = new javax.swing.JButton();
        btn5 = new javax.swing.JButton();
        btn4 = new javax.swing.JButton();
        btn1 = new javax.swing.JButton();
        btn2 = new javax.swing.JButton();
        btn3 = new javax.swing.JButton();
        jMix = new javax.swing.JButton();
        btn0 = new javax.swing.JButton();
        btnClean = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        jTextPassword = new javax.swing.JPasswordField();
        jLabTimer = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();

        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jTextTah.setColumns(20);
        jTextTah.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        jTextTah.setRows(5);
        jScrollPane1.setViewportView(jTextTah);

        add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 110, 410, 200));

        btn7.setText("7");
        // Only the ten digit buttons get a name; getBtnByName relies on the names btn0 to btn9 to
        // find them for disableHover and jMix.
        btn7.setName("btn7"); // NOI18N
        btn7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn7ActionPerformed(evt);
            }
        });
        add(btn7, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 110, 50, 40));

        btn8.setText("8");
        btn8.setName("btn8"); // NOI18N
        btn8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn8ActionPerformed(evt);
            }
        });
        add(btn8, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 110, 50, 40));

        btn9.setText("9");
        btn9.setName("btn9"); // NOI18N
        btn9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn9ActionPerformed(evt);
            }
        });
        add(btn9, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 110, 50, 40));

        jBtnImza.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        jBtnImza.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tr/com/dalreto/signapp/images/Status-dialog-password-icon.png"))); // NOI18N
        jBtnImza.setText("İmzala");
        jBtnImza.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jBtnImza.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jBtnImza.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jBtnImza.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnImzaActionPerformed(evt);
            }
        });
        add(jBtnImza, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 110, 80, 200));

        btn6.setText("6");
        btn6.setName("btn6"); // NOI18N
        btn6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn6ActionPerformed(evt);
            }
        });
        add(btn6, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 150, 50, 40));

        btn5.setText("5");
        btn5.setName("btn5"); // NOI18N
        btn5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn5ActionPerformed(evt);
            }
        });
        add(btn5, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 150, 50, 40));

        btn4.setText("4");
        btn4.setName("btn4"); // NOI18N
        btn4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn4ActionPerformed(evt);
            }
        });
        add(btn4, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 150, 50, 40));

        btn1.setText("1");
        btn1.setName("btn1"); // NOI18N
        btn1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn1ActionPerformed(evt);
            }
        });
        add(btn1, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 190, 50, 40));

        btn2.setText("2");
        btn2.setName("btn2"); // NOI18N
        btn2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn2ActionPerformed(evt);
            }
        });
        add(btn2, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 190, 50, 40));

        btn3.setText("3");
        btn3.setName("btn3"); // NOI18N
        btn3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn3ActionPerformed(evt);
            }
        });
        add(btn3, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 190, 50, 40));

        jMix.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        jMix.setText("Karıştır");
        jMix.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMixActionPerformed(evt);
            }
        });
        add(jMix, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 230, 100, 40));

        btn0.setText("0");
        btn0.setName("btn0"); // NOI18N
        btn0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn0ActionPerformed(evt);
            }
        });
        add(btn0, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 230, 50, 40));

        btnClean.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        btnClean.setText("Sil");
        btnClean.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCleanActionPerformed(evt);
            }
        });
        add(btnClean, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 270, 50, 40));

        btnCancel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        btnCancel.setText("İptal Et");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        add(btnCancel, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 270, 100, 40));

        jTextPassword.setFont(new java.awt.Font("Segoe UI", 1, 18)); // NOI18N
        jTextPassword.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextPasswordActionPerformed(evt);
            }
        });
        // Enter in the PIN field starts signing through the key listener below.
        jTextPassword.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextPasswordKeyPressed(evt);
            }
        });
        add(jTextPassword, new org.netbeans.lib.awtextra.AbsoluteConstraints(540, 70, 200, -1));

        jLabTimer.setFont(new java.awt.Font("Segoe UI", 1, 18)); // NOI18N
        jLabTimer.setForeground(new java.awt.Color(255, 255, 255));
        jLabTimer.setText("Timer");
        add(jLabTimer, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 20, 520, -1));

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tr/com/dalreto/signapp/images/Taahhutname.png"))); // NOI18N
        // Added last, so the background image sits beneath every component added before it, since
        // Swing paints earlier-added children on top.
        add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -30, 790, 390));
    }


    /**
     * Fills the m_ fields from a Base64 text whose UTF-8 content is split on ';': 0 ticket, 1
     * Base64 digests, 2 file names, 3 MIME types, 4 profile id, 5 new-signature flag, 6 serial
     * flag, 7 object ids, 8 reference id, 9 namespace groups, 10 customer id and password, 11
     * signature id, 13 card password. Fields 0 to 7 must be present; later ones are read only when
     * present and not empty.
     */
    public void parseEdoclibEncoded(String dataSequence) throws UnsupportedEncodingException {
        //Decoded payload fields are separated by ';'
        String[] paramList = new String(BaseUtil.decodeBase64(dataSequence), "UTF-8").split(";");

        // String.split drops trailing empty fields, so the length checks below are what keep
        // missing optional fields from indexing past the end of the array.
        m_ticket = paramList[0];

        // The digest, MIME, object id and file name lists are comma lists read in parallel by
        // position, so the last three need at least as many entries as the digest list.
        String[] data = paramList[1].split(",");
        m_fileNameList = paramList[2].split(",");
        m_mimeList = paramList[3].split(",");
        m_signatureProfile = paramList[4];
        m_isNewSignature = paramList[5];
        m_isSerialSignature = paramList[6];

        m_dataList = new ArrayOfDataObject();
        m_objectIdList = paramList[7].split(",");
        List<DataObject> dataFileList = m_dataList.getDataObject();
        // One DataObject is built per digest, e.g. digests "A,B" with names "x.xml,y.xml" give two
        // objects, the second holding digest B and the name y.xml.
        for (int i = 0; i < data.length; i++) {
            DataObject df = new DataObject();
            df.setDigest(BaseUtil.decodeBase64(data[i]));
            df.setMimeType(m_mimeList[i]);
            df.setUri(m_objectIdList[i]);
            df.setFileName(m_fileNameList[i]);
            dataFileList.add(df);
        }
        if (paramList.length > 9 && !"".equals(paramList[9])) {
            // Groups are separated by '|' and items within a group by ','; "a^u1,b^u2|c^u3" gives
            // two groups, the first with prefixes a and b, the second with c. The split is empty
            // only when the field holds nothing but '|' characters.
            String[] multiSplit = paramList[9].split("\\|");
            if (multiSplit.length != 0) {
                //Multienvelope
                _isMultiEnvelope = true;
                m_multiEnvelopedList = new ArrayList<>();
                for (String multiItem : multiSplit) {
                    String[] xmlnsSplit = multiItem.split(",");
                    m_multiEnvelopedList.add(parseEnvelopedList(xmlnsSplit));
                }

            } else {
                String[] xmlnsSplit = paramList[9].split(",");
                m_envelopedList = parseEnvelopedList(xmlnsSplit);
            }
        }

        // The first comma item is parsed as an integer customer id and the second is kept as the
        // password; having this field sets the time-stamp flag.
        if (paramList.length > 10 && !"".equals(paramList[10])) {
            String[] kamusmInfos = paramList[10].split(",");
            if (kamusmInfos.length > 0) {
                m_isUseKamusmTimeStamp = true;
                m_kamusmCustomerId = new Integer(kamusmInfos[0]);
                m_kamusmPassword = kamusmInfos[1];
            }
        }
        if (paramList.length > 11 && !"".equals(paramList[11])) {
            m_signatureId = paramList[11];
        }
        _logger.info("-New Signature");
        // Any value other than "1" means a signature is being added to an existing one, and only
        // then is field 8 stored as the reference id.
        if (!m_isNewSignature.equals("1")) {
            _logger.info("-Add Signature ");
            if (m_isSerialSignature.equals("1")) {
                _logger.info("Serial Signature is used ");
            }
            if (paramList.length > 8 && !"".equals(paramList[8])) {
                m_signatureRefId = paramList[8];
            }
        }
        if (paramList.length > 13 && !"".equals(paramList[13])) {
            _smartCardPassword = paramList[13];
        }

        DefaultListModel model = new DefaultListModel();
        for (int i = 0; i < m_fileNameList.length; i++) {
            model.add(i, (i + 1) + "- " + m_fileNameList[i]);
        }

    }


    /**
     * Turns items of the form prefix^uri into namespace entries; an empty array gives an empty,
     * non-null result.
     */
    public ArrayOfEnvelopedXmlns parseEnvelopedList(String[] xmlnsSplit) {
        ArrayOfEnvelopedXmlns arrayEnvelop = new ArrayOfEnvelopedXmlns();
        List<EnvelopedXmlns> envelopedList = new ArrayList<EnvelopedXmlns>();

        if (xmlnsSplit.length > 0) {

            for (int i = 0; i < xmlnsSplit.length; i++) {
                _logger.info("EnvelopedXmlns Item will be parsed.");
                EnvelopedXmlns lEnvelopedXmlns = new EnvelopedXmlns();
                // '^' is a regex metacharacter and must be escaped for split; an item with no '^'
                // has no second element and makes the uri lookup throw.
                String[] xmlnDecode = xmlnsSplit[i].split("\\^");
                lEnvelopedXmlns.setPrefix(xmlnDecode[0]);
                lEnvelopedXmlns.setUri(xmlnDecode[1]);
                envelopedList.add(lEnvelopedXmlns);
                _logger.info("EnvelopedXmlns Item is  parsed.");
            }
            arrayEnvelop.getEnvelopedXmlns().addAll(envelopedList);
        }
        _logger.info("EnvelopedXmlns is prepared.");
        return arrayEnvelop;
    }


    /**
     * Runs on the event thread, so the token and server calls below block the UI until they
     * finish; the finally block always re-enables the PIN field, clears it and restores the
     * cursor.
     */
    private void jBtnImzaActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // An empty PIN fails here before any token access; its error code maps to the "cannot
            // be empty" message in the switch below.
            if (jTextPassword.getPassword().length == 0) {
                throw new SignAppException(PkiException.SMARTCARD_PIN_NOT_NULL, "SmartToken Pin is not null!");
            }
            jTextPassword.setEnabled(false);
            SignatureResponse signResponse = new SignatureResponse();

            PKIUtil pkiUtil = new PKIUtil(_sToken);
            byte[] signedData = null;
            setCursor(wc);
            // CAdES: the library computes the hash to sign, the token signs that hash with the
            // PIN, and the signature value is wrapped back into the signed data.
            if (SignAppContext.getSignRequest().getSignatureProfilId() == SignatureProfil.CADES_BES_ENVELOPING_PROFIL1) {
                CadesBes cadesBes = new CadesBes(SignAppContext.getSignRequest().getToSignedData(), SignAppContext.getSelectedX509Cert());
                byte[] toSignedHash = cadesBes.prepareSignature(true);

                byte[] signatureValue = pkiUtil.signHashWithX509CertEx(toSignedHash, SignAppContext.getSelectedX509Cert(), jTextPassword.getPassword());
                signedData = cadesBes.createSignature(signatureValue);
            } else if (SignAppContext.getSignRequest().getSignatureProfilId() == SignatureProfil.XADES_EVELOED_SIGN_SERIAL) {
                try {
                    Signature signature = new Signature("Test", "Test", SignatureTypes.ELEKTRONIK_IMZA_PROFIL1_P_ENVELOPED);

                    SignaturePrepResponse sinResp = signature.PrepareAddSignature(true, SignAppContext.getSignRequest().getToSignedData(), "KullanıcıAcma.xml");
                    // Must run before the request is built, because the profile id, data objects
                    // and namespace groups read below come from this parse.
                    parseEdoclibEncoded(sinResp.getAppletToSign());

                    SignPrepareRequest req = new SignPrepareRequest();
                    String[] signRefIdList = new String[1];
                    // A fresh random reference id is made for each attempt, so the request is
                    // always sent as a serial signature added to an existing document.
                    signRefIdList[0] = "Sign-Id-" + UUID.randomUUID().toString();

                    req.setSignatureProfilId(Integer.parseInt(m_signatureProfile));
                    if (signRefIdList != null) {
                        req.setSignatureRefId(signRefIdList[0]);
                        req.setIsSerialSignataure(true);
                        req.setIsNewSignature(false);
                    } else {
                        req.setIsNewSignature(true);
                    }
                    // Only the first parsed data object is sent, even when the payload lists
                    // several files.
                    ArrayOfDataObject arrayDataObject = new ArrayOfDataObject();
                    //Şimdilik yalnızca ilk dosya gönderiliyor
                    List<DataObject> listDataObject = arrayDataObject.getDataObject();
                    listDataObject.add(m_dataList.getDataObject().get(0));

                    req.setDataFiles(arrayDataObject);

                    // The first namespace group is sent in both the prepare and the complete
                    // request.
                    req.setXmlnsList(m_multiEnvelopedList.get(0));
                    req.setSignerCertificate(SignAppContext.getSelectedX509Cert().getX509Cert().getEncoded());
                    // m_signatureId starts as an empty string, so a signature id is sent only when
                    // field 11 of the payload was present.
                    if (!"".equals(m_signatureId)) {
                        req.setSignatureId(m_signatureId);
                    }
                    EdocServices ellerel = new EdocServices();
                    EdocServicesSoap edocservicesoap = ellerel.getEdocServicesSoap();
                    _logger.info("Request  will be sent to validation server. ");
                    // The prepare response supplies both the hash that the token signs and the
                    // signature id that links the complete request to this prepare call.
                    SignPrepareResponse prepResp = edocservicesoap.prepareSignature(req);
                    _logger.info("Request  is prepared from validation server as success. ");
                    _logger.info("toSignedData is calculated as success.");

                    byte[] signedValue = pkiUtil.signHashWithX509CertEx(prepResp.getHashToSigned(), SignAppContext.getSelectedX509Cert(), jTextPassword.getPassword());

                    _logger.info("CoreSigning is completed as success.");
                    
                    SignCompleteRequest compReq = new SignCompleteRequest();
                    compReq.setSignatuereId(prepResp.getSignatureId());
                    compReq.setSignatureValue(signedValue);
                    compReq.setXmlnsList(m_multiEnvelopedList.get(0));
                    _logger.info("Before Complete Validation Server");
                    SignCompleteResponse signCompResp = edocservicesoap.completeSignature(compReq);
                    signedData = signCompResp.getSignedData();                    

                    // The server's signed data is Base64-encoded and combined with the original
                    // document; the library's result replaces signedData as the final output.
                    SignatureCompResponse compResp = signature.CompleteAddSignature(true, BaseUtil.encodeBase64Str(signedData), SignAppContext.getSignRequest().getToSignedData());
                    signedData = compResp.getSignedData();
                    _logger.info("After Complete Validation Server");
                } catch (Exception ex) {
                    // The cause is passed on only as its message text, so the stack trace is lost.
                    throw new SignAppException(SignAppException.XADES_ERROR, ex.getMessage());
                }
            } else if (SignAppContext.getSignRequest().getSignatureProfilId() == SignatureProfil.PADES_BES) {
                // PAdES: reserves a signature field, hashes every byte of the PDF except the
                // reserved contents, signs CMS signed attributes built over that hash on the
                // token, and writes the resulting PKCS#7 into the reserved space.
                try {
                    _logger.info("PADES is started");
                    PdfReader.unethicalreading = true;
                    PdfReader reader = new PdfReader(SignAppContext.getSignRequest().getToSignedData());
                    ByteArrayOutputStream os = new ByteArrayOutputStream();

                    // The chain passed to the signature holds only the signer certificate; the
                    // stamper below works in append mode, so the signature is written as an
                    // incremental update after the existing content.
                    Certificate[] certList = new Certificate[1];
                    certList[0] = SignAppContext.getSelectedX509Cert().getX509Cert();

                    // Creating the signature
                    PdfStamper stamper = PdfStamper.createSignature(reader, os, '\0', null, true);
                    _logger.info("PDFstamper is created");

                    PdfSignatureAppearance sap = stamper.getSignatureAppearance();

                    sap.setCertificate(certList[0]);
                    _logger.info("PdfSignatureAppearance is created");
                    PdfSignature dic = new PdfSignature(
                            PdfName.ADOBE_PPKLITE, PdfName.ADBE_PKCS7_DETACHED);
                    sap.setCryptoDictionary(dic);
                    _logger.info("PdfSignature is created");
                    // Reserve space for the signature
                    HashMap<PdfName, Integer> hmap = new HashMap<PdfName, Integer>();
                    // The contents are written as hex, two characters per byte, plus the two
                    // enclosing brackets: 8192 bytes need 8192 * 2 + 2 = 16386 characters.
                    hmap.put(PdfName.CONTENTS, 8192 * 2 + 2);

                    // Creating the signature
                    PdfPKCS7 sgn = new PdfPKCS7(null, certList, "SHA-256", null, null, false);
                    _logger.info("PdfPKCS7 instance is created.");

                    // preClose fixes the final layout with the reserved space, which is what makes
                    // the range stream below (every byte except the contents value) available for
                    // hashing.
                    sap.preClose(hmap);

                    // Getting the raw toSign and calculate the digests
                    InputStream rangeStream = sap.getRangeStream();
                    byte[] appearanceEncodedData = BaseUtil.getByteArrayFromInputStream(rangeStream);

                    //MessageDigest to creating hash!
                    MessageDigest mDigest = MessageDigest.getInstance("SHA-256");
                    // SHA-256 of the byte ranges is the document digest that goes into the signed
                    // attributes and, again, into getEncodedPKCS7.
                    byte[] hash = mDigest.digest(appearanceEncodedData);

                    //Create Signed Attributes  ** NO NEED TSP HERE
                    //Digest will be calculated by using this method!
                    final byte[] sh = sgn.getAuthenticatedAttributeBytes(hash, null, null, MakeSignature.CryptoStandard.CMS);
                    // The signed attributes carry the document digest; the token signs a SHA-256
                    // of these attribute bytes, not of the PDF itself.
                    byte[] toSignedValue = sh;

                    _logger.info("toSignedValue is created.");
                    
                    byte[] hashToIaik = BaseUtil.getHash("SHA-256", toSignedValue);

                    //CORE - Signing!
                    byte[] signedValue = pkiUtil.signHashWithX509CertEx(hashToIaik, SignAppContext.getSelectedX509Cert(), jTextPassword.getPassword());
                    _logger.info("signedValue is created.");

                    // The token's raw value is attached as an RSA signature instead of letting
                    // PdfPKCS7 sign with a private key.
                    sgn.setExternalDigest(signedValue, null, "RSA");

                    // The same document hash must be passed here as in
                    // getAuthenticatedAttributeBytes, or the encoded signed attributes would not
                    // match the value the token signed.
                    byte[] encodedPKCS7 = sgn.getEncodedPKCS7(hash, null, null, null, MakeSignature.CryptoStandard.CMS);
                    _logger.info("encodedPKCS7 is created.");
                    // The PKCS#7 is padded with zeros to the full 8192 bytes reserved above; a
                    // longer encoding makes arraycopy throw, which surfaces as PADES_ERROR.
                    byte[] paddedSig = new byte[8192];
                    System.arraycopy(encodedPKCS7, 0, paddedSig, 0, encodedPKCS7.length);

                    PdfDictionary dic2 = new PdfDictionary();
                    _logger.info("dic2 is created.");
                    dic2.put(PdfName.CONTENTS,
                            new PdfString(paddedSig).setHexWriting(true));                    
                    
                    // close writes the contents into the reserved space and finishes the output
                    // stream, so os holds the signed PDF only after this call.
                    sap.close(dic2);

                    byte[] signedPdf = os.toByteArray();
                    _logger.info("PDF Sign is success.");
                    signedData = signedPdf;
                } catch (Exception ex) {
                    throw new SignAppException(SignAppException.PADES_ERROR, ex.getMessage());
                }
            }
            // The signed bytes and the certificate's getTcKimlikNo value are stored in
            // SignAppContext for the caller to read after show() returns.
            signResponse.setSignedData(signedData);
            signResponse.setTcKimlikNo(SignAppContext.getSelectedX509Cert().getTcKimlikNo());
            SignAppContext.setSignResponse(signResponse);
            _logger.info("Signed Data is created as success.");
            SignAppUtil.showInfoMessage("İmzalama İşlemi Başarılı.");
            // Set before dispose so the caller sees success once the modal dialog returns.
            isChecked = true;
            dispose();
        } catch (PkiException ex) {
            // The error code selects the message; a removed token or an invalid session also
            // closes the dialog, while the other codes leave it open for another try.
            switch (ex.getErrorCode()) {
                case PkiException.SMARTCARD_PIN_LOCKED:
                    SignAppUtil.showErrorMessage("Pin Kodu Kilitlenmiş!", ex.getErrorCode());
                    break;
                case PkiException.SMARTCARD_PIN_INCORRECT:
                    SignAppUtil.showErrorMessage("Pin Kodu Hatalı!", ex.getErrorCode());
                    break;
                case PkiException.SMARTCARD_PIN_NOT_NULL:
                    SignAppUtil.showErrorMessage("Pin Kodu Boş Bırakılamaz!", ex.getErrorCode());
                    break;
                case PkiException.SMARTCARD_PIN_INVALID_RANGE:
                    SignAppUtil.showErrorMessage("Pin Kodu Uzunluğu Hatalı!", ex.getErrorCode());
                    break;
                case SignAppException.PADES_ERROR:
                    SignAppUtil.showErrorMessage("PDF İmzalanması Sırasında Bir Problem Oluştu!", ex.getErrorCode());
                    break;
                case SignAppException.XADES_ERROR:
                    SignAppUtil.showErrorMessage("XML imzalanması Sırasında Bir Problem Oluştu!", ex.getErrorCode());
                    break;
                case PkiException.SMARTCARD_TOKEN_NOT_PRESENT:
                    SignAppUtil.showErrorMessage("E-imzanız Bilgisayarınızdan çıkarılmış işlem sonlandırılacaktır!", ex.getErrorCode());
                    dispose();
                    break;
                case PkiException.SMARTCARD_SESSION_HANDLE_INVALID:
                    SignAppUtil.showErrorMessage("E-imzanız ile  bağlantı kurulamadı! işlem sonlandırılacaktır", ex.getErrorCode());
                    dispose();
                    break;
                default:
                    SignAppUtil.showErrorMessage("İmzalama Sırasında Bir Hata Oluştu Sebep:", ex.getErrorCode());
                    break;
            }
            _logger.error(ex);
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(JPanelLogin.class.getName()).log(Level.SEVERE, null, ex);
            SignAppUtil.showMessage(TrayIcon.MessageType.ERROR, "İmzalama Sırasında Bekleyen Bir Hata Oluştu!");
        } finally {
            // Runs on success and failure alike; clearing the field drops the typed PIN after
            // every attempt.
            jTextPassword.setEnabled(true);
            jTextPassword.setText(null);
            setCursor(dc);
            jTextPassword.requestFocusInWindow();
        }
    }

    /**
     * Each digit button appends its digit to the PIN field; the digits can be reordered on screen
     * by jMix, but each button keeps its own digit.
     */
    private void btn7ActionPerformed(java.awt.event.ActionEvent evt) {
        jTextPassword.setText(jTextPassword.getText() + "7");
    }

    private void btn8ActionPerformed(java.awt.event.ActionEvent evt) {
        jTextPassword.setText(jTextPassword.getText() + "8");
    }

    private void btn9ActionPerformed(java.awt.event.ActionEvent evt) {
        jTextPassword.setText(jTextPassword.getText() + "9");
    }

    private void btn6ActionPerformed(java.awt.event.ActionEvent evt) {
        jTextPassword.setText(jTextPassword.getText() + "6");
    }

    private void btn5ActionPerformed(java.awt.event.ActionEvent evt) {
        jTextPassword.setText(jTextPassword.getText() + "5");
    }

    private void btn4ActionPerformed(java.awt.event.ActionEvent evt) {
        jTextPassword.setText(jTextPassword.getText() + "4");
    }

    private void btn1ActionPerformed(java.awt.event.ActionEvent evt) {
        jTextPassword.setText(jTextPassword.getText() + "1");
    }

    private void btn2ActionPerformed(java.awt.event.ActionEvent evt) {
        jTextPassword.setText(jTextPassword.getText() + "2");
    }

    private void btn3ActionPerformed(java.awt.event.ActionEvent evt) {
        jTextPassword.setText(jTextPassword.getText() + "3");
    }

    /**
     * The m_ fields below are filled by parseEdoclibEncoded from the prepared XAdES payload and
     * read when the prepare and complete requests are built.
     */
    private int m_nMode = 0;
    private String[] m_fileNameList;
    private String[] m_mimeList;
    private String m_ticket;
    private String m_tcKimlik = null;
    private String m_signatureProfile;

    private String m_isLogin;
    private ArrayOfDataObject m_dataList;
    private ArrayOfEnvelopedXmlns m_envelopedList = null;
    private byte[] m_appletToSign;
    private long m_signatureEdocId;
    private Object m_cCclass;
    private String m_imzali = "";
    private byte[] m_signedFile;
    private String m_isNewSignature;
    private String m_isSerialSignature;
    private String m_isOnlyJs = "0";
    private String m_dataSequence;
    private String m_signatureRefId;
    private String[] m_objectIdList;
    private Boolean m_isUseKamusmTimeStamp = false;
    private int m_kamusmCustomerId = 0;
    private String m_kamusmPassword;
    /**
     * Empty until field 11 of the payload sets it; the XAdES branch compares against the empty
     * string to decide whether to send an id.
     */
    private String m_signatureId = "";
    public JDialog refDialog = null;
    public boolean isTimeout = false;
    private boolean m_isdirectSign = false;
    Date startDate;
    public String multiSignedDataList = "";
    /**
     * Null until a payload with field 9 is parsed; the XAdES branch reads its first group.
     */
    private ArrayList<ArrayOfEnvelopedXmlns> m_multiEnvelopedList = null;
    private boolean _isMultiEnvelope = false;
    private String[] multiEnv_paramList;


    /**
     * Public so callers can read the card password from field 13 of the payload; the sign handler
     * itself uses the PIN typed in the field.
     */
    public String _smartCardPassword = null;

    private javax.swing.JButton btn0;
    private javax.swing.JButton btn1;
    private javax.swing.JButton btn2;
    private javax.swing.JButton btn3;
    private javax.swing.JButton btn4;
    private javax.swing.JButton btn5;
    private javax.swing.JButton btn6;
    private javax.swing.JButton btn7;
    private javax.swing.JButton btn8;
    private javax.swing.JButton btn9;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnClean;
    private javax.swing.JButton jBtnImza;
    private javax.swing.JLabel jLabTimer;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JButton jMix;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPasswordField jTextPassword;
    private javax.swing.JTextArea jTextTah;

    /**
     * Linear search of the panel's direct children by component name; returns null when no child
     * has the name.
     */
    private JButton getBtnByName(String name) {
        java.awt.Component[] components = this.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i].getName() != null && components[i].getName().equals(name)) {
                return (javax.swing.JButton) components[i];
            }
        }
        return null;
    }

    /**
     * Turns off rollover highlighting on buttons btn0 to btn9; must run after initComponents,
     * since a missing name would make getBtnByName return null.
     */
    private void disableHover() {
        for (int i = 0; i < 10; i++) {
            getBtnByName("btn" + i).setRolloverEnabled(false);
        }
    }

    /**
     * Performs ten random swaps of the bounds of two digit buttons; e.g. picking 3 and 7 gives
     * btn3 the rectangle of btn7 and btn7 the one of btn3, and picking the same index twice leaves
     * that button in place.
     */
    private void jMixActionPerformed(java.awt.event.ActionEvent evt) {
        for (int i = 0; i < 10; i++) {
            Random rdm = new Random();
            int rs = rdm.nextInt(10);

            Random rdm1 = new Random();
            int rs1 = rdm1.nextInt(10);
            Rectangle rc = getBtnByName("btn" + rs).getBounds();
            getBtnByName("btn" + rs).setBounds(getBtnByName("btn" + rs1).getBounds());
            getBtnByName("btn" + rs1).setBounds(rc);
        }
        // JDialog forwards setLayout to its content pane, which is this panel after show(), so
        // removing the absolute layout keeps the swapped bounds from being recomputed from the
        // original constraints.
        _jDialog.setLayout(null);
    }

    private void btn0ActionPerformed(java.awt.event.ActionEvent evt) {
        jTextPassword.setText(jTextPassword.getText() + "0");
    }

    private void btnCleanActionPerformed(java.awt.event.ActionEvent evt) {
        jTextPassword.setText("");
    }

    /**
     * Closes the dialog directly, so show() returns with isChecked still false.
     */
    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        _jDialog.dispose();
    }

    private void jTextPasswordActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Enter starts the same signing path as the sign button; the handler does not read the event,
     * so null is passed.
     */
    private void jTextPasswordKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            jBtnImzaActionPerformed(null);
        }

    }

}
