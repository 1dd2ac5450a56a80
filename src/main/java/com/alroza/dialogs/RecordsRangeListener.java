/*
 * Enables the export dialog's start and end record fields while the record range radio button is
 * selected and disables them otherwise, so bounds can be typed only for a range export.
 */
package com.alroza.dialogs;

import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Record from & to Radio Button Selected" Listener
 */
final class RecordsRangeListener implements ActionListener
{
    private ExportDialog dialog;

    RecordsRangeListener (ExportDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed (ActionEvent event)
    {
        Log.Logger.debug ("Entering method. Radio Button is " + (dialog.recordsRangeButton.isSelected () ? "" : "not ") + "selected.");
        // This is the opposite of AllRecordsListener and SelectedCellsListener, which disable
        // these same two fields when their own buttons are selected.
        if (dialog.recordsRangeButton.isSelected ())
        {
            dialog.startRecordField.setEnabled (true);
            dialog.endRecordField.setEnabled (true);
        }
        else
        {
            dialog.startRecordField.setEnabled (false);
            dialog.endRecordField.setEnabled (false);
        }
    }
}
