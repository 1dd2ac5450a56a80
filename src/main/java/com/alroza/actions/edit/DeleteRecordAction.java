package com.alroza.actions.edit;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.DeleteConfirmDialog;
import com.alroza.threads.DeleteSelectedRecordThread;
import com.alroza.util.Log;
import com.alroza.util.sql.TableNameExtractor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This is the <b>DeleteRecordAction</b> class used by
 * the <code>alrozaFrame</code> to perform a user-driven delete query for
 * the selected record on the database.
 */
public final class DeleteRecordAction extends AbstractAction {

	/** The <code>alrozaFrame</code> associated with this event. */
	private MainFrame frame;

	/**
	 * Constructs a <b>DeleteRecordAction</b> object with
	 * the associated <code>alrozaFrame</code>.
	 * @param frame the <code>alrozaFrame</code> this event will be
	 * associated with
	 */
	public DeleteRecordAction(MainFrame frame) {

		super("Delete Record");

		this.frame = frame;

	}

	/**
	 * Carries out the user-driven delete query following the event
	 * that prompted this action.
	 * @param event the event that triggered this action
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {

		Log.debug("com.alroza.actions.edit.DeleteSelectedRecordEditAction", "Entering method.");

		// if there is only one table in the query in the SQLTextArea,
		// we can perform this operation, otherwise we will show the
		// user an error message with an explanation
		String statement_text = frame.profile.getRecentQueries().firstElement().toString();
		// Only the most recent query is examined. The delete goes ahead only when exactly one
		// table is extracted from it; a null result or several tables lead to the error message
		// below.
		String[][] tables = TableNameExtractor.getSelectTableInfo(statement_text, frame.profile.getDatabaseTypeCode());
		if (tables != null && tables.length == 1) {

			// create the deleteConfirmDialog if needed
			if (frame.deleteConfirmDialog == null) {
				// The dialog is built once and kept on the frame, so later deletes reuse it.
				frame.deleteConfirmDialog = new DeleteConfirmDialog(frame);
			}

			// show the delete confirmation dialog
			int option = frame.deleteConfirmDialog.showDialog();

			// 1 means the user confirmed the delete
			if (option == 1) {

				// interrupt currently running operation, if any
				if (frame.workerThread != null) {
					// Unlike the add action, the old worker is interrupted before the delete
					// thread is created.
					Log.warn("Interrupting currently running operation...");
					frame.workerThread.interrupt();
				}

				// add the operation thread
				Log.debug("com.alroza.actions.edit.DeleteSelectedRecordEditAction", "Attempting delete...");
				// The thread receives the extracted table info, which at this point holds exactly
				// one entry.
				DeleteSelectedRecordThread operation = new DeleteSelectedRecordThread(frame, tables);
				frame.workerThread = operation;
				operation.start();

			}

		}
		else {
			// show an error explaining why the
			// delete couldn't be performed
			AlroZaApplication.showConnectionError(
				frame,
				"Unable to delete record!",
				"AlroZa doesn't currently support deleting records of multiple table query results.\n\n" +
				"Please try querying one table at a time in order to remove records."
			);
		}

	}

}
