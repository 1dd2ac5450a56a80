package com.alroza.util.props;

import com.alroza.models.DriverConfig;
import com.alroza.util.Log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Loads the driver configurations of the predefined database types from config/drivers.cfg, which ships
 * with the program, and builds JDBC URLs from their URL forms.
 */
public final class ConfigLoader
{
	private static final String TAG = "com.alroza.util.props.ConfigLoader";

	private static final String DRIVERS_FILE = "config/drivers.cfg";

	private ConfigLoader()
	{
	}

	/**
	 * Reads config/drivers.cfg through the given class loader.
	 *
	 * @return the driver configurations (DriverConfig) keyed by database type name, in the order the file lists them;
	 *         empty when the file can't be read
	 */
	public static Map load(ClassLoader class_loader)
	{
		Logger.log(TAG, "Entering method.");

		Map drivers = new LinkedHashMap();
		Properties properties = new Properties();
		InputStream input = class_loader.getResourceAsStream(DRIVERS_FILE);
		if(input == null)
		{
			Logger.error(TAG, "Unable to find the driver configuration file \"" + DRIVERS_FILE + "\"!");
			return drivers;
		}
		try
		{
			properties.load(input);
		}
		catch(IOException e)
		{
			Logger.error(TAG, "IOException thrown reading \"" + DRIVERS_FILE + "\": " + e.getMessage());
			return drivers;
		}
		finally
		{
			try
			{
				input.close();
			}
			catch(IOException e)
			{
				Logger.warn(TAG, "IOException thrown closing \"" + DRIVERS_FILE + "\": " + e.getMessage());
			}
		}

		StringTokenizer types = new StringTokenizer(properties.getProperty("types", ""), ",");
		while(types.hasMoreTokens())
		{
			String key = types.nextToken().trim();
			if(key.length() == 0)
			{
				continue;
			}
			String type_name = properties.getProperty(key + ".type_name");
			String type_code = properties.getProperty(key + ".type_code");
			if(type_name == null || type_code == null)
			{
				Logger.error(TAG, "Driver configuration \"" + key + "\" has no type_name or type_code, skipping it.");
				continue;
			}
			int code;
			try
			{
				code = Integer.parseInt(type_code.trim());
			}
			catch(NumberFormatException e)
			{
				Logger.error(TAG, "Driver configuration \"" + key + "\" has an invalid type_code \"" + type_code + "\", skipping it.");
				continue;
			}
			DriverConfig config = new DriverConfig(type_name.trim(),
					properties.getProperty(key + ".display_name", type_name).trim(),
					code,
					properties.getProperty(key + ".driver_filename", "").trim(),
					properties.getProperty(key + ".driver_class", "").trim(),
					properties.getProperty(key + ".url_template", "").trim(),
					properties.getProperty(key + ".default_port", "").trim());
			Logger.debug(TAG, "Driver configuration \"" + config.getTypeName() + "\": type code " + config.getTypeCode() + ", driver class \"" + config.getDriverClass() + "\", URL form \"" + config.getUrlTemplate() + "\"");
			drivers.put(config.getTypeName(), config);
		}

		Logger.log(TAG, "Leaving method. " + drivers.size() + " driver configurations loaded.");
		return drivers;
	}

	/**
	 * Fills the [host], [port] and [database] parts of a JDBC URL form. A missing port leaves the driver's
	 * default (the ":[port]" part is dropped); for SQL Server (type code 4) a missing database leaves the
	 * login's default database (the ";databaseName=[database]" part is dropped).
	 */
	public static String buildUrl(String url_template, int type_code, String host, String port, String database)
	{
		Logger.log(TAG, "Entering method. url_template: \"" + url_template + "\", type_code: " + type_code + ", host: \"" + host + "\", port: \"" + port + "\", database: \"" + database + "\"");

		if(url_template == null)
		{
			return "";
		}
		String host_value = host == null ? "" : host.trim();
		String port_value = port == null ? "" : port.trim();
		String database_value = database == null ? "" : database.trim();

		String url = url_template;
		if(port_value.length() == 0)
		{
			url = replaceAll(url, ":[port]", "");
		}
		if(type_code == 4 && database_value.length() == 0)
		{
			url = replaceAll(url, ";databaseName=[database]", "");
		}
		url = replaceAll(url, "[host]", host_value);
		url = replaceAll(url, "[port]", port_value);
		url = replaceAll(url, "[database]", database_value);

		Logger.log(TAG, "Returning: \"" + url + "\"");
		return url;
	}

	private static String replaceAll(String text, String part, String replacement)
	{
		StringBuilder result = new StringBuilder();
		int start = 0;
		int index;
		while((index = text.indexOf(part, start)) != -1)
		{
			result.append(text, start, index).append(replacement);
			start = index + part.length();
		}
		result.append(text.substring(start));
		return result.toString();
	}
}
