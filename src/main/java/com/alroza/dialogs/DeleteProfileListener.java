/*
 * Deletes the selected connection profile from the DatabaseChooser and refills the form with a
 * neighbouring profile. When the selection is past the first entry, the previous profile is shown,
 * and when the first of several is deleted, the second is shown. Otherwise the form is reset to
 * defaults and both the dialog's and the frame's selected index become -1. In the first two cases
 * the neighbour is read and displayed before the selected entry is removed from both
 * chooser.profiles and the combo's DefaultComboBoxModel, which must stay index-aligned.
 */
package com.alroza.dialogs;

import com.alroza.components.MainFrame;
import com.alroza.models.ConnectionProfile;
import com.alroza.util.database.DatabaseLibs;
import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.DefaultComboBoxModel;

//The MainFrame parameter is required so it can be updated to match the dialog.
//When the last connection profile is deleted from the combo, selected_profile_index variables
//still need to be matched in the dialog and parent frame.
final class DeleteProfileListener implements ActionListener {
	/**
	 * Used only in the reset branch, to clear connectionIndex.
	 */
	private MainFrame frame;
	private DatabaseChooser chooser;


	DeleteProfileListener(DatabaseChooser chooser, MainFrame frame) {
		this.chooser = chooser;
		this.frame = frame;
	}


	/** Invoked when an action occurs in the source that is registered as listener by this class.
	*
	*@param evt a reference to the ActionEvent that has just occurred
	*/
	public final void actionPerformed(ActionEvent evt){
		// The model is taken up front so the same index can be removed from it once the form has
		// been refilled.
		DefaultComboBoxModel profile_model = (DefaultComboBoxModel) chooser.profileComboBox.getModel();
		int selected_index = chooser.profileComboBox.getSelectedIndex();
		Logger.log("com.alroza.dialogs.DatabaseChooser", "selected_index: " + selected_index + ", connection_profiles.size(): " + chooser.profiles.size());

		//LATER PROFILE DELETION
		//If deleting a profile after the first one, refresh the form with the previous one.
		if (selected_index > 0) {
			//Load connection details of previous profile into the form after removal of current one.
			chooser.profileComboBox.setSelectedIndex(selected_index - 1);
			// Entries before the deleted one keep their positions, so selected_index - 1 stays
			// valid after removal; deleting index 2 of three leaves the shown profile at index 1.
			chooser.selectedProfileIndex = selected_index - 1;

			ConnectionProfile selected_profile = (ConnectionProfile) chooser.profiles.elementAt(selected_index - 1);
			Enumeration e = chooser.profileTypeNames.elements();
			String database_type = "";
			int tab_index = 0;

			// Selects the type combo entry whose name matches the profile's type; an unmatched
			// type leaves index 0 selected. Unlike the profile combo listener, applyDatabaseType
			// is not called directly here.
			while(e.hasMoreElements()) {
				database_type = (String) e.nextElement();
				if (database_type.equals(selected_profile.getDatabaseType())) {
					chooser.databaseTypeComboBox.setSelectedIndex(tab_index);
					break;
				} else {
					chooser.databaseTypeComboBox.setSelectedIndex(0);
					tab_index++;
				}
			}

			chooser.hostnameField.setText(selected_profile.getHostName());
			chooser.portField.setText(selected_profile.getPort());
			chooser.databaseNameField.setText(selected_profile.getDatabase());
			chooser.usernameField.setText(selected_profile.getUserName());
			chooser.passwordField.setText(selected_profile.getPassword());
			chooser.savePasswordCheckBox.setSelected(selected_profile.isSavePassword());
			chooser.driverFilenameField.setText(selected_profile.getDriverFileName());
			// The driver class list is cut down to the saved class name alone; no driver file is
			// scanned on this path, whatever the type.
			chooser.driverClassComboBox.removeAllItems();
			chooser.driverClassComboBox.addItem(selected_profile.getDriverClassName());

			chooser.urlField.setText(selected_profile.getUrl());
			chooser.urlField.setCaretPosition(0);

			chooser.customizeCheckBox.setSelected(selected_profile.isCustomUrl());
			if(selected_profile.isCustomUrl()) {
				chooser.enableCustomUrlFields();
			} else {
				chooser.refreshFieldStates();
			}

			chooser.autoCommitCheckBox.setSelected(selected_profile.isAutoCommit());
			chooser.isolationLevelComboBox.setEnabled(!selected_profile.isAutoCommit());
			chooser.isolationLevelComboBox.setSelectedItem(DatabaseLibs.isolationLevelName(selected_profile.getIsolationLevel()));
			chooser.limitResultsCheckBox.setSelected(selected_profile.isLimitResults());
			chooser.maxRecordsField.setText(String.valueOf(selected_profile.getMaxResults()));
			chooser.maxRecordsField.setEnabled(selected_profile.isLimitResults());

			chooser.analyzeCheckBox.setSelected(selected_profile.isAnalyzeDatabase());
			chooser.showBrowserCheckBox.setSelected(selected_profile.isShowBrowser());
			chooser.showBrowserCheckBox.setEnabled(selected_profile.isAnalyzeDatabase());
			chooser.showSchemaCheckBox.setSelected(selected_profile.isShowSchema());
			chooser.showSchemaCheckBox.setEnabled(selected_profile.isAnalyzeDatabase());
			chooser.omitSchemaCheckBox.setSelected(selected_profile.isOmitSchema());
			chooser.omitSchemaCheckBox.setEnabled(selected_profile.isAnalyzeDatabase());
			chooser.sortResultsCheckBox.setSelected(selected_profile.isSortResults());
			chooser.sortFieldComboBox.setEnabled(selected_profile.isSortResults());
			chooser.sortFieldComboBox.setSelectedIndex(selected_profile.getSortField());

			// Removal comes last, at the same index in profiles and in the combo model, so the two
			// stay aligned.
			chooser.profiles.removeElementAt(selected_index);
			profile_model.removeElementAt(selected_index);

		}  else {

			//FIRST PROFILE DELETION
			//If the first profile is being deleted and other profiles remain, load the second one.
			if (selected_index == 0 && chooser.profiles.size() > 1) {
				//Load connection details of the second profile into the form after removal of the first one.
				chooser.profileComboBox.setSelectedIndex(1);
				chooser.selectedProfileIndex = 0;			//The second profile's index once the first is removed below.

				// Read at index 1 before the removal below, after which this profile shifts to
				// index 0. For [P, Q, R], deleting P shows Q, and Q ends at index 0, matching
				// selectedProfileIndex.
				ConnectionProfile selected_profile = (ConnectionProfile) chooser.profiles.elementAt(1);
				Enumeration e = chooser.profileTypeNames.elements();
				String database_type = "";
				int tab_index = 0;

				// Same type lookup as the branch above: each miss resets the combo to 0, and a hit
				// selects its index and stops.
				while(e.hasMoreElements()) {
					database_type = (String) e.nextElement();
					if (database_type.equals(selected_profile.getDatabaseType())){
						chooser.databaseTypeComboBox.setSelectedIndex(tab_index);
						break;
					} else {
						chooser.databaseTypeComboBox.setSelectedIndex(0);
						tab_index++;
					}
				}

				chooser.hostnameField.setText(selected_profile.getHostName());
				chooser.portField.setText(selected_profile.getPort());
				chooser.databaseNameField.setText(selected_profile.getDatabase());
				chooser.usernameField.setText(selected_profile.getUserName());
				chooser.passwordField.setText(selected_profile.getPassword());
				chooser.savePasswordCheckBox.setSelected(selected_profile.isSavePassword());
				chooser.driverFilenameField.setText(selected_profile.getDriverFileName());
				// As above, the driver combo holds only the saved class name.
				chooser.driverClassComboBox.removeAllItems();
				chooser.driverClassComboBox.addItem(selected_profile.getDriverClassName());
				chooser.urlField.setText(selected_profile.getUrl());
				chooser.urlField.setCaretPosition(0);

				chooser.customizeCheckBox.setSelected(selected_profile.isCustomUrl());
				if(selected_profile.isCustomUrl()) {
					chooser.enableCustomUrlFields();
				} else {
					chooser.refreshFieldStates();
				}

				chooser.autoCommitCheckBox.setSelected(selected_profile.isAutoCommit());
				chooser.isolationLevelComboBox.setEnabled(!selected_profile.isAutoCommit());
				chooser.isolationLevelComboBox.setSelectedItem(DatabaseLibs.isolationLevelName(selected_profile.getIsolationLevel()));
				chooser.limitResultsCheckBox.setSelected(selected_profile.isLimitResults());
				chooser.maxRecordsField.setText(String.valueOf(selected_profile.getMaxResults()));
				chooser.maxRecordsField.setEnabled(selected_profile.isLimitResults());

				chooser.analyzeCheckBox.setSelected(selected_profile.isAnalyzeDatabase());
				chooser.showBrowserCheckBox.setSelected(selected_profile.isShowBrowser());
				chooser.showBrowserCheckBox.setEnabled(selected_profile.isAnalyzeDatabase());
				chooser.showSchemaCheckBox.setSelected(selected_profile.isShowSchema());
				chooser.showSchemaCheckBox.setEnabled(selected_profile.isAnalyzeDatabase());
				chooser.omitSchemaCheckBox.setSelected(selected_profile.isOmitSchema());
				chooser.omitSchemaCheckBox.setEnabled(selected_profile.isAnalyzeDatabase());
				chooser.sortResultsCheckBox.setSelected(selected_profile.isSortResults());
				chooser.sortFieldComboBox.setEnabled(selected_profile.isSortResults());
				chooser.sortFieldComboBox.setSelectedIndex(selected_profile.getSortField());

				// selected_index is 0 here, so the first entry is removed from both lists and the
				// rest move down by one.
				chooser.profiles.removeElementAt(selected_index);
				profile_model.removeElementAt(selected_index); 

			} else {

				//LAST PROFILE DELETION
				//If the only profile is being deleted, reset the dialog ready for new connections.
				chooser.databaseTypeComboBox.setSelectedIndex(0);
				// Every text field is blanked, so nothing from the deleted profile stays visible.
				chooser.hostnameField.setText("");
				chooser.portField.setText("");
				chooser.databaseNameField.setText("");
				chooser.usernameField.setText("");
				chooser.passwordField.setText("");
				chooser.savePasswordCheckBox.setSelected(false);
				chooser.driverFilenameField.setText("");
				// Emptied with no item added, leaving no driver class to pick.
				chooser.driverClassComboBox.removeAllItems();
				chooser.urlField.setText("");

				// The reset defaults are no custom URL, auto-commit off so the isolation combo is
				// enabled at its first entry, and no result limit.
				chooser.customizeCheckBox.setSelected(false);
				chooser.refreshFieldStates();
				chooser.autoCommitCheckBox.setSelected(false);
				chooser.isolationLevelComboBox.setEnabled(true);
				chooser.isolationLevelComboBox.setSelectedIndex(0);
				chooser.limitResultsCheckBox.setSelected(false);
				chooser.maxRecordsField.setText("");
				chooser.maxRecordsField.setEnabled(false);

				// Analysis is on with its browser and schema options enabled, and sorting is off
				// with the sort field combo disabled at index 0.
				chooser.analyzeCheckBox.setSelected(true);
				chooser.showBrowserCheckBox.setSelected(true);
				chooser.showBrowserCheckBox.setEnabled(true);
				chooser.showSchemaCheckBox.setSelected(false);
				chooser.showSchemaCheckBox.setEnabled(true);
				chooser.omitSchemaCheckBox.setSelected(false);
				chooser.omitSchemaCheckBox.setEnabled(true);
				chooser.sortResultsCheckBox.setSelected(false);
				chooser.sortFieldComboBox.setEnabled(false);
				chooser.sortFieldComboBox.setSelectedIndex(0);

				//Reset the selected profile index in the dialog and parent frame.
				chooser.selectedProfileIndex = -1;
				this.frame.connectionIndex = -1;

				// The entry is removed from both lists; then the name field is cleared and given
				// focus for typing a new profile name.
				chooser.profiles.removeElementAt(selected_index);
				profile_model.removeElementAt(selected_index); 
				chooser.nameField.setText("");
				chooser.nameField.requestFocus();
			}
		}
	}
}
