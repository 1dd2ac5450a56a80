/*
 * Records 5 in the ReplaceConfirmDialog's result field before hiding the dialog, so the value is
 * already set once it is hidden.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionButtonFourListener implements ActionListener {
	private ReplaceConfirmDialog dialog;

	OptionButtonFourListener(ReplaceConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		dialog.result = 5;
		dialog.setVisible(false);
	}
}
