package com.alroza.actions.edit;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.FindEditDialog;
import com.alroza.threads.SearchResultsThread;
import com.alroza.util.Log;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This class is a <b>FindAction</b> responsible for showing the
 * {@link com.alroza.dialogs.FindEditDialog} when
 * the user selects the Find menu item and then searching for the string
 * entered in the {@link com.alroza.dialogs.FindEditDialog}. In the
 * Find Next and Find Prev modes the last search settings are reused without
 * showing the dialog, as long as a previous find string exists.
 */
public final class FindAction extends AbstractAction {

	/** The <code>alrozaFrame</code> responsible for receiving this event. */
	private MainFrame frame;

	/** The mode of this action: 0 = Find..., 1 = Find Next, 2 = Find Prev. */
	private int mode;

	/**
	 * Constructs a <b>FindAction</b> event with the
	 * specified <code>frame</code> and <code>mode</code>.
	 * @param frame the <code>alrozaFrame</code> that is to be used for
	 * this <b>FindAction</b>
	 * @param mode the mode of this action - <i>1</i> for Find Next,
	 * <i>2</i> for Find Prev, anything else shows the find dialog
	 */
	public FindAction(MainFrame frame, int mode) {

		// Modes 1 and 2 get their own labels; every other value is labelled "Find...".
		super(
			mode == 1 ? "Find Next" :
			mode == 2 ? "Find Prev" :
			"Find..."
		);

		this.frame = frame;
		this.mode = mode;

	}

	/**
	 * Performs the search.
	 * @param event the event that triggered this action
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {

		// set the filter and search settings to be equal to the last
		// search settings encountered (used to preserve previous values)
		String findString = frame.lastFindString;
		int searchColumn = frame.lastFindColumn;
		// When the dialog is skipped, the column name stays empty and searching the entire results
		// stays off; the saved lastSearchEntire is not read here.
		String searchColumnName = "";
		boolean matchWholeWord = frame.lastMatchWholeWord;
		boolean matchCase = frame.lastMatchCase;
		boolean useRegexes = frame.lastUseRegex;
		boolean searchDownward = frame.lastSearchDownward;
		boolean searchEntireResults = false;

		// The dialog is shown for mode 0, or in any mode while no non-empty find string has been
		// saved, so the first Find Next or Find Prev opens the dialog.
		Log.debug("com.alroza.actions.edit.FindEditAction", "Entering method.");

		// show the find dialog if appropriate
		if (mode == 0 || (frame.lastFindString == null) || frame.lastFindString.equals("")) {

			// create the find dialog if it hasn't been already
			if (frame.findEditDialog == null) {
				// The dialog is built once and kept on the frame, so later searches reuse it.
				frame.findEditDialog = new FindEditDialog(frame);
			}

			// load current column's possible values
			frame.findEditDialog.loadPossibleValues(frame.findEditDialog.columnComboBox.getSelectedIndex(), true);

			// show the find dialog
			int option = frame.findEditDialog.showDialog();
			if (frame.lastFindString == null) {
				Log.debug("alrozaFrame.last_find_string is still null!!!");
			}
			else {
				Log.debug("alrozaFrame.last_find_string is no longer null!!!");
			}

			// if the option wasn't approve (0) then return and
			// don't carry out the search
			Log.debug("Option returned: " + option);
			// For this dialog, 0 means approve. Cancelling returns before any frame setting is
			// overwritten.
			if (option != 0) {
				Log.debug("APPROVE option not returned, returning...");
				return;
			}

			// save the settings in the alrozaFrame and search dialog for
			// later searches
			findString = frame.findEditDialog.getFindString();
			searchColumn = frame.findEditDialog.getColumnIndex();
			searchColumnName = frame.findEditDialog.getSearchColumn();
			matchWholeWord = frame.findEditDialog.isMatchWholeWord();
			matchCase = frame.findEditDialog.isMatchCase();
			useRegexes = frame.findEditDialog.isUseRegex();
			searchDownward = frame.findEditDialog.isSearchDown();
			searchEntireResults = frame.findEditDialog.isSearchEntireResults();
			// These saved values are what Find Next and Find Prev reuse without showing the
			// dialog.
			frame.lastFindString = findString;
			frame.lastFindColumn = searchColumn;
			frame.lastMatchWholeWord = matchWholeWord;
			frame.lastMatchCase = matchCase;
			frame.lastUseRegex = useRegexes;
			frame.lastSearchDownward = searchDownward;
			frame.lastSearchEntire = searchEntireResults;

			// update the previous find search strings
			AlroZaApplication.addRecentStatement(frame.profile.getRecentFinds(), findString, 5);

			Log.debug("com.alroza.actions.edit.FindEditAction", "String to find: \"" + findString + "\"");
			Log.debug("com.alroza.actions.edit.FindEditAction", "Search column: " + searchColumn);
			Log.debug("com.alroza.actions.edit.FindEditAction", "Search column name: \"" + searchColumnName + "\"");
			Log.debug("com.alroza.actions.edit.FindEditAction", matchWholeWord ? "Match whole word." : "Do not match whole word.");
			Log.debug("com.alroza.actions.edit.FindEditAction", matchCase ? "Match case." : "Do not match case.");
			Log.debug("com.alroza.actions.edit.FindEditAction", useRegexes ? "Use regular expressions." : "Do not use regular expressions.");
			Log.debug("com.alroza.actions.edit.FindEditAction", searchDownward ? "Search downward." : "Search upward.");
			Log.debug("com.alroza.actions.edit.FindEditAction", searchEntireResults ? "Search entire results." : "Start after selected cell.");

		}

		// create a new operation and perform the search; Find Prev reverses
		// the direction and quick finds never search the entire results
		SearchResultsThread operation = new SearchResultsThread(frame);
		// The direction is flipped only for this call and never saved. For example, if the dialog
		// saved downward, Find Prev searches upward while Find Next still searches downward.
		operation.configure(
			findString,
			searchColumn,
			searchColumnName,
			matchWholeWord,
			matchCase,
			useRegexes,
			mode == 2 ? !searchDownward : searchDownward,
			mode == 2 || mode == 1 ? false : searchEntireResults
		);
		// The new thread replaces the frame's worker reference before it starts.
		frame.workerThread = operation;
		operation.start();

	}

}
