/*
 * The Enter key calls submit on the UpdateRecordDialog given at construction; any other key is
 * ignored.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class UpdateEnterKeyListener extends KeyAdapter {
	private UpdateRecordDialog dialog;

	UpdateEnterKeyListener(UpdateRecordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void keyPressed(java.awt.event.KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ENTER) { 
			dialog.submit();
		}
	}
}
