/*
 * Mouse listener on tableList that opens the panel's popup menu at the click point when the click
 * includes the right button (BUTTON3).
 */
package com.alroza.components;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TablePopupListener extends MouseAdapter {


	private BrowserSelectionPanel panel;
	
	
	TablePopupListener(BrowserSelectionPanel panel) {
		super();
		this.panel = panel;
	}
	
	
	@Override
	public final void mouseClicked(MouseEvent e) {
		int modifiers = e.getModifiers();
		
		if ((modifiers & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK)
			this.panel.popupMenu.show(this.panel.tableList, e.getX(), e.getY());
	}


}
