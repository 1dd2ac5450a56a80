package com.alroza.actions.file;

import com.alroza.components.MainFrame;
import com.alroza.dialogs.CommitDialog;
import com.alroza.util.database.DatabaseLibs;
import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action performed whenever the user selects the disconnect toolbar button.
 * Disconnects the active database connection.
 * 
 */
public final class DisconnectFileAction extends AbstractAction {
	
	/* This is the parent window */
	private MainFrame mainFrame;
	

	/**
	 * Creates a new DisconnectFileAction with a label as "Disconnect".
	 * 
	 */
	public DisconnectFileAction(MainFrame mainframe) {
		super("Disconnect");
		this.mainFrame = mainframe;
	}

	
	/**
	 * Disconnects from the active database.
	 * 
	 */
	public final void actionPerformed(ActionEvent e) {
		/* Disconnect if connected */
		if (mainFrame.connected) {
			if (!mainFrame.autoCommitEnabled && mainFrame.databaseChangesMade) {
				if (mainFrame.commitDialog == null)
					mainFrame.commitDialog = new CommitDialog(mainFrame);
				int option = mainFrame.commitDialog.showDialog(false);
				/* Commit the database changes in current connection */
				Logger.debug("com.alroza.actions.file.DisconnectFileAction", new StringBuilder("Option returned: ").append(option).toString());
				if (option == 1) {					
					mainFrame.commitButton.doClick();
				}
				else if (option == 2) {
					mainFrame.rollbackButton.doClick();							
				} else if (option == 3) {
					Logger.debug("com.alroza.actions.file.DisconnectFileAction", "CANCEL option selected, cancelling disconnect...");
					return;
				}
			}

			/* Disconnect from the database server */
			DatabaseLibs.disconnect(mainFrame);
		}
	}
	
}
