/*
 * Forwards a press of the export button to the export dialog's accept method, the same call
 * EditorEnterListener makes.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Export Button Pressed" Listener
 */
final class ExportButtonListener implements ActionListener
{
	private ExportDialog dialog;

	ExportButtonListener (ExportDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed (ActionEvent event)
	{
		dialog.accept ();
	}
}
