package com.alroza.startup;

import com.alroza.util.Log.Logger;
import com.alroza.util.props.GeneralProperties;

import java.io.File;

/**
 * Prepares AlroZa's own directories when the first window is built: the base, config, history, cache and drivers
 * directories under the user's home are created when missing, and the query cache files ("qry*.dat", ".idx",
 * ".hts") that an earlier run left behind are deleted. Later windows of the same run share the cache, so the
 * work is done once per run.
 */
public final class StartupInitializer
{
	private static final String TAG = "com.alroza.startup.StartupInitializer";

	private static boolean initialized = false;

	private StartupInitializer()
	{
	}

	public static synchronized void initialize()
	{
		Logger.log(TAG, "Entering method.");

		if(initialized)
		{
			Logger.log(TAG, "Already initialized in this run.");
			return;
		}
		initialized = true;

		if(!GeneralProperties.checkBaseDirectory())
		{
			Logger.error(TAG, "Unable to create the base directory \"" + GeneralProperties.getBaseDirectory() + "\"!");
		}
		if(!GeneralProperties.checkConfigDirectory())
		{
			Logger.error(TAG, "Unable to create the config directory \"" + GeneralProperties.getConfigDirectory() + "\"!");
		}
		if(!GeneralProperties.checkHistoryDirectory())
		{
			Logger.error(TAG, "Unable to create the history directory \"" + GeneralProperties.getHistoryDirectory() + "\"!");
		}
		if(!GeneralProperties.checkCacheDirectory())
		{
			Logger.error(TAG, "Unable to create the cache directory \"" + GeneralProperties.getCacheDirectory().getAbsolutePath() + "\"!");
		}
		File driver_directory = new File(GeneralProperties.getDriverDirectory());
		if(!driver_directory.isDirectory() && !driver_directory.mkdirs())
		{
			Logger.error(TAG, "Unable to create the drivers directory \"" + driver_directory.getAbsolutePath() + "\"!");
		}

		// Query caches live only as long as the run that wrote them
		File[] cache_files = GeneralProperties.getCacheDirectory().listFiles();
		int deleted = 0;
		if(cache_files != null)
		{
			for(int i = 0; i < cache_files.length; i++)
			{
				String name = cache_files[i].getName();
				if(cache_files[i].isFile() && name.startsWith("qry") && (name.endsWith(".dat") || name.endsWith(".idx") || name.endsWith(".hts")))
				{
					if(cache_files[i].delete())
					{
						deleted++;
					}
					else
					{
						Logger.warn(TAG, "Unable to delete the old cache file \"" + cache_files[i].getAbsolutePath() + "\".");
					}
				}
			}
		}

		Logger.log(TAG, "Leaving method. " + deleted + " old cache files deleted.");
	}
}
