/*
 * Action listener that calls saveSettings on the options dialog for every action event it
 * receives, ignoring the event details.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionsOkListener implements ActionListener {
	
	private OptionsDialog options;

	OptionsOkListener(OptionsDialog options) {

		this.options = options;
	}
	
	public final void actionPerformed(ActionEvent actionEvent) {

		options.saveSettings();
		
	} // end actionPerformed()
} // end OptionsOkListener()
