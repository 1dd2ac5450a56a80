package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondButtonListener implements ActionListener
{
	private MainWindow owner;

	SecondButtonListener(final MainWindow owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		MainWindow.access$200(this.owner);
	}
}
