package com.alroza.components;

import com.alroza.util.Log;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class TableSelectionListener implements ListSelectionListener {


		private long lastChangeTime;
		final BrowserSelectionPanel panel;
		final MainFrame frame;

		
		TableSelectionListener(BrowserSelectionPanel panel, MainFrame frame) {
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
		public final void valueChanged(ListSelectionEvent e) {
			Log.Logger.info(
					"com.alroza.components.BrowserSelectionPanel",
					"Entering method (databaseObjectSelectionTableList)...");

			// Skips intermediate adjusting events and runs only when the frame has a database
			// model and a row is selected; index -1 means the selection was cleared.
			if (!e.getValueIsAdjusting() && this.frame.databaseModel != null && this.panel.tableList.getSelectedIndex() != -1) {
				this.setLastChangeTime(System.currentTimeMillis());
				TableSelectionThread tst = new TableSelectionThread (this);
				tst.start();
			}
		}
		
		
	}
