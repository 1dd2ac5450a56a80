/*
 * Opens the SQL text area's popup menu at the cursor on a right-button press, but only while the
 * frame's valuesEnabled flag is set and the menu holds items; every other mouse callback only logs
 * entry.
 */
package com.alroza.listeners.mouse;

import com.alroza.components.MainFrame;
import com.alroza.util.Log.Logger;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public final class SqlTextAreaMouseListener implements MouseListener {

	/**
	 * Frame state is read on each press and never reassigned after construction.
	 */
	private MainFrame frame;

	public SqlTextAreaMouseListener(MainFrame frame) {
		this.frame = frame;
	}

	public final void mouseClicked(MouseEvent e) {
		Logger.log("com.alroza.listeners.mouse.SqlTextAreaMouseListener", "Entering method.");
		
	}

	public final void mouseEntered(MouseEvent e) {
		Logger.log("com.alroza.listeners.mouse.SqlTextAreaMouseListener", "Entering method.");
	}

	public final void mouseExited(MouseEvent e) {
		Logger.log("com.alroza.listeners.mouse.SqlTextAreaMouseListener", "Entering method.");
	}

	public final void mousePressed(MouseEvent e) {
		Logger.log("com.alroza.listeners.mouse.SqlTextAreaMouseListener", "Entering method.");

		// Masking keeps the test true when other modifiers, such as Shift, are held with the right
		// button.
		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
			Logger.log("com.alroza.listeners.mouse.SqlTextAreaMouseListener", "Popup Menu Triggered");
				
			if (frame.valuesEnabled) {
				// An empty menu is skipped so no blank popup appears.
				if (frame.sqlPopupMenu.getComponentCount() > 0) {
					frame.sqlPopupMenu.show(frame.sqlTextArea, e.getX(), e.getY());
				}
			}

		}
	}

	public final void mouseReleased(MouseEvent e) {
		Logger.logMessage("Entering method.");
	}

}
