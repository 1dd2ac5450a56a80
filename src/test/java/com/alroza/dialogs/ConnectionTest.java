package com.alroza.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alroza.Running;
import com.alroza.components.MainFrame;
import com.alroza.models.ConnectionProfile;
import com.alroza.util.props.ConnectionProperties;
import com.alroza.util.props.GeneralProperties;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConnectionTest
{
	@BeforeEach
	void disconnected()
	{
		Connecting.disconnect(Running.program());
	}

	@Test
	void connectThroughTheDialogAndDisconnect() throws Exception
	{
		MainFrame frame = Running.program();
		Connecting.connect(frame);
		assertNotNull(frame.connection);
		Running.waitUntil(() -> "Connected".equals(frame.progressBar.getString())); // after the analysis
		assertTrue(frame.sqlTextArea.isEnabled());
		assertTrue(frame.disconnectAction.isEnabled());

		Connecting.disconnect(frame);
		assertFalse(frame.executeAction.isEnabled());
		assertTrue(frame.connectAction.isEnabled());
		assertEquals("Disconnected", frame.progressBar.getString());
	}

	@Test
	void wrongPasswordReportsTheErrorAndStaysDisconnected()
	{
		MainFrame frame = Running.program();
		Connecting.fill(frame, "wrong", "not-the-password", "Connect");
		OkDialog error = Running.window(OkDialog.class);
		String message = Running.find(error.getContentPane(), JLabel.class, label -> true).getText();
		assertTrue(message.contains("password authentication failed"), message);
		Running.later(() -> error.setVisible(false));
		Running.waitUntil(() -> frame.connectAction.isEnabled());
		assertFalse(frame.connected);
		assertFalse(frame.executeAction.isEnabled());
	}

	@Test
	void savedProfileIsReadBackAtTheNextStart() throws Exception
	{
		MainFrame frame = Running.program();
		Connecting.connect(frame);
		ConnectionProfile profile = savedProfile(frame, "local");
		assertNotNull(profile);
		assertEquals("PostgreSQL", profile.getDatabaseType());
		assertEquals("localhost", profile.getHostName());
		assertEquals("alroza", profile.getDatabase());
		assertEquals("jdbc:postgresql://localhost:5432/alroza", profile.getUrl());
	}

	@Test
	void deletingTheFirstProfileLeavesTheOthers() throws Exception
	{
		MainFrame frame = Running.program();
		DatabaseChooser chooser = Connecting.fill(frame, "alpha", "alroza", "Apply");
		for(String name : new String[] {"badport", "beta"})
		{
			Running.onEdt(() -> Running.button(chooser, "New").doClick());
			Connecting.fields(chooser, name, "alroza");
			Running.onEdt(() -> chooser.portField.setText("badport".equals(name) ? "1" : "5432"));
			Running.onEdt(() -> Running.button(chooser, "Apply").doClick());
		}
		// choose alpha in the Name list, delete it and apply
		Running.onEdt(() -> {
			chooser.profileComboBox.showPopup();
			chooser.profileComboBox.setSelectedItem("alpha");
		});
		Running.onEdt(() -> Running.button(chooser, "Delete").doClick());
		Running.onEdt(() -> Running.button(chooser, "Apply").doClick());
		Running.onEdt(() -> Running.button(chooser, "Cancel").doClick());
		Running.waitUntil(() -> !chooser.isShowing());

		assertNull(savedProfile(frame, "alpha"));
		assertEquals("1", savedProfile(frame, "badport").getPort());
		assertEquals("5432", savedProfile(frame, "beta").getPort());
	}

	/** The profile of that name in connections.cfg, read back as a new start reads it. */
	private static ConnectionProfile savedProfile(MainFrame frame, String name) throws Exception
	{
		// ConnectionProperties.loadProperties keeps what it read at this start
		Properties saved = new Properties();
		try(FileInputStream in = new FileInputStream(new File(GeneralProperties.getConfigDirectory(), "connections.cfg")))
		{
			saved.load(in);
		}
		Vector profiles = frame.app.recentStatements;
		profiles.clear();
		ConnectionProperties.loadProfiles(frame.app, saved, frame.app.whatsNewProperties);
		ConnectionProfile profile = null;
		for(Object each : profiles)
		{
			if(name.equals(((ConnectionProfile)each).getProfileName()))
			{
				assertNull(profile, "two profiles named " + name);
				profile = (ConnectionProfile)each;
			}
		}
		return profile;
	}

	@Test
	void disconnectDiscardingAnUncommittedInsertLeavesTheRowAbsent()
	{
		MainFrame frame = Running.program();
		Connecting.sql(frame, "drop table if exists connection_item", "create table connection_item (id integer primary key)");
		Connecting.connect(frame);
		Running.onEdt(() -> frame.sqlTextArea.setText("insert into connection_item values (1)"));
		Running.onEdt(() -> frame.executeAction.actionPerformed(null));
		Running.waitUntil(() -> frame.databaseChangesMade && !frame.isBusy());
		assertTrue(frame.commitAction.isEnabled());

		Running.later(() -> frame.disconnectAction.actionPerformed(null));
		CommitDialog dialog = Running.window(CommitDialog.class);
		Running.later(() -> Running.button(dialog, "Discard").doClick());
		Running.waitUntil(() -> !frame.connected);
		assertEquals(0, Connecting.count(frame, "select * from connection_item"));
	}
}
