/*
 * Disables the export dialog's custom separator field while the pipe radio button is selected and
 * enables it otherwise, the reverse of CustomSeparatorListener's rule for its button.
 */
package com.alroza.dialogs;

import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Pipe Separator Button Selected" Listener
 */
final class PipeSeparatorListener implements ActionListener
{
    private ExportDialog dialog;

    PipeSeparatorListener (ExportDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed (ActionEvent event)
    {
        Log.Logger.debug ("Entering method. Radio Button is " + (dialog.pipeButton.isSelected () ? "" : "not ") + "selected.");
        // The separator listeners all write this one field, so the last event handled decides
        // whether it is editable.
        if (dialog.pipeButton.isSelected ())
        {
            dialog.customSeparatorField.setEnabled (false);
        }
        else
        {
            dialog.customSeparatorField.setEnabled (true);
        }
    }
}
