/*
 * Scrolls the SQL editor back to its top and, if the statement history panel is showing, selects
 * the history row whose first column equals the editor text and scrolls the history table just far
 * enough to reveal it. Everything is read through the text area's frame, so the frame, its scroll
 * panes and the history model must already exist.
 */
package com.alroza.components;

import com.alroza.models.table.StatementHistoryTableModel;
import com.alroza.util.Log.Logger;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JTable;

final class ScrollHistoryRunnable implements Runnable {
	private SqlTextArea	area;

	ScrollHistoryRunnable(SqlTextArea area) {
		this.area = area;
	}

	public final void run() {
		// Scroll the SQL area back to the top and keep the selected history row visible
		area.frame.sqlScroll.getViewport().setViewPosition(new Point(0, 0));
		area.frame.sqlScroll.repaint();
		if ((area.frame.statementHistoryPanel != null) && area.frame.statementHistoryPanel.isShowing()) {
			MainFrame frame = area.frame;
			// Searching downward from the last row means the highest-numbered match wins when
			// several rows hold the same text.
			int row = frame.statementHistoryModel.getRowCount() - 1;
			// the panel row of the statement shown in the editor, stepped to in the history or among search matches
			while ((row > 0) && !area.getText().equals(frame.statementHistoryModel.getValueAt(row, 0))) {
				row--;
			}
			area.frame.statementHistoryPanel.statementTable.setRowSelectionInterval(row, row);
			StatementHistoryTableModel historyModel = frame.statementHistoryModel;
			JTable table = frame.statementHistoryPanel.statementTable;
			JScrollPane scrollPane = frame.statementHistoryPanel.tableScrollPane;
			int rowCount = historyModel.getRowCount();
			Logger.debug("com.alroza.util.table.StatementHistoryTableLibs",
					"Entering method. row: " + row + ", row_count: " + rowCount);
			Rectangle cellRect = table.getCellRect(row, 0, true);
			Logger.debug("com.alroza.util.table.StatementHistoryTableLibs",
					"rect(y,height): " + cellRect.y + ", " + cellRect.height);
			int tableHeight = table.getHeight();
			Logger.debug("com.alroza.util.table.StatementHistoryTableLibs",
					"statementHistoryTable height: " + tableHeight);
			int viewportHeight = scrollPane.getViewport().getHeight();
			Logger.debug("com.alroza.util.table.StatementHistoryTableLibs",
					"statementHistoryScrollPane.getViewport() height: " + viewportHeight);
			int rowY = cellRect.y;
			int viewY = scrollPane.getViewport().getViewPosition().y;
			Logger.debug("com.alroza.util.table.StatementHistoryTableLibs",
					"cur_y_pos: " + viewY + ", view_y_pos: " + rowY);
			// only scroll when the row lies outside the visible area
			if (rowY < viewY || rowY + cellRect.height > viewY + viewportHeight) {
				Logger.debug("com.alroza.util.table.StatementHistoryTableLibs",
						"Calling setViewPosition(0, " + rowY + ")");
				scrollPane.getViewport().setViewPosition(new Point(0, rowY));
			}
			area.frame.statementHistoryPanel.statementTable.repaint();
		}
	}
}
