/*
 * Moves focus to the find combo box of its FindEditDialog when an action event carries the 0x10
 * modifier bit.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnActionListener
        implements ActionListener
{

    private FindEditDialog search_dialog;


    ColumnActionListener(FindEditDialog search_dialog)
    {
        this.search_dialog = search_dialog;
    }


    public final void actionPerformed(ActionEvent e)
    {
        // Events without that bit, including those with no modifiers at all, leave focus where it
        // is.
        if ((e.getModifiers() & 0x10) != 0)
            search_dialog.findComboBox.requestFocus();
    }

}
