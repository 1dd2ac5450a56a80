/*
 * Moves the search-mode display one step back through the matched statements held on a shared
 * MainFrame. It decrements the frame's historyPosition and shows the statement at that index in
 * the SQL text area. It then updates the title and status line to match.
 * NextMatchingStatementAction moves the same cursor forward, so repeated presses of the two walk
 * one index within the list.
 */
package com.alroza.actions.display;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.theme.Theme;
import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Displays the previous matching statement action.
 */
public final class PreviousMatchingStatementAction extends AbstractAction {

	/**
	 * The frame whose history cursor, matched statements and display widgets this action reads and
	 * updates.
	 */
	private MainFrame frame;

	public PreviousMatchingStatementAction(MainFrame paramAlroZaFrame) {
		super("Previous");
		this.frame = paramAlroZaFrame;
	}

	public final void actionPerformed(ActionEvent paramActionEvent) {
		Logger.log(
				"com.alroza.actions.display.DisplayNextMatchingStatementAction",
				"alrozaFrame.recent_statement_position: "
						+ frame.historyPosition
						+ ", alrozaFrame.matched_statements.size(): "
						+ frame.matchedStatements.size());

		// Only steps back while the cursor is above 0, so index 0 is the lowest it reaches. With 4
		// matches at position 1, one press moves to 0, and a second press takes the else branch.
		if (frame.historyPosition > 0) {
			frame.historyPosition--;

			String previous_statement = (String) frame.matchedStatements
					.get(frame.historyPosition);

			Logger
					.log(
							"com.alroza.actions.display.DisplayNextMatchingStatementAction",
							"previous_statement: \"" + previous_statement
									+ "\"");

			frame.sqlTextArea.setText(previous_statement);

			// The position shown is 1-based: after moving from 1 to 0 with 4 matches, the title
			// reads "statement 1 of 4".
			frame.setTitle(Theme.versionText + " - Connected to "
					+ frame.profile.getProfileName() + " as "
					+ frame.profile.getUserName() + " - Displaying statement "
					+ (frame.historyPosition + 1) + " of "
					+ frame.matchedStatements.size() + " matching \""
					+ frame.searchString + "\"");

			frame.statusLabel
					.setText(AlroZaApplication
							.truncateStatusText(
									frame,
									"  Continue typing to narrow results. Press "
											+ "Backspace to widen results. Press Escape to exit "
											+ "search mode. Press Ctrl-P or Ctrl-R for previous match."));
			
			frame.sqlTextArea.scrollHistoryLater();
		} else {
			// At index 0 nothing moves, and only the status label is rewritten.
			frame.statusLabel
					.setText(AlroZaApplication
							.truncateStatusText(
									frame,
									"  You've reached the end of your matching statement"
											+ " history."
											+ " Press Escape to exit search mode. Press Ctrl-P"
											+ " or Ctrl-R for previous match."));
		}
	}
}
