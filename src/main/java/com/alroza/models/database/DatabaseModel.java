/*
 * Keeps the schemas and tables of one database in maps keyed by upper-cased name, so lookups
 * ignore case, and adding a second entry whose name differs only in case replaces the first.
 */
package com.alroza.models.database;

import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

public final class DatabaseModel
{
    private Hashtable schemas;
    private Hashtable tables;
    /**
     * The catalog and table-type lists stay null until their setters are called.
     */
    private Vector catalogs;
    private Vector tableTypes;

    public DatabaseModel()
    {
        schemas = new Hashtable();
        tables = new Hashtable();
        catalogs = null;
        tableTypes = null;
    }

    public final Collection getSchemas()
    {
        return schemas.values();
    }

    public final Schema getSchema(String name)
    {
        // name must not be null, since it is upper-cased before the lookup; an unknown name
        // returns null.
        return (Schema)schemas.get(name.toUpperCase());
    }

    public final void addSchema(Schema schema)
    {
        schemas.put(schema.getName().toUpperCase(), schema);
    }

    public final TableModel2 getTable(String name)
    {
		return (TableModel2)tables.get(name.toUpperCase());
    }

    public final void addTable(TableModel2 table)
    {
        tables.put(table.getName().toUpperCase(), table);
    }

    public final Vector getTables()
    {
        // All tables of the database, ordered by their upper-cased name
        Vector table_names = new Vector(tables.keySet());
        // The keys sort as Strings, so the order follows the upper-cased names whatever case the
        // tables use.
        Collections.sort(table_names);
        Vector table_list = new Vector(table_names.size());
        for (int i = 0; i < table_names.size(); i++)
        {
            table_list.addElement(tables.get(table_names.elementAt(i)));
        }
        return table_list;
    }

    public final Vector getCatalogs()
    {
        return catalogs;
    }

    public final void setCatalogs(Vector catalogs)
    {
        this.catalogs = catalogs;
    }

    public final Vector getTableTypes()
    {
        return tableTypes;
    }

    public final void setTableTypes(Vector table_types)
    {
        this.tableTypes = table_types;
    }
}
