/*
 * Steps back through statement history by incrementing frame.historyPosition while it is below the
 * number of history rows, then shows row position - 1 in the editor. For example, position 0 with
 * 5 rows becomes 1, loads row 0 and reports "Displaying statement 1 of 5". At the limit, only a
 * status message is shown. NextStatementAction walks the same position in the other direction.
 */
package com.alroza.actions.display;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Displays the previous statement action
 */
public final class PreviousStatementAction extends AbstractAction {

	private MainFrame frame;

	public PreviousStatementAction(MainFrame paramAlroZaFrame) {
		super("Previous");
		this.frame = paramAlroZaFrame;
	}

	public final void actionPerformed(ActionEvent paramActionEvent) {
		Logger.log("com.alroza.actions.display.DisplayPreviousStatementAction",
				"alrozaFrame.recent_statement_position: "
						+ frame.historyPosition
						+ ", alrozaFrame.statementHistoryTableModel.getRealRowCount(): "
						+ frame.statementHistoryModel.getHistoryRowCount());

		// The position never goes past the row count, so position - 1 stays a valid row index.
		if (frame.historyPosition < frame.statementHistoryModel.getHistoryRowCount()) {
			frame.historyPosition += 1;
			String previous_statement = (String) frame.statementHistoryModel
					.getRawValueAt(frame.historyPosition - 1, 0);

			Logger
					.log(
							"com.alroza.actions.display.DisplayPreviousStatementAction",
							"previous_statement: \"" + previous_statement
									+ "\"");

			frame.sqlTextArea.setText(previous_statement);

			frame.statusLabel
					.setText(AlroZaApplication
							.truncateStatusText(
									frame,
									"  Displaying statement "
											+ frame.historyPosition
											+ " of "
											+ frame.statementHistoryModel
													.getHistoryRowCount() + "."));
			frame.sqlTextArea.scrollHistoryLater();
		} else {
			frame.statusLabel.setText(AlroZaApplication.truncateStatusText(
					frame, " You've reached the beginning of your statement history."));
		}
	}
}
