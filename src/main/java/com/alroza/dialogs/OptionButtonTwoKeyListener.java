/*
 * Enter key: stores 3 in the ReplaceConfirmDialog's result and hides it, the keyboard twin of
 * OptionButtonTwoListener; other keys are ignored.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class OptionButtonTwoKeyListener extends KeyAdapter {
	private ReplaceConfirmDialog dialog;

	OptionButtonTwoKeyListener(ReplaceConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ENTER) { 
			dialog.result = 3;
			dialog.setVisible(false);
		}
	}
}
