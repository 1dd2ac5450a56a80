package com.alroza.dialogs;

import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyProfileListener implements ActionListener {

	private DatabaseChooser chooser;


	CopyProfileListener(DatabaseChooser chooser) {
		this.chooser = chooser;
	}


	/** Invoked when an action occurs in the source that is registered as listener by this class.
	*
	*@param evt a reference to the ActionEvent that has just occurred
	*/
	public final void actionPerformed(ActionEvent evt){
		Logger.log(evt.paramString());
		chooser.nameField.setText("Copy of " + chooser.nameField.getText());
		chooser.selectedProfileIndex = -1;				//The copy is treated as a new, unselected profile.
		chooser.nameField.selectAll();
		chooser.nameField.requestFocus();
	}
}
