/*
 * Clicking this button stores result 3 in the CommitDialog and hides it, and SecondKeyListener
 * does the same on Enter.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondButtonListener implements ActionListener
{
	private CommitDialog owner;

	SecondButtonListener(final CommitDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		this.owner.result = 3;
		this.owner.setVisible(false);
	}
}
