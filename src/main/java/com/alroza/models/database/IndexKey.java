/*
 * Holds one index's location (catalog, schema, table), its ordered column names, a key sequence
 * and the index name, all set once by the constructor, and renders them as an SQL-like fragment.
 * toSql logs every field and each column at debug level, then builds "INDEX name" followed by a
 * new line and "ON col1, col2", and wraps the text at 80 characters through the application's line
 * wrapper.
 */
package com.alroza.models.database;

import com.alroza.AlroZaApplication;
import com.alroza.util.Log;

import java.util.Vector;

public final class IndexKey
{

    private String table;
    private String catalog;
    private String schema;
    /**
     * Each element is cast to String when logged and rendered, so every element must be a String;
     * a null vector makes toSql throw on its first size() call.
     */
    private Vector columnNames;
    private short keySeq;
// Never filled; always null:
    private Vector spareVectorE;
// Never filled; always null:
    private Vector spareVectorF;
    private String indexName;
    
    public IndexKey(String catalog, String schema, String table, Vector columnNames, Vector colOrders, Vector colFlags
            , short keySeq, String name) {
        this.catalog = catalog;
        this.schema = schema;
        this.table = table;
        this.columnNames = columnNames;
        this.spareVectorE = null;
        this.spareVectorF = null;
        this.keySeq = keySeq;
        this.indexName = name;
    }
    
//<editor-fold defaultstate="collapsed" desc="Getter Methods">
    public final Vector getColumnNames() {
        return columnNames;
    }
    
    public final String getIndexName() {
        return indexName;
    }
//</editor-fold>

    
    
    
    
    /**
     * This method should be the easiest form of all - it will transform this object instance back into the SQL
     *  definition used to defined it!
     */
    public final String toSql() {
        Log.Logger.debug("com.alroza.models.database.IndexKey"
            , ("Entering method. "
            + ", table_cat: \"" + catalog + "\""
            + ", table_schem: \"" + schema + "\""
            + ", table_name: \"" + table + "\""
            + ", key_seq: " + keySeq + "\""
            + ", index_name: \"" + indexName));
        // Column logging runs before the SQL text is built, with one debug entry per column.
        for (int ctr = 0; ctr < columnNames.size(); ctr++) {
            Log.Logger.debug("com.alroza.models.database.IndexKey"
                , ("column_names[" + ctr + "]: \"" + (String) columnNames.elementAt(ctr) + "\""));
        }
        StringBuilder rVal;
        (rVal = new StringBuilder()).append("INDEX ");
        rVal.append(indexName);
        rVal.append("\n   ON ");
// Loop through all columns that we have:
        for (int ctr = 0; ctr < columnNames.size(); ctr++) {
            rVal.append((String)columnNames.elementAt(ctr));
            // The separator is skipped after the last column, so columns A and B give "A, B"; with
            // no columns the text ends right after "ON ".
            if (ctr < (columnNames.size() - 1)) {
                rVal.append(", ");
            }
        }
        Log.Logger.debug("com.alroza.models.database.IndexKey", "Returning: \"" + rVal.toString() + "\"...");
        return AlroZaApplication.wrapLines(rVal.toString(), 80);
    }
}
