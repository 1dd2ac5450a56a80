package com.alroza.actions.edit;

import com.alroza.Running;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.Connecting;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.database.DatabaseLibs;
import com.alroza.util.props.GeneralProperties;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a query into the results as the Execute action does, and reads the results back.
 */
final class Results
{
	private Results()
	{
	}

	static ResultSetTableModel query(MainFrame frame, String sql)
	{
		Connecting.connect(frame);
		Running.onEdt(() -> frame.sqlTextArea.setText(sql));
		Running.onEdt(() -> frame.executeAction.actionPerformed(null));
		idle(frame);
		return frame.getResultSetView().getTableModel();
	}

	static void idle(MainFrame frame)
	{
		Running.waitUntil(() -> !frame.isBusy() && frame.executeAction.isEnabled());
	}

	/** The values of one column of the results, top to bottom (column 0 is the row number). */
	static List<String> column(MainFrame frame, int column)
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
	static List<String> database(MainFrame frame, String sql)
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
