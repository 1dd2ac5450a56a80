/*
 * Action listener that, on every action event, logs entry and asks the owning panel to filter its
 * tables, passing true.
 */
package com.alroza.components;

import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilterEditorListener implements ActionListener {


	private BrowserSelectionPanel panel;

	
	FilterEditorListener(BrowserSelectionPanel panel) {
		this.panel = panel;
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
				"Entering Method.");
		this.panel.filterTables(true);
	}


}
