package com.alroza.dialogs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alroza.Running;
import com.alroza.components.MainFrame;

import javax.swing.JEditorPane;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;

class AboutTest
{
	@Test
	void aboutShowsItsPageAndClosesWithOkOrEscape()
	{
		MainFrame frame = Running.program();
		JPopupMenu helpMenu = frame.getJMenuBar().getMenu(3).getPopupMenu();
		Running.later(() -> Running.button(helpMenu, "About AlroZa...").doClick());
		AboutDialog about = Running.window(AboutDialog.class);
		JEditorPane notice = Running.find(about, JEditorPane.class, pane -> true);
		Running.waitUntil(() -> notice.getDocument().getLength() > 0);
		assertTrue(notice.getPage().toString().endsWith("html/about_alroza.html"));
		Running.onEdt(() -> Running.button(about, "OK").doClick());
		Running.waitUntil(() -> !about.isVisible());

		Running.later(() -> Running.button(helpMenu, "About AlroZa...").doClick());
		Running.waitUntil(about::isShowing);
		Running.onEdt(() -> about.getRootPane().getActionMap().get("CLOSE").actionPerformed(null));
		Running.waitUntil(() -> !about.isVisible());
	}
}
