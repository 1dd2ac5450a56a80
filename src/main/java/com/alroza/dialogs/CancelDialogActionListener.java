package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An ActionEvent listener {@link ActionListener} subclass that sets the
 * result to 2 and closes the DeleteConfirmDialog.
 */
final class CancelDialogActionListener implements ActionListener {
	private DeleteConfirmDialog dialog;

    /**
     * The constructor keeps a reference to the parent dialog.
     *
     * @param dialog This is the reference to DeleteConfirmDialog.
     */
	CancelDialogActionListener(DeleteConfirmDialog dialog) {
		this.dialog = dialog;
	}


	/**
	 * Invoked when an action occurs in the source that is registered as
	 * listener by this class.
     *
	 * @param evt a reference to the ActionEvent that has just occurred
	 */
	public final void actionPerformed(ActionEvent evt) {
		this.dialog.result = 2;
		this.dialog.setVisible(false);
	}
}
