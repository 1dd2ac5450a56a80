/*
 * Switches the query results to the horizontal layout: it shows a status message and a wait
 * cursor, enables horizontal mode in the table model, and rebuilds the view. It then swaps the two
 * view controls, disabling the horizontal button and giving the vertical menu item the J
 * accelerator, so the shortcut always targets the other layout. Finally it clears the status text
 * and restores the cursor.
 */
package com.alroza.actions.view;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.util.Log;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public final class ResultsHorizontalAction extends AbstractAction {

    private MainFrame frame;

    public ResultsHorizontalAction(MainFrame frame) {
        super("Results Horizontally");

        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent evt) {

        Log.Logger.info("Entering method.");

        // The status panel is validated after the new text so its layout fits the message.
        frame.statusLabel.setText(" " + AlroZaApplication.truncateStatusText(this.frame, "Redisplaying results horizontally..."));
        frame.statusPanel.validate();
        frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // The mode is switched in the model before refreshView, so the rebuild uses the horizontal
        // layout.
        frame.getResultSetView().getTableModel().enableHorizontal();
        frame.getResultSetView().refreshView(frame, true);

        frame.viewHorizontalButton.setEnabled(false);
        frame.viewHorizontalMenuItem.setAccelerator(null);

        frame.viewVerticalButton.setEnabled(true);
        // The accelerator uses the Meta key on macOS and Ctrl elsewhere.
        frame.viewVerticalMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_J, ((AlroZaApplication.isMacOs()) ? KeyEvent.META_MASK : KeyEvent.CTRL_MASK), false));
        // The rollover state is cleared on the button that was just disabled.
        frame.viewHorizontalButton.getModel().setRollover(false);

        frame.statusLabel.setText(" ");
        frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        frame.repaint();

        Log.Logger.info("Leaving method.");
    }

}
