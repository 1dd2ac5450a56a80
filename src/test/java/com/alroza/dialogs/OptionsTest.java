package com.alroza.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alroza.Running;
import com.alroza.actions.edit.Results;
import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.models.EditorSettings;
import com.alroza.util.props.ApplicationProperties;
import com.alroza.util.props.GeneralProperties;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

class OptionsTest
{
	@Test
	void optionAppliedIsSavedAndReadBackAtStart() throws Exception
	{
		MainFrame frame = Running.program();
		// the results keep their selected cell when the options show them again
		Results.tables(frame, "drop table if exists options_number", "create table options_number (n integer)", "insert into options_number values (1), (2), (3)");
		Results.query(frame, "select n from options_number order by n");
		QueryResultsTable table = frame.getResultSetView().getValuesTable();
		Running.onEdt(() -> table.changeSelection(2, 0, false, false));
		try
		{
			setOptions(frame, true, "1234", false);
			assertEquals(2, table.getSelectedRow());
			assertEquals(0, table.getSelectedColumn());
			assertTrue(((ImageIcon)frame.connectButton.getIcon()).getDescription().endsWith("ConnectT.gif"));
			assertFalse(frame.app.settings.isShowFieldTypeColumn());

			Properties saved = new Properties();
			try(FileInputStream in = new FileInputStream(new File(GeneralProperties.getBaseDirectory(), "application.cfg")))
			{
				saved.load(in);
			}
			assertEquals("3", saved.getProperty("application.options.appearance.show_toolbar_as"));
			assertEquals("1234", saved.getProperty("application.options.behavior.limit_query_results_to"));
			assertEquals("0", saved.getProperty("application.options.appearance.show_field_type_column"));

			// a new start reads the file into fresh settings, as AlroZaApplication does
			EditorSettings started = new EditorSettings();
			Running.onEdt(() -> {
				EditorSettings running = frame.app.settings;
				frame.app.settings = started;
				ApplicationProperties.applyOptions(frame.app, ApplicationProperties.loadProperties());
				frame.app.settings = running;
			});
			assertEquals(3, started.getToolbarStyle());
			assertEquals(1234, started.getMaxResults());
			assertFalse(started.isShowFieldTypeColumn());
		}
		finally
		{
			setOptions(frame, false, "1000", true);
		}
	}

	/**
	 * View > Options..., choose the toolbar as text only (or pictures and text), the results limit and
	 * the field type column of vertical results, OK.
	 */
	private static void setOptions(MainFrame frame, boolean textOnly, String maxResults, boolean fieldTypeColumn)
	{
		Running.later(() -> Running.button(frame.getJMenuBar().getMenu(2).getPopupMenu(), "Options...").doClick());
		OptionsDialog dialog = Running.window(OptionsDialog.class);
		Running.onEdt(() -> {
			(textOnly ? dialog.textOnlyRadio : dialog.picturesAndTextRadio).setSelected(true);
			dialog.maxResultsField.setText(maxResults);
			Running.find(dialog, JCheckBox.class, box -> " Show Field Type Column".equals(box.getText())).setSelected(fieldTypeColumn);
			Running.button(dialog, "Ok").doClick();
		});
		Running.waitUntil(() -> !dialog.isVisible());
		// the action applies and saves after the dialog is hidden: wait for it on the event thread
		Running.onEdt(() -> frame.validate());
	}
}
