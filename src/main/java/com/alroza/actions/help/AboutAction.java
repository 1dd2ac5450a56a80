/*
 * Shows the About dialog, creating it lazily on first use and storing it on the main frame.
 */
package com.alroza.actions.help;

import com.alroza.components.MainFrame;
import com.alroza.dialogs.AboutDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class AboutAction extends AbstractAction {

    private MainFrame frame;
    private AboutDialog aboutDialog;

    public AboutAction(MainFrame frame) {
        super("About AlroZa...");
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent evt) {

        // The frame's field holds the shared dialog instance; this action keeps its own reference
        // only when it is the one that creates it.
        if (this.frame.aboutDialog == null) {
            this.frame.aboutDialog = new AboutDialog(this.frame);
            aboutDialog = this.frame.aboutDialog;
        }

        aboutDialog.showAboutDialog();
    }

}
