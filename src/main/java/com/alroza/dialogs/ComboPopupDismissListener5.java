/*
 * Refreshes the options dialog's syntax preview when the error colour combo fires while its popup
 * is visible; otherwise does nothing.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ComboPopupDismissListener5 implements ActionListener {

	private OptionsDialog options;
	
	ComboPopupDismissListener5(OptionsDialog options) {
		
		this.options = options;
	}

	public final void actionPerformed(ActionEvent actionEvent) {

		if(options.errorColorCombo.isPopupVisible()) {

			options.updateSyntaxPreview();
		}
	}
} // end ComboPopupDismissListener5()
