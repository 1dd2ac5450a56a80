/*
 * Saves the application's SQL connection profiles to connections.cfg in the configuration
 * directory and rebuilds them from Properties at startup. loadProperties reads that file once into
 * a shared static Properties object. loadProfiles walks the numbered keys profile1 through
 * profile<count> of a given Properties, builds a ConnectionProfile for each complete entry,
 * appends it to context.recentStatements and sets context.frameIndex. saveProfiles does the
 * reverse for application.recentStatements and mainFrame.connectionIndex, writing each profile to
 * connections.new and swapping it into place through connections.bak. The key names and the 1/0
 * flag encoding written by saveProfiles must stay in step with what loadProfiles parses.
 */
package com.alroza.util.props;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.models.ConnectionProfile;
import com.alroza.models.DriverConfig;
import com.alroza.util.Log.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads and writes the SQL connection properties file. This file stores the
 * saved SQL connection profiles.
 * 
 * @see com.alroza.models.ConnectionProfile
 * @see GeneralProperties
 */
public final class ConnectionProperties {

	/**
	 * Full path of the connection properties file, set by getConfigFile()
	 */ 
	private static String configFileName = null;

	/**
	 * Full path of the backup file, set by getBackupFile()
	 */
	private static String backupFileName = null;

	/**
	 * Full path of the new file, set by getNewFile()
	 */
	private static String newFileName = null;

	/**
	 * Builds the path from the configuration directory, the platform separator and the fixed name
	 * connections.cfg. It returns a new File on every call and also stores the path in
	 * configFileName, which the log messages in saveProfiles read, so this method must run before
	 * that field is used.
	 */
	private static File getConfigFile() {
		configFileName = GeneralProperties.getConfigDirectory()
			+ GeneralProperties.getFileSeparator() + "connections.cfg";
		Logger.debug(ConnectionProperties.class.getName(),
				"Connection Properties FileName: \""
				+ configFileName + "\"");
		return new File(configFileName);
	}

	/**
	 * The backup path exists only during the swap in saveProfiles, where the current
	 * connections.cfg is parked while the new file is renamed in. Like the other helpers, it
	 * refreshes backupFileName as a side effect and logs the path on every call.
	 */
	private static File getBackupFile() {
		backupFileName = GeneralProperties.getConfigDirectory()
			+ GeneralProperties.getFileSeparator() + "connections.bak";
		Logger.debug(ConnectionProperties.class.getName(),
				"Connection Properties Backup FileName: \""
				+ backupFileName + "\"");
		return new File(backupFileName);
	}

	/**
	 * Staging path that saveProfiles writes all profile text into before anything touches
	 * connections.cfg. It refreshes newFileName each time it is called; the catch blocks in
	 * saveProfiles rely on that field for their error text.
	 */
	private static File getNewFile() {
		newFileName = GeneralProperties.getConfigDirectory()
			+ GeneralProperties.getFileSeparator() + "connections.new";
		Logger.debug(ConnectionProperties.class.getName(),
				"Connection Properties New FileName: \""
				+ newFileName + "\"");
		return new File(newFileName);
	}

	/**
	 * Contains the SQL connection properties
	 */
	private static Properties properties = null;

	/**
	 * Loads up the connection properties
	 */
	public static Properties loadProperties() {
		// Loads lazily. Only the first call reads from disk, and every later call returns the same
		// cached object even if the file has since changed. When connections.cfg does not exist,
		// an empty Properties is cached and returned; loadProfiles then finds no profile.count and
		// loads no profiles.
		Logger.debug(ConnectionProperties.class.getName(), "Entering method.");

		if (properties == null) {
			properties = new Properties();

			// getConfigFile is called again here and just below, each time rebuilding the path and
			// logging it, so the debug log shows the config file name more than once per load.
			if (getConfigFile().exists()) {
				Logger.debug(ConnectionProperties.class.getName(),
						"Connection Properties File found, loading...");
				try {
					FileInputStream propsStream =
						new FileInputStream(getConfigFile());
					properties.load(propsStream);
					propsStream.close();
				} catch (IOException ioException) {
					// A failed read is only logged. Whatever keys Properties.load parsed before
					// the error stay in the cached object, and no later call retries the read
					// because properties is no longer null.
					Logger.error("IOException Thrown"
							+ " while attempting to load connection properties: "
							+ ioException.getMessage());
				}
			}
		}

		Logger.debug(ConnectionProperties.class.getName(), "Leaving method.");
		// The returned object is the shared cache, not a copy. If a caller passes it to
		// loadProfiles, the fallback values that method puts into in_props change this cached
		// instance as well.
		return properties;
	}

	/**
	 * Writes the current connection properties to the disk
	 * 
	 * @param application the {@link AlroZaApplication} instance
	 * @param mainFrame the {@link MainFrame} instance
	 */
	public static void saveProfiles(AlroZaApplication application,
			MainFrame mainFrame) {
		// Writes every profile in application.recentStatements, in vector order, as numbered
		// key=value lines. The line layout matches what loadProfiles reads back. The existing
		// connections.cfg is replaced only after all of that text has been written and closed
		// without an exception.
		Logger.debug(ConnectionProperties.class.getName(), "Entering method.");

		// Make sure the configuration directory exists.
		if (!GeneralProperties.checkBaseDirectory()) {
			// A failed directory check is only logged and the method goes on. If the directory
			// really is missing, creating the FileWriter below throws an IOException, and the
			// catch at the end of the method handles it.
			Logger.error("GeneralProperties.checkBaseDirectory failed!");
		}
		if (!GeneralProperties.checkConfigDirectory()) {
			Logger.error("GeneralProperties.checkConfigDirectory failed!");
		}

		try {

			Logger.debug(ConnectionProperties.class.getName(),
					"Creating file objects...");

			// Get the temporary data files ready...
			FileWriter writer = new FileWriter(getNewFile());
			BufferedWriter propsWriter = new BufferedWriter(writer);

			// Write this session's profiles to the disk.
			Logger.debug(ConnectionProperties.class.getName(),
					"Writing header...");
			// Each header line begins with '#', which Properties.load treats as a comment line, so
			// the banner never becomes a key when the file is read back.
			propsWriter.write("###################################");
			propsWriter.newLine();
			propsWriter.write("#                                 #");
			propsWriter.newLine();
			propsWriter.write("#  AlroZa Connection Profiles  #");
			propsWriter.newLine();
			propsWriter.write("#                                 #");
			propsWriter.newLine();
			propsWriter.write("###################################");
			propsWriter.newLine();

			// Number of profiles: profile.count=n
			propsWriter.write("profile.count="
					+ String.valueOf(application.recentStatements.size()));
			// This ends the profile.count line. The count equals recentStatements.size(), and
			// loadProfiles reads exactly the keys profile1 through profile<count>, so every
			// profile written below must use a number in that range.
			propsWriter.newLine();

			// Currently selected profile number: profile.selected=m
			Logger.debug(ConnectionProperties.class.getName(),
					"profile.selected="
					+ String.valueOf(mainFrame.connectionIndex));
			// profile.selected is written from mainFrame.connectionIndex, and it may be -1.
			// loadProfiles reads it into context.frameIndex and treats it as a zero-based index
			// into recentStatements, resetting values that are too large.
			propsWriter.write("profile.selected="
					+ String.valueOf(mainFrame.connectionIndex));
			propsWriter.newLine();
			// A blank line separates the header from the first profile block. Properties.load
			// skips blank lines, so this spacing is only for readers of the file.
			propsWriter.newLine();

			/**
			 * Variables used in the loop that writes each profile to disk:
			 */

			ConnectionProfile next_profile = null;
			// next_vector is reused by every list section of every profile. It is reassigned
			// before each use, so no entries carry over from one section to the next.
			Vector next_vector = null;
			String property_value = null;

			/*
			 * Start writing each profile to disk:
			 */
			for (int counter = 1; counter < (application.recentStatements.size() + 1);
					counter++) {
				// counter is one-based so that it matches the key numbers, while the vector is
				// zero-based. For example, the third profile sits at index 2 and is written with
				// the profile3.* keys.
				next_profile = (ConnectionProfile) application.recentStatements
					.elementAt(counter - 1);
				Logger.debug(ConnectionProperties.class.getName(),
						"Writing profile \""
						+ next_profile.getProfileName() + "\"");
				// The '#' lines form a comment banner for each profile. Properties.load ignores
				// them, so they carry no data.
				propsWriter.write("#");
				propsWriter.newLine();
				propsWriter.write("# Profile " + counter);
				propsWriter.newLine();
				propsWriter.write("#");
				propsWriter.newLine();

				// profile<n>.name=<profile_name>
				propsWriter.write("profile" + counter
						+ ".name=" + next_profile.getProfileName());
				// The name, type, host, port, database and username values are written exactly as
				// returned, without escapeBackslashes. Only the driver path and the recent-string
				// lists further down are escaped.
				propsWriter.newLine();

				// profile<n>.database_type=<database_type>
				propsWriter.write("profile" + counter
						+ ".database_type=" + next_profile.getDatabaseType());
				propsWriter.newLine();

				// profile<n>.database_type_code=<code>
				propsWriter.write("profile" + counter
						+ ".database_type_code=" + next_profile.getDatabaseTypeCode());
				propsWriter.newLine();

				// profile<n>.database_hostname=<host_name>
				propsWriter.write("profile" + counter
						+ ".database_hostname=" + next_profile.getHostName());
				propsWriter.newLine();

				// profile<n>.database_port=<host_port>
				propsWriter.write("profile" + counter
						+ ".database_port=" + next_profile.getPort());
				propsWriter.newLine();

				// profile<n>.database_name=<database_name>
				propsWriter.write("profile" + counter
						+ ".database_name=" + next_profile.getDatabase());
				propsWriter.newLine();

				// profile<n>.username=<username>
				propsWriter.write("profile" + counter
						+ ".username=" + next_profile.getUserName());
				propsWriter.newLine();

				// The password is only written when the save password
				// setting is on.
				if (next_profile.isSavePassword()) {
					propsWriter.write("profile" + counter
							+ ".password=" + next_profile.getPassword());
				} else {
					// The password key is still written, with an empty value, when saving is off.
					// This matters because loadProfiles skips any profile whose password key is
					// absent, while an empty value is accepted.
					propsWriter.write("profile" + counter + ".password=");
				}
				propsWriter.newLine();

				// profile<n>.save_password=<0|1>
				propsWriter.write("profile" + counter
						+ ".save_password="
						+ (next_profile.isSavePassword() == true ? "1" : "0"));
				// Flags are stored as 1 or 0. On load, only the exact string "1" is treated as
				// true, so any other text reads back as false.
				propsWriter.newLine();

				// profile<n>.driver_name=<filename_or_full_path>
				propsWriter.write("profile" + counter + ".driver_name=");

				// The "Custom" type keeps its full driver path. Every other type stores only the
				// part after the driver directory, because loadProfiles rebuilds the full path
				// from the DriverConfig for types found in the drivers map.
				if (next_profile.getDatabaseType().equals("Custom")) {
					// Custom profile: write the full driver path, escaped.
					propsWriter.write(AlroZaApplication
							.escapeBackslashes(
								next_profile.getDriverFileName(), '\\'));
				} else {
					// Standard profile: write the path relative to the
					// driver directory.
					Logger.debug(ConnectionProperties.class.getName(),
							"Point #1 next_profile.getDatabaseDriverName(): \""
							+ next_profile.getDriverFileName() + "\"");
					Logger.debug(ConnectionProperties.class.getName(),
							"GeneralProperties.getDriverDirectory().length(): "
							+ GeneralProperties.getDriverDirectory().length());
					Logger.debug(ConnectionProperties.class.getName(),
							"GeneralProperties.getFileSeparator().length(): "
							+ GeneralProperties.getFileSeparator().length());
					// The code cuts by length only: the driver directory's length plus the
					// separator's length. For example, with directory "/d" (2) and separator "/"
					// (1), "/d/x.jar" becomes "x.jar". The code assumes the stored path begins
					// with that directory, because the prefix text itself is never checked.
					propsWriter.write(next_profile
							.getDriverFileName()
							.substring(GeneralProperties
								.getDriverDirectory().length()
								+ GeneralProperties.getFileSeparator().length()));
					Logger.debug(ConnectionProperties.class.getName(), "Point #2");
				}

				propsWriter.newLine();

				// profile<n>.driver_class=<driver_class_name>
				propsWriter.write("profile" + counter
						+ ".driver_class="
						+ next_profile.getDriverClassName());
				// The URL is stored as-is. For a known database type with customized_url=0,
				// loadProfiles ignores this value and rebuilds the URL from the driver's template,
				// host, port and database name.
				propsWriter.newLine();

				// profile<n>.url=<url>
				// profile<n>.customized_url=<0|1>
				propsWriter.write("profile" + counter + ".url="
						+ next_profile.getUrl());
				propsWriter.newLine();
				propsWriter.write("profile"
						+ counter
						+ ".customized_url="
						+ (next_profile.isCustomUrl() == true ? "1"
							: "0"));
				// customized_url marks a URL that the user edited. Writing 1 here is the only way
				// a stored URL survives loading for a predefined database type.
				propsWriter.newLine();

				// profile<n>.auto_commit_mode=<0|1>
				propsWriter

					.write("profile" + counter
						+ ".auto_commit_mode="
						+ (next_profile.isAutoCommit() == true ? "1"
							: "0"));
				propsWriter.newLine();

				// profile<n>.transaction_level=<level>
				propsWriter.write("profile" + counter
						+ ".transaction_level="
						+ String.valueOf(next_profile.getIsolationLevel()));
				// The isolation level is written as a plain integer. loadProfiles parses it back
				// and uses 0 when the key is missing or not numeric.
				propsWriter.newLine();

				// Limit query results
				propsWriter
					.write("profile"
						+ counter
						+ ".limit_query_results="
						+ (next_profile.isLimitResults() == true ? "1" : "0"));
				propsWriter.newLine();

				// Max query results
				propsWriter
					.write("profile" + counter
						+ ".max_query_results="
						+ String.valueOf(next_profile.getMaxResults()));
				// The max-results number is written whether or not limiting is on. A missing or
				// non-numeric value loads back as 0.
				propsWriter.newLine();

				// Analyze database
				propsWriter.write("profile"
						+ counter
						+ ".analyze_database="
						+ (next_profile.isAnalyzeDatabase() == true ? "1" : "0"));
				propsWriter.newLine();

				// Display database browser
				propsWriter.write("profile"
						+ counter
						+ ".display_database_browser="
						+ (next_profile.isShowBrowser() == true ? "1" : "0"));
				propsWriter.newLine();

				// Display schema selector
				propsWriter.write("profile"
						+ counter
						+ ".display_schema_selector="
						+ (next_profile.isShowSchema() == true ? "1" : "0"));
				propsWriter.newLine();

				// Suppress schema during table completion
				propsWriter
					.write("profile"
						+ counter
						+ ".suppress_schema_during_table_completion="
						+ (next_profile.isOmitSchema() == true ? "1" : "0"));
				propsWriter.newLine();

				// Sort query result columns
				propsWriter
					.write("profile"
						+ counter
						+ ".sort_query_result_columns="
						+ (next_profile.isSortResults() == true ? "1" : "0"));
				propsWriter.newLine();

				// Sort query result column type
				propsWriter
					.write("profile"
						+ counter
						+ ".sort_query_result_column_type="
						+ String.valueOf(next_profile.getSortField()));
				// The sort field is a plain integer that loadProfiles parses back, using 0 when it
				// cannot be parsed.
				propsWriter.newLine();

				// Only these database type codes store schema selections.
				if (next_profile.getDatabaseTypeCode() == 2
						|| next_profile.getDatabaseTypeCode() == 3
						|| next_profile.getDatabaseTypeCode() == 1
						|| next_profile.getDatabaseTypeCode() == 4
						|| next_profile.getDatabaseTypeCode() == -1) {

					// Selected schema
					propsWriter.write("profile" + counter
							+ ".selected_schema=");
					// A null selected schema still produces the key, with an empty value.
					// loadProfiles turns both an empty value and a missing key into "".
					if (next_profile.getSelectedSchema() != null) {
						propsWriter.write(String.valueOf(next_profile
								.getSelectedSchema()));
					}
					propsWriter.newLine();

					// Analyzed schemas and their selected tables
					next_vector = next_profile.getSchemas();
					// When the schema vector is null, no analyze_schema_count key is written. On
					// load, the missing count fails to parse, becomes 0, and the profile gets an
					// empty schema list.
					if (next_vector != null) {
						propsWriter
							.write("profile"
								+ counter
								+ ".analyze_schema_count="
								+ String.valueOf(next_vector
									.size()));
						propsWriter.newLine();

						String schema_name = null;
						for (int prop_counter = 1;
								prop_counter < (next_vector.size() + 1);
								prop_counter++) {
							// Each schema and its selected table share the same index N,
							// analyze_schemaN and selected_table_in_schemaN. loadProfiles pairs
							// them again by that shared number.
							schema_name = (String) next_vector
								.elementAt(prop_counter - 1);
							propsWriter.write("profile" + counter
									+ ".analyze_schema" + prop_counter
									+ "=" + schema_name);
							propsWriter.newLine();

							// A missing selected table is written as empty.
							property_value = next_profile
								.getSelectedTable(schema_name);
							if (property_value == null) {
								property_value = "";
							}

							Logger.debug(ConnectionProperties.class.getName(),
									"Writing property: profile"
									+ counter
									+ ".selected_table_in_schema"
									+ prop_counter + "="
									+ property_value);
							propsWriter.write("profile" + counter
									+ ".selected_table_in_schema"
									+ prop_counter + "="
									+ property_value);
							propsWriter.newLine();
						}
					}

				}

				Logger.debug(ConnectionProperties.class.getName(),
						"Preparing profile's statement history filenames...");

				// Statement history files: only the file name is written.
				propsWriter.write("profile" + counter
						+ ".statement_history_index_file=");
				// The history index path is reduced to its bare historyN.idx file name when the
				// whole path matches the pattern. For example, "/h/history3.idx" is written as
				// "history3.idx". A path that does not match is written unchanged, and
				// loadProfiles adds the history directory back only to values without a backslash.
				if (next_profile.getHistoryIndexFile() != null
						&& !"".equals(next_profile.getHistoryIndexFile())) {

					String filename = next_profile.getHistoryIndexFile();
					Pattern pattern = Pattern
						.compile(".+(history\\d+\\.idx)");
					Matcher matcher = pattern.matcher(filename);
					if (matcher.matches()) {
						filename = matcher.group(1);
					}
					propsWriter.write(filename);

				}
				propsWriter.newLine();

				propsWriter.write("profile" + counter
						+ ".statement_history_data_file=");
				if (next_profile.getHistoryDataFile() != null
						&& !"".equals(next_profile.getHistoryDataFile())) {

					// The same reduction applies to the data file. For example, "/h/history3.dat"
					// is stored as "history3.dat", and a null or empty value leaves the key with
					// an empty value.
					String filename = next_profile.getHistoryDataFile();
					Pattern pattern = Pattern
						.compile(".+(history\\d+\\.dat)");
					Matcher matcher = pattern.matcher(filename);
					if (matcher.matches()) {
						filename = matcher.group(1);
					}
					propsWriter.write(filename);

				}
				propsWriter.newLine();

				Logger
					.debug(ConnectionProperties.class.getName(),
							"Preparing profile's recent table filter strings...");

				// Recent table filter strings:
				next_vector = next_profile.getRecentTableFilters();
				// A null list is written as a count of 0 with no entries, which is the same shape
				// loadProfiles produces for a missing count.
				if (next_vector == null) {
					next_vector = new Vector();
				}
				// Drop empty entries.
				for (int i = 0; i < next_vector.size(); i++) {
					if ("".equals((String) next_vector
							.elementAt(i))) {
						next_vector.remove(i);
						i--;
					}
				}
				propsWriter.write("profile" + counter
						+ ".recent_table_filter_string_count=");
				// The count is written after the empty entries are removed, so it matches the
				// number of recent_table_filter_stringN keys that follow.
				propsWriter.write(String.valueOf(next_vector.size()));
				propsWriter.newLine();

				for (int prop_counter = 1;
						prop_counter < (next_vector.size() + 1);
						prop_counter++) {
					propsWriter
						.write("profile"
							+ counter
							+ ".recent_table_filter_string"
							+ prop_counter
							+ "=");
					// Properties.load treats a backslash as an escape character. Free-text entries
					// are therefore passed through escapeBackslashes before writing, so a value
					// such as a Windows path survives the round trip.
					propsWriter
						.write(AlroZaApplication
							.escapeBackslashes(
								((String) next_vector
									.elementAt(prop_counter - 1)),
								'\\'));
					propsWriter.newLine();
				}

				Logger.debug(ConnectionProperties.class.getName(),
						"Preparing profile's recent statement history filter strings...");

				// Recent statement history filter strings:
				next_vector = next_profile.getRecentHistoryFilters();
				if (next_vector == null) {
					next_vector = new Vector();
				}
				// Drop empty entries.
				for (int i = 0; i < next_vector.size(); i++) {
					if ("".equals((String) next_vector
							.elementAt(i))) {
						next_vector.remove(i);
						i--;
					}
				}
				propsWriter.write("profile" + counter
						+ ".recent_history_filter_string_count="
						+ String.valueOf(next_vector.size()));
				propsWriter.newLine();

				for (int prop_counter = 1;
						prop_counter < (next_vector.size() + 1);
						prop_counter++) {
					propsWriter
						.write("profile"
							+ counter
							+ ".recent_history_filter_string"
							+ prop_counter
							+ "="
							+ AlroZaApplication
								.escapeBackslashes(
									((String) next_vector
										.elementAt(prop_counter - 1)),
									'\\'));
					propsWriter.newLine();
				}

				Logger.debug(ConnectionProperties.class.getName(),
						"Preparing profile's recent search strings...");

				// Recent search strings:
				next_vector = next_profile.getRecentFinds();
				// Unlike the two filter lists above, empty strings in the search list are kept and
				// counted. A blank search entry therefore loads back as an empty string.
				if (next_vector == null) {
					next_vector = new Vector();
				}

				propsWriter.write("profile"
						+ counter
						+ ".recent_search_string_count="
						+ String.valueOf(next_vector.size()));
				propsWriter.newLine();

				for (int prop_counter = 1;
						prop_counter < (next_vector.size() + 1);
						prop_counter++) {
					propsWriter
						.write("profile"
							+ counter
							+ ".recent_search_string" + prop_counter
							+ "="
							+ AlroZaApplication
								.escapeBackslashes(
									((String) next_vector
										.elementAt(prop_counter - 1)),
									'\\'));
					propsWriter.newLine();
				}

				Logger.debug(ConnectionProperties.class.getName(),
						"Preparing profile's recent replace find strings...");

				// Recent replace find strings:
				next_vector = next_profile.getRecentReplaceFinds();
				// A null replace-find list is written as a count of 0. Empty entries are kept, as
				// in the search list.
				if (next_vector == null) {
					next_vector = new Vector();
				}
				propsWriter.write("profile"
						+ counter
						+ ".recent_replace_find_string_count="
						+ String.valueOf(next_vector.size()));
				propsWriter.newLine();

				for (int prop_counter = 1;
						prop_counter < (next_vector.size() + 1);
						prop_counter++) {
					propsWriter
						.write("profile" + counter
								+ ".recent_replace_find_string"
								+ prop_counter
								+ "="
								+ AlroZaApplication
									.escapeBackslashes(
										((String) next_vector
											.elementAt(prop_counter - 1)),
										'\\'));
					propsWriter.newLine();
				}

				Logger.debug(ConnectionProperties.class.getName(),
						"Preparing profile's recent replace replace strings...");

				// Recent replace replace strings:
				next_vector = next_profile.getRecentReplaces();
				// The replace-replace list is handled exactly like the replace-find list: a null
				// list is written as count 0, and each entry is escaped.
				if (next_vector == null) {
					next_vector = new Vector();
				}
				propsWriter.write("profile"
						+ counter
						+ ".recent_replace_replace_string_count="
						+ String.valueOf(next_vector.size()));
				propsWriter.newLine();

				for (int prop_counter = 1;
						prop_counter < (next_vector.size() + 1);
						prop_counter++) {
					propsWriter
						.write("profile"
							+ counter
							+ ".recent_replace_replace_string"
							+ prop_counter
							+ "="
							+ AlroZaApplication
								.escapeBackslashes(
									((String) next_vector
										.elementAt(prop_counter - 1)),
									'\\'));
					propsWriter.newLine();
				}

				Logger.debug(ConnectionProperties.class.getName(),
						"Preparing profile's recent filter strings...");

				// Recent filter strings:
				next_vector = next_profile.getRecentFilters();
				// The last of the recent-string lists follows the same pattern: a null guard, the
				// count, then escaped numbered entries.
				if (next_vector == null) {
					next_vector = new Vector();
				}

				propsWriter.write("profile"
						+ counter + ".recent_filter_string_count="
						+ String.valueOf(next_vector.size()));
				propsWriter.newLine();

				for (int prop_counter = 1;
						prop_counter < (next_vector.size() + 1);
						prop_counter++) {
					propsWriter
						.write("profile"
							+ counter
							+ ".recent_filter_string"
							+ prop_counter
							+ "="
							+ AlroZaApplication
								.escapeBackslashes(
										((String) next_vector
											.elementAt(prop_counter - 1)),
										'\\'));
					propsWriter.newLine();
				}

				// Export: include column headers
				propsWriter
					.write("profile"
						+ counter
						+ ".export.include_column_headers="
						+ (next_profile.isIncludeHeaders() == true ? "1"
							: "0"));
				// Both export flags use the 1/0 encoding. On load, a missing key is treated as
				// false.
				propsWriter.newLine();

				// Export: include row numbers
				propsWriter
					.write("profile"
						+ counter
						+ ".export.include_row_numbers="
						+ (next_profile.isIncludeRowNumbers() == true ? "1"
							: "0"));
				propsWriter.newLine();

				// Export: data delimiter
				propsWriter
					.write("profile" + counter
						+ ".export.data_delimiter="
						+ next_profile.getDataDelimiter());
				// The data delimiter is written unescaped. When the key is absent on load, it
				// becomes "".
				propsWriter.newLine();

				// Export: field delimiter; a tab is written escaped
				if (next_profile.getFieldDelimiter().equals("\t")) {
					Logger.debug(ConnectionProperties.class.getName(),
							"Writing tab out with escape character in front.");
					propsWriter
						.write("profile"
								+ counter
								+ ".export.field_delimiter=\\t");
				} else {
					propsWriter
						.write("profile"
						+ counter
						+ ".export.field_delimiter="
						+ next_profile.getFieldDelimiter());
				}
				propsWriter.newLine();

				Logger.debug(ConnectionProperties.class.getName(),
						"Preparing profile's recent export filenames...");

				// Recent export file names:
				next_vector = next_profile.getRecentExportFiles();
				// There is no null guard here or for the script lists below. A null vector throws
				// NullPointerException, which the second catch block handles by deleting the
				// partial .new file, so nothing is saved.
				propsWriter
					.write("profile" + counter
							+ ".recent_export_filename_count="
							+ String.valueOf(next_vector.size()));
				propsWriter.newLine();

				for (int prop_counter = 1;
						prop_counter < (next_vector.size() + 1);
						prop_counter++) {
					propsWriter
						.write("profile" + counter
								+ ".recent_export_filename"
								+ prop_counter
								+ "="
								+ AlroZaApplication
									.escapeBackslashes(
										((String) next_vector
											.elementAt(prop_counter - 1)),
										'\\'));
					propsWriter.newLine();
				}

				Logger.debug(ConnectionProperties.class.getName(),
						"Preparing profile's recently executed SQL scripts...");

				int prop_counter;

				// Recent SQL scripts:
				next_vector = next_profile.getRecentScripts();
				// recent_sql_script_count is the only count for both scripts and script behaviors.
				// loadProfiles reads behaviors for indices 1 through this count.
				propsWriter.write("profile"
						+ counter
						+ ".recent_sql_script_count="
						+ String.valueOf(next_vector.size()));
				propsWriter.newLine();
				for (prop_counter = 1;
						prop_counter < (next_vector.size() + 1);
						prop_counter++) {
					propsWriter
						.write("profile"
							+ counter
							+ ".recent_sql_script"
							+ prop_counter
							+ "="
							+ AlroZaApplication
								.escapeBackslashes(
									((String) next_vector
										.elementAt(prop_counter - 1)),
									'\\'));
					propsWriter.newLine();
				}

				// No separate count is written for behaviors, so this vector is expected to have
				// the same length as the script list. Each element is written through string
				// concatenation, and loadProfiles parses it back as an int, using -1 when parsing
				// fails.
				next_vector = next_profile.getRecentScriptBehaviors();
				for (prop_counter = 1;
						prop_counter < (next_vector.size() + 1);
						prop_counter++) {
					propsWriter.write("profile" + counter
							+ ".recent_sql_script_behavior"
							+ prop_counter + "="
							+ next_vector.elementAt(prop_counter - 1));
					propsWriter.newLine();
				}

				// A blank line ends each profile block. It is ignored on load.
				propsWriter.newLine();

				Logger.debug(ConnectionProperties.class.getName(),
						"Finished writing profile \""
						+ next_profile.getProfileName() + "\"");

			}

			// The writer is flushed and closed before any rename, so the full text is on disk in
			// connections.new before it can take the place of connections.cfg.
			propsWriter.flush();
			propsWriter.close();

			// Now we should have a new configuration file with the preferences
			// for this session.
			//
			if (getConfigFile().exists()) {
				// The swap happens in three steps: the current file is moved to .bak, .new is
				// moved to .cfg, and then .bak is deleted. If the second rename fails, the code
				// below moves the backup back, so the old settings are kept.
				if (getConfigFile().renameTo(getBackupFile())) {
					Logger.debug(ConnectionProperties.class.getName(),
							"Existing connection properties file \""
							+ configFileName + "\" moved to backup file \""
							+ backupFileName + "\" successfully.");
					if (getNewFile().renameTo(getConfigFile())) {
						Logger.debug(ConnectionProperties.class.getName(),
								"New connection properties file \""
								+ newFileName + "\" moved to file \""
								+ configFileName
								+ "\" successfully.");
						if (getBackupFile().delete()) {
							Logger.debug(ConnectionProperties.class.getName(),
									"Backup connection properties file \"" + backupFileName
									+ "\" deleted successfully.");
						} else {
							Logger.error("Unable to delete the backup connection properties file \""
									+ backupFileName + "\"!!!");
						}
					} else {
						Logger.debug(ConnectionProperties.class.getName(),
								"Unable to rename the new connection properties file \""
								+ newFileName + "\" to file \""
								+ configFileName + "\"!!!");
						// This restores the previous settings after the new file could not be
						// moved in. Afterwards, the unused .new file is deleted.
						if (getBackupFile().renameTo(getConfigFile())) {
							Logger.debug(ConnectionProperties.class.getName(),
									"Backup connection properties file \"" + backupFileName
									+ "\" restored to file \""
									+ configFileName
									+ "\" successfully.");
						} else {
							Logger.error("Unable to restore the backup connection properties file \""
									+ backupFileName + "\" to file \""
									+ configFileName + "\" either!!!");
						}
						if (getNewFile().delete()) {
							Logger.debug(ConnectionProperties.class.getName(),
									"New connection properties file \""
									+ newFileName + "\" deleted.");
						} else {
							Logger.error("Unable to delete the newly created connection properties file \""
									+ newFileName + "\" either!!!");
						}
					}
				} else {
					Logger.debug(ConnectionProperties.class.getName(),
							"Unable to move existing connection properties file \""
							+ configFileName + "\" to backup file \""
							+ backupFileName + "\"!!!");
					// If the existing file cannot be moved aside, this session's profiles are
					// discarded, and connections.cfg keeps its old content.
					if (getNewFile().delete()) {
						Logger.debug(ConnectionProperties.class.getName(),
								"New connection properties file \"" + newFileName
								+ "\" deleted.");
					} else {
						Logger.error("Unable to delete the newly created connection properties file \""
								+ newFileName + "\" either!!!");
					}
				}
			} else {
				// On a first save there is no existing file, so a single rename puts the new file
				// in place.
				if (getNewFile().renameTo(getConfigFile())) {
					Logger.debug(ConnectionProperties.class.getName(),
							"New connection properties file \"" + newFileName
							+ "\" moved to file \""
							+ configFileName
							+ "\" successfully.");
				} else {
					Logger.error("Unable to rename the new connection properties file \""
							+ newFileName + "\" to file \""
							+ configFileName + "\"!!!");
					if (getNewFile().delete()) {
						Logger
							.debug(ConnectionProperties.class.getName(),
								"New connection properties file \""
								+ newFileName
								+ "\" deleted.");
					} else {
						Logger.error("Unable to delete the newly created connection properties file \""
								+ newFileName + "\" either!!!");
					}
				}
			}
		} catch (IOException ioException) {
			// An I/O error at any point before the swap leaves connections.cfg as it was. Only the
			// partial .new file is removed.
			Logger.error("IOException creating new connection"
					+ " properties file \"" + newFileName
					+ "\": "
					+ ioException.getMessage());
			if (getNewFile().delete()) {
				Logger.error("Partial new connection properties file deleted successfully.");
			} else {
				Logger.error("Unable to delete the partial new connection properties file either!!!");
			}
		} catch (NullPointerException e) {
			// A null value reached during writing, such as a null database type or a null list
			// without a guard, ends up here. The cleanup is the same as for an I/O error.
			Logger.error("NullPointerException creating new connection"
					+ " properties file \"" + newFileName
					+ "\": "
					+ e.getMessage());
			e.printStackTrace(System.err);
			if (getNewFile().delete()) {
				Logger.error("Partial new connection properties file deleted successfully.");
			} else {
				Logger.error("Unable to delete the partial new connection properties file either!!!");
			}
		}

		Logger.debug(ConnectionProperties.class.getName(), "Leaving method.");
	}

	/**
	 * Loads the SQL connection properties
	 * 
	 * @param context the {@link AlroZaApplication} instance
	 * @param in_props the properties loaded from the profile file
	 * @param drivers the loaded database driver configurations, by database type
	 */
	public static void loadProfiles(AlroZaApplication context,
			Properties in_props, Map drivers) {
		// Appends one ConnectionProfile to context.recentStatements for each complete profileN
		// block, for N from 1 to profile.count. Keys that are missing or not numeric get a
		// fallback value, and a fallback string is also put back into in_props, so the caller's
		// Properties object changes. The drivers map is keyed by the short database type names
		// produced by the renaming below.
		Logger.debug(ConnectionProperties.class.getName(), "Entering method.");

		// Properties data for each connection profile:
		int w = 0;
		int x = 0;
		// These locals are declared once and reused for every profile. name in particular is
		// reused later as scratch space for list entries, which works only because the profile
		// object is built before those loops run.
		String name = null;
		String type = null;
		String type_code = null;
		int type_id = -1;
		String hostname = null;
		String port = null;
		String w_name = null;
		String alias = null;
		String password = null;
		String driver_name = null;
		String driver_class = null;
		String url = null;
		boolean customized_url = false;
		boolean save_password = false;
		boolean autocommit = false;
		int transaction_level = 0;
		boolean limit_query_results = true;
		int max_rows = 100;
		boolean database_analyzed = true;
		boolean show_database_browser = true;
		boolean show_schema_selector = false;
		boolean suppress_owner_in_completion = true;
		boolean sort_columns = false;
		int sort_columns_alt = 0;
		String default_selected_schema = null;
		Vector table_names = null;
		ConnectionProfile next_profile = null;
		Vector replace_finds = null;
		Vector replace_replaces = null;
		Vector filter_strings = null;
		Vector export_filenames = null;
		Vector sql_scripts = null;
		Vector sql_script_behaviors = null;
		String delimiter = null;
		String data_delimiter = null;
		int sql_script_count = 0;
		int export_count = 0;
		boolean fill_down_export_data = true;
		boolean show_header = true;
		Vector query_strings = null;
		Vector table_filter_strings = null;
		Vector history_filter_strings = null;
		int table_filter_count = -1;
		int history_filter_count = -1;
		int replace_find_count = -1;
		int replace_replace_count = -1;
		int filter_count = -1;
		int search_count = -1;
		int i = 0;
		int profile_count = 0;
		String profile_number = null;
		String property_value = null;

		// Get the profile count:
		try {
			// getProperty returns null for a missing key, and Integer.parseInt(null) throws
			// NumberFormatException. So a missing or non-numeric count loads zero profiles and
			// stores "0".
			profile_count = Integer.parseInt(in_props
					.getProperty(((String) "profile.count")));
		} catch (NumberFormatException e) {
			profile_count = 0;
			in_props.put(((String) "profile.count"),
					((String) String.valueOf(0)));
		}
		Logger
			.debug(ConnectionProperties.class.getName(),
				"profile_count: " + profile_count);

		// Read in the properties:
		for (int index_of_profile = 1;
				index_of_profile < (profile_count + 1);
				index_of_profile++) {
			Logger
				.debug(ConnectionProperties.class.getName(),
					"Loading profile #" + index_of_profile
						+ "...");

			// profile_number is the one-based key number. It is not the index in recentStatements,
			// because skipped profiles do not take a slot.
			profile_number = String.valueOf(index_of_profile);
			name = in_props
				.getProperty("profile" + profile_number
					+ ".name");
			type = in_props
					.getProperty("profile" + profile_number
						+ ".database_type");
			type_code = in_props.getProperty("profile"
					+ profile_number
					+ ".database_type_code");
			hostname = in_props.getProperty("profile"
					+ profile_number
					+ ".database_hostname");
			port = in_props.getProperty("profile"
					+ profile_number
					+ ".database_port");
			w_name = in_props.getProperty("profile"
					+ profile_number
					+ ".database_name");
			alias = in_props.getProperty("profile"
					+ profile_number
					+ ".username");
			password = in_props.getProperty("profile"
					+ profile_number
					+ ".password");
			driver_name = in_props.getProperty("profile"
					+ profile_number
					+ ".driver_name");
			driver_class = in_props.getProperty("profile"
					+ profile_number
					+ ".driver_class");
			url = in_props.getProperty("profile"
					+ profile_number + ".url");

			// Check that the minimum required properties are non null. If they
			// are not: abort creating this profile.
			try {
				// A missing key makes getProperty return null, and the .equals call then throws
				// NullPointerException. The catch turns that into false. Only the exact value "1"
				// yields true.
				customized_url = in_props.getProperty(
						"profile" + profile_number
							+ ".customized_url")
					.equals("1");
			} catch (NullPointerException e) {
				customized_url = false;
				in_props.put(("profile" + profile_number
						+ ".customized_url"),
						((String) "1"));
			}
			Logger.debug(ConnectionProperties.class.getName(),
					"customized_url[" + profile_number + "]: \"" + customized_url + "\"");

			// Each required key has to be present, although its value may be empty. A skipped
			// profile shifts the later ones down; for example, if profile2 of 3 has no name,
			// profile3 ends up at index 1 of recentStatements.
			if (name == null) {
				Logger.error("Missing profile name for profile #" + index_of_profile
						+ "! Skipping loading it.");
				continue;
			}

			if (type == null) {
				Logger.error("Missing database type for profile #"
						+ index_of_profile + "! Skipping loading it.");
				continue;
			}

			if (type_code == null) {
				Logger.error("Missing database type code for profile #"
						+ index_of_profile + "! Skipping loading it.");
				continue;
			}

			if (hostname == null) {
				Logger.error("Missing database hostname for profile #"
						+ index_of_profile + "! Skipping loading it.");
				continue;
			}

			if (port == null) {
				Logger.error("Missing database port for profile #"
						+ index_of_profile + "! Skipping loading it.");
				continue;
			}

			if (w_name == null) {
				Logger.error("Missing database name for profile #"
						+ index_of_profile + "! Skipping loading it.");
				continue;
			}

			if (alias == null) {
				Logger.error("Missing database username for profile #"
						+ index_of_profile + "! Skipping loading it.");
				continue;
			}

			// An empty password value passes this check. Only an absent key skips the profile,
			// which is why saveProfiles always writes the key.
			if (password == null) {
				Logger.error("Missing database password for profile #"
						+ index_of_profile + "! Skipping loading it.");
				continue;
			}

			if (driver_name == null) {
				Logger.error("Missing database driver name for profile #"
						+ index_of_profile + "! Skipping loading it.");
				continue;
			}

			if (driver_class == null) {
				Logger.error("Missing database driver class for profile #"
						+ index_of_profile + "! Skipping loading it.");
				continue;
			}

			if (url == null) {
				Logger.error("Missing database driver url for profile #" + index_of_profile
						+ "! Skipping loading it.");
				continue;
			}

			// Map older database type names to newer ones:
			if (type.equals("Oracle")) {
				type = "Oracle 9i (Version 9.0.1 And Later)";
			}
			if (type.equals("Oracle 9i (Version 9.0.1 And Later)")) {
				type = "Oracle 9i (Version 9.0.1 To 9.2.0.8)";
			}
			if (type.equals("Microsoft SQL Server (Version 6.5, 7.x, 2000)")) {
				type = "Microsoft SQL Server (Version 6.5, 7, 2000, 2005)";
			}
			if (type.equals("Sybase (Version 10)")) {
				type = "Sybase (Version 10, 11, 12, 15)";
			}

			// Map the long database type names to the short ones.
			if (type.equals("Oracle 8i (Version 8.1.7 And Earlier)")) {
				type = "Oracle 8i";
			}
			if (type.equals("Oracle 9i (Version 9.0.1 To 9.2.0.8)")) {
				type = "Oracle 9i";
			}
			if (type.equals("Oracle 10g (Version 10.1.0.2 And Later)")) {
				type = "Oracle 10g";
			}
			if (type.equals("Microsoft SQL Server (Version 6.5, 7, 2000, 2005)")) {
				type = "SQL Server";
			}
			if (type.equals("Sybase (Version 10, 11, 12, 15)")) {
				type = "Sybase";
			}

			// Debug log of all crucial connection properties:
			Logger.debug(ConnectionProperties.class.getName(),
					"profile_name[" + profile_number + "]:          \"" + name
							+ "\"");
			Logger.debug(ConnectionProperties.class.getName(),
					"database_type[" + profile_number + "]:         \"" + type
							+ "\"");
			Logger.debug(ConnectionProperties.class.getName(),
					"database_driver_name[" + profile_number + "]:  \""
							+ driver_name + "\"");
			Logger.debug(ConnectionProperties.class.getName(),
					"database_driver_class[" + profile_number + "]: \""
							+ driver_class + "\"");
			Logger.debug(ConnectionProperties.class.getName(),
					"database_url[" + profile_number + "]:          \"" + url
							+ "\"");
			Logger.debug(ConnectionProperties.class.getName(),
					"database_hostname[" + profile_number + "]:     \""
							+ hostname + "\"");
			Logger.debug(ConnectionProperties.class.getName(),
					"database_port[" + profile_number + "]:         \"" + port
							+ "\"");
			Logger.debug(ConnectionProperties.class.getName(),
					"database_name[" + profile_number + "]:         \""
							+ w_name + "\"");
			Logger.debug(ConnectionProperties.class.getName(),
					"database_username[" + profile_number + "]:     \"" + alias
							+ "\"");
			// The password is masked in the debug log. Every other connection value above is
			// logged in clear.
			Logger.debug(ConnectionProperties.class.getName(),
					"database_password[" + profile_number + "]:     \""
							+ "********" + "\"");

			try {
				// A code that is missing or not numeric becomes -1. For a predefined type found in
				// the drivers map, the code is replaced by the driver's type code further down in
				// any case.
				type_id = Integer.parseInt(type_code);
			} catch (NumberFormatException e) {
				type_id = -1;
				in_props.put(("profile" + profile_number
						+ ".database_type_code"),
						((String) "-1"));
			}
			Logger.debug(ConnectionProperties.class.getName(),
					"database_type_code[" + profile_number + "}: " + type_id);

			try {
				// A missing save_password key defaults to true. This is the reverse of most other
				// flags here, which default to false.
				save_password = in_props.getProperty(
						"profile" + profile_number
							+ ".save_password")
					.equals("1");
			} catch (NullPointerException e) {
				save_password = true;
				in_props.put(("profile" + profile_number
						+ ".save_password"),
						((String) "1"));
			}
			Logger.debug(ConnectionProperties.class.getName(),
					"save_password[" + profile_number + "]:         \""
							+ save_password + "\"");

			try {
				autocommit = in_props.getProperty(
						"profile" + profile_number
							+ ".auto_commit_mode")
					.equals("1");
			} catch (NullPointerException e) {
				autocommit = false;
				in_props.put(("profile" + profile_number
						+ ".auto_commit_mode"),
						((String) "1"));
			}
			Logger.debug(ConnectionProperties.class.getName(),
					"auto_commit_mode[" + profile_number + "]: "
							+ autocommit);

			try {
				// A missing key also reaches this catch, because parseInt(null) throws
				// NumberFormatException. The isolation level then falls back to 0.
				transaction_level = Integer.parseInt(in_props
					.getProperty("profile"
							+ profile_number
							+ ".transaction_level"));
			} catch (NumberFormatException e) {
				transaction_level = 0;
				in_props.put(("profile" + profile_number
						+ ".transaction_level"),
						((String) "0"));
			}
			Logger.debug(ConnectionProperties.class.getName(),
					"transaction_level[" + profile_number + "]: " + transaction_level);

			try {
				limit_query_results = in_props.getProperty(
						"profile" + profile_number
								+ ".limit_query_results")
						.equals("1");
			} catch (NullPointerException e) {
				limit_query_results = false;
				in_props.put(("profile" + profile_number
						+ ".limit_query_results"),
						((String) "0"));
			}
			Logger.debug(ConnectionProperties.class.getName(),
					"limit_query_results[" + profile_number + "]: "
							+ limit_query_results);

			try {
				// A missing or bad value gives 0, not the 100 the variable was declared with,
				// because this assignment runs for every profile.
				max_rows = Integer.parseInt(in_props
					.getProperty("profile"
							+ profile_number
							+ ".max_query_results"));
			} catch (NumberFormatException e) {
				max_rows = 0;
				in_props.put(("profile" + profile_number
						+ ".max_query_results"),
						((String) "0"));
			}
			Logger.debug(ConnectionProperties.class.getName(),
					"max_query_results[" + profile_number + "]: " + max_rows);

			// A missing analyze_database flag defaults to true, like display_database_browser
			// below.
			try {
				database_analyzed = in_props.getProperty(
						"profile" + profile_number
							+ ".analyze_database")
					.equals("1");
			} catch (NullPointerException e) {
				database_analyzed = true;
				in_props.put(("profile" + profile_number
						+ ".analyze_database"),
						((String) "1"));
			}
			Logger.debug(ConnectionProperties.class.getName(),
					"analyze_database[" + profile_number + "]: "
							+ database_analyzed);

			try {
				show_database_browser = in_props.getProperty(
						"profile" + profile_number
							+ ".display_database_browser")
					.equals("1");
			} catch (NullPointerException e) {
				show_database_browser = true;
				in_props.put(("profile" + profile_number
						+ ".display_database_browser"),
						((String) "1"));
			}
			Logger.debug(ConnectionProperties.class.getName(),
					"display_database_browser[" + profile_number + "]: "
							+ show_database_browser);

			try {
				show_schema_selector = in_props.getProperty(
						"profile" + profile_number
							+ ".display_schema_selector")
					.equals("1");
			} catch (NullPointerException e) {
				show_schema_selector = false;
				in_props.put(("profile" + profile_number
						+ ".display_schema_selector"),
						((String) "1"));
			}
			Logger.debug(ConnectionProperties.class.getName(),
					"display_schema_selector[" + profile_number + "]: "
							+ show_schema_selector);

			try {
				suppress_owner_in_completion = in_props.getProperty(
						"profile" + profile_number
								+ ".suppress_schema_during_table_completion")
						.equals("1");
			} catch (NullPointerException e) {
				suppress_owner_in_completion = false;
				in_props
					.put(("profile"
							+ profile_number
							+ ".suppress_schema_during_table_completion"),
						((String) "0"));
			}
			Logger.debug(ConnectionProperties.class.getName(),
					"suppress_schema_during_table_completion[" + profile_number + "]: "
							+ suppress_owner_in_completion);

			// Together with the sort type below, this sets how query result columns are sorted. A
			// missing value means no sorting and type 0.
			try {
				sort_columns = in_props.getProperty(
						"profile" + profile_number
								+ ".sort_query_result_columns")
						.equals("1");
			} catch (NullPointerException e) {
				sort_columns = false;
				in_props.put(("profile" + profile_number
						+ ".sort_query_result_columns"),
						((String) "0"));
			}
			Logger.debug(ConnectionProperties.class.getName(),
					"sort_query_result_columns[" + profile_number + "]: " + sort_columns);

			try {
				sort_columns_alt = Integer.parseInt(in_props
					.getProperty("profile"
								+ profile_number
								+ ".sort_query_result_column_type"));
			} catch (NumberFormatException e) {
				sort_columns_alt = 0;
				in_props.put(("profile" + profile_number
								+ ".sort_query_result_column_type"),
						((String) "0"));
			}
			Logger.debug(ConnectionProperties.class.getName(),
					"sort_query_result_column_type[" + profile_number + "]: "
							+ sort_columns_alt);

			// Get the driver information from the driver map if using one
			// of the predefined database types.
			if (!type.equals("Custom")) {
				// For a predefined type, the driver file, driver class and type code come from the
				// DriverConfig and override the stored values. A Custom type, or a type missing
				// from the map, keeps the values read from the file, including the relative driver
				// name that saveProfiles wrote.
				DriverConfig driver = null;
				if ((driver = (DriverConfig) drivers.get(type)) != null) {
					type_id = driver.getTypeCode();
					// This rebuilds the full driver path, reversing the directory stripping done
					// in saveProfiles. For example, directory "/d" with file "x.jar" gives
					// "/d/x.jar".
					driver_name = GeneralProperties.getDriverDirectory()
							+ GeneralProperties.getFileSeparator()
							+ driver.getDriverFilename();
					driver_class = driver.getDriverClass();
					String urlTemplate = driver.getUrlTemplate();
					// The stored URL is kept only when it was marked as customized. Otherwise it
					// is regenerated from the template with the current host, port and database
					// name, so changes to a template take effect on the next load.
					if (!customized_url) {
						url = ConfigLoader.buildUrl(urlTemplate,
								type_id, hostname, port, w_name);
					}

					Logger.debug(ConnectionProperties.class.getName(),
							"database_driver_name:  \"" + driver_name + "\"");
					Logger.debug(ConnectionProperties.class.getName(),
							"database_driver_class: \"" + driver_class + "\"");
					Logger.debug(ConnectionProperties.class.getName(),
							"database_url:          \"" + url + "\"");
					Logger.debug(ConnectionProperties.class.getName(),
							"database_type_code:    \"" + type_id + "\"");

				} else {
					Logger.error("Unable to find driver configuration for database type \"" + type
							+ "\"!");
				}
			}

			// Finished loading in the properties for this profile: create the
			// profile object for it.
			next_profile = new ConnectionProfile(
					name, type, type_id, hostname, port, w_name, alias,
					password, save_password, driver_name, driver_class, url,
					customized_url, autocommit, transaction_level,
					limit_query_results, max_rows, database_analyzed,
					show_database_browser, show_schema_selector,
					suppress_owner_in_completion, sort_columns,
					sort_columns_alt);

			// Add this saved profile to the application profile list:
			context.recentStatements.addElement(next_profile);

			// For these database type codes, also read the selected schema
			// and the analyzed schemas with their selected tables.
			if (type_id == 2 || type_id == 3 || type_id == 1
					|| type_id == 4 || type_id == -1) {
				// Default schema:
				default_selected_schema = in_props
					.getProperty("profile" + profile_number
								+ ".selected_schema");

				// A missing selected schema becomes "", which is also what saveProfiles writes for
				// a null schema.
				if (default_selected_schema == null) {
					default_selected_schema = "";
				}
				Logger.debug(ConnectionProperties.class.getName(),
						"Property \"profile" + profile_number
							+ ".selected_schema\": \""
							+ default_selected_schema + "\"");

				// Set the default selected schema to the connect profile:
				next_profile.setSelectedSchema(default_selected_schema);

				// table_names collects the analyzed schema names in index order and is handed to
				// setSchemas. Entries whose analyze_schemaN key is missing are left out of it.
				table_names = new Vector();
				try {
					// A missing count becomes 0, which is what happens when saveProfiles had a
					// null schema list and wrote no count.
					x = Integer.parseInt(in_props
						.getProperty("profile"
								+ profile_number
								+ ".analyze_schema_count"));
				} catch (NumberFormatException e) {
					x = 0;
					in_props.put(
								("profile" + profile_number
										+ ".analyze_schema_count"),
							((String) "0"));
				}

				if (x > 0) {
					w = 1;
					// This walks w from 1 to x inclusive. For example, with x=2 it reads
					// analyze_schema1, analyze_schema2 and their matching selected_table_in_schema
					// keys.
					while (w < (x + 1)) {
						Logger.debug(ConnectionProperties.class.getName(),
								"Looking for property \"profile"
								+ profile_number
								+ ".analyze_schema"
								+ w
								+ "\"");
						name = in_props
							.getProperty("profile"
									+ profile_number
									+ ".analyze_schema"
									+ w);
						if (name != null) {
							Logger.debug(ConnectionProperties.class.getName(),
									"Property \"profile" + profile_number
									  + ".analyze_schema"
									  + w
									  + "\": \""
									  + name
									  + "\"");
							table_names.addElement(name);
						}

						Logger.debug(ConnectionProperties.class.getName(),
								"Looking for property \"profile"
								+ profile_number
								+ ".selected_table_in_schema"
								+ w
								+ "\"");
						property_value = in_props
							.getProperty("profile"
								+ profile_number
								+ ".selected_table_in_schema"
								+ w);

						// A missing selected table becomes empty.
						if (property_value == null) {
							property_value = "";
						}
						Logger.debug(ConnectionProperties.class.getName(),
								"Property \"profile"
								+ profile_number
								+ ".selected_table_in_schema"
								+ w
								+ "\": \""
								+ property_value
								+ "\"");

						next_profile.putSelectedTable(name,
								property_value);
						w++;
					}
				}
				// The schema list is set even when it is empty, so every profile whose type code
				// is in that set ends up with a non-null list.
				next_profile.setSchemas(table_names);
				Logger.debug(ConnectionProperties.class.getName(),
						"profile #" + profile_number + ", "
							+ table_names.size()
							+ " analyze schemas found.");
			}

			// The history index file; a bare file name is placed in the
			// history directory:
			String prefix = in_props.getProperty("profile"
					+ profile_number
					+ ".statement_history_index_file");
			if (prefix == null) {
				prefix = "";
			}
			// A non-empty value without a backslash is treated as a bare file name and placed in
			// the history directory. For example, "history3.idx" becomes the history directory,
			// the separator, then "history3.idx". An empty value stays empty, and a value that
			// contains a backslash is used as-is.
			if (!"".equals(prefix) && prefix.indexOf('\\') == -1) {
				prefix = GeneralProperties.getHistoryDirectory()
					+ GeneralProperties.getFileSeparator() + prefix;
			}
			Logger.debug(ConnectionProperties.class.getName(),
					"Property \"profile" + profile_number
						+ ".statement_history_index_file\": \""
						+ prefix + "\"");
			next_profile.setHistoryIndexFile(prefix);

			// The history data file:
			String temp_suffix = in_props.getProperty("profile"
					+ profile_number
					+ ".statement_history_data_file");
			if (temp_suffix == null) {
				temp_suffix = "";
			}
			// The data file follows the same rule as the index file above.
			if (!"".equals(temp_suffix) && temp_suffix.indexOf('\\') == -1) {
				temp_suffix = GeneralProperties.getHistoryDirectory()
						+ GeneralProperties.getFileSeparator() + temp_suffix;
			}
			Logger.debug(ConnectionProperties.class.getName(),
					"Property \"profile" + profile_number
						+ ".statement_history_data_file\": \""
						+ temp_suffix + "\"");
			next_profile.setHistoryDataFile(temp_suffix);

			// The recent table filter strings, starting with an empty entry:
			table_filter_strings = new Vector();
			// The table filter list always starts with an empty entry, so for example a stored
			// count of 2 yields 3 entries. saveProfiles removes empty strings before writing, so
			// this blank is not saved back.
			table_filter_strings.addElement("");
			try {
				table_filter_count = Integer.parseInt(
						in_props.getProperty("profile"
							+ profile_number
							+ ".recent_table_filter_string_count"));
			} catch (NumberFormatException e) {
				table_filter_count = 0;
				in_props.put(
						("profile" + profile_number
								+ ".recent_table_filter_string_count"),
						String.valueOf(0));
			}
			// Keys missing inside the counted range are skipped, so the list can be shorter than
			// the stored count.
			if (table_filter_count > 0) {
				for (i = 1; i < (table_filter_count + 1); i++) {
					Logger.debug(ConnectionProperties.class.getName(),
							"Looking for property \"profile"
							+ profile_number
							+ ".recent_table_filter_string"
							+ i
							+ "\"");
					name = in_props
						.getProperty("profile"
							  + profile_number + ".recent_table_filter_string"
							  + i);
					if (name != null) {
						Logger.debug(ConnectionProperties.class.getName(),
								"Property \"profile" + profile_number
								  + ".recent_table_filter_string"
								  + i
								  + "\": \"" + name + "\"");
						table_filter_strings.addElement(name);
					}
				}
			}
			next_profile.setRecentTableFilters(table_filter_strings);
			Logger.debug(ConnectionProperties.class.getName(),
					"profile #" + profile_number + ", "
						+ table_filter_strings.size()
						+ " recent table filter strings found.");

			// The recent history filter strings:
			history_filter_strings = new Vector();
			// Unlike the table filters, the history filter list gets no leading blank entry.
			try {
				history_filter_count = Integer.parseInt(in_props
					.getProperty("profile"
								+ profile_number
								+ ".recent_history_filter_string_count"));
			} catch (NumberFormatException e) {
				history_filter_count = 0;
				in_props.put(
						("profile" + profile_number
								+ ".recent_history_filter_string_count"),
						String.valueOf(0));
			}
			if (history_filter_count > 0) {
				for (i = 1; i < history_filter_count + 1; i++) {
					Logger.debug(ConnectionProperties.class.getName(),
							"Looking for property \"profile"
									+ profile_number
									+ ".recent_history_filter_string"
									+ i
									+ "\"");
					name = in_props
						.getProperty("profile"
									+ profile_number
									+ ".recent_history_filter_string"
									+ i);
					if (name != null) {
						Logger.debug(ConnectionProperties.class.getName(),
								"Property \"profile" + profile_number
									+ ".recent_history_filter_string"
									+ i
									+ "\": \"" + name + "\"");
						history_filter_strings.addElement(name);
					}
				}
			}
			next_profile.setRecentHistoryFilters(history_filter_strings);
			Logger.debug(ConnectionProperties.class.getName(),
					"profile #" + profile_number + ", "
						+ history_filter_strings.size()
						+ " recent history filter strings found.");

			// The recent search strings:
			query_strings = new Vector();
			// The search strings load the same way: parse the count, then add each numbered entry
			// that is present.
			try {
				search_count = Integer.parseInt(in_props
					.getProperty("profile"
							+ profile_number
							+ ".recent_search_string_count"));
			} catch (NumberFormatException e) {
				search_count = 0;
				in_props.put(
						("profile" + profile_number
								+ ".recent_search_string_count"),
						String.valueOf(0));
			}
			if (search_count > 0) {
				for (i = 1; i < (search_count + 1); i++) {
					Logger.debug(ConnectionProperties.class.getName(),
							"Looking for property \"profile"
								+ profile_number
								+ ".recent_search_string"
								+ i
								+ "\"");
					name = in_props
						.getProperty("profile"
									+ profile_number
									+ ".recent_search_string"
									+ i);
					if (name != null) {
						Logger.debug(ConnectionProperties.class.getName(),
								"Property \"profile" + profile_number
									+ ".recent_search_string"
									+ i
									+ "\": \""
									+ name + "\"");
						query_strings.addElement(name);
					}
				}
			}
			next_profile.setRecentFinds(query_strings);
			Logger.debug(ConnectionProperties.class.getName(),
					"profile #" + profile_number + ", "
						+ query_strings.size()
						+ " recent search strings found.");

			// The recent replace find strings:
			replace_finds = new Vector();
			// The replace-find list follows the same count-then-entries pattern, skipping missing
			// indices.
			try {
				replace_find_count = Integer.parseInt(in_props
					.getProperty("profile"
								+ profile_number
								+ ".recent_replace_find_string_count"));
			} catch (NumberFormatException e) {
				replace_find_count = 0;
				in_props.put(
						("profile" + profile_number
								+ ".recent_replace_find_string_count"),
						String.valueOf(0));
			}
			if (replace_find_count > 0) {
				for (i = 1; i < (replace_find_count + 1); i++) {
					Logger.debug(ConnectionProperties.class.getName(),
							"Looking for property \"profile"
									+ profile_number
									+ ".recent_replace_find_string"
									+ i
									+ "\"");
					name = in_props
						.getProperty("profile"
									+ profile_number
									+ ".recent_replace_find_string"
									+ i);
					if (name != null) {
						Logger.debug(ConnectionProperties.class.getName(),
								"Property \"profile" + profile_number
								+ ".recent_replace_find_string" + i
								+ "\": \"" + name + "\"");
						replace_finds.addElement(name);
					}
				}
			}
			next_profile.setRecentReplaceFinds(replace_finds);
			Logger.debug(ConnectionProperties.class.getName(),
					"profile #" + profile_number + ", "
						+ replace_finds.size()
						+ " recent replace find strings found.");

			// The recent replace replace strings:
			replace_replaces = new Vector();
			// The replace-replace list is loaded the same way as the replace-find list above.
			try {
				replace_replace_count = Integer.parseInt(in_props
						.getProperty("profile" + profile_number
								+ ".recent_replace_replace_string_count"));
			} catch (NumberFormatException e) {
				replace_replace_count = 0;
				in_props.put(
						("profile" + profile_number
								+ ".recent_replace_replace_string_count"),
						String.valueOf(0));
			}
			if (replace_replace_count > 0) {
				for (i = 1; i < (replace_replace_count + 1);
						i++) {
					Logger.debug(ConnectionProperties.class.getName(),
							"Looking for property \"profile"
									+ profile_number
									+ ".recent_replace_replace_string"
									+ i
									+ "\"");
					name = in_props
						.getProperty("profile"
									+ profile_number
									+ ".recent_replace_replace_string"
									+ i);
					if (name != null) {
						Logger.debug(ConnectionProperties.class.getName(),
								"Property \"profile" + profile_number
								  + ".recent_replace_replace_string" + i
								  + "\": \"" + name + "\"");
						replace_replaces.addElement(name);
					}
				}
			}
			next_profile.setRecentReplaces(replace_replaces);
			Logger.debug(ConnectionProperties.class.getName(),
					"profile #" + profile_number + ", "
						+ replace_replaces.size()
						+ " recent replace replace strings found.");

			// The recent filter strings:
			filter_strings = new Vector();
			// The last free-text list follows the same pattern. saveProfiles escapes these
			// entries, and Properties.load has already decoded them by the time they are read
			// here.
			try {
				filter_count = Integer.parseInt(in_props
						.getProperty("profile" + profile_number
								+ ".recent_filter_string_count"));
			} catch (NumberFormatException e) {
				filter_count = 0;
				in_props.put(
						("profile" + profile_number
								+ ".recent_filter_string_count"),
						String.valueOf(0));
			}
			if (filter_count > 0) {
				for (i = 1; i < (filter_count + 1); i++) {
					Logger.debug(ConnectionProperties.class.getName(),
							"Looking for property \"profile"
									+ profile_number
									+ ".recent_filter_string"
									+ i
									+ "\"");
					name = in_props
						.getProperty("profile" + profile_number
							  + ".recent_filter_string" + i);
					if (name != null) {
						Logger.debug(ConnectionProperties.class.getName(),
								"Property \"profile" + profile_number
								  + ".recent_filter_string" + i
								  + "\": \"" + name + "\"");
						filter_strings.addElement(name);
					}
				}
			}
			next_profile.setRecentFilters(filter_strings);
			Logger.debug(ConnectionProperties.class.getName(),
					"profile #" + profile_number + ", "
						+ filter_strings.size()
						+ " recent filter strings found.");

			// fill_down_export_data carries the include_column_headers flag to setIncludeHeaders.
			// A missing key means false.
			try {
				fill_down_export_data = in_props.getProperty(
						("profile" + profile_number
							+ ".export.include_column_headers"))
						.equals("1");
			} catch (NullPointerException e) {
				fill_down_export_data = false;
				in_props.put(
						("profile" + profile_number
								+ ".export.include_column_headers"),
						String.valueOf(0));
			}
			next_profile.setIncludeHeaders(fill_down_export_data);

			Logger.debug(ConnectionProperties.class.getName(),
					"include_column_headers[" + profile_number + "]: " + fill_down_export_data);

			// show_header carries the include_row_numbers flag to setIncludeRowNumbers. A missing
			// key means false.
			try {
				show_header = in_props.getProperty("profile" + profile_number
						+ ".export.include_row_numbers")
					.equals("1");
			} catch (NullPointerException e) {
				show_header = false;
				in_props.put(
						("profile" + profile_number
								+ ".export.include_row_numbers"),
						String.valueOf(0));
			}
			next_profile.setIncludeRowNumbers(show_header);
			Logger.debug(ConnectionProperties.class.getName(),
					"include_row_numbers[" + profile_number + "]: "
							+ show_header);

			// The two-argument getProperty returns the given default, "", when the key is absent.
			data_delimiter = in_props.getProperty("profile"
						+ profile_number
						+ ".export.data_delimiter", "");
			if (data_delimiter == null) {
				data_delimiter = "";
			}
			next_profile.setDataDelimiter(data_delimiter);
			Logger.debug(ConnectionProperties.class.getName(),
					"data_delimiter[" + profile_number + "]: "
							+ data_delimiter);

			// A tab saved as backslash-t has already been decoded into a real tab character by
			// Properties.load. A missing key yields the default ",".
			delimiter = in_props.getProperty("profile"
					+ profile_number
					+ ".export.field_delimiter", ",");
			if (delimiter == null) {
				delimiter = ",";
			}
			next_profile.setFieldDelimiter(delimiter);
			Logger.debug(ConnectionProperties.class.getName(),
					"field_delimiter[" + profile_number + "]: "
							+ delimiter);

			// The recent export filenames:
			export_filenames = new Vector();
			// The export filenames load the same way as the other lists. A missing count gives an
			// empty list, which also keeps the next saveProfiles call from hitting a null list.
			try {
				export_count = Integer.parseInt(in_props
						.getProperty("profile"
								+ profile_number
								+ ".recent_export_filename_count"));
			} catch (NumberFormatException e) {
				export_count = 0;
				in_props.put(
						("profile" + profile_number
								+ ".recent_export_filename_count"),
						String.valueOf(0));
			}
			if (export_count > 0) {
				for (i = 1; i < (export_count + 1); i++) {
					Logger.debug(ConnectionProperties.class.getName(),
							"Looking for property \"profile"
									+ profile_number
									+ ".recent_export_filename"
									+ i
									+ "\"");
					name = in_props
						.getProperty("profile"
									+ profile_number
									+ ".recent_export_filename"
									+ i);
					if (name != null) {
						Logger.debug(ConnectionProperties.class.getName(),
								"Property \"profile" + profile_number
								  + ".recent_export_filename" + i
								  + "\": \"" + name + "\"");
						export_filenames.addElement(name);
					}
				}
			}
			next_profile.setRecentExportFiles(export_filenames);
			Logger.debug(ConnectionProperties.class.getName(),
					"profile #" + profile_number + ", "
						+ export_filenames.size()
						+ " recent export filenames found.");

			// The recent SQL Scripts:
			try {
				// This one count controls both the script list and the behavior list below,
				// matching saveProfiles, which writes only recent_sql_script_count.
				sql_script_count = Integer.parseInt(in_props
					.getProperty("profile"
								+ profile_number
								+ ".recent_sql_script_count"));
			} catch (NumberFormatException e) {
				sql_script_count = 0;
				in_props.put(
						("profile" + profile_number
								+ ".recent_sql_script_count"),
						String.valueOf(0));
			}
			Logger.debug(ConnectionProperties.class.getName(),
					"recent_sql_script_count[" + profile_number + "]: "
							+ sql_script_count);
			sql_scripts = new Vector();
			if (sql_script_count > 0) {
				for (i = 1; i < (sql_script_count + 1); i++) {
					Logger.debug(ConnectionProperties.class.getName(),
							"Looking for property \"profile"
									+ profile_number
									+ ".recent_sql_script"
									+ i
									+ "\"");
					name = in_props
						.getProperty("profile"
									+ profile_number
									+ ".recent_sql_script"
									+ i);
					if (name != null) {
						Logger.debug(ConnectionProperties.class.getName(),
								"Property \"profile" + profile_number
									+ ".recent_sql_script"
									+ i
									+ "\": \""
									+ name
									+ "\"");
						sql_scripts.addElement(name);
					}

				}
			}
			next_profile.setRecentScripts(sql_scripts);
			Logger.debug(ConnectionProperties.class.getName(),
					"profile #" + profile_number + ", "
						+ sql_scripts.size()
						+ " recent sql scripts found.");

			sql_script_behaviors = new Vector();
			if (sql_script_count > 0) {
				// Behaviors are read for every index up to the script count, even where the script
				// entry itself was missing. A missing or non-numeric behavior is stored as -1.
				for (i = 1; i < (sql_script_count + 1); i++) {
					Logger.debug(ConnectionProperties.class.getName(),
							"Looking for property \"profile"
									+ profile_number
									+ ".recent_sql_script_behavior"
									+ i + "\"");
					try {
						w = Integer.parseInt(in_props
							.getProperty(
									("profile" + profile_number
											+ ".recent_sql_script_behavior" + i)));
					} catch (NumberFormatException e) {
						w = -1;
						in_props
							.put(("profile"
									+ profile_number
									+ ".recent_sql_script_behavior" + i),
								String.valueOf(-1));
					}
					Logger.debug(ConnectionProperties.class.getName(),
							"Property \"profile" + profile_number
								+ ".recent_sql_script_behavior"
								+ i + "\": \"" + w + "\"");
					// addElement(w) autoboxes the int into an Integer. saveProfiles later writes
					// it back through string concatenation.
					sql_script_behaviors.addElement(w);

				}
			}
			next_profile.setRecentScriptBehaviors(sql_script_behaviors);
			Logger.debug(ConnectionProperties.class.getName(),
					"profile #" + profile_number + ", "
						+ sql_script_behaviors.size()
						+ " recent sql script behaviors found.");

		}

		// Set the previously selected profile as the selected profile for
		// the connect to database dialog.
		if (profile_count > 0) {

			// profile.selected is read only when the file declared at least one profile. A missing
			// or bad value gives -1. When profile_count is 0, frameIndex keeps whatever value it
			// had before this call.
			try {
				context.frameIndex = Integer.parseInt(in_props
					.getProperty(((String) "profile.selected")));
			} catch (NumberFormatException e) {
				context.frameIndex = -1;
			}
			Logger.debug(ConnectionProperties.class.getName(),
					"initial_profile_num: " + context.frameIndex);
		}

		// Keep the selected profile index within the loaded profiles.
		if (context.frameIndex >= context.recentStatements.size()) {
			// This handles an index that is too large. For example, with 3 profiles loaded and a
			// stored selection of 5, the index becomes 0; with none loaded, it becomes -1. A
			// negative index is never reset by this check.
			if (context.recentStatements.size() > 0) {
				context.frameIndex = 0;
			} else {
				context.frameIndex = -1;
			}
		}

		Logger.debug(ConnectionProperties.class.getName(), "Leaving method.");

	}
}
