package com.alroza.actions.edit;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.ReplaceEditDialog;
import com.alroza.threads.ReplaceResultsThread;
import com.alroza.util.Log;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This class is a <b>ReplaceAction</b> responsible for showing the
 * {@link com.alroza.dialogs.ReplaceEditDialog} when
 * the user selects the Replace menu item. It will also replace
 * the values that match the string entered in the {@link
 * com.alroza.dialogs.ReplaceEditDialog}.
 */
public final class ReplaceAction extends AbstractAction {

	/** The <code>alrozaFrame</code> responsible for receiving this event. */
	private MainFrame frame;

	/**
	 * Constructs a <b>ReplaceAction</b> event with the
	 * specified <code>frame</code>.
	 * @param frame the <code>alrozaFrame</code> that is to be used for
	 * this <b>ReplaceAction</b>
	 */
	public ReplaceAction(MainFrame frame) {

		super("Replace...");

		this.frame = frame;

	}

	/**
	 * Shows the {@link com.alroza.dialogs.ReplaceEditDialog} and
	 * then replaces the appropriate value or all values based on the user's
	 * settings in the {@link com.alroza.dialogs.ReplaceEditDialog}.
	 * @param event the event that triggered this action
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {

		Log.debug("com.alroza.actions.edit.ReplaceEditAction", "Entering method.");

		// create the replace dialog if it hasn't been already
		if (frame.replaceEditDialog == null) {
			// The dialog is built once and kept on the frame, so later replaces reuse it.
			frame.replaceEditDialog = new ReplaceEditDialog(frame);
		}

		// refresh the dialog for the currently selected search column
		frame.replaceEditDialog.selectSearchColumn(frame.replaceEditDialog.searchColumnComboBox.getSelectedIndex(), true);

		// show the replace dialog
		int option = frame.replaceEditDialog.showDialog();

		if (frame.lastReplaceFindString == null) {
			Log.debug("alrozaFrame.last_replace_find_string is still null!!!");
		}
		else {
			Log.debug("alrozaFrame.last_replace_find_string is no longer null!!!");
		}

		// if the option wasn't approve (0) then return and
		// don't carry out the replace
		Log.debug("Option returned: " + option);
		// For this dialog, 0 means approve. Cancelling returns before any lastReplace setting on
		// the frame is overwritten.
		if (option != 0) {
			Log.debug("APPROVE option not returned, returning...");
			return;
		}

		// save the settings in the alrozaFrame for later replaces
		String findString = frame.replaceEditDialog.getFindString();
		// Replace has no quick mode, so every setting is read fresh from the dialog on each run.
		String replaceString = frame.replaceEditDialog.getReplaceString();
		int searchColumn = frame.replaceEditDialog.getSearchColumnIndex();
		String searchColumnName = frame.replaceEditDialog.getSearchColumn();
		boolean matchWholeWord = frame.replaceEditDialog.isMatchWholeWord();
		boolean matchCase = frame.replaceEditDialog.isMatchCase();
		boolean useRegexes = frame.replaceEditDialog.isUseRegex();
		// The dialog's forward setting is treated as searching downward and saved as
		// lastReplaceSearchForward.
		boolean searchDownward = frame.replaceEditDialog.isSearchForward();
		boolean searchEntireResults = frame.replaceEditDialog.isSearchEntireResults();
		// These settings are kept apart from the find and filter settings on the frame, so a
		// replace does not change what Find Next reuses.
		frame.lastReplaceFindString = findString;
		frame.lastReplaceString = replaceString;
		frame.lastReplaceColumn = searchColumn;
		frame.lastReplaceWholeWord = matchWholeWord;
		frame.lastReplaceMatchCase = matchCase;
		frame.lastReplaceUseRegex = useRegexes;
		frame.lastReplaceSearchForward = searchDownward;
		frame.lastReplaceSearchEntire = searchEntireResults;

		// update the previous find and replace search strings
		AlroZaApplication.addRecentStatement(frame.profile.getRecentReplaceFinds(), findString, 5);
		// The find and replace strings are recorded in two separate recent lists.
		AlroZaApplication.addRecentStatement(frame.profile.getRecentReplaces(), replaceString, 5);

		Log.debug("com.alroza.actions.edit.ReplaceEditAction", "String to find: " + findString);
		Log.debug("com.alroza.actions.edit.ReplaceEditAction", "String to replace: " + replaceString);
		Log.debug("com.alroza.actions.edit.ReplaceEditAction", "Search column: " + searchColumn);
		Log.debug("com.alroza.actions.edit.ReplaceEditAction", "Search column name: " + searchColumnName);
		Log.debug("com.alroza.actions.edit.ReplaceEditAction", matchWholeWord ? "Match whole word." : "Do not match whole word.");
		Log.debug("com.alroza.actions.edit.ReplaceEditAction", matchCase ? "Match case." : "Do not match case.");
		Log.debug("com.alroza.actions.edit.ReplaceEditAction", useRegexes ? "Use regular expressions." : "Do not use regular expressions.");
		Log.debug("com.alroza.actions.edit.ReplaceEditAction", searchDownward ? "Search downward." : "Search upward.");
		Log.debug("com.alroza.actions.edit.ReplaceEditAction", searchEntireResults ? "Search entire results." : "Start after selected cell.");

		// create a new operation and perform the replace
		ReplaceResultsThread operation = new ReplaceResultsThread(frame);
		// The search column is passed both as an index and as a name.
		operation.configure(
			findString,
			replaceString,
			searchColumn,
			searchColumnName,
			matchWholeWord,
			matchCase,
			useRegexes,
			searchDownward,
			searchEntireResults
		);
		// The new thread replaces the frame's worker reference before it starts.
		frame.workerThread = operation;
		operation.start();

	}

}
