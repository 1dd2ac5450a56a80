/*
 * Starts a FindEditDialog search on Enter in the find combo box, but only while its drop-down is
 * closed. Every key press is logged, with the popup state and event parameters.
 */
package com.alroza.dialogs;

import com.alroza.util.Log.Logger;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FindComboKeyAdapter
        extends KeyAdapter
{

    private FindEditDialog search_dialog;


    FindComboKeyAdapter(FindEditDialog search_dialog)
    {
        this.search_dialog = search_dialog;
    }


    public final void keyPressed(KeyEvent e)
    {
        boolean is_popup_visible = search_dialog.findComboBox.isPopupVisible();
        Logger.debug("com.alroza.dialogs.FindEditDialog", "Entering method findComboBox.keyPressed(): is_popup_visible: " + is_popup_visible);
        Logger.debug(e.paramString());
        // Enter with the list open is left to the combo box, so choosing an item does not also
        // search.
        if (e.getKeyCode() == 10 && !is_popup_visible)
            search_dialog.find();
    }

}
