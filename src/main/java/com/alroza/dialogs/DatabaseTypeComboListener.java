package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DatabaseTypeComboListener implements ActionListener {
	private DatabaseChooser chooser;


	DatabaseTypeComboListener(DatabaseChooser chooser) {
		this.chooser = chooser;
	}


	/** Invoked when an action occurs in the source that is registered as listener by this class.
	*
	*@param evt a reference to the ActionEvent that has just occurred
	*/
	public final void actionPerformed(ActionEvent evt){
		int database_type_index = chooser.databaseTypeComboBox.getSelectedIndex();
		boolean pop_up_is_visible = chooser.databaseTypeComboBox.isPopupVisible();

		DatabaseChooser.databaseTypeChanged(chooser, database_type_index, !pop_up_is_visible);
		chooser.applyDatabaseType(database_type_index);
	}
}
