package com.alroza.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alroza.Running;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

class HelpTopicsTest
{
	@Test
	void helpContentsShowsItsIndexAndOpensATopic() throws Exception
	{
		MainFrame frame = Running.program();
		Running.later(() -> Running.button(frame.getJMenuBar().getMenu(3).getPopupMenu(), "Help Contents...").doClick());
		HelpTopicsFrame help = Running.window(HelpTopicsFrame.class);
		JEditorPane index = Running.find(help, JEditorPane.class, pane -> pane != help.topicPane);
		Running.waitUntil(() -> text(index).contains("Executing Queries") && text(help.topicPane).contains("AlroZa Help Topics"));
		assertTrue(index.getPage().toString().endsWith("html/help/index.html"));
		assertTrue(help.topicPane.getPage().toString().endsWith("html/help/main.html"));

		// a click on an index link, as the editor pane reports it
		Running.onEdt(() -> {
			for(HyperlinkListener listener : index.getHyperlinkListeners())
			{
				listener.hyperlinkUpdate(new HyperlinkEvent(index, HyperlinkEvent.EventType.ACTIVATED, null, "executing_queries.html"));
			}
		});
		Running.waitUntil(() -> help.topicPane.getPage().toString().endsWith("html/help/executing_queries.html") && text(help.topicPane).contains("Executing Queries"));
		assertEquals("AlroZa Help - Executing Queries", help.getTitle());

		Running.onEdt(() -> help.getRootPane().getActionMap().get("CLOSE").actionPerformed(null));
		assertTrue(!help.isVisible());
	}

	private static String text(JEditorPane pane)
	{
		Document document = pane.getDocument();
		try
		{
			return document.getText(0, document.getLength());
		}
		catch(Exception e)
		{
			throw new AssertionError(e);
		}
	}
}
