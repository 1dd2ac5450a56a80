/*
 * Enables the export dialog's custom quote field while the custom-quote radio button is selected
 * and disables it otherwise, mirroring FirstRadioListener, and logs the button state on each
 * action.
 */
package com.alroza.dialogs;

import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondRadioListener implements ActionListener
{
	private ExportDialog owner;

	SecondRadioListener(final ExportDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		Log.Logger.log("Entering method. Radio Button is " + ((!owner.customQuoteButton.isSelected()) ? "not " : "") + "selected.");
		if (owner.customQuoteButton.isSelected())
		{
			owner.customQuoteField.setEnabled(true);
		}
		else
		{
			owner.customQuoteField.setEnabled(false);
		}
	}
}
