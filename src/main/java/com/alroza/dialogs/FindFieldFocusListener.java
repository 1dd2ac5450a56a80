/*
 * Selects all text in a text field whenever it gains focus, so typing replaces the previous search
 * term.
 */
package com.alroza.dialogs;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

class FindFieldFocusListener
        implements FocusListener
{

    private FindEditDialog search_dialog;


    FindFieldFocusListener(FindEditDialog search_dialog)
    {
        this.search_dialog = search_dialog;
    }

    public final void focusGained(FocusEvent e)
    {
        // The cast requires the listener to be attached only to JTextField components; any other
        // component throws ClassCastException.
        JTextField field = (JTextField)e.getComponent();
        field.selectAll();
    }

    public final void focusLost(FocusEvent focusevent)
    {
    }

}
