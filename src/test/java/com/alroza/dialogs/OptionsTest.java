package com.alroza.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alroza.Running;
import com.alroza.components.MainFrame;
import com.alroza.models.EditorSettings;
import com.alroza.util.props.ApplicationProperties;
import com.alroza.util.props.GeneralProperties;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;

class OptionsTest
{
	@Test
	void optionAppliedIsSavedAndReadBackAtStart() throws Exception
	{
		MainFrame frame = Running.program();
		try
		{
			setOptions(frame, "3", "1234");
			assertTrue(((ImageIcon)frame.connectButton.getIcon()).getDescription().endsWith("ConnectT.gif"));

			Properties saved = new Properties();
			try(FileInputStream in = new FileInputStream(new File(GeneralProperties.getBaseDirectory(), "application.cfg")))
			{
				saved.load(in);
			}
			assertEquals("3", saved.getProperty("application.options.appearance.show_toolbar_as"));
			assertEquals("1234", saved.getProperty("application.options.behavior.limit_query_results_to"));

			// a new start reads the file into fresh settings, as AlroZaApplication does
			EditorSettings started = new EditorSettings();
			Running.onEdt(() -> {
				EditorSettings running = frame.app.settings;
				frame.app.settings = started;
				ApplicationProperties.applyOptions(frame.app, ApplicationProperties.loadProperties());
				frame.app.settings = running;
			});
			assertEquals(3, started.getTabWidth());
			assertEquals(1234, started.getRowHeight());
		}
		finally
		{
			setOptions(frame, "1", "1000");
		}
	}

	/** View > Options..., choose the toolbar style (1 pictures and text, 3 text only) and the results limit, OK. */
	private static void setOptions(MainFrame frame, String toolbarStyle, String maxResults)
	{
		Running.later(() -> Running.button(frame.getJMenuBar().getMenu(2).getPopupMenu(), "Options...").doClick());
		OptionsDialog dialog = Running.window(OptionsDialog.class);
		Running.onEdt(() -> {
			JRadioButton style = "3".equals(toolbarStyle) ? dialog.textOnlyRadio : dialog.picturesAndTextRadio;
			style.setSelected(true);
			dialog.maxResultsField.setText(maxResults);
			Running.button(dialog, "Ok").doClick();
		});
		Running.waitUntil(() -> !dialog.isVisible());
		Running.onEdt(() -> frame.toString());
	}
}
