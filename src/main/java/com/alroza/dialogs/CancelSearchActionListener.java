/*
 * Sends each action event on to cancelDialog() of the FilterEditDialog passed to the constructor,
 * which stays the target for the listener's lifetime.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelSearchActionListener
        implements ActionListener
{

    private FilterEditDialog search_dialog;


    CancelSearchActionListener(FilterEditDialog search_dialog)
    {
        this.search_dialog = search_dialog;
    }


    public final void actionPerformed(ActionEvent e)
    {
        search_dialog.cancelDialog();
    }

}
