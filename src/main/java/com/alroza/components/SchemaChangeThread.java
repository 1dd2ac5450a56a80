/*
 * Defers a schema change: the thread notes the listener's last change time, sleeps 500 ms, and
 * only if no newer change came in stores the combo's selected schema in the profile and reloads
 * the table list; a thread that finds a newer time does nothing.
 */
package com.alroza.components;

import com.alroza.util.Log;

final class SchemaChangeThread extends Thread {


	private SchemaChangeListener gca;
	

	SchemaChangeThread(SchemaChangeListener gca) {
		super();
		this.gca = gca;
	}
	
	
	@Override
	public final void run() {
		// Read before sleeping so any change made during the sleep shows up as a different time.
		long time = this.gca.getLastChangeTime();
		
		try {
			// An interrupt only cuts the wait short; the time check below still runs.
			Thread.sleep(500);
		} catch (InterruptedException ie) {
			Log.Logger.error("InterruptedException encountered: " + ie.getMessage());
		}
		
		Log.Logger.info("com.alroza.components.BrowserSelectionPanel",
				"time: " + time + ", getLastChangeTime: " + this.gca.getLastChangeTime());
		
		// Only act if no newer change arrived while sleeping.
		if (time == this.gca.getLastChangeTime()) {
			String schemaName = (String) this.gca.panel.schemaModel.getElementAt(this.gca.panel.schemaCombo.getSelectedIndex());
			Log.Logger.info("com.alroza.components.BrowserSelectionPanel",
					"Newly selected schema: \"" + schemaName + "\"");
			this.gca.frame.profile.setSelectedSchema(schemaName);
			this.gca.panel.loadTables(true);
		}
	}


}
