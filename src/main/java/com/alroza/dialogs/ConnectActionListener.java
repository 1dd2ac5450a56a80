package com.alroza.dialogs;

import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConnectActionListener implements ActionListener {
	private DatabaseChooser chooser;


	ConnectActionListener(DatabaseChooser chooser) {
		this.chooser = chooser;
	}


	/** Invoked when an action occurs in the source that is registered as listener by this class.
	*
	*@param evt a reference to the ActionEvent that has just occurred
	*/
	public final void actionPerformed(ActionEvent evt) {
		Logger.log("com.alroza.dialogs.DatabaseChooser", "Entering Method.");
		chooser.approve();
	}
}
