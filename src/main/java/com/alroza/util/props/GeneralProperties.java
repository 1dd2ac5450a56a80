package com.alroza.util.props;

import com.alroza.util.Log.Logger;

import java.io.File;

/**
 * Where AlroZa keeps its files: a base directory in the user's home (.alroza) holding
 * application.cfg, with config/ (connections.cfg), cache/ (query result caches), history/
 * (statement history files) and drivers/ (JDBC driver jars) inside it.
 */
public final class GeneralProperties
{
	private GeneralProperties()
	{
	}

	public static String getFileSeparator()
	{
		return File.separator;
	}

	public static String getBaseDirectory()
	{
		return System.getProperty("user.home") + File.separator + ".alroza";
	}

	public static String getConfigDirectory()
	{
		return getBaseDirectory() + File.separator + "config";
	}

	public static String getHistoryDirectory()
	{
		return getBaseDirectory() + File.separator + "history";
	}

	public static String getDriverDirectory()
	{
		return getBaseDirectory() + File.separator + "drivers";
	}

	public static File getCacheDirectory()
	{
		return new File(getBaseDirectory() + File.separator + "cache");
	}

	public static boolean checkBaseDirectory()
	{
		return checkDirectory(new File(getBaseDirectory()));
	}

	public static boolean checkConfigDirectory()
	{
		return checkDirectory(new File(getConfigDirectory()));
	}

	public static boolean checkHistoryDirectory()
	{
		return checkDirectory(new File(getHistoryDirectory()));
	}

	public static boolean checkCacheDirectory()
	{
		return checkDirectory(getCacheDirectory());
	}

	/**
	 * Makes sure that the directory exists, creating it and its parents where needed.
	 */
	private static boolean checkDirectory(File directory)
	{
		if(directory.isDirectory())
		{
			return true;
		}
		if(!directory.mkdirs() && !directory.isDirectory())
		{
			Logger.error("com.alroza.util.props.GeneralProperties", "Unable to create directory \"" + directory.getAbsolutePath() + "\"");
			return false;
		}
		return true;
	}
}
