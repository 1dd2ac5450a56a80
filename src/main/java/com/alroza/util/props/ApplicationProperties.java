/*
 * Keeps the user's desktop settings in a key=value properties file, application.cfg, inside the
 * base directory that GeneralProperties reports. loadProperties reads that file into one shared
 * Properties object whose defaults come from a table built once and cached, so any key the file
 * lacks resolves to a built-in value. applyOptions parses that object into the application's
 * settings and repairs numbers that will not parse. applyWindowState then sizes and places a frame
 * and builds its fonts and colors from an EditorSettings object, which must already be filled.
 * saveProperties writes the frame state and settings to a temporary file and swaps it in for the
 * old one.
 */
package com.alroza.util.props;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.documents.SqlTextAreaDocument;
import com.alroza.models.EditorSettings;
import com.alroza.util.Log.Logger;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import javax.swing.UIManager;
import javax.swing.text.StyleConstants;

/**
 * This class provides static methods used to load and save the user's
 * desktop settings.  The settings are stored in a file called
 * <b>application.cfg</b>.
 *
 * @see com.alroza.util.props.GeneralProperties
 */
public final class ApplicationProperties
{
	/** The RGB color of normal text. */
	public static final Color normalColor = new Color(0, 0, 0);

	/** The RGB color of SQL keywords. */
	public static final Color keywordColor = new Color(51, 51, 255);

	/** The RGB color of SQL strings. */
	public static final Color stringColor = new Color(204, 102, 204);

	/** The RGB color of SQL numbers. */
	public static final Color numberColor = new Color(255, 102, 102);

	/** The RGB color of comments. */
	public static final Color commentColor = new Color(153, 153, 153);

	/** The RGB color of schema names. */
	public static final Color schemaColor = new Color(51, 102, 102);

	/** The RGB color of table names. */
	public static final Color tableColor = new Color(0, 102, 0);

	/** The RGB color of field names. */
	public static final Color fieldColor = new Color(102, 102, 0);

	/** The RGB color of function names. */
	public static final Color functionColor = new Color(255, 153, 102);

	/** The RGB color of errors. */
	public static final Color errorColor = new Color(255, 0, 0);

	/** The default application properties. */
	private static Properties defaultProperties = null;

	/**
	 * Generates the default application properties and returns
	 * the cached version in subsequent requests.
	 *
	 * @return default application properties
	 */
	private static Properties getDefaultProperties()
	{
		// The table is built only on the first call and kept in a static field, so every later
		// call, and every loaded Properties object chained to it, sees the same instance; changing
		// an entry here changes the fallback for all of them.
		if (defaultProperties == null)
		{
			// All values are strings, as the properties format requires; applyOptions and
			// applyWindowState parse the numeric ones and compare the flags against "1", so any
			// flag value other than "1" reads as off.
			defaultProperties = new Properties();
			// Width and height are in pixels; applyWindowState uses the same 1200 by 600 as its
			// fallback when a stored value will not parse.
			defaultProperties.put("application.width", "1200");
			defaultProperties.put("application.height", "600");
			// Screen position of the first frame's top-left corner; 0,0 is also the fallback
			// applyWindowState writes back when a stored value is bad.
			defaultProperties.put("application.location.x", "0");
			defaultProperties.put("application.location.y", "0");
			// Only the divider location is applied to the split pane; applyWindowState parses the
			// last divider location just to check that it is a number.
			defaultProperties.put("application.main_split_pane_divider_location", "100");
			defaultProperties.put("application.main_split_pane_last_divider_location", "100");

			// Parsed as an int by applyOptions, which also falls back to 1 when the stored text is
			// not a number.
			defaultProperties.put("application.options.startup.on_startup", "1");

			// An empty port fails Integer.parseInt in applyOptions and is replaced by "0". An
			// empty host leaves the proxy disabled when no proxy.enabled key is stored.
			defaultProperties.put("application.options.proxy.host", "");
			defaultProperties.put("application.options.proxy.port", "");
			defaultProperties.put("application.options.proxy.username", "");
			defaultProperties.put("application.options.proxy.password", "");

			// applyOptions sets each appearance option true only when its value equals "1";
			// saveProperties writes them back as "1" or "0".
			defaultProperties.put("application.options.appearance.show_toolbar", "1");
			defaultProperties.put("application.options.appearance.show_statusbar", "1");
			// Unlike the flags around it, this value is parsed as a number and handed to
			// setToolbarStyle, not compared with "1".
			defaultProperties.put("application.options.appearance.show_toolbar_as", "1");
			defaultProperties.put("application.options.appearance.show_field_type_column", "1");
			defaultProperties.put("application.options.appearance.show_field_nullable_column", "0");
			defaultProperties.put("application.options.appearance.show_browser_field_col_column", "0");
			defaultProperties.put("application.options.appearance.show_browser_field_null_column", "1");

			// Of the six statement history flags, only SQL comments are stored by default.
			// applyOptions reads these with "1".equals, which also treats a missing value as off.
			defaultProperties.put("application.options.behavior.store_statement_history_sql_comments", "1");
			defaultProperties.put("application.options.behavior.store_statement_history_execute_script_statements", "0");
			defaultProperties.put("application.options.behavior.store_statement_history_edit_in_place_statements", "0");
			defaultProperties.put("application.options.behavior.store_statement_history_add_similar_record_statements", "0");
			defaultProperties.put("application.options.behavior.store_statement_history_update_record_statements", "0");
			defaultProperties.put("application.options.behavior.store_statement_history_delete_record_statements", "0");
			defaultProperties.put("application.options.behavior.use_smart_syntax_highlighting", "1");
			// applyOptions sets the count at the next key whether or not this limit flag is on.
			defaultProperties.put("application.options.behavior.limit_query_results", "1");
			// 1000, 500 and 25 match the fallbacks applyOptions uses when the stored text will not
			// parse.
			defaultProperties.put("application.options.behavior.limit_query_results_to", "1000");
			defaultProperties.put("application.options.behavior.cell_copy_format", "1");
			defaultProperties.put("application.options.behavior.use_cell_editing_lists", "1");
			defaultProperties.put("application.options.behavior.cell_editing_list_max_values", "500");
			defaultProperties.put("application.options.behavior.database_browser_fetch_rows", "25");

			// Style holds java.awt.Font style bits, where "1" is Font.BOLD and "0" is Font.PLAIN.
			// So the editor defaults to a bold 16-point font, while the results table and database
			// browser default to plain 12-point fonts.
			defaultProperties.put("application.sqltextarea.font.name", "SansSerif");
			defaultProperties.put("application.sqltextarea.font.style", "1");
			defaultProperties.put("application.sqltextarea.font.size", "16");

			defaultProperties.put("application.queryresultstable.font.name", "Dialog");
			defaultProperties.put("application.queryresultstable.font.style", "0");
			defaultProperties.put("application.queryresultstable.font.size", "12");

			defaultProperties.put("application.databasebrowser.font.name", "Dialog");
			defaultProperties.put("application.databasebrowser.font.style", "0");
			defaultProperties.put("application.databasebrowser.font.size", "12");

			// Each highlighting color is stored as three decimal components taken from the public
			// color constants. keywordColor (51, 51, 255), for example, becomes "51", "51" and
			// "255" under the keyword red, green and blue keys.
			defaultProperties.put("application.sqltextarea.highlighting.normal.red", Integer.toString(normalColor.getRed()));
			defaultProperties.put("application.sqltextarea.highlighting.normal.green", Integer.toString(normalColor.getGreen()));
			defaultProperties.put("application.sqltextarea.highlighting.normal.blue", Integer.toString(normalColor.getBlue()));

			defaultProperties.put("application.sqltextarea.highlighting.keyword.red", Integer.toString(keywordColor.getRed()));
			defaultProperties.put("application.sqltextarea.highlighting.keyword.green", Integer.toString(keywordColor.getGreen()));
			defaultProperties.put("application.sqltextarea.highlighting.keyword.blue", Integer.toString(keywordColor.getBlue()));

			defaultProperties.put("application.sqltextarea.highlighting.string.red", Integer.toString(stringColor.getRed()));
			defaultProperties.put("application.sqltextarea.highlighting.string.green", Integer.toString(stringColor.getGreen()));
			defaultProperties.put("application.sqltextarea.highlighting.string.blue", Integer.toString(stringColor.getBlue()));

			defaultProperties.put("application.sqltextarea.highlighting.number.red", Integer.toString(numberColor.getRed()));
			defaultProperties.put("application.sqltextarea.highlighting.number.green", Integer.toString(numberColor.getGreen()));
			defaultProperties.put("application.sqltextarea.highlighting.number.blue", Integer.toString(numberColor.getBlue()));

			defaultProperties.put("application.sqltextarea.highlighting.comment.red", Integer.toString(commentColor.getRed()));
			defaultProperties.put("application.sqltextarea.highlighting.comment.green", Integer.toString(commentColor.getGreen()));
			defaultProperties.put("application.sqltextarea.highlighting.comment.blue", Integer.toString(commentColor.getBlue()));

			defaultProperties.put("application.sqltextarea.highlighting.schema.red", Integer.toString(schemaColor.getRed()));
			defaultProperties.put("application.sqltextarea.highlighting.schema.green", Integer.toString(schemaColor.getGreen()));
			defaultProperties.put("application.sqltextarea.highlighting.schema.blue", Integer.toString(schemaColor.getBlue()));

			defaultProperties.put("application.sqltextarea.highlighting.table.red", Integer.toString(tableColor.getRed()));
			defaultProperties.put("application.sqltextarea.highlighting.table.green", Integer.toString(tableColor.getGreen()));
			defaultProperties.put("application.sqltextarea.highlighting.table.blue", Integer.toString(tableColor.getBlue()));

			defaultProperties.put("application.sqltextarea.highlighting.field.red", Integer.toString(fieldColor.getRed()));
			defaultProperties.put("application.sqltextarea.highlighting.field.green", Integer.toString(fieldColor.getGreen()));
			defaultProperties.put("application.sqltextarea.highlighting.field.blue", Integer.toString(fieldColor.getBlue()));

			defaultProperties.put("application.sqltextarea.highlighting.function.red", Integer.toString(functionColor.getRed()));
			defaultProperties.put("application.sqltextarea.highlighting.function.green", Integer.toString(functionColor.getGreen()));
			defaultProperties.put("application.sqltextarea.highlighting.function.blue", Integer.toString(functionColor.getBlue()));

			defaultProperties.put("application.sqltextarea.highlighting.error.red", Integer.toString(errorColor.getRed()));
			defaultProperties.put("application.sqltextarea.highlighting.error.green", Integer.toString(errorColor.getGreen()));
			defaultProperties.put("application.sqltextarea.highlighting.error.blue", Integer.toString(errorColor.getBlue()));

			// The look and feel default is the display name of the installed entry whose class
			// name equals the system look and feel class. That display name, not the class name,
			// is what gets stored and later passed to setLookAndFeel.
			String systemLookAndFeelName = UIManager.getSystemLookAndFeelClassName();
			for (UIManager.LookAndFeelInfo lfi : UIManager.getInstalledLookAndFeels())
			{
				// If no installed entry matches, this key gets no default, and getProperty returns
				// null for it unless the file supplies a value. If several entries match, the last
				// one wins.
				if (lfi.getClassName().equals(systemLookAndFeelName))
				{
					Logger.log(ApplicationProperties.class.getName(), "Setting property \"application.options.appearance.look_and_feel\" to default to \"" + lfi.getName() + "\"");
					defaultProperties.put("application.options.appearance.look_and_feel", lfi.getName());
				}
			}
		}

		// Callers get the cached table itself, not a copy.
		return defaultProperties;
	}

	/** The file name of the application properties. */
	private static String configFileName = null;

	/** The application properties file instance. */
	private static File configFile = null;

	/**
	 * Returns the application properties file.
	 *
	 * @return file instance
	 */
	private static File getConfigFile()
	{
		// The path is rebuilt from the base directory and separator on every call, and the static
		// name is overwritten each time. The log messages in saveProperties read configFileName,
		// so they show the path from the most recent call.
		configFileName = GeneralProperties.getBaseDirectory() + GeneralProperties.getFileSeparator() + "application.cfg";

		Logger.log(ApplicationProperties.class.getName(), "Application Properties FileName: \"" + configFileName + "\"");

		// Creating a File does not touch the disk; callers check with exists() whether
		// application.cfg is actually there.
		configFile = new File(configFileName);

		return configFile;
	}

	/** The file name of the application properties backup file. */
	private static String backupFileName = null;

	/** The application properties backup file instance. */
	private static File backupFile = null;

	/**
	 * Returns the application properties backup file.
	 *
	 * @return backup file instance
	 */
	private static File getBackupFile()
	{
		// The backup name is used only while saveProperties swaps files: the old application.cfg
		// is renamed to it before the new file takes its place, and it is deleted once that
		// succeeds.
		backupFileName = GeneralProperties.getBaseDirectory() + GeneralProperties.getFileSeparator() + "application.bak";

		Logger.log(ApplicationProperties.class.getName(), "Application Properties Backup FileName: \"" + backupFileName + "\"");

		backupFile = new File(backupFileName);

		return backupFile;
	}

	/** The file name of the new application properties file. */
	private static String newFileName = null;

	/** The new application properties file instance. */
	private static File newFile = null;

	/**
	 * Returns the new application properties file.
	 *
	 * @return new file instance
	 */
	private static File getNewFile()
	{
		// saveProperties writes this temporary file in full before any rename, so a failed write
		// leaves application.cfg as it was.
		newFileName = GeneralProperties.getBaseDirectory() + GeneralProperties.getFileSeparator() + "application.new";

		Logger.log(ApplicationProperties.class.getName(), "Application Properties New FileName: \"" + newFileName + "\"");

		newFile = new File(newFileName);

		return newFile;
	}

	/** The loaded application properties, backed by the defaults. */
	private static Properties properties = null;

	/**
	 * Loads the application properties from the properties file.
	 *
	 * @return the loaded properties
	 */
	public static Properties loadProperties()
	{
		Logger.log(ApplicationProperties.class.getName(), "Entering method.");

		// The object is created once and chained to the default table, so getProperty falls back
		// to a built-in value for any key the file lacks. Later calls reuse it and load into the
		// same object.
		if (properties == null)
		{
			properties = new Properties(getDefaultProperties());
		}

		if (getConfigFile() != null)
		{
			// With no file, as on first run, nothing is loaded and every lookup resolves from the
			// defaults.
			if (getConfigFile().exists())
			{
				Logger.log(ApplicationProperties.class.getName(), "Application Properties File found, loading...");

				try
				{
					FileInputStream propStream = new FileInputStream(getConfigFile());

					// load parses key=value lines, skips blank lines and lines starting with #,
					// and stores the entries in this object, not in the defaults. A key read again
					// on a later call is overwritten, while keys the file no longer has keep their
					// earlier value.
					properties.load(propStream);

					propStream.close();
				}
				catch (IOException ex)
				{
					// The error is only logged. The method goes on and returns the object, whose
					// defaults still answer any key it lacks.
					Logger.error("IOException Thrown while attempting to load application properties!");
				}
			}
		}

		// These lines only log values. A key without a default, such as
		// application.horizontal_query_results, logs as null until the file supplies it.
		Logger.log(ApplicationProperties.class.getName(), "Application Width:                     " + properties.getProperty("application.width"));
		Logger.log(ApplicationProperties.class.getName(), "Application Height:                    " + properties.getProperty("application.height"));
		Logger.log(ApplicationProperties.class.getName(), "Application Location X:                " + properties.getProperty("application.location.x"));
		Logger.log(ApplicationProperties.class.getName(), "Application Location Y:                " + properties.getProperty("application.location.y"));
		Logger.log(ApplicationProperties.class.getName(), "Horizontal Query Results Displayed:    " + properties.getProperty("application.horizontal_query_results"));
		Logger.log(ApplicationProperties.class.getName(), "Main Split Pane Divider Location:      " + properties.getProperty("application.main_split_pane_divider_location"));
		Logger.log(ApplicationProperties.class.getName(), "Main Split Pane Last Divider Location: " + properties.getProperty("application.main_split_pane_last_divider_location"));

		Logger.log(ApplicationProperties.class.getName(), "Show Toolbar As:                       " + properties.getProperty("application.options.appearance.show_toolbar_as"));
		Logger.log(ApplicationProperties.class.getName(), "Show Field Type Column:                " + properties.getProperty("application.options.appearance.show_field_type_column"));
		Logger.log(ApplicationProperties.class.getName(), "Show Field Nullable Column:            " + properties.getProperty("application.options.appearance.show_field_nullable_column"));

		Logger.log(ApplicationProperties.class.getName(), "SQL Text Area Font: (" + properties.getProperty("application.sqltextarea.font.name") + ", " + properties.getProperty("application.sqltextarea.font.style") + ", " + properties.getProperty("application.sqltextarea.font.size") + ")");
		Logger.log(ApplicationProperties.class.getName(), "Query Results Table Font: (" + properties.getProperty("application.queryresultstable.font.name") + ", " + properties.getProperty("application.queryresultstable.font.style") + ", " + properties.getProperty("application.queryresultstable.font.size") + ")");
		Logger.log(ApplicationProperties.class.getName(), "Database Browser Font: (" + properties.getProperty("application.databasebrowser.font.name") + ", " + properties.getProperty("application.databasebrowser.font.style") + ", " + properties.getProperty("application.databasebrowser.font.size") + ")");

		Logger.log(ApplicationProperties.class.getName(), "Highlighting Normal Color: (" + properties.getProperty("application.sqltextarea.highlighting.normal.red") + ", " + properties.getProperty("application.sqltextarea.highlighting.normal.green") + ", " + properties.getProperty("application.sqltextarea.highlighting.normal.blue") + ")");
		Logger.log(ApplicationProperties.class.getName(), "Highlighting Keyword Color: (" + properties.getProperty("application.sqltextarea.highlighting.keyword.red") + ", " + properties.getProperty("application.sqltextarea.highlighting.keyword.green") + ", " + properties.getProperty("application.sqltextarea.highlighting.keyword.blue") + ")");
		Logger.log(ApplicationProperties.class.getName(), "Highlighting String Color: (" + properties.getProperty("application.sqltextarea.highlighting.string.red") + ", " + properties.getProperty("application.sqltextarea.highlighting.string.green") + ", " + properties.getProperty("application.sqltextarea.highlighting.string.blue") + ")");
		Logger.log(ApplicationProperties.class.getName(), "Highlighting Number Color: (" + properties.getProperty("application.sqltextarea.highlighting.number.red") + ", " + properties.getProperty("application.sqltextarea.highlighting.number.green") + ", " + properties.getProperty("application.sqltextarea.highlighting.number.blue") + ")");
		Logger.log(ApplicationProperties.class.getName(), "Highlighting Comment Color: (" + properties.getProperty("application.sqltextarea.highlighting.comment.red") + ", " + properties.getProperty("application.sqltextarea.highlighting.comment.green") + ", " + properties.getProperty("application.sqltextarea.highlighting.comment.blue") + ")");
		Logger.log(ApplicationProperties.class.getName(), "Highlighting Schema Color: (" + properties.getProperty("application.sqltextarea.highlighting.schema.red") + ", " + properties.getProperty("application.sqltextarea.highlighting.schema.green") + ", " + properties.getProperty("application.sqltextarea.highlighting.schema.blue") + ")");
		Logger.log(ApplicationProperties.class.getName(), "Highlighting Table Color: (" + properties.getProperty("application.sqltextarea.highlighting.table.red") + ", " + properties.getProperty("application.sqltextarea.highlighting.table.green") + ", " + properties.getProperty("application.sqltextarea.highlighting.table.blue") + ")");
		Logger.log(ApplicationProperties.class.getName(), "Highlighting Field Color: (" + properties.getProperty("application.sqltextarea.highlighting.field.red") + ", " + properties.getProperty("application.sqltextarea.highlighting.field.green") + ", " + properties.getProperty("application.sqltextarea.highlighting.field.blue") + ")");
		Logger.log(ApplicationProperties.class.getName(), "Highlighting Function Color: (" + properties.getProperty("application.sqltextarea.highlighting.function.red") + ", " + properties.getProperty("application.sqltextarea.highlighting.function.green") + ", " + properties.getProperty("application.sqltextarea.highlighting.function.blue") + ")");
		Logger.log(ApplicationProperties.class.getName(), "Highlighting Error Color: (" + properties.getProperty("application.sqltextarea.highlighting.error.red") + ", " + properties.getProperty("application.sqltextarea.highlighting.error.green") + ", " + properties.getProperty("application.sqltextarea.highlighting.error.blue") + ")");

		Logger.log(ApplicationProperties.class.getName(), "Leaving method.");

		// Returns the shared object, so the repairs that applyOptions and applyWindowState put
		// into it are seen by anyone holding it, including later calls here.
		return properties;
	}

	/**
	 * Saves the frame state and the program's options to the properties file.
	 *
	 * @param frame the application frame
	 */
	public static void saveProperties(MainFrame frame)
	{
		Logger.log(ApplicationProperties.class.getName(), "Entering method.");

		// Both checks are only logged and the write goes ahead anyway; if the directory is
		// missing, the FileWriter constructor fails with an IOException handled below.
		if (!GeneralProperties.checkBaseDirectory())
		{
			Logger.log(ApplicationProperties.class.getName(), "GeneralProperties.checkBaseDirectory failed!");
		}

		if (!GeneralProperties.checkConfigDirectory())
		{
			Logger.log(ApplicationProperties.class.getName(), "GeneralProperties.checkConfigDirectory failed!");
		}

		try
		{
			// The writer creates or truncates application.new; the swap below starts only after
			// this writer is flushed and closed.
			BufferedWriter output = new BufferedWriter(new FileWriter(getNewFile()));

			// Write AlroZa header comment.
			output.write("######################################");
			output.newLine();
			output.write("#                                    #");
			output.newLine();
			output.write("#  AlroZa Application Properties  #");
			output.newLine();
			output.write("#                                    #");
			output.newLine();
			output.write("######################################");
			output.newLine();
			output.newLine();

			// Properties.load treats lines beginning with # as comments, so this banner and the
			// section headers are ignored when the file is read back.
			output.write("#");
			output.newLine();
			output.write("# AlroZa Current Version");
			output.newLine();
			output.write("#");
			output.newLine();
			// The version is formatted with the pattern "0.00" and read back by applyWindowState
			// with Double.parseDouble into frame.appVersion.
			output.write("application.current_version");
			output.write("=");
			output.write(AlroZaApplication.formatNumber(1.08, "0.00"));
			output.newLine();

			output.newLine();

			// Write AlroZa Application State comment.
			output.write("#");
			output.newLine();
			output.write("# AlroZa Application State");
			output.newLine();
			output.write("#");
			output.newLine();
			output.write("application.width");
			output.write("=");
			// Size and location come from the frame at save time; applyWindowState restores them
			// only for the first frame, never for additional ones.
			output.write(String.valueOf(frame.getSize().width));
			output.newLine();
			output.write("application.height");
			output.write("=");
			output.write(String.valueOf(frame.getSize().height));
			output.newLine();
			output.write("application.location.x");
			output.write("=");
			output.write(String.valueOf(frame.getLocation().x));
			output.newLine();
			output.write("application.location.y");
			output.write("=");
			output.write(String.valueOf(frame.getLocation().y));
			output.newLine();
			output.write("application.horizontal_query_results");
			output.write("=");
			// Written as "1" or "0". applyWindowState enables the horizontal view for "1" or a
			// missing key and disables it for anything else.
			output.write(frame.getResultSetView().getTableModel().isHorizontal() ? "1" : "0");
			output.newLine();
			output.write("application.main_split_pane_divider_location");
			output.write("=");
			// The current and last divider locations are saved as ints; applyWindowState applies
			// only the first and only checks that the second parses.
			output.write(String.valueOf(frame.sqlSplitPane.getDividerLocation()));
			output.newLine();
			output.write("application.main_split_pane_last_divider_location");
			output.write("=");
			output.write(String.valueOf(frame.sqlSplitPane.getLastDividerLocation()));
			output.newLine();

			output.newLine();

			// Write AlroZa Options comment.
			output.write("#");
			output.newLine();
			output.write("# AlroZa Options");
			output.newLine();
			output.write("#");
			output.newLine();

			// Write out the application load settings.
			output.write("application.options.startup.on_startup");
			output.write("=");
			// From here on the options come from frame.app.settings, not from the Properties
			// object. A value that applyOptions repaired only in the map is therefore not what
			// gets saved; the value held in settings is.
			output.write(String.valueOf(frame.app.settings.getStartupOption()));
			output.newLine();

			Logger.log(ApplicationProperties.class.getName(), "Storing property \"application.options.appearance.look_and_feel\": \"" + frame.app.settings.getLookAndFeel() + "\"");

			output.write("application.options.appearance.look_and_feel");
			output.write("=");
			// The look and feel name and the font names are written without escaping, unlike the
			// proxy values below.
			output.write(frame.app.settings.getLookAndFeel());
			output.newLine();

			// Write out the application options settings.
			output.write("application.options.appearance.show_toolbar");
			output.write("=");
			output.write(frame.app.settings.isShowToolbar() ? "1" : "0");
			output.newLine();
			output.write("application.options.appearance.show_statusbar");
			output.write("=");
			output.write(frame.app.settings.isShowStatusBar() ? "1" : "0");
			output.newLine();
			output.write("application.options.appearance.show_toolbar_as");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getToolbarStyle()));
			output.newLine();
			output.write("application.options.appearance.show_field_type_column");
			output.write("=");
			output.write(frame.app.settings.isShowFieldTypeColumn() ? "1" : "0");
			output.newLine();
			output.write("application.options.appearance.show_field_nullable_column");
			output.write("=");
			output.write(frame.app.settings.isShowFieldNullableColumn() ? "1" : "0");
			output.newLine();
			output.write("application.options.appearance.show_browser_field_col_column");
			output.write("=");
			output.write(frame.app.settings.isShowBrowserColumnNumbers() ? "1" : "0");
			output.newLine();
			output.write("application.options.appearance.show_browser_field_null_column");
			output.write("=");
			output.write(frame.app.settings.isShowBrowserNullableColumn() ? "1" : "0");
			output.newLine();
			// The four history column keys, case-sensitive sorting, autoshow browser and
			// proxy.enabled have no entry in the default table, so applyOptions checks them for
			// null first. When missing, the history columns and autoshow read as on and
			// case-sensitive sorting reads as off.
			output.write("application.options.appearance.show_history_statement_type_column");
			output.write("=");
			output.write(frame.app.settings.isShowHistoryTypeColumn() ? "1" : "0");
			output.newLine();
			output.write("application.options.appearance.show_history_when_executed_column");
			output.write("=");
			output.write(frame.app.settings.isShowHistoryWhenColumn() ? "1" : "0");
			output.newLine();
			output.write("application.options.appearance.show_history_time_spent_column");
			output.write("=");
			output.write(frame.app.settings.isShowHistoryTimeColumn() ? "1" : "0");
			output.newLine();
			output.write("application.options.appearance.show_history_rows_affected_column");
			output.write("=");
			output.write(frame.app.settings.isShowHistoryRowsColumn() ? "1" : "0");
			output.newLine();

			output.write("application.options.behavior.store_statement_history_sql_comments");
			output.write("=");
			output.write(frame.app.settings.isHistoryStoresComments() ? "1" : "0");
			output.newLine();
			output.write("application.options.behavior.store_statement_history_execute_script_statements");
			output.write("=");
			output.write(frame.app.settings.isHistoryStoresScriptStatements() ? "1" : "0");
			output.newLine();
			output.write("application.options.behavior.store_statement_history_edit_in_place_statements");
			output.write("=");
			output.write(frame.app.settings.isHistoryStoresEditInPlace() ? "1" : "0");
			output.newLine();
			output.write("application.options.behavior.store_statement_history_add_similar_record_statements");
			output.write("=");
			output.write(frame.app.settings.isHistoryStoresInserts() ? "1" : "0");
			output.newLine();
			output.write("application.options.behavior.store_statement_history_update_record_statements");
			output.write("=");
			output.write(frame.app.settings.isHistoryStoresUpdates() ? "1" : "0");
			output.newLine();
			output.write("application.options.behavior.store_statement_history_delete_record_statements");
			output.write("=");
			output.write(frame.app.settings.isHistoryStoresDeletes() ? "1" : "0");
			output.newLine();
			output.write("application.options.behavior.use_smart_syntax_highlighting");
			output.write("=");
			output.write(frame.app.settings.isSmartHighlighting() ? "1" : "0");
			output.newLine();
			output.write("application.options.behavior.limit_query_results");
			output.write("=");
			output.write(frame.app.settings.isLimitResults() ? "1" : "0");
			output.newLine();
			output.write("application.options.behavior.limit_query_results_to");
			output.write("=");
			// Numeric options are written with String.valueOf and parsed back by applyOptions with
			// Integer.parseInt, which falls back to a fixed value if the text is not a plain
			// integer.
			output.write(String.valueOf(frame.app.settings.getMaxResults()));
			output.newLine();
			output.write("application.options.behavior.cell_copy_format");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getCopyFormat()));
			output.newLine();
			output.write("application.options.behavior.use_cell_editing_lists");
			output.write("=");
			output.write(frame.app.settings.isUseEditingLists() ? "1" : "0");
			output.newLine();
			output.write("application.options.behavior.cell_editing_list_max_values");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getMaxEditingListValues()));
			output.newLine();
			output.write("application.options.behavior.use_case_sensitive_sorting");
			output.write("=");
			output.write(frame.app.settings.isCaseSensitiveSorting() ? "1" : "0");
			output.newLine();
			output.write("application.options.behavior.autoshow_database_browser");
			output.write("=");
			output.write(frame.app.settings.isAutoShowBrowser() ? "1" : "0");
			output.newLine();
			output.write("application.options.behavior.database_browser_fetch_rows");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getBrowserDataRows()));
			output.newLine();

			// Write out the application proxy settings.
			output.write("application.options.proxy.host");
			output.write("=");
			// Free-text proxy values go through escapeBackslashes because Properties.load treats a
			// backslash in a value as the start of an escape sequence.
			output.write(AlroZaApplication.escapeBackslashes(frame.app.settings.getProxyHost(), '\\'));
			output.newLine();
			output.write("application.options.proxy.port");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getProxyPort()));
			output.newLine();
			output.write("application.options.proxy.enabled");
			output.write("=");
			// Once this key is stored, later loads no longer derive the enabled state from the
			// host.
			output.write(String.valueOf(frame.app.settings.isProxyEnabled() ? "1" : "0"));
			output.newLine();
			output.write("application.options.proxy.username");
			output.write("=");
			output.write(AlroZaApplication.escapeBackslashes(frame.app.settings.getProxyUserName(), '\\'));
			output.newLine();
			output.write("application.options.proxy.password");
			output.write("=");
			output.write(AlroZaApplication.escapeBackslashes(frame.app.settings.getProxyPassword(), '\\'));
			output.newLine();

			// These lines log the text area's current font; the name saved below comes from the
			// settings object, not from this font.
			Logger.log(ApplicationProperties.class.getName(), "sqlTextArea.getFont().getName():     \"" + frame.sqlTextArea.getFont().getName() + "\"");
			Logger.log(ApplicationProperties.class.getName(), "sqlTextArea.getFont().getFontName(): \"" + frame.sqlTextArea.getFont().getFontName() + "\"");
			Logger.log(ApplicationProperties.class.getName(), "sqlTextArea.getFont().getFamily():   \"" + frame.sqlTextArea.getFont().getFamily() + "\"");

			output.write("application.sqltextarea.font.name");
			output.write("=");
			output.write(frame.app.settings.getEditorFontName());
			output.newLine();
			output.write("application.sqltextarea.font.style");
			output.write("=");
			// Style is the int of Font style bits (0 plain, 1 bold, 2 italic, 3 both) and is read
			// back unchanged as the style argument of new Font.
			output.write(String.valueOf(frame.app.settings.getEditorFontStyle()));
			output.newLine();
			output.write("application.sqltextarea.font.size");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getEditorFontSize()));
			output.newLine();

			output.write("application.queryresultstable.font.name");
			output.write("=");
			output.write(frame.app.settings.getResultsFontName());
			output.newLine();
			output.write("application.queryresultstable.font.style");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getResultsFontStyle()));
			output.newLine();
			output.write("application.queryresultstable.font.size");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getResultsFontSize()));
			output.newLine();

			output.write("application.databasebrowser.font.name");
			output.write("=");
			output.write(frame.app.settings.getBrowserFontName());
			output.newLine();
			output.write("application.databasebrowser.font.style");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getBrowserFontStyle()));
			output.newLine();
			output.write("application.databasebrowser.font.size");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getBrowserFontSize()));
			output.newLine();

			// Logs each highlighting color as its red, green and blue components before they are
			// written.
			Logger.log(ApplicationProperties.class.getName(), "Normal Highlighting Color: (" + frame.app.settings.getTextColor().getRed() + ", " + frame.app.settings.getTextColor().getGreen() + ", " + frame.app.settings.getTextColor().getBlue() + ")");
			Logger.log(ApplicationProperties.class.getName(), "Keyword Highlighting Color: (" + frame.app.settings.getKeywordColor().getRed() + ", " + frame.app.settings.getKeywordColor().getGreen() + ", " + frame.app.settings.getKeywordColor().getBlue() + ")");
			Logger.log(ApplicationProperties.class.getName(), "String Highlighting Color: (" + frame.app.settings.getStringColor().getRed() + ", " + frame.app.settings.getStringColor().getGreen() + ", " + frame.app.settings.getStringColor().getBlue() + ")");
			Logger.log(ApplicationProperties.class.getName(), "Number Highlighting Color: (" + frame.app.settings.getNumberColor().getRed() + ", " + frame.app.settings.getNumberColor().getGreen() + ", " + frame.app.settings.getNumberColor().getBlue() + ")");
			Logger.log(ApplicationProperties.class.getName(), "Comment Highlighting Color: (" + frame.app.settings.getCommentColor().getRed() + ", " + frame.app.settings.getCommentColor().getGreen() + ", " + frame.app.settings.getCommentColor().getBlue() + ")");
			Logger.log(ApplicationProperties.class.getName(), "Schema Highlighting Color: (" + frame.app.settings.getSchemaColor().getRed() + ", " + frame.app.settings.getSchemaColor().getGreen() + ", " + frame.app.settings.getSchemaColor().getBlue() + ")");
			Logger.log(ApplicationProperties.class.getName(), "Table Highlighting Color: (" + frame.app.settings.getTableColor().getRed() + ", " + frame.app.settings.getTableColor().getGreen() + ", " + frame.app.settings.getTableColor().getBlue() + ")");
			Logger.log(ApplicationProperties.class.getName(), "Field Highlighting Color: (" + frame.app.settings.getFieldColor().getRed() + ", " + frame.app.settings.getFieldColor().getGreen() + ", " + frame.app.settings.getFieldColor().getBlue() + ")");
			Logger.log(ApplicationProperties.class.getName(), "Function Highlighting Color: (" + frame.app.settings.getFunctionColor().getRed() + ", " + frame.app.settings.getFunctionColor().getGreen() + ", " + frame.app.settings.getFunctionColor().getBlue() + ")");
			Logger.log(ApplicationProperties.class.getName(), "Error Highlighting Color: (" + frame.app.settings.getErrorColor().getRed() + ", " + frame.app.settings.getErrorColor().getGreen() + ", " + frame.app.settings.getErrorColor().getBlue() + ")");

			output.write("application.sqltextarea.highlighting.normal.red");
			output.write("=");
			// Each color is saved as three separate integer keys. applyOptions needs all three to
			// parse, or it uses the matching constant for the whole color.
			output.write(String.valueOf(frame.app.settings.getTextColor().getRed()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.normal.green");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getTextColor().getGreen()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.normal.blue");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getTextColor().getBlue()));
			output.newLine();

			output.write("application.sqltextarea.highlighting.keyword.red");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getKeywordColor().getRed()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.keyword.green");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getKeywordColor().getGreen()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.keyword.blue");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getKeywordColor().getBlue()));
			output.newLine();

			output.write("application.sqltextarea.highlighting.string.red");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getStringColor().getRed()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.string.green");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getStringColor().getGreen()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.string.blue");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getStringColor().getBlue()));
			output.newLine();

			output.write("application.sqltextarea.highlighting.number.red");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getNumberColor().getRed()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.number.green");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getNumberColor().getGreen()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.number.blue");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getNumberColor().getBlue()));
			output.newLine();

			output.write("application.sqltextarea.highlighting.comment.red");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getCommentColor().getRed()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.comment.green");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getCommentColor().getGreen()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.comment.blue");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getCommentColor().getBlue()));
			output.newLine();

			output.write("application.sqltextarea.highlighting.schema.red");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getSchemaColor().getRed()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.schema.green");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getSchemaColor().getGreen()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.schema.blue");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getSchemaColor().getBlue()));
			output.newLine();

			output.write("application.sqltextarea.highlighting.table.red");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getTableColor().getRed()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.table.green");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getTableColor().getGreen()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.table.blue");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getTableColor().getBlue()));
			output.newLine();

			output.write("application.sqltextarea.highlighting.field.red");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getFieldColor().getRed()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.field.green");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getFieldColor().getGreen()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.field.blue");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getFieldColor().getBlue()));
			output.newLine();

			output.write("application.sqltextarea.highlighting.function.red");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getFunctionColor().getRed()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.function.green");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getFunctionColor().getGreen()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.function.blue");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getFunctionColor().getBlue()));
			output.newLine();

			output.write("application.sqltextarea.highlighting.error.red");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getErrorColor().getRed()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.error.green");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getErrorColor().getGreen()));
			output.newLine();
			output.write("application.sqltextarea.highlighting.error.blue");
			output.write("=");
			output.write(String.valueOf(frame.app.settings.getErrorColor().getBlue()));
			output.newLine();

			// Flushing and closing here makes the new file complete on disk before the renames
			// below move it into place.
			output.flush();
			output.close();

			// When a previous file exists, it is moved to application.bak, the new file is renamed
			// onto application.cfg, and the backup is deleted. A failed step is logged, what can
			// be undone is undone, and the new file is removed.
			if (getConfigFile().exists())
			{
				Logger.log(ApplicationProperties.class.getName(), "getFile().canWrite(): " + getConfigFile().canWrite());

				// The old file is moved out of the way first because whether File.renameTo
				// succeeds onto an existing target depends on the platform.
				if (getConfigFile().renameTo(getBackupFile()))
				{
					Logger.log(ApplicationProperties.class.getName(), "Existing application properties file \"" + configFileName + "\" moved to backup file \"" + backupFileName + "\" successfully.");

					if (getNewFile().renameTo(getConfigFile()))
					{
						Logger.log(ApplicationProperties.class.getName(), "New application properties file \"" + newFileName + "\" moved to file \"" + configFileName + "\" successfully.");

						// A backup that cannot be deleted stays on disk; the saved settings are
						// already in application.cfg at this point.
						if (getBackupFile().delete())
						{
							Logger.log(ApplicationProperties.class.getName(), "Backup application properties file \"" + backupFileName + "\" deleted successfully.");
						}
						else
						{
							Logger.log(ApplicationProperties.class.getName(), "Unable to delete the backup application properties file \"" + backupFileName + "\"!!!");
						}
					}
					else
					{
						Logger.log(ApplicationProperties.class.getName(), "Unable to rename the new application properties file \"" + newFileName + "\" to file \"" + configFileName + "\"!!!");

						// Puts the old settings back under application.cfg so the next load still
						// finds them.
						if (getBackupFile().renameTo(getConfigFile()))
						{
							Logger.log(ApplicationProperties.class.getName(), "Backup application properties file \"" + backupFileName + "\" restored to file \"" + configFileName + "\" successfully.");
						}
						else
						{
							Logger.log(ApplicationProperties.class.getName(), "Unable to restore the backup application properties file \"" + backupFileName + "\" to file \"" + configFileName + "\" either!!!");
						}

						// The new file is discarded whether or not the restore above succeeded.
						if (getNewFile().delete())
						{
							Logger.log(ApplicationProperties.class.getName(), "New application properties file \"" + newFileName + "\" deleted.");
						}
						else
						{
							Logger.log(ApplicationProperties.class.getName(), "Unable to delete the newly created application properties file either!!!");
						}
					}
				}
				else
				{
					Logger.log(ApplicationProperties.class.getName(), "Unable to move existing application properties file \"" + configFileName + "\" to backup file \"" + backupFileName + "\"!!!");

					// The existing file stays unchanged and the freshly written one is discarded,
					// so this save has no effect on disk.
					if (getNewFile().delete())
					{
						Logger.log(ApplicationProperties.class.getName(), "New application properties file \"" + newFileName + "\" deleted.");
					}
					else
					{
						Logger.log(ApplicationProperties.class.getName(), "Unable to delete the newly created application properties file \"" + newFileName + "\" either!!!");
					}
				}
			}
			else
			{
				// With no previous file, as on the first save, the new file is renamed straight
				// into place with no backup step.
				if (getNewFile().renameTo(getConfigFile()))
				{
					Logger.log(ApplicationProperties.class.getName(), "New application properties file \"" + newFileName + "\" moved to file \"" + configFileName + "\" successfully.");
				}
				else
				{
					Logger.log(ApplicationProperties.class.getName(), "Unable to rename the new application properties file \"" + newFileName + "\" to file \"" + configFileName + "\"!!!");

					if (getNewFile().delete())
					{
						Logger.log(ApplicationProperties.class.getName(), "New application properties file \"" + newFileName + "\" deleted.");
					}
					else
					{
						Logger.log(ApplicationProperties.class.getName(), "Unable to delete the newly created application properties file either!!!");
					}
				}
			}
		}
		catch (IOException ioe)
		{
			// An IOException here comes from creating or writing application.new before any
			// rename, so application.cfg is still untouched and the partial new file is removed.
			Logger.error("IOException creating new application properties file \"" + newFileName + "\": " + ioe.getMessage());

			if (getNewFile().delete())
			{
				Logger.error("Partial new application properties file deleted successfully.");
			}
			else
			{
				Logger.error("Unable to delete the partial new application properties file either!!!");
			}
		}
		catch (NullPointerException npe)
		{
			// A NullPointerException, for instance when write is given a null string, is handled
			// the same way: the partial new file is deleted and application.cfg stays as it was.
			Logger.error("NullPointerException creating new application properties file \"" + newFileName + "\": " + npe.getMessage());

			if (getNewFile().delete())
			{
				Logger.error("Partial new application properties file deleted successfully.");
			}
			else
			{
				Logger.error("Unable to delete the partial new application properties file either!!!");
			}
		}

		Logger.log(ApplicationProperties.class.getName(), "Leaving method.");
	}

	/**
	 * Applies the program options.
	 *
	 * @param application the application instance
	 * @param properties the desktop properties
	 */
	public static void applyOptions(AlroZaApplication application, Properties properties)
	{
		Logger.log(ApplicationProperties.class.getName(), "Entering method.");

		// Each numeric option follows one pattern: start from a fallback, parse the stored text,
		// and on NumberFormatException keep the fallback and put it back into the map.
		// Integer.parseInt(null) also throws NumberFormatException, so a missing key takes the
		// same path; a stored "abc" becomes 1 here and in the map.
		int on_startup = 1;
		try
		{
			on_startup = Integer.parseInt(properties.getProperty("application.options.startup.on_startup"));
		}
		catch (NumberFormatException nfe)
		{
			on_startup = 1;
			properties.put("application.options.startup.on_startup", "1");
		}
		application.settings.setStartupOption(on_startup);

		// Passed through as it is, so this is null when neither the file nor the default table
		// holds a look and feel name.
		application.settings.setLookAndFeel(properties.getProperty("application.options.appearance.look_and_feel"));

		// These keys have defaults, and the code relies on that. equals is called directly on the
		// result, so a properties object that cannot resolve them would throw
		// NullPointerException.
		application.settings.setShowToolbar(properties.getProperty("application.options.appearance.show_toolbar").equals("1"));
		application.settings.setShowStatusBar(properties.getProperty("application.options.appearance.show_statusbar").equals("1"));

		int show_toolbar_as = 1;
		try
		{
			show_toolbar_as = Integer.parseInt(properties.getProperty("application.options.appearance.show_toolbar_as"));
		}
		catch (NumberFormatException nfe)
		{
			show_toolbar_as = 1;
			properties.put("application.options.appearance.show_toolbar_as", "1");
		}
		application.settings.setToolbarStyle(show_toolbar_as);

		application.settings.setShowFieldTypeColumn(properties.getProperty("application.options.appearance.show_field_type_column").equals("1"));
		application.settings.setShowFieldNullableColumn(properties.getProperty("application.options.appearance.show_field_nullable_column").equals("1"));
		application.settings.setShowBrowserColumnNumbers(properties.getProperty("application.options.appearance.show_browser_field_col_column").equals("1"));
		application.settings.setShowBrowserNullableColumn(properties.getProperty("application.options.appearance.show_browser_field_null_column").equals("1"));

		application.settings.setSmartHighlighting(properties.getProperty("application.options.behavior.use_smart_syntax_highlighting").equals("1"));
		Logger.log(ApplicationProperties.class.getName(), "use_smart_syntax_highlighting: " + application.settings.isSmartHighlighting());

		application.settings.setLimitResults(properties.getProperty("application.options.behavior.limit_query_results").equals("1"));
		Logger.log(ApplicationProperties.class.getName(), "limit_query_results: " + application.settings.isLimitResults());

		// The result limit count is set whatever the limit flag above says.
		int limit_query_results_to = 1000;
		try
		{
			limit_query_results_to = Integer.parseInt(properties.getProperty("application.options.behavior.limit_query_results_to"));
		}
		catch (NumberFormatException nfe)
		{
			limit_query_results_to = 1000;
			properties.put("application.options.behavior.limit_query_results_to", "1000");
		}
		application.settings.setMaxResults(limit_query_results_to);
		Logger.log(ApplicationProperties.class.getName(), "query_result_max_values: " + limit_query_results_to);

		// Passed on as a bare number, with 1 as both the default-table value and the fallback.
		int cell_copy_format = 1;
		try
		{
			cell_copy_format = Integer.parseInt(properties.getProperty("application.options.behavior.cell_copy_format"));
		}
		catch (NumberFormatException nfe)
		{
			cell_copy_format = 1;
			properties.put("application.options.behavior.cell_copy_format", "1");
		}
		application.settings.setCopyFormat(cell_copy_format);
		Logger.log(ApplicationProperties.class.getName(), "cell_copy_format: " + cell_copy_format);

		application.settings.setUseEditingLists(properties.getProperty("application.options.behavior.use_cell_editing_lists").equals("1"));
		Logger.log(ApplicationProperties.class.getName(), "use_cell_editing_list: " + application.settings.isUseEditingLists());

		// 500 matches the default table entry, so a bad value and a missing one end up with the
		// same count.
		int use_cell_editing_list_max_values = 500;
		try
		{
			use_cell_editing_list_max_values = Integer.parseInt(properties.getProperty("application.options.behavior.cell_editing_list_max_values"));
		}
		catch (NumberFormatException nfe)
		{
			use_cell_editing_list_max_values = 500;
			properties.put("application.options.behavior.cell_editing_list_max_values", "500");
		}
		application.settings.setMaxEditingListValues(use_cell_editing_list_max_values);
		Logger.log(ApplicationProperties.class.getName(), "cell_editing_list_max_values: " + use_cell_editing_list_max_values);

		// No default exists for this key, so the null check comes first. A missing key, or any
		// value other than "1", turns case-sensitive sorting off.
		application.settings.setCaseSensitiveSorting((properties.getProperty("application.options.behavior.use_case_sensitive_sorting") != null) && (properties.getProperty("application.options.behavior.use_case_sensitive_sorting").equals("1")));
		Logger.log(ApplicationProperties.class.getName(), "use_case_sensitive_sorting: " + application.settings.isCaseSensitiveSorting());

		// This check has the opposite polarity: a missing key turns autoshow on, and only a stored
		// value other than "1", such as "0", turns it off.
		application.settings.setAutoShowBrowser((properties.getProperty("application.options.behavior.autoshow_database_browser") == null) || (properties.getProperty("application.options.behavior.autoshow_database_browser").equals("1")));
		Logger.log(ApplicationProperties.class.getName(), "autoshow_database_browser: " + application.settings.isAutoShowBrowser());

		// The fallback of 25 matches the default table.
		int database_browser_fetch_rows = 25;
		try
		{
			database_browser_fetch_rows = Integer.parseInt(properties.getProperty("application.options.behavior.database_browser_fetch_rows"));
		}
		catch (NumberFormatException nfe)
		{
			database_browser_fetch_rows = 25;
			properties.put("application.options.behavior.database_browser_fetch_rows", "25");
		}
		application.settings.setBrowserDataRows(database_browser_fetch_rows);
		Logger.log(ApplicationProperties.class.getName(), "database_browser_fetch_rows: " + database_browser_fetch_rows);

		// The history column keys also lack defaults; each column shows when its key is missing,
		// so a file without these keys shows all four columns.
		application.settings.setShowHistoryTypeColumn((properties.getProperty("application.options.appearance.show_history_statement_type_column") == null) || (properties.getProperty("application.options.appearance.show_history_statement_type_column").equals("1")));
		application.settings.setShowHistoryWhenColumn((properties.getProperty("application.options.appearance.show_history_when_executed_column") == null) || (properties.getProperty("application.options.appearance.show_history_when_executed_column").equals("1")));
		application.settings.setShowHistoryTimeColumn((properties.getProperty("application.options.appearance.show_history_time_spent_column") == null) || (properties.getProperty("application.options.appearance.show_history_time_spent_column").equals("1")));
		application.settings.setShowHistoryRowsColumn((properties.getProperty("application.options.appearance.show_history_rows_affected_column") == null) || (properties.getProperty("application.options.appearance.show_history_rows_affected_column").equals("1")));
		// "1".equals tolerates a null value and yields false for it.
		application.settings.setHistoryStoresComments("1".equals(properties.getProperty("application.options.behavior.store_statement_history_sql_comments")));
		application.settings.setHistoryStoresScriptStatements("1".equals(properties.getProperty("application.options.behavior.store_statement_history_execute_script_statements")));
		application.settings.setHistoryStoresEditInPlace("1".equals(properties.getProperty("application.options.behavior.store_statement_history_edit_in_place_statements")));
		application.settings.setHistoryStoresInserts("1".equals(properties.getProperty("application.options.behavior.store_statement_history_add_similar_record_statements")));
		application.settings.setHistoryStoresUpdates("1".equals(properties.getProperty("application.options.behavior.store_statement_history_update_record_statements")));
		application.settings.setHistoryStoresDeletes("1".equals(properties.getProperty("application.options.behavior.store_statement_history_delete_record_statements")));

		// Font names are stored without checking; whatever name is kept here becomes the family
		// argument of new Font in applyWindowState.
		String sqlTextFontFamily = properties.getProperty("application.sqltextarea.font.name");
		application.settings.setEditorFontName(sqlTextFontFamily);

		// The fallback style 1 (Font.BOLD) and size 16 match the editor defaults in the default
		// table.
		int sqlTextFontStyle = 1;
		try
		{
			sqlTextFontStyle = Integer.parseInt(properties.getProperty("application.sqltextarea.font.style"));
		}
		catch (NumberFormatException nfe)
		{
			sqlTextFontStyle = 1;
			properties.put("application.sqltextarea.font.style", "1");
		}
		application.settings.setEditorFontStyle(sqlTextFontStyle);

		int sqlTextFontSize = 16;
		try
		{
			sqlTextFontSize = Integer.parseInt(properties.getProperty("application.sqltextarea.font.size"));
		}
		catch (NumberFormatException nfe)
		{
			sqlTextFontSize = 16;
			properties.put("application.sqltextarea.font.size", "16");
		}
		application.settings.setEditorFontSize(sqlTextFontSize);

		String queryResultsFontFamily = properties.getProperty("application.queryresultstable.font.name");
		application.settings.setResultsFontName(queryResultsFontFamily);

		// The catch runs only when the text getProperty resolves is not an integer, for example
		// "12pt". An absent key resolves to the default table's value first.
		int queryResultsFontStyle = 1;
		try
		{
			queryResultsFontStyle = Integer.parseInt(properties.getProperty("application.queryresultstable.font.style"));
		}
		catch (NumberFormatException nfe)
		{
			queryResultsFontStyle = 1;
			properties.put("application.queryresultstable.font.style", "1");
		}
		application.settings.setResultsFontStyle(queryResultsFontStyle);

		int queryResultsFontSize = 16;
		try
		{
			queryResultsFontSize = Integer.parseInt(properties.getProperty("application.queryresultstable.font.size"));
		}
		catch (NumberFormatException nfe)
		{
			queryResultsFontSize = 16;
			properties.put("application.queryresultstable.font.size", "16");
		}
		application.settings.setResultsFontSize(queryResultsFontSize);

		String browserFontFamily = properties.getProperty("application.databasebrowser.font.name");
		application.settings.setBrowserFontName(browserFontFamily);

		// Font.PLAIN is 0, the same text the catch writes back into the map.
		int browserFontStyle = Font.PLAIN;
		try
		{
			browserFontStyle = Integer.parseInt(properties.getProperty("application.databasebrowser.font.style"));
		}
		catch (NumberFormatException nfe)
		{
			browserFontStyle = Font.PLAIN;
			properties.put("application.databasebrowser.font.style", "0");
		}
		application.settings.setBrowserFontStyle(browserFontStyle);

		int browserFontSize = 12;
		try
		{
			browserFontSize = Integer.parseInt(properties.getProperty("application.databasebrowser.font.size"));
		}
		catch (NumberFormatException nfe)
		{
			browserFontSize = 12;
			properties.put("application.databasebrowser.font.size", "12");
		}
		application.settings.setBrowserFontSize(browserFontSize);

		// Each color starts from the matching public constant and is replaced only if all three
		// components parse. With red "12", green "x" and blue "40", the parsed red is dropped and
		// the whole color stays normalColor. Colors are not written back into the map.
		Color normal = normalColor;
		try
		{
			int red = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.normal.red"));
			int green = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.normal.green"));
			int blue = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.normal.blue"));

			normal = new Color(red, green, blue);
		}
		catch (NumberFormatException nfe)
		{
			normal = normalColor;
		}
		application.settings.setTextColor(normal);

		// The same three-component pattern repeats for each highlighting category, each falling
		// back to its own constant.
		Color keyword = keywordColor;
		try
		{
			int red = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.keyword.red"));
			int green = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.keyword.green"));
			int blue = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.keyword.blue"));

			keyword = new Color(red, green, blue);
		}
		catch (NumberFormatException nfe)
		{
			keyword = keywordColor;
		}
		application.settings.setKeywordColor(keyword);

		Color string = stringColor;
		try
		{
			int red = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.string.red"));
			int green = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.string.green"));
			int blue = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.string.blue"));

			string = new Color(red, green, blue);
		}
		catch (NumberFormatException nfe)
		{
			string = stringColor;
		}
		application.settings.setStringColor(string);

		Color number = numberColor;
		try
		{
			int red = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.number.red"));
			int green = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.number.green"));
			int blue = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.number.blue"));

			number = new Color(red, green, blue);
		}
		catch (NumberFormatException nfe)
		{
			number = numberColor;
		}
		application.settings.setNumberColor(number);

		Color comment = commentColor;
		try
		{
			int red = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.comment.red"));
			int green = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.comment.green"));
			int blue = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.comment.blue"));

			comment = new Color(red, green, blue);
		}
		catch (NumberFormatException nfe)
		{
			comment = commentColor;
		}
		application.settings.setCommentColor(comment);

		Color schema = schemaColor;
		try
		{
			int red = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.schema.red"));
			int green = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.schema.green"));
			int blue = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.schema.blue"));

			schema = new Color(red, green, blue);
		}
		catch (NumberFormatException nfe)
		{
			schema = schemaColor;
		}
		application.settings.setSchemaColor(schema);

		Color table = tableColor;
		try
		{
			int red = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.table.red"));
			int green = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.table.green"));
			int blue = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.table.blue"));

			table = new Color(red, green, blue);
		}
		catch (NumberFormatException nfe)
		{
			table = tableColor;
		}
		application.settings.setTableColor(table);

		Color field = fieldColor;
		try
		{
			int red = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.field.red"));
			int green = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.field.green"));
			int blue = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.field.blue"));

			field = new Color(red, green, blue);
		}
		catch (NumberFormatException nfe)
		{
			field = fieldColor;
		}
		application.settings.setFieldColor(field);

		Color function = functionColor;
		try
		{
			int red = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.function.red"));
			int green = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.function.green"));
			int blue = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.function.blue"));

			function = new Color(red, green, blue);
		}
		catch (NumberFormatException nfe)
		{
			function = functionColor;
		}
		application.settings.setFunctionColor(function);

		Color error = errorColor;
		try
		{
			int red = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.error.red"));
			int green = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.error.green"));
			int blue = Integer.parseInt(properties.getProperty("application.sqltextarea.highlighting.error.blue"));

			error = new Color(red, green, blue);
		}
		catch (NumberFormatException nfe)
		{
			error = errorColor;
		}
		application.settings.setErrorColor(error);

		// The host is stored before the enabled flag is derived below, because that step reads it
		// back through getProxyHost.
		application.settings.setProxyHost(properties.getProperty("application.options.proxy.host"));

		// The default table holds an empty port, so a fresh setup takes this catch: the port
		// becomes 0 and "0" replaces the empty entry in the map.
		int retries = 0;
		try
		{
			retries = Integer.parseInt(properties.getProperty("application.options.proxy.port"));
		}
		catch (NumberFormatException nfe)
		{
			retries = 0;
			properties.put("application.options.proxy.port", "0");
		}

		application.settings.setProxyPort(retries);

		// With no stored enabled flag, a non-empty host means enabled: any host text gives true,
		// and the default empty host gives false.
		if (properties.getProperty("application.options.proxy.enabled") == null)
		{
			// If the host name is not an empty string, default to enabled.
			application.settings.setProxyEnabled(!application.settings.getProxyHost().equals(""));
		}
		else
		{
			// Once stored, the flag wins over the host, so an explicit "0" keeps a configured host
			// disabled.
			application.settings.setProxyEnabled(properties.getProperty("application.options.proxy.enabled").equals("1"));
		}
		// The default table holds empty strings for both, so user name and password are empty
		// until the file supplies values.
		application.settings.setProxyUserName(properties.getProperty("application.options.proxy.username"));
		application.settings.setProxyPassword(properties.getProperty("application.options.proxy.password"));

		Logger.log(ApplicationProperties.class.getName(), "Leaving method.");
	}

	/**
	 * Applies the stored window state, fonts and highlighting colors to a frame.
	 *
	 * @param frame the application frame
	 * @param properties the desktop properties
	 * @param settings the editor settings
	 * @param newFrame true if the frame is an additional frame placed relative to the first one
	 */
	public static void applyWindowState(MainFrame frame, Properties properties, EditorSettings settings, boolean newFrame)
	{
		Logger.log(ApplicationProperties.class.getName(), "Entering method.");

		// getProperty gets "" as its fallback because Double.parseDouble(null) throws
		// NullPointerException, which this catch would miss. An empty string throws
		// NumberFormatException instead, which leads to 1.08 and a repaired map entry.
		double version = 1.08;
		try
		{
			version = Double.parseDouble(properties.getProperty("application.current_version", ""));
		}
		catch (NumberFormatException nfe)
		{
			version = 1.08;
			properties.put("application.current_version", AlroZaApplication.formatNumber(1.08, "0.00"));
		}
		// The version is kept on the frame; nothing in this file reads it back.
		frame.appVersion = version;

		// Only the first frame takes the saved size and position; an additional frame is sized and
		// placed from frame 0 instead.
		if (!newFrame)
		{
			// Width and height are parsed separately, so a bad value falls back alone: width
			// "wide" with height "700" gives 1200 by 700.
			int width = 1200;
			try
			{
				width = Integer.parseInt(properties.getProperty("application.width"));
				Logger.log(ApplicationProperties.class.getName(), "application.width = " + width);
			}
			catch (NumberFormatException nfe)
			{
				width = 1200;
				properties.put("application.width", "1200");
			}

			int height = 600;
			try
			{
				height = Integer.parseInt(properties.getProperty("application.height"));
				Logger.log(ApplicationProperties.class.getName(), "application.height = " + height);
			}
			catch (NumberFormatException nfe)
			{
				height = 600;
				properties.put("application.height", "600");
			}

			Logger.log(ApplicationProperties.class.getName(), "Size before: " + frame.getSize().width + " x " + frame.getSize().height);
			// The before and after log lines show whether the frame kept the requested size.
			frame.setSize(width, height);
			Logger.log(ApplicationProperties.class.getName(), "Size after: " + frame.getSize().width + " x " + frame.getSize().height);

			// The position fallbacks are 0, the top-left of the screen; parsed values are applied
			// as stored.
			int x = 0;
			try
			{
				x = Integer.parseInt(properties.getProperty("application.location.x"));
				Logger.log(ApplicationProperties.class.getName(), "application.location.x = " + x);
			}
			catch (NumberFormatException nfe)
			{
				x = 0;
				properties.put("application.location.x", "0");
			}

			int y = 0;
			try
			{
				y = Integer.parseInt(properties.getProperty("application.location.y"));
				Logger.log(ApplicationProperties.class.getName(), "application.location.y = " + y);
			}
			catch (NumberFormatException nfe)
			{
				y = 0;
				properties.put("application.location.y", "0");
			}

			Logger.log(ApplicationProperties.class.getName(), "Location before: " + frame.getLocation().x + "," + frame.getLocation().y);
			frame.setLocation(x, y);
			Logger.log(ApplicationProperties.class.getName(), "Location after: " + frame.getLocation().x + "," + frame.getLocation().y);
		}
		else
		{
			// Copies the first frame's size; this branch expects frame.app.frames to hold a
			// MainFrame at index 0.
			int width = ((MainFrame)frame.app.frames.get(0)).getWidth();
			int height = ((MainFrame)frame.app.frames.get(0)).getHeight();

			Logger.log(ApplicationProperties.class.getName(), "Size before: " + frame.getSize().width + " x " + frame.getSize().height);
			frame.setSize(width, height);
			Logger.log(ApplicationProperties.class.getName(), "Size after: " + frame.getSize().width + " x " + frame.getSize().height);

			int x = ((MainFrame)frame.app.frames.get(0)).getX();
			int y = ((MainFrame)frame.app.frames.get(0)).getY();

			// The screen size from the default Toolkit is used only to keep the 100-pixel offset
			// on screen.
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

			int screenWidth = screenSize.width;
			int screenHeight = screenSize.height;

			// Each axis moves 100 pixels from the first frame: forward if the frame still fits,
			// otherwise back if that stays above 0, otherwise not at all. On a 1920 by 1080 screen
			// with the first 1200 by 600 frame at (800, 500), 800+100+1200=2100 is too wide, so x
			// becomes 700.
			int newX = x;
			int newY = y;

			// Offset the new frame from the first one while it stays on screen.
			if ((newX + 100 + width) < screenWidth)
			{
				newX += 100;
			}
			else if ((newX - 100) > 0)
			{
				newX -= 100;
			}

			// The same rule applies vertically. In the example above, 500+100+600=1200 exceeds
			// 1080, so y becomes 400. From y=0 it becomes 100, and from y=50 with a frame too tall
			// to move down, y stays 50.
			if ((newY + 100 + height) < screenHeight)
			{
				newY += 100;
			}
			else if ((newY - 100) > 0)
			{
				newY -= 100;
			}

			Logger.log(ApplicationProperties.class.getName(), "Location before: " + frame.getLocation().x + "," + frame.getLocation().y);
			frame.setLocation(newX, newY);
			Logger.log(ApplicationProperties.class.getName(), "Location after: " + frame.getLocation().x + "," + frame.getLocation().y);
		}

		// No default exists for this key: a missing value enables the horizontal view, and only a
		// stored value other than "1" disables it.
		if ((properties.getProperty("application.horizontal_query_results") != null) && (!properties.getProperty("application.horizontal_query_results").equals("1")))
		{
			frame.getResultSetView().getTableModel().disableHorizontal();
		}
		else
		{
			frame.getResultSetView().getTableModel().enableHorizontal();
		}

		// The fallback of 100 matches the default table; the parsed value goes straight to
		// setDividerLocation.
		int divLoc = 100;
		try
		{
			divLoc = Integer.parseInt(properties.getProperty("application.main_split_pane_divider_location"));
		}
		catch (NumberFormatException nfe)
		{
			divLoc = 100;
			properties.put("application.main_split_pane_divider_location", "100");
		}
		frame.sqlSplitPane.setDividerLocation(divLoc);

		try
		{
			// The result is discarded. This only checks the last divider location and replaces a
			// non-integer with "100" in the map.
			Integer.parseInt(properties.getProperty("application.main_split_pane_last_divider_location"));
		}
		catch (NumberFormatException nfe)
		{
			properties.put("application.main_split_pane_last_divider_location", "100");
		}

		// Fonts and colors come from the settings argument, not from the properties, so that
		// object must already hold the stored values, as applyOptions provides for the
		// application's settings.
		String sqlTextFontFamily = settings.getEditorFontName();
		int sqlTextFontStyle = settings.getEditorFontStyle();
		int sqlTextFontSize = settings.getEditorFontSize();

		// The text area gets the font with the stored style; the four variants below keep its
		// family and size but fix the style.
		Font sqlTextFont = new Font(sqlTextFontFamily, sqlTextFontStyle, sqlTextFontSize);
		frame.sqlTextArea.setFont(sqlTextFont);

		frame.sqlFont = new Font(sqlTextFontFamily, Font.PLAIN, sqlTextFontSize);
		frame.boldFont = new Font(sqlTextFontFamily, Font.BOLD, sqlTextFontSize);
		frame.italicFont = new Font(sqlTextFontFamily, Font.ITALIC, sqlTextFontSize);
		// Font.BOLD + Font.ITALIC is 1 + 2 = 3, the bold italic style; the other three variants
		// are plain, bold and italic.
		frame.sqlFontBoldItalic = new Font(sqlTextFontFamily, Font.BOLD + Font.ITALIC, sqlTextFontSize);

		String queryResultsFontFamily = settings.getResultsFontName();
		int queryResultsFontStyle = settings.getResultsFontStyle();
		int queryResultsFontSize = settings.getResultsFontSize();

		// One results font is shared by the results table, the history table when it exists, and
		// the browser data table.
		Font queryResultsFont = new Font(queryResultsFontFamily, queryResultsFontStyle, queryResultsFontSize);
		frame.getResultSetView().getValuesTable().setFont(queryResultsFont);
		// The statement history panel may not exist on this frame, so it is checked for null
		// before use.
		if (frame.statementHistoryPanel != null)
		{
			frame.statementHistoryPanel.statementTable.setFont(queryResultsFont);
		}
		// This data table gets the results font here but is set again to the browser font below,
		// and that later font is the one it keeps.
		frame.browserDetailPanel.dataTable.setFont(queryResultsFont);
		frame.resultFont = queryResultsFont;

		// The key fonts for results use the same family and size, with bold, italic and bold
		// italic styles.
		frame.primaryKeyFont = new Font(queryResultsFontFamily, Font.BOLD, queryResultsFontSize);
		frame.foreignKeyFont = new Font(queryResultsFontFamily, Font.ITALIC, queryResultsFontSize);
		frame.primaryForeignKeyFont = new Font(queryResultsFontFamily, Font.BOLD + Font.ITALIC, queryResultsFontSize);

		String browserFontFamily = settings.getBrowserFontName();
		int browserFontStyle = settings.getBrowserFontStyle();
		int browserFontSize = settings.getBrowserFontSize();

		// The browser font goes to the selection panel and to each detail table, and is kept on
		// the frame with its bold, italic and bold italic variants.
		Font browserFont = new Font(browserFontFamily, browserFontStyle, browserFontSize);
		frame.browserSelectionPanel.applyFont(browserFont);
		frame.browserDetailPanel.columnsTable.setFont(browserFont);
		frame.browserDetailPanel.dataTable.setFont(browserFont);
		frame.browserDetailPanel.constraintsTable.setFont(browserFont);
		frame.browserDetailPanel.grantsTable.setFont(browserFont);
		frame.browserFont = browserFont;

		frame.keyFont = new Font(browserFontFamily, Font.BOLD, browserFontSize);
		frame.uniqueKeyFont = new Font(browserFontFamily, Font.ITALIC, browserFontSize);
		frame.keyUniqueFont = new Font(browserFontFamily, Font.BOLD + Font.ITALIC, browserFontSize);

		// The highlighting styles come from static SqlTextAreaDocument methods, not from this
		// frame, so these foreground colors are set on whatever style objects those methods
		// return.
		StyleConstants.setForeground(SqlTextAreaDocument.getTextStyle(), settings.getTextColor());
		StyleConstants.setForeground(SqlTextAreaDocument.getKeywordStyle(), settings.getKeywordColor());
		StyleConstants.setForeground(SqlTextAreaDocument.getStringStyle(), settings.getStringColor());
		StyleConstants.setForeground(SqlTextAreaDocument.getNumberStyle(), settings.getNumberColor());
		StyleConstants.setForeground(SqlTextAreaDocument.getCommentStyle(), settings.getCommentColor());
		StyleConstants.setForeground(SqlTextAreaDocument.getSchemaStyle(), settings.getSchemaColor());
		StyleConstants.setForeground(SqlTextAreaDocument.getTableStyle(), settings.getTableColor());
		StyleConstants.setForeground(SqlTextAreaDocument.getFieldStyle(), settings.getFieldColor());
		StyleConstants.setForeground(SqlTextAreaDocument.getFunctionStyle(), settings.getFunctionColor());
		StyleConstants.setForeground(SqlTextAreaDocument.getErrorStyle(), settings.getErrorColor());

		Logger.log(ApplicationProperties.class.getName(), "Leaving method.");
	}
}
