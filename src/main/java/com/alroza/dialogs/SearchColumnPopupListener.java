/*
 * Reports the search column combo box's selection to the owning FilterEditDialog's
 * onColumnSelected, with false, each time its popup is about to close.
 */
package com.alroza.dialogs;

import com.alroza.util.Log.Logger;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class SearchColumnPopupListener implements PopupMenuListener {
	private FilterEditDialog owner;

	SearchColumnPopupListener(FilterEditDialog owner) {
		this.owner = owner;
	}

	public final void popupMenuCanceled(PopupMenuEvent e) {}

	/**
	 * SearchColumnKeyListener skips keys while the popup is open, so this call picks up selections
	 * made through the list.
	 */
	public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		Logger.debug("com.alroza.dialogs.FilterEditDialog", "Entering method searchcolumnComboBox.popupMenuWillBecomeInvisible().");
		this.owner.onColumnSelected(this.owner.searchColumnComboBox.getSelectedIndex(), false);
	}

	public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
}
