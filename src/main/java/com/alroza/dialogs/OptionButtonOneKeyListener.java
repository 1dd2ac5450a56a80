/*
 * Enter stores 2 in the dialog's result and hides it, the same as OptionButtonOneListener does on
 * a click; other keys do nothing.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class OptionButtonOneKeyListener extends KeyAdapter {
	private ReplaceConfirmDialog dialog;

	OptionButtonOneKeyListener(ReplaceConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ENTER) { 
			dialog.result = 2;
			dialog.setVisible(false);
		}
	}
}
