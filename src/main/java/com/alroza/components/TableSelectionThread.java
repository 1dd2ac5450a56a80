/*
 * Debounces table selection: it records the listener's last change time, sleeps half a second, and
 * acts only if no newer change came and a row is still selected. It then shows that table in the
 * detail panel, stores it in the profile and logs table sizes.
 */
package com.alroza.components;

import com.alroza.models.database.TableModel2;
import com.alroza.util.Log;

final class TableSelectionThread extends Thread {


	private TableSelectionListener tla;
	
	TableSelectionThread(TableSelectionListener tla) {
		super();
		this.tla = tla;
	}
	
	
	@Override
	public final void run() {
		// Read before sleeping so that a later selection, which changes this time, makes this run
		// do nothing.
		long time = this.tla.getLastChangeTime();
		
		try {
			Thread.sleep(500);
		} catch (InterruptedException ie) {
			Log.Logger.error("InterruptedException encountered: " + ie.getMessage());
		}
		
		Log.Logger.info(
				"com.alroza.components.BrowserSelectionPanel",
				"time: " + time + ", getLastChangeTime: " + this.tla.getLastChangeTime());
		
		// Only act if no newer selection arrived while sleeping.
		int selected_index = this.tla.panel.tableList.getSelectedIndex();
		if (time == this.tla.getLastChangeTime() && selected_index != -1) {
			Log.Logger.info(
					"com.alroza.components.BrowserSelectionPanel",
					"selected idx: " + selected_index);
			TableModel2 table = (TableModel2) this.tla.panel.tableListModel.elementAt(selected_index);
			this.tla.frame.browserDetailPanel.showTable(table);
			// Catalog takes precedence over schema, and when both are null the profile is left
			// unchanged.
			if (table.getCatalog() != null)
				this.tla.frame.profile.putSelectedTable(table.getCatalog(), table.getName());
			else if (table.getSchema() != null)
				this.tla.frame.profile.putSelectedTable(table.getSchema(), table.getName());
			this.tla.frame.browserDetailPanel.logTableSizes(0);
			Log.Logger.info(
					"com.alroza.components.BrowserSelectionPanel",
					"Leaving method, done setting table detail...");
		}
	}
	

}
