/*
 * Cancels its FilterEditDialog from the keyboard by calling cancelDialog() when Enter is pressed.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CancelSearchKeyAdapter
        extends KeyAdapter
{

    private FilterEditDialog search_dialog;


    CancelSearchKeyAdapter(FilterEditDialog search_dialog)
    {
        this.search_dialog = search_dialog;
    }


    public final void keyPressed(KeyEvent e)
    {
        // Key code 10 is KeyEvent.VK_ENTER; every other key is ignored.
        if (e.getKeyCode() == 10)
            search_dialog.cancelDialog();
    }

}
