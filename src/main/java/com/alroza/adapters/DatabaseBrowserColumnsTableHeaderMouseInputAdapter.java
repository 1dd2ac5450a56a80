/*
 * Turns clicks and hovers on the header of the table-columns listing into a sort of up to three
 * levels. The shared FieldStateHistory holds three sort slots (primary, secondary, tertiary) with
 * an ascending flag each, where -1 marks an empty slot, plus the column currently highlighted
 * under the pointer. mouseClicked rewrites those slots according to the modifier keys held and
 * hands the table, its model and the sort state to a new low-priority ColumnSortThread. mouseMoved
 * highlights the hovered column and writes a status-bar preview of what a click would do, and
 * mouseExited removes the highlight and the status text. The click, move and exit handlers each
 * return at once while browser.isBusy() is true.
 */
package com.alroza.adapters;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.table.DatabaseBrowserColumnsTableModel;
import com.alroza.threads.ColumnSortThread;
import com.alroza.util.Log;

import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableColumnModel;

public final class DatabaseBrowserColumnsTableHeaderMouseInputAdapter extends MouseInputAdapter {

    /**
     * Owning frame; it supplies the status label, the busy check, the settings read for column
     * numbers and the workerThread field the sort thread is stored in.
     */
    private MainFrame browser;
    /**
     * Copied from browser.statusLabel once in the constructor, so a label the frame swaps in later
     * is not seen by this adapter.
     */
    private JLabel statusLabel;
    /**
     * Table whose header this adapter listens to; its column model maps the pointer's x position
     * to a column.
     */
    private JTable table;
    /**
     * Passed unchanged to ColumnSortThread together with the table; nothing in this adapter reads
     * it.
     */
    private DatabaseBrowserColumnsTableModel columnsModel;
    /**
     * Sort slots and hover highlight, read and written by both mouseClicked and mouseMoved and
     * handed to the sort thread, so the preview text and the real sort are worked out from the
     * same state.
     */
    private FieldStateHistory sortModel;

    /**
     * Only stores references; browser must not be null because its statusLabel is read here at
     * once.
     */
    public DatabaseBrowserColumnsTableHeaderMouseInputAdapter(final MainFrame browser, final JTable table, final DatabaseBrowserColumnsTableModel columnsModel, final FieldStateHistory sortModel) {

        this.browser      = browser;
        statusLabel       = browser.statusLabel;
        this.table        = table;
        this.columnsModel = columnsModel;
        this.sortModel    = sortModel;

    }

    /**
     * Takes a snapshot of the three slots, updates them by the modifiers held, then starts the
     * sort. A plain click makes the column the primary ascending, or flips its direction if it is
     * already primary, and leaves the other slots as they are. Shift fills or toggles the primary,
     * then fills, toggles or replaces the secondary. Ctrl+Shift does the same but goes on into the
     * tertiary slot, replacing it when all three slots hold other columns.
     */
    @Override
    public final void mouseClicked(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "Entering method.");

        if (browser.isBusy())
            return;

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "e.getClickCount(): " + e.getClickCount());

        // The second click of a double click arrives as its own event with count 2, after the
        // count-1 event has already toggled the sort; skipping it keeps one double click from
        // toggling twice. A count of 3 or more is not skipped and is handled again.
        if (e.getClickCount() == 2) {
            return;
        }

        TableColumnModel   columnModel      = table.getColumnModel();
        // getColumnIndexAtX returns a view position, and getModelIndex maps it back to the model
        // column, so dragging columns into another order does not change which field a click sorts
        // on.
        int                columnModelIndex = columnModel.getColumnIndexAtX(e.getX());

        if (columnModelIndex == -1) { // pointer is not over any column
            return;
        }

        int                modelIndex       = columnModel.getColumn(columnModelIndex).getModelIndex();

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "columnModelIndex: " + columnModelIndex + ", modelIndex: " + modelIndex);
        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "e.isShiftDown(): " + e.isShiftDown());
        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "e.isControlDown(): " + e.isControlDown());

        // Snapshot taken before any change, so each branch below compares against the state from
        // before this click and never against a slot it has just written.
        int     primary_sort_field            = sortModel.getPrimarySortField();
        boolean primary_sort_field_ascending  = sortModel.isPrimarySortFieldAscending();
        int     secondary_sort_field          = sortModel.getSecondarySortField();
        boolean secondary_sort_field_ascending = sortModel.isSecondarySortFieldAscending();
        int     tertiary_sort_field           = sortModel.getTertiarySortField();
        boolean tertiary_sort_field_ascending = sortModel.isTertiarySortFieldAscending();

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "modelIndex: " + modelIndex + ", primary_sort_field: " + primary_sort_field + ", primary_sort_field_ascending: " + primary_sort_field_ascending
                                                               + ", secondary_sort_field: " + secondary_sort_field + ", secondary_sort_field_ascending: " + secondary_sort_field_ascending
                                                               + ", tertiary_sort_field: " + tertiary_sort_field + ", tertiary_sort_field_ascending: " + tertiary_sort_field_ascending);
        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "e.isShiftDown(): " + e.isShiftDown() + ", e.isControlDown(): " + e.isControlDown());

        // Example: with column numbers hidden, the first visible column has model index 0; it
        // becomes field 1, the same index mouseMoved labels "Field Name".
        if (!browser.app.settings.isShowBrowserColumnNumbers()) // shift past the column number column when it is not shown
            modelIndex++;

        // Example: primary 1 ascending, secondary and tertiary -1. Ctrl+Shift on field 2 sets the
        // secondary to 2 ascending; again on 2 flips it to descending; on 3 sets the tertiary to 3
        // ascending; on 0 replaces that tertiary with 0 ascending while primary and secondary are
        // kept.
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

            // Shift alone never touches the tertiary slot: once primary and secondary hold other
            // fields, the clicked field replaces the secondary and starts ascending.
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
            // Example: primary 2 descending; a click on field 2 makes it ascending, and a click on
            // field 1 makes 1 the ascending primary while any secondary or tertiary slot stays
            // set.
            if (primary_sort_field == modelIndex) {
                sortModel.setPrimarySortFieldAscending(!primary_sort_field_ascending);
            } else {
                sortModel.setPrimarySortField(modelIndex);
                sortModel.setPrimarySortFieldAscending(true);
            }
        }

        // Clears the hover highlight kept in sortModel, the value mouseMoved compares against
        // before it rebuilds the status preview.
        sortModel.clearHighlightedColumn();

        // Re-read after the update so labels follow the new slots. The primary is never -1 here,
        // because every branch above leaves it set to the clicked field or toggles an existing
        // one.
        primary_sort_field           = sortModel.getPrimarySortField();
        secondary_sort_field         = sortModel.getSecondarySortField();
        tertiary_sort_field          = sortModel.getTertiarySortField();
        StringBuilder status_message = new StringBuilder();
        status_message.append("Sorting by ");
        status_message.append(FieldStateHistory.getFieldLabel(primary_sort_field));
        // Secondary and tertiary labels are added only for filled slots, in slot order, joined by
        // " & ".
        if (secondary_sort_field != -1) {
            status_message.append(" & ");
            status_message.append(FieldStateHistory.getFieldLabel(secondary_sort_field));
        }
        if (tertiary_sort_field != -1) {
            status_message.append(" & ");
            status_message.append(FieldStateHistory.getFieldLabel(tertiary_sort_field));
        }
        status_message.append("...");

        // The thread receives this same sortModel instance, so it sorts by the slots just written.
        ColumnSortThread colum_sort_thread = new ColumnSortThread(table, columnsModel, sortModel);

        colum_sort_thread.setPriority(Thread.MIN_PRIORITY);
        // Stored in browser.workerThread before start(), so the frame holds a reference to the
        // sort from the moment it begins running.
        browser.workerThread = colum_sort_thread;

        colum_sort_thread.start();
    }

    /**
     * Previews in the status bar what a click on the hovered column would do with the current
     * modifiers, following the same slot rules as mouseClicked but changing no slot. Moves that
     * stay over the column already highlighted do nothing.
     */
    @Override
    public final void mouseMoved(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "Entering method.");

        if (browser.isBusy())
            return;

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "e.getClickCount(): " + e.getClickCount());

        if (e.getClickCount() == 2) {
            return;
        }

        TableColumnModel   columnModel      = table.getColumnModel();
        int                columnModelIndex = columnModel.getColumnIndexAtX(e.getX());

        if (columnModelIndex == -1) { // pointer is not over any column
            return;
        }

        int modelIndex = columnModel.getColumn(columnModelIndex).getModelIndex();

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "columnModelIndex: " + columnModelIndex + ", modelIndex: " + modelIndex);
        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "e.isShiftDown(): " + e.isShiftDown());
        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "e.isControlDown(): " + e.isControlDown());

        // Same shift as in mouseClicked, so the index looked up in the switch below and compared
        // with the slots is the one a click would store.
        if (!browser.app.settings.isShowBrowserColumnNumbers()) // shift past the column number column when it is not shown
            modelIndex++;

        // Only a move onto a different column sets the highlight, repaints the header and rewrites
        // the status line.
        if (sortModel.getHighlightedColumn() != modelIndex) {

            sortModel.setHighlightedColumn(modelIndex);

            table.getTableHeader().repaint();

            String columnName = "";

            // Fixed names for the four fields of the columns listing; any other index leaves
            // columnName at its initial empty value.
            switch (modelIndex) {
                case 0: {
                    columnName = "Column Number";
                    break;
                }

                case 1: {
                    columnName = "Field Name";
                    break;
                }

                case 2: {
                    columnName = "Field Type";
                    break;
                }

                case 3: {
                    columnName = "Field Null?";
                    break;
                }

            }

            int     primary_sort_field            = sortModel.getPrimarySortField();
            boolean primary_sort_field_ascending  = sortModel.isPrimarySortFieldAscending();
            int     secondary_sort_field          = sortModel.getSecondarySortField();
            boolean secondary_sort_field_ascending = sortModel.isSecondarySortFieldAscending();
            int     tertiary_sort_field           = sortModel.getTertiarySortField();
            boolean tertiary_sort_field_ascending = sortModel.isTertiarySortFieldAscending();

            Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "getPrimarySortField(): " + primary_sort_field + ", getSecondarySortField(): " + secondary_sort_field
                                                                   + ", getTertiarySortField(): " + tertiary_sort_field);
            Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "e.isShiftDown(): " + e.isShiftDown() + ", e.isControlDown(): " + e.isControlDown());

            StringBuilder status_message = new StringBuilder();
            status_message.append("Sort table columns ");
            // The suffix names the direction a click would give: a slot that is ascending now
            // previews " descending". Example: primary 1 ascending, Ctrl+Shift hover over field 1
            // gives "Sort table columns by Field Name descending."
            if (e.isControlDown() && e.isShiftDown()) {

                if (primary_sort_field == -1) {
                    status_message.append("by ");
                    status_message.append(columnName);
                } else {
                    if (primary_sort_field == modelIndex) {
                        status_message.append("by ");
                        status_message.append(columnName);
                        status_message.append(primary_sort_field_ascending ? " descending" : " ascending");
                    } else {

                        if (secondary_sort_field == -1) {
                            status_message.append("secondly by ");
                            status_message.append(columnName);
                        } else {
                            if (secondary_sort_field == modelIndex) {
                                status_message.append("secondly by ");
                                status_message.append(columnName);
                                status_message.append(secondary_sort_field_ascending ? " descending" : " ascending");
                            } else {

                                if (tertiary_sort_field == -1) {
                                    status_message.append("thirdly by ");
                                    status_message.append(columnName);
                                } else {
                                    if (tertiary_sort_field == modelIndex) {
                                        status_message.append("thirdly by ");
                                        status_message.append(columnName);
                                        status_message.append(tertiary_sort_field_ascending ? " descending" : " ascending");
                                    } else {
                                        // All three slots hold other fields, so a click would
                                        // replace the tertiary; no direction is shown because the
                                        // replacement starts ascending.
                                        status_message.append("thirdly by ");
                                        status_message.append(columnName);
                                    }
                                }
                            }
                        }
                    }
                }

            } else if (e.isShiftDown()) {

                if (primary_sort_field == -1) {
                    status_message.append("by ");
                    status_message.append(columnName);
                } else {
                    if (primary_sort_field == modelIndex) {
                        status_message.append("by ");
                        status_message.append(columnName);
                        status_message.append(primary_sort_field_ascending ? " descending" : " ascending");
                    } else {

                        if (secondary_sort_field == -1) {
                            status_message.append("secondly by ");
                            status_message.append(columnName);
                        } else {
                            if (secondary_sort_field == modelIndex) {
                                status_message.append("secondly by ");
                                status_message.append(columnName);
                                status_message.append(secondary_sort_field_ascending ? " descending" : " ascending");
                            } else {
                                // Both slots hold other fields, so a Shift click would replace the
                                // secondary, which starts ascending, so no direction is added.
                                status_message.append("secondly by ");
                                status_message.append(columnName);
                            }
                        }
                    }
                }

            } else {
                // A plain hover always previews the primary slot; a direction is added only when
                // the hovered field is already the primary.
                status_message.append("by ");
                status_message.append(columnName);
                if (primary_sort_field == modelIndex)
                    status_message.append(primary_sort_field_ascending ? " descending" : " ascending");
            }
            status_message.append(".");

            // The leading space matches the single-space text that mouseExited writes to blank the
            // label.
            statusLabel.setText(" " + AlroZaApplication.truncateStatusText(browser, status_message.toString()));
        }

    }

    /**
     * Only logs; highlight and status text wait for the first mouseMoved.
     */
    @Override
    public final void mouseEntered(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "Entering method.");

    }

    /**
     * Undoes the hover state when the pointer leaves the header: clears the highlight, repaints
     * the header and blanks the status line. While busy it returns first, leaving highlight and
     * status text as they are.
     */
    @Override
    public final void mouseExited(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "Entering method.");

        if (browser.isBusy())
            return;

        sortModel.clearHighlightedColumn();

        table.getTableHeader().repaint();

        statusLabel.setText(" ");

    }

    /**
     * Press, release and drag are only logged; the sort state changes solely in mouseClicked.
     */
    @Override
    public final void mousePressed(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "Entering method.");

    }

    @Override
    public final void mouseReleased(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "Entering method.");

    }

    /**
     * Only logged, so no highlight or status update happens while the pointer is dragged with a
     * button held.
     */
    @Override
    public final void mouseDragged(final MouseEvent e) {

        Log.Logger.log("com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter", "Entering method.");

    }

}
