/*
 * Shows a modal certificate picker that lists every certificate of every smart-card token stored
 * in SignAppContext. The constructor builds the widgets, creates its own JDialog and fills the
 * combo box. show() then attaches a confirm-on-close listener, configures the dialog, and blocks
 * on setVisible until the dialog is disposed. Choosing an item refreshes the detail labels through
 * fillCertDetails. The continue button stores the selection in SignAppContext, sets isChecked and
 * disposes the dialog, so callers read isChecked after show() returns to tell a confirmed choice
 * from a user exit, which leaves it false.
 */
package tr.com.dalreto.signapp.ui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

import tr.com.dalreto.pkilib.model.SmartCardToken;
import tr.com.dalreto.pkilib.model.X509CertificateEx;
import tr.com.dalreto.pkilib.utils.BaseUtil;
import tr.com.dalreto.signapp.config.SignAppConfig;
import tr.com.dalreto.signapp.context.SignAppContext;

public class JPanelCertificate extends JPanel {

    private Logger _logger = Logger.getLogger(JPanelCertificate.class);

    /**
     * Installed on jComboBoxCN so the model can hold X509CertificateEx objects while the list
     * shows text; other values, such as a null selection, pass to the default renderer unchanged.
     */
    private class ComboBoxCellRenderer extends DefaultListCellRenderer {

        public ComboBoxCellRenderer() {
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object
                value, int index, boolean isSelected, boolean cellHasFocus) {

            // show the certificate's common name instead of the object itself
            if (value instanceof X509CertificateEx) {

                X509CertificateEx x509Object = (X509CertificateEx) value;
                value = x509Object.getCn();
            }

            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }

    /**
     * Created in the constructor and shown by show(); the continue button and a confirmed close
     * both dispose it, which ends the modal wait in show().
     */
    private JDialog _jDialog = null;

    /**
     * Becomes true only when the continue button is pressed; a close the user confirms leaves it
     * false.
     */
    public boolean isChecked = false;

    /**
     * Overrides Component.show so that it displays the dialog instead of the panel; because the
     * dialog is modal, the call returns only after the dialog is disposed.
     */
    @Override
    public void show() {

        int width = 549;
        int height = 382;

        // Works together with DO_NOTHING_ON_CLOSE below: the window's close button only raises
        // this prompt, and the dialog is disposed only on a YES answer.
        _jDialog.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {

                int confirmed = JOptionPane.showConfirmDialog(_jDialog,
                        "İmzalama İşlemi Tamamlamadınız. Çıkış Onaylıyormusunuz?",
                        "Kullanıcı Çıkış Onaylama", JOptionPane.YES_NO_OPTION);

                // Any other answer, including closing the prompt itself, keeps the picker open.
                if (confirmed == JOptionPane.YES_OPTION) {
                    exit(_jDialog);
                }
            }

            private void exit(JDialog m_jDialog) {

                _logger.warn("CertificatePanel is closed by User!");

                m_jDialog.dispose();
            }
        });

        _jDialog.setAlwaysOnTop(true);
        _jDialog.setModal(true);
        _jDialog.setSize(width, height);
        _jDialog.setContentPane(this);
        // Application modality blocks input to every other window of the application while the
        // picker is open.
        _jDialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        _jDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        _jDialog.setMaximumSize(new Dimension(width, height));
        // A null argument centres the dialog on the screen.
        _jDialog.setLocationRelativeTo(null);
        _jDialog.setTitle(SignAppConfig.ORGANIZATION_NAME);
        _jDialog.setResizable(false);
        // Published before setVisible, because code placed after setVisible would not run until
        // the modal dialog had already closed.
        SignAppContext.setCurretParent(_jDialog);

        // Blocks here until the continue button or a confirmed close disposes the dialog.
        _jDialog.setVisible(true);
    }

    /**
     * Copies the certificate's TC number and its validity dates, formatted by
     * BaseUtil.dateToLocal, into the three value labels; xcert must be non-null.
     */
    private void fillCertDetails(X509CertificateEx xcert) {

        jLabTcKimlikNo.setText(xcert.getTcKimlikNo());

        jLabCertNotAfter.setText(BaseUtil.dateToLocal(xcert.getX509Cert().getNotAfter()));

        jLabCertNotBefore.setText(BaseUtil.dateToLocal(xcert.getX509Cert().getNotBefore()));
    }

    /**
     * Reads the token list from SignAppContext, so that list must be set beforehand; tokens that
     * hold no certificates add nothing to the combo box.
     */
    public JPanelCertificate() {

        initComponents();

        // The panel has no parent yet, so getAncestorOfClass finds no Frame and the dialog is
        // created with a null owner.
        _jDialog = new JDialog((Frame) SwingUtilities.getAncestorOfClass(Frame.class, this), true);

        List<SmartCardToken> smartTokenList;

        smartTokenList = SignAppContext.getSmartTokenList();
        // Raw model that holds X509CertificateEx objects even though the combo box is declared for
        // String; the renderer shows each entry by its CN and the handlers cast the selection
        // back.
        DefaultComboBoxModel cbxModel = new DefaultComboBoxModel();
        // The model is set before it is filled so the combo box hears the first addElement, which
        // auto-selects that entry and, through the item listener, fills the detail labels.
        jComboBoxCN.setModel(cbxModel);
        jComboBoxCN.setRenderer(new ComboBoxCellRenderer());

        List<X509CertificateEx> x509ExList;
        // Flattens the certificates of all tokens into one list in token order; a certificate
        // found on two tokens appears twice.
        for (SmartCardToken stoken : smartTokenList) {
            x509ExList = stoken.getX509ExList();

            for (X509CertificateEx x509Item : x509ExList) {
                cbxModel.addElement(x509Item);
            }
        }

        _logger.info("CertificatePanel is created.");
    }

    /**
     * Builds a fixed absolute layout with caption labels at x 60, the value labels and combo box
     * at x 250, the continue button at the bottom right, and a background image.
     */
    private void initComponents() {

        jComboBoxCN = new javax.swing.JComboBox<String>();
        jBtnContinue = new javax.swing.JButton();
        jLabTcKimlikNo = new javax.swing.JLabel();
        jLabCertNotBefore = new javax.swing.JLabel();
        jLabCertNotAfter = new javax.swing.JLabel();
        jLabTcKimlikNo1 = new javax.swing.JLabel();
        jLabTcKimlikNo2 = new javax.swing.JLabel();
        jLabTcKimlikNo3 = new javax.swing.JLabel();
        jLabTcKimlikNo4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();

        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jComboBoxCN.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        jComboBoxCN.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxCNItemStateChanged(evt);
            }
        });
        add(jComboBoxCN, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 100, 244, 30));

        jBtnContinue.setFont(new java.awt.Font("Segoe UI Semibold", 0, 17)); // NOI18N
        jBtnContinue.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tr/com/dalreto/signapp/images/Arrows-Right-Arrow-icon.png"))); // NOI18N
        jBtnContinue.setText("Devam Et");
        jBtnContinue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnContinueActionPerformed(evt);
            }
        });
        add(jBtnContinue, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 260, 130, 30));

        jLabTcKimlikNo.setFont(new java.awt.Font("Segoe UI", 0, 17)); // NOI18N
        // Placeholder text that fillCertDetails replaces once a certificate is selected.
        jLabTcKimlikNo.setText("TC Kimlik");
        add(jLabTcKimlikNo, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 140, 140, 30));

        jLabCertNotBefore.setFont(new java.awt.Font("Segoe UI", 0, 17)); // NOI18N
        jLabCertNotBefore.setText("Baslangic");
        add(jLabCertNotBefore, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 180, 244, 30));

        jLabCertNotAfter.setFont(new java.awt.Font("Segoe UI", 0, 17)); // NOI18N
        jLabCertNotAfter.setText("Bitiş");
        add(jLabCertNotAfter, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 220, 244, 30));

        jLabTcKimlikNo1.setFont(new java.awt.Font("Segoe UI", 1, 17)); // NOI18N
        jLabTcKimlikNo1.setText("Bitiş Tarihi:");
        add(jLabTcKimlikNo1, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 220, 160, 30));

        jLabTcKimlikNo2.setFont(new java.awt.Font("Segoe UI", 1, 17)); // NOI18N
        jLabTcKimlikNo2.setText("TC Kimlik No:");
        add(jLabTcKimlikNo2, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 140, 170, 30));

        jLabTcKimlikNo3.setFont(new java.awt.Font("Segoe UI", 1, 17)); // NOI18N
        jLabTcKimlikNo3.setText("Sertifika Sahibi:");
        add(jLabTcKimlikNo3, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 100, 170, 30));

        jLabTcKimlikNo4.setFont(new java.awt.Font("Segoe UI", 1, 17)); // NOI18N
        jLabTcKimlikNo4.setText("Balçangıç Tarihi:");
        add(jLabTcKimlikNo4, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 180, 160, 30));

        jLabel5.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tr/com/dalreto/signapp/images/CertificateInfo.png"))); // NOI18N
        // Added last, so it sits lowest in the z-order and paints behind every other widget.
        add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -10, 540, 340));
    }

    /**
     * Runs for both the deselect and the select event of a change, and each time reads the current
     * selection, so the labels end up showing the newly selected certificate.
     */
    private void jComboBoxCNItemStateChanged(java.awt.event.ItemEvent evt) {

        X509CertificateEx selectedCert = (X509CertificateEx) jComboBoxCN.getSelectedItem();

        fillCertDetails(selectedCert);
    }

    private void jBtnContinueActionPerformed(java.awt.event.ActionEvent evt) {

        // Stores whatever is selected, which is null when the token list held no certificates.
        SignAppContext.setSelectedX509Cert((X509CertificateEx) jComboBoxCN.getSelectedItem());
        isChecked = true;

        // Disposing the dialog ends the modal wait, so show() returns with isChecked already true.
        _jDialog.dispose();
    }

    private javax.swing.JButton jBtnContinue;
    private javax.swing.JComboBox<String> jComboBoxCN;
    private javax.swing.JLabel jLabCertNotAfter;
    private javax.swing.JLabel jLabCertNotBefore;
    private javax.swing.JLabel jLabTcKimlikNo;
    private javax.swing.JLabel jLabTcKimlikNo1;
    private javax.swing.JLabel jLabTcKimlikNo2;
    private javax.swing.JLabel jLabTcKimlikNo3;
    private javax.swing.JLabel jLabTcKimlikNo4;
    private javax.swing.JLabel jLabel5;

}
