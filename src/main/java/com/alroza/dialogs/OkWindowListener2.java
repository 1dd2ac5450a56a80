/*
 * Window listener for WhatsNewDialog: gives okButton the focus whenever the window opens or is
 * activated, and only hides the window on close.
 */
package com.alroza.dialogs;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class OkWindowListener2 extends WindowAdapter {
	private WhatsNewDialog dialog;

	OkWindowListener2(WhatsNewDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void windowOpened(WindowEvent event) {
		// Focus on okButton lets OkEnterKeyListener close the dialog with Enter.
		dialog.okButton.requestFocus();
	}
	
	@Override
	public final void windowActivated(WindowEvent event) {
		dialog.okButton.requestFocus();
	}

	@Override
	public final void windowClosing(WindowEvent event) {
		final Window window = event.getWindow();

		window.setVisible(false);
	}
}
