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

	@Test
	void statementCompletion()
	{
		clear();
		type("SELECT * FROM ");
		Running.onEdt(() -> new com.alroza.actions.StatementCompletionAction(frame).actionPerformed(null));
		System.out.println("I8 popup visible " + frame.statementCompletion.isVisible() + " items " + (frame.statementCompletion.listModel == null ? -1 : frame.statementCompletion.listModel.size()) + " text '" + frame.sqlTextArea.getText() + "'");
		if(frame.statementCompletion.listModel != null)
		{
			for(int i = 0; i < frame.statementCompletion.listModel.size(); i++)
			{
				System.out.println("I8 item " + ((StatementCompletionModel)frame.statementCompletion.listModel.get(i)).getFullName());
			}
		}
	}

	@Test
	void functionCompletion()
	{
		clear();
		type("select up");
		Running.onEdt(() -> new com.alroza.actions.FunctionCompletionAction(frame).actionPerformed(null));
		System.out.println("I8 func text '" + frame.sqlTextArea.getText() + "' status '" + frame.statusLabel.getText() + "'");
	}
}
