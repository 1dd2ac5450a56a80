package com.alroza.actions.edit;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.UpdateRecordDialog;
import com.alroza.threads.UpdateSelectedRecordThread;
import com.alroza.util.Log.Logger;
import com.alroza.util.sql.TableNameExtractor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action performed when the user selects to the "Update Record" menu item.
 * Displays the UpdateRecordDialog allowing the user to select which record to update and the
 * field values for it.
 * 
 */
public final class UpdateRecordEditAction extends AbstractAction {
	
	/* This is the parent window */
	private MainFrame mainFrame;
	
	
	/**
	 * Creates a new UpdateRecordEditAction with a label as "Update Record".
	 * 
	 */
	public UpdateRecordEditAction(MainFrame mainframe) {
		super("Update Record");
		this.mainFrame = mainframe;
	}
	
	
	/**
	 * Shows the update record dialog and starts the thread that updates the selected record.
	 * 
	 */
	public final void actionPerformed(ActionEvent e) {
		Logger.debug("com.alroza.actions.edit.UpdateSelectedRecordEditAction", "Entering method.");
		
		/* Check if it's not a multiple table query results */
		String query = mainFrame.profile.getRecentQueries().firstElement().toString();
		String[][] selectTables;
		// Only a single-table query can be edited. The table info from the most recent query must
		// be non-null and hold exactly one entry, or the error branch below runs.
		if ((selectTables = TableNameExtractor.getSelectTableInfo(query, mainFrame.profile.getDatabaseTypeCode())) != null && selectTables.length == 1) {
			if (mainFrame.updateRecordDialog == null) {
				// The dialog is created once and kept on the main frame, so later invocations
				// reuse it with its previous state.
				mainFrame.updateRecordDialog = new UpdateRecordDialog(this.mainFrame);
			}
			
			/* Show the update record dialog */
			int ret = mainFrame.updateRecordDialog.display();
			// Only a return of 1 from display() starts an update; any other value leaves the data
			// untouched.
			if (ret == 1) {
				Logger.debug("com.alroza.actions.edit.UpdateSelectedRecordEditAction", "Entering method.");
				
				/* Start the thread that will update the record values */
				UpdateSelectedRecordThread usrThread = new UpdateSelectedRecordThread(mainFrame,
						selectTables,
						mainFrame.updateRecordDialog.getSelectedRow2(),
						mainFrame.updateRecordDialog.getSelectedColumn2(),
						mainFrame.updateRecordDialog.getRecordNumber(),
						mainFrame.updateRecordDialog.getValues());
				/* Interrupt existing threads */
				if (mainFrame.workerThread != null) {
					Logger.info("Interrupting currently running operation...");
					mainFrame.stopAction.stop();
				}
				// Any running operation is asked to stop first, so this update becomes the worker
				// that a later stop targets.
				mainFrame.workerThread = usrThread;
				usrThread.start();
			}
		} else {
			AlroZaApplication.showConnectionError(mainFrame, "Unable to update record!", new StringBuilder("AlroZa doesn't currently support updating records based on multiple table query results.\n\nPlease try querying one table at a time in order to update records.").toString());
		}
	}

}
