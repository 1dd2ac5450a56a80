/*
 * Action listener that writes a debug log entry and then calls execute on the script-execution
 * dialog for every action event.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log.Logger;

final class ExecuteEditorListener implements ActionListener {
	
	private ExecuteSqlScriptDialog dialog;

	ExecuteEditorListener(ExecuteSqlScriptDialog dialog) {

		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent actionEvent) {
		Logger.debug(CLASS_NAME, "Entering method.");

		dialog.execute();

	} // end actionPerformed()

	/**
	 * Tag passed to the logger so the debug message names its source.
	 */
	private final static String CLASS_NAME = "com.alroza.dialogs.ExecuteSQLScriptDialog";
} // end ExecuteEditorListener
