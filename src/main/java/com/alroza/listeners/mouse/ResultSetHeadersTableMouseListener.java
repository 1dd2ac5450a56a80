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
	
	private FieldStateHistory sortState;
	
	private JTable headersTable;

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
				
				if (col != 0) {
					return;
				}
				int modelIndex = row + 1;
			
				Logger.log(className, 
						"row: " + row + 
						", col: " + col +
						", getHighlightedColumn(): " + sortState.getMark() + 
						", getPrimarySortColumn(): " + sortState.getValue() + 
						", getSecondarySortColumn(): " + sortState.getIndex() +
						", getTertiarySortColumn(): " + sortState.getMax());
				Logger.log(className, 
						"columnModelIndex: " + modelIndex +
						", modelIndex: " + modelIndex);
				Logger.log(className, 
						"e.isShiftDown(): " + e.isShiftDown());
				Logger.log(className, 
						"e.isControlDown(): " + e.isControlDown());

				if (e.isControlDown() && e.isShiftDown()) {
					if (sortState.getValue() != -1) {
						if (sortState.getValue() == modelIndex) {
							sortState.setValueSet(!sortState.isValueSet());
							sortState.clearIndex();
							sortState.clearMax();
						} else if (sortState.getIndex() == -1) {
							sortState.setIndex(modelIndex);
							sortState.setIndexSet(true);
							sortState.clearMax();
						} else if (sortState.getIndex() == modelIndex) {
							sortState.setIndexSet(!sortState.isIndexSet());
							sortState.clearMax();
						} else if (sortState.getMax() == modelIndex) {
							sortState.setMaxSet(!sortState.isMaxSet());
						} else {
							sortState.setMax(modelIndex);
							sortState.setMaxSet(true);
						}
					} else {
						sortState.setValue(modelIndex);
						sortState.setValueSet(true);
						sortState.clearIndex();
						sortState.clearMax();
					}
				} else if (e.isShiftDown()) {
					if (sortState.getValue() != -1) {
						if (sortState.getValue() == modelIndex) {
							sortState.setValueSet(!sortState.isValueSet());
							sortState.clearIndex();
							sortState.clearMax();
						} else if (sortState.getIndex() == modelIndex) {
							sortState.setIndexSet(!sortState.isIndexSet());
							sortState.clearMax();
						} else {
							sortState.setIndex(modelIndex);
							sortState.setIndexSet(true);
							sortState.clearMax();
						}
					} else {
						sortState.setValue(modelIndex);
						sortState.setValueSet(true);
						sortState.clearIndex();
						sortState.clearMax();
					}
				} else {
					if (sortState.getValue() != modelIndex) {
						sortState.setValue(modelIndex);
						sortState.setValueSet(true);
					} else {
						sortState.setValueSet(!sortState.isValueSet());
					}
					sortState.clearIndex();
					sortState.clearMax();
				}
				
				sortState.clearMark();
				
				// Generate log message and status bar message.
				String columnType = tableModel.getFieldType(sortState.getValue());
				String logMessage = "Sorting column #" + modelIndex + ": " + 
					tableModel.getValueAt(sortState.getValue() - 1, col) + 
					" (" + columnType + ") " + 
					(sortState.isValueSet() ? "ascending" : "descending") + ".";
				Logger.log(className, logMessage);
				
				StringBuilder statusMessageBuilder = new StringBuilder();
				statusMessageBuilder.append("Sorting by column");
				if (sortState.getIndex() != -1) {
					statusMessageBuilder.append("s");
				}
				statusMessageBuilder.append(" ");
				statusMessageBuilder.append(tableModel.getValueAt(sortState.getValue() - 1, col));
				if (sortState.getIndex() != -1) {
					if (sortState.getMax() != -1) {
						statusMessageBuilder.append(", ");
					} else {
						statusMessageBuilder.append(" and ");
					}
					statusMessageBuilder.append(tableModel.getValueAt(sortState.getIndex() - 1, col));
				}
				if (sortState.getMax() != -1) {
					statusMessageBuilder.append(", and ");
					statusMessageBuilder.append(tableModel.getValueAt(sortState.getMax() - 1, col));
				}
				statusMessageBuilder.append("...");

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
			sortState.clearMark();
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
