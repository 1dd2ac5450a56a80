package com.alroza.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alroza.Running;
import com.alroza.dialogs.Connecting;
import com.alroza.models.FunctionCompletionModel;
import com.alroza.models.StatementCompletionModel;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The SQL editor's jobs, driven through the keys and menu items a user uses, connected to the local PostgreSQL.
 */
class SqlEditorTest
{
	static MainFrame frame;

	@BeforeAll
	static void connect()
	{
		frame = Running.program();
		Connecting.sql(frame, "drop table if exists gadgets", "create table gadgets (id integer primary key, item_name varchar(20))");
		Connecting.connect(frame);
		// the analysed tables, which completion and smart highlighting need
		Running.waitUntil(() -> frame.tableModels != null);
	}

	/** Leaves the window disconnected for the tests that start from there. */
	@AfterAll
	static void disconnect()
	{
		Running.onEdt(() -> frame.disconnectAction.actionPerformed(null));
		Running.waitUntil(() -> !frame.connected);
	}

	/** Starts from an empty editor with nothing to undo. */
	static void clear()
	{
		Running.onEdt(() -> {
			frame.sqlTextArea.setText("");
			frame.sqlTextArea.undoManager.discardAllEdits();
		});
	}

	/** Types at the caret as the keyboard does, a character at a time. */
	static void type(String text)
	{
		for(char c : text.toCharArray())
		{
			Running.onEdt(() -> frame.sqlTextArea.replaceSelection(String.valueOf(c)));
		}
	}

	/** Presses a key in the editor. */
	static void press(int key, int modifiers)
	{
		Running.onEdt(() -> frame.sqlTextArea.dispatchEvent(new KeyEvent(frame.sqlTextArea, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, key, KeyEvent.CHAR_UNDEFINED)));
	}

	static AbstractButton editMenuItem(String text)
	{
		return Running.button(frame.getJMenuBar().getMenu(1).getPopupMenu(), text);
	}

	/** Selects the entry of a completion list by its name and presses Enter on it. */
	static void choose(JList list, DefaultListModel entries, Function<Object, String> name, String wanted)
	{
		Running.onEdt(() -> {
			for(int i = 0; i < entries.size(); i++)
			{
				if(name.apply(entries.get(i)).equals(wanted))
				{
					list.setSelectedIndex(i);
				}
			}
			list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '\n'));
		});
	}

	static Color colourAt(int position)
	{
		return StyleConstants.getForeground(frame.sqlTextArea.document.getCharacterElement(position).getAttributes());
	}

	@Test
	void keywordStringAndTableGetTheirColours()
	{
		clear();
		// a line break typed after a comment, and a known column, leave the typing as typed
		type("-- note\nselect 'abc' from gadgets where id ");
		assertEquals("-- note\nselect 'abc' from gadgets where id ", frame.sqlTextArea.getText());
		assertEquals(frame.app.settings.getCommentColor(), colourAt(3));
		assertEquals(frame.app.settings.getKeywordColor(), colourAt(9));
		assertEquals(frame.app.settings.getStringColor(), colourAt(16));
		assertEquals(frame.app.settings.getTableColor(), colourAt(27));

		// a string that opens the text, typed or pasted over lines, ends at its closing quote
		clear();
		type("'a' select ");
		assertEquals(frame.app.settings.getKeywordColor(), colourAt(5));
		Running.onEdt(() -> frame.sqlTextArea.setText("select 'abc',\n 'de' from gadgets"));
		assertEquals(frame.app.settings.getStringColor(), colourAt(16));
		assertEquals(frame.app.settings.getKeywordColor(), colourAt(21));
	}

	@Test
	void undoAndRedoRestoreTheTexts()
	{
		clear();
		// a comment, a line break, keywords, a string and a table: each undo and redo is one keystroke
		String typed = "select 1 -- first\nselect 'abc' from gadgets where x";
		type(typed);
		for(int i = typed.length() - 1; i >= 0; i--)
		{
			Running.onEdt(() -> frame.undoMenuItem.doClick());
			assertEquals(typed.substring(0, i), frame.sqlTextArea.getText());
		}
		assertFalse(frame.undoMenuItem.isEnabled());
		for(int i = 1; i <= typed.length(); i++)
		{
			Running.onEdt(() -> frame.redoMenuItem.doClick());
			assertEquals(typed.substring(0, i), frame.sqlTextArea.getText());
		}
		assertFalse(frame.redoMenuItem.isEnabled());
		assertEquals(frame.app.settings.getStringColor(), colourAt(26));

		Running.onEdt(() -> frame.undoMenuItem.doClick());
		type("y");
		assertEquals(typed.replace(" x", " y"), frame.sqlTextArea.getText());
		assertFalse(frame.redoMenuItem.isEnabled());
	}

	@Test
	void cutAndPasteMoveTheText() throws Exception
	{
		clear();
		Running.onEdt(() -> {
			frame.sqlTextArea.setText("abc select * from gadgets where item_name = ");
			frame.sqlTextArea.select(0, 4);
		});
		Running.onEdt(() -> frame.cutMenuItem.doClick());
		assertEquals("select * from gadgets where item_name = ", frame.sqlTextArea.getText());
		assertEquals("abc ", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

		// Ctrl-V quotes a value pasted for a string column
		Running.onEdt(() -> frame.sqlTextArea.setCaretPosition(frame.sqlTextArea.getText().length()));
		press(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
		assertEquals("select * from gadgets where item_name = 'abc '", frame.sqlTextArea.getText());
	}

	@Test
	void selectAllSelectsTheText()
	{
		clear();
		Running.onEdt(() -> {
			frame.sqlTextArea.setText("select id from gadgets");
			frame.sqlTextArea.requestFocusInWindow();
		});
		Running.waitUntil(() -> frame.sqlTextArea.hasFocus());
		Running.onEdt(() -> editMenuItem("Select All").doClick());
		assertEquals("select id from gadgets", frame.sqlTextArea.getSelectedText());
	}

	@Test
	void statementCompletionCompletesTablesAndColumns()
	{
		StatementCompletionPopupMenu popup = frame.statementCompletion;
		Function<Object, String> name = entry -> ((StatementCompletionModel)entry).getFullName();
		clear();
		type("SELECT * FROM ");
		press(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK);
		assertTrue(popup.isVisible());
		choose(popup.list, popup.listModel, name, "gadgets");
		assertFalse(popup.isVisible());
		assertTrue(frame.sqlTextArea.getText().endsWith("gadgets"), frame.sqlTextArea.getText());

		clear();
		type("select * from gadgets t where t.");
		press(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK);
		assertEquals(2, popup.listModel.size());
		choose(popup.list, popup.listModel, name, "item_name");
		assertEquals("select * from gadgets t where t.item_name", frame.sqlTextArea.getText());
	}

	@Test
	void functionCompletionInsertsAFunctionName()
	{
		// PostgreSQL has no function list: the status bar says so
		clear();
		type("select up");
		press(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		assertEquals("select up", frame.sqlTextArea.getText());
		assertEquals(" Function up... not found!", frame.statusLabel.getText());

		// MySQL's list, as connecting to MySQL loads it
		Running.onEdt(() -> frame.sqlTextArea.document.loadFunctions(1));
		try
		{
			clear();
			type("select c");
			press(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
			FunctionCompletionPopupMenu popup = frame.functionCompletion;
			assertTrue(popup.isVisible());
			choose(popup.list, popup.listModel, entry -> ((FunctionCompletionModel)entry).getFullName(), "CONCAT");
			assertEquals("select concat()", frame.sqlTextArea.getText());
		}
		finally
		{
			Running.onEdt(() -> {
				frame.sqlTextArea.document.loadKeywords(frame.profile.getDatabaseTypeCode());
				frame.sqlTextArea.document.loadFunctions(frame.profile.getDatabaseTypeCode());
			});
		}
	}
}
