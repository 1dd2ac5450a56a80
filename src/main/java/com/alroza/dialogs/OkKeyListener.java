/*
 * Enter (key code 10) hides the OkDialog as the keyboard counterpart of OkButtonListener, while
 * other keys are ignored.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class OkKeyListener extends KeyAdapter
{
	private OkDialog owner;

	OkKeyListener(final OkDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void keyPressed(final KeyEvent evt)
	{
		if (evt.getKeyCode() == 10)
		{
			this.owner.setVisible(false);
		}
	}
}
