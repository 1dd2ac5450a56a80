package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SecondKeyListener extends KeyAdapter
{
	private MainWindow owner;

	SecondKeyListener(final MainWindow owner)
	{
		this.owner = owner;
	}

	@Override
	public final void keyPressed(final KeyEvent evt)
	{
		if (evt.getKeyCode() == 10)
		{
			MainWindow.access$200(this.owner);
		}
	}
}
