/*
 * Forwards a press of the cancel button to the export dialog's cancel method, using the dialog
 * given at construction.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Cancel Button Pressed" Listener
 */
final class CancelButtonListener implements ActionListener
{
	private ExportDialog dialog;

	CancelButtonListener (ExportDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed (ActionEvent event)
	{
		dialog.cancel ();
	}
}
