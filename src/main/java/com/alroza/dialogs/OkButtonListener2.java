/*
 * OK-button handler for a ConnectionInfoDialog that just hides the dialog, the same effect as
 * pressing Enter or closing its window.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener2 implements ActionListener {
	
	private ConnectionInfoDialog dialog;
	
	OkButtonListener2(ConnectionInfoDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
        dialog.setVisible(false);
	}
}
