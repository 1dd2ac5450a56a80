/*
 * Action listener that calls execute on the script-execution dialog for every action event it
 * receives, without inspecting the event.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExecuteButtonListener implements ActionListener {

	private ExecuteSqlScriptDialog dialog;

	ExecuteButtonListener(ExecuteSqlScriptDialog dialog) {
		
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent actionEvent) {

		dialog.execute();
	
	} // end actionPerformed()

} // end ExecuteButtonListener
