/*
 * Starts a search in its FindEditDialog for every action event, after logging entry at debug level
 * under the FindEditDialog tag.
 */
package com.alroza.dialogs;

import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboEnterActionListener
        implements ActionListener
{

    private FindEditDialog search_dialog;


    ComboEnterActionListener(FindEditDialog search_dialog)
    {
        this.search_dialog = search_dialog;
    }


    public final void actionPerformed(ActionEvent e)
    {
        Logger.debug("com.alroza.dialogs.FindEditDialog","Entering Method.");
        // No popup check is made here, unlike FindComboKeyAdapter, so the search runs whenever an
        // action fires.
        search_dialog.find();
    }

}
