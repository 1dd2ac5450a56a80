package com.alroza.threads;

import com.alroza.components.MainFrame;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.database.ColumnModel;
import com.alroza.models.table.DatabaseBrowserColumnsTableModel;
import com.alroza.models.table.DatabaseBrowserDataTableModel;
import com.alroza.util.Log;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Sorts the browser table's rows in memory by up to three columns, then refreshes the table and
 * keeps the selected row selected.
 */
public final class SortDatabaseBrowserDataThread
extends Thread
{
	private JTable table;

	private DatabaseBrowserDataTableModel model;

	private Vector rows;

	private int primarySortColumn;

	private int primarySortType;

	private boolean primarySortAscending;

	private int secondarySortColumn;

	private int secondarySortType;

	private boolean secondarySortAscending;

	private int tertiarySortColumn;

	private int tertiarySortType;

	private boolean tertiarySortAscending;

	private boolean useCaseSensitiveSorting;

    /**
     * Public constructor.
     *
     * @param mainFrame                     The main frame holding the sort settings
     * @param table                         The JTable where the data is displayed
     * @param columnsTableModel             The model holding the column definitions
     * @param databaseBrowserDataTableModel The model holding the row data
     * @param fieldStateHistory             The last FieldStateHistory object used to sort the data
     */
    public SortDatabaseBrowserDataThread(final MainFrame mainFrame,
                                         final JTable table,
    									 final DatabaseBrowserColumnsTableModel columnsTableModel,
                                         final DatabaseBrowserDataTableModel databaseBrowserDataTableModel,
                                         final FieldStateHistory fieldStateHistory)
	{
		this.table				= table;
		model					= databaseBrowserDataTableModel;
		// This is the model's vector at construction. compareRows reads from it while sorting,
		// before setRows installs the reordered vector.
		rows                    = databaseBrowserDataTableModel.getRows();

		// Need to determine proper sorting type for each column
		final Vector columns = columnsTableModel.getColumns();
		int col_index;

		primarySortColumn = fieldStateHistory.getPrimarySortField();
        if (primarySortColumn != -1)
        {
            // Sort field numbers index straight into each row array, whose slot 0 holds the row
            // number, so field N is described by columns element N-1. For example, field 3 reads
            // row[3] and takes its type from columns.elementAt(2). A field of -1 means that level
            // is unused.
            col_index = primarySortColumn - 1;
            primarySortType = toSortType( ( (ColumnModel)columns.elementAt( col_index ) ).getDataType() );
        }
        primarySortAscending   = (fieldStateHistory.isPrimarySortFieldAscending());

		secondarySortColumn = fieldStateHistory.getSecondarySortField();
		if (secondarySortColumn != -1)
		{
		    col_index = secondarySortColumn - 1;
			secondarySortType = toSortType( ( (ColumnModel)columns.elementAt( col_index ) ).getDataType() );
		}
		secondarySortAscending = (fieldStateHistory.isSecondarySortFieldAscending());

		tertiarySortColumn = fieldStateHistory.getTertiarySortField();
		if (tertiarySortColumn != -1)
		{
		    col_index = tertiarySortColumn - 1;
			tertiarySortType = toSortType( ( (ColumnModel)columns.elementAt( col_index ) ).getDataType() );
		}
		tertiarySortAscending = (fieldStateHistory.isTertiarySortFieldAscending());

		// The case setting is read once, so a change made after construction does not affect this
		// sort.
		useCaseSensitiveSorting				= mainFrame.app.settings.isCaseSensitiveSorting();

        for (int j = 0; j < columns.size(); j++)
        {
			final ColumnModel col_model = (ColumnModel)columns.elementAt(j);
            Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "column #" + (j + 1) +
                             ", name: \"" + col_model.getColumnName() +
                             "\", columnDataType: " + col_model.getDataType() +
                             ", sort_type: " + toSortType( col_model.getDataType() ) );
        }
        Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "primary_sort_column: " + primarySortColumn +
                         ", primary_sort_ascending: " + primarySortAscending +
                         ", primary_sort_type: " + primarySortType );
        Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "secondary_sort_column: " + secondarySortColumn +
                         ", secondary_sort_ascending: " + secondarySortAscending +
                         ", secondary_sort_type: " + secondarySortType );
        Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "tertiary_sort_column: " + tertiarySortColumn +
                         ", tertiary_sort_ascending: " + tertiarySortAscending +
                         ", tertiary_sort_type: " + tertiarySortType );
        Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "use_case_sensitive_sorting: " + useCaseSensitiveSorting );
	}

	/**
	 * Return the true sort type given a column datatype
	 * @param    column_type the column datatype
	 * @return   1 for numeric (long), 2 for double, 3 for lexicographic sorting
	 */
	private static int toSortType( final int column_type )
	{
		// Data type 2 sorts as long (1) and 3 as double (2). Every other type sorts as text (3),
		// the value compareValues expects.
		int sort_type;

		if (column_type == 2)
			sort_type = 1;
		else if (column_type == 3)
			sort_type = 2;
		else
			sort_type = 3;

		return sort_type;
	}

	/**
	 * Sorts the row data in memory and notifies the table model
	 */
	@Override
	public final void run()
	{
		// When started as a thread, run re-posts itself to the event dispatch thread and returns,
		// so the sort, the model swap and every Swing call happen on that thread, never alongside
		// table painting.
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater( this );
			return;
		}

		Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "Entering method.");

		final int selected_row 			= table.getSelectedRow();
		final int selected_row_count 	= table.getSelectedRowCount();

		final int selected_column 		= table.getSelectedColumn();
		final int selected_column_count = table.getSelectedColumnCount();

		Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "selected_row: " + selected_row +
						 ", selected_column: " + selected_column +
						 ", selected_row_count: " + selected_row_count +
						 ", selected_column_count: " + selected_column_count);

		// The selection has to be read before sortAndFindRow, because the model's rows are
		// replaced inside it.
		final int new_selected_row = sortAndFindRow( selected_row );

		setPriority( Thread.NORM_PRIORITY );

		// The selection was read before this point because a full data change makes JTable clear
		// its selection; it is then restored below against the new row order.
		model.fireTableDataChanged();
		table.invalidate();
		table.getTableHeader().repaint();

		Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "new_selected_row: " + new_selected_row);

		if ((new_selected_row != -1) && (selected_column != -1))
		{
			Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "Calling resultSetValuesTable.setRowSelectionInterval(" +
				new_selected_row + ", " + (new_selected_row + selected_row_count - 1) + ");");
			// Only the first selected row is tracked through the sort, so one row is reselected.
			table.setRowSelectionInterval( new_selected_row, new_selected_row );

			Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "Calling resultSetValuesTable.setColumnSelectionInterval(" +
				selected_column + ", " + (selected_column) + ");");
			// A row sort never moves columns, so the old column range is still valid.
			table.setColumnSelectionInterval( selected_column, selected_column + selected_column_count - 1 );
		}

        Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "Leaving method. Sorted " + rows.size() + " rows. ");
	}

	/**
	 * Sorts the array of data and finds the new row to select
	 *
	 * @param    selected_row the previously selected row
	 * @return   the new index of the selected row, or -1
	 */
	private int sortAndFindRow( final int selected_row )
	{
		Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "Entering method. selected_row: " + selected_row);

		long start_time;
		long end_time;
		long elapsed_time;
		int  new_selected_row;
		int  index_array[];

		start_time = System.currentTimeMillis();

		final int row_count = rows.size();

		Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "column_count: " + row_count);

		// Only a permutation of row positions is sorted, and index_array[i] ends up holding the
		// old position of the row that now sits at i. For example, old rows A,B,C with result
		// [2,0,1] become C,A,B.
		index_array = new int[row_count];
        for ( int i = 0 ; i < row_count ; i++ )
        {
            index_array[i] = i;
        }

        Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "BEFORE HEAPSORT-BEGIN");
        logIndexArray( index_array );
        Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "BEFORE HEAPSORT-END");

        // Sort the data array by calling HeapSorter
		heapSort( index_array );

        Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "AFTER HEAPSORT-BEGIN");
        logIndexArray( index_array );
        Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "AFTER HEAPSORT-END");

		// Update the row number column as we set the new row data
		final Vector new_rows = new Vector(rows.size());
		for (int i = 0; i < row_count; i++)
		{
			final Object row[] = (Object[])rows.elementAt(index_array[i]);
			// The row arrays are moved into the new vector, not copied, so renumbering also
			// changes them as seen through the old vector. With the example above, C gets 1, A
			// gets 2 and B gets 3.
			row[0] = new Integer(i+1);
			new_rows.add( row );
		}

		// After this call the model holds the sorted vector, while this thread's own rows still
		// refers to the vector it sorted from.
		model.setRows( new_rows );

		// Determine the new row index
		new_selected_row = -1;
		// getSelectedRow gives -1 when nothing is selected; the result then stays -1 and run skips
		// restoring the selection. For example, old row 0 (A) found at index_array[1] gives 1.
		if (selected_row >= 0)
		{
			for (int i = 0; i < row_count; i++)
			{
				if (index_array[i] == selected_row)
					new_selected_row = i;
			}
		}

		end_time 		 = System.currentTimeMillis();
		elapsed_time 	 = (end_time-start_time);
		Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "Leaving method. Elapsed time: " + elapsed_time);

		return( new_selected_row );
	}

	/**
	 * Logs the index array
	 * @param index_array the array to log
	 */
	private static void logIndexArray( final int index_array[] )
	{
        final int row_count = index_array.length;
        for ( int i = 0 ; i < row_count ; i++ )
        {
            Log.Logger.debug("com.alroza.threads.SortDatabaseBrowserDataThread", "index_array[" + i + "]: " + index_array[i]);
        }
	}

	/**
	 * Heapsort algorithm for sorting rows of arbitrary type. Works by changing
	 * indices in an index array.
	 *
	 * @param index_array the row indices to sort
	 */
	private void heapSort( final int index_array[] )
	{
		int array_size;
		HeapSorter my_heap;
		int heap_top;

		my_heap = new HeapSorter( this, index_array );

		array_size = index_array.length;

		// The first loop builds the heap bottom-up, starting at the last node that has a child.
		// For example, 10 rows start at 4. Heap sort is not stable, so rows that tie on every sort
		// level can change their relative order.
		for (int i = array_size/2-1; i >= 0; i--)
			my_heap.siftDown( i );

		for (int i = array_size-1; i >= 0; i--)
		{
			heap_top = my_heap.removeTop();
			my_heap.setAt( i, heap_top );
		}
	}

	/**
	 * Compares two rows using the current primary, secondary, and tertiary (if any) sort columns.
	 *
	 * @param 	column1 	the index of the first row to be compared.
	 * @param 	column2 	the index of the second row to be compared.
	 * @return 				the value 0 if both rows sort equally;
	 * 						a value less than 0 if the first row sorts before the second;
	 * 						and a value greater than 0 if the first row sorts after the second.
	 */
	public final int compareRows( final int column1, final int column2 )
	{
        String string_value1;
        String string_value2;

		Log.Logger.debug("Entering method. column1: " + column1 + ", column2: " + column2 +
				  	     ", primary_sort_column: " 		+ primarySortColumn +
		                 ", primary_sort_ascending: " 		+ primarySortAscending +
					     ", secondary_sort_column: " 		+ secondarySortColumn +
		                 ", secondary_sort_ascending: " 	+ secondarySortAscending +
				  	     ", tertiary_sort_column: " 		+ tertiarySortColumn +
		                 ", tertiary_sort_ascending: " 		+ tertiarySortAscending);

		// Get the primary sort column first
        string_value1 = (String) ( ((Object[])rows.elementAt(column1))[primarySortColumn] );
		string_value2 = (String) ( ((Object[])rows.elementAt(column2))[primarySortColumn] );

		Log.Logger.debug("Primary String Value 1: " + "\""  + string_value1 + "\"");
        Log.Logger.debug("Primary String Value 2: " + "\""  + string_value2 + "\"");

		int result = compareValues(string_value1, string_value2, primarySortType, primarySortAscending);
		if (result == 0)
		{
			if (secondarySortColumn != -1)
			{
				string_value1 = (String) ( ((Object[])rows.elementAt(column1))[secondarySortColumn] );
				string_value2 = (String) ( ((Object[])rows.elementAt(column2))[secondarySortColumn] );

				Log.Logger.debug("Secondary String Value 1: " + "\""  + string_value1 + "\"");
				Log.Logger.debug("Secondary String Value 2: " + "\""  + string_value2 + "\"");

				result = compareValues(string_value1, string_value2, secondarySortType, secondarySortAscending);
				if (result == 0)
				{
					if (tertiarySortColumn != -1)
					{
						string_value1 = (String) ( ((Object[])rows.elementAt(column1))[tertiarySortColumn] );
						string_value2 = (String) ( ((Object[])rows.elementAt(column2))[tertiarySortColumn] );

						Log.Logger.debug("Tertiary String Value 1: " + "\""  + string_value1 + "\"");
						Log.Logger.debug("Tertiary String Value 2: " + "\""  + string_value2 + "\"");

						result = compareValues(string_value1, string_value2, tertiarySortType, tertiarySortAscending);
					}
				}
			}
		}

		return result;
	}

	/**
	 * Compare string_value1 and string_value2 according the sort_type and sort_ascending flag
	 *
	 * @param    string_value1  the first value
	 * @param    string_value2  the second value
	 * @param    sort_type      1 for numeric (long), 2 for double, 3 for lexicographic sorting
	 * @param    sort_ascending whether to sort ascending
	 * @return   the comparison result
	 */
	private int compareValues( final String string_value1,
					   		   final String string_value2,
					   		   final int 	sort_type,
                               final boolean sort_ascending )
	{
		int return_value;

		Log.Logger.debug("Entering method. string_value1: \"" + string_value1 +
					   "\", string_value2: \""  + string_value2 +
			 		   "\", sort_type: " + sort_type +
			 		   ", sort_ascending: " + sort_ascending);

		// A null counts as larger than any value, so nulls go last when ascending and first when
		// descending. Two nulls compare equal.
		if (string_value1 == null && string_value2 == null)
			return_value = 0;
		else if (string_value1 == null)
		{
			if (sort_ascending)
				return_value = 1;
			else
				return_value = -1;
		}
		else if (string_value2 == null)
		{
			if (sort_ascending)
				return_value = -1;
			else
				return_value = 1;
		}
		else if ( sort_type == 3)
		{
			// Descending order swaps the operands rather than negating the result.
			if (sort_ascending)
			{
				if (useCaseSensitiveSorting)
					return_value = string_value1.compareTo( string_value2 );
				else
					return_value = string_value1.compareToIgnoreCase( string_value2 );
			}
			else
			{
				if (useCaseSensitiveSorting)
					return_value = string_value2.compareTo( string_value1 );
				else
					return_value = string_value2.compareToIgnoreCase( string_value1 );
			}
		}
		else if ( sort_type == 1)
		{
			// Based on the columnDataType, use Long.parseLong
			long long_value1;
			long long_value2;

			try
			{
				long_value1 = Long.parseLong( string_value1 );
			}
			catch (NumberFormatException ne)
			{
				// TO DO, get the real numeric value
				long_value1 = 0;
			}

			try
			{
				long_value2 = Long.parseLong( string_value2 );
			}
			catch (NumberFormatException ne)
			{
				// TO DO, get the real numeric value
				 long_value2 = 0;
			}

			Log.Logger.debug("Long Value 1: " + "\""  + long_value1 + "\"");
			Log.Logger.debug("Long Value 2: " + "\""  + long_value2 + "\"");

			if (sort_ascending)
			{
				if (long_value1 < long_value2)
					return_value = -1;
				else if (long_value1 > long_value2)
					return_value = 1;
				else
					return_value = 0;

			}
			else
			{
				if (long_value1 > long_value2)
					return_value = -1;
				else if (long_value1 < long_value2)
					return_value = 1;
				else
					return_value = 0;

			}
		}
		else if ( sort_type == 2)
		{
			double double_value1;
			double double_value2;

			try
			{
				double_value1 = Double.parseDouble( string_value1 );
			}
			catch (NumberFormatException ne)
			{
				// TO DO, get the real numeric value
				double_value1 = 0;
			}

			try
			{
				double_value2 = Double.parseDouble( string_value2 );
			}
			catch (NumberFormatException ne)
			{
				// TO DO, get the real numeric value
				double_value2 = 0;
			}

			Log.Logger.debug("Double Value 1: " + "\""  + double_value1 + "\"");
			Log.Logger.debug("Double Value 2: " + "\""  + double_value2 + "\"");

			if (sort_ascending)
			{
				if (double_value1 < double_value2)
					return_value = -1;
				else if (double_value1 > double_value2)
					return_value = 1;
				else
					return_value = 0;

			}
			else
			{
				if (double_value1 > double_value2)
					return_value = -1;
				else if (double_value1 < double_value2)
					return_value = 1;
				else
					return_value = 0;

			}
		}
		else
		{
            Log.Logger.warning("Unknown sort type: " + sort_type + " enountered!");
			return_value = 0;
        }

		return( return_value );
	}
}
