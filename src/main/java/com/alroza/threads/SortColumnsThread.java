package com.alroza.threads;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.Log.Logger;

/**
 * This class is a Thread that sorts the columns of the query results by the
 * current sort settings and restores the selection afterwards.
 */
public final class SortColumnsThread extends Thread {
    private MainFrame frame;
    private QueryResultsTable table;
    private ResultSetTableModel results;
    private FieldStateHistory sortSettings;
    private String status;
    public boolean stop = false;
    public boolean cancelled = false;
    private boolean interrupted = false;

    /**
     * This constructor creates a new Thread that sorts the results of the
     * given frame.
     * 
     * @param frame
     *            The frame whose results should be sorted.
     * @param status
     *            The status text shown while sorting.
     */
    public SortColumnsThread(MainFrame frame, String status) {
        super();

        this.frame = frame;
        this.table = this.frame.getResultSetView().getValuesTable();
        this.results = this.frame.getResultSetView().getTableModel();
        this.sortSettings = this.frame.getResultSetView().getLayoutState();
        this.status = status;
    }

    /**
     * This method is used to start the execution of the Thread. It sorts the
     * results, restores the selection and updates the GUI.
     */
    @Override
    public final void run() {
        int selectedRow;
        int selectedRowCount;
        int selectedColumn;
        int selectedColumnCount;
        int newSelectedRow;
        long startTime = System.currentTimeMillis();

        AlroZaApplication.setConnectingState(this.frame, this.status.toString(), "Sorting results...");

        AlroZaApplication.updateStatusIcons(this.frame, this.sortSettings);

        Logger.debug("com.alroza.threads.SortColumnsThread", "Entering method.");

        selectedRow = this.table.getSelectedRow();
        selectedRowCount = this.table.getSelectedRowCount();

        selectedColumn = this.table.getSelectedColumn();
        selectedColumnCount = this.table.getSelectedColumnCount();

        Logger.debug("com.alroza.threads.SortColumnsThread", "selected_row: " + selectedRow + ", selected_column: " + selectedColumn + ", selected_row_count: " + selectedRowCount + ", selected_column_count: " + selectedColumnCount);

        newSelectedRow = this.findSortedRow(selectedRow);

        this.setPriority(NORM_PRIORITY);

        Logger.debug("com.alroza.threads.SortColumnsThread", "new_selected_row: " + newSelectedRow);

        if ((newSelectedRow != -1) && (selectedColumn != -1)) {
            if (this.results.isHorizontal()) {
                Logger.debug("com.alroza.threads.SortColumnsThread", "Calling resultSetValuesTable.setRowSelectionInterval(" + newSelectedRow + ", " + newSelectedRow + ");");
                this.table.setRowSelectionInterval(newSelectedRow, newSelectedRow + selectedRowCount - 1);

                Logger.debug("com.alroza.threads.SortColumnsThread", "Calling resultSetValuesTable.setColumnSelectionInterval(" + selectedColumn + ", " + (selectedColumn + selectedColumnCount - 1) + ");");
                this.table.setColumnSelectionInterval(selectedColumn, selectedColumn);
            } else {
                Logger.debug("com.alroza.threads.SortColumnsThread", "Calling resultSetValuesTable.setRowSelectionInterval(" + newSelectedRow + ", " + (newSelectedRow + selectedRowCount - 1) + ");");
                this.table.setRowSelectionInterval(newSelectedRow, newSelectedRow);

                Logger.debug("com.alroza.threads.SortColumnsThread", "Calling resultSetValuesTable.setColumnSelectionInterval(" + selectedColumn + ", " + (selectedColumn) + ");");
                this.table.setColumnSelectionInterval(selectedColumn, selectedColumn + selectedColumnCount - 1);
            }
        }

        // if we are in multi-line view mode, we'll need to fit the rows to
        // their correct sizes.

        if (this.frame.getResultSetView().isMultiLineQueryResults()) {
            long multiLineViewStartTime = System.currentTimeMillis();
            long multiLineViewEndTime;
            long multiLineViewElapsedTime;

            AlroZaApplication.fitVerticalRowHeights(this.frame, this.frame.getResultSetView().getValuesTable(), this.frame.getResultSetView().getHeadersTable(), this.results, true);

            multiLineViewEndTime = System.currentTimeMillis();

            multiLineViewElapsedTime = multiLineViewEndTime - multiLineViewStartTime;

            Logger.debug("com.alroza.threads.SortColumnsThread", "Called multi line query results block, elapsed_time: " + multiLineViewElapsedTime);
        }

        Logger.debug("com.alroza.threads.SortColumnsThread", "Re-enabling GUI interface...");

        if (this.cancelled) {
            AlroZaApplication.setConnectedState(this.frame, " Sort cancelled.", (this.results.isHorizontal() ? this.results.getRowCount() : (this.results.getColumnCount() - (1 + (this.frame.app.settings.isShowFieldTypeColumn() ? 1 : 0) + (this.frame.app.settings.isShowFieldNullableColumn() ? 1 : 0)))) + " records found.");
        } else {
            AlroZaApplication.setConnectedState(this.frame, " Sort completed.", (this.results.isHorizontal() ? this.results.getRowCount() : (this.results.getColumnCount() - (1 + (this.frame.app.settings.isShowFieldTypeColumn() ? 1 : 0) + (this.frame.app.settings.isShowFieldNullableColumn() ? 1 : 0)))) + " records sorted.");
        }

        AlroZaApplication.updateStatusIcons(this.frame, this.sortSettings);

        Logger.debug("com.alroza.threads.SortColumnsThread", "Sorted " + this.results.resultSetIndex.getRowCount() + " records, ");

        {
            long endTime = System.currentTimeMillis();

            long elapsedTime = endTime - startTime;

            Logger.debug("com.alroza.threads.SortColumnsThread", "Leaving method. total_elapsed_time: " + elapsedTime);
        }
    }

    /**
     * The first call only sets the stop flag. A later call, while the sort
     * has not been cancelled, only marks the thread as interrupted.
     */
    @Override
    public final void interrupt() {
        if (!this.stop) {
            Logger.debug("com.alroza.threads.SortColumnsThread", "Stop is false, setting it to true.");

            this.stop = true;

            Logger.debug("com.alroza.threads.SortColumnsThread", "Finished setting stop to true.");
        } else if (!this.cancelled) {
            Logger.debug("com.alroza.threads.SortColumnsThread", "Stopped is false, calling super.interrupt().");

            this.interrupted = true;

            Logger.debug("com.alroza.threads.SortColumnsThread", "Finished calling super.interrupt().");

            Logger.debug("com.alroza.threads.SortColumnsThread", "Finished cleaning up after interrupt().");
        }
    }

    /**
     * This method sorts the columns, rearranges the results accordingly and
     * finds the new position of the given row so that it can be reselected.
     * 
     * @return The row that should be selected after sorting.
     */
    private int findSortedRow(int row) {
        int columnCount;
        int[] indexArray;
        int index;
        int selectedRow = row;
        int foundRow = -1;

        Logger.debug("com.alroza.threads.SortColumnsThread", "Entering method. selected_row: " + selectedRow);

        {
            long startTime = System.currentTimeMillis();

            if (this.results.isHorizontal()) {
                columnCount = this.results.getColumnCount() - 1;
            } else {
                columnCount = this.results.getRowCount();
            }

            Logger.debug("com.alroza.threads.SortColumnsThread", "column_count: " + columnCount);

            indexArray = new int[columnCount];

            for (index = 0; index < indexArray.length; index++) {
                indexArray[index] = index;
            }

            if (!this.cancelled) {
                Logger.debug("com.alroza.threads.SortColumnsThread", "BEFORE HEAPSORT-BEGIN");
                SortColumnsThread.logIndexes(indexArray);
                Logger.debug("com.alroza.threads.SortColumnsThread", "BEFORE HEAPSORT-END");

                SortColumnsThread.heapSort(this.results, this.sortSettings, indexArray);

                Logger.debug("com.alroza.threads.SortColumnsThread", "AFTER HEAPSORT-BEGIN");
                SortColumnsThread.logIndexes(indexArray);
                Logger.debug("com.alroza.threads.SortColumnsThread", "AFTER HEAPSORT-END");
            }

            if (this.cancelled) {
                this.sortSettings.restoreSortFields();

                return 0;
            }

            if (!this.results.rearrangeColumns(indexArray, true, this)) {
                this.sortSettings.restoreSortFields();

                return 0;
            }

            {
                int primarySortColumn = this.sortSettings.getPrimarySortColumn();
                int secondarySortColumn = this.sortSettings.getSecondarySortColumn();
                int tertiarySortColumn = this.sortSettings.getTertiarySortColumn();

                Logger.debug("com.alroza.threads.SortColumnsThread", "primary_sort_column: " + primarySortColumn + ", secondary_sort_column: " + secondarySortColumn + ", tertiary_sort_column: " + tertiarySortColumn);

                // after rearranging the columns, the three sort columns have
                // moved, so we refind the index of each of these in the
                // index array and set them to that index +1

                if (primarySortColumn != -1) {
                    for (int loop = 0; loop < indexArray.length; loop++) {
                        if (indexArray[loop] == (primarySortColumn - 1)) {
                            this.sortSettings.setPrimarySortColumn(loop + 1);
                            break;
                        }
                    }
                }

                if (secondarySortColumn != -1) {
                    for (int loop = 0; loop < indexArray.length; loop++) {
                        if (indexArray[loop] == (secondarySortColumn - 1)) {
                            this.sortSettings.setSecondarySortColumn(loop + 1);
                            break;
                        }
                    }
                }

                if (tertiarySortColumn != -1) {
                    for (int loop = 0; loop < indexArray.length; loop++) {
                        if (indexArray[loop] == (tertiarySortColumn - 1)) {
                            this.sortSettings.setTertiarySortColumn(loop + 1);
                            break;
                        }
                    }
                }
            }

            if (selectedRow >= 0) {
                index = 0;

                while (index < indexArray.length) {
                    if (indexArray[index] == selectedRow) {
                        foundRow = index;
                    }

                    index++;
                }
            }

            {
                long endTime = System.currentTimeMillis();

                long elapsedTime = endTime - startTime;

                Logger.debug("com.alroza.threads.SortColumnsThread", "Leaving method. Elapsed time: " + elapsedTime);
            }
        }

        return foundRow;
    }

    /**
     * This method is used to output the index values currently stored in the
     * array, used for debugging.
     * 
     * @param indexArray
     *            The array of index values to be output.
     */
    private static void logIndexes(int[] indexArray) {
        for (int loop = 0, loopSize = indexArray.length; loop < loopSize; loop++) {
            Logger.debug("com.alroza.threads.SortColumnsThread", "index_array[" + loop + "]: " + indexArray[loop]);

        }
    }

    /**
     * This method sorts the given array of column indices by the sort
     * settings using a heapsort algorithm.
     * 
     * @param results
     *            A reference to the result set containing results.
     * @param sortSettings
     *            A reference to our sort settings.
     * @param indexArray
     *            An array of indices on which to sort.
     */
    public static void heapSort(ResultSetTableModel results, FieldStateHistory sortSettings, int[] indexArray) {
        IndexHeap heap = new IndexHeap(results, sortSettings, indexArray);

        for (int loop = (indexArray.length / 2) - 1; loop >= 0; loop--) {
            heap.siftDown(loop);
        }

        {
            int temp = 0;

            for (int loop = indexArray.length - 1; loop >= 0; loop--) {
                temp = heap.removeTop();

                heap.setIndex(loop, temp);
            }
        }
    }

    /**
     * This method compares two columns and returns the comparative values of
     * the primary and, if necessary, the secondary and tertiary sort values.
     * 
     * @param results
     *            A reference to the result set containing results.
     * @param sortSettings
     *            A reference to our sort settings.
     * @param column1
     *            The first column to compare.
     * @param column2
     *            The second column to compare.
     * 
     * @return An integer whose value indicates the relative relationship of the
     *         two columns.
     */
    public static int compareRows(ResultSetTableModel results, FieldStateHistory sortSettings, int column1, int column2) {
        int primarySortColumn = sortSettings.getPrimarySortField();
        boolean primarySortAscending = sortSettings.isPrimarySortFieldAscending();

        int secondarySortColumn = sortSettings.getSecondarySortField();
        boolean secondarySortAscending = sortSettings.isSecondarySortFieldAscending();

        int tertiarySortColumn = sortSettings.getTertiarySortField();
        boolean tertiarySortAscending = sortSettings.isTertiarySortFieldAscending();

        Logger.debug("com.alroza.threads.SortColumnsThread", "Entering method. column1: " + column1 + ", column2: " + column2 + ", primary_sort_column: " + primarySortColumn + ", primary_sort_ascending: " + primarySortAscending + ", secondary_sort_column: " + secondarySortColumn + ", secondary_sort_ascending: " + secondarySortAscending + ", tertiary_sort_column: " + tertiarySortColumn + ", tertiary_sort_ascending: " + tertiarySortAscending);

        int returnValue = 0;
        int result;

        // Sort types: 1 compares by name, 2 by data type and 3 by the null
        // attribute.

        String string1 = null;
        String string2 = null;

        if (primarySortColumn == 1) {
            // compare by name
            string1 = results.getFieldName(column1 + 1);
            string2 = results.getFieldName(column2 + 1);

            Logger.debug("com.alroza.threads.SortColumnsThread", "columnName1: \"" + string1 + "\", columnName2: \"" + string2 + "\"");
        } else if (primarySortColumn == 2) {
            // compare by data type
            string1 = results.getFieldType(column1 + 1);
            string2 = results.getFieldType(column2 + 1);

            Logger.debug("com.alroza.threads.SortColumnsThread", "columnType1: \"" + string1 + "\", columnType2: \"" + string2 + "\"");
        } else if (primarySortColumn == 3) {
            // compare null attribute
            string1 = ResultSetTableModel.nullableToString(results.getNullable(column1 + 1));
            string2 = ResultSetTableModel.nullableToString(results.getNullable(column2 + 1));

            Logger.debug("com.alroza.threads.SortColumnsThread", "columnNull1: \"" + string1 + "\", ColumnNull2: \"" + string2 + "\"");
        } else {
            Logger.error("Unknown primary sort type: " + primarySortColumn + " found!");
            return returnValue;
        }

        if (primarySortColumn == 2) {
            result = SortColumnsThread.compareTypedValues(string1, string2, primarySortAscending);
        } else {
            result = SortColumnsThread.compareStrings(string1, string2, primarySortAscending);
        }

        if ((result == 0) && ((secondarySortColumn != -1) || (primarySortColumn != 1))) {
            // looks like if the first value is equal and we don't have a
            // secondary sort column set,
            // we'll have to just assume it to be "name".

            if (secondarySortColumn == -1) {
                secondarySortColumn = 1;
                secondarySortAscending = true;
            }

            if (secondarySortColumn == 1) {
                // compare by name
                string1 = results.getFieldName(column1 + 1);
                string2 = results.getFieldName(column2 + 1);

                Logger.debug("com.alroza.threads.SortColumnsThread", "columnName1: \"" + string1 + "\", columnName2: \"" + string2 + "\"");
            } else if (secondarySortColumn == 2) {
                // compare by data type
                string1 = results.getFieldType(column1 + 1);
                string2 = results.getFieldType(column2 + 1);

                Logger.debug("com.alroza.threads.SortColumnsThread", "columnType1: \"" + string1 + "\", columnType2: \"" + string2 + "\"");
            } else if (secondarySortColumn == 3) {
                // compare null attribute
                string1 = ResultSetTableModel.nullableToString(results.getNullable(column1 + 1));
                string2 = ResultSetTableModel.nullableToString(results.getNullable(column2 + 1));

                Logger.debug("com.alroza.threads.SortColumnsThread", "columnNull1: \"" + string1 + "\", ColumnNull2: \"" + string2 + "\"");
            } else {
                Logger.error("Unknown secondary sort type: " + secondarySortColumn + " found!");
                return returnValue;
            }

            if (secondarySortColumn == 2) {
                result = SortColumnsThread.compareTypedValues(string1, string2, secondarySortAscending);
            } else {
                result = SortColumnsThread.compareStrings(string1, string2, secondarySortAscending);
            }

            if ((result == 0) && ((tertiarySortColumn != -1) || ((primarySortColumn != 1) && (secondarySortColumn != 1)))) {
                // looks like if the first and second value are equal and we
                // don't have a tertiary
                // sort column set, we'll have to just assume it to be "name".

                if (tertiarySortColumn == -1) {
                    tertiarySortColumn = 1;
                    tertiarySortAscending = true;
                }

                if (tertiarySortColumn == 1) {
                    // compare by name
                    string1 = results.getFieldName(column1 + 1);
                    string2 = results.getFieldName(column2 + 1);

                    Logger.debug("com.alroza.threads.SortColumnsThread", "columnName1: \"" + string1 + "\", columnName2: \"" + string2 + "\"");
                } else if (tertiarySortColumn == 2) {
                    // compare by data type
                    string1 = results.getFieldType(column1 + 1);
                    string2 = results.getFieldType(column2 + 1);

                    Logger.debug("com.alroza.threads.SortColumnsThread", "columnType1: \"" + string1 + "\", columnType2: \"" + string2 + "\"");
                } else if (tertiarySortColumn == 3) {
                    // compare null attribute
                    string1 = ResultSetTableModel.nullableToString(results.getNullable(column1 + 1));
                    string2 = ResultSetTableModel.nullableToString(results.getNullable(column2 + 1));

                    Logger.debug("com.alroza.threads.SortColumnsThread", "columnNull1: \"" + string1 + "\", ColumnNull2: \"" + string2 + "\"");
                } else {
                    Logger.error("Unknown tertiary sort type: " + tertiarySortColumn + " found!");
                    return returnValue;
                }

                if (tertiarySortColumn == 2) {
                    result = SortColumnsThread.compareTypedValues(string1, string2, tertiarySortAscending);
                } else {
                    result = SortColumnsThread.compareStrings(string1, string2, tertiarySortAscending);
                }

                returnValue = result;
            } else {
                // three-way sort not necessary, return two-way sort result:

                returnValue = result;
            }

            returnValue = result;
        } else {
            // sort was not necessary, return sort result:

            returnValue = result;
        }
        return returnValue;
    }

    /**
     * This method is used to compare strings.
     * 
     * @param value1
     *            The first string to compare.
     * @param value2
     *            The second string to compare to the first.
     * @param sortAscending
     *            Whether sort order should be ascending. True for ascending,
     *            false for descending.
     * 
     * @return An integer indicating the relationship between the strings.
     */
    private static int compareStrings(String value1, String value2, boolean sortAscending) {
        Logger.debug("com.alroza.threads.SortColumnsThread", "Entering method. string_value1: \"" + value1 + "\", string_value2: \"" + value2 + "\", sort_ascending: " + sortAscending);

        return (sortAscending ? value1.compareTo(value2) : value2.compareTo(value1));
    }

    /**
     * This method is used to compare field types.
     * 
     * @param typeName1
     *            The name of the first field type to compare.
     * @param typeName2
     *            The name of the second field type to compare to the first.
     * @param sortAscending
     *            Whether sort order should be ascending. True for ascending,
     *            false for descending.
     * 
     * @return An integer indicating the relationship between field type values.
     */
    private static int compareTypedValues(String typeName1, String typeName2, boolean sortAscending) {
        Logger.debug("com.alroza.threads.SortColumnsThread", "Entering method. field_type1: \"" + typeName1 + "\", field_type2: \"" + typeName2 + "\", sort_ascending: " + sortAscending);

        int precision1 = -1;
        int precision2 = -1;
        int scale1 = -1;
        int scale2 = -1;
        int leftParPos;
        int result;

        String fieldType1 = typeName1;
        String fieldType2 = typeName2;

        if (((leftParPos = fieldType1.indexOf('(')) >= 0)) {
            try {
                if (fieldType1.indexOf(',') >= 0) {
                    precision1 = Integer.parseInt(fieldType1.substring(leftParPos + 1, fieldType1.indexOf(',')));
                    scale1 = Integer.parseInt(fieldType1.substring(fieldType1.indexOf(',') + 1, fieldType1.indexOf(')')));
                } else {
                    precision1 = Integer.parseInt(fieldType1.substring(leftParPos + 1, fieldType1.indexOf(')')));
                }
            } catch (NumberFormatException e) {
                precision1 = -1;
                scale1 = -1;
            }

            fieldType1 = fieldType1.substring(0, leftParPos);
        }

        if (((leftParPos = fieldType2.indexOf('(')) >= 0)) {
            try {
                if (fieldType2.indexOf(',') >= 0) {
                    precision2 = Integer.parseInt(fieldType2.substring(leftParPos + 1, fieldType2.indexOf(',')));
                    scale2 = Integer.parseInt(fieldType2.substring(fieldType2.indexOf(',') + 1, fieldType2.indexOf(')')));
                } else {
                    precision2 = Integer.parseInt(fieldType2.substring(leftParPos + 1, fieldType2.indexOf(')')));
                }
            } catch (NumberFormatException e) {
                precision2 = -1;
                scale2 = -1;
            }

            fieldType2 = fieldType2.substring(0, leftParPos);
        }

        // when the type names are equal, precision and scale decide the
        // order.

        if (sortAscending) {
            result = fieldType1.compareTo(fieldType2);

            if (result != 0) {
                return result;
            }

            if (precision1 > precision2) {
                return 1;
            } else if (precision2 > precision1) {
                return -1;
            } else if (scale1 > scale2) {
                return 1;
            } else if (scale2 > scale1) {
                return -1;
            } else {
                return 0;
            }
        }

        result = fieldType2.compareTo(fieldType1);

        if (result != 0) {
            return result;
        }

        if (precision2 > precision1) {
            return 1;
        } else if (precision1 > precision2) {
            return -1;
        } else if (scale2 > scale1) {
            return 1;
        } else if (scale1 > scale2) {
            return -1;
        } else {
            return 0;
        }
    }
}
