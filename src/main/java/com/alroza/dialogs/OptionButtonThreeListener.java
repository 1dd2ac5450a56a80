/*
 * Click action: sets the ReplaceConfirmDialog's result to 4, as OptionButtonThreeKeyListener does
 * on Enter, then hides the dialog.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionButtonThreeListener implements ActionListener {
	private ReplaceConfirmDialog dialog;

	OptionButtonThreeListener(ReplaceConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		dialog.result = 4;
		dialog.setVisible(false);
	}
}
