/*
 * Action listener on the filter combo that calls BrowserSelectionPanel.filterTables(true) only
 * while the combo's dropdown is visible, ignoring actions fired with the popup closed.
 */
package com.alroza.components;

import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class FilterPopupListener implements ActionListener {


	private BrowserSelectionPanel panel;
	
	
	FilterPopupListener(BrowserSelectionPanel panel) {
		this.panel = panel;
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		if((((JComboBox) e.getSource()).isPopupVisible()))
		{
			Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
					"Entering Method.");
			this.panel.filterTables(true);
		}
	}


}
