/*
 * Action listener that passes every action event on to cancel on the script-execution dialog given
 * to its constructor, without inspecting the event.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener2 implements ActionListener {

	private ExecuteSqlScriptDialog dialog;

	CancelButtonListener2(ExecuteSqlScriptDialog dialog) {
		
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent actionEvent) {

		dialog.cancel();
	
	} // end actionPerformed()

} // end CancelButtonListener2
