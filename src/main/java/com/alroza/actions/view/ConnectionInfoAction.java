/*
 * Fills the connection info dialog, creating it once and keeping it on the main frame for reuse.
 */
package com.alroza.actions.view;

import com.alroza.components.MainFrame;
import com.alroza.dialogs.ConnectionInfoDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class ConnectionInfoAction extends AbstractAction {

    private MainFrame frame;

    public ConnectionInfoAction(MainFrame frame) {
        super("Connection Info...");
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent evt) {

        if (this.frame.connectionInfoDialog == null) {
            this.frame.connectionInfoDialog = new ConnectionInfoDialog(this.frame);
        }
        
        // populate is called on every invocation, including when the dialog already existed, so
        // its contents are refreshed each time.
        frame.connectionInfoDialog.populate();
    }

}
