/*
 * Makes a DatabaseChooser's analyze checkbox govern three dependent options, the show-browser,
 * show-schema and omit-schema checkboxes, enabling all three when it is ticked and disabling them
 * together when it is cleared.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log;

final class GroupEnableListener implements ActionListener {
	
	private DatabaseChooser chooser;
	
	GroupEnableListener(DatabaseChooser chooser) {
		this.chooser = chooser;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
	    Log.Logger.debug("Entering method. Checkbox is " + ((chooser.analyzeCheckBox.isSelected()) ? "" : "not ") + "selected.");
	    // Only enablement changes; the three boxes keep their ticked state while disabled.
	    if (chooser.analyzeCheckBox.isSelected()) {
	    	chooser.showBrowserCheckBox.setEnabled(true);
	    	chooser.showSchemaCheckBox.setEnabled(true);
	    	chooser.omitSchemaCheckBox.setEnabled(true);
		} else {
			chooser.showBrowserCheckBox.setEnabled(false);
	    	chooser.showSchemaCheckBox.setEnabled(false);
	    	chooser.omitSchemaCheckBox.setEnabled(false);
		}
	}
}
