/*
 * Swing table model that lists a TableModel2's columns as rows, with up to four display columns:
 * ordinal position, field name, type name and nullability. setTable takes the table's
 * ordinal-sorted column list, and a filtered vector, once set, replaces that list as the row
 * source. The application settings reached through the MainFrame are read on each call to decide
 * whether the position and nullability columns appear. So headers, column count and cell lookups
 * all shift together when those settings change.
 */
package com.alroza.models.table;

import com.alroza.components.MainFrame;
import com.alroza.models.database.ColumnModel;
import com.alroza.models.database.TableModel2;
import com.alroza.util.Log;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public final class DatabaseBrowserColumnsTableModel extends AbstractTableModel
{
    
    /**
     * Used only to reach the application settings on every header, count and cell call.
     */
    private MainFrame connection;
    
    private TableModel2 table;
    
// Sorted columns of the current table:
    private Vector columns;
    
// When set, rows are read from here instead of from columns:
    private Vector filteredColumns;
    
    /**
     * Stored and returned, but not read when counting rows or building cells.
     */
    private Vector matchingColumns;
    
    
    
    
    public DatabaseBrowserColumnsTableModel(MainFrame connection) {
        this.connection = connection;
    }
    
    
    
    
//<editor-fold defaultstate="collapsed" desc="Getter Methods">
    public final TableModel2 getTable() {
        return table;
    }
    
    public final Vector getColumns() {
        return columns;
    }
    
    public final Vector getFilteredColumns() {
        return filteredColumns;
    }
    
    public final Vector getMatchingColumns() {
        return matchingColumns;
    }
//</editor-fold>

    
//<editor-fold defaultstate="collapsed" desc="Setter Methods">
    public final void setTable(TableModel2 table) {
        // Takes the sorted view by reference and drops any filter, so rows revert to every column
        // of the new table. The table must be non-null; if its columns were never set, the sorted
        // view is null and getRowCount reports zero.
        this.table = table;
        columns = table.getSortedColumns();
        filteredColumns = null;
        matchingColumns = null;
    }
    
    public final void setFilteredColumns(Vector filteredColumns) {
        this.filteredColumns = filteredColumns;
    }
    
    public final void setMatchingColumns(Vector matchingColumns) {
        this.matchingColumns = matchingColumns;
    }
//</editor-fold>
    
    
    
    
    public final String getColumnName(int column) {
        String columnName = "???";
        // Header indices follow the same shift as getValueAt: with position numbers on, index 0 is
        // the position and the other columns move right by one. The nullability header sits at the
        // last index of each layout, so when that column is turned off getColumnCount stops just
        // before it; any other index gets "???".
        if (connection.app.settings.isShowBrowserColumnNumbers()) {
            switch (column) {
                case 0:
                    columnName = " Col";
                    break;
                case 1:
                    columnName = " Field Name";
                    break;
                case 2:
                    columnName = " Field Type";
                    break;
                case 3:
                    columnName = " Null?";
                    break;
            }
        } else {
            switch (column) {
                case 0:
                    columnName = " Field Name";
                    break;
                case 1:
                    columnName = " Field Type";
                    break;
                case 2:
                    columnName = " Null?";
                    break;
            }
        }
        return columnName;
    }
    
    
    
    
    /**
     * Example: numbers and nullable both on gives 4; numbers on and nullable off gives 3 (Col,
     * Field Name, Field Type); both off gives 2.
     */
    public final int getColumnCount() {
// Use boolean mathematics: one extra column per enabled option:
        int returnVal = (2
            + (connection.app.settings.isShowBrowserColumnNumbers() ? 1 : 0)
            + (connection.app.settings.isShowBrowserNullableColumn() ? 1 : 0));
        Log.Logger.debug("com.alroza.models.table.DatabaseBrowserColumnsTableModel", "Returning: " + returnVal);
        return returnVal;
    }
    
    
    public final int getRowCount() {
        if (columns == null) {
            return 0;
        }
        // An empty filter vector yields zero rows; it does not fall back to the full column list.
        int returnVal = (filteredColumns != null ? filteredColumns.size() : columns.size());
        Log.Logger.debug("com.alroza.models.table.DatabaseBrowserColumnsTableModel", "Returning: " + returnVal);
        return returnVal;
    }
    
    
    public final Object getValueAt(int row, int column) {
        ColumnModel col;
        // row must be below getRowCount for the current source, or Vector.elementAt throws
        // ArrayIndexOutOfBoundsException.
        if (filteredColumns != null) {
            col = (ColumnModel) filteredColumns.elementAt(row);
        } else {
            col = (ColumnModel) columns.elementAt(row);
        }
        if (connection.app.settings.isShowBrowserColumnNumbers()) {
            if (column == 0) {
                return col.getOrdinalPosition();
            } else if (column == 1) {
                return col.getColumnName();
            } else if (column == 2) {
                return col.getTypeName();
            } else if (column == 3) {
                return (col.isNullable() ? "NULL" : "NOT NULL");
            } else {
                return "???";
            }
        } else {
            if (column == 0) {
                return col.getColumnName();
            } else if (column == 1) {
                return col.getTypeName();
            } else if (column == 2) {
                return (col.isNullable() ? "NULL" : "NOT NULL");
            } else {
                return "???";
            }
        }
    }
    
    
}
