/*
 * Refreshes the options dialog's syntax preview when the normal colour combo fires while its popup
 * is visible; otherwise does nothing.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ComboPopupDismissListener6 implements ActionListener {

	private OptionsDialog options;
	
	ComboPopupDismissListener6(OptionsDialog options) {
		
		this.options = options;
	}
	
	public final void actionPerformed(ActionEvent actionEvent) {

		if(options.normalColorCombo.isPopupVisible()) {

			options.updateSyntaxPreview();
		}
	}
} // end ComboPopupDismissListener6
