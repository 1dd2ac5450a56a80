/*
 * Clicking this button stores result 2 in the StopDialog and hides it, so the dialog's caller can
 * read 2.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IgnoreButtonListener implements ActionListener
{
	private StopDialog owner;

	IgnoreButtonListener(final StopDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		this.owner.result = 2;
		this.owner.setVisible(false);
	}
}
