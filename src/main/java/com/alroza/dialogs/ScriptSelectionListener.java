/*
 * Keeps the error-behavior radio buttons in step with the script chosen in the dialog's combo box.
 * On each combo action it takes the selected index, looks up the behavior code stored at that same
 * position in the parent frame's profile history, and selects the prompt, stop or ignore button
 * for codes 1, 2 or 3.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.components.MainFrame;
import com.alroza.util.Log.Logger;

final class ScriptSelectionListener implements ActionListener {

	private MainFrame parent;
	private ExecuteSqlScriptDialog dialog;

	ScriptSelectionListener(ExecuteSqlScriptDialog dialog, MainFrame parent) {

		this.dialog = dialog;
		this.parent = parent;
	}
	
	public final void actionPerformed(ActionEvent actionEvent) {

		int selected_index = dialog.scriptComboBox.getSelectedIndex();
		Logger.debug(CLASS_NAME, "selected_index: " + selected_index);
		// The index is -1 when the editor text matches no item, and the radios are then left
		// alone.
		if(selected_index == -1) {
			return;
		}
		// An index past the end of the behavior list makes elementAt throw
		// ArrayIndexOutOfBoundsException.
		int script_behavior = ((Integer)parent.profile.getRecentScriptBehaviors().elementAt(selected_index)).intValue();
		Logger.debug(CLASS_NAME, "script_behavior: " + script_behavior);
		if(script_behavior == 1) {
			dialog.promptRadio.setSelected(true);
		} else if(script_behavior == 2) {
			dialog.stopRadio.setSelected(true);
		} else if(script_behavior == 3) {
			dialog.ignoreRadio.setSelected(true);
		} else {
			// Any other code leaves the current radio selection unchanged.
			Logger.error("Unknown starting behavior " + script_behavior + "!");
		}

	} // end actionPerformed()

	private final static String CLASS_NAME = "com.alroza.dialogs.ExecuteSQLScriptDialog";
} // end ScriptSelectionListener
