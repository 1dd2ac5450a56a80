/*
 * Steps forward through statement history by decrementing frame.historyPosition. Position n shows
 * history row n - 1, and position 0 means past the end. From position 1 the editor is cleared, the
 * end of history is reported, and scrolling to the top is queued. From higher positions the row at
 * the new position is shown. At 0 the action does nothing.
 */
package com.alroza.actions.display;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * Displays the next statement action
 */
public final class NextStatementAction extends AbstractAction {

	/**
	 * Package-visible so that ScrollToTopRunnable can reach the frame through the action.
	 */
	MainFrame frame;

	public NextStatementAction(MainFrame paramAlroZaFrame) {
		super("Next");
		this.frame = paramAlroZaFrame;
	}

	public final void actionPerformed(ActionEvent paramActionEvent) {
		Logger
				.log(
						"com.alroza.actions.display.DisplayNextStatementAction",
						"alrozaFrame.recent_statement_position: "
								+ frame.historyPosition
								+ ", alrozaFrame.statementHistoryTableModel.getRealRowCount(): "
								+ frame.statementHistoryModel.getHistoryRowCount());

		if (frame.historyPosition > 0) {
			if (frame.historyPosition == 1) {
				frame.historyPosition--;

				frame.sqlTextArea.setText("");

				frame.statusLabel
						.setText(AlroZaApplication.truncateStatusText(frame,
								" You've reached the end of your statement history."));

				// Move scroll bar to top of the history panel...
				SwingUtilities.invokeLater(new ScrollToTopRunnable(this));
			} else {
				// For example, position 3 becomes 2, row 1 is loaded, and the status reads
				// "Displaying statement 2 of N".
				frame.historyPosition--;
				String next_statement = (String) frame.statementHistoryModel
						.getRawValueAt(frame.historyPosition - 1, 0);

				Logger.log(
						"com.alroza.actions.display.DisplayNextStatementAction",
						"next_statement: \"" + next_statement + "\"");

				frame.sqlTextArea.setText(next_statement);

				frame.statusLabel
						.setText(AlroZaApplication
								.truncateStatusText(frame,
										"  Displaying statement "
												+ frame.historyPosition
												+ " of "
												+ frame.statementHistoryModel
														.getHistoryRowCount()
												+ "."));
				frame.sqlTextArea.scrollHistoryLater();
			}
		}
	}
}
