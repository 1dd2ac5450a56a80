/*
 * Holds one table's primary-key metadata, all set once by the constructor, and renders it as a
 * SQL-style PRIMARY KEY clause. toSql logs its inputs at debug level, writes the key name, then
 * the column names joined by commas, and passes the text to wrapLines with width 80. The getters
 * hand back the stored vectors themselves, not copies.
 */
package com.alroza.models.database;

import com.alroza.AlroZaApplication;
import com.alroza.util.Log;

import java.util.Vector;

public final class PrimaryKey
{

    private String table;
// PK column:
    private String catalog;
// PK column:
    private String schema;
// PK column:
    private Vector columnNames;
    /**
     * Only stored and exposed through getters; toSql does not read the orders or flags.
     */
    private Vector columnOrders;
    private Vector columnFlags;
// PK column:
    private short keySeq;
// PK column:
    private String pkName;
    
//<editor-fold defaultstate="collapsed" desc="Constructors">
    public PrimaryKey(String catalog, String schema, String table, Vector columnNames, Vector colOrders, Vector colFlags
            , short keySeq, String name) {
        this.catalog = catalog;
        this.schema = schema;
        this.table = table;
        // Vectors are kept by reference, so later changes made by the caller show up here.
        this.columnNames = columnNames;
        this.columnOrders = colOrders;
        this.columnFlags = colFlags;
        this.keySeq = keySeq;
        this.pkName = name;
    }
//</editor-fold>

    
//<editor-fold defaultstate="collapsed" desc="Getter Methods">
    public final Vector getColumnNames() {
        return columnNames;
    }
    
    public final Vector getColumnOrders() {
        return columnOrders;
    }
    
    public final Vector getColumnFlags() {
        return columnFlags;
    }
    
    public final String getPkName() {
        return pkName;
    }
//</editor-fold>

    
    
    
    
    /**
     * This method should be the easiest form of all - it will transform this object instance back into the SQL
     *  definition used to defined it!
     */
    public final String toSql() {
        Log.Logger.debug("com.alroza.models.database.PrimaryKey"
            , ("Entering method. "
            + ", table_cat: \"" + catalog + "\""
            + ", table_schem: \"" + schema + "\""
            + ", table_name: \"" + table + "\""
            + ", key_seq: " + keySeq + "\""
            + ", pk_name: \"" + pkName));
        // A null columnNames vector throws a NullPointerException here, before any SQL is built.
        for (int ctr = 0; ctr < columnNames.size(); ctr++) {
            Log.Logger.debug("com.alroza.models.database.PrimaryKey"
                , ("column_names[" + ctr + "]: \"" + (String) columnNames.elementAt(ctr) + "\""));
        }
        StringBuilder rVal;
        (rVal = new StringBuilder()).append("PRIMARY KEY ");
        // A null pkName is appended as the text "null".
        rVal.append(pkName);
        rVal.append("\n   ON ");
// Loop through all columns that we have:
        for (int ctr = 0; ctr < columnNames.size(); ctr++) {
            // Each element must be a String, or the cast throws a ClassCastException.
            rVal.append((String)columnNames.elementAt(ctr));
            // Puts separators only between names: A, B, C gives "A, B, C" with no trailing comma.
            // An empty vector leaves nothing after "ON ".
            if (ctr < (columnNames.size() - 1)) {
                rVal.append(", ");
            }
        }
        Log.Logger.debug("com.alroza.models.database.PrimaryKey", "Returning: \"" + rVal.toString() + "\"...");
        return AlroZaApplication.wrapLines(rVal.toString(), 80);
    }
}
