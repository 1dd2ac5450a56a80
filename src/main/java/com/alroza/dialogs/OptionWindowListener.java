/*
 * Window listener for ReplaceConfirmDialog: each time the window opens or is activated,
 * replaceButton gets the focus, and a close request only hides the window.
 */
package com.alroza.dialogs;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class OptionWindowListener extends WindowAdapter {
	private ReplaceConfirmDialog dialog;

	OptionWindowListener(ReplaceConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void windowOpened(WindowEvent event) {
		dialog.replaceButton.requestFocus();
	}
	
	@Override
	public final void windowActivated(WindowEvent event) {
		dialog.replaceButton.requestFocus();
	}
   
   /**
    * Closing sets no result, so the field keeps whatever value it held before.
    */
   @Override
	public final void windowClosing(WindowEvent event) {
		final Window window = event.getWindow();

		window.setVisible(false);
	}
}
