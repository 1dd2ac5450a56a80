/*
 * Immutable record of one column link between a referenced side and a referencing side, each given
 * as catalog, schema, table and column. It also holds the column's position in the key, the update
 * and delete rules, the constraint names and deferrability. Its natural order groups entries by
 * the referencing catalog, schema and table, then by foreign-key name, then by position, so a
 * sorted collection lists the columns of each key together and in key order.
 */
package com.alroza.models.database;

public final class ExportedKey implements Comparable
{
    private String pkCatalog;
    private String pkSchema;
    private String pkTable;
    private String pkColumn;
    private String fkCatalog;
    private String fkSchema;
    private String fkTable;
    private String fkColumn;
    /**
     * Position of this column within a multi-column key; used as the last sort field.
     */
    private short keySeq;
    private short updateRule;
    private short deleteRule;
    private String fkName;
    private String pkName;
    private short deferrability;

    public ExportedKey(String pktable_cat, String pktable_schem, String pktable_name, String pkcolumn_name, String fktable_cat, String fktable_schem, String fktable_name, String fkcolumn_name, short key_seq, short update_rule, short delete_rule, String fk_name, String pk_name, short deferrability)
    {
        this.pkCatalog = pktable_cat;
        this.pkSchema = pktable_schem;
        this.pkTable = pktable_name;
        this.pkColumn = pkcolumn_name;
        this.fkCatalog = fktable_cat;
        this.fkSchema = fktable_schem;
        this.fkTable = fktable_name;
        this.fkColumn = fkcolumn_name;
        this.keySeq = key_seq;
        this.updateRule = update_rule;
        this.deleteRule = delete_rule;
        this.fkName = fk_name;
        this.pkName = pk_name;
        this.deferrability = deferrability;
    }

    public final String getPkCatalog()
    {
        return pkCatalog;
    }

    public final String getPkSchema()
    {
        return pkSchema;
    }

    public final String getPkTable()
    {
        return pkTable;
    }

    public final String getPkColumn()
    {
        return pkColumn;
    }

    public final String getFkCatalog()
    {
        return fkCatalog;
    }

    public final String getFkSchema()
    {
        return fkSchema;
    }

    public final String getFkTable()
    {
        return fkTable;
    }

    public final String getFkColumn()
    {
        return fkColumn;
    }

    public final short getKeySeq()
    {
        return keySeq;
    }

    public final short getUpdateRule()
    {
        return updateRule;
    }

    public final short getDeleteRule()
    {
        return deleteRule;
    }

    public final String getFkName()
    {
        return fkName;
    }

    public final String getPkName()
    {
        return pkName;
    }

    public final short getDeferrability()
    {
        return deferrability;
    }

    /**
     * Compares fkCatalog, fkSchema, fkTable and fkName in turn and returns at the first
     * difference. A null field on this side sorts before a non-null one, and two nulls count as
     * equal and move on to the next field. The argument must be an ExportedKey.
     */
    public final int compareTo(Object o)
	{
		ExportedKey rhs = (ExportedKey)o;
		int result = 0;
		if (fkCatalog != null)
		{
			if ((result = fkCatalog.compareTo(rhs.fkCatalog)) != 0)
			return result;
		} else
		if (rhs.fkCatalog != null)
		return -1;
		if (fkSchema != null)
		{
			if ((result = fkSchema.compareTo(rhs.fkSchema)) != 0)
			return result;
		} else
		if (rhs.fkSchema != null)
		return -1;
		if (fkTable != null)
		{
			if ((result = fkTable.compareTo(rhs.fkTable)) != 0)
			return result;
		} else
		if (rhs.fkTable != null)
		return -1;
		if (fkName != null)
		{
			if ((result = fkName.compareTo(rhs.fkName)) != 0)
			return result;
		} else
		if (rhs.fkName != null)
		return -1;
		// Ties fall to keySeq: entries with equal names and positions 1 and 2 put 1 first.
		// Comparing instead of subtracting keeps the result to -1, 0 or 1.
		if (keySeq < rhs.keySeq)
		return -1;
		if (keySeq > rhs.keySeq)
		return 1;
		else
		return 0;
	}
}
