package com.alroza.actions.display;

import com.alroza.components.MainFrame;
import com.alroza.models.database.ForeignKey;
import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

public final class DisplayRelatedRecordsAction extends AbstractAction {
	private MainFrame window;
	private ForeignKey foreignKey;
	private String title;
	private boolean forceSchema;
	private String whereClause = "";

	/**
	 * The Constructor.
	 * 
	 * @param window
	 *            The parent <code>{@link MainFrame}</code>
	 * @param inForeignKey
	 *            The corresponding ForeignKey object
	 * @param inTitle
	 *            The name of this action
	 * @param inForceSchema
	 *            Whether the table name is always prefixed with its schema or catalog
	 */
	public DisplayRelatedRecordsAction(MainFrame window,ForeignKey inForeignKey,String inTitle,boolean inForceSchema) {
		super(inTitle);
		this.window = window;
		foreignKey = inForeignKey;
		title = inTitle;
		forceSchema = inForceSchema;
	}

	/**
	 * Build the where clause for a query from the key values of the foreign key constraint.
	 * 
	 * @param keys
	 *            The key values, in the order of the key columns
	 */
	public final void buildWhereClause(Vector keys) {
		Log.Logger.debug("com.alroza.actions.display.DisplayRelatedRecordsAction", "Entering method. keys.size(): " + keys.size());
		StringBuilder where_buff = new StringBuilder();

		if (foreignKey.getKeyType() == 1) {
			// Imported key: filter on the primary key columns.
			Vector pk_column_names = foreignKey.getPkColumnNames();
			Log.Logger.debug("com.alroza.actions.display.DisplayRelatedRecordsAction", "IMPORTED_KEY: pk_column_names.size(): " + pk_column_names.size());
			where_buff.append(" where ");

			for (int i = 0; i < pk_column_names.size(); i++) {
				if (i > 0) {
					where_buff.append(" and ");
				}
				where_buff.append((String) pk_column_names.elementAt(i));
				// "IS NULL" and "=" operators cannot be used interchangeably
				if (keys.elementAt(i) != null) {
					where_buff.append("=");
					where_buff.append(keys.elementAt(i));
				} else {
					where_buff.append(" IS NULL");
				}
			}
		} else if (foreignKey.getKeyType() == 2) {
			// Exported key: filter on the foreign key columns.
			Vector fk_column_names = foreignKey.getFkColumnNames();
			Log.Logger.debug("com.alroza.actions.display.DisplayRelatedRecordsAction", "EXPORTED_KEY: fk_column_names.size(): "	+ fk_column_names.size());

			for (int i = 0; i < fk_column_names.size(); i++) {
				Log.Logger.debug("com.alroza.actions.display.DisplayRelatedRecordsAction", "fk_column_names[" + i + "]: \""	+ (String) fk_column_names.elementAt(i) + "\".");
			}

			where_buff.append(" where ");

			for (int i = 0; i < fk_column_names.size(); i++) {
				if (i > 0) {
					where_buff.append(" and ");
				}
				Object value = keys.elementAt(i);
				// "IS NULL" and "=" operators cannot be used interchangeably
				where_buff.append((String) fk_column_names.elementAt(i));
				if (value != null) {
					where_buff.append("=");
					where_buff.append(value);
				} else {
					where_buff.append(" IS NULL");
				}
			}
		} else {
			// Unknown import type. Raise an error.
			Log.Logger.error("Unknown foreign key type \"" + foreignKey.getKeyType() + "\" encountered!");
		}

		String where_clause_string = where_buff.toString();

		Log.Logger.debug("com.alroza.actions.display.DisplayRelatedRecordsAction","where_clause_string: \"" + where_clause_string + "\"");

		whereClause = where_clause_string;

		if (foreignKey.getKeyType() == 2) {
			putValue(Action.NAME, title);
		}
	}

	/**
	 * Update the Record Count for this Action.
	 */
	public final void updateRecordCount() {
		Log.Logger.debug("com.alroza.actions.display.DisplayRelatedRecordsAction","Entering method.");

		try {
			int record_count = -1;

			String schema_name = foreignKey.getFkSchema();
			String catalog_name = foreignKey.getFkCatalog();
			String fk_table_name = foreignKey.getFkTable();

			// Escape fk_table_name if necessary
			if (fk_table_name.indexOf(' ') != -1) {
				fk_table_name = "\"" + fk_table_name + "\"";
			}

			// Build Query
			StringBuilder sql_query = new StringBuilder();

			sql_query.append("select count(*) as record_count from ");

			if (schema_name != null) {
				// Prepend the schema name when forced or when it differs
				// from the schema of the PK table
				if (forceSchema || !schema_name.equals(foreignKey.getPkSchema())) {
					sql_query.append(schema_name);
					sql_query.append(".");
				}
			} else if (catalog_name != null) {
				if (forceSchema || !catalog_name.equals(foreignKey.getPkCatalog())) {
					sql_query.append(catalog_name);
					sql_query.append(".");
				}
			}

			sql_query.append(fk_table_name);

			sql_query.append(whereClause);

			Log.Logger.debug("com.alroza.actions.display.DisplayRelatedRecordsAction","SQL Query: \"" + sql_query + "\"");

			// Excute Query
			try {
				Statement sql_statement = window.connection.createStatement();
				ResultSet rs = sql_statement.executeQuery(sql_query.toString());

				while (rs.next()) {
					record_count = rs.getInt("record_count");
				}

				rs.close();
				sql_statement.close();
			} catch (SQLException e) {
				Log.Logger.error("SQLException encounterd while trying to get record count using query \""	+ sql_query.toString() + "\": " + e.getMessage());
			}

			Log.Logger.debug("com.alroza.actions.display.DisplayRelatedRecordsAction","record_count: " + record_count);

			StringBuilder new_title_buff = new StringBuilder();

			// Set the action title to the fetched number of records
			// Record zeros so as to disable the action button
			if (record_count == 0) {
				new_title_buff.append("No");
				setEnabled(false);
			} else {
				new_title_buff.append(record_count);
			}

			new_title_buff.append(" ");

			new_title_buff.append(title);

			Log.Logger.debug("com.alroza.actions.display.DisplayRelatedRecordsAction","title before: \"" + new_title_buff.toString() + "\"");

			// Replace the "(s)" placeholder with the singular or plural suffix
			int insertPoint = new_title_buff.indexOf("(s)");
			new_title_buff.replace(insertPoint, insertPoint + 3,(record_count == 1) ? "" : "s");

			Log.Logger.debug("com.alroza.actions.display.DisplayRelatedRecordsAction","title after: \"" + new_title_buff.toString() + "\"");

			putValue(Action.NAME, new_title_buff.toString());
		} catch (NullPointerException e) {
			// Leave the title unchanged
		}
	}

	/**
	 * Perform the action.
	 * 
	 * @param event
	 *            The associated ActionEvent
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		Log.Logger.debug("com.alroza.actions.display.DisplayRelatedRecordsAction","Entering method. key_type: " + foreignKey.getKeyType()
					+ " pk_table_schema: \"" + foreignKey.getPkSchema()
					+ "\", pk_table_name: \"" + foreignKey.getPkTable()
					+ "\", fk_table_schema: \"" + foreignKey.getFkSchema()
					+ "\", fk_table_name: \"" + foreignKey.getFkTable() + "\"");

		// Stop any operation that is still running
		if (window.workerThread != null) {
			Log.Logger.error("Interrupting currently running operation...");
			window.workerThread.interrupt();
		}

		StringBuilder sql_query = new StringBuilder();

		// Build query
		sql_query.append("select * from ");

		if (foreignKey.getKeyType() == 1) {
			String escace = "";
			// Double-quote the Primary Table name if it contains a space
			if (foreignKey.getPkTable().indexOf(' ') >= 0) {
				escace = "\"";
			}

			// Prepend table schema if available
			if (foreignKey.getPkSchema() != null) {
				// Prepend the schema name when forced or when it differs
				// from the schema of the FK table
				if (forceSchema || !foreignKey.getPkSchema().equals(foreignKey.getFkSchema())) {
					sql_query.append(foreignKey.getPkSchema());
					sql_query.append(".");
				}
			} else if (foreignKey.getPkCatalog() != null) {
				// Prepend catalog if available
				if (forceSchema || !foreignKey.getPkCatalog().equals(foreignKey.getFkCatalog())) {
					sql_query.append(foreignKey.getPkCatalog());
					sql_query.append(".");
				}
			}

			// Construct the Primary table name
			sql_query.append(escace);
			sql_query.append(foreignKey.getPkTable());

			escace = "";
			// Double-quote the Primary Table name if it contains a space
			if (foreignKey.getPkTable().indexOf(' ') >= 0) {
				escace = "\"";
			}
			sql_query.append(escace);

			sql_query.append(whereClause);
		} else if (foreignKey.getKeyType() == 2) {
			String escace = "";
			// Double-quote the Foreign Table name if it contains a space
			if (foreignKey.getFkTable().indexOf(' ') >= 0) {
				escace = "\"";
			}

			// Prepend table schema if available
			if (foreignKey.getFkSchema() != null) {
				// Prepend the schema name when forced or when it differs
				// from the schema of the PK table
				if (forceSchema || !foreignKey.getFkSchema().equals(foreignKey.getPkSchema())) {
					sql_query.append(foreignKey.getFkSchema());
					sql_query.append(".");
				}
			} else if (foreignKey.getFkCatalog() != null) {
				// Prepend catalog if available
				if (forceSchema || !foreignKey.getFkCatalog().equals(foreignKey.getPkCatalog())) {
					sql_query.append(foreignKey.getFkCatalog());
					sql_query.append(".");
				}
			}

			// Construct the Foreign table name
			sql_query.append(escace);
			sql_query.append(foreignKey.getFkTable());

			escace = "";
			// Double-quote the Foreign Table name if it contains a space
			if (foreignKey.getFkTable().indexOf(' ') >= 0) {
				escace = "\"";
			}
			sql_query.append(escace);

			sql_query.append(whereClause);
		} else {
			Log.Logger.error("Unknown foreign key type \"" + foreignKey.getKeyType() + "\" encountered!");
			return;
		}

		Log.Logger.debug("com.alroza.actions.display.DisplayRelatedRecordsAction","SQL Query: \"" + sql_query + "\"");

		window.executeQuery(sql_query.toString());
	}

	/**
	 * Retrieve the foreign key for this action.
	 * 
	 * @return The foreignKey value
	 */
	public final ForeignKey getForeignKey() {
		return foreignKey;
	}
}
