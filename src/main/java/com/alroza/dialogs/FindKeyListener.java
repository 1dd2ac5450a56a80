/*
 * Gives the Enter key the same effect as FindActionListener: the owning HideSkipDialog's result
 * becomes 4 and the dialog is hidden, while other keys are ignored.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FindKeyListener extends KeyAdapter {
	private HideSkipDialog owner;

	FindKeyListener(HideSkipDialog owner) {
		super();
		this.owner = owner;
	}

	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			this.owner.result = 4;
			this.owner.setVisible(false);
		}
	}
}
