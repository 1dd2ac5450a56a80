/*
 * Action listener that enables the three toolbar style radio buttons (pictures and text, pictures
 * only, text only) while the toolbar checkbox is selected and disables them otherwise, logging the
 * state first.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log.Logger;

final class OptionsToggleListener implements ActionListener {

	private OptionsDialog options;

	OptionsToggleListener(OptionsDialog options) {

		this.options = options;
	}

	public final void actionPerformed(ActionEvent actionEvent) {

		Logger.debug("Entering method. Checkbox is " + (options.toolbarCheck.isSelected() ? "" : "not ") + "selected.");
		// Disabling the radio buttons does not clear their selection, so the chosen style is still
		// set when they are enabled again.
		if(options.toolbarCheck.isSelected()) {

			options.picturesAndTextRadio.setEnabled(true);
			options.picturesOnlyRadio.setEnabled(true);
			options.textOnlyRadio.setEnabled(true);

		} else {

			options.picturesAndTextRadio.setEnabled(false);
			options.picturesOnlyRadio.setEnabled(false);
			options.textOnlyRadio.setEnabled(false);
		}

	} // end actionPerformed()

} // end OptionsToggleListener()
