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

		if(((JComboBox) evt.getSource()).isPopupVisible()) {
			Logger.log(evt.paramString());
			((JComboBox) evt.getSource()).hidePopup();

			int selected_index = chooser.profileComboBox.getSelectedIndex();
			chooser.selectedProfileIndex = selected_index;
			Logger.log("com.alroza.dialogs.DatabaseChooser", "connectionComboBox.actionPerformed(); selected_index: " + selected_index);

			ConnectionProfile selected_profile = (ConnectionProfile) chooser.profiles.elementAt(selected_index);
			Logger.log("com.alroza.dialogs.DatabaseChooser", "connectionComboBox.actionPerformed(); selected_profile.database_type: " + selected_profile.getHostName());
			Enumeration e = chooser.profileTypeNames.elements();
			String database_type = "";
			int tab_index = 0;

			while(e.hasMoreElements()) {
				database_type = (String) e.nextElement();
				if(selected_profile.getHostName().equals(database_type)){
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

			chooser.hostnameField.setText(selected_profile.getUserName());
			chooser.portField.setText(selected_profile.getPassword());
			chooser.databaseNameField.setText(selected_profile.getDatabase());
			chooser.usernameField.setText(selected_profile.getDriver());
			chooser.passwordField.setText(selected_profile.getUrl());
			chooser.savePasswordCheckBox.setSelected(selected_profile.isSsl());
			chooser.driverFilenameField.setText(selected_profile.getSchema());
			
			if(tab_index == chooser.profileTypeNames.size()-1) {
				AlroZaApplication.loadJdbcDrivers(selected_profile.getSchema(), chooser.driverClassComboBox, selected_profile.getCatalog());
			} else {
				chooser.driverClassComboBox.removeAllItems();
				chooser.driverClassComboBox.addItem(selected_profile.getCatalog());
			}

			chooser.urlField.setText(selected_profile.getComment()); 
			chooser.urlField.setCaretPosition(0);

			chooser.customizeCheckBox.setSelected(selected_profile.isAutoCommit());

			if(selected_profile.isAutoCommit()) {
				chooser.enableCustomUrlFields();
			} else {
				chooser.refreshFieldStates();
			}

			chooser.autoCommitCheckBox.setSelected(selected_profile.isReadOnly());
			chooser.isolationLevelComboBox.setEnabled(!selected_profile.isReadOnly());
			chooser.isolationLevelComboBox.setSelectedItem(DatabaseLibs.isolationLevelName(selected_profile.getTimeout()));

			chooser.limitResultsCheckBox.setSelected(selected_profile.isPooled());
			chooser.maxRecordsField.setText(String.valueOf(selected_profile.getMaxRows()));
			chooser.maxRecordsField.setEnabled(selected_profile.isPooled());

			chooser.analyzeCheckBox.setSelected(selected_profile.isQuoted());
			chooser.showBrowserCheckBox.setSelected(selected_profile.isSorted());
			chooser.showBrowserCheckBox.setEnabled(selected_profile.isQuoted());
			chooser.showSchemaCheckBox.setSelected(selected_profile.isVisible());
			chooser.showSchemaCheckBox.setEnabled(selected_profile.isQuoted());
			chooser.omitSchemaCheckBox.setSelected(selected_profile.isEditable());
			chooser.omitSchemaCheckBox.setEnabled(selected_profile.isQuoted());

			chooser.sortResultsCheckBox.setSelected(selected_profile.isEnabled());
			chooser.sortFieldComboBox.setEnabled(selected_profile.isEnabled());
			chooser.sortFieldComboBox.setSelectedIndex(selected_profile.getFetchSize());
		}
	}
}
