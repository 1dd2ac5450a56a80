/*
 * Holds the metadata of one database column: schema, table, name, type, position, nullability, key
 * and index flags and remarks, plus an optional alias and vectors of foreign and referencing keys
 * that are set after construction. Identity for equals and hashCode rests only on the names, the
 * alias, the type name and the data type. findTableModel resolves the owning table through the
 * frame's database model, going through the schema when one is named.
 */
package com.alroza.models.database;

import com.alroza.components.MainFrame;
import com.alroza.util.Log;

import java.util.Vector;

public final class ColumnModel
{
    private String schemaName;
    private String tableName;
    private String columnName;
    private String alias;
    private String typeName;
    private int dataType;
    private int ordinalPosition;
    private boolean nullable;
    private boolean primaryKey;
    private boolean foreignKey;
    private boolean indexed;
    private boolean unique;
    private String remarks;
    /**
     * Both key vectors stay null until their setters are called, and the raw Vector enforces no
     * element type.
     */
    private Vector foreignKeys;
    private Vector referencingKeys;

    /**
     * Leaves alias, foreignKey, indexed and both key vectors at their defaults of null or false,
     * so callers must set them afterwards through the setters.
     */
    public ColumnModel(String schemaName, String tableName, String columnName, String typeName, int dataType, int ordinalPosition, boolean nullable, boolean primaryKey, boolean unique, String remarks)
    {
        this.schemaName = schemaName;
        this.tableName = tableName;
        this.columnName = columnName;
        this.typeName = typeName;
        this.dataType = dataType;
        this.ordinalPosition = ordinalPosition;
        this.nullable = nullable;
        this.primaryKey = primaryKey;
        this.unique = unique;
        this.remarks = remarks;
    }

    /**
     * The copy carries the constructor fields and the alias but not foreignKey, indexed or the key
     * vectors, which fall back to false and null; it still equals the original, because equals
     * ignores those fields.
     */
    public final ColumnModel copy()
    {
        ColumnModel condition_model = new ColumnModel(schemaName, tableName, columnName, typeName, dataType, ordinalPosition, nullable, primaryKey, unique, remarks);
        condition_model.alias = alias;
        return condition_model;
    }

    public final String getSchemaName()
    {
        return schemaName;
    }

    public final String getTableName()
    {
        return tableName;
    }

    public final String getColumnName()
    {
        return columnName;
    }

    public final String getTypeName()
    {
        return typeName;
    }

    public final int getDataType()
    {
        return dataType;
    }

    public final int getOrdinalPosition()
    {
        return ordinalPosition;
    }

    public final boolean isNullable()
    {
        return nullable;
    }

    public final boolean isPrimaryKey()
    {
        return primaryKey;
    }

    public final boolean isForeignKey()
    {
        return foreignKey;
    }

    public final boolean isIndexed()
    {
        return indexed;
    }

    public final boolean isUnique()
    {
        return unique;
    }

    public final String getRemarks()
    {
        return remarks;
    }

    public final void setRemarks(String remarks)
    {
        this.remarks = remarks;
    }

    public final Vector getForeignKeys()
    {
        return foreignKeys;
    }

    public final void setForeignKeys(Vector foreign_keys)
    {
        this.foreignKeys = foreign_keys;
    }

    public final Vector getReferencingKeys()
    {
        return referencingKeys;
    }

    public final void setReferencingKeys(Vector referencing_keys)
    {
        this.referencingKeys = referencing_keys;
    }

    public final String getAlias()
    {
        return alias;
    }

    public final void setAlias(String alias)
    {
        this.alias = alias;
    }

    public final void setPrimaryKey(boolean primary_key)
    {
        this.primaryKey = primary_key;
    }

    public final void setForeignKey(boolean foreign_key)
    {
        this.foreignKey = foreign_key;
    }

    public final void setIndexed(boolean indexed)
    {
        this.indexed = indexed;
    }

    public final void setUnique(boolean unique)
    {
        this.unique = unique;
    }

    /**
     * Only the bare column name is returned, without table or alias, so a model built with a null
     * column name prints as null.
     */
    public final String toString()
    {
        return columnName;
    }


	/**
	 * Returns null when the frame has no database model, or when the schema or table cannot be
	 * found there; each outcome is logged at debug level.
	 */
	public final TableModel2 findTableModel(MainFrame main_frame)
	{
		TableModel2 table_model;
		table_model = null;
		if (main_frame.databaseModel != null)
		{
			// With a schema name, the table is searched for only inside that schema; without one,
			// it is looked up directly in the database model by table name alone.
			if (schemaName != null)
			{
				Schema schema_model = main_frame.databaseModel.getSchema(schemaName);
				if (schema_model != null)
				{
					Log.Logger.debug("com.alroza.models.database.ColumnModel", "Found schema model for schema \"" + schemaName + "\" in database model");
					table_model = schema_model.getTable(tableName);
					if (table_model != null)
									Log.Logger.debug("com.alroza.models.database.ColumnModel", "Found table model for table name \"" + tableName + "\" in schema model."); else
									Log.Logger.debug("com.alroza.models.database.ColumnModel", "Unable to find table model for table \"" + tableName + " in schema model!");
				} else
				{
					Log.Logger.debug("com.alroza.models.database.ColumnModel", "Unable to find schema model for schema \"" + schemaName + " in database model!");
				}
			} else
			{
				table_model = main_frame.databaseModel.getTable(tableName);
				if (table_model != null)
								Log.Logger.debug("com.alroza.models.database.ColumnModel", "Found table model for table name \"" + tableName + "\" in database model."); else
								Log.Logger.debug("com.alroza.models.database.ColumnModel", "Unable to find table model for table \"" + tableName + " in database model!");
			}
		}
		return table_model;
	}

    /**
     * Two columns are equal when column, table, alias, schema and type names all match, with null
     * matching only null, and the data types are equal; ordinal position, nullability, key flags
     * and remarks are ignored, so the same column with different remarks compares equal.
     */
    public final boolean equals(Object o)
	{
		if (this == o)
		return true;
		// Comparing classes rather than using instanceof keeps the check symmetric.
		if (o == null || getClass() != o.getClass())
		return false;
		ColumnModel that = (ColumnModel)o;
		if (columnName != null ? !columnName.equals(that.columnName) : that.columnName != null)
		return false;
		if (tableName != null ? !tableName.equals(that.tableName) : that.tableName != null)
		return false;
		if (alias != null ? !alias.equals(that.alias) : that.alias != null)
		return false;
		if (schemaName != null ? !schemaName.equals(that.schemaName) : that.schemaName != null)
		return false;
		if (typeName != null ? !typeName.equals(that.typeName) : that.typeName != null)
		return false;
		if (dataType != that.dataType)
		return false;
		return true;
	}

    /**
     * Uses exactly the fields that equals compares, counting a null as 0 and folding each into the
     * result with the multiplier 31, so any two models that are equal always hash alike.
     */
    public final int hashCode()
    {
		int result;
		result = columnName != null ? columnName.hashCode() : 0;
		result = result * 31 + (tableName != null ? tableName.hashCode() : 0);
		result = result * 31 + (schemaName != null ? schemaName.hashCode() : 0);
		result = result * 31 + (alias != null ? alias.hashCode() : 0);
		result = result * 31 + (typeName != null ? typeName.hashCode() : 0);
		result = result * 31 + dataType;
		return result;
	}
}
