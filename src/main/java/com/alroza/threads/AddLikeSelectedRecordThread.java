package com.alroza.threads;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.models.database.TableModel2;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.Log;
import com.alroza.util.database.DatabaseLibs;
import com.alroza.util.sql.TableNameExtractor;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * This thread inserts a row into a view of data in the database.
 *
 */
public final class AddLikeSelectedRecordThread extends Thread
{
	private MainFrame window;
	private ResultSetTableModel tableModel;
	private String[][] selection;
	private Vector values;
	private boolean stopRequested = false;
	private boolean stopped = false;
	private boolean interrupted = false;
	
	/**
	 * Constructor 
	 * 
	 * @param window the currently active MainFrame window object
	 * @param selection the array containing the values of the currently selected record(s)
	 * @param values the values of the column/fields being added for this record
	 */
	public AddLikeSelectedRecordThread(MainFrame window, String[][] selection, Vector values)
	{
		this.window = window;
		this.tableModel = window.getResultSetView().getTableModel();
		this.selection = selection;
		this.values = values;
	}
	
	/**
	 * This method is called when the thread is started.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void run()
	{
		Log.Logger.debug("com.alroza.threads.AddLikeSelectedRecordThread", "Entering method.");
		
		long start_time = System.currentTimeMillis();
		
		// Set the GUI in the "connecting" state until the thread finishes
		AlroZaApplication.setConnectingState(this.window, "Adding similar record...", "Adding record...");

		// In the transposed view each model row is one record. In the standard view records are
		// columns, so the leading columns are subtracted. These are the field name column plus the
		// optional type and nullable columns. Example: both optional columns shown and 7 model
		// columns gives an offset of 3 and 4 records.
		boolean transposed = this.tableModel.isHorizontal();
		int column_offset = 1 + (window.app.settings.isShowFieldTypeColumn() ? 1 : 0) + (window.app.settings.isShowFieldNullableColumn() ? 1 : 0);
		int row_count = transposed ? this.tableModel.getRowCount() : this.tableModel.getColumnCount() - column_offset; 
		Log.Logger.debug("com.alroza.threads.AddLikeSelectedRecordThread", "row_count: " + row_count);
		
		int database_type_code = this.window.profile.getDatabaseTypeCode();
		Log.Logger.debug("com.alroza.threads.AddLikeSelectedRecordThread", "database_type_code: " + database_type_code);

		String schema_name = this.selection[0][1];
		String table_name = this.selection[0][2];
		
		// If the table_name is null, then return
		if (table_name == null)
		{
			Log.Logger.info("table_name is null, returning!");
			
			// Enable the GUI interface
			AlroZaApplication.setConnectedState(this.window, "Insert failed. ", row_count + " Record" + (row_count > 1 ? "s" : "") + " remaining.");
			return;
		}
		Log.Logger.debug("com.alroza.threads.AddLikeSelectedRecordThread", "schema_name: \"" + schema_name + "\", table_name: \"" + table_name + "\"");
		
		int field_count;
		
		// Transposed table
		if (this.tableModel.isHorizontal()) 
		{
			// Get the number of columns in the table
			field_count = this.tableModel.getColumnCount() - 1;
		}
		// Standard table
		else
		{
			// Get the number of rows in the table
			field_count = this.tableModel.getRowCount();
		}
		Log.Logger.debug("com.alroza.threads.AddLikeSelectedRecordThread", "field_count: " + field_count);

		// Create a temporary array for the table columns, the first cell holds the new record's number
		Object[] temp_row = new Object[field_count + 1];
		temp_row[0] = row_count + 1;
		
		// Create a temporary counter variable for keeping track of the number of lines in each column
		int max_lines = 0;
		int[] temp_counts = new int[field_count + 1];
		
		// Build the INSERT statement
		StringBuilder insert_statement = new StringBuilder();
		insert_statement.append("INSERT INTO ");      
		
		// If the owner is not N/A append it
		if (schema_name != null) 
		{
			insert_statement.append(schema_name).append(".");
		}
		
		// Append the table name 
		insert_statement.append(table_name);
		
		// Append the columns
		insert_statement.append("(");
		
		// The values vector is 0-based while field indexes in the table model are 1-based, hence
		// idx - 1. A column is listed only when its value is non-empty, and the VALUES loop below
		// applies the same test, which keeps both lists the same length and in the same order.
		for (int idx = 1; idx <= field_count; idx++)
		{
			String value = (String)this.values.elementAt(idx - 1);
			
			// If the value is not null
			if (value != null && !value.equals(""))
			{
				String column_name = this.tableModel.getFieldName(idx);
				insert_statement.append(column_name).append(",");
			}
		}
		// Drops the trailing comma left by the last appended column.
		insert_statement.setLength(insert_statement.length() - 1);
		
		insert_statement.append(") VALUES(");
		
		// Loop over the columns, with a 1 index
		for (int idx = 1; idx <= field_count; idx++)
		{
			String value = (String)this.values.elementAt(idx - 1);
			// Empty strings become null, so the new row shows null and the field is left out of
			// the VALUES clause.
			if (value != null && value.equals(""))
			{
				value = null;
			}
			temp_row[idx] = value;
			
			// Create a temporary counter to count the number of newlines in the value
			int count = 1;
			
			// If the value is not null
			if (value != null)
			{
				int nlc = 0;
				int pos = 0;
				
				// Loop and count the number of newlines in the value
				do
				{
					// The search resumes one past the previous newline, so each newline is counted
					// once.
					pos = value.indexOf('\n', nlc);
					
					if (pos != -1)
					{
						count++;
						nlc = pos + 1;
					}
				}
				while (pos != -1);
			}
			
			// Set the max number of lines to the max value
			max_lines = Math.max(max_lines, count);
			temp_counts[idx] = count;
			
			// If the value is not null, append onto the VALUES clause
			if (value != null && !value.equals(""))
			{
				// The literal's format depends on both the database type and the column's data
				// type in the table model.
				String formatted_value = AlroZaApplication.formatSqlValue(database_type_code, this.tableModel.getDataType(idx), value);
				insert_statement.append(formatted_value);
				insert_statement.append(",");
			}
		}
		
		// Set the temp_counts to the max no of lines
		temp_counts[0] = max_lines;
		insert_statement.setLength(insert_statement.length() - 1);
		insert_statement.append(")");
		String insertStatementStr = insert_statement.toString();
		Log.Logger.debug("com.alroza.threads.AddLikeSelectedRecordThread", "insert_statement: \"" + insertStatementStr + "\"");
		
		// Check if a stop is requested here
		if (this.stopRequested)
		{
			Log.Logger.debug("com.alroza.threads.AddLikeSelectedRecordThread", "Stop signal encountered, ceasing insert.");
			this.stopped = true;
			AlroZaApplication.setConnectedState(this.window, "Insert cancelled. ", row_count + " Record" + (row_count > 1 ? "s" : "") + " remaining.");
			return;		
		}
		
		Log.Logger.debug("com.alroza.threads.AddLikeSelectedRecordThread", "Executing insert_statement: \"" + insertStatementStr + "\"");
		
		// Get the QueryResultsTabe object
		QueryResultsTable query_results_table = this.window.getResultSetView().getValuesTable();
		// Sorting stays on while the insert runs and is switched off again before the GUI is
		// re-enabled. The other three flags switch on only above fixed record counts.
		query_results_table.sortingEnabled = true;
		query_results_table.editingEnabled = row_count > 9999;
		query_results_table.filterEnabled = row_count > 99999;
		query_results_table.selectionEnabled = row_count > 999999;
		
		// Declare a variable for the number of rows updated
		int rows_updated;
		
		// Create a Statement object and execute the update
		try 
		{
			Statement statement = this.window.connection.createStatement();
			rows_updated = statement.executeUpdate(insertStatementStr);
			Log.Logger.debug("com.alroza.threads.AddLikeSelectedRecordThread", "rows_updated: " + rows_updated);
			statement.close();
			
			// If any rows were updated then verify if any new metadata was created (creating a new schema, table or column).
			if (rows_updated > 0)
			{
				Log.Logger.debug("com.alroza.threads.AddLikeSelectedRecordThread", "rows_updated: " + rows_updated);
				
				// If database changes have not been made yet, determine if this changes the database in any way (creating a new user, table or column)
				if (!this.window.databaseChangesMade)
				{
					// Parse the action type and schema/table name upon which the action will be taken
					String[][] token_array = TableNameExtractor.getTableInfo(insertStatementStr, this.window.profile.getDatabaseTypeCode());
					TableModel2 table = null;
					
					// If the token array contains only one table
					if (token_array != null && token_array.length == 1)
					{
						// Look up the TableModel in the database object's stored values
						table = DatabaseLibs.findTableModel(this.window.databaseModel, token_array[0][1], token_array[0][2]);
					}
			
					// If table is null or table is new
					if (table == null || table.isPending())
					{
				        // Set the flag indicating whether or not database changes have been made
						this.window.databaseChangesMade = true;
						Log.Logger.debug("com.alroza.threads.AddLikeSelectedRecordThread", "Setting database_changes_made to true.");
					}
				}
				
				// Set the Commit and Rollback buttons enable/disable status
				this.window.commitButton.setEnabled(!this.window.connecting && this.window.databaseChangesMade);
				this.window.rollbackButton.setEnabled(!this.window.connecting && this.window.databaseChangesMade);
			}
			
			// If the number of rows updated is not exactly 1, log an entry
			if (rows_updated != 1)
			{
				Log.Logger.info("Incorrect number of rows_updated: " + rows_updated + " returned from executing insert_statement \"" + insertStatementStr +"\"!");
			}
			
			// If a row was inserted, update the relevant meta data collections.
			if (rows_updated > 0)
			{
				// Clear any cached table names and/or column names
				DatabaseLibs.clearCachedValuesAfterTableChanges2(this.window.databaseModel, this.window.connectionMetaData, 
						schema_name != null ? schema_name.toUpperCase() : null, table_name.toUpperCase());
			}
		}
		// Catch any SQL errors that might have occurred
		catch (SQLException sqle)
		{
			SQLException current_sqle = sqle;
			Log.Logger.debug("com.alroza.threads.AddLikeSelectedRecordThread", "SQLException thrown executing insert_statement \"" + insertStatementStr + "\"! Returning...");
			
			StringBuilder sb = new StringBuilder();
			// Walks the chain of linked exceptions. Their messages are joined without a separator
			// for the error dialog.
			while (current_sqle != null)
			{
				Log.Logger.debug("com.alroza.threads.AddLikeSelectedRecordThread", "SQLException: \"" + current_sqle.getMessage() + "\", SQL State: \"" + current_sqle.getSQLState() + "\"");
				
				sb.append(current_sqle.getMessage());
				current_sqle = current_sqle.getNextException();
			}
			AlroZaApplication.showConnectionError(window, "Error executing insert!", sb.toString());
			
			AlroZaApplication.setConnectedState(this.window, "Insert failed. ", row_count + " Record" + (row_count > 1 ? "s" : "") + " remaining.");
			return;
		}
		
		// Add the new row to the table model 
		this.tableModel.loadData(temp_row);
		
		// Store the temp_counts
		this.tableModel.setRowHeights(temp_counts);
		
		// Refresh the results panel
		this.window.getResultSetView().appendRows(this.window, 1, true);
		
		// Set the new row_count
		row_count++;

		long end_time = System.currentTimeMillis();
		float elapsed_seconds = (end_time - start_time) / 1000f;
		Log.Logger.info("Leaving method. elapsed seconds: " + elapsed_seconds);
		
		// If insert logging is enabled, add this statement to the command history
		if (this.window.app.settings.isHistoryStoresInserts())
		{
			// History row layout: statement, type code 2 (the delete thread uses 4), start time in
			// milliseconds, elapsed seconds, and rows affected.
			Object[] row = new Object[5];
			row[0] = insertStatementStr;
			row[1] = 2;
			row[2] = start_time;
			row[3] = elapsed_seconds;
			row[4] = rows_updated;
			
			// The open history panel takes the row if it exists. Otherwise the row goes straight
			// into the history model.
			if (this.window.statementHistoryPanel != null)
			{
				this.window.statementHistoryPanel.addStatement(row);
			}
			else
			{
				this.window.statementHistoryModel.addRow(row, false);
			}
		}
				
		// Enable the GUI interface
		Log.Logger.debug("com.alroza.threads.AddLikeSelectedRecordThread", "Re-enabling GUI interface...");
		query_results_table.sortingEnabled = false;
		if (this.stopped)
		{
			AlroZaApplication.setConnectedState(this.window, "Record addition cancelled. ", row_count + " Record" + (row_count != 1 ? "s" : "") + " remaining.");
		}
		else
		{
			AlroZaApplication.setConnectedState(this.window, "Record added successfully. ", row_count + " Record" + (row_count != 1 ? "s" : "") + " found.");
		}		
	}
	
	/**
	 * The first call only requests a stop, which run() honours at its single check before
	 * executing. A second call, made while run() has not stopped, interrupts the thread and
	 * restores the connected state with the count taken from the model.
	 */
	@Override
	public final void interrupt()
    {
        // If the stop is false, set it to true
        if (!this.stopRequested)
        {
        	Log.Logger.debug("com.alroza.threads.AddLikeSelectedRecordThread", "Stop is false, setting it to true.");
        	this.stopRequested = true; 
        	Log.Logger.debug("com.alroza.threads.AddLikeSelectedRecordThread", "Finished setting stop to true.");
        }
        // Else if stopped is false, use super.interrupt and set the GUI back to the connected state
        else if (!this.stopped)
        {
        	Log.Logger.debug("com.alroza.threads.AddLikeSelectedRecordThread", "Stopped is false, calling super.interrupt().");
        	this.interrupted = true;
            super.interrupt();
            Log.Logger.debug("com.alroza.threads.AddLikeSelectedRecordThread", "Finished calling super.interrupt().");
            
    		boolean transposed = this.tableModel.isHorizontal();
    		int column_offset = 1 + (window.app.settings.isShowFieldTypeColumn() ? 1 : 0) + (window.app.settings.isShowFieldNullableColumn() ? 1 : 0);
    		int row_count = transposed ? this.tableModel.getRowCount() : this.tableModel.getColumnCount() - column_offset; 

        	AlroZaApplication.setConnectedState(this.window, "Record addition cancelled. ", row_count + " Record" + (row_count != 1 ? "s" : "") + " remaining.");
        }
    }
}
