package com.alroza.listeners.mousemotion;

import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.Log;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * The class responsible for listening for when the user makes mouse motion
 * actions, once the table containing the result set values has been made visible.
 * 
 */
public final class ResultSetValuesTableMouseMotionListener implements MouseMotionListener {
	/**
	 * The reference to the GUI.
	 */
	private MainFrame window;

	/**
	 * The table model for the result set.
	 */
	private ResultSetTableModel model;

	/**
	 * The table containing the result set values.
	 */
	private QueryResultsTable valuesTable;

	/**
	 * Keeps track of the last row the mouse cursor was over.
	 */
	private int lastRow;

	/**
	 * Keeps track of the last column the mouse cursor was over.
	 */
	private int lastColumn;

	/**
	 * Prepares a {@code ResultSetValuesTableMouseMotionListener} instance for
	 * listening for mouse motion actions over a results values table.
	 * 
	 * @param window
	 *            the reference to the GUI.
	 * @param model
	 *            the table model for the result set.
	 * @param valuesTable
	 *            the table containing the result set values.
	 */
	public ResultSetValuesTableMouseMotionListener(MainFrame window, ResultSetTableModel model,
			QueryResultsTable valuesTable) {
		lastRow = -1;
		lastColumn = -1;
		this.window = window;
		this.model = model;
		this.valuesTable = valuesTable;
	}

	/**
	 * Fired when the user drags the mouse cursor over the {@code Table} object
	 * in some tab that represents the table containing the result set values.
	 * 
	 * Currently, this is used for expanding the range of columns selected when
	 * the primary mouse button is held down while the cursor cell in the table
	 * is moved around.
	 * 
	 * @param e
	 *            the event that occurred.
	 */
	@Override
	public final void mouseDragged(MouseEvent e) {
		Log.Logger.log("com.alroza.listeners.mousemotion.ResultSetValuesTableMouseMotionListener", "Entering method.");
		if (!window.isBusy() && !model.isHorizontal()) {
			// Identify the cell that the mouse is over.
			java.awt.Point p = e.getPoint();
			int row = valuesTable.rowAtPoint(p);
			int col = valuesTable.columnAtPoint(p);

			if (row != lastRow || col != lastColumn) {
				Log.Logger.log("com.alroza.listeners.mousemotion.ResultSetValuesTableMouseMotionListener", "row: "
						+ row + ", col: " + col);

				// Determine the indices of the columns currently in the
				// selection that the user is expanding.
				int cols[];
				int firstIndex, lastIndex;
				cols = valuesTable.getSelectedColumns();
				Log.Logger.log("com.alroza.listeners.mousemotion.ResultSetValuesTableMouseMotionListener",
						"getPrevMinSelectedColumn: " + valuesTable.getPrevMinSelectedColumn()
								+ ", getPrevMaxSelectedColumn: " + valuesTable.getPrevMaxSelectedColumn());
				firstIndex = Math.min(col, Math.max(0, valuesTable.getPrevMinSelectedColumn()));
				lastIndex = Math.max(col, valuesTable.getPrevMaxSelectedColumn());
				Log.Logger.log("com.alroza.listeners.mousemotion.ResultSetValuesTableMouseMotionListener", "firstIndex: "
						+ firstIndex + ", lastIndex: " + lastIndex);
				valuesTable.setPrevMinSelectedColumn(cols[0]);
				valuesTable.setPrevMaxSelectedColumn(cols[cols.length - 1]);

				// Account for a multiple column selection operation by first
				// obtaining the rectangle focused on the originally selected
				// column, and merging it with the rectangle of the newly
				// selected column.
				Rectangle selectionArea, firstSelectedArea, lastSelectedArea;
				firstSelectedArea = valuesTable.getCellRect(0, firstIndex, false);
				lastSelectedArea = valuesTable.getCellRect(valuesTable.getRowCount() - 1, lastIndex, false);
				selectionArea = firstSelectedArea.union(lastSelectedArea);
				valuesTable.repaint(selectionArea);

				// Track for the next execution of this block.
				lastRow = row;
				lastColumn = col;
			}
		}
	}

	/**
	 * Fired when the user moves the mouse cursor over the {@code Table} object
	 * in some tab that represents the table containing the result set values.
	 * 
	 * Note that this method is currently unused.
	 * 
	 * @param e
	 *            the event that occurred.
	 */
	@Override
	public final void mouseMoved(MouseEvent e) {
	}
}
