/*
 * Handles keys on the FindEditDialog's column combo box: Enter either runs the search or hands
 * focus to the find combo box, and any other key reloads possible values for the selected column.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ColumnKeyAdapter
        extends KeyAdapter
{

    private FindEditDialog search_dialog;


    ColumnKeyAdapter(FindEditDialog search_dialog)
    {
        this.search_dialog = search_dialog;
    }


    public final void keyPressed(KeyEvent e)
    {
        // Popup state is read before acting, so Enter with the list open moves focus instead of
        // searching.
        boolean is_popup_visible = search_dialog.columnComboBox.isPopupVisible();
        if (e.getKeyCode() == 10)
            if (!is_popup_visible)
            {
                search_dialog.find();
            }
            else
            {
                search_dialog.findComboBox.requestFocus();
            }
        else
        if (!is_popup_visible)
        {
            // Every non-Enter key reloads values for the current index while the popup is closed;
            // with it open, nothing is reloaded here.
            search_dialog.loadPossibleValues(search_dialog.columnComboBox.getSelectedIndex(), false);
        }
    }

}
