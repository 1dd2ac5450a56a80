/*
 * Reacts to the customize checkbox on a DatabaseChooser: ticking it enables the chooser's custom
 * URL fields, while clearing it makes the chooser recompute all its field states instead.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log;

final class CustomUrlCheckListener implements ActionListener {
	
	private DatabaseChooser chooser;
	
	CustomUrlCheckListener(DatabaseChooser chooser) {
		this.chooser = chooser;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
	    Log.Logger.debug("customizedriverurlCheckBox - Entering method. Checkbox is " + ((chooser.customizeCheckBox.isSelected()) ? "" : "not ") + "selected.");
	    // Swing toggles the checkbox before firing the action, so this reads the state the click
	    // just produced.
	    if (chooser.customizeCheckBox.isSelected()) {
	        chooser.enableCustomUrlFields();
	    } else {
	    	chooser.refreshFieldStates();
	    }
	}
}
