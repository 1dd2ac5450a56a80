/*
 * Holds one database connection profile as mutable state. This covers the connection details
 * passed to the constructor, per-profile display and result options, schema and table selections,
 * two history file names, many recent-entry lists and the export settings. Each setter replaces
 * its field with no checks, and each getter returns the stored value or reference as is, so the
 * meaning and range of every value is up to the caller. Fields that the constructor does not take
 * stay null until their setters run. The one exception is the selected-table map, which is created
 * on its first put.
 */
package com.alroza.models;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The class and all of its accessors are final, so how a profile stores and returns values cannot
 * be changed by a subclass.
 */
public final class ConnectionProfile
{
  /**
   * The initial values in these declarations are overwritten by the only constructor, so a new
   * profile holds exactly what the caller passed, null included.
   */
  private String ProfileName = "";
  private String DatabaseType = "";  // "Custom" for a custom JDBC driver
  private int DatabaseTypeCode = -1;
  private String HostName = "";
  /**
   * The port is kept as a String, so no numeric check happens here; an empty or non-numeric port
   * is stored unchanged.
   */
  private String Port = "";
  private String Database = "";
  private String UserName = "";
  private String Password = "";
  private boolean SavePassword = false;
  private String DriverFileName = "";
  private String DriverClassName = "";
  /**
   * The URL is stored as given: nothing in this class builds it from HostName, Port and Database,
   * or checks it against CustomUrl.
   */
  private String Url = "";
  
  private boolean CustomUrl = false;
  private boolean AutoCommit = false;
  private int IsolationLevel = 0;
  private boolean LimitResults = false;
  /**
   * MaxResults is stored apart from LimitResults and nothing here ties the two together, so a
   * maximum can be held while limiting is off.
   */
  private int MaxResults = 0;
  private boolean AnalyzeDatabase = false;
  private boolean ShowBrowser = false;
  private boolean ShowSchema = false;  // statements are qualified with the selected schema
  private boolean OmitSchema = false;  // left out during table name completion
  private boolean SortResults = false;  // sort the query result columns
  private int SortField = 0;  // the field they are sorted by
  
  /**
   * Schemas, the selection fields and the history file names have no initializer and are not
   * constructor arguments, so their getters return null until a setter has run.
   */
  private Vector Schemas;
  private String SelectedSchema;
  /**
   * Created lazily by putSelectedTable; while it is still null, getSelectedTable answers every key
   * with an empty string.
   */
  private Hashtable SelectedTables;
  private String HistoryIndexFile;
  private String HistoryDataFile;
  
  /**
   * Every recent-entry list is held by reference, so the getter returns the very Vector that was
   * set and changes a caller makes to it are seen by the profile. Each list is null until set.
   */
  private Vector RecentStatements;  // all kinds
  private Vector RecentQueries;
  private Vector RecentUpdates;
  private Vector RecentInserts;
  private Vector RecentDeletes;
  private Vector RecentTableFilters;
  private Vector RecentHistoryFilters;
  private Vector RecentFinds;
  private Vector RecentReplaceFinds;
  private Vector RecentReplaces;
  private Vector RecentFilters;
  private Vector RecentExportFiles;
  private Vector RecentScripts;
  private Vector RecentScriptBehaviors;
  
  /**
   * The export settings are not constructor parameters; they start at these values and change only
   * through their setters.
   */
  private boolean IncludeHeaders = false;  // export settings
  private boolean IncludeRowNumbers = false;
  
  private String DataDelimiter = "";  // the quote around exported values
  private String FieldDelimiter = ",";
  
  /**
   * Takes all connection and display options in one call and assigns each one without validation.
   * A null string argument is therefore stored as null, replacing the empty-string initializer.
   */
  public ConnectionProfile(String profile_name, String database_type, int database_type_code, String host_name, String port, String database,
	                       String user_name, String password, boolean save_password, String driver_file_name, String driver_class_name, String url,
	                       boolean custom_url, boolean auto_commit, int isolation_level, boolean limit_results, 
	                       int max_results, boolean analyze_database, boolean show_browser, boolean show_schema, boolean omit_schema,
	                       boolean sort_results, int sort_field)
  {
	super();
	
	ProfileName = profile_name;
	DatabaseType = database_type;
	DatabaseTypeCode = database_type_code;
	HostName = host_name;
	Port = port;
	Database = database;
	UserName = user_name;
	Password = password;
	SavePassword = save_password;
	DriverFileName = driver_file_name;
	DriverClassName = driver_class_name;
	Url = url;
	CustomUrl = custom_url;
	AutoCommit = auto_commit;
	IsolationLevel = isolation_level;
	LimitResults = limit_results;
	MaxResults = max_results;
	AnalyzeDatabase = analyze_database;
	ShowBrowser = show_browser;
	ShowSchema = show_schema;
	OmitSchema = omit_schema;
	SortResults = sort_results;
	SortField = sort_field;
	
	// Sets the export fields back to the same values as their initializers, so every new profile
	// starts with headers and row numbers off, an empty data delimiter and a comma as field
	// delimiter.
	IncludeHeaders = false;
	IncludeRowNumbers = false;
	
	DataDelimiter = "";
	FieldDelimiter = ",";
  }

  public final String getProfileName()
  {
	return ProfileName;
  }

  public final void setProfileName(String profile_name)
  {
	ProfileName = profile_name;
  }

  public final String getDatabaseType()
  {
	return DatabaseType;
  }

  public final void setDatabaseType(String database_type)
  {
	DatabaseType = database_type;
  }

  public final int getDatabaseTypeCode()
  {
    return DatabaseTypeCode;
  }

  public final void setDatabaseTypeCode(int database_type_code)
  {
	DatabaseTypeCode = database_type_code;
  }

  public final String getHostName()
  {
	return HostName;
  }

  public final void setHostName(String host_name)
  {
	HostName = host_name;
  }

  public final String getPort()
  {
	return Port;
  }

  public final void setPort(String port)
  {
	Port = port;
  }

  public final String getDatabase()
  {
	return Database;
  }

  public final void setDatabase(String database)
  {
	Database = database;
  }

  public final String getUserName()
  {
	return UserName;
  }

  public final void setUserName(String user_name)
  {
	UserName = user_name;
  }

  /**
   * Returns the password held in memory whatever SavePassword says; that flag is only stored and
   * read here and has no effect on this getter.
   */
  public final String getPassword()
  {
	return Password;
  }

  public final void setPassword(String password)
  {
	Password = password;
  }

  public final boolean isSavePassword()
  {
	return SavePassword;
  }

  public final void setSavePassword(boolean save_password)
  {
	SavePassword = save_password;
  }

  public final String getDriverFileName()
  {
	return DriverFileName;
  }

  public final void setDriverFileName(String driver_file_name)
  {
	DriverFileName = driver_file_name;
  }

  public final String getDriverClassName()
  {
	return DriverClassName;
  }

  public final void setDriverClassName(String driver_class_name)
  {
	DriverClassName = driver_class_name;
  }

  public final String getUrl()
  {
	return Url;
  }

  public final void setUrl(String url)
  {
	Url = url;
  }

  public final boolean isCustomUrl()
  {
	return CustomUrl;
  }

  public final void setCustomUrl(boolean custom_url)
  {
	CustomUrl = custom_url;
  }

  public final boolean isAutoCommit()
  {
	return AutoCommit;
  }

  public final void setAutoCommit(boolean auto_commit)
  {
	AutoCommit = auto_commit;
  }

  public final int getIsolationLevel()
  {
	return IsolationLevel;
  }

  public final void setIsolationLevel(int isolation_level)
  {
	IsolationLevel = isolation_level;
  }

  public final boolean isLimitResults()
  {
	return LimitResults;
  }

  public final void setLimitResults(boolean limit_results)
  {
	LimitResults = limit_results;
  }

  public final int getMaxResults()
  {
	return MaxResults;
  }

  public final void setMaxResults(int max_results)
  {
	MaxResults = max_results;
  }

  public final boolean isAnalyzeDatabase()
  {
	return AnalyzeDatabase;
  }

  public final void setAnalyzeDatabase(boolean analyze_database)
  {
	AnalyzeDatabase = analyze_database;
  }

  public final boolean isShowBrowser()
  {
	return ShowBrowser;
  }

  public final void setShowBrowser(boolean show_browser)
  {
	ShowBrowser = show_browser;
  }

  public final boolean isShowSchema()
  {
	return ShowSchema;
  }

  public final void setShowSchema(boolean show_schema)
  {
	ShowSchema = show_schema;
  }

  public final boolean isOmitSchema()
  {
	return OmitSchema;
  }

  public final void setOmitSchema(boolean omit_schema)
  {
	OmitSchema = omit_schema;
  }

  public final boolean isSortResults()
  {
	return SortResults;
  }

  public final void setSortResults(boolean sort_results)
  {
	SortResults = sort_results;
  }

  public final int getSortField()
  {
	return SortField;
  }

  public final void setSortField(int sort_field)
  {
	SortField = sort_field;
  }

  /**
   * Returns null until setSchemas has run, so callers must check before iterating.
   */
  public final Vector getSchemas()
  {
	return Schemas;
  }

  public final void setSchemas(Vector schemas)
  {
	Schemas = schemas;
  }

  public final String getSelectedSchema()
  {
	return SelectedSchema;
  }

  public final void setSelectedSchema(String selected_schema)
  {
	SelectedSchema = selected_schema;
  }
  
  /**
   * Two empty cases differ here. Before any put, every key, null included, gets an empty string.
   * Once the map exists, a key that was never put gets null from Hashtable.get, and a null key
   * throws NullPointerException. For example, after putSelectedTable("a", "t1"), looking up "a"
   * gives "t1" and looking up "b" gives null.
   */
  public final String getSelectedTable(String key)
  {
	if (SelectedTables == null) return "";
	return (String) SelectedTables.get(key);
  }
  
  /**
   * Creates the map on first use, so a profile that never selects a table holds none. Putting an
   * existing key replaces its value, and Hashtable throws NullPointerException for a null key or
   * value.
   */
  public final void putSelectedTable(String key, String value)
  {
	if (SelectedTables == null) SelectedTables = new Hashtable();
	SelectedTables.put(key, value);
  }

  public final String getHistoryIndexFile()
  {
	return HistoryIndexFile;
  }

  public final void setHistoryIndexFile(String history_index_file)
  {
	HistoryIndexFile = history_index_file;
  }

  public final String getHistoryDataFile()
  {
	return HistoryDataFile;
  }

  public final void setHistoryDataFile(String history_data_file)
  {
	HistoryDataFile = history_data_file;
  }

  /**
   * The recent-list getters from here on all return null until their setter has run, so code that
   * iterates one must check it first.
   */
  public final Vector getRecentStatements()
  {
	return RecentStatements;
  }

  public final void setRecentStatements(Vector recent_statements)
  {
	RecentStatements = recent_statements;
  }

  public final Vector getRecentQueries()
  {
	return RecentQueries;
  }

  public final void setRecentQueries(Vector recent_queries)
  {
	RecentQueries = recent_queries;
  }

  public final Vector getRecentUpdates()
  {
	return RecentUpdates;
  }

  public final void setRecentUpdates(Vector recent_updates)
  {
	RecentUpdates = recent_updates;
  }

  public final Vector getRecentInserts()
  {
	return RecentInserts;
  }

  public final void setRecentInserts(Vector recent_inserts)
  {
	RecentInserts = recent_inserts;
  }

  public final Vector getRecentDeletes()
  {
	return RecentDeletes;
  }

  public final void setRecentDeletes(Vector recent_deletes)
  {
	RecentDeletes = recent_deletes;
  }

  public final Vector getRecentTableFilters()
  {
	return RecentTableFilters;
  }

  public final void setRecentTableFilters(Vector recent_table_filters)
  {
	RecentTableFilters = recent_table_filters;
  }

  public final Vector getRecentHistoryFilters()
  {
	return RecentHistoryFilters;
  }

  public final void setRecentHistoryFilters(Vector recent_history_filters)
  {
	RecentHistoryFilters = recent_history_filters;
  }

  public final Vector getRecentFinds()
  {
	return RecentFinds;
  }

  public final void setRecentFinds(Vector recent_finds)
  {
	RecentFinds = recent_finds;
  }

  
  public final Vector getRecentReplaceFinds()
  {
	return RecentReplaceFinds;
  }

  public final void setRecentReplaceFinds(Vector recent_replace_finds)
  {
	RecentReplaceFinds = recent_replace_finds;
  }

  public final Vector getRecentReplaces()
  {
	return RecentReplaces;
  }

  public final void setRecentReplaces(Vector recent_replaces)
  {
	RecentReplaces = recent_replaces;
  }

  public final Vector getRecentFilters()
  {
	return RecentFilters;
  }

  public final void setRecentFilters(Vector recent_filters)
  {
	RecentFilters = recent_filters;
  }

  public final boolean isIncludeHeaders()
  {
	return IncludeHeaders;
  }

  public final void setIncludeHeaders(boolean include_headers)
  {
	IncludeHeaders = include_headers;
  }

  public final boolean isIncludeRowNumbers()
  {
	return IncludeRowNumbers;
  }

  public final void setIncludeRowNumbers(boolean include_row_numbers)
  {
	IncludeRowNumbers = include_row_numbers;
  }

  public final String getDataDelimiter()
  {
	return DataDelimiter;
  }

  /**
   * Stores the quote string as given, with no check on its length; an empty string is a valid
   * stored value.
   */
  public final void setDataDelimiter(String data_delimiter)
  {
	DataDelimiter = data_delimiter;
  }

  public final String getFieldDelimiter()
  {
	return FieldDelimiter;
  }

  /**
   * Replaces the comma set by the constructor; null is stored as is.
   */
  public final void setFieldDelimiter(String field_delimiter)
  {
	FieldDelimiter = field_delimiter;
  }

/**
 * Follows the same store-and-return pattern as the other list accessors: null before
 * setRecentExportFiles is called, and the same Vector afterwards.
 */
public final Vector getRecentExportFiles()
{
	return RecentExportFiles;
}

public final void setRecentExportFiles(Vector recent_export_files)
{
	RecentExportFiles = recent_export_files;
}

public final Vector getRecentScripts()
{
	return RecentScripts;
}

public final void setRecentScripts(Vector recent_scripts)
{
	RecentScripts = recent_scripts;
}

public final Vector getRecentScriptBehaviors()
{
	return RecentScriptBehaviors;
}

/**
 * Stores the list reference without copying it, so later changes the caller makes to the Vector
 * are seen through getRecentScriptBehaviors.
 */
public final void setRecentScriptBehaviors(Vector recent_script_behaviors)
{
	RecentScriptBehaviors = recent_script_behaviors;
}
}
