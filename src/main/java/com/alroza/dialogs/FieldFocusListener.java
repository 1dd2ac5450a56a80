/*
 * Selects all the text of a JTextField or JTextArea when it gains focus, so typing replaces the
 * old value; other components are left alone.
 */
package com.alroza.dialogs;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextArea;
import javax.swing.JTextField;

final class FieldFocusListener implements FocusListener {
	private UpdateRecordDialog dialog;

	FieldFocusListener(UpdateRecordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void focusGained(FocusEvent event) {
		final Component component = event.getComponent();

		if (component instanceof JTextField) {
			((JTextField) component).selectAll();
		} else if (component instanceof JTextArea) {
			((JTextArea) component).selectAll();
		}
	}

	/**
	 * Nothing happens on focus loss, so the selection stays as it is.
	 */
	@Override
	public final void focusLost(FocusEvent event) {
	}
}
