/*
 * Accepts the dialog on any action event, after writing an entry log line.
 */
package com.alroza.dialogs;

import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Listener for the Actions of ReplaceEditDialog
 */
final class ReplaceEnterListener implements ActionListener
{
	private ReplaceEditDialog dialog;
	
	ReplaceEnterListener(ReplaceEditDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent event)
	{
		// Logs under the dialog's class name rather than this listener's, so the entry is grouped
		// with the dialog's own log lines.
		Logger.logFor("com.alroza.dialogs.ReplaceEditDialog", "Entering Method.");
		dialog.acceptDialog();
	}
}
