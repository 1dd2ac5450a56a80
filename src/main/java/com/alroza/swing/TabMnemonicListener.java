/*
 * Listener fired by a tab mnemonic keystroke: it selects its stored tab index on the pane that
 * sent the event, then requests focus for that pane.
 */
package com.alroza.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TabMnemonicListener implements ActionListener
{
	private int				tabIndex;
	private CustomTabbedPane	tabPane;

	public TabMnemonicListener(CustomTabbedPane tabPane, int tabIndex)
	{
		this.tabPane = tabPane;
		this.tabIndex = tabIndex;
	}

	@Override
	public final void actionPerformed(ActionEvent aEvent)
	{
		CustomTabbedPane invoker;

		invoker = (CustomTabbedPane) aEvent.getSource();
		invoker.setSelectedIndex(tabIndex);
		invoker.requestFocus();
	}
}
