package com.alroza.actions.file;

import com.alroza.components.MainFrame;
import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.AbstractAction;

/**
 * Action performed whenever the user selects the commit toolbar button.
 * Commits any database changes to the active database connection.
 * 
 */
public final class CommitFileAction extends AbstractAction {
	
	/* This is the parent window */
	private MainFrame mainFrame;
	
	
	/**
	 * Creates a new CommitFileAction with a label as "Commit".
	 * 
	 */
	public CommitFileAction(MainFrame mainframe) {
		super("Commit");
		this.mainFrame = mainframe;
	}

	
	/**
	 * Commits any database changes (delete, update, insert, etc.) to the active database
	 * connection.
	 * 
	 */
	public final void actionPerformed(ActionEvent e) {		
		/* Tries to commit the database changes */
		try {
			mainFrame.connection.commit();
			mainFrame.databaseChangesMade = false;
			mainFrame.commitAction.setEnabled(false);
			mainFrame.rollbackAction.setEnabled(false);
			mainFrame.statusLabel.setText(" Changes committed successfully.");
		}
		/* On failure, logs the error and reports it to the status bar */
		catch (SQLException exc) {
			Logger.info(new StringBuilder("SQLException thrown committing database changes! ").append(exc.getMessage()).toString());
			mainFrame.statusLabel.setText(" Unable to commit changes!");
		}
	}

}
