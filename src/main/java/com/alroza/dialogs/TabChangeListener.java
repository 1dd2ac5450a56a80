/*
 * Logs each tab switch in the chooser's tabbed pane and, on the third tab, rebuilds the default
 * URL unless customization is on.
 */
package com.alroza.dialogs;

import com.alroza.util.Log.Logger;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener implements ChangeListener {
	private DatabaseChooser chooser;


	TabChangeListener(DatabaseChooser chooser) {
		this.chooser = chooser;
	}


	public final void stateChanged(ChangeEvent evt) {
		// The source is cast to JTabbedPane, so this listener must be registered only on a tabbed
		// pane.
		int tab_index = ((JTabbedPane) evt.getSource()).getSelectedIndex();
		Logger.log("com.alroza.dialogs.DatabaseChooser", "connectionTabbedPane - tab_index: " + tab_index);

		//Third tab: refresh the default URL unless the Customize checkbox is checked.
		if (((tab_index == 2) && (!chooser.customizeCheckBox.isSelected()))) chooser.updateDefaultUrl();
	}
}
