package com.alroza.dialogs;

import com.alroza.Running;
import com.alroza.components.MainFrame;
import com.alroza.util.database.DatabaseLibs;
import com.alroza.util.props.GeneralProperties;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Fills the connection dialog as a user does, for the local PostgreSQL of the tests.
 */
public final class Connecting
{
	public static final String DRIVER_JAR = System.getProperty("alroza.driver.jar");

	private Connecting()
	{
	}

	/** Opens File > Connect..., fills a PostgreSQL profile and presses the button named. */
	public static DatabaseChooser fill(MainFrame frame, String profile, String password, String button)
	{
		installDriver();
		Running.later(() -> frame.connectMenuItem.doClick());
		DatabaseChooser chooser = Running.window(DatabaseChooser.class);
		fields(chooser, profile, password);
		Running.later(() -> Running.button(chooser, button).doClick());
		return chooser;
	}

	/** Fills the dialog's fields for a PostgreSQL profile on the local database. */
	static void fields(DatabaseChooser chooser, String profile, String password)
	{
		Running.onEdt(() -> {
			chooser.nameField.setText(profile);
			chooser.databaseTypeComboBox.setSelectedItem("PostgreSQL");
			chooser.hostnameField.setText("localhost");
			chooser.portField.setText("5432");
			chooser.databaseNameField.setText("alroza");
			chooser.usernameField.setText("alroza");
			chooser.passwordField.setText(password);
		});
	}

	/** Puts the driver jar that the build copied where AlroZa expects the PostgreSQL driver, as a user does. */
	static void installDriver()
	{
		try
		{
			File drivers = new File(GeneralProperties.getDriverDirectory());
			drivers.mkdirs();
			Files.copy(new File(DRIVER_JAR).toPath(), new File(drivers, "postgresql.jar").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch(IOException e)
		{
			throw new AssertionError(e);
		}
	}

	/** Connects the window through the dialog with the right password and waits until it is connected. */
	public static void connect(MainFrame frame)
	{
		if(!frame.connected)
		{
			fill(frame, "local", "alroza", "Connect");
			Running.waitUntil(() -> frame.connected && !frame.connecting && frame.executeAction.isEnabled());
		}
	}

	/** Disconnects the window through File > Disconnect, discarding uncommitted changes when asked. */
	public static void disconnect(MainFrame frame)
	{
		if(frame.connected)
		{
			Running.later(() -> frame.disconnectAction.actionPerformed(null));
			Running.waitUntil(() -> !frame.connected || (frame.commitDialog != null && frame.commitDialog.isShowing()));
			if(frame.connected)
			{
				Running.later(() -> Running.button(frame.commitDialog, "Discard").doClick());
				Running.waitUntil(() -> !frame.connected);
			}
			Running.onEdt(() -> {}); // the rest of the disconnect
		}
	}

	/** Runs statements on a connection of its own (auto-commit), opened the program's way, to set up and check test data. */
	public static void sql(MainFrame frame, String... statements)
	{
		installDriver();
		String jar = GeneralProperties.getDriverDirectory() + File.separator + "postgresql.jar";
		try(Connection connection = DatabaseLibs.openConnection(frame, jar, "org.postgresql.Driver", "jdbc:postgresql://localhost:5432/alroza", "alroza", "alroza", 0);
			Statement statement = connection.createStatement())
		{
			for(String sql : statements)
			{
				statement.execute(sql);
			}
		}
		catch(SQLException e)
		{
			throw new AssertionError(e);
		}
	}

	/** Counts the rows of a query's result, on a connection of its own. */
	public static int count(MainFrame frame, String query)
	{
		String jar = GeneralProperties.getDriverDirectory() + File.separator + "postgresql.jar";
		try(Connection connection = DatabaseLibs.openConnection(frame, jar, "org.postgresql.Driver", "jdbc:postgresql://localhost:5432/alroza", "alroza", "alroza", 0);
			ResultSet rows = connection.createStatement().executeQuery(query))
		{
			int count = 0;
			while(rows.next())
			{
				count++;
			}
			return count;
		}
		catch(SQLException e)
		{
			throw new AssertionError(e);
		}
	}
}
