/*
 * Runs on its own thread an UPDATE for one edited record in the result-set view, then writes the
 * new values back into the view's table model. The run method builds a WHERE clause for the
 * selected row, using the table's primary key when the cached database model has one, and counts
 * matches with SELECT COUNT(*). Only when exactly one row matches does it build an UPDATE that
 * assigns every field from newValues. After the update it flags pending changes, enables commit
 * and rollback, clears cached metadata, stores the row and its line counts in the model and may
 * add the statement to history. The run and interrupt methods share the stopRequested and stopped
 * flags, so a first interrupt only asks run to stop and a second one interrupts the thread.
 */
package com.alroza.threads;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.models.database.PrimaryKey;
import com.alroza.models.database.TableModel2;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.Log;
import com.alroza.util.database.DatabaseLibs;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public final class UpdateSelectedRecordThread extends Thread
{
	private MainFrame mainWindow;
	private ResultSetTableModel tableModel;
	/**
	 * Only row 0 is read: column 1 is the schema (may be null) and column 2 the table name; a null
	 * array aborts the run before any status change.
	 */
	private String[][] tableInfo;
	/**
	 * rowIndex is the view row, used for the WHERE clause, cell heights and the repaint event,
	 * while modelRow is where the rebuilt record is stored.
	 */
	private int rowIndex;
	private int columnIndex;
	private int modelRow;
	/**
	 * Raw list whose elements are cast to String; element i-1 holds the value for field i.
	 */
	private List newValues;

	public UpdateSelectedRecordThread(MainFrame mainWindow, String[][] tableInfo, int rowIndex, int columnIndex, int modelRow, List newValues)
	{
		this.mainWindow = mainWindow;
		// The model is fetched once here, so both run and interrupt work on the model that was
		// showing when the thread was created.
		this.tableModel = mainWindow.getResultSetView().getTableModel();
		this.tableInfo = tableInfo;
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex;
		this.modelRow = modelRow;
		this.newValues = newValues;
	}

	/**
	 * Set by the first call to interrupt; run checks it once, just before executing the UPDATE,
	 * and sets stopped when it honours it.
	 */
	private boolean stopRequested = false;
	private boolean stopped = false;
	private boolean interruptedFlag = false;

	@Override
	public final void run()
	{
		Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "Entering method.");
		
		int field_count;
		String table_name, schema_name;
		String where_clause;
		int rows_found, rows_updated;
		
		StringBuilder update_sb;
		StringBuilder sb4;
		String select_query, field_name, update_statement;
		int database_type_code;
		Object value, row_list[], attrib_array[];
		Statement statement;
		ResultSet rset;
		SQLException sqlexception;
		boolean newHorizontalFlag;
		int column_count;
		long start_time, end_time;
		float elapsed_seconds;
		PrimaryKey primary_key;
		TableModel2 table_model;
		int max_line_count, new_line_count, last_nl_pos, row_count;
		int i;
		int[] lineCounts;

		if (tableInfo == null)
		{
			Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "Unable to determine table info!, returning...");
			AlroZaApplication.showConnectionError(mainWindow, "Unable to execute update!", "AlroZa can't determine the table information in your query!");
			return;
		}
		
		start_time = System.currentTimeMillis();
		AlroZaApplication.setConnectingState(mainWindow, "Update selected record...", "Updating record...");
		
		
		newHorizontalFlag = tableModel.isHorizontal();
		// Counts the non-value columns of the vertical layout: the field-name column plus the
		// optional type and nullable columns, so with both shown it is 3 and a vertical model with
		// 5 columns gives row_count 2.
		column_count = 1 + (mainWindow.app.settings.isShowFieldTypeColumn() ? 1 : 0) + 
			(mainWindow.app.settings.isShowFieldNullableColumn() ? 1 : 0);
		// row_count feeds only the status messages and slot 0 of the stored record.
		row_count = (newHorizontalFlag ? tableModel.getRowCount() : (tableModel.getColumnCount() - column_count));
		Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "row_count: " + row_count);
		
		database_type_code = mainWindow.profile.getDatabaseTypeCode();
		Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "database_type_code: " + database_type_code);
		
		schema_name = tableInfo[0][1];
		table_name = tableInfo[0][2];
		if (table_name == null)
		{
			Log.Logger.log("table_name is null, returning!");
			AlroZaApplication.setConnectedState(mainWindow, "Update failed. ", row_count + " Record" + (row_count > 1 ? "s" : "") + " remaining.");
			return;
		}
		Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "schema_name: \"" + schema_name + "\", table_name: \"" + table_name + "\"");
		
		// primary_key stays null when the table is not in the cached model or has no key, and
		// buildWhereClause receives that null.
		table_model = DatabaseLibs.findTableModel(mainWindow.databaseModel, schema_name, table_name);
		primary_key = null;
		if (table_model != null)
		{
			Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "TableModel for table name \"" + table_name + "\" found.");
			
			if ((primary_key = table_model.getPrimaryKey()) != null)
			{
				Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "Primary key for table name \"" + table_name + "\" found.");
			}
		}
		
		where_clause = AlroZaApplication.buildWhereClause(tableModel, rowIndex, columnIndex, database_type_code, primary_key, null);
		Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "WHERE_CLAUSE: \"" + where_clause + "\"");
		
		
		
		// The WHERE clause is appended straight after the table name, so it has to carry its own
		// leading space and keyword.
		select_query = "SELECT COUNT(*) AS CNT FROM " + (schema_name != null ? schema_name + "." : "") + table_name + where_clause;
		Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "Executing select query: \"" + select_query + "\"");
		
		try
		{
			// Stays 0 when execute returns false or the result set has no row, which then fails
			// the one-row check below.
			rows_found = 0;
			if ((statement = mainWindow.connection.createStatement()).execute(select_query))
			{
				rset = statement.getResultSet();
				if (rset.next())
				{
					rows_found = rset.getInt("CNT");
					Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "rows_found: " + rows_found);
				}
		
				rset.close();
				statement.close();
			}
			else
				Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "Select query \"" + select_query + "\" didn't return any results! Returning...");
		}
		catch(SQLException sqle)
		{
			Log.Logger.log("SQLException thrown executing query \"" + select_query + "\"! Returning...");
			// Walks the chain of SQLExceptions linked by getNextException so every message and SQL
			// state is logged.
			for(sqlexception = sqle; sqlexception != null; sqlexception = sqlexception.getNextException())
				Log.Logger.log("SQLException: \"" + sqlexception.getMessage() + "\", SQL State: \"" + sqlexception.getSQLState() + "\"");
			AlroZaApplication.setConnectedState(mainWindow, "Update failed. ", row_count + " Record" + (row_count > 1 ? "s" : "") + " remaining.");
			return;
		}
		
		// The update is only run when the WHERE clause matches exactly one row
		if(rows_found != 1) 
		{
			AlroZaApplication.showConnectionError(mainWindow, "Unable to execute update!", 
				"AlroZa is unable to determine the exact record you are trying to update!\n\n" + 
				"Please pull back more columns when querying this table, and try your update again.");
			AlroZaApplication.setConnectedState(mainWindow, "Update failed. ", row_count + " Record" + (row_count > 1 ? "s" : "") + " remaining.");
			return;
		}
		// A horizontal model has one leading column besides one column per field, while a vertical
		// model has one row per field, e.g. a horizontal model with 4 columns gives 3 fields.
		field_count = (tableModel.isHorizontal() ? tableModel.getColumnCount() - 1 : tableModel.getRowCount());
		Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "field_count: " + field_count);
		
		// Slot 0 holds the record number and slots 1..field_count the new values; lineCounts slot
		// 0 stays 0.
		row_list = new Object[field_count + 1];
		row_list[0] = (row_count + 1);
		lineCounts = new int[field_count + 1];
		max_line_count = 0;
		update_sb = new StringBuilder();
		update_sb.append("UPDATE ");
		if (schema_name != null)
		{
			update_sb.append(schema_name);
			update_sb.append(".");
		}
		update_sb.append(table_name);
		update_sb.append(" SET ");
		for(i = 1; i <= field_count; i++)
		{
			// Field indexes are 1-based for both getFieldName and getDataType.
			field_name = tableModel.getFieldName(i);
			Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "field_name: \"" + field_name + "\"");
			
			update_sb.append(field_name);
			update_sb.append("=");
			new_line_count = 1;
			
			value = newValues.get(i - 1);
			// An empty string becomes SQL NULL and is stored as null in the record.
			if (((String)value).equals(""))
				value = null;
			row_list[i] = value;
			if (value != null)
			{
				// Line count is 1 plus the number of newlines, e.g. "a\nb\nc" finds '\n' at 1 and
				// 3 then -1, giving 3; a null value keeps 1.
				last_nl_pos = -1;
				do
				{
					if ((last_nl_pos = ((String)value).indexOf('\n', last_nl_pos + 1)) != -1)
						new_line_count++;
				}
				while(last_nl_pos != -1);
			}
			max_line_count = Math.max(max_line_count, new_line_count);
			lineCounts[i] = new_line_count;
			
			update_sb.append(AlroZaApplication.formatSqlValue(database_type_code, tableModel.getDataType(i), (String)value));
			update_sb.append(",");
			
            Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "update_sb: \"" + update_sb.toString() + "\"");
		}
		
		// Drops the comma after the last assignment, e.g. "SET A=1,B=2," becomes "SET A=1,B=2".
		update_sb.setLength(update_sb.length() - 1);
		update_sb.append(where_clause);
		update_statement = update_sb.toString();
		Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "update_statement: \"" + update_statement + "\"");
		
		
		// This is the only point where a requested stop takes effect; once past it the UPDATE runs
		// even if interrupt is called.
		if (stopRequested)
		{
			Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "Stop signal encountered, ceasing update.");
			stopped = true;
			AlroZaApplication.setConnectedState(mainWindow, "Update cancelled. ", row_count + " Record" + (row_count > 1 ? "s" : "") + " remaining.");
			return;
		}
		
		Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "Executing update_statement: \"" + update_statement + "\"");
		
		final QueryResultsTable queryResultsTable = mainWindow.getResultSetView().getValuesTable();
	
		queryResultsTable.sortingEnabled = true;
		// The flags follow row_count thresholds, e.g. a row_count of 50000 enables editing but not
		// filtering or selection; sortingEnabled goes back to false only at the end of a
		// successful run.
		queryResultsTable.editingEnabled = (row_count > 9999);
		queryResultsTable.filterEnabled = (row_count > 99999);
		queryResultsTable.selectionEnabled = (row_count > 999999);
		
		
		try
		{
			statement = mainWindow.connection.createStatement();
			rows_updated = statement.executeUpdate(update_statement);
			Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "rows_updated: " + rows_updated);
			
			statement.close();
			
			if (rows_updated > 0)
			{
				Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "rows_updated: " + rows_updated);
				
				// databaseChangesMade is only ever switched on here, and only when the table is
				// not in the cached model or that model reports pending changes.
				if (!mainWindow.databaseChangesMade &&
					(table_model == null || table_model.isPending()))
				{
					mainWindow.databaseChangesMade = true;
					Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "Setting database_changes_made to true.");
				}
				
				mainWindow.commitAction.setEnabled(!mainWindow.isBusy() && mainWindow.databaseChangesMade);
				mainWindow.rollbackAction.setEnabled(!mainWindow.isBusy() && mainWindow.databaseChangesMade);

			}
			
			// A count other than 1 is only logged; the run goes on to update the view.
			if (rows_updated != 1)
				Log.Logger.log("Incorrect number of rows_updated: " + rows_updated + " returned from executing update_statement \"" + update_statement + "\"!");
			
			if (rows_updated > 0)
				DatabaseLibs.clearCachedValuesAfterTableChanges2(mainWindow.databaseModel, mainWindow.connectionMetaData, (schema_name != null ? schema_name.toUpperCase() : null), table_name.toUpperCase());
		}
		catch(SQLException sqle)
		{
			Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "SQLException thrown executing update_statement \"" + update_statement + "\"! Returning...");
			
			// Messages of all chained exceptions are joined with no separator to form the dialog
			// text.
			sb4 = new StringBuilder();
			for(sqlexception = sqle; sqlexception != null; sqlexception = sqlexception.getNextException())
			{
				Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "SQLException: \"" + sqlexception.getMessage() + "\", SQL State: \"" + sqlexception.getSQLState() + "\"");
				sb4.append(sqlexception.getMessage());
			}
			
			AlroZaApplication.showConnectionError(mainWindow, "Error executing update!", sb4.toString());
			AlroZaApplication.setConnectedState(mainWindow, "Update failed. ", row_count + " Record" + (row_count > 1 ? "s" : "") + " remaining.");
			return;
		}
		
		tableModel.resultSetDataFile.appendRecordAt(modelRow, row_list);
		// Sets a height for each column from 0 to field_count of the view row, with column 0
		// getting height 0.
		for(i = 0; i < lineCounts.length; i++)
			tableModel.setCellHeight2(rowIndex, i, lineCounts[i]);
		tableModel.fireTableRowsUpdated(rowIndex, rowIndex);
		
		end_time = System.currentTimeMillis();
		// Milliseconds become seconds, e.g. 1250 ms gives 1.25.
		elapsed_seconds = ((end_time - start_time) / 1000.0F);
		Log.Logger.log("Leaving method. elapsed seconds: " + elapsed_seconds);
		
		if (mainWindow.app.settings.isHistoryStoresUpdates())
		{
			// History entry holds the statement, a fixed code, the start time, elapsed seconds and
			// rows updated; it goes to the history panel when it exists, else straight into the
			// history model.
			attrib_array = new Object[5];
			attrib_array[0] = update_statement;
			attrib_array[1] = 3;
			attrib_array[2] = start_time;
			attrib_array[3] = elapsed_seconds;
			attrib_array[4] = rows_updated;
			if (mainWindow.statementHistoryPanel != null)
				mainWindow.statementHistoryPanel.addStatement(attrib_array);
			else
				mainWindow.statementHistoryModel.addRow(attrib_array, false);
		}
		
		Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "Re-enabling GUI interface...");
		
		queryResultsTable.sortingEnabled = false;
		
		if(stopped)
			AlroZaApplication.setConnectedState(mainWindow, "Record update cancelled. ", row_count + " Record" + (row_count != 1 ? "s" : "") + " remaining.");
		else
			AlroZaApplication.setConnectedState(mainWindow, "Record updated successfully. ", row_count + " Record" + (row_count != 1 ? "s" : "") + " found.");
	}

	/**
	 * The first call only sets stopRequested; a later call, while run has not yet honoured the
	 * stop, interrupts the thread itself and shows a cancelled status.
	 */
	@Override
	public final void interrupt()
	{
		int row_count;
		int column_count;
		boolean new_horizontal_flag;
		
		if (!stopRequested)
		{
			Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "Stop is false, setting it to true.");
			
			stopRequested = true;
			
			Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "Finished setting stop to true.");
		}
		else
		{
			if (!stopped)
			{
				Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "Stopped is false, calling super.interrupt().");
                interruptedFlag = true;
                super.interrupt();
                
				Log.Logger.trace("com.alroza.threads.UpdateSelectedRecordThread", "Finished calling super.interrupt().");
				
				new_horizontal_flag = tableModel.isHorizontal();
				column_count = 1 + (mainWindow.app.settings.isShowFieldTypeColumn() ? 1 : 0) + 
					(mainWindow.app.settings.isShowFieldNullableColumn() ? 1 : 0);
				// Same row_count computation as in run, so the cancelled message reports the same
				// number.
				row_count = (new_horizontal_flag ? tableModel.getRowCount() : (tableModel.getColumnCount() - column_count));
				AlroZaApplication.setConnectedState(mainWindow, "Record update cancelled. ", row_count + " Record" + (row_count != 1 ? "s" : "") + " remaining.");
			}
		}
	}
}
