/*
 * Enables the export dialog's custom separator text field only while the custom separator radio
 * button is selected, so a separator can be typed only when that option is chosen.
 */
package com.alroza.dialogs;

import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Custom Separator Button Selected" Listener
 */
final class CustomSeparatorListener implements ActionListener
{
    private ExportDialog dialog;

    CustomSeparatorListener (ExportDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed (ActionEvent event)
    {
        Log.Logger.debug ("Entering method. Radio Button is " + (dialog.customSeparatorButton.isSelected () ? "" : "not ") + "selected.");
        // The selected state maps straight onto the field's enabled state.
        if (dialog.customSeparatorButton.isSelected ())
        {
            dialog.customSeparatorField.setEnabled (true);
        }
        else
        {
            dialog.customSeparatorField.setEnabled (false);
        }
    }
}
