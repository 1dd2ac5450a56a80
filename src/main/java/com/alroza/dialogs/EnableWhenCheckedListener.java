/*
 * Ties the enabled state of a DatabaseChooser's max-records field to its limit-results checkbox,
 * so the field can be edited only while that checkbox is ticked.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log;

final class EnableWhenCheckedListener implements ActionListener {
	
	private DatabaseChooser chooser;
	
	EnableWhenCheckedListener(DatabaseChooser chooser) {
		this.chooser = chooser;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
	    Log.Logger.debug("Entering method. Checkbox is " + ((chooser.limitResultsCheckBox.isSelected()) ? "" : "not ") + "selected.");
	    // Both branches set the state explicitly, so each event leaves the field in step with the
	    // box.
	    if (chooser.limitResultsCheckBox.isSelected()) {
	        chooser.maxRecordsField.setEnabled(true);
	    } else {
	        chooser.maxRecordsField.setEnabled(false);
	    }
	}
}
