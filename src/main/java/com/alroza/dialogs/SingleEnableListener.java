/*
 * Enables a DatabaseChooser's sort-field combo box while its sort-results checkbox is ticked and
 * disables it when cleared, so a sort field can only be chosen once sorting is requested.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log;

final class SingleEnableListener implements ActionListener {
	
	private DatabaseChooser chooser;
	
	SingleEnableListener(DatabaseChooser chooser) {
		this.chooser = chooser;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
	    Log.Logger.debug("Entering method. Checkbox is " + ((chooser.sortResultsCheckBox.isSelected()) ? "" : "not ") + "selected.");
	    if (chooser.sortResultsCheckBox.isSelected()) {
	        chooser.sortFieldComboBox.setEnabled(true);
	    } else {
	        chooser.sortFieldComboBox.setEnabled(false);
	    }
	}
}
