/*
 * Enter key: sets result 4 on the ReplaceConfirmDialog and hides it, matching the click handling
 * in OptionButtonThreeListener; other keys are ignored.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class OptionButtonThreeKeyListener extends KeyAdapter {
	private ReplaceConfirmDialog dialog;

	OptionButtonThreeKeyListener(ReplaceConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ENTER) { 
			dialog.result = 4;
			dialog.setVisible(false);
		}
	}
}
