package com.alroza.actions.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.alroza.Running;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.Connecting;
import com.alroza.dialogs.ExecuteSqlScriptDialog;
import com.alroza.dialogs.ExportDialog;
import com.alroza.dialogs.OkDialog;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.threads.ExecuteStatementThread;
import com.alroza.threads.ExportResultsThread;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

class ExecuteTest
{
	/**
	 * Runs the statement as File > Execute does and waits until the window is idle again and the statement's thread has
	 * ended: after a single table's results it goes on in the background, reads the table's keys and shows the results
	 * again, which clears the grid's selection.
	 */
	static void execute(MainFrame frame, String sql)
	{
		Running.onEdt(() -> frame.sqlTextArea.setText(sql));
		Running.onEdt(() -> frame.executeAction.actionPerformed(null));
		Running.waitUntil(() -> !frame.isBusy() && frame.executeAction.isEnabled());
		Running.waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof ExecuteStatementThread));
		Running.onEdt(() -> {}); // the results shown
	}

	/** Presses a button of a dialog, waits until it closes and returns its message. */
	static String close(Class<? extends JDialog> type, String button)
	{
		JDialog dialog = Running.window(type);
		JLabel label = Running.find(dialog, JLabel.class, l -> true);
		String text = label == null ? "" : label.getText();
		Running.later(() -> Running.button(dialog, button).doClick());
		Running.waitUntil(() -> !dialog.isShowing());
		return text;
	}

	@Test
	void queryFillsTheResults()
	{
		MainFrame frame = Running.program();
		Connecting.sql(frame, "drop table if exists execute_item", "create table execute_item (id integer primary key, name varchar(20), made timestamp)",
				"insert into execute_item values (1, 'one', '2020-01-02 10:20:30'), (2, 'two', '2020-01-02 07:08:09.123'), (3, 'très', null)");
		Connecting.connect(frame);
		execute(frame, "select * from execute_item order by id");
		ResultSetTableModel model = frame.getResultSetView().getTableModel();
		assertEquals(3, model.getRowCount());
		assertEquals("2", String.valueOf(model.getValueAt(1, 1)));
		assertEquals("two", model.getValueAt(1, 2));
		assertEquals("très", model.getValueAt(2, 2));
		assertEquals("2020-01-02 10:20:30", model.getValueAt(0, 3));
		assertEquals("2020-01-02 07:08:09.123", model.getValueAt(1, 3));
		assertTrue(frame.progressBar.getString().startsWith("3 records found"), frame.progressBar.getString());
	}

	@Test
	void errorIsShownAndShownAgain()
	{
		MainFrame frame = Running.program();
		Connecting.connect(frame);
		Running.onEdt(() -> frame.sqlTextArea.setText("select * from execute_missing"));
		Running.onEdt(() -> frame.executeAction.actionPerformed(null));
		assertTrue(close(OkDialog.class, "Ok").contains("execute_missing"));
		Running.waitUntil(() -> !frame.isBusy() && frame.executeAction.isEnabled());
		assertSame(frame.displayLastErrorAction, frame.statusConnectButton.getAction());
		Running.later(() -> frame.statusConnectButton.doClick());
		assertTrue(close(OkDialog.class, "Ok").contains("execute_missing"));
	}

	@Test
	void limitedQueryReportsMoreRecords()
	{
		MainFrame frame = Running.program();
		Connecting.sql(frame, "create table if not exists execute_many (id integer)", "delete from execute_many", "insert into execute_many select generate_series(1, 5)");
		Connecting.connect(frame);
		frame.profile.setLimitResults(true);
		frame.profile.setMaxResults(3);
		try
		{
			execute(frame, "select id from execute_many order by id");
		}
		finally
		{
			frame.profile.setLimitResults(false);
		}
		assertEquals(3, frame.getResultSetView().getTableModel().getRowCount());
		assertTrue(frame.progressBar.getString().startsWith("3+ records found"), frame.progressBar.getString());
	}

	@Test
	void verticalViewShowsAColumnPerRecord()
	{
		MainFrame frame = Running.program();
		Connecting.sql(frame, "create table if not exists execute_view (id integer, name varchar(20))", "delete from execute_view",
				"insert into execute_view values (1, 'one'), (2, 'two')");
		Connecting.connect(frame);
		execute(frame, "select * from execute_view order by id");
		ResultSetTableModel model = frame.getResultSetView().getTableModel();
		assertTrue(frame.viewVerticalMenuItem.isEnabled());
		Running.onEdt(() -> frame.viewVerticalMenuItem.doClick());
		try
		{
			assertFalse(model.isHorizontal());
			assertTrue(frame.viewHorizontalButton.isEnabled());
			assertFalse(frame.viewVerticalButton.isEnabled());
			assertEquals(2, model.getRecordCount());
			assertEquals(2, model.getRowCount());
		}
		finally
		{
			Running.onEdt(() -> frame.viewHorizontalMenuItem.doClick());
		}
		assertTrue(model.isHorizontal());
		assertTrue(frame.viewVerticalButton.isEnabled());
		assertEquals(2, model.getRowCount());
	}

	@Test
	void rollbackDropsAndCommitKeepsAnInsert()
	{
		MainFrame frame = Running.program();
		Connecting.sql(frame, "create table if not exists execute_tx (id integer)", "delete from execute_tx");
		Connecting.connect(frame);
		execute(frame, "insert into execute_tx values (1)");
		assertTrue(frame.progressBar.getString().startsWith("1 record inserted"), frame.progressBar.getString());
		assertTrue(frame.rollbackAction.isEnabled());
		Running.onEdt(() -> frame.rollbackButton.doClick());
		assertEquals(0, Connecting.count(frame, "select * from execute_tx"));
		execute(frame, "insert into execute_tx values (2)");
		assertTrue(frame.commitAction.isEnabled());
		Running.onEdt(() -> frame.commitButton.doClick());
		assertEquals(1, Connecting.count(frame, "select * from execute_tx where id = 2"));
	}

	@Test
	void stopEndsASleepingStatement()
	{
		MainFrame frame = Running.program();
		Connecting.connect(frame);
		Running.onEdt(() -> frame.sqlTextArea.setText("select pg_sleep(30)"));
		Running.onEdt(() -> frame.executeAction.actionPerformed(null));
		Running.waitUntil(() -> frame.stopAction.isEnabled());
		Running.waitUntil(() -> "Processing statement...".equals(frame.progressBar.getString()));
		sleep(1000);
		long start = System.currentTimeMillis();
		Running.onEdt(() -> frame.stopButton.doClick());
		Running.waitUntil(() -> !frame.isBusy() && frame.executeAction.isEnabled());
		assertTrue(System.currentTimeMillis() - start < 10000);
		execute(frame, "select 1");
		assertEquals(1, frame.getResultSetView().getTableModel().getRowCount());
	}

	@Test
	void recentQueryRunsAgain()
	{
		MainFrame frame = Running.program();
		Connecting.sql(frame, "create table if not exists execute_recent (id integer)", "delete from execute_recent", "insert into execute_recent values (7), (8)");
		Connecting.connect(frame);
		execute(frame, "select id from execute_recent order by id");
		execute(frame, "select 1");
		AbstractButton item = frame.recentQueriesMenu.getItem(1);
		assertEquals("select id from execute_recent order by id", ((ExecuteQueryFileAction)item.getAction()).getQuery());
		Running.onEdt(() -> item.doClick());
		Running.waitUntil(() -> !frame.isBusy() && frame.executeAction.isEnabled());
		assertEquals("select id from execute_recent order by id", frame.sqlTextArea.getText());
		assertEquals("8", frame.getResultSetView().getTableModel().getValueAt(1, 1));
	}

	@Test
	void scriptIgnoringErrorsRunsTheRest() throws Exception
	{
		MainFrame frame = Running.program();
		Connecting.sql(frame, "create table if not exists execute_script (id integer)", "delete from execute_script");
		Connecting.connect(frame);
		File script = File.createTempFile("execute_", ".sql");
		script.deleteOnExit();
		Files.writeString(script.toPath(), "insert into execute_script values (1);\ninsert into execute_nowhere values (2);\ninsert into execute_script values (3);\n");
		Running.later(() -> frame.executeScriptAction.actionPerformed(null));
		ExecuteSqlScriptDialog dialog = Running.window(ExecuteSqlScriptDialog.class);
		Running.onEdt(() -> {
			Running.find(dialog, JTextField.class, f -> true).setText(script.getPath());
			Running.find(dialog, JRadioButton.class, b -> b.getText().contains("Ignore")).doClick();
		});
		Running.later(() -> Running.button(dialog, "Execute").doClick());
		assertTrue(close(OkDialog.class, "Ok").contains("execute_nowhere"));
		Running.waitUntil(() -> !frame.isBusy() && frame.executeAction.isEnabled());
		assertEquals(script.getPath(), frame.recentScriptsMenu.getItem(0).getToolTipText().replaceAll("<[^>]*>", ""));
		execute(frame, "select id from execute_script order by id");
		ResultSetTableModel model = frame.getResultSetView().getTableModel();
		assertEquals(2, model.getRowCount());
		assertEquals("3", model.getValueAt(1, 1));
	}

	@Test
	void exportWritesTheChosenFormat() throws Exception
	{
		MainFrame frame = Running.program();
		Connecting.sql(frame, "create table if not exists execute_export (id integer, name varchar(20))", "delete from execute_export",
				"insert into execute_export values (1, 'one'), (2, null)");
		Connecting.connect(frame);
		execute(frame, "select * from execute_export order by id");
		File file = File.createTempFile("execute_", ".txt");
		file.deleteOnExit();
		Running.later(() -> frame.exportAction.actionPerformed(null));
		ExportDialog dialog = Running.window(ExportDialog.class);
		Running.onEdt(() -> {
			Running.find(dialog, JTextField.class, f -> true).setText(file.getPath());
			Running.button(dialog, "Include Column Headers").setSelected(true);
			Running.button(dialog, " Double Quote").doClick();
			Running.button(dialog, " Pipe").doClick();
		});
		Running.later(() -> Running.button(dialog, "Export").doClick());
		Running.waitUntil(() -> !dialog.isShowing());
		// the action starts the export's thread after the dialog closes: wait for that thread to end (it is set before it starts)
		Running.waitUntil(() -> frame.workerThread instanceof ExportResultsThread && frame.workerThread.getState() == Thread.State.TERMINATED);
		String nl = System.lineSeparator();
		assertEquals("\"id\"|\"name\"" + nl + "\"1\"|\"one\"" + nl + "\"2\"|\"\"" + nl, Files.readString(file.toPath()));
	}

	@Test
	void copyPutsSelectedCellsOnTheClipboard()
	{
		MainFrame frame = Running.program();
		Connecting.sql(frame, "create table if not exists execute_copy (id integer, name varchar(20))", "delete from execute_copy",
				"insert into execute_copy values (1, 'one'), (2, 'two'), (3, 'three')");
		Connecting.connect(frame);
		execute(frame, "select * from execute_copy order by id");
		JTable table = frame.getResultSetView().getValuesTable();
		Running.waitUntil(() -> table.getRowCount() == 3 && table.getColumnCount() == 2);
		Running.onEdt(() -> {
			table.setRowSelectionInterval(1, 2);
			table.setColumnSelectionInterval(0, 1);
		});
		Running.waitUntil(() -> table.getSelectedRowCount() == 2 && table.getSelectedColumnCount() == 2);
		KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK, false);
		// the copy is not waited on, as a modal message would hold the event thread; the clipboard is read on the event
		// thread after it (the first use of the clipboard from two threads at once can deadlock the toolkit) unless the
		// copy showed its message, and the copy is tried again a little later if the X server did not hand the clipboard
		// over (a stale server time under Xvfb)
		String expected = "2\ttwo\n3\tthree\n";
		Object[] copied = new Object[1];
		for(int tries = 0; tries < 3 && !expected.equals(copied[0]); tries++)
		{
			sleep(tries * 500);
			Running.later(() -> table.getActionForKeyStroke(copy).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "Copy")));
			Running.onEdt(() -> {}); // after the copy, or while its message shows
			for(Window window : Window.getWindows())
			{
				if(window.isShowing() && window instanceof JDialog && "Invalid Copy Selection".equals(((JDialog)window).getTitle()))
				{
					Running.later(window::dispose);
					fail("Invalid Copy Selection");
				}
			}
			Running.onEdt(() -> copied[0] = clipboard());
		}
		assertEquals(expected, copied[0]);
	}

	private static Object clipboard()
	{
		try
		{
			return Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		}
		catch(Exception e)
		{
			return e;
		}
	}

	@Test
	void selectAllFromTheMenuSelectsWhatHadTheFocusLast()
	{
		MainFrame frame = Running.program();
		Connecting.connect(frame);
		execute(frame, "select 1 as a, 2 as b union all select 3, 4");
		JTable table = frame.getResultSetView().getValuesTable();
		// the menu has the focus: the grid had it last, then the editor; neither takes the real focus meanwhile
		Running.onEdt(() -> {
			table.setFocusable(false);
			frame.sqlTextArea.setFocusable(false);
		});
		try
		{
			Running.waitUntil(() -> !table.hasFocus() && !frame.sqlTextArea.hasFocus());
			Running.focus(table);
			Running.onEdt(() -> frame.selectAllAction.actionPerformed(null));
			assertEquals(2, table.getSelectedRowCount());
			assertEquals(2, table.getSelectedColumnCount());
			Running.focus(frame.sqlTextArea);
			Running.onEdt(() -> frame.selectAllAction.actionPerformed(null));
			assertEquals(frame.sqlTextArea.getText(), frame.sqlTextArea.getSelectedText());
		}
		finally
		{
			Running.onEdt(() -> {
				table.setFocusable(true);
				frame.sqlTextArea.setFocusable(true);
			});
		}
	}

	static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch(InterruptedException e)
		{
			throw new AssertionError(e);
		}
	}
}
