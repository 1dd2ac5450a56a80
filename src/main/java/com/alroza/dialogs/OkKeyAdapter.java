package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * A KeyListener {@link KeyAdapter} subclass that handles a key press
 * when the ok button on the DeleteConfirmDialog has keyboard focus. If the
 * ENTER key is pressed then the dialog window is hidden and the field
 * {@code result} is set to 1.
 */
final class OkKeyAdapter extends KeyAdapter {
	private DeleteConfirmDialog dialog;

    /**
     * The constructor keeps a reference to this class's parent,
     * DeleteConfirmDialog
     *
     * @param dialog The reference to DeleteConfirmDialog.
     */
	OkKeyAdapter(DeleteConfirmDialog dialog) {
		this.dialog = dialog;
	}


	/**
	 * If the ENTER key is pressed then the dialog window is hidden and the
	 * field {@code result} is set to 1.
	 * 
	 * @param evt a reference to the KeyEvent that has just occurred.
	 */
	public final void keyPressed(KeyEvent evt) {
		if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
			this.dialog.result = 1;
			this.dialog.setVisible(false);
		}
	}
}
