package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// The user wants to cancel the find and replace action.
final class CancelKeyListener2 extends KeyAdapter {
	private ReplaceConfirmDialog owner;

	CancelKeyListener2(ReplaceConfirmDialog owner) {
		super();
		this.owner = owner;
	}

	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			this.owner.result = 5;
			this.owner.setVisible(false);
		}
	}
}
