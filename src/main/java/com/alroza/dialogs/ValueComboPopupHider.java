package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Refreshes the syntax preview when a color is picked while the popup is visible.
final class ValueComboPopupHider implements ActionListener {
	private OptionsDialog owner;

	ValueComboPopupHider(OptionsDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		if (this.owner.commentColorCombo.isPopupVisible()) {  
			this.owner.updateSyntaxPreview();
		}
	}
}
