/*
 * A modal or modeless dialog whose root pane binds the Escape key to a CloseDialogAction for this
 * dialog. The two-argument constructor passes a null title.
 */
package com.alroza.swing;

import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public class EscapeDialog extends JDialog
{
	public EscapeDialog(Frame arg0, boolean arg1)
	{
		this(arg0, null, arg1);
	}

	public EscapeDialog(Frame arg0, String arg1, boolean arg2)
	{
		super(arg0, arg1, arg2);
	}

	/**
	 * JDialog calls this during its own construction, so the Escape binding exists before the
	 * constructor returns.
	 */
	@Override
	protected JRootPane createRootPane()
	{
		ActionListener action_listener;
		CloseDialogAction close_action;

		action_listener = new HideDialogListener(this);
		close_action = new CloseDialogAction(this);

		JRootPane rootPane = new JRootPane();
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

		rootPane.getActionMap().put("CLOSE", close_action);
		// WHEN_IN_FOCUSED_WINDOW makes Escape fire even when a child component has focus; the
		// "CLOSE" key links this input entry to the action above.
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, "CLOSE");

		return rootPane;
	}
}
