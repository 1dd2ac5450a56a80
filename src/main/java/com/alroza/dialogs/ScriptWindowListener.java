/*
 * Window listener for the script-execution dialog: each time the window is activated it focuses
 * the script text field and selects all its text, and once the window closes it calls cancel.
 */
package com.alroza.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ScriptWindowListener extends WindowAdapter {

	private ExecuteSqlScriptDialog dialog;

	ScriptWindowListener(ExecuteSqlScriptDialog dialog) {

		this.dialog = dialog;
	}
	
	public final void windowActivated(WindowEvent windowEvent) {
	
		dialog.scriptTextField.requestFocus();
		dialog.scriptTextField.selectAll();
	}

	public final void windowClosed(WindowEvent windowEvent) {
		
		dialog.cancel();
	}
} // end ScriptWindowListener.java
