/*
 * Window listener that calls cancel on the options dialog once its window has closed; every other
 * window event is ignored.
 */
package com.alroza.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class OptionsWindowListener extends WindowAdapter {

	private OptionsDialog options;

	OptionsWindowListener(OptionsDialog options) {
		
		this.options = options;
	}

	public final void windowClosed(WindowEvent windowEvent) {

		options.cancel();

	} // end windowClosed()
} // end OptionsWindowListener()
