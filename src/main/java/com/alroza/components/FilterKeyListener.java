package com.alroza.components;

import com.alroza.util.Log;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FilterKeyListener extends KeyAdapter {


	private BrowserSelectionPanel panel;

	
	FilterKeyListener(BrowserSelectionPanel panel) {
		super();
		this.panel = panel;
	}

	
	@Override
	public final void keyPressed(KeyEvent e) {
		boolean isPopupVisible = this.panel.filterCombo.isPopupVisible();
		Log.Logger.info("com.alroza.components.BrowserSelectionPanel",
				"Entering method findComboBox.keyPressed(): " +
				"is_popup_visible: " + isPopupVisible);
		Log.Logger.info(e.paramString());
		// Enter pressed while the popup is open is left to the combo box.
		if(e.getKeyCode() == KeyEvent.VK_ENTER && !isPopupVisible)
			this.panel.filterTables(true);
	}


}
