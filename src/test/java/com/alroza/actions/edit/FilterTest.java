package com.alroza.actions.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alroza.Running;
import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.dialogs.FilterEditDialog;
import com.alroza.dialogs.HideSkipDialog;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class FilterTest
{
	@Test
	void showOnlyAndHideLeaveTheExpectedRows()
	{
		MainFrame frame = Running.program();
		Results.tables(frame, "drop table if exists results_filter", "create table results_filter (id integer primary key, color varchar(20))",
				"insert into results_filter values (1, 'red'), (2, 'blue'), (3, 'red'), (4, 'green')");
		Results.query(frame, "select * from results_filter order by id");
		Results.focus(frame); // a click in the grid

		// Edit > Filter: show only the rows with an "r", hiding the others all at once
		Running.later(() -> frame.filterAction.actionPerformed(null));
		FilterEditDialog dialog = Running.window(FilterEditDialog.class);
		Running.onEdt(() -> {
			((JComboBox)Running.find(dialog, JLabel.class, l -> "Filter what:".equals(l.getText())).getLabelFor()).getEditor().setItem("r");
			Running.button(dialog, " Show only matching ").setSelected(true);
		});
		Running.later(() -> Running.button(dialog, "Filter").doClick());
		HideSkipDialog prompt = Running.window(HideSkipDialog.class);
		Running.later(() -> Running.button(prompt, "Hide All").doClick());
		Results.idle(frame);
		assertEquals(List.of("1", "3", "4"), Results.column(frame, 1));

		// the - popup item on the "green" cell hides the rows holding that value
		QueryResultsTable table = frame.getResultSetView().getValuesTable();
		Results.run(frame, () -> {
			Rectangle cell = table.getCellRect(2, 1, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), InputEvent.BUTTON1_MASK, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
			frame.hideMatchingAction.actionPerformed(null);
		});
		assertEquals(List.of("1", "3"), Results.column(frame, 1));
	}
}
