/*
 * Handles keys on the FilterEditDialog's search column combo box. Enter applies the filter, and
 * any other key pressed while the popup is closed reports the current selection to
 * onColumnSelected with false.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchColumnKeyListener extends KeyAdapter {
	private FilterEditDialog owner;

	SearchColumnKeyListener(FilterEditDialog owner) {
		super();
		this.owner = owner;
	}

	public final void keyPressed(KeyEvent e) {
		boolean popup_visible = this.owner.searchColumnComboBox.isPopupVisible();
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			this.owner.applyFilter();
		else if (!popup_visible)
			this.owner.onColumnSelected(this.owner.searchColumnComboBox.getSelectedIndex(), false);
	}
}
