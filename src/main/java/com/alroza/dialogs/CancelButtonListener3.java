/*
 * Forwards every action event from its component to the dialog's cancelDialog, so cancelling runs
 * through one method.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * CancelButtonListener
 */
final class CancelButtonListener3 implements ActionListener
{
	private ReplaceEditDialog dialog;
	
	CancelButtonListener3(ReplaceEditDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent event)
	{
		dialog.cancelDialog();
	}
}
