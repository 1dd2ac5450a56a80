package com.alroza.actions.edit;

import com.alroza.components.MainFrame;
import com.alroza.util.Log;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.UndoManager;

/**
 * The <b>RedoAction</b> class is the class used by the <code>alrozaFrame</code> to perform a redo
 * in the SQL text area.
 */
public final class RedoAction extends AbstractAction {

	/** The <code>alrozaFrame</code> associated with this event. */
	private MainFrame frame;

	/** The undo manager of the SQL text area, looked up on first use. */
	private UndoManager undoManager;

	/**
	 * The default constructor that takes the <code>frame</code> that created the event.
	 * @param frame the <code>alrozaFrame</code> that created the event
	 */
	public RedoAction(MainFrame frame) {

		super("Redo");

		this.frame = frame;

	}

	/**
	 * Redoes the last undone edit and updates the undo and redo menu items.
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {

		if (undoManager == null) {
			undoManager = frame.sqlTextArea.undoManager;
		}

		if (undoManager != null) {
			undoManager.redo();
			frame.undoMenuItem.setEnabled(undoManager.canUndo());
			frame.redoMenuItem.setEnabled(undoManager.canRedo());
		}
		else {
			Log.warn("undoManager is null!");
		}

	}

}
