/*
 * When triggered, resets every control of the chooser's connection form to blank defaults so a new
 * profile can be entered, then sets selectedProfileIndex to -1.
 */
package com.alroza.dialogs;

import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewProfileListener implements ActionListener {
	private DatabaseChooser chooser;


	NewProfileListener(DatabaseChooser chooser) {
		this.chooser = chooser;
	}


	/** Invoked when an action occurs in the source that is registered as listener by this class.
	*
	*@param evt a reference to the ActionEvent that has just occurred
	*/
	public final void actionPerformed(ActionEvent evt){
		Logger.log(evt.paramString());
		chooser.nameField.setText("");
		// setSelectedIndex(0) throws IllegalArgumentException on an empty combo box, so this box,
		// the isolation level box and the sort field box must each hold at least one item.
		chooser.databaseTypeComboBox.setSelectedIndex(0);
		chooser.hostnameField.setText("");
		chooser.portField.setText("");
		chooser.databaseNameField.setText("");
		chooser.usernameField.setText("");
		chooser.passwordField.setText("");
		chooser.savePasswordCheckBox.setSelected(false);
		chooser.driverFilenameField.setText("");
		// The driver class list is emptied, not reset to index 0, so this box may be left empty.
		chooser.driverClassComboBox.removeAllItems();
		chooser.urlField.setText("");
		chooser.customizeCheckBox.setSelected(false);
		// Runs after customize is unchecked and before the option controls below, whose enabled
		// states are then set explicitly.
		chooser.refreshFieldStates();
		chooser.autoCommitCheckBox.setSelected(false);
		chooser.isolationLevelComboBox.setEnabled(true);
		chooser.isolationLevelComboBox.setSelectedIndex(0);
		chooser.limitResultsCheckBox.setSelected(false);
		chooser.maxRecordsField.setText("");
		// Disabled to match the limit checkbox, which was just unchecked.
		chooser.maxRecordsField.setEnabled(false);
		chooser.analyzeCheckBox.setSelected(true);
		chooser.showBrowserCheckBox.setSelected(true);
		chooser.showBrowserCheckBox.setEnabled(true);
		chooser.showSchemaCheckBox.setSelected(false);
		chooser.showSchemaCheckBox.setEnabled(true);
		chooser.omitSchemaCheckBox.setSelected(false);
		chooser.omitSchemaCheckBox.setEnabled(true);
		chooser.sortResultsCheckBox.setSelected(false);
		// Disabled to match the sort checkbox, which was just unchecked.
		chooser.sortFieldComboBox.setEnabled(false);
		chooser.sortFieldComboBox.setSelectedIndex(0);
		chooser.nameField.requestFocus();
		// -1 matches no list position.
		chooser.selectedProfileIndex = -1;
	}
}
