package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An ActionEvent listener {@link ActionListener} subclass that sets the
 * result to 1 and closes the DeleteConfirmDialog.
 */
final class OkActionListener implements ActionListener {
	private DeleteConfirmDialog dialog;

    /**
     * The constructor keeps a reference to the parent dialog.
     *
     * @param dialog This is the reference to DeleteConfirmDialog.
     */
	OkActionListener(DeleteConfirmDialog dialog) {
		this.dialog = dialog;
	}


	/**
	 * Invoked when an action associated with this object occurs.
	 *
	 * @param evt a reference to the ActionEvent that has just occurred
	 */
	public final void actionPerformed(ActionEvent evt) {
		this.dialog.result = 1;
		this.dialog.setVisible(false);
	}
}
