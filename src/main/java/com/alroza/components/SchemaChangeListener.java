package com.alroza.components;

import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SchemaChangeListener implements ActionListener {


	/**
	 * Epoch milliseconds of the last accepted change, 0 until one occurs; guarded by this object's
	 * lock.
	 */
	private long lastChangeTime;
	final BrowserSelectionPanel panel;
	final MainFrame frame;
	
	
	SchemaChangeListener(BrowserSelectionPanel panel, MainFrame frame) {
		this.panel = panel;
		this.frame = frame;
		this.lastChangeTime = 0;
	}
	
	
	public final synchronized long getLastChangeTime() {
		return this.lastChangeTime;
	}
	
	
	private synchronized void setLastChangeTime(long lastChangeTime) {
		this.lastChangeTime = lastChangeTime;
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		int selectedIndex = this.panel.schemaCombo.getSelectedIndex();
		boolean isPopupVisible = this.panel.schemaCombo.isPopupVisible();
		
		Log.Logger.info("com.alroza.components.BrowserSelectionPanel",
				"selected_index: " + selectedIndex + 
				", is_popup_visible: " + isPopupVisible);
		
		if (isPopupVisible) {
			this.setLastChangeTime(System.currentTimeMillis());
			SchemaChangeThread sct = new SchemaChangeThread (this);
			sct.start();
		}
	}
	
	
}
