/*
 * Swing action that moves keyboard focus from the results table to the SQL text area, reached
 * through the table's frame reference.
 */
package com.alroza.components;

import com.alroza.util.Log;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SqlTextFocusAction extends AbstractAction {
	private QueryResultsTable table;

	SqlTextFocusAction(QueryResultsTable resultsTable) {
		this.table = resultsTable;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		Log.Logger.log("com.alroza.components.QueryResultsTable", "Calling alrozaFrame.sqlTextArea.requestFocus()...");

		this.table.alrozaFrame.sqlTextArea.requestFocus();
	}
}
