/*
 * Hides an AddLikeSelectedRecordConfirmDialog when the user closes its window, leaving the
 * dialog's result field untouched, unlike the Enter key handler, which sets it first.
 */
package com.alroza.dialogs;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseAdapter extends WindowAdapter {
	
	private AddLikeSelectedRecordConfirmDialog dialog;
	
	WindowCloseAdapter(AddLikeSelectedRecordConfirmDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void windowClosing(WindowEvent event) {
        Window window = event.getWindow();
        window.setVisible(false);
    }
	
}
