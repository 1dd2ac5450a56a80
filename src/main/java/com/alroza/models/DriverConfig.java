package com.alroza.models;

/**
 * The driver configuration of one predefined database type, as listed in config/drivers.cfg: the type
 * name that keys the configuration and names the type in the connection profiles, the name shown in the
 * connection dialog, the database type code used throughout the SQL handling (1 MySQL, 2 Oracle,
 * 3 PostgreSQL, 4 SQL Server, 5 Sybase), the driver jar file name (inside the drivers directory), the
 * driver class, the JDBC URL form with its [host], [port] and [database] parts, and the default port.
 */
public final class DriverConfig
{
	private String typeName;
	private String displayName;
	private int typeCode;
	private String driverFilename;
	private String driverClass;
	private String urlTemplate;
	private String defaultPort;

	public DriverConfig(String type_name, String display_name, int type_code, String driver_filename, String driver_class, String url_template, String default_port)
	{
		this.typeName = type_name;
		this.displayName = display_name;
		this.typeCode = type_code;
		this.driverFilename = driver_filename;
		this.driverClass = driver_class;
		this.urlTemplate = url_template;
		this.defaultPort = default_port;
	}

	public final String getTypeName()
	{
		return typeName;
	}

	public final String getDisplayName()
	{
		return displayName;
	}

	public final int getTypeCode()
	{
		return typeCode;
	}

	public final String getDriverFilename()
	{
		return driverFilename;
	}

	public final String getDriverClass()
	{
		return driverClass;
	}

	public final String getUrlTemplate()
	{
		return urlTemplate;
	}

	public final String getDefaultPort()
	{
		return defaultPort;
	}
}
