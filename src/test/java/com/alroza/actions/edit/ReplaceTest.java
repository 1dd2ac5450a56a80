package com.alroza.actions.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alroza.Running;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.ReplaceConfirmDialog;
import com.alroza.dialogs.ReplaceEditDialog;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class ReplaceTest
{
	@Test
	void replaceAllWritesTheRows()
	{
		MainFrame frame = Running.program();
		Results.tables(frame, "drop table if exists results_replace", "create table results_replace (id integer primary key, name varchar(20))",
				"insert into results_replace values (1, 'red apple'), (2, 'pear'), (3, 'green apple')");
		Results.query(frame, "select * from results_replace order by id");

		Running.later(() -> frame.replaceAction.actionPerformed(null));
		ReplaceEditDialog dialog = Running.window(ReplaceEditDialog.class);
		Running.onEdt(() -> {
			field(dialog, "Find what:").getEditor().setItem("apple");
			field(dialog, "Replace with:").getEditor().setItem("plum");
			Running.button(dialog, "Search entire results").setSelected(true);
		});
		Running.later(() -> Running.button(dialog, "Replace").doClick());
		ReplaceConfirmDialog confirm = Running.window(ReplaceConfirmDialog.class);
		Running.later(() -> Running.button(confirm, "Replace All").doClick());
		Results.idle(frame);
		Running.onEdt(() -> frame.commitAction.actionPerformed(null));

		assertEquals(List.of("red plum", "pear", "green plum"), Results.database(frame, "select name from results_replace order by id"));
		assertEquals(List.of("red plum", "pear", "green plum"), Results.column(frame, 2));
	}

	private static JComboBox field(ReplaceEditDialog dialog, String label)
	{
		return (JComboBox)Running.find(dialog, JLabel.class, l -> label.equals(l.getText())).getLabelFor();
	}
}
