/*
 * Refreshes the options dialog's syntax preview when the function colour combo fires while its
 * popup is visible; otherwise does nothing.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ComboPopupDismissListener4 implements ActionListener {

	private OptionsDialog options;

	ComboPopupDismissListener4(OptionsDialog options) {
		
		this.options = options;
	}

	public final void actionPerformed(ActionEvent actionEvent) {

		if(options.functionColorCombo.isPopupVisible()) {
			options.updateSyntaxPreview();
		}
	}
} // end ComboPopupDismissListener4()
