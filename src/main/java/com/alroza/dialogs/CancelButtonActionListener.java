/*
 * Calls cancel() on the FindEditDialog given to the constructor each time an action event arrives
 * at this listener.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonActionListener
        implements ActionListener
{

    private FindEditDialog search_dialog;


    CancelButtonActionListener(FindEditDialog search_dialog)
    {
        this.search_dialog = search_dialog;
    }


    public final void actionPerformed(ActionEvent e)
    {
        search_dialog.cancel();
    }

}
