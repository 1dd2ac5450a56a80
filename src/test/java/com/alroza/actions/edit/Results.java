package com.alroza.actions.edit;

import com.alroza.Running;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.Connecting;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.database.DatabaseLibs;
import com.alroza.util.props.GeneralProperties;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a query into the (horizontal) results as the Execute action does, and reads the results and the database back.
 */
public final class Results
{
	private Results()
	{
	}

	/**
	 * Sets up tables on a connection of its own. The window's connection does not auto-commit: its open transaction,
	 * which holds the tables it read, is rolled back first (File > Rollback) so that they can be dropped.
	 */
	public static void tables(MainFrame frame, String... statements)
	{
		if(frame.connected)
		{
			Running.onEdt(() -> frame.rollbackAction.actionPerformed(null));
		}
		Connecting.sql(frame, statements);
	}

	public static void query(MainFrame frame, String sql)
	{
		Connecting.connect(frame);
		if(!frame.getResultSetView().getTableModel().isHorizontal())
		{
			Running.onEdt(() -> frame.horizontalResultsAction.actionPerformed(null));
		}
		Running.onEdt(() -> frame.sqlTextArea.setText(sql));
		run(frame, () -> frame.executeAction.actionPerformed(null));
	}

	/** Gives the results grid the focus, as a user's click in it does. */
	public static void focus(MainFrame frame)
	{
		Running.focus(frame.getResultSetView().getValuesTable());
	}

	/** Runs what starts an operation on the event thread, and waits for it, including what it does in the background. */
	public static void run(MainFrame frame, Runnable start)
	{
		Running.onEdt(start);
		finish(frame.workerThread);
		idle(frame);
	}

	/** Waits until the window is idle again. */
	public static void idle(MainFrame frame)
	{
		Running.waitUntil(() -> !frame.isBusy() && frame.executeAction.isEnabled());
		Running.onEdt(() -> {}); // what the operation left for the event thread
	}

	/** Waits for a modal dialog to close and for the operation it started. */
	public static void closed(MainFrame frame, Window dialog)
	{
		Running.waitUntil(() -> !dialog.isVisible());
		run(frame, () -> {});
	}

	private static void finish(Thread thread)
	{
		try
		{
			if(thread != null)
			{
				thread.join(30000);
			}
		}
		catch(InterruptedException e)
		{
			throw new AssertionError(e);
		}
	}

	/** The values of one column of the results, top to bottom (column 0 is the row number). */
	public static List<String> column(MainFrame frame, int column)
	{
		ResultSetTableModel model = frame.getResultSetView().getTableModel();
		List<String> values = new ArrayList<>();
		for(int row = 0; row < model.getRowCount(); row++)
		{
			values.add(String.valueOf(model.getValueAt(row, column)));
		}
		return values;
	}

	/** The first column of a query's rows, read on a connection of its own: what the database holds. */
	public static List<String> database(MainFrame frame, String sql)
	{
		Connecting.sql(frame);
		String jar = GeneralProperties.getDriverDirectory() + File.separator + "postgresql.jar";
		List<String> values = new ArrayList<>();
		try(Connection connection = DatabaseLibs.openConnection(frame, jar, "org.postgresql.Driver", "jdbc:postgresql://localhost:5432/alroza", "alroza", "alroza", 0);
			Statement statement = connection.createStatement();
			ResultSet rows = statement.executeQuery(sql))
		{
			while(rows.next())
			{
				values.add(rows.getString(1));
			}
		}
		catch(SQLException e)
		{
			throw new AssertionError(e);
		}
		return values;
	}
}
