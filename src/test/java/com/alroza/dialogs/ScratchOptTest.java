package com.alroza.dialogs;

import com.alroza.Running;
import com.alroza.components.MainFrame;
import javax.swing.JCheckBox;
import org.junit.jupiter.api.Test;

class ScratchOptTest
{
	@Test
	void explore() throws Exception
	{
		MainFrame frame = Running.program();
		for (int round = 0; round < 2; round++) {
			Running.later(() -> Running.button(frame.getJMenuBar().getMenu(2).getPopupMenu(), "Options...").doClick());
			OptionsDialog dialog = Running.window(OptionsDialog.class);
			Running.onEdt(() -> {
				for (String t : new String[] {" Toolbar", " Statusbar", " Show Field Type Column", " Show Null? Column", " Show Column Number", " Show Statement Type Column", " Use case sensitive column sorting.", "Enable smart syntax highlighting."})
				{
					JCheckBox c = Running.find(dialog, JCheckBox.class, b -> t.equals(b.getText()));
					c.doClick();
				}
				Running.button(dialog, "Ok").doClick();
			});
			Running.waitUntil(() -> !dialog.isVisible());
			Running.onEdt(() -> System.err.println("SCRATCH toolbar " + frame.toolBar.isShowing() + " status " + frame.statusPanel.isShowing() + " smart " + frame.app.settings.isShowGrid()));
		}
		// escape after ok: no re-apply
		Running.later(() -> Running.button(frame.getJMenuBar().getMenu(2).getPopupMenu(), "Options...").doClick());
		OptionsDialog dialog = Running.window(OptionsDialog.class);
		Running.onEdt(() -> dialog.getRootPane().getActionMap().get("CLOSE").actionPerformed(null));
		Running.waitUntil(() -> !dialog.isVisible());
	}
}
