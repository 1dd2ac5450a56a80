package com.alroza.actions.display;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.theme.Theme;
import com.alroza.util.Log;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;

public final class ReverseSearchStatementSearchAction extends AbstractAction {
	private MainFrame window;
	private Clipboard clipboard;

	/**
	 * The Constructor
	 * 
	 * @param inWindow
	 *            The parent <code>{@link MainFrame}</code>
	 */
	public ReverseSearchStatementSearchAction(MainFrame inWindow) {
		super("ReverseSearchStatementSearchAction");
		window = inWindow;
		clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	/**
	 * Empty the current search string.
	 */
	public final void resetSearch() {
		window.searchString = "";
	}

	/**
	 * Perform the action.
	 * 
	 * @param event
	 *            The associated ActionEvent
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementSearchAction",
					"actionPerformed(): Entering method. Current searchString: \"" + window.searchString + "\"");

		// In case of a paste, the first char will not be the key the user typed
		String newSearchKey = event.getActionCommand();
		
		Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementSearchAction", "newSearchKey: \""	+ newSearchKey + "\"");

		int paste_key = 22; // Ctrl-V key

		// Handle Ctrl-V (paste) specially
		if (paste_key == event.getActionCommand().charAt(0)) {
			// process a paste
			Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementSearchAction", "Ctrl-V encountered...");
			
			Transferable event_contents = clipboard.getContents(this);
			boolean pasted = false;

			if (event_contents != null) {
				try {
					String pasted_content = (String) event_contents.getTransferData(DataFlavor.stringFlavor);
					Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementSearchAction", "Pasted content: \"" + pasted_content + "\"");
					newSearchKey = pasted_content;
					pasted = true;
				} catch (Exception e) {
					Log.Logger.error("Exception thrown! " + e.getMessage());
					e.printStackTrace();
				}
			}

			if (!pasted) {
				// Nothing could be pasted
				Toolkit.getDefaultToolkit().beep();
			}
		}

		String newSearchString;
		boolean statement_added = false;

		if (window.searchString.length() == 0) {
			// statements not yet filtered, start a new list of search matches
			window.matchedStatements.clear();
			int row_count = window.statementHistoryModel.getHistoryRowCount();

			Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementSearchAction", "row_count: " + row_count);

			// Find new matching statements
			for (int i = 0; i < row_count; i++) {
				// Convert result row into strings
				String cur_statement_text = (String) window.statementHistoryModel.getRawValueAt(i, 0);

				if (cur_statement_text.contains(newSearchKey)) {
					// matching statement found
					Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementSearchAction", "Statement #" + i + "\": \"" + cur_statement_text + "\" matches newSearchKey \"" + newSearchKey + "\".");
					statement_added = true;
					window.matchedStatements.add(cur_statement_text);
				}
			}
		} else {
			// statements already filtered, find more matching statements
			newSearchString = window.searchString + newSearchKey;
			Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementSearchAction", "newSearchString: \"" + newSearchString + "\"");
			ArrayList new_matched_statements = new java.util.ArrayList();

			// Check for additional matches
			for (String cur_matched_statement : (ArrayList<String>) window.matchedStatements) {
				Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementSearchAction",
							"Checking next matched_statement: \"" + cur_matched_statement + "\"...");

				if (cur_matched_statement.contains(newSearchString)) {
					// matching statement found
					Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementSearchAction", "Statement \"" + cur_matched_statement + "\" matches newSearchKey \"" + newSearchString + "\".");
					statement_added = true;
					new_matched_statements.add(cur_matched_statement);
				}
			}

			if (statement_added) {
				// Update current list of matching statements
				window.matchedStatements = new_matched_statements;
			} else {
				// Since the character didn't match the filter, dont' add the character
				window.setTitle(Theme.versionText
						+ " - Connected to " + window.profile.getProfileName() + " as "
						+ window.profile.getUserName() + " - Displaying statement "
						+ (window.historyPosition + 1) + " of "
						+ window.matchedStatements.size() + " matching \""
						+ window.searchString + "\"");
				window.statusLabel
						.setText(AlroZaApplication
								.truncateStatusText(
										window,
										"  Continue typing to narrow results. Press Backspace to widen results. Press Escape to exit search mode. Press Ctrl-P or Ctrl-R for previous match."));
				window.sqlTextArea.repaint();
			}
		}

		if (statement_added) {
			// recalculate matching statements
			// Append the new character after the filter, since it actually
			// matched
			window.searchString = window.searchString + newSearchKey;
			String last_matching_statement = "";

			Log.Logger.debug(
						"com.alroza.actions.display.ReverseSearchStatementSearchAction",
						"matched_statements.size(): "
								+ window.matchedStatements.size() + ", new searchString: \"" + window.searchString + "\"");

			window.historyPosition = 0;

			// Display the most recent statement matching search
			// criteria
			last_matching_statement = (String) window.matchedStatements.get(window.historyPosition);
			Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementSearchAction", "last_matching_statement: \"" + last_matching_statement + "\"");
			// display the matching statement
			window.sqlTextArea.setText(last_matching_statement);

			window.setTitle(Theme.versionText + " - Connected to " + window.profile.getProfileName() + " as " + window.profile.getUserName() + " - Displaying statement " + (window.historyPosition + 1) + " of " + window.matchedStatements.size() + " matching \"" + window.searchString + "\"");
			window.statusLabel.setText(AlroZaApplication.truncateStatusText(window, "  Continue typing to narrow results. Press Backspace to widen results. Press Escape to exit search mode. Press Ctrl-P or Ctrl-R for previous match."));
			window.sqlTextArea.repaint();
		}
	}
}
