/*
 * Applies the search column selected in the dialog's combo box once its popup list closes, by
 * passing the index to selectSearchColumn; opening and cancelling do nothing here.
 */
package com.alroza.dialogs;

import com.alroza.util.Log.Logger;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/*
 * SearchCollumn PopupMenuListener for the ReplaceEditDialog
 */
final class SearchColumnPopupListener2 implements PopupMenuListener
{
	private ReplaceEditDialog dialog;
	
	SearchColumnPopupListener2(ReplaceEditDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void popupMenuWillBecomeVisible(PopupMenuEvent event)
	{
	}
	public final void popupMenuWillBecomeInvisible(PopupMenuEvent event_p)
	{
		Logger.logFor("com.alroza.dialogs.ReplaceEditDialog", "Entering method searchcolumnComboBox.popupMenuWillBecomeInvisible().");
		// Pairs with the combo box key listener, which skips this call while the popup is shown,
		// so the choice is applied on close.
		dialog.selectSearchColumn(dialog.searchColumnComboBox.getSelectedIndex(), false);
	}
	public final void popupMenuCanceled(PopupMenuEvent event)
	{
	}
}
