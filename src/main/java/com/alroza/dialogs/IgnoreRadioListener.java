/*
 * Action listener for the ignore radio button on the script-execution dialog; it only logs whether
 * the button is selected and changes no state.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log.Logger;

final class IgnoreRadioListener implements ActionListener {

	private ExecuteSqlScriptDialog dialog;

	IgnoreRadioListener(ExecuteSqlScriptDialog dialog) {
		
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent actionEvent) {

		Logger.debug("Entering method. Radio Button is " + (dialog.ignoreRadio.isSelected() ? "" : "not ") + "selected.");
		
	} // end actionPerformed()

} // end IgnoreRadioListener
