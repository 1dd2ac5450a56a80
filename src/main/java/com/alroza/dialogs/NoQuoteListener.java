/*
 * Disables the export dialog's custom quote field while the no-quote radio button is selected and
 * enables it otherwise, since no quote character is used then.
 */
package com.alroza.dialogs;

import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "No Quote Radio Button Selected" Listener
 */
final class NoQuoteListener implements ActionListener
{
    private ExportDialog dialog;

    NoQuoteListener (ExportDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed (ActionEvent event)
    {
        Log.Logger.debug ("Entering method. Radio Button is " + (dialog.noQuoteButton.isSelected () ? "" : "not ") + "selected.");
        // SingleQuoteListener writes the same field for its own button, so the last event handled
        // sets it.
        if (dialog.noQuoteButton.isSelected ())
        {
            dialog.customQuoteField.setEnabled (false);
        }
        else
        {
            dialog.customQuoteField.setEnabled (true);
        }
    }
}
