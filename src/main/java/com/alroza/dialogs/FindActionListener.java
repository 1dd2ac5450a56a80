/*
 * Sets the owning HideSkipDialog's result to 4 and hides that dialog on each action event.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FindActionListener implements ActionListener {
	private HideSkipDialog owner;

	FindActionListener(HideSkipDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		this.owner.result = 4;
		this.owner.setVisible(false);
	}
}
