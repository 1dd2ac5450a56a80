/*
 * Ties window events to the dialog: activation focuses the find field, and closing the window
 * cancels the dialog.
 */
package com.alroza.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/*
 * WindowListener for ReplaceEditDialog
 */
final class DialogWindowListener2 extends WindowAdapter
{
	private ReplaceEditDialog dialog;
	
	DialogWindowListener2(ReplaceEditDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void windowActivated(WindowEvent event)
	{
		//Set focus.
		dialog.findField.requestFocus();
		// Selecting all lets newly typed text replace the previous search term.
		dialog.findField.selectAll();
	}
	public final void windowClosing(WindowEvent event)
	{
		//Exit out of dialog.
		dialog.cancelDialog();
	}
}
