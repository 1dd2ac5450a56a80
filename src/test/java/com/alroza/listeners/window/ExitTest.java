package com.alroza.listeners.window;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.alroza.Running;
import com.alroza.actions.file.ConnectFileAction;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.Connecting;
import com.alroza.dialogs.DatabaseChooser;
import com.alroza.util.props.GeneralProperties;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class ExitTest
{
	/**
	 * File > Exit in a second window (as File > Connect opens one): the window saves the settings and
	 * closes; the program goes on while another window is left, so the test JVM is not ended.
	 */
	@Test
	void exitWritesTheSettingsFile() throws Exception
	{
		MainFrame first = Running.program();
		File settings = new File(GeneralProperties.getBaseDirectory(), "application.cfg");
		settings.delete();

		Running.later(() -> first.app.frames.add(new MainFrame(first.app, -1, false)));
		DatabaseChooser chooser = Running.window(DatabaseChooser.class);
		Running.later(() -> Running.button(chooser, "Cancel").doClick());
		Running.waitUntil(() -> first.app.frames.size() == 2 && ((Window)first.app.frames.get(1)).isShowing());
		MainFrame second = (MainFrame)first.app.frames.get(1);
		Running.onEdt(() -> second.setSize(900, 500));

		Running.later(() -> Running.button(second.getJMenuBar().getMenu(0).getPopupMenu(), "Exit").doClick());
		Running.waitUntil(() -> !second.isDisplayable());
		assertEquals(1, first.app.frames.size());
		assertFalse(second.connected);

		Properties saved = new Properties();
		try(FileInputStream in = new FileInputStream(settings))
		{
			saved.load(in);
		}
		assertEquals("900", saved.getProperty("application.width"));
		assertEquals("500", saved.getProperty("application.height"));
		assertEquals("1", saved.getProperty("application.options.startup.on_startup"));
	}

	/**
	 * Statements run in a window that ends by File > Exit are in the history, newest first, when its profile
	 * is connected again.
	 */
	@Test
	void exitKeepsTheStatementHistory()
	{
		MainFrame first = Running.program();
		Running.later(() -> first.app.frames.add(new MainFrame(first.app, -1, false)));
		DatabaseChooser chooser = Running.window(DatabaseChooser.class);
		Running.later(() -> Running.button(chooser, "Cancel").doClick());
		Running.waitUntil(() -> first.app.frames.size() == 2 && ((Window)first.app.frames.get(1)).isShowing());
		MainFrame second = (MainFrame)first.app.frames.get(1);
		Connecting.connect(second);
		for(String sql : new String[] { "select 1 as exit_one", "select 2 as exit_two", "select 3 as exit_three" })
		{
			Running.onEdt(() -> second.sqlTextArea.setText(sql));
			Running.onEdt(() -> second.executeAction.actionPerformed(null));
			Running.waitUntil(() -> !second.isBusy() && second.executeAction.isEnabled());
		}
		Running.later(() -> Running.button(second.getJMenuBar().getMenu(0).getPopupMenu(), "Exit").doClick());
		Running.waitUntil(() -> !second.isDisplayable());

		// File > Connect To > local, as at the next start
		Running.later(() -> new ConnectFileAction(first, "local", first.app.recentStatements.indexOf(second.profile)).actionPerformed(null));
		Running.waitUntil(() -> first.connected && !first.connecting && first.executeAction.isEnabled());
		assertEquals(List.of("select 3 as exit_three", "select 2 as exit_two", "select 1 as exit_one"),
				first.statementHistoryModel.getStatementsOfType(-1, 3));
	}
}
