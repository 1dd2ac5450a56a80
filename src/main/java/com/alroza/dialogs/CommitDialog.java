/*
 * Asks, in a modal dialog, whether uncommitted database changes should be committed or discarded,
 * or the quit or disconnect cancelled. The constructor builds a message label over a row of three
 * buttons, each with an action listener and a key listener. Those listeners write the choice into
 * the package-private result field and hide the dialog. showDialog picks the quit or disconnect
 * message and resets result, then reads it once setVisible returns. For example, clicking Discard
 * stores 2 and hides the window, so showDialog returns 2.
 */
package com.alroza.dialogs;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.swing.DialogLabelUI;
import com.alroza.swing.EscapeDialog;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class CommitDialog extends EscapeDialog {
    /**
     * Package-private so the listener classes can write the choice here; it keeps the last value
     * until showDialog resets it.
     */
    int result = -1;

    private MainFrame parent;
    private JLabel messageLabel;
    /**
     * Package-private, unlike the other two buttons, so classes in this package can reach it.
     */
    JButton commitButton;
    private JButton discardButton;
    private JButton cancelButton;
    private String commitMessage = "Uncommitted changes have been made to the database!\n\nPlease decide whether you wish to Commit or Discard your database changes before quitting, or press Cancel to not quit.";
    private String disconnectMessage = "Uncommitted changes have been made to the currently connected database!\n\nPlease decide whether you wish to Commit or Discard your changes before disconnecting, or press Cancel to not disconnect.";

    public CommitDialog(MainFrame parent) {
        super(parent, "Commit database changes?", true);
        this.parent = parent;
        this.messageLabel = new JLabel();
        this.messageLabel.setUI(new DialogLabelUI());
        this.commitButton = new JButton("Commit");
        this.discardButton = new JButton("Discard");
        this.cancelButton = new JButton("Cancel");
        // Each button gets a distinct mnemonic letter; C goes to Cancel, so Commit uses m.
        this.commitButton.setMnemonic('m');
        this.discardButton.setMnemonic('D');
        this.cancelButton.setMnemonic('C');

        this.commitButton.addActionListener(
                new CommitButtonListener(this));
        this.commitButton.addKeyListener(
                new CommitKeyListener(this));

        this.discardButton.addActionListener(
                new DiscardButtonListener(this));
        this.discardButton.addKeyListener(
                new FirstKeyListener(this));

        this.cancelButton.addActionListener(
                new SecondButtonListener(this));
        this.cancelButton.addKeyListener(
                new SecondKeyListener(this));

        this.addWindowListener(
                new MainWindowListener(this));

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // c.insets is this object, so the setInsets call below changes spacing for the buttons and
        // the button panel, while the message keeps 8, 4, 12, 4 in its stored copy.
        Insets insets = new Insets(8, 4, 12, 4);
        c.insets = insets;

        Container contentpane = this.getContentPane();
        contentpane.setLayout(gridbag);

        AlroZaApplication.setGridBagConstraints(c,
                0, 0, 4, 1,
                1, GridBagConstraints.CENTER,
                0.5, 0.5);
        gridbag.setConstraints(this.messageLabel, c);
        contentpane.add(this.messageLabel);

        // The button panel shares the layout object, but constraints are kept per component, so
        // its grid positions start afresh at zero.
        AlroZaApplication.setInsets(insets, 2, 2, 2, 2);
        JPanel buttonpanel = new JPanel();
        buttonpanel.setLayout(gridbag);

        AlroZaApplication.setGridBagConstraints(c,
                0, 0, 1, 1,
                0, GridBagConstraints.CENTER,
                0.0, 0.0);
        gridbag.setConstraints(this.commitButton, c);
        buttonpanel.add(this.commitButton);

        AlroZaApplication.setGridBagConstraints(c,
                1, 0, 1, 1,
                0, GridBagConstraints.CENTER,
                0.0, 0.0);
        gridbag.setConstraints(this.discardButton, c);
        buttonpanel.add(this.discardButton);

        AlroZaApplication.setGridBagConstraints(c,
                2, 0, 1, 1,
                0, GridBagConstraints.CENTER,
                0.0, 0.0);
        gridbag.setConstraints(this.cancelButton, c);
        buttonpanel.add(this.cancelButton);

        AlroZaApplication.setGridBagConstraints(c,
                0, 1, 1, 1,
                GridBagConstraints.HORIZONTAL,
                GridBagConstraints.CENTER,
                0.5, 0.0);
        gridbag.setConstraints(buttonpanel, c);
        contentpane.add(buttonpanel);
    }

    //
    // Shows the modal dialog and returns the chosen action
    // (1 = Commit, 2 = Discard, 3 = Cancel, -1 = none).
    //
    public final int showDialog(boolean isQuit) {
        // Set the appropriate text on the Label. It depends on whether the
        // request to execute this modal dialog stems from quitting the
        // AlroZa application altogether or merely disconnecting from a
        // currently connected database.
        if (isQuit) {
            this.messageLabel.setText(
                    AlroZaApplication.wrapLines(this.commitMessage, 60));
        } else {
            this.messageLabel.setText(
                    AlroZaApplication.wrapLines(this.disconnectMessage, 60));
        }
        // Packing after the text is set sizes the window to whichever message was chosen.
        this.pack();
        this.setLocationRelativeTo(this.parent);
        // no choice yet: Escape or the close box leave none, not the last one
        this.result = -1;
        // Being modal, this call blocks until a listener hides the dialog; result then holds that
        // listener's value.
        this.setVisible(true);

        return result;
    }
}
