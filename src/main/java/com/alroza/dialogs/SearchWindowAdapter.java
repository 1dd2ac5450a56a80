/*
 * Keeps FilterEditDialog's text field ready for typing: on each activation it takes focus with its
 * text selected, so new input replaces the old filter. Closing the window calls cancelDialog(),
 * like the cancel button and Enter key handlers.
 */
package com.alroza.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SearchWindowAdapter
        extends WindowAdapter
{

    private FilterEditDialog search_dialog;


    SearchWindowAdapter(FilterEditDialog search_dialog)
    {
        this.search_dialog = search_dialog;
    }


    public final void windowActivated(WindowEvent e)
    {
        search_dialog.filterTextField.requestFocus();
        search_dialog.filterTextField.selectAll();
    }


    public final void windowClosing(WindowEvent e)
    {
        search_dialog.cancelDialog();
    }

}
