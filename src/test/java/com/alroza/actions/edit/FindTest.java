package com.alroza.actions.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alroza.Running;
import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.dialogs.FindEditDialog;
import com.alroza.dialogs.OkDialog;

import org.junit.jupiter.api.Test;

class FindTest
{
	@Test
	void findSelectsTheMatchingCellAndReportsAMiss()
	{
		MainFrame frame = Running.program();
		Results.tables(frame, "drop table if exists results_find", "create table results_find (id integer primary key, name varchar(20))",
				"insert into results_find values (1, 'alpha'), (2, 'beta'), (3, 'gamma')");
		Results.query(frame, "select * from results_find order by id");
		Results.focus(frame); // a click in the grid
		assertTrue(frame.findAction.isEnabled());

		find(frame, "BETA", false);
		QueryResultsTable table = frame.getResultSetView().getValuesTable();
		Running.waitUntil(() -> table.getSelectedRow() == 1);
		assertEquals("beta", table.getValueAt(table.getSelectedRow(), table.getSelectedColumn()));

		find(frame, "delta", false);
		OkDialog message = Running.window(OkDialog.class);
		assertTrue(message.getTitle().contains("Find Failed"));
		Running.onEdt(() -> Running.button(message, "Ok").doClick());
		Results.idle(frame);

		// a malformed regular expression is reported, and the results stay usable
		find(frame, "(", true);
		OkDialog invalid = Running.window(OkDialog.class);
		assertTrue(invalid.getTitle().contains("Find Failed"));
		Running.onEdt(() -> Running.button(invalid, "Ok").doClick());
		Results.idle(frame);
	}

	private static void find(MainFrame frame, String text, boolean regex)
	{
		Running.later(() -> frame.findAction.actionPerformed(null));
		FindEditDialog dialog = Running.window(FindEditDialog.class);
		Running.onEdt(() -> {
			dialog.findComboBox.getEditor().setItem(text);
			Running.button(dialog, "Match case").setSelected(false);
			Running.button(dialog, "Use regular expressions").setSelected(regex);
		});
		Running.later(() -> Running.button(dialog, "Find").doClick());
	}
}
