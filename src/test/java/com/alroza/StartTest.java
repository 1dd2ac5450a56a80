package com.alroza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alroza.components.MainFrame;
import com.alroza.theme.Theme;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

class StartTest
{
	@Test
	void mainShowsTheDisconnectedMainWindow()
	{
		MainFrame frame = Running.program();
		assertTrue(Running.chooserShownAtStart);
		assertTrue(frame.isShowing());
		assertEquals(Theme.versionText, frame.getTitle());
		List<String> menus = new ArrayList<>();
		JMenuBar bar = frame.getJMenuBar();
		for(int i = 0; i < bar.getMenuCount(); i++)
		{
			menus.add(bar.getMenu(i).getText());
		}
		assertEquals(List.of("File", "Edit", "View", "Help"), menus);
		assertTrue(frame.connectAction.isEnabled());
		assertFalse(frame.executeAction.isEnabled());
		assertEquals("Disconnected", frame.progressBar.getString());
	}
}
