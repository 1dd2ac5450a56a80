package com.alroza.threads;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JProgressBar;

/**
 * Thread that is spawned to search through the JTable containing the Query Results.
 */
public final class SearchResultsThread extends Thread {

	// ***********************************************************************************************
	// Member Variables
	// ***********************************************************************************************

	/**
	 * Reference to the MainFrame
	 */
	private MainFrame mainFrame;

	/**
	 * Reference to the JTable containing the Query Results
	 */
	private QueryResultsTable table;

	/**
	 * Reference to the model containing the data for this JTable
	 */
	private ResultSetTableModel model;

	/**
	 * Reference to the Progress Bar of the Result Set Panel
	 */
	private JProgressBar progressBar;

	/**
	 * "String" value being searched.
	 */
	private String searchText = "";

	/**
	 * "Field" the user wishes to search against (0 searches all fields).
	 */
	private int searchColumn;

	/**
	 * Name of the "field" the usr wishes to search against (Used only for display purposes).
	 */
	private String columnName;

	/**
	 * Flag indicating that the user wishes to search for Whole Words only
	 */
	private boolean wholeWord;

	/**
	 * Flag indicating that the user wishes to perform a search of case-sensitive text
	 */
	private boolean matchCase;

	/**
	 * Flag indicating that the user wishes to search using Regular Expressions
	 */
	private boolean useRegexes;

	/**
	 * Flag indicating the direction the user wishes to search in ("true" is search forward, "false" is search backward")
	 */
	private boolean forward;

	/**
	 * Flag indicating that the user wishes to search from the very beginning of the Result Set, ignoring any selections that may have been made
	 */
	private boolean fromStart;

	/**
	 * Flag set by interrupt() indicating that the current search should be cancelled.
	 */
	private boolean stopRequested = false;

	/**
	 * Flag indicating that the search noticed the stop request and ceased searching.
	 */
	private boolean stopped = false;

	/**
	 * Flag set when interrupt() is called again before the search has ceased.
	 */
	private boolean interruptCalled = false;

	// ***********************************************************************************************
	// Constructor
	// ***********************************************************************************************
	/**
	 * Creates a search thread working on the results shown in the given frame.
	 * @param mainFrame Reference to the MainFrame
	 */
	public SearchResultsThread(MainFrame mainFrame) {
		// The table, model and progress bar are captured once here, so the search reads the view
		// present at construction.
		this.mainFrame = mainFrame;
		this.table = mainFrame.getResultSetView().getValuesTable();
		this.model = mainFrame.getResultSetView().getTableModel();
		this.progressBar = mainFrame.progressBar;
	}

	// ***********************************************************************************************
	// Public Methods
	// ***********************************************************************************************
	/**
	 * Routine used to set the parameters needed to perform the search the user is attempting.
	 * @param findString "String" value being searched.
	 * @param whichColumn "Field" the user wishes to search against.
	 * @param whichColumnString Name of the "field" the usr wishes to search against (Used only for display purposes).
	 * @param wholeWord Flag indicating that the user wishes to search for Whole Words only
	 * @param matchCase Flag indicating that the user wishes to perform a search of case-sensitive text
	 * @param useRegexes Flag indicating that the user wishes to search using Regular Expressions
	 * @param forward Flag indicating the direction the user wishes to search in ("true" is search forward, "false" is search backward")
	 * @param fromStart Flag indicating that the user wishes to search from the very beginning of the Result Set, ignoring any selections that may have been made
	 */
	public final void configure(String findString, int whichColumn, String whichColumnString, boolean wholeWord, boolean matchCase, boolean useRegexes, boolean forward, boolean fromStart) {
		// Must be called before start(). Without it the search text is empty, whose pattern
		// matches the first non-null cell searched, and searchColumn 0 means all fields.
		this.searchText = findString;
		this.searchColumn = whichColumn;
		this.columnName = whichColumnString;
		this.wholeWord = wholeWord;
		this.matchCase = matchCase;
		this.useRegexes = useRegexes;
		this.forward = forward;
		this.fromStart = fromStart;
		return;
	}

	/**
	 * Thread's logic statements.
	 */
	@Override
	public final void run() {
		// Compiles the pattern, then runs one of eight scans chosen by orientation, direction and
		// field choice. Every path ends by restoring the connected state unless an exception
		// escapes.
		Log.Logger.log("com.alroza.threads.SearchResultsThread", "Entering method.");
		// Disable Service GUI Interfaces
		AlroZaApplication.setConnectingState(this.mainFrame, "Searching results for " + this.searchText + "...", "Searching results...");

		// Gather info on "Operation" being performed
		// Row/Column info of JTable cell user has selected (-1 if user did not select cell prior to search)
		int selected_row = this.table.getSelectedRow();
		// Only the pair -1/-1 counts as "no selection" in the branches below.
		int selected_column = this.table.getSelectedColumn();
		int progress_bar_step = 1;	// Used to determine what percentage of work the Progress Bar should show
		float progress_unit = 0;	// Used to determine how many search operations are required for one step of the Progress Bar
		int records_searched = 0;

		// Has user requested starting search from beginning of results?
		if (this.fromStart) {
			// fromStart clears the selection rather than pointing at the first cell. The -1/-1
			// pair is the "nothing selected" marker in every branch, so a backward search from
			// start begins at the last row or column.
			selected_row = -1;
			selected_column = -1;
		}

		// Log init info
		Log.Logger.log("com.alroza.threads.SearchResultsThread", "selected row:    " + selected_row + ", selected column: " + selected_column);

		// Sanitize incoming search pattern for anything that may look like a Regular Expression
		String findPattern = this.searchText;
		// Unless regexes are requested, every character that is neither a word character nor
		// whitespace gets a backslash in front so it matches literally. For example, "a.b(c)"
		// becomes "a\.b\(c\)", while letters, digits, underscore and spaces pass unchanged.
		if (findPattern != null && !this.useRegexes) {

			// Escape every character that is neither a word character nor whitespace
			findPattern = findPattern.replaceAll("([^\\w\\s])", "\\\\$1");
		}

		// Construct 'Whole Word' pattern if user requested as such
		if (this.wholeWord) {
			// The boundaries wrap the text after escaping, and they also wrap a user regex as a
			// whole. "id" becomes "\bid\b", which matches in "an id here" but not in "idle".
			findPattern = "\\b" + findPattern + "\\b";
		}

		// Print out pattern in the event there may be an issue in the regexes
		Log.Logger.log("com.alroza.threads.SearchResultsThread", "find pattern: \"" + findPattern + "\"");

		// Determine whether matching is case-sensitive ('.' always matches line terminators as well)
		final Pattern pattern;
		// A bad pattern is reported and the GUI restored before the progress bar is touched.
		try {
			if (!this.matchCase) {
				// DOTALL only changes '.', so it matters for user regexes. CASE_INSENSITIVE
				// without UNICODE_CASE folds US-ASCII letters only.
				pattern = Pattern.compile(findPattern, Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
			}
			else {
				pattern = Pattern.compile(findPattern, Pattern.DOTALL);
			}
		}
		catch (PatternSyntaxException e) {
			Log.Logger.log("com.alroza.threads.SearchResultsThread", "Invalid pattern: " + e.getDescription());
			this.mainFrame.showMessage(" Find Failed!", "Invalid regular expression: " + e.getDescription());
			AlroZaApplication.setConnectedState(this.mainFrame, "Search failed.", "");
			return;
		}

		// Check if user is viewing query results in Horizontal or Vertical orientation
		final boolean horizontal_orientation = this.model.isHorizontal();
		Log.Logger.log("com.alroza.threads.SearchResultsThread", "Data orientation: " + (horizontal_orientation ? "Horizontal" : "Vertical"));

		// Check if we are searching all the columns, or just a specific one.
		final boolean allColumns = this.searchColumn == 0;
		int found_row = -1;
		int found_column = -1;
		boolean found = false;

		// Get the dimensions of the table
		final int row_count = this.model.getRowCount();			// Number of rows in the model
		// column_count includes the leading model columns that hold no record data in vertical
		// view. column_offset below counts them: 1, plus 1 when the field-type column is shown and
		// 1 when the nullable column is shown, giving 1 to 3. Vertical scans never visit columns
		// below it.
		final int column_count = this.model.getColumnCount();	// Number of columns in the model

		// Log the table dimensions
		Log.Logger.log("com.alroza.threads.SearchResultsThread", "row count: " + row_count + ", column count: " + column_count);

		// Compute a column offset for the extra columns in the model
		final int column_offset = (this.mainFrame.app.settings.isShowFieldTypeColumn() ? 2 : 1) + (this.mainFrame.app.settings.isShowFieldNullableColumn() ? 1 : 0);

		/********************************************************************************************************
		 * The rate at which the Progress Bar is advanced depends on the orientation of the data, the direction
		 * of the search and whether a cell has been selected.
		 */
		// Compute "progress_unit" depending on "forward" and "horizontal_orientation" settings of search operation
		if (horizontal_orientation) {		// Data is shown as rows
			if (this.forward) {				// Searching towards the last row
				if (selected_row == -1 && selected_column == -1) {	// nothing selected, or searching from the start
					// progress_unit is how many records make one bar step. With 500 rows and a
					// maximum of 100 it is 5.0, so the bar advances when records_searched reaches
					// 5, 10, 15 and so on. The "%" label reads as a percentage only when the
					// maximum is 100.
					progress_unit = row_count / ((float) this.progressBar.getMaximum());
				}
				else {
					// Forward from a selection, only the rows from the selection to the end
					// remain. Row 200 of 500 with a maximum of 100 gives 3.0.
					progress_unit = (row_count - selected_row) / (float) this.progressBar.getMaximum();
				}
			}
			else {							// Searching towards the first row
				if (selected_row == -1 && selected_column == -1) {	// nothing selected, or searching from the start
					progress_unit = (float) row_count / (float) this.progressBar.getMaximum();
				}
				else {
					// Backward from a selection, only the rows above it remain. Selecting row 0
					// gives 0, so every row searched passes the step test.
					progress_unit = (float) selected_row / (float) this.progressBar.getMaximum();
				}
			}
		}
		else {				// Data is shown as columns
			if (this.forward) {				// Searching towards the last column
				if (selected_row == -1 && selected_column == -1) {	// nothing selected, or searching from the start
					// Vertical records are the model columns past column_offset. 23 model columns
					// with offset 3 and a maximum of 100 give 0.2, so each searched column moves
					// the bar one step.
					progress_unit = (column_count - column_offset) / (float) this.progressBar.getMaximum();
				}
				else {
					progress_unit = (column_count - column_offset - selected_column) / (float) this.progressBar.getMaximum();
				}
			}
			else {							// Searching towards the first column
				if (selected_row == -1 && selected_column == -1) {	// nothing selected, or searching from the start
					progress_unit = (column_count - column_offset) / (float) this.progressBar.getMaximum();
				}
				else {
					progress_unit = (float) selected_column / (float) this.progressBar.getMaximum();
				}
			}
		}
		Log.Logger.log("com.alroza.threads.SearchResultsThread", "Progress Unit: " + progress_unit + ", progress_bar_maximum: " + this.progressBar.getMaximum());

		// Main search logic
		if (horizontal_orientation) {
			if (this.forward) {
				/*
				 * The following logic is used when the user wishes to search "forward" through the table
				 */
				if (allColumns) {
					Log.Logger.log("com.alroza.threads.SearchResultsThread", "Searching downward through all columns...");

					// Compute correct starting column index
					if (selected_row == -1 && selected_column == -1) {
						// With nothing selected, row 0 is searched from model column 1, like every
						// other row.
						selected_row = 0;
						selected_column = 0;
					}
					else {
						selected_column++;
					}

					// Column 0 is skipped whenever the search moves on to the next row
					rows:
					for (int row = selected_row; row < row_count; row++) {

						// Together with the increment above, the selected row resumes two model
						// columns past the selected index. A selection at table column 3 resumes
						// at model column 5, and every later row starts at model column 1.
						for (int column = (row == selected_row ? selected_column + 1 : 1); column < column_count; column++) {

							if (this.stopRequested) {
								Log.Logger.log("com.alroza.threads.SearchResultsThread", "Stop signal encountered, ceasing search.");
								this.stopped = true;
								break rows;
							}

							// Cells are cast straight to String, so every searched cell must hold
							// a String or null. Any other type throws ClassCastException, which
							// ends the thread without restoring the connected state.
							final String candidate = (String) this.model.getValueAt(row, column);
							Log.Logger.log("com.alroza.threads.SearchResultsThread", "Row " + row + ", column " + column + ": \"" + candidate + "\"");

							// Check if candidate is NULL
							if (candidate == null) {
								// Special if-else statement because the user may wish to search for NULL fields (NULL != ""), so we must match them
								if (this.searchText.equals("<null>")) {
									Log.Logger.log("com.alroza.threads.SearchResultsThread", "Match found at row " + row + ", column " + column + "!");
									found_row = row;
									found_column = column;
									found = true;
									break rows;
								}
							}
							else {
								// User has a non-null string he would like us to search for, check candidate field against this string
								final Matcher matcher = pattern.matcher(candidate);
								// find() accepts a match anywhere in the cell, so "ab" matches
								// "cabin" unless whole words are requested. A non-null cell whose
								// text contains "<null>" also matches a "<null>" search.
								if (matcher.find()) {
									Log.Logger.log("com.alroza.threads.SearchResultsThread", "Match found at row " + row + ", column " + column + "!");
									found_row = row;
									found_column = column;
									found = true;
									break rows;
								}
							}
						}

						// Advance the progress bar once per fully searched row
						records_searched++;
						// A row counts only after all its columns miss. The bar moves at most one
						// step per row, even when progress_unit is below 1.
						if (records_searched >= (progress_unit * progress_bar_step)) {
							progress_bar_step++;
							this.progressBar.setValue(this.progressBar.getValue() + 1);
							this.progressBar.setString(records_searched + " records searched. (" + this.progressBar.getValue() + "%)");
							this.mainFrame.getResultSetView().getScrollPane().repaint();
						}
					}
					this.progressBar.setString((records_searched - 1) + " records searched.");
					this.mainFrame.getResultSetView().getScrollPane().repaint();

					// Alert user if no match was found
					if (!this.stopped && !found) {
						Log.Logger.log("com.alroza.threads.SearchResultsThread", "Couldn't find: " + this.searchText);
						this.mainFrame.showMessage(" Find Failed!", "Unable to find another occurrence of " + (this.searchText.equals("<null>") ? "NULL" : "string '" + this.searchText + "'") + " in query results.");
					}
				}
				else {

					// With no selection, selected_row is -1, so the loop starts at row 0. The
					// selected row itself is never checked again.
					Log.Logger.log("com.alroza.threads.SearchResultsThread", "Searching downward through specified column...");

					// Start searching from the row immediately below the user's selection, if none, then from the 1st row
					for (int row = (selected_row + 1); row < row_count; row++) {

						if (this.stopRequested) {
							Log.Logger.log("com.alroza.threads.SearchResultsThread", "Stop signal encountered, ceasing search.");
							this.stopped = true;
							break;
						}

						records_searched++;

						final String candidate = (String) this.model.getValueAt(row, this.searchColumn);
						Log.Logger.log("com.alroza.threads.SearchResultsThread", "Row " + row + ", column " + this.searchColumn + ": \"" + candidate + "\"");

						// Check if candidate is NULL
						if (candidate == null) {

							// Special if-else statement because the user may wish to search for NULL fields (NULL != ""), so we must match them
							if (this.searchText.equals("<null>")) {
								Log.Logger.log("com.alroza.threads.SearchResultsThread", "Match found at row " + row + ", column " + this.searchColumn + "!");
								found_row = row;
								found_column = this.searchColumn;
								found = true;
								break;
							}
						}
						else {
							// User has a non-null string he would like us to search for, check candidate field against this string
							final Matcher matcher = pattern.matcher(candidate);
							// A non-null miss is the only place this loop advances the bar. Null
							// cells still count toward records_searched, and the bar catches up at
							// the next non-null miss, at most one step per check.
							if (matcher.find()) {
								Log.Logger.log("com.alroza.threads.SearchResultsThread", "Match found at row " + row + ", column " + this.searchColumn + "!");
								found_row = row;
								found_column = this.searchColumn;
								found = true;
								break;
							}
							else {
								// Advance the progress bar
								if (records_searched >= (progress_unit * progress_bar_step)) {
									progress_bar_step++;
									this.progressBar.setValue(this.progressBar.getValue() + 1);
									this.progressBar.setString(records_searched + " records searched. (" + this.progressBar.getValue() + "%)");
									this.mainFrame.getResultSetView().getScrollPane().repaint();
								}
							}

						}
					}

					this.progressBar.setString(records_searched + " records searched.");
					this.mainFrame.getResultSetView().getScrollPane().repaint();

					// Alert user if no match was found
					if (!this.stopped && !found) {
						Log.Logger.log("com.alroza.threads.SearchResultsThread", "Couldn't find: " + this.searchText);
						this.mainFrame.showMessage(" Find Failed!", "Unable to find another occurrence of " + (this.searchText.equals("<null>") ? "NULL" : "string '" + this.searchText + "'") + " in column " + this.columnName + ".");
					}
				}

				// Only highlight cell if we found it
				if (!this.stopped && found) {
					// Not reached after a cancellation. found_row and found_column are model
					// coordinates.
					AlroZaApplication.scrollToCell(this.mainFrame, found_row, found_column, false);
				}
			}
			else {
				/*
				 * User wishes to search "Backwards" through the query results
				 */

				if (allColumns) {

					Log.Logger.log("com.alroza.threads.SearchResultsThread", "Searching upward through all columns...");

					// Compute correct starting column index
					if (selected_row == -1 && selected_column == -1) {
						// With nothing selected the search starts at the last row; column_count
						// here makes the first column tried column_count - 1.
						selected_row = row_count - 1;
						selected_column = column_count;
					}
					else {
						selected_column++;		// Offsets the "- 1" applied when the column loop below starts
					}

					// Columns in horizontal data will be numbered 1 to (column_count - 1)
					rows:
					for (int row = selected_row; row >= 0; row--) {
						// Columns run down to 1 only, so model column 0 is never matched. A
						// selection at table column 3 restarts its row at model column 3, and
						// earlier rows start at column_count - 1.
						for (int column = row == selected_row ? selected_column - 1 : column_count - 1; column > 0; column--) {

							if (this.stopRequested) {
								Log.Logger.log("com.alroza.threads.SearchResultsThread", "Stop signal encountered, ceasing search.");
								this.stopped = true;
								break rows;
							}

							final String candidate = (String) this.model.getValueAt(row, column);
							Log.Logger.log("com.alroza.threads.SearchResultsThread", "Row " + row + ", column " + column + ": \"" + candidate + "\"");

							// Check if candidate is NULL
							if (candidate == null) {
								// Special if-else statement because the user may wish to search for NULL fields (NULL != ""), so we must match them
								if (this.searchText.equals("<null>")) {
									Log.Logger.log("com.alroza.threads.SearchResultsThread", "Match found at row " + row + ", column " + column + "!");
									found_row = row;
									found_column = column;
									found = true;
									break rows;
								}
							}
							else {
								// User has a non-null string he would like us to search for, check candidate field against this string
								final Matcher matcher = pattern.matcher(candidate);
								if (matcher.find()) {
									Log.Logger.log("com.alroza.threads.SearchResultsThread", "Match found at row " + row + ", column " + column + "!");
									found_row = row;
									found_column = column;
									found = true;
									break rows;
								}
							}
						}

						// Advance the progress bar once per fully searched row
						records_searched++;
						if (records_searched >= (progress_unit * progress_bar_step)) {
							progress_bar_step++;
							this.progressBar.setValue(this.progressBar.getValue() + 1);
							this.progressBar.setString(records_searched + " records searched. (" + this.progressBar.getValue() + "%)");
							this.mainFrame.getResultSetView().getScrollPane().repaint();
						}
					}
					this.progressBar.setString((records_searched - 1) + " records searched.");
					this.mainFrame.getResultSetView().getScrollPane().repaint();

					// Alert user if no match was found
					if (!this.stopped && !found) {
						Log.Logger.log("com.alroza.threads.SearchResultsThread", "Couldn't find: " + this.searchText);
						this.mainFrame.showMessage(" Find Failed!", "Unable to find another occurrence of " + (this.searchText.equals("<null>") ? "NULL" : "string '" + this.searchText + "'") + " in query results.");
					}
				}
				else {
					Log.Logger.log("com.alroza.threads.SearchResultsThread", "Searching upward through specified column...");

					// Start at last element if user hasn't selected anything
					if (selected_row == -1 && selected_column == -1) {
						// row_count makes the loop below begin at the last row; with a selection
						// it begins one row above it.
						selected_row = row_count;
					}
					// Start searching from the row immediately above the user's selection, if none, then from the last row
					for (int row = selected_row - 1; row >= 0; row--) {

						if (this.stopRequested) {
							Log.Logger.log("com.alroza.threads.SearchResultsThread", "Stop signal encountered, ceasing search.");
							this.stopped = true;
							break;
						}

						records_searched++;

						final String candidate = (String) this.model.getValueAt(row, this.searchColumn);
						Log.Logger.log("com.alroza.threads.SearchResultsThread", "Row " + row + ", column " + this.searchColumn + ": \"" + candidate + "\"");

						// Check if candidate is NULL
						if (candidate == null) {

							// Special if-else statement because the user may wish to search for NULL fields (NULL != ""), so we must match them
							if (this.searchText.equals("<null>")) {
								Log.Logger.log("com.alroza.threads.SearchResultsThread", "Match found at row " + row + ", column " + this.searchColumn + "!");
								found_row = row;
								found_column = this.searchColumn;
								found = true;
								break;
							}
						}
						else {
							// User has a non-null string he would like us to search for, check candidate field against this string
							final Matcher matcher = pattern.matcher(candidate);
							if (matcher.find()) {
								Log.Logger.log("com.alroza.threads.SearchResultsThread", "Match found at row " + row + ", column " + this.searchColumn + "!");
								found_row = row;
								found_column = this.searchColumn;
								found = true;
								break;
							}
							else {
								// Advance the progress bar
								if (records_searched >= (progress_unit * progress_bar_step)) {
									progress_bar_step++;
									this.progressBar.setValue(this.progressBar.getValue() + 1);
									this.progressBar.setString(records_searched + " records searched. (" + this.progressBar.getValue() + "%)");
									this.mainFrame.getResultSetView().getScrollPane().repaint();
								}

							}
						}
					}

					this.progressBar.setString(records_searched + " records searched.");
					this.mainFrame.getResultSetView().getScrollPane().repaint();

					// Alert user if no match was found
					if (!this.stopped && !found) {
						Log.Logger.log("com.alroza.threads.SearchResultsThread", "Couldn't find: " + this.searchText);
						this.mainFrame.showMessage(" Find Failed!", "Unable to find another occurrence of " + (this.searchText.equals("<null>") ? "NULL" : "string '" + this.searchText + "'") + " in column " + this.columnName + ".");
					}
				}
				// Only highlight cell if we found it
				if (!this.stopped && found) {
					AlroZaApplication.scrollToCell(this.mainFrame, found_row, found_column, false);
				}
			}
		}
		else {		// Data is shown as columns
			if (this.forward) {
				if (allColumns) {		// Searching all columns from current position
					Log.Logger.log("com.alroza.threads.SearchResultsThread", "Searching rightward through all columns...");

					// Compute correct starting column index, taking into account the extra columns
					int selected_column_ = 0;
					// The selected cell's own column is searched again from the row below the
					// selection. Table column c is searched as model column c + column_offset, so
					// with offset 2 a selection in table column 0 resumes in model column 2.
					if (selected_row == -1 && selected_column == -1) {
						selected_column_ = column_offset;
					}
					else {
						selected_column_ = selected_column + column_offset;
					}
					Log.Logger.log("com.alroza.threads.SearchResultsThread", "selected_column: " + selected_column_);

					columns:
					for (int column = selected_column_; column < column_count; column++) {
						// With nothing selected, selected_row is -1, so the first column starts at
						// row 0; later columns always start at row 0.
						for (int row = (column == selected_column_ ? selected_row + 1 : 0); row < row_count; row++) {

							if (this.stopRequested) {
								Log.Logger.log("com.alroza.threads.SearchResultsThread", "Stop signal encountered, ceasing search.");
								this.stopped = true;
								break columns;
							}

							final String candidate = (String) this.model.getValueAt(row, column);
							Log.Logger.log("com.alroza.threads.SearchResultsThread", "Column " + column + ", Row " + row + ": \"" + candidate + "\"");

							// Check if candidate is NULL
							if (candidate == null) {
								// Special if-else statement because the user may wish to search for NULL fields (NULL != ""), so we must match them
								if (this.searchText.equals("<null>")) {
									Log.Logger.log("com.alroza.threads.SearchResultsThread", "Match found at row " + row + ", column " + column + "!");
									found_row = row;
									found_column = column;
									found = true;
									break columns;
								}
							}
							else {
								// User has a non-null string he would like us to search for, check candidate field against this string
								final Matcher matcher = pattern.matcher(candidate);
								if (matcher.find()) {
									Log.Logger.log("com.alroza.threads.SearchResultsThread", "Match found at row " + row + ", column " + column + "!");
									found_row = row;
									found_column = column;
									found = true;
									break columns;
								}
							}

						}

						// Advance the progress bar once per fully searched column
						records_searched++;
						if (records_searched >= (progress_unit * progress_bar_step)) {
							progress_bar_step++;
							this.progressBar.setValue(this.progressBar.getValue() + 1);
							this.progressBar.setString(records_searched + " records searched. (" + this.progressBar.getValue() + "%)");
							this.mainFrame.getResultSetView().getScrollPane().repaint();
						}
					}
					this.progressBar.setString((records_searched - 1) + " records searched.");
					this.mainFrame.getResultSetView().getScrollPane().repaint();

					// Report failure to search if found flag is still false
					if (!this.stopped && !found) {
						Log.Logger.logMessage("Couldn't find: " + this.searchText);
						this.mainFrame.showMessage(" Find Failed!", "Unable to find another occurrence of " + (this.searchText.equals("<null>") ? "NULL" : "string '" + this.searchText + "'") + " in query results.");
					}
				}
				else {		// Searching specific columns from current position

					Log.Logger.log("com.alroza.threads.SearchResultsThread", "Searching rightward through specified column...");

					// Compute correct starting column index, taking into account the extra columns AND checking if selection has been made previously
					int selected_column_ = 0;
					if (selected_row == -1 && selected_column == -1) {
						selected_column_ = column_offset;
					}
					else {
						// Single-field search moves on to the record column right of the
						// selection. Table column 4 with offset 2 starts at model column 7.
						selected_column_ = selected_column + (column_offset + 1);
					}
					Log.Logger.log("com.alroza.threads.SearchResultsThread", "selected_column: " + selected_column_);

					// Each column visited is one record. The field read is model row searchColumn
					// - 1, so searchColumn 1 reads row 0.
					for (int column = selected_column_; column < column_count; column++) {

						if (this.stopRequested) {
							Log.Logger.log("com.alroza.threads.SearchResultsThread", "Stop signal encountered, ceasing search.");
							this.stopped = true;
							break;
						}

						records_searched++;

						// In vertical orientation the chosen "field" is a row of the model
						final String candidate = (String) this.model.getValueAt(this.searchColumn - 1, column);
						Log.Logger.log("com.alroza.threads.SearchResultsThread", "Column " + column + ", Row " + (this.searchColumn - 1) + ": \"" + candidate + "\"");

						// Check if candidate is NULL
						if (candidate == null) {

							// Special if-else statement because the user may wish to search for NULL fields (NULL != ""), so we must match them
							if (this.searchText.equals("<null>")) {
								Log.Logger.log("com.alroza.threads.SearchResultsThread", "Match found at column " + column + ", row " + (this.searchColumn - 1) + "!");
								found_row = this.searchColumn - 1;
								found_column = column;
								found = true;
								break;
							}
						}
						else {
							// User has a non-null string he would like us to search for, check candidate field against this string
							final Matcher matcher = pattern.matcher(candidate);
							if (matcher.find()) {
								Log.Logger.log("com.alroza.threads.SearchResultsThread", "Match found at column " + column + ", row " + (this.searchColumn - 1) + "!");
								found_row = this.searchColumn - 1;
								found_column = column;
								found = true;
								break;
							}
							else {
								// Advance the progress bar
								if (records_searched >= (progress_unit * progress_bar_step)) {
									progress_bar_step++;
									this.progressBar.setValue(this.progressBar.getValue() + 1);
									this.progressBar.setString(records_searched + " records searched. (" + this.progressBar.getValue() + "%)");
									this.mainFrame.getResultSetView().getScrollPane().repaint();
								}
							}
						}
					}

					this.progressBar.setString(records_searched + " records searched.");
					this.mainFrame.getResultSetView().getScrollPane().repaint();

					// Report error to user if match was not found
					if (!this.stopped && !found) {
						Log.Logger.logMessage("Couldn't find: " + this.searchText);
						this.mainFrame.showMessage(" Find Failed!", "Unable to find another occurrence of " + (this.searchText.equals("<null>") ? "NULL" : "string '" + this.searchText + "'") + " in column " + this.columnName + ".");
					}
				}

				// Only highlight cell if we found it
				if (!this.stopped && found) {
					AlroZaApplication.scrollToCell(this.mainFrame, found_row, found_column, false);
				}
			}
			else {
				/*
				 * The following code block will handle searching Vertical Results Backwards
				 */
				if (allColumns) {		// Searching all columns from current position

					Log.Logger.log("com.alroza.threads.SearchResultsThread", "Searching leftward through all columns...");
					int selected_column_ = 0;
					if (selected_row == -1 && selected_column == -1) {		// Perform a nothing-selected initialization
						// row_count makes the last model column start at its last row.
						selected_row = row_count;
						selected_column_ = column_count - 1;
					}
					else {													// Start at the selected column, taking into account the extra columns
						// The selected column is resumed from the row above the selection, and the
						// column loop stops at column_offset. Table column 1 with offset 3 resumes
						// in model column 4.
						selected_column_ = selected_column + column_offset;			// Compute starting position
					}
					Log.Logger.log("com.alroza.threads.SearchResultsThread", "selected_column: " + selected_column_ + ", selected_row: " + selected_row);

					/****************************************************************************************************
					 * Reverse search algorithm for Vertical Results Orientation
					 */
					columns:
					for (int column = selected_column_; column >= column_offset; column--) {		// Determine which column we will be starting the search from
						for (int row = (column == selected_column_ ? selected_row - 1 : row_count - 1); row >= 0; row--) {	// Determine which row we will be starting the search from

							if (this.stopRequested) {
								Log.Logger.log("com.alroza.threads.SearchResultsThread", "Stop signal encountered, ceasing search.");
								this.stopped = true;
								break columns;
							}

							final String candidate = (String) this.model.getValueAt(row, column);
							Log.Logger.log("com.alroza.threads.SearchResultsThread", "Column " + column + ", Row " + row + ": \"" + candidate + "\"");

							// Check if candidate is NULL
							if (candidate == null) {
								// Special if-else statement because the user may wish to search for NULL fields (NULL != ""), so we must match them
								if (this.searchText.equals("<null>")) {
									Log.Logger.log("com.alroza.threads.SearchResultsThread", "Match found at column " + column + ", row " + row + "!");
									found_row = row;
									found_column = column;
									found = true;
									break columns;
								}
							}
							else {
								// User has a non-null string he would like us to search for, check candidate field against this string
								final Matcher matcher = pattern.matcher(candidate);
								if (matcher.find()) {
									Log.Logger.log("com.alroza.threads.SearchResultsThread", "Match found at column " + column + ", row " + row + "!");
									found_row = row;
									found_column = column;
									found = true;
									break columns;
								}
							}

						}

						// Advance the progress bar once per fully searched column
						records_searched++;
						if (records_searched >= (progress_unit * progress_bar_step)) {
							progress_bar_step++;
							this.progressBar.setValue(this.progressBar.getValue() + 1);
							this.progressBar.setString((records_searched - 1) + " records searched. (" + this.progressBar.getValue() + "%)");
							this.mainFrame.getResultSetView().getScrollPane().repaint();
						}
					}
					this.progressBar.setString(records_searched + " records searched.");
					this.mainFrame.getResultSetView().getScrollPane().repaint();

					// Report error to user if match was not found
					if (!this.stopped && !found) {
						Log.Logger.logMessage("Couldn't find: " + this.searchText);
						this.mainFrame.showMessage(" Find Failed!", "Unable to find another occurrence of " + (this.searchText.equals("<null>") ? "NULL" : "string '" + this.searchText + "'") + " in query results.");
					}
				}
				else {		// Searching specific columns from current position

					Log.Logger.log("com.alroza.threads.SearchResultsThread", "Searching leftward through specified column...");

					// Start from the column left of the user's selection, if none, then from the last column
					int selected_column_ = 0;
					if (selected_row == -1 && selected_column == -1) {		// Perform a nothing-selected initialization
						// column_count makes the loop begin at the last model column. With a
						// selection it begins one column left of the selection's model column:
						// table column 2 with offset 1 starts at model column 2.
						selected_column_ = column_count;
					}
					else {													// Start at the selected column, taking into account the extra columns
						selected_column_ = selected_column + column_offset;			// Compute starting position
					}

					for (int column = selected_column_ - 1; column >= column_offset; column--) {		// Determine which column we will be starting the search from

						if (this.stopRequested) {
							Log.Logger.log("com.alroza.threads.SearchResultsThread", "Stop signal encountered, ceasing search.");
							this.stopped = true;
							break;
						}

						records_searched++;

						// In vertical orientation the chosen "field" is a row of the model
						final String candidate = (String) this.model.getValueAt(this.searchColumn - 1, column);

						Log.Logger.log("com.alroza.threads.SearchResultsThread", "Row " + (this.searchColumn - 1) + ", column " + column + ": \"" + candidate + "\"");

						// Check if candidate is NULL
						if (candidate == null) {

							// Special if-else statement because the user may wish to search for NULL fields (NULL != ""), so we must match them
							if (this.searchText.equals("<null>")) {
								Log.Logger.log("com.alroza.threads.SearchResultsThread", "Match found at row " + (this.searchColumn - 1) + ", column " + column + "!");
								found_row = this.searchColumn - 1;
								found_column = column;
								found = true;
								break;
							}
						}
						else {
							// User has a non-null string he would like us to search for, check candidate field against this string
							final Matcher matcher = pattern.matcher(candidate);
							if (matcher.find()) {
								Log.Logger.log("com.alroza.threads.SearchResultsThread", "Match found at row " + (this.searchColumn - 1) + ", column " + column + "!");
								found_row = this.searchColumn - 1;
								found_column = column;
								found = true;
								break;
							}
							else {
								// Advance the progress bar
								if (records_searched >= (progress_unit * progress_bar_step)) {
									progress_bar_step++;
									this.progressBar.setValue(this.progressBar.getValue() + 1);
									this.progressBar.setString(records_searched + " records searched. (" + this.progressBar.getValue() + "%)");
									this.mainFrame.getResultSetView().getScrollPane().repaint();
								}
							}
						}
					}

					this.progressBar.setString(records_searched + " records searched.");
					this.mainFrame.getResultSetView().getScrollPane().repaint();

					// Report error to user if match was not found
					if (!this.stopped && !found) {
						Log.Logger.logMessage("Couldn't find: " + this.searchText);
						this.mainFrame.showMessage(" Find Failed!", "Unable to find another occurrence of " + (this.searchText.equals("<null>") ? "NULL" : "string '" + this.searchText + "'") + " in column " + this.columnName + ".");
					}
				}

				// Only highlight cell if we found it
				if (!this.stopped && found) {
					AlroZaApplication.scrollToCell(this.mainFrame, found_row, found_column, false);
				}
			}
		}
		// Compute the status message of the search
		String result_ = "";
		// stopped and found are never both true, because a stop breaks out before the cell is
		// read.
		if (this.stopped) {
			result_ = "Search cancelled.";
		}
		else if (found) {
			result_ = "Search successful.";
		}
		else {
			result_ = "Search failed.";
		}
		// Compute correct results_message string, adjusting for extra columns in vertical data orientation
		int record_count = 0;
		if (horizontal_orientation) {
			record_count = this.model.getRowCount();
		}
		else {
			// Vertical records are the model columns past the leading non-data ones: 12 columns
			// with offset 2 give 10. Counts of 0 and 1 both take the singular "Record".
			record_count = this.model.getColumnCount() - column_offset;
		}
		String results_message = record_count + " Record" + (record_count > 1 ? "s" : "") + " found.";

		// Re-enable Service GUI Interfaces
		Log.Logger.log("com.alroza.threads.SearchResultsThread", "Re-enabling GUI interface...");
		// Restores the GUI disabled by setConnectingState at the start, showing the outcome and
		// the record count.
		AlroZaApplication.setConnectedState(this.mainFrame, result_, results_message);

		// Log and return from method
		Log.Logger.log("com.alroza.threads.SearchResultsThread", "Leaving method.");
		return;
	}

	/**
	 * Routine used for when user presses stop button.
	 */
	@Override
	public final void interrupt() {

		// The first call only sets stopRequested. The scan loops check it before each cell read,
		// so a stop takes effect at the next cell.
		if (!this.stopRequested) {
			Log.Logger.log("com.alroza.threads.SearchResultsThread", "Stop is false, setting it to true.");
			this.stopRequested = true;
			Log.Logger.log("com.alroza.threads.SearchResultsThread", "Finished setting stop to true.");
			return;
		}

		// A later call while the scan is still running only sets interruptCalled.
		// Thread.interrupt() is not invoked, so the thread's interrupt status stays clear. Once
		// the scan has stopped, further calls do nothing.
		if (!this.stopped) {
			Log.Logger.log("com.alroza.threads.SearchResultsThread", "Stopped is false, calling super.interrupt().");
			this.interruptCalled = true;
			Log.Logger.log("com.alroza.threads.SearchResultsThread", "Finished calling super.interrupt().");
			Log.Logger.log("com.alroza.threads.SearchResultsThread", "Finished cleaning up after interrupt().");
		}
	}
}
