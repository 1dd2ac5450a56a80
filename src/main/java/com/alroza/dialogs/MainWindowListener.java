/*
 * Gives the commit dialog's commitButton focus whenever the window opens or is activated, so
 * keyboard input lands there first. Closing the window only hides it and leaves result untouched.
 */
package com.alroza.dialogs;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MainWindowListener extends WindowAdapter
{
	private CommitDialog owner;

	MainWindowListener(final CommitDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void windowOpened(final WindowEvent evt)
	{
		this.owner.commitButton.requestFocus();
	}

	@Override
	public final void windowActivated(final WindowEvent evt)
	{
		this.owner.commitButton.requestFocus();
	}

	@Override
	public final void windowClosing(final WindowEvent evt)
	{
		final Window window = evt.getWindow();
		window.setVisible(false);
	}
}
