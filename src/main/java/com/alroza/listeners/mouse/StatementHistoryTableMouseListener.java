package com.alroza.listeners.mouse;

import com.alroza.components.MainFrame;
import com.alroza.util.Log;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * The class responsible for listening for when the user makes mouse actions,
 * once the statement history table has been made visible in
 * {@code MainFrame}.
 * 
 */
public final class StatementHistoryTableMouseListener implements MouseListener {
	/**
	 * The reference to the GUI.
	 */
	private MainFrame window;

	/**
	 * Prepares the <code>StatementHistoryTableMouseListener</code> instance for
	 * use in listening for mouse actions within the statement history table of
	 * the GUI.
	 * 
	 * @param window
	 *            the reference to the GUI.
	 */
	public StatementHistoryTableMouseListener(MainFrame window) {
		this.window = window;
	}

	/**
	 * Fired when the user clicks the mouse button over the statement history
	 * table of the GUI.
	 * 
	 * Currently, when the user double clicks, the selected statement is copied
	 * over to be edited in the statement field of {@code MainFrame}. When the
	 * user triple clicks, the selected statement is automatically executed. When
	 * the user right clicks, the clicked cell is only logged.
	 * 
	 * @param e
	 *            the event that occurred.
	 */
	@Override
	public final void mouseClicked(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
			java.awt.Point p = e.getPoint();
			int row = window.statementHistoryPanel.statementTable.rowAtPoint(p);
			int col = window.statementHistoryPanel.statementTable.columnAtPoint(p);
			Log.Logger
					.log("com.alroza.listeners.mouse.StatementHistoryTableMouseListener", "Double clicked on row: "
							+ row + ", column: " + col);

			String statement = (String) window.statementHistoryModel.getValueAt(row, 0);
			Log.Logger.log("com.alroza.listeners.mouse.StatementHistoryTableMouseListener",
					"Double clicked on statement: \"" + statement + "\".");

			window.sqlTextArea.setText(statement);
			window.sqlTextArea.setSelectionStart(0);
			window.sqlTextArea.setSelectionEnd(statement.length());
			window.sqlTextArea.requestFocus();

		} else if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 3) {
			java.awt.Point p = e.getPoint();
			int row = window.statementHistoryPanel.statementTable.rowAtPoint(p);
			int col = window.statementHistoryPanel.statementTable.columnAtPoint(p);
			Log.Logger
					.log("com.alroza.listeners.mouse.StatementHistoryTableMouseListener", "Triple clicked on row: "
							+ row + ", column: " + col);

			String statement = (String) window.statementHistoryModel.getValueAt(row, 0);
			Log.Logger.log("com.alroza.listeners.mouse.StatementHistoryTableMouseListener",
					"Triple clicked on statement: \"" + statement + "\".");

			window.sqlTextArea.setText(statement);
			window.sqlTextArea.setSelectionStart(0);
			window.sqlTextArea.setSelectionEnd(statement.length());
			window.executeQuery(statement);

		} else {
			if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
				java.awt.Point p = e.getPoint();
				int row = window.statementHistoryPanel.statementTable.rowAtPoint(p);
				int col = window.statementHistoryPanel.statementTable.columnAtPoint(p);
				Log.Logger.log("com.alroza.listeners.mouse.StatementHistoryTableMouseListener", "Right clicked on row: "
						+ row + ", column: " + col);
			}
		}
	}

	/**
	 * Fired when the user moves the mouse cursor over the statement history
	 * table of the GUI.
	 * 
	 * Note that this method currently only logs the call.
	 * 
	 * @param e
	 *            the event that occurred.
	 */
	@Override
	public final void mouseEntered(MouseEvent e) {
		Log.Logger.log("com.alroza.listeners.mouse.StatementHistoryTableMouseListener", "Entering method.");

	}

	/**
	 * Fired when the user moves the mouse cursor away from the statement
	 * history table of the GUI.
	 * 
	 * Note that this method currently only logs the call.
	 * 
	 * @param e
	 *            the event that occurred.
	 */
	@Override
	public final void mouseExited(MouseEvent e) {
		Log.Logger.log("com.alroza.listeners.mouse.StatementHistoryTableMouseListener", "Entering method.");

	}

	/**
	 * Fired when the user presses the mouse button over the statement history
	 * table of the GUI.
	 * 
	 * This method currently only changes the selection when the right button is
	 * pressed.
	 * 
	 * @param e
	 *            the event that occurred.
	 */
	@Override
	public final void mousePressed(MouseEvent e) {
		Log.Logger.log("com.alroza.listeners.mouse.StatementHistoryTableMouseListener", "Entering method.");

		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
			java.awt.Point p = e.getPoint();
			int row = window.statementHistoryPanel.statementTable.rowAtPoint(p);
			int col = window.statementHistoryPanel.statementTable.columnAtPoint(p);
			Log.Logger.log("com.alroza.listeners.mouse.StatementHistoryTableMouseListener", "Right clicked on row: "
					+ row + ", column: " + col);

			// select the row
			Log.Logger
					.log("com.alroza.listeners.mouse.StatementHistoryTableMouseListener", "Calling statementHistoryTable.setRowSelectionInterval("
							+ row + ", " + row + ");");
			window.statementHistoryPanel.statementTable.setRowSelectionInterval(row, row);

			// select the column
			Log.Logger.log("com.alroza.listeners.mouse.StatementHistoryTableMouseListener",
					"Calling statementHistoryTable.setColumnSelectionInterval(" + col + ", " + col + ");");
			window.statementHistoryPanel.statementTable.setColumnSelectionInterval(col, col);
		}
	}

	/**
	 * Fired when the user releases the mouse button over the statement history
	 * table of the GUI.
	 * 
	 * Note that this method currently only logs the call.
	 * 
	 * @param e
	 *            the event that occurred.
	 */
	@Override
	public final void mouseReleased(MouseEvent e) {
		Log.Logger.log("com.alroza.listeners.mouse.StatementHistoryTableMouseListener", "Entering method.");
	}
}
