/*
 * Ok button action: hides the WhatsNewDialog it was built with; nothing is stored or disposed.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkActionListener2 implements ActionListener {
	private WhatsNewDialog dialog;

	OkActionListener2(WhatsNewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		dialog.setVisible(false);
	}
}
