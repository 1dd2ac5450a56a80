/*
 * Forwards every action event from the button it is attached to into the owning FilterEditDialog's
 * applyFilter.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilterButtonListener implements ActionListener {
	private FilterEditDialog owner;

	FilterButtonListener(FilterEditDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		this.owner.applyFilter();
	}
}
