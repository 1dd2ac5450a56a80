/*
 * Closes a ConnectionInfoDialog from the keyboard: pressing Enter hides it, every other key is
 * ignored, and no result is recorded.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EnterKeyCloseAdapter extends KeyAdapter {
	
	private ConnectionInfoDialog dialog;
	
	EnterKeyCloseAdapter(ConnectionInfoDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			dialog.setVisible(false);
    }
}
