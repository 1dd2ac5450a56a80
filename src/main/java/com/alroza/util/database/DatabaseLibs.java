package com.alroza.util.database;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.SchemaOrCatalogSelectionDialog;
import com.alroza.models.ConnectionProfile;
import com.alroza.models.DriverConfig;
import com.alroza.models.database.ColumnModel;
import com.alroza.models.database.DatabaseModel;
import com.alroza.models.database.ExportedKey;
import com.alroza.models.database.ForeignKey;
import com.alroza.models.database.ImportedKey;
import com.alroza.models.database.IndexKey;
import com.alroza.models.database.PrimaryKey;
import com.alroza.models.database.Schema;
import com.alroza.models.database.TableModel2;
import com.alroza.models.database.UniqueKey;
import com.alroza.theme.Theme;
import com.alroza.threads.ConnectionThread;
import com.alroza.util.Log.Logger;
import com.alroza.util.classloader.DriverClassLoader;
import com.alroza.util.props.GeneralProperties;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Database helpers shared by the main window, the database browser and the statement threads: opening, checking
 * and closing JDBC connections through the driver jar of a connection profile, transaction isolation level names,
 * reading tables, columns and primary, unique, imported, exported and index keys from DatabaseMetaData into the
 * database model, the possible values of foreign key columns, and the column details of query results.
 */
public final class DatabaseLibs
{
	private static final String TAG = "com.alroza.util.database.DatabaseLibs";

	// Names of the transaction isolation levels, as offered by the connection dialog
	public static final String defaultIsolation = "Default";
	public static final String readUncommittedIsolation = "Read Uncommitted";
	public static final String readCommittedIsolation = "Read Committed";
	public static final String repeatableReadIsolation = "Repeatable Read";
	public static final String isolationSerializable = "Serializable";

	// One class loader per driver jar, so that each driver's classes are loaded once
	private static Hashtable driverClassLoaders = new Hashtable();

	private DatabaseLibs()
	{
	}

	// ************************************************************************
	// * Connections                                                          *
	// ************************************************************************

	/**
	 * Makes sure that the driver jar of a predefined database type is in the drivers directory and holds the
	 * driver class of the type; otherwise tells the user where the jar has to be placed. AlroZa does not
	 * download drivers: the user gets the jar from the database maker.
	 *
	 * @param database_type the database type name, the key of the driver configurations
	 * @return true when the driver can be loaded
	 */
	public static boolean ensureDriver(MainFrame frame, String database_type)
	{
		Logger.log(TAG, "Entering method. database_type: \"" + database_type + "\"");

		DriverConfig driver_config = null;
		if(frame.app != null && frame.app.whatsNewProperties != null)
		{
			driver_config = (DriverConfig)frame.app.whatsNewProperties.get(database_type);
		}
		if(driver_config == null)
		{
			Logger.error(TAG, "No driver configuration for database type \"" + database_type + "\"!");
			showError(frame, "Unknown database type!", "AlroZa has no driver configuration for the database type \"" + database_type + "\".\n\nChoose another database type for this connection, or choose Custom and name your own JDBC driver file and class.");
			return false;
		}

		String driver_filename = GeneralProperties.getDriverDirectory() + GeneralProperties.getFileSeparator() + driver_config.getDriverFilename();
		File driver_file = new File(driver_filename);
		if(!driver_file.isFile())
		{
			Logger.error(TAG, "JDBC driver file \"" + driver_file.getAbsolutePath() + "\" not found!");
			showError(frame, "JDBC driver not found!", "The " + driver_config.getDisplayName() + " JDBC driver \"" + driver_file.getAbsolutePath() + "\" can't be found.\n\nAlroZa can't download JDBC drivers itself. Get the " + driver_config.getDisplayName() + " JDBC driver jar from the database maker and save it as \"" + driver_file.getAbsolutePath() + "\", or choose Custom for this connection and name the driver file you have.");
			return false;
		}

		try
		{
			loadDriver(driver_filename, driver_config.getDriverClass());
		}
		catch(Exception e)
		{
			Logger.error(TAG, "Unable to load driver class \"" + driver_config.getDriverClass() + "\" from \"" + driver_filename + "\": " + e);
			showError(frame, "JDBC driver can't be loaded!", "The JDBC driver file \"" + driver_file.getAbsolutePath() + "\" doesn't hold a usable driver class \"" + driver_config.getDriverClass() + "\":\n" + e + "\n\nReplace it with the " + driver_config.getDisplayName() + " JDBC driver jar from the database maker.");
			return false;
		}
		catch(LinkageError e)
		{
			Logger.error(TAG, "Unable to link driver class \"" + driver_config.getDriverClass() + "\" from \"" + driver_filename + "\": " + e);
			showError(frame, "JDBC driver can't be loaded!", "The JDBC driver file \"" + driver_file.getAbsolutePath() + "\" can't be used with this Java version:\n" + e);
			return false;
		}

		Logger.log(TAG, "Leaving method. Driver \"" + driver_config.getDriverClass() + "\" is available.");
		return true;
	}

	/**
	 * Opens a JDBC connection with the driver class loaded from the given driver jar (or from the class path
	 * when no driver file is named). Errors are shown to the user and kept as the window's last error.
	 *
	 * @param isolation_level the transaction isolation level to set, Connection.TRANSACTION_NONE to keep the database's default
	 * @return the connection, or null when it couldn't be opened
	 */
	public static Connection openConnection(MainFrame frame, String driver_filename, String driver_class, String url, String user_name, String password, int isolation_level)
	{
		Logger.log(TAG, "Entering method. driver_filename: \"" + driver_filename + "\", driver_class: \"" + driver_class + "\", url: \"" + url + "\", user_name: \"" + user_name + "\", isolation_level: " + isolation_level);

		Driver driver;
		try
		{
			driver = loadDriver(driver_filename, driver_class);
		}
		catch(Exception e)
		{
			Logger.error(TAG, "Unable to load JDBC driver \"" + driver_class + "\": " + e);
			showError(frame, "Unable to load JDBC driver!", "The JDBC driver class \"" + driver_class + "\" can't be loaded" + (isEmpty(driver_filename) ? "" : " from \"" + driver_filename + "\"") + ":\n" + e);
			return null;
		}
		catch(LinkageError e)
		{
			Logger.error(TAG, "Unable to link JDBC driver \"" + driver_class + "\": " + e);
			showError(frame, "Unable to load JDBC driver!", "The JDBC driver class \"" + driver_class + "\" can't be used with this Java version:\n" + e);
			return null;
		}

		Properties info = new Properties();
		if(!isEmpty(user_name))
		{
			info.put("user", user_name);
		}
		if(password != null)
		{
			info.put("password", password);
		}

		Connection connection;
		try
		{
			connection = driver.connect(url, info);
		}
		catch(SQLException e)
		{
			StringBuilder message = new StringBuilder();
			for(SQLException next = e; next != null; next = next.getNextException())
			{
				Logger.error(TAG, "SQLException connecting to \"" + url + "\": " + next.getMessage() + ", SQL state: " + next.getSQLState());
				if(message.length() > 0)
				{
					message.append("\n");
				}
				message.append(next.getMessage());
			}
			showError(frame, "Unable to connect!", "Unable to connect to \"" + url + "\"" + (isEmpty(user_name) ? "" : " as " + user_name) + ":\n\n" + message.toString());
			return null;
		}
		if(connection == null)
		{
			Logger.error(TAG, "Driver \"" + driver_class + "\" doesn't accept the URL \"" + url + "\"!");
			showError(frame, "Unable to connect!", "The JDBC driver \"" + driver_class + "\" doesn't accept the URL \"" + url + "\".\n\nCheck the driver URL of this connection.");
			return null;
		}

		if(isolation_level != Connection.TRANSACTION_NONE)
		{
			try
			{
				connection.setTransactionIsolation(isolation_level);
				Logger.log(TAG, "Transaction isolation set to \"" + isolationLevelName(isolation_level) + "\".");
			}
			catch(SQLException e)
			{
				Logger.warn(TAG, "Unable to set transaction isolation \"" + isolationLevelName(isolation_level) + "\", keeping the database's default: " + e.getMessage());
			}
		}

		Logger.log(TAG, "Leaving method. Connected to \"" + url + "\".");
		return connection;
	}

	/**
	 * Checks that the window's connection still works and reconnects when the connection was dropped.
	 */
	public static void pingConnection(MainFrame frame)
	{
		Logger.log(TAG, "Entering method.");

		Connection connection = frame.connection;
		if(connection == null)
		{
			Logger.warn(TAG, "No connection to check.");
			return;
		}

		boolean valid;
		try
		{
			valid = connection.isValid(10);
		}
		catch(SQLException e)
		{
			valid = runValidationQuery(connection);
		}
		catch(AbstractMethodError e)
		{
			// drivers older than JDBC 4 lack isValid()
			valid = runValidationQuery(connection);
		}

		if(!valid)
		{
			Logger.warn(TAG, "The connection was dropped, reconnecting...");
			AlroZaApplication.connectDatabase(frame, null, false, true, true);
		}
		Logger.log(TAG, "Leaving method. valid: " + valid);
	}

	/**
	 * Closes the window's connections and puts the window into its disconnected state.
	 */
	public static void disconnect(MainFrame frame)
	{
		Logger.log(TAG, "Entering method.");

		// stop the threads still working on the background connection before it is closed
		Object[] background_threads = frame.backgroundThreads.toArray();
		for(int i = 0; i < background_threads.length; i++)
		{
			Logger.log(TAG, "Interrupting background thread \"" + ((Thread)background_threads[i]).getName() + "\".");
			((Thread)background_threads[i]).interrupt();
		}
		frame.backgroundThreads.clear();

		closeConnection(frame.connection, "main");
		closeConnection(frame.otherConnection, "background");

		frame.connection = null;
		frame.connectionMetaData = null;
		frame.otherConnection = null;
		frame.otherMetaData = null;
		frame.databaseModel = null;
		frame.tableModels = null;
		frame.connected = false;
		frame.useAlternateConnectionIcons = false;

		// the browser shows the database no more
		frame.browserLoaded = false;
		frame.showBrowserAction.setEnabled(false);
		frame.mainSplitPane.setDividerLocation(1.0);
		frame.mainSplitPane.setEnabled(false);
		frame.browserSelectionPanel.tableListModel.removeAllElements();

		frame.databaseChangesMade = false;

		// undo what connecting enabled (AlroZaApplication.connectDatabase and setConnectedState)
		frame.setTitle(Theme.versionText);
		frame.sqlTextArea.setEnabled(false);
		frame.sqlTextArea.setBackground(Theme.lightGrayColor);
		frame.connectAction.setEnabled(true);
		frame.disconnectAction.setEnabled(false);
		frame.executeAction.setEnabled(false);
		frame.executeScriptAction.setEnabled(false);
		frame.horizontalResultsAction.setEnabled(false);
		frame.verticalResultsAction.setEnabled(false);
		frame.selectAllAction.setEnabled(false);
		frame.showHistoryAction.setEnabled(false);
		frame.connectionInfoAction.setEnabled(false);
		frame.exportAction.setEnabled(false);
		frame.commitAction.setEnabled(false);
		frame.rollbackAction.setEnabled(false);
		frame.statusConnectButton.setAction(frame.connectAction);
		frame.statusConnectButton.setText("");
		frame.statusConnectButton.setIcon(frame.disconnectedIcon);
		frame.statusConnectButton.setDisabledIcon(frame.disconnectedIcon);
		frame.statusConnectButton.setRolloverIcon(frame.disconnectedRolloverIcon);
		frame.statusConnectButton.setPressedIcon(frame.disconnectedPressedIcon);
		frame.statusConnectButton.setActionCommand("Connect...");
		frame.statusLabel.setText(" ");
		frame.progressBar.setValue(0);
		frame.progressBar.setString("Disconnected");
		frame.validate();
		frame.repaint();

		Logger.log(TAG, "Leaving method.");
	}

	/**
	 * Connects the window to the database of its profile on a connection thread.
	 *
	 * @param app_initialization whether the connection is made while the application starts (then the most recent query is run again)
	 * @param reconnecting whether an existing connection is being replaced
	 */
	public static void connectInBackground(MainFrame frame, boolean app_initialization, boolean reconnecting)
	{
		Logger.log(TAG, "Entering method. app_initialization: " + app_initialization + ", reconnecting: " + reconnecting);

		ConnectionThread connection_thread = new ConnectionThread(frame, app_initialization, reconnecting);
		frame.connectionThread = connection_thread;
		frame.workerThread = connection_thread;
		connection_thread.start();
	}

	// ************************************************************************
	// * Transaction isolation levels                                         *
	// ************************************************************************

	/**
	 * @return the name of a JDBC transaction isolation level; defaultIsolation for TRANSACTION_NONE and unknown levels
	 */
	public static String isolationLevelName(int isolation_level)
	{
		switch(isolation_level)
		{
			case Connection.TRANSACTION_READ_UNCOMMITTED:
				return readUncommittedIsolation;
			case Connection.TRANSACTION_READ_COMMITTED:
				return readCommittedIsolation;
			case Connection.TRANSACTION_REPEATABLE_READ:
				return repeatableReadIsolation;
			case Connection.TRANSACTION_SERIALIZABLE:
				return isolationSerializable;
			default:
				return defaultIsolation;
		}
	}

	/**
	 * @return the JDBC transaction isolation level of a name; Connection.TRANSACTION_NONE (keep the database's default) for defaultIsolation
	 */
	public static int isolationLevelFromName(String isolation_name)
	{
		if(readUncommittedIsolation.equals(isolation_name))
		{
			return Connection.TRANSACTION_READ_UNCOMMITTED;
		}
		if(readCommittedIsolation.equals(isolation_name))
		{
			return Connection.TRANSACTION_READ_COMMITTED;
		}
		if(repeatableReadIsolation.equals(isolation_name))
		{
			return Connection.TRANSACTION_REPEATABLE_READ;
		}
		if(isolationSerializable.equals(isolation_name))
		{
			return Connection.TRANSACTION_SERIALIZABLE;
		}
		return Connection.TRANSACTION_NONE;
	}

	// ************************************************************************
	// * The database model                                                   *
	// ************************************************************************

	/**
	 * Reads the schemas (or catalogs), tables and columns of the database into the database model. The schemas
	 * named in the profile's analyze list are read, or all non-system schemas when the list is empty.
	 *
	 * @return false when the analysis failed or the connection thread was stopped
	 */
	public static boolean analyzeDatabase(ConnectionThread connection_thread, DatabaseModel database_model, MainFrame frame, ConnectionProfile profile, DatabaseMetaData metadata)
	{
		Logger.log(TAG, "Entering method.");

		if(database_model == null || metadata == null)
		{
			Logger.error(TAG, "No database model or metadata to analyze!");
			return false;
		}

		try
		{
			boolean use_catalogs = !metadata.supportsSchemasInTableDefinitions() && metadata.supportsCatalogsInTableDefinitions();
			int kind = use_catalogs ? 2 : 1;

			Vector catalogs = new Vector();
			ResultSet result_set = metadata.getCatalogs();
			while(result_set.next())
			{
				catalogs.addElement(result_set.getString(1));
			}
			result_set.close();
			database_model.setCatalogs(catalogs);

			Vector table_types = new Vector();
			result_set = metadata.getTableTypes();
			while(result_set.next())
			{
				table_types.addElement(result_set.getString(1).trim());
			}
			result_set.close();
			database_model.setTableTypes(table_types);

			// The schemas to analyze, the connection's current one first so that its tables win unqualified names
			Vector names = new Vector();
			String current = null;
			try
			{
				current = use_catalogs ? metadata.getConnection().getCatalog() : metadata.getConnection().getSchema();
			}
			catch(AbstractMethodError e)
			{
				Logger.warn(TAG, "The driver can't tell the current schema.");
			}
			Vector all_names = new Vector();
			if(use_catalogs)
			{
				all_names.addAll(catalogs);
			}
			else
			{
				result_set = metadata.getSchemas();
				while(result_set.next())
				{
					String schema_name = result_set.getString("TABLE_SCHEM");
					if(!isSystemSchema(schema_name))
					{
						all_names.addElement(schema_name);
					}
				}
				result_set.close();
			}
			if(frame != null && profile != null && profile.isShowSchema())
			{
				// the user chooses the schemas (or catalogs) to analyze; the selection dialog keeps them in the profile
				Vector table_counts = new Vector();
				for(int i = 0; i < all_names.size(); i++)
				{
					String name = (String)all_names.elementAt(i);
					result_set = use_catalogs ? metadata.getTables(name, null, "%", new String[] {"TABLE", "VIEW"}) : metadata.getTables(null, name, "%", new String[] {"TABLE", "VIEW"});
					int count = 0;
					while(result_set.next())
					{
						count++;
					}
					result_set.close();
					table_counts.addElement(Integer.valueOf(count));
				}
				if(frame.schemaSelectionDialog == null)
				{
					frame.schemaSelectionDialog = new SchemaOrCatalogSelectionDialog(frame);
				}
				frame.schemaSelectionDialog.showDialog(all_names, table_counts);
			}
			Vector analyze_list = profile != null ? profile.getSchemas() : null;
			if(analyze_list != null && analyze_list.size() > 0)
			{
				names.addAll(analyze_list);
			}
			else
			{
				names.addAll(all_names);
			}
			if(current != null)
			{
				for(int i = 0; i < names.size(); i++)
				{
					if(current.equalsIgnoreCase((String)names.elementAt(i)))
					{
						names.insertElementAt(names.remove(i), 0);
						break;
					}
				}
			}
			if(profile != null)
			{
				// the browser lists the analyzed schemas and opens on the selected one, at first the current one
				if(analyze_list == null || analyze_list.size() == 0)
				{
					profile.setSchemas(new Vector(names));
				}
				if(isEmpty(profile.getSelectedSchema()) || !names.contains(profile.getSelectedSchema()))
				{
					profile.setSelectedSchema(names.size() > 0 ? (String)names.elementAt(0) : null);
				}
			}

			String[] types = table_types.contains("VIEW") ? new String[] {"TABLE", "VIEW"} : new String[] {"TABLE"};
			Vector all_tables = new Vector();
			String progress_text = frame != null ? frame.progressBar.getString() : null;
			for(int i = 0; i < names.size(); i++)
			{
				if(connection_thread != null && connection_thread.stop)
				{
					Logger.log(TAG, "Stop requested, leaving the analysis.");
					return false;
				}
				String name = (String)names.elementAt(i);
				if(frame != null)
				{
					frame.progressBar.setString("Analyzing " + name + "...");
				}

				Schema schema = database_model.getSchema(name);
				if(schema == null)
				{
					schema = new Schema(name, kind);
					database_model.addSchema(schema);
				}

				Vector tables = new Vector();
				result_set = use_catalogs ? metadata.getTables(name, null, "%", types) : metadata.getTables(null, name, "%", types);
				while(result_set.next())
				{
					// a table of a schema database keeps no catalog, as the browser and completion name it by its schema
					tables.addElement(new TableModel2(use_catalogs ? result_set.getString("TABLE_CAT") : null, result_set.getString("TABLE_SCHEM"), result_set.getString("TABLE_NAME")));
				}
				result_set.close();

				for(int j = 0; j < tables.size(); j++)
				{
					if(connection_thread != null && connection_thread.stop)
					{
						Logger.log(TAG, "Stop requested, leaving the analysis.");
						return false;
					}
					TableModel2 table_model = (TableModel2)tables.elementAt(j);
					table_model.setColumns(readColumns(metadata, table_model.getCatalog(), table_model.getSchema(), table_model.getName()));
					schema.addTable(table_model);
					all_tables.addElement(table_model);
					if(database_model.getTable(table_model.getName()) == null)
					{
						database_model.addTable(table_model);
					}
				}
				// the schema's tables in the order of the metadata, as the browser lists them
				schema.setEntries(tables);
				Logger.log(TAG, "Schema \"" + name + "\": " + tables.size() + " tables analyzed.");
			}
			if(frame != null)
			{
				// the analysed tables, for statement completion
				frame.tableModels = all_tables;
				frame.progressBar.setString(progress_text);
				// and for the database browser
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						loadBrowser(frame);
					}
				});
			}
		}
		catch(SQLException e)
		{
			Logger.error(TAG, "SQLException analyzing the database: " + e.getMessage());
			return false;
		}

		Logger.log(TAG, "Leaving method.");
		return true;
	}

	/**
	 * Fills the database browser with the analyzed schemas and tables, makes View > Show Database Browser available
	 * and shows the browser when the options and the profile ask for it after the analysis.
	 */
	private static void loadBrowser(MainFrame frame)
	{
		Logger.log(TAG, "Entering method.");

		if(frame.databaseModel == null)
		{
			Logger.warn(TAG, "Disconnected before the browser was loaded.");
			return;
		}
		frame.browserSelectionPanel.refreshSchemas();
		frame.browserSelectionPanel.loadTables(false);
		frame.browserLoaded = true;
		frame.mainSplitPane.setEnabled(true);
		frame.showBrowserAction.setEnabled(true);

		// the analyzed state in the status bar
		frame.useAlternateConnectionIcons = true;
		frame.statusConnectButton.setIcon(frame.analyzedIcon);
		frame.statusConnectButton.setDisabledIcon(frame.analyzedIcon);
		frame.statusConnectButton.setRolloverIcon(frame.analyzedRolloverIcon);
		frame.statusConnectButton.setPressedIcon(frame.analyzedPressedIcon);

		// a hidden browser never sized, or last narrower than its loaded content, opens at the width it prefers, at most half the window
		int preferred_location = frame.mainSplitPane.getWidth() - frame.mainSplitPane.getDividerSize() - frame.mainSplitPane.getRightComponent().getPreferredSize().width;
		int last_location = frame.mainSplitPane.getLastDividerLocation();
		if(frame.showBrowserAction.isBrowserHidden() && (last_location < 0 || last_location > preferred_location))
		{
			frame.mainSplitPane.setLastDividerLocation(Math.max(preferred_location, frame.mainSplitPane.getWidth() / 2));
		}
		if(frame.app.settings.isAutoShowBrowser() && frame.profile.isShowBrowser() && frame.showBrowserAction.isBrowserHidden())
		{
			frame.showBrowserAction.actionPerformed(null);
		}
		Logger.log(TAG, "Leaving method.");
	}

	/**
	 * @return the table model of a table in the database model (in the named schema or catalog, or among the unqualified names), or null
	 */
	public static TableModel2 findTableModel(DatabaseModel database_model, String schema_name, String table_name)
	{
		Logger.log(TAG, "Entering method. schema_name: \"" + schema_name + "\", table_name: \"" + table_name + "\"");

		if(database_model == null || table_name == null)
		{
			return null;
		}
		TableModel2 table_model;
		if(schema_name != null)
		{
			Schema schema = database_model.getSchema(schema_name);
			table_model = schema != null ? schema.getTable(table_name) : null;
		}
		else
		{
			table_model = database_model.getTable(table_name);
		}
		Logger.log(TAG, table_model != null ? "Table model found." : "No table model found.");
		return table_model;
	}

	/**
	 * After rows of a table were inserted, updated or deleted, forgets the possible values that the columns of its
	 * child tables had cached from it.
	 */
	public static void clearCachedValuesAfterTableChanges2(DatabaseModel database_model, DatabaseMetaData metadata, String schema_name, String table_name)
	{
		Logger.log(TAG, "Entering method. schema_name: \"" + schema_name + "\", table_name: \"" + table_name + "\"");

		TableModel2 table_model = findTableModel(database_model, schema_name, table_name);
		if(table_model == null)
		{
			Logger.log(TAG, "The table isn't in the database model, nothing cached.");
			return;
		}
		if(table_model.getExportedKeys() == null && metadata != null)
		{
			populateExportedKeys(table_model, metadata);
		}
		Vector exported_keys = table_model.getExportedKeys();
		if(exported_keys == null)
		{
			return;
		}
		for(Iterator iter = exported_keys.iterator(); iter.hasNext();)
		{
			ForeignKey foreign_key = (ForeignKey)iter.next();
			TableModel2 child_model = findTableModel(database_model, foreign_key.getFkSchema() != null ? foreign_key.getFkSchema().toUpperCase() : null, foreign_key.getFkTable());
			if(child_model == null || child_model.getColumns() == null)
			{
				continue;
			}
			for(Iterator columns = child_model.getColumns().iterator(); columns.hasNext();)
			{
				ColumnModel column = (ColumnModel)columns.next();
				if(containsIgnoreCase(foreign_key.getFkColumnNames(), column.getColumnName()))
				{
					Logger.log(TAG, "Clearing the possible values of column \"" + child_model.getName() + "." + column.getColumnName() + "\".");
					column.setForeignKeys(null);
					column.setReferencingKeys(null);
				}
			}
		}
	}

	// ************************************************************************
	// * Keys                                                                 *
	// ************************************************************************

	/**
	 * Reads the primary key of the table, with the type and data type code of each key column, and marks the key
	 * columns of the table model.
	 */
	public static void determinePrimaryKeys(TableModel2 table_model, DatabaseMetaData metadata)
	{
		Logger.log(TAG, "Entering method. table: \"" + table_model.getName() + "\"");

		String[] names = resolveTable(metadata, table_model);
		if(names == null)
		{
			return;
		}
		try
		{
			Vector rows = new Vector();
			ResultSet result_set = metadata.getPrimaryKeys(names[0], names[1], names[2]);
			while(result_set.next())
			{
				rows.addElement(new Object[] {Short.valueOf(result_set.getShort("KEY_SEQ")), result_set.getString("COLUMN_NAME"), result_set.getString("PK_NAME")});
			}
			result_set.close();
			if(rows.size() == 0)
			{
				Logger.log(TAG, "Table \"" + names[2] + "\" has no primary key.");
				table_model.setPrimaryKey(null);
				return;
			}
			sortBySequence(rows);

			Vector column_names = new Vector();
			Vector column_types = new Vector();
			Vector column_data_types = new Vector();
			int database_type = databaseTypeCode(metadata);
			for(int i = 0; i < rows.size(); i++)
			{
				String column_name = (String)((Object[])rows.elementAt(i))[1];
				column_names.addElement(column_name);
				String column_type = "";
				int column_data_type = 0;
				ResultSet column_set = metadata.getColumns(names[0], names[1], names[2], column_name);
				if(column_set.next())
				{
					String type_name = choose(database_type, column_set.getString("TYPE_NAME"));
					int data_type = column_set.getInt("DATA_TYPE");
					int size = column_set.getInt("COLUMN_SIZE");
					int scale = column_set.getInt("DECIMAL_DIGITS");
					column_type = formatTypeDefinition(column_name, type_name, column_set.getString("TYPE_NAME"), database_type, data_type, size, scale, size, true);
					column_data_type = classifyColumnType(column_name, column_type, column_set.getString("TYPE_NAME"), database_type, data_type, size, scale);
				}
				column_set.close();
				column_types.addElement(column_type);
				column_data_types.addElement(Integer.valueOf(column_data_type));
				ColumnModel column = findColumn(table_model, column_name);
				if(column != null)
				{
					column.setPrimaryKey(true);
				}
			}
			String pk_name = (String)((Object[])rows.elementAt(0))[2];
			table_model.setPrimaryKey(new PrimaryKey(names[0], names[1], names[2], column_names, column_types, column_data_types, (short)rows.size(), pk_name));
			Logger.log(TAG, "Primary key \"" + pk_name + "\" on " + column_names);
		}
		catch(SQLException e)
		{
			Logger.error(TAG, "SQLException reading the primary key of \"" + names[2] + "\": " + e.getMessage());
		}
	}

	/**
	 * Reads the unique indexes of the table, but the one of its primary key, into its unique keys and marks their columns.
	 */
	public static void determineUniqueKeys(TableModel2 table_model, DatabaseMetaData metadata)
	{
		Logger.log(TAG, "Entering method. table: \"" + table_model.getName() + "\"");

		Vector unique_keys = new Vector();
		String[] names = resolveTable(metadata, table_model);
		if(names == null)
		{
			return;
		}
		Vector indexes = readIndexes(metadata, names, true);
		for(int i = 0; i < indexes.size(); i++)
		{
			Object[] index = (Object[])indexes.elementAt(i);
			String index_name = (String)index[0];
			Vector column_names = (Vector)index[1];
			PrimaryKey primary_key = table_model.getPrimaryKey();
			if(primary_key != null && (sameNames(primary_key.getColumnNames(), column_names) || (index_name != null && index_name.equals(primary_key.getPkName()))))
			{
				continue;
			}
			unique_keys.addElement(new UniqueKey(names[0], names[1], names[2], column_names, (Vector)index[2], null, (short)column_names.size(), index_name));
			for(Iterator iter = column_names.iterator(); iter.hasNext();)
			{
				ColumnModel column = findColumn(table_model, (String)iter.next());
				if(column != null)
				{
					column.setUnique(true);
				}
			}
		}
		table_model.setUniqueKeys(unique_keys);
		Logger.log(TAG, unique_keys.size() + " unique keys found.");
	}

	/**
	 * Reads the non-unique indexes of the table into its index keys and marks their columns.
	 */
	public static void loadIndexKeys(TableModel2 table_model, DatabaseMetaData metadata)
	{
		Logger.log(TAG, "Entering method. table: \"" + table_model.getName() + "\"");

		Vector index_keys = new Vector();
		String[] names = resolveTable(metadata, table_model);
		if(names == null)
		{
			return;
		}
		Vector indexes = readIndexes(metadata, names, false);
		for(int i = 0; i < indexes.size(); i++)
		{
			Object[] index = (Object[])indexes.elementAt(i);
			if(((Boolean)index[3]).booleanValue())
			{
				// unique indexes are the unique keys
				continue;
			}
			Vector column_names = (Vector)index[1];
			index_keys.addElement(new IndexKey(names[0], names[1], names[2], column_names, (Vector)index[2], null, (short)column_names.size(), (String)index[0]));
			for(Iterator iter = column_names.iterator(); iter.hasNext();)
			{
				ColumnModel column = findColumn(table_model, (String)iter.next());
				if(column != null)
				{
					column.setIndexed(true);
				}
			}
		}
		table_model.setIndexKeys(index_keys);
		Logger.log(TAG, index_keys.size() + " index keys found.");
	}

	/**
	 * Reads the foreign keys of the table (its parents, key type 1) into its imported keys and marks their columns.
	 */
	public static void populateImportedKeys(TableModel2 table_model, DatabaseMetaData metadata)
	{
		Logger.log(TAG, "Entering method. table: \"" + table_model.getName() + "\"");

		String[] names = resolveTable(metadata, table_model);
		if(names == null)
		{
			return;
		}
		Vector rows = new Vector();
		try
		{
			ResultSet result_set = metadata.getImportedKeys(names[0], names[1], names[2]);
			while(result_set.next())
			{
				rows.addElement(new ImportedKey(result_set.getString("PKTABLE_CAT"), result_set.getString("PKTABLE_SCHEM"), result_set.getString("PKTABLE_NAME"), result_set.getString("PKCOLUMN_NAME"),
						result_set.getString("FKTABLE_CAT"), result_set.getString("FKTABLE_SCHEM"), result_set.getString("FKTABLE_NAME"), result_set.getString("FKCOLUMN_NAME"),
						result_set.getShort("KEY_SEQ"), result_set.getShort("UPDATE_RULE"), result_set.getShort("DELETE_RULE"), result_set.getString("FK_NAME"), result_set.getString("PK_NAME"), result_set.getShort("DEFERRABILITY")));
			}
			result_set.close();
		}
		catch(SQLException e)
		{
			Logger.error(TAG, "SQLException reading the imported keys of \"" + names[2] + "\": " + e.getMessage());
			return;
		}
		Collections.sort(rows);

		Vector foreign_keys = new Vector();
		ImportedKey first = null;
		Vector pk_columns = null;
		Vector fk_columns = null;
		for(int i = 0; i <= rows.size(); i++)
		{
			ImportedKey row = i < rows.size() ? (ImportedKey)rows.elementAt(i) : null;
			if(first != null && (row == null || row.getKeySeq() <= 1 || !sameKey(first.getPkTable(), row.getPkTable(), first.getFkName(), row.getFkName())))
			{
				foreign_keys.addElement(new ForeignKey((short)1, first.getPkCatalog(), first.getPkSchema(), first.getPkTable(), pk_columns, first.getFkCatalog(), first.getFkSchema(), first.getFkTable(), fk_columns, (short)fk_columns.size(), first.getUpdateRule(), first.getDeleteRule(), first.getFkName(), first.getPkName(), first.getDeferrability()));
				first = null;
			}
			if(row == null)
			{
				break;
			}
			if(first == null)
			{
				first = row;
				pk_columns = new Vector();
				fk_columns = new Vector();
			}
			pk_columns.addElement(row.getPkColumn());
			fk_columns.addElement(row.getFkColumn());
			ColumnModel column = findColumn(table_model, row.getFkColumn());
			if(column != null)
			{
				column.setForeignKey(true);
			}
		}
		table_model.setImportedKeys(foreign_keys);
		Logger.log(TAG, foreign_keys.size() + " imported keys found.");
	}

	/**
	 * Reads the foreign keys that refer to the table (its children, key type 2) into its exported keys.
	 */
	public static void populateExportedKeys(TableModel2 table_model, DatabaseMetaData metadata)
	{
		Logger.log(TAG, "Entering method. table: \"" + table_model.getName() + "\"");

		String[] names = resolveTable(metadata, table_model);
		if(names == null)
		{
			return;
		}
		Vector rows = new Vector();
		try
		{
			ResultSet result_set = metadata.getExportedKeys(names[0], names[1], names[2]);
			while(result_set.next())
			{
				rows.addElement(new ExportedKey(result_set.getString("PKTABLE_CAT"), result_set.getString("PKTABLE_SCHEM"), result_set.getString("PKTABLE_NAME"), result_set.getString("PKCOLUMN_NAME"),
						result_set.getString("FKTABLE_CAT"), result_set.getString("FKTABLE_SCHEM"), result_set.getString("FKTABLE_NAME"), result_set.getString("FKCOLUMN_NAME"),
						result_set.getShort("KEY_SEQ"), result_set.getShort("UPDATE_RULE"), result_set.getShort("DELETE_RULE"), result_set.getString("FK_NAME"), result_set.getString("PK_NAME"), result_set.getShort("DEFERRABILITY")));
			}
			result_set.close();
		}
		catch(SQLException e)
		{
			Logger.error(TAG, "SQLException reading the exported keys of \"" + names[2] + "\": " + e.getMessage());
			return;
		}
		Collections.sort(rows);

		Vector foreign_keys = new Vector();
		ExportedKey first = null;
		Vector pk_columns = null;
		Vector fk_columns = null;
		for(int i = 0; i <= rows.size(); i++)
		{
			ExportedKey row = i < rows.size() ? (ExportedKey)rows.elementAt(i) : null;
			if(first != null && (row == null || row.getKeySeq() <= 1 || !sameKey(first.getFkTable(), row.getFkTable(), first.getFkName(), row.getFkName())))
			{
				foreign_keys.addElement(new ForeignKey((short)2, first.getPkCatalog(), first.getPkSchema(), first.getPkTable(), pk_columns, first.getFkCatalog(), first.getFkSchema(), first.getFkTable(), fk_columns, (short)fk_columns.size(), first.getUpdateRule(), first.getDeleteRule(), first.getFkName(), first.getPkName(), first.getDeferrability()));
				first = null;
			}
			if(row == null)
			{
				break;
			}
			if(first == null)
			{
				first = row;
				pk_columns = new Vector();
				fk_columns = new Vector();
			}
			pk_columns.addElement(row.getPkColumn());
			fk_columns.addElement(row.getFkColumn());
		}
		table_model.setExportedKeys(foreign_keys);
		Logger.log(TAG, foreign_keys.size() + " exported keys found.");
	}

	// ************************************************************************
	// * Possible values                                                      *
	// ************************************************************************

	/**
	 * Finds the possible values of the foreign key columns of the table: the key values of the parent table, each
	 * with a label taken from the parent's first text column outside its key. They are kept on the column models
	 * (ColumnModel.getForeignKeys() the values, getReferencingKeys() the labels). A column whose parent holds more
	 * than max_values rows, and a column without a parent, gets empty lists, so that it is not looked up again.
	 */
	public static void determinePossibleValues(DatabaseModel database_model, TableModel2 table_model, int max_values, DatabaseMetaData metadata, Connection connection)
	{
		Logger.log(TAG, "Entering method. table: \"" + table_model.getName() + "\", max_values: " + max_values);

		Vector columns = table_model.getColumns();
		if(columns == null || metadata == null || connection == null)
		{
			Logger.warn(TAG, "No columns, metadata or connection to determine possible values with.");
			return;
		}
		if(table_model.getImportedKeys() == null)
		{
			populateImportedKeys(table_model, metadata);
		}
		Vector imported_keys = table_model.getImportedKeys();

		if(imported_keys != null && max_values > 0)
		{
			for(Iterator iter = imported_keys.iterator(); iter.hasNext();)
			{
				ForeignKey foreign_key = (ForeignKey)iter.next();
				Vector pk_columns = foreign_key.getPkColumnNames();
				Vector fk_columns = foreign_key.getFkColumnNames();
				String label_column = fk_columns.size() == 1 ? findLabelColumn(database_model, metadata, foreign_key) : null;
				for(int i = 0; i < fk_columns.size(); i++)
				{
					ColumnModel column = findColumn(table_model, (String)fk_columns.elementAt(i));
					if(column == null || column.getForeignKeys() != null)
					{
						continue;
					}
					Vector values = new Vector();
					Vector labels = new Vector();
					readParentValues(metadata, connection, foreign_key, (String)pk_columns.elementAt(i), label_column, max_values, values, labels);
					Logger.log(TAG, "Column \"" + column.getColumnName() + "\": " + values.size() + " possible values.");
					column.setForeignKeys(values);
					column.setReferencingKeys(labels);
				}
			}
		}

		for(Iterator iter = columns.iterator(); iter.hasNext();)
		{
			ColumnModel column = (ColumnModel)iter.next();
			if(column.getForeignKeys() == null)
			{
				column.setForeignKeys(new Vector());
				column.setReferencingKeys(new Vector());
			}
		}
		Logger.log(TAG, "Leaving method.");
	}

	// ************************************************************************
	// * Column details of query results                                      *
	// ************************************************************************

	/**
	 * @return the name of a column type as the database names it, from the type name the driver reports
	 *         (PostgreSQL's internal names such as int4 or bpchar become INTEGER or CHAR)
	 */
	public static String choose(int database_type, String driver_type_name)
	{
		if(driver_type_name == null)
		{
			return "";
		}
		String type_name = driver_type_name.trim();
		if(database_type == 3)
		{
			String lower_name = type_name.toLowerCase();
			if(lower_name.equals("int2"))
				return "SMALLINT";
			if(lower_name.equals("int4") || lower_name.equals("serial"))
				return "INTEGER";
			if(lower_name.equals("int8") || lower_name.equals("bigserial"))
				return "BIGINT";
			if(lower_name.equals("float4"))
				return "REAL";
			if(lower_name.equals("float8"))
				return "DOUBLE PRECISION";
			if(lower_name.equals("bpchar"))
				return "CHAR";
			if(lower_name.equals("bool"))
				return "BOOLEAN";
			if(lower_name.equals("timestamptz"))
				return "TIMESTAMP WITH TIME ZONE";
			if(lower_name.equals("timetz"))
				return "TIME WITH TIME ZONE";
			if(lower_name.startsWith("_"))
				return lower_name.substring(1).toUpperCase() + "[]";
		}
		else if(database_type == 4 || database_type == 5)
		{
			// SQL Server and Sybase report identity columns as "int identity"
			int identity = type_name.toLowerCase().indexOf(" identity");
			if(identity != -1)
			{
				type_name = type_name.substring(0, identity);
			}
		}
		return type_name.toUpperCase();
	}

	/**
	 * @return the type of a column as it is declared, such as VARCHAR(40), NUMERIC(10,2) or INTEGER UNSIGNED
	 */
	public static String formatTypeDefinition(String field_name, String database_type_name, String driver_type_name, int database_type, int data_type, int precision, int scale, int display_size, boolean is_signed)
	{
		StringBuilder type = new StringBuilder(database_type_name == null || database_type_name.length() == 0 ? String.valueOf(driver_type_name) : database_type_name);
		switch(data_type)
		{
			case Types.CHAR:
			case Types.VARCHAR:
			case Types.NCHAR:
			case Types.NVARCHAR:
			case Types.BINARY:
			case Types.VARBINARY:
				// a length is declared unless the driver reports none (PostgreSQL's unbounded varchar)
				if(precision > 0 && precision < Integer.MAX_VALUE)
				{
					type.append("(").append(precision).append(")");
				}
				break;
			case Types.NUMERIC:
			case Types.DECIMAL:
				if(precision > 0 && precision < 1000)
				{
					type.append("(").append(precision);
					if(scale > 0)
					{
						type.append(",").append(scale);
					}
					type.append(")");
				}
				break;
			default:
				break;
		}
		if(!is_signed && database_type == 1 && isNumeric(data_type))
		{
			type.append(" UNSIGNED");
		}
		Logger.debug(TAG, "Field \"" + field_name + "\": type \"" + type.toString() + "\"");
		return type.toString();
	}

	/**
	 * @return the data type code of a column used by the result views and editors: 1 text, 2 whole number,
	 *         3 decimal number, 4 date, 5 time, 6 timestamp (and Oracle's DATE, which holds a time), 0 anything else
	 */
	public static int classifyColumnType(String field_name, String field_type, String driver_type_name, int database_type, int data_type, int precision, int scale)
	{
		int code;
		switch(data_type)
		{
			case Types.CHAR:
			case Types.VARCHAR:
			case Types.LONGVARCHAR:
			case Types.NCHAR:
			case Types.NVARCHAR:
			case Types.LONGNVARCHAR:
			case Types.CLOB:
			case Types.NCLOB:
			case Types.BIT:
			case Types.BOOLEAN:
				code = 1;
				break;
			case Types.TINYINT:
			case Types.SMALLINT:
			case Types.INTEGER:
			case Types.BIGINT:
				code = 2;
				break;
			case Types.NUMERIC:
			case Types.DECIMAL:
				// Oracle reports a NUMBER without precision with scale -127
				code = (scale == 0 && precision > 0) ? 2 : 3;
				break;
			case Types.FLOAT:
			case Types.REAL:
			case Types.DOUBLE:
				code = 3;
				break;
			case Types.DATE:
				code = database_type == 2 ? 6 : 4;
				break;
			case Types.TIME:
			case Types.TIME_WITH_TIMEZONE:
				code = 5;
				break;
			case Types.TIMESTAMP:
			case Types.TIMESTAMP_WITH_TIMEZONE:
				code = 6;
				break;
			default:
				code = 0;
				break;
		}
		Logger.debug(TAG, "Field \"" + field_name + "\" of type \"" + field_type + "\" (" + driver_type_name + ", jdbc type " + data_type + "): data type code " + code);
		return code;
	}

	/**
	 * @return the width in characters needed to show the values of a column, its precision and its scale, in that order
	 */
	public static int[] computeColumnSizes(String field_name, String field_type, String driver_type_name, int database_type, int data_type, int precision, int scale, int display_size, boolean is_signed)
	{
		int width;
		int column_precision = precision;
		int column_scale = scale < 0 ? 0 : scale;
		switch(classifyColumnType(field_name, field_type, driver_type_name, database_type, data_type, precision, scale))
		{
			case 1:
				width = (precision > 0 && precision < Integer.MAX_VALUE) ? precision : display_size;
				break;
			case 2:
			case 3:
				if(column_precision <= 0 || column_precision > 1000)
				{
					// no declared precision: the driver's display size tells the widest value
					column_precision = display_size > 0 ? display_size : 38;
				}
				width = column_precision + (column_scale > 0 ? 1 : 0) + (is_signed ? 1 : 0);
				break;
			case 4:
				width = 10;
				break;
			case 5:
				width = 8;
				break;
			case 6:
				width = column_scale > 0 ? 20 + column_scale : 19;
				break;
			default:
				width = display_size;
				break;
		}
		if(width <= 0 || width > 1000)
		{
			width = Math.max(field_name.length(), 20);
		}
		return new int[] {width, column_precision, column_scale};
	}

	// ************************************************************************
	// * Private helpers                                                      *
	// ************************************************************************

	private static Driver loadDriver(String driver_filename, String driver_class) throws Exception
	{
		ClassLoader class_loader;
		if(isEmpty(driver_filename))
		{
			class_loader = DatabaseLibs.class.getClassLoader();
		}
		else
		{
			File driver_file = new File(driver_filename);
			if(!driver_file.isFile())
			{
				throw new java.io.FileNotFoundException("Driver file \"" + driver_file.getAbsolutePath() + "\" not found");
			}
			String key = driver_file.getAbsolutePath();
			synchronized(driverClassLoaders)
			{
				class_loader = (ClassLoader)driverClassLoaders.get(key);
				if(class_loader == null)
				{
					class_loader = new DriverClassLoader(key);
					driverClassLoaders.put(key, class_loader);
				}
			}
		}
		Class loaded_class = Class.forName(driver_class, true, class_loader);
		try
		{
			return (Driver)loaded_class.getDeclaredConstructor().newInstance();
		}
		catch(InvocationTargetException e)
		{
			throw new Exception("The constructor of \"" + driver_class + "\" failed: " + e.getCause(), e);
		}
	}

	private static void showError(final MainFrame frame, final String title, final String message)
	{
		if(frame == null)
		{
			return;
		}
		frame.lastError = message;
		if(SwingUtilities.isEventDispatchThread())
		{
			frame.showMessage(title, message);
			return;
		}
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					frame.showMessage(title, message);
				}
			});
		}
		catch(InterruptedException e)
		{
			Logger.warn(TAG, "Interrupted while showing \"" + title + "\".");
			Thread.currentThread().interrupt();
		}
		catch(InvocationTargetException e)
		{
			Logger.error(TAG, "Unable to show \"" + title + "\": " + e.getCause());
		}
	}

	private static void closeConnection(Connection connection, String which)
	{
		if(connection == null)
		{
			return;
		}
		try
		{
			connection.close();
			Logger.log(TAG, "The " + which + " connection is closed.");
		}
		catch(SQLException e)
		{
			Logger.error(TAG, "SQLException closing the " + which + " connection: " + e.getMessage());
		}
	}

	private static boolean runValidationQuery(Connection connection)
	{
		Statement statement = null;
		try
		{
			statement = connection.createStatement();
			statement.execute(AlroZaApplication.buildValidationQuery(databaseTypeCode(connection.getMetaData())));
			return true;
		}
		catch(SQLException e)
		{
			Logger.warn(TAG, "Validation query failed: " + e.getMessage());
			return false;
		}
		finally
		{
			if(statement != null)
			{
				try
				{
					statement.close();
				}
				catch(SQLException e)
				{
					Logger.warn(TAG, "SQLException closing the validation statement: " + e.getMessage());
				}
			}
		}
	}

	/**
	 * @return the database type code of the connected database (1 MySQL, 2 Oracle, 3 PostgreSQL, 4 SQL Server, 5 Sybase, -1 other)
	 */
	private static int databaseTypeCode(DatabaseMetaData metadata)
	{
		String product;
		try
		{
			product = metadata.getDatabaseProductName().toLowerCase();
		}
		catch(SQLException e)
		{
			return -1;
		}
		if(product.indexOf("mysql") != -1 || product.indexOf("mariadb") != -1)
			return 1;
		if(product.indexOf("oracle") != -1)
			return 2;
		if(product.indexOf("postgres") != -1)
			return 3;
		if(product.indexOf("microsoft") != -1 || product.indexOf("sql server") != -1)
			return 4;
		if(product.indexOf("sybase") != -1 || product.indexOf("adaptive server") != -1)
			return 5;
		return -1;
	}

	/**
	 * Finds the table of a table model in the metadata, whatever the case of the names kept in the model.
	 *
	 * @return catalog, schema and table name as the database holds them, or null when the table can't be found
	 */
	private static String[] resolveTable(DatabaseMetaData metadata, TableModel2 table_model)
	{
		if(metadata == null || table_model == null || table_model.getName() == null)
		{
			return null;
		}
		String catalog = emptyToNull(table_model.getCatalog());
		String schema = emptyToNull(table_model.getSchema());
		String table = table_model.getName();
		try
		{
			if(schema != null && catalog == null && !metadata.supportsSchemasInTableDefinitions())
			{
				// databases without schemas (MySQL) name the catalog where others name the schema
				catalog = schema;
				schema = null;
			}
			String[] names = findTable(metadata, catalog, schema, table);
			if(names == null)
			{
				names = findTable(metadata, storedCase(metadata, catalog), storedCase(metadata, schema), storedCase(metadata, table));
			}
			if(names == null && schema == null && catalog != null)
			{
				names = findTable(metadata, null, storedCase(metadata, catalog), storedCase(metadata, table));
			}
			if(names == null)
			{
				Logger.warn(TAG, "Table \"" + table + "\" (catalog \"" + catalog + "\", schema \"" + schema + "\") not found in the database metadata!");
			}
			return names;
		}
		catch(SQLException e)
		{
			Logger.error(TAG, "SQLException looking for table \"" + table + "\": " + e.getMessage());
			return null;
		}
	}

	private static String[] findTable(DatabaseMetaData metadata, String catalog, String schema, String table) throws SQLException
	{
		String[] names = null;
		ResultSet result_set = metadata.getTables(catalog, schema, table, null);
		while(result_set.next())
		{
			String table_name = result_set.getString("TABLE_NAME");
			// the name is a pattern: keep only the table of this very name
			if(table_name != null && table_name.equalsIgnoreCase(table))
			{
				names = new String[] {result_set.getString("TABLE_CAT"), result_set.getString("TABLE_SCHEM"), table_name};
				break;
			}
		}
		result_set.close();
		return names;
	}

	private static String storedCase(DatabaseMetaData metadata, String name) throws SQLException
	{
		if(name == null)
		{
			return null;
		}
		if(metadata.storesLowerCaseIdentifiers())
		{
			return name.toLowerCase();
		}
		if(metadata.storesUpperCaseIdentifiers())
		{
			return name.toUpperCase();
		}
		return name;
	}

	private static Vector readColumns(DatabaseMetaData metadata, String catalog, String schema, String table) throws SQLException
	{
		int database_type = databaseTypeCode(metadata);
		Vector columns = new Vector();
		ResultSet result_set = metadata.getColumns(catalog, schema, table, "%");
		while(result_set.next())
		{
			String column_name = result_set.getString("COLUMN_NAME");
			String driver_type_name = result_set.getString("TYPE_NAME");
			int data_type = result_set.getInt("DATA_TYPE");
			int size = result_set.getInt("COLUMN_SIZE");
			int scale = result_set.getInt("DECIMAL_DIGITS");
			String type = formatTypeDefinition(column_name, choose(database_type, driver_type_name), driver_type_name, database_type, data_type, size, scale, size, true);
			int data_type_code = classifyColumnType(column_name, type, driver_type_name, database_type, data_type, size, scale);
			ColumnModel column = new ColumnModel(schema != null ? schema.toUpperCase() : (catalog != null ? catalog.toUpperCase() : null), table.toUpperCase(), column_name, type, data_type_code, result_set.getInt("ORDINAL_POSITION"), result_set.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls, false, false, result_set.getString("REMARKS"));
			// keep the columns sorted by name
			int position = columns.size();
			for(int i = 0; i < columns.size(); i++)
			{
				if(((ColumnModel)columns.elementAt(i)).getColumnName().compareTo(column_name) > 0)
				{
					position = i;
					break;
				}
			}
			columns.insertElementAt(column, position);
		}
		result_set.close();
		return columns;
	}

	/**
	 * @return the indexes of a table, each as {index name, column names, column orders (A or D), unique flag}, columns in key order
	 */
	private static Vector readIndexes(DatabaseMetaData metadata, String[] names, boolean unique_only)
	{
		Vector indexes = new Vector();
		Hashtable by_name = new Hashtable();
		try
		{
			Vector rows = new Vector();
			ResultSet result_set = metadata.getIndexInfo(names[0], names[1], names[2], unique_only, true);
			while(result_set.next())
			{
				if(result_set.getShort("TYPE") == DatabaseMetaData.tableIndexStatistic || result_set.getString("COLUMN_NAME") == null)
				{
					continue;
				}
				rows.addElement(new Object[] {Short.valueOf(result_set.getShort("ORDINAL_POSITION")), result_set.getString("COLUMN_NAME"), result_set.getString("INDEX_NAME"), result_set.getString("ASC_OR_DESC"), Boolean.valueOf(!result_set.getBoolean("NON_UNIQUE"))});
			}
			result_set.close();
			sortBySequence(rows);
			for(int i = 0; i < rows.size(); i++)
			{
				Object[] row = (Object[])rows.elementAt(i);
				String index_name = row[2] == null ? "" : (String)row[2];
				Object[] index = (Object[])by_name.get(index_name);
				if(index == null)
				{
					index = new Object[] {row[2], new Vector(), new Vector(), row[4]};
					by_name.put(index_name, index);
					indexes.addElement(index);
				}
				((Vector)index[1]).addElement(row[1]);
				((Vector)index[2]).addElement(row[3]);
			}
		}
		catch(SQLException e)
		{
			Logger.error(TAG, "SQLException reading the indexes of \"" + names[2] + "\": " + e.getMessage());
		}
		return indexes;
	}

	private static void sortBySequence(Vector rows)
	{
		Collections.sort(rows, new java.util.Comparator()
		{
			public int compare(Object first, Object second)
			{
				return ((Short)((Object[])first)[0]).compareTo((Short)((Object[])second)[0]);
			}
		});
	}

	/**
	 * @return the parent table's first text column outside the key columns, used as the label of its key values, or null
	 */
	private static String findLabelColumn(DatabaseModel database_model, DatabaseMetaData metadata, ForeignKey foreign_key)
	{
		Vector columns = null;
		TableModel2 parent_model = findTableModel(database_model, foreign_key.getPkSchema() != null ? foreign_key.getPkSchema().toUpperCase() : null, foreign_key.getPkTable());
		if(parent_model != null)
		{
			columns = parent_model.getSortedColumns();
		}
		try
		{
			if(columns == null)
			{
				columns = readColumns(metadata, foreign_key.getPkCatalog(), foreign_key.getPkSchema(), foreign_key.getPkTable());
				Collections.sort(columns, new java.util.Comparator()
				{
					public int compare(Object first, Object second)
					{
						return ((ColumnModel)first).getOrdinalPosition() - ((ColumnModel)second).getOrdinalPosition();
					}
				});
			}
		}
		catch(SQLException e)
		{
			Logger.error(TAG, "SQLException reading the columns of \"" + foreign_key.getPkTable() + "\": " + e.getMessage());
			return null;
		}
		for(Iterator iter = columns.iterator(); iter.hasNext();)
		{
			ColumnModel column = (ColumnModel)iter.next();
			// getSize() holds the data type code of the column
			if(column.getDataType() == 1 && !containsIgnoreCase(foreign_key.getPkColumnNames(), column.getColumnName()))
			{
				return column.getColumnName();
			}
		}
		return null;
	}

	private static void readParentValues(DatabaseMetaData metadata, Connection connection, ForeignKey foreign_key, String key_column, String label_column, int max_values, Vector values, Vector labels)
	{
		Savepoint savepoint = null;
		Statement statement = null;
		try
		{
			String quote = metadata.getIdentifierQuoteString();
			quote = (quote == null || quote.trim().length() == 0) ? "" : quote.trim();
			StringBuilder sql = new StringBuilder("SELECT DISTINCT ");
			sql.append(quote).append(key_column).append(quote);
			if(label_column != null)
			{
				sql.append(", ").append(quote).append(label_column).append(quote);
			}
			sql.append(" FROM ");
			if(foreign_key.getPkSchema() != null)
			{
				sql.append(quote).append(foreign_key.getPkSchema()).append(quote).append(".");
			}
			else if(foreign_key.getPkCatalog() != null && !metadata.supportsSchemasInTableDefinitions())
			{
				sql.append(quote).append(foreign_key.getPkCatalog()).append(quote).append(".");
			}
			sql.append(quote).append(foreign_key.getPkTable()).append(quote);
			sql.append(" ORDER BY 1");
			Logger.log(TAG, "Possible values query: \"" + sql + "\"");

			// a failed query must not spoil the user's open transaction
			if(!connection.getAutoCommit() && metadata.supportsSavepoints())
			{
				savepoint = connection.setSavepoint();
			}
			statement = connection.createStatement();
			statement.setMaxRows(max_values + 1);
			ResultSet result_set = statement.executeQuery(sql.toString());
			while(result_set.next())
			{
				String value = result_set.getString(1);
				if(value == null)
				{
					continue;
				}
				values.addElement(value);
				String label = label_column != null ? result_set.getString(2) : null;
				labels.addElement(label == null ? "" : label);
			}
			result_set.close();
			if(values.size() > max_values)
			{
				Logger.log(TAG, "More than " + max_values + " values in \"" + foreign_key.getPkTable() + "\", none listed.");
				values.clear();
				labels.clear();
			}
			if(savepoint != null)
			{
				connection.releaseSavepoint(savepoint);
			}
		}
		catch(SQLException e)
		{
			Logger.error(TAG, "SQLException reading the values of \"" + foreign_key.getPkTable() + "." + key_column + "\": " + e.getMessage());
			values.clear();
			labels.clear();
			if(savepoint != null)
			{
				try
				{
					connection.rollback(savepoint);
				}
				catch(SQLException rollback_exception)
				{
					Logger.error(TAG, "SQLException rolling back to the savepoint: " + rollback_exception.getMessage());
				}
			}
		}
		finally
		{
			if(statement != null)
			{
				try
				{
					statement.close();
				}
				catch(SQLException e)
				{
					Logger.warn(TAG, "SQLException closing the possible values statement: " + e.getMessage());
				}
			}
		}
	}

	private static ColumnModel findColumn(TableModel2 table_model, String column_name)
	{
		if(table_model.getColumns() == null || column_name == null)
		{
			return null;
		}
		for(Iterator iter = table_model.getColumns().iterator(); iter.hasNext();)
		{
			ColumnModel column = (ColumnModel)iter.next();
			if(column_name.equalsIgnoreCase(column.getColumnName()))
			{
				return column;
			}
		}
		return null;
	}

	private static boolean sameKey(String first_table, String second_table, String first_name, String second_name)
	{
		boolean same_table = first_table == null ? second_table == null : first_table.equals(second_table);
		boolean same_name = first_name == null ? second_name == null : first_name.equals(second_name);
		return same_table && same_name;
	}

	private static boolean sameNames(Vector first, Vector second)
	{
		if(first == null || second == null || first.size() != second.size())
		{
			return false;
		}
		for(int i = 0; i < first.size(); i++)
		{
			if(!containsIgnoreCase(second, (String)first.elementAt(i)))
			{
				return false;
			}
		}
		return true;
	}

	private static boolean containsIgnoreCase(Vector names, String name)
	{
		if(names == null || name == null)
		{
			return false;
		}
		for(Iterator iter = names.iterator(); iter.hasNext();)
		{
			if(name.equalsIgnoreCase((String)iter.next()))
			{
				return true;
			}
		}
		return false;
	}

	private static boolean isSystemSchema(String schema_name)
	{
		if(schema_name == null)
		{
			return true;
		}
		String name = schema_name.toLowerCase();
		return name.equals("information_schema") || name.equals("pg_catalog") || name.startsWith("pg_toast") || name.startsWith("pg_temp")
				|| name.equals("sys") || name.equals("system") || name.equals("mysql") || name.equals("performance_schema");
	}

	private static boolean isNumeric(int data_type)
	{
		return data_type == Types.TINYINT || data_type == Types.SMALLINT || data_type == Types.INTEGER || data_type == Types.BIGINT
				|| data_type == Types.NUMERIC || data_type == Types.DECIMAL || data_type == Types.FLOAT || data_type == Types.REAL || data_type == Types.DOUBLE;
	}

	private static String emptyToNull(String text)
	{
		return (text == null || text.trim().length() == 0) ? null : text;
	}

	private static boolean isEmpty(String text)
	{
		return text == null || text.trim().length() == 0;
	}
}
