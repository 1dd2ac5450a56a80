/*
 * Keeps keyboard focus on a ConnectionInfoDialog's OK button whenever its window opens or is
 * reactivated, and hides the window rather than disposing it when the user closes it.
 */
package com.alroza.dialogs;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogWindowAdapter extends WindowAdapter {
	
	private ConnectionInfoDialog dialog;
	
	DialogWindowAdapter(ConnectionInfoDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void windowOpened(WindowEvent we) {
		dialog.okButton.requestFocus();
    }
	
	@Override
	public final void windowActivated(WindowEvent we) {
		dialog.okButton.requestFocus();
    }

	@Override
	public final void windowClosing(WindowEvent e) {
        Window win = e.getWindow();
        // Only visibility changes, so the same dialog object can be shown again.
        win.setVisible(false);
    }
}
