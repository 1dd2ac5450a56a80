/*
 * Action that opens a message dialog titled "Last Error" showing whatever the frame currently
 * holds as its last error.
 */
package com.alroza.actions.display;

import com.alroza.components.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Error dialog display action
 */
public final class DisplayLastErrorAction extends AbstractAction {

	private MainFrame frame;

	public DisplayLastErrorAction(MainFrame paramAlroZaFrame) {
		super("Display Last Error...");
		this.frame = paramAlroZaFrame;
	}

	public final void actionPerformed(ActionEvent paramActionEvent) {
		frame.showMessage("Last Error", frame.lastError);
	}
}
