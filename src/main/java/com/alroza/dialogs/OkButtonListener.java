/*
 * Clicking the button hides the OkDialog, and unlike the other dialogs here, it stores no result
 * code.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener implements ActionListener
{
	private OkDialog owner;

	OkButtonListener(final OkDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		this.owner.setVisible(false);
	}
}
