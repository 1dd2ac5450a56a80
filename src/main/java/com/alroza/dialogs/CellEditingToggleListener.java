/*
 * Action listener that enables the list-maximum field on the options dialog only while the
 * list-editing checkbox is selected, and logs the checkbox state on each event.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log.Logger;

final class CellEditingToggleListener implements ActionListener {

	private OptionsDialog options;

	CellEditingToggleListener(OptionsDialog options) {
		
		this.options = options;
	}
	
	public final void actionPerformed(ActionEvent actionEvent) {

		Logger.debug("Entering method. useCellEditingListCheckBox is " + (options.useListEditCheck.isSelected() ? "" : "not ") + "checked.");
		// The selection is read when the event fires, so the field follows the checkbox after
		// every click.
		if(options.useListEditCheck.isSelected())
		{
			options.listMaxField.setEnabled(true);
		}
		else
		{
			options.listMaxField.setEnabled(false);
		}
	} // end actionPerformed()
} // end CellEditingToggleListener()
