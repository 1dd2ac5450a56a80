/*
 * Enables a DatabaseChooser's isolation-level combo box only while the auto-commit checkbox is
 * cleared and disables it whenever auto-commit is ticked, the reverse of the other checkbox
 * listeners here.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log;

final class InverseEnableListener implements ActionListener {
	
	private DatabaseChooser chooser;
	
	InverseEnableListener(DatabaseChooser chooser) {
		this.chooser = chooser;
	}
	
	@Override
	public final void actionPerformed(ActionEvent actionevent) {
	    Log.Logger.debug("Entering method. Checkbox is " + ((chooser.autoCommitCheckBox.isSelected()) ? "" : "not ") + "selected.");
	    if (!chooser.autoCommitCheckBox.isSelected()) {
		chooser.isolationLevelComboBox.setEnabled(true);
	    } else {
		chooser.isolationLevelComboBox.setEnabled(false);
	    }
	}
}
