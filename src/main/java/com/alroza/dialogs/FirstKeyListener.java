package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FirstKeyListener extends KeyAdapter
{
	private MainWindow owner;

	FirstKeyListener(final MainWindow owner)
	{
		this.owner = owner;
	}

	@Override
	public final void keyPressed(final KeyEvent evt)
	{
		if (evt.getKeyCode() == 10)
		{
			MainWindow.access$100(this.owner);
		}
	}
}
