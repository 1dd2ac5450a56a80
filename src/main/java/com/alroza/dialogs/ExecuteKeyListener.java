/*
 * Key listener that calls execute on the script-execution dialog when Enter is pressed; every
 * other key press is ignored.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ExecuteKeyListener extends KeyAdapter {

	private ExecuteSqlScriptDialog dialog;

	ExecuteKeyListener(ExecuteSqlScriptDialog dialog) {
		
		this.dialog = dialog;
	}

	public final void keyPressed(KeyEvent keyEvent) {

		if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
		{
			dialog.execute();
		}
		
	} // end keyPressed());

} // end ExecuteKeyListener()
