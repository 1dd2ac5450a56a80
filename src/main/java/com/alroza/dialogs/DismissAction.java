/*
 * Swing action that hides the DatabaseChooser it was given and logs a debug message each time it
 * fires; the window is hidden, not disposed.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.alroza.util.Log;

final class DismissAction extends AbstractAction {
	
	private DatabaseChooser chooser;
	
	DismissAction(DatabaseChooser chooser) {
		this.chooser = chooser;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
	    Log.Logger.debug("com.alroza.dialogs.DatabaseChooser", "FIRED!");
	    chooser.setVisible(false);
	}
}
