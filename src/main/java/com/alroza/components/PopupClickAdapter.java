/*
 * Applies the clicked completion when an entry in the completion popup's list is double-clicked,
 * then hides the editor's completion popup; single clicks are ignored here.
 */
package com.alroza.components;

import com.alroza.models.StatementCompletionModel;
import com.alroza.util.Log.Logger;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

@SuppressWarnings("serial")
final class PopupClickAdapter extends MouseAdapter {
	private StatementCompletionPopupMenu	popup;

	PopupClickAdapter(StatementCompletionPopupMenu popup) {
		this.popup = popup;
	}

	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			// Maps the point to the closest cell, so a double-click below the last entry picks
			// that entry.
			int index = popup.list.locationToIndex(e.getPoint());
			Logger.debug("com.alroza.components.StatementCompletionPopupMenu",
					"Double clicked on list index " + index);
			StatementCompletionModel completion = (StatementCompletionModel) popup.listModel.getElementAt(index);
			completion.applyCompletion();
			popup.editor.statementCompletion.setVisible(false);
		}
	}
}
