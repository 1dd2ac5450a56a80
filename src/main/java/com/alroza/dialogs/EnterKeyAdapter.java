/*
 * Lets the Enter key confirm an AddLikeSelectedRecordConfirmDialog: pressing it stores 2 in the
 * dialog's result field and then hides the dialog, while other keys are ignored.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EnterKeyAdapter extends KeyAdapter {
	
	private AddLikeSelectedRecordConfirmDialog dialog;
	
	EnterKeyAdapter(AddLikeSelectedRecordConfirmDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			dialog.result = 2;
			dialog.setVisible(false);
		}
    }
}
