package com.alroza.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The application's logger. Messages are written to standard error when their level is at or
 * above the level configured for their tag (a class name), read from config/log.cfg:
 * <pre>
 * level=WARN
 * level.com.alroza.files=DEBUG
 * </pre>
 * A tag takes the level of its longest configured prefix, else the default level.
 */
public final class Log
{
	public static final int TRACE = 0;
	public static final int DEBUG = 1;
	public static final int INFO  = 2;
	public static final int WARN  = 3;
	public static final int ERROR = 4;
	public static final int OFF   = 5;

	private static final String[] LEVEL_NAMES = { "TRACE", "DEBUG", "INFO", "WARN", "ERROR", "OFF" };

	private Log()
	{
	}

	public static void trace(String message)                { Logger.trace(message); }
	public static void trace(String tag, String message)    { Logger.trace(tag, message); }
	public static void debug(String message)                { Logger.debug(message); }
	public static void debug(String tag, String message)    { Logger.debug(tag, message); }
	public static void log(String message)                  { Logger.debug(message); }
	public static void log(String tag, String message)      { Logger.debug(tag, message); }
	public static void info(String message)                 { Logger.info(message); }
	public static void info(String tag, String message)     { Logger.info(tag, message); }
	public static void warn(String message)                 { Logger.warn(message); }
	public static void warn(String tag, String message)     { Logger.warn(tag, message); }
	public static void error(String message)                { Logger.error(message); }
	public static void error(String tag, String message)    { Logger.error(tag, message); }

	/**
	 * Logger holding the level settings and writing the messages.
	 */
	public static final class Logger
	{
		private static int defaultLevel = WARN;
		private static Map tagLevels = new HashMap();

		private Logger()
		{
		}

		/**
		 * Reads the default level ("level") and the levels of tags ("level.TAG") from the properties.
		 */
		public static synchronized void configure(Properties properties)
		{
			defaultLevel = parseLevel(properties.getProperty("level"), WARN);
			tagLevels = new HashMap();
			for(Enumeration names = properties.propertyNames(); names.hasMoreElements(); )
			{
				String name = (String)names.nextElement();
				if(name.startsWith("level."))
				{
					tagLevels.put(name.substring(6), Integer.valueOf(parseLevel(properties.getProperty(name), defaultLevel)));
				}
			}
		}

		/**
		 * Tells whether a message of the given level and tag is written.
		 */
		private static synchronized boolean isEnabled(String tag, int level)
		{
			int threshold = defaultLevel;
			int longest = -1;
			if(tag != null)
			{
				for(java.util.Iterator it = tagLevels.entrySet().iterator(); it.hasNext(); )
				{
					Map.Entry entry = (Map.Entry)it.next();
					String prefix = (String)entry.getKey();
					if(prefix.length() > longest && (tag.equals(prefix) || tag.startsWith(prefix + ".")))
					{
						longest = prefix.length();
						threshold = ((Integer)entry.getValue()).intValue();
					}
				}
			}
			return level >= threshold && level < OFF;
		}

		private static int parseLevel(String value, int fallback)
		{
			if(value != null)
			{
				for(int i = 0; i < LEVEL_NAMES.length; i++)
				{
					if(LEVEL_NAMES[i].equalsIgnoreCase(value.trim()))
					{
						return i;
					}
				}
			}
			return fallback;
		}

		private static synchronized void write(int level, String tag, String message)
		{
			if(isEnabled(tag, level))
			{
				String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
				System.err.println(time + " " + LEVEL_NAMES[level] + " [" + Thread.currentThread().getName() + "] "
						+ (tag == null ? "" : tag + ": ") + message);
			}
		}

		public static void trace(String message)                 { write(TRACE, null, message); }
		public static void trace(String tag, String message)     { write(TRACE, tag, message); }
		public static void debug(String message)                 { write(DEBUG, null, message); }
		public static void debug(String tag, String message)     { write(DEBUG, tag, message); }
		public static void log(String message)                   { write(DEBUG, null, message); }
		public static void log(String tag, String message)       { write(DEBUG, tag, message); }
		public static void Log(String tag, String message)       { write(DEBUG, tag, message); }
		public static void logFor(String tag, String message)    { write(DEBUG, tag, message); }
		public static void logTagged(String tag, String message) { write(DEBUG, tag, message); }
		public static void logFrom(String tag, String message)   { write(DEBUG, tag, message); }
		public static void logDebug(String tag, String message)  { write(DEBUG, tag, message); }
		public static void debugForClass(String tag, String message) { write(DEBUG, tag, message); }
		public static void logMessage(String message)            { write(DEBUG, null, message); }
		public static void info(String message)                  { write(INFO, null, message); }
		public static void info(String tag, String message)      { write(INFO, tag, message); }
		public static void note(String message)                  { write(INFO, null, message); }
		public static void warn(String message)                  { write(WARN, null, message); }
		public static void warn(String tag, String message)      { write(WARN, tag, message); }
		public static void warning(String message)               { write(WARN, null, message); }
		public static void error(String message)                 { write(ERROR, null, message); }
		public static void error(String tag, String message)     { write(ERROR, tag, message); }
		public static void logError(String message)              { write(ERROR, null, message); }
	}
}
