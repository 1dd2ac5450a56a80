package com.alroza.actions.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alroza.Running;
import com.alroza.actions.file.ExecuteSQLScriptFileAction;
import com.alroza.components.MainFrame;
import com.alroza.components.StatementHistoryPanel;
import com.alroza.dialogs.Connecting;
import com.alroza.models.table.StatementHistoryTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

class ShowHistoryTest
{
	static final String FIRST = "select * from history_item order by id";
	static final String SECOND = "update history_item set name = 'deux' where id = 2";
	static final String THIRD = "select name from history_item where id = 2";
	static boolean created;

	/** Runs the three statements through the execute action, as the editor does. */
	static MainFrame executed()
	{
		MainFrame frame = Running.program();
		if(!created)
		{
			// once: the program's open transaction then holds the table
			Connecting.sql(frame, "drop table if exists history_item", "create table history_item (id integer primary key, name varchar(20))",
					"insert into history_item values (1, 'one'), (2, 'two'), (3, 'three')");
			created = true;
		}
		Connecting.connect(frame);
		for(String sql : new String[] { FIRST, SECOND, THIRD })
		{
			Running.onEdt(() -> frame.sqlTextArea.setText(sql));
			Running.onEdt(() -> frame.executeAction.actionPerformed(null));
			Running.waitUntil(() -> !frame.isBusy() && frame.executeAction.isEnabled());
		}
		return frame;
	}

	/** Presses the editor's key: runs the action its keymap holds for the key stroke, with the typed text as command. */
	static void press(MainFrame frame, KeyStroke key, String typed)
	{
		Running.onEdt(() -> frame.sqlTextArea.getKeymap().getAction(key).actionPerformed(
				new ActionEvent(frame.sqlTextArea, ActionEvent.ACTION_PERFORMED, typed)));
	}

	static List<String> shown(MainFrame frame)
	{
		List<String> statements = new ArrayList<String>();
		StatementHistoryTableModel model = frame.statementHistoryModel;
		Running.onEdt(() -> {
			for(int i = 0; i < model.getRowCount(); i++)
			{
				statements.add((String)model.getValueAt(i, 0));
			}
		});
		return statements;
	}

	@Test
	void panelListsAndSearchNarrows()
	{
		MainFrame frame = executed();
		Running.onEdt(() -> frame.showHistoryAction.actionPerformed(null));
		StatementHistoryPanel panel = Running.window(StatementHistoryPanel.class);
		List<String> all = shown(frame);
		assertTrue(all.indexOf(THIRD) < all.indexOf(SECOND) && all.indexOf(SECOND) < all.indexOf(FIRST) && all.indexOf(THIRD) >= 0, all.toString());

		JComboBox search = Running.find(panel, JComboBox.class, c -> c.isEditable());
		Running.onEdt(() -> {
			((JTextField)search.getEditor().getEditorComponent()).setText("history_item where");
			((JTextField)search.getEditor().getEditorComponent()).postActionEvent();
		});
		Running.waitUntil(() -> shown(frame).size() == 1);
		assertEquals(List.of(THIRD), shown(frame));
		Running.onEdt(() -> Running.button(panel, "Clear").doClick());
		Running.waitUntil(() -> shown(frame).size() == all.size());
		Running.onEdt(() -> frame.showHistoryAction.actionPerformed(null));
	}

	@Test
	void previousAndNextStepThroughTheHistory()
	{
		MainFrame frame = executed();
		KeyStroke previous = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK, false);
		KeyStroke next = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK, false);
		while(frame.historyPosition > 0)
		{
			press(frame, next, null);
		}
		press(frame, previous, null);
		assertEquals(THIRD, frame.sqlTextArea.getText());
		press(frame, previous, null);
		assertEquals(SECOND, frame.sqlTextArea.getText());
		press(frame, next, null);
		assertEquals(THIRD, frame.sqlTextArea.getText());
		press(frame, next, null);
		assertEquals("", frame.sqlTextArea.getText());
	}

	/** The statement of the row selected in the open history panel, once the event thread has run what was queued. */
	static String selected(MainFrame frame)
	{
		String[] statement = new String[1];
		Running.onEdt(() -> {
			int row = frame.statementHistoryPanel.statementTable.getSelectedRow();
			statement[0] = row < 0 ? null : (String)frame.statementHistoryModel.getValueAt(row, 0);
		});
		return statement[0];
	}

	@Test
	void reverseSearchFindsTheMatchingStatements()
	{
		MainFrame frame = executed();
		Running.onEdt(() -> frame.showHistoryAction.actionPerformed(null));
		Running.window(StatementHistoryPanel.class);
		press(frame, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK, false), null);
		for(char c : "history_item".toCharArray())
		{
			press(frame, KeyStroke.getKeyStroke(c), String.valueOf(c));
		}
		assertEquals(THIRD, frame.sqlTextArea.getText());
		press(frame, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK, false), null);
		assertEquals(SECOND, frame.sqlTextArea.getText());
		assertEquals(SECOND, selected(frame));
		press(frame, KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK, false), null);
		assertEquals(THIRD, frame.sqlTextArea.getText());
		assertEquals(THIRD, selected(frame));
		press(frame, KeyStroke.getKeyStroke(' '), " ");
		press(frame, KeyStroke.getKeyStroke('s'), "s");
		assertEquals(SECOND, frame.sqlTextArea.getText());
		press(frame, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), null);
		assertEquals(SECOND, frame.sqlTextArea.getText());
		Running.onEdt(() -> frame.showHistoryAction.actionPerformed(null));
	}

	@Test
	void scriptStatementsAreStoredWhenTheOptionsSaySo() throws IOException
	{
		MainFrame frame = Running.program();
		Connecting.connect(frame);
		Running.waitUntil(() -> !frame.isBusy() && frame.executeAction.isEnabled());
		File script = File.createTempFile("history_", ".sql");
		script.deleteOnExit();
		Files.writeString(script.toPath(), "select 1 as history_script_one;\nselect 2 as history_script_two;\n");
		frame.app.settings.setHistoryStoresScriptStatements(true);
		try
		{
			Running.onEdt(() -> new ExecuteSQLScriptFileAction(frame, script, 3).actionPerformed(null));
			Running.waitUntil(() -> shown(frame).contains("select 2 as history_script_two"));
			Running.waitUntil(() -> !frame.scriptRunning && !frame.isBusy());
		}
		finally
		{
			frame.app.settings.setHistoryStoresScriptStatements(false);
		}
	}
}
