/*
 * Switches the query results to the vertical layout. Before switching it records the current
 * selection range on the values table as a minimum and maximum, or -1 for both when nothing is
 * selected. It then disables horizontal mode in the table model and rebuilds the view under a
 * status message and a wait cursor. It finishes by enabling the horizontal button, moving the J
 * accelerator to the horizontal menu item and disabling the vertical controls.
 */
package com.alroza.actions.view;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.util.Log;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public final class VerticalResultsViewAction extends AbstractAction {

    private MainFrame frame;

    public VerticalResultsViewAction(MainFrame frame) {
        super("Results Vertically");

        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent evt) {

        Log.Logger.info("com.alroza.actions.view.VerticalResultsViewAction", "Entering method.");

        // save the previous selected range before switching view
        QueryResultsTable resultsTable = this.frame.getResultSetView().getValuesTable();
        // getSelectedRows returns indices in ascending order, so the first and last entries are
        // the minimum and maximum; for rows {2, 3, 5} the stored range is 2 to 5, which includes
        // row 4 even though it is not selected.
        int[] selected_columns = resultsTable.getSelectedRows();
        if (selected_columns.length > 0) {
            resultsTable.setPrevMinSelectedColumn(selected_columns[0]);
            resultsTable.setPrevMaxSelectedColumn(selected_columns[selected_columns.length - 1]);

        } else {
            // -1 in both bounds records that nothing was selected.
            resultsTable.setPrevMinSelectedColumn(-1);
            resultsTable.setPrevMaxSelectedColumn(-1);

        } // end if-else

        frame.statusLabel.setText(" " + AlroZaApplication.truncateStatusText(this.frame, "Redisplaying results vertically..."));
        frame.statusPanel.validate();
        frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // The saved range is stored before disableHorizontal and the refresh, while the old
        // selection still exists.
        this.frame.getResultSetView().getTableModel().disableHorizontal();
        this.frame.getResultSetView().refreshView(this.frame, true);

        frame.viewHorizontalButton.setEnabled(true);
        // The J accelerator goes to the horizontal menu item, using Meta on macOS and Ctrl
        // elsewhere, and the vertical item's accelerator is cleared below.
        frame.viewHorizontalMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_J, ((AlroZaApplication.isMacOs()) ? KeyEvent.META_MASK : KeyEvent.CTRL_MASK), false));

        frame.viewVerticalButton.setEnabled(false);
        frame.viewVerticalMenuItem.setAccelerator(null);
        frame.viewVerticalButton.getModel().setRollover(false);

        frame.statusLabel.setText(" ");
        frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        frame.repaint();

        Log.Logger.info("com.alroza.actions.view.VerticalResultsViewAction", "Leaving method.");
    }

}
