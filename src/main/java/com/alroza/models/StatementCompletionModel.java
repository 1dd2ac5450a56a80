/*
 * Carries everything needed to finish one table, column or schema name in the SQL editor, and
 * applyCompletion writes it into the editor document. tableModel sets the mode: when set, the text
 * at the caret is a table name and any prefix is a schema; when null, it is a column name and any
 * prefix is a table. The caller builds the model, may change the remainder and offsets through the
 * setters, then calls applyCompletion. applyCompletion first corrects the typed head of a table
 * name, then inserts the untyped remainder, then the prefix, then the postfix at the caret.
 */
package com.alroza.models;

import com.alroza.components.MainFrame;
import com.alroza.documents.SqlTextAreaDocument;
import com.alroza.models.database.ColumnModel;
import com.alroza.models.database.TableModel2;
import com.alroza.util.Log;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;

public final class StatementCompletionModel
{
    /**
     * Non-null only when a table is being completed; null makes applyCompletion skip the head
     * check, insert a field and treat the prefix as a table.
     */
    private TableModel2 tableModel;
    private ColumnModel columnModel;
    private boolean multipleTableColumns;
    private boolean autoComplete;
    private MainFrame settings;
    private JTextPane sqlTextArea;
    private SqlTextAreaDocument sqlEditor;
    private String fullName;
    /**
     * applyCompletion treats this as the tail of fullName still to be inserted; the leading
     * fullName.length() - partialName.length() characters are taken as already typed just before
     * pos. An empty string means nothing is inserted at the cursor.
     */
    private String partialName;
    /**
     * Document offset where the typed head ends and the remainder is inserted.
     */
    private int pos;
    private String prefix;
    /**
     * Document offset at which prefix is inserted.
     */
    private int prefixPos;
    /**
     * Text inserted at the caret after everything else; skipped when null.
     */
    private String postfix;

    /**
     * Stores the arguments as given after logging them; prefix and postfix may be null, but
     * applyCompletion dereferences fullName and partialName, so they must not be.
     */
    public StatementCompletionModel(TableModel2 tableModel, ColumnModel columnModel, boolean multipleTableColumns, boolean autoComplete, MainFrame settings, JTextPane sqlTextArea, SqlTextAreaDocument sqlEditor, String fullName, String partialName, int pos, String prefix, int prefixPos, String postfix)
    {
        Log.Logger.debug("com.alroza.models.StatementCompletionModel", "full_name: \"" + fullName + "\", partial_name: \"" + partialName + "\", pos: " + pos + ", prefix: \"" + prefix + "\", prefix_pos: " + prefixPos + ", postfix: \"" + postfix + "\", multiple_table_columns: " + multipleTableColumns);
        this.tableModel = tableModel;
        this.columnModel = columnModel;
        this.multipleTableColumns = multipleTableColumns;
        this.autoComplete = autoComplete;
        this.settings = settings;
        this.sqlTextArea = sqlTextArea;
        this.sqlEditor = sqlEditor;
        this.fullName = fullName;
        this.partialName = partialName;
        this.pos = pos;
        this.prefix = prefix;
        this.prefixPos = prefixPos;
        this.postfix = postfix;
    }

    public final TableModel2 getTableModel()
    {
        return tableModel;
    }

    public final ColumnModel getColumnModel()
    {
        return columnModel;
    }

    public final boolean isMultipleTableColumns()
    {
        return multipleTableColumns;
    }

    public final boolean isAutoComplete()
    {
        return autoComplete;
    }

    public final String getFullName()
    {
        return fullName;
    }

    public final String getPartialName() 
	{
        return partialName;
    }

    /**
     * These setters change the remainder and offsets after construction; they take effect only
     * when applyCompletion reads them.
     */
    public final void setPartialName(String partialName)
    {
        this.partialName = partialName;
    }

    public final void setPos(int pos)
    {
        this.pos = pos;
    }

    public final void setPrefixPos(int prefixPos)
    {
        this.prefixPos = prefixPos;
    }

    public final void applyCompletion()
    {
        Log.Logger.debug("com.alroza.models.StatementCompletionModel", "Entering method. getFullName(): \"" + fullName + "\", getPartialName(): \"" + partialName + "\", prefix: \"" + prefix + "\", prefix_pos: " + prefixPos + ", postfix: \"" + postfix + "\"");
        // If the table name at the cursor location does not
        // match the correct value, replace it.
        if (tableModel != null)
        {
            try
            {
                Log.Logger.trace("current_table_name = sqlTextArea.getText(" + (pos - (fullName.length() - partialName.length())) + ", " + (fullName.length() - partialName.length()) + ");");
                // Reads the typed head just before pos. Example: fullName "EMPLOYEES", partialName
                // "LOYEES" and pos 10 give a length of 3, so offsets 7 to 10 are read and "EMP" is
                // expected.
                String current_table_name = sqlTextArea.getText(pos - (fullName.length() - partialName.length()), fullName.length() - partialName.length());
                Log.Logger.trace("correct_table_name = \"" + fullName + "\".substring(0, " + (fullName.length() - partialName.length()) + ");");
                String correct_table_name = fullName.substring(0, fullName.length() - partialName.length());
                Log.Logger.trace("current_table_name: \"" + current_table_name + "\"");
                Log.Logger.trace("correct_table_name: \"" + correct_table_name + "\"");
                // Only a head that differs is rewritten, for example "emp" becomes "EMP"; an equal
                // head leaves the document untouched. A BadLocationException from an out-of-range
                // read is printed, and the remaining steps still run.
                if (!current_table_name.equals(correct_table_name))
                {
                    Log.Logger.trace("Calling sqlTextArea.replaceRange(\"" + correct_table_name + "\", " + (pos - (fullName.length() - partialName.length())) + ", " + pos + ")...");
                    sqlEditor.replaceWithTable(correct_table_name, pos - (fullName.length() - partialName.length()), pos);
                }
            }
            catch (final BadLocationException ex)
            {
                ex.printStackTrace();
            }
        }
        // If the user has not entered a partial name for
        // the current cursor location, do not insert a table
        // or column identifier.
        if (!partialName.equals(""))
        {
            // The caret may have moved past pos since the model was built.
            int cur_pos = sqlTextArea.getCaretPosition();
            Log.Logger.debug("com.alroza.models.StatementCompletionModel", "partial_name: \"" + partialName + "\", pos: " + pos + ", cur_pos: " + cur_pos);
            if (tableModel != null)
            {
                // Characters between pos and the caret count as remainder already typed and are
                // skipped: with partialName "LOYEES" and the caret 2 past pos, "YEES" is inserted
                // at the caret.
                if (cur_pos > pos)
                {
                    sqlEditor.insertTable(partialName  .substring(cur_pos - pos), cur_pos, false);
                }
                else
                {
                    sqlEditor.insertTable(partialName, pos, false);
                }
            }
            else
            {
                if (cur_pos > pos)
                {
                    sqlEditor.insertField(partialName.substring(cur_pos - pos), cur_pos, false);
                }
                else
                {
                    sqlEditor.insertField(partialName, pos, false);
                }
            }
        }
        // Inserted after the name, so if prefixPos lies before pos, the earlier insertion has not
        // shifted it.
        if (prefix != null)
        {
            if (tableModel != null)
            {
                // the prefix appears to actually be a schema name
                sqlEditor.insertSchema(prefix, prefixPos, false);
            }
            else
            {
                // the prefix appears to actually be a table name
                sqlEditor.insertTable(prefix, prefixPos, false);
            }
        }
        // The caret is read again here, after the earlier insertions have run.
        if (postfix != null)
        {
            sqlEditor.insertPlain(postfix, sqlTextArea.getCaretPosition(), false);
        }
    }
}
