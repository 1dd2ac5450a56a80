/*
 * Reloads the FindEditDialog's possible values for the selected column each time the column combo
 * box's popup closes, so a choice made in the list updates the values just as ColumnKeyAdapter
 * does for keys.
 */
package com.alroza.dialogs;

import com.alroza.util.Log.Logger;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class ColumnPopupMenuListener
        implements PopupMenuListener
{

    private FindEditDialog search_dialog;


    ColumnPopupMenuListener(FindEditDialog search_dialog)
    {
        this.search_dialog = search_dialog;
    }


    /**
     * Opening and cancelling need no action; only the closing callback reloads.
     */
    public final void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
    }


    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
        Logger.debug("com.alroza.dialogs.FindEditDialog", "Entering method searchcolumnComboBox.popupMenuWillBecomeInvisible().");
        // The index is read at close time, so it reflects whatever item the list left selected.
        search_dialog.loadPossibleValues(search_dialog.columnComboBox.getSelectedIndex(), false);
    }


    public final void popupMenuCanceled(PopupMenuEvent e)
    {
    }

}
