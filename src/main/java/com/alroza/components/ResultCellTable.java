/*
 * A JTable whose cells are all drawn by one DatabaseBrowserDataTableCellRenderer, built from the
 * given columns model, while the rows come from the separate table model.
 */
package com.alroza.components;

import com.alroza.models.table.DatabaseBrowserColumnsTableModel;
import com.alroza.renderers.tablecell.DatabaseBrowserDataTableCellRenderer;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public final class ResultCellTable extends JTable {
    private DatabaseBrowserDataTableCellRenderer cellRenderer;

    public ResultCellTable(DatabaseBrowserColumnsTableModel columnModel, TableModel model) {
        super(model);

        this.cellRenderer = new DatabaseBrowserDataTableCellRenderer(columnModel);
    }

    /**
     * Row and column are ignored; every cell shares this one renderer.
     */
    public final TableCellRenderer getCellRenderer(int row, int column) {
        return cellRenderer;
    }
}
