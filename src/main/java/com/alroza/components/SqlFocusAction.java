/*
 * Swing action that gives keyboard focus to the frame's SQL text area, reached through the stored
 * area's frame rather than the stored area itself.
 */
package com.alroza.components;

import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
final class SqlFocusAction extends AbstractAction {
	private SqlTextArea	sqlArea;

	SqlFocusAction(SqlTextArea sqlArea) {
		this.sqlArea = sqlArea;
	}

	public final void actionPerformed(ActionEvent event) {
		Logger.debug("com.alroza.components.SqlTextArea", "Calling alrozaFrame.sqlTextArea.requestFocus()...");
		sqlArea.frame.sqlTextArea.requestFocus();
	}
}
