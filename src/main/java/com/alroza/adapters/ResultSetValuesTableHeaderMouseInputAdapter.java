package com.alroza.adapters;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.threads.SortResultsThread;
import com.alroza.util.Log.Logger;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * ResultSetValuesTableHeaderMouseInputAdapter is used to handle mouse events on a
 * ResultSet table.
 */
public final class ResultSetValuesTableHeaderMouseInputAdapter extends MouseInputAdapter {

	private MainFrame resultSetFrame;
	private ResultSetTableModel tableModel;
	private FieldStateHistory sortState;

	/**
	 * Stores the JTable object used to display the results fetched from the database.
	 */
	private JTable table;

	/**
	 * Stores the status label used for hover events.
	 */
	private JLabel statusLabel;
	/**
	 * Whether a column resize drag is in progress.
	 */
	private boolean dragging = false;
	/**
	 * Stores the x co-ordinate of where the column resizing drag started.
	 */
	private int startDragX = -1;
	/**
	 * Stores the initial width of the column being resized.
	 */
	private int startColumnWidth = -1;
	/**
	 * Stores the column model index of the column being resized.
	 */
	private int dragColumnIndex = -1;

	/**
	 * Constructor, assigns supplied parameters to their corresponding private variables.
	 *
	 * @param resultSetFrame A reference to the frame instance for this result set.
	 * @param tableModel A reference to the model for the results
	 * @param sortState A reference to the sort state for this result set.
	 * @param table A reference to the Swing JTable for this result set.
	 */
	public ResultSetValuesTableHeaderMouseInputAdapter(MainFrame resultSetFrame, ResultSetTableModel tableModel, FieldStateHistory sortState, JTable table) {

		this.resultSetFrame = resultSetFrame;
		this.tableModel = tableModel;
		this.sortState = sortState;
		this.table = table;

		// Store the status label.
		this.statusLabel = resultSetFrame.statusLabel;

	}

	/**
	 * Handles the column header being clicked. Ordering the results by that
	 * column.
	 *
	 * @param e The mouse event.
	 */
	@Override
	public final void mouseClicked(MouseEvent e) {

		Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "Entering method.");

		// Do not sort while another operation is running or when the result set is empty.
		if (resultSetFrame.isBusy() || !tableModel.hasRows())
			return;

		Logger.debug("e.getClickCount(): " + e.getClickCount());
		// Only a click count of exactly 2 is skipped. The first click of a double click (count 1)
		// has already sorted, so a double click sorts once instead of flipping the direction back.
		if (e.getClickCount() == 2)
			return;

		// Determine the JTable column under the click.
		TableColumnModel columnModel = table.getColumnModel();
		// This returns -1 when x lies beyond the last column.
		int columnModelIndex = columnModel.getColumnIndexAtX(e.getX());
		if (columnModelIndex == -1)
			return;
		TableColumn column = columnModel.getColumn(columnModelIndex);
		int modelIndex = column.getModelIndex();

		Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "columnModelIndex: " + columnModelIndex
				+ ", modelIndex: " + modelIndex);
		Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "e.isShiftDown(): " + e.isShiftDown());
		Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "e.isControlDown(): " + e.isControlDown());

		// Ctrl+Shift edits up to three sort levels, Shift up to two, and a plain click sets only
		// the primary level. In every mode, clicking the current primary column flips its
		// direction and drops all lower levels. Sort columns are model indices, with -1 meaning
		// unset.
		if (e.isControlDown() && e.isShiftDown()) {
			if (sortState.getPrimarySortColumn() != -1) {
				if (sortState.getPrimarySortColumn() == modelIndex) {
					sortState.setPrimarySortAscending(!sortState.isPrimarySortAscending());
					sortState.clearSecondarySortColumn();
					sortState.clearTertiarySortColumn();
				} else if (sortState.getSecondarySortColumn() == -1) {
					sortState.setSecondarySortColumn(modelIndex);
					sortState.setSecondarySortAscending(true);
					sortState.clearTertiarySortColumn();
				} else if (sortState.getSecondarySortColumn() == modelIndex) {
					sortState.setSecondarySortAscending(!sortState.isSecondarySortAscending());
					sortState.clearTertiarySortColumn();
				} else if (sortState.getTertiarySortColumn() == modelIndex) {
					sortState.setTertiarySortAscending(!sortState.isTertiarySortAscending());
				} else {
					sortState.setTertiarySortColumn(modelIndex);
					sortState.setTertiarySortAscending(true);
				}
			} else {
				sortState.setPrimarySortColumn(modelIndex);
				sortState.setPrimarySortAscending(true);
				sortState.clearSecondarySortColumn();
				sortState.clearTertiarySortColumn();
			}
		} else if (e.isShiftDown()) {
			if (sortState.getPrimarySortColumn() != -1) {
				if (sortState.getPrimarySortColumn() == modelIndex) {
					sortState.setPrimarySortAscending(!sortState.isPrimarySortAscending());
					sortState.clearSecondarySortColumn();
					sortState.clearTertiarySortColumn();
				} else if (sortState.getSecondarySortColumn() == modelIndex) {
					sortState.setSecondarySortAscending(!sortState.isSecondarySortAscending());
					sortState.clearTertiarySortColumn();
				} else {
					sortState.setSecondarySortColumn(modelIndex);
					sortState.setSecondarySortAscending(true);
					sortState.clearTertiarySortColumn();
				}
			} else {
				sortState.setPrimarySortColumn(modelIndex);
				sortState.setPrimarySortAscending(true);
				sortState.clearSecondarySortColumn();
				sortState.clearTertiarySortColumn();
			}
		} else {
			// A plain click on a new column starts it ascending, and clicking the same column
			// again toggles it. Both cases drop the lower levels.
			if (sortState.getPrimarySortColumn() != modelIndex) {
				sortState.setPrimarySortColumn(modelIndex);
				sortState.setPrimarySortAscending(true);
			} else {
				sortState.setPrimarySortAscending(!sortState.isPrimarySortAscending());
			}
			sortState.clearSecondarySortColumn();
			sortState.clearTertiarySortColumn();
		}

		// Clear the highlighted column.
		sortState.clearHighlightedColumn();

		// Retrieve the type of the primary sort column for logging.
		String fieldType = tableModel.getFieldType(sortState.getPrimarySortColumn());
		// Every branch above leaves a primary sort column set, so it is never -1 here. The logged
		// index is the clicked view column, which can differ from the primary sort column.
		Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "Sorting column #" + columnModelIndex + ": "
				+ tableModel.getColumnName(sortState.getPrimarySortColumn()) + " (" + fieldType + ") "
				+ (sortState.isPrimarySortAscending() ? "ascending" : "descending") + ".");

		// Build the progress message and start the sort thread.
		StringBuilder sortResultsSb = new StringBuilder();
		// For example, primary A alone gives "Sorting by column A...". Adding B gives "Sorting by
		// columns A and B...", and adding C gives "Sorting by columns A, B, and C...".
		sortResultsSb.append("Sorting by column");
		if (sortState.getSecondarySortColumn() != -1)
			sortResultsSb.append("s");
		sortResultsSb.append(" ");
		sortResultsSb.append(tableModel.getColumnName(sortState.getPrimarySortColumn()));
		if (sortState.getSecondarySortColumn() != -1) {
			if (sortState.getTertiarySortColumn() != -1)
				sortResultsSb.append(", ");
			else
				sortResultsSb.append(" and ");
			sortResultsSb.append(tableModel.getColumnName(sortState.getSecondarySortColumn()));
		}
		if (sortState.getTertiarySortColumn() != -1) {
			sortResultsSb.append(", and ");
			sortResultsSb.append(tableModel.getColumnName(sortState.getTertiarySortColumn()));
		}
		sortResultsSb.append("...");

		SortResultsThread thread = new SortResultsThread(resultSetFrame, sortResultsSb.toString());
		// The thread is stored on the frame before it starts, so the reference is in place before
		// the thread runs.
		resultSetFrame.workerThread = thread;
		thread.start();

	}

	/**
	 * Called when the mouse enters this column header.
	 *
	 * @param e The mouse event.
	 */
	@Override
	public final void mouseEntered(MouseEvent e) {

		Logger.log("Entering method.");

	}

	/**
	 * Called when the mouse leaves this column header.
	 *
	 * @param e The mouse event.
	 */
	@Override
	public final void mouseExited(MouseEvent e) {

		Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "Entering method.");

		// Do nothing while another operation is running or when the result set is empty.
		if (resultSetFrame.isBusy() || !tableModel.hasRows())
			return;

		// Removes the header highlight and the hint once the mouse leaves the header.
		sortState.clearHighlightedColumn();

		resultSetFrame.getResultSetView().getValuesTable().getTableHeader().repaint();

		// Clear the status bar.
		statusLabel.setText("");

	}

	/**
	 * Handles mouse events when the user presses the mouse button.
	 *
	 * @param e The input event.
	 */
	@Override
	public final void mousePressed(MouseEvent e) {

		// Only start a resize when resizing is enabled, no operation is running, no edit
		// is in progress and the result set has rows.
		if (!resultSetFrame.resultSetView.getValuesTable().getTableHeader().getResizingAllowed() || resultSetFrame.isBusy() || resultSetFrame.getResultSetView().getValuesTable().isEditing() || !tableModel.hasRows())
			return;

		Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "Entering method e.getPoint(): "
				+ e.getPoint().x + "," + e.getPoint().y);

		// Determine the column number for this point.
		dragging = true;
		// The drag is marked active even when the press misses every column. The -1 index stored
		// below then makes mouseDragged return early.
		startDragX = e.getPoint().x;
		TableColumnModel columnModel = table.getColumnModel();
		int columnModelIndex = columnModel.getColumnIndexAtX(e.getX());
		dragColumnIndex = columnModelIndex;
		if (columnModelIndex == -1)
			return;
		int modelIndex = columnModel.getColumn(columnModelIndex).getModelIndex();

		Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "columnModelIndex: " + columnModelIndex
				+ ", modelIndex: " + modelIndex);

		// Store the column's starting width.
		startColumnWidth = table.getColumnModel().getColumn(columnModelIndex).getWidth();

		Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "Setting start_drag_x_pos to " + startDragX
				+ " and starting_column_width to " + startColumnWidth);

	}

	/**
	 * Handles mouse events while the user is dragging the mouse.
	 *
	 * @param e The input event.
	 */
	@Override
	public final void mouseDragged(MouseEvent e) {

		Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "Entering method e.getPoint(): " + e.getPoint().x
				+ "," + e.getPoint().y);

		// Ignore drags that were not started by an accepted press on the header.
		if (!dragging)
			return;

		// Only resize when resizing is enabled, no operation is running, no edit
		// is in progress and the result set has rows.
		if (!resultSetFrame.resultSetView.getValuesTable().getTableHeader().getResizingAllowed() || resultSetFrame.isBusy() || resultSetFrame.getResultSetView().getValuesTable().isEditing() || !tableModel.hasRows())
			return;

		// Use the column that was pressed when the drag started.
		TableColumnModel columnModel = table.getColumnModel();
		// The column index captured at press time is used, so the same column keeps resizing even
		// when the pointer crosses into a neighbouring column.
		int columnModelIndex = dragColumnIndex;
		if (columnModelIndex == -1)
			return;
		int modelIndex = columnModel.getColumn(columnModelIndex).getModelIndex();

		Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "columnModelIndex: " + columnModelIndex
				+ ", modelIndex: " + modelIndex);

		TableColumn draggedColumn = table.getColumnModel().getColumn(columnModelIndex);
		// For example, a column 100 wide pressed at x=250 and dragged to x=280 becomes 130.
		// Dragging left of the start point makes the width smaller.
		int newColumnWidth = startColumnWidth + (e.getX() - startDragX);

		Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "new_column_width = " + startColumnWidth + " + ("
				+ e.getX() + " - " + startDragX + ") = " + newColumnWidth);

		// Resize the desired column.
		draggedColumn.setPreferredWidth(newColumnWidth);
		// The minimum width is raised too, so the layout does not squeeze the column below the
		// dragged width. This minimum stays in place after the drag ends.
		draggedColumn.setMinWidth(newColumnWidth);

		// Refresh the layout and redraw it.
		resultSetFrame.getResultSetView().getScrollPane().validate();
		resultSetFrame.getResultSetView().getScrollPane().repaint();

	}

	/**
	 * Handles mouse events after the user has released the mouse button.
	 *
	 * @param e The input event.
	 */
	@Override
	public final void mouseReleased(MouseEvent e) {

		Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "Entering method e.getPoint(): " + e.getPoint().x
				+ "," + e.getPoint().y);
		// Further drags are ignored until a new press passes the checks in mousePressed.
		dragging = false;

	}

	/**
	 * Shows resize or sort hints in the status label as the mouse moves over the column header.
	 *
	 * @param e The input event.
	 */
	@Override
	public final void mouseMoved(MouseEvent e) {

		Logger.log("Entering method.");

		// Only show hints when resizing is enabled, no operation is running, no edit
		// is in progress and the result set has rows.
		if (!resultSetFrame.resultSetView.getValuesTable().getTableHeader().getResizingAllowed() || resultSetFrame.isBusy() || resultSetFrame.getResultSetView().getValuesTable().isEditing() || !tableModel.hasRows())
			return;

		// Determine the column number for the mouse's x position.
		TableColumnModel columnModel = table.getColumnModel();
		int columnModelIndex = columnModel.getColumnIndexAtX(e.getX());
		if (columnModelIndex == -1)
			return;
		int modelIndex = columnModel.getColumn(columnModelIndex).getModelIndex();

		Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "columnModelIndex: " + columnModelIndex
				+ ", modelIndex: " + modelIndex);

		Point mousePos = e.getPoint();
		Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "e.getPoint(): (" + mousePos.x + ","
				+ mousePos.y + ")");
		Rectangle rect = table.getTableHeader().getHeaderRect(columnModelIndex);
		Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "rect: x:" + rect.x + ", y: " + rect.y
				+ ", width: " + rect.width + ", height: " + rect.height);

		// If the mouse is close to the left border of the column, tell the user
		// that the column can be resized.
		if (mousePos.x < (rect.x + 3)) {
			// Clear the highlighted column.
			sortState.clearHighlightedColumn();
			resultSetFrame.getResultSetView().getValuesTable().getTableHeader().repaint();
			// For model index 1 or lower no column name is shown, and the status bar is cleared
			// instead.
			if (modelIndex > 1) {
				StringBuilder statusSB = new StringBuilder();
				statusSB.append("Resize column");
				statusSB.append(tableModel.getColumnName(modelIndex - 1));
				statusSB.append(".");
				// The status text starts with a space and is truncated to fit the frame.
				statusLabel.setText(" " + AlroZaApplication.truncateStatusText(resultSetFrame, statusSB.toString()));
			} else {
				// Clear the status bar.
				statusLabel.setText("");
			}
			// If the mouse is close to the right border of the column, tell the user
			// that the column can be resized.
		} else if (mousePos.x >= (rect.x + rect.width - 3)) {
			// Clear the highlighted column.
			sortState.clearHighlightedColumn();
			resultSetFrame.getResultSetView().getValuesTable().getTableHeader().repaint();
			StringBuilder statusSB = new StringBuilder();
			statusSB.append("Resize column");
			statusSB.append(tableModel.getColumnName(modelIndex));
			statusSB.append(".");
			statusLabel.setText(" " + AlroZaApplication.truncateStatusText(resultSetFrame, statusSB.toString()));
		} else if (sortState.getHighlightedColumn() != columnModelIndex) {
			Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "Entering column #" + columnModelIndex
					+ ": " + tableModel.getColumnName(modelIndex) + ".");
			Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "e.isShiftDown(): " + e.isShiftDown());
			Logger.logTagged("com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter", "e.isControlDown(): " + e.isControlDown());
			// Only update the highlight and the hint when the mouse moves onto a
			// different column.
			sortState.setHighlightedColumn(columnModelIndex);
			resultSetFrame.getResultSetView().getValuesTable().getTableHeader().repaint();
			// Describe what clicking this column would do.
			String order;
			// This follows the branches of mouseClicked to predict what a click with the same
			// modifier keys would do. The current primary column is always described as "firstly".
			String orderModifier = "firstly";
			if (e.isControlDown() && e.isShiftDown()) {
				if (sortState.getPrimarySortColumn() == -1) {
					order = "ascending";
				} else if (sortState.getPrimarySortColumn() == modelIndex) {
					order = (sortState.isPrimarySortAscending() ? "descending" : "ascending");
				} else if (sortState.getSecondarySortColumn() == -1) {
					orderModifier = "secondly";
					order = "ascending";
				} else if (sortState.getSecondarySortColumn() == modelIndex) {
					orderModifier = "secondly";
					order = (sortState.isSecondarySortAscending() ? "descending" : "ascending");
				} else {
					orderModifier = "thirdly";
					if (sortState.getTertiarySortColumn() == modelIndex)
						order = (sortState.isTertiarySortAscending() ? "descending" : "ascending");
					else
						order = "ascending";
				}
			} else if (e.isShiftDown()) {
				// With Shift, any column other than the primary is described as the secondary
				// level, matching mouseClicked.
				if (sortState.getPrimarySortColumn() == -1) {
					order = "ascending";
				} else if (sortState.getPrimarySortColumn() == modelIndex) {
					order = (sortState.isPrimarySortAscending() ? "descending" : "ascending");
				} else {
					orderModifier = "secondly";
					if (sortState.getSecondarySortColumn() == modelIndex)
						order = (sortState.isSecondarySortAscending() ? "descending" : "ascending");
					else
						order = "ascending";
				}
			} else {
				if (sortState.getPrimarySortColumn() == modelIndex)
					order = (sortState.isPrimarySortAscending() ? "descending" : "ascending");
				else
					order = "ascending";
			}
			StringBuilder statusSB = new StringBuilder();
			statusSB.append("Sort results");
			// The level word is only added for the second and third levels.
			if (!orderModifier.equals("firstly")) {
				statusSB.append(" ");
				statusSB.append(orderModifier);
			}
			statusSB.append(" by column");
			statusSB.append(tableModel.getColumnName(modelIndex));
			statusSB.append(" ");
			statusSB.append(order);
			statusSB.append(".");
			statusLabel.setText(" " + AlroZaApplication.truncateStatusText(resultSetFrame, statusSB.toString()));
		}

	}

}
