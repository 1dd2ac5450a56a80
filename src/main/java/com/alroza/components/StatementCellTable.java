/*
 * A JTable that draws every cell, whatever its row or column, with one
 * DatabaseBrowserColumnsTableCellRenderer built from the main frame; the model supplies only the
 * data.
 */
package com.alroza.components;

import com.alroza.renderers.tablecell.DatabaseBrowserColumnsTableCellRenderer;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public final class StatementCellTable extends JTable {
    private DatabaseBrowserColumnsTableCellRenderer cellRenderer;

    public StatementCellTable(MainFrame frame, TableModel model) {
        super(model);

        this.cellRenderer = new DatabaseBrowserColumnsTableCellRenderer(frame);
    }

    public final TableCellRenderer getCellRenderer(int row, int column) {
        return cellRenderer;
    }

}
