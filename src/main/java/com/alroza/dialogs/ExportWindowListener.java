package com.alroza.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Close Window Listener
 */
final class ExportWindowListener extends WindowAdapter
{
	private ExportDialog dialog;

	ExportWindowListener (ExportDialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	 * Invoked when the Window is set to be the active Window. Only a Frame or Dialog can be the
	 * active Window. The native windowing system may denote the active Window or its children
	 * with special decorations, such as a highlighted title bar. The active Window is always
	 * either the focused Window, or the first Frame or Dialog that is an owner of the focused
	 * Window.
	 *
	 * @param event  The WindowEvent.
	 */
	@Override
	public final void windowActivated (WindowEvent event)
	{
		dialog.fileField.requestFocus ();
		dialog.fileField.selectAll ();
	}

	/**
	 * Invoked when a window has been closed as the result of calling dispose on the window.
	 *
	 * @param event  The WindowEvent.
	 */
	@Override
	public final void windowClosed (WindowEvent event)
	{
		dialog.cancel ();
	}
}
