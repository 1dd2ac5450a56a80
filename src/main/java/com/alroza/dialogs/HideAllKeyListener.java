/*
 * Lets Enter on the Hide All button close a HideSkipDialog with result 3, which prompt then
 * returns to its caller.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class HideAllKeyListener extends KeyAdapter
{
	private HideSkipDialog owner;

	HideAllKeyListener(final HideSkipDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void keyPressed(final KeyEvent evt)
	{
		if (evt.getKeyCode() == 10)
		{
			this.owner.result = 3;
			this.owner.setVisible(false);
		}
	}
}
