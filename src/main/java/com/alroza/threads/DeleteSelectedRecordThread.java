package com.alroza.threads;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.models.database.PrimaryKey;
import com.alroza.models.database.TableModel2;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.theme.Theme;
import com.alroza.util.Log;
import com.alroza.util.database.DatabaseLibs;

import java.awt.Dimension;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This thread deletes records from a view of data in the database.
 *
 */
public final class DeleteSelectedRecordThread extends Thread
{
	private MainFrame window;
	private ResultSetTableModel tableModel;
	private QueryResultsTable table;
	private String[][] selection;
	private boolean stopRequested = false;
	private boolean stopped = false;
	private boolean interrupted = false;
	
	/**
	 * Constructor 
	 * 
	 * @param window the currently active MainFrame window object
	 * @param selection the array containing the values of the currently selected record(s)
	 */
	public DeleteSelectedRecordThread(MainFrame window, String[][] selection)
	{
		this.window = window;
		this.tableModel = window.getResultSetView().getTableModel();
		this.table = window.getResultSetView().getValuesTable();
		this.selection = selection;
	}
	
	/**
	 * This method is called when the thread is started.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void run()
	{
		Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "Entering method.");
		
		long start_time = System.currentTimeMillis();
		
		// Set the GUI in the "connecting" state until the thread finishes
		AlroZaApplication.setConnectingState(this.window, "Deleting selected record...", "Deleting record...");

		// Record count as in the insert thread. In the transposed view records are model rows;
		// otherwise they are the model columns left after the leading field name, type and
		// nullable columns.
		boolean transposed = this.tableModel.isHorizontal();
		int column_offset = 1 + (this.window.app.settings.isShowFieldTypeColumn() ? 1 : 0) + (this.window.app.settings.isShowFieldNullableColumn() ? 1 : 0);
		int row_count = transposed ? this.tableModel.getRowCount() : this.tableModel.getColumnCount() - column_offset; 
		Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "row_count: " + row_count);

		String schema_name = this.selection[0][1];
		String table_name = this.selection[0][2];
		
		// If the table_name is null, then return
		if (table_name == null)
		{
			Log.Logger.info("table_name is null, returning!");
			
			// Enable the GUI interface
			AlroZaApplication.setConnectedState(this.window, "Delete failed. ", row_count + " Record" + (row_count > 1 ? "s" : "") + " remaining.");
			return;
		}
		
		// If the database does not support case-sensitive searches, uppercase table name when querying metadata info
		if (!this.window.databaseCaseSensitive)
		{
			if (schema_name != null)
			{
				schema_name = schema_name.toUpperCase();
			}
			table_name = table_name.toUpperCase();
		}		
		Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "schema_name: \"" + schema_name + "\", table_name: \"" + table_name + "\"");
		
		// Look up the TableModel in the database object's stored values
		TableModel2 table_object = DatabaseLibs.findTableModel(this.window.databaseModel, schema_name, table_name);
		
		// Declare a PrimaryKey object and set it to null
		PrimaryKey primary_key = null;
		
		// If a TableModel was found to match the table name provided
		if (table_object != null)
		{
			Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "TableModel for table name \"" + table_name + "\" found.");
			primary_key = table_object.getPrimaryKey();
			
			// If a primary key was found for the table name provided
			if (primary_key != null)
			{
				Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "Primary key for table name \"" + table_name + "\" found.");
			}
		}
		
		// Get the selected row and column indexes
		int selected_row = this.table.getSelectedRow();
		int selected_col = this.table.getSelectedColumn();		
		Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "selected_row: " + selected_row + ", selected_col: " + selected_col);

		// Get the database type code
		int database_type_code = this.window.profile.getDatabaseTypeCode();
		Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "database_type_code: " + database_type_code);
		
		String where_clause;
		
		// Transposed table, swap the model and table selected_row and selected_col
		if (transposed)
		{
			// Sets the correct WHERE clause to locate the current value in the database
			where_clause = AlroZaApplication.buildWhereClause(this.tableModel, selected_row, selected_col, database_type_code, primary_key, null);
		}
		// Standard table, selected_row and selected_col are the correct values
		else
		{
			// Sets the correct WHERE clause to locate the current value in the database
			int model_column = selected_col + (this.window.app.settings.isShowFieldTypeColumn() ? 1 : 0) + 1 + (this.window.app.settings.isShowFieldNullableColumn() ? 1 : 0);
			where_clause = AlroZaApplication.buildWhereClause(this.tableModel, selected_row, model_column, database_type_code, primary_key, null);
		}
		Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "where_clause: \"" + where_clause + "\"");

		// Check if a stop is requested here
		if (this.stopRequested)
		{
			Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "Stop signal encountered, ceasing delete.");
			this.stopped = true;
			AlroZaApplication.setConnectedState(this.window, "Delete cancelled. ", row_count + " Record" + (row_count > 1 ? "s" : "") + " remaining.");
			return;		
		}
		
		// Build the SELECT count(*) statement using the WHERE clause to verify that only exists the single record 
		String select_query = "SELECT COUNT(*) AS CNT FROM " + (schema_name != null ? schema_name + "." : "") + table_name + where_clause;
		Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "Executing select query: \"" + select_query + "\"");

		// Create a Statement object and execute the query to verify the number of rows returned by the SELECT statement
		try 
		{
			Statement statement = this.window.connection.createStatement();
			ResultSet result_set = statement.executeQuery(select_query);
			
			// Default to a count other than 1 in case no row is returned
			int rows_found = 2;
			
			if (result_set.next()) 
			{
				rows_found = result_set.getInt("CNT");
				Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "rows_found: " + rows_found);
			}
			
			// Close the objects
			result_set.close();
			statement.close();

			// If the WHERE clause does not match exactly one row, abort the delete
			if (rows_found != 1)
			{
				AlroZaApplication.showConnectionError(window, "Unable to execute update!", 
						"AlroZa is unable to determine the exact record you are trying to update!\n\n" +
						"Please pull back more columns when querying this table, and try your update again.");
	           
				// Enable the GUI interface
				AlroZaApplication.setConnectedState(this.window, "Delete failed. ", row_count + " Record" + (row_count > 1 ? "s" : "") + " remaining.");
				return;
			}
		}
		// Catch any SQL errors that might have occurred
		catch (SQLException sqle)
		{
			SQLException current_sqle = sqle;
			Log.Logger.info("SQLException thrown executing query \"" + select_query + "\"! Returning...");
			
			while (current_sqle != null)
			{
				Log.Logger.info("SQLException: \"" + current_sqle.getMessage() + "\", SQL State: \"" + current_sqle.getSQLState() + "\"");
				
				current_sqle = current_sqle.getNextException();
			}
			
			// Enable the GUI interface
			AlroZaApplication.setConnectedState(this.window, "Delete failed. ", row_count + " Record" + (row_count > 1 ? "s" : "") + " remaining.");
			return;
		}

		// Check if a stop is requested here
		if (this.stopRequested)
		{
			Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "Stop signal encountered, ceasing delete.");
			this.stopped = true;
			AlroZaApplication.setConnectedState(this.window, "Delete cancelled. ", row_count + " Record" + (row_count > 1 ? "s" : "") + " remaining.");
			return;		
		}
		
		// Build the DELETE statement using the WHERE clause 
		String delete_statement = "DELETE FROM " + (schema_name != null ? schema_name + "." : "") + table_name + where_clause;
		Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "Executing delete statement: \"" + delete_statement + "\"");

		// Declare a variable for the number of rows updated
		int rows_updated;
		
		// Create a Statement object and execute the update
		try 
		{
			Statement statement = this.window.connection.createStatement();
			rows_updated = statement.executeUpdate(delete_statement);
			Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "rows_deleted: " + rows_updated);
			statement.close();
			
			// If any rows were deleted then verify if the database was changed
			if (rows_updated > 0)
			{
				Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "rows_deleted: " + rows_updated);
				
				// If database changes have not been made yet, determine if this changes the database in any way
				if (!this.window.databaseChangesMade)
				{
					// If table object is null or it is a new table
					if (table_object == null || table_object.isPending())
					{
				        // Set the flag indicating whether or not database changes have been made
						Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "Setting database_changes_made to true.");
						this.window.databaseChangesMade = true;
					}
				}
				
				// Set the Commit and Rollback buttons enable/disable status
				this.window.commitButton.setEnabled(!this.window.connecting && this.window.databaseChangesMade);
				this.window.rollbackButton.setEnabled(!this.window.connecting && this.window.databaseChangesMade);
			}
			
			// If the number of rows updated is not exactly 1, log an entry
			if (rows_updated != 1)
			{
				Log.Logger.info("Incorrect number of rows_deleted: " + rows_updated + 
						" returned from executing delete_statement \"" + delete_statement + "\"!");
			}
			
			// If a row was deleted, update the relevant meta data collections.
			if (rows_updated > 0)
			{
				// Clear any cached table names and/or column names
				DatabaseLibs.clearCachedValuesAfterTableChanges2(this.window.databaseModel, this.window.connectionMetaData, 
						schema_name != null ? schema_name.toUpperCase() : null, table_name.toUpperCase());
			}
			
			// Append the statement to the recent deletes collection
			AlroZaApplication.addRecentStatement(this.window.profile.getRecentDeletes(), delete_statement, Theme.maxRecentDeletes);
			
			// Append the statement to the recent deletes menu
			AlroZaApplication.addRecentStatementItem(this.window.recentDeletesMenu, delete_statement, Theme.maxRecentDeletes, this.window);
			
			// Append the statement to the recent statements collection
			AlroZaApplication.addRecentStatement(this.window.profile.getRecentStatements(), delete_statement, Theme.maxRecentStatements);
			
			// Update the recent statements menu
			AlroZaApplication.rebuildRecentStatementMenu(this.window.recentStatementsMenu, this.window.profile.getRecentStatements(), this.window);

			long end_time = System.currentTimeMillis();
			float elapsed_seconds = (end_time - start_time) / 1000f;
			
			// If delete logging is enabled, add this statement to the command history
			if (this.window.app.settings.isHistoryStoresDeletes())
			{
				Object[] row = new Object[5];
				row[0] = delete_statement;
				// History type code for deletes. The insert thread uses 2.
				row[1] = 4;
				row[2] = start_time;
				row[3] = elapsed_seconds;
				row[4] = rows_updated;
				
				if (this.window.statementHistoryPanel != null)
				{
					this.window.statementHistoryPanel.addStatement(row);
				}
				else
				{
					this.window.statementHistoryModel.addRow(row, false);
				}
			}
		}
		// Catch any SQL errors that might have occurred
		catch (SQLException sqle)
		{
			SQLException current_sqle = sqle;
			Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "SQLException thrown executing delete \"" + delete_statement + "\"! Returning...");
			
			StringBuilder sb = new StringBuilder();
			while (current_sqle != null)
			{
				Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "SQLException: \"" + current_sqle.getMessage() + "\", SQL State: \"" + current_sqle.getSQLState() + "\"");
				
				sb.append(current_sqle.getMessage());
				current_sqle = current_sqle.getNextException();
			}
			AlroZaApplication.showConnectionError(window, "Error executing delete!", sb.toString());
			
			AlroZaApplication.setConnectedState(this.window, "Delete failed. ", row_count + " Record" + (row_count > 1 ? "s" : "") + " remaining.");
			return;
		}

		// Remove one from the row count
		row_count--;
		Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "selected_row: " + selected_row + ", selected_col: " + selected_col + ", row_count: " + row_count);

		// If the table is transposed, remove the selected row from the model and the table
		if (transposed)
		{
			// Delete the row from the TableModel
			this.tableModel.removeRow(selected_row);
			
			// Redraw the table
			this.tableModel.fireTableDataChanged();
			AlroZaApplication.resizeResultSetTable(this.window);
			
			// If there are still records left, scroll to the corresponding column
			if (row_count > 0)
			{
				// If the last row was deleted, then scroll to the row before it
				AlroZaApplication.scrollToCell(this.window, selected_row - (selected_row == row_count ? 1 : 0), selected_col + 1, false);
			}
		}
		// If the table is non-transposed, remove the selected column from the TableModel and the JTable
		else
		{
			// Delete the column from TableModel
			this.tableModel.removeRow(selected_col);
			
			// Get the current table dimensions
			int table_width = this.table.getPreferredSize().width;
			int table_height = this.table.getPreferredSize().height;
			Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "Initial table preferred_width: " + table_width + ", preferred_table_height: " + table_height);

			// Shrink the preferred table width by the width of one column
			table_width = table_width - this.table.getColumnModel().getColumn(0).getPreferredWidth();

			Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "Calling resultSetValuesTable.setPreferredSize(" + table_width + ", " + table_height + ")");
			this.table.setPreferredSize(new Dimension(table_width, table_height));

			// The last view column is removed rather than the selected one. That drops the column
			// count by one and leaves the indexes of the earlier columns unchanged.
			this.table.removeColumn(this.table.getColumnModel().getColumn(this.table.getColumnCount() - 1));

			// If there are still records left, scroll to the corresponding column
			if (row_count > 0)
			{
				// The selected row and col values have not changed in the table, but the column count has
				// If the selected column was the last table being deleted, then scroll to the cell before it
				AlroZaApplication.scrollToCell(this.window, selected_row, selected_col + column_offset - (selected_col == row_count ? 1 : 0), false);
			}
		}
		
		long end_time = System.currentTimeMillis();
		float elapsed_seconds = (end_time - start_time) / 1000f;
		Log.Logger.info("Leaving method. elapsed seconds: " + elapsed_seconds);
		
		// Enable the GUI interface
		Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "Re-enabling GUI interface...");
		if (this.stopped)
		{
			AlroZaApplication.setConnectedState(this.window, "Delete cancelled. ", row_count + " Record" + (row_count != 1 ? "s" : "") + " remaining.");
		}
		else
		{
			AlroZaApplication.setConnectedState(this.window, "Delete successful. ", row_count + " Record" + (row_count != 1 ? "s" : "") + " remaining.");
		}		
	}
	
	/**
	 * Same two-step behaviour as the insert thread. The first call requests a stop, which run()
	 * checks before the count query and before the delete. A second call, while not stopped,
	 * interrupts the thread and restores the connected state.
	 */
	@Override
	public final void interrupt()
    {
        // If the stop is false, set it to true
        if (!this.stopRequested)
        {
        	Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "Stop is false, setting it to true.");
        	this.stopRequested = true; 
        	Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "Finished setting stop to true.");
        }
        // Else if stopped is false, use super.interrupt and set the GUI back to the connected state
        else if (!this.stopped)
        {
        	Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "Stopped is false, calling super.interrupt().");
        	this.interrupted = true;
            super.interrupt();
            Log.Logger.debug("com.alroza.threads.DeleteSelectedRecordThread", "Finished calling super.interrupt().");
            
    		boolean transposed = this.tableModel.isHorizontal();
    		int column_offset = 1 + (this.window.app.settings.isShowFieldTypeColumn() ? 1 : 0) + (this.window.app.settings.isShowFieldNullableColumn() ? 1 : 0);
    		int row_count = transposed ? this.tableModel.getRowCount() : this.tableModel.getColumnCount() - column_offset; 
    		
        	AlroZaApplication.setConnectedState(this.window, "Delete cancelled. ", row_count + " Record" + (row_count != 1 ? "s" : "") + " remaining.");
        }
    }
}
