/*
 * Describes a foreign key that can span several columns, held as vectors of column names, and
 * renders it as text. describe gives a table-and-column summary plus the constraint names, and
 * toSqlString gives a FOREIGN KEY clause wrapped to 80 characters. Both log each field and each
 * column name before building their result. The lists of referenced and referencing keys stay null
 * until set through their setters.
 */
package com.alroza.models.database;

import com.alroza.AlroZaApplication;
import com.alroza.util.Log;

import java.util.Vector;

public final class ForeignKey
{
    /**
     * Only the values 1 and 2 make describe produce text.
     */
    private short keyType;
    private String pkCatalog;
    private String pkSchema;
    private String pkTable;
    /**
     * A Vector of column-name Strings; both render methods read its size while logging and cast
     * each element to String, so it must be non-null.
     */
    private Vector pkColumnNames;
    private String fkCatalog;
    private String fkSchema;
    private String fkTable;
    /**
     * Same form as pkColumnNames; these are the names listed after ON in toSqlString.
     */
    private Vector fkColumnNames;
    private short keySeq;
    private short updateRule;
    private short deleteRule;
    private String fkName;
    private String pkName;
    private short deferrability;
    /**
     * Null until its setter is called; this class never reads either key list itself.
     */
    private Vector referencedKeys;
    private Vector referencingKeys;

    public ForeignKey(short key_type, String pktable_cat, String pktable_schem, String pktable_name, Vector pkcolumn_names, String fktable_cat, String fktable_schem, String fktable_name, Vector fkcolumn_names, short key_seq, short update_rule, short delete_rule, String fk_name, String pk_name, short deferrability)
    {
        this.keyType = key_type;
        this.pkCatalog = pktable_cat;
        this.pkSchema = pktable_schem;
        this.pkTable = pktable_name;
        this.pkColumnNames = pkcolumn_names;
        this.fkCatalog = fktable_cat;
        this.fkSchema = fktable_schem;
        this.fkTable = fktable_name;
        this.fkColumnNames = fkcolumn_names;
        this.keySeq = key_seq;
        // keySeq, updateRule, deleteRule and deferrability have no getters here and appear only in
        // the log lines.
        this.updateRule = update_rule;
        this.deleteRule = delete_rule;
        this.fkName = fk_name;
        this.pkName = pk_name;
        this.deferrability = deferrability;
    }

    public final short getKeyType()
    {
        return keyType;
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

    public final Vector getPkColumnNames()
    {
        return pkColumnNames;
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

    public final Vector getFkColumnNames()
    {
        return fkColumnNames;
    }

    public final String getFkName()
    {
        return fkName;
    }

    public final String getPkName()
    {
        return pkName;
    }

    public final Vector getReferencedKeys()
    {
        return referencedKeys;
    }

    public final void setReferencedKeys(Vector referenced_keys)
    {
        this.referencedKeys = referenced_keys;
    }

    public final Vector getReferencingKeys()
    {
        return referencingKeys;
    }

    public final void setReferencingKeys(Vector referencing_keys)
    {
        this.referencingKeys = referencing_keys;
    }

    /**
     * Builds the human-readable form. Example: key type 1, fkTable ORDERS with [CUST_ID] and
     * pkTable CUSTOMERS with [ID] give "ORDERS.CUST_ID => CUSTOMERS.ID", then a new line with
     * "FK_NAME: ... => PK_NAME: ...". Any other key type gives an empty string.
     */
    public final String describe()
    {
        Log.Logger.debug("com.alroza.models.database.ForeignKey", "Entering method. key_type: " + keyType + ", pktable_cat: \"" + pkCatalog + "\", pktable_schem: \"" + pkSchema + "\", pktable_name: \"" + pkTable + "\", fktable_cat: \"" + fkCatalog + "\", fktable_schem: \"" + fkSchema + "\", fktable_name: \"" + fkTable + "\", key_seq: " + keySeq + ", update_rule: " + updateRule + ", delete_rule: " + deleteRule + ", fk_name: \"" + fkName + "\", pk_name: \"" + pkName + "\", deferrability: " + deferrability);
        for (int i = 0; i < pkColumnNames.size(); i++)
        {
            Log.Logger.debug("com.alroza.models.database.ForeignKey", "pkcolumn_names[" + i + "]: \"" + (String)pkColumnNames.elementAt(i) + "\"");
        }
        for (int i = 0; i < fkColumnNames.size(); i++)
        {
            Log.Logger.debug("com.alroza.models.database.ForeignKey", "fkcolumn_names[" + i + "]: \"" + (String)fkColumnNames.elementAt(i) + "\"");
        }
        StringBuilder string_builder = new StringBuilder();
        if ((keyType == 1) ||
                (keyType == 2))
        {
            string_builder.append(fkTable);
            // Several columns are listed in parentheses and joined by commas without spaces, as in
            // ORDERS(A,B); a single column follows a dot. Each list must hold at least one name,
            // since the single-column branch reads element 0.
            if (fkColumnNames.size() > 1)
            {
                string_builder.append("(");
                for (int i = 0; i < fkColumnNames.size(); i++)
                {
                    string_builder.append((String)fkColumnNames.elementAt(i));
                    if (i < fkColumnNames.size() - 1)
                    {
                        string_builder.append(",");
                    }
                }
                string_builder.append(")");
            }
            else
            {
                string_builder.append(".");
                string_builder.append((String)fkColumnNames.elementAt(0));
            }
            string_builder.append(" => ");
            string_builder.append(pkTable);
            // The referenced side uses the same layout.
            if (pkColumnNames.size() > 1)
            {
                string_builder.append("(");
                for (int i = 0; i < pkColumnNames.size(); i++)
                {
                    string_builder.append((String)pkColumnNames.elementAt(i));
                    if (i < pkColumnNames.size() - 1)
                    {
                        string_builder.append(",");
                    }
                }
                string_builder.append(")");
            }
            else
            {
                string_builder.append(".");
                string_builder.append((String)pkColumnNames.elementAt(0));
            }
            string_builder.append("\n");
            string_builder.append("FK_NAME: ");
            string_builder.append(fkName);
            string_builder.append(" => ");
            string_builder.append("PK_NAME: ");
            // StringBuilder appends a null name as the text "null".
            string_builder.append(pkName);
        }
        Log.Logger.debug("com.alroza.models.database.ForeignKey", "Returning: \"" + string_builder.toString() + "\"...");
        return string_builder.toString();
    }

    /**
     * Builds a three-line clause: the constraint name, then the referenced table after INTO TABLE,
     * then the referencing columns after ON, joined by ", ". The referenced column names are not
     * included. The text is then passed to AlroZaApplication.wrapLines with a width of 80.
     */
    public final String toSqlString()
    {
        Log.Logger.debug("com.alroza.models.database.ForeignKey", "Entering method. key_type: " + keyType + ", pktable_cat: \"" + pkCatalog + "\", pktable_schem: \"" + pkSchema + "\", pktable_name: \"" + pkTable + "\", fktable_cat: \"" + fkCatalog + "\", fktable_schem: \"" + fkSchema + "\", fktable_name: \"" + fkTable + "\", key_seq: " + keySeq + ", update_rule: " + updateRule + ", delete_rule: " + deleteRule + ", fk_name: \"" + fkName + "\", pk_name: \"" + pkName + "\", deferrability: " + deferrability);
        for (int i = 0; i < pkColumnNames.size(); i++)
        {
            Log.Logger.debug("com.alroza.models.database.ForeignKey", "pkcolumn_names[" + i + "]: \"" + (String)pkColumnNames.elementAt(i) + "\"");
        }
        for (int i = 0; i < fkColumnNames.size(); i++)
        {
            Log.Logger.debug("com.alroza.models.database.ForeignKey", "fkcolumn_names[" + i + "]: \"" + (String)fkColumnNames.elementAt(i) + "\"");
        }
        StringBuilder string_builder = new StringBuilder();
{
        string_builder.append("FOREIGN KEY ");
        string_builder.append(fkName);
        string_builder.append("\n   INTO TABLE ");
        string_builder.append(pkTable);
        string_builder.append("\n   ON ");
        // Example: fkName FK1, pkTable CUSTOMERS and columns [A, B] give "FOREIGN KEY FK1\n   INTO
        // TABLE CUSTOMERS\n   ON A, B" before wrapping.
        for (int i = 0; i < fkColumnNames.size(); i++)
        {
            string_builder.append((String)fkColumnNames.elementAt(i));
            if (i < fkColumnNames.size() - 1)
            {
                string_builder.append(", ");
            }
        }
}
        Log.Logger.debug("com.alroza.models.database.ForeignKey", "Returning: \"" + string_builder.toString() + "\"...");
        return AlroZaApplication.wrapLines(string_builder.toString(), 80);
    }
}
