/*
 * Action listener that sets each of the ten syntax colour combos on the options dialog to its
 * default colour from ApplicationProperties, then refreshes the syntax preview once.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.props.ApplicationProperties;

final class ResetDefaultsListener implements ActionListener {

	private OptionsDialog options;
	
	ResetDefaultsListener(OptionsDialog options) {
		
		this.options = options;
	}
	
	public final void actionPerformed(ActionEvent actionEvent) {

		// For a non-editable combo, selecting an item that is not in its list leaves the selection
		// unchanged, so each default colour has to appear in its combo's list.
		options.normalColorCombo.setSelectedItem(ApplicationProperties.normalColor);
		options.keywordColorCombo.setSelectedItem(ApplicationProperties.keywordColor);
		options.stringColorCombo.setSelectedItem(ApplicationProperties.stringColor);
		options.numberColorCombo.setSelectedItem(ApplicationProperties.numberColor);
		options.schemaColorCombo.setSelectedItem(ApplicationProperties.schemaColor);
		options.tableColorCombo.setSelectedItem(ApplicationProperties.tableColor);
		options.fieldColorCombo.setSelectedItem(ApplicationProperties.fieldColor);
		options.functionColorCombo.setSelectedItem(ApplicationProperties.functionColor);
		options.commentColorCombo.setSelectedItem(ApplicationProperties.commentColor);
		options.errorColorCombo.setSelectedItem(ApplicationProperties.errorColor);

		// The preview is refreshed once, after all ten selections, so it shows the complete
		// default scheme.
		options.updateSyntaxPreview();

	} // end actionPerformed()
} // end ResetDefaultsListener()
