/*
 * When the watched component is shown, requests focus for the child at index 1 of the dialog's
 * fieldPanel, which must hold at least two components.
 */
package com.alroza.dialogs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class FirstComponentFocusListener extends ComponentAdapter {
	private UpdateRecordDialog dialog;

	FirstComponentFocusListener(UpdateRecordDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void componentShown(ComponentEvent event) {
		dialog.fieldPanel.getComponent(1).requestFocus();
	}
}
