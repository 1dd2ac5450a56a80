/*
 * Moves the search-mode display one step forward through the matched statements held on a shared
 * MainFrame. It advances the frame's historyPosition and puts the statement at that index into the
 * SQL text area. It then rewrites the window title and status line to show the new place.
 * PreviousMatchingStatementAction moves the same historyPosition the other way, so the two actions
 * walk one shared cursor.
 */
package com.alroza.actions.display;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.theme.Theme;
import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Displays the next matching statement action.
 */
public final class NextMatchingStatementAction extends AbstractAction {

	/**
	 * The frame whose matchedStatements, historyPosition, searchString, profile and widgets this
	 * action reads and changes.
	 */
	private MainFrame frame;

	public NextMatchingStatementAction(MainFrame paramAlroZaFrame) {
		super("Next");
		this.frame = paramAlroZaFrame;
	}

	public final void actionPerformed(ActionEvent paramActionEvent) {
		Logger
				.log(
						"com.alroza.actions.display.DisplayPreviousMatchingStatementAction",
						"alrozaFrame.recent_statement_position: "
								+ frame.historyPosition
								+ ", alrozaFrame.matched_statements.size(): "
								+ frame.matchedStatements.size());

		// Only advances while a later match exists: with 3 matches, positions run 0 to 2, so at 2
		// this takes the else branch. With an empty list the bound is -1, so the cursor never
		// moves.
		if (frame.historyPosition < frame.matchedStatements.size() - 1) {
			frame.historyPosition++;

			// Each list element is cast to String, so a non-String entry would throw
			// ClassCastException here.
			String next_statement = (String) frame.matchedStatements
					.get(frame.historyPosition);

			Logger
					.log(
							"com.alroza.actions.display.DisplayPreviousMatchingStatementAction",
							"next_statement: \"" + next_statement + "\"");

			frame.sqlTextArea.setText(next_statement);

			// The title shows the position as 1-based: moving from 0 to 1 with 3 matches shows
			// "statement 2 of 3".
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
			// The cursor stays where it is, and only the status text changes.
			frame.statusLabel
					.setText(AlroZaApplication
							.truncateStatusText(
									frame,
									"  You've reached the beginning of your matching statement"
											+ " history."
											+ " Press Escape to exit search mode.  Press Ctrl-N for next match."));
		}
	}
}
