/*
 * Click action: sets the ReplaceConfirmDialog's result to 3, as OptionButtonTwoKeyListener does on
 * Enter, then hides the dialog.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionButtonTwoListener implements ActionListener {
	private ReplaceConfirmDialog dialog;

	OptionButtonTwoListener(ReplaceConfirmDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		dialog.result = 3;
		dialog.setVisible(false);
	}
}
