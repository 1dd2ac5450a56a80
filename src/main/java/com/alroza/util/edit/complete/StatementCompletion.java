/*
 * Completes the SQL word being typed at the caret of a Swing text pane. complete cuts the text at
 * the caret, drops closed subqueries, picks the statement kind from its first keyword, then
 * matches clause patterns against a StringBuilder, deleting each finished clause from its front
 * until a pattern ends at the caret. Table fragments go to completeTableName, which searches the
 * frame's table list. Column fragments go to completeFieldName, which gets candidates from
 * collectTables using the table rows TableNameExtractor finds in the whole statement. Each path
 * inserts text into the document, fills and shows the frame's shared popup menu, or, in
 * syntax-highlighting mode, only re-marks the typed words.
 */
package com.alroza.util.edit.complete;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.components.StatementCompletionPopupMenu;
import com.alroza.models.ConnectionProfile;
import com.alroza.models.StatementCompletionModel;
import com.alroza.models.database.ColumnModel;
import com.alroza.models.database.DatabaseModel;
import com.alroza.models.database.Schema;
import com.alroza.models.database.TableModel2;
import com.alroza.documents.SqlTextAreaDocument;
import com.alroza.util.Log.Logger;
import com.alroza.util.sql.TableNameExtractor;

import java.awt.FontMetrics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;

/**
 * Holds only static members: the compiled patterns below are shared and immutable, and every
 * method receives its frame, editor, document and caret offset as arguments, so no per-call state
 * lives in the class.
 */
public final class StatementCompletion
{

    /**
     * Anchored at the start of the text before the caret: an optional leading line comment, block
     * comment and EXPLAIN, then SELECT and its column list (group 5, taken lazily up to the first
     * FROM preceded by whitespace). Group 1 is the whole prefix before FROM, so deleting it leaves
     * the buffer starting at FROM. Example: "select a, b from t where" gives group 1 "select a, b
     * ".
     */
    private static final Pattern selectFromPattern = Pattern.compile( "^(\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*(\\s*explain)?\\s*select\\s+(.*?)\\s+)from", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Used only as a gate: a JOIN with whitespace on both sides anywhere in the remaining buffer
     * allows the four JOIN-specific patterns below to be tried.
     */
    private static final Pattern joinPattern = Pattern.compile( "\\s+JOIN\\s+", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Used with matches(), so the whole text must end in whitespace, optionally followed by a
     * qualifier and a dot, which is the caret sitting at an empty select field. Group 5 is the
     * qualifier: "select a, t." yields "t" and "select " yields null. Because the .* is greedy and
     * DOTALL is set, the qualifier is the last one before the caret.
     */
    private static final Pattern selectTablePattern = Pattern.compile( "\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*(\\s*explain)?\\s*select.*\\s+((\\w+)\\.)?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Group 4 runs from SELECT (after an optional DISTINCT) to the caret. Earlier list items are
     * any text ending in a comma, then come optional function openings such as "count(", an
     * optional qualifier (group 10) and the fragment being typed (group 11). Example: "select
     * distinct a, count(t.na" gives group 10 "t" and group 11 "na".
     */
    private static final Pattern selectColumnsPattern = Pattern.compile( "\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*(\\s*explain)?\\s*(select\\s+(distinct\\s+)?(([^\\,]+\\,\\s*)*(\\w+\\()*((\\w+)\\.)?(\\w*)))", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Finds a FROM clause that a later WHERE, ORDER BY, GROUP BY or HAVING has already closed.
     * Group 1 is everything before that keyword, so deleting it moves the buffer on to the next
     * clause. The alternatives need exactly one space inside ORDER BY and GROUP BY.
     */
    private static final Pattern fromClausePattern = Pattern.compile( "^(from\\s+(.*?)\\s+)(where|order by|group by|having)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Must end at the caret: optional LEFT/RIGHT and CROSS/INNER/OUTER/UNION words, then JOIN,
     * then an optional schema qualifier (group 7) and the table fragment (group 8). Example: "from
     * a left outer join sc.or" gives "sc" and "or", while "from a join " gives no schema and an
     * empty fragment.
     */
    private static final Pattern joinTablePattern = Pattern.compile( "((LEFT|RIGHT)\\s+)?((CROSS|INNER|OUTER|UNION)\\s+)?JOIN\\s+(((\\w+)\\.)?(\\w*))?$", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Must end at the caret just after ON, AND or OR. Group 4 is an optional qualifier and group 5
     * the column fragment on the left side of a join condition. Example: "join b on a.cu" gives
     * "a" and "cu".
     */
    private static final Pattern joinOnPattern = Pattern.compile( "(ON|AND|OR)\\s+(((\\w+)\\.)?(\\w*))?$", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Right side of a join condition: ON/AND/OR, a possibly qualified column, an equals sign, then
     * an optional qualifier (group 5) and a fragment (group 6) up to the caret. Example: "on a.id
     * = b.or" gives "b" and "or". The left-side pattern cannot match this text, because after its
     * keyword it needs a single name running to the end.
     */
    private static final Pattern joinOnEqualsPattern = Pattern.compile( "(ON|AND|OR)\\s+(\\w+\\.)?\\w+\\s*=\\s*(((\\w+)\\.)?(\\w*))?$", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches JOIN table [alias] USING, then an optional opening parenthesis (group 5) and a
     * column fragment (group 6) at the caret. Group 3 is the joined table and group 4 its alias
     * with leading whitespace. Example: "join items i using (it" gives "items", " i", "(" and
     * "it".
     */
    private static final Pattern joinUsingPattern = Pattern.compile( "JOIN\\s+((\\w+)\\.)?(\\w*)(\\s+\\w+)?\\s+USING\\s*(\\(\\s*)?(\\w+)?$", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches a FROM list whose last entry has the form name.dbo.fragment at the caret. With
     * matches() the whole buffer must be the FROM clause, and earlier entries are any text ending
     * in a comma. Group 6 is the part before dbo and group 7 the table fragment: "from a,
     * sales.dbo.or" gives "sales" and "or".
     */
    private static final Pattern fromDboPattern = Pattern.compile( "(from\\s+(([^\\,]+\\,\\s*)*(((\\w+)\\.)dbo\\.(\\w*))?))", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Same shape as the dbo pattern without the dbo segment: the last FROM entry is an optional
     * qualifier (group 6) and a fragment (group 7). Example: "from a, sc.or" gives "sc" and "or",
     * and "from " gives an empty fragment.
     */
    private static final Pattern fromTablePattern = Pattern.compile( "(from\\s+(([^\\,]+\\,\\s*)*(((\\w+)\\.)?(\\w*))?))", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches a WHERE clause that is already followed by ORDER BY. Group 1 runs up to ORDER BY, so
     * deleting it skips the condition. Only ORDER BY ends the match here.
     */
    private static final Pattern wherePattern = Pattern.compile( "^(where\\s+(.*?)\\s+)(order by)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Used with matches(). After WHERE, the greedy .* reaches the last whitespace or opening
     * parenthesis, then come an optional "column =" (group 4), an optional qualifier (group 6) and
     * the fragment (group 7). Example: "where a.x = 1 and b.na" gives "b" and "na", and "where
     * (t." gives "t" and no fragment.
     */
    private static final Pattern whereFieldPattern = Pattern.compile( "(where(.*(\\s+|\\()([\\w\\.]+\\s*\\=\\s*)?((\\w+)\\.)?(\\w+)?))", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches ORDER BY followed later by GROUP BY or HAVING. Group 1 is removed to move past it.
     */
    private static final Pattern orderByPattern = Pattern.compile( "^(order by\\s+(.*?)\\s+)(group by|having)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches an ORDER BY list ending at the caret. Earlier items are any text ending in a comma,
     * then come an optional qualifier (group 5) and the fragment (group 6). Example: "order by a
     * desc, t.na" gives "t" and "na".
     */
    private static final Pattern orderByFieldPattern = Pattern.compile( "(order by\\s+(([^\\,]+\\,\\s*)*((\\w+)\\.)?(\\w+)?))", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches GROUP BY followed later by HAVING or ORDER BY. Group 1 is removed to move past it.
     */
    private static final Pattern groupByPattern = Pattern.compile( "^(group by\\s+(.*?)\\s+)(having|order by)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Same shape as the WHERE field pattern with GROUP BY as the keyword: group 6 is the qualifier
     * and group 7 the fragment after the last whitespace or parenthesis.
     */
    private static final Pattern groupByFieldPattern = Pattern.compile( "(group by(.*(\\s+|\\()([\\w\\.]+\\s*\\=\\s*)?((\\w+)\\.)?(\\w+)?))", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches HAVING followed later by GROUP BY or ORDER BY. Group 1 is removed to move past it.
     */
    private static final Pattern havingPattern = Pattern.compile( "^(having\\s+(.*?)\\s+)(group by|order by)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Same shape as the WHERE field pattern with HAVING as the keyword. Groups 6 and 7 hold the
     * qualifier and the fragment.
     */
    private static final Pattern havingFieldPattern = Pattern.compile( "(having(.*(\\s+|\\()([\\w\\.]+\\s*\\=\\s*)?((\\w+)\\.)?(\\w+)?))", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches INSERT [INTO] with a table name of up to three dotted parts, once its opening
     * parenthesis is typed. Group 1 is everything before the parenthesis, so removing it leaves
     * the column list. Example: "insert into db.t (a, b" leaves "(a, b".
     */
    private static final Pattern insertIntoPattern = Pattern.compile( "^(\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*insert\\s+(into\\s+)?(\\w+\\.)?(\\w+\\.)?\\w+\\s*)\\(", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches INSERT [INTO] name.dbo.fragment at the caret. Group 6 is the part before dbo and
     * group 7 the fragment. The lazy \w*? still has to reach the end, because the pattern is used
     * with matches().
     */
    private static final Pattern insertDboPattern = Pattern.compile( "\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*insert\\s+(into\\s+)?(((\\w+)\\.)dbo\\.(\\w*?))?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches INSERT [INTO] with an optional qualifier (group 4) and a fragment (group 5). It has
     * no comment groups, so with matches() it only fits text that starts with optional whitespace
     * and then INSERT.
     */
    private static final Pattern insertTablePattern = Pattern.compile( "\\s*insert\\s+(into\\s+)?(((\\w+)\\.)?(\\w*?))?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches an opening parenthesis, items ending in commas, then the fragment (group 3). With
     * matches() the text must still be inside the list: "(a, bc" gives "bc", while "(a, b) values
     * (" does not match, so nothing is completed there.
     */
    private static final Pattern columnListPattern = Pattern.compile( "\\((([^\\,]+\\,\\s*)*(\\w+)?)", Pattern.CASE_INSENSITIVE );
    /**
     * Matches the UPDATE table part, taken lazily up to the first whitespace-preceded SET. Group 1
     * is removed, so the buffer then starts at SET.
     */
    private static final Pattern updatePattern = Pattern.compile( "^(\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*update\\s+(.*?)\\s+)set", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches UPDATE name.dbo.fragment at the caret. Group 5 is the part before dbo and group 6
     * the fragment.
     */
    private static final Pattern updateDboPattern = Pattern.compile( "\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*update\\s+(((\\w+)\\.)dbo\\.(\\w*))?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches UPDATE with an optional qualifier (group 5) and a fragment (group 6) at the caret.
     * Example: "update sc.em" gives "sc" and "em".
     */
    private static final Pattern updateTablePattern = Pattern.compile( "\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*update\\s+(((\\w+)\\.)?(\\w*))?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches a SET clause already followed by WHERE. The pattern has no DOTALL flag, so
     * assignments split across a line break do not match here.
     */
    private static final Pattern setPattern = Pattern.compile( "^(set\\s+(.*?)\\s+)where", Pattern.CASE_INSENSITIVE );
    /**
     * Matches SET followed by anything up to the last whitespace, then an optional unqualified
     * fragment (group 3). Example: "set a = 1, b" gives "b".
     */
    private static final Pattern setFieldPattern = Pattern.compile( "(set(.*\\s+(\\w+)?))", Pattern.CASE_INSENSITIVE );
    /**
     * WHERE of an UPDATE. It is like the SELECT WHERE field pattern but has no qualifier group, so
     * only an unqualified fragment (group 5) after the last whitespace or parenthesis matches.
     * "where t.na" does not fit.
     */
    private static final Pattern whereClausePattern = Pattern.compile( "(where(.*(\\s+|\\()([\\w\\.]+\\s*\\=\\s*)?(\\w+)?))", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches DELETE FROM ... WHERE. Group 1 runs up to WHERE, so deleting it leaves the
     * condition.
     */
    private static final Pattern deleteFromPattern = Pattern.compile( "^(\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*delete\\s+from\\s+(.*?)\\s+)where", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches DELETE ... WHERE without requiring FROM, e.g. "delete t where". It is tried only
     * after the FROM form fails.
     */
    private static final Pattern deleteFromDboPattern = Pattern.compile( "^(\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*delete\\s+(.*?)\\s+)where", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches DELETE [FROM] name.dbo.fragment at the caret. Group 6 is the part before dbo and
     * group 7 the fragment.
     */
    private static final Pattern deleteDboPattern = Pattern.compile( "\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*delete\\s+(from\\s+)?(((\\w+)\\.)dbo\\.(\\w*))?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches DELETE [FROM] with an optional qualifier (group 6) and a fragment (group 7) at the
     * caret.
     */
    private static final Pattern deleteTablePattern = Pattern.compile( "\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*delete\\s+(from\\s+)?(((\\w+)\\.)?(\\w*))?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Same shape as the UPDATE WHERE pattern: only an unqualified fragment (group 5) is captured.
     */
    private static final Pattern deleteWherePattern = Pattern.compile( "(where(.*(\\s+|\\()([\\w\\.]+\\s*\\=\\s*)?(\\w+)?))", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches ALTER TABLE and the table name up to the whitespace after it. Because that
     * whitespace is required, "alter table t" fails here and falls through to table-name
     * completion, while "alter table t " moves on to the column clause.
     */
    private static final Pattern alterTablePattern = Pattern.compile( "^(\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*ALTER\\s+TABLE\\s+(.*?)\\s+)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches ALTER TABLE name.dbo.fragment, where the parts may carry backticks. Group 4 is the
     * first part with its dot and group 5 the fragment.
     */
    private static final Pattern alterTableDboPattern = Pattern.compile( "\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*ALTER\\s+TABLE\\s+((\\`?\\w+\\`?\\.)dbo\\.(\\`?\\w*))?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches ALTER TABLE with an optional, possibly backticked qualifier that includes its dot
     * (group 4) and a fragment (group 5).
     */
    private static final Pattern alterTableNamePattern = Pattern.compile( "\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*ALTER\\s+TABLE\\s+((\\`?\\w+\\`?\\.)?(\\`?\\w*))?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches the column clause at the caret after the table name: ALTER, CHANGE, MODIFY or DROP,
     * an optional COLUMN, then an optional qualifier (group 4) and a fragment (group 5), both
     * possibly backticked. Example: "modify column `t`.na" gives "t" and "na". ADD is not among
     * the keywords, so text after it is not matched.
     */
    private static final Pattern alterColumnPattern = Pattern.compile( "(ALTER|CHANGE|MODIFY|DROP)(\\s+COLUMN)?\\s+(\\`?(\\w+)\\`?\\.)?\\`?(\\w*)?$", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches DROP TABLE [IF EXISTS] name.dbo.fragment. Group 5 is the first part with its
     * trailing dot and group 6 the fragment.
     */
    private static final Pattern dropTableDboPattern = Pattern.compile( "\\s*\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*DROP\\s+TABLE\\s+(IF\\s+EXISTS\\s+)?((\\w+\\.)dbo\\.(\\w*))?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches DROP TABLE [IF EXISTS] with an optional qualifier (group 5, dot included) and a
     * fragment (group 6).
     */
    private static final Pattern dropTablePattern = Pattern.compile( "\\s*\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*DROP\\s+TABLE\\s+(IF\\s+EXISTS\\s+)?((\\w+\\.)?(\\w*))?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches DESC or DESCRIBE name.dbo.fragment. Group 5 is the first part with its dot and group
     * 6 the fragment.
     */
    private static final Pattern describeDboPattern = Pattern.compile( "\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*DESC(RIBE)?\\s+((\\w+\\.)dbo\\.(\\w*))?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
    /**
     * Matches DESC or DESCRIBE with an optional qualifier (group 5, dot included) and a fragment
     * (group 6).
     */
    private static final Pattern describeTablePattern = Pattern.compile( "\\s*(--[^\\n]*\\n)?\\s*(/\\*[^\\*]*\\*/)?\\s*DESC(RIBE)?\\s+((\\w+\\.)?(\\w*))?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );


    /**
     * Entry point. pos is the caret offset in the document. Every path returns nothing; its effect
     * is text inserted into pd and selected, the shared popup shown, or a status message. With
     * syntax_highlighting the callees only re-mark the word before the caret. With auto_completion
     * they leave out their final "not found" status message.
     */
    public static void complete( MainFrame mf, JTextPane sqlTextArea,
        SqlTextAreaDocument pd, boolean auto_completion, boolean syntax_highlighting, int pos )
    {
        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Entering method. auto_completion: " + auto_completion + ", syntax_highlighting: " + syntax_highlighting + ", pos: " + pos );

        // Completion is skipped entirely while text is selected.
        if (sqlTextArea.getSelectedText() != null)
        {
            Logger.warn( "Text is selected in the sql text area, returning..." );
            return;
        }

        String sql_statement;

        String pre_text = sqlTextArea.getText();
        // In batch mode pd.insertedText is appended to the pane text before matching, so pos may
        // lie in that appended part.
        if (pd.batchMode)
        {
            pre_text += pd.insertedText;
        }

        sql_statement = pre_text;
        // Carriage returns are removed before the text is cut at pos, so all string offsets below
        // refer to the text without them.
        sql_statement = sql_statement.replace( "\r", "" );

        // str, the text before the caret, is what the patterns parse. post_text is read only to
        // decide whether a JOIN ... USING list still needs its closing parenthesis.
        String str = sql_statement.substring( 0, pos );
        String post_text = sql_statement.substring( pos );

        // With the caret at the very start there is nothing to complete.
        if (str.length() == 0)
        {
            return;
        }

        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Current SQL Text: \"" + str + "\" of \"" + sql_statement + "\" with post text \"" + post_text + "\", pos: " + pos );

        // Closed parenthesized SELECTs that contain no inner parentheses are cut out of both str
        // and sql_statement, so a finished subquery does not confuse the outer statement's clause
        // patterns. Searching again after each cut removes nested subqueries from the inside out.
        // Example: "select a from t where x in (select b from u) and y" becomes "select a from t
        // where x in  and y".
        Pattern pattern = Pattern.compile( "\\(\\s*SELECT[^()]*\\)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
        Matcher matcher = pattern.matcher( str );

        while (matcher.find())
        {
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Removing enclosed parenthesized block \"" + matcher.group( 0 ) + "\"" );

            // Replace the matching portion with an empty string
            String end = sql_statement.substring( str.length() );
            // end is taken before str shrinks. sql_statement always equals str followed by the
            // text after the caret, so its tail from str.length() is that text. pos is left as it
            // is, because it addresses the document, not the trimmed string.
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "end \"" + end + "\"" );
            String start = str.substring( 0, matcher.start() );
            String sstr = str.substring( matcher.end() );
            str = start + sstr;
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "str is now \"" + str + "\"" );
            sql_statement = start + sstr + end;
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "sql_statement is now \"" + sql_statement + "\"" );

            // The matcher is reset onto the shortened str, because its offsets refer to the old
            // string.
            matcher.reset( str );
        }

        // If the caret is inside an unclosed IN (SELECT ..., everything up to and including that
        // parenthesis is dropped from both strings, so the inner SELECT is completed on its own.
        // Example: "select * from t where id in (select na" becomes "select na". matches() needs
        // the whole of str to fit, with no ')' after the inner SELECT.
        pattern = Pattern.compile( "(.*?\\s+IN\\s*\\(\\s*)SELECT[^)]+", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
        matcher = pattern.matcher( str );
        if (matcher.matches())
        {
            str = str.substring( matcher.group( 1 ).length() );
            sql_statement = sql_statement.substring( matcher.group( 1 ).length() );
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Subselect completion detected." );
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "New str: \"" + str + "\"" );
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "New sql_statement: \"" + sql_statement + "\"" );
        }
        // Comments are stripped only for choosing the statement kind (normalized_str) and for
        // table extraction (underscore). underscore is the whole statement, so tables in a FROM
        // clause after the caret still count while the select list is edited. The clause patterns
        // below run on str, comments included, which is why most of them allow a leading line or
        // block comment.
        String normalized_str = AlroZaApplication.stripSqlComments( str, true );
        String underscore = AlroZaApplication.stripSqlComments( sql_statement, true );
        // The type code selects dialect branches: code 4 enables the name.dbo.table patterns here
        // and the dbo and quoting handling in completeTableName.
        int database_type_code = mf.profile.getDatabaseTypeCode();

        // Statement kinds are tested in this order: SELECT (optionally after EXPLAIN), INSERT,
        // UPDATE, DELETE, ALTER TABLE, DROP TABLE, DESC/DESCRIBE. The first whose keyword starts
        // the comment-free text handles the call and returns.
        pattern = Pattern.compile( "^(\\s*explain)?\\s*select", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
        matcher = pattern.matcher( normalized_str );
        if (matcher.find())
        {
            // Rows from the extractor go to completeFieldName and collectTables, which read index
            // 2 as the table name and index 3 as the alias.
            String table_info[][] = TableNameExtractor.getSelectTableInfo( underscore, database_type_code );
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Entering method. str: \"" + str + "\" post_str: \"" + post_text + "\", pos: " + pos + (
                table_info == null ? " table_info is null." : " table_info.length: " + table_info.length) );

            if (sqlTextArea == null)
            {
                Logger.warn( "sqlTextArea is null!!!" );
            }
            else if (sqlTextArea.getCaret() == null)
            {
                Logger.warn( "sqlTextArea.getCaret() is null!!!" );
            }
            else if (sqlTextArea.getCaret().getMagicCaretPosition() == null)
            {
                Logger.warn( "sqlTextArea.getCaret().getMagicCaretPosition() is null!!!" );
            }
            // The magic caret position is read after the checks above, which only log, and is
            // handed down as the popup anchor through point.x and point.y.
            Point point = sqlTextArea.getCaret().getMagicCaretPosition();

            // str_buf is consumed clause by clause. Each "moving past" branch deletes a finished
            // clause from its front, and the first pattern that ends at the caret triggers
            // completion.
            StringBuilder str_buf = new StringBuilder( str );
            Matcher select_matcher = selectFromPattern.matcher( str_buf.toString() );
            Matcher blank_field_matcher = selectTablePattern.matcher( str_buf.toString() );
            Matcher field_matcher = selectColumnsPattern.matcher( str_buf.toString() );
            // FROM is already typed, so the select list is finished: it is removed and parsing
            // continues with the FROM clause.
            if (select_matcher.find())
            {
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-1 (Moving past the SELECT portion))" );
                str_buf.delete( 0, select_matcher.group( 1 ).length() );
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after SELECT stripped: \"" + str_buf.toString() + "\"" );
            }
            else
            if (blank_field_matcher.matches())
            {
                // The caret is right after whitespace or after "qualifier." in the select list.
                // Completion runs with an empty fragment, limited to the qualifier's table when
                // one is given.
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-2 (Completing a blank SELECT field)" );
                String table_name = blank_field_matcher.group( 5 );
                completeFieldName( mf, sqlTextArea,
                    pd, point, table_name, "", null, table_info, auto_completion, syntax_highlighting, false, pos );
            }
            else
            if (field_matcher.matches())
            {
                // The caret is inside the select list while a name is still being typed. Group 4,
                // from SELECT to the caret, is removed.
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-3 (Completing a partially specified SELECT field)" );
                String select_clause = field_matcher.group( 6 );
                str_buf.delete( 0, field_matcher.group( 4 ).length() );
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Select clause: \"" + select_clause + "\"" );
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after select stripped: \"" + str_buf.toString() + "\"" );
                // The buffer is empty only when nothing preceded SELECT. Then group 11 is the
                // fragment and group 10 its optional qualifier.
                if (str_buf.length() == 0)
                {
                    String specified_table_name = field_matcher.group( 10 );
                    String partial_field_name = field_matcher.group( 11 );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing SELECT field name \"" + partial_field_name + "\"" + (
                        specified_table_name != null ? ", specified_table_name: \"" + specified_table_name + "\"" : "") );
                    completeFieldName( mf, sqlTextArea,
                        pd, point, specified_table_name, partial_field_name, null, table_info, auto_completion, syntax_highlighting, false, pos );
                    return;
                }
            }
            else
            {
                Logger.warn( "Unable to parse \"" + str + "\" for required select clause! Returning..." );
                return;
            }
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after select filter: \"" + str_buf.toString() + "\"" );
            // FROM phase. Branch order matters: a closed FROM clause is skipped first, then the
            // JOIN forms are tried, then the FROM list itself.
            if (str_buf.length() > 0)
            {
                Matcher from_matcher = fromClausePattern.matcher( str_buf.toString() );
                boolean join_match = joinPattern.matcher( str_buf.toString() ).find();
                Matcher join_table_matcher = joinTablePattern.matcher( str_buf.toString() );
                Matcher join_on_matcher = joinOnPattern.matcher( str_buf.toString() );
                Matcher join_on_equals_matcher = joinOnEqualsPattern.matcher( str_buf.toString() );
                Matcher join_using_matcher = joinUsingPattern.matcher( str_buf.toString() );
                Matcher from_dbo_matcher = fromDboPattern.matcher( str_buf.toString() );
                Matcher from_table_matcher = fromTablePattern.matcher( str_buf.toString() );
                // FROM is already ended by a later clause keyword, so it is stripped and parsing
                // goes on to WHERE and the clauses after it.
                if (from_matcher.find())
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #2-1 (Moving past the FROM portion)" );
                    String from_clause = from_matcher.group( 2 );
                    str_buf.delete( 0, from_matcher.group( 1 ).length() );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "From clause: \"" + from_clause + "\"" );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after FROM stripped: \"" + str_buf.toString() + "\"" );
                }
                else
                if (join_match && join_table_matcher.find())
                {
                    // The caret is right after JOIN: a table name is completed against
                    // mf.tableModels, with the optional schema.
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #2-2 (Completing a JOIN table clause))" );
                    String join_schema_name = join_table_matcher.group( 7 );
                    if (join_schema_name == null)
                    {
                        join_schema_name = "";
                    }
                    String join_table_name = join_table_matcher.group( 8 );
                    if (join_table_name == null)
                    {
                        join_table_name = "";
                    }
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing JOIN schema_name \"" + join_schema_name + "\", table name \"" + join_table_name + "\"" );
                    // A null table list is reported in the status bar as not finished, and nothing
                    // is completed. The same guard precedes every completeTableName call.
                    if (mf.tableModels == null)
                    {
                        mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing database." ) );
                        return;
                    }
                    completeTableName( mf, sqlTextArea,
                        pd, point, join_schema_name, join_table_name, mf.tableModels, auto_completion, syntax_highlighting, pos );
                    return;
                }
                else
                if (join_match && join_on_matcher.find())
                {
                    // The caret is on the left side after ON/AND/OR: a column is completed,
                    // limited to the qualifier's table when one is given.
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #2-3 (Completing left side JOIN table condition))" );
                    String specified_table_name = join_on_matcher.group( 4 );
                    String partial = join_on_matcher.group( 5 );
                    if (partial == null)
                    {
                        partial = "";
                    }
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing left side JOIN condition field name \"" + partial + "\"" + (
                        specified_table_name != null ? ", specified_table_name: \"" + specified_table_name + "\"" : "") );
                    completeFieldName( mf, sqlTextArea,
                        pd, point, specified_table_name, partial, null, table_info, auto_completion, syntax_highlighting, false, pos );
                    return;
                }
                else
                if (join_match && join_on_equals_matcher.find())
                {
                    // The caret is after "col =" in a join condition: the right-hand column is
                    // completed the same way.
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #2-4 (Completing JOIN USING table condition))" );
                    String specified_table_name = join_on_equals_matcher.group( 5 );
                    String partial = join_on_equals_matcher.group( 6 );
                    if (partial == null)
                    {
                        partial = "";
                    }
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing right side JOIN condition field name \"" + partial + "\"" + (
                        specified_table_name != null ? ", specified_table_name: \"" + specified_table_name + "\"" : "") );
                    completeFieldName( mf, sqlTextArea,
                        pd, point, specified_table_name, partial, null, table_info, auto_completion, syntax_highlighting, false, pos );
                    return;
                }
                else
                if (join_match && join_using_matcher.find())
                {
                    // The caret is inside JOIN ... USING. Candidates are only column names present
                    // more than once across the statement's tables (completing_using_field), and
                    // no qualifier is passed.
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #2-5 (Completing JOIN USING condition field name))" );
                    String specified_table_name = join_using_matcher.group( 3 );
                    String specified_table_alias = join_using_matcher.group( 4 );
                    if (specified_table_alias != null)
                    {
                        specified_table_alias = specified_table_alias.trim();
                    }
                    String paren = join_using_matcher.group( 5 );
                    if (paren == null)
                    {
                        // No parenthesis has been typed yet, so one is inserted at the caret and
                        // pos advances past it; the completed name then lands inside the
                        // parentheses.
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "sqlTextArea.getCaretPosition() before inserting left paren: " + sqlTextArea.getCaretPosition() );
                        pd.insertPlain( "(", pos, false );
                        pos++;
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "sqlTextArea.getCaretPosition() after inserting left paren: " + sqlTextArea.getCaretPosition() );
                    }
                    String partial = join_using_matcher.group( 6 );
                    if (partial == null)
                    {
                        partial = "";
                    }
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing JOIN USING condition field name \"" + partial + "\"" + (
                        specified_table_name != null ? ", specified_table_name: \"" + specified_table_name + "\"" : "") + (specified_table_alias != null ? ", specified_table_alias: \"" + specified_table_alias + "\"" : "") );

                    // A closing parenthesis is added after the completed name unless the text
                    // after the caret already starts with one, ignoring whitespace.
                    // completeFieldName inserts it directly for a unique match and passes it to
                    // popup items otherwise.
                    String post_string = null;
                    if (!post_text.trim().startsWith( ")" ))
                    {
                        post_string = ")";
                    }
                    completeFieldName( mf, sqlTextArea,
                        pd, point, null, partial, post_string, table_info, auto_completion, syntax_highlighting, true, pos );

                    return;
                }
                else
                if (database_type_code == 4 && from_dbo_matcher.matches())
                {
                    // With type code 4, a FROM entry written name.dbo.fragment is completed with
                    // the part before dbo as the schema. The dbo segment itself is not passed on.
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #2-6 (Completing a FROM clause))" );
                    String from_clause = from_dbo_matcher.group( 2 );
                    str_buf.delete( 0, from_dbo_matcher.group( 1 ).length() );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "From clause: \"" + from_clause + "\"" );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after FROM stripped: \"" + str_buf.toString() + "\"" );
                    String schema_name = from_dbo_matcher.group( 6 );
                    if (schema_name == null)
                    {
                        schema_name = "";
                    }
                    String table_name = from_dbo_matcher.group( 7 );
                    if (table_name == null)
                    {
                        table_name = "";
                    }
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing FROM schema_name \"" + schema_name + "\", table name \"" + table_name + "\"" );
                    if (mf.tableModels == null)
                    {
                        mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing database." ) );
                        return;
                    }
                    completeTableName( mf, sqlTextArea,
                        pd, point, schema_name, table_name, mf.tableModels, auto_completion, syntax_highlighting, pos );
                    return;
                }
                else
                if (from_table_matcher.matches())
                {
                    // The caret is in the FROM list: the last entry's table fragment is completed,
                    // with its optional qualifier as the schema. Deleting group 1 empties the
                    // buffer, since matches() covered it all.
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #2-7 (Completing a FROM clause))" );
                    String from_clause = from_table_matcher.group( 2 );
                    str_buf.delete( 0, from_table_matcher.group( 1 ).length() );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "From clause: \"" + from_clause + "\"" );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after FROM stripped: \"" + str_buf.toString() + "\"" );
                    String schema_name = from_table_matcher.group( 6 );
                    if (schema_name == null)
                    {
                        schema_name = "";
                    }
                    String table_name = from_table_matcher.group( 7 );
                    if (table_name == null)
                    {
                        table_name = "";
                    }
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing FROM schema_name \"" + schema_name + "\", table name \"" + table_name + "\"" );
                    if (mf.tableModels == null)
                    {
                        mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing database." ) );
                        return;
                    }
                    completeTableName( mf, sqlTextArea,
                        pd, point, schema_name, table_name, mf.tableModels, auto_completion, syntax_highlighting, pos );
                    return;
                }
                else
                {
                    Logger.warn( "Unable to parse \"" + str + "\" for required from clause! Returning..." );
                    return;
                }
            }
            // WHERE phase. Only an ORDER BY after WHERE lets parsing skip the condition.
            if (str_buf.length() > 0)
            {
                Matcher where_matcher = wherePattern.matcher( str_buf.toString() );
                Matcher where_field_matcher = whereFieldPattern.matcher( str_buf.toString() );
                if (where_matcher.find())
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #3-1 (Moving past the WHERE portion)" );
                    str_buf.delete( 0, where_matcher.group( 1 ).length() );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after where stripped: \"" + str_buf.toString() + "\"" );
                }
                else
                if (where_field_matcher.matches())
                {
                    // The caret is in WHERE. The whole buffer matched, so deleting group 1 empties
                    // it, and the fragment after the last whitespace or '(' is completed.
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #3-2 (Completing a partially specified WHERE field)" );
                    String where_clause = where_field_matcher.group( 2 );
                    str_buf.delete( 0, where_field_matcher.group( 1 ).length() );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Where clause: \"" + where_clause + "\"" );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after where stripped: \"" + str_buf.toString() + "\"" );
                    if (str_buf.length() == 0)
                    {
                        String specified_table_name = where_field_matcher.group( 6 );
                        String partial;
                        partial = where_field_matcher.group( 7 );
                        if (partial == null)
                        {
                            partial = "";
                        }
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing WHERE field name \"" + partial + "\"" + (
                            specified_table_name != null ? ", specified_table_name: \"" + specified_table_name + "\"" : "") );
                        completeFieldName( mf, sqlTextArea,
                            pd, point, specified_table_name, partial, null, table_info, auto_completion, syntax_highlighting, false, pos );
                        return;
                    }
                }
            }
            // ORDER BY phase. It is skipped when GROUP BY or HAVING follows; otherwise the last
            // list item at the caret is completed.
            if (str_buf.length() > 0)
            {
                Matcher order_by_matcher = orderByPattern.matcher( str_buf.toString() );
                Matcher order_by_field_matcher = orderByFieldPattern.matcher( str_buf.toString() );
                if (order_by_matcher.find())
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #4-1 (Moving past the ORDER BY portion)" );
                    String order_by_clause = order_by_matcher.group( 2 );
                    str_buf.delete( 0, order_by_matcher.group( 1 ).length() );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Order by clause: \"" + order_by_clause + "\"" );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after order by stripped: \"" + str_buf.toString() + "\"" );
                }
                else
                if (order_by_field_matcher.matches())
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #4-2 (Completing a partially specified ORDER BY field)" );
                    String order_by_clause = order_by_field_matcher.group( 2 );
                    str_buf.delete( 0, order_by_field_matcher.group( 1 ).length() );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Order by clause: \"" + order_by_clause + "\"" );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after order by stripped: \"" + str_buf.toString() + "\"" );
                    String specified_table_name = order_by_field_matcher.group( 5 );
                    String partial;
                    partial = order_by_field_matcher.group( 6 );
                    if (partial == null)
                    {
                        partial = "";
                    }
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing ORDER BY field name \"" + partial + "\"" + (
                        specified_table_name != null ? ", specified_table_name: \"" + specified_table_name + "\"" : "") );
                    completeFieldName( mf, sqlTextArea,
                        pd, point, specified_table_name, partial, null, table_info, auto_completion, syntax_highlighting, false, pos );
                    return;
                }
            }
            // GROUP BY phase. It is skipped when HAVING or ORDER BY follows; otherwise its
            // fragment is completed. The phases run in the order WHERE, ORDER BY, GROUP BY,
            // HAVING, and each sees only what the earlier phases left.
            if (str_buf.length() > 0)
            {
                Matcher group_by_matcher = groupByPattern.matcher( str_buf.toString() );
                Matcher group_by_field_matcher = groupByFieldPattern.matcher( str_buf.toString() );
                if (group_by_matcher.find())
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #5-1 (Moving past the GROUP BY portion)" );
                    String group_by_clause = group_by_matcher.group( 2 );
                    str_buf.delete( 0, group_by_matcher.group( 1 ).length() );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Group by clause: \"" + group_by_clause + "\"" );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after group by stripped: \"" + str_buf.toString() + "\"" );
                }
                else
                if (group_by_field_matcher.matches())
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #5-2 (Completing a partially specified GROUP BY field)" );
                    String group_by_clause = group_by_field_matcher.group( 2 );
                    str_buf.delete( 0, group_by_field_matcher.group( 1 ).length() );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Group by clause: \"" + group_by_clause + "\"" );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after group by stripped: \"" + str_buf.toString() + "\"" );
                    String specified_table_name = group_by_field_matcher.group( 6 );
                    String partial;
                    partial = group_by_field_matcher.group( 7 );
                    if (partial == null)
                    {
                        partial = "";
                    }
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing GROUP BY field name \"" + partial + "\"" + (
                        specified_table_name != null ? ", specified_table_name: \"" + specified_table_name + "\"" : "") );
                    completeFieldName( mf, sqlTextArea,
                        pd, point, specified_table_name, partial, null, table_info, auto_completion, syntax_highlighting, false, pos );
                    return;
                }
            }
            // HAVING phase, the last in the chain. It is skipped when GROUP BY or ORDER BY
            // follows; otherwise its fragment is completed.
            if (str_buf.length() > 0)
            {
                Matcher having_matcher = havingPattern.matcher( str_buf.toString() );
                Matcher having_field_matcher = havingFieldPattern.matcher( str_buf.toString() );
                if (having_matcher.find())
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #6-1 (Moving past the HAVING portion)" );
                    String having_clause = having_matcher.group( 2 );
                    str_buf.delete( 0, having_matcher.group( 1 ).length() );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Having clause: \"" + having_clause + "\"" );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after having stripped: \"" + str_buf.toString() + "\"" );
                }
                else
                if (having_field_matcher.matches())
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #6-2 (Completing a partially specified HAVING field)" );
                    String having_clause = having_field_matcher.group( 2 );
                    str_buf.delete( 0, having_field_matcher.group( 1 ).length() );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Having clause: \"" + having_clause + "\"" );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after having stripped: \"" + str_buf.toString() + "\"" );
                    String specified_table_name = having_field_matcher.group( 6 );
                    String partial;
                    partial = having_field_matcher.group( 7 );
                    if (partial == null)
                    {
                        partial = "";
                    }
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing HAVING field name \"" + partial + "\"" + (
                        specified_table_name != null ? ", specified_table_name: \"" + specified_table_name + "\"" : "") );
                    completeFieldName( mf, sqlTextArea,
                        pd, point, specified_table_name, partial, null, table_info, auto_completion, syntax_highlighting, false, pos );
                    return;
                }
            }
            // Text that moved past every clause without ending in a field pattern completes
            // nothing.
            return;
        }
        // INSERT: tables come from getInsertTableInfo. The caret is in the table name until '(' is
        // typed, and in the column list after that.
        pattern = Pattern.compile( "^\\s*insert", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
        matcher = pattern.matcher( normalized_str );
        if (matcher.find())
        {
            String table_info[][] = TableNameExtractor.getInsertTableInfo( underscore, database_type_code );
            StringBuilder str_buf = new StringBuilder( str );
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Entering method. str: \"" + str + "\" " + (
                table_info == null ? "table_info is null." : "table_info.length: " + table_info.length) );

            if (sqlTextArea == null)
            {
                Logger.warn( "sqlTextArea is null!!!" );
            }
            else if (sqlTextArea.getCaret() == null)
            {
                Logger.warn( "sqlTextArea.getCaret() is null!!!" );
            }
            else if (sqlTextArea.getCaret().getMagicCaretPosition() == null)
            {
                Logger.warn( "sqlTextArea.getCaret().getMagicCaretPosition() is null!!!" );
            }
            Point point = sqlTextArea.getCaret().getMagicCaretPosition();

            Matcher insert_matcher = insertIntoPattern.matcher( str_buf.toString() );
            Matcher insert_dbo_matcher = insertDboPattern.matcher( str_buf.toString() );
            Matcher insert_table_matcher = insertTablePattern.matcher( str_buf.toString() );
            Matcher column_matcher;
            String table_name;
            if (insert_matcher.find())
            {
                // The opening parenthesis is present, so the table name is finished, and the rest
                // from '(' onward is tested as a column list.
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-1 (Moving past the INSERT INTO portion))" );
                str_buf.delete( 0, insert_matcher.group( 1 ).length() );
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after insert into stripped: \"" + str_buf.toString() + "\"" );
                // Columns are completed unqualified from the insert target's columns. Nothing
                // happens when the text no longer fits a column list.
                column_matcher = columnListPattern.matcher( str_buf.toString() );
                if (column_matcher.matches())
                {
                    String from_clause = column_matcher.group( 1 );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "From clause: \"" + from_clause + "\"" );
                    String partial = column_matcher.group( 3 );
                    if (partial == null)
                    {
                        partial = "";
                    }
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing COLUMN SPECIFIER field name \"" + partial + "\"" );
                    completeFieldName( mf, sqlTextArea,
                        pd, point, null, partial, null, table_info, auto_completion, syntax_highlighting, false, pos );
                }
            }
            else
            if (database_type_code == 4 && insert_dbo_matcher.matches())
            {
                // With type code 4 and name.dbo.fragment, group 6 (the part before dbo) is used as
                // the schema.
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-2 (Completing INSERT INTO table.)" );
                String schema_name = insert_dbo_matcher.group( 6 );
                if (schema_name == null)
                {
                    schema_name = "";
                }
                table_name = insert_dbo_matcher.group( 7 );
                if (table_name == null)
                {
                    table_name = "";
                }
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing INSERT INTO schema_name \"" + schema_name + "\", table name \"" + table_name + "\"" );
                if (mf.tableModels == null)
                {
                    mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing database." ) );
                    return;
                }
                completeTableName( mf, sqlTextArea,
                    pd, point, schema_name, table_name, mf.tableModels, auto_completion, syntax_highlighting, pos );
            }
            else
            if (insert_table_matcher.matches())
            {
                // Completes a plain table fragment after INSERT [INTO], with its optional
                // qualifier.
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-3 (Completing INSERT INTO table.)" );
                String schema_name = insert_table_matcher.group( 4 );
                if (schema_name == null)
                {
                    schema_name = "";
                }
                table_name = insert_table_matcher.group( 5 );
                if (table_name == null)
                {
                    table_name = "";
                }
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing INSERT INTO schema_name \"" + schema_name + "\", table name \"" + table_name + "\"" );
                if (mf.tableModels == null)
                {
                    mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing database." ) );
                    return;
                }
                completeTableName( mf, sqlTextArea,
                    pd, point, schema_name, table_name, mf.tableModels, auto_completion, syntax_highlighting, pos );
            }
            else
            {
                Logger.warn( "Unable to parse \"" + str + "\" for required insert into clause! Returning" );
                return;
            }
            return;
        }
        // UPDATE: the caret is in the table name until SET is typed, then in the SET list, then in
        // WHERE.
        pattern = Pattern.compile( "^\\s*update", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
        matcher = pattern.matcher( normalized_str );
        if (matcher.find())
        {
            String table_info[][] = TableNameExtractor.getUpdateTableInfo( underscore, database_type_code );
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Entering method. str: \"" + str + "\" " + (
                table_info == null ? "table_info is null." : "table_info.length: " + table_info.length) );

            if (sqlTextArea == null)
            {
                Logger.warn( "sqlTextArea is null!!!" );
            }
            else if (sqlTextArea.getCaret() == null)
            {
                Logger.warn( "sqlTextArea.getCaret() is null!!!" );
            }
            else if (sqlTextArea.getCaret().getMagicCaretPosition() == null)
            {
                Logger.warn( "sqlTextArea.getCaret().getMagicCaretPosition() is null!!!" );
            }
            Point point = sqlTextArea.getCaret().getMagicCaretPosition();

            StringBuilder str_buf = new StringBuilder( str );
            Matcher update_matcher = updatePattern.matcher( str_buf.toString() );
            Matcher update_dbo_matcher = updateDboPattern.matcher( str_buf.toString() );
            Matcher update_table_matcher = updateTablePattern.matcher( str_buf.toString() );
            if (update_matcher.find())
            {
                String update_clause = update_matcher.group( 2 );
                // SET has been reached, so the table part is removed, leaving SET onward.
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-1 (Moving past the UPDATE portion))" );
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Update clause: \"" + update_clause + "\"" );
                str_buf.delete( 0, update_matcher.group( 1 ).length() );
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after update stripped: \"" + str_buf.toString() + "\"" );
                if (str_buf.length() > 0)
                {
                    // When WHERE follows SET, the assignments are skipped. Otherwise the last SET
                    // fragment is completed, and any other text is reported as unparseable.
                    Matcher set_matcher = setPattern.matcher( str_buf.toString() );
                    Matcher set_field_matcher = setFieldPattern.matcher( str_buf.toString() );
                    if (set_matcher.find())
                    {
                        String set_clause = set_matcher.group( 2 );
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #2-1 (Moving past the SET portion))" );
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Set clause: \"" + set_clause + "\"" );
                        str_buf.delete( 0, set_matcher.group( 1 ).length() );
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after set stripped: \"" + str_buf.toString() + "\"" );
                    }
                    else
                    if (set_field_matcher.matches())
                    {
                        String partial = set_field_matcher.group( 3 );
                        if (partial == null)
                        {
                            partial = "";
                        }
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing SET field name \"" + partial + "\"" );
                        completeFieldName( mf, sqlTextArea,
                            pd, point, null, partial, null, table_info, auto_completion, syntax_highlighting, false, pos );
                        return;
                    }
                    else
                    {
                        Logger.warn( "Unable to parse \"" + str + "\" for required update set clause! Returning." );
                        return;
                    }
                }
                // The buffer now starts at WHERE. Only an unqualified fragment at its end is
                // completed.
                if (str_buf.length() > 0)
                {
                    Matcher where_matcher = whereClausePattern.matcher( str_buf.toString() );
                    if (where_matcher.matches())
                    {
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #3-3 (Completing a partially specified WHERE field)" );
                        String where_clause = where_matcher.group( 2 );
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Where clause: \"" + where_clause + "\"" );
                        String partial = where_matcher.group( 5 );
                        if (partial == null)
                        {
                            partial = "";
                        }
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing WHERE field name \"" + partial + "\"" );
                        completeFieldName( mf, sqlTextArea,
                            pd, point, null, partial, null, table_info, auto_completion, syntax_highlighting, false, pos );
                        return;
                    }
                    Logger.warn( "Unable to parse \"" + str + "\" for where clause! Returning." );
                    return;
                }
            }
            else
            if (database_type_code == 4 && update_dbo_matcher.matches())
            {
                // With type code 4 and name.dbo.fragment in UPDATE, group 5 (before dbo) is the
                // schema.
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-2 (Completing UPDATE table name))" );
                String schema_name = update_dbo_matcher.group( 5 );
                if (schema_name == null)
                {
                    schema_name = "";
                }
                String table_name = update_dbo_matcher.group( 6 );
                if (table_name == null)
                {
                    table_name = "";
                }
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing UPDATE schema_name \"" + schema_name + "\", table name \"" + table_name + "\"" );
                if (mf.tableModels == null)
                {
                    mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing database." ) );
                    return;
                }
                completeTableName( mf, sqlTextArea,
                    pd, point, schema_name, table_name, mf.tableModels, auto_completion, syntax_highlighting, pos );
            }
            else
            if (update_table_matcher.matches())
            {
                // Completes the table fragment in UPDATE, with its optional qualifier.
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-2 (Completing UPDATE table name))" );
                String schema_name = update_table_matcher.group( 5 );
                if (schema_name == null)
                {
                    schema_name = "";
                }
                String table_name = update_table_matcher.group( 6 );
                if (table_name == null)
                {
                    table_name = "";
                }
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing UPDATE schema_name \"" + schema_name + "\", table name \"" + table_name + "\"" );
                if (mf.tableModels == null)
                {
                    mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing database." ) );
                    return;
                }
                completeTableName( mf, sqlTextArea,
                    pd, point, schema_name, table_name, mf.tableModels, auto_completion, syntax_highlighting, pos );
            }
            else
            {
                Logger.warn( "Unable to parse \"" + str + "\" for required update clause! Returning." );
                return;
            }
            return;
        }
        // DELETE: WHERE is reached through either DELETE FROM ... WHERE or DELETE ... WHERE.
        // Before WHERE is typed, the caret is in the table name.
        pattern = Pattern.compile( "^\\s*delete", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
        matcher = pattern.matcher( normalized_str );
        if (matcher.find())
        {
            String table_info[][] = TableNameExtractor.getDeleteTableInfo( underscore, database_type_code );
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Entering method. str: \"" + str + "\" " + (
                table_info == null ? "table_info is null." : "table_info.length: " + table_info.length) );

            if (sqlTextArea == null)
            {
                Logger.warn( "sqlTextArea is null!!!" );
            }
            else if (sqlTextArea.getCaret() == null)
            {
                Logger.warn( "sqlTextArea.getCaret() is null!!!" );
            }
            else if (sqlTextArea.getCaret().getMagicCaretPosition() == null)
            {
                Logger.warn( "sqlTextArea.getCaret().getMagicCaretPosition() is null!!!" );
            }
            Point point = sqlTextArea.getCaret().getMagicCaretPosition();

            StringBuilder str_buf = new StringBuilder( str );
            Matcher delete_from_matcher = deleteFromPattern.matcher( str_buf.toString() );
            Matcher delete_matcher = deleteFromDboPattern.matcher( str_buf.toString() );
            Matcher delete_dbo_matcher = deleteDboPattern.matcher( str_buf.toString() );
            Matcher delete_table_matcher = deleteTablePattern.matcher( str_buf.toString() );
            // Both strip branches leave the buffer starting at WHERE and fall through to the WHERE
            // completion below. The table branches return directly.
            if (delete_from_matcher.find())
            {
                String delete_from_clause = delete_from_matcher.group( 2 );
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-1 (Moving past the DELETE FROM portion))" );
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "delete_from clause: \"" + delete_from_clause + "\"" );
                str_buf.delete( 0, delete_from_matcher.group( 1 ).length() );
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after delete from stripped: \"" + str_buf.toString() + "\"" );
            }
            else
            if (delete_matcher.find())
            {
                String delete_from_clause = delete_matcher.group( 2 );
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-2 (Moving past the DELETE FROM portion))" );
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "delete_from clause: \"" + delete_from_clause + "\"" );
                str_buf.delete( 0, delete_matcher.group( 1 ).length() );
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after delete from stripped: \"" + str_buf.toString() + "\"" );
            }
            else
            if (database_type_code == 4 && delete_dbo_matcher.matches())
            {
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-3 (Completing DELETE FROM table.)" );
                String schema_name = delete_dbo_matcher.group( 6 );
                if (schema_name == null)
                {
                    schema_name = "";
                }
                String table_name = delete_dbo_matcher.group( 7 );
                if (table_name == null)
                {
                    table_name = "";
                }
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing DELETE FROM schema_name \"" + schema_name + "\", table name \"" + table_name + "\"" );
                if (mf.tableModels == null)
                {
                    mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing database." ) );
                    return;
                }
                completeTableName( mf, sqlTextArea,
                    pd, point, schema_name, table_name, mf.tableModels, auto_completion, syntax_highlighting, pos );
                return;
            }
            else
            if (delete_table_matcher.matches())
            {
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-4 (Completing DELETE FROM table.)" );
                String schema_name = delete_table_matcher.group( 6 );
                if (schema_name == null)
                {
                    schema_name = "";
                }
                String table_name = delete_table_matcher.group( 7 );
                if (table_name == null)
                {
                    table_name = "";
                }
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing DELETE FROM schema_name \"" + schema_name + "\", table name \"" + table_name + "\"" );
                if (mf.tableModels == null)
                {
                    mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing database." ) );
                    return;
                }
                completeTableName( mf, sqlTextArea,
                    pd, point, schema_name, table_name, mf.tableModels, auto_completion, syntax_highlighting, pos );
                return;
            }
            else
            {
                Logger.warn( "Unable to parse \"" + str + "\" for required delete from clause! Returning." );
                return;
            }
            // The buffer starts at WHERE: an unqualified fragment at its end is completed.
            if (str_buf.length() > 0)
            {
                Matcher where_matcher = deleteWherePattern.matcher( str_buf.toString() );
                if (where_matcher.matches())
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #2-1 (Completing a partially specified WHERE field)" );
                    String where_clause = where_matcher.group( 2 );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Where clause: \"" + where_clause + "\"" );
                    String partial = where_matcher.group( 5 );
                    if (partial == null)
                    {
                        partial = "";
                    }
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing WHERE field name \"" + partial + "\"" );
                    completeFieldName( mf, sqlTextArea,
                        pd, point, null, partial, null, table_info, auto_completion, syntax_highlighting, false, pos );
                    return;
                }
                Logger.warn( "Unable to parse \"" + str + "\" for where clause! Returning." );
                return;
            }
            return;
        }
        // Tables from getAlterTableInfo are used only for completing columns in the column clause.
        pattern = Pattern.compile( "^\\s*alter\\s+table", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
        matcher = pattern.matcher( normalized_str );
        if (matcher.find())
        {
            String table_info[][] = TableNameExtractor.getAlterTableInfo( underscore, database_type_code );
            completeAlterTable( mf, sqlTextArea,
                pd, auto_completion, str, table_info, database_type_code,
                syntax_highlighting, pos );
            return;
        }
        // DROP TABLE and DESCRIBE complete table names only, so no table info is extracted for
        // them.
        pattern = Pattern.compile( "^\\s*drop\\s+table", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
        matcher = pattern.matcher( normalized_str );
        if (matcher.find())
        {
            completeDropTable( mf, sqlTextArea,
                pd, auto_completion, str, database_type_code, syntax_highlighting, pos );
            return;
        }
        pattern = Pattern.compile( "^\\s*desc(ribe)?\\s+", Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
        matcher = pattern.matcher( normalized_str );
        if (matcher.find())
        {
            completeDescribe( mf, sqlTextArea,
                pd, auto_completion, str, database_type_code, syntax_highlighting, pos );
            return;
        }
        // Any other leading keyword is left alone.
        Logger.warn( "Not sure how to complete the partial statement \"" + str + "\", returning..." );
    }


    /**
     * Attempts to complete the table name or the column name of an ALTER TABLE statement, e.g.
     * <p/>
     * ALTER, CHANGE, MODIFY, DROP [COLUMN] [[quote]table_name[quote].][quote]column_name[quote]
     */
    private static void completeAlterTable( MainFrame mf, JTextPane sqlTextArea,
        SqlTextAreaDocument pd, boolean auto_completion, String str, String table_info[][],
        int database_type_code, boolean syntax_highlighting, int pos )
    {
        // Once whitespace follows the table name, the column clause is parsed. Before that, the
        // table name itself is completed, with backticks removed from the schema and table before
        // they are compared.
        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Entering method. str: \"" + str + "\" " + (
            table_info == null ? "table_info is null." : "table_info.length: " + table_info.length) );

        if (sqlTextArea == null)
        {
            Logger.warn( "sqlTextArea is null!!!" );
        }
        else if (sqlTextArea.getCaret() == null)
        {
            Logger.warn( "sqlTextArea.getCaret() is null!!!" );
        }
        else if (sqlTextArea.getCaret().getMagicCaretPosition() == null)
        {
            Logger.warn( "sqlTextArea.getCaret().getMagicCaretPosition() is null!!!" );
        }
        Point point = sqlTextArea.getCaret().getMagicCaretPosition();

        StringBuilder str_buf = new StringBuilder( str );
        Matcher alter_matcher = alterTablePattern.matcher( str_buf.toString() );
        Matcher alter_dbo_matcher = alterTableDboPattern.matcher( str_buf.toString() );
        Matcher alter_name_matcher = alterTableNamePattern.matcher( str_buf.toString() );
        // The table name is already followed by whitespace, so everything through it is removed
        // and a column after ALTER/CHANGE/MODIFY/DROP is completed. Any other clause word is
        // reported as unparseable.
        if (alter_matcher.find())
        {
            String alter_table_clause = alter_matcher.group( 2 );
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-1 (Moving past the ALTER TABLE portion))" );
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "alter_table clause: \"" + alter_table_clause + "\"" );
            str_buf.delete( 0, alter_matcher.group( 1 ).length() );
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Buffer after ALTER TABLE stripped: \"" + str_buf.toString() + "\"" );
            if (str_buf.length() > 0)
            {
                Matcher column_matcher = alterColumnPattern.matcher( str_buf.toString() );
                if (column_matcher.find())
                {
                    // Candidates come from the ALTER statement's table info, narrowed to group 4's
                    // table when a qualifier is given.
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #2-1 (Completing a partially specified COLUMN field)" );
                    String partial_table_name = column_matcher.group( 4 );
                    String partial_column_name = column_matcher.group( 5 );
                    if (partial_column_name == null)
                    {
                        partial_column_name = "";
                    }
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing COLUMN table name \"" + partial_table_name + "\", field name \"" + partial_column_name + "\"" );
                    completeFieldName( mf, sqlTextArea,
                        pd, point, partial_table_name, partial_column_name, null, table_info, auto_completion, syntax_highlighting, false, pos );
                    return;
                }
                else
                {
                    Logger.warn( "Unable to parse \"" + str + "\" for COLUMN clause! Returning." );
                    return;
                }
            }
        }
        else if (database_type_code == 4 && alter_dbo_matcher.matches())
        {
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-2 (Completing ALTER TABLE table name.)" );

            String schema_name_quoted = alter_dbo_matcher.group( 4 );
            String schema_name;
            if (schema_name_quoted == null)
            {
                schema_name = "";
            }
            else
            {
                // Backticks are removed first, then the trailing dot is dropped: "`sales`."
                // becomes "sales." and then "sales".
                schema_name = schema_name_quoted.replaceAll( "`", "" );
                schema_name = schema_name.substring( 0, schema_name.length() - 1 );
            }
            String table_name_quoted = alter_dbo_matcher.group( 5 );
            String table_name;
            if (table_name_quoted == null)
            {
                table_name = "";
            }
            else
            {
                table_name = table_name_quoted.replaceAll( "`", "" );
            }
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing ALTER TABLE schema_name \"" + schema_name + "\", table name \"" + table_name + "\"" );
            if (mf.tableModels == null)
            {
                mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing database." ) );
                return;
            }
            completeTableName( mf, sqlTextArea,
                pd, point, schema_name, table_name, mf.tableModels, auto_completion, syntax_highlighting, pos );
        }
        else if (alter_name_matcher.matches())
        {
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-3 (Completing ALTER TABLE table name.)" );

            String schema_name_quoted = alter_name_matcher.group( 4 );
            String schema_name;
            if (schema_name_quoted == null)
            {
                schema_name = "";
            }
            else
            {
                schema_name = schema_name_quoted.replaceAll( "`", "" );
                schema_name = schema_name.substring( 0, schema_name.length() - 1 );
            }
            String table_name_quoted = alter_name_matcher.group( 5 );
            String table_name;
            if (table_name_quoted == null)
            {
                table_name = "";
            }
            else
            {
                table_name = table_name_quoted.replaceAll( "`", "" );
            }
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing ALTER TABLE schema_name \"" + schema_name + "\", table name \"" + table_name + "\"" );
            if (mf.tableModels == null)
            {
                mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing database." ) );
                return;
            }
            completeTableName( mf, sqlTextArea,
                pd, point, schema_name, table_name, mf.tableModels, auto_completion, syntax_highlighting, pos );
        }
        else
        {
            Logger.warn( "Unable to parse \"" + str + "\" for required ALTER TABLE clause! Returning." );
            return;
        }
    }


    /**
     * Completes the table name after DROP TABLE [IF EXISTS]. With type code 4 the
     * name.dbo.fragment form is tried first; otherwise, or if it fails, the plain form is used.
     */
    private static void completeDropTable( MainFrame mf, JTextPane sqlTextArea,
        SqlTextAreaDocument pd, boolean auto_completion, String str, int database_type_code,
        boolean syntax_highlighting, int pos )
    {
        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Entering method. str: \"" + str + "\"" );

        if (sqlTextArea == null)
        {
            Logger.warn( "sqlTextArea is null!!!" );
        }
        else if (sqlTextArea.getCaret() == null)
        {
            Logger.warn( "sqlTextArea.getCaret() is null!!!" );
        }
        else if (sqlTextArea.getCaret().getMagicCaretPosition() == null)
        {
            Logger.warn( "sqlTextArea.getCaret().getMagicCaretPosition() is null!!!" );
        }
        Point point = sqlTextArea.getCaret().getMagicCaretPosition();

        StringBuilder str_buf = new StringBuilder( str );
        Matcher drop_dbo_matcher = dropTableDboPattern.matcher( str_buf.toString() );
        Matcher drop_matcher = dropTablePattern.matcher( str_buf.toString() );
        if (database_type_code == 4 && drop_dbo_matcher.matches())
        {
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-2 (Completing DROP TABLE table.)" );
            String schema_name_quoted = drop_dbo_matcher.group( 5 );
            String schema_name;
            if (schema_name_quoted == null)
            {
                schema_name = "";
            }
            else
            {
                // Group 5 keeps its trailing dot, which is cut off here: "sales." becomes "sales".
                // Backticks are not removed here, unlike in ALTER TABLE.
                schema_name = schema_name_quoted.substring( 0, schema_name_quoted.length() - 1 );
            }
            String table_name = drop_dbo_matcher.group( 6 );
            if (table_name == null)
            {
                table_name = "";
            }
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing DROP TABLE schema_name \"" + schema_name + "\", table name \"" + table_name + "\"" );
            if (mf.tableModels == null)
            {
                mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing database." ) );
                return;
            }
            completeTableName( mf, sqlTextArea,
                pd, point, schema_name, table_name, mf.tableModels, auto_completion, syntax_highlighting, pos );
        }
        else if (drop_matcher.matches())
        {
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-2 (Completing DROP TABLE table.)" );
            String schema_name_quoted = drop_matcher.group( 5 );
            String schema_name;
            if (schema_name_quoted == null)
            {
                schema_name = "";
            }
            else
            {
                schema_name = schema_name_quoted.substring( 0, schema_name_quoted.length() - 1 );
            }
            String table_name = drop_matcher.group( 6 );
            if (table_name == null)
            {
                table_name = "";
            }
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing DROP TABLE schema_name \"" + schema_name + "\", table name \"" + table_name + "\"" );
            if (mf.tableModels == null)
            {
                mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing database." ) );
                return;
            }
            completeTableName( mf, sqlTextArea,
                pd, point, schema_name, table_name, mf.tableModels, auto_completion, syntax_highlighting, pos );
        }
        else
        {
            Logger.warn( "Unable to parse \"" + str + "\" for required DROP TABLE table clause! Returning." );
            return;
        }
    }


    /**
     * Completes the table name after DESC or DESCRIBE, with the same dbo-first order and dot
     * trimming as completeDropTable.
     */
    private static void completeDescribe( MainFrame mf, JTextPane sqlTextArea,
        SqlTextAreaDocument pd, boolean auto_completion, String str, int database_type_code,
        boolean syntax_highlighting, int pos )
    {
        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Entering method. str: \"" + str + "\"" );

        if (sqlTextArea == null)
        {
            Logger.warn( "sqlTextArea is null!!!" );
        }
        else if (sqlTextArea.getCaret() == null)
        {
            Logger.warn( "sqlTextArea.getCaret() is null!!!" );
        }
        else if (sqlTextArea.getCaret().getMagicCaretPosition() == null)
        {
            Logger.warn( "sqlTextArea.getCaret().getMagicCaretPosition() is null!!!" );
        }
        Point point = sqlTextArea.getCaret().getMagicCaretPosition();

        StringBuilder str_buf = new StringBuilder( str );
        Matcher describe_dbo_matcher = describeDboPattern.matcher( str_buf.toString() );
        Matcher describe_matcher = describeTablePattern.matcher( str_buf.toString() );
        if (database_type_code == 4 && describe_dbo_matcher.matches())
        {
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-2 (Completing DESCRIBE TABLE table.)" );
            String schema_name_quoted = describe_dbo_matcher.group( 5 );
            String schema_name;
            if (schema_name_quoted == null)
            {
                schema_name = "";
            }
            else
            {
                schema_name = schema_name_quoted.substring( 0, schema_name_quoted.length() - 1 );
            }
            String table_name = describe_dbo_matcher.group( 6 );
            if (table_name == null)
            {
                table_name = "";
            }
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing DESCRIBE TABLE schema_name \"" + schema_name + "\", table name \"" + table_name + "\"" );
            if (mf.tableModels == null)
            {
                mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing database." ) );
                return;
            }
            completeTableName( mf, sqlTextArea,
                pd, point, schema_name, table_name, mf.tableModels, auto_completion, syntax_highlighting, pos );
        }
        else if (describe_matcher.matches())
        {
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Match #1-2 (Completing DESCRIBE TABLE table.)" );
            String schema_name_quoted = describe_matcher.group( 5 );
            String schema_name;
            if (schema_name_quoted == null)
            {
                schema_name = "";
            }
            else
            {
                schema_name = schema_name_quoted.substring( 0, schema_name_quoted.length() - 1 );
            }
            String table_name = describe_matcher.group( 6 );
            if (table_name == null)
            {
                table_name = "";
            }
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing DESCRIBE TABLE schema_name \"" + schema_name + "\", table name \"" + table_name + "\"" );
            if (mf.tableModels == null)
            {
                mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing database." ) );
                return;
            }
            completeTableName( mf, sqlTextArea,
                pd, point, schema_name, table_name, mf.tableModels, auto_completion, syntax_highlighting, pos );
        }
        else
        {
            Logger.warn( "Unable to parse \"" + str + "\" for required DESCRIBE TABLE table clause! Returning." );
            return;
        }
    }


    /**
     * Completes a table fragment against table_info, a Vector of TableModel2. With
     * syntax_highlighting it only marks the typed words valid or invalid by exact name. Otherwise
     * it finds the first table within the schema filter whose name starts with the fragment. A
     * unique match gets its remainder inserted; several matches get their common prefix inserted
     * and the popup shown. schema_name and table_name must be non-null, and empty means not typed.
     */
    private static void completeTableName( MainFrame mf, JTextPane sqlTextArea,
        SqlTextAreaDocument pd, Point point, String schema_name, String table_name,
        Vector table_info, boolean auto_completion, boolean syntax_highlighting, int pos )
    {
        int database_type_code = mf.profile.getDatabaseTypeCode();
        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Entering method. schema_name: \"" + schema_name + "\", table_name: \"" + table_name + "\", auto_completion: " + auto_completion + ", tables.size(): " + table_info.size() + ", database_type_code: " + database_type_code + ", syntax_highlighting: " + syntax_highlighting );

        // Replace the MS SQL Server dbo schema with the database name
        if (database_type_code == 4 && "dbo".equals( schema_name ))
        {
            // With type code 4 and schema "dbo", the profile's database name is used instead, so
            // tables are compared against catalogs and schemas with that name.
            schema_name = mf.profile.getDatabase();
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Only MS SQL dbo schema specified, changing schema to \"" + schema_name + "\"" );
        }

        boolean passed_schema_name_specified;
        // A typed schema keeps only tables whose catalog or schema equals it, ignoring case, and
        // sets the popup's hide-schema flag.
        passed_schema_name_specified = !schema_name.equals( "" );
        StatementCompletionPopupMenu popupMenu = mf.statementCompletion;
        popupMenu.setFieldMode( false );
        popupMenu.setHideSchema( passed_schema_name_specified );

        // case_found 1 lower-cases completions and 2 upper-cases them, as the
        // setLowerCase/setUpperCase calls show; 0 keeps the catalog's spelling. A case-sensitive
        // database always uses 0, so inserted names keep the stored case.
        int case_found = AlroZaApplication.detectCase( table_name, schema_name );
        if (mf.databaseCaseSensitive)
        {
            case_found = 0;
        }
        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "case_found: " + case_found );

        // Names are compared in upper case throughout, so matching itself ignores case.
        String passed_schema_name_uc = schema_name.toUpperCase();
        String passed_table_name_uc = table_name.toUpperCase();
        popupMenu.setLowerCase( case_found == 1 );
        popupMenu.setUpperCase( case_found == 2 );

        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "popupMenu.isLowerCase(): " + popupMenu.isLowerCase() + ", popupMenu.isUpperCase(): " + popupMenu.isUpperCase() );

        boolean table_found = false;
        int max_name_width;
        // Highlight mode: the first table whose name equals the fragment, ignoring case, within
        // the schema filter decides validity, and the method returns without completing.
        if (syntax_highlighting)
        {
            boolean table_matches_completely = false;
            for (Iterator iterator = table_info.iterator(); iterator.hasNext();)
            {
                TableModel2 next_table = (TableModel2) iterator.next();
                String next_table_name = next_table.getName();
                String next_catalog_name = next_table.getCatalog();
                String next_schema_name = next_table.getSchema();
                String next_table_name_uc = next_table_name != null ? next_table_name.toUpperCase() : null;
                String next_catalog_name_uc = next_catalog_name != null ? next_catalog_name.toUpperCase() : null;
                String next_schema_name_uc = next_schema_name != null ? next_schema_name.toUpperCase() : null;

                if (next_catalog_name != null && next_schema_name != null)
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next catalog: \"" + next_catalog_name + "\", next schema: \"" + next_schema_name + ", next table: \"" + next_table_name + "\"" );
                }
                else if (next_catalog_name != null)
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next catalog: \"" + next_catalog_name + "\", next table: \"" + next_table_name + "\"" );
                }
                else if (next_schema_name != null)
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next schema: \"" + next_schema_name + "\", next table: \"" + next_table_name + "\"" );
                }
                else
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next table: \"" + next_table_name + "\"" );
                }

                if (passed_schema_name_specified)
                {

                    String schemaName1 = passed_schema_name_uc;
                    String nextCatalog1 = next_catalog_name_uc;
                    String nextSchema1 = next_schema_name_uc;
                    if (!schemaName1.equals( nextCatalog1 ) &&
                        !schemaName1.equals( nextSchema1 ))
                    {
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Skipping table catalog \"" + next_catalog_name_uc + ", table schema \"" + next_schema_name_uc + "\", since schema \"" + passed_schema_name_uc + "\" specified." );
                        continue;
                    }
                }
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "comparing table name \"" + next_table_name_uc + "\" to partial table \"" + passed_table_name_uc + "\"" );
                if (!next_table_name_uc.equals( passed_table_name_uc ))
                {
                    continue;
                }
                table_matches_completely = true;
                // The schema starts before the table and its dot. With "from sc.ord" and pos 11,
                // the schema is re-inserted at 11 - (2 + 3 + 1) = 5 and the table at 11 - 3 = 8.
                if (passed_schema_name_specified)
                {
                    // Highlight the schema as valid
                    pd.insertSchema( schema_name, pos - (schema_name.length() + table_name.length() + 1), true );
                }

                // Highlight the table name as valid
                pd.insertTable( table_name, pos - table_name.length(), true );
                break;
            }

            // With no exact match, the schema with its dot and the table are marked as errors at
            // the same offsets.
            if (!table_matches_completely)
            {
                if (passed_schema_name_specified)
                {
                    // Highlight the schema as invalid
                    pd.insertError( schema_name + ".", pos - (schema_name.length() + table_name.length() + 1), true );
                }

                // Highlight the table name as invalid
                pd.insertError( table_name, pos - table_name.length(), true );
            }

            return;
        }

        // point must be non-null from here on, because its coordinates anchor the popup.
        int caret_x_pos = point.x;
        int caret_y_pos = point.y;
        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "caret_x_pos: " + caret_x_pos + ", caret_y_pos: " + caret_y_pos );

        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing table_name \"" + passed_table_name_uc + "\"" );
        int table_info_size = table_info.size();
        int table_info_num = 0;
        // The loop acts on the first in-scope table whose name starts with the fragment, and both
        // of its outcomes end in break. Entries that do not match advance the index and continue.
        while (table_info_num < table_info_size)
        {
            TableModel2 table_model = (TableModel2) table_info.elementAt( table_info_num );
            String table_name1 = table_model.getName();
            String catalog_name = table_model.getCatalog();
            String schema_name1 = table_model.getSchema();
            String table_name1_uc = table_name1 != null ? table_name1.toUpperCase() : null;
            String catalog_name_uc = catalog_name != null ? catalog_name.toUpperCase() : null;
            String schema_name1_uc = schema_name1 != null ? schema_name1.toUpperCase() : null;
            if (catalog_name != null && schema_name1 != null)
            {
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next catalog: \"" + catalog_name + "\", next schema: \"" + schema_name1 + ", next table: \"" + table_name1 + "\"" );
            }
            else if (catalog_name != null)
            {
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next catalog: \"" + catalog_name + "\", next table: \"" + table_name1 + "\"" );
            }
            else if (schema_name1 != null)
            {
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next schema: \"" + schema_name1 + "\", next table: \"" + table_name1 + "\"" );
            }
            else
            {
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next table: \"" + table_name1 + "\"" );
            }

            if (passed_schema_name_specified &&
                !passed_schema_name_uc.equals( catalog_name_uc ) &&
                !passed_schema_name_uc.equals( schema_name1_uc ))
            {
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Skipping table catalog \"" + catalog_name_uc + ", table schema \"" + schema_name1_uc + "\", since schema \"" + passed_schema_name_uc + "\" specified." );
                table_info_num++;
                continue;
            }
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "comparing table name \"" + table_name1_uc + "\" to partial table \"" + passed_table_name_uc + "\"" );
            if (!table_name1_uc.startsWith( passed_table_name_uc ))
            {
                table_info_num++;
                continue;
            }
            // The typed words are re-inserted as highlighted schema and table before anything is
            // completed.
            if (passed_schema_name_specified)
            {
                // Highlight the schema as valid
                pd.insertSchema( schema_name, pos - (schema_name.length() + table_name.length() + 1), true );
            }

            // Highlight the table name as valid
            pd.insertTable( table_name, pos - table_name.length(), true );
            if (catalog_name != null && schema_name1 != null)
            {
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Matched to catalog \"" + catalog_name + "\", schema \"" + schema_name1 + "\", table \"" + table_name1 + "\", checking for another match..." );
            }
            else if (catalog_name != null)
            {
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Matched to catalog \"" + catalog_name + "\", table \"" + table_name1 + "\", checking for another match..." );
            }
            else if (schema_name1 != null)
            {
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Matched to schema \"" + schema_name1 + "\", table \"" + table_name1 + "\", checking for another match..." );
            }
            else
            {
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Matched to table \"" + table_name1 + "\", checking for another match..." );
            }

            // On a case-sensitive database, the typed prefix is replaced by the catalog's own
            // spelling when the two differ: typing "ord" for table "Orders" rewrites it to "Ord".
            // The typed text is read back from the pane at pos minus the fragment length.
            if (mf.databaseCaseSensitive)
            {
                try
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "current_table_name = sqlTextArea.getText(" + (pos - passed_table_name_uc.length()) + ", " + passed_table_name_uc.length() + ");" );
                    String current_table_name = sqlTextArea.getText( pos - passed_table_name_uc.length(), passed_table_name_uc.length() );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "current_table_name: \"" + current_table_name + "\"" );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "correct_table_name = \"" + table_name1 + "\".substring(0, " + passed_table_name_uc.length() + ");" );
                    String correct_table_name = table_name1.substring( 0, passed_table_name_uc.length() );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "correct_table_name: \"" + correct_table_name + "\"" );
                    if (!current_table_name.equals( correct_table_name ))
                    {
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Calling sqlTextArea.replaceRange(\"" + correct_table_name + "\", " + (pos - passed_table_name_uc.length()) + ", " + pos + ")..." );
                        pd.replaceWithTable( correct_table_name, pos - passed_table_name_uc.length(), pos );
                    }
                }
                catch (BadLocationException location_ex)
                {
                    location_ex.printStackTrace();
                }
            }

            table_found = true;
            // Uniqueness check: only the first following entry within the schema filter is
            // compared. The match counts as unique unless that very next in-scope table also
            // starts with the fragment.
            boolean next_table_matches = false;
            for (int table_info_num2 = table_info_num + 1; table_info_num2 < table_info_size; table_info_num2++)
            {
                TableModel2 next_table_model = (TableModel2) table_info.elementAt( table_info_num2 );
                String next_catalog_name = next_table_model.getCatalog() != null ? next_table_model.getCatalog().toUpperCase() : null;
                String next_schema_name = next_table_model.getSchema() != null ? next_table_model.getSchema().toUpperCase() : null;
                String next_table_name = next_table_model.getName().toUpperCase();
                if (passed_schema_name_specified &&
                    !passed_schema_name_uc.equals( next_catalog_name ) &&
                    !passed_schema_name_uc.equals( next_schema_name ))
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Skipping table catalog \"" + catalog_name_uc + ", table schema \"" + schema_name1_uc + "\", since schema \"" + passed_schema_name_uc + "\" specified." );
                }
                else
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "comparing next table name \"" + next_table_name + "\" to partial table \"" + passed_table_name_uc + "\"" );
                    if (next_table_name.startsWith( passed_table_name_uc ))
                    {
                        next_table_matches = true;
                    }
                    break;
                }
            }

            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next_table_matches: " + next_table_matches );
            // Unique match: the rest of the name after the typed length is inserted, cased per
            // case_found.
            if (!next_table_matches)
            {
                String sub_table_name = table_name1.substring( passed_table_name_uc.length() );
                if (case_found == 1)
                {
                    sub_table_name = sub_table_name.toLowerCase();
                }
                else if (case_found == 2)
                {
                    sub_table_name = sub_table_name.toUpperCase();
                }
                String next_prefix = null;
                // A qualifier is built only when needsSchemaPrefix agrees and no schema was typed.
                // It is the catalog, then the schema, each used only if non-empty and not equal to
                // the profile's selected schema in upper case, joined with a dot.
                if (needsSchemaPrefix( catalog_name, schema_name1, database_type_code, mf.profile ))
                {
                    if (!passed_schema_name_specified && catalog_name != null && !catalog_name.equals( "" ) && !catalog_name.equals( mf.profile.getSelectedSchema().toUpperCase() ))
                    {
                        next_prefix = catalog_name;
                    }

                    if (!passed_schema_name_specified && schema_name1 != null && !schema_name1.equals( "" ) && !schema_name1.equals( mf.profile.getSelectedSchema().toUpperCase() ))
                    {
                        if (next_prefix != null)
                        {
                            next_prefix = next_prefix + "." + schema_name1;
                        }
                        else
                        {
                            next_prefix = schema_name1;
                        }
                    }

                    if (next_prefix != null)
                    {
                        if (case_found == 1)
                        {
                            next_prefix = next_prefix.toLowerCase();
                        }
                        else if (case_found == 2)
                        {
                            next_prefix = next_prefix.toUpperCase();
                        }
                    }
                }
                // The prefix and its dot go before the typed fragment, which pushes the fragment
                // right, so pos advances by the prefix length plus one to stay at its end.
                // Example: fragment "ord" at 17..20 with prefix "SALES" puts SALES at 17 and the
                // dot at 22, and pos becomes 26.
                if (next_prefix != null)
                {
                    pd.insertSchema( next_prefix, pos - passed_table_name_uc.length(), false );
                    pd.insertPlain( ".", (pos - passed_table_name_uc.length()) + next_prefix.length(), false );
                    pos += next_prefix.length() + 1;
                }

                pd.insertTable( sub_table_name, pos, false );
                // Under type code 4, names containing a space (char 32) are wrapped in double
                // quotes: one before the typed fragment and one after the inserted remainder. The
                // +1 covers the shift caused by the first quote. Example: fragment "ord" at 17..20
                // with "er items" inserted puts the quotes at 17 and 29.
                if (database_type_code == 4 && table_name1.indexOf( 32 ) >= 0)
                {
                    pd.insertPlain( "\"", pos - table_name.length(), false );
                    pd.insertPlain( "\"", pos + table_name1.substring( passed_table_name_uc.length() ).length() + 1, false );
                }
                // The inserted remainder is selected (caret set at pos, then moved to the end of
                // the remainder), so continued typing replaces it.
                if (auto_completion)
                {
                    sqlTextArea.setCaretPosition( pos );
                    sqlTextArea.moveCaretPosition( pos + (table_name1.length() - passed_table_name_uc.length()) );
                }
                break;
            }

            // Several matches: the names and their catalog/schema text are measured in the popup's
            // bold font to size its columns, with 4 extra pixels for names.
            FontMetrics fm = popupMenu.boldMetrics;
            max_name_width = fm.stringWidth( popupMenu.isLowerCase() ? table_name1.toLowerCase() : popupMenu.isUpperCase() ? table_name1.toUpperCase() : table_name1 ) + 4;
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "fm.stringWidth(\"" + (popupMenu.isLowerCase() ? table_name1.toLowerCase() : popupMenu.isUpperCase() ? table_name1.toUpperCase() : table_name1) + ": " + max_name_width );

            int max_type_width = 0;
            if (catalog_name != null && schema_name1 != null)
            {
                max_type_width = fm.stringWidth( popupMenu.isLowerCase() ? catalog_name.toLowerCase() + "." + schema_name1.toLowerCase() : (popupMenu.isUpperCase() ? catalog_name.toUpperCase() + "." + schema_name1.toUpperCase() : catalog_name) + "." + schema_name1 );
            }
            else if (catalog_name != null)
            {
                max_type_width = fm.stringWidth( popupMenu.isLowerCase() ? catalog_name.toLowerCase() : popupMenu.isUpperCase() ? catalog_name.toUpperCase() : catalog_name );
            }
            else if (schema_name1 != null)
            {
                max_type_width = fm.stringWidth( popupMenu.isLowerCase() ? schema_name1.toLowerCase() : popupMenu.isUpperCase() ? schema_name1.toUpperCase() : schema_name1 );
            }

            // Following tables within the schema filter are collected while their names share the
            // fragment. The first in-scope table that does not stops the scan, and out-of-scope
            // tables are skipped.
            Vector matching_info = new Vector();
            matching_info.addElement( table_model );
            StringBuilder partial_name_left = new StringBuilder( table_model.getName() );
            boolean multiple_schemas_matched = false;
            String first_catalog_name = catalog_name;
            String first_schema_name = schema_name1;
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "first_catalog_name: \"" + first_catalog_name + ", first_schema_name: \"" + first_schema_name + "\"" );
            for (int table_info_num2 = table_info_num + 1; table_info_num2 < table_info_size; table_info_num2++)
            {
                TableModel2 next_table = (TableModel2) table_info.elementAt( table_info_num2 );
                String next_table_name2 = next_table.getName();
                String next_catalog_name2 = next_table.getCatalog();
                String next_schema_name2 = next_table.getSchema();
                String next_table_name2_uc = next_table_name2 != null ? next_table_name2.toUpperCase() : null;
                String next_catalog_name2_uc = next_catalog_name2 != null ? next_catalog_name2.toUpperCase() : null;
                String next_schema_name2_uc = next_schema_name2 != null ? next_schema_name2.toUpperCase() : null;
                if (next_catalog_name2 != null && next_schema_name2 != null)
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next catalog 2: \"" + next_catalog_name2 + "\", next schema: \"" + next_schema_name2 + ", next table: \"" + next_table_name2 + "\"" );
                }
                else if (next_catalog_name2 != null)
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next catalog 2: \"" + next_catalog_name2 + "\", next table: \"" + next_table_name2 + "\"" );
                }
                else if (next_schema_name2 != null)
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next schema 2: \"" + next_schema_name2 + "\", next table: \"" + next_table_name2 + "\"" );
                }
                else
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next table 2: \"" + next_table_name2 + "\"" );
                }
                if (!passed_schema_name_specified ||
                    passed_schema_name_uc.equals( next_catalog_name2_uc ) ||
                    passed_schema_name_uc.equals( next_schema_name2_uc ))
                {
                    int partial_name_left_len;
                    if (!next_table_name2_uc.startsWith( passed_table_name_uc ))
                    {
                        break;
                    }
                    if (next_catalog_name2 != null && next_schema_name2 != null)
                    {
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Matched also to catalog \"" + next_catalog_name2 + "\", schema \"" + next_schema_name2 + "\", table \"" + next_table_name2 + "\"" );
                    }
                    else if (next_catalog_name2 != null)
                    {
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Matched also to catalog \"" + next_catalog_name2 + "\", table \"" + next_table_name2 + "\"" );
                    }
                    else if (next_schema_name2 != null)
                    {
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Matched also to schema \"" + next_schema_name2 + "\", table \"" + next_table_name2 + "\"" );
                    }
                    else
                    {
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Matched also to table \"" + next_table_name2 + "\"" );
                    }
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "StringLibs.stringsDiffer(\"" + next_catalog_name2 + "\", \"" + first_catalog_name + "\"): " + AlroZaApplication.isDifferent( next_catalog_name2, first_catalog_name ) );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "StringLibs.stringsDiffer(\"" + next_schema_name2 + "\", \"" + first_schema_name + "\"): " + AlroZaApplication.isDifferent( next_schema_name2, first_schema_name ) );
                    // Qualified names are shown in the popup once any match's catalog or schema
                    // differs from the first match's.
                    if (!multiple_schemas_matched && (AlroZaApplication.isDifferent( next_catalog_name2, first_catalog_name ) || AlroZaApplication.isDifferent( next_schema_name2, first_schema_name )))
                    {
                        multiple_schemas_matched = true;
                    }
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "fm.stringWidth(\"" + (popupMenu.isLowerCase() ? next_table_name2.toLowerCase() : popupMenu.isUpperCase() ? next_table_name2.toUpperCase() : next_table_name2) + ": " + fm.stringWidth( popupMenu.isLowerCase() ? next_table_name2.toLowerCase() : popupMenu.isUpperCase() ? next_table_name2.toUpperCase() : next_table_name2 ) );
                    max_name_width = Math.max( max_name_width, fm.stringWidth( popupMenu.isLowerCase() ? next_table_name2.toLowerCase() : popupMenu.isUpperCase() ? next_table_name2.toUpperCase() : next_table_name2 ) + 4 );
                    int type_width2 = 0;
                    if (next_catalog_name2 != null && next_schema_name2 != null)
                    {
                        type_width2 = fm.stringWidth( popupMenu.isLowerCase() ? next_catalog_name2.toLowerCase() + "." + next_schema_name2.toLowerCase() : (popupMenu.isUpperCase() ? next_catalog_name2.toUpperCase() + "." + next_schema_name2.toUpperCase() : next_catalog_name2) + "." + next_schema_name2 );
                    }
                    else if (next_catalog_name2 != null)
                    {
                        type_width2 = fm.stringWidth( popupMenu.isLowerCase() ? next_catalog_name2.toLowerCase() : popupMenu.isUpperCase() ? next_catalog_name2.toUpperCase() : next_catalog_name2 );
                    }
                    else if (next_schema_name2 != null)
                    {
                        type_width2 = fm.stringWidth( popupMenu.isLowerCase() ? next_schema_name2.toLowerCase() : popupMenu.isUpperCase() ? next_schema_name2.toUpperCase() : next_schema_name2 );
                    }
                    max_type_width = Math.max( max_type_width, type_width2 );

                    matching_info.addElement( next_table );

                    // Shrink the partial name to the prefix shared by all matching table names
                    for (partial_name_left_len = 0; partial_name_left_len < partial_name_left.length() && partial_name_left_len < next_table_name2.length() && Character.toUpperCase( partial_name_left.charAt( partial_name_left_len ) ) == Character.toUpperCase( next_table_name2.charAt( partial_name_left_len ) ); partial_name_left_len++)
                    {
                        ;
                    }
                    partial_name_left.setLength( partial_name_left_len );
                }
                else
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Skipping table catalog \"" + next_catalog_name2_uc + ", table schema \"" + next_schema_name2_uc + "\", since schema \"" + passed_schema_name_uc + "\" specified." );
                }
            }

            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "multiple_schemas_matched: " + multiple_schemas_matched );
            popupMenu.setQualifyNames( multiple_schemas_matched );
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Partial before: \"" + partial_name_left.toString() + "\"" );
            try
            {
                // The common prefix always begins with the typed fragment, so removing its length
                // leaves only the part still to insert. Example: "Orders" and "Order_Items" for
                // "or" share "Order", which leaves "der".
                partial_name_left.delete( 0, passed_table_name_uc.length() );
            }
            catch (StringIndexOutOfBoundsException array_ex)
            {
                Logger.warn( "StringIndexOutOfBoundsException thrown deleting from StringBuilder! " + array_ex.getMessage() );
            }
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Partial after: \"" + partial_name_left.toString() + "\"" );
            if (partial_name_left.length() > 0)
            {
                if (case_found == 0)
                {
                    pd.insertTable( partial_name_left.toString(), pos, false );
                }
                else if (case_found == 1)
                {
                    pd.insertTable( partial_name_left.toString().toLowerCase(), pos, false );
                }
                else
                {
                    pd.insertTable( partial_name_left.toString().toUpperCase(), pos, false );
                }

                if (auto_completion)
                {
                    sqlTextArea.setCaretPosition( pos );
                    sqlTextArea.moveCaretPosition( pos + partial_name_left.length() );
                }
            }
            // The popup is rebuilt on every call: old items are removed, the column widths set,
            // then one item is added per match.
            popupMenu.removeAll();
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Calling popupMenu.setMaxNameWidth(" + max_name_width + ")" );
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Calling popupMenu.setMaxTypeWidth(" + max_type_width + ")" );
            popupMenu.setMaxNameWidth( max_name_width );
            popupMenu.setMaxTypeWidth( max_type_width );
            for (Iterator iterator1 = matching_info.iterator(); iterator1.hasNext();)
            {
                TableModel2 next_matching_table_model = (TableModel2) iterator1.next();
                String next_matching_table_name = next_matching_table_model.getName();
                String next_matching_catalog_name = next_matching_table_model.getCatalog();
                String next_matching_schema_name = next_matching_table_model.getSchema();
                String cane_prefix = null;
                int cane_start_pos = 0;
                boolean replace_cane = false;
                if (next_matching_catalog_name != null && next_matching_schema_name != null)
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next catalog 3: \"" + next_matching_catalog_name + "\", next schema: \"" + next_matching_schema_name + ", next table: \"" + next_matching_table_name + "\"" );
                }
                else if (next_matching_catalog_name != null)
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next catalog 3: \"" + next_matching_catalog_name + "\", next table: \"" + next_matching_table_name + "\"" );
                }
                else if (next_matching_schema_name != null)
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next schema 3: \"" + next_matching_schema_name + "\", next table: \"" + next_matching_table_name + "\"" );
                }
                else
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next table 3: \"" + next_matching_table_name + "\"" );
                }
                // Each item carries its text to insert, placed after pos plus the common prefix,
                // and an optional prefix string with the offset where it goes (the start of the
                // typed fragment). Under type code 4, names with a space start with a double-quote
                // prefix and get a closing quote appended to the suffix.
                if (database_type_code == 4 && next_matching_table_name.indexOf( 32 ) >= 0)
                {
                    cane_prefix = "\"";
                    cane_start_pos = pos - table_name.length();
                    replace_cane = true;
                }
                // Here catalog and schema are added whenever needsSchemaPrefix agrees and no
                // schema was typed, with no comparison against the selected schema. The result
                // replaces any quote prefix set above.
                if (needsSchemaPrefix( next_matching_catalog_name, next_matching_schema_name, database_type_code, mf.profile ) && !passed_schema_name_specified)
                {
                    if (next_matching_catalog_name != null && !next_matching_catalog_name.equals( "" ))
                    {
                        cane_prefix = next_matching_catalog_name;
                    }

                    if (next_matching_schema_name != null && !next_matching_schema_name.equals( "" ))
                    {
                        if (cane_prefix != null)
                        {
                            cane_prefix = cane_prefix + "." + next_matching_schema_name;
                        }
                        else
                        {
                            cane_prefix = next_matching_schema_name;
                        }
                    }

                    if (cane_prefix != null)
                    {
                        if (case_found == 1)
                        {
                            cane_prefix = cane_prefix.toLowerCase();
                        }
                        else if (case_found == 2)
                        {
                            cane_prefix = cane_prefix.toUpperCase();
                        }
                        cane_start_pos = pos - table_name.length();
                    }
                }

                // The suffix is what follows the typed fragment and the common prefix already
                // inserted: for "Order_Items" with "or" typed and "der" inserted, it is "_Items".
                String next_partial_name = next_matching_table_name.substring( passed_table_name_uc.length() + partial_name_left.length() ) + (replace_cane ? "\"" : "");
                if (case_found == 2)
                {
                    next_partial_name = next_partial_name.toUpperCase();
                }
                else if (case_found == 1)
                {
                    next_partial_name = next_partial_name.toLowerCase();
                }
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next_matching_name: \"" + next_matching_table_name + "\", " + "next_partial_name: \"" + next_partial_name + "\", " + "pos + partial.length(): " + (pos + partial_name_left.length()) + ", " + "prefix: \"" + cane_prefix + "\", " + "prefix_pos: " + cane_start_pos + ", " + "multiple_schemas_matched: " + multiple_schemas_matched );
                // A non-null prefix is passed with its dot appended.
                popupMenu.addItem( new StatementCompletionModel( next_matching_table_model, null, multiple_schemas_matched, false, mf, sqlTextArea, pd, next_matching_table_name, next_partial_name, pos + partial_name_left.length(), cane_prefix != null ? cane_prefix + "." : cane_prefix, cane_start_pos, null ) );
            }

            // The popup's name is the typed fragment plus the inserted common prefix. setItems
            // receives the whole table list, not only the matches.
            popupMenu.setName( table_name + partial_name_left );
            popupMenu.setItems( table_info );
            int partial_name_width = popupMenu.boldMetrics.stringWidth( table_name );
            int partial_name_height = fm.getHeight();
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "partial_name_width: " + partial_name_width + ", partial_name_height: " + partial_name_height );
            // The popup is placed below the caret line, shifted left by the width of the typed
            // fragment but never past x = 0, with no item preselected (-1).
            popupMenu.showAt( sqlTextArea, Math.max( (caret_x_pos - partial_name_width), 0 ), caret_y_pos + partial_name_height, -1 );
            break;
        }
        // The not-found message is shown only for explicit, non-automatic completion.
        if (!auto_completion && !table_found)
        {
            mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Table " + passed_table_name_uc + "... not found!" ) );
        }
        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Leaving method." );
    }


    /**
     * Determines which catalog name, schema name combinations to add to the on screen table name, based on
     * the connection profile and the combination found.
     *
     * @return boolean indicate Catalog and/or Schema names should be specified in the table name to ensure a uniquely
     *         identifiable table name. If false, do NOT need to prepend, if true, DO need to prepend.
     */
    private static boolean needsSchemaPrefix( String next_catalog_name, String next_schema_name,
        int database_type_code, ConnectionProfile profile )
    {
        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Entering method. profile.getDatabase(): \"" + profile.getDatabase() + "\", next_catalog_name: \"" + next_catalog_name + "\", next_schema_name: \"" + next_schema_name + "\", database_type_code: " + database_type_code );
        // Prefixing is the default, and the profile's omit-schema flag turns it off for every type
        // code.
        boolean prefix = true;

        // use the profile flag to selectively suppress the catalog/schema substitution
        if (profile.isOmitSchema())
        {
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Suppressing catalog/schema during table name completion." );
            prefix = false;
        }
        else if (database_type_code == 4)
        {
            // For codes 4 and 1, a catalog that the profile's database name starts with, ignoring
            // case, needs no prefix: database "SALESDB" with catalog "sales" gives false. Other
            // type codes keep the prefix.
            if (profile.getDatabase().toUpperCase().startsWith( next_catalog_name.toUpperCase() ))
            {
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "No need to prepend catalog name \"" + next_catalog_name + "\" for SQL Server." );
                prefix = false;
            }
        }
        else if (database_type_code == 1)
        {
            if (profile.getDatabase().toUpperCase().startsWith( next_catalog_name.toUpperCase() ))
            {
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "No need to prepend catalog name \"" + next_catalog_name + "\" for MySQL." );
                prefix = false;
            }
        }
        return prefix;
    }


    /**
     * Completes a column fragment. table_info rows give the candidate tables; when it is null,
     * every column the frame knows is offered. table_name_or_alias narrows the candidates to one
     * table. post_str is extra text placed after a unique completion or passed to popup items.
     * completing_using_field keeps only columns shared by several tables. field_name must be
     * non-null, and an empty fragment matches every candidate.
     */
    private static void completeFieldName( MainFrame mf, JTextPane sqlTextArea,
        SqlTextAreaDocument pd, Point point, String table_name_or_alias, String field_name,
        String post_str, String table_info[][], boolean auto_completion,
        boolean syntax_highlighting, boolean completing_using_field, int pos )
    {
        StatementCompletionPopupMenu popupMenu = mf.statementCompletion;
        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Entering method. table_name_or_alias: \"" + table_name_or_alias + "\", " + "field: \"" + field_name + "\", " + "post_str: \"" + post_str + (table_info != null ? "\", table_info.length: " + table_info.length : "\", table_info is null, ") + ", auto_completion: " + auto_completion + ", syntax_highlighting: " + syntax_highlighting + ", completing_using_field: " + completing_using_field + ", pos: " + pos );

        boolean multiple_tables = false;
        boolean display_schema_name = false;
        boolean table_name_or_alias_specified = false;

        // case_found is derived from the typed fragment and qualifier, with the same meaning as in
        // completeTableName.
        int case_found = AlroZaApplication.detectCase( field_name, table_name_or_alias );

        Vector columns;
        // Only a non-empty qualifier counts as specified, which controls the highlighting and
        // prefix insertion below.
        if (table_name_or_alias != null && !table_name_or_alias.equals( "" ))
        {
            table_name_or_alias_specified = true;
        }
        if (table_info != null)
        {
            // collectTables returns columns sorted by name, with ties ordered by table name. The
            // prefix scan below relies on that order to find all matches as one run.
            columns = collectTables( mf.databaseModel, table_info, table_name_or_alias );
            if (completing_using_field)
            {
                // For USING, the candidates shrink to alias-free copies of the columns found in
                // more than one table.
                columns = findCommonColumns( columns );
            }

            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "columns.size(): " + columns.size() );
            // With no candidates, highlight mode marks both words as errors. Otherwise a status
            // message explains why, depending on how many tables were found and whether
            // mf.tableModels has been built.
            if (columns == null || columns.size() == 0)
            {
                if (syntax_highlighting)
                {
                    if (table_name_or_alias_specified)
                    {
                        pd.insertError( table_name_or_alias + ".", pos - (table_name_or_alias.length() + field_name.length() + 1), true );
                    }

                    pd.insertError( field_name, pos - field_name.length(), true );
                    return;
                }

                if (table_info.length == 0)
                {
                    Logger.warn( "table_info.length is zero!!! Should never happen!" );
                    return;
                }
                // With a single table, that table is named in the message.
                if (table_info.length == 1)
                {
                    if (mf.tableModels != null)
                    {
                        mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Unable to complete field in unknown table \"" + TableNameExtractor.buildFullName( table_info[0], case_found, mf.profile.getDatabaseTypeCode() ) ) + "\"!" );
                        return;
                    }
                    else
                    {
                        mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing table \"" + TableNameExtractor.buildFullName( table_info[0], case_found, mf.profile.getDatabaseTypeCode() ) + "\"!" ) );
                        return;
                    }
                }
                // With a qualifier given, the row whose table name or alias equals it exactly
                // (case-sensitive) is named. If no row matches, the alias itself is reported as
                // unknown.
                if (table_name_or_alias_specified)
                {
                    String current_table_info[] = null;
                    String table_infos[][] = table_info;
                    int table_count = table_infos.length;
                    for (int info_num = 0; info_num < table_count; info_num++)
                    {
                        String next_table_info[] = table_infos[info_num];
                        if (table_name_or_alias.equals( next_table_info[2] ) || table_name_or_alias.equals( next_table_info[3] ))
                        {
                            current_table_info = next_table_info;
                            break;
                        }
                    }

                    if (current_table_info != null)
                    {
                        if (mf.tableModels != null)
                        {
                            mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Unable to complete field in unknown table \"" + TableNameExtractor.buildFullName( current_table_info, case_found, mf.profile.getDatabaseTypeCode() ) ) + "\"!" );
                            return;
                        }
                        else
                        {
                            mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing table \"" + TableNameExtractor.buildFullName( current_table_info, case_found, mf.profile.getDatabaseTypeCode() ) + "\"!" ) );
                            return;
                        }
                    }
                    mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Unable to complete field for unknown table alias \"" + table_name_or_alias + "\"!" ) );
                    return;
                } else
                {
                    // With no qualifier, all tables are listed, comma-separated.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < table_info.length; i++)
                    {
                        sb.append( TableNameExtractor.buildFullName( table_info[i], case_found, mf.profile.getDatabaseTypeCode() ) );
                        if (i < table_info.length - 1)
                        {
                            sb.append( ", " );
                        }
                    }

                    if (mf.tableModels != null)
                    {
                        mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Unable to complete field in unknown tables \"" + sb.toString() ) + "\"!" );
                        return;
                    } else
                    {
                        mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing tables \"" + sb.toString() + "\"!" ) );
                        return;
                    }
                }
            }
            // multiple_tables decides whether unique completions and popup items get a table or
            // alias prefix. It stays false for one table or for USING, is true when the qualifier
            // is null, and is otherwise true only when the qualifier equals some row's alias.
            if (table_info.length <= 1 || completing_using_field)
            {
                // a single table or a USING field needs no table prefix
            } else if (table_name_or_alias == null)
            {
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "No table field_name or alias specified for multi table statement." );
                multiple_tables = true;
            } else
            {
                String table_infos[][] = table_info;
                int table_count = table_infos.length;
                for (int info_num = 0; info_num < table_count; info_num++)
                {
                    String next_table_info[] = table_infos[info_num];
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Table alias specified for multi table statement." );
                    if (table_name_or_alias.equals( next_table_info[3] ))
                    {
                        multiple_tables = true;
                    }
                }
            }
        } else
        {
            // With no table info, all columns of the database are offered, shown with schema names
            // and with multiple_tables set.
            if (mf.getAllColumns() == null)
            {
                mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, " Not finished analyzing database." ) );
                return;
            }
            columns = mf.getAllColumns();
            multiple_tables = true;
            display_schema_name = true;
        }
        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "multiple_tables: " + multiple_tables + ", display_schema_name: " + display_schema_name + ", table_name_or_alias_specified: " + table_name_or_alias_specified + ", columns.size(): " + columns.size() );
        // The popup is switched to field mode and its flags are set before any item is added.
        popupMenu.setFieldMode( true );
        popupMenu.setQualifyNames( multiple_tables );
        popupMenu.setShowFullNames( display_schema_name );
        popupMenu.setLowerCase( case_found == 1 );
        popupMenu.setUpperCase( case_found == 2 );

        boolean field_found = false;
        int size = columns.size();
        String field_name_uc = field_name.toUpperCase();
        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Completing field_name \"" + field_name_uc + "\"" );
        // Highlight mode: an exact, case-insensitive column match marks the qualifier and the
        // column valid; otherwise both are marked as errors. The qualifier sits at pos minus both
        // lengths minus one for the dot.
        if (syntax_highlighting)
        {
            boolean field_matches_completely = false;
            for (int index = 0; index < size; index++)
            {
                ColumnModel next_column = (ColumnModel) columns.elementAt( index );
                String next_column_name = next_column.getColumnName();
                String next_column_name_uc = next_column_name.toUpperCase();

                if (next_column_name_uc.equals( field_name_uc ))
                {
                    field_matches_completely = true;
                    if (table_name_or_alias_specified)
                    {
                        // Highlight the table name as valid
                        pd.insertTable( table_name_or_alias, pos - (table_name_or_alias.length() + field_name_uc.length() + 1), true );
                    }

                    // Highlight the column name as valid
                    pd.insertField( field_name, pos - field_name_uc.length(), true );
                    break;
                }
            }

            if (!field_matches_completely)
            {
                if (table_name_or_alias_specified)
                {
                    // Highlight the table name as invalid
                    pd.insertError( table_name_or_alias + ".", pos - (table_name_or_alias.length() + field_name_uc.length() + 1), true );
                }

                // Highlight the column name as invalid
                pd.insertError( field_name, pos - field_name_uc.length(), true );
            }

            return;
        }

        int caret_x_pos = point.x;
        int caret_y_pos = point.y;
        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "caret_x_pos: " + caret_x_pos + ", caret_y_pos: " + caret_y_pos );
        // As in completeTableName, the loop acts on the first column starting with the fragment
        // and then breaks.
        int index = 0;
        while (index < size)
        {
            ColumnModel next_column = (ColumnModel) columns.elementAt( index );
            String next_column_name = next_column.getColumnName();
            String next_column_name_uc = next_column_name.toUpperCase();
            if (!next_column_name_uc.startsWith( field_name_uc ))
            {
                index++;
                continue;
            }
            field_found = true;

            if (table_name_or_alias_specified)
            {
                // Highlight the table name as valid
                pd.insertTable( table_name_or_alias, pos - (table_name_or_alias.length() + field_name_uc.length() + 1), true );
            }

            // Highlight the column name as valid
            pd.insertField( field_name, pos - field_name_uc.length(), true );

            // The match is unique when this is the last candidate or the next one does not share
            // the fragment. This finds all matches as one run in the name-sorted lists from
            // collectTables.
            if (index == size - 1 || !((ColumnModel) columns.elementAt( index + 1 )).getColumnName().toUpperCase().startsWith( field_name_uc ))
            {
                if (case_found == 0)
                {
                    pd.insertField( next_column.getColumnName().substring( field_name_uc.length() ), pos, false );
                }
                else if (case_found == 1)
                {
                    pd.insertField( next_column.getColumnName().substring( field_name_uc.length() ).toLowerCase(), pos, false );
                }
                else
                {
                    pd.insertField( next_column.getColumnName().substring( field_name_uc.length() ).toUpperCase(), pos, false );
                }

                // post_str goes right after the inserted remainder, for example the ')' closing a
                // USING list.
                if (post_str != null)
                {
                    pd.insertPlain( post_str, pos + ((next_column.getColumnName().length()) - field_name_uc.length()), false );
                }

                // When no qualifier was typed but several tables are involved, a prefix is
                // inserted before the typed fragment. It is the alias of a row whose table name
                // matches the column's, ignoring case, or else the column's table name cased per
                // case_found.
                if (multiple_tables && !table_name_or_alias_specified)
                {
                    boolean tn_alias_specified = false;
                    if (table_info != null)
                    {
                        String table_infos[][] = table_info;
                        int table_count = table_infos.length;
                        for (int info_num = 0; info_num < table_count; info_num++)
                        {
                            String next_table_info[] = table_infos[info_num];
                            if (next_column.getTableName().toUpperCase().equals( next_table_info[2].toUpperCase() ) && next_table_info[3] != null)
                            {
                                // Table alias
                                pd.insertTable( next_table_info[3] + ".", pos - field_name_uc.length(), false );
                                tn_alias_specified = true;
                            }
                        }
                    }
                    if (!tn_alias_specified)
                    {
                        // Table name
                        if (case_found == 0)
                        {
                            pd.insertTable( next_column.getTableName() + ".", pos - field_name_uc.length(), false );
                        }
                        else if (case_found == 1)
                        {
                            pd.insertTable( next_column.getTableName().toLowerCase() + ".", pos - field_name_uc.length(), false );
                        }
                        else
                        {
                            pd.insertTable( next_column.getTableName().toUpperCase() + ".", pos - field_name_uc.length(), false );
                        }
                    }
                }
                // The selection starts at pos and spans the column name's length minus the
                // fragment's length.
                if (auto_completion)
                {
                    sqlTextArea.setCaretPosition( pos );
                    sqlTextArea.moveCaretPosition( pos + ((next_column_name_uc.length()) - field_name_uc.length()) );
                }

            } else
            {
                // Several candidates: the widths are measured, the run of columns sharing the
                // fragment is gathered, and their common prefix is inserted.
                int match_index = index;
                // measureColumnWidths starts from zeros for the first column and is chained for
                // the rest; it returns updated maxima in the order name, type, table, schema.
                int result[] = measureColumnWidths( 0, 0, 0, 0, display_schema_name, next_column, popupMenu );
                int max_name_width = result[0];
                int max_type_width = result[1];
                int max_table_name_width = result[2];
                int max_schema_name_width = result[3];
                Vector matching_columns = new Vector();
                matching_columns.addElement( next_column );
                StringBuilder partial = new StringBuilder( next_column.getColumnName() );
                for (match_index++; match_index < size; match_index++)
                {
                    ColumnModel next_matching_column = (ColumnModel) columns.elementAt( match_index );
                    String next_matching_column_name = next_matching_column.getColumnName();
                    String next_matching_column_name_uc = next_matching_column_name.toUpperCase();
                    if (!next_matching_column_name_uc.startsWith( field_name_uc ))
                    {
                        break;
                    }
                    int result2[] = measureColumnWidths( max_name_width, max_type_width, max_table_name_width, max_schema_name_width, display_schema_name, next_matching_column, popupMenu );
                    max_name_width = result2[0];
                    max_type_width = result2[1];
                    max_table_name_width = result2[2];
                    max_schema_name_width = result2[3];
                    matching_columns.addElement( next_matching_column );
                    int common_len;
                    // Shrinks partial to the prefix common to all matches, ignoring case, while
                    // keeping the first match's spelling.
                    for (common_len = 0; common_len < partial.length() && common_len < next_matching_column_name_uc.length() && Character.toUpperCase( partial.charAt( common_len ) ) == Character.toUpperCase( next_matching_column_name_uc.charAt( common_len ) ); common_len++)
                    {
                    }
                    partial.setLength( common_len );
                }

                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Partial before: \"" + partial.toString() + "\"" );
                try
                {
                    // After this, partial holds only what goes after the fragment: ID_A and ID_B
                    // with "i" typed leave "D_".
                    partial.delete( 0, field_name_uc.length() );
                }
                catch (StringIndexOutOfBoundsException array_ex)
                {
                    Logger.warn( "StringIndexOutOfBoundsException thrown deleting from StringBuilder! " + array_ex.getMessage() );
                }
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Partial after: \"" + partial.toString() + "\"" );
                if (partial.length() > 0)
                {
                    if (case_found == 0)
                    {
                        pd.insertField( partial.toString(), pos, false );
                    }
                    else if (case_found == 1)
                    {
                        pd.insertField( partial.toString().toLowerCase(), pos, false );
                    }
                    else
                    {
                        pd.insertField( partial.toString().toUpperCase(), pos, false );
                    }

                    if (auto_completion)
                    {
                        sqlTextArea.setCaretPosition( pos );
                        sqlTextArea.moveCaretPosition( pos + partial.length() );
                    }
                }
                popupMenu.removeAll();
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Calling popupMenu.setMaxNameWidth(" + max_name_width + ")" );
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Calling popupMenu.setMaxTypeWidth(" + max_type_width + ")" );
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Calling popupMenu.setMaxTableNameWidth(" + max_table_name_width + ")" );
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Calling popupMenu.setMaxSchemaNameWidth(" + max_schema_name_width + ")" );
                popupMenu.setMaxNameWidth( max_name_width );
                popupMenu.setMaxTypeWidth( max_type_width );
                popupMenu.setMaxTableNameWidth( max_table_name_width );
                popupMenu.setMaxSchemaNameWidth( max_schema_name_width );
                int item_index = 0;
                Iterator matching_iterator = matching_columns.iterator();
                int highlighted_index = -1;
                do
                {
                    if (!matching_iterator.hasNext())
                    {
                        break;
                    }
                    ColumnModel next_matching_column = (ColumnModel) matching_iterator.next();
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Entering loop again" );
                    String next_matching_column_name = next_matching_column.getColumnName();
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "next_matching_name: \"" + next_matching_column_name + "\"" );
                    String prefix = null;
                    int start_pos = 0;
                    // Prefix for each item: the row alias when both the column's table name and
                    // its alias match a row, otherwise the table name cased per case_found. Either
                    // is placed at the start of the typed fragment. With no table info no prefix
                    // is set.
                    if (multiple_tables && !table_name_or_alias_specified)
                    {
                        boolean tn_alias_specified = false;
                        // Table name alias
                        if (table_info != null)
                        {
                            String table_infos[][] = table_info;
                            int table_count = table_infos.length;
                            for (int info_num = 0; info_num < table_count; info_num++)
                            {
                                String next_table_info[] = table_infos[info_num];
                                if (next_matching_column.getTableName().toUpperCase().equals( next_table_info[2].toUpperCase() ) && next_table_info[3] != null && next_table_info[3].toUpperCase().equals( next_matching_column.getAlias().toUpperCase() ))
                                {
                                    tn_alias_specified = true;
                                    prefix = next_table_info[3];
                                    start_pos = pos - field_name_uc.length();
                                }
                            }

                        }

                        if (!tn_alias_specified && table_info != null)
                        {
                            // Table name
                            if (case_found == 0)
                            {
                                prefix = next_matching_column.getTableName();
                            }
                            else if (case_found == 1)
                            {
                                prefix = next_matching_column.getTableName().toLowerCase();
                            }
                            else
                            {
                                prefix = next_matching_column.getTableName().toUpperCase();
                            }
                            start_pos = pos - field_name_uc.length();
                        }
                    }
                    String next_partial_name = null;
                    // Each item's suffix is what remains after the fragment and the common prefix
                    // just inserted.
                    if (case_found == 0)
                    {
                        next_partial_name = next_matching_column_name.substring( field_name_uc.length() + partial.length() );
                    }
                    else if (case_found == 1)
                    {
                        next_partial_name = next_matching_column_name.substring( field_name_uc.length() + partial.length() ).toLowerCase();
                    }
                    else
                    {
                        next_partial_name = next_matching_column_name.substring( field_name_uc.length() + partial.length() ).toUpperCase();
                    }
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Calling popupMenu.add(\"" + next_matching_column_name + "\")..." );
                    popupMenu.addItem( new StatementCompletionModel( null, next_matching_column, multiple_tables, display_schema_name, mf, sqlTextArea, pd, next_matching_column_name, next_partial_name, pos + partial.length(), prefix != null ? prefix + "." : null, start_pos, post_str ) );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Done calling popupMenu.add(\"" + next_matching_column_name + "\")..." );
                    // The first primary-key column becomes the preselected item, but only when
                    // names are not prefixed by table (a single table, or a qualifier typed).
                    if ((!multiple_tables || table_name_or_alias_specified) && next_matching_column.isPrimaryKey() && highlighted_index == -1)
                    {
                        highlighted_index = item_index;
                    }
                    item_index++;
                }
                while (true);

                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Calling setName(" + field_name_uc + partial + ")..." );

                // The popup's name is the upper-cased fragment plus the common prefix. setItems
                // gets all candidates, not only the matches.
                popupMenu.setName( field_name_uc +  partial);
                popupMenu.setItems( columns );
                int partial_name_width = popupMenu.boldMetrics.stringWidth( field_name_uc );
                int partial_name_height = popupMenu.boldMetrics.getHeight();
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "partial_name_width: " + partial_name_width + ", partial_name_height: " + partial_name_height );
                // The popup is placed under the caret line, shifted left by the fragment's width
                // and 4 more pixels, never below x = 0.
                popupMenu.showAt( sqlTextArea, Math.max( (caret_x_pos - partial_name_width - 4), 0 ), caret_y_pos + partial_name_height, highlighted_index );
            }
            break;
        }
        // The status message appears only for explicit completion with no match. The field is
        // shown upper-cased unless lower case was detected. The table part names the single table,
        // the qualifier's row, or all tables.
        if (!auto_completion && !field_found)
        {
            StringBuilder status_message = new StringBuilder();
            status_message.append( " Field \"" );
            if (case_found == 0)
            {
                status_message.append( field_name_uc );
            }
            else if (case_found == 1)
            {
                status_message.append( field_name_uc.toLowerCase() );
            }
            else
            {
                status_message.append( field_name_uc.toUpperCase() );
            }
            status_message.append( "\" not found" );
            if (table_info != null)
            {
                status_message.append( " in table" );
                if (table_info.length == 1)
                {
                    status_message.append( " " );
                    status_message.append( TableNameExtractor.buildFullName( table_info[0], case_found, mf.profile.getDatabaseTypeCode() ) );
                }
                else
                {
                    String current_table_info[] = null;
                    if (table_name_or_alias_specified)
                    {
                        String table_infos[][] = table_info;
                        int table_count = table_infos.length;
                        for (int i = 0; i < table_count; i++)
                        {
                            String next_table_info[] = table_infos[i];
                            if (table_name_or_alias.equals( next_table_info[2] ) || table_name_or_alias.equals( next_table_info[3] ))
                            {
                                current_table_info = next_table_info;
                                break;
                            }
                        }

                    }

                    if (current_table_info != null)
                    {
                        status_message.append( " " );
                        status_message.append( TableNameExtractor.buildFullName( current_table_info, case_found, mf.profile.getDatabaseTypeCode() ) );
                    }
                    else
                    {
                        status_message.append( "s " );
                        for (int i = 0; i < table_info.length; i++)
                        {
                            status_message.append( TableNameExtractor.buildFullName( table_info[i], case_found, mf.profile.getDatabaseTypeCode() ) );
                            if (i < table_info.length - 1)
                            {
                                status_message.append( ", " );
                            }
                        }

                    }
                }
            }
            status_message.append( "!" );
            mf.statusLabel.setText( AlroZaApplication.truncateStatusText( mf, status_message.toString() ) );
        }
        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Leaving method." );
    }


    /**
     * Returns the four running maxima {name, type, table, schema} after taking one more column
     * into account, measured with the popup's font metrics. Callers pass zeros for the first
     * column and feed each result back in for the next.
     */
    public static int[] measureColumnWidths( int max_name_width, int max_type_width, int max_table_name_width,
        int max_schema_name_width, boolean display_schema_name, ColumnModel next_column, StatementCompletionPopupMenu popupMenu )
    {
        // The font depends on the column: bold italic for a key (primary, foreign or unique) that
        // is not nullable, bold for other keys, italic for non-nullable columns, plain otherwise.
        // Names are cased as the popup will show them.
        if ((next_column.isPrimaryKey() || next_column.isForeignKey() || next_column.isUnique()) && !next_column.isNullable())
        {
            if (popupMenu.isLowerCase())
            {
                max_name_width = Math.max( max_name_width, popupMenu.boldItalicMetrics.stringWidth( next_column.getColumnName().toLowerCase() ) );
            }
            else if (popupMenu.isUpperCase())
            {
                max_name_width = Math.max( max_name_width, popupMenu.boldItalicMetrics.stringWidth( next_column.getColumnName().toUpperCase() ) );
            }
            else
            {
                max_name_width = Math.max( max_name_width, popupMenu.boldItalicMetrics.stringWidth( next_column.getColumnName() ) );
            }
        }
        else if (next_column.isPrimaryKey() || next_column.isForeignKey() || next_column.isUnique())
        {
            if (popupMenu.isLowerCase())
            {
                max_name_width = Math.max( max_name_width, popupMenu.boldMetrics.stringWidth( next_column.getColumnName().toLowerCase() ) );
            }
            else if (popupMenu.isUpperCase())
            {
                max_name_width = Math.max( max_name_width, popupMenu.boldMetrics.stringWidth( next_column.getColumnName().toUpperCase() ) );
            }
            else
            {
                max_name_width = Math.max( max_name_width, popupMenu.boldMetrics.stringWidth( next_column.getColumnName() ) );
            }
        }
        else if (!next_column.isNullable())
        {
            if (popupMenu.isLowerCase())
            {
                max_name_width = Math.max( max_name_width, popupMenu.italicMetrics.stringWidth( next_column.getColumnName().toLowerCase() ) );
            }
            else if (popupMenu.isUpperCase())
            {
                max_name_width = Math.max( max_name_width, popupMenu.italicMetrics.stringWidth( next_column.getColumnName().toUpperCase() ) );
            }
            else
            {
                max_name_width = Math.max( max_name_width, popupMenu.italicMetrics.stringWidth( next_column.getColumnName() ) );
            }
        }
        else
        {
            if (popupMenu.isLowerCase())
            {
                max_name_width = Math.max( max_name_width, popupMenu.plainMetrics.stringWidth( next_column.getColumnName().toLowerCase() ) );
            }
            else if (popupMenu.isUpperCase())
            {
                max_name_width = Math.max( max_name_width, popupMenu.plainMetrics.stringWidth( next_column.getColumnName().toUpperCase() ) );
            }
            else
            {
                max_name_width = Math.max( max_name_width, popupMenu.plainMetrics.stringWidth( next_column.getColumnName() ) );
            }
        }

        // Type names are measured in bold for non-nullable columns and in plain otherwise.
        if (!next_column.isNullable())
        {
            max_type_width = Math.max( max_type_width, popupMenu.boldMetrics.stringWidth( next_column.getTypeName() ) );
        }
        else
        {
            max_type_width = Math.max( max_type_width, popupMenu.plainMetrics.stringWidth( next_column.getTypeName() ) );
        }

        // The table width covers "alias (table)" when the column carries an alias, and the table
        // name alone otherwise.
        if (next_column.getAlias() != null)
        {
            if (popupMenu.isLowerCase())
            {
                max_table_name_width = Math.max( max_table_name_width, popupMenu.plainMetrics.stringWidth( next_column.getAlias().toLowerCase() + " (" + next_column.getTableName().toLowerCase() + ")" ) );
            }
            else if (popupMenu.isUpperCase())
            {
                max_table_name_width = Math.max( max_table_name_width, popupMenu.plainMetrics.stringWidth( next_column.getAlias().toUpperCase() + " (" + next_column.getTableName().toUpperCase() + ")" ) );
            }
            else
            {
                max_table_name_width = Math.max( max_table_name_width, popupMenu.plainMetrics.stringWidth( next_column.getAlias() + " (" + next_column.getTableName() + ")" ) );
            }
        }
        else if (popupMenu.isLowerCase())
        {
            max_table_name_width = Math.max( max_table_name_width, popupMenu.plainMetrics.stringWidth( next_column.getTableName().toLowerCase() ) );
        }
        else if (popupMenu.isUpperCase())
        {
            max_table_name_width = Math.max( max_table_name_width, popupMenu.plainMetrics.stringWidth( next_column.getTableName().toUpperCase() ) );
        }
        else
        {
            max_table_name_width = Math.max( max_table_name_width, popupMenu.plainMetrics.stringWidth( next_column.getTableName() ) );
        }
        // The schema width is only updated when schema names are displayed; otherwise the value
        // passed in comes back unchanged.
        if (display_schema_name)
        {
            if (popupMenu.isLowerCase())
            {
                max_schema_name_width = Math.max( max_schema_name_width, popupMenu.plainMetrics.stringWidth( next_column.getSchemaName().toLowerCase() ) );
            }
            else if (popupMenu.isUpperCase())
            {
                max_schema_name_width = Math.max( max_schema_name_width, popupMenu.plainMetrics.stringWidth( next_column.getSchemaName().toUpperCase() ) );
            }
            else
            {
                max_schema_name_width = Math.max( max_schema_name_width, popupMenu.plainMetrics.stringWidth( next_column.getSchemaName() ) );
            }
        }


        int result[] = new int[4];
        result[0] = max_name_width;
        result[1] = max_type_width;
        result[2] = max_table_name_width;
        result[3] = max_schema_name_width;
        return result;
    }


    /**
     * Takes a 2D table information array and builds a Vector of appropriate columns.
     *
     * @param table_info         table info rows in the format { catalog_name, schema_name, table_name, alias_name }.
     * @param table_name_or_alias if not null, isolates the requested table based on either table name or table alias.
     * @return Vector of appropriate ColumnModel objects sorted by column name, or null if no table info was given.
     */
    public static Vector collectTables( DatabaseModel databaseModel, String table_info[][], String table_name_or_alias )
    {
        // Null or empty table_info gives null, not an empty Vector.
        if (table_info == null || table_info.length <= 0)
        {
            Logger.warn( "Empty table info specified! Returning null." );
            return null;
        }
        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Entering method. table_info.length: " + table_info.length + ", " + "table_name_or_alias: \"" + table_name_or_alias + "\"" );

        Vector columns = new Vector();
        String current_table_name = null;
        boolean column_in_multiple_tables = false;
        // Finds the first table name, ignoring case, that appears in two rows, as in the self-join
        // "orders a join orders b". Only this first repeated name is tracked.
        duplicate_search:
        for (int y = 0; y < table_info.length; y++)
        {
            for (int x = 0; x < table_info.length; x++)
            {
                if (y != x && table_info[y][2].toUpperCase().equals( table_info[x][2].toUpperCase() ))
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Table \"" + table_info[y][2].toUpperCase() + "\" is referenced more than once." );
                    current_table_name = table_info[y][2].toUpperCase();
                    column_in_multiple_tables = true;
                    break duplicate_search;
                }
            }

        }

        // add_aliases becomes true after the first row of the repeated table has been processed,
        // so later rows of that table receive column copies.
        boolean add_aliases = false;
        for (int i = 0; i < table_info.length; i++)
        {
            String next_catalog_name = table_info[i][0];
            String next_schema_name = table_info[i][1];
            String next_table_name = table_info[i][2];
            String next_table_alias_name = table_info[i][3];
            if (next_catalog_name != null)
            {
                next_catalog_name = next_catalog_name.toUpperCase();
            }
            if (next_schema_name != null)
            {
                next_schema_name = next_schema_name.toUpperCase();
            }
            if (next_table_name != null)
            {
                next_table_name = next_table_name.toUpperCase();
            }
            if (next_table_alias_name != null)
            {
                next_table_alias_name = next_table_alias_name.toUpperCase();
            }
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "table_info[" + i + "]: " + "catalog_name: \"" + next_catalog_name + "\", " + "schema_name: \"" + next_schema_name + "\", " + "table_name: \"" + next_table_name + "\", " + "alias_name: \"" + next_table_alias_name + "\"" );
            // Qualifier filter, ignoring case: a row with an alias is kept only when the qualifier
            // equals that alias, and a row without one only when the qualifier equals its table
            // name. Once a table has an alias, its own name no longer selects it.
            if (table_name_or_alias != null)
            {
                if (next_table_alias_name != null)
                {
                    if (!table_name_or_alias.toUpperCase().equals( next_table_alias_name ))
                    {
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Specified table_name_or_alias \"" + table_name_or_alias + "\" doesn't match table alias \"" + next_table_alias_name + "\", skipping..." );
                        continue;
                    }
                }
                else if (!table_name_or_alias.toUpperCase().equals( next_table_name ))
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Specified table_name_or_alias \"" + table_name_or_alias + "\" doesn't match table name \"" + next_table_name + "\", skipping..." );
                    continue;
                }
            }
            TableModel2 next_table = null;
            // Lookup is by catalog if one is given, else by schema, else in the whole model, using
            // the upper-cased names. Rows whose table is not found are skipped with a warning.
            if (next_catalog_name != null)
            {
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Looking for catalog model for catalog \"" + next_catalog_name + "\"" );
                Schema matching_catalog = databaseModel.getSchema( next_catalog_name );
                if (matching_catalog != null)
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Found catalog model for catalog \"" + next_catalog_name + "\"" );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Looking for table model for table \"" + next_table_name + "\" in catalog model." );
                    next_table = matching_catalog.getTable( next_table_name );

                    if (next_table == null)
                    {
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Unable to find table model for table \"" + next_table_name + "\" in catalog model." );
                    }
                }
            }
            else if (next_schema_name != null)
            {
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Looking for schema model for schema \"" + next_schema_name + "\"" );
                Schema matching_schema = databaseModel.getSchema( next_schema_name );
                if (matching_schema != null)
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Found schema model for schema \"" + next_schema_name + "\"" );
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Looking for table model for table \"" + next_table_name + "\" in schema model." );
                    next_table = matching_schema.getTable( next_table_name );

                    if (next_table == null)
                    {
                        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Unable to find table model for table \"" + next_table_name + "\" in schema model." );
                    }
                }
            }
            else
            {
                Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Looking for table model for table \"" + next_table_name + "\" in database model." );
                next_table = databaseModel.getTable( next_table_name );
                if (next_table == null)
                {
                    Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Unable to find table model for table \"" + next_table_name + "\" in database model." );
                }
            }
            if (next_table == null)
            {
                Logger.warn( "Unable to find info for table \"" + next_table_name + "\"!" );
                continue;
            }
            if (next_table == null)
            {
                Logger.warn( "tableModel is null!" );
            }
            if (next_table.getColumns() == null)
            {
                Logger.warn( "tableModel.getColumns() returned null!" );
            }
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "alias for table \"" + next_table_name + "\": \"" + next_table_alias_name + "\"" );
            Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "table name: \"" + next_table.getName() + "\" with " + next_table.getColumns().size() + " columns found." );
            Enumeration table_columns = next_table.getColumns().elements();
            // Later rows of the repeated table use copies, so that setAlias below gives each
            // occurrence its own alias. Other rows use the objects from getColumns() as they are.
            boolean need_column_clone = false;
            if (add_aliases && next_table_name.equals( current_table_name ))
            {
                need_column_clone = true;
            }
            while (table_columns.hasMoreElements())
            {
                ColumnModel column = (ColumnModel) table_columns.nextElement();
                if (need_column_clone)
                {
                    column = column.copy();
                }
                String column_name = column.getColumnName();
                String column_table_name = column.getTableName();
                // Each column is tagged with its row's alias, which is null when the row has none.
                // The popup measures it as "alias (table)", and completeFieldName matches it when
                // building prefixes.
                column.setAlias( next_table_alias_name );
                boolean column_inserted = false;
                // Insertion sort: a column goes before the first entry with a greater name, or
                // with the same name and a greater table name (String.compareTo, case-sensitive).
                // Equal pairs go after existing entries. Example: inserting ID of "items" into [ID
                // of "orders", NAME] places it first.
                for (int x = 0; x < columns.size(); x++)
                {
                    String current_column_name = ((ColumnModel) columns.elementAt( x )).getColumnName();
                    String current_column_table_name = ((ColumnModel) columns.elementAt( x )).getTableName();
                    if (current_column_name.equals( column_name ))
                    {
                        if (current_column_table_name.compareTo( column_table_name ) <= 0)
                        {
                            continue;
                        }
                        columns.insertElementAt( column, x );
                        column_inserted = true;
                        break;
                    }
                    if (current_column_name.compareTo( column_name ) <= 0)
                    {
                        continue;
                    }
                    columns.insertElementAt( column, x );
                    column_inserted = true;
                    break;
                }

                // A column greater than every existing entry is appended at the end.
                if (!column_inserted)
                {
                    columns.addElement( column );
                }
            }

            // Set only after the first row of the repeated table, so that row keeps the original
            // column objects.
            if (column_in_multiple_tables && next_table_name.equals( current_table_name ))
            {
                add_aliases = true;
            }
        }

        return columns;
    }


    /**
     * Keeps column names that occur more than once, returning one alias-free copy of the first
     * occurrence per name. Grouping is by exact, case-sensitive name. Example: tables a(ID, NAME)
     * and b(ID, QTY) give [ID].
     */
    private static Vector findCommonColumns( Vector columns )
    {
        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Entering method. columns.length: " + columns.size() );

        Vector common_columns = new Vector();
        // LinkedHashMap keeps insertion order, so the result follows the input's name order from
        // collectTables.
        Map matched_columns = new LinkedHashMap();
        for (Iterator iterator = columns.iterator(); iterator.hasNext();)
        {
            ColumnModel next_column = (ColumnModel) iterator.next();
            ArrayList matched_columns_by_name;
            if (matched_columns.containsKey( next_column.getColumnName() ))
            {
                matched_columns_by_name = (ArrayList) matched_columns.get( next_column.getColumnName() );
                matched_columns_by_name.add( next_column );
            }
            else
            {
                matched_columns_by_name = new ArrayList( 2 );
                matched_columns_by_name.add( next_column );
                matched_columns.put( next_column.getColumnName(), matched_columns_by_name );
            }
        }

        for (Iterator iterator1 = matched_columns.values().iterator(); iterator1.hasNext();)
        {
            ArrayList matched_columns_by_name = (ArrayList) iterator1.next();
            if (matched_columns_by_name.size() > 1)
            {
                // Add a new common column without a table alias
                ColumnModel common_column = ((ColumnModel) matched_columns_by_name.get( 0 )).copy();
                common_column.setAlias( (String) null );
                common_columns.add( common_column );
            }
        }

        Logger.debug( "com.alroza.util.sql.completion.StatementCompletion", "Returning " + common_columns.size() + " common columns." );
        return common_columns;
    }
}
