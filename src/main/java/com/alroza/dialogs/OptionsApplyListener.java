/*
 * Action listener that calls cancel on the options dialog for every action event; the event itself
 * is not examined.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionsApplyListener implements ActionListener {
		
	private OptionsDialog options;
	OptionsApplyListener(OptionsDialog options) {

		this.options = options;
	}

	public final void actionPerformed(ActionEvent actionEvent) {

		options.cancel();
		
	} // end actionPerformed()
} // end OptionsApplyListener()
