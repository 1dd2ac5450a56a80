/*
 * Refreshes the options dialog's syntax preview when the table colour combo fires an action while
 * its popup is visible; otherwise does nothing.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ComboPopupDismissListener2 implements ActionListener {

	private OptionsDialog options;
	
	ComboPopupDismissListener2(OptionsDialog options) {

		this.options = options;
	}
	public final void actionPerformed(ActionEvent actionEvent) {

		if(options.tableColorCombo.isPopupVisible()) {

			options.updateSyntaxPreview();
		
		}

	} // end actionPerformed()

} // end ComboPopupDismissListener2()
