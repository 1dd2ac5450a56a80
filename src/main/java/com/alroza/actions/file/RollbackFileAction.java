package com.alroza.actions.file;

import com.alroza.components.MainFrame;
import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.AbstractAction;

/**
 * Action performed whenever the user selects the rollback toolbar button.
 * Rolls back any database changes on the active database connection.
 * 
 */
public final class RollbackFileAction extends AbstractAction {
	
	/* This is the parent window */
	private MainFrame mainFrame;
	

	/**
	 * Creates a new RollbackFileAction with a label as "Rollback".
	 * 
	 */
	public RollbackFileAction(MainFrame mainframe) {
		super("Rollback");
		this.mainFrame = mainframe;
	}
	
	/**
	 * Rolls back all the database changes (delete, update, insert, etc.) on the active
	 * database connection.
	 * 
	 */
	public final void actionPerformed(ActionEvent e) {	
		/* Tries to rollback the changes */
		try {
			Logger.info("Rolling back database changes.");
			mainFrame.connection.rollback();
			mainFrame.databaseChangesMade = false;
			mainFrame.commitAction.setEnabled(false);
			mainFrame.rollbackAction.setEnabled(false);
			mainFrame.statusLabel.setText(" Changes discarded successfully.");
		}
		/* On failure, report the exception to the status bar */
		catch (SQLException exc) {
			Logger.info(new StringBuilder("SQLException thrown rolling back database changes! ").append(exc.getMessage()).toString());
			mainFrame.statusLabel.setText(" Unable to rollback changes!");			
		}
	}

}
