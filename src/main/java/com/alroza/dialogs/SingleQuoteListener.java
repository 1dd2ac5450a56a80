/*
 * Disables the export dialog's custom quote field while the single quote radio button is selected
 * and enables it otherwise, the same rule NoQuoteListener applies to its button.
 */
package com.alroza.dialogs;

import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Single Quote Radio Button Selected" Listener
 */
final class SingleQuoteListener implements ActionListener
{
    private ExportDialog dialog;

    SingleQuoteListener (ExportDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed (ActionEvent event)
    {
        Log.Logger.debug ("Entering method. Radio Button is " + (dialog.singleQuoteButton.isSelected () ? "" : "not ") + "selected.");
        // The button state is read when the event arrives rather than assumed from the event
        // itself.
        if (dialog.singleQuoteButton.isSelected ())
        {
            dialog.customQuoteField.setEnabled (false);
        }
        else
        {
            dialog.customQuoteField.setEnabled (true);
        }
    }
}
