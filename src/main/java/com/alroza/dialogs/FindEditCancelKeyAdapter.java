/*
 * Calls cancel() on the FindEditDialog when Enter (key code 10) is pressed on the component it
 * listens to; other keys do nothing.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FindEditCancelKeyAdapter
        extends KeyAdapter
{

    private FindEditDialog search_dialog;


    FindEditCancelKeyAdapter(FindEditDialog search_dialog)
    {
        this.search_dialog = search_dialog;
    }


    public final void keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == 10)
            search_dialog.cancel();
    }

}
