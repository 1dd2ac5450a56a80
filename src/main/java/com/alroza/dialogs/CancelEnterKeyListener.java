/*
 * Reacts to key presses: Enter calls cancel on the UpdateRecordDialog given at construction, and
 * any other key does nothing.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class CancelEnterKeyListener extends KeyAdapter {
	private UpdateRecordDialog dialog;

	CancelEnterKeyListener(UpdateRecordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ENTER) { 
			dialog.cancel();
		}
	}
}
