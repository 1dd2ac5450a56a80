package com.alroza.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LogTest
{
	private final PrintStream standardError = System.err;
	private final ByteArrayOutputStream written = new ByteArrayOutputStream();

	@AfterEach
	void restore()
	{
		System.setErr(standardError);
		Log.Logger.configure(new Properties());
	}

	private String logAll(Properties properties)
	{
		Log.Logger.configure(properties);
		System.setErr(new PrintStream(written, true));
		Log.Logger.debug("com.alroza.files.TableModelIndexFile", "debug-files");
		Log.Logger.log("com.alroza.threads.SortResultsThread", "debug-threads");
		Log.info("com.alroza.files.TableModelIndexFile", "info-files");
		Log.Logger.warn("warn-untagged");
		Log.error("com.alroza.threads.SortResultsThread", "error-threads");
		System.setErr(standardError);
		return written.toString();
	}

	@Test
	void shippedConfigurationWritesWarningsAndErrorsOnly() throws Exception
	{
		Properties properties = new Properties();
		properties.load(getClass().getClassLoader().getResourceAsStream("config/log.cfg"));
		String output = logAll(properties);
		assertFalse(output.contains("debug-files"));
		assertFalse(output.contains("info-files"));
		assertTrue(output.contains("warn-untagged"));
		assertTrue(output.contains("error-threads"));
	}

	@Test
	void tagLevelOverridesDefaultLevel()
	{
		Properties properties = new Properties();
		properties.setProperty("level", "ERROR");
		properties.setProperty("level.com.alroza.files", "DEBUG");
		String output = logAll(properties);
		assertTrue(output.contains("debug-files"));
		assertTrue(output.contains("info-files"));
		assertFalse(output.contains("debug-threads"));
		assertFalse(output.contains("warn-untagged"));
		assertTrue(output.contains("error-threads"));
	}
}
