/*
 * Action listener that hides the EscapeDialog given at construction by calling setVisible(false)
 * on it whenever an action event arrives.
 */
package com.alroza.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideDialogListener implements ActionListener
{
	private EscapeDialog	escape_dialog;

	HideDialogListener(EscapeDialog window)
	{
		super();
		this.escape_dialog = window;
		return;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		this.escape_dialog.setVisible(false);
	}
}
