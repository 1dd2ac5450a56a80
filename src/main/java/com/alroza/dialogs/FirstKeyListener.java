/*
 * Lets Enter close a CommitDialog with result 2, which is written into the dialog's
 * package-visible result field before the dialog is hidden.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FirstKeyListener extends KeyAdapter
{
	private CommitDialog owner;

	FirstKeyListener(final CommitDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void keyPressed(final KeyEvent evt)
	{
		if (evt.getKeyCode() == 10)
		{
			this.owner.result = 2;
			this.owner.setVisible(false);
		}
	}
}
