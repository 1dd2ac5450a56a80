/*
 * Disables the export dialog's start and end record fields while the selected cells radio button
 * is selected and enables them otherwise, the same rule AllRecordsListener applies to its button.
 */
package com.alroza.dialogs;

import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Selected Cells Radio Button Selected" Listener
 */
final class SelectedCellsListener implements ActionListener
{
    private ExportDialog dialog;

    SelectedCellsListener (ExportDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed (ActionEvent event)
    {
        Log.Logger.debug ("Entering method. Radio Button is " + (dialog.selectedCellsButton.isSelected () ? "" : "not ") + "selected.");
        // Both branches write both fields, so no earlier enabled state carries over from another
        // listener's event.
        if (dialog.selectedCellsButton.isSelected ())
        {
            dialog.startRecordField.setEnabled (false);
            dialog.endRecordField.setEnabled (false);
        }
        else
        {
            dialog.startRecordField.setEnabled (true);
            dialog.endRecordField.setEnabled (true);
        }
    }
}
