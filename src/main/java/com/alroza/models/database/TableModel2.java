/*
 * Holds one database table's identity (catalog, schema, name) with its columns, its primary,
 * imported, exported, index and unique keys, three status flags and a position. setColumns keeps
 * two views of the same columns: the vector as given, and a copy ordered by each ColumnModel's
 * ordinal position, which the browser's column grid reads. equals and hashCode rest only on
 * catalog, schema and name. So two models of the same table compare equal whatever columns or keys
 * each has loaded.
 */
package com.alroza.models.database;

import com.alroza.util.Log;

import java.util.Enumeration;
import java.util.Vector;

public final class TableModel2
{
    
    private String catalog;
    
    private String schema;
    
    private String name;
    
    /**
     * Kept in the order the caller supplied; setColumns is the only writer and rebuilds
     * sortedColumns from it each time.
     */
    private Vector columns;
    
// Result of the above field, but sorted by scale:
    private Vector sortedColumns;
    
    /**
     * Each key field stays null until its setter is called; the constraints grid skips any that
     * are still null.
     */
    private PrimaryKey primaryKey;
    private Vector importedKeys;
    private Vector exportedKeys;
    private Vector indexKeys;
    private Vector uniqueKeys;
    
    private boolean pending;
    private boolean cached;
    private boolean modified;
    
    private int position;
    
    
    
    
    public TableModel2(String catalog, String schema, String name) {
        this.catalog = null;
        this.schema = null;
        this.name = null;
        this.columns = null;
        this.sortedColumns = null;
        this.primaryKey = null;
        this.importedKeys = null;
        this.exportedKeys = null;
        this.indexKeys = null;
        this.uniqueKeys = null;
        // A fresh model starts pending, not cached and unmodified, with position -1 until
        // setPosition is called; the identity fields are assigned last, over the nulls above.
        this.pending = true;
        this.cached = false;
        this.modified = false;
        this.position = -1;
        this.catalog = catalog;
        this.schema = schema;
        this.name = name;
    }
    

    
    
//<editor-fold defaultstate="collapsed" desc="Getter Methods">
    public final String getCatalog() {
        return catalog;
    }
    
    public final String getSchema() {
        return schema;
    }
    
    public final String getName() {
        return name;
    }
    
    public final Vector getColumns() {
        return columns;
    }
    
    public final Vector getSortedColumns() {
        return sortedColumns;
    }
    
    public final PrimaryKey getPrimaryKey() {
        return primaryKey;
    }
    
    public final Vector getImportedKeys() {
        return importedKeys;
    }
    
    public final Vector getExportedKeys() {
        return exportedKeys;
    }
    
    public final Vector getIndexKeys() {
        return indexKeys;
    }
    
    public final Vector getUniqueKeys() {
        return uniqueKeys;
    }
    
    public final boolean isPending() {
        return pending;
    }
    
    public final boolean isCached() {
        return cached;
    }
    
    public final boolean isModified() {
        return modified;
    }
    
    public final int getPosition() {
        return position;
    }
//</editor-fold>

    
//<editor-fold defaultstate="collapsed" desc="Setter Methods">
    public final void setSchema(String schema) {
        // The schema takes part in equals and hashCode, so a model held in a hash-based collection
        // has to be removed before its schema changes and added back afterwards.
        this.schema = schema;
    }
    
    /**
     * The vector must be non-null and hold only ColumnModel instances; otherwise elements() or the
     * cast throws after the columns field has already been replaced.
     */
    public final void setColumns(Vector columns) {
        this.columns = columns;
        Log.Logger.debug("com.alroza.models.database.TableModel", "Entering method.");
        Vector v = new Vector();
        Enumeration en = this.columns.elements();
        while (en.hasMoreElements()) {
            boolean wasAdded = false;
            ColumnModel newCol = (ColumnModel) en.nextElement();
            int size = v.size();
            // Insertion sort: the new column goes just before the first placed column with a
            // strictly larger ordinal position, or at the end if there is none, so equal positions
            // keep their input order. Example: positions 3, 1, 2 give [3], then 1 inserted at
            // index 0 gives [1, 3], then 2 inserted before 3 at index 1 gives [1, 2, 3].
            for (int ctr = 0; ctr < size; ctr++) {
                ColumnModel col = (ColumnModel) v.elementAt(ctr);
                if (col.getOrdinalPosition() > newCol.getOrdinalPosition()) {
                    Log.Logger.debug("com.alroza.models.database.TableModel"
                        , "Inserting column " + newCol.getColumnName() + " at idx " + ctr);
                    v.insertElementAt(newCol, ctr);
                    wasAdded = true;
                    break;
                }
            }
            if (!wasAdded) {
                Log.Logger.debug("com.alroza.models.database.TableModel"
                    , "Adding column " + newCol.getColumnName() + " at end.");
                v.add(newCol);
            }
        }
        // A new vector on every call, so the sorted view never shares its structure with the
        // vector passed in, though both hold the same column objects.
        this.sortedColumns = v;
    }
    
    public final void setPrimaryKey(PrimaryKey primaryKey) {
        this.primaryKey = primaryKey;
    }
    
    public final void setImportedKeys(Vector importedKeys) {
        this.importedKeys = importedKeys;
    }
    
    public final void setExportedKeys(Vector exportedKeys) {
        this.exportedKeys = exportedKeys;
    }
    
    public final void setIndexKeys(Vector indexKeys) {
        this.indexKeys = indexKeys;
    }
    
    public final void setUniqueKeys(Vector uniqueKeys) {
        this.uniqueKeys = uniqueKeys;
    }
    
    public final void setPending(boolean pending) {
        this.pending = pending;
    }
    
    public final void setCached(boolean cached) {
        this.cached = cached;
    }
    
    public final void setModified(boolean modified) {
        this.modified = modified;
    }
    
    public final void setPosition(int position) {
        this.position = position;
    }
//</editor-fold>
    
    
    
    
    @Override
    public final String toString() {
        // Returns the bare table name, or null when the model was built with a null name.
        return getName();
    }
    
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TableModel2 that = (TableModel2) o;
        // Each identity field matches when both sides are null; a null on only one side makes the
        // models unequal.
        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        if (catalog != null ? !catalog.equals(that.catalog) : that.catalog != null) {
            return false;
        }
        if (schema != null ? !schema.equals(that.schema) : that.schema != null) {
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        int result;
        // Uses the same three fields as equals, combined with multiplier 31, with null counting as
        // 0; a model whose three fields are all null hashes to 0.
        result = name != null ? name.hashCode() : 0;
        result = 31 * result + (catalog != null ? catalog.hashCode() : 0);
        result = 31 * result + (schema != null ? schema.hashCode() : 0);
        return result;
    }
    
}
