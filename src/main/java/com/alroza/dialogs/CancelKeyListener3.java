/*
 * Cancels the dialog through cancelDialog when a key is pressed on its component.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/*
 * CancelKeyListener
 */
final class CancelKeyListener3 extends KeyAdapter
{
	private ReplaceEditDialog dialog;
	
	CancelKeyListener3(ReplaceEditDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void keyPressed(KeyEvent event)
	{
		// Only Enter triggers the cancel; every other key falls through to KeyAdapter's empty
		// defaults.
		if(event.getKeyCode() == KeyEvent.VK_ENTER)
		{
			dialog.cancelDialog();
		}
	}
}
