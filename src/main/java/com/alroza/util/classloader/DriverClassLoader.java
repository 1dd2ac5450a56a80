package com.alroza.util.classloader;

import com.alroza.util.Log.Logger;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads classes from a JDBC driver jar (or zip) file chosen by the user, so that a driver that is not on
 * the class path can be found and instantiated. Classes of the JDK and of AlroZa come from the parent.
 */
public final class DriverClassLoader extends URLClassLoader
{
	private static final String TAG = "com.alroza.util.classloader.DriverClassLoader";

	private String driverFilename;

	public DriverClassLoader(String driver_filename)
	{
		super(toUrls(driver_filename), DriverClassLoader.class.getClassLoader());
		this.driverFilename = driver_filename;
		Logger.log(TAG, "Entering method. driver_filename: \"" + driver_filename + "\"");
	}

	/**
	 * Loads the named class from the parent or, failing that, from the driver file.
	 *
	 * @param resolve whether the class is also linked
	 */
	@Override
	public final Class loadClass(String class_name, boolean resolve) throws ClassNotFoundException
	{
		try
		{
			return super.loadClass(class_name, resolve);
		}
		catch(ClassNotFoundException e)
		{
			Logger.debug(TAG, "Class \"" + class_name + "\" not found in driver file \"" + driverFilename + "\".");
			throw e;
		}
	}

	private static URL[] toUrls(String driver_filename)
	{
		File driver_file = new File(driver_filename);
		try
		{
			return new URL[] { driver_file.toURI().toURL() };
		}
		catch(MalformedURLException e)
		{
			Logger.error(TAG, "Unable to make a URL of driver file \"" + driver_file.getAbsolutePath() + "\": " + e.getMessage());
			return new URL[0];
		}
	}
}
