/*
 * Toggles a select-all in either the SQL editor or the result values table, picking the target by
 * keyboard focus and falling back to selectMode when neither is focused. The first call saves the
 * current caret or cell selection in instance fields and then selects everything. A later call
 * that finds everything already selected restores that saved state, or clears the table selection
 * when none was saved. The saved state lives in this instance across calls, so each frame's action
 * keeps its own toggle history.
 */
package com.alroza.actions.edit;

import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.components.SqlTextArea;
import com.alroza.util.Log;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The <b>SelectAllAction</b> class is the <code>AbstractAction</code>
 * that is responsible for selecting all text in the SQL text area or
 * all cells in the result set, depending on which one is targeted.
 *
 * @see javax.swing.AbstractAction
 */
public final class SelectAllAction extends AbstractAction {

	// 1 targets the SQL text area and 2 the result set when neither has focus
	public int selectMode = 0;

	private MainFrame frame;

	private SqlTextArea sqlTextArea;

	private QueryResultsTable resultSetValuesTable;

	/**
	 * Caret offset saved just before selecting all text, restored later as an empty selection; it
	 * starts at 0, so undoing a full selection this action never made leaves the caret at offset
	 * 0.
	 */
	private int caretPosition;
	/**
	 * Layout in which the cell selection was saved; a restore happens only in the same layout, so
	 * switching layout between two calls clears the selection instead.
	 */
	private boolean oldSelectedHorizontal;
	/**
	 * The saved selection is rebuilt as one contiguous block from the first selected row and
	 * column plus the counts, e.g. row 2 with count 3 restores rows 2 to 4.
	 */
	private int oldSelectedRow;
	private int oldSelectedRowCount;
	private int oldSelectedColumn;
	private int oldSelectedColumnCount;

	/**
	 * Constructs a <b>SelectAllAction</b> object with the
	 * specified <code>frame</code> .
	 * @param frame the <code>alrozaFrame</code> that is to be used for
	 * this <b>SelectAllAction</b>
	 */
	public SelectAllAction(MainFrame frame) {

		// The name passed here becomes the action's label for any menu item or button built from
		// it.
		super("Select All");

		this.frame = frame;
		this.sqlTextArea = frame.sqlTextArea;
		this.resultSetValuesTable = frame.getResultSetView().getValuesTable();

	}

	/**
	 * Selects all text in the SQL text area or all cells in the result set.
	 * If everything has already been selected, this action restores the
	 * previous selection (or clears it if there was none).
	 * @param event the event that triggered this action
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {

		Log.debug("com.alroza.actions.edit.SelectAllEditAction", "sqlTextArea.hasFocus(): " + sqlTextArea.hasFocus());
		Log.debug("com.alroza.actions.edit.SelectAllEditAction", "resultSetValuesTable.hasFocus(): " + resultSetValuesTable.hasFocus());

		// The text area wins whenever it has focus; if the table lacks focus too, selectMode 1
		// routes the call here.
		if (frame.sqlTextArea.hasFocus() || (!frame.getResultSetView().getValuesTable().hasFocus() && selectMode == 1)) {

			Log.debug("com.alroza.actions.edit.SelectAllEditAction", "sqlTextArea.getSelectionStart(): " + sqlTextArea.getSelectionStart());
			Log.debug("com.alroza.actions.edit.SelectAllEditAction", "sqlTextArea.getSelectionEnd()  : " + sqlTextArea.getSelectionEnd());
			Log.debug("com.alroza.actions.edit.SelectAllEditAction", "sqlTextArea.getText().length(): " + sqlTextArea.getText().length());

			// A selection as long as the whole text counts as already selected, e.g. 0 to 40 in 40
			// characters; empty text gives 0 == 0, so it always takes this branch and selectAll is
			// never called.
			if (sqlTextArea.getSelectionEnd() - sqlTextArea.getSelectionStart() == sqlTextArea.getText().length()) {
				sqlTextArea.setSelectionStart(caretPosition);
				sqlTextArea.setSelectionEnd(caretPosition);
			}
			else {
				// Saved before selectAll, because selecting everything moves the caret.
				caretPosition = sqlTextArea.getCaretPosition();
				sqlTextArea.selectAll();
			}
			// Asks for focus so the next invocation is likely to find the text area focused and
			// toggle it again.
			sqlTextArea.requestFocus();

		}
		else if (this.frame.getResultSetView().getValuesTable().hasFocus() || this.selectMode == 2) {

			int row_count = resultSetValuesTable.getRowCount();
			int column_count = resultSetValuesTable.getColumnCount();

			int selected_row_count = resultSetValuesTable.getSelectedRowCount();
			int selected_column_count = resultSetValuesTable.getSelectedColumnCount();

			Log.debug("com.alroza.actions.edit.SelectAllEditAction", "row_count: " + row_count + ", column_count: " + column_count);
			Log.debug("com.alroza.actions.edit.SelectAllEditAction", "selected_row_count: " + selected_row_count + ", selected_column_count: " + selected_column_count);

			// An empty table returns before any interval call, since the range 0 to -1 would be
			// built below.
			if (row_count == 0 || column_count == 0) {
				return;
			}

			// Both layouts run the same logic and differ only in the flag they record and require
			// before restoring.
			if (frame.getResultSetView().getTableModel().isHorizontal()) {
				// A full selection is detected by counts alone, e.g. 10 of 10 rows and 4 of 4
				// columns selected.
				if (selected_row_count == row_count && selected_column_count == column_count) {
					// Positive saved counts mean a real earlier selection exists; otherwise there
					// is nothing to restore and the selection is cleared.
					if (oldSelectedRowCount > 0 && oldSelectedColumnCount > 0 && oldSelectedHorizontal) {
						Log.debug("com.alroza.actions.edit.SelectAllEditAction", "Calling resultSetValuesTable.setRowSelectionInterval(" + oldSelectedRow + "," + (oldSelectedRow + oldSelectedRowCount - 1) + ")...");
						resultSetValuesTable.setRowSelectionInterval(oldSelectedRow, oldSelectedRow + oldSelectedRowCount - 1);
						Log.debug("com.alroza.actions.edit.SelectAllEditAction", "Calling resultSetValuesTable.setColumnSelectionInterval(" + oldSelectedColumn + "," + (oldSelectedColumn + oldSelectedColumnCount - 1) + ")...");
						resultSetValuesTable.setColumnSelectionInterval(oldSelectedColumn, oldSelectedColumn + oldSelectedColumnCount - 1);
					}
					else {
						Log.debug("com.alroza.actions.edit.SelectAllEditAction", "Calling resultSetValuesTable.clearSelection()...");
						resultSetValuesTable.clearSelection();
					}
				}
				else {
					oldSelectedHorizontal = true;
					// If nothing was selected, a count of 0 is stored here, which later forces the
					// clear path.
					oldSelectedRow = resultSetValuesTable.getSelectedRow();
					oldSelectedRowCount = selected_row_count;
					oldSelectedColumn = resultSetValuesTable.getSelectedColumn();
					oldSelectedColumnCount = selected_column_count;
					Log.debug("com.alroza.actions.edit.SelectAllEditAction", "old_selected_horizontal: " + oldSelectedHorizontal + ", old_selected_row: " + oldSelectedRow + ", old_selected_row_count: " + oldSelectedRowCount + ", old_selected_column: " + oldSelectedColumn + ", old_selected_column_count: " + oldSelectedColumnCount);
					Log.debug("com.alroza.actions.edit.SelectAllEditAction", "Calling resultSetValuesTable.setRowSelectionInterval(0," + (row_count-1) + ")...");
					// Selecting every row and then every column together covers every cell.
					resultSetValuesTable.setRowSelectionInterval(0, row_count-1);
					Log.debug("com.alroza.actions.edit.SelectAllEditAction", "Calling resultSetValuesTable.setColumnSelectionInterval(0," + (column_count-1) + ")...");
					resultSetValuesTable.setColumnSelectionInterval(0, column_count-1);
				}
			}
			else {
				if (selected_row_count == row_count && selected_column_count == column_count) {
					// Requires the saved state to come from the vertical layout, mirroring the
					// horizontal check above.
					if (oldSelectedRowCount > 0 && oldSelectedColumnCount > 0 && !oldSelectedHorizontal) {
						Log.debug("com.alroza.actions.edit.SelectAllEditAction", "Calling resultSetValuesTable.setRowSelectionInterval(" + oldSelectedRow + "," + (oldSelectedRow + oldSelectedRowCount - 1) + ")...");
						resultSetValuesTable.setRowSelectionInterval(oldSelectedRow, oldSelectedRow + oldSelectedRowCount - 1);
						Log.debug("com.alroza.actions.edit.SelectAllEditAction", "Calling resultSetValuesTable.setColumnSelectionInterval(" + oldSelectedColumn + "," + (oldSelectedColumn + oldSelectedColumnCount - 1) + ")...");
						resultSetValuesTable.setColumnSelectionInterval(oldSelectedColumn, oldSelectedColumn + oldSelectedColumnCount - 1);
					}
					else {
						Log.debug("com.alroza.actions.edit.SelectAllEditAction", "Calling resultSetValuesTable.clearSelection()...");
						resultSetValuesTable.clearSelection();
					}
				}
				else {
					// Marks this saved state as vertical so only a vertical toggle restores it.
					this.oldSelectedHorizontal = false;
					this.oldSelectedRow = resultSetValuesTable.getSelectedRow();
					this.oldSelectedRowCount = selected_row_count;
					this.oldSelectedColumn = resultSetValuesTable.getSelectedColumn();
					this.oldSelectedColumnCount = selected_column_count;
					Log.debug("com.alroza.actions.edit.SelectAllEditAction", "old_selected_horizontal: " + oldSelectedHorizontal + ", old_selected_row: " + oldSelectedRow + ", old_selected_row_count: " + oldSelectedRowCount + ", old_selected_column: " + oldSelectedColumn + ", old_selected_column_count: " + oldSelectedColumnCount);
					Log.debug("com.alroza.actions.edit.SelectAllEditAction", "Calling resultSetValuesTable.setRowSelectionInterval(0," + (row_count-1) + ")...");
					resultSetValuesTable.setRowSelectionInterval(0, row_count-1);
					Log.debug("com.alroza.actions.edit.SelectAllEditAction", "Calling resultSetValuesTable.setColumnSelectionInterval(0," + (column_count-1) + ")...");
					resultSetValuesTable.setColumnSelectionInterval(0, column_count-1);
				}
			}
			// Asks for focus back on the table so a following toggle most likely finds it focused.
			this.resultSetValuesTable.requestFocus();

		}

	}

}
