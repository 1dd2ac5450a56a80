/*
 * Clicking Hide stores result 1 in the HideSkipDialog and hides it, so the pending prompt call
 * returns 1.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideButtonListener implements ActionListener
{
	private HideSkipDialog owner;

	HideButtonListener(final HideSkipDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt)
	{
		this.owner.result = 1;
		this.owner.setVisible(false);
	}
}
