/*
 * Keeps keyboard focus on the HideSkipDialog's hide button whenever the dialog opens or is
 * activated again, and hides the window on a close request without touching its result.
 */
package com.alroza.dialogs;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class FindWindowListener extends WindowAdapter {
	private HideSkipDialog owner;

	FindWindowListener(HideSkipDialog owner) {
		super();
		this.owner = owner;
	}

	public final void windowOpened(WindowEvent e) {
		this.owner.hideButton.requestFocus();
	}

	public final void windowActivated(WindowEvent e) {
		this.owner.hideButton.requestFocus();
	}

	public final void windowClosing(WindowEvent e) {
		Window window = e.getWindow();

		window.setVisible(false);
	}
}
