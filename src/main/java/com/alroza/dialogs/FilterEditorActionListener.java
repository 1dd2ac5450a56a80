/*
 * Logs a debug entry and then calls the owning FilterEditDialog's applyFilter for each action
 * event, such as one fired by a combo box editor.
 */
package com.alroza.dialogs;

import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilterEditorActionListener implements ActionListener {
	private FilterEditDialog owner;

	FilterEditorActionListener(FilterEditDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		Logger.debug("com.alroza.dialogs.FilterEditDialog", "findComboBox.getEditor().addActionListener: Entering Method.");
		this.owner.applyFilter();
	}
}
