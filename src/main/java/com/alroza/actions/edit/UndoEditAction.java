package com.alroza.actions.edit;

import com.alroza.components.MainFrame;
import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.UndoManager;

/**
 * 
 * This is the custom action performed when the user clicks on the undo menu item from the
 * edit menu. It's meant to provide the functionality to undo the last table data change made
 * (updating one or more table cells).
 * 
 */
public final class UndoEditAction extends AbstractAction {
	
	/* The parent window */
	private MainFrame mainFrame;
	
	/* The undo manager of the parent window */
	private UndoManager undoManager;
	
	
	/**
	 * Creates a new UndoEditAction with a label as "Undo" and sets the parent mainFrame as MainFrame.
	 * 
	 */
	public UndoEditAction(MainFrame mainFrame) {
		super("Undo");
		this.mainFrame = mainFrame;
	}
	
	/**
	 * Undoes the last change and updates the undo and redo menu items.
	 * 
	 */
	public final void actionPerformed(ActionEvent e) {
		/* Keep the reference to the undo manager once it is available */
		if (undoManager == null)
			undoManager = this.mainFrame.sqlTextArea.undoManager;
		
		if (undoManager != null) {
			undoManager.undo();
			mainFrame.undoMenuItem.setEnabled(undoManager.canUndo());
			mainFrame.redoMenuItem.setEnabled(undoManager.canRedo());
		} else {
			Logger.info("undoManager is null!");
		}
	}

}
