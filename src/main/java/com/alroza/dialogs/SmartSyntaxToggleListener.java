/*
 * Action listener that enables the schema, table, field, function and error colour combos while
 * the smart-highlighting checkbox is selected, disables them otherwise, then refreshes the syntax
 * preview.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log.Logger;

final class SmartSyntaxToggleListener implements ActionListener {

	private OptionsDialog options;

	SmartSyntaxToggleListener(OptionsDialog options) {
		
		this.options = options;
	}
	public final void actionPerformed(ActionEvent actionEvent) {

		Logger.debug("Entering method. useSmartSyntaxHighlightingCheckBox is " + (options.smartHighlightCheck.isSelected() ? "" : "not ") + "checked.");
		// The normal, keyword, string, number and comment combos are not touched here and keep
		// their enabled state.
		if(options.smartHighlightCheck.isSelected())
		{
			options.schemaColorCombo.setEnabled(true);
			options.tableColorCombo.setEnabled(true);
			options.fieldColorCombo.setEnabled(true);
			options.functionColorCombo.setEnabled(true);
			options.errorColorCombo.setEnabled(true);
		} else {
			options.schemaColorCombo.setEnabled(false);
			options.tableColorCombo.setEnabled(false);
			options.fieldColorCombo.setEnabled(false);
			options.functionColorCombo.setEnabled(false);
			options.errorColorCombo.setEnabled(false);
		}
		// The preview is refreshed in both branches, so it matches the new checkbox state at once.
		options.updateSyntaxPreview();
		
	} // end actionPerformed()

} // end SmartSyntaxToggleListener()
