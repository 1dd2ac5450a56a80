/*
 * Logs a debug entry, then calls the export dialog's accept method, so this listener's action
 * event has the same effect as ExportButtonListener.
 */
package com.alroza.dialogs;

import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Enter key in filename text box" Listener
 */
final class EditorEnterListener implements ActionListener
{
	private ExportDialog dialog;

	EditorEnterListener (ExportDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed (ActionEvent event)
	{
		Log.Logger.debug ("com.alroza.dialogs.ExportDialog", "Entering method.");
		dialog.accept ();
	}
}
