/*
 * Pressing Enter while the Ok button has focus hides the WhatsNewDialog, the same as a click;
 * other keys are ignored.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class OkEnterKeyListener extends KeyAdapter {
	private WhatsNewDialog dialog;

	OkEnterKeyListener(WhatsNewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void keyPressed(java.awt.event.KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ENTER) { 
			dialog.setVisible(false);
		}
	}
}
