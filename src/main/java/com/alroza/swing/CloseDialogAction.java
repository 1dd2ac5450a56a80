/*
 * Swing action that hides the EscapeDialog given at construction by calling setVisible(false) on
 * it each time the action fires.
 */
package com.alroza.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseDialogAction extends AbstractAction
{
	private EscapeDialog	escape_dialog;

	CloseDialogAction(EscapeDialog dialog)
	{
		super();
		this.escape_dialog = dialog;
		return;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		this.escape_dialog.setVisible(false);
	}
}
