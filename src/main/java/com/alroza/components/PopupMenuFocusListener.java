/*
 * Tracks the completion popup's visibility: cancel and hide events are only logged, while just
 * before it shows, the list's current selection is reapplied and scrolled into view.
 */
package com.alroza.components;

import com.alroza.util.Log.Logger;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class PopupMenuFocusListener implements PopupMenuListener {
	private StatementCompletionPopupMenu	popup;

	PopupMenuFocusListener(StatementCompletionPopupMenu popup) {
		this.popup = popup;
	}

	public final void popupMenuCanceled(PopupMenuEvent e) {
		Logger.debug("Entering method.");
	}

	public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		Logger.debug("Entering method.");
	}

	public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		Logger.debug("Entering method.");
		popup.list.setSelectedIndex(popup.list.getSelectedIndex());
		popup.list.ensureIndexIsVisible(popup.list.getSelectedIndex());
		// Focus moves to the list so keyboard input goes to the popup rather than the editor.
		popup.list.requestFocus();
	}
}
