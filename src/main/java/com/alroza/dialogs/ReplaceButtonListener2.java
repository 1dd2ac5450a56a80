/*
 * Makes this button accept the dialog through acceptDialog, the same method the Enter key
 * listeners call.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * ReplaceButtonListener for the ReplaceEditDialog
 */
final class ReplaceButtonListener2 implements ActionListener
{
	private ReplaceEditDialog dialog;
	
	ReplaceButtonListener2(ReplaceEditDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent event)
	{
		dialog.acceptDialog();
	}
}
