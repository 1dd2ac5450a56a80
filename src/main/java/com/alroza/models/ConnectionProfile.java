package com.alroza.models;

import java.util.Hashtable;
import java.util.Vector;

public final class ConnectionProfile
{
  private String ProfileName = "";  // profile name
  private String HostName = "";  // database type name ("Custom" for a custom JDBC driver)
  private int Port = -1;  // database type code
  private String UserName = "";  // database hostname
  private String Password = "";  // database port
  private String Database = "";  // database name
  private String Driver = "";  // database user name
  private String Url = "";  // database password
  private boolean Ssl = false;  // save the password
  private String Schema = "";  // JDBC driver file name
  private String Catalog = "";  // JDBC driver class name
  private String Comment = "";  // JDBC URL
  
  private boolean AutoCommit = false;  // JDBC URL customized
  private boolean ReadOnly = false;  // auto commit mode
  private int Timeout = 0;  // transaction isolation level
  private boolean Pooled = false;  // limit query results
  private int MaxRows = 0;  // maximum query results
  private boolean Quoted = false;  // analyze the database
  private boolean Sorted = false;  // display the database browser
  private boolean Visible = false;  // display the schema selector (statements are qualified with the selected schema)
  private boolean Editable = false;  // suppress the schema during table name completion
  private boolean Enabled = false;  // sort the query result columns
  private int FetchSize = 0;  // field the query result columns are sorted by
  
  private Vector Columns;  // analyzed schemas
  private String Query;  // selected (default) schema
  private Hashtable Properties;  // selected table of each analyzed schema
  private String Prefix;  // statement history index file
  private String Suffix;  // statement history data file
  
  private Vector Tables;  // recent statements (all kinds)
  private Vector Views;  // recent queries
  private Vector Procedures;  // recent updates
  private Vector Indexes;  // recent inserts
  private Vector Keys;  // recent deletes
  private Vector Constraints;  // recent table filter strings
  private Vector Triggers;  // recent statement history filter strings
  private Vector Sequences;  // recent find strings
  private Vector Functions;  // recent replace find strings
  private Vector Packages;  // recent replace strings
  private Vector Synonyms;  // recent filter strings
  private Vector Roles;  // recent export file names
  private Vector Users;  // recent SQL scripts
  private Vector Grants;  // on-error behaviors of the recent SQL scripts
  
  private boolean Busy = false;  // export: include column headers
  private boolean Locked = false;  // export: include row numbers
  
  private String Filter = "";  // export: data (quote) delimiter
  private String Separator = ",";  // export: field delimiter
  
  public ConnectionProfile(String profile_name, String host_name, int port, String user_name, String password, String database,
	                       String driver, String url, boolean ssl, String schema, String catalog, String comment,
	                       boolean autocommit, boolean readonly, int timeout, boolean pooled, 
	                       int max_rows, boolean quoted, boolean sorted, boolean visible, boolean editable,
	                       boolean enabled, int fetch)
  {
	super();
	
	ProfileName = profile_name;
	HostName = host_name;
	Port = port;
	UserName = user_name;
	Password = password;
	Database = database;
	Driver = driver;
	Url = url;
	Ssl = ssl;
	Schema = schema;
	Catalog = catalog;
	Comment = comment;
	AutoCommit = autocommit;
	ReadOnly = readonly;
	Timeout = timeout;
	Pooled = pooled;
	MaxRows = max_rows;
	Quoted = quoted;
	Sorted = sorted;
	Visible = visible;
	Editable = editable;
	Enabled = enabled;
	FetchSize = fetch;
	
	Busy = false;
	Locked = false;
	
	Filter = "";
	Separator = ",";
  }

  public final String getProfileName()
  {
	return ProfileName;
  }

  public final void setProfileName(String profile_name)
  {
	ProfileName = profile_name;
  }

  public final String getHostName()
  {
	return HostName;
  }

  public final void setHostName(String host_name)
  {
	HostName = host_name;
  }

  public final int getPort()
  {
    return Port;
  }

  public final void setPort(int port)
  {
	Port = port;
  }

  public final String getUserName()
  {
	return UserName;
  }

  public final void setUserName(String user_name)
  {
	UserName = user_name;
  }

  public final String getPassword()
  {
	return Password;
  }

  public final void setPassword(String password)
  {
	Password = password;
  }

  public final String getDatabase()
  {
	return Database;
  }

  public final void setDatabase(String database)
  {
	Database = database;
  }

  public final String getDriver()
  {
	return Driver;
  }

  public final void setDriver(String driver)
  {
	Driver = driver;
  }

  public final String getUrl()
  {
	return Url;
  }

  public final void setUrl(String url)
  {
	Url = url;
  }

  public final boolean isSsl()
  {
	return Ssl;
  }

  public final void setSsl(boolean ssl)
  {
	Ssl = ssl;
  }

  public final String getSchema()
  {
	return Schema;
  }

  public final void setSchema(String schema)
  {
	Schema = schema;
  }

  public final String getCatalog()
  {
	return Catalog;
  }

  public final void setCatalog(String catalog)
  {
	Catalog = catalog;
  }

  public final String getComment()
  {
	return Comment;
  }

  public final void setComment(String comment)
  {
	Comment = comment;
  }

  public final boolean isAutoCommit()
  {
	return AutoCommit;
  }

  public final void setAutoCommit(boolean autocommit)
  {
	AutoCommit = autocommit;
  }

  public final boolean isReadOnly()
  {
	return ReadOnly;
  }

  public final void setReadOnly(boolean readonly)
  {
	ReadOnly = readonly;
  }

  public final int getTimeout()
  {
	return Timeout;
  }

  public final void setTimeout(int timeout)
  {
	Timeout = timeout;
  }

  public final boolean isPooled()
  {
	return Pooled;
  }

  public final void setPooled(boolean pooled)
  {
	Pooled = pooled;
  }

  public final int getMaxRows()
  {
	return MaxRows;
  }

  public final void setMaxRows(int max_rows)
  {
	MaxRows = max_rows;
  }

  public final boolean isQuoted()
  {
	return Quoted;
  }

  public final void setQuoted(boolean quoted)
  {
	Quoted = quoted;
  }

  public final boolean isSorted()
  {
	return Sorted;
  }

  public final void setSorted(boolean sorted)
  {
	Sorted = sorted;
  }

  public final boolean isVisible()
  {
	return Visible;
  }

  public final void setVisible(boolean visible)
  {
	Visible = visible;
  }

  public final boolean isEditable()
  {
	return Editable;
  }

  public final void setEditable(boolean editable)
  {
	Editable = editable;
  }

  public final boolean isEnabled()
  {
	return Enabled;
  }

  public final void setEnabled(boolean enabled)
  {
	Enabled = enabled;
  }

  public final int getFetchSize()
  {
	return FetchSize;
  }

  public final void setFetchSize(int fetchSize)
  {
	FetchSize = fetchSize;
  }

  public final Vector getColumns()
  {
	return Columns;
  }

  public final void setColumns(Vector columns)
  {
	Columns = columns;
  }

  public final String getQuery()
  {
	return Query;
  }

  public final void setQuery(String query)
  {
	Query = query;
  }
  
  public final String getProperty(String key)
  {
	if (Properties == null) return "";
	return (String) Properties.get(key);
  }
  
  public final void putProperty(String key, String value)
  {
	if (Properties == null) Properties = new Hashtable();
	Properties.put(key, value);
  }

  public final String getPrefix()
  {
	return Prefix;
  }

  public final void setPrefix(String prefix)
  {
	Prefix = prefix;
  }

  public final String getSuffix()
  {
	return Suffix;
  }

  public final void setSuffix(String suffix)
  {
	Suffix = suffix;
  }

  public final Vector getTables()
  {
	return Tables;
  }

  public final void setTables(Vector tables)
  {
	Tables = tables;
  }

  public final Vector getViews()
  {
	return Views;
  }

  public final void setViews(Vector views)
  {
	Views = views;
  }

  public final Vector getProcedures()
  {
	return Procedures;
  }

  public final void setProcedures(Vector procedures)
  {
	Procedures = procedures;
  }

  public final Vector getIndexes()
  {
	return Indexes;
  }

  public final void setIndexes(Vector indexes)
  {
	Indexes = indexes;
  }

  public final Vector getKeys()
  {
	return Keys;
  }

  public final void setKeys(Vector keys)
  {
	Keys = keys;
  }

  public final Vector getConstraints()
  {
	return Constraints;
  }

  public final void setConstraints(Vector constraints)
  {
	Constraints = constraints;
  }

  public final Vector getTriggers()
  {
	return Triggers;
  }

  public final void setTriggers(Vector triggers)
  {
	Triggers = triggers;
  }

  public final Vector getSequences()
  {
	return Sequences;
  }

  public final void setSequences(Vector sequences)
  {
	Sequences = sequences;
  }

  
  public final Vector getFunctions()
  {
	return Functions;
  }

  public final void setFunctions(Vector functions)
  {
	Functions = functions;
  }

  public final Vector getPackages()
  {
	return Packages;
  }

  public final void setPackages(Vector packages)
  {
	Packages = packages;
  }

  public final Vector getSynonyms()
  {
	return Synonyms;
  }

  public final void setSynonyms(Vector synonyms)
  {
	Synonyms = synonyms;
  }

  public final boolean isBusy()
  {
	return Busy;
  }

  public final void setBusy(boolean busy)
  {
	Busy = busy;
  }

  public final boolean isLocked()
  {
	return Locked;
  }

  public final void setLocked(boolean locked)
  {
	Locked = locked;
  }

  public final String getFilter()
  {
	return Filter;
  }

  public final void setFilter(String filter)
  {
	Filter = filter;
  }

  public final String getSeparator()
  {
	return Separator;
  }

  public final void setSeparator(String separator)
  {
	Separator = separator;
  }

public final Vector getRoles()
{
	return Roles;
}

public final void setRoles(Vector roles)
{
	Roles = roles;
}

public final Vector getUsers()
{
	return Users;
}

public final void setUsers(Vector users)
{
	Users = users;
}

public final Vector getGrants()
{
	return Grants;
}

public final void setGrants(Vector grants)
{
	Grants = grants;
}
}
