package com.alroza.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alroza.Running;
import com.alroza.dialogs.Connecting;
import com.alroza.models.StatementCompletionModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SqlEditorTest
{
	static MainFrame frame;

	@BeforeAll
	static void connect()
	{
		frame = Running.program();
		Connecting.sql(frame, "drop table if exists i8_item", "create table i8_item (id integer primary key, item_name varchar(20))");
		Connecting.connect(frame);
		Running.waitUntil(() -> frame.tableModels != null);
	}

	/** Types the text at the caret as the keyboard does, a character at a time. */
	static void type(String text)
	{
		for(char c : text.toCharArray())
		{
			Running.onEdt(() -> frame.sqlTextArea.replaceSelection(String.valueOf(c)));
		}
	}

	static void clear()
	{
		Running.onEdt(() -> {
			frame.sqlTextArea.setText("");
			frame.sqlTextArea.undoManager.discardAllEdits();
		});
	}

	@Test
	void keywordAndStringGetTheirColours()
	{
		clear();
		type("select 'abc' from dual");
		Running.onEdt(() -> {
			System.out.println("I8 keyword fg " + StyleConstants.getForeground(frame.sqlTextArea.document.getCharacterElement(1).getAttributes()) + " want " + frame.app.settings.getForegroundColor());
			System.out.println("I8 string fg " + StyleConstants.getForeground(frame.sqlTextArea.document.getCharacterElement(9).getAttributes()) + " want " + frame.app.settings.getSelectionColor());
		});
	}

	@Test
	void undoAndRedoRestoreTheTexts()
	{
		clear();
		type("select");
		System.out.println("I8 undo enabled " + frame.undoMenuItem.isEnabled());
		int n = 0;
		while(frame.undoMenuItem.isEnabled() && n++ < 50)
		{
			Running.onEdt(() -> frame.undoMenuItem.doClick());
			System.out.println("I8 after undo '" + frame.sqlTextArea.getText() + "'");
		}
		n = 0;
		while(frame.redoMenuItem.isEnabled() && n++ < 50)
		{
			Running.onEdt(() -> frame.redoMenuItem.doClick());
			System.out.println("I8 after redo '" + frame.sqlTextArea.getText() + "'");
		}
	}

	@Test
	void cutAndPasteMoveTheText()
	{
		clear();
		type("select id from i8_item");
		System.out.println("I8 typed '" + frame.sqlTextArea.getText() + "'");
		Running.onEdt(() -> frame.sqlTextArea.select(7, 10));
		System.out.println("I8 cut enabled " + frame.cutMenuItem.isEnabled() + " paste " + frame.pasteMenuItem.isEnabled());
		Running.onEdt(() -> frame.cutMenuItem.doClick());
		System.out.println("I8 after cut '" + frame.sqlTextArea.getText() + "'");
		try { System.out.println("I8 clip '" + java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.stringFlavor) + "'"); } catch(Exception e) { e.printStackTrace(); }
		Running.onEdt(() -> frame.sqlTextArea.setCaretPosition(7));
		Running.onEdt(() -> frame.sqlPasteListener.actionPerformed(new ActionEvent(frame.sqlTextArea, ActionEvent.ACTION_PERFORMED, "Paste")));
		System.out.println("I8 after paste '" + frame.sqlTextArea.getText() + "'");
	}

	@Test
	void selectAllSelectsTheText()
	{
		clear();
		type("select 1");
		System.out.println("I8 selall enabled " + frame.selectAllAction.isEnabled() + " focus " + frame.sqlTextArea.hasFocus());
		Running.onEdt(() -> frame.selectAllAction.actionPerformed(null));
		System.out.println("I8 selected '" + frame.sqlTextArea.getSelectedText() + "'");
	}

	static void complete()
	{
		Running.onEdt(() -> new com.alroza.actions.StatementCompletionAction(frame).actionPerformed(null));
		StatementCompletionPopupMenu p = frame.statementCompletion;
		System.out.println("I8 popup visible " + p.isVisible() + " items " + p.listModel.size() + " text '" + frame.sqlTextArea.getText() + "' status '" + frame.statusLabel.getText() + "'");
		for(int i = 0; i < p.listModel.size(); i++)
		{
			System.out.println("I8 item " + ((StatementCompletionModel)p.listModel.get(i)).getFullName());
		}
	}

	static void choose(String name)
	{
		StatementCompletionPopupMenu p = frame.statementCompletion;
		Running.onEdt(() -> {
			for(int i = 0; i < p.listModel.size(); i++)
			{
				if(((StatementCompletionModel)p.listModel.get(i)).getFullName().equals(name))
				{
					p.list.setSelectedIndex(i);
				}
			}
			p.list.dispatchEvent(new KeyEvent(p.list, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '\n'));
		});
		System.out.println("I8 chosen '" + frame.sqlTextArea.getText() + "' visible " + p.isVisible());
	}

	@Test
	void statementCompletion()
	{
		clear();
		type("SELECT * FROM ");
		complete();
		choose("i8_item");
		clear();
		type("select * from i8_item t where t.");
		complete();
		choose("item_name");
		clear();
		type("select * from i8_item t where t.it");
		complete();
		clear();
		type("select * from i8_item wh");
		complete();
		clear();
		type("sel");
		complete();
		clear();
		type("select * from i8_item t where t.id = 1 or");
		complete();
	}

	@Test
	void undoAfterUndoThenTyping()
	{
		clear();
		type("select x");
		Running.onEdt(() -> frame.undoMenuItem.doClick());
		type("y");
		System.out.println("I8 redo enabled after typing " + frame.redoMenuItem.isEnabled() + " can " + frame.sqlTextArea.undoManager.canRedo() + " text '" + frame.sqlTextArea.getText() + "'");
		Running.onEdt(() -> frame.undoMenuItem.doClick());
		Running.onEdt(() -> frame.undoMenuItem.doClick());
		Running.onEdt(() -> frame.undoMenuItem.doClick());
		System.out.println("I8 after 3 undo '" + frame.sqlTextArea.getText() + "'");
	}

	@Test
	void functionCompletion()
	{
		clear();
		type("select up");
		Running.onEdt(() -> new com.alroza.actions.FunctionCompletionAction(frame).actionPerformed(null));
		System.out.println("I8 func text '" + frame.sqlTextArea.getText() + "' status '" + frame.statusLabel.getText() + "'");
		Running.onEdt(() -> frame.sqlTextArea.document.loadFunctions(1));
		clear();
		type("select upp");
		Running.onEdt(() -> new com.alroza.actions.FunctionCompletionAction(frame).actionPerformed(null));
		System.out.println("I8 func text '" + frame.sqlTextArea.getText() + "' status '" + frame.statusLabel.getText() + "'");
		clear();
		type("select c");
		Running.onEdt(() -> new com.alroza.actions.FunctionCompletionAction(frame).actionPerformed(null));
		System.out.println("I8 func text '" + frame.sqlTextArea.getText() + "' popup " + frame.functionCompletion.isVisible());
	}
}
