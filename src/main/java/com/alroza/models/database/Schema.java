/*
 * Groups table models under a schema name and a numeric kind, upper-casing the name on
 * construction. Tables are stored keyed by upper-cased table name, so addTable and getTable match
 * names regardless of case, and adding a second table with the same name replaces the first. The
 * entries vector stays null until setEntries supplies one.
 */
package com.alroza.models.database;

import java.util.Hashtable;
import java.util.Vector;

public final class Schema
{
    
    private String name;
    
    private int kind;
    
// Tables keyed by their upper-cased name:
    private Hashtable tables;
    
    private Vector entries;
    
    private Vector spareVector;
    
    
    
    
    public Schema(String name, int kind) {
        this.name = name.toUpperCase();
        this.kind = kind;
        this.tables = new Hashtable();
        this.entries = null;
        this.spareVector = null;
    }
    
    
    
    
//<editor-fold defaultstate="collapsed" desc="Getter Methods">
    public final String getName() {
        return name;
    }
    
    public final int getKind() {
        return kind;
    }
    
    public final TableModel2 getTable(String tableName) {
        // Returns null when no table was added under that name in any letter case.
        return (TableModel2)tables.get(tableName.toUpperCase());
    }
    
    public final void addTable(TableModel2 tableModel) {
        tables.put(tableModel.getName().toUpperCase(), tableModel);
    }
    
    public final Vector getEntries() {
        return entries;
    }
//</editor-fold>

    
//<editor-fold defaultstate="collapsed" desc="Setter Methods">
    public final void setEntries(Vector entries) {
        this.entries = entries;
    }
//</editor-fold>

}
