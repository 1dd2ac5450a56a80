/*
 * Swing table model that lists a TableModel2's constraints as rows with Type, Description and Name
 * columns. rebuildRows flattens the primary key and the imported, exported, index and unique key
 * lists into one vector, in that order. It skips any kind whose view option is off or whose value
 * is null. Setting the table or any view option rebuilds that vector at once, and getValueAt picks
 * each cell's text by testing the row object's class. Foreign keys are labelled by their key type
 * code: 1 is shown as a parent and 2 as child records.
 */
package com.alroza.models.table;

import com.alroza.components.MainFrame;
import com.alroza.models.database.ForeignKey;
import com.alroza.models.database.IndexKey;
import com.alroza.models.database.PrimaryKey;
import com.alroza.models.database.TableModel2;
import com.alroza.models.database.UniqueKey;
import com.alroza.util.Log;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public final class DatabaseBrowserConstraintsTableModel extends AbstractTableModel
{
    
    private MainFrame connection;
    
    private TableModel2 table;
// View Options:
    private boolean showPrimaryKeys;
    private boolean showImportedKeys;
    private boolean showExportedKeys;
    private boolean showIndexKeys;
    private boolean showUniqueKeys;
    // Keys shown as rows, rebuilt whenever the table or a view option changes:
    private Vector constraints;
    
    
    
    /**
     * All five key kinds are shown by default, and the row vector starts empty, so rows appear
     * only after setTable.
     */
    public DatabaseBrowserConstraintsTableModel(MainFrame connection) {
        this.table = null;
        this.constraints = new Vector();
        this.showPrimaryKeys = true;
        this.showImportedKeys = true;
        this.showExportedKeys = true;
        this.showIndexKeys = true;
        this.showUniqueKeys = true;
        this.connection = connection;
    }
    
    
    
    
//<editor-fold defaultstate="collapsed" desc="Getter Methods">
    public final TableModel2 getTable() {
        return table;
    }
//</editor-fold>

    
//<editor-fold defaultstate="collapsed" desc="Setter Methods">
    public final void setTable(TableModel2 tableModel) {
        // A null table leaves the grid empty. Otherwise the rows copy the key lists as they are
        // now, so later changes to the table's vectors show only after another setTable or
        // view-option call.
        table = tableModel;
        rebuildRows();
    }
    
    private void rebuildRows() {
        // Clearing first stops repeated rebuilds from stacking duplicate rows.
        constraints.clear();
        if (table == null) {
            return;
        }
        // The primary key adds a single row, and each list adds one row per element. Example: a
        // primary key, two imported keys and one index, with all options on, give four rows, with
        // the primary key at row 0.
        if (showPrimaryKeys && table.getPrimaryKey() != null) {
            constraints.add(table.getPrimaryKey());
        }
        if (showImportedKeys && table.getImportedKeys() != null) {
            constraints.addAll(table.getImportedKeys());
        }
        if (showExportedKeys && table.getExportedKeys() != null) {
            constraints.addAll(table.getExportedKeys());
        }
        if (showIndexKeys && table.getIndexKeys() != null) {
            constraints.addAll(table.getIndexKeys());
        }
        if (showUniqueKeys && table.getUniqueKeys() != null) {
            constraints.addAll(table.getUniqueKeys());
        }
    }
    
    public final void setShowPrimaryKeys(boolean showPrimaryKeys) {
        this.showPrimaryKeys = showPrimaryKeys;
        rebuildRows();
    }
    
    public final void setShowImportedKeys(boolean showImportedKeys) {
        this.showImportedKeys = showImportedKeys;
        rebuildRows();
    }
    
    public final void setShowExportedKeys(boolean showExportedKeys) {
        this.showExportedKeys = showExportedKeys;
        rebuildRows();
    }
    
    public final void setShowIndexKeys(boolean showIndexKeys) {
        this.showIndexKeys = showIndexKeys;
        rebuildRows();
    }
    
    public final void setShowUniqueKeys(boolean showUniqueKeys) {
        this.showUniqueKeys = showUniqueKeys;
        rebuildRows();
    }
//</editor-fold>
    
    
    
    
    public final String getColumnName(int column) {
        if (column == 0) {
            return "Type";
        } else if (column == 1) {
            return "Description";
        } else if (column == 2) {
            return "Name";
        } else {
            // Indexes past 2 get a null header.
            return null;
        }
    }
    
    
    
    
    public final int getColumnCount() {
        return 3;
    }
    
    
    
    public final int getRowCount() {
        Log.Logger.debug("com.alroza.models.table.DatabaseBrowserConstraintsTableModel"
            , "Returning row_count: " + (constraints != null ? constraints.size() : 0));
        return (constraints != null ? constraints.size() : 0);
    }
    
    
    
    
    public final Object getValueAt(int row, int column) {
        Log.Logger.debug("com.alroza.models.table.DatabaseBrowserConstraintsTableModel"
            , "Row: " + row + ", Column: " + column);
        // row must be below getRowCount, or elementAt throws; the class tests below run in order
        // and the first match returns.
        Object key = constraints.elementAt(row);
// A Primary Key?:
        if (key instanceof PrimaryKey) {
            PrimaryKey primaryKey = (PrimaryKey) key;
            if (column == 0) {
                return "Primary";
            } else if (column == 1) {
                // For primary, unique and index keys, column 1 joins the names with a comma and a
                // space, e.g. id and version give "id, version"; an empty list gives an empty
                // string.
                Vector columnNames = primaryKey.getColumnNames();
                StringBuilder sb = new StringBuilder();
                for (int ctr = 0; ctr < columnNames.size(); ctr++) {
                    if (ctr > 0) {
                        sb.append(", ");
                    }
                    sb.append(columnNames.elementAt(ctr));
                }
                return sb.toString();
            } else if (column == 2) {
                return primaryKey.getPkName();
            } else {
                Log.Logger.warn("Column " + column + " not used!");
                return "";
            }
        }
// A Unique Key?:
        if (key instanceof UniqueKey) {
            UniqueKey uniqueKey = (UniqueKey) key;
            if (column == 0) {
                return "Unique";
            } else if (column == 1) {
                Vector columnNames = uniqueKey.getColumnNames();
                StringBuilder sb = new StringBuilder();
                for (int ctr = 0; ctr < columnNames.size(); ctr++) {
                    if (ctr > 0) {
                        sb.append(", ");
                    }
                    sb.append((String) columnNames.elementAt(ctr));
                }
                return sb.toString();
            } else if (column == 2) {
                return uniqueKey.getPkName();
            } else {
                Log.Logger.warn("Column " + column + " not used!");
                return "";
            }
        }
// An Index Key?:
        if (key instanceof IndexKey) {
            IndexKey indexKey = (IndexKey) key;
            if (column == 0) {
                return "Index";
            } else if (column == 1) {
                Vector columnNames = indexKey.getColumnNames();
                StringBuilder sb = new StringBuilder();
                for (int ctr = 0; ctr < columnNames.size(); ctr++) {
                    if (ctr > 0) {
                        sb.append(", ");
                    }
                    sb.append((String) columnNames.elementAt(ctr));
                }
                return sb.toString();
            } else if (column == 2) {
                return indexKey.getIndexName();
            } else {
                Log.Logger.warn("Column " + column + " not used!");
                return "";
            }
        }
// A Foreign Key?:
        if (key instanceof ForeignKey) {
            ForeignKey foreignKey = (ForeignKey) key;
            if (column == 0) {
                // Codes other than 1 and 2 show an empty type and description and log a warning,
                // while the name column still shows the foreign key name.
                if (foreignKey.getKeyType() == 1) {
                    return "Parent";
                } else if (foreignKey.getKeyType() == 2) {
                    return "Child";
                } else {
                    Log.Logger.warn("Unknown ForeignKey type " + foreignKey.getKeyType()
                        + " found at row " + row + "!");
                    return "";
                }
            } else if (column == 1) {
                if (foreignKey.getKeyType() == 1) {
                    // Parent example: pkTable department with foreign key column dept_id gives
                    // "department Record (On dept_id)"; several columns join with a bare comma and
                    // no space.
                    StringBuilder sb = new StringBuilder();
                    sb.append(foreignKey.getPkTable());
                    sb.append(" Record (On ");
                    for (int ctr = 0; ctr < foreignKey.getFkColumnNames().size(); ctr++) {
                        if (ctr > 0) {
                            sb.append(",");
                        }
                        sb.append((String) foreignKey.getFkColumnNames().elementAt(ctr));
                    }
                    sb.append(")");
                    return sb.toString();
                } else if (foreignKey.getKeyType() == 2) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(foreignKey.getFkTable());
                    sb.append(" Record(s)");
                    // A child row names the referencing table and adds the column list only when
                    // some foreign key column differs from the primary key column at the same
                    // index. Example: dept_id against id gives "employee Record(s) (On dept_id)",
                    // while dept_id against dept_id gives "employee Record(s)". The primary key
                    // name list must be at least as long as the foreign key list, and foreign key
                    // names must be non-null.
                    boolean outputColumnInformation = false;
                    Vector vFKColumnNames = foreignKey.getFkColumnNames();
                    Vector vPKColumnNames = foreignKey.getPkColumnNames();
// Only output foreign key columns if and only if they differ from the corresponding primary key's name:
                    for (int ctr = 0; ctr < vFKColumnNames.size(); ctr++) {
                        if (!(((String) vFKColumnNames.elementAt(ctr)).equals(vPKColumnNames.elementAt(ctr)))) {
                            outputColumnInformation = true;
                        }
                    }
                    if (outputColumnInformation) {
                        sb.append(" (On ");
                        for (int ctr = 0; ctr < foreignKey.getFkColumnNames().size(); ctr++) {
                            if (ctr > 0) {
                                sb.append(",");
                            }
                            sb.append((String) foreignKey.getFkColumnNames().elementAt(ctr));
                        }
                        sb.append(")");
                    }
                    return sb.toString();
                } else {
                    Log.Logger.warn("Unknown ForeignKey type " + foreignKey.getKeyType()
                        + " found at row " + row + "!");
                    return "";
                }
            } else if (column == 2) {
                return foreignKey.getFkName();
            } else {
                Log.Logger.warn("Column " + column + " not used!");
                return "";
            }
        }
// Something other than a Primary Key or Foreign Key, Index or Unique Key?: What?!?:
        Log.Logger.warn("Key \"" + key + "\" at row " + row + " is not a Primary or Foreign Key!");
        // A row object of any other class shows an empty string in all three columns and logs a
        // warning for each cell read.
        return "";
    }
    
}
