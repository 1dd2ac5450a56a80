/*
 * Loads up to a given number of rows from one database table into a Swing table model, with an
 * extra first column that numbers each row from 1. A caller sets the target table with setTable,
 * then calls loadRows for a plain browse or loadFilteredRows for a one-column filter. Each loader
 * builds a SELECT for the profile's database type code, runs it on the MainFrame's JDBC
 * connection, and refills the shared columnNames and rows vectors that the AbstractTableModel
 * getters read. Both loaders return the number of rows read.
 */
package com.alroza.models.table;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.models.database.ColumnModel;
import com.alroza.models.database.TableModel2;
import com.alroza.util.Log;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public final class DatabaseBrowserDataTableModel extends AbstractTableModel{
	
	/**
	 * Supplies both the profile, read for the database type code, and the JDBC connection that
	 * runs every query.
	 */
	private MainFrame connection;
	private TableModel2 table;
	/**
	 * Holds result column labels only; the synthetic "Row" column is not stored here, which is why
	 * the getters shift indexes by one.
	 */
	private Vector columnNames;
	/**
	 * Each element is an Object[] one wider than the result: slot 0 holds the Integer row number,
	 * the rest the column values as strings from getString.
	 */
	private Vector rows;
	
	public DatabaseBrowserDataTableModel(MainFrame connection) {
		this.connection = connection;
	}
	
	public final TableModel2 getTable() {
		return table;
	}
	
	/**
	 * Must be called before either loader, since both read catalog, schema and name from this
	 * table.
	 */
	public final void setTable(TableModel2 table) {
		this.table = table;
	}
	
	/**
	 * Column 0 is always "Row"; any other column z maps to label z - 1, so with labels [id, name]
	 * column 2 is "name".
	 */
	@Override
	public final String getColumnName(int z) {
		if(z == 0) return "Row";
		if(columnNames == null) return "";
		return (String) columnNames.elementAt(z - 1);
	}
	
	/**
	 * Returns 0 until a load has run, which hides the Row column too; after a load it is the label
	 * count plus one.
	 */
	@Override
	public final int getColumnCount() {
		if(columnNames == null) return 0;
		return columnNames.size() + 1;
	}
	
	@Override
	public final int getRowCount() {
		if(rows == null) return 0;
		return rows.size();
	}
	
	/**
	 * Index z follows the row array layout: 0 gives the row number, z >= 1 the string value of
	 * result column z.
	 */
	@Override
	public final Object getValueAt(int y, int z) {
		return ((Object[]) rows.elementAt(y))[z];
	}
	
	/**
	 * Builds an unfiltered SELECT capped at row_limit_count, loads it into the model, and returns
	 * the rows read; the cap goes before the table name for type code 4 and after it otherwise.
	 */
	public final int loadRows(int row_limit_count) {
		
		int database_type_code = connection.profile.getDatabaseTypeCode();
		Log.Logger.debug("com.alroza.models.table.DatabaseBrowserDataTableModel", "Entering method, database_type_code: " + database_type_code);
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		// type code 4 limits rows with TOP, type code 2 with ROWNUM, all others with LIMIT
		if(database_type_code == 4) {
			sb.append("TOP ");
			sb.append(row_limit_count);
			sb.append(" ");
		}
		sb.append("* FROM ");
		// The table is written as catalog.schema.name, dropping any part that is null or empty;
		// catalog null, schema "app" and name "users" give app.users.
		if(table.getCatalog() != null && !table.getCatalog().equals("")) {
			sb.append(table.getCatalog());
			sb.append(".");
		}
		if(table.getSchema() != null && !table.getSchema().equals("")) {
			sb.append(table.getSchema());
			sb.append(".");
		}
		sb.append(table.getName());
		if(database_type_code == 2) {
			// ROWNUM < limit + 1 keeps rows numbered 1 to limit, so a limit of 100 gives ROWNUM <
			// 101.
			sb.append(" WHERE ROWNUM < ");
			sb.append(row_limit_count + 1);
		}
		else if (database_type_code != 4){
			sb.append(" LIMIT ");
			sb.append(row_limit_count);
		}
		String select_query = sb.toString();
		Log.Logger.debug("com.alroza.models.table.DatabaseBrowserDataTableModel", "select query: \"" + select_query + "\"");
		ResultSet rs;
		ResultSetMetaData rsmd;
		// Both vectors are replaced before the query runs, so a failed or empty query still clears
		// the previous result.
		columnNames = new Vector();
		rows = new Vector();
		int row_count = 0;
		try {
			long start_timestamp = 0L;
			long end_timestamp = 0L;
			start_timestamp = System.currentTimeMillis();
			Statement s = connection.connection.createStatement();
			// execute returns false when the statement yields no result set; the model is then
			// left with no columns and no rows.
			if(s.execute(select_query)){
			rs = s.getResultSet();
				rsmd = rs.getMetaData();
				int num_cols = rsmd.getColumnCount();
				Log.Logger.debug("Column Count: " + num_cols);
				for(int i = 1; i <= num_cols; i++) {
					String label = rsmd.getColumnLabel(i);
					columnNames.add(label);
				}
				while(rs.next()) {
					Object column_values[] = new Object[num_cols + 1];
					// Row numbers count from 1 in read order.
					column_values[0] = new Integer(row_count + 1);
					for(int i = 1; i <= num_cols; i++) column_values[i] = rs.getString(i);
					rows.add(column_values);
					row_count++;
				}
				rs.close();
				s.close();
				end_timestamp = System.currentTimeMillis();
				// Converts milliseconds to seconds, e.g. 1500 ms gives 1.5.
				float elapsed_seconds = (end_timestamp - start_timestamp) / 1000F;
				Log.Logger.debug("com.alroza.models.table.DatabaseBrowserDataTableModel", "Select query results complete. elapsed seconds: " + elapsed_seconds);
			}
			else {
				Log.Logger.debug("com.alroza.models.table.DatabaseBrowserDataTableModel", "Select query \"" + select_query + "\" didn't return any results! Returning...");
				return row_count;
			}
		} catch(SQLException sqle) {
			Log.Logger.error("SQLException thrown executing query \"" + select_query + "\"! Returning...");
			// Walks the exception chain so each linked SQLException is logged, stopping when
			// getNextException returns null.
			do {
				if(sqle == null)
					break;
				Log.Logger.error("SQLException: \"" + sqle.getMessage() + "\", " + "SQL State: \"" + sqle.getSQLState() + "\"");
				sqle = sqle.getNextException();
			} while(true);
			// Rows read before the failure stay in the vectors and are counted in the returned
			// value.
			return row_count;
		}
		return row_count;
	}
	
	/**
	 * Loads rows where column_name matches value under condition, capped at row_limit_count. The
	 * value decides the predicate: a list becomes IN or NOT IN, character 37 turns = and != into
	 * LIKE and NOT LIKE, an empty string or <null> becomes IS NULL or IS NOT NULL, and anything
	 * else is written as column, condition, formatted value.
	 */
	public final int loadFilteredRows(ColumnModel columnModel, String column_name, String condition, String value, int row_limit_count) {
		
		int database_type_code = connection.profile.getDatabaseTypeCode();
		Log.Logger.debug("com.alroza.models.table.DatabaseBrowserDataTableModel", "Entering method, columnModel.getColumName(): \"" + columnModel.getColumnName() + "\", " + "column_name: \"" + column_name + "\", " + "condition: \"" + condition + "\", " + "value: \"" + value + "\", " + "database_type_code: " + database_type_code);
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ");
		if(table.getCatalog() != null && !table.getCatalog().equals("")) {
			sb.append(table.getCatalog());
			sb.append(".");
		}
		if(table.getSchema() != null && !table.getSchema().equals("")) {
			sb.append(table.getSchema());
			sb.append(".");
		}
		sb.append(table.getName());
		// type code 2 limits rows with ROWNUM, all others with LIMIT
		if(database_type_code == 2) {
			sb.append(" WHERE ");
			sb.append(column_name);
			// The list case is checked first, so it wins over the others; the value is split on
			// commas, each item passed through formatSqlValue, and any condition other than =
			// yields NOT IN. StringTokenizer skips empty items, so a,,b gives two.
			if(value.indexOf(44) != -1) {
				if("=".equals(condition))
					sb.append(" IN (");
				else
					sb.append(" NOT IN (");
				for(StringTokenizer st = new StringTokenizer(value, ","); st.hasMoreTokens();) {
					String value_part = st.nextToken();
					sb.append(AlroZaApplication.formatSqlValue(database_type_code, columnModel.getDataType(), value_part));
					if(st.hasMoreTokens())
						sb.append(",");
				}

				sb.append(")");
			} else
			if("=".equals(condition) && value.indexOf(37) != -1) {
				sb.append(" LIKE ");
				sb.append(AlroZaApplication.formatSqlValue(database_type_code, columnModel.getDataType(), value));
			} else
			if("!=".equals(condition) && value.indexOf(37) != -1) {
				sb.append(" NOT LIKE ");
				sb.append(AlroZaApplication.formatSqlValue(database_type_code, columnModel.getDataType(), value));
			} else
			if("=".equals(condition) && (value.equals("") || value.equals("<null>"))) {
				sb.append(" IS NULL ");
			} else
			if("!=".equals(condition) && (value.equals("") || value.equals("<null>"))) {
				sb.append(" IS NOT NULL ");
			} else {
				// No spaces are added around the condition, so column id, condition > and value 5
				// give id> followed by formatSqlValue of 5.
				sb.append(condition);
				sb.append(AlroZaApplication.formatSqlValue(database_type_code, columnModel.getDataType(), value));
			}
			// The ROWNUM cap is joined with AND because the WHERE clause is already open.
			sb.append(" AND ");
			sb.append("ROWNUM < ");
			sb.append(row_limit_count + 1);
		} else {
			sb.append(" WHERE ");
			sb.append(column_name);
			// Same predicate rules as the branch above; only the row cap differs, appended as a
			// LIMIT clause.
			if(value.indexOf(44) != -1) {
				if("=".equals(condition))
					sb.append(" IN (");
				else
				sb.append(" NOT IN (");
				for(StringTokenizer st = new StringTokenizer(value, ","); st.hasMoreTokens();) {
					String value_part = st.nextToken();
					sb.append(AlroZaApplication.formatSqlValue(database_type_code, columnModel.getDataType(), value_part));
					if(st.hasMoreTokens())
						sb.append(",");
				}

				sb.append(")");
			} else
			if("=".equals(condition) && value.indexOf(37) != -1) {
				sb.append(" LIKE ");
				sb.append(AlroZaApplication.formatSqlValue(database_type_code, columnModel.getDataType(), value));
			} else
			if("!=".equals(condition) && value.indexOf(37) != -1) {
				sb.append(" NOT LIKE ");
				sb.append(AlroZaApplication.formatSqlValue(database_type_code, columnModel.getDataType(), value));
			} else
			if("=".equals(condition) && (value.equals("") || value.equals("<null>"))) {
				sb.append(" IS NULL ");
			} else
			if("!=".equals(condition) && (value.equals("") || value.equals("<null>"))) {
				sb.append(" IS NOT NULL ");
			}
			else {
				sb.append(condition);
				sb.append(AlroZaApplication.formatSqlValue(database_type_code, columnModel.getDataType(), value));
			}
			sb.append(" LIMIT ");
			sb.append(row_limit_count);
		}
		String select_query = sb.toString();
		Log.Logger.debug("com.alroza.models.table.DatabaseBrowserDataTableModel", "Executing select query: \"" + select_query + "\"");
		ResultSet rs;
		ResultSetMetaData rsmd;
		columnNames = new Vector();
		rows = new Vector();
		int row_count = 0;
		Savepoint savepoint = null;
		try {
			// a failed query must not leave the user's open transaction aborted
			if(!connection.connection.getAutoCommit() && connection.connection.getMetaData().supportsSavepoints())
				savepoint = connection.connection.setSavepoint();
			Statement s = connection.connection.createStatement();
			if(s.execute(select_query)) {
				rs = s.getResultSet();
				rsmd = rs.getMetaData();
				int num_cols = rsmd.getColumnCount();
				Log.Logger.debug("Column Count: " + num_cols);
				for(int i = 1; i <= num_cols; i++) {
					String label = rsmd.getColumnLabel(i);
					columnNames.add(label);
				}
				while(rs.next()) {
					Object column_values[] = new Object[num_cols + 1];
					column_values[0] = new Integer(row_count + 1);
					for(int i = 1; i <= num_cols; i++) column_values[i] = rs.getString(i);
					rows.add(column_values);
					row_count++;
				}
				rs.close();
				s.close();
				// Released only after all rows are read; savepoint stays null under auto-commit or
				// without driver support, and both release and rollback are then skipped.
				if(savepoint != null)
					connection.connection.releaseSavepoint(savepoint);
			} else {
				Log.Logger.debug("com.alroza.models.table.DatabaseBrowserDataTableModel", "Select query \"" + select_query + "\" didn't return any results! Returning...");
			}
		} catch(SQLException sqle) {
			Log.Logger.error("SQLException thrown executing query \"" + select_query + "\"! Returning...");
			do {
				if(sqle == null)
					break;
				Log.Logger.error("SQLException: \"" + sqle.getMessage() + "\", " + "SQL State: \"" + sqle.getSQLState() + "\"");
				sqle = sqle.getNextException();
			} while(true);
			// Rolling back to the savepoint undoes only this query's effect on the open
			// transaction; a failure here is logged, not rethrown.
			try {
				if(savepoint != null)
					connection.connection.rollback(savepoint);
			} catch(SQLException rollback_exception) {
				Log.Logger.error("SQLException rolling back to the savepoint: " + rollback_exception.getMessage());
			}
		}
		// The count covers rows read before any failure, and is 0 when execute returned no result
		// set.
		return row_count;
	}
	
	/**
	 * Returns the field itself, so changes made through it show in the getters.
	 */
	public final Vector getRows() {
		return rows;
	}
	
	/**
	 * Replaces the rows the getters read; elements must keep the Object[] layout with the row
	 * number in slot 0, and columnNames stays as the last load left it.
	 */
	public final void setRows(Vector rows) {
		this.rows = rows;
	}
	
} // end of class DatabaseBrowserDataTableModel
