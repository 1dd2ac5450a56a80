package com.alroza.scratch;

import com.alroza.Running;
import com.alroza.components.HelpTopicsFrame;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.AboutDialog;
import com.alroza.dialogs.HtmlViewDialog;
import com.alroza.dialogs.OptionsDialog;
import com.alroza.dialogs.WhatsNewDialog;

import java.awt.Color;
import java.awt.event.KeyEvent;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.junit.jupiter.api.Test;

class ScratchTest
{
	@Test
	void explore() throws Exception
	{
		MainFrame frame = Running.program();
		Running.later(() -> Running.button(frame.getJMenuBar().getMenu(2).getPopupMenu(), "Options...").doClick());
		OptionsDialog dialog = Running.window(OptionsDialog.class);
		Running.onEdt(() -> {
			JComboBox laf = Running.find(dialog, JComboBox.class, c -> ((JComboBox)c).getItemCount() > 0 && "Nimbus".equals(String.valueOf(((JComboBox)c).getItemAt(1))) || "Metal".equals(String.valueOf(((JComboBox)c).getItemAt(0))));
			System.err.println("SCRATCH laf combo " + laf);
			for (int i = 0; i < laf.getItemCount(); i++) System.err.println("SCRATCH laf " + laf.getItemAt(i));
			laf.setSelectedItem("Nimbus");
			JComboBox size = Running.find(dialog, JComboBox.class, c -> "8".equals(String.valueOf(((JComboBox)c).getItemAt(0))));
			size.setSelectedItem("20");
			JComboBox color = Running.find(dialog, JComboBox.class, c -> ((JComboBox)c).getItemAt(0) instanceof Color);
			color.setSelectedIndex(5);
			Running.button(dialog, "Reset").doClick();
			color.setSelectedIndex(5);
			Running.button(dialog, "Ok").doClick();
		});
		Running.waitUntil(() -> !dialog.isVisible());
		Running.onEdt(() -> System.err.println("SCRATCH sql font " + frame.sqlTextArea.getFont() + " laf " + javax.swing.UIManager.getLookAndFeel().getName() + " size " + frame.getSize()));
		System.err.println("SCRATCH " + new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(System.getProperty("user.home"), ".alroza", "application.cfg"))).replaceAll("(?s).*on_startup", "on_startup").substring(0, 200));

		// help
		Running.later(() -> Running.button(frame.getJMenuBar().getMenu(3).getPopupMenu(), "Help Contents...").doClick());
		HelpTopicsFrame help = Running.window(HelpTopicsFrame.class);
		Thread.sleep(1000);
		Running.onEdt(() -> {
			JEditorPane index = Running.find(help, JEditorPane.class, p -> p != help.topicPane);
			System.err.println("SCRATCH index " + index.getPage() + " len " + index.getDocument().getLength());
			System.err.println("SCRATCH topic " + help.topicPane.getPage() + " len " + help.topicPane.getDocument().getLength());
			for (HyperlinkListener l : index.getHyperlinkListeners())
				l.hyperlinkUpdate(new HyperlinkEvent(index, HyperlinkEvent.EventType.ACTIVATED, null, "executing_queries.html"));
		});
		Thread.sleep(1000);
		Running.onEdt(() -> System.err.println("SCRATCH topic2 " + help.topicPane.getPage() + " title " + help.getTitle()));
		// shortcuts & release notes
		Running.later(() -> Running.button(frame.getJMenuBar().getMenu(3).getPopupMenu(), "Keyboard Shortcuts...").doClick());
		HtmlViewDialog html = Running.window(HtmlViewDialog.class);
		Thread.sleep(500);
		Running.onEdt(() -> System.err.println("SCRATCH shortcuts " + html.getTitle() + " " + Running.find(html, JEditorPane.class, p -> true).getPage()));
		Running.later(() -> Running.button(frame.getJMenuBar().getMenu(3).getPopupMenu(), "Release Notes...").doClick());
		Thread.sleep(1000);
		Running.onEdt(() -> System.err.println("SCRATCH notes " + frame.htmlViewDialog.getTitle() + " " + Running.find(frame.htmlViewDialog, JEditorPane.class, p -> true).getPage() + " old visible " + html.isVisible()));
		// about
		Running.later(() -> Running.button(frame.getJMenuBar().getMenu(3).getPopupMenu(), "About AlroZa...").doClick());
		AboutDialog about = Running.window(AboutDialog.class);
		Thread.sleep(500);
		Running.onEdt(() -> System.err.println("SCRATCH about " + Running.find(about, JEditorPane.class, p -> true).getPage()));
		Running.onEdt(() -> about.getRootPane().getActionMap().get("CLOSE").actionPerformed(null));
		Running.waitUntil(() -> !about.isVisible());
		// whats new
		Running.onEdt(() -> frame.appVersion = 1.06);
		Running.later(() -> new WhatsNewDialog(frame).showFeatures(com.alroza.AlroZaApplication.loadWhatsNewProperties(getClass().getClassLoader())));
		WhatsNewDialog wn = Running.window(WhatsNewDialog.class);
		Running.onEdt(() -> System.err.println("SCRATCH whatsnew " + Running.find(wn, javax.swing.JLabel.class, l -> true).getText()));
		Running.onEdt(() -> Running.button(wn, "Ok").doClick());
		Running.waitUntil(() -> !wn.isVisible());
		Running.onEdt(() -> frame.appVersion = 1.08);
	}
}
