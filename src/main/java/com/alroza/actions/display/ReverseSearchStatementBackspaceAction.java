package com.alroza.actions.display;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.theme.Theme;
import com.alroza.util.Log;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class ReverseSearchStatementBackspaceAction extends AbstractAction {
	private MainFrame window;

	/**
	 * The Constructor.
	 * 
	 * @param inWindow
	 *            The parent window
	 */
	public ReverseSearchStatementBackspaceAction(MainFrame inWindow) {
		super("ReverseSearchStatementBackspaceAction");
		window = inWindow;
	}

	/**
	 * Perform the action.
	 * 
	 * @param event
	 *            The associated ActionEvent
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementBackspaceAction", "actionPerformed(): Entering method. Current searchString: \"" + window.searchString + "\"");

		if (window.searchString.length() == 1) {
			// go back to an empty string
			window.searchString = "";
			window.statusLabel.setText(AlroZaApplication.truncateStatusText(window, "  Type characters to display matching statement history. Press escape to exit."));
		} else if (window.searchString.length() > 1) {
			// shorten the string
			window.searchString = window.searchString.substring(0, window.searchString.length() - 1);

			String newSearchString = window.searchString;

			Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementBackspaceAction", "actionPerformed(): newSearchString: \"" + newSearchString + "\"");

			boolean statement_added = false;

			int row_count = window.statementHistoryModel.getHistoryRowCount();

			Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementBackspaceAction", "row_count: " + row_count);

			window.matchedStatements.clear();

			// Find matching statements
			for (int i = 0; i < row_count; i++) {
				String cur_statement_text = (String) window.statementHistoryModel.getRawValueAt(i, 0);

				if (cur_statement_text.contains(newSearchString)) {
					// matching statement found
					Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementBackspaceAction", "Statement #" + i + "\": \"" + cur_statement_text + "\" matches newSearchString \"" + newSearchString + "\".");
					statement_added = true;
					window.matchedStatements.add(cur_statement_text);
				}
			}

			if (statement_added) {
				// recalculate matching statements
				String last_matching_statement = "";

				Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementBackspaceAction", "matched_statements.size(): " + window.matchedStatements.size() + ", new searchString: \"" + window.searchString + "\"");

				window.historyPosition = 0;

				// Display the most recent statement matching search criteria
				last_matching_statement = (String) window.matchedStatements.get(window.historyPosition);
				Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementBackspaceAction", "last_matching_statement: \"" + last_matching_statement + "\"");
				// display the matching statement
				window.sqlTextArea.setText(last_matching_statement);

				window.setTitle(Theme.versionText + " - Connected to " + window.profile.getProfileName() + " as " + window.profile.getUserName() + " - Displaying statement " + (window.historyPosition + 1) + " of " + window.matchedStatements.size() + " matching \"" + window.searchString + "\"");
				window.statusLabel.setText(AlroZaApplication.truncateStatusText(window, "  Continue typing to narrow results. Press Backspace to widen results. Press Escape to exit search mode. Press Ctrl-P or Ctrl-R for previous match."));
				window.sqlTextArea.repaint();
			}
		}
	}
}
