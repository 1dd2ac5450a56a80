package com.alroza.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

final class FilterFocusListener implements FocusListener {

	private BrowserSelectionPanel panel;

	FilterFocusListener(BrowserSelectionPanel panel) {
		this.panel = panel;
	}
	
	
	@Override
	public final void focusGained(FocusEvent e) {
		// Precondition: attach only to a JTextField, else this cast throws.
		JTextField textField = (JTextField) e.getComponent();
		textField.selectAll();
	}

	
	@Override
	public final void focusLost(FocusEvent e) {
	}
	
	
}
