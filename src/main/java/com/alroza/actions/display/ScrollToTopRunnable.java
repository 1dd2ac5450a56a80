/*
 * Task queued on the event thread by NextStatementAction once history runs out. It scrolls the SQL
 * editor's viewport back to its origin and, if the history panel is showing, clears and repaints
 * the statement table's selection.
 */
package com.alroza.actions.display;

import java.awt.Point;

/**
 * Runnable class that used to "scroll to top" related actions
 */
final class ScrollToTopRunnable implements Runnable {

	private NextStatementAction action;

	ScrollToTopRunnable(NextStatementAction paramDisplayNextStatementAction) {
		this.action = paramDisplayNextStatementAction;
	}

	public final void run() {
		this.action.frame.sqlScroll.getViewport().setViewPosition(
				new Point(0, 0));

		this.action.frame.sqlScroll.repaint();

		// The panel may not exist or may be hidden; in either case only the editor is scrolled.
		if ((this.action.frame.statementHistoryPanel != null)
				&& (this.action.frame.statementHistoryPanel.isShowing())) {
			this.action.frame.statementHistoryPanel.statementTable.clearSelection();

			this.action.frame.statementHistoryPanel.statementTable.repaint();
		}
	}
}
