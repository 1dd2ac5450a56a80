/*
 * On a close request, hides the window that raised the event instead of disposing it, so it can be
 * shown again.
 */
package com.alroza.dialogs;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class HideOnCloseListener2 extends WindowAdapter {
	private UpdateRecordDialog dialog;

	HideOnCloseListener2(UpdateRecordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent event) {
		final Window window = event.getWindow();
		window.setVisible(false);
	}
}
