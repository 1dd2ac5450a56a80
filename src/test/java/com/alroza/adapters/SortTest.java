package com.alroza.adapters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alroza.Running;
import com.alroza.actions.edit.Results;
import com.alroza.components.MainFrame;
import com.alroza.util.props.GeneralProperties;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

class SortTest
{
	@Test
	void headerClicksSortByTwoColumns()
	{
		MainFrame frame = Running.program();
		Results.tables(frame, "drop table if exists results_sort", "create table results_sort (id integer primary key, grp varchar(10), n integer)",
				"insert into results_sort values (1, 'b', 1), (2, 'a', 2), (3, 'b', 3), (4, 'a', 1), (5, 'b', 2)");
		Results.query(frame, "select * from results_sort");

		// grp ascending, then (shift) n ascending, then n again: descending
		click(frame, 1, 0);
		click(frame, 2, InputEvent.SHIFT_DOWN_MASK);
		assertEquals(List.of("4", "2", "1", "5", "3"), Results.column(frame, 1));
		click(frame, 2, InputEvent.SHIFT_DOWN_MASK);
		assertEquals(List.of("2", "4", "3", "5", "1"), Results.column(frame, 1));
	}

	@Test
	void fieldSortThatCannotRewriteTheResultsKeepsEachFieldWithItsValue()
	{
		MainFrame frame = Running.program();
		Results.tables(frame, "drop table if exists results_fields", "create table results_fields (b varchar(5), a varchar(5))",
				"insert into results_fields values ('bee', 'ay')");
		Results.query(frame, "select * from results_fields");
		Running.onEdt(() -> frame.viewVerticalMenuItem.doClick());
		// the sorted results are written to a new file in the cache folder: without the folder the sort fails
		File cache = GeneralProperties.getCacheDirectory();
		File moved = new File(cache.getPath() + ".moved");
		assertTrue(cache.renameTo(moved));
		try
		{
			JLabel label = frame.getResultSetView().getFieldNameLabel();
			Results.run(frame, () -> label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1)));
			int last = frame.getResultSetView().getTableModel().getColumnCount() - 1;
			assertEquals(List.of("bee", "ay"), Results.column(frame, last), Results.column(frame, 0).toString());
			assertEquals(List.of("b", "a"), Results.column(frame, 0));
		}
		finally
		{
			assertTrue(moved.renameTo(cache));
			Running.onEdt(() -> frame.viewHorizontalMenuItem.doClick());
		}
	}

	private static void click(MainFrame frame, int column, int modifiers)
	{
		Results.run(frame, () -> {
			JTableHeader header = frame.getResultSetView().getValuesTable().getTableHeader();
			Rectangle rect = header.getHeaderRect(column);
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), modifiers | InputEvent.BUTTON1_DOWN_MASK,
					rect.x + rect.width / 2, rect.y + 2, 1, false, MouseEvent.BUTTON1));
		});
	}
}
