package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * "Enter Key Action on Cancel Button" Listener
 */
final class CancelKeyListener extends KeyAdapter
{
	private ExportDialog dialog;

	CancelKeyListener (ExportDialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	 * Invoked when a key has been pressed.
	 */
	@Override
	public final void keyPressed (KeyEvent event)
	{
		if (event.getKeyCode () == KeyEvent.VK_ENTER)
		{
			dialog.cancel ();
		}
	}
}
