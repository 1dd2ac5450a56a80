/*
 * Sorts or filters the rows of the statement history table on a background thread, then reports
 * the result in the statement history panel. The constructor copies the sort columns, sort
 * directions and filter values once from the panel and the application settings, so run() works on
 * fixed values. run() remembers the selected record by its start and end offsets. It then either
 * heap-sorts the display index pairs by up to three columns through compareRecords() and
 * compareValues(), or removes non-matching rows through filterData(), which may be preceded by a
 * reprime and followed by a re-sort. Afterwards it reselects the moved record and sets the status
 * and title. The first interrupt() call makes the sort loops stop, and the stopped flag then keeps
 * the old order and turns the status text into "cancelled".
 */
package com.alroza.threads;

import com.alroza.components.MainFrame;
import com.alroza.components.StatementHistoryPanel;
import com.alroza.components.StatementHistoryTable;
import com.alroza.files.ResultSetIndexFile;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.table.StatementHistoryTableModel;
import com.alroza.util.Log;
import com.alroza.util.sql.TableNameExtractor;

import java.util.ArrayList;

import javax.swing.JProgressBar;

//--Main class--
public final class SortAndFilterStatementHistoryThread extends Thread {
	private MainFrame mainWindow;
	private StatementHistoryPanel statementHistoryPanel;
	private StatementHistoryTable statementHistoryTable;
	private StatementHistoryTableModel statementHistoryTableModel;
	private ResultSetIndexFile resultSetIndex;
	/**
	 * Supplies the three sort columns and their directions; restoreSortColumns() is called on it
	 * when a sort is cancelled.
	 */
	private FieldStateHistory sortSettings;
	private JProgressBar progressBar;
	private String title;
	/**
	 * Selects the job run() performs; if both flags are true only sorting is done, because run()
	 * tests sorting first at every branch.
	 */
	private boolean sorting;
	private boolean filtering;
	/**
	 * Sort columns use -1 for "no column"; each matching sort type is one of the codes
	 * compareValues() understands, produced by sortTypeForColumn().
	 */
	private int primarySortColumn;
	private int primarySortType;
	private boolean primarySortAscending;
	private int secondarySortColumn;
	private int secondarySortType;
	private boolean secondarySortAscending;
	private int tertiarySortColumn;
	private int tertiarySortType;
	private boolean tertiarySortAscending;
	private boolean caseSensitive;
	/**
	 * Filter values copied from the panel: -1 means any statement type, "ALL" means any table and
	 * an empty string means no text filter.
	 */
	private int showStatementType;
	private String showTableAffected;
	private String showStatementContaining;
	// Allows the thread to be stopped by the user.
	private boolean stopRequested = false;
	// Set to true when a sort is cancelled because of a stop request.
	private boolean stopped = false;
	// Set when interrupt() is called again after a stop was already requested.
	private boolean interruptCalled = false;
	
	/**
	 * Reads all sort and filter values up front, so changes made in the panel while the thread
	 * runs do not alter this job's settings.
	 */
	public SortAndFilterStatementHistoryThread(MainFrame mainWindow, StatementHistoryPanel statementHistoryPanel, String title, boolean sorting, boolean filtering) {
		this.sorting = false;
		this.filtering = false;		
		
		this.mainWindow				  = mainWindow;
		// The model comes from the main window rather than the panel; the same model provides the
		// rows, the display index and the full history count used throughout.
		this.statementHistoryTableModel = mainWindow.statementHistoryModel;;
		this.statementHistoryPanel 	= statementHistoryPanel;
		this.statementHistoryTable 	= statementHistoryPanel.statementTable;
		this.sortSettings			  = statementHistoryPanel.fieldState;
		this.progressBar			    = statementHistoryPanel.progressBar;
		this.title					      = title;
		this.sorting				    = sorting;
		this.filtering				    = filtering;
		
		// Get the filter settings.
		showStatementType	= statementHistoryPanel.getStatementType();
		showTableAffected	= statementHistoryPanel.getTableAffected();
		showStatementContaining = statementHistoryPanel.getStatementContaining();

		// Get the tableSortingModel stuff that we need here.
		this.primarySortColumn	  = sortSettings.getPrimarySortColumn();
		// A sort type is looked up only for a real column; for -1 the type stays 0, which is
		// harmless for the secondary and tertiary levels because compareRecords() skips a level
		// whose column is -1.
		if(primarySortColumn != -1)
			primarySortType = sortTypeForColumn(sortSettings.getPrimarySortColumn());
		this.primarySortAscending   = sortSettings.isPrimarySortAscending();
		this.secondarySortColumn   = sortSettings.getSecondarySortColumn();
		if(secondarySortColumn != -1)
			secondarySortType = sortTypeForColumn(sortSettings.getSecondarySortColumn());
		this.secondarySortAscending = sortSettings.isSecondarySortAscending();
		this.tertiarySortColumn  	  = sortSettings.getTertiarySortColumn();
		if(tertiarySortColumn != -1)
			tertiarySortType = sortTypeForColumn(sortSettings.getTertiarySortColumn());
		this.tertiarySortAscending  = sortSettings.isTertiarySortAscending();
		
		// Case sensitivity affects only sort type 3; statement type names (type 4) are always
		// compared ignoring case.
		this.caseSensitive		  = mainWindow.app.settings.isCaseSensitiveSorting();
		
		Log.Logger.log(
			"com.alroza.threads.SortAndFilterStatementHistoryThread",
			"tableSortingModel: " +
			"primary_sort_column: " + primarySortColumn + ", " +
			"primary_sort_ascending: " + primarySortAscending + ", " +
			"secondary_sort_column: " + secondarySortColumn + ", " +
			"secondary_sort_ascending: " + secondarySortAscending + ", " +
			"tertiary_sort_column: " + tertiarySortColumn + ", " +
			"tertiary_sort_ascending: " + tertiarySortAscending
		);
	}
	
	// Maps a table column to the sort type understood by compareValues().
	private static int sortTypeForColumn(int columnIndex) {
		// Column 0 maps to type 3 (string), 1 to type 4 (statement type name), 2 to type 1 (long),
		// 3 to type 2 (double) and 4 to type 5 (long with a "+" suffix); any other column logs a
		// warning and falls back to type 3.
		if(columnIndex == 0)
			return 3;
		else if(columnIndex == 1)
			return 4;
		else if(columnIndex == 2)
			return 1;
		else if(columnIndex == 3)
			return 2;
		else if(columnIndex == 4)
			return 5;
		else
			Log.Logger.warn("Unknown column " + columnIndex + " specified!");
			return 3;
	}
	
	@Override
	public final void run() {
		Log.Logger.log(
			"com.alroza.threads.SortAndFilterStatementHistoryThread",
			"run(): Entering method."
		);
		if(sorting) {
			statementHistoryPanel.showBusyStatus(title, "Sorting statement history...");
		} else if(filtering) {
			statementHistoryPanel.showBusyStatus(title, "Filtering statement history...");
		}
		long start_time = System.currentTimeMillis();
		Log.Logger.log(
			"com.alroza.threads.SortAndFilterStatementHistoryThread", 
			"Entering method."
		);
		// The selection is read before the model changes so it can be restored afterwards.
		int selected_row = statementHistoryTable.getSelectedRow();
		int selected_row_count = statementHistoryTable.getSelectedRowCount();
		int selected_column = statementHistoryTable.getSelectedColumn();
		int selected_column_count = statementHistoryTable.getSelectedColumnCount();
		Log.Logger.log(
			"com.alroza.threads.SortAndFilterStatementHistoryThread", 
			"selected_row: " + selected_row + ", " + 
			"selected_column: " + selected_column + ", " + 
			"selected_row_count: " + selected_row_count + ", " +
			"selected_column_count: " + selected_column_count
		);
		resultSetIndex = this.statementHistoryTableModel.getDisplayIndex();
		// The selected record is identified by its start and end offsets rather than by its row
		// number, because the row number changes when rows move; -1 means no cell was selected.
		long selected_record_start = -1;
		long selected_record_end = -1;
		if(selected_row != -1 && selected_column != -1) {
			selected_record_start = resultSetIndex.getStartIndex(selected_row);
			selected_record_end = resultSetIndex.getEndIndex(selected_row);
			Log.Logger.log(
				"com.alroza.threads.SortAndFilterStatementHistoryThread", 
				"record_start: " + selected_record_start + ", " + "record_end: " + selected_record_end
			);
		}

		if(this.sorting) {
			// Sort the data.
			Log.Logger.log(
				"com.alroza.threads.SortAndFilterStatementHistoryThread", 
				"run(): Sorting statement history..."
			);
			this.sortData2();

		} else if(filtering) {
			// resort can only become true when the display already holds fewer rows than the full
			// history, and the re-sort runs after filterData() so it orders just the rows that
			// remain.
			boolean resort = false;

			// Is the display index already smaller than the full history?
			if(statementHistoryTableModel.getDisplayIndex().getRowCount() <
				statementHistoryTableModel.historyIndex.getRowCount()) {
				// Yes. So reprime the display index if we need to do so.
				if((this.showStatementType == -1 &&
					"ALL".equals(this.showTableAffected) &&
					"".equals(this.showStatementContaining)) ||
					(statementHistoryPanel.getCurrentStatementType() != -1 &&
					this.showStatementType != statementHistoryPanel.getCurrentStatementType())) {
					// Yes, we do.
					Log.Logger.log(
						"com.alroza.threads.SortAndFilterStatementHistoryThread",
						"run(): Repriming statement history..."
					);
					// Rebuilds the display index and empties the accumulated table and text filter
					// lists, so the new filter is no longer combined with the earlier ones.
					statementHistoryTableModel.primeDisplayIndex();
					statementHistoryPanel.setTableFilters(new ArrayList<String>());
					statementHistoryPanel.setContainingFilters(new ArrayList<String>());
				}

				// Is the index sorted by anything other than column 2 descending?
				if(this.primarySortColumn != 2 || this.primarySortAscending ||
					this.secondarySortColumn != -1 || this.tertiarySortColumn != -1) {
					// Yes, so we need to re-sort the index.
					Log.Logger.log(
						"com.alroza.threads.SortAndFilterStatementHistoryThread",
						"Resorting needed after filtering."
					);
					resort = true;
				}
			}

			// The chosen values are added to the panel's filter lists, skipping duplicates, empty
			// values and "ALL"; updateTitle() later lists them.
			if(showStatementType != statementHistoryPanel.getCurrentStatementType())
				statementHistoryPanel.setCurrentStatementType(showStatementType);
			if(showTableAffected != null && !"".equals(showTableAffected) &&
				!"ALL".equals(showTableAffected) &&
				!statementHistoryPanel.getTableFilters().contains(showTableAffected))
				statementHistoryPanel.getTableFilters().add(showTableAffected);
			if(showStatementContaining != null && !"".equals(showStatementContaining) &&
				!statementHistoryPanel.getContainingFilters().contains(showStatementContaining))
				statementHistoryPanel.getContainingFilters().add(showStatementContaining);

			// Filter the data.
			Log.Logger.log(
				"com.alroza.threads.SortAndFilterStatementHistoryThread", 
				"run(): Filtering statement history..."
			);
			this.filterData();

			if(resort) {
				Log.Logger.log(
					"com.alroza.threads.SortAndFilterStatementHistoryThread",
					"run(): Resorting statement history..."
				);
				this.sortData2();
			}
		}
		
		// Looks among the index pairs after the job for the pair captured before it, and the first
		// match gives the new row. Example: a record at row 7 whose pair now sits at position 2 is
		// reselected as row 2, keeping the same column span.
		if(selected_row != -1 && selected_column != -1) {
			long[][] current_indexes = this.resultSetIndex.readAllIndexes();
			boolean result_set_index_value_changed = false;
			for(int i = 0; i < current_indexes.length; i++) {
				if(current_indexes[i][0] == selected_record_start &&
					current_indexes[i][1] == selected_record_end) {
					Log.Logger.log(
						"com.alroza.threads.SortAndFilterStatementHistoryThread",
						"Result set index has moved to record #" + i
					);
					selected_row = i;
					result_set_index_value_changed = true;
					break;
				}
			}
			
			if(result_set_index_value_changed) {
				Log.Logger.log(
					"com.alroza.threads.SortAndFilterStatementHistoryThread",
					"NEW selected_row: " + selected_row + ", " +
					"selected_column: " + selected_column
				);
				Log.Logger.log(
					"com.alroza.threads.SortAndFilterStatementHistoryThread", 
					"Calling statementHistoryTable.setRowSelectionInterval(" + 
					selected_row + ", " + selected_row + ");"
				);
				statementHistoryTable.setRowSelectionInterval(selected_row, selected_row);
				Log.Logger.log(
					"com.alroza.threads.SortAndFilterStatementHistoryThread",
					"Calling statementHistoryTable.setColumnSelectionInterval(" + 
					selected_column + ", " + (selected_column + selected_column_count - 1) + ");"
				);
				// The column span is rebuilt from the saved start and count; with selected_column
				// 1 and a count of 2 the interval is 1 to 2.
				statementHistoryTable.setColumnSelectionInterval(
					selected_column, 
					selected_column + selected_column_count - 1
				);
			} else {
				// No match means the selection is left as it is after the job.
				Log.Logger.warn("Unable to find where record has moved to after sort!");
			}
		}
		
		Log.Logger.log(
			"com.alroza.threads.SortAndFilterStatementHistoryThread", 
			"Re-enabling GUI interface..."
		);

		// The status reads "x of y" when the display holds fewer rows than the full history and
		// "All n" otherwise; stopped changes the heading from completed to cancelled.
		if(sorting) {
			if(this.statementHistoryTableModel.getRowCount() < statementHistoryTableModel.getHistoryRowCount()) {
				statementHistoryPanel.showReadyStatus(
					(this.stopped) ? " Sort cancelled." : " Sort completed.",
					this.statementHistoryTableModel.getRowCount() + " of " +
					statementHistoryTableModel.getHistoryRowCount() + " statements sorted."
				);
			} else {
				statementHistoryPanel.showReadyStatus(
					(this.stopped) ? " Sort cancelled." : " Sort completed.",
					"All " + this.statementHistoryTableModel.getRowCount() + 
					" statements sorted."
				);
			}
			Log.Logger.log(
				"com.alroza.threads.SortAndFilterStatementHistoryThread", 
				"Sorted " + resultSetIndex.getRowCount() + " records, "
			);
		} else if(filtering) {
			// Update the title after we filter.
			this.updateTitle();

			if(this.statementHistoryTableModel.getRowCount() < statementHistoryTableModel.getHistoryRowCount()) {
				statementHistoryPanel.showReadyStatus(
					(this.stopped) ? " Filter cancelled." : " Filter completed.",
					this.statementHistoryTableModel.getRowCount() + " of " +
					statementHistoryTableModel.getHistoryRowCount() + " statements shown."
				);
			} else {
				statementHistoryPanel.showReadyStatus(
					(this.stopped) ? " Filter cancelled." : " Filter completed.",
					"All " + this.statementHistoryTableModel.getRowCount() + 
					" statements shown."
				);
			}
			Log.Logger.log(
				"com.alroza.threads.SortAndFilterStatementHistoryThread", 
				"Filtered " + resultSetIndex.getRowCount() + " records, "
			);
		}
		
		long finish_time = System.currentTimeMillis();
		long total_elapsed_time = finish_time - start_time;
		
		Log.Logger.log(
			"com.alroza.threads.SortAndFilterStatementHistoryThread",
			"Leaving method. " +
			"total_elapsed_time: " + total_elapsed_time
		);
	}
	
	/**
	 * Builds the panel title from the current row count, the statement type filter and the
	 * accumulated table and text filter lists. Example: 3 rows of type index 0 with filters
	 * "sales.orders" and "a" give the profile name, then " Statement History: 3 ", the type name
	 * plus "s", " on orders" and ' containing "a"'.
	 */
	private void updateTitle() {
		StringBuffer title = new StringBuffer();
		if(this.statementHistoryTableModel.getRowCount() < statementHistoryTableModel.getHistoryRowCount()) {
			title.append(mainWindow.profile.getProfileName());
			title.append(" Statement History: ");
			title.append(this.statementHistoryTableModel.getRowCount());
			title.append(" ");
			if(showStatementType == -1)
				title.append("statement");
			else
				title.append(StatementHistoryTableModel.statementTypeNames[showStatementType]);
			// Adds the plural "s" unless exactly one row is shown.
			if(this.statementHistoryTableModel.getRowCount() != 1)
				title.append("s");
			ArrayList<String> table_filters = statementHistoryPanel.getTableFilters();
			if(table_filters.size() > 0) {
				title.append(" on ");
				for(String table_affected_name : table_filters) {
					// Drops any qualifier before the last period, so "sales.orders" is shown as
					// "orders".
					int period_pos = table_affected_name.lastIndexOf(".");
					title.append((period_pos == -1 ? table_affected_name : 
						table_affected_name.substring(period_pos + 1)));
					title.append(",");
				}
				// Removes the trailing comma left by the loop.
				title.setLength(title.length() - 1);
			}
			ArrayList<String> containing_filters = statementHistoryPanel.getContainingFilters();
			if(containing_filters.size() > 0) {
				title.append(" containing ");
				for(String containing_filter : containing_filters) {
					title.append("\"");
					title.append(containing_filter);
					title.append("\"");
					title.append(" & ");
				}
				// Removes the trailing " & " (three characters) left by the loop.
				title.setLength(title.length() - 3);
			}
		} else {
			// When nothing is hidden the title reads "All n", optionally with the type name, for
			// example "All 40 <type name> statements shown.".
			title.append(mainWindow.profile.getProfileName());
			title.append(" Statement History: All ");
			title.append(mainWindow.statementHistoryModel.getRowCount());
			title.append(" ");
			if(showStatementType != -1)
				title.append(StatementHistoryTableModel.statementTypeNames[showStatementType]).append(" ");
			title.append("statements shown.");
		}
		statementHistoryPanel.setTitle(title.toString());
	}
	
	@Override
	public final void interrupt() {
		if(!stopRequested) {
			// The first time the thread was interrupted.
			Log.Logger.log(
				"com.alroza.threads.SortAndFilterStatementHistoryThread",
				"Stop is false, setting it to true."
			);
			stopRequested = true;
			Log.Logger.log(
				"com.alroza.threads.SortAndFilterStatementHistoryThread",
				"Finished setting stop to true."
			);
		} else {
			// Second and subsequent times the thread was
			// interrupted.
			if(!stopped) {
				Log.Logger.log(
					"com.alroza.threads.SortAndFilterStatementHistoryThread",
					"Stopped is false, calling super.interrupt()."
				);
				interruptCalled = true;
				Log.Logger.log(
					"com.alroza.threads.SortAndFilterStatementHistoryThread",
					"Finished calling super.interrupt()."
				);
				Log.Logger.log(
					"com.alroza.threads.SortAndFilterStatementHistoryThread",
					"Finished cleaning up after interrupt()."
				);
			}
		}
	}
	
	/**
	 * Sorts all display index pairs in memory and writes them back only when the sort ran to the
	 * end. On a cancel, the stored index is left unchanged and the sort settings are restored
	 * instead. It always returns true.
	 */
	private boolean sortData2() {
		Log.Logger.log("sortData(): Entering method.");
		
		// Each element is a start and end offset pair for one record.
		long[][] indexes = resultSetIndex.readAllIndexes();
		if(!stopped) {
			long start_time = System.currentTimeMillis();
			heapSort(indexes);
			long finish_time = System.currentTimeMillis();
			long total_elapsed_time = finish_time - start_time;
			Log.Logger.log(
				"com.alroza.threads.SortAndFilterStatementHistoryThread",
				"Heapsort - Elapsed time: " + total_elapsed_time
			);
		}
		// stopped is set by heapSort() when it sees a stop request, and in that case the partly
		// reordered array is discarded.
		if(!stopped) {
			resultSetIndex.writeAllIndexes(indexes);
		} else {
			sortSettings.restoreSortColumns();
		}

		Log.Logger.log("Leaving method.");
		return true;
	}
	
	/**
	 * Heap sort over the pairs. The first loop builds the heap by sifting down from the last
	 * parent to the root. The second loop removes the top element at each position from the end,
	 * so the array ends up ordered by the heap. The heap is given this thread along with the
	 * array.
	 */
	private void heapSort(long[][] indexes) {
		LongPairHeap heap = new LongPairHeap(this, indexes);
		int total_records = indexes.length;
		int completed_count = 0;
		// The progress bar maximum scales the completed fraction; with a maximum of 100 the value
		// is a percentage.
		float record_ratio = (float) progressBar.getMaximum();
		int percent_complete;

		long start_time = System.currentTimeMillis();

		// heapify first segment
		for(int i = total_records / 2 - 1; i >= 0; i--) {
			if(stopRequested) {
				Log.Logger.log(
					"com.alroza.threads.SortAndFilterStatementHistoryThread",
					"Stop signal encountered, ceasing sort."
				);
				stopped = true;
				return;
			}
			heap.siftDown(i);
		}

		long finish_time = System.currentTimeMillis();
		long total_elapsed_time = finish_time - start_time;
		Log.Logger.log(
			"com.alroza.threads.SortAndFilterStatementHistoryThread",
			"First Loop. Elapsed time: " + total_elapsed_time
		);

		start_time = System.currentTimeMillis();

		// pop off the largest and re-heapify next largest
		for(int i = total_records - 1; i >= 0; i--) {
			// Every pass first polls stopRequested, so a stop can end the sort midway, leaving the
			// array partly reordered.
			if(stopRequested) {
				Log.Logger.log(
					"com.alroza.threads.SortAndFilterStatementHistoryThread",
					"Stop signal encountered, ceasing sort."
				);
				stopped = true;
				return;
			}
			completed_count++;
			// Example: 200 records and a maximum of 100 give round(3 / 200 * 100) = round(1.5) = 2
			// after the third removal.
			percent_complete = Math.round((completed_count / (float) total_records) * record_ratio);
			// The bar and the status panel are updated only when the rounded value changes, which
			// limits repaints to at most one per step of the bar.
			if(percent_complete != progressBar.getValue()) {
				progressBar.setValue(percent_complete);
				progressBar.setString("" + completed_count + " statements sorted. (" + progressBar.getValue() + "%)");
				Log.Logger.log(
					"com.alroza.threads.SortAndFilterStatementHistoryThread",
					"Updating progressBar value to " + percent_complete + ", text to \"" + completed_count + " statements sorted.\""
				);
				statementHistoryPanel.statusPanel.repaint();
			}

			heap.removeAt(i);
		}

		finish_time = System.currentTimeMillis();
		total_elapsed_time = finish_time - start_time;
		Log.Logger.log(
			"com.alroza.threads.SortAndFilterStatementHistoryThread",
			"Second Loop. Elapsed time: " + total_elapsed_time
		);
	}

	/**
	 * Orders two records, each given by its start and end offsets, by the primary column and then
	 * by the secondary and tertiary columns to break ties; a negative result puts the first record
	 * earlier. It is public and is not called elsewhere in this class; the thread itself is handed
	 * to the heap built in heapSort().
	 */
	public final int compareRecords(long start_index1, long end_index1, long start_index2, long end_index2) {
		Log.Logger.log(
			"Entering method. " +
			"start1: " + start_index1 + ", " +
			"end1: " + end_index1 + ", " +
			"start2: " + start_index2 + ", " +
			"end2: " + end_index2 + ", " +
			"primary_sort_column: " + primarySortColumn + ", " +
			"primary_sort_ascending: " + primarySortAscending + ", " +
			"secondary_sort_column: " + secondarySortColumn + ", " +
			"secondary_sort_ascending: " + secondarySortAscending + ", " +
			"tertiary_sort_column: " + tertiarySortColumn + ", " +
			"tertiary_sort_ascending: " + tertiarySortAscending
		);
		int result = 0;
		
		// Fields are read from the history store by offset pair and column, so each comparison
		// reads the stored record again.
		String string_value1 = 
			statementHistoryTableModel.historyStore.readField(start_index1, end_index1, primarySortColumn); 
		String string_value2 = 
			statementHistoryTableModel.historyStore.readField(start_index2, end_index2, primarySortColumn);
		Log.Logger.log("Primary String Value 1: \"" + string_value1 + "\"");
		Log.Logger.log("Primary String Value 2: \"" + string_value2 + "\"");
		
		result = compareValues(string_value1, string_value2, this.primarySortType, this.primarySortAscending);
		// The next level is used only on a tie and only when its column is set.
		if(result == 0 && secondarySortColumn != -1) {
			string_value1 = 
				statementHistoryTableModel.historyStore.readField(start_index1, end_index1, secondarySortColumn); 
			string_value2 = 
				statementHistoryTableModel.historyStore.readField(start_index2, end_index2, secondarySortColumn);
			Log.Logger.log("Secondary String Value 1: \"" + string_value1 + "\"");
			Log.Logger.log("Secondary String Value 2: \"" + string_value2 + "\"");
			
			result = compareValues(string_value1, string_value2, this.secondarySortType, this.secondarySortAscending);
			if(result == 0 && tertiarySortColumn != -1) {
				string_value1 = 
					statementHistoryTableModel.historyStore.readField(start_index1, end_index1, tertiarySortColumn); 
				string_value2 = 
					statementHistoryTableModel.historyStore.readField(start_index2, end_index2, tertiarySortColumn);
				Log.Logger.log("Tertiary String Value 1: \"" + string_value1 + "\"");
				Log.Logger.log("Tertiary String Value 2: \"" + string_value2 + "\"");

				result = compareValues(string_value1, string_value2, this.tertiarySortType, this.tertiarySortAscending);
			}
		}
		
		return result;
	}
	
	/**
	 * Compares two field strings using the given sort type; the direction is applied by swapping
	 * the operands or the signs, so a descending result is the negation of the ascending one.
	 */
	private int compareValues(String string_value1, String string_value2, int sort_type, boolean sort_ascending) {
		Log.Logger.log(
			"Entering method. " +
			"string_value1: \"" + string_value1 + "\", " +
			"string_value2: \"" + string_value2 + "\", " +
			"sort_type: " + sort_type + ", " +
			"sort_ascending: " + sort_ascending
		);
		int result = 0;
		
		// Null sorts after any value when ascending and before it when descending; two nulls are
		// equal.
		if(string_value1 == null && string_value2 == null)
			return result;
		else if(string_value1 == null)
			return (sort_ascending ? 1 : -1);
		else if(string_value2 == null)
			return (sort_ascending ? -1 : 1);
		
		// Type 3 uses lexicographic order, with or without case according to the application
		// setting.
		if(sort_type == 3) {
			// Plain string comparison.
			if(sort_ascending) {
				if(this.caseSensitive) {
					result = string_value1.compareTo(string_value2); 
				} else {
					result = string_value1.compareToIgnoreCase(string_value2);
				}
			} else {
				if(this.caseSensitive) {
					result = string_value2.compareTo(string_value1); 
				} else {
					result = string_value2.compareToIgnoreCase(string_value1);
				}
			}

		} else if(sort_type == 1) {
			// Long comparison.
			long long_value1;
			// A value that does not parse as a long is treated as 0, so text and empty fields sort
			// together with zero.
			try { long_value1 = Long.parseLong(string_value1); } catch(NumberFormatException e) { long_value1 = 0; }
			long long_value2;
			try { long_value2 = Long.parseLong(string_value2); } catch(NumberFormatException e) { long_value2 = 0; }
			Log.Logger.log("Long Value 1: \"" + long_value1 + "\"");
			Log.Logger.log("Long Value 2: \"" + long_value2 + "\"");
			if(sort_ascending) {
				if(long_value1 < long_value2)
					result = -1;
				else if(long_value1 > long_value2)
					result = 1;
			} else {
				if(long_value1 > long_value2)
					result = -1;
				else if(long_value1 < long_value2)
					result = 1;
			}
		} else if(sort_type == 5) {
			// Long comparison where a trailing "+" ranks above the same number without it.
			boolean suffix1 = false;
			boolean suffix2 = false;
			// The "+" is stripped before parsing and remembered. Example: ascending, "10" comes
			// before "10+", and both come before "11".
			if(string_value1.endsWith("+")) {
				string_value1 = string_value1.substring(0, string_value1.length() - 1);
				suffix1 = true;
			}
			if(string_value2.endsWith("+")) {
				string_value2 = string_value2.substring(0, string_value2.length() - 1);
				suffix2 = true;
			}
			long long_value1;
			try { long_value1 = Long.parseLong(string_value1); } catch(NumberFormatException e) { long_value1 = 0; }
			long long_value2;
			try { long_value2 = Long.parseLong(string_value2); } catch(NumberFormatException e) { long_value2 = 0; }
			Log.Logger.log("Long Value 1: \"" + long_value1 + "\"");
			Log.Logger.log("Long Value 2: \"" + long_value2 + "\"");
			if(sort_ascending) {
				if(long_value1 < long_value2)
					result = -1;
				else if(long_value1 > long_value2)
					result = 1;
				else if(!suffix1 && suffix2)
					result = -1;
				else if(suffix1 && !suffix2)
					result = 1;
			} else {
				if(long_value1 > long_value2)
					result = -1;
				else if(long_value1 < long_value2)
					result = 1;
				else if(suffix1 && !suffix2)
					result = -1;
				else if(!suffix1 && suffix2)
					result = 1;
			}
		} else if(sort_type == 4) {
			// Statement type comparison by type name.
			int statement_type1;
			// The stored value is a statement type index, and the records are ordered by the type
			// names it indexes, not by the numbers; an unparseable value uses index 0.
			try { statement_type1 = Integer.parseInt(string_value1); } catch(NumberFormatException e) { statement_type1 = 0; }
			int statement_type2;
			try { statement_type2 = Integer.parseInt(string_value2); } catch(NumberFormatException e) { statement_type2 = 0; }
			
			Log.Logger.log("statement_type1: " + statement_type1 + ", statement_type2: " + statement_type2);

			string_value1 = StatementHistoryTableModel.statementTypeNames[statement_type1];
			string_value2 = StatementHistoryTableModel.statementTypeNames[statement_type2];
			Log.Logger.log("statement_type_value1: \"" + string_value1 + "\", statement_type_value2: \"" + string_value2 + "\"");
			
			if(sort_ascending) {
				result = string_value1.compareToIgnoreCase(string_value2);
			} else {
				result = string_value2.compareToIgnoreCase(string_value1);
			}
		
		} else if(sort_type == 2) {
			// Double comparison.
			double double_value1;
			// An unparseable value is treated as 0.0.
			try { double_value1 = Double.parseDouble(string_value1); } catch(NumberFormatException e) { double_value1 = 0.0; }
			double double_value2;
			try { double_value2 = Double.parseDouble(string_value2); } catch(NumberFormatException e) { double_value2 = 0.0; }
			Log.Logger.log("Double Value 1: \"" + double_value1 + "\"");
			Log.Logger.log("Double Value 2: \"" + double_value2 + "\"");
			if(sort_ascending) {
				if(double_value1 < double_value2)
					result = -1;
				else if(double_value1 > double_value2)
					result = 1;
			} else {
				if(double_value1 > double_value2)
					result = -1;
				else if(double_value1 < double_value2)
					result = 1;
			}
		
		} else {
			// An unknown type leaves the result at 0, so every pair compares as equal.
			Log.Logger.warn("Unknown sort type: " + sort_type + " enountered!");
		}
		
		return result;
	}
	
	/**
	 * Removes from the model every row that fails the statement type, table or text filter, and
	 * advances the progress bar as rows are kept. Afterwards it refreshes the table and the panel
	 * counts. It always returns true.
	 */
	private boolean filterData() {
		Log.Logger.log(
			"com.alroza.threads.SortAndFilterStatementHistoryThread",
			"Entering method. " +
			"show_statement_type: " + showStatementType + ", " +
			"show_table_affected: \"" + showTableAffected + "\", " +
			"show_statement_containing: \"" + showStatementContaining + "\""
		);
		int displayed_records_count = 0;
		int filtered_records_count = 0;
		
		// Setup for determining how often to update the progress bar.
		int record_count = statementHistoryTableModel.getRowCount();
		// Rows per progress step; for example 500 rows and a maximum of 100 give 5.0, so the bar
		// advances when the kept count reaches 5, 10, 15 and so on.
		float record_ratio = record_count / (float) progressBar.getMaximum();
		// The progress bar advances each time the displayed record count
		// reaches the next multiple of record_ratio.
		int next_progress_bar_increment = 1;

Log.Logger.log("com.alroza.threads.SortAndFilterStatementHistoryThread", "Row count: " + record_count);		
		// When a row is removed, i and record_count are both decremented, so the next pass
		// revisits the same index, which now holds the following row, and the loop still ends at
		// the shrinking row count.
		for(int i = 0; i < record_count; i++) {
			Log.Logger.log("com.alroza.threads.SortAndFilterStatementHistoryThread", "Filtering row " + i + "...");
			// Only show statements that match the given statement type.
			if(showStatementType != -1) {
				// Column 1 is compared with the filter's type name, so a row passes only when its
				// displayed type name equals that name exactly.
				String statement_type = StatementHistoryTableModel.statementTypeNames[showStatementType];
				String table_statement_type = (String) statementHistoryTableModel.getValueAt(i, 1);
				if(!statement_type.equals(table_statement_type)) {
					Log.Logger.log(
						"com.alroza.threads.SortAndFilterStatementHistoryThread",
						"Filtering statement type " + table_statement_type + " that isn't " +
						"statement type " + showStatementType
					);
					// This statement doesn't match the filter, so we decrement the table_row counter
					// and remove the current row to "filter" it out.
					filtered_records_count++;
					statementHistoryTableModel.removeRow(i);
					i--;
					record_count--;
					continue;	
				}
			}

			// Only show statements that affect the given table.
			String statement_string = null;
			// The statement text in column 0 is read only when a table or text filter is active.
			if(!"ALL".equals(showTableAffected) || !"".equals(showStatementContaining)) {
				statement_string = (String) statementHistoryTableModel.getValueAt(i, 0);
			}
			if(!"ALL".equals(showTableAffected)) {
				boolean table_affected_match = false;
	
				// Table references are extracted from the statement text for the profile's
				// database type; a null result counts as no match, so the row is removed.
				String[][] table_refs = TableNameExtractor.getTableInfo(statement_string, mainWindow.profile.getDatabaseTypeCode());
				if(table_refs != null) {
					for(String[] table_ref : table_refs) {
						String full_name = statementHistoryTableModel.fullTableName(table_ref);
						Log.Logger.log("com.alroza.threads.SortAndFilterStatementHistoryThread", "Next full_name \"" + full_name + "\"");
						// Each reference is expanded to a full name by the model and must equal
						// the selected table exactly.
						if(showTableAffected.equals(full_name)) {
							table_affected_match = true;
							break;
						}
					}
				}
				
				if(!table_affected_match) {			
					Log.Logger.log(
						"com.alroza.threads.SortAndFilterStatementHistoryThread", 
						"Filtering statement \"" + statement_string + "\" " + 
						"that doesn't affect table \"" + showTableAffected + "\""
					);
					// This statement doesn't match the filter, so we decrement the table_row counter
					// and remove the current row to "filter" it out.
					filtered_records_count++;
					statementHistoryTableModel.removeRow(i);
					i--;
					record_count--;
					continue;
				}
			}
			
			// Only show statements that contain the given text.
			if(!"".equals(showStatementContaining) && statement_string.indexOf(showStatementContaining) == -1) {
				// This statement doesn't match the filter, so we decrement the table_row counter
				// and remove the current row to "filter" it out.
				Log.Logger.log(
					"com.alroza.threads.SortAndFilterStatementHistoryThread", 
					"Filtering statement \"" + statement_string + "\" " + 
					"that doesn't contain \"" + showStatementContaining + "\""
				);
				// The text test above is case-sensitive, so "select" does not match a statement
				// that reads "SELECT".
				filtered_records_count++;
				statementHistoryTableModel.removeRow(i);
				i--;
				record_count--;
			} else {
				// Only rows that pass every filter count towards progress, so the bar can stop
				// short of its maximum when many rows are removed.
				displayed_records_count++;
				if(displayed_records_count >= (record_ratio * next_progress_bar_increment)) {
					next_progress_bar_increment++;
					int current_progress_value = progressBar.getValue();
					progressBar.setValue(current_progress_value + 1);
					progressBar.setString("" + displayed_records_count + " statements filtered. (" + progressBar.getValue() + "%)");
					statementHistoryPanel.statusPanel.repaint();
				}
			}
		}
		
		// The selection is cleared and a data change is fired only when rows were removed, so the
		// table is left alone when every row passed.
		if(filtered_records_count > 0) {
			// Rows were removed, so clear the selection before refreshing the table.
			statementHistoryTable.clearSelection();
			Log.Logger.log("com.alroza.threads.SortAndFilterStatementHistoryThread", "Calling statementHistoryTableModel.fireTableDataChanged()...");
			statementHistoryTableModel.fireTableDataChanged();
		}
		// Counts and table sizing are refreshed whether or not anything was removed.
		statementHistoryPanel.updateCounts();
		statementHistoryPanel.resizeTable();
		
		Log.Logger.log("Leaving method.");
		return true;
	}
}
//--Main class--
