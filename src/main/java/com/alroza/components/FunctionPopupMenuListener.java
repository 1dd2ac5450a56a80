/*
 * Logs popup menu events and, just before the popup is shown, reapplies the list's current
 * selection, scrolls it into view and moves keyboard focus to the list. Cancel and hide only log.
 */
package com.alroza.components;

import com.alroza.util.Log;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class FunctionPopupMenuListener implements PopupMenuListener {

	private FunctionCompletionPopupMenu popupMenu;

	FunctionPopupMenuListener(FunctionCompletionPopupMenu fcpMenu) {
		this.popupMenu = fcpMenu;
	}

	@Override
	public final void  popupMenuCanceled(PopupMenuEvent event) {
		Log.Logger.log("Entering method.");
	}

	@Override
	public final void  popupMenuWillBecomeVisible(PopupMenuEvent event) {
		Log.Logger.log("Entering method.");

		this.popupMenu.list.setSelectedIndex(this.popupMenu.list.getSelectedIndex());
		// When nothing is selected the index is -1, so there is no cell to scroll to and the view
		// does not move.
		this.popupMenu.list.ensureIndexIsVisible(this.popupMenu.list.getSelectedIndex());
		// Focus goes to the list so that arrow keys and Enter act on the entries rather than on
		// the component that opened the popup.
		this.popupMenu.list.requestFocus();
	}

	@Override
	public final void  popupMenuWillBecomeInvisible(PopupMenuEvent event) {
		Log.Logger.log("Entering method.");
	}
}
