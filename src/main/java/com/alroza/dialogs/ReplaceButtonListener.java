package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The user wants to replace the current value selected.
final class ReplaceButtonListener implements ActionListener {
	private ReplaceConfirmDialog owner;

	ReplaceButtonListener(ReplaceConfirmDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		this.owner.result = 1;
		this.owner.setVisible(false);
	}
}
