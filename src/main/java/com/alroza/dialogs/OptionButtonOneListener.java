/*
 * Click action: sets the ReplaceConfirmDialog's result to 2, the value OptionButtonOneKeyListener
 * sets on Enter, then hides the dialog.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionButtonOneListener implements ActionListener {
	private ReplaceConfirmDialog dialog;

	OptionButtonOneListener(ReplaceConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		dialog.result = 2;
		dialog.setVisible(false);
	}
}
