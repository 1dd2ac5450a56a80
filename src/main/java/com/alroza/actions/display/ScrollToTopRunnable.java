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
		this.action.frame.historyScrollPane.getViewport().setViewPosition(
				new Point(0, 0));

		this.action.frame.historyScrollPane.repaint();

		if ((this.action.frame.historyPanel != null)
				&& (this.action.frame.historyPanel.isShowing())) {
			this.action.frame.historyPanel.table.clearSelection();

			this.action.frame.historyPanel.table.repaint();
		}
	}
}
