package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Handles key presses for the Connect button. If the ENTER key is pressed 
 * then the approve() method is called in the owner, given by the chooser variable.
 */
final class ConnectKeyAdapter extends KeyAdapter {
	private DatabaseChooser chooser;


	ConnectKeyAdapter(DatabaseChooser chooser) {
		this.chooser = chooser;
	}


	/**
	 * If the ENTER key has been pressed then the approve() method is called in the owner, given by the chooser variable.
	 * @param evt a reference to the KeyEvent that has just occurred.
	 */
	public final void keyPressed(KeyEvent evt) {
		if(evt.getKeyCode() == KeyEvent.VK_ENTER)
			chooser.approve();
	}
}
