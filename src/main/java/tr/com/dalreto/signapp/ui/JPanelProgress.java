/*
 * Shows a small undecorated modal dialog with a message and a progress bar whose maximum is given
 * at construction. run() starts a SwingWorker that adds one step to the bar about every 200 ms,
 * then shows the dialog, which blocks the caller until the dialog is disposed. The dialog closes
 * once the worker has queued as many steps as the maximum, or earlier through stop() or dispose().
 * The worker thread only sleeps and counts; it queues the bar updates and the final close onto the
 * event thread with invokeLater.
 */
package tr.com.dalreto.signapp.ui;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import tr.com.dalreto.signapp.config.SignAppConfig;

public class JPanelProgress extends JPanel {

    private JDialog _jDialog = null;

    /**
     * progMaxValue sets both the bar maximum and the number of 200 ms worker steps; for example,
     * 10 gives about two seconds before the dialog closes by itself.
     */
    public JPanelProgress(int progMaxValue, String infoMessage) {

        initComponents();

        jPrgsWait.setMaximum(progMaxValue);
        jLabInfo.setText(infoMessage);

        // The panel has no parent yet, so the dialog gets a null owner.
        _jDialog = new JDialog((Frame) SwingUtilities.getAncestorOfClass(Frame.class, this), true);

        _jDialog.setModal(true);
        _jDialog.setAlwaysOnTop(true);
        _jDialog.setSize(450, 80);
        _jDialog.setContentPane(this);
        // Replaces the default modality that setModal(true) set just above.
        _jDialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        _jDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        _jDialog.setMaximumSize(new Dimension(300, 200));
        _jDialog.setLocationRelativeTo(null);
        _jDialog.setTitle(SignAppConfig.ORGANIZATION_NAME);
        // Allowed only because the dialog is not yet displayable; calling setUndecorated after
        // setVisible would throw.
        _jDialog.setUndecorated(true);
    }

    private void initComponents() {

        jPrgsWait = new javax.swing.JProgressBar();
        jLabInfo = new javax.swing.JLabel();

        jPrgsWait.setForeground(new java.awt.Color(255, 0, 0));

        jLabInfo.setFont(new java.awt.Font("Segoe UI Semibold", 1, 17)); // NOI18N
        jLabInfo.setText("Lütfen Bekleyiniz...");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(jPrgsWait, -2, 441, -2)
                                .addGap(0, 10, Short.MAX_VALUE))
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap(-1, Short.MAX_VALUE)
                                .addComponent(jLabInfo, -2, 357, -2)
                                .addGap(30, 30, 30))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(9, 9, 9)
                                .addComponent(jLabInfo)
                                .addGap(1, 1, 1)
                                .addComponent(jPrgsWait, -2, 27, -2)
                                .addContainerGap(26, Short.MAX_VALUE))
        );
    }

    public void stop() {

        // Fills the bar before closing, so the last state shown is complete.
        jPrgsWait.setValue(jPrgsWait.getMaximum());
        dispose();
    }

    public void addProgBarValue(int value) {

        // JProgressBar clamps the sum to its maximum, so extra steps leave the bar full.
        jPrgsWait.setValue(jPrgsWait.getValue() + value);
    }

    // advances the bar in the background and closes the dialog when done
    private void executeProcess() {

        SwingWorker worker = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() throws Exception {
                // The bar and dialog are changed on the event thread, one step a pass.
                for (int i = 0; i < jPrgsWait.getMaximum(); i++) {
                    SwingUtilities.invokeLater(() -> addProgBarValue(1));
                    // Paces the bar at five steps per second.
                    Thread.sleep(200);
                }

                // Queued after the last step, so the final increment is applied before the dialog
                // closes.
                SwingUtilities.invokeLater(_jDialog::dispose);

                return true;
            }
        };

        worker.execute();
    }

    /**
     * The worker must start before setVisible, because setVisible on this modal dialog does not
     * return until the dialog is disposed.
     */
    public void run() {

        executeProcess();

        _jDialog.setVisible(true);
    }

    /**
     * stop(), the worker and outside callers may all reach this; disposing an already disposed
     * dialog has no further effect.
     */
    public void dispose() {

        if (_jDialog != null) {

            _jDialog.dispose();
        }
    }

    private javax.swing.JLabel jLabInfo;
    private javax.swing.JProgressBar jPrgsWait;
}
