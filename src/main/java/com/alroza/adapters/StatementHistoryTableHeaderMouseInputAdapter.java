/*
 * Drives sorting of the statement history table from clicks on its header and previews what a
 * click would do while the pointer hovers. Both handlers map the pointer's x position to a view
 * column, then to a model index, then through the frame's toRealColumn. That result is the index
 * used by the shared FieldStateHistory and by displayColumnLabels. A click rewrites the primary,
 * secondary or tertiary sort key in that shared state according to the Shift and Ctrl modifiers,
 * then hands the re-sort to a low-priority worker thread. A mouse move highlights the hovered
 * column and writes into the panel's status label what the same click would change.
 */
package com.alroza.adapters;

import com.alroza.components.MainFrame;
import com.alroza.components.StatementHistoryPanel;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.table.StatementHistoryTableModel;
import com.alroza.threads.SortAndFilterStatementHistoryThread;
import com.alroza.util.Log;

import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableColumnModel;

/**
 * Swing only calls mouseMoved if the instance is also registered as a mouse-motion listener on the
 * header, so both registrations are needed for the hover preview.
 */
public final class StatementHistoryTableHeaderMouseInputAdapter extends MouseInputAdapter {
    private MainFrame frame;
    private StatementHistoryPanel panel;
    private JTable table;
    private FieldStateHistory sortState;
    private JLabel sortLabel;

    /**
     * Keeps the table, sort state and status label the panel holds at construction time, so those
     * panel fields must already be set and later replacements of them are not seen here.
     */
    public StatementHistoryTableHeaderMouseInputAdapter(MainFrame frame, StatementHistoryPanel panel) {
        this.frame = frame;
        this.panel = panel;
        this.table = panel.statementTable;
        this.sortState = panel.fieldState;
        this.sortLabel = panel.statusLabel;
    }

    public final void mouseClicked(MouseEvent e) {
        // always disregard double-clicks
        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "Entering method.");
        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "e.getClickCount(): " + e.getClickCount());
        // The second click of a double-click arrives as its own event with count 2; ignoring it
        // makes a double-click act like one click instead of toggling the direction twice.
        if (e.getClickCount() == 2)
            return;

        // get columnModelIndex
        TableColumnModel columnModel = table.getColumnModel();
        // Returns -1 when the pointer is past the last column, for example in the empty header
        // area to the right, and then nothing happens.
        int columnModelIndex = columnModel.getColumnIndexAtX(e.getX());
        if (columnModelIndex == -1)
            return;
        // Converts the view position to the model index because columns may be reordered; if model
        // column 3 is dragged to the far left, view index 0 yields model index 3.
        int modelIndex = columnModel.getColumn(columnModelIndex).getModelIndex();
        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "columnModelIndex: " + columnModelIndex + ", modelIndex: " + modelIndex);
        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "e.isShiftDown(): " + e.isShiftDown());
        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "e.isControlDown(): " + e.isControlDown());

        // Snapshot of the sort keys before the click; every branch below compares against these
        // old values, and -1 means the slot is empty.
        int primary_sort_column = sortState.getPrimarySortColumn();
        boolean primary_sort_column_ascending = sortState.isPrimarySortAscending();
        int secondary_sort_column = sortState.getSecondarySortColumn();
        boolean secondary_sort_column_ascending = sortState.isSecondarySortAscending();
        int tertiary_sort_column = sortState.getTertiarySortColumn();
        boolean tertiary_sort_column_ascending = sortState.isTertiarySortAscending();

        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter",
                "BEFORE: modelIndex: " + modelIndex + ", " +
                        "primary_sort_column: " + primary_sort_column + ", " +
                        "primary_sort_column_ascending: " + primary_sort_column_ascending + ", " +
                        "secondary_sort_column: " + secondary_sort_column + ", " +
                        "secondary_sort_column_ascending: " + secondary_sort_column_ascending + ", " +
                        "tertiary_sort_column: " + tertiary_sort_column + ", " +
                        "tertiary_sort_column_ascending: " + tertiary_sort_column_ascending);
        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "e.isShiftDown(): " + e.isShiftDown() + ", e.isControlDown(): " + e.isControlDown());

        // get real column
        modelIndex = frame.statementHistoryModel.toRealColumn(modelIndex);
        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "modelIndex after column check: " + modelIndex);

        // Ctrl+Shift fills the first empty slot in primary, secondary, tertiary order, and flips
        // the direction if the column already holds a slot. With primary 2, secondary 4 and
        // tertiary empty, clicking 7 sets tertiary to 7 ascending, clicking 7 again makes it
        // descending, and clicking 9 then replaces tertiary with 9 ascending.
        if (e.isControlDown() && e.isShiftDown()) {
            if (primary_sort_column == -1) {
                sortState.setPrimarySortColumn(modelIndex);
                sortState.setPrimarySortAscending(true);
            } else if (primary_sort_column == modelIndex) {
                sortState.setPrimarySortAscending(!primary_sort_column_ascending);
            } else if (secondary_sort_column == -1) {
                sortState.setSecondarySortColumn(modelIndex);
                sortState.setSecondarySortAscending(true);
            } else if (secondary_sort_column == modelIndex) {
                sortState.setSecondarySortAscending(!secondary_sort_column_ascending);
            } else if (tertiary_sort_column == -1) {
                sortState.setTertiarySortColumn(modelIndex);
                sortState.setTertiarySortAscending(true);
            } else if (tertiary_sort_column == modelIndex) {
                sortState.setTertiarySortAscending(!tertiary_sort_column_ascending);
            } else {
                sortState.setTertiarySortColumn(modelIndex);
                sortState.setTertiarySortAscending(true);
            }
        } else if (e.isShiftDown()) {
            if (primary_sort_column == -1) {
                sortState.setPrimarySortColumn(modelIndex);
                sortState.setPrimarySortAscending(true);
            } else if (primary_sort_column == modelIndex) {
                sortState.setPrimarySortAscending(!primary_sort_column_ascending);
            } else if (secondary_sort_column == -1) {
                sortState.setSecondarySortColumn(modelIndex);
                sortState.setSecondarySortAscending(true);
            } else if (secondary_sort_column == modelIndex) {
                sortState.setSecondarySortAscending(!secondary_sort_column_ascending);
            } else {
                sortState.setSecondarySortColumn(modelIndex);
                sortState.setSecondarySortAscending(true);
            }
        } else {
            // A plain click only touches the primary key, toggling it if it is the same column and
            // otherwise replacing it ascending; the secondary and tertiary keys are left as they
            // are.
            if (primary_sort_column == modelIndex)
                sortState.setPrimarySortAscending(!primary_sort_column_ascending);
            else {
                sortState.setPrimarySortColumn(modelIndex);
                sortState.setPrimarySortAscending(true);
            }
        }

        // mouseMoved only rebuilds its hint when the highlighted column changes, so clearing it
        // here makes the next move over the same column redraw the hint with the new direction.
        sortState.clearHighlightedColumn();

        // Re-read after the update so the status message reflects the new keys.
        primary_sort_column = sortState.getPrimarySortColumn();
        primary_sort_column_ascending = sortState.isPrimarySortAscending();
        secondary_sort_column = sortState.getSecondarySortColumn();
        secondary_sort_column_ascending = sortState.isSecondarySortAscending();
        tertiary_sort_column = sortState.getTertiarySortColumn();
        tertiary_sort_column_ascending = sortState.isTertiarySortAscending();

        Log.Logger.warn(
                "AFTER: modelIndex: " + modelIndex + ", " +
                        "primary_sort_column: " + primary_sort_column + ", " +
                        "primary_sort_column_ascending: " + primary_sort_column_ascending + ", " +
                        "secondary_sort_column: " + secondary_sort_column + ", " +
                        "secondary_sort_column_ascending: " + secondary_sort_column_ascending + ", " +
                        "tertiary_sort_column: " + tertiary_sort_column + ", " +
                        "tertiary_sort_column_ascending: " + tertiary_sort_column_ascending);

        StringBuilder message = new StringBuilder();
        // Every branch above either sets the primary key or keeps an existing one, so it is never
        // -1 here and indexing the label array is in range; with two keys set the text reads
        // "Sorting by A & B...".
        message.append("Sorting by ").append(StatementHistoryTableModel.displayColumnLabels[primary_sort_column]);
        if (secondary_sort_column != -1)
            message.append(" & ").append(StatementHistoryTableModel.displayColumnLabels[secondary_sort_column]);
        if (tertiary_sort_column != -1)
            message.append(" & ").append(StatementHistoryTableModel.displayColumnLabels[tertiary_sort_column]);
        message.append("...");

        // The sort runs off the event thread so this handler returns at once; the thread is given
        // the status message to show while it works.
        SortAndFilterStatementHistoryThread sortThread =
                new SortAndFilterStatementHistoryThread(frame, panel, message.toString(), true, false);
        // Minimum priority keeps the sorting work from competing with the user interface thread.
        sortThread.setPriority(Thread.MIN_PRIORITY);
        // Stored on the frame before start so the frame already references the job once it begins.
        frame.workerThread = sortThread;
        sortThread.start();
    }

    public final void mouseMoved(MouseEvent e) {
        // always disregard double-clicks
        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "Entering method.");
        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "e.getClickCount(): " + e.getClickCount());
        if (e.getClickCount() == 2)
            return;

        // get columnModelIndex
        TableColumnModel columnModel = table.getColumnModel();
        int columnModelIndex = columnModel.getColumnIndexAtX(e.getX());
        if (columnModelIndex == -1)
            return;
        int modelIndex = columnModel.getColumn(columnModelIndex).getModelIndex();
        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "columnModelIndex: " + columnModelIndex + ", modelIndex: " + modelIndex);
        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "e.isShiftDown(): " + e.isShiftDown());
        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "e.isControlDown(): " + e.isControlDown());

        // get real column
        modelIndex = frame.statementHistoryModel.toRealColumn(modelIndex);
        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "modelIndex after column check: " + modelIndex);

        // Acts only when the pointer crosses into a different column, so moving within one column
        // does not repaint or rebuild the label on every pixel.
        if (sortState.getHighlightedColumn() != modelIndex) {
            sortState.setHighlightedColumn(modelIndex);
            // The header is repainted so it draws the newly highlighted column.
            table.getTableHeader().repaint();
            String fieldName = StatementHistoryTableModel.displayColumnLabels[modelIndex];

            int primary_sort_column = sortState.getPrimarySortColumn();
            boolean primary_sort_column_ascending = sortState.isPrimarySortAscending();
            int secondary_sort_column = sortState.getSecondarySortColumn();
            boolean secondary_sort_column_ascending = sortState.isSecondarySortAscending();
            int tertiary_sort_column = sortState.getTertiarySortColumn();
            boolean tertiary_sort_column_ascending = sortState.isTertiarySortAscending();

            Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "getPrimarySortColumn(): " + primary_sort_column + ", getSecondarySortColumn(): " + secondary_sort_column + ", getTertiarySortColumn(): " + tertiary_sort_column);
            Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "e.isShiftDown(): " + e.isShiftDown() + ", e.isControlDown(): " + e.isControlDown());

            StringBuilder message = new StringBuilder();
            message.append("Sort statement history ");
            // These branches mirror those in mouseClicked, so the hint names the slot the same
            // click would change. The direction word is the opposite of the current one, because
            // the click would toggle it: hovering the primary column while it is ascending shows
            // "Sort statement history by X descending."
            if (e.isControlDown() && e.isShiftDown()) {
                if (primary_sort_column == -1)
                    message.append("by ").append(fieldName);
                else if (primary_sort_column == modelIndex)
                    message.append("by ").append(fieldName).append(primary_sort_column_ascending ? " descending" : " ascending");
                else if (secondary_sort_column == -1)
                    message.append("secondly by ").append(fieldName);
                else if (secondary_sort_column == modelIndex)
                    message.append("secondly by ").append(fieldName).append(secondary_sort_column_ascending ? " descending" : " ascending");
                else if (tertiary_sort_column == -1)
                    message.append("thirdly by ").append(fieldName);
                else if (tertiary_sort_column == modelIndex)
                    message.append("thirdly by ").append(fieldName).append(tertiary_sort_column_ascending ? " descending" : " ascending");
                else
                    message.append("thirdly by ").append(fieldName);
            } else if (e.isShiftDown()) {
                if (primary_sort_column == -1)
                    message.append("by ").append(fieldName);
                else if (primary_sort_column == modelIndex)
                    message.append("by ").append(fieldName).append(primary_sort_column_ascending ? " descending" : " ascending");
                else if (secondary_sort_column == -1)
                    message.append("secondly by ").append(fieldName);
                else if (secondary_sort_column == modelIndex)
                    message.append("secondly by ").append(fieldName).append(secondary_sort_column_ascending ? " descending" : " ascending");
                else
                    message.append("secondly by ").append(fieldName);
            } else {
                // Without modifiers the hint always targets the primary key, adding a direction
                // only when that column is already primary.
                message.append("by ").append(fieldName);
                if (primary_sort_column == modelIndex)
                    message.append(primary_sort_column_ascending ? " descending" : " ascending");
            }
            message.append(".");

            sortLabel.setText(" " + message.toString());
        }
    }

    public final void mouseEntered(MouseEvent e) {
        // Entering, pressing, releasing and dragging do nothing beyond logging.
        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "Entering method.");
    }

    public final void mouseExited(MouseEvent e) {
        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "Entering method.");
        // While the frame reports busy, the highlight and the status label are left untouched.
        if (frame.isBusy())
            return;
        // Clearing the highlight means the next entry into any column counts as a change in
        // mouseMoved and rebuilds the hint.
        sortState.clearHighlightedColumn();
        table.getTableHeader().repaint();
        sortLabel.setText(" ");
    }

    public final void mousePressed(MouseEvent e) {
        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "Entering method.");
    }

    public final void mouseReleased(MouseEvent e) {
        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "Entering method.");
    }

    public final void mouseDragged(MouseEvent e) {
        Log.Logger.debug("com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter", "Entering method.");
    }

}
