/*
 * Action labelled "Next" that, while the frame is connected, passes the SQL text area, its
 * document and the caret position to StatementCompletion.complete, with both flags false.
 */
package com.alroza.actions;

import com.alroza.components.MainFrame;
import com.alroza.util.Log.Logger;
import com.alroza.util.edit.complete.StatementCompletion;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action for complete SQL statement
 */
public final class StatementCompletionAction extends AbstractAction {

	private MainFrame frame;

	public StatementCompletionAction(MainFrame frame) {
		super("Next");
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent paramActionEvent) {
		Logger.log("com.alroza.actions.StatementCompletionAction", "Entering method.");

		// Without a live connection the action does nothing.
		if ((frame.connected) && frame.connection != null) {
			StatementCompletion.complete(frame, frame.sqlTextArea, frame.sqlTextArea.document, false,
					false, frame.sqlTextArea.getCaretPosition());
		}
	}
}
