/*
 * Key listener that calls cancel on the options dialog it was built with when Enter is pressed;
 * other keys do nothing.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ApplyKeyListener extends KeyAdapter {

	private OptionsDialog options;

	ApplyKeyListener(OptionsDialog options) {
		
		this.options = options;
	}
	
	public final void keyPressed(KeyEvent keyEvent)
	{

		if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
		{
			options.cancel();
		}
		
	} // end keyPressed();
} // end ApplyKeyListener
