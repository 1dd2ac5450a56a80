/*
 * Turns clicks on the first column of the result set headers table into changes to up to three
 * sort keys held in the shared FieldStateHistory. It then starts a SortResultsThread on the frame
 * to do the sorting. Clicks are ignored while the frame is busy or while the model is in
 * horizontal layout. A headers row maps to the 1-based field index row + 1. Leaving the table
 * clears the highlighted column and the status text when the frame is idle.
 */
package com.alroza.listeners.mouse;

import com.alroza.components.MainFrame;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.threads.SortResultsThread;
import com.alroza.util.Log.Logger;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JTable;

public final class ResultSetHeadersTableMouseListener implements MouseListener {

	private MainFrame frame;
	
	private ResultSetTableModel tableModel;
	
	/**
	 * Shared sort state; a value of -1 in a primary, secondary or tertiary column slot means that
	 * slot is unused.
	 */
	private FieldStateHistory sortState;
	
	private JTable headersTable;

	/**
	 * Taken from the frame once, so that mouseExited can blank the status text.
	 */
	private JLabel statusLabel;
	
	public ResultSetHeadersTableMouseListener(MainFrame frame, ResultSetTableModel tableModel, 
			FieldStateHistory sortState, JTable headersTable) {
		this.frame = frame;
		this.tableModel = tableModel;
		this.sortState = sortState;
		this.headersTable = headersTable;
		statusLabel = frame.statusLabel;
	}

	public final void mouseClicked(MouseEvent e) {
		String className = "com.alroza.listeners.mouse.ResultSetHeadersTableMouseListener";
		Logger.log(className, "Entering method.");
		
		if (!frame.isBusy()) {
			
			if (!tableModel.isHorizontal()) {
		
				Point p = e.getPoint();
				int row = frame.getResultSetView().getHeadersTable().rowAtPoint(p);
				int col = frame.getResultSetView().getHeadersTable().columnAtPoint(p);
				
				// Only column 0 of the headers table starts a sort; a click anywhere else returns
				// with the sort state unchanged.
				if (col != 0) {
					return;
				}
				// Headers rows are 0-based but sort columns are 1-based field indices, so row 0
				// sorts field 1.
				int modelIndex = row + 1;
			
				Logger.log(className, 
						"row: " + row + 
						", col: " + col +
						", getHighlightedColumn(): " + sortState.getHighlightedColumn() + 
						", getPrimarySortColumn(): " + sortState.getPrimarySortColumn() + 
						", getSecondarySortColumn(): " + sortState.getSecondarySortColumn() +
						", getTertiarySortColumn(): " + sortState.getTertiarySortColumn());
				Logger.log(className, 
						"columnModelIndex: " + modelIndex +
						", modelIndex: " + modelIndex);
				Logger.log(className, 
						"e.isShiftDown(): " + e.isShiftDown());
				Logger.log(className, 
						"e.isControlDown(): " + e.isControlDown());

				// Ctrl+Shift builds up to three keys. Example: with only primary 2 set, Ctrl+Shift
				// on field 5 makes 5 the ascending secondary. Doing the same on field 7 makes 7
				// the tertiary, and clicking 7 again flips its direction. Clicking field 2 again
				// flips the primary and drops both lower keys.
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
					// A plain click resets to a single key: a new field starts ascending, and the
					// same field again flips its direction.
					if (sortState.getPrimarySortColumn() != modelIndex) {
						sortState.setPrimarySortColumn(modelIndex);
						sortState.setPrimarySortAscending(true);
					} else {
						sortState.setPrimarySortAscending(!sortState.isPrimarySortAscending());
					}
					sortState.clearSecondarySortColumn();
					sortState.clearTertiarySortColumn();
				}
				
				// A sort replaces any highlighted column, so the highlight is cleared before the
				// message is built.
				sortState.clearHighlightedColumn();
				
				// Generate log message and status bar message.
				String columnType = tableModel.getFieldType(sortState.getPrimarySortColumn());
				// Labels are read from column col, which is 0 here, of row sortColumn - 1, turning
				// the 1-based sort index back into a headers row.
				String logMessage = "Sorting column #" + modelIndex + ": " + 
					tableModel.getValueAt(sortState.getPrimarySortColumn() - 1, col) + 
					" (" + columnType + ") " + 
					(sortState.isPrimarySortAscending() ? "ascending" : "descending") + ".";
				Logger.log(className, logMessage);
				
				// Example: keys A, B and C give "Sorting by columns A, B, and C...". A and B give
				// "Sorting by columns A and B...". A alone gives "Sorting by column A...".
				StringBuilder statusMessageBuilder = new StringBuilder();
				statusMessageBuilder.append("Sorting by column");
				if (sortState.getSecondarySortColumn() != -1) {
					statusMessageBuilder.append("s");
				}
				statusMessageBuilder.append(" ");
				statusMessageBuilder.append(tableModel.getValueAt(sortState.getPrimarySortColumn() - 1, col));
				if (sortState.getSecondarySortColumn() != -1) {
					if (sortState.getTertiarySortColumn() != -1) {
						statusMessageBuilder.append(", ");
					} else {
						statusMessageBuilder.append(" and ");
					}
					statusMessageBuilder.append(tableModel.getValueAt(sortState.getSecondarySortColumn() - 1, col));
				}
				if (sortState.getTertiarySortColumn() != -1) {
					statusMessageBuilder.append(", and ");
					statusMessageBuilder.append(tableModel.getValueAt(sortState.getTertiarySortColumn() - 1, col));
				}
				statusMessageBuilder.append("...");

				// The thread is kept in the frame's workerThread field and receives the built
				// message.
				frame.workerThread = new SortResultsThread(frame, statusMessageBuilder.toString());
				frame.workerThread.start();
			}
			
		}
	}

	public final void mouseEntered(MouseEvent e) {
		Logger.log("com.alroza.listeners.mouse.ResultSetHeadersTableMouseListener", "Entering method.");
	}

	public final void mouseExited(MouseEvent e) {
		Logger.log("com.alroza.listeners.mouse.ResultSetHeadersTableMouseListener", "Entering method.");

		if (frame.isBusy()) {
			// Leave the highlight as it is.
		} else if (!tableModel.isHorizontal()) {
			// When idle in vertical layout, the headers table is repainted so the cleared
			// highlight disappears, and the status text is blanked.
			sortState.clearHighlightedColumn();
			frame.getResultSetView().getHeadersTable().repaint();
			statusLabel.setText("");
		}
	}

	public final void mousePressed(MouseEvent e) {
		Logger.log("com.alroza.listeners.mouse.ResultSetHeadersTableMouseListener", "Entering method.");
	}

	public final void mouseReleased(MouseEvent e) {
		Logger.log("com.alroza.listeners.mouse.ResultSetHeadersTableMouseListener", "Entering method.");
	}

}
