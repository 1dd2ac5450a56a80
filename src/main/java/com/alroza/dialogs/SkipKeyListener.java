/*
 * Enter (key code 10) on the Skip button stores result 2 in the HideSkipDialog and hides it, so
 * prompt returns 2, while other keys are ignored.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SkipKeyListener extends KeyAdapter
{
	private HideSkipDialog owner;

	SkipKeyListener(final HideSkipDialog owner)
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
