package com.alroza.listeners.mousemotion;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.Log;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * The class responsible for listening for when the user makes mouse motion
 * actions, once the result set headers table has been made visible.
 * 
 */
public final class ResultSetHeadersTableMouseMotionListener implements MouseMotionListener {
	/**
	 * The reference to the GUI.
	 */
	private MainFrame window;

	/**
	 * The table model for the result set.
	 */
	private ResultSetTableModel model;

	/**
	 * The current state of sorting for the headers.
	 */
	private FieldStateHistory sortState;

	/**
	 * The table containing the headers for the values themselves.
	 */
	private JTable headerTable;

	/**
	 * The GUI label that displays the status.
	 */
	private JLabel statusLabel;

	/**
	 * Prepares a {@code ResultSetHeadersTableMouseMotionListener} instance for
	 * listening for mouse motion actions over a results headers table.
	 * 
	 * @param window
	 *            the reference to the GUI.
	 * @param model
	 *            the table model for the result set.
	 * @param sortState
	 *            variable reference for the current state of sorting for the
	 *            headers.
	 * @param headerTable
	 *            the table containing the headers for the values themselves.
	 */
	public ResultSetHeadersTableMouseMotionListener(MainFrame window, ResultSetTableModel model,
			FieldStateHistory sortState, JTable headerTable) {
		this.window = window;
		this.model = model;
		this.sortState = sortState;
		this.headerTable = headerTable;
		// The label is fetched once here, so a status label replaced on the window later will not
		// receive hover text.
		this.statusLabel = window.statusLabel;
	}

	/**
	 * Fired when the user drags the mouse cursor over the {@code Table} object
	 * in some tab that represents the table containing the headers.
	 * 
	 * Note that this method currently only logs the call. For the moment, only
	 * {@code mouseMoved} is used for this purpose.
	 * 
	 * @param e
	 *            the event that occurred.
	 */
	@Override
	public final void mouseDragged(MouseEvent e) {
		Log.Logger.log("com.alroza.listeners.mousemotion.ResultSetHeadersTableMouseMotionListener", "Entering method.");

	}

	/**
	 * Highlights the column whose header the mouse cursor is over and shows in
	 * the status label how the results would be sorted by that column.
	 * 
	 * @param e
	 *            the event that occurred.
	 */
	@Override
	public final void mouseMoved(MouseEvent e) {
		Log.Logger.log("com.alroza.listeners.mousemotion.ResultSetHeadersTableMouseMotionListener", "Entering method.");

		// Nothing is highlighted while the window is busy or while the model is horizontal; only
		// the vertical layout lists each result column as a row of this table.
		if (!window.isBusy() && !model.isHorizontal()) {
			// Identify the cell that the mouse is over.
			java.awt.Point p = e.getPoint();
			int row = window.getResultSetView().getHeadersTable().rowAtPoint(p);
			int col = window.getResultSetView().getHeadersTable().columnAtPoint(p);

			// Only column 0 holds the column names, so leaving it clears the highlight and status
			// text; a point outside the table also lands here because its column index is -1.
			if (col != 0) {
				sortState.clearHighlightedColumn();
				window.getResultSetView().getHeadersTable().repaint();
				statusLabel.setText("");
				return;
			}

			Log.Logger.log("com.alroza.listeners.mousemotion.ResultSetHeadersTableMouseMotionListener",
					"row: " + row + ", col: " + col + ", getHighlightedColumn(): " + sortState.getHighlightedColumn()
							+ ", getPrimarySortColumn(): " + sortState.getPrimarySortColumn() + ", getSecondarySortColumn(): "
							+ sortState.getSecondarySortColumn() + ", getTertiarySortColumn(): " + sortState.getTertiarySortColumn());

			/*
			 * Because of the row label column, the first column, 0, is
			 * inaccessible. In order to avoid this problem, row + 1 will be
			 * used as the column index in the following sort operations.
			 */
			int sortColumn = row + 1;
			// Sort columns are one-based against the header rows, e.g. row 2 becomes sort column
			// 3. Text and repaint are refreshed only when a new row is entered, so pressing or
			// releasing Shift or Ctrl over the same row leaves the status text unchanged.
			if (sortState.getHighlightedColumn() != sortColumn) {
				Log.Logger.log("com.alroza.listeners.mousemotion.ResultSetHeadersTableMouseMotionListener",
						"Entering column #" + sortColumn + ": " + model.getValueAt(row, col) + ".");

				// Handle priority list input and set the column highlighted.
				Log.Logger.log("com.alroza.listeners.mousemotion.ResultSetHeadersTableMouseMotionListener",
						"e.isShiftDown(): " + e.isShiftDown());
				Log.Logger.log("com.alroza.listeners.mousemotion.ResultSetHeadersTableMouseMotionListener",
						"e.isControlDown(): " + e.isControlDown());
				sortState.setHighlightedColumn(sortColumn);
				window.getResultSetView().getHeadersTable().repaint();

				// Update the status bar text.
				String priority = "firstly";
				String order = "ascending";
				StringBuilder hoverText;
				// Ctrl+Shift describes a sort down to a third level, Shift down to a second, and
				// no modifier a primary sort. At each level, hovering the column already sorted
				// there flips its direction, and any other column is offered ascending.
				if (e.isControlDown() && e.isShiftDown()) {
					if (sortState.getPrimarySortColumn() == -1) {
						// No primary sort order column has been chosen.
						priority = "firstly";
						order = "ascending";
					} else {
						if (sortState.getPrimarySortColumn() == sortColumn) {
							priority = "firstly";
							if (sortState.isPrimarySortAscending()) {
								order = "descending";
							} else {
								order = "ascending";
							}
						} else {
							// With no secondary column yet, the hovered column would fill the
							// second level rather than the third.
							if (sortState.getSecondarySortColumn() != -1) {
								if (sortState.getSecondarySortColumn() == sortColumn) {
									priority = "secondly";
									if (sortState.isSecondarySortAscending()) {
										order = "descending";
									} else {
										order = "ascending";
									}
								} else {
									// Here the column is neither primary nor secondary, so it can
									// only take the third level.
									priority = "thirdly";
									if (sortState.getTertiarySortColumn() == sortColumn) {
										if (sortState.isTertiarySortAscending()) {
											order = "descending";
										} else {
											order = "ascending";
										}
									} else {
										order = "ascending";
									}
								}
							} else {
								priority = "secondly";
								order = "ascending";
							}
						}
					}
				} else {
					if (e.isShiftDown()) {
						if (sortState.getPrimarySortColumn() != -1) {
							if (sortState.getPrimarySortColumn() == sortColumn) {
								priority = "firstly";
								if (sortState.isPrimarySortAscending()) {
									order = "descending";
								} else {
									order = "ascending";
								}
							} else {
								priority = "secondly";
								if (sortState.getSecondarySortColumn() == sortColumn) {
									if (sortState.isSecondarySortAscending()) {
										order = "descending";
									} else {
										order = "ascending";
									}
								} else {
									order = "ascending";
								}
							}
						} else {
							priority = "firstly";
							order = "ascending";
						}
					} else {
						priority = "firstly";
						if (sortState.getPrimarySortColumn() == sortColumn) {
							if (sortState.isPrimarySortAscending()) {
								order = "descending";
							} else {
								order = "ascending";
							}
						} else {
							order = "ascending";
						}
					}
				}

				hoverText = new StringBuilder();
				hoverText.append("Sort results");
				// The primary level is left unnamed, e.g. "Sort results by column ID ascending."
				// against "Sort results secondly by column ID descending."
				if (!priority.equals("firstly")) {
					hoverText.append(" ");
					hoverText.append(priority);
				}
				hoverText.append(" by column ");
				hoverText.append(model.getValueAt(row, col));
				hoverText.append(" ");
				hoverText.append(order);
				hoverText.append(".");

				// The leading space keeps the text off the label's left edge; truncation is
				// applied to the message only.
				statusLabel.setText(" " + AlroZaApplication.truncateStatusText(window, hoverText.toString()));
			}
		}
	}
}
