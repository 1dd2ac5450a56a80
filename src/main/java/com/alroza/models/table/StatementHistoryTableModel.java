package com.alroza.models.table;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.files.ResultSetDataFile;
import com.alroza.files.ResultSetIndexFile;
import com.alroza.models.ConnectionProfile;
import com.alroza.models.database.TableModel2;
import com.alroza.util.Log;
import com.alroza.util.sql.TableNameExtractor;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.table.AbstractTableModel;

/**
 * StatementHistoryTableModel implements the table model for the statement history table.  The
 * internal storage mechanism is through the com.alroza.files.ResultSetIndexFile and
 * com.alroza.files.ResultSetDataFile file classes, created for the connection profile of the
 * MainFrame containing this model.  Statement execution times are recorded for each one.
 */
public final class StatementHistoryTableModel extends AbstractTableModel {
  // Columns in a StatementHistory table.
  private static String[] columnNames = { "Statement Executed",
                                          "Type",
                                          "Last Executed",
                                          "Time",
                                          "Rows"
                                        };

  /**
   * Same order as columnNames and the stored columns 0 to 4.
   */
  public static final String[] displayColumnLabels = { "statement executed",
                                                       "statement type",
                                                       "last executed",
                                                       "time spent",
                                                       "rows affected"
                                                     };
  // Labels given to each statement type identifier for display purposes.
  public static final String[] statementTypeNames = { "UNKNOWN",
                                                      "SELECT",
                                                      "INSERT",
                                                      "UPDATE",
                                                      "DELETE",
                                                      "CREATE",
                                                      "ALTER",
                                                      "DROP"
                                                    };
  // The MainFrame which instantiated this table model
  private MainFrame context;
  // The ResultSetIndexFile that stores the index for the ResultSetDataFile
  public ResultSetIndexFile historyIndex;
  // The ResultSetDataFile which stores the statement history
  public ResultSetDataFile historyStore;
  // The ResultSetIndexFile that stores the index for rows displayed from the ResultSetDataFile
  public ResultSetIndexFile displayIndex;
  // Used to format the last executed time of each statement
  private SimpleDateFormat dateFormat;
  // Regex Pattern used to identify a SELECT statement for the purpose of classifying the statement
  private static final Pattern selectPattern = Pattern.compile("^\\s*select", Pattern.CASE_INSENSITIVE);
  // Regex Pattern used to identify an INSERT statement for the purpose of classifying the statement
  private static final Pattern insertPattern = Pattern.compile("^\\s*insert", Pattern.CASE_INSENSITIVE);
  // Regex Pattern used to identify an UPDATE statement for the purpose of classifying the statement
  private static final Pattern updatePattern = Pattern.compile("^\\s*update", Pattern.CASE_INSENSITIVE);
  // Regex Pattern used to identify a DELETE statement for the purpose of classifying the statement
  private static final Pattern deletePattern = Pattern.compile("^\\s*delete", Pattern.CASE_INSENSITIVE);
  // Regex Pattern used to identify a CREATE statement for the purpose of classifying the statement
  private static final Pattern createPattern = Pattern.compile("^\\s*create", Pattern.CASE_INSENSITIVE);
  // Regex Pattern used to identify an ALTER statement for the purpose of classifying the statement
  private static final Pattern alterPattern = Pattern.compile("^\\s*alter", Pattern.CASE_INSENSITIVE);
  // Regex Pattern used to identify a DROP statement for the purpose of classifying the statement
  private static final Pattern dropPattern = Pattern.compile("^\\s*drop", Pattern.CASE_INSENSITIVE);

  /**
   * Constructor used to instantiate this table model specifying the MainFrame containing it.
   * @param context MainFrame object containing the statement history table.
   */
  public StatementHistoryTableModel(MainFrame context) {
    // Keep the instantiating MainFrame.
    this.context = context;
    // Local storage used for building the ResultSetIndexFile and ResultSetDataFile file object links.
    ConnectionProfile connectionProfile;
    // Make early link to connection profile
    connectionProfile = context.profile;
    // Initialize index and data file objects
    historyIndex = new ResultSetIndexFile(connectionProfile);
    // The data file is bound to historyIndex, so the index has to be created first.
    historyStore = new ResultSetDataFile(connectionProfile, historyIndex);
    // Instantiate the SimpleDateFormat for date formatting
    dateFormat = new SimpleDateFormat("M/d/yy hh:mma");
    // Assign the default TimeZone
    dateFormat.setTimeZone(TimeZone.getDefault());
    // Log current time zone
    Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "TimeZone.getDefault().getID(): \"" + TimeZone.getDefault().getID() + "\"");
  } // end StatementHistoryTableModel()

  /**
   * Returns the current ResultSetIndexFile containing the current display row listing vs. the
   * ResultSetDataFile indexes.
   */
  public final ResultSetIndexFile getDisplayIndex() {
    // The display index is built lazily and in this order: create it, fill it by copying the
    // history index file, then point historyStore at it. Calling setIndex before priming would
    // expose an empty index. Once this has run, getRowCount and getValueAt follow the display
    // index instead of the history index.
    if (displayIndex == null) {
      displayIndex = new ResultSetIndexFile(null);
      primeDisplayIndex();
      historyStore.setIndex(displayIndex);
    }
    return displayIndex;
  } // end getDisplayIndex()

  /**
   * Prime the display index file with contents from the historyIndexFile
   */
  public final void primeDisplayIndex() {
    FileChannel source_channel = null;
    FileChannel destination_channel = null;

    try {
      // Copies the bytes of the history index file into the display index file, starting at
      // position 0. displayIndex must already be assigned. If an IOException occurs, it is only
      // logged, and the display index keeps whatever was written.
      source_channel = new FileInputStream(historyIndex.getIndexFile()).getChannel();
      destination_channel = new FileOutputStream(displayIndex.getIndexFile()).getChannel();
      destination_channel.transferFrom(source_channel, 0, source_channel.size());
    } catch(IOException ioe) {
      Log.Logger.error("IOException priming statementHistoryDisplayIndexFile! " + ioe.getMessage());
    }
  } // end primeDisplayIndex()

  /**
   * Return the number of columns displayed.
   */
  public final int getColumnCount() {
    // Always at least 1, because the statement column is always shown, and at most 5. The count
    // must agree with toRealColumn, or getColumnName and getValueAt will map to the wrong stored
    // column.
    int column_count = 1 + (context.app.settings.isShowHistoryTypeColumn() ? 1 : 0)
                         + (context.app.settings.isShowHistoryWhenColumn() ? 1 : 0)
                         + (context.app.settings.isShowHistoryTimeColumn() ? 1 : 0)
                         + (context.app.settings.isShowHistoryRowsColumn() ? 1 : 0);
    Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "Returning: " + column_count);
    return column_count;
  } // end getColumnCount()

  /**
   * Returns a custom column name for the specified <code>columnIndex</code>.
   */
  public final String getColumnName(int columnIndex) {
    return(columnNames[toRealColumn(columnIndex)]);
  } // end getColumnName()

  /**
   * Maps a displayed column index to the stored column index, depending on which of the
   * optional columns are shown.
   */
  public final int toRealColumn(int columnIndex) {
    // Maps a displayed column to its stored column (0 statement, 1 type, 2 last executed, 3 time,
    // 4 rows) by skipping the hidden optional columns. For example, with type and time hidden,
    // displayed columns 0, 1 and 2 map to 0, 2 and 4. Any index that finds no shown column falls
    // through to 4, so this must stay in step with getColumnCount.
    if(columnIndex == 0) {
      // The statement to be executed, always displayed.
      return 0;
    } else if(columnIndex == 1) {
      if(context.app.settings.isShowHistoryTypeColumn()) {
        // The type of the statement to be executed
        return 1;
      } else {
        if(context.app.settings.isShowHistoryWhenColumn()) {
          // The time the statement was last executed
          return 2;
        } else {
          if(context.app.settings.isShowHistoryTimeColumn()) {
            // The time spent executing the statement previously
            return 3;
          } else
            // The number of rows affected by this statement
            return 4;
        }
      }
    } else if(columnIndex == 2) {
      if(context.app.settings.isShowHistoryTypeColumn()) {
        if(context.app.settings.isShowHistoryWhenColumn()) {
          // The time the statement was last executed
          return 2;
        } else {
          if(context.app.settings.isShowHistoryTimeColumn()) {
            // The time spent executing the statement previously
            return 3;
          } else
            return 4;
        }
      } else {
        if(context.app.settings.isShowHistoryWhenColumn()) {
          if(context.app.settings.isShowHistoryTimeColumn()) {
            // The time spent executing the statement previously
            return 3;
          } else
            return 4;
        } else {
          return 4;
        }
      }
    } else if(columnIndex == 3) {
      if(context.app.settings.isShowHistoryTypeColumn()) {
        if(context.app.settings.isShowHistoryWhenColumn()) {
          if(context.app.settings.isShowHistoryTimeColumn()) {
            // The time spent executing the statement previously
            return 3;
          } else
            return 4;
        } else {
          return 4;
        }
      } else {
        return 4;
      }
    } else {
      return 4;
    }
  } // end toRealColumn

  /**
   * Returns the number of rows in this table model.
   */
  public final int getRowCount() {
    // Once the display index exists, the row count comes from it. An index count of -1 is reported
    // as 0 rows.
    int rowCount = displayIndex != null ? displayIndex.getRowCount() : historyIndex.getRowCount();
    return(rowCount != -1 ? rowCount : 0);
  } // end getRowCount()

  /**
   * Returns the number of rows in the historyIndexFile.
   */
  public final int getHistoryRowCount() {
    // Always counts the history index, even after a display index exists; -1 becomes 0.
    int history_row_count = historyIndex.getRowCount();
    return(history_row_count != -1 ? history_row_count : 0);
  } // end getHistoryRowCount()

  /**
   * Returns the value at the given offset.  The value will be requested for the historyIndexFile
   * row offset given, which will be translated to the file object offset by the historyIndex
   * which has at the handle for this offset, the offset in the file object for the value.
   * @param rowIndex The row offset to use during the data request / view operation.
   * @param columnIndex The column offset to use during the data request / view operation.
   * @return A java.lang.String of data at the coordinates specified.
   */
  public final Object getValueAt(int rowIndex, int columnIndex) {
    String cell_data;
    Object cell_object= null;
    int cell_column_index;

    cell_column_index = toRealColumn(columnIndex);

    Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "rowIndex: " + rowIndex + ", columnIndex: " + columnIndex + ", realColumnIndex: " + cell_column_index);

    cell_data = historyStore.getField(rowIndex, cell_column_index, true);

    // Conditionally return formatted data.
    if(cell_column_index == 0) {
      cell_object = cell_data;
    } else if(cell_column_index == 1) {
      int type;

      try
      {
        // A non-numeric stored type falls back to 0, which displays as "UNKNOWN".
        type = Integer.parseInt(cell_data);
      }
      catch (NumberFormatException nfe )
      {
        type = 0;
      }

      // The stored type is used directly as an index into statementTypeNames.
      cell_object = statementTypeNames[type];
    } else if(cell_column_index == 2) {
      long date_millis;

      date_millis = Long.parseLong(cell_data);
      // The stored value is milliseconds since the epoch. It is shown as month/day/two-digit year
      // with a 12-hour clock and an AM/PM marker, in the default time zone set in the constructor.
      cell_object = dateFormat.format(new Date(date_millis));
    } else if(cell_column_index == 3) {
      float execution_time;

      execution_time = Float.parseFloat(cell_data);
      cell_object = formatDuration(execution_time);
    } else if(cell_column_index == 4) {
      cell_object = cell_data;
    } else {
      cell_object = cell_data;
    }

    return cell_object;
  } // end getValueAt

  /**
   * Returns the raw stored system values, in-line with the master file.
   * @param rowIndex The row offset to use during the data request / view operation.
   * @param columnIndex The column offset to use during the data request / view operation.
   * @return The stored value at the coordinates specified.
   */
  public final Object getRawValueAt(int rowIndex, int columnIndex) {
    String cell_data;
    Object cell_object;

    Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "rowIndex: " + rowIndex + ", columnIndex: " + columnIndex);

    cell_data = historyStore.getField(rowIndex, columnIndex, false);

    // Conditionally return formatted data.
    if(columnIndex == 0) {
      cell_object = cell_data;
    } else if(columnIndex == 1) {
      int type;

      try
      {
        type = Integer.parseInt(cell_data);
      }
      catch (NumberFormatException nfe)
      {
        type = 0;
      }

      // Returned as an Integer, not a label; getStatementsOfType casts the result to Integer.
      cell_object = type;
    } else if(columnIndex == 2) {
      long date_millis;

      date_millis = Long.parseLong(cell_data);
      cell_object = dateFormat.format(new Date(date_millis));
    } else if(columnIndex == 3) {
      float execution_time;

      execution_time = Float.parseFloat(cell_data);
      cell_object = formatDuration(execution_time);
    } else if(columnIndex == 4) {
      // Returned as an Integer here, whereas getValueAt returns the rows column as the stored
      // string.
      cell_object = Integer.parseInt(cell_data);
    } else {
      cell_object = cell_data;
    }

    return cell_object;
  } // end getRawValueAt

  /**
   * No cell data can be edited.
   * @param rowIndex The row offset to use during the data request / view operation.
   * @param columnIndex The column offset to use during the data request / view operation.
   */
  public final boolean isCellEditable(int rowIndex, int columnIndex) {
    // No statement execution results in history may be edited.
    return(false);
  } // end isCellEditable()

  /**
   * Add a row to the StatementHistoryTableModel based on the entry specified in the given
   * java.lang.Object array.  An existing entry with the same statement is removed first.
   * @param result The array of java.lang.Object values to be applied to a row starting at 0.
   * @param isExecuted Indicates whether the statement should also be tracked in the display index.
   */
  public final void addRow(Object[] result, boolean isExecuted) {
    // new SQL statement to match to historical SQL select statements
    String new_sql_statement_raw;
    // stored SQL statement / results
    String sql_statement_raw;
    // Number of rows in the statement history
    int current_row_index;
    // Number of displayed rows
    int current_display_row_index;

    Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "Adding row. Beginning row count: " + getHistoryRowCount());
    new_sql_statement_raw = (String)result[0];

    // re-examine history, match current statement against new and remove matches
    current_row_index = getHistoryRowCount();

    // Only the first matching history row is removed. Every add goes through this removal, so the
    // history holds each statement text at most once.
    for(int i = 0; i < current_row_index; i++) {
      // Reads with the raw flag, so the comparison is against the stored statement text. The
      // display loop below compares against getValueAt instead.
      sql_statement_raw = (String)getRawValueAt(i, 0);
      Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "Comparing real sql_statement \"" + new_sql_statement_raw + "\" to next_sql_statement \"" + sql_statement_raw + "\"...");

      if(new_sql_statement_raw.equals(sql_statement_raw)) {
        Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "SQL statement already found at row " + i + ", removing old one.");

        // removal of the old statement
        historyIndex.removeRecord(i);
        break;
      }
    }

    // If we're executing a new statement being tracked on the execution history, display that
    // statement as well (or update / re-display).
    if(isExecuted && displayIndex != null) {
      // re-examine history, match current visible statement against new and remove matches
      current_display_row_index = getRowCount();

      for(int i = 0; i < current_display_row_index; i++) {
        sql_statement_raw = (String)getValueAt(i, 0);
        Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "Comparing display sql_statement \"" + new_sql_statement_raw + "\" to next_sql_statement \"" + sql_statement_raw + "\"...");

        if(new_sql_statement_raw.equals(sql_statement_raw)) {
          Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "SQL statement already found at display row " + i + ", removing old one.");

          // removal of the old statement
          displayIndex.removeRecord(i);
          break;
        }
      }
    }

    // Pass the ResultSetDataFile implementation object to manage this transaction
    historyStore.appendRecord(result, true, isExecuted);

    Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "Done adding row. Ending row count: " + getRowCount());
  } // end addRow()

  /**
   * Removes the row at the given offset from the display index.
   * @param rowIndex The row offset to use during the data removal operation.
   * @return A boolean value indicating whether the removal was successful or not.
   */
  public final boolean removeRow(int rowIndex) {
    // Removes the row from the display index only; the history index is left untouched.
    // getDisplayIndex must have been called first.
    return(displayIndex.removeRecord(rowIndex));
  } // end removeRow()

  /**
   * Classify a java.lang.String statement as a SQL SELECT statement, a SQL INSERT statement, a SQL
   * UPDATE statement, a SQL DELETE statement, a SQL CREATE statement, a SQL ALTER statement or
   * a SQL DROP statement based on the comment stripped connotation.
   * @param sql_statement The SQL statement to classify.
   * @return An integer indicating the statement type.
   */
  public static int statementTypeOf(String sql_statement) {
    // Comments are stripped first so that a leading comment does not hide the keyword. The
    // patterns are anchored at the start and allow leading whitespace. They match by prefix, so
    // any text starting with "select" returns 1. The returned numbers are indexes into
    // statementTypeNames and must keep that order; 0 means the type was not recognised.
    sql_statement = AlroZaApplication.stripSqlComments(sql_statement, true);
    Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "sql_statement: \"" + sql_statement + "\"");

    if(selectPattern.matcher(sql_statement).find()) {
      return(1);
    } else if(insertPattern.matcher(sql_statement).find()) {
      return(2);
    } else if(updatePattern.matcher(sql_statement).find()) {
      return(3);
    } else if(deletePattern.matcher(sql_statement).find()) {
      return(4);
    } else if(createPattern.matcher(sql_statement).find()) {
      return(5);
    } else if(alterPattern.matcher(sql_statement).find()) {
      return(6);
    } else if(dropPattern.matcher(sql_statement).find()) {
      return(7);
    }

    Log.Logger.error("Unable to determine the statement type of sql statement \"" + sql_statement + "\"!");
    return(0);
  } // end statementTypeOf()

  /**
   * Format a duration in seconds, minutes or hours and resolve to two decimal places only.
   */
  private static String formatDuration(float secs) {
    float effective_seconds;
    String time_category;

    // The comparisons are strict, so exactly 3600 seconds gives "60.0 min" and exactly 60 seconds
    // gives "60.0 sec". For example, 90 seconds gives "1.5 min" and 7200 seconds gives "2.0 hrs".
    if(secs > 3600) {
      effective_seconds = secs / 3600;
      time_category = " hrs";
    } else if(secs > 60) {
      effective_seconds = secs / 60;
      time_category = " min";
    } else {
      effective_seconds = secs;
      time_category = " sec";
    }

    // Rounds to at most two decimals. For example, 125 sec becomes 2.0833 min, which rounds 208.33
    // to 208 and shows as 2.08 min. String.valueOf drops trailing zeros, so this shows 1.5, not
    // 1.50.
    float display_float = Math.round(effective_seconds * 100.0f) / 100.0f;

    return(String.valueOf(display_float) + time_category);
  } // end formatDuration

  /**
   * Extract all distinct SQL statement types from the entire statement history and return them
   * as a Vector of StatementTypeItem values.
   * @return java.util.Vector instance containing a list of statement type items.
   */
  public final Vector getStatementTypes() {
    long start_millis;
    long end_millis;
    float elapsed_time;
    Vector statement_types;
    HashMap type_map;
    int history_row_count;
    String sql_statement_raw;
    Integer statement_type;
    int type_instances;

    start_millis = System.currentTimeMillis();
    Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "Entering method.");

    statement_types = new Vector();
    type_map = new HashMap();
    // Counts types over getRowCount rows, so once the display index exists only displayed rows are
    // counted.
    history_row_count = getRowCount();

    for(int row_idx = 0; row_idx < history_row_count; row_idx++) {
      sql_statement_raw = (String)getValueAt(row_idx, 0);
      statement_type = statementTypeOf(sql_statement_raw);

      if(type_map.containsKey(statement_type) == true) {
        type_map.put(statement_type, ((Integer)type_map.get(statement_type)).intValue() + 1);
      } else {
        type_map.put(statement_type, 1);
      }
    }

    // Required label option.
    statement_types.add(new StatementTypeItem(this, -1, "ALL", history_row_count));

    // Types are listed in the fixed order 1 to 7, with 0 (UNKNOWN) last. Only types that occur at
    // least once are listed.
    if(type_map.containsKey(1) == true) {
      type_instances = ((Integer)type_map.get(1)).intValue();
      statement_types.add(new StatementTypeItem(this, 1, statementTypeNames[1], type_instances));
    }

    if(type_map.containsKey(2) == true) {
      type_instances = ((Integer)type_map.get(2)).intValue();
      statement_types.add(new StatementTypeItem(this, 2, statementTypeNames[2], type_instances));
    }

    if(type_map.containsKey(3) == true) {
      type_instances = ((Integer)type_map.get(3)).intValue();
      statement_types.add(new StatementTypeItem(this, 3, statementTypeNames[3], type_instances));
    }

    if(type_map.containsKey(4) == true) {
      type_instances = ((Integer)type_map.get(4)).intValue();
      statement_types.add(new StatementTypeItem(this, 4, statementTypeNames[4], type_instances));
    }

    if(type_map.containsKey(5) == true) {
      type_instances = ((Integer)type_map.get(5)).intValue();
      statement_types.add(new StatementTypeItem(this, 5, statementTypeNames[5], type_instances));
    }

    if(type_map.containsKey(6) == true) {
      type_instances = ((Integer)type_map.get(6)).intValue();
      statement_types.add(new StatementTypeItem(this, 6, statementTypeNames[6], type_instances));
    }

    if(type_map.containsKey(7) == true) {
      type_instances = ((Integer)type_map.get(7)).intValue();
      statement_types.add(new StatementTypeItem(this, 7, statementTypeNames[7], type_instances));
    }

    if(type_map.containsKey(0) == true) {
      type_instances = ((Integer)type_map.get(0)).intValue();
      statement_types.add(new StatementTypeItem(this, 0, statementTypeNames[0], type_instances));
    }

    end_millis = System.currentTimeMillis();
    // Elapsed time in seconds; for example, 1250 ms gives 1.25.
    elapsed_time = (end_millis - start_millis) / 1000.0f;
    Log.Logger.info("Returning " + statement_types.size() + " statement type(s) on entire current statement history. elapsed_time: " + elapsed_time + " seconds");
    return(statement_types);
  } // end getStatementTypes()

  /**
   * Extract all distinct SQL statement table references from the entire statement history and
   * return it as a Vector of java.lang.String values.
   * @return java.util.Vector instance containing a list of SQL table names.
   */
  public final Vector getAffectedTableNames() {
    long start_millis;
    long end_millis;
    float elapsed_time;
    Vector table_names;
    int history_row_count;
    String next_sql_statement_raw;
    String[][] mss;
    String full_name;
    boolean done;

    start_millis = System.currentTimeMillis();
    Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "Entering method.");

    table_names = new Vector();
    history_row_count = getRowCount();

    for(int row_idx = 0; row_idx < history_row_count; row_idx++) {
      next_sql_statement_raw = (String)getValueAt(row_idx, 0);
      mss = TableNameExtractor.getTableInfo(next_sql_statement_raw, context.profile.getDatabaseTypeCode());

      if(mss != null) {
        for(String ms[] : mss) {
          full_name = fullTableName(ms);
          Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "Next full_name \"" + full_name + "\"");
          done = false;

          // Insert in sorted order, skipping names already present
          for(int table_name_idx = 0; table_name_idx < table_names.size(); table_name_idx++) {
            String next_table_name = (String)table_names.elementAt(table_name_idx);

            if(next_table_name.compareTo(full_name) == 0) {
              done = true;
              break;
            } else if(next_table_name.compareTo(full_name) > 0) {
              table_names.insertElementAt(full_name, table_name_idx);
              done = true;
              break;
            }
          }

          if(done == false) {
            table_names.add(full_name);
          }
        }
      }
    }

    // "ALL" option inserted at the beginning.
    table_names.insertElementAt("ALL", 0);
    end_millis = System.currentTimeMillis();
    elapsed_time = (end_millis - start_millis) / 1000.0f;
    Log.Logger.info("Returning " + table_names.size() + " table(s) affected by entire current statement history. elapsed_time: " + elapsed_time + " seconds");
    return(table_names);
  } // end getAffectedTableNames()

  /**
   * Create a fully qualified name from the given catalog, schema and table names.  If no schema
   * name was given, look the table up in the database catalog to see if there's a match.
   */
  public final String fullTableName(String ms[]) {
    int port;
    String catalog_name;
    String schema_name;
    String table_name;
    TableModel2 table_model;
    StringBuilder full_name;

    port = context.profile.getDatabaseTypeCode();
    catalog_name = ms[0];
    schema_name = ms[1];
    table_name = ms[2];
    Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "catalog_name: \"" + catalog_name + "\", schema_name: \"" + schema_name + "\", table_name: \"" + table_name + "\"");

    // A missing schema is resolved through the database model when one is loaded. On a match, all
    // three parts are replaced by the model's values.
    if((schema_name == null) && (context.databaseModel != null)) {
      table_model = context.databaseModel.getTable(table_name);

      if(table_model != null) {
        catalog_name = table_model.getCatalog();
        schema_name = table_model.getSchema();
        table_name = table_model.getName();
      }
    }

    // Omit the schema name when the connection profile reports 4.
    if(port == 4) {
      schema_name = null;
    }

    full_name = new StringBuilder();

    // Null parts are skipped when joining with dots. For example, {null, "s", "t"} gives "s.t", or
    // "t" when the type code is 4.
    if(catalog_name != null) {
      full_name.append(catalog_name);
      full_name.append(".");
    }

    if(schema_name != null) {
      full_name.append(schema_name);
      full_name.append(".");
    }

    full_name.append(table_name);
    Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "full_name: \"" + full_name.toString() + "\"");
    return(full_name.toString());
  } // end fullTableName()

  /**
   * Get a Vector of statements of the integer type specified, up to the limit given.  A type of
   * -1 matches statements of all types; a limit of -1 searches the entire statement history.
   * @param statement_type The SQL statement type to filter statements by or that all should be
   * returned (if the value of -1 is passed).
   * @param limit The maximum number of SQL statements to return.
   */
  public final Vector getStatementsOfType(int statement_type, int limit) {
    Vector statements;
    String statement;
    int row_count;
    int statement_count;
    int row_idx;
    int next_statement_type;

    statements = new Vector();
    row_count = getHistoryRowCount();
    Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "row_count: " + row_count);
    statement_count = 0;

    // Scans the full history index using raw values, regardless of what is displayed.
    for(row_idx = 0; row_idx < row_count; row_idx++) {
      next_statement_type = ((Integer)getRawValueAt(row_idx, 1)).intValue();
      Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "row_idx: " + row_idx + ", statement_type: " + statement_type);

      // A type of -1 matches every row.
      if((statement_type == -1) || (next_statement_type == statement_type)) {
        statement = (String)getRawValueAt(row_idx, 0);
        Log.Logger.debug("com.alroza.models.table.StatementHistoryTableModel", "Statement #" + statement_count + "\": \"" + statement + "\"");
        // Each statement is passed through replaceTildes before it is collected.
        statements.addElement(AlroZaApplication.replaceTildes(statement));
        statement_count++;
      }

      // The check runs after each row is examined. A limit of -1 never equals the count, so the
      // whole history is scanned. A limit of 0 stops after the first row with nothing collected
      // unless that row matched.
      if(statement_count == limit) {
        // Done searching, but keep in mind that the <code>row_idx</code> variable will not reset.
        break;
      }
    }

    return statements;
  } // end getStatementsOfType()
} // end StatementHistoryTableModel class
