package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener {
	private DatabaseChooser chooser;


	CancelActionListener(DatabaseChooser chooser) {
		this.chooser = chooser;
	}


	/** Invoked when an action occurs in the source that is registered as listener by this class.
	*
	*@param evt a reference to the ActionEvent that has just occurred
	*/
	public final void actionPerformed(ActionEvent evt) {
		chooser.cancel();
	}
}
