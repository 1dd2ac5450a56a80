package com.alroza.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alroza.Running;
import com.alroza.dialogs.Connecting;
import com.alroza.models.database.TableModel2;

import java.awt.Component;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class BrowserTest
{
	@Test
	void choosingATableShowsItsColumnsConstraintsAndFilteredRows()
	{
		MainFrame frame = Running.program();
		if(frame.connected)
		{
			// the analysis at connect reads the tables, so connect after creating them
			Running.onEdt(() -> frame.disconnectAction.actionPerformed(null));
		}
		Connecting.sql(frame, "drop table if exists browser_child", "drop table if exists browser_parent",
				"create table browser_parent (id integer primary key, name varchar(20))",
				"create table browser_child (id integer primary key, parent_id integer references browser_parent (id), note varchar(20))",
				"insert into browser_parent values (1, 'one'), (2, 'two')",
				"insert into browser_child values (10, 1, 'a'), (11, 2, 'b'), (12, 2, 'c')");
		// with the browser not shown automatically, View > Show Database Browser shows it
		frame.app.settings.setAutoShowBrowser(false);
		Connecting.connect(frame);
		Running.waitUntil(() -> frame.showBrowserAction.isEnabled());
		frame.app.settings.setAutoShowBrowser(true);
		Running.onEdt(() -> frame.showBrowserAction.actionPerformed(null));
		// beside the editor, wider than the empty browser was
		assertTrue(frame.mainSplitPane.getWidth() - frame.mainSplitPane.getDividerLocation() > 200, String.valueOf(frame.mainSplitPane.getDividerLocation()));

		BrowserSelectionPanel selection = frame.browserSelectionPanel;
		BrowserDetailPanel detail = frame.browserDetailPanel;
		choose(selection, "browser_child");
		// the parent menu is filled last, when the table is shown
		Running.waitUntil(() -> detail.getColumnsModel().getTable() != null && "browser_child".equals(detail.getColumnsModel().getTable().getName()) && selection.showParentMenu.getItemCount() == 1);

		// columns, the primary key in the key font, the foreign key in the foreign key colour
		Running.onEdt(() -> {
			JTable columns = detail.columnsTable;
			int name = frame.app.settings.isShowBrowserColumnNumbers() ? 1 : 0;
			assertEquals(3, columns.getRowCount());
			for(int row = 0; row < columns.getRowCount(); row++)
			{
				Component cell = columns.prepareRenderer(columns.getCellRenderer(row, name), row, name);
				Object column = columns.getValueAt(row, name);
				if("id".equals(column))
				{
					assertEquals(frame.primaryKeyFont, cell.getFont());
				}
				else if("parent_id".equals(column))
				{
					assertEquals(frame.foreignKeyColor, cell.getForeground());
				}
			}
		});

		// constraints: the primary key and the key to the parent
		Running.onEdt(() -> detail.detailTabbedPane.setSelectedIndex(2));
		Running.onEdt(() -> {
			StringBuilder keys = new StringBuilder();
			for(int row = 0; row < detail.constraintsTable.getRowCount(); row++)
			{
				keys.append(detail.constraintsTable.getValueAt(row, 0)).append(' ').append(detail.constraintsTable.getValueAt(row, 1)).append('\n');
			}
			assertTrue(keys.toString().contains("Primary id\n") && keys.toString().contains("Parent browser_parent"), keys.toString());
		});

		// data: all rows, then the rows the filter leaves
		Running.onEdt(() -> detail.detailTabbedPane.setSelectedIndex(1));
		Running.onEdt(() -> assertEquals(3, detail.dataTable.getRowCount()));
		Running.onEdt(() -> {
			detail.columnComboBox.setSelectedItem("parent_id");
			detail.operatorComboBox.setSelectedItem("=");
			detail.valueTextField.setText("2");
			detail.valueTextField.postActionEvent();
		});
		Running.onEdt(() -> {
			assertEquals(2, detail.dataTable.getRowCount());
			assertEquals("Data(2)", detail.detailTabbedPane.getTitleAt(1));
		});
		// a mistyped filter fails, and the next table's data still shows
		Running.onEdt(() -> {
			detail.valueTextField.setText("abc");
			detail.valueTextField.postActionEvent();
		});
		choose(selection, "browser_parent");
		Running.waitUntil(() -> "Data(2)".equals(detail.detailTabbedPane.getTitleAt(1)));
		// back on the Columns tab, a later connect reads no rows; the rows read hold their locks until the connection closes
		Running.onEdt(() -> detail.detailTabbedPane.setSelectedIndex(0));
		Running.onEdt(() -> frame.disconnectAction.actionPerformed(null));
	}

	private static void choose(BrowserSelectionPanel selection, String table)
	{
		Running.onEdt(() -> {
			for(int i = 0; i < selection.tableListModel.size(); i++)
			{
				if(table.equals(((TableModel2)selection.tableListModel.elementAt(i)).getName()))
				{
					selection.tableList.setSelectedIndex(i);
				}
			}
		});
	}
}
