/*
 * Table for result-set headers that returns one shared header renderer for every cell. Both
 * renderers are built from the same frame, model, state history and this table, but only the
 * private one is returned by getCellRenderer.
 */
package com.alroza.components;

import com.alroza.models.FieldStateHistory;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.renderers.tablecell.ResultSetHeadersTableCellRenderer;
import com.alroza.util.Log;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public final class QueryHeadersTable extends JTable {
	/**
	 * Public flag for outside code; nothing in this class reads it.
	 */
	public boolean highlightEnabled = false;
	private ResultSetHeadersTableCellRenderer primaryRenderer;
	/**
	 * Exposed for outside use; getCellRenderer never returns it.
	 */
	public ResultSetHeadersTableCellRenderer secondaryRenderer;

	public QueryHeadersTable(MainFrame alrozaFrame, ResultSetTableModel tableModel, TableColumnModel columnModel, FieldStateHistory stateHistory) {
		// Because a column model is supplied, JTable keeps these columns and does not rebuild them
		// from the table model.
		super(tableModel, columnModel);

		// Create the header cell renderer.
		this.primaryRenderer = new ResultSetHeadersTableCellRenderer(alrozaFrame, tableModel, stateHistory, this);

		// Create the secondary header cell renderer.
		this.secondaryRenderer = new ResultSetHeadersTableCellRenderer(alrozaFrame, tableModel, stateHistory, this);
	}

	// Overridden methods

	@Override
	public final TableCellRenderer getCellRenderer(int row, int col) {
		// This runs for each cell painted, so the log grows with rows times columns on every
		// repaint.
		Log.Logger.log("com.alroza.components.QueryHeadersTable", "Entering method (row: " + row + ", column: " + col + ")");

		TableCellRenderer renderer = null;

		// The row and column are ignored, so every cell is drawn by the same renderer instance.
		renderer = this.primaryRenderer;

		return renderer;
	}

}
