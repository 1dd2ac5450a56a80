package com.alroza.actions.display;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alroza.Running;
import com.alroza.actions.edit.Results;
import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class DisplayChildTest
{
	@Test
	void displayChildRunsTheRelatedQuery()
	{
		MainFrame frame = Running.program();
		Results.tables(frame, "drop table if exists \"display child\"", "drop table if exists display_parent cascade",
				"create table display_parent (name varchar(20), code varchar(10) primary key)",
				"create table \"display child\" (id integer primary key, parent_code varchar(10) references display_parent (code), note varchar(20))",
				"insert into display_parent values ('first', 'a'), ('second', 'b')",
				"insert into \"display child\" values (10, 'b', 'x'), (11, 'a', 'y'), (12, 'b', 'z')");
		Results.query(frame, "select * from display_parent order by code");
		displayChild(frame);
		assertEquals("select * from \"display child\" where parent_code='b'", frame.sqlTextArea.getText());
		List<String> ids = Results.column(frame, 1);
		ids.sort(null);
		assertEquals(List.of("10", "12"), ids);

		// a query naming the schema: the child query names it too, before the quoted table name
		Results.query(frame, "select * from public.display_parent order by code");
		displayChild(frame);
		assertEquals("select * from public.\"display child\" where parent_code='b'", frame.sqlTextArea.getText());
		assertEquals(2, Results.column(frame, 1).size());
	}

	/** Right click on the second parent's key, the last column, point at Display Child and click its item. */
	private static void displayChild(MainFrame frame)
	{
		Results.focus(frame); // a click in the grid
		QueryResultsTable table = frame.getResultSetView().getValuesTable();
		Running.onEdt(() -> {
			Rectangle cell = table.getCellRect(1, 1, true);
			for(int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_CLICKED})
			{
				table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK | InputEvent.BUTTON3_MASK,
						cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
			}
		});
		Running.waitUntil(() -> frame.displayChildMenu.isEnabled());
		Running.onEdt(() -> frame.displayChildMenu.dispatchEvent(new MouseEvent(frame.displayChildMenu, MouseEvent.MOUSE_ENTERED,
				System.currentTimeMillis(), 0, 1, 1, 0, false)));
		JMenuItem child = (JMenuItem)frame.displayChildMenu.getMenuComponent(0);
		Running.waitUntil(() -> child.getText().startsWith("2 display child Records"));

		Running.onEdt(() -> frame.sqlPopupMenu.setVisible(false));
		Results.run(frame, () -> child.doClick());
	}
}
