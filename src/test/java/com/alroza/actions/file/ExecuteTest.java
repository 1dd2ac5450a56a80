package com.alroza.actions.file;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alroza.Running;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.Connecting;
import com.alroza.models.table.ResultSetTableModel;

import org.junit.jupiter.api.Test;

class ExecuteTest
{
	@Test
	void queryFillsTheResults()
	{
		MainFrame frame = Running.program();
		Connecting.sql(frame, "drop table if exists i5_item", "create table i5_item (id integer primary key, name varchar(20))",
				"insert into i5_item values (1, 'one'), (2, 'two'), (3, 'three')");
		Connecting.connect(frame);
		Running.onEdt(() -> frame.sqlTextArea.setText("select * from i5_item order by id"));
		Running.onEdt(() -> frame.executeAction.actionPerformed(null));
		Running.waitUntil(() -> !frame.isBusy() && frame.executeAction.isEnabled());
		ResultSetTableModel model = frame.getResultSetView().getTableModel();
		assertEquals(3, model.getRowCount());
		assertEquals("2", String.valueOf(model.getValueAt(1, 1)));
		assertEquals("two", model.getValueAt(1, 2));
	}
}
