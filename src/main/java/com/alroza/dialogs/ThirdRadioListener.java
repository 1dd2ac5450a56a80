/*
 * Disables the export dialog's custom separator field while the comma radio button is selected and
 * enables it otherwise, and logs the button's state on each action.
 */
package com.alroza.dialogs;

import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThirdRadioListener implements ActionListener
{
	private ExportDialog owner;

	ThirdRadioListener(final ExportDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		Log.Logger.log("Entering method. Radio Button is " + ((!owner.commaButton.isSelected()) ? "not " : "") + "selected.");
		if (owner.commaButton.isSelected())
		{
			owner.customSeparatorField.setEnabled(false);
		}
		else
		{
			owner.customSeparatorField.setEnabled(true);
		}
	}
}
