/*
 * Turns clicks and hovers on the header of the table-data grid into a sort of up to three levels
 * over its columns. A shared FieldStateHistory holds three sort slots (primary, secondary,
 * tertiary; -1 marks an empty slot), an ascending flag for each, and the column highlighted under
 * the pointer. mouseClicked rewrites those slots by the modifier keys held and starts a
 * low-priority SortDatabaseBrowserDataThread with the frame, table, both models and the sort
 * state. mouseMoved highlights the hovered column and shows a status preview built from rowsModel
 * column names, and mouseExited removes both. Model column 0 is ignored by click and hover, and
 * the click, move and exit handlers return at once while the frame is busy.
 */
package com.alroza.adapters;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.table.DatabaseBrowserColumnsTableModel;
import com.alroza.models.table.DatabaseBrowserDataTableModel;
import com.alroza.threads.SortDatabaseBrowserDataThread;
import com.alroza.util.Log;

import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableColumnModel;

public final class DatabaseBrowserDataTableHeaderMouseInputAdapter extends MouseInputAdapter {

    /**
     * Owning frame; it supplies the status label, the busy check and the workerThread field, and
     * is itself passed to the sort thread.
     */
    private MainFrame browser;
    /**
     * Copied from browser.statusLabel once in the constructor, so a label the frame replaces later
     * is not seen here.
     */
    private JLabel statusLabel;

    /**
     * Table whose header this adapter listens to; its column model maps pointer x to a column.
     */
    private JTable                             table;
    /**
     * Declared as a DatabaseBrowserColumnsTableModel; this adapter only hands it on to the sort
     * thread.
     */
    private DatabaseBrowserColumnsTableModel      dataModel;
    /**
     * Gives the column names for hover and click text and is also handed to the sort thread.
     */
    private DatabaseBrowserDataTableModel     rowsModel;
    /**
     * Sort slots and hover highlight, shared by mouseClicked and mouseMoved and handed to the sort
     * thread, so the preview and the real sort read one state.
     */
    private FieldStateHistory                  sortModel;

    /**
     * Only stores references; browser must not be null because its statusLabel is read at once.
     */
    public DatabaseBrowserDataTableHeaderMouseInputAdapter(final MainFrame browser, final JTable table, final DatabaseBrowserColumnsTableModel dataModel, final DatabaseBrowserDataTableModel rowsModel, final FieldStateHistory sortModel) {

        this.browser = browser;
        statusLabel  = browser.statusLabel;

        this.table     = table;
        this.dataModel = dataModel;
        this.rowsModel = rowsModel;
        this.sortModel = sortModel;

    }

    /**
     * Takes a snapshot of the three slots, updates them by the modifiers held, then starts the
     * data sort. Plain click: the column becomes the primary ascending, or flips direction if
     * already primary, with the other slots kept. Shift: fills or toggles the primary, then fills,
     * toggles or replaces the secondary. Ctrl+Shift: the same, going on into the tertiary slot and
     * replacing it once all three hold other columns.
     */
    @Override
    public final void mouseClicked(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "Entering method.");

        if (browser.isBusy())
            return;

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "e.getClickCount(): " + e.getClickCount());

        // The second click of a double click arrives as a separate event with count 2 after the
        // count-1 event already toggled the sort, so skipping it keeps a double click from
        // toggling twice; counts of 3 or more are handled again.
        if (e.getClickCount() == 2) {
            return;
        }

        TableColumnModel   columnModel      = table.getColumnModel();
        // getColumnIndexAtX gives a view position and getModelIndex maps it to the model column,
        // so reordered columns still sort by the field that was clicked.
        int                columnModelIndex = columnModel.getColumnIndexAtX(e.getX());

        if (columnModelIndex == -1) { // pointer is not over any column
            return;
        }

        int                modelIndex       = columnModel.getColumn(columnModelIndex).getModelIndex();

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "columnModelIndex: " + columnModelIndex + ", modelIndex: " + modelIndex);
        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "e.isShiftDown(): " + e.isShiftDown());
        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "e.isControlDown(): " + e.isControlDown());

        // Returning before the snapshot means a click on column 0 changes no slot and starts no
        // thread.
        if (modelIndex == 0) { // model column 0 is not sortable
            return;
        }

        // Snapshot taken before any change, so each branch compares against the state from before
        // this click, never against a slot it has just written.
        int     primary_sort_field            = sortModel.getPrimarySortField();
        boolean primary_sort_field_ascending  = sortModel.isPrimarySortFieldAscending();
        int     secondary_sort_field          = sortModel.getSecondarySortField();
        boolean secondary_sort_field_ascending = sortModel.isSecondarySortFieldAscending();
        int     tertiary_sort_field           = sortModel.getTertiarySortField();
        boolean tertiary_sort_field_ascending = sortModel.isTertiarySortFieldAscending();

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "modelIndex: " + modelIndex + ", primary_sort_field: " + primary_sort_field + ", primary_sort_field_ascending: " + primary_sort_field_ascending
                                                               + ", secondary_sort_field: " + secondary_sort_field + ", secondary_sort_field_ascending: " + secondary_sort_field_ascending
                                                               + ", tertiary_sort_field: " + tertiary_sort_field + ", tertiary_sort_field_ascending: " + tertiary_sort_field_ascending);
        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "e.isShiftDown(): " + e.isShiftDown() + ", e.isControlDown(): " + e.isControlDown());
        // Example: primary 3 ascending, secondary 5 ascending, tertiary 2 ascending. Ctrl+Shift on
        // 5 flips the secondary to descending; on 2 flips the tertiary; on 4 replaces the tertiary
        // with 4 ascending while 3 and 5 are kept.
        if (e.isControlDown() && e.isShiftDown()) {

            if (primary_sort_field != -1) {
                if (primary_sort_field == modelIndex) {
                    sortModel.setPrimarySortFieldAscending(!primary_sort_field_ascending);
                } else {

                    if (secondary_sort_field == -1) {
                        sortModel.setSecondarySortField(modelIndex);
                        sortModel.setSecondarySortFieldAscending(true);
                    } else {
                        if (secondary_sort_field == modelIndex) {
                            sortModel.setSecondarySortFieldAscending(!secondary_sort_field_ascending);
                        } else {

                            if (tertiary_sort_field == -1) {
                                sortModel.setTertiarySortField(modelIndex);
                                sortModel.setTertiarySortFieldAscending(true);
                            } else {
                                if (tertiary_sort_field == modelIndex) {
                                    sortModel.setTertiarySortFieldAscending(!tertiary_sort_field_ascending);
                                } else {
                                    sortModel.setTertiarySortField(modelIndex);
                                    sortModel.setTertiarySortFieldAscending(true);
                                }
                            }
                        }
                    }
                }
            } else {
                sortModel.setPrimarySortField(modelIndex);
                sortModel.setPrimarySortFieldAscending(true);
            }

        } else if (e.isShiftDown()) {

            // Shift alone never reaches the tertiary slot: with primary and secondary held by
            // other columns, the clicked column replaces the secondary and starts ascending.
            if (primary_sort_field != -1) {
                if (primary_sort_field == modelIndex) {
                    sortModel.setPrimarySortFieldAscending(!primary_sort_field_ascending);
                } else {

                    if (secondary_sort_field == -1) {
                        sortModel.setSecondarySortField(modelIndex);
                        sortModel.setSecondarySortFieldAscending(true);
                    } else {
                        if (secondary_sort_field == modelIndex) {
                            sortModel.setSecondarySortFieldAscending(!secondary_sort_field_ascending);
                        } else {
                            sortModel.setSecondarySortField(modelIndex);
                            sortModel.setSecondarySortFieldAscending(true);
                        }
                    }
                }
            } else {
                sortModel.setPrimarySortField(modelIndex);
                sortModel.setPrimarySortFieldAscending(true);
            }

        } else {

            // Example: primary 3 descending; clicking 3 makes it ascending, and clicking 6 makes 6
            // the ascending primary, with any secondary or tertiary slot left set.
            if (primary_sort_field == modelIndex) {
                sortModel.setPrimarySortFieldAscending(!primary_sort_field_ascending);
            } else {
                sortModel.setPrimarySortField(modelIndex);
                sortModel.setPrimarySortFieldAscending(true);
            }

        }

        // Clears the hover highlight in sortModel, the value mouseMoved compares against before it
        // rebuilds the status preview.
        sortModel.clearHighlightedColumn();

        // Re-read after the update; the direction flags are used only by the log line further
        // down.
        primary_sort_field            = sortModel.getPrimarySortField();
        primary_sort_field_ascending  = sortModel.isPrimarySortFieldAscending();
        secondary_sort_field          = sortModel.getSecondarySortField();
        secondary_sort_field_ascending = sortModel.isSecondarySortFieldAscending();
        tertiary_sort_field           = sortModel.getTertiarySortField();
        tertiary_sort_field_ascending = sortModel.isTertiarySortFieldAscending();

        StringBuilder status_message = new StringBuilder();
        status_message.append("Sorting by ");
        // The primary is never -1 here, since every branch above sets or keeps it at a column of
        // at least 1; secondary and tertiary are added only when filled, joined by " & ".
        status_message.append(rowsModel.getColumnName(primary_sort_field));
        if (secondary_sort_field != -1) {
            status_message.append(" & ");
            status_message.append(rowsModel.getColumnName(secondary_sort_field));
        }
        if (tertiary_sort_field != -1) {
            status_message.append(" & ");
            status_message.append(rowsModel.getColumnName(tertiary_sort_field));
        }
        status_message.append("...");

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "Creating SortDatabaseBrowserDataThread, primary_sort_field: " + primary_sort_field + ", primary_sort_field_ascending: " + primary_sort_field_ascending
                                                               + ", secondary_sort_field: " + secondary_sort_field + ", secondary_sort_field_ascending: " + secondary_sort_field_ascending
                                                               + ", tertiary_sort_field: " + tertiary_sort_field + ", tertiary_sort_field_ascending: " + tertiary_sort_field_ascending);
        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "Starting database browser table data sort...");

        // The thread gets the same sortModel instance, so it sorts by the slots just written.
        SortDatabaseBrowserDataThread sort_table_data_thread = new SortDatabaseBrowserDataThread(browser, table, dataModel, rowsModel, sortModel);

        sort_table_data_thread.setPriority(Thread.MIN_PRIORITY);
        // Stored in browser.workerThread before start(), so the frame holds a reference to the
        // sort from the moment it runs.
        browser.workerThread = sort_table_data_thread;

        sort_table_data_thread.start();
    }

    /**
     * Previews in the status bar what a click on the hovered column would do with the current
     * modifiers, following the click rules but changing no slot. Moves within the column already
     * highlighted do nothing.
     */
    @Override
    public final void mouseMoved(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "Entering method.");

        if (browser.isBusy())
            return;

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "e.getClickCount(): " + e.getClickCount());

        if (e.getClickCount() == 2) {
            return;
        }

        TableColumnModel   columnModel      = table.getColumnModel();
        int                columnModelIndex = columnModel.getColumnIndexAtX(e.getX());

        if (columnModelIndex == -1) { // pointer is not over any column
            return;
        }

        int                modelIndex       = columnModel.getColumn(columnModelIndex).getModelIndex();

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "columnModelIndex: " + columnModelIndex + ", modelIndex: " + modelIndex);
        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "e.isShiftDown(): " + e.isShiftDown());
        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "e.isControlDown(): " + e.isControlDown());

        // Hovering column 0 returns before the highlight check, so the previous highlight and
        // status text stay as they were.
        if (modelIndex == 0) { // model column 0 is not sortable
            return;
        }

        // Only a move onto a different column sets the highlight, repaints the header and rewrites
        // the status line.
        if (sortModel.getHighlightedColumn() != modelIndex) {

            sortModel.setHighlightedColumn(modelIndex);

            table.getTableHeader().repaint();

            // The label comes from rowsModel rather than from a fixed list, so it follows whatever
            // column names that model reports.
            String columnName = rowsModel.getColumnName(modelIndex);

            Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "dataTableModel.getColumnName(" + modelIndex + "): \"" + columnName + "\"");

            int     primary_sort_field            = sortModel.getPrimarySortField();
            boolean primary_sort_field_ascending  = sortModel.isPrimarySortFieldAscending();
            int     secondary_sort_field          = sortModel.getSecondarySortField();
            boolean secondary_sort_field_ascending = sortModel.isSecondarySortFieldAscending();
            int     tertiary_sort_field           = sortModel.getTertiarySortField();
            boolean tertiary_sort_field_ascending = sortModel.isTertiarySortFieldAscending();

            Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "getPrimarySortField(): " + primary_sort_field + ", getSecondarySortField(): " + secondary_sort_field
                                                                   + ", getTertiarySortField(): " + tertiary_sort_field);
            Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "e.isShiftDown(): " + e.isShiftDown() + ", e.isControlDown(): " + e.isControlDown());

            StringBuilder status_message = new StringBuilder();
            status_message.append("Sort table data ");
            // The suffix names the direction a click would give, so an ascending slot previews "
            // descending". Example: primary 2 ascending, secondary 4 descending, tertiary -1;
            // Ctrl+Shift over 4 gives "secondly by column" with its name and " ascending", and
            // over 6 gives "thirdly by column" with no direction.
            if (e.isControlDown() && e.isShiftDown()) {

                if (primary_sort_field == -1) {
                    status_message.append("by column ");
                    status_message.append(columnName);
                } else {
                    if (primary_sort_field == modelIndex) {
                        status_message.append("by column ");
                        status_message.append(columnName);
                        status_message.append(primary_sort_field_ascending ? " descending" : " ascending");
                    } else {

                        if (secondary_sort_field == -1) {
                            status_message.append("secondly by column ");
                            status_message.append(columnName);
                        } else {
                            if (secondary_sort_field == modelIndex) {
                                status_message.append("secondly by column ");
                                status_message.append(columnName);
                                status_message.append(secondary_sort_field_ascending ? " descending" : " ascending");
                            } else {

                                if (tertiary_sort_field == -1) {
                                    status_message.append("thirdly by column ");
                                    status_message.append(columnName);
                                } else {
                                    if (tertiary_sort_field == modelIndex) {
                                        status_message.append("thirdly by column ");
                                        status_message.append(columnName);
                                        status_message.append(tertiary_sort_field_ascending ? " descending" : " ascending");
                                    } else {
                                        // All three slots hold other columns, so a click would
                                        // replace the tertiary; it starts ascending, so no
                                        // direction is shown.
                                        status_message.append("thirdly by column ");
                                        status_message.append(columnName);
                                    }
                                }
                            }
                        }
                    }
                }

            } else if (e.isShiftDown()) {

                // Shift stops at the secondary slot; with both slots held by other columns the
                // preview says "secondly", matching the replacement a click would make.
                if (primary_sort_field == -1) {
                    status_message.append("by column ");
                    status_message.append(columnName);
                } else {
                    if (primary_sort_field == modelIndex) {
                        status_message.append("by column ");
                        status_message.append(columnName);
                        status_message.append(primary_sort_field_ascending ? " descending" : " ascending");
                    } else {

                        if (secondary_sort_field == -1) {
                            status_message.append("secondly by column ");
                            status_message.append(columnName);
                        } else {
                            if (secondary_sort_field == modelIndex) {
                                status_message.append("secondly by column ");
                                status_message.append(columnName);
                                status_message.append(secondary_sort_field_ascending ? " descending" : " ascending");
                            } else {
                                status_message.append("secondly by column ");
                                status_message.append(columnName);
                            }
                        }
                    }
                }

            } else {
                // A plain hover always previews the primary slot; a direction is added only when
                // the hovered column is already the primary.
                status_message.append("by column ");
                status_message.append(columnName);
                if (primary_sort_field == modelIndex)
                    status_message.append(primary_sort_field_ascending ? " descending" : " ascending");
            }
            status_message.append(".");

            // The leading space matches the single-space text mouseExited writes to blank the
            // label.
            statusLabel.setText(" " + AlroZaApplication.truncateStatusText(browser, status_message.toString()));
        }
    }

    /**
     * Only logs; highlight and status text wait for the first mouseMoved.
     */
    @Override
    public final void mouseEntered(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "Entering method.");

    }

    /**
     * Undoes the hover state when the pointer leaves the header: clears the highlight, repaints
     * and blanks the status line. While busy it returns first, so highlight and status text stay
     * as they are.
     */
    @Override
    public final void mouseExited(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "Entering method.");

        if (browser.isBusy())
            return;

        sortModel.clearHighlightedColumn();

        table.getTableHeader().repaint();

        statusLabel.setText(" ");

    }

    /**
     * Press and release are only logged; sort state changes solely in mouseClicked.
     */
    @Override
    public final void mousePressed(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "Entering method.");

    }

    @Override
    public final void mouseReleased(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "Entering method.");

    }

    /**
     * Only logged, so no highlight or status update happens while the pointer is dragged with a
     * button held.
     */
    @Override
    public final void mouseDragged(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter", "Entering method.");

    }

}
