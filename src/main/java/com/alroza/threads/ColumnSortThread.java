/*
 * Reorders the ColumnModel entries shown in a JTable by up to three keys and keeps the user's row
 * and column selection across the reorder. The keys are chosen from ordinal position, column name,
 * type name and nullability. run moves itself onto the Swing event thread, reads the selection and
 * calls sortAndSelect. sortAndSelect heap-sorts an int array of positions instead of the elements,
 * builds the reordered Vector from it, and uses the same array to renumber the 1-based sort-column
 * values in the shared FieldStateHistory and to find where the selected row went. compareColumns
 * and its int, string and typed-name helpers hold the ordering rules, while sortColumns applies
 * the fixed default settings to any Vector without touching a model or table.
 */
package com.alroza.threads;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.alroza.models.FieldStateHistory;
import com.alroza.models.database.ColumnModel;
import com.alroza.models.table.DatabaseBrowserColumnsTableModel;
import com.alroza.util.Log;

public final class ColumnSortThread extends Thread {

    private JTable table;
    private DatabaseBrowserColumnsTableModel model;
    /**
     * Vector being sorted, fixed at construction: the model's filtered columns, or its full column
     * list when there is no filtered list. sortAndSelect builds a reordered copy and hands that to
     * the model instead of rearranging this Vector.
     */
    private Vector columns;
    /**
     * Sort state shared with the caller; sortAndSelect reads the sort keys from it and also
     * rewrites its three sort-column numbers in place, so the caller sees the renumbering.
     */
    private FieldStateHistory settings;

    /**
     * Default sort state used only by sortColumns; being static, this one instance serves every
     * sortColumns call, and nothing in this class renumbers its sort columns.
     */
    private static FieldStateHistory DEFAULT_SETTINGS =
      new FieldStateHistory(-1, false, -1, false, -1, false, 1, true, -1, false, -1, false);

    /**
     * The Vector to sort is chosen here, so filtering done on the model after construction is not
     * seen by this instance.
     */
    public ColumnSortThread (JTable table,
                             DatabaseBrowserColumnsTableModel model,
                             FieldStateHistory settings) {
        this.table = table;
        this.model = model;
        this.columns = model.getFilteredColumns();
	// A null filtered list means the full column list is sorted instead.
	if(columns == null)  {
            this.columns = model.getColumns();
        }
        this.settings = settings;
    }

    @Override
    public final void run() {
        // Swing components may only be touched on the event dispatch thread. When started as an
        // ordinary thread, run re-posts this same object with invokeLater and returns, and the
        // queued call then passes this check and does the work.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(this);
            return;
        }
        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                          "Entering method.");

        // The selection is read before the model fires its change event, because JTable clears its
        // selection when the whole table is reported changed.
        int selected_row = table.getSelectedRow();
        int selected_row_count = table.getSelectedRowCount();
        int selected_column = table.getSelectedColumn();
        int selected_column_count = table.getSelectedColumnCount();

        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                          "selected_row: " + selected_row + ", selected_column: " + selected_column + 
                          ", selected_row_count: " + selected_row_count + 
                          ", selected_column_count: " + selected_column_count);

        // Row indices are taken as positions in the columns Vector; sortAndSelect returns the
        // selected row's new position, or -1 when no row was selected.
        int new_selected_row = this.sortAndSelect(selected_row);

        setPriority(Thread.NORM_PRIORITY);
        // Tells listeners, the JTable among them, that every row may differ, so the table rereads
        // the sorted list from the model.
        model.fireTableDataChanged();

        table.invalidate();
        // The header is repainted explicitly, since the data-changed event concerns the table
        // body.
        table.getTableHeader().repaint();

        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                          "new_selected_row: " + new_selected_row);

        // Selection is restored only when both a row and a column had been selected; with either
        // at -1 the table keeps whatever selection remains after the data-changed event.
        if(new_selected_row != -1 && selected_column != -1)  {
            Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                              "Calling resultSetValuesTable.setRowSelectionInterval(" + new_selected_row + ", " + (new_selected_row + selected_row_count - 1) + ");");
            // Only the single row at its new position is reselected, even when several rows were
            // selected before.
            table.setRowSelectionInterval(new_selected_row, new_selected_row);
            Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                              "Calling resultSetValuesTable.setColumnSelectionInterval(" + selected_column + ", " + selected_column + ");");
            // Columns are not reordered by the sort, so the old column range is reapplied as is:
            // selected_column 2 with a count of 3 selects columns 2 through 4.
            table.setColumnSelectionInterval(selected_column, selected_column + selected_column_count - 1);
        }

        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                          "Leaving method. Sorted " + this.columns.size() + " columns. ");

    }

    /**
     * Static counterpart of sortAndSelect for callers without a table: it returns a new Vector
     * holding the same elements in sorted order under DEFAULT_SETTINGS, and involves no model,
     * table or caller settings.
     */
    public static Vector sortColumns(Vector columnsToSort) {
        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                          "Entering method.");

        long start_time = System.currentTimeMillis();

        int column_count = columnsToSort.size();
        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                         "column_count: " + column_count);
        int[] index_array = new int[column_count];

        // index_array starts as the identity permutation 0 to n-1; the sort moves only these ints,
        // and element k of the result is the input element at index_array[k].
        for (int i = 0; i < column_count; i++) {
            index_array[i] = i;
        }
        heapSortColumns(columnsToSort, DEFAULT_SETTINGS, index_array);
        // With zero columns both heap loops are skipped and an empty Vector comes back.
        Vector new_columns = new Vector(columnsToSort.size());
        for (int k = 0; k < column_count; k++) {
            new_columns.add(columnsToSort.elementAt(index_array[k]));
        }
        long stop_time = System.currentTimeMillis();
        long elapsed_time = stop_time - start_time;
        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                         "Leaving method." + " Elapsed time: " + elapsed_time);
        return new_columns;
    }


    /**
     * Sorts the columns field with the caller's settings, stores the sorted Vector in the model,
     * and then remaps position-based state through the permutation. It returns the new position of
     * row, or -1 if row is negative or no entry matches it.
     */
    private int sortAndSelect(int row) {
        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                         "Entering method. selected_row: " + row);

        long start_time = System.currentTimeMillis();

        int column_count = columns.size();
        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                         "column_count: " + column_count);
        int[] index_array = new int[column_count];

        for (int i=0; i< column_count; i++) {
            index_array[i] = i;
        }

        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
		 "BEFORE HEAPSORT-BEGIN");
        logIndexArray(index_array);
        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
		 "BEFORE HEAPSORT-END");

        heapSortColumns(columns, settings, index_array);

        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
		 "AFTER HEAPSORT-BEGIN");
        logIndexArray(index_array);
        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
		 "AFTER HEAPSORT-END");

        // The sorted list is read through the permutation: with columns [A, B, C] and index_array
        // [2, 0, 1] the result is [C, A, B].
        Vector new_columns = new Vector(columns.size());
        for (int k = 0; k < column_count; k++) {
            new_columns.add(columns.elementAt(index_array[k]));
        }
        // The model now holds the new Vector, while the columns field still refers to the old one.
        model.setFilteredColumns(new_columns);

        // These are 1-based positions within the list, unlike the sort field codes that
        // compareColumns reads; a value of -1 is skipped below.
        int primary_sort_column = settings.getPrimarySortColumn();
        int secondary_sort_column = settings.getSecondarySortColumn();
        int tertiary_sort_column = settings.getTertiarySortColumn();

        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                 "primary_sort_column: " + primary_sort_column +
                 ", secondary_sort_column: " + secondary_sort_column +
                 ", tertiary_sort_column: " + tertiary_sort_column);

        // A set sort-column number n names the entry that was at index n-1 before the sort, and
        // the loop stores the new 1-based position of that entry. With index_array [2, 0, 1], a
        // primary value of 3 (old index 2) becomes 1. A value with no match, such as one above the
        // column count, stays as it was.
        if (primary_sort_column != -1) {
            for (int i=0; i< column_count; i++) {
                if (index_array[i] == primary_sort_column - 1) {
                    settings.setPrimarySortColumn(i + 1);
                    break;
                }
            }
        }

        if (secondary_sort_column != -1) {
            for (int i=0; i< column_count; i++) {
                if (index_array[i] == secondary_sort_column - 1) {
                    settings.setSecondarySortColumn(i + 1);
                    break;
                }
            }
        }

        if (tertiary_sort_column != -1) {
            for (int i=0; i< column_count; i++) {
                if (index_array[i] == tertiary_sort_column - 1) {
                    settings.setTertiarySortColumn(i + 1);
                    break;
                }
            }
        }

        // The selected row follows its entry the same way, but 0-based: with index_array [2, 0, 1]
        // a selected row 0 moves to row 1. A negative row skips the search and yields -1.
        int new_selected_row = -1;
        if (row >= 0) {
            for (int i=0; i<column_count; i++) {
                if (index_array[i] == row) {
                    new_selected_row = i;
                }
            }
        }

        long stop_time = System.currentTimeMillis();
        long elapsed_time = stop_time - start_time;
        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                         "Leaving method." + " Elapsed time: " + elapsed_time);
        return new_selected_row;
    }

    /**
     * Writes one log line per entry of index_array, in array order.
     */
    private static void logIndexArray(int[] index_array) {
        int column_count = index_array.length;
        for(int i = 0; i < column_count; i++)  {
            Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                "index_array[" + i + "]: " + index_array[i]);
        }
    }

    /**
     * Heapsort over indexArray. The heap is built in place by sifting down every node that has a
     * child, from the last such node back to the root. Then the top is removed repeatedly and
     * written into the array from the end backwards. If the heap keeps its greatest entry on top,
     * indexArray ends in ascending order.
     */
    private static void heapSortColumns(Vector columns,
                                        FieldStateHistory settings,
                                        int[] indexArray)
    {
        ColumnIndexHeap heap = new ColumnIndexHeap(columns,
                                                  settings,
                                                  indexArray);

        int column_count = indexArray.length;

        int i;
        // Only nodes from column_count/2 - 1 down to 0 have children: for 5 entries that is
        // positions 1 then 0, because leaves 2 to 4 are already one-element heaps.
        for (i = (column_count/2) - 1; i >= 0; i--) {
              heap.siftDown(i);
        }

        // Each removed top goes into position i, so the slots are filled from the last one back to
        // the first.
        for (i = column_count - 1; i >= 0; i--) {
            int top = heap.removeTop();
            heap.setIndex(i, top);
        }
    }

    // Compares two columns by the primary, secondary and tertiary sort settings
    public static int compareColumns(Vector columns,
                                     FieldStateHistory settings,
                                     int obj1,
                                     int obj2) {

        // obj1 and obj2 are indices into columns, not the elements themselves. The result is
        // negative, zero or positive in the manner of a Comparator, and each key's direction flag
        // reverses that key's sign.
        String string_value1 = null;
        String string_value2 = null;
        int int_value1 = -1;
        int int_value2 = -1;

        // Key codes are 0 for ordinal position, 1 for column name, 2 for type name and 3 for
        // nullability. Any other primary, secondary or tertiary code logs a warning and returns 0
        // at once, and -1 marks an unset secondary or tertiary key.
        int primary_sort_column = settings.getPrimarySortField();
        boolean primary_sort_ascending = settings.isPrimarySortFieldAscending();
        int secondary_sort_column = settings.getSecondarySortField();
        boolean secondary_sort_ascending = settings.isSecondarySortFieldAscending();
        int tertiary_sort_column = settings.getTertiarySortField();
        boolean tertiary_sort_ascending = settings.isTertiarySortFieldAscending();
  
        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                          "Entering method. column1: " + obj1 + ", column2: " + obj2 + ", primary_sort_column: " + primary_sort_column + ", primary_sort_ascending: " + primary_sort_ascending + ", secondary_sort_column: " + secondary_sort_column + ", secondary_sort_ascending: " + secondary_sort_ascending + ", tertiary_sort_column: " + tertiary_sort_column + ", tertiary_sort_ascending: " + tertiary_sort_ascending);

        if(primary_sort_column == 0)  {
            // Sort by column number
            int_value1 = ((ColumnModel)columns.get(obj1)).getOrdinalPosition();
            int_value2 = ((ColumnModel)columns.get(obj2)).getOrdinalPosition();
            Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                    "columnNum1: \"" + int_value1 + 
                    "\", columnNum2: \"" + int_value2 + "\"");
        }
        else if(primary_sort_column == 1)  {
            // Sort by column name
            string_value1 = ((ColumnModel)columns.get(obj1)).getColumnName();
            string_value2 = ((ColumnModel)columns.get(obj2)).getColumnName();
            Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                    "columnName1: \"" + string_value1 + 
                    "\", columnName2: \"" + string_value2 + "\"");
        }
        else if(primary_sort_column == 2)  {
            // Sort by column type
            string_value1 = ((ColumnModel)columns.get(obj1)).getTypeName();
            string_value2 = ((ColumnModel)columns.get(obj2)).getTypeName();
            Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                    "columnType1: \"" + string_value1 + 
                    "\", columnType2: \"" + string_value2 + "\"");
        }
        else if(primary_sort_column == 3)  {
            // Sort by column null
            int_value1 = ((ColumnModel)columns.get(obj1)).isNullable() ? 1 : 0;
            int_value2 = ((ColumnModel)columns.get(obj2)).isNullable() ? 1 : 0;
            Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                    "columnNull1: \"" + int_value1 + 
                    "\", ColumnNull2: \"" + int_value2 + "\"");
        }
        else  {
            Log.Logger.warn("Unknown primary sort type: " +
                          primary_sort_column + " found!");
            return 0;
        }

        int result = 0;
        // Codes 0 and 3 compare as ints, with nullable as 1 and non-nullable as 0, so an ascending
        // nullability sort puts non-nullable columns first. Type names use compareTypedNames, and
        // names use plain string order.
        if(primary_sort_column == 2)  {
            result = compareTypedNames(string_value1, string_value2, primary_sort_ascending);
        }
        else if (primary_sort_column == 0 ||
                 primary_sort_column == 3) { 
            result = compareInts(int_value1, int_value2, primary_sort_ascending);
        }
        else  {
            result = compareStrings(string_value1, string_value2, primary_sort_ascending);
        }

        // A secondary key is consulted only on a primary tie, and only if it is set or the primary
        // key was not the name. An unset secondary therefore means a name tie-break, except after
        // a name primary. Example: with primary 3 and no secondary, two nullable columns tie at 1
        // and 1, so they are ordered by name ascending.
        if(result == 0 && (secondary_sort_column != -1 || primary_sort_column != 1))  {
            // Sort on secondary things

            if(secondary_sort_column == -1)  {
                // If secondary sort is not set, then set it by column name
                secondary_sort_column = 1;
                secondary_sort_ascending = true;
            }

            if(secondary_sort_column == 0)  {
                // Sort by column number
                int_value1 = ((ColumnModel)columns.get(obj1)).getOrdinalPosition();
                int_value2 = ((ColumnModel)columns.get(obj2)).getOrdinalPosition();
                Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                        "columnNum1: \"" + int_value1 + "\", columnNum2: \"" + int_value2 + "\"");
            }
            else if(secondary_sort_column == 1)  {
                // Sort by column name
                string_value1 = ((ColumnModel)columns.get(obj1)).getColumnName();
                string_value2 = ((ColumnModel)columns.get(obj2)).getColumnName();
                Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                        "columnName1: \"" + string_value1 + "\", columnName2: \"" + string_value2 + "\"");
            }
            else if(secondary_sort_column == 2)  {
                // Sort by column type
                string_value1 = ((ColumnModel)columns.get(obj1)).getTypeName();
                string_value2 = ((ColumnModel)columns.get(obj2)).getTypeName();
                Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                        "columnType1: \"" + string_value1 + "\", columnType2: \"" + string_value2 + "\"");
            }
            else if(secondary_sort_column == 3)  {
                // Sort by column null
                int_value1 = ((ColumnModel)columns.get(obj1)).isNullable() ? 1 : 0;
                int_value2 = ((ColumnModel)columns.get(obj2)).isNullable() ? 1 : 0;
                Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                        "columnNull1: \"" + int_value1 + "\", ColumnNull2: \"" + int_value2 + "\"");
            }
            else  {
                Log.Logger.warn("Unknown secondary sort type: " +
                          secondary_sort_column + " found!");
                return 0;
            }

            if(secondary_sort_column == 2)  {
                result = compareTypedNames(string_value1, string_value2, secondary_sort_ascending);
            }
            else if (secondary_sort_column == 0
                     || secondary_sort_column == 3) { 
                result = compareInts(int_value1, int_value2, secondary_sort_ascending);
            }
            else {
                result = compareStrings (string_value1, string_value2, secondary_sort_ascending);
            }

            // The same rule applies to the tertiary key: it runs on a secondary tie when it is
            // set, or when neither earlier key was the name. After an unset secondary has
            // defaulted to the name, an unset tertiary is skipped, so the defaults never compare
            // the name twice in a row.
            if(result == 0 && (tertiary_sort_column != -1 || primary_sort_column != 1 && secondary_sort_column != 1))  {
                // Sort on tertiary things

                if(tertiary_sort_column == -1)  {
                    // If tertiary sort is not set, then set it by column name
                    tertiary_sort_column = 1;
                    tertiary_sort_ascending = true;
                }

                if(tertiary_sort_column == 0)  {
                    // Sort by column number
                    int_value1 = ((ColumnModel)columns.get(obj1)).getOrdinalPosition();
                    int_value2 = ((ColumnModel)columns.get(obj2)).getOrdinalPosition();
                    Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                            "columnNum1: \"" + int_value1 + "\", columnNum2: \"" + int_value2 + "\"");
                }
                else if(tertiary_sort_column == 1)  {
                    // Sort by column name
                    string_value1 = ((ColumnModel)columns.get(obj1)).getColumnName();
                    string_value2 = ((ColumnModel)columns.get(obj2)).getColumnName();
                    Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                            "columnName1: \"" + string_value1 + "\", columnName2: \"" + string_value2 + "\"");
                }
                else if(tertiary_sort_column == 2)  {
                    // Sort by column type
                    string_value1 = ((ColumnModel)columns.get(obj1)).getTypeName();
                    string_value2 = ((ColumnModel)columns.get(obj2)).getTypeName();
                    Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                            "columnType1: \"" + string_value1 + "\", columnType2: \"" + string_value2 + "\"");
                }
                else if(tertiary_sort_column == 3)  {
                    // Sort by column null
                    int_value1 = ((ColumnModel)columns.get(obj1)).isNullable() ? 1 : 0;
                    int_value2 = ((ColumnModel)columns.get(obj2)).isNullable() ? 1 : 0;
                    Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                            "columnNull1: \"" + int_value1 + "\", ColumnNull2: \"" + int_value2 + "\"");
                }
                else  {
                    Log.Logger.warn("Unknown tertiary sort type: " +
                          tertiary_sort_column + " found!");
                    return 0;
                }

                if(tertiary_sort_column == 2)  {
                    result = compareTypedNames(string_value1, string_value2, tertiary_sort_ascending);
                }
                else if (tertiary_sort_column == 0
                         || tertiary_sort_column == 3) { 
                    result = compareInts(int_value1, int_value2, tertiary_sort_ascending);
                }
                else {
                    result = compareStrings(string_value1, string_value2, tertiary_sort_ascending);
                }

                return result;
            }
            else {
                return result;
            }
        }
        else {
            return result;
        }
    }

    /**
     * Returns only -1, 0 or 1 and compares with < rather than subtracting, so extreme values such
     * as Integer.MIN_VALUE against 1 cannot overflow into the wrong sign. Descending swaps the
     * test: 2 against 5 gives -1 ascending and 1 descending.
     */
    private static int compareInts(int int_value1, int int_value2, boolean sort_ascending) {
        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                        "Entering method. int_value1: \"" + int_value1 + 
                        "\"" + ", int_value2: \"" + int_value2 + "\"" +
                        ", sort_ascending: " + sort_ascending);

        if (int_value1 == int_value2) {
            return 0;
        }

        if(sort_ascending)  {
            if (int_value1 < int_value2) {
                return -1;
            }
            else {
                return 1;
            }
        }
        else  {
            if (int_value2 < int_value1) {
                return -1;
            }
            else {
                return 1;
            }
        }
    }

    /**
     * String.compareTo orders by UTF-16 code units, so it is case-sensitive and Zip sorts before
     * id ascending. A null string_value1 throws NullPointerException, and so does a null
     * string_value2 passed to compareTo.
     */
    private static int compareStrings(String string_value1, String string_value2, boolean sort_ascending) {
        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                        "Entering method. string_value1: \"" + string_value1 + "\"" +
                        ", string_value2: \"" + string_value2 + "\"" +
                        ", sort_ascending: " + sort_ascending);
        if(sort_ascending)  {
            return string_value1.compareTo(string_value2);
        }
        else  {
            return string_value2.compareTo(string_value1);
        }
    }

    // Compare typed strings like char(5), char(7) and varchar(5)
    // A non-parameterized column name is less than a
    // parameterized column name, so:
    // varchar < varchar(10)
    // And parameterized column names are sorted by parameterization:
    // char(5) < char(7)
    // Several parameterizations separated by comma are sorted as:
    // char(x, y) < char(x + 1, y)
    // char(x, y) < char(x, y + 1)
    // char(x, y) < char(x + 1, y - 100)
    private static int compareTypedNames(String field_type1, String field_type2, boolean sort_ascending) {
        Log.Logger.info("com.alroza.threads.SortDatabaseBrowserColumnsThread",
                        "Entering method. field_type1: \"" + field_type1 + "\"" +
                        ", field_type2: \"" + field_type2 + "\"" +
                        ", sort_ascending: " + sort_ascending);
        // Type number is a number x, y separated by a comma (may not occur)
        int type_number11 = -1;
        int type_number12 = -1;

        int type_number21 = -1;
        int type_number22 = -1;

        // Without a '(' both numbers stay at -1, which is lower than any parsed non-negative
        // parameter; this is how varchar sorts before varchar(10).
        int start_index1 = field_type1.indexOf('(');
        int start_index2 = field_type2.indexOf('(');

        if(start_index1 >= 0)  {
            try  {
                // The comma is searched for in the whole string. The first number is parsed
                // without trimming and the second after trim, so numeric(10, 2) gives 10 and 2,
                // while numeric( 10,2) throws NumberFormatException and falls to the catch.
                if(field_type1.indexOf(',') >= 0)  {
                    // Two parameters separated by a comma

                    type_number11 = Integer.parseInt(field_type1.substring(start_index1 + 1, field_type1.indexOf(',')));

                    type_number12 = Integer.parseInt(field_type1.substring(field_type1.indexOf(',') + 1, field_type1.indexOf(')')).trim());
                }
                else {
                    // With a single parameter the second number stays -1, so char(5) sorts before
                    // char(5,0).
                    type_number11 = Integer.parseInt(field_type1.substring(start_index1 + 1, field_type1.indexOf(')')));
                }
            }
            catch(NumberFormatException e)  {
                // Any unparsable parameter resets both numbers to -1, so the type compares like an
                // unparameterized one with the same base name.
                type_number11 = -1;
                type_number12 = -1;
            }

            // The string is cut to its base name only after parsing, because the parse needs the
            // indices within the full string.
            field_type1 = field_type1.substring(0, start_index1);
        }

        // The second type is parsed the same way.
        if(start_index2 >= 0)  {
            try  {
                if(field_type2.indexOf(',') >= 0)  {
                    // Two parameters separated by a comma

                    type_number21 = Integer.parseInt(field_type2.substring(start_index2 + 1, field_type2.indexOf(',')));

                    type_number22 = Integer.parseInt(field_type2.substring(field_type2.indexOf(',') + 1, field_type2.indexOf(')')).trim());
                }
                else {
                    type_number21 = Integer.parseInt(field_type2.substring(start_index2 + 1, field_type2.indexOf(')')));
                }
            }
            catch(NumberFormatException e)  {
                type_number21 = -1;
                type_number22 = -1;
            }

            field_type2 = field_type2.substring(0, start_index2);
        }

        // Base names decide first, and compareTo may return any int, not just -1 or 1. On equal
        // bases the first parameters and then the second are compared: char(5) against char(7)
        // gives -1, and numeric(10,2) against numeric(10,4) gives -1.
        if(sort_ascending)  {
            int result = field_type1.compareTo(field_type2);

            if(result != 0)  {
                return result;
            }
            else {
                if(type_number11 > type_number21)  {
                    return 1;
                }
                else {
                    if(type_number21 > type_number11)  {
                        return -1;
                    }
                    else  {
                        if(type_number12 > type_number22)  {
                            return 1;
                        }
                        else {
                            if(type_number22 > type_number12)  {
                                return -1;
                            }
                            else  {
                                return 0;
                            }
                        }
                    }
                }
            }
        }
        else  {
            // Descending swaps the operands at every step, so char(7) against char(5) gives -1
            // here.
            int result = field_type2.compareTo(field_type1);

            if(result != 0)  {
                return result;
            }
            else {
                if(type_number21 > type_number11)  {
                    return 1;
                }
                else {
                    if(type_number11 > type_number21)  {
                        return -1;
                    }
                    else  {
                        if(type_number22 > type_number12)  {
                            return 1;
                        }
                        else {
                            if(type_number12 > type_number22)  {
                                return -1;
                            }
                            else  {
                                return 0;
                            }
                        }
                    }
                }
            }
        }
    }

}
