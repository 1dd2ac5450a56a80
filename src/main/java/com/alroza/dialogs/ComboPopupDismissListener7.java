/*
 * Refreshes the options dialog's syntax preview when the keyword colour combo fires while its
 * popup is visible; otherwise does nothing.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ComboPopupDismissListener7 implements ActionListener {

	private OptionsDialog options;

	ComboPopupDismissListener7(OptionsDialog options) {
		
		this.options = options;
	}
	
	public final void actionPerformed(ActionEvent actionEvent) {

		if(options.keywordColorCombo.isPopupVisible()) {
		
			options.updateSyntaxPreview();

		}
	}
} // end ComboPopupDismissListener7
