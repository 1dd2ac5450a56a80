/*
 * Action listener that enables the maximum-results field on the options dialog while the
 * limit-results checkbox is selected and disables it otherwise, logging the checkbox state on each
 * event.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log.Logger;

final class LimitResultsToggleListener implements ActionListener {

	private OptionsDialog options;

	LimitResultsToggleListener(OptionsDialog options) {

		this.options = options;
	}
	
	public final void actionPerformed(ActionEvent actionEvent) {

		Logger.debug("Entering method. limitQueryResultsCheckBox is " + (options.limitResultsCheck.isSelected() ? "" : "not ") + "checked.");
		// Disabling the field leaves its current value in place.
		if(options.limitResultsCheck.isSelected())
		{
			options.maxResultsField.setEnabled(true);
		}
		else
		{
			options.maxResultsField.setEnabled(false);
		}
		
	} // end actionPerformed()
} // end LimitResultsToggleListener()
