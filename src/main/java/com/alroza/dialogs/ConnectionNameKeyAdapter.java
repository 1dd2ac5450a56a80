package com.alroza.dialogs;

import com.alroza.util.Log.Logger;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ConnectionNameKeyAdapter extends KeyAdapter {

	private DatabaseChooser chooser;

	ConnectionNameKeyAdapter(DatabaseChooser chooser) {
		this.chooser = chooser;
	}

	/**
	 * Used to handle a typed key. If the ENTER key is typed
	 * then the approve() method is called in the chooser class.
	 * 
	 * @param evt a reference to the KeyEvent that has just occurred.
	 */
	public final void keyTyped(KeyEvent evt) {
		Logger.log("com.alroza.dialogs.DatabaseChooser", "keyCode: " + evt.getKeyCode() + " (" + KeyEvent.getKeyText(evt.getKeyCode()) + ")");
		Logger.log("com.alroza.dialogs.DatabaseChooser", "getKeyChar(): " + evt.getKeyChar() + ", isActionKey(): " + evt.isActionKey());

		if (evt.getKeyChar() == '\n') {
			Logger.log("com.alroza.dialogs.DatabaseChooser", "Enter pressed, connecting...");
			chooser.approve();
		}
	}
}
