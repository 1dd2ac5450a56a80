/*
 * Accepts the dialog when Enter is pressed on its component; every other key is left to
 * KeyAdapter's empty defaults.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/*
 * ReplaceKeyListener for the ReplaceEditDialog
 */
final class ReplaceKeyListener extends KeyAdapter
{
	private ReplaceEditDialog dialog;
	
	ReplaceKeyListener(ReplaceEditDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void keyPressed(KeyEvent event)
	{
		if(event.getKeyCode() == KeyEvent.VK_ENTER)
		{
			dialog.acceptDialog();
		}
	}
}
