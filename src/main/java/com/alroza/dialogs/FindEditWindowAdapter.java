/*
 * Links FindEditDialog to its window events: each activation puts focus in the find text field,
 * and closing the window runs cancel(), the same call the cancel button makes.
 */
package com.alroza.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FindEditWindowAdapter
        extends WindowAdapter
{

    private FindEditDialog search_dialog;


    FindEditWindowAdapter(FindEditDialog search_dialog)
    {
        this.search_dialog = search_dialog;
    }


    public final void windowActivated(WindowEvent e)
    {
        search_dialog.findTextField.requestFocus();
    }


    public final void windowClosing(WindowEvent e)
    {
        search_dialog.cancel();
    }

}
