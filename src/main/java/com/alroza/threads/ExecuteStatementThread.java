/*
 * Runs one SQL statement on its own thread and shows the outcome in the main frame's result view,
 * status bar, menus and statement history. setConnection and setSql are called before start.
 * setSql builds the executed text by stripping comments, adding the schema and adding a row limit,
 * and it keeps the raw text for the history. run checks the connection with a validation query,
 * executes the statement and loads rows into the table model with timed partial refreshes. For a
 * single-table query it then loads key metadata that marks columns and fills the related-record
 * menus. interrupt escalates over repeated calls from a stop flag to cancelling the statement to
 * reconnecting, and run checks those flags between its steps.
 */
package com.alroza.threads;

import com.alroza.AlroZaApplication;
import com.alroza.actions.display.DisplayRelatedRecordsAction;
import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.dialogs.AddLikeSelectedRecordConfirmDialog;
import com.alroza.dialogs.FilterEditDialog;
import com.alroza.dialogs.FindEditDialog;
import com.alroza.dialogs.ReplaceEditDialog;
import com.alroza.dialogs.UpdateRecordDialog;
import com.alroza.models.ConnectionProfile;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.database.ColumnModel;
import com.alroza.models.database.ForeignKey;
import com.alroza.models.database.IndexKey;
import com.alroza.models.database.PrimaryKey;
import com.alroza.models.database.Schema;
import com.alroza.models.database.TableModel2;
import com.alroza.models.database.UniqueKey;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.models.table.StatementHistoryTableModel;
import com.alroza.theme.Theme;
import com.alroza.util.database.DatabaseLibs;
import com.alroza.util.Log.Logger;
import com.alroza.util.sql.SQLStatementLimitUtils;
import com.alroza.util.sql.SchemaQualifier;
import com.alroza.util.sql.SelectStatementDetector;
import com.alroza.util.sql.TableNameExtractor;

import java.awt.Cursor;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;

/**
 * One instance handles one statement. run reads and writes many of the frame's public fields
 * directly, so it relies on the frame's models, menus and dialogs being in the state run expects.
 * interrupt is called from another thread while run is still working.
 */
public final class ExecuteStatementThread extends Thread
{
    private MainFrame frame;
    private ConnectionProfile profile;
    private JProgressBar progressBar;

    /**
     * The connection run creates its statement on. It is replaced by frame.connection when the
     * validation query fails and run reconnects.
     */
    private Connection connection;
    /**
     * The statement text exactly as entered, comments included. This text goes into the recent
     * lists and, depending on settings, into the history.
     */
    private String sql;
    /**
     * The text that is actually executed and parsed for table names, ORDER BY items and statement
     * type. setSql builds it.
     */
    private String processedSql;
    /**
     * The profile's database type code, cached here. The codes 2, 3 and 4 select driver-specific
     * handling in run.
     */
    private int databaseType;

    /**
     * The maximum number of rows to show, or -1 for no maximum. The row loop stops on the row
     * after this count and counts it only to show that more rows exist.
     */
    private int limitSpecified = -1;

    /**
     * Three-stage stop state written by interrupt from another thread. stopRequested is set after
     * the first call, and stopped and cancelled after the second. run polls stopRequested between
     * rows and between analysis steps.
     */
    private boolean stopRequested = false;
    private boolean stopped = false;
    private boolean cancelled = false;

    /**
     * Kept in a field so that interrupt can cancel and close the running statement. run reassigns
     * it when it reconnects after a failed validation query.
     */
    private Statement statement = null;

    /**
     * Matches statements that begin with SELECT * FROM, in any letter case. Only these statements
     * get the profile's column sorting in run.
     */
    private static final Pattern selectAllPattern = Pattern.compile("^\\s*SELECT\\s+\\*\\s+FROM", Pattern.CASE_INSENSITIVE);

    /**
     * Finds the first ORDER BY and captures everything after it, line breaks included because of
     * DOTALL. For example, "ORDER BY name DESC LIMIT 10" yields "name DESC LIMIT 10".
     */
    private static final Pattern orderByPattern = Pattern.compile("ORDER BY\\s+(.*)$", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    /**
     * These three patterns are applied with matches() and keep only the text before a GROUP BY,
     * HAVING or LIMIT that follows whitespace. They lack DOTALL, so a clause that spans a line
     * break is left as it is.
     */
    private static final Pattern groupByPattern = Pattern.compile("(.*?)\\s+GROUP BY.*", Pattern.CASE_INSENSITIVE);
    private static final Pattern havingPattern = Pattern.compile("(.*?)\\s+HAVING.*", Pattern.CASE_INSENSITIVE);
    private static final Pattern limitPattern = Pattern.compile("(.*?)\\s+LIMIT.*", Pattern.CASE_INSENSITIVE);

    /**
     * These split a trailing ASC or DESC off one ORDER BY item. matches() needs whitespace before
     * the keyword, so "NAME DESC" yields "NAME", while a bare word is left unchanged.
     */
    private static final Pattern ascPattern = Pattern.compile("(.*?)\\s+ASC\\s*", Pattern.CASE_INSENSITIVE);
    private static final Pattern descPattern = Pattern.compile("(.*?)\\s+DESC\\s*", Pattern.CASE_INSENSITIVE);

    /**
     * Caches the frame's profile, progress bar and database type code. The connection and the SQL
     * text are supplied later through the setters, before the thread is started.
     */
    public ExecuteStatementThread(MainFrame frame)
    {
        this.frame = frame;
        this.profile = frame.profile;
        this.progressBar = frame.progressBar;

        this.databaseType = frame.profile.getDatabaseTypeCode();

        Logger.debug("com.alroza.threads.ExecuteStatementThread", "database_type_code: " + databaseType);
    }

    /**
     * Must be called before start. run creates its statement on this connection and may swap it
     * for the frame's connection after a failed validation query.
     */
    public final void setConnection(Connection connection)
    {
        this.connection = connection;
    }

    /**
     * Must be called before start, because it fixes processedSql and limitSpecified, which run
     * depends on. Calling it again recomputes both from the new text.
     */
    public final void setSql(String sql)
    {
        this.sql = sql;
        // Every later step works on this comment-free text. The sql field stays untouched for the
        // recent lists and, depending on settings, the history.
        this.processedSql = AlroZaApplication.stripSqlComments(sql, true);

        //if we are qualifying the table in the statement, make sure that the schema for that table is set.
        if(profile.isShowSchema())
        {
            String selected_schema = profile.getSelectedSchema();
            Logger.debug("com.alroza.threads.ExecuteStatementThread", "Checking to make sure SQL statements contain selectedSchema: \"" + selected_schema + "\"");
            processedSql = SchemaQualifier.qualify(processedSql, databaseType, selected_schema);
            Logger.debug("com.alroza.threads.ExecuteStatementThread", "SQL statement after checking for selectedSchema: \"" + processedSql + "\"");
        }

        // Limit handling applies only to statements that isLimitNeeded accepts. For other
        // statements limitSpecified stays -1, which the row loop never reaches because row_count
        // starts at 0.
        boolean usesLimit = SQLStatementLimitUtils.isLimitNeeded(processedSql, databaseType);
        if(usesLimit)
        {
            limitSpecified = SQLStatementLimitUtils.parseLimit(processedSql, databaseType);
            Logger.debug("com.alroza.threads.ExecuteStatementThread", "limit_specified from query: \"" + limitSpecified + "\"");

            // A limit written in the statement itself takes precedence over both the profile
            // setting and the global setting.
            if(limitSpecified != -1)
            {
                //remove limit from query
                processedSql = SQLStatementLimitUtils.incrementLimit(processedSql, databaseType);
            }
            else
            {
                // Without a limit in the statement, the profile setting is tried first. The global
                // setting is used only when the profile does not limit results. When neither
                // limits results, limitSpecified stays -1.
                if(frame.profile.isLimitResults())
                {
                    //get max results from selected profile
                    limitSpecified = frame.profile.getMaxResults();
                    // One extra row is requested. With a maximum of 100 the statement asks for 101
                    // rows. The loop in run shows 100, stops when it meets row 101, and the status
                    // then reads "100+ records".
                    processedSql = SQLStatementLimitUtils.applyLimit(processedSql, (limitSpecified + 1), databaseType);
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "limit_specified from selected profile: \"" + limitSpecified + "\"");
                }
                else
                {
                    if(frame.app.settings.isLimitResults())
                    {
                        //get max results from global preferences
                        limitSpecified = frame.app.settings.getMaxResults();
                        processedSql = SQLStatementLimitUtils.applyLimit(processedSql, (limitSpecified + 1), databaseType);
                        Logger.debug("com.alroza.threads.ExecuteStatementThread", "limit_specified from global options: \"" + limitSpecified + "\"");
                    }
                }
            }
        }
        Logger.debug("com.alroza.threads.ExecuteStatementThread", "Final limit_specified: \"" + limitSpecified + "\"");
    }

    /**
     * Builds every per-column array of the result table model from the result metadata. Each array
     * is one longer than the column count because slot 0 belongs to the "Row" number column, so
     * JDBC's 1-based column numbers index the arrays directly. Entries of table_info are read here
     * as [2] table name and [3] alias. The flag arrays start cleared; run later uses modified for
     * primary key, highlighted for unique, marked for index and hidden for foreign key columns.
     */
    private void populateColumns(ResultSetTableModel resultSetTableModel, ResultSetMetaData rsmd, String[][] table_info) throws SQLException
    {
        int column_count = rsmd.getColumnCount();
        Logger.debug("Column Count: " + column_count);

        Object[] columnNames = new Object[column_count + 1];
        Object[] columnTypes = new Object[column_count + 1];
        int[] columnDataBaseTypes = new int[column_count + 1];
        int[] columnWidths = new int[column_count + 1];
        boolean[] columnModifiedFlags = new boolean[column_count + 1];
        boolean[] columnHighlightFlags = new boolean[column_count + 1];
        boolean[] columnMarkedFlags = new boolean[column_count + 1];
        boolean[] columnHiddenFlags = new boolean[column_count + 1];
        String[] uniqueTooltips = new String[column_count + 1];
        int[] columnPrecisions = new int[column_count + 1];
        int[] columnScales = new int[column_count + 1];
        int[] columnNullables = new int[column_count + 1];
        boolean[] columnSigneds = new boolean[column_count + 1];

        Vector[] possible_value_lists = new Vector[column_count + 1];
        Vector[] possible_value_label_lists = new Vector[column_count + 1];

        Logger.debug("com.alroza.threads.ExecuteStatementThread", "Setting column names...");

        columnNames[0] = "Row";

        // Each JDBC column number fills the same index in every array, so index 1 is the first
        // result column and index 0 keeps only the "Row" name.
        for(int column_number = 1; column_number <= column_count; column_number++)
        {
            String field_name = rsmd.getColumnLabel(column_number);

            //if there is more than one table involved in the query, prefix the field name with the table name.
            if(table_info != null && table_info.length > 1)
            {
                // For a query over two tables, a column NAME from a table aliased d becomes
                // "d.NAME". A table without an alias keeps its plain table name as the prefix.
                String table_name = rsmd.getTableName(column_number);

                // Every entry is checked without breaking out of the loop. When several entries
                // share a table name, the last one with a non-empty alias decides the prefix.
                for(String[] table_info_entry : table_info)
                {
                    String info_table_name = table_info_entry[2];
                    String info_table_alias = table_info_entry[3];

                    if(table_name.equals(info_table_name) && info_table_alias != null && !"".equals(info_table_alias))
                        table_name = info_table_alias;
                }
                field_name = table_name + "." + field_name;
            }

            // The type name, JDBC type code, nullability, display size, precision, scale and sign
            // are read once per column and passed to the DatabaseLibs helpers further down.
            String tmp_data_type = rsmd.getColumnTypeName(column_number);
            String database_data_type = DatabaseLibs.choose(databaseType, tmp_data_type);
            int data_type = rsmd.getColumnType(column_number);
            int is_nullable = rsmd.isNullable(column_number);
            int display_size = rsmd.getColumnDisplaySize(column_number);
            int precision = rsmd.getPrecision(column_number);
            int scale = rsmd.getScale(column_number);
            boolean is_signed = rsmd.isSigned(column_number);

            Logger.debug("com.alroza.threads.ExecuteStatementThread", "FieldName: \"" + field_name + "\", DisplaySize: " + display_size + ", Precision: " + precision + ", Scale: " + scale + ", IsSigned: " + is_signed);

            // Diagnostics only. This builder and the type-name switch below feed debug and error
            // logging and change nothing stored in the model.
            StringBuilder sb = new StringBuilder();
            sb.append("getColumnLabel: \"");
            sb.append(rsmd.getColumnLabel(column_number));
            sb.append("\", getColumnName: \"");
            sb.append(rsmd.getColumnName(column_number));
            sb.append("\", getTableName: \"");
            sb.append(rsmd.getTableName(column_number));
            sb.append("\", getColumnType: ");
            sb.append(rsmd.getColumnType(column_number));
            sb.append(", getColumnTypeName: \"");
            sb.append(rsmd.getColumnTypeName(column_number));
            sb.append("\", jdbc type: \"");

            String jdbc_column_type;

            int jdbc_type_code = rsmd.getColumnType(column_number);
            switch(jdbc_type_code)
            {
                case Types.BIT:
                    jdbc_column_type = "BIT";
                    break;
                case Types.TINYINT:
                    jdbc_column_type = "TINYINT";
                    break;
                case Types.BIGINT:
                    jdbc_column_type = "BIGINT";
                    break;
                case Types.LONGVARBINARY:
                    jdbc_column_type = "LONGVARBINARY";
                    break;
                case Types.VARBINARY:
                    jdbc_column_type = "VARBINARY";
                    break;
                case Types.BINARY:
                    jdbc_column_type = "BINARY";
                    break;
                case Types.LONGVARCHAR:
                    jdbc_column_type = "LONGVARCHAR";
                    break;
                case Types.NULL:
                    jdbc_column_type = "NULL";
                    break;
                case Types.CHAR:
                    jdbc_column_type = "CHAR";
                    break;
                case Types.NUMERIC:
                    jdbc_column_type = "NUMERIC";
                    break;
                case Types.DECIMAL:
                    jdbc_column_type = "DECIMAL";
                    break;
                case Types.INTEGER:
                    jdbc_column_type = "INTEGER";
                    break;
                case Types.SMALLINT:
                    jdbc_column_type = "SMALLINT";
                    break;
                case Types.FLOAT:
                    jdbc_column_type = "FLOAT";
                    break;
                case Types.REAL:
                    jdbc_column_type = "REAL";
                    break;
                case Types.DOUBLE:
                    jdbc_column_type = "DOUBLE";
                    break;
                case Types.VARCHAR:
                    jdbc_column_type = "VARCHAR";
                    break;
                case Types.DATE:
                    jdbc_column_type = "DATE";
                    break;
                case Types.TIME:
                    jdbc_column_type = "TIME";
                    break;
                case Types.TIMESTAMP:
                    jdbc_column_type = "TIMESTAMP";
                    break;
                case Types.OTHER:
                    jdbc_column_type = "OTHER";
                    break;
                case Types.JAVA_OBJECT:
                    jdbc_column_type = "JAVA_OBJECT";
                    break;
                case Types.DISTINCT:
                    jdbc_column_type = "DISTINCT";
                    break;
                case Types.STRUCT:
                    jdbc_column_type = "STRUCT";
                    break;
                case Types.ARRAY:
                    jdbc_column_type = "ARRAY";
                    break;
                case Types.BLOB:
                    jdbc_column_type = "BLOB";
                    break;
                case Types.CLOB:
                    jdbc_column_type = "CLOB";
                    break;
                case Types.REF:
                    jdbc_column_type = "REF";
                    break;
                // A type code missing from the switch is only logged as an error. The column is
                // still set up through the DatabaseLibs helpers like any other.
                default:
                    Logger.error("Unknown jdbc_column_type: " + jdbc_type_code + "!!!");
                    jdbc_column_type = "UNKNOWN";
                    break;
            }

            sb.append(jdbc_column_type);

            sb.append("\", getColumnDisplaySize: ");
            sb.append(rsmd.getColumnDisplaySize(column_number));
            sb.append(", getPrecision: ");
            sb.append(rsmd.getPrecision(column_number));
            sb.append(", getScale: ");
            sb.append(rsmd.getScale(column_number));
            sb.append("\", getCatalogName: \"");
            sb.append(rsmd.getCatalogName(column_number));
            sb.append("\", getSchemaName: \"");
            sb.append(rsmd.getSchemaName(column_number));
            sb.append("\", getTableName: \"");
            sb.append(rsmd.getTableName(column_number));
            sb.append("\"");

            Logger.debug("com.alroza.threads.ExecuteStatementThread", sb.toString());

            // Some of these metadata flag queries can throw. A failure is logged and the loop
            // carries on with the same column.
            try
            {
                sb = new StringBuilder();
                sb.append("getColumnLabel: \"");
                sb.append(rsmd.getColumnLabel(column_number));
                sb.append("\", isAutoIncrement: ");
                sb.append(rsmd.isAutoIncrement(column_number));
                sb.append(", isCaseSensitive: ");
                sb.append(rsmd.isCaseSensitive(column_number));
                sb.append(", isCurrency: ");
                sb.append(rsmd.isCurrency(column_number));
                sb.append(", isDefinitelyWritable: ");
                sb.append(rsmd.isDefinitelyWritable(column_number));
                sb.append(", isNullable: ");
                sb.append(rsmd.isNullable(column_number));
                sb.append(", isReadOnly: ");
                sb.append(rsmd.isReadOnly(column_number));
                sb.append(", isSearchable: ");
                sb.append(rsmd.isSearchable(column_number));
                sb.append(", isSigned: ");
                sb.append(rsmd.isSigned(column_number));
                sb.append(", isWritable: ");
                sb.append(rsmd.isWritable(column_number));

                Logger.debug("com.alroza.threads.ExecuteStatementThread", sb.toString());
            }
            catch (SQLException sqlex)
            {
                Logger.error("SQLException caught showing 2nd line of ResultSetMetaData info for result! " + sqlex.getMessage());
            }

            // These three calls derive, in order: the displayed type definition, the internal data
            // type code, and width, precision and scale as elements 0, 1 and 2 of the returned
            // array. run uses data type code 6 to decide on suffix trimming.
            String field_type = DatabaseLibs.formatTypeDefinition(field_name, database_data_type, tmp_data_type, databaseType, data_type, precision, scale, display_size, is_signed);

            int field_data_type = DatabaseLibs.classifyColumnType(field_name, field_type, tmp_data_type, databaseType, data_type, precision, scale);

            int[] lengths = DatabaseLibs.computeColumnSizes(field_name, field_type, tmp_data_type, databaseType, data_type, precision, scale, display_size, is_signed);
            int column_width = lengths[0];
            int column_precision = lengths[1];
            int column_scale = lengths[2];

            Logger.debug("com.alroza.threads.ExecuteStatementThread", "Field name: \"" + field_name + "\", field type: \"" + field_type + "\", field data type: " + field_data_type + ", column_width: " + column_width + ", column_precision: " + column_precision + ", column_scale: " + column_scale);

            columnNames[column_number] = field_name;
            columnTypes[column_number] = field_type;
            columnDataBaseTypes[column_number] = field_data_type;
            columnWidths[column_number] = column_width;
            columnNullables[column_number] = is_nullable;
            columnPrecisions[column_number] = column_precision;
            columnScales[column_number] = column_scale;
            columnSigneds[column_number] = is_signed;

            // Flags start false and possible-value lists start null for every column. The key
            // analysis at the end of run turns flags on per column and fills possible values.
            columnModifiedFlags[column_number] = false;
            columnHighlightFlags[column_number] = false;
            columnMarkedFlags[column_number] = false;
            columnHiddenFlags[column_number] = false;
            possible_value_lists[column_number] = null;
            possible_value_label_lists[column_number] = null;
        }

        // Each setter receives an array built freshly for this result, with index 0 reserved for
        // the "Row" column.
        resultSetTableModel.setFieldNames(columnNames);
        resultSetTableModel.setFieldTypes(columnTypes);
        resultSetTableModel.setDataTypes(columnDataBaseTypes);
        resultSetTableModel.setWidths(columnWidths);
        resultSetTableModel.setPrecisions(columnPrecisions);
        resultSetTableModel.setScales(columnScales);
        resultSetTableModel.setNullableTypes(columnNullables);
        resultSetTableModel.setSigned(columnSigneds);

        resultSetTableModel.setModified(columnModifiedFlags);
        resultSetTableModel.setHighlighted(columnHighlightFlags);
        resultSetTableModel.setMarked(columnMarkedFlags);
        resultSetTableModel.setHidden(columnHiddenFlags);

        // Labels start all null. run later sets them to key descriptions, joining several
        // descriptions with line breaks.
        resultSetTableModel.setLabels(uniqueTooltips);
        resultSetTableModel.setPossibleValues(possible_value_lists);
        resultSetTableModel.setPossibleValueLabels(possible_value_label_lists);
    }

    /**
     * Performs the whole execution in sequence. It resets the frame's result-dependent UI, then
     * executes the statement. It then either fills the model with rows or reports the update
     * count, and records history. Finally it restores the interface and, for a successful
     * single-table query, analyses that table's keys. The finally block runs after success and
     * after failure alike, so its steps test error_occurred and result_set_returned before using
     * partly built state.
     */
    @Override
    public final void run()
    {
        Logger.debug("com.alroza.threads.ExecuteStatementThread", "Entering method. database_type: \"" + frame.profile.getDatabaseType() + "\"");

        // Puts the frame into its busy state. setConnectedState in the finally block ends that
        // state, with either the result message or an error text.
        AlroZaApplication.setConnectingState(frame, " ", "Processing statement...");

        //the results shown are stale until the new results are shown
        frame.resultsDirty = true;

        // Change JScrollPane cursor to default, can't have text cursor on JTable.
        frame.getResultSetView().getScrollPane().getHorizontalScrollBar().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        frame.getResultSetView().getScrollPane().getVerticalScrollBar().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        // Related-record actions, add-similar and update-record all belong to the previous result.
        // They are cleared or disabled here and are rebuilt or re-enabled only when this result
        // qualifies.
        frame.parentRecordActions.removeAllElements();
        frame.displayParentMenu.setEnabled(false);
        frame.displayParentMenu.removeAll();
        frame.childRecordActions.removeAllElements();
        frame.displayChildMenu.setEnabled(false);
        frame.displayChildMenu.removeAll();
        frame.addSimilarAction.setEnabled(false);
        frame.updateRecordAction.setEnabled(false);

        // Clearing the remembered mouse row and column means that the later call to
        // updateRecordActions happens only if the user clicks a cell while this run is working.
        frame.getResultSetView().getMouseListener().clearLastRow(-1);
        frame.getResultSetView().getMouseListener().clearLastColumn(-1);

        // start_time is the base for every elapsed-time value. time_per_result_display_refresh
        // holds the time of the last view refresh and drives the refresh throttle in the row loop.
        long start_time = System.currentTimeMillis();
        long time_per_result_display_refresh = start_time;
        long current_time;

        String message = "";

        // column_order stays null unless the profile reorders a SELECT * result. When set, it maps
        // each shown column to a 0-based source column index.
        int[] column_order = null;
        int columnCount = -1;
        boolean result_set_returned = false;
        // row_count holds the fetched rows for queries and the update count otherwise. last_count
        // is the row count at the last view refresh, so their difference is the number of rows
        // still to append.
        int row_count = 0;
        int last_count = 0;
        float elapsed_seconds = 0F;
        boolean initial_refresh_done = false;

        // Parsed from the statement text. A single entry means a single-table statement, which is
        // what enables editing and key analysis. Index [0] of an entry is the database, [1] the
        // schema and [2] the table.
        String[][] table_info = null;

        ResultSetTableModel resultSetTableModel = frame.getResultSetView().getTableModel();
        // Read once before fetching. In horizontal layout, column heights are not pushed on each
        // partial refresh but only after the fetch ends.
        boolean isHorizontalFlag = resultSetTableModel.isHorizontal();

        //with PostgreSQL (database type 3) and auto commit off, set a savepoint to roll back to on error
        Savepoint savePoint = null;
        try
        {
            // The same type-3 and auto-commit test guards the rollback in the SQLException
            // handler. That handler rolls back to this savepoint.
            if(frame.profile.getDatabaseTypeCode() == 3 && !frame.autoCommitEnabled)
            {
                // The savepoint name is fixed. Only the rollback in the SQLException handler below
                // uses it.
                savePoint = connection.setSavepoint("SP");
            }
        }
        catch(SQLException sqlex)
        {
            Logger.error("SQLException thrown setting savepoint for PostgreSQL connection with Auto Commit Mode off!: " + sqlex.getMessage());
        }

        boolean error_occurred = false;
        try
        {
            statement = connection.createStatement();

            // A validation query runs first, so that a dropped connection is detected and replaced
            // before the user's statement is sent.
            String sql_ping_string = AlroZaApplication.buildValidationQuery(databaseType);

            try
            {
                statement.execute(sql_ping_string);
            }
            catch(SQLException sqlex)
            {
                Logger.error("SQLException thrown running sql_ping \"" + sql_ping_string + "\"");
                sqlex.printStackTrace();

                //assume the database connection has been dropped, reconnect and re-create the statement
                AlroZaApplication.connectDatabase(frame, null, false, true, false);

                // The new connection is taken from the frame. The statement created on it also
                // replaces the field that interrupt cancels, so a later cancel reaches the new
                // statement.
                connection = frame.connection;

                statement = connection.createStatement();
            }

            Logger.debug("com.alroza.threads.ExecuteStatementThread", "Executing sql string: \"" + processedSql + "\"");

            // execute returns true when the first result is a result set, and false for an update
            // count or no result. That choice selects one of the two branches below.
            if(statement.execute(processedSql))
            {
                //this code executes for statements such as SELECT statements

                FieldStateHistory field_state_history = frame.getResultSetView().getLayoutState();

                // result_set_returned decides which refresh and analysis paths the finally block
                // takes.
                result_set_returned = true;

                // View mode 1 shows the rows of a result set. The update-count branch sets mode 0
                // instead.
                frame.getResultSetView().setViewMode(1);

                Logger.debug("com.alroza.threads.ExecuteStatementThread", "Result set returned...");

                // Parsed before the columns are built, because populateColumns prefixes names only
                // for multi-table results and editing is offered only for exactly one table.
                table_info = TableNameExtractor.getTableInfo(processedSql, frame.profile.getDatabaseTypeCode());

                QueryResultsTable resultSetValuesTable = frame.getResultSetView().getValuesTable();
                // While rows arrive, only sorting is enabled on the values table. Sorting is
                // turned off again at the end of the single-table analysis.
                resultSetValuesTable.sortingEnabled = true;
                resultSetValuesTable.editingEnabled = false;
                resultSetValuesTable.filterEnabled = false;
                resultSetValuesTable.selectionEnabled = false;

                //If only one table is used in the statement, allow for editing possibly.
                if(table_info != null && table_info.length == 1)
                {
                    frame.addSimilarAction.setEnabled(true);
                    frame.updateRecordAction.setEnabled(true);
                }

                // The result set is read once, forward only, and closed after the row loop.
                ResultSet result_set = statement.getResultSet();
                ResultSetMetaData rsmd = result_set.getMetaData();

                populateColumns(resultSetTableModel, rsmd, table_info);

                columnCount = rsmd.getColumnCount();

                Logger.debug("Column Count: " + columnCount);

                /*
                 * ------------ INITIALIZE DIALOGS
                 */
                Logger.debug("com.alroza.threads.ExecuteStatementThread", "Populating Find dialogs search columns...");
                // tab_count includes the Row column, so the loop from 1 to tab_count - 1 covers
                // exactly the result columns.
                int tab_count = columnCount + 1;
                Logger.debug("com.alroza.threads.ExecuteStatementThread", "Column count: " + tab_count);
                Vector column_names = new Vector();
                for(int column_number = 1; column_number < tab_count; column_number++)
                {
                    String column_name = resultSetTableModel.getFieldName(column_number);

                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "Column #" + column_number + " Name: " + column_name);
                    boolean inserted = false;

                    //populate column_names in a sorted order
                    for(int i = 0; i < column_names.size(); i++)
                    {
                        // Insertion sort by String.compareTo, which is case-sensitive: names B, a
                        // and A end up as [A, B, a] because upper-case letters sort before
                        // lower-case ones.
                        if(((String)column_names.get(i)).compareTo(column_name) > 0)
                        {
                            Logger.debug("com.alroza.threads.ExecuteStatementThread", "Inserting column name \"" + column_name + "\" at index " + i);
                            column_names.insertElementAt(column_name, i);
                            inserted = true;
                            break;
                        }
                    }

                    if(!inserted)
                    {
                        Logger.debug("com.alroza.threads.ExecuteStatementThread", "Adding column name \"" + column_name + "\" at end.");
                        column_names.addElement(column_name);
                    }
                }
                // " ALL" is inserted at index 0 after sorting, so it is the first entry and the
                // one selected below. Its leading space is part of the value.
                column_names.insertElementAt(" ALL", 0);
                DefaultComboBoxModel find_combo_box_model = new DefaultComboBoxModel(column_names);
                DefaultComboBoxModel replace_combo_box_model = new DefaultComboBoxModel(column_names);
                DefaultComboBoxModel filter_combo_box_model = new DefaultComboBoxModel(column_names);

                // Each dialog is created on first use here, so the analysis phase can update them
                // without null checks. Their renderers and editors are reset until table column
                // models are known.
                if(frame.findEditDialog == null)
                {
                    frame.findEditDialog = new FindEditDialog(frame);
                }
                frame.findEditDialog.columnComboBox.setModel(find_combo_box_model);
                frame.findEditDialog.columnComboBox.setSelectedIndex(0);
                frame.findEditDialog.columnRenderer.setColumnModels(null);

                if(frame.replaceEditDialog == null)
                {
                    frame.replaceEditDialog = new ReplaceEditDialog(frame);
                }
                frame.replaceEditDialog.searchColumnComboBox.setModel(replace_combo_box_model);
                frame.replaceEditDialog.searchColumnComboBox.setSelectedIndex(0);
                frame.replaceEditDialog.searchColumnRenderer.setColumnModels(null);

                if(frame.filterEditDialog == null)
                {
                    frame.filterEditDialog = new FilterEditDialog(frame);
                }
                frame.filterEditDialog.searchColumnComboBox.setModel(filter_combo_box_model);
                frame.filterEditDialog.searchColumnComboBox.setSelectedIndex(0);
                frame.filterEditDialog.columnRenderer.setColumnModels(null);

                if(frame.addLikeRecordDialog == null)
                {
                    frame.addLikeRecordDialog = new AddLikeSelectedRecordConfirmDialog(frame);
                }
                // List editors and record editors are cleared until the analysis phase can supply
                // the table's column models.
                frame.addLikeRecordDialog.setListEditors(null);

                if(frame.updateRecordDialog == null)
                {
                    frame.updateRecordDialog = new UpdateRecordDialog(frame);
                }
                frame.updateRecordDialog.setEditors(null);

                Logger.debug("com.alroza.threads.ExecuteStatementThread", "Finished populating Find dialogs search columns...");

                Logger.debug("Done setting column names...");

                // One zeroed array is given to the model as both row and column heights. The row
                // loop then keeps raising each column's entry to its largest line count, and
                // setColumnHeights receives it again during and after the fetch.
                int[] column_max_heights = new int[columnCount + 1];

                resultSetTableModel.setRowHeights(column_max_heights);
                resultSetTableModel.setColumnHeights(column_max_heights);

                boolean multiline_mode = false;

                // For SELECT * with result sorting enabled, column_order starts as 0..n-1 and
                // heapSort reorders those indexes by the profile's sort field. The row loop then
                // reads source column column_order[i-1]+1 for shown column i, so with [2, 0, 1]
                // shown column 1 comes from column 3.
                if(profile.isSortResults() && selectAllPattern.matcher(processedSql).find())
                {
                    column_order = new int[columnCount];

                    for(int i = 0; i < columnCount; i++)
                        column_order[i] = i;

                    field_state_history.setPrimarySortField(profile.getSortField());
                    field_state_history.setPrimarySortFieldAscending(true);

                    SortColumnsThread.heapSort(resultSetTableModel, field_state_history, column_order);

                    resultSetTableModel.rearrangeColumns(column_order, false, null);
                }

                //if order by statement we need to update FieldState objects with the defined sort order
                Matcher order_by_matcher = orderByPattern.matcher(processedSql);
                // Up to three ORDER BY items are recorded as primary, secondary and tertiary sort
                // columns. For "ORDER BY e.name DESC, id LIMIT 5", the clause becomes "e.name
                // DESC, id". The items then become "NAME" descending and "ID" ascending, because
                // tokens are upper-cased and lose any table prefix.
                if(order_by_matcher.find())
                {
                    String order_by_clause = order_by_matcher.group(1);
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "ORDER BY clause: \"" + order_by_clause + "\"");

                    Matcher group_by_matcher = groupByPattern.matcher(order_by_clause);
                    if(group_by_matcher.matches())
                    {
                        order_by_clause = group_by_matcher.group(1);
                        Logger.debug("com.alroza.threads.ExecuteStatementThread", "ORDER BY clause after stripping out GROUP BY clause: \"" + order_by_clause + "\"");
                    }

                    //must strip out HAVING clause as well.
                    Matcher having_matcher = havingPattern.matcher(order_by_clause);
                    if(having_matcher.matches())
                    {
                        order_by_clause = having_matcher.group(1);
                        Logger.debug("com.alroza.threads.ExecuteStatementThread", "ORDER BY clause after stripping out HAVING clause: \"" + order_by_clause + "\"");
                    }

                    //also strip out limit clause
                    Matcher limit_matcher = limitPattern.matcher(order_by_clause);
                    if(limit_matcher.matches())
                    {
                        order_by_clause = limit_matcher.group(1);
                        Logger.debug("com.alroza.threads.ExecuteStatementThread", "ORDER BY clause after stripping out LIMIT clause: \"" + order_by_clause + "\"");
                    }

                    StringTokenizer order_by_tokenizer = new StringTokenizer(order_by_clause, ",");

                    // Counts items matched so far. Items after the third are still looked up but
                    // are not recorded.
                    int field_state_history_index = 1;
                    while(order_by_tokenizer.hasMoreTokens())
                    {
                        String order_by_token = order_by_tokenizer.nextToken().toUpperCase().trim();

                        Logger.debug("com.alroza.threads.ExecuteStatementThread", "ORDER BY column before cleanup: \"" + order_by_token + "\"");

                        //remove table names which could show up before the column name
                        order_by_token = order_by_token.replaceAll("^\\w+\\.", "");

                        Logger.debug("com.alroza.threads.ExecuteStatementThread", "ORDER BY column after cleanup: \"" + order_by_token + "\"");

                        boolean ascending = true;

                        Matcher asc_matcher = ascPattern.matcher(order_by_token);
                        Matcher desc_matcher = descPattern.matcher(order_by_token);
                        if(asc_matcher.matches())
                        {
                            order_by_token = asc_matcher.group(1);
                            Logger.debug("com.alroza.threads.ExecuteStatementThread", "ORDER BY column after stripping out ending ASC: \"" + order_by_token + "\"");
                        }
                        else if(desc_matcher.matches())
                        {
                            order_by_token = desc_matcher.group(1);
                            ascending = false;
                            Logger.debug("com.alroza.threads.ExecuteStatementThread", "ORDER BY column after stripping out ending DESC: \"" + order_by_token + "\"");
                        }

                        boolean column_found = false;
                        for(int column_number = 1; column_number <= columnCount; column_number++)
                        {
                            if(order_by_token.equalsIgnoreCase(resultSetTableModel.getFieldName(column_number)))
                            {
                                column_found = true;

                                //populate FieldStateHistory object
                                if(field_state_history_index == 1)
                                {
                                    field_state_history.setPrimarySortColumn(column_number);
                                    field_state_history.setPrimarySortAscending(ascending);
                                }
                                else if(field_state_history_index == 2)
                                {
                                    field_state_history.setSecondarySortColumn(column_number);
                                    field_state_history.setSecondarySortAscending(ascending);
                                }
                                else if(field_state_history_index == 3)
                                {
                                    field_state_history.setTertiarySortColumn(column_number);
                                    field_state_history.setTertiarySortAscending(ascending);
                                }
                                break;
                            }
                        }

                        // An item that matches no result column name ends the parsing, so later
                        // items are not recorded either.
                        if(!column_found)
                        {
                            Logger.error("Unable to find order by column \"" + order_by_token + "\"!!!");
                            break;
                        }

                        field_state_history_index++;
                    }
                }

                // One value buffer and one height array are reused for every row. Both are cleared
                // at the top of each iteration before being filled.
                Object[] data_buffer_row = new Object[columnCount + 1];
                int[] row_max_heights = new int[columnCount + 1];
                /*
                 * DETERMINE THE VALUES OF EACH ROW
                 */
                while(result_set.next())
                {
                    //a row past the limit only shows that more records exist
                    if(row_count == limitSpecified)
                    {
                        // The marker row is counted but not loaded, so row_count becomes
                        // limitSpecified + 1. The messages and the history test for exactly that
                        // value.
                        row_count++;
                        break;
                    }

                    // Checked only between rows. A stop requested while the driver is still
                    // executing or fetching is seen at the next row; a second interrupt call
                    // cancels the statement for that case.
                    if(stopRequested)
                    {
                        Logger.debug("com.alroza.threads.ExecuteStatementThread", "Stop signal encountered, getting no more results.");
                        stopped = true;
                        break;
                    }

                    // Column 0 holds the 1-based row number shown in the Row column.
                    data_buffer_row[0] = row_count + 1;
                    for(int i = 1; i < columnCount + 1; i++)
                        data_buffer_row[i] = null;

                    for(int i = 0; i < columnCount + 1; i++)
                        row_max_heights[i] = 0;

                    int row_height = 0;

                    for(int i = 1; i <= columnCount; i++)
                    {
                        String value;
                        // Without column_order, shown column i is source column i. Values of data
                        // type 6 lose a trailing part: two characters for types 2 and 4, and for
                        // type 3 a zone offset of sign plus two digits, so "12:30:00+02" becomes
                        // "12:30:00".
                        if(column_order == null)
                        {
                            value = result_set.getString(i);

                            //drop the driver specific suffix of this data type
                            if(value != null && resultSetTableModel.getDataType(i) == 6)
                            {
                                if(databaseType == 2 || databaseType == 4)
                                {
                                    value = value.substring(0, value.length() - 2);
                                }
                                else if(databaseType == 3 && value.matches(".*[+-]\\d\\d")) //the zone offset of a timestamp with time zone
                                {
                                    value = value.substring(0, value.length() - 3);
                                }
                            }
                        }
                        else
                        {
                            // The same trimming, but both the source column and its data type are
                            // looked up through column_order.
                            value = result_set.getString(column_order[i - 1] + 1);

                            if(value != null && resultSetTableModel.getDataType(column_order[i - 1] + 1) == 6)
                            {
                                if(databaseType == 2 || databaseType == 4)
                                {
                                    value = value.substring(0, value.length() - 2);
                                }
                                else if(databaseType == 3 && value.matches(".*[+-]\\d\\d")) //the zone offset of a timestamp with time zone
                                {
                                    value = value.substring(0, value.length() - 3);
                                }
                            }
                        }

                        if(value != null)
                        {
                            // Every non-null value has Theme.fieldSeparator replaced by a space,
                            // so stored values never contain that character.
                            value = value.replace(Theme.fieldSeparator, ' ');
                        }

                        data_buffer_row[i] = value;

                        // The line count is the number of newlines plus one: "a\nb\nc" gives 3,
                        // and null or text without a newline gives 1. Any newline in any value
                        // switches the view to multi-line display.
                        int tmp_lines = 1;
                        if(value != null)
                        {
                            int tmp_index = 0;
                            while(true)
                            {
                                tmp_index = value.indexOf('\n', tmp_index);
                                if(tmp_index != -1)
                                {
                                    tmp_lines++;
                                    tmp_index++;
                                    multiline_mode = true;
                                }
                                else
                                {
                                    break;
                                }
                            }
                        }
                        else
                        {
                            tmp_lines = 1;
                        }

                        // row_max_heights keeps this row's per-column line counts, with the
                        // tallest in slot 0. column_max_heights keeps the tallest count seen so
                        // far for each column.
                        row_max_heights[i] = tmp_lines;

                        column_max_heights[i] = Math.max(column_max_heights[i], tmp_lines);

                        row_height = Math.max(row_height, tmp_lines);
                    }
                    row_max_heights[0] = row_height;

                    resultSetTableModel.loadData(data_buffer_row);
                    resultSetTableModel.setRowHeights(row_max_heights);

                    row_count++;

                    current_time = System.currentTimeMillis();

                    // Refresh throttle: during the first second the view refreshes every 250 ms,
                    // up to 10 seconds every second, and after that every 10 seconds once more
                    // than 50 rows exist. At 600 ms after start with the last refresh at 300 ms,
                    // 300 > 250 and 600 <= 1000, so the view refreshes.
                    if((current_time - time_per_result_display_refresh > 250 && current_time - start_time <= 1000)
                        || (current_time - time_per_result_display_refresh > 1000 && current_time - start_time <= 10000)
                        || (current_time - time_per_result_display_refresh > 10000 && row_count > 50))
                    {
                        // The first refresh redraws the whole view. Later refreshes append only
                        // the rows fetched since last_count, so row_count 120 with last_count 80
                        // appends 40 rows.
                        if(!initial_refresh_done)
                        {
                            Logger.debug("com.alroza.threads.ExecuteStatementThread", "Calling initial refreshAllResults() during getting query results...");
                            frame.getResultSetView().refreshView(frame, false);
                            last_count = row_count;
                            time_per_result_display_refresh = current_time;
                            initial_refresh_done = true;
                        }
                        else
                        {
                            Logger.debug("com.alroza.threads.ExecuteStatementThread", "Calling refreshEndingResults(" + (row_count - last_count) + ") during getting query results..., count: " + row_count + ", last_count: " + last_count);
                            // In horizontal layout, column heights are left until the fetch has
                            // ended.
                            if(!isHorizontalFlag) resultSetTableModel.setColumnHeights(column_max_heights);
                            frame.getResultSetView().appendRows(frame, row_count - last_count, false);
                            frame.getResultSetView().getScrollPane().repaint();

                            // elapsed_seconds is updated each time a time string is built, so the
                            // history later records the last value measured.
                            String time_string = formatElapsed(elapsed_seconds = ((current_time - start_time) / 1000F));
                            progressBar.setString(row_count + " records found in " + time_string + ".");

                            if(row_count % 10 == 0)
                            {
                                // The progress bar works as a wrapping ticker. It goes back to 0
                                // once it reaches its maximum, and here it steps only on every
                                // tenth row.
                                progressBar.setValue(progressBar.getValue() == progressBar.getMaximum() ? 0 : progressBar.getValue() + 1);
                            }

                            frame.statusPanel.repaint();

                            last_count = row_count;
                            time_per_result_display_refresh = current_time;
                        }
                    }
                    else if(row_count % 10 == 0 && row_count <= 100
                         || row_count % 100 == 0 && row_count <= 1000
                         || row_count % 1000 == 0)
                    {
                        // Between refreshes the status text still advances: every 10 rows up to
                        // 100, every 100 rows up to 1000, and every 1000 rows after that.
                        progressBar.setValue(progressBar.getValue() == progressBar.getMaximum() ? 0 : progressBar.getValue() + 1);
                        String time_string = formatElapsed(elapsed_seconds = ((current_time - start_time) / 1000F));
                        progressBar.setString(row_count + " records found in " + time_string + ".");
                        frame.statusPanel.repaint();
                    }
                } //end of while result_set.next()

                result_set.close();

                Logger.debug("com.alroza.threads.ExecuteStatementThread", "Done closing result set...time: " + (System.currentTimeMillis() - start_time));

                // The final column heights are set in every layout, including horizontal layout,
                // where partial refreshes skipped them.
                resultSetTableModel.setColumnHeights(column_max_heights);

                frame.getResultSetView().setMultiLineQueryResults(multiline_mode);

                Logger.debug("com.alroza.threads.ExecuteStatementThread", "Done calling setColumnMaxHeights time: " + (System.currentTimeMillis() - start_time));

                //update the recent statements
                Logger.debug("com.alroza.threads.ExecuteStatementThread", "Before populating recent... time: " + (System.currentTimeMillis() - start_time));
                // The raw text, comments included, goes into the recent queries and the general
                // recent statements. The queries menu is updated item by item, while the
                // statements menu is rebuilt from its list.
                AlroZaApplication.addRecentStatement(frame.profile.getRecentQueries(), this.sql, Theme.maxRecentQueries);
                AlroZaApplication.addRecentStatementItem(frame.recentQueriesMenu, this.sql, Theme.maxRecentQueries, frame);
                AlroZaApplication.addRecentStatement(frame.profile.getRecentStatements(), this.sql, Theme.maxRecentStatements);
                AlroZaApplication.rebuildRecentStatementMenu(frame.recentStatementsMenu, frame.profile.getRecentStatements(), frame);
                Logger.debug("com.alroza.threads.ExecuteStatementThread", "After populating recent... time: " + (System.currentTimeMillis() - start_time));

                // The final elapsed time for a query. It is measured after the recent-list
                // updates, so it includes them.
                String time_string = formatElapsed(elapsed_seconds = ((System.currentTimeMillis() - start_time) / 1000F));

                Logger.debug("com.alroza.threads.ExecuteStatementThread", " time: " + (System.currentTimeMillis() - start_time));

                // A count of limitSpecified + 1 means the marker row was seen. With a limit of
                // 100, a count of 101 is shown as "100+ records".
                if(row_count == limitSpecified + 1)
                {
                    message = (row_count - 1) + "+ record" + (row_count == 1 ? "" : "s") + " found in " + time_string + ".";
                }
                else
                {
                    message = row_count + " record" + (row_count == 1 ? "" : "s") + " found in " + time_string + ".";
                }
            } //end of statement.execute(sql_string) returned true
            else
            {
                Logger.debug("com.alroza.threads.ExecuteStatementThread", "Result set not returned...");

                frame.getResultSetView().setViewMode(0);

                //update the recent statements
                if(SelectStatementDetector.isUpdate(processedSql))
                {
                    AlroZaApplication.addRecentStatement(frame.profile.getRecentUpdates(), this.sql, Theme.maxRecentUpdates);
                    AlroZaApplication.addRecentStatementItem(frame.recentUpdatesMenu, this.sql, Theme.maxRecentUpdates, frame);
                }
                else if(SelectStatementDetector.isInsert(processedSql))
                {
                    AlroZaApplication.addRecentStatement(frame.profile.getRecentInserts(), this.sql, Theme.maxRecentInserts);
                    AlroZaApplication.addRecentStatementItem(frame.recentInsertsMenu, this.sql, Theme.maxRecentInserts, frame);
                }
                else if(SelectStatementDetector.isDelete(processedSql))
                {
                    AlroZaApplication.addRecentStatement(frame.profile.getRecentDeletes(), this.sql, Theme.maxRecentDeletes);
                    AlroZaApplication.addRecentStatementItem(frame.recentDeletesMenu, this.sql, Theme.maxRecentDeletes, frame);
                }
                // Every statement without a result set also goes into the general recent list,
                // after any category list picked above.
                AlroZaApplication.addRecentStatement(frame.profile.getRecentStatements(), this.sql, Theme.maxRecentStatements);
                AlroZaApplication.rebuildRecentStatementMenu(frame.recentStatementsMenu, frame.profile.getRecentStatements(), frame);

                // From here on row_count holds the update count. The messages, the history and the
                // cache clearing at the end of run all use it.
                row_count = statement.getUpdateCount();

                Logger.debug("Update count: " + row_count);

                if(row_count > 0)
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "1 or more records was updated.");

                    // Once databaseChangesMade is true it is left alone here. It is set when the
                    // change cannot be tied to one known table model, or when that model is marked
                    // pending.
                    if(!frame.databaseChangesMade)
                    {
                        table_info = TableNameExtractor.getTableInfo(processedSql, frame.profile.getDatabaseTypeCode());
                        TableModel2 table_model = null;
                        if(table_info != null && table_info.length == 1)
                        {
                            table_model = DatabaseLibs.findTableModel(frame.databaseModel, table_info[0][1], table_info[0][2]);
                        }

                        if(table_model == null || table_model.isPending())
                        {
                            Logger.debug("com.alroza.threads.ExecuteStatementThread", "Setting database_changes_made to true.");
                            frame.databaseChangesMade = true;
                        }
                    }
                }

                frame.getResultSetView().setMultiLineQueryResults(false);

                current_time = System.currentTimeMillis();

                String time_string = formatElapsed(elapsed_seconds = ((current_time - start_time) / 1000F));

                // The wording follows the statement type. Zero gives a "No records ..." text;
                // otherwise the count and plural are used, so 1 gives "1 record updated in 0.05
                // seconds.".
                if(SelectStatementDetector.isUpdate(processedSql))
                {
                    if(row_count == 0)
                        message = " No records updated.";
                    else
                        message = row_count + " record" + (row_count == 1 ? "" : "s") + " updated in " + time_string + ".";
                }
                else if(SelectStatementDetector.isInsert(processedSql))
                {
                    if(row_count == 0)
                    {
                        message = " No records inserted.";
                    }
                    else
                    {
                        message = row_count + " record" + (row_count == 1 ? "" : "s") + " inserted in " + time_string + ".";
                    }
                }
                else if(SelectStatementDetector.isDelete(processedSql))
                {
                    if(row_count == 0)
                        message = " No records deleted.";
                    else
                        message = row_count + " record" + (row_count == 1 ? "" : "s") + " deleted in " + time_string + ".";
                }
                else
                {
                    if(row_count == 0)
                        message = " No records affected.";
                    else
                        message = row_count + " record" + (row_count == 1 ? "" : "s") + " affected in " + time_string + ".";
                }
            }

            statement.close();

            // History row layout: the statement text (comments kept only when the setting says
            // so), the statement type, the start time in milliseconds, the elapsed seconds, and
            // the row count, or "N+" when the limit marker was reached.
            Object[] historyValues = new Object[5];
            if(frame.app.settings.isHistoryStoresComments())
                historyValues[0] = sql;
            else
                historyValues[0] = AlroZaApplication.stripSqlComments(sql, false);

            historyValues[1] = StatementHistoryTableModel.statementTypeOf(processedSql);
            historyValues[2] = start_time;
            historyValues[3] = elapsed_seconds;
            if(row_count == limitSpecified + 1)
            {
                historyValues[4] = (row_count - 1) + "+";
            }
            else
            {
                historyValues[4] = row_count;
            }

            // When the history panel exists, the row goes through it; otherwise it goes straight
            // into the frame's history model.
            if(frame.statementHistoryPanel != null)
            {
                frame.statementHistoryPanel.addStatement(historyValues);
            }
            else
            {
                frame.statementHistoryModel.addRow(historyValues, false);
            }

            // Restores the status button to the connection-info action, using the alternate or the
            // normal connected icon set depending on the frame flag.
            frame.statusConnectButton.setAction(frame.connectionInfoAction);
            frame.statusConnectButton.setText("");
            if(frame.useAlternateConnectionIcons)
            {
                frame.statusConnectButton.setIcon(frame.analyzedIcon);
                frame.statusConnectButton.setDisabledIcon(frame.analyzedIcon);
                frame.statusConnectButton.setRolloverIcon(frame.analyzedRolloverIcon);
                frame.statusConnectButton.setPressedIcon(frame.analyzedPressedIcon);
            }
            else
            {
                frame.statusConnectButton.setIcon(frame.connectedIcon);
                frame.statusConnectButton.setDisabledIcon(frame.connectedIcon);
                frame.statusConnectButton.setRolloverIcon(frame.connectedRolloverIcon);
                frame.statusConnectButton.setPressedIcon(frame.connectedPressedIcon);
            }
            frame.statusConnectButton.setActionCommand("Connection Info...");
        }//end try
        catch(SQLException sqlex)
        {
            // All chained exceptions are walked. Their messages are concatenated without
            // separators into the text shown in the error dialog.
            SQLException this_sqlex = sqlex;

            message = "";
            while(this_sqlex != null)
            {
                message += this_sqlex.getMessage();
                Logger.debug("com.alroza.threads.ExecuteStatementThread", "SQLException: " + this_sqlex.getMessage());
                Logger.debug("com.alroza.threads.ExecuteStatementThread", "SQL State: " + this_sqlex.getSQLState());
                this_sqlex = this_sqlex.getNextException();
            }

            //roll back to the savepoint set for PostgreSQL with auto commit off
            if(frame.profile.getDatabaseTypeCode() == 3 && !frame.autoCommitEnabled)
            {
                try
                {
                    connection.rollback(savePoint);
                }
                catch(SQLException sqlexrb)
                {
                    Logger.error("SQLException thrown rolling back to savePoint!: " + sqlexrb.getMessage());
                }
            }

            error_occurred = true;

            // A statement cancelled through interrupt's second stage may end up here as well. The
            // cancelled flag suppresses the dialog in that case.
            if(!cancelled)
            {
                AlroZaApplication.showConnectionError(frame, "Error executing statement!", message);
            }
        }
        catch(Exception ex)
        {
            // Other exceptions are only logged. error_occurred stays false, so the finally block
            // handles the run as if no error occurred.
            Logger.error("ExecuteStatementThread: Other Exception thrown!: " + ex.getMessage());
        } //end catch(Exception ex)
        finally
        {
            Logger.debug("com.alroza.threads.ExecuteStatementThread", "Beginning of finally block...elapsed seconds: " + ((System.currentTimeMillis() - start_time) / 1000F));
            Logger.debug("com.alroza.threads.ExecuteStatementThread", "auto_commit_mode: " + frame.autoCommitEnabled + ", database_changes_made: " + frame.databaseChangesMade);
            Logger.debug("com.alroza.threads.ExecuteStatementThread", "resultSetTableModel Column Count: " + resultSetTableModel.getColumnCount() + ", resultSetTableModel Row Count   : " + resultSetTableModel.getRowCount());

            // Results are marked current here, whether the run succeeded or not.
            frame.resultsDirty = false;

            // Only when columns were reordered do the status icons need updating from the layout
            // state.
            if(column_order != null)
            {
                Logger.debug("com.alroza.threads.ExecuteStatementThread", "Calling ComponentLibs.refreshColumnHeaders()...");

                AlroZaApplication.updateStatusIcons(frame, frame.getResultSetView().getLayoutState());
            }

            current_time = System.currentTimeMillis();

            // A successful statement without a result set refreshes the whole view here. Queries
            // refresh below, or at the end of the analysis.
            if(!error_occurred && !result_set_returned)
            {
                Logger.debug("com.alroza.threads.ExecuteStatementThread", "Calling refreshAllResults() for non query results...");
                frame.getResultSetView().refreshView(frame, false);
            }

            //should only be one
            String schema_name = null;
            String table_name = null;
            String schema_name_upper_case = null;
            String table_name_upper_case = null;

            // Only the first table_info entry is read: [1] as schema and [2] as table. Both are
            // upper-cased for lookups in the database model.
            if(table_info != null)
            {
                schema_name = table_info[0][1];

                if(schema_name != null)
                    schema_name_upper_case = schema_name.toUpperCase();

                table_name = table_info[0][2];

                if(table_name != null)
                    table_name_upper_case = table_name.toUpperCase();

                Logger.debug("com.alroza.threads.ExecuteStatementThread", "schema_name: \"" + schema_name + "\", table_name: \"" + table_name + "\"");
            }

            if(!error_occurred && result_set_returned)
            {
                // The refresh below is skipped only when the view was refreshed within the last
                // 250 ms and the single table's model is cached with all five key lists present.
                // In that case the refresh at the end of the analysis is the next one.
                TableModel2 table_model = null;

                if(frame.databaseModel != null && table_name_upper_case != null)
                {
                    table_model = DatabaseLibs.findTableModel(frame.databaseModel, schema_name_upper_case, table_name_upper_case);
                }

                //refresh now unless the table analysis below will refresh the results anyway
                if(current_time - time_per_result_display_refresh > 250
                    || table_info == null
                    || table_info.length != 1
                    || frame.connectionMetaData == null
                    || frame.connection == null
                    || table_model == null
                    || table_model.getPrimaryKey() == null
                    || table_model.getUniqueKeys() == null
                    || table_model.getIndexKeys() == null
                    || table_model.getExportedKeys() == null
                    || table_model.getImportedKeys() == null
                    || !table_model.isCached())
                {
                    // The marker row was never loaded, so it is removed before computing the rows
                    // to append. With a limit of 100, a count of 101 becomes 100.
                    if(row_count == limitSpecified + 1)
                    {
                        row_count--;
                    }

                    // If no partial refresh happened during the fetch, the whole view is drawn
                    // now; otherwise only the rows fetched since the last partial refresh are
                    // appended.
                    if(!initial_refresh_done)
                    {
                        Logger.debug("com.alroza.threads.ExecuteStatementThread", "Calling initial refreshAllResults() before any/no table analysis...");
                        frame.getResultSetView().refreshView(frame, false);
                    }
                    else
                    {
                        Logger.debug("com.alroza.threads.ExecuteStatementThread", "Finally calling refreshEndingResults(" + (row_count - last_count) + ")...count: " + row_count + ", last_count: " + last_count);
                        frame.getResultSetView().appendRows(frame, row_count - last_count, false);
                        frame.getResultSetView().getScrollPane().validate();
                        frame.getResultSetView().getScrollPane().repaint();
                    }
                }
            } //end if(result_set_returned)

            Logger.debug("com.alroza.threads.ExecuteStatementThread", "ExecuteStatementThread: Re-enabling interface...");

            // Ends the busy state set at the top of run, with the result message or "Error
            // occurred.". This happens before the key analysis, so the interface is usable while
            // the analysis runs.
            AlroZaApplication.setConnectedState(frame, "", (error_occurred ? "Error occurred." : message));

            frame.sqlTextArea.requestFocus();

            // The frame forgets this thread only if it is still the current worker, so the worker
            // entry of a newer run stays in place.
            if(frame.workerThread == this) frame.workerThread = null;

            float time_executing_in_users_thread = System.currentTimeMillis() - start_time;
            Logger.debug("com.alroza.threads.ExecuteStatementThread", "Ending of user interruptible code, now entering background code. Elapsed_time: " + time_executing_in_users_thread);

            if(frame.connection == null)
                Logger.error("Connection alrozaFrame.connection is null, skipping determining primary and foreign keys!!!");

            if(frame.connectionMetaData == null)
                Logger.error("Database metadata alrozaFrame.dbmd is null, skipping determining primary and foreign keys!!!");

            //if the sql string is a select statement and only one table is used in the statement, get primary keys/foreign keys for that table.
            if(!error_occurred && result_set_returned && table_info != null && table_info.length == 1 && frame.connectionMetaData != null && frame.connection != null)
            {
                // From here on the frame counts this as a background thread. Each stopping point
                // below removes it, and it is removed once more at the end in any case.
                frame.backgroundThreads.add(this);

                // The flags are reset, so a stop requested during fetching does not skip the
                // analysis. New interrupt calls go through the stages again for this phase.
                stopRequested = false;
                stopped = false;
                cancelled = false;

                String database_username = frame.profile.getUserName();

                Logger.debug("com.alroza.threads.ExecuteStatementThread", "database_username: \"" + database_username + "\"");

                Schema schema_model = null;
                TableModel2 table_model = null;
                boolean need_to_populate_search_columns_combo_boxes = true;

                // The table model is looked up under its schema when the statement named one, and
                // directly in the database model otherwise. Both names are upper-cased.
                if(frame.databaseModel != null)
                {
                    if(schema_name_upper_case != null)
                    {
                        schema_model = frame.databaseModel.getSchema(schema_name_upper_case);

                        if(schema_model != null)
                        {
                            Logger.debug("com.alroza.threads.ExecuteStatementThread", "Found schema model for schema \"" + schema_name_upper_case + "\" in database model");

                            table_model = schema_model.getTable(table_name_upper_case);

                            if(table_model != null)
                            {
                                Logger.debug("com.alroza.threads.ExecuteStatementThread", "Found table model for table name \"" + table_name_upper_case + "\" in schema model.");
                            }
                            else
                            {
                                Logger.debug("com.alroza.threads.ExecuteStatementThread", "Unable to find table model for table \"" + table_name_upper_case + " in schema model!");
                            }
                        }
                        else
                        {
                            Logger.debug("com.alroza.threads.ExecuteStatementThread", "Unable to find schema model for schema \"" + schema_name_upper_case + " in database model!");
                        }
                    }
                    else
                    {
                        table_model = frame.databaseModel.getTable(table_name_upper_case);

                        if(table_model != null)
                        {
                            Logger.debug("com.alroza.threads.ExecuteStatementThread", "Found table model for table name \"" + table_name_upper_case + "\" in database model.");
                        }
                        else
                        {
                            Logger.debug("com.alroza.threads.ExecuteStatementThread", "Unable to find table model for table \"" + table_name_upper_case + " in database model!");
                        }
                    }
                }

                if(schema_name_upper_case != null && schema_model == null)
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "Creating new schema model for schema name \"" + schema_name_upper_case + "\".");
                    // A missing schema gets a new model, so that a new table model can be added
                    // under it below.
                    schema_model = new Schema(schema_name_upper_case, 1);
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "Setting schema model for schema name \"" + schema_name_upper_case + "\" in database model.");
                    if(frame.databaseModel != null)
                        frame.databaseModel.addSchema(schema_model);
                }

                //if a table model was found, set the possible columns for all the Find and Filter dialogs.
                if(table_model != null && table_model.getColumns() != null)
                {
                    // When the known table model already has columns, the dialogs use those column
                    // models now and are not updated again after the analysis.
                    need_to_populate_search_columns_combo_boxes = false;

                    // " ALL" is put in front of the column models, just as in the name list built
                    // during the fetch.
                    Vector v = new Vector(table_model.getColumns());
                    v.insertElementAt(" ALL", 0);

                    DefaultComboBoxModel tmp_find_combo_box_model = new DefaultComboBoxModel(v);
                    DefaultComboBoxModel tmp_replace_combo_box_model = new DefaultComboBoxModel(v);
                    DefaultComboBoxModel tmp_filter_combo_box_model = new DefaultComboBoxModel(v);
                    frame.findEditDialog.columnComboBox.setModel(tmp_find_combo_box_model);
                    frame.findEditDialog.columnRenderer.setColumnModels(v);
                    frame.replaceEditDialog.searchColumnComboBox.setModel(tmp_replace_combo_box_model);
                    frame.replaceEditDialog.searchColumnRenderer.setColumnModels(v);
                    frame.filterEditDialog.searchColumnComboBox.setModel(tmp_filter_combo_box_model);
                    frame.filterEditDialog.columnRenderer.setColumnModels(v);

                    frame.addLikeRecordDialog.setListEditors(table_model.getColumns());
                    frame.updateRecordDialog.setEditors(table_model.getColumns());
                }

                //if no model could be found for specified table, create one
                if(table_model == null)
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "Creating new table model for table name \"" + table_name_upper_case + "\".");
                    // A new table model takes entry [0] as the database and the unchanged schema
                    // and table names. It is registered under the schema or in the database model,
                    // and its columns come from the result, sorted by name with compareTo. A
                    // column counts as nullable unless its JDBC nullability is columnNoNulls (0).
                    String database_name = table_info[0][0];
                    table_model = new TableModel2(database_name, schema_name, table_name);

                    if(schema_name_upper_case != null)
                    {
                        Logger.debug("com.alroza.threads.ExecuteStatementThread", "Setting table model for table name \"" + table_name_upper_case + "\" in schema model.");
                        schema_model.addTable(table_model);
                    }
                    else
                    {
                        Logger.debug("com.alroza.threads.ExecuteStatementThread", "Setting table model for table name \"" + table_name_upper_case + "\" in database model.");
                        frame.databaseModel.addTable(table_model);
                    }

                    Vector v = new Vector();
                    for(int i = 1; i <= columnCount; i++)
                    {
                        ColumnModel column_model = new ColumnModel(schema_name_upper_case, table_name_upper_case, resultSetTableModel.getFieldName(i), resultSetTableModel.getFieldType(i), resultSetTableModel.getDataType(i), i, resultSetTableModel.getNullable(i) != 0, false, false, null);

                        //keep the columns sorted by name
                        boolean field_added = false;
                        for(int j = 0; j < v.size(); j++)
                        {
                            String column_name = ((ColumnModel)v.elementAt(j)).getColumnName();
                            if(column_name.compareTo(resultSetTableModel.getFieldName(i)) > 0)
                            {
                                Logger.debug("com.alroza.threads.ExecuteStatementThread", "Inserting column \"" + resultSetTableModel.getFieldName(i) + "\" before \"" + column_name + "\".");
                                v.insertElementAt(column_model, j);
                                field_added = true;
                                break;
                            }
                        }

                        if(field_added)
                            continue;

                        Logger.debug("com.alroza.threads.ExecuteStatementThread", "Adding column \"" + resultSetTableModel.getFieldName(i) + "\" at the end.");
                        v.addElement(column_model);
                    }
                    table_model.setColumns(v);
                } //end if table model was null

                long start;

                Logger.debug("com.alroza.threads.ExecuteStatementThread", "Begin determining primary keys.");

                start = System.currentTimeMillis();

                // Each analysis step fills one key list on the table model from the connection
                // metadata, then marks the matching result columns. Primary key columns are
                // flagged modified and labelled with the key's SQL.
                DatabaseLibs.determinePrimaryKeys(table_model, frame.connectionMetaData);

                PrimaryKey tmp_primary_key = table_model.getPrimaryKey();

                if(tmp_primary_key != null)
                {
                    String description = tmp_primary_key.toSql();

                    for(Iterator iter = tmp_primary_key.getColumnNames().iterator(); iter.hasNext();)
                    {
                        String field_name = (String)iter.next();
                        for(int column_number = 1; column_number <= columnCount; column_number++)
                        {
                            // Key column names are compared exactly with the result field names,
                            // so a difference in letter case means no match.
                            if(field_name.equals(resultSetTableModel.getFieldName(column_number)))
                            {
                                Logger.debug("com.alroza.threads.ExecuteStatementThread", "  Setting column #" + column_number + " (" + field_name + ") to primary. Tooltip: \"" + description + "\".");
                                resultSetTableModel.setModified(column_number, true);
                                resultSetTableModel.setLabel(column_number, description);
                                break;
                            }
                        }
                    }
                }

                float time_to_determine_primary_keys = (System.currentTimeMillis() - start) / 1000F;

                Logger.debug("com.alroza.threads.ExecuteStatementThread", "End determining primary keys. elapsed seconds: " + time_to_determine_primary_keys);

                // A stop requested during the step just finished skips every later step. Once
                // stopped is set, it stays set for the rest of this phase.
                if(stopRequested)
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "  Stop signal encountered, getting no more results.");
                    stopped = true;
                    frame.backgroundThreads.remove(this);
                }

                if(!stopped)
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "Begin determining unique keys.");

                    start = System.currentTimeMillis();

                    DatabaseLibs.determineUniqueKeys(table_model, frame.connectionMetaData);

                    Vector uniqueKeys = table_model.getUniqueKeys();

                    if(uniqueKeys != null)
                    {
                        for(Iterator iter = uniqueKeys.iterator(); iter.hasNext();)
                        {
                            UniqueKey uniqueKey = (UniqueKey)iter.next();
                            String description = uniqueKey.toSql();

                            Vector v = uniqueKey.getColumnNames();

                            for(Iterator iter2 = v.iterator(); iter2.hasNext();)
                            {
                                String field_name = (String)iter2.next();
                                for(int column_number = 1; column_number <= columnCount; column_number++)
                                {
                                    if(field_name.equals(resultSetTableModel.getFieldName(column_number)))
                                    {
                                        Logger.debug("com.alroza.threads.ExecuteStatementThread", "  Setting column #" + column_number + " (" + field_name + ") to unique. Tooltip: \"" + description + "\".");
                                        // Unique key columns are highlighted. Each key's
                                        // description is appended to any existing label on a new
                                        // line, so a column in the primary key and in one unique
                                        // key shows both descriptions.
                                        resultSetTableModel.setHighlighted(column_number, true);
                                        if(resultSetTableModel.getLabel(column_number) == null)
                                        {
                                            resultSetTableModel.setLabel(column_number, description);
                                        }
                                        else
                                        {
                                            resultSetTableModel.setLabel(column_number, resultSetTableModel.getLabel(column_number) + "\n" + description);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    float time_to_determine_unique_keys = (System.currentTimeMillis() - start) / 1000F;
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "End determining unique keys. elapsed seconds: " + time_to_determine_unique_keys);
                }

                if(stopRequested)
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "  Stop signal encountered, getting no more results.");
                    stopped = true;
                    frame.backgroundThreads.remove(this);
                }

                Vector imported_keys = null;

                if(!stopped)
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "Begin determining imported foreign keys.");

                    start = System.currentTimeMillis();

                    DatabaseLibs.populateImportedKeys(table_model, frame.connectionMetaData);

                    imported_keys = table_model.getImportedKeys();

                    if(imported_keys != null)
                    {
                        // An imported key is used only when all of its foreign key columns are in
                        // the result. Each key that is used adds its SQL to its columns' labels,
                        // and adds a parent-record action to the parent menu and to the frame's
                        // list of parent actions.
                        next_imported_key:
                        for(Iterator iter = imported_keys.iterator(); iter.hasNext();)
                        {
                            ForeignKey foreign_key = (ForeignKey)iter.next();
                            Vector v = foreign_key.getFkColumnNames();

                            //mark the key's columns as foreign, skip the key when one of them is not in the result set
                            for(Iterator iter2 = v.iterator(); iter2.hasNext();)
                            {
                                String field_name = (String)iter2.next();

                                boolean column_present = false;
                                for(int column_number = 1; column_number <= columnCount; column_number++)
                                {
                                    if(field_name.equals(resultSetTableModel.getFieldName(column_number)))
                                    {
                                        column_present = true;
                                        Logger.debug("com.alroza.threads.ExecuteStatementThread", "  Setting column #" + column_number + " (" + field_name + ") to foreign.");
                                        // Foreign key columns are flagged through the hidden flag.
                                        resultSetTableModel.setHidden(column_number, true);
                                        break;
                                    }
                                }

                                if(!column_present)
                                    continue next_imported_key;
                            }

                            String description = foreign_key.toSqlString();

                            for(Iterator iter2 = v.iterator(); iter2.hasNext();)
                            {
                                String field_name = (String)iter2.next();
                                for(int column_number = 1; column_number <= columnCount; column_number++)
                                {
                                    if(field_name.equals(resultSetTableModel.getFieldName(column_number)))
                                    {
                                        Logger.debug("com.alroza.threads.ExecuteStatementThread", "  Adding to column #" + column_number + " (" + field_name + ") tooltip: \"" + description + "\".");
                                        if(resultSetTableModel.getLabel(column_number) == null)
                                        {
                                            resultSetTableModel.setLabel(column_number, description);
                                        }
                                        else
                                        {
                                            resultSetTableModel.setLabel(column_number, resultSetTableModel.getLabel(column_number) + "\n" + description);
                                        }
                                        break;
                                    }
                                }
                            }

                            // Menu text example: a key on DEPT_ID referencing DEPT gives "DEPT
                            // Record (On DEPT_ID)". The action's last argument tells it whether
                            // the statement named a schema.
                            StringBuilder menu_item_text = new StringBuilder();
                            menu_item_text.append(foreign_key.getPkTable());
                            menu_item_text.append(" Record (On ");

                            for(int i = 0; i < v.size(); i++)
                            {
                                if(i > 0)
                                    menu_item_text.append(",");
                                menu_item_text.append((String)v.elementAt(i));
                            }
                            menu_item_text.append(")");

                            DisplayRelatedRecordsAction action = new DisplayRelatedRecordsAction(frame, foreign_key, menu_item_text.toString(), schema_name != null);

                            frame.parentRecordActions.add(action);
                            JMenuItem menu_item = frame.displayParentMenu.add(action);
                            menu_item.setToolTipText(foreign_key.describe());
                        }
                    }

                    float time_to_determine_imported_keys = (System.currentTimeMillis() - start) / 1000F;
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "End determining imported foreign keys. elapsed seconds: " + time_to_determine_imported_keys);
                }

                if(stopRequested)
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "Stop signal encountered, getting no more results.");
                    stopped = true;
                    frame.backgroundThreads.remove(this);
                }

                if(!stopped)
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "Begin determining exported foreign keys.");

                    start = System.currentTimeMillis();

                    DatabaseLibs.populateExportedKeys(table_model, frame.connectionMetaData);

                    Vector exported_keys = table_model.getExportedKeys();

                    if(exported_keys != null)
                    {
                        // Exported keys pair each primary column with its foreign column by
                        // position, so the primary column list must be at least as long as the
                        // foreign one. The key is skipped unless every primary column is in the
                        // result.
                        next_exported_key:
                        for(Iterator iter = exported_keys.iterator(); iter.hasNext();)
                        {
                            ForeignKey foreign_key = (ForeignKey)iter.next();

                            Vector pk_column_vector = foreign_key.getPkColumnNames();
                            Vector fk_column_vector = foreign_key.getFkColumnNames();

                            Enumeration pk_columns_enumeration = pk_column_vector.elements();
                            Enumeration fk_columns_enumeration = fk_column_vector.elements();

                            boolean columns_are_different = false;

                            //skip the key when one of its columns is not in the result set
                            while(fk_columns_enumeration.hasMoreElements())
                            {
                                String pk_column_name = (String)pk_columns_enumeration.nextElement();
                                String fk_column_name = (String)fk_columns_enumeration.nextElement();

                                if(!fk_column_name.equals(pk_column_name))
                                {
                                    columns_are_different = true;
                                }

                                boolean column_present = false;
                                for(int column_number = 1; column_number <= columnCount; column_number++)
                                {
                                    if(pk_column_name.equals(resultSetTableModel.getFieldName(column_number)))
                                    {
                                        column_present = true;
                                        break;
                                    }
                                }

                                if(!column_present)
                                    continue next_exported_key;
                            }

                            StringBuilder menu_item_text = new StringBuilder();
                            menu_item_text.append(foreign_key.getFkTable());
                            menu_item_text.append(" Record(s)");

                            // The column list is shown only when some foreign column name differs
                            // from its primary column. EMP.DEPT_ID referencing DEPT.ID gives "EMP
                            // Record(s) (On DEPT_ID)", while matching names give just "EMP
                            // Record(s)".
                            if(columns_are_different)
                            {
                                menu_item_text.append(" (On ");

                                for(int i = 0; i < fk_column_vector.size(); i++)
                                {
                                    if(i > 0)
                                        menu_item_text.append(",");
                                    menu_item_text.append((String)fk_column_vector.elementAt(i));
                                }
                                menu_item_text.append(")");
                            }

                            DisplayRelatedRecordsAction action = new DisplayRelatedRecordsAction(frame, foreign_key, menu_item_text.toString(), schema_name != null);
                            frame.childRecordActions.add(action);
                            JMenuItem menu_item = frame.displayChildMenu.add(action);
                            menu_item.setToolTipText(foreign_key.describe());
                        }
                    }

                    float time_to_determine_exported_keys = (System.currentTimeMillis() - start) / 1000F;
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "End determining exported foreign keys. elapsed seconds: " + time_to_determine_exported_keys);
                }

                if(stopRequested)
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "  Stop signal encountered, getting no more results.");
                    stopped = true;
                    frame.backgroundThreads.remove(this);
                }

                if(!stopped)
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "Begin determining index keys.");

                    start = System.currentTimeMillis();

                    DatabaseLibs.loadIndexKeys(table_model, frame.connectionMetaData);

                    Vector indexKeys = table_model.getIndexKeys();

                    if(indexKeys != null)
                    {
                        for(Iterator iter = indexKeys.iterator(); iter.hasNext();)
                        {
                            IndexKey indexKey = (IndexKey)iter.next();
                            String description = indexKey.toSql();

                            Vector v = indexKey.getColumnNames();

                            for(Iterator iter2 = v.iterator(); iter2.hasNext();)
                            {
                                String field_name = (String)iter2.next();
                                for(int column_number = 1; column_number <= columnCount; column_number++)
                                {
                                    if(field_name.equals(resultSetTableModel.getFieldName(column_number)))
                                    {
                                        Logger.debug("com.alroza.threads.ExecuteStatementThread", "  Setting column #" + column_number + " (" + field_name + ") to index. Tooltip: \"" + description + "\".");
                                        // Index columns are flagged marked, and each index's SQL
                                        // is appended to their labels in the same way as for
                                        // unique keys.
                                        resultSetTableModel.setMarked(column_number, true);
                                        if(resultSetTableModel.getLabel(column_number) == null)
                                        {
                                            resultSetTableModel.setLabel(column_number, description);
                                        }
                                        else
                                        {
                                            resultSetTableModel.setLabel(column_number, resultSetTableModel.getLabel(column_number) + "\n" + description);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    float time_to_determine_index_keys = (System.currentTimeMillis() - start) / 1000F;
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "End determining index keys. elapsed seconds: " + time_to_determine_index_keys);
                }

                // The table model is marked cached here. The refresh test in the finally block of
                // a later run reads that mark.
                table_model.setCached(true);

                if(stopRequested)
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "  Stop signal encountered, getting no more results.");
                    stopped = true;
                    frame.backgroundThreads.remove(this);
                }

                if(!stopped)
                {
                    // The mouse position was cleared at the start of run, so this runs only if a
                    // cell was clicked in the meantime. It rebuilds the record actions with the
                    // new key information.
                    int row = frame.getResultSetView().getMouseListener().getLastRow();
                    int column = frame.getResultSetView().getMouseListener().getLastColumn();
                    if(row != -1 && column != -1)
                    {
                        Logger.debug("com.alroza.threads.ExecuteStatementThread", "Calling resultSetValuesTableMouseListener.setPrimaryKeys(" + row + "," + column + ")...");
                        frame.getResultSetView().getMouseListener().updateRecordActions(row, column);
                    }
                }

                if(stopRequested)
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "  Stop signal encountered, getting no more results.");
                    stopped = true;
                    frame.backgroundThreads.remove(this);
                }

                if(!stopped)
                {
                    // The parent and child menus are enabled only when the imported or exported
                    // key steps added items to them.
                    frame.displayParentMenu.setEnabled(frame.displayParentMenu.getItemCount() > 0);
                    frame.displayChildMenu.setEnabled(frame.displayChildMenu.getItemCount() > 0);
                }

                if(stopRequested)
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "  Stop signal encountered, getting no more results.");
                    stopped = true;
                    frame.backgroundThreads.remove(this);
                }

                if(!stopped
                   && frame.app.settings.isUseEditingLists()
                   && imported_keys != null
                   && imported_keys.size() > 0)
                {
                    // Possible values for editing lists are loaded only when the setting is on and
                    // the table has imported keys. determinePossibleValues receives the configured
                    // maximum and the frame's main connection.
                    start = System.currentTimeMillis();

                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "BEGIN DETERMINING RECORD COUNTS FOR IMPORTED KE22YS");

                    //the possible values and labels get set on the table model
                    DatabaseLibs.determinePossibleValues(frame.databaseModel, table_model, frame.app.settings.getMaxEditingListValues(), frame.connectionMetaData, frame.connection);

                    //copy the possible values and labels to the result set columns
                    for(Iterator iter = imported_keys.iterator(); iter.hasNext();)
                    {
                        ForeignKey foreignKey = (ForeignKey)iter.next();

                        Vector possibleValuesFieldNamesVector = foreignKey.getFkColumnNames();
                        for(int i = 0; i < possibleValuesFieldNamesVector.size(); i++)
                        {
                            String field_name = (String)possibleValuesFieldNamesVector.elementAt(i);

                            //the possible values and labels of a foreign key column are kept on its column model
                            ColumnModel possibleValuesColumnModel = null;
                            // The table's column model is matched ignoring case, but the result
                            // column further down must match the key column name exactly.
                            for(Iterator iter2 = table_model.getColumns().iterator(); iter2.hasNext();)
                            {
                                ColumnModel column_model = (ColumnModel)iter2.next();
                                if(field_name.equalsIgnoreCase(column_model.getColumnName()))
                                {
                                    possibleValuesColumnModel = column_model;
                                    break;
                                }
                            }

                            // Columns without a column model, or without a foreign key value list,
                            // are skipped. Otherwise that list becomes the column's possible
                            // values, and the referencing-key list becomes their labels.
                            if(possibleValuesColumnModel == null || possibleValuesColumnModel.getForeignKeys() == null)
                                continue;

                            Vector possibleValuesVector = possibleValuesColumnModel.getForeignKeys();
                            Vector referencingValuesVector = possibleValuesColumnModel.getReferencingKeys();
                            for(int column_number = 1; column_number <= columnCount; column_number++)
                            {
                                if(field_name.equals(resultSetTableModel.getFieldName(column_number)))
                                {
                                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "    Setting column #" + column_number + " (" + resultSetTableModel.getFieldName(column_number) + ") to have " + possibleValuesVector.size() + " possible values.");
                                    resultSetTableModel.setPossibleValues(column_number, possibleValuesVector);

                                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "    Setting column #" + column_number + " (" + resultSetTableModel.getFieldName(column_number) + ") to have " + referencingValuesVector.size() + " possible label values.");
                                    resultSetTableModel.setPossibleValueLabels(column_number, referencingValuesVector);
                                    break;
                                }
                            }
                        }
                    }

                    float time_to_determine_children_counts = (System.currentTimeMillis() - start) / 1000F;
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "END DETERMINING RECORD COUNTS FOR IMPORTED KEYS. elapsed seconds: " + time_to_determine_children_counts);
                }

                // Dialogs that did not receive table column models earlier get them now, after the
                // analysis has filled the table model.
                if(!stopped && need_to_populate_search_columns_combo_boxes)
                {
                    Vector v = new Vector(table_model.getColumns());
                    v.insertElementAt(" ALL", 0);

                    DefaultComboBoxModel tmp_find_combo_box_model = new DefaultComboBoxModel(v);
                    DefaultComboBoxModel tmp_replace_combo_box_model = new DefaultComboBoxModel(v);
                    DefaultComboBoxModel tmp_filter_combo_box_model = new DefaultComboBoxModel(v);
                    frame.findEditDialog.columnComboBox.setModel(tmp_find_combo_box_model);
                    frame.findEditDialog.columnRenderer.setColumnModels(v);
                    frame.replaceEditDialog.searchColumnComboBox.setModel(tmp_replace_combo_box_model);
                    frame.replaceEditDialog.searchColumnRenderer.setColumnModels(v);
                    frame.filterEditDialog.searchColumnComboBox.setModel(tmp_filter_combo_box_model);
                    frame.filterEditDialog.columnRenderer.setColumnModels(v);

                    frame.addLikeRecordDialog.setListEditors(table_model.getColumns());
                    frame.updateRecordDialog.setEditors(table_model.getColumns());
                }

                if(stopRequested)
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "  Stop signal encountered, getting no more results.");
                    stopped = true;
                    frame.backgroundThreads.remove(this);
                }

                // The thread is removed once more without any condition; a removal at an earlier
                // stopping point leaves it already absent.
                frame.backgroundThreads.remove(this);

                Logger.debug("com.alroza.threads.ExecuteStatementThread", "Calling refreshAllResults() for single table query results after table analysis...");
                // One full refresh shows the flags and labels set by the analysis, and it happens
                // even after a stop.
                frame.getResultSetView().refreshView(frame, false);

                // Sorting was enabled for the fetch at the start of the result-set branch and is
                // turned off here, at the end of the analysis.
                frame.getResultSetView().getValuesTable().sortingEnabled = false;
            }

            // A data change that affected rows of exactly one table clears the cached values for
            // that table, using the upper-cased schema and table names.
            if(!error_occurred && !result_set_returned && row_count > 0 && table_info != null && table_info.length == 1 && frame.connectionMetaData != null && frame.connection != null)
            {
                DatabaseLibs.clearCachedValuesAfterTableChanges2(frame.databaseModel, frame.connectionMetaData, schema_name_upper_case, table_name_upper_case);
            }
        }
    }

    /**
     * Each call moves one stage further. The first call only sets stopRequested. The second sets
     * stopped and cancelled, interrupts the thread, then cancels and closes the current statement.
     * Later calls close the frame's main and other connections, open new ones from the profile and
     * re-enable the interface.
     */
    @Override
    public final void interrupt()
    {
        //the first call only asks the thread to stop, later calls cancel the statement and then reconnect

        //the thread restoring its own interrupt status (as class loading does) asks for nothing
        if(Thread.currentThread() == this)
        {
            super.interrupt();
            return;
        }

        // Setting stopRequested does not disturb a driver call that is in progress. run sees the
        // flag at its next row or between analysis steps.
        if(!stopRequested)
        {
            Logger.debug("com.alroza.threads.ExecuteStatementThread", "ExecuteStatementThread.interrupt(): Stop is false, setting it to true.");

            stopRequested = true;

            Logger.debug("com.alroza.threads.ExecuteStatementThread", "ExecuteStatementThread.interrupt(): Finished setting stop to true.");
        }
        else
        {
            if(!stopped)
            {
                Logger.debug("com.alroza.threads.ExecuteStatementThread", "ExecuteStatementThread.interrupt(): Stopped is false, calling super.interrupt().");

                // cancelled marks the stop as user-driven, so the SQLException handler in run
                // shows no error dialog for the failure that may follow.
                stopped = true;
                cancelled = true;

                super.interrupt();

                Logger.debug("com.alroza.threads.ExecuteStatementThread", "ExecuteStatementThread.interrupt(): Finished calling super.interrupt().");

                try
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "ExecuteStatementThread.interrupt(): Attempting to call statement.cancel()...");
                    // cancel asks the driver to stop the statement that run is executing, and
                    // close then releases it. Every exception in the chain is logged, and none of
                    // them ends the call.
                    statement.cancel();

                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "ExecuteStatementThread.interrupt(): Attempting to call statement.close()...");
                    statement.close();
                }
                catch(SQLException sqlex)
                {
                    SQLException this_sqlex = sqlex;

                    while(this_sqlex != null)
                    {
                        Logger.error("ExecuteStatementThread.interrupt(): SQLException: " + this_sqlex.getMessage());
                        Logger.error("ExecuteStatementThread.interrupt(): SQL State: " + this_sqlex.getSQLState());
                        this_sqlex = this_sqlex.getNextException();
                    }
                }

                Logger.debug("com.alroza.threads.ExecuteStatementThread", "ExecuteStatementThread.interrupt(): Finished cleaning up after interrupt().");
            }
            else
            {
                Logger.debug("com.alroza.threads.ExecuteStatementThread", "ExecuteStatementThread.interrupt(): Stopped is true, getting new database connections.");

                Logger.debug("com.alroza.threads.ExecuteStatementThread", "ExecuteStatementThread.interrupt(): Attempting to call alrozaFrame.connection.close()...");
                try
                {
                    //it could be the case this was already closed out
                    frame.connection.close();
                }
                catch(SQLException sqlex)
                {
                    Logger.error("ExecuteStatementThread.interrupt(): SQLException thrown closing main connection! " + sqlex.getMessage());
                }

                if(frame.otherConnection != null)
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "ExecuteStatementThread.interrupt(): Attempting to call alrozaFrame.backgroundconnection.close()...");
                    try
                    {
                        //it could be the case this was already closed out
                        frame.otherConnection.close();
                    }
                    catch(SQLException sqlex)
                    {
                        Logger.error("ExecuteStatementThread.interrupt(): SQLException thrown closing background connection! " + sqlex.getMessage());
                    }
                }

                Logger.debug("com.alroza.threads.ExecuteStatementThread", "ExecuteStatementThread.interrupt(): Attempting to get new main connection...");

                // Both connections are reopened with the profile's driver, URL, credentials and
                // isolation level. When the main connection opens, its metadata replaces the
                // frame's; if reading that metadata fails, the frame's metadata is set to null.
                frame.connection = DatabaseLibs.openConnection(frame, frame.profile.getDriverFileName(), frame.profile.getDriverClassName(), frame.profile.getUrl(), frame.profile.getUserName(), frame.profile.getPassword(), frame.profile.getIsolationLevel());

                if(frame.connection != null)
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "ExecuteStatementThread.interrupt(): Looks like we got a main connection!");

                    try
                    {
                        frame.connectionMetaData = frame.connection.getMetaData();
                    }
                    catch(SQLException e)
                    {
                        Logger.error("ExecuteStatementThread.interrupt(): Unable to get database meta data from connection!!! " + e.getMessage());
                        frame.connectionMetaData = null;
                    }
                }
                else
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "ExecuteStatementThread.interrupt(): Unable to get a main connection!");
                }

                Logger.debug("com.alroza.threads.ExecuteStatementThread", "ExecuteStatementThread.interrupt(): Attempting to get new background connection...");

                // The other connection is reopened in the same way. A failure to read its metadata
                // is only logged and leaves the previous value in place.
                frame.otherConnection = DatabaseLibs.openConnection(frame, frame.profile.getDriverFileName(), frame.profile.getDriverClassName(), frame.profile.getUrl(), frame.profile.getUserName(), frame.profile.getPassword(), frame.profile.getIsolationLevel());

                if(frame.otherConnection != null)
                {
                    Logger.debug("com.alroza.threads.ExecuteStatementThread", "ExecuteStatementThread.interrupt(): Looks like we got a background connection!");

                    try
                    {
                        frame.otherMetaData = frame.otherConnection.getMetaData();
                    }
                    catch(SQLException e)
                    {
                        Logger.error("ExecuteStatementThread.interrupt(): Unable to get database meta data from background database connection!!! " + e.getMessage());
                    }
                }
                else
                {
                    Logger.error("ExecuteStatementThread.interrupt(): Unable to get a background connection!");
                }

                Logger.error("ExecuteStatementThread.interrupt(): Re-enabling interface (just in case.)...");
                // The interface is re-enabled with an empty message, whether or not run has
                // finished.
                AlroZaApplication.setConnectedState(frame, "", "");
            }
        }
    }

    /**
     * Formats seconds for status text: above 3600 as hours, above 60 as minutes, otherwise as
     * seconds, rounded to two decimals. 90 gives "1.5 minutes", 3.14159 gives "3.14 seconds", and
     * exactly 60 stays "60.0 seconds".
     */
    public static String formatElapsed(float seconds)
    {
        String rounder = " seconds";

        if(seconds > 3600)
        {
            seconds = seconds / 3600F;
            rounder = " hours";
        }
        else if(seconds > 60)
        {
            seconds = seconds / 60F;
            rounder = " minutes";
        }

        // Rounds half up to hundredths: 3.14159 times 100 is 314.159, which rounds to 314, and 314
        // / 100F gives 3.14.
        return String.valueOf(Math.round(seconds * 100) / 100F) + rounder;
    }
}
