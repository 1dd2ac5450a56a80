package com.alroza.actions.edit;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.AddLikeSelectedRecordConfirmDialog;
import com.alroza.threads.AddLikeSelectedRecordThread;
import com.alroza.util.Log;
import com.alroza.util.sql.TableNameExtractor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This is the <b>AddSimilarRecordAction</b> class used by
 * the <code>alrozaFrame</code> to perform an add record query
 * based on a similar record.
 */
public final class AddSimilarRecordAction extends AbstractAction {

	/** The <code>alrozaFrame</code> associated with this event. */
	private MainFrame frame;

	/**
	 * Constructs an <b>AddSimilarRecordAction</b> object with
	 * the associated <code>alrozaFrame</code>.
	 * @param frame the <code>alrozaFrame</code> this event will be
	 * associated with
	 */
	public AddSimilarRecordAction(MainFrame frame) {

		// The label given here is the menu text for this action.
		super("Add Similar Record");

		this.frame = frame;

	}

	/**
	 * Carries out the add record query based on a similar record
	 * following the event that prompted this action.
	 * @param event the event that triggered this action
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {

		Log.debug("com.alroza.actions.edit.AddLikeSelectedRecordEditAction", "Entering method.");

		// if there is only one table in the query in the SQLTextArea,
		// we can perform this operation, otherwise we will show the
		// user an error message with an explanation
		String statement_text = frame.profile.getRecentQueries().firstElement().toString();
		// Only the most recent query is examined. The add goes ahead only when exactly one table
		// is extracted from it; a null result or several tables lead to the error message below.
		String[][] tables = TableNameExtractor.getSelectTableInfo(statement_text, frame.profile.getDatabaseTypeCode());
		if (tables != null && tables.length == 1) {

			// create the addLikeSelectedRecordConfirmDialog if needed
			if (frame.addLikeRecordDialog == null) {
				// The dialog is built once and kept on the frame, so later uses reuse the same
				// dialog.
				frame.addLikeRecordDialog = new AddLikeSelectedRecordConfirmDialog(frame);
			}

			// show the add confirmation dialog
			int option = frame.addLikeRecordDialog.showDialog();

			// 1 means the user confirmed the add
			if (option == 1) {

				Log.debug("com.alroza.actions.edit.AddLikeSelectedRecordEditAction", "Entering method.");

				// prepare the operation thread to add the record
				AddLikeSelectedRecordThread operation = new AddLikeSelectedRecordThread(frame, tables, frame.addLikeRecordDialog.getValues());

				// add the operation thread
				if (frame.workerThread != null) {
					// The frame tracks a single worker thread, so any running operation is
					// interrupted before the new one takes its place.
					Log.warn("Interrupting currently running operation...");
					frame.workerThread.interrupt();
				}
				// The new thread is stored on the frame before it starts, so a later action can
				// find and interrupt it.
				frame.workerThread = operation;
				operation.start();
			}
		}
		else {
			// show an error explaining why the
			// add couldn't be performed
			AlroZaApplication.showConnectionError(
				frame,
				"Unable to add record!",
				"AlroZa doesn't currently support adding records based on multiple table query results.\n\n" +
				"Please try querying one table at a time in order to add records."
			);
		}

	}

}
