/*
 * Key listener that calls saveSettings on the options dialog when Enter is pressed; other keys
 * leave the dialog untouched.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class OptionsOkKeyListener extends  KeyAdapter {

	private OptionsDialog options;

	OptionsOkKeyListener(OptionsDialog options) {
		
		this.options = options;
	}
	public final void keyPressed(KeyEvent keyEvent) {

		if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
		{
			options.saveSettings();
		}
		
	} // end keyPressed());
} // end OptionsOkKeyListener
