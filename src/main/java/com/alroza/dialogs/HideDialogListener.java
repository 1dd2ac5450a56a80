/*
 * Action listener that hides the about dialog on any action; it only calls setVisible(false), so
 * the dialog can be shown again.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideDialogListener implements ActionListener {

	private AboutDialog dialog;

	HideDialogListener(AboutDialog dialog) {

		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent actionEvent) {

		dialog.setVisible(false);

	}

} // end HideDialogListener.java
