/*
 * Keeps focus on the chooser's name field while its window is shown, and cancels the chooser when
 * the window closes.
 */
package com.alroza.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogWindowListener extends WindowAdapter {
	private DatabaseChooser chooser;


	DialogWindowListener(DatabaseChooser chooser) {
		this.chooser = chooser;
	}


	public final void windowOpened(WindowEvent evt)
	{  
		// A caret at the end lets typing extend the prefilled name.
		chooser.nameField.setCaretPosition(chooser.nameField.getText().length());
		chooser.nameField.requestFocus();
	}


	public final void windowActivated(WindowEvent evt)
	{
		chooser.nameField.requestFocus();
	}


	public final void windowClosed(WindowEvent evt)
	{
		chooser.cancel();
	}
}
