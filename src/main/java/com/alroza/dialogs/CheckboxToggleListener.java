/*
 * Action listener that enables the proxy host, port, user and password fields on the options
 * dialog while the proxy checkbox is selected and disables them otherwise, logging the checkbox
 * state first.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log.Logger;

final class CheckboxToggleListener implements ActionListener {

	private OptionsDialog options;
	
	CheckboxToggleListener(OptionsDialog options) {
		
		this.options = options;
	}
	
	public final void actionPerformed(ActionEvent actionEvent) {

		Logger.debug("Entering method. Checkbox is " + (options.proxyEnabledCheck.isSelected() ? "" : "not ") + "selected.");

		// All four fields switch together, so after this runs they always share the same enabled
		// state.
		if(options.proxyEnabledCheck.isSelected()) {

			options.proxyHostField.setEnabled(true);
			options.proxyPortField.setEnabled(true);
			options.proxyUserField.setEnabled(true);
			options.proxyPasswordField.setEnabled(true);

		} else {

			options.proxyHostField.setEnabled(false);
			options.proxyPortField.setEnabled(false);
			options.proxyUserField.setEnabled(false);
			options.proxyPasswordField.setEnabled(false);
		}

	} // end actionPerformed()
} // end CheckboxToggleListener()
