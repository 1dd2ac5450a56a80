/*
 * Action listener for the prompt radio button on the script-execution dialog; it only logs whether
 * the button is selected and changes no other state.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log.Logger;

final class PromptRadioListener implements ActionListener {

	private ExecuteSqlScriptDialog dialog;

	PromptRadioListener(ExecuteSqlScriptDialog dialog) {
		
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent actionEvent) {

		Logger.debug("Entering method. Radio Button is " + (dialog.promptRadio.isSelected() ? "" : "not ") + "selected.");

	} // end actionPerformed()

} // end PromptRadioListener
