/*
 * Keeps the export dialog's custom quote field editable only while the double-quote radio button
 * is unselected, and logs the button's state on each action.
 */
package com.alroza.dialogs;

import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirstRadioListener implements ActionListener
{
	private ExportDialog owner;

	FirstRadioListener(final ExportDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		// The conditional inserts "not " so the log reads, for example, "Radio Button is not
		// selected."
		Log.Logger.log("Entering method. Radio Button is " + ((!owner.doubleQuoteButton.isSelected()) ? "not " : "") + "selected.");
		if (owner.doubleQuoteButton.isSelected())
		{
			owner.customQuoteField.setEnabled(false);
		}
		else
		{
			owner.customQuoteField.setEnabled(true);
		}
	}
}
