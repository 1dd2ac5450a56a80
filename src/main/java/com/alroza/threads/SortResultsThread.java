/*
 * Sorts a query result set in the background by reordering its record index, a list of start and
 * end positions into the data file, and leaves the data itself in place. The constructor copies up
 * to three sort columns, their sort types and directions, and the case setting. run saves the
 * selected record, then calls sort, which reads all index entries (and row heights in multi-line
 * mode), heap-sorts them in memory and writes them back. run then reselects the saved record and
 * updates the status text. compareRecords gives the ordering by reading fields and breaking ties
 * level by level through compareValues. A first interrupt call, once a heap loop sees it, makes
 * the sort discard its work and restore the sort columns.
 */
package com.alroza.threads;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.Log;

import javax.swing.JProgressBar;

/**
 * This Class is instantiated for sorting Result Sets in the background.
 */
public final class SortResultsThread extends Thread
{
	/**
	 * The table, model, layout state and progress bar below are all taken from this window's
	 * result set view once, in the constructor.
	 */
	private MainFrame			 window;
	private QueryResultsTable	 table;
	private String				 title;

	private ResultSetTableModel	 model;
	private FieldStateHistory	sortSettings;
	private JProgressBar		progressBar;

	/**
	 * A sort column of -1 means that level is unused, and its type then stays 0. Each type holds a
	 * toSortType code and is fixed for the whole sort, so changes made to the settings after
	 * construction do not affect it.
	 */
	private int					primarySortColumn;
	private int					primarySortType;
	private boolean				primarySortAscending;
	private int					secondarySortColumn;
	private int					secondarySortType;
	private boolean				secondarySortAscending;
	private int					tertiarySortColumn;
	private int					tertiarySortType;
	private boolean				tertiarySortAscending;
	
	/**
	 * Read once from the application settings and used only for string-type columns.
	 */
	private boolean				caseSensitive;
	
	/**
	 * Set by the first interrupt call and checked by both heapSort loops before each sift or pop
	 * step.
	 */
	private boolean 			stopRequested = false; 
	/**
	 * Set only by a heapSort loop that saw stopRequested. It tells sort not to write the partly
	 * reordered index back, and tells run to report a cancelled sort.
	 */
	private boolean				stopped = false;
	
	/**
	 * Set by a later interrupt call made after a stop was requested but before a loop has acted on
	 * it.
	 */
	private boolean				interruptRequested = false;
	
	public SortResultsThread(MainFrame window, String title)
	{
		this.window = window;
		this.table = window.getResultSetView().getValuesTable();

		this.model = window.getResultSetView().getTableModel();
		this.sortSettings = window.getResultSetView().getLayoutState();
		// The progress bar is shared with the window and is updated from this thread during the
		// extraction loop.
		this.progressBar = window.progressBar;
		this.title = title;
		
		// Retrieve Sort Settings
		this.primarySortColumn = this.sortSettings.getPrimarySortColumn();
		// The data type is looked up only for a real column, so getDataType is never called with
		// -1.
		if (this.primarySortColumn != -1)
			this.primarySortType = toSortType(this.model.getDataType(this.primarySortColumn));
		this.primarySortAscending = this.sortSettings.isPrimarySortAscending();

		this.secondarySortColumn = this.sortSettings.getSecondarySortColumn();
		if (this.secondarySortColumn != -1)
			this.secondarySortType = toSortType(this.model.getDataType(this.secondarySortColumn));
		this.secondarySortAscending = this.sortSettings.isSecondarySortAscending();

		this.tertiarySortColumn = this.sortSettings.getTertiarySortColumn();
		if (this.tertiarySortColumn != -1)
			this.tertiarySortType = toSortType(this.model.getDataType(this.tertiarySortColumn));
		this.tertiarySortAscending = this.sortSettings.isTertiarySortAscending();

		this.caseSensitive = this.window.app.settings.isCaseSensitiveSorting();

	}

	/**
	 * Maps a column data type to a sort type: 1 = long, 2 = double, 3 = string.
	 */
	private static int toSortType(int type)
	{
		// Any data type other than 2 or 3 falls back to string comparison. For example, type 2
		// maps to 1 (long), type 3 maps to 2 (double), and type 7 maps to 3.
		int sort_type = 3;
		
		if (type == 2)
			sort_type = 1;
		else if (type == 3)
			sort_type = 2;
		
		return(sort_type);
	}

	/**
	 * Performs an in place sorting of the Result Sets data.
	 */
	public final void run()
	{
		AlroZaApplication.setConnectingState(this.window, this.title.toString(), "Sorting results...");
		
		long start = System.currentTimeMillis();
		
		Log.Logger.debug("com.alroza.threads.SortResultsThread", "Entering method.");

		// The selection is captured before sorting because the sort reorders the index. After it,
		// the same table position would point at a different record.
		int selected_row = this.table.getSelectedRow();
		int selected_row_count = this.table.getSelectedRowCount();
		int selected_column = this.table.getSelectedColumn();
		int selected_column_count = this.table.getSelectedColumnCount();
		
		Log.Logger.debug("com.alroza.threads.SortResultsThread", "selected_row: " + selected_row + ", selected_column: " + selected_column + ", selected_row_count: " + selected_row_count + ", selected_column_count: " + selected_column_count);
		
		long selected_record_id_start = -1L;
		long selected_record_id_end = -1L;
		
		// A record is identified by its start and end positions. In horizontal layout records are
		// rows, so the selected row's index entry is used; otherwise records are columns and the
		// selected column's entry is used.
		if (selected_row != -1 && selected_column != -1)
		{
			if (this.model.isHorizontal())
			{
				selected_record_id_start = this.model.resultSetIndex.getStartIndex(selected_row);
				selected_record_id_end = this.model.resultSetIndex.getEndIndex(selected_row);
			}
			else
			{
				selected_record_id_start = this.model.resultSetIndex.getStartIndex(selected_column);
				selected_record_id_end = this.model.resultSetIndex.getEndIndex(selected_column);	
				
			}
			
			Log.Logger.debug("com.alroza.threads.SortResultsThread", "record_start: " + selected_record_id_start + ", record_end: " + selected_record_id_end);
		}

		sort();

		if (selected_row != -1 && selected_column != -1)
		{
			// After the sort the index is read again and scanned in order for the pair saved
			// above. The first entry matching both start and end gives the record's new position.
			long[][] results_index_array = this.model.resultSetIndex.readAllIndexes();
			boolean selected_record_found = false;
			for (int i = 0; i < results_index_array.length; i++)
			{
				if (results_index_array[i][0] == selected_record_id_start && results_index_array[i][1] == selected_record_id_end)
				{
					Log.Logger.debug("com.alroza.threads.SortResultsThread", "Result set index has moved to record #" + i);
					selected_record_found = true;
					if (this.model.isHorizontal())
						selected_row = i;
					else
						selected_column = i;
					break;
				}
			}
			
			if (selected_record_found)
			{
				Log.Logger.debug("com.alroza.threads.SortResultsThread", "NEW selected_row: " + selected_row + ", selected_column: " + selected_column);
				// Only the record axis moves and the other axis keeps its original span. For
				// example, in horizontal layout with row 5 and columns 2 to 4 selected, a record
				// that moved to index 9 gives rows 9 to 9 and columns 2 to 4.
				if (this.model.isHorizontal())
				{
					Log.Logger.debug("com.alroza.threads.SortResultsThread", "Calling resultSetValuesTable.setRowSelectionInterval(" + selected_row + ", " + selected_row + ");");
					this.table.setRowSelectionInterval(selected_row, selected_row);
					
					Log.Logger.debug("com.alroza.threads.SortResultsThread", "Calling resultSetValuesTable.setColumnSelectionInterval(" + selected_column + ", " + (selected_column + selected_column_count - 1) + ");");
					this.table.setColumnSelectionInterval(selected_column, selected_column + selected_column_count - 1);
					
				}
				else
				{
					Log.Logger.debug("com.alroza.threads.SortResultsThread", "Calling resultSetValuesTable.setRowSelectionInterval(" + selected_row + ", " + (selected_row + selected_row_count - 1) + ");");
					this.table.setRowSelectionInterval(selected_row, selected_row + selected_row_count - 1);
					
					Log.Logger.debug("com.alroza.threads.SortResultsThread", "Calling resultSetValuesTable.setColumnSelectionInterval(" + selected_column + ", " + (selected_column) + ");");
					this.table.setColumnSelectionInterval(selected_column, selected_column);
					
				}
			}
			else
				Log.Logger.warn("Unable to find where record has moved to after sort!");
		}

		// In multi-line horizontal mode the row heights are fitted again after the sort, because
		// each row now shows a different record.
		if (this.window.getResultSetView().isMultiLineQueryResults() && this.model.isHorizontal())
		{
			long resize_start = System.currentTimeMillis();
			AlroZaApplication.fitHorizontalRowHeights(this.window, this.table, this.window.getResultSetView().getHeadersTable(), this.model, -1);
			long end = System.currentTimeMillis();
			long elapsed_time = end - resize_start;
			Log.Logger.debug("com.alroza.threads.SortResultsThread", "Resizing horizontal result set rows - Elapsed time: " + elapsed_time);
		}
		
		Log.Logger.debug("com.alroza.threads.SortResultsThread", "Re-enabling GUI interface...");
		if (this.stopped)
		{
			// In vertical layout the record count is the column count less one, less one more for
			// each of the field type and nullable columns shown. For example, 12 columns with both
			// shown gives 9 records. Horizontal layout uses the row count directly.
			AlroZaApplication.setConnectedState(this.window, " Sort cancelled.", ((this.model.isHorizontal()) ? this.model.getRowCount() : (this.model.getColumnCount() - (1 + ((this.window.app.settings.isShowFieldTypeColumn()) ? 1 : 0) + ((this.window.app.settings.isShowFieldNullableColumn()) ? 1 : 0)))) + " records found.");
		}
		else
		{
			AlroZaApplication.setConnectedState(this.window, " Sort completed.", ((this.model.isHorizontal()) ? this.model.getRowCount() : (this.model.getColumnCount() - (1 + ((this.window.app.settings.isShowFieldTypeColumn()) ? 1 : 0) + ((this.window.app.settings.isShowFieldNullableColumn()) ? 1 : 0)))) + " records sorted.");
		}

		Log.Logger.debug("com.alroza.threads.SortResultsThread", "Sorted " + this.model.resultSetIndex.getRowCount() + " records, ");

		long end = System.currentTimeMillis();
		long total_elapsed_time = end - start;
		Log.Logger.debug("com.alroza.threads.SortResultsThread", "Leaving method. total_elapsed_time: " + total_elapsed_time);
	}
	
	/**
	 * Overrides Thread.interrupt without calling it, so the thread's interrupt status is never
	 * set. The first call only raises stopRequested. A later call made before a loop has stopped
	 * sets interruptRequested. Calls after the stop do nothing.
	 */
	public final void interrupt()
	{
		if (!this.stopRequested)
		{
			Log.Logger.debug("com.alroza.threads.SortResultsThread", "Stop is false, setting it to true.");
			this.stopRequested = true;
			Log.Logger.debug("com.alroza.threads.SortResultsThread", "Finished setting stop to true.");
		}
		else if (!this.stopped)
		{
			Log.Logger.debug("com.alroza.threads.SortResultsThread", "Stopped is false, calling super.interrupt().");
			this.interruptRequested = true;
			Log.Logger.debug("com.alroza.threads.SortResultsThread", "Finished calling super.interrupt().");
			
			Log.Logger.debug("com.alroza.threads.SortResultsThread", "Finished cleaning up after interrupt().");
		}
	}
	
	private void sort()
	{		
		Log.Logger.debug("Entering method.");
		// Every index entry is read into memory and sorted there. The result is written back in
		// one call, and only if the sort finished.
		long[][] records_array = this.model.resultSetIndex.readAllIndexes();
		int[][] heights_array = null;
		if (this.window.getResultSetView().isMultiLineQueryResults())
		{
			heights_array = this.model.resultSetHeights.getAllHeights();
			// In multi-line mode the heights are passed to heapSort together with the records, so
			// both arrays need one entry per record. On a mismatch the method returns with the
			// index untouched and the sort settings not restored.
			if (records_array.length != heights_array.length)
			{
				Log.Logger.warn("index_array.length of " + records_array.length + " unequal to heights array length of " + heights_array.length + "!");
				return;
			}
		}
		
		if (!this.stopped)
		{
			long time1 = System.currentTimeMillis();
			if (this.window.getResultSetView().isMultiLineQueryResults())
				heapSort(records_array, heights_array);
			else
				heapSort(records_array);
			long time2 = System.currentTimeMillis();
			long elapsed_time = time2 - time1;
			Log.Logger.debug("com.alroza.threads.SortResultsThread", "Heapsort - Elapsed time: " + elapsed_time);
		}
		
		// After a cancel, records_array may be only partly heapified or sorted, so it is thrown
		// away and the sort columns are restored through the layout state.
		if (!this.stopped)
		{
			this.model.resultSetIndex.writeAllIndexes(records_array);
			if (this.window.getResultSetView().isMultiLineQueryResults())
				this.model.resultSetHeights.setAllHeights(heights_array);
		}
		else
			// Revert sort settings.
			this.sortSettings.restoreSortColumns();
		
		Log.Logger.debug("Leaving method.");
	}

	/**
	 * In-place heap sort that uses RecordHeap as a max-heap ordered by compareRecords. Records
	 * that compare greatest end up last, so the final order ascends by compareRecords. Descending
	 * columns are handled inside compareValues by reversing the result.
	 */
	private void heapSort(long[][] records)
	{
		RecordHeap recordHeap = new RecordHeap(this, records);
		int count = records.length;
		int records_sorted = 0;
		float max_value = this.progressBar.getMaximum();
		
		long time1 = System.currentTimeMillis();
		// Build phase: sifting down every parent, from the last to the first, turns the whole
		// array into a heap. With 10 records the parents are indexes 4 down to 0.
		for (int i = count / 2 - 1; i >= 0; i--)
		{
			if (this.stopRequested)
			{
				Log.Logger.debug("com.alroza.threads.SortResultsThread", "Stop signal encountered, ceasing sort.");
				this.stopped = true;
				return;
			}

			recordHeap.siftDown(i);
		}
		long time2 = System.currentTimeMillis();
		long elapsed_time = time2 - time1;
		Log.Logger.debug("com.alroza.threads.SortResultsThread", "First Loop. Elapsed time: " + elapsed_time);
		
		time1 = System.currentTimeMillis();
		// Extraction phase: each popTo moves the current maximum into slot i and shrinks the heap
		// by one, so after the pass at i the tail from i to count-1 is in final order. A stop here
		// returns with the array partly sorted.
		for (int i = count - 1; i >= 0; i--)
		{
			if (this.stopRequested)
			{
				Log.Logger.debug("com.alroza.threads.SortResultsThread", "Stop signal encountered, ceasing sort.");
				this.stopped = true;
				return;
			}

			records_sorted++;
            // Progress is scaled to the bar's maximum. With 200 records and a maximum of 100,
            // after 3 records the value is round(1.5) = 2. The bar is only set and repainted when
            // the rounded value changes, so steps that round to the same value cause no update.
            int percent_of_value = Math.round(((float) records_sorted / (float) count) * max_value);
            if (percent_of_value != this.progressBar.getValue())
            {
                this.progressBar.setValue(percent_of_value);
                this.progressBar.setString(records_sorted + " records sorted. (" + this.progressBar.getValue() + "%)");
                Log.Logger.debug("com.alroza.threads.SortResultsThread", "Updating progressBar value to " + percent_of_value + ", text to \"" + records_sorted + " records sorted.\"");

                this.window.getContentPane().repaint();
            }
			
			recordHeap.popTo(i);
		}
		time2 = System.currentTimeMillis();
		elapsed_time = time2 - time1;
		Log.Logger.debug("com.alroza.threads.SortResultsThread", "Second Loop. Elapsed time: " + elapsed_time);
	}
	
	/**
	 * Same algorithm as the single-array version, but it works through RecordHeightHeap, which is
	 * built with both the records and the row heights.
	 */
	private void heapSort(long[][] records, int[][] heights)
	{
		RecordHeightHeap recordHeightHeap = new RecordHeightHeap(this, records, heights);
		int count = records.length;
		int records_sorted = 0;
		float max_value = this.progressBar.getMaximum();
		
		long time1 = System.currentTimeMillis();
		for (int i = count / 2 - 1; i >= 0; i--)
		{
			if (this.stopRequested)
			{
				Log.Logger.debug("com.alroza.threads.SortResultsThread", "Stop signal encountered, ceasing sort.");
				this.stopped = true;
				return;
			}

			recordHeightHeap.siftDown(i);
		}
		long time2 = System.currentTimeMillis();
		long elapsed_time = time2 - time1;
		Log.Logger.debug("com.alroza.threads.SortResultsThread", "First Loop. Elapsed time: " + elapsed_time);
		
		time1 = System.currentTimeMillis();
		for (int i = count - 1; i >= 0; i--)
		{
			if (this.stopRequested)
			{
				Log.Logger.debug("com.alroza.threads.SortResultsThread", "Stop signal encountered, ceasing sort.");
				this.stopped = true;
				return;
			}

			records_sorted++;
            int percent_of_value = Math.round(((float) records_sorted / (float) count) * max_value);
            if (percent_of_value != this.progressBar.getValue())
            {
                this.progressBar.setValue(percent_of_value);
                this.progressBar.setString(records_sorted + " records sorted. (" + this.progressBar.getValue() + "%)");
                Log.Logger.debug("com.alroza.threads.SortResultsThread", "Updating progressBar value to " + percent_of_value + ", text to \"" + records_sorted + " records sorted.\"");
                
                this.window.getContentPane().repaint();
            }
			
			recordHeightHeap.popTo(i);
		}
		time2 = System.currentTimeMillis();
		elapsed_time = time2 - time1;
		Log.Logger.debug("com.alroza.threads.SortResultsThread", "Second Loop. Elapsed time: " + elapsed_time);
	}

	/**
	 * Compares two records and returns the higher, lower, or same ranking for sorting.
	 * 
	 * @param start1	the starting position of the first record.
	 * @param end1		the ending position of the first record.
	 * @param start2	the starting position of the second record.
	 * @param end2		the ending position of the second record.
	 * 
	 * @return				the ranking of the two records.
	 */
	public final int compareRecords(long start1, long end1, long start2, long end2)
	{		
		Log.Logger.debug("Entering method. " +
						"start1: " + start1 + ", " +
						"end1: " + end1 + ", " +
						"start2: " + start2 + ", " +
						"end2: " + end2 + ", " +
						"primary_sort_column: " + this.primarySortColumn + ", " +
						"primary_sort_ascending: " + this.primarySortAscending + ", " +
						"secondary_sort_column: " + this.secondarySortColumn + ", " +
						"secondary_sort_ascending: " + this.secondarySortAscending + ", " +
						"tertiary_sort_column: " + this.tertiarySortColumn + ", " +
						"tertiary_sort_ascending: " + this.tertiarySortAscending);

		// Each field is fetched through resultSetDataFile using the record's start and end
		// positions, so every comparison made by the heap does these reads afresh.
		String primary_string_value_1 = this.model.resultSetDataFile.readField(start1, end1, this.primarySortColumn);
		String primary_string_value_2 = this.model.resultSetDataFile.readField(start2, end2, this.primarySortColumn);

		
		Log.Logger.debug("Primary String Value 1: \"" + primary_string_value_1 + "\"");
		Log.Logger.debug("Primary String Value 2: \"" + primary_string_value_2 + "\"");
		
		// Primary Sort
		int compare_value = compareValues(primary_string_value_1, primary_string_value_2, this.primarySortType, this.primarySortAscending);

		// Secondary Sort
		if (compare_value == 0 && this.secondarySortColumn != -1)
		{
			String secondary_string_value_1 = this.model.resultSetDataFile.readField(start1, end1, this.secondarySortColumn);
			String secondary_string_value_2 = this.model.resultSetDataFile.readField(start2, end2, this.secondarySortColumn);

			Log.Logger.debug("Secondary String Value 1: \"" + secondary_string_value_1 + "\"");
			Log.Logger.debug("Secondary String Value 2: \"" + secondary_string_value_2 + "\"");

			compare_value = compareValues(secondary_string_value_1, secondary_string_value_2, this.secondarySortType, this.secondarySortAscending);

			// Tertiary Sort
			if (compare_value == 0 && this.tertiarySortColumn != -1)
			{
				String tertiary_string_value_1 = this.model.resultSetDataFile.readField(start1, end1, this.tertiarySortColumn);
				String tertiary_string_value_2 = this.model.resultSetDataFile.readField(start2, end2, this.tertiarySortColumn);

				Log.Logger.debug("Tertiary String Value 1: \"" + tertiary_string_value_1 + "\"");
				Log.Logger.debug("Tertiary String Value 2: \"" + tertiary_string_value_2 + "\"");

				compare_value = compareValues(tertiary_string_value_1, tertiary_string_value_2, this.tertiarySortType, this.tertiarySortAscending);
			}
		}

		// Negative means the first record sorts before the second, positive means after, and zero
		// means a tie on every configured level.
		return(compare_value);
	}

	/**
	 * Compares two string values using the specified sorting and data type criteria.
	 * 
	 * @param string_value1		the first string value to compare.
	 * @param string_value2		the second string value to compare.
	 * @param sort_type			the data type of the string values.
	 * @param sort_ascending	the sort ordering, true = ascending, false = descending.
	 * 
	 * @return					the ranking of the two values.
	 */
	private int compareValues(String string_value1, String string_value2, int sort_type, boolean sort_ascending)
	{
		Log.Logger.debug("Entering method. string_value1: \"" + string_value1 + "\", string_value2: \"" + string_value2 + "\", sort_type: " + sort_type + ", sort_ascending: " + sort_ascending);

		// compare_value stays 0 for equal values and for an unknown sort type, so both cases act
		// as ties. Nulls sort after all non-null values when ascending and before them when
		// descending, and two nulls tie. For strings, descending order comes from swapping the
		// operands.
		int compare_value = 0;
		long long_value1;
		long long_value2;
		double double_value1;
		double double_value2;

		// Assume two null values are equivalent.
		if (string_value1 == null && string_value2 == null)
			compare_value = 0;
		// First Null Value
		else if (string_value1 == null)
		{
			// XOR - One is null and one is not.
			if (sort_ascending)
				compare_value = 1;
			else
				compare_value = -1;
		}
		// Second Null Value
		else if (string_value2 == null)
		{
			// XOR - One is null and one is not.
			if (sort_ascending)
				compare_value = -1;
			else
				compare_value = 1;
		}
		// Sort String Values
		else if (sort_type == 3)
		{
			// Ascending Sort
			if (sort_ascending)
			{
				// Case Sensitive
				if (this.caseSensitive)
					compare_value = string_value1.compareTo(string_value2);
				// Ignore Case
				else
					compare_value = string_value1.compareToIgnoreCase(string_value2);
			}
			// Descending Sort
			else
			{
				// Case Sensitive
				if (this.caseSensitive)
					compare_value = string_value2.compareTo(string_value1);
				// Ignore Case
				else
					compare_value = string_value2.compareToIgnoreCase(string_value1);
			}
		}
		// Sort Long Values
		else if (sort_type == 1)
		{
			// Determine values numerically, if value is not numeric, assign zero.
			try
			{
				// Text that cannot be parsed, including a decimal such as 1.5 in a long column,
				// counts as 0 and does not fail the sort. So in ascending order "abc" sorts after
				// -5 and before 3.
				long_value1 = Long.parseLong(string_value1);
			}
			catch (NumberFormatException ex)
			{
				long_value1 = 0L;
			}
			
			try
			{
				long_value2 = Long.parseLong(string_value2);
			}
			catch (NumberFormatException ex)
			{
				long_value2 = 0L;
			}

			Log.Logger.debug("Long Value 1: \"" + long_value1 + "\"");
			Log.Logger.debug("Long Value 2: \"" + long_value2 + "\"");

			// Ascending Sort
			if (sort_ascending)
			{
				// If value1 less than value2, throw value1 record before value2.
				if (long_value1 < long_value2)
					compare_value = -1;
				// If value1 greater than value2, throw value1 record after value2.
				else if (long_value1 > long_value2)
					compare_value = 1;
			}
			// Descending Sort
			else
			{
				// If value2 less than value1, throw value1 record before value2.
				if (long_value1 > long_value2)
					compare_value = -1;
				// If value2 greater than value1, throw value1 record after value2.
				else if (long_value1 < long_value2)
					compare_value = 1;
			}
		}
		// Sort Double Values
		else if (sort_type == 2)
		{
			// Determine values numerically, if value is not numeric, assign zero.
			try
			{
				// Same zero fallback as for longs. Double.parseDouble trims surrounding
				// whitespace, which Long.parseLong does not, and it also accepts "NaN". A NaN
				// value fails both comparisons below and so ties with every value.
				double_value1 = Double.parseDouble(string_value1);
			}
			catch (NumberFormatException ex)
			{
				double_value1 = 0.0d;
			}
			
			try
			{
				double_value2 = Double.parseDouble(string_value2);
			}
			catch (NumberFormatException ex)
			{
				double_value2 = 0.0d;
			}
			
			Log.Logger.debug("Double Value 1: \"" + double_value1 + "\"");
			Log.Logger.debug("Double Value 2: \"" + double_value2 + "\"");

			// Ascending Sort
			if (sort_ascending)
			{
				// If value1 less than value2, throw value1 record before value2.
				if (double_value1 < double_value2)
					compare_value = -1;
				// If value1 greater than value2, throw value1 record after value2.
				else if (double_value1 > double_value2)
					compare_value = 1;
			}
			// Descending Sort
			else
			{
				// If value2 less than value1, throw value1 record before value2.
				if (double_value1 > double_value2)
					compare_value = -1;
				// If value2 greater than value1, throw value1 record after value2.
				else if (double_value1 < double_value2)
					compare_value = 1;
			}
		}
		else
			Log.Logger.warn("Unknown sort type: " + sort_type + " enountered!");

		return(compare_value);
	}	
}
