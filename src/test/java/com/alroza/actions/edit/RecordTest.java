package com.alroza.actions.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.alroza.Running;
import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.dialogs.AddLikeSelectedRecordConfirmDialog;
import com.alroza.dialogs.DeleteConfirmDialog;
import com.alroza.dialogs.OkDialog;
import com.alroza.dialogs.UpdateRecordDialog;

import java.awt.Container;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class RecordTest
{
	@Test
	void addSimilarUpdateAndDeleteChangeTheTable()
	{
		MainFrame frame = Running.program();
		Results.tables(frame, "drop table if exists results_record", "create table results_record (id integer primary key, name varchar(20))",
				"insert into results_record values (1, 'one'), (2, 'two')");
		Results.query(frame, "select * from results_record order by id");
		Results.focus(frame); // a click in the grid

		// Add Similar Record (Ctrl-I) from the first row
		select(frame, 0);
		Running.later(() -> frame.addSimilarAction.actionPerformed(null));
		AddLikeSelectedRecordConfirmDialog add = Running.window(AddLikeSelectedRecordConfirmDialog.class);
		Running.onEdt(() -> {
			field(add, "1").setText("3");
			field(add, "one").setText("three");
		});
		Running.later(() -> Running.button(add, "Add").doClick());
		Results.closed(frame, add);
		assertEquals(List.of("1", "2", "3"), Results.column(frame, 1));

		// Update Record (Ctrl-U) of the second row
		select(frame, 1);
		Running.later(() -> frame.updateRecordAction.actionPerformed(null));
		UpdateRecordDialog update = Running.window(UpdateRecordDialog.class);
		Running.onEdt(() -> field(update, "two").setText("deux"));
		Running.later(() -> Running.button(update, "Update").doClick());
		Results.closed(frame, update);
		assertEquals("deux", Results.column(frame, 2).get(1));

		// editing a cell in place
		QueryResultsTable table = frame.getResultSetView().getValuesTable();
		Running.onEdt(() -> {
			table.editCellAt(2, 1);
			((JTextField)table.getEditorComponent()).setText("très");
			table.getCellEditor().stopCellEditing();
		});
		assertEquals("très", Results.column(frame, 2).get(2));

		// Delete Record (Ctrl-D) of the first row
		select(frame, 0);
		Running.later(() -> frame.deleteRecordAction.actionPerformed(null));
		DeleteConfirmDialog delete = Running.window(DeleteConfirmDialog.class);
		Running.later(() -> Running.button(delete, "Ok").doClick());
		Results.closed(frame, delete);
		assertEquals(List.of("2", "3"), Results.column(frame, 1));

		Running.onEdt(() -> frame.commitAction.actionPerformed(null));
		assertEquals(List.of("deux", "très"), Results.database(frame, "select name from results_record order by id"));
	}

	@Test
	void updateOfARecordThatCannotBeToldApartIsRefused()
	{
		MainFrame frame = Running.program();
		Results.tables(frame, "drop table if exists results_twin", "create table results_twin (name varchar(20))",
				"insert into results_twin values ('same'), ('same')");
		Results.query(frame, "select * from results_twin");
		Results.focus(frame);
		select(frame, 0);
		Running.later(() -> frame.updateRecordAction.actionPerformed(null));
		UpdateRecordDialog update = Running.window(UpdateRecordDialog.class);
		Running.onEdt(() -> field(update, "same").setText("other"));
		Running.later(() -> Running.button(update, "Update").doClick());
		OkDialog refused = Running.window(OkDialog.class);
		Running.later(() -> Running.button(refused, "Ok").doClick());
		Results.closed(frame, update); // the window is idle again
		assertEquals(List.of("same", "same"), Results.database(frame, "select name from results_twin"));
	}

	private static void select(MainFrame frame, int row)
	{
		QueryResultsTable table = frame.getResultSetView().getValuesTable();
		Running.onEdt(() -> table.changeSelection(row, 0, false, false));
	}

	/** The dialog's field prefilled with the value of the selected row. */
	private static JTextField field(Container dialog, String value)
	{
		JTextField field = Running.find(dialog, JTextField.class, f -> value.equals(f.getText()));
		assertNotNull(field, "no field holding " + value);
		return field;
	}
}
