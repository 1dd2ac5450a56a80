/*
 * Keeps the export dialog's start and end record fields in step with the all-records radio button:
 * both are disabled while it is selected and enabled otherwise, because the whole table needs no
 * bounds.
 */
package com.alroza.dialogs;

import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "All Records Radio Button Selected" Listener
 */
final class AllRecordsListener implements ActionListener
{
    private ExportDialog dialog;

    AllRecordsListener (ExportDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed (ActionEvent event)
    {
        Log.Logger.debug ("Entering method. Radio Button is " + (dialog.allRecordsButton.isSelected () ? "" : "not ") + "selected.");
        // The button state is read when the event arrives rather than assumed, so each event sets
        // both fields.
        if (dialog.allRecordsButton.isSelected ())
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
