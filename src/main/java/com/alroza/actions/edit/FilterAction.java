package com.alroza.actions.edit;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.FilterEditDialog;
import com.alroza.threads.FilterResultsThread;
import com.alroza.util.Log;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This class is a <b>FilterAction</b> responsible for showing the
 * {@link com.alroza.dialogs.FilterEditDialog} when
 * the user selects the Filter menu item and then filtering the result set
 * with the settings entered in the {@link
 * com.alroza.dialogs.FilterEditDialog}. This event has two modes: one mode
 * displays the dialog and then performs the actual filter and the other mode
 * performs the filter with the settings given through {@link #applyFilter}.
 */
public final class FilterAction extends AbstractAction {

	/** The <code>alrozaFrame</code> responsible for receiving this event. */
	private MainFrame frame;

	/**
	 * A flag governing whether or not the {@link
	 * com.alroza.dialogs.FilterEditDialog} should be shown.
	 */
	private boolean showDialog;

	// search settings
	private String filterString;
	/**
	 * These settings are overwritten on every run. In dialog mode they come from the frame and the
	 * dialog; in quick mode they come from whatever applyFilter last stored.
	 */
	private int searchColumn;
	private String searchColumnName;
	private boolean matchWholeWord;
	private boolean matchCase;
	private boolean useRegexes;
	private boolean showOnlyMatching;

	/** A variable used to indicate whether or not this is a Quick Filter. */
	private boolean quickFilter;

	/**
	 * Constructs a <b>FilterAction</b> event with the
	 * specified <code>frame</code> that shows the filter dialog.
	 * @param frame the <code>alrozaFrame</code> that is to be used for
	 * this <b>FilterAction</b>
	 */
	public FilterAction(MainFrame frame) {

		super("Filter...");

		this.frame = frame;
		// Dialog mode shows the filter dialog and saves its settings on the frame.
		this.showDialog = true;
		this.quickFilter = false;

	}

	/**
	 * Constructs a quick <b>FilterAction</b> event with the
	 * specified <code>frame</code>.
	 * @param frame the <code>alrozaFrame</code> that is to be used for
	 * this <b>FilterAction</b>
	 * @param showOnlyMatching whether this should be a Show Only Matching
	 */
	public FilterAction(MainFrame frame, boolean showOnlyMatching) {

		// The quick filter's label depends on whether it keeps or removes the matching rows.
		super(showOnlyMatching ? "Show Only Matching" : "Hide Only Matching");

		this.frame = frame;
		this.showOnlyMatching = showOnlyMatching;
		// In quick mode no dialog is shown, so the settings from applyFilter are used. Until
		// applyFilter is called, filterString is null and searchColumn is 0.
		this.showDialog = false;
		this.quickFilter = true;

	}

	// sets the quick filter settings
	public final void applyFilter(
		final String columnName,
		final String filterString,
		final int searchColumnIndex,
		final boolean matchWholeWord,
		final boolean matchCase,
		final boolean useRegexes,
		final boolean showOnlyMatching
	){

		Log.debug(
			"com.alroza.actions.edit.FilterEditAction",
			"filter_string:    \"" + filterString + "\""
		);
		Log.debug(
			"com.alroza.actions.edit.FilterEditAction",
			"search_column:      " + searchColumnIndex
		);
		Log.debug(
			"com.alroza.actions.edit.FilterEditAction",
			"match_whole_word:   " + false
		);
		Log.debug(
			"com.alroza.actions.edit.FilterEditAction",
			"match_case:         " + true
		);
		Log.debug(
			"com.alroza.actions.edit.FilterEditAction",
			"use_regexes:        " + false
		);
		Log.debug(
			"com.alroza.actions.edit.FilterEditAction",
			"show_only_matching: " + showOnlyMatching
		);

		// Quick filters always match case, never match whole words and never use regular
		// expressions; those three settings are fixed here and the matching parameters are not
		// stored.
		this.filterString = filterString;
		this.searchColumn = searchColumnIndex;
		this.matchWholeWord = false;
		this.matchCase = true;
		this.useRegexes = false;
		this.showOnlyMatching = showOnlyMatching;

	}

	/**
	 * Carries out the event that triggered this action.
	 * @param event the event that triggered this action
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {

		Log.debug("com.alroza.actions.edit.FilterEditAction", "Entering method.");

		// interrupt currently running operation, if any
		if (frame.workerThread != null) {
			Log.warn("Interrupting currently running operation...");
			// The running operation is interrupted before the dialog opens, so it is stopped even
			// when the user then cancels.
			frame.workerThread.interrupt();
		}

		// show the filter dialog if appropriate
		if (showDialog) {

			// set the filter and search settings to be equal to the last
			// search settings encountered (used to preserve previous values)
			filterString = frame.lastFilterString;
			// These values are read from the frame each time, so the last approved dialog settings
			// are carried into the next run.
			searchColumn = frame.lastFilterColumn;
			matchWholeWord = frame.lastFilterWholeWord;
			matchCase = frame.lastFilterMatchCase;
			useRegexes = frame.lastFilterUseRegex;
			showOnlyMatching = frame.lastFilterShowOnly;

			// create the filter dialog if it hasn't been already
			if (frame.filterEditDialog == null) {
				// The dialog is built once and kept on the frame, so later filters reuse it.
				frame.filterEditDialog = new FilterEditDialog(frame);
			}

			// load current column's possible values
			frame.filterEditDialog.onColumnSelected(frame.filterEditDialog.searchColumnComboBox.getSelectedIndex(), true);

			// show the filter dialog
			int option = frame.filterEditDialog.showDialog();

			if (frame.lastFindString == null) {
				Log.debug("alrozaFrame.last_find_string is still null!!!");
			}
			else {
				Log.debug("alrozaFrame.last_find_string is no longer null!!!");
			}

			// if the option wasn't approve (0) then return and
			// don't carry out the filter
			Log.debug("Option returned: " + option);
			// For this dialog, 0 means approve; the add and delete dialogs use 1 for confirm.
			if (option != 0) {
				Log.debug("APPROVE option not returned, returning...");
				return;
			}

			// save the settings in the alrozaFrame for later filters
			filterString = frame.filterEditDialog.getFindValue();
			searchColumn = frame.filterEditDialog.getColumnIndex();
			searchColumnName = frame.filterEditDialog.getSearchColumn();
			matchWholeWord = frame.filterEditDialog.isWholeWord();
			matchCase = frame.filterEditDialog.isMatchCase();
			useRegexes = frame.filterEditDialog.isUseRegex();
			showOnlyMatching = frame.filterEditDialog.isShowOnlyMatching();
			// The frame copies are written only after approval, so cancelling keeps the previous
			// settings for the next filter.
			frame.lastFilterString = filterString;
			frame.lastFilterColumn = searchColumn;
			frame.lastFilterWholeWord = matchWholeWord;
			frame.lastFilterMatchCase = matchCase;
			frame.lastFilterUseRegex = useRegexes;
			frame.lastFilterShowOnly = showOnlyMatching;

			// update the previous filter search strings
			AlroZaApplication.addRecentStatement(frame.profile.getRecentFilters(), filterString, 5);

		}

		Log.debug("com.alroza.actions.edit.FilterEditAction", "String to filter: \"" + filterString + "\"");
		Log.debug("com.alroza.actions.edit.FilterEditAction", "Search column: " + searchColumn);
		// searchColumnName is set only in dialog mode and stays null for quick filters.
		Log.debug("com.alroza.actions.edit.FilterEditAction", "Search column name: \"" + searchColumnName + "\"");
		Log.debug("com.alroza.actions.edit.FilterEditAction", matchWholeWord ? "Match whole word." : "Do not match whole word.");
		Log.debug("com.alroza.actions.edit.FilterEditAction", matchCase ? "Match case." : "Do not match case.");
		Log.debug("com.alroza.actions.edit.FilterEditAction", useRegexes ? "Use regular expressions." : "Do not use regular expressions.");
		Log.debug("com.alroza.actions.edit.FilterEditAction", showOnlyMatching ? "Show only matching." : "Remove only matching.");

		// create a new operation and perform the filter
		FilterResultsThread operation = new FilterResultsThread(frame);
		// Both flags are passed so the thread can tell a quick filter from a dialog-driven one.
		operation.configure(
			filterString,
			searchColumn,
			quickFilter,
			matchWholeWord,
			matchCase,
			useRegexes,
			showOnlyMatching,
			showDialog
		);
		frame.workerThread = operation;
		operation.start();

	}

}
