/*
 * Enter (key code 10) stores result 2 in the StopDialog and hides it, matching
 * IgnoreButtonListener's click handling, while other keys are ignored.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class IgnoreKeyListener extends KeyAdapter
{
	private StopDialog owner;

	IgnoreKeyListener(final StopDialog owner)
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
