/*
 * Fills a given text field with the current date and time, formatted by the shared dateFormat of
 * AddLikeSelectedRecordConfirmDialog, each time the bound action fires.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JTextField;

final class TimestampListener implements ActionListener {
	
	private JTextField textField;
	private AddLikeSelectedRecordConfirmDialog dialog;
	
	TimestampListener(AddLikeSelectedRecordConfirmDialog dialog, JTextField textField) {
		this.dialog = dialog;
		this.textField = textField;
	}
	
	@Override
	public final void actionPerformed(ActionEvent actionevent) {
	    // Each firing overwrites whatever text the field held before.
	    textField.setText(AddLikeSelectedRecordConfirmDialog.dateFormat.format(new Date()));
	}
}
