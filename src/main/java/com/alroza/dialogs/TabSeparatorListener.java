/*
 * Disables the export dialog's custom separator field while the tab radio button is selected and
 * enables it otherwise, matching PipeSeparatorListener's rule for its own button.
 */
package com.alroza.dialogs;

import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Tab Separator Button Selected" Listener
 */
final class TabSeparatorListener implements ActionListener
{
    private ExportDialog dialog;

    TabSeparatorListener (ExportDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed (ActionEvent event)
    {
        Log.Logger.debug ("Entering method. Radio Button is " + (dialog.tabButton.isSelected () ? "" : "not ") + "selected.");
        // The separator listeners share this field, so whichever event is handled last decides its
        // state.
        if (dialog.tabButton.isSelected ())
        {
            dialog.customSeparatorField.setEnabled (false);
        }
        else
        {
            dialog.customSeparatorField.setEnabled (true);
        }
    }
}
