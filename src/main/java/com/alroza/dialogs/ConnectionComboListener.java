/*
 * Reloads every field of the DatabaseChooser form from the ConnectionProfile picked in the profile
 * combo box. The chosen index is written to chooser.selectedProfileIndex. The profile's type name
 * is then looked up in chooser.profileTypeNames to select and apply the matching database type.
 * After that, the host, credential, driver, URL and option controls are filled and enabled to
 * match the saved flags. All state lives in the chooser's package-visible fields, which this
 * listener reads and writes directly.
 */
package com.alroza.dialogs;

import com.alroza.AlroZaApplication;
import com.alroza.models.ConnectionProfile;
import com.alroza.util.database.DatabaseLibs;
import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JComboBox;

final class ConnectionComboListener implements ActionListener {
	private DatabaseChooser chooser;


	ConnectionComboListener(DatabaseChooser chooser) {
		this.chooser = chooser;
	}


	/** Invoked when an action occurs in the source that is registered as listener by this class.
	*
	*@param evt a reference to the ActionEvent that has just occurred
	*/
	public final void actionPerformed(ActionEvent evt) {

		// Acts only while the combo's popup is showing; action events fired with the popup hidden
		// leave the form untouched. The popup is closed before the form is reloaded.
		if(((JComboBox) evt.getSource()).isPopupVisible()) {
			Logger.log(evt.paramString());
			((JComboBox) evt.getSource()).hidePopup();

			int selected_index = chooser.profileComboBox.getSelectedIndex();
			chooser.selectedProfileIndex = selected_index;
			Logger.log("com.alroza.dialogs.DatabaseChooser", "connectionComboBox.actionPerformed(); selected_index: " + selected_index);

			// The combo index is used directly as a position in chooser.profiles, so the two lists
			// must stay in the same order.
			ConnectionProfile selected_profile = (ConnectionProfile) chooser.profiles.elementAt(selected_index);
			Logger.log("com.alroza.dialogs.DatabaseChooser", "connectionComboBox.actionPerformed(); selected_profile.database_type: " + selected_profile.getDatabaseType());
			Enumeration e = chooser.profileTypeNames.elements();
			String database_type = "";
			int tab_index = 0;

			// Linear search for the profile's type: each miss resets the type combo to 0 and
			// advances tab_index, and a hit selects and applies that index and stops. For types
			// [A, B, C] and a profile of type B, the first pass resets to 0 and moves to 1, and
			// the second matches and applies 1. With no match the combo ends at 0 and tab_index
			// equals the list size.
			while(e.hasMoreElements()) {
				database_type = (String) e.nextElement();
				if(selected_profile.getDatabaseType().equals(database_type)){
					Logger.log("com.alroza.dialogs.DatabaseChooser", "connectionComboBox.actionPerformed(); Calling databasetypeComboBox.setSelectedIndex(" + tab_index + ")...");
					chooser.databaseTypeComboBox.setSelectedIndex(tab_index);
					chooser.applyDatabaseType(tab_index);
					break;
				} else {
					chooser.databaseTypeComboBox.setSelectedIndex(0);
					chooser.applyDatabaseType(0);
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
			
			// Only the last type in profileTypeNames loads driver classes from the saved driver
			// file. Any other type, including an unmatched one where tab_index equals the size,
			// shows just the saved class name. With [A, B, C], only C takes the first branch.
			if(tab_index == chooser.profileTypeNames.size()-1) {
				AlroZaApplication.loadJdbcDrivers(selected_profile.getDriverFileName(), chooser.driverClassComboBox, selected_profile.getDriverClassName());
			} else {
				chooser.driverClassComboBox.removeAllItems();
				chooser.driverClassComboBox.addItem(selected_profile.getDriverClassName());
			}

			chooser.urlField.setText(selected_profile.getUrl()); 
			chooser.urlField.setCaretPosition(0);

			chooser.customizeCheckBox.setSelected(selected_profile.isCustomUrl());

			if(selected_profile.isCustomUrl()) {
				chooser.enableCustomUrlFields();
			} else {
				chooser.refreshFieldStates();
			}

			chooser.autoCommitCheckBox.setSelected(selected_profile.isAutoCommit());
			// The isolation level is editable only when auto-commit is off; the saved level number
			// is turned into the combo's display name by DatabaseLibs.isolationLevelName.
			chooser.isolationLevelComboBox.setEnabled(!selected_profile.isAutoCommit());
			chooser.isolationLevelComboBox.setSelectedItem(DatabaseLibs.isolationLevelName(selected_profile.getIsolationLevel()));

			chooser.limitResultsCheckBox.setSelected(selected_profile.isLimitResults());
			chooser.maxRecordsField.setText(String.valueOf(selected_profile.getMaxResults()));
			chooser.maxRecordsField.setEnabled(selected_profile.isLimitResults());

			chooser.analyzeCheckBox.setSelected(selected_profile.isAnalyzeDatabase());
			chooser.showBrowserCheckBox.setSelected(selected_profile.isShowBrowser());
			// The browser and schema options are greyed out when the analyze flag is off, though
			// their saved values are still shown.
			chooser.showBrowserCheckBox.setEnabled(selected_profile.isAnalyzeDatabase());
			chooser.showSchemaCheckBox.setSelected(selected_profile.isShowSchema());
			chooser.showSchemaCheckBox.setEnabled(selected_profile.isAnalyzeDatabase());
			chooser.omitSchemaCheckBox.setSelected(selected_profile.isOmitSchema());
			chooser.omitSchemaCheckBox.setEnabled(selected_profile.isAnalyzeDatabase());

			chooser.sortResultsCheckBox.setSelected(selected_profile.isSortResults());
			chooser.sortFieldComboBox.setEnabled(selected_profile.isSortResults());
			chooser.sortFieldComboBox.setSelectedIndex(selected_profile.getSortField());
		}
	}
}
