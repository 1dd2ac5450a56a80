package com.alroza.actions.file;

import com.alroza.components.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;

/**
 * Action performed whenever the user selects Exit from the menu.
 * Sends a WINDOW_CLOSING event which asks the MainFrame to begin the close
 * operation.
 * 
 */
public final class ExitFileAction extends AbstractAction {
	
	/* This is the parent window */
	private MainFrame mainFrame;

	/**
	 * Creates a new ExitFileAction with a label as "Exit".
	 * 
	 */
	public ExitFileAction(MainFrame mainframe) {
		super("Exit");
		this.mainFrame = mainframe;
	}

	/**
	 * Dispatches a WINDOW_CLOSING event to the parent frame.
	 * 
	 */
	public final void actionPerformed(ActionEvent e) {
		mainFrame.dispatchEvent(new WindowEvent(mainFrame, WindowEvent.WINDOW_CLOSING));
	}
}
