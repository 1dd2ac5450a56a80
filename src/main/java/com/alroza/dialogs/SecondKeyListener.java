/*
 * Enter (key code 10) stores result 3 in the CommitDialog and hides it, the same outcome as
 * SecondButtonListener's click, while other keys are ignored.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SecondKeyListener extends KeyAdapter
{
	private CommitDialog owner;

	SecondKeyListener(final CommitDialog owner)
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
