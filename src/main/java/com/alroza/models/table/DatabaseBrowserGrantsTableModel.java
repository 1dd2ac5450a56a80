/*
 * Supplies a four-column Swing table listing the privileges granted on one database table, read
 * through JDBC metadata. The caller passes a MainFrame whose connectionMetaData is queried, calls
 * setTable to pick the table, then calls loadGrants to fill the rows. Until loadGrants runs, the
 * model reports zero rows, and getValueAt reads from the row vector it builds.
 */
package com.alroza.models.table;

import com.alroza.components.MainFrame;
import com.alroza.models.database.TableModel2;
import com.alroza.util.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public final class DatabaseBrowserGrantsTableModel extends AbstractTableModel {
	
	private MainFrame connection;
	private TableModel2 table;
	/**
	 * Each element is an Object array of length five whose slots 0 to 3 hold privilege, grantee,
	 * grantor and grantable; it stays null until loadGrants runs.
	 */
	private Vector grants;
	
	public DatabaseBrowserGrantsTableModel(MainFrame connection) {
		this.connection = connection;
	}
	
	public final void setTable(TableModel2 table) {
		this.table = table;
	}
	
	@Override
	public final String getColumnName(int column_index) {
		if(column_index == 0) return "Privilege";
		if(column_index == 1) return "Grantee";
		if(column_index == 2) return "Grantor";
		if(column_index == 3) return "Grantable";
		// Indexes outside 0 to 3 get no column name.
		return null;
	}
	
	@Override
	public final int getColumnCount() {
		return 4;
	}
	
	@Override
	public final int getRowCount() {
		if(grants == null) return 0;
		int row_count = grants.size();
		Log.Logger.debug("com.alroza.models.table.DatabaseBrowserGrantsTableModel", "Returning row_count: " + row_count);
		return row_count;
	}
	
	@Override
	public final Object getValueAt(int row_index, int column_index) {
		Log.Logger.debug("com.alroza.models.table.DatabaseBrowserGrantsTableModel", "Row: " + row_index + ", Column: " + column_index);
		// The row index must be below getRowCount, and loadGrants must have run, since this reads
		// the vector directly.
		Object column_value = ((Object[]) grants.elementAt(row_index))[column_index];
		Log.Logger.debug("com.alroza.models.table.DatabaseBrowserGrantsTableModel", "Returning \"" + column_value + "\"");
		return column_value;
	}
	
	public final int loadGrants() {
		Log.Logger.debug("com.alroza.models.table.DatabaseBrowserGrantsTableModel", "Entering method.");
		// The vector is replaced before the query, so after an SQLException the model keeps only
		// the rows read before the failure, and row_count counts them.
		grants = new Vector();
		int row_count = 0;
		try {
			// A null catalog leaves the catalog out of the search; JDBC returns GRANTOR, GRANTEE,
			// PRIVILEGE and IS_GRANTABLE as columns 4 to 7.
			ResultSet rs = connection.connectionMetaData.getTablePrivileges(null, table.getSchema(), table.getName());
			int num_cols = 4;
			Log.Logger.debug("com.alroza.models.table.DatabaseBrowserGrantsTableModel", "Column Count: " + num_cols);
			for(; rs.next(); row_count++) {
				Object column_values[] = new Object[num_cols + 1];
				for(int i = 4; i <= 7; i++) {
					Log.Logger.debug("com.alroza.models.table.DatabaseBrowserGrantsTableModel", "column_values[" + i + " - 4" + "] = rs.getString(" + i + "): \"" + rs.getString(i) + "\"");
					column_values[i - 4] = rs.getString(i);
				}
				Log.Logger.debug("com.alroza.models.table.DatabaseBrowserGrantsTableModel", "column_values[0] = rs.getString(6): \"" + rs.getString(6) + "\"");
				// Slots follow getColumnName order: privilege from column 6, grantee from 5,
				// grantor from 4 and grantable from 7.
				column_values[0] = rs.getString(6);
				Log.Logger.debug("com.alroza.models.table.DatabaseBrowserGrantsTableModel", "column_values[0] = rs.getString(5): \"" + rs.getString(5) + "\"");
				column_values[1] = rs.getString(5);
				Log.Logger.debug("com.alroza.models.table.DatabaseBrowserGrantsTableModel", "column_values[0] = rs.getString(4): \"" + rs.getString(4) + "\"");
				column_values[2] = rs.getString(4);
				Log.Logger.debug("com.alroza.models.table.DatabaseBrowserGrantsTableModel", "column_values[0] = rs.getString(7): \"" + rs.getString(7) + "\"");
				column_values[3] = rs.getString(7);
				grants.add(column_values);
			}
			rs.close();
		} catch(SQLException sqle) {
			Log.Logger.error("SQLException thrown getting table grants for schema \"" + table.getSchema() + "\", " + "table \"" + table.getName() + "\"!");
			// Logs the message and SQL state of each chained exception until getNextException
			// returns null.
			do {
				if(sqle == null)
					break;
				Log.Logger.error("SQLException: \"" + sqle.getMessage() + "\", " + "SQL State: \"" + sqle.getSQLState() + "\"");
				sqle = sqle.getNextException();
			} while(true);
		}
		return row_count;
	}
} // end of class DatabaseBrowserGrantsTableModel
