package com.alroza.threads;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.dialogs.ReplaceConfirmDialog;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.Log.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JProgressBar;

/**
 * This class handles the search task to locate and replace the specified one of many occurrences of a given
 * searchable string.
 */

public final class ReplaceResultsThread extends Thread {
    
    // MainFrame object
    private MainFrame main_frame;
    
    // custom AlroZa query results table and table model
    private QueryResultsTable table;
    private ResultSetTableModel model;
    
    // GUI elements
    private JProgressBar progress_bar;
    
    // search options
    private String  search_for;
    /**
     * Used as typed. It is not parsed as a regular expression replacement, so "$" and "\" have no
     * special meaning. In the confirmation message, the exact text <null> is shown as NULL.
     */
    private String  replace_with;
    private int     search_column;
    private String  search_column_name;
    private boolean whole_word;
    private boolean case_sensitive;
    private boolean regular_expresssion;
    private boolean search_forward;
    private boolean search_from_top;
    
    // internal variables to keep track of the state of the thread
    private boolean stop_requested = false;
    /**
     * Set only when the scan actually leaves on a stop request or on dialog code 5. It suppresses
     * the "Find Failed" message and makes the final status read "cancelled". Code 4 leaves it
     * false.
     */
    private boolean stopped        = false;
    /**
     * Written only by interrupt(); run() never reads it.
     */
    private boolean interrupted    = false;
    
    /**
     * This constructor instantiates a new ReplaceResultsThread object associated with the specified MainFrame object.
     * 
     * @param main_frame caller MainFrame object (used for replacing strings within search results)
     */
    public ReplaceResultsThread(MainFrame main_frame) {
        // instantiate a new thread to search for and replace strings of text in the query results
        super();
        
        // internalize MainFrame object
        this.main_frame = main_frame;
        
        // internalize query results table and model
        this.table = main_frame.getResultSetView().getValuesTable();
        // The table and model are captured once. A thread built before the result view changes
        // keeps scanning and writing the old table and model.
        this.model = main_frame.getResultSetView().getTableModel();
        
        // internalize the progress bar
        this.progress_bar = main_frame.progressBar;
    }

    /**
     * This method is used to configure the new ReplaceResultsThread with the provided search text, search options
     * and replacement string.
     * 
     * @param search_for string of text to replace in results (may contain regular expressions)
     * @param replace_with string to replace the matched text with
     * @param search_column column number to restrict the search to (0 searches all columns)
     * @param search_column_name name of the column, used in the message shown when nothing is found
     * @param whole_word flag which when true instructs search to consider whole words only
     * @param case_sensitive flag which when true instructs search to take case into consideration
     * @param regular_expression flag which when true indicates the search string contains regular expressions
     * @param search_forward flag which when true indicates the search should proceed downwards/rightwards
     * @param search_from_top flag which when true indicates the search should ignore the current selection
     *
     */
    public final void configure(String search_for, String replace_with, int search_column, String search_column_name, boolean whole_word, boolean case_sensitive, boolean regular_expression, boolean search_forward, boolean search_from_top) {
        // store search parameters
        this.search_for           = search_for;
        // Must run before start(), since run() reads these fields and nothing else sets them. Each
        // thread is meant for a single search; run() does not reset stop_requested or stopped.
        this.replace_with         = replace_with;
        this.search_column        = search_column;
        this.search_column_name   = search_column_name;
        this.whole_word           = whole_word;
        this.case_sensitive       = case_sensitive;
        this.regular_expresssion  = regular_expression;
        this.search_forward       = search_forward;
        this.search_from_top      = search_from_top;
    }
    
    /**
     * This method carries out the actual search and replace workload. It scans the cells of the query results table
     * model with a regular expression, scrolls to each match and asks the user whether the match should be replaced.
     */
    @Override
    public final void run() {
        // Runs off the event thread: it scans every cell in the chosen order, scrolls to each
        // match, and blocks on the confirmation dialog before writing a cell. Any progress or
        // status it sets is final for this run.
        Logger.info("com.alroza.threads.ReplaceResultsThread", "Entering method.");
        
        // display a status message indicating a search in progress
        AlroZaApplication.setConnectingState(main_frame, "Searching results for " + this.search_for + "...", "Searching results...");
        
        // initialize counters and row/column variables
        int selected_row         = table.getSelectedRow();
        int selected_column      = table.getSelectedColumn();
        // Starting at 1 means the first step is taken once record_counter reaches unit. With a
        // unit of 5, the bar first moves after the fifth record.
        int progress_bar_value   = 1;
        int record_counter       = 0;
        int match_count          = 0;
        // Counts writes made through setValueAt in this run, whether chosen one at a time or
        // through code 2.
        int replace_count        = 0;
        // Stays false if no cell matched, which is what triggers the not-found message and the
        // "Replace failed" status.
        boolean match_found      = false;
        
        // if the "Start from Top" checkbox is checked, then ignore the current selection and search from beginning to end
        if (this.search_from_top == true) {
            // Both indices at -1 is the "no selection" marker, matching what JTable returns when
            // nothing is selected. Every branch below tests for both being -1 to pick its default
            // start.
            selected_row    = -1;
            selected_column = -1;
        }
        
        Logger.info("com.alroza.threads.ReplaceResultsThread", "selected row:    " + selected_row + ", selected column: " + selected_column);
        
        // the user-specified pattern to search for in the result set
        String find_pattern = this.search_for;
        
        // unless regular expression search is enabled, search for the string verbatim
        if (find_pattern != null && this.regular_expresssion != true) {
            // escape each non-word, non-space character
            find_pattern = find_pattern.replaceAll("([^\\w\\s])", "\\\\$1");
        }
        
        // By here a literal search such as "x.y" has become x\.y. Letters, digits, underscore and
        // whitespace pass through unescaped. Whole word mode then wraps it as \bx\.y\b, and the
        // wrapping is applied to regular expressions as well.
        if (this.whole_word == true) {
            // adjust the find_pattern to account for a whole word
            find_pattern = "\\b" + find_pattern + "\\b";
        }
        
        Logger.info("com.alroza.threads.ReplaceResultsThread", "find pattern: \"" + find_pattern + "\"");
        
        /*
        Compiling the regular expression into a Pattern object allows the program to perform repeated match operations
        using the same pattern without the need to recompile the pattern each time. The pattern is always compiled in
        DOTALL mode; when the search is not case sensitive, Pattern.CASE_INSENSITIVE is OR'd in as well.
        */
        Pattern find_regex;
        try {
            // Java's CASE_INSENSITIVE without UNICODE_CASE folds only US-ASCII letters, so other
            // letters still match by exact case.
            if (this.case_sensitive != true) {
                // case insensitive search
                find_regex = Pattern.compile(find_pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
            } else {
                // case sensitive search
                find_regex = Pattern.compile(find_pattern, Pattern.DOTALL);
            }
        } catch (PatternSyntaxException e) {
            Logger.info("com.alroza.threads.ReplaceResultsThread", "Invalid pattern: " + e.getDescription());
            this.main_frame.showMessage(" Replace Failed!", "Invalid regular expression: " + e.getDescription());
            // The connected state is restored before returning, so an invalid expression does not
            // leave the window showing a search in progress.
            AlroZaApplication.setConnectedState(this.main_frame, "Replace failed.", "");
            return;
        }
        
        // set the data orientation
        boolean is_horizontal = model.isHorizontal();
        
        // The orientation decides which axis is a record. When horizontal, each model row is a
        // record and each column a field. When vertical, each model column from
        // column_counter_start onward is a record and each row a field.
        Logger.info("com.alroza.threads.ReplaceResultsThread", "Data orientation: " + ((is_horizontal == true) ? "Horizontal" : "Vertical"));
        
        // coordinates of the last match
        int match_row = -1;
        // These stay -1 when nothing matches. The final scroll tests match_found first, so -1 is
        // never passed on.
        int match_column = -1;
        
        // lock in row and column counts
        int row_count = model.getRowCount();
        // Counts are read once. Rows or columns the model gains during the run are not scanned,
        // and the loops rely on these bounds staying valid while cells are rewritten.
        int column_count = model.getColumnCount();
        
        Logger.info("com.alroza.threads.ReplaceResultsThread", "row count: " + row_count + ", column count: " + column_count);
        
        // if row number is present enabled, then increase the column counter by 1
        int row_number_present = (this.main_frame.app.settings.isShowFieldTypeColumn() == true) ? 1 : 0;
        // if column headers are displayed then increase the column counter by 1
        int column_headers_present = (this.main_frame.app.settings.isShowFieldNullableColumn() == true) ? 1 : 0;
        // Model columns below this index are not records: one leading column is always reserved,
        // plus one for each of the two settings read above. With both settings on this is 3, so
        // records sit in model columns 3 and up. With both off it is 1.
        int column_counter_start = row_number_present + column_headers_present + 1;
        
        // initialize a couple of variables to help calculate the progress indicator
        float unit, progress_bar_maximum;
        progress_bar_maximum = this.progress_bar.getMaximum();
        if (is_horizontal == true) {
            if (this.search_forward == true) {
                // searching downwards
                if (selected_row == -1 && selected_column == -1) {
                    // unit is the number of records per progress bar step. Example: 500 rows and a
                    // maximum of 100 give a unit of 5, so the bar moves one step after every 5
                    // rows. The loops recompute nothing, so the bar only reflects the count fixed
                    // here.
                    unit = (float) row_count / progress_bar_maximum;
                } else {
                    // Progress is measured over the rows still ahead. Example: 500 rows with row
                    // 100 selected leave 400 rows, giving a unit of 4 at a maximum of 100.
                    unit = (float) (row_count - selected_row) / progress_bar_maximum;
                }
            } else {
                // searching upwards
                if (selected_row == -1 && selected_column == -1) {
                    unit = (float) row_count / progress_bar_maximum;
                } else {
                    // Searching upward, only the rows above the selection remain, so the selected
                    // row index is itself the remaining count.
                    unit = (float) selected_row / progress_bar_maximum;
                }
            }
        } else {
            if (this.search_forward == true) {
                // searching rightwards
                if (selected_row == -1 && selected_column == -1) {
                    // Only record columns count toward progress. Example: 53 model columns with
                    // column_counter_start 3 give 50 records, a unit of 0.5 at a maximum of 100.
                    unit = (float) (column_count - column_counter_start) / progress_bar_maximum;
                } else {
                    // The remaining record columns are those to the right of the selection, after
                    // removing the leading non-record columns.
                    unit = (float) (column_count - column_counter_start - selected_column) / progress_bar_maximum;
                }
            } else {
                // searching leftwards
                if (selected_row == -1 && selected_column == -1) {
                    unit = (float) (column_count - column_counter_start) / progress_bar_maximum;
                } else {
                    // Searching leftward, the selected table column index is the number of record
                    // columns before it.
                    unit = (float) selected_column / progress_bar_maximum;
                }
            }
        }
        
        Logger.info("com.alroza.threads.ReplaceResultsThread", "Progress Unit: " + unit + ", progress_bar_maximum: " + this.progress_bar.getMaximum());
        
        // create the replace confirmation dialog if needed
        if (this.main_frame.replaceConfirmDialog == null) {
            // The dialog is created on first use and kept on the main frame, so later runs reuse
            // the same instance.
            this.main_frame.replaceConfirmDialog = new ReplaceConfirmDialog(main_frame);
        }
        
        // replace confirmation option returned for each iteration of the replace confirmation dialog
        // (1 = replace, 2 = replace all, 4 = stop without cancelling, 5 = cancel)
        int replace_confirm_option = -1;
        
        // declare find_matcher outside all 'if' blocks
        Matcher find_matcher = null;
        
        // vertical
        if (is_horizontal == false) {
            // search forward from the current selection
            if (this.search_forward == true) {
                // search all columns in context
                if (this.search_column == 0) {
                    Logger.info("com.alroza.threads.ReplaceResultsThread", "Searching rightward through all columns...");
                    
                    // determine starting column
                    int selected_column_counter;
                    if (selected_row == -1 && selected_column == -1) {
                        selected_column_counter = column_counter_start;
                    } else {
                        // The scan starts at the selected column itself, mapped to its model
                        // index. Skipping the selected cell is done by the row offset in the
                        // column loop, not here.
                        selected_column_counter = selected_column + column_counter_start;
                    }
                    
                    Logger.info("com.alroza.threads.ReplaceResultsThread", "selected_column: " + selected_column_counter);
                    
                    // check each column
                    column_loop_1:
                    for (int column_counter = selected_column_counter; column_counter < column_count; column_counter++) {
                        // determine starting row
                        int selected_row_counter;
                        if(column_counter == selected_column_counter) {
                            // Only the first column scanned uses this offset. With no selection
                            // selected_row is -1, so scanning begins at row 0. With a selection it
                            // resumes just below the selected cell, and every later column starts
                            // at row 0.
                            selected_row_counter = selected_row + 1;
                        } else {
                            selected_row_counter = 0;
                        }
                        
                        // scan field
                        for (int row_counter = selected_row_counter; row_counter < row_count; row_counter++) {
                            // stop requested signal?
                            if (this.stop_requested == true) {
                                // log entry
                                Logger.info("com.alroza.threads.ReplaceResultsThread", "Stop signal encountered, ceasing search.");
                                // set stopped indicator so errant messages aren't flashed
                                this.stopped = true;
                                // exit thread
                                break column_loop_1;
                            }
                            
                            // acquire reference to cell value
                            String current_value = (String) model.getValueAt(row_counter, column_counter);
                            // Cells read here must hold a String or null; the cast on the previous
                            // statement throws ClassCastException for any other type.
                            Logger.info("com.alroza.threads.ReplaceResultsThread", "Column " + column_counter + ", Row " + row_counter + ": \"" + current_value + "\"");
                            
                            // skip null values unless searching for <null>
                            if (current_value == null && this.search_for.equals("<null>") == false) {
                                // skip to next value;
                                continue;
                            } else {
                                // compute matches
                                if (current_value != null) {
                                    // find_matcher is rebuilt only for non-null cells. A null cell
                                    // searched as <null> leaves it null or pointing at an earlier
                                    // cell's text. This is harmless only because the match test
                                    // below checks current_value == null before it calls find(),
                                    // and replaceMatch checks for a null value before it touches
                                    // the matcher.
                                    find_matcher = find_regex.matcher(current_value);
                                }
                            }
                            
                            // execute search
                            if (current_value == null || find_matcher.find()) {
                                // find() runs once per cell, so only the first match in a cell is
                                // reported and replaced. A cell "aXbX" searched for X becomes "a"
                                // + replacement + "bX", and the second X is left for a later run.
                                Logger.info("com.alroza.threads.ReplaceResultsThread", "Match found at row " + row_counter + ", column " + column_counter + "!");
                                
                                // register match coordinates
                                match_row = row_counter;
                                match_column = column_counter;
                                
                                // let program know a match was found
                                match_found = true;
                                
                                // tally match
                                match_count++;
                                
                                // scroll to the matched cell
                                AlroZaApplication.scrollToCell(this.main_frame, match_row, match_column, false);
                                
                                // resolve column name for dialog message
                                String column_name = model.getFieldName(match_row + 1);
                                
                                // retrieve value of cell where match was found
                                String old_value = (String) model.getValueAt(match_row, match_column);
                                
                                // use a replace function to generate the new value using the matched sequence
                                String new_value = replaceMatch(find_matcher, current_value, this.replace_with);
                                
                                // build replacement descrption message using old value, new value, and row number
                                String replace_description = buildConfirmMessage(column_name, old_value, new_value, match_column - (column_counter_start - 1));
                                
                                // replace current row or prompt for instructions?
                                if (replace_confirm_option == 2) {
                                    // replace the field value in the model
                                    model.setValueAt(new_value, match_row, match_column);
                                    
                                    // tally replacement
                                    replace_count++;
                                } else {
                                    // display the replace confirm dialog
                                    replace_confirm_option = main_frame.replaceConfirmDialog.showConfirm("Replace Confirmation", replace_description);
                                    
                                    Logger.info("com.alroza.threads.ReplaceResultsThread", "Replace confirm option returned: " + replace_confirm_option);
                                    
                                    // Codes 1 and 2 both write the new value. Because 2 stays in
                                    // replace_confirm_option, every later match in this run is
                                    // written without showing the dialog. Code 4 ends the scan
                                    // without setting stopped, so the not-found message and the
                                    // "completed" status still apply. Code 5 sets stopped, which
                                    // switches the status to "cancelled". Any other returned value
                                    // leaves the cell unchanged and the scan moves on.
                                    if (replace_confirm_option == 1) {
                                        // replace the field value in the model
                                        model.setValueAt(new_value, match_row, match_column);
                                        
                                        // tally replacement
                                        replace_count++;
                                    } else if (replace_confirm_option == 2) {
                                        // replace the field value in the model
                                        model.setValueAt(new_value, match_row, match_column);
                                        
                                        // tally replacement
                                        replace_count++;
                                    } else if (replace_confirm_option == 4) {
                                        // clear current selection before exiting
                                        table.clearSelection();
                                        
                                        // exit thread
                                        break column_loop_1;
                                    } else if (replace_confirm_option == 5) {
                                        // set stopped indicator so errant messages aren't flashed
                                        this.stopped = true;
                                        // clear current selection before exiting
                                        table.clearSelection();
                                        
                                        // exit thread
                                        break column_loop_1;
                                    }
                                }
                            }
                        }
                        // A column is counted only after all of its rows are scanned. Leaving the
                        // scan by stop, code 4 or code 5 skips this line, so a column cut short is
                        // not counted.
                        record_counter++;
                        
                        // update progress bar/status bar; searches through all columns indicate progress only after completion
                        if (record_counter >= unit * progress_bar_value) {
                            // At most one step is added per record, because progress_bar_value
                            // rises by one each time. With 50 records and a maximum of 100 the
                            // unit is 0.5; each record passes the test, and the bar ends at 50
                            // steps rather than the maximum.
                            progress_bar_value++;
                            this.progress_bar.setValue(this.progress_bar.getValue() + 1);
                            this.progress_bar.setString(record_counter + " records searched. (" + this.progress_bar.getValue() + "%)");
                            this.main_frame.getContentPane().repaint();
                        }
                    }
                    
                    // update final count
                    this.progress_bar.setString((record_counter -1) + " records searched.");
                    // repaint the content pane
                    this.main_frame.getContentPane().repaint();
                    
                    // show results of search if current_value not found and not halted
                    if (this.stopped != true) {
                        if (match_found != true) {
                            Logger.info("Couldn't find: " + this.search_for);
                            // The message depends only on this run. Earlier runs' replacements do
                            // not count, and a run ended with code 4 before any match still shows
                            // it.
                            this.main_frame.showMessage(" Find Failed!", "Unable to find another occurrence of " + (this.search_for.equals("<null>") ? "NULL" : "string '" + this.search_for + "'") + " in query results.");
                        }
                    }
                }
                // search only the specified column
                else {
                    Logger.info("com.alroza.threads.ReplaceResultsThread", "Searching rightward through specified column...");
                    
                    // determine starting column
                    int selected_column_counter;
                    if (selected_row == -1 && selected_column == -1) {
                        selected_column_counter = column_counter_start;
                    } else {
                        // Table column indices become model indices by adding
                        // column_counter_start, and the extra 1 starts the scan one column to the
                        // right of the selection. Example: with column_counter_start 3 and table
                        // column 2 selected, the selection is model column 5 and the scan begins
                        // at model column 6.
                        selected_column_counter = selected_column + (column_counter_start + 1);
                    }
                    
                    Logger.info("com.alroza.threads.ReplaceResultsThread", "selected_column: " + selected_column_counter);
                    
                    // search all records in context
                    column_loop_2:
                    for (int column_counter = selected_column_counter; column_counter < column_count; column_counter++) {
                        // stop requested signal?
                        if (this.stop_requested == true) {
                            // log entry
                            Logger.info("com.alroza.threads.ReplaceResultsThread", "Stop signal encountered, ceasing search.");
                            // set stopped indicator so errant messages aren't flashed
                            this.stopped = true;
                            // exit thread
                            break column_loop_2;
                        }
                        
                        // tally the record
                        record_counter++;
                        
                        // acquire reference to cell value
                        String current_value = (String) model.getValueAt(search_column - 1, column_counter);
                        // Single-field scans count the record before reading it, so records
                        // skipped for holding null are still counted.
                        Logger.info("com.alroza.threads.ReplaceResultsThread", "Column " + column_counter + ", Row " + (search_column - 1) + ": \"" + current_value + "\"");
                        
                        // skip null values unless searching for <null>
                        if (current_value == null && this.search_for.equals("<null>") == false) {
                            // skip to next value;
                            continue;
                        } else {
                            // compute matches
                            if (current_value != null) {
                                find_matcher = find_regex.matcher(current_value);
                            }
                        }
                        
                        // execute search
                        if (current_value == null || find_matcher.find()) {
                            Logger.info("com.alroza.threads.ReplaceResultsThread", "Match found at column " + column_counter + ", row " + (this.search_column - 1) + "!");
                            
                            // register match coordinates
                            match_row = this.search_column - 1;
                            // search_column holds 1-based field numbers, with 0 meaning all
                            // fields. In this orientation fields are rows, so field N is model row
                            // N - 1. The name lookup adds the 1 back, so getFieldName(match_row +
                            // 1) names the same field as getFieldName(search_column).
                            match_column = column_counter;
                            
                            // let program know a match was found
                            match_found = true;
                            
                            // tally match
                            match_count++;
                            
                            // scroll to the matched cell
                            AlroZaApplication.scrollToCell(this.main_frame, match_row, match_column, false);
                            
                            // resolve column name for dialog message
                            String column_name = model.getFieldName(match_row + 1);
                            
                            // retrieve value of cell where match was found
                            String old_value = (String) model.getValueAt(match_row, match_column);
                            
                            // use a replace function to generate the new value using the matched sequence
                            String new_value = replaceMatch(find_matcher, current_value, this.replace_with);
                            
                            // build replacement descrption message using old value, new value, and row number
                            String replace_description = buildConfirmMessage(column_name, old_value, new_value, match_column - (column_counter_start - 1));
                            
                            // replace current row or prompt for instructions?
                            if (replace_confirm_option == 2) {
                                // replace the field value in the model
                                model.setValueAt(new_value, match_row, match_column);
                                
                                // tally replacement
                                replace_count++;
                            } else {
                                // display the replace confirm dialog
                                replace_confirm_option = main_frame.replaceConfirmDialog.showConfirm("Replace Confirmation", replace_description);
                                
                                Logger.info("com.alroza.threads.ReplaceResultsThread", "Replace confirm option returned: " + replace_confirm_option);
                                
                                if (replace_confirm_option == 1) {
                                    // replace the field value in the model
                                    model.setValueAt(new_value, match_row, match_column);
                                    
                                    // tally replacement
                                    replace_count++;
                                } else if (replace_confirm_option == 2) {
                                    // replace the field value in the model
                                    model.setValueAt(new_value, match_row, match_column);
                                    
                                    // tally replacement
                                    replace_count++;
                                } else if (replace_confirm_option == 4) {
                                    // clear current selection before exiting
                                    table.clearSelection();
                                    
                                    // exit thread
                                    break column_loop_2;
                                } else if (replace_confirm_option == 5) {
                                    // set stopped indicator so errant messages aren't flashed
                                    this.stopped = true;
                                    // clear current selection before exiting
                                    table.clearSelection();
                                    
                                    // exit thread
                                    break column_loop_2;
                                }
                            }
                        }
                        
                        // update the progress bar/status bar; searches through all columns indicate progress only after completion
                        if (record_counter >= unit * progress_bar_value) {
                            progress_bar_value++;
                            this.progress_bar.setValue(this.progress_bar.getValue() + 1);
                            this.progress_bar.setString(record_counter + " records searched. (" + this.progress_bar.getValue() + "%)");
                            this.main_frame.getContentPane().repaint();
                        }
                    }
                    
                    // update final count
                    this.progress_bar.setString(record_counter + " records searched.");
                    // repaint the content pane
                    this.main_frame.getContentPane().repaint();
                    
                    // show results of search if current_value not found and not halted
                    if (this.stopped != true) {
                        if (match_found != true) {
                            Logger.info("Couldn't find: " + this.search_for);
                            // Single-field scans name the field in the message, using the name
                            // passed to configure rather than the model's field name.
                            this.main_frame.showMessage(" Find Failed!", "Unable to find another occurrence of " + (this.search_for.equals("<null>") ? "NULL" : "string '" + this.search_for + "'") + " in column " + search_column_name + ".");
                        }
                    }
                }
            }
            // search backwards from the current selection
            else {
                // search all columns in context
                if (this.search_column == 0) {
                    Logger.info("com.alroza.threads.ReplaceResultsThread", "Searching leftward through all columns...");
                    
                    // determine starting column
                    int selected_column_counter;
                    if (selected_row == -1 && selected_column == -1) {
                        // Setting selected_row to row_count makes the first column scan from
                        // row_count - 1, the last row. It also lets the same offset rule serve
                        // both the selection and no-selection cases.
                        selected_row = row_count;
                        // With no selection the scan starts at the last model column and moves
                        // left until column_counter_start.
                        selected_column_counter = column_count - 1;
                    } else {
                        selected_column_counter = selected_column + column_counter_start;
                    }
                    
                    Logger.info("com.alroza.threads.ReplaceResultsThread", "selected_column: " + selected_column_counter + ", selected_row: " + selected_row);
                    
                    // check each column
                    column_loop_3:
                    for (int column_counter = selected_column_counter; column_counter >= column_counter_start; column_counter--) {
                        // determine starting row
                        int selected_row_counter;
                        if(column_counter == selected_column_counter) {
                            // Only the first column uses this offset; it starts one row above the
                            // selected cell, so the selected cell itself is not matched again.
                            selected_row_counter = selected_row - 1;
                        } else {
                            // Every column after the first is scanned from its bottom row upward.
                            selected_row_counter = row_count - 1;
                        }
                        
                        // scan field
                        for (int row_counter = selected_row_counter; row_counter >= 0; row_counter--) {
                            // stop requested signal?
                            if (this.stop_requested == true) {
                                // log entry
                                Logger.info("com.alroza.threads.ReplaceResultsThread", "Stop signal encountered, ceasing search.");
                                // set stopped indicator so errant messages aren't flashed
                                this.stopped = true;
                                // exit thread
                                break column_loop_3;
                            }
                            
                            // acquire reference to cell value
                            String current_value = (String) model.getValueAt(row_counter, column_counter);
                            Logger.info("com.alroza.threads.ReplaceResultsThread", "Column " + column_counter + ", Row " + row_counter + ": \"" + current_value + "\"");
                            
                            // skip null values unless searching for <null>
                            if (current_value == null && this.search_for.equals("<null>") == false) {
                                // skip to next value;
                                continue;
                            } else {
                                // compute matches
                                if (current_value != null) {
                                    find_matcher = find_regex.matcher(current_value);
                                }
                            }
                            
                            // process match
                            if (current_value == null || find_matcher.find()) {
                                Logger.info("com.alroza.threads.ReplaceResultsThread", "Match found at column " + column_counter + ", row " + row_counter + "!");
                                
                                // register match coordinates
                                match_row = row_counter;
                                match_column = column_counter;
                                
                                // let program know a match was found
                                match_found = true;
                                
                                // tally match
                                match_count++;
                                
                                // scroll to the matched cell
                                AlroZaApplication.scrollToCell(this.main_frame, match_row, match_column, false);
                                
                                // resolve column name for dialog message
                                String column_name = model.getFieldName(match_row + 1);
                                
                                // retrieve value of cell where match was found
                                String old_value = (String) model.getValueAt(match_row, match_column);
                                
                                // use a replace function to generate the new value using the matched sequence
                                String new_value = replaceMatch(find_matcher, current_value, this.replace_with);
                                
                                // build replacement descrption message using old value, new value, and row number
                                String replace_description = buildConfirmMessage(column_name, old_value, new_value, match_column - (column_counter_start - 1));
                                
                                // replace current row or prompt for instructions?
                                if (replace_confirm_option == 2) {
                                    // replace the field value in the model
                                    model.setValueAt(new_value, match_row, match_column);
                                    
                                    // tally replacement
                                    replace_count++;
                                } else {
                                    // display the replace confirm dialog
                                    replace_confirm_option = main_frame.replaceConfirmDialog.showConfirm("Replace Confirmation", replace_description);
                                    
                                    Logger.info("com.alroza.threads.ReplaceResultsThread", "Replace confirm option returned: " + replace_confirm_option);
                                    
                                    if (replace_confirm_option == 1) {
                                        // replace the field value in the model
                                        model.setValueAt(new_value, match_row, match_column);
                                        
                                        // tally replacement
                                        replace_count++;
                                    } else if (replace_confirm_option == 2) {
                                        // replace the field value in the model
                                        model.setValueAt(new_value, match_row, match_column);
                                        
                                        // tally replacement
                                        replace_count++;
                                    } else if (replace_confirm_option == 4) {
                                        // clear current selection before exiting
                                        table.clearSelection();
                                        
                                        // exit thread
                                        break column_loop_3;
                                    } else if (replace_confirm_option == 5) {
                                        // set stopped indicator so errant messages aren't flashed
                                        this.stopped = true;
                                        // clear current selection before exiting
                                        table.clearSelection();
                                        
                                        // exit thread
                                        break column_loop_3;
                                    }
                                }
                            }
                        }
                        
                        record_counter++;
                        
                        // update the progress bar/status bar; searches through all columns indicate progress only after completion
                        if (record_counter >= unit * progress_bar_value) {
                            progress_bar_value++;
                            this.progress_bar.setValue(this.progress_bar.getValue() + 1);
                            this.progress_bar.setString((record_counter - 1) + " records searched. (" + this.progress_bar.getValue() + "%)");
                            this.main_frame.getContentPane().repaint();
                        }
                    }
                    
                    // update final count
                    this.progress_bar.setString(record_counter + " records searched.");
                    // repaint the content pane
                    this.main_frame.getContentPane().repaint();
                    
                    // show results of search if current_value not found and not halted
                    if (this.stopped != true) {
                        if (match_found != true) {
                            Logger.info("Couldn't find: " + this.search_for);
                            this.main_frame.showMessage(" Find Failed!", "Unable to find another occurrence of " + (this.search_for.equals("<null>") ? "NULL" : "string '" + this.search_for + "'") + " in query results.");
                        }
                    }
                }
                // search only the specified column
                else {
                    Logger.info("com.alroza.threads.ReplaceResultsThread", "Searching leftward through specified column...");
                    
                    // determine starting column
                    int selected_column_counter;
                    if (selected_row == -1 && selected_column == -1) {
                        // With no selection, column_count combined with the loop's -1 start makes
                        // the first column read the last model column.
                        selected_column_counter = column_count;
                    } else {
                        // The loop starts one model column left of the selection. Example:
                        // column_counter_start 3 and table column 2 selected give model column 5,
                        // and the scan reads model column 4 first.
                        selected_column_counter = selected_column + column_counter_start;
                    }
                    
                    // search all records in context
                    column_loop_4:
                    for (int column_counter = selected_column_counter - 1; column_counter >= column_counter_start; column_counter--) {
                        // stop requested signal?
                        if (this.stop_requested == true) {
                            // log entry
                            Logger.info("com.alroza.threads.ReplaceResultsThread", "Stop signal encountered, ceasing search.");
                            // set stopped indicator so errant messages aren't flashed
                            this.stopped = true;
                            // exit thread
                            break column_loop_4;
                        }
                        
                        // tally the record
                        record_counter++;
                        
                        // acquire reference to cell value
                        String current_value = (String) model.getValueAt(search_column - 1, column_counter);
                        Logger.info("com.alroza.threads.ReplaceResultsThread", "Row " + (search_column - 1) + ", column " + column_counter + ": \"" + current_value + "\"");
                        
                        // skip null values unless searching for <null>
                        if (current_value == null && this.search_for.equals("<null>") == false) {
                            // skip to next value;
                            continue;
                        } else {
                            // compute matches
                            if (current_value != null) {
                                find_matcher = find_regex.matcher(current_value);
                            }
                        }
                        
                        // execute search
                        if (current_value == null || find_matcher.find()) {
                            Logger.info("com.alroza.threads.ReplaceResultsThread", "Match found at row " + (this.search_column - 1) + ", column " + column_counter + "!");
                            
                            // register match coordinates
                            match_row = this.search_column - 1;
                            match_column = column_counter;
                            
                            // let program know a match was found
                            match_found = true;
                            
                            // tally match
                            match_count++;
                            
                            // scroll to the matched cell
                            AlroZaApplication.scrollToCell(this.main_frame, match_row, match_column, false);
                            
                            // resolve column name for dialog message
                            String column_name = model.getFieldName(match_row + 1);
                            
                            // retrieve value of cell where match was found
                            String old_value = (String) model.getValueAt(match_row, match_column);
                            
                            // use a replace function to generate the new value using the matched sequence
                            String new_value = replaceMatch(find_matcher, current_value, this.replace_with);
                            
                            // build replacement descrption message using old value, new value, and row number
                            String replace_description = buildConfirmMessage(column_name, old_value, new_value, match_column - (column_counter_start - 1));
                            
                            // replace current row or prompt for instructions?
                            if (replace_confirm_option == 2) {
                                // replace the field value in the model
                                model.setValueAt(new_value, match_row, match_column);
                                
                                // tally replacement
                                replace_count++;
                            } else {
                                // display the replace confirm dialog
                                replace_confirm_option = main_frame.replaceConfirmDialog.showConfirm("Replace Confirmation", replace_description);
                                
                                Logger.info("com.alroza.threads.ReplaceResultsThread", "Replace confirm option returned: " + replace_confirm_option);
                                
                                if (replace_confirm_option == 1) {
                                    // replace the field value in the model
                                    model.setValueAt(new_value, match_row, match_column);
                                    
                                    // tally replacement
                                    replace_count++;
                                } else if (replace_confirm_option == 2) {
                                    // replace the field value in the model
                                    model.setValueAt(new_value, match_row, match_column);
                                    
                                    // tally replacement
                                    replace_count++;
                                } else if (replace_confirm_option == 4) {
                                    // clear current selection before exiting
                                    table.clearSelection();
                                    
                                    // exit thread
                                    break column_loop_4;
                                } else if (replace_confirm_option == 5) {
                                    // set stopped indicator so errant messages aren't flashed
                                    this.stopped = true;
                                    // clear current selection before exiting
                                    table.clearSelection();
                                    
                                    // exit thread
                                    break column_loop_4;
                                }
                            }
                        }
                        
                        // update the progress bar/status bar; searches through all columns indicate progress only after completion
                        if (record_counter >= unit * progress_bar_value) {
                            progress_bar_value++;
                            this.progress_bar.setValue(this.progress_bar.getValue() + 1);
                            this.progress_bar.setString(record_counter + " records searched. (" + this.progress_bar.getValue() + "%)");
                            this.main_frame.getContentPane().repaint();
                        }
                    }
                    
                    // update final count
                    this.progress_bar.setString(record_counter + " records searched.");
                    // repaint the content pane
                    this.main_frame.getContentPane().repaint();
                    
                    // show results of search if current_value not found and not halted
                    if (this.stopped != true) {
                        if (match_found != true) {
                            Logger.info("Couldn't find: " + this.search_for);
                            this.main_frame.showMessage(" Find Failed!", "Unable to find another occurrence of " + (this.search_for.equals("<null>") ? "NULL" : "string '" + this.search_for + "'") + " in column " + search_column_name + ".");
                        }
                    }
                }
            }
        }
        // horizontal
        else {
            // search forward from the current selection
            if (this.search_forward == true) {
                // search all columns in context
                if (this.search_column == 0) {
                    Logger.info("com.alroza.threads.ReplaceResultsThread", "Searching downward through all columns...");
                    
                    // without a selection start at the first cell
                    if (selected_row == -1 && selected_column == -1) {
                        // With no selection the search starts at row 0, column 0. The first field
                        // read is then column 1, which skips the record number field at column 0.
                        selected_row = 0;
                        selected_column = 0;
                    } else {
                        // otherwise advance the start column
                        selected_column++;
                    }
                    
                    // start scanning at the selected row
                    int row_counter    = selected_row;
                    
                    // check each row
                    row_loop:
                    while (row_counter < row_count) {
                        // determine starting field
                        int column_counter;
                        // Only the row where the search begins uses the selection offset. Later
                        // rows start after the record number field.
                        if (row_counter == selected_row) {
                            column_counter = selected_column + 1;
                        } else {
                            // start after the record number field
                            column_counter = 1;
                        }
                        
                        // scan row
                        while (column_counter < column_count) {
                            // stop requested signal?
                            if (this.stop_requested == true) {
                                // log entry
                                Logger.info("com.alroza.threads.ReplaceResultsThread", "Stop signal encountered, ceasing search.");
                                // set stopped indicator so errant messages aren't flashed
                                this.stopped = true;
                                // exit thread
                                break row_loop;
                            }
                            
                            // acquire reference to cell value
                            String current_value = (String) model.getValueAt(row_counter, column_counter);
                            Logger.info("com.alroza.threads.ReplaceResultsThread", "Row " + row_counter + ", column " + column_counter + ": \"" + current_value + "\"");
                            
                            // skip null values unless searching for <null>
                            if (current_value == null && this.search_for.equals("<null>") == false) {
                                // skip to next value;
                                column_counter++;
                                // The inner scan is a while loop with no increment clause, so a
                                // skipped null cell has to advance column_counter itself before
                                // continuing. A bare continue here would read the same cell again
                                // and never leave the loop.
                                continue;
                            } else {
                                // compute matches
                                if (current_value != null) {
                                    find_matcher = find_regex.matcher(current_value);
                                }
                            }
                            
                            // process match
                            if (current_value == null || find_matcher.find()) {
                                Logger.info("com.alroza.threads.ReplaceResultsThread", "Match found at row " + row_counter + ", column " + column_counter + "!");
                                
                                // register match coordinates to later be scrolled to
                                match_row = row_counter;
                                match_column = column_counter;
                                
                                // let program know a match was found
                                match_found = true;
                                
                                // tally match
                                match_count++;
                                
                                // scroll to the matched cell
                                AlroZaApplication.scrollToCell(this.main_frame, match_row, match_column, false);
                                
                                // repaint the main frame
                                this.main_frame.repaint();
                                
                                // resolve column name for dialog message
                                String column_name = model.getFieldName(match_column);
                                
                                // retrieve value of cell where match was found
                                String old_value = (String) model.getValueAt(match_row, match_column);
                                
                                // use a replace function to generate the new value using the matched sequence
                                String new_value = replaceMatch(find_matcher, current_value, this.replace_with);
                                
                                // build replacement descrption message using old value, new value, and row number
                                String replace_description = buildConfirmMessage(column_name, old_value, new_value, match_row + 1);
                                
                                // The logged values reflect the cell before any write. The model
                                // is updated only after the dialog answer, or at once while code 2
                                // is in effect.
                                Logger.debug("column_name: \"" + column_name + "\", old_value: \"" + old_value + "\", new_value: \"" + new_value + "\", replace_description: \"" + replace_description + "\"");
                                
                                // replace current row or prompt for instructions?
                                if (replace_confirm_option == 2) {
                                    // replace the field value in the model
                                    model.setValueAt(new_value, match_row, match_column);
                                    
                                    // tally replacement
                                    replace_count++;
                                } else {
                                    // display the replace confirm dialog
                                    replace_confirm_option = main_frame.replaceConfirmDialog.showConfirm("Replace Confirmation", replace_description);
                                    
                                    Logger.info("com.alroza.threads.ReplaceResultsThread", "Replace confirm option returned: " + replace_confirm_option);
                                    
                                    if (replace_confirm_option == 1) {
                                        // replace the field value in the model
                                        model.setValueAt(new_value, match_row, match_column);
                                        
                                        // tally replacement
                                        replace_count++;
                                    } else if (replace_confirm_option == 2) {
                                        // replace the field value in the model
                                        model.setValueAt(new_value, match_row, match_column);
                                        
                                        // tally replacement
                                        replace_count++;
                                    } else if (replace_confirm_option == 4) {
                                        // clear current selection before exiting
                                        table.clearSelection();
                                        
                                        // exit thread
                                        break row_loop;
                                    } else if (replace_confirm_option == 5) {
                                        // set stopped indicator so errant messages aren't flashed
                                        this.stopped = true;
                                        // clear current selection before exiting
                                        table.clearSelection();
                                        
                                        // exit thread
                                        break row_loop;
                                    }
                                }
                            }
                            
                            column_counter++;
                        }
                        
                        // As in the vertical scan, a row counts as a record only once all of its
                        // fields are scanned. Any break out of row_loop skips the count.
                        record_counter++;
                        
                        // update the progress bar/status bar
                        if (record_counter >= unit * progress_bar_value) {
                            progress_bar_value++;
                            this.progress_bar.setValue(this.progress_bar.getValue() + 1);
                            this.progress_bar.setString(record_counter + " records searched. (" + this.progress_bar.getValue() + "%)");
                            this.main_frame.getContentPane().repaint();
                        }
                        
                        row_counter++;
                    }
                    
                    // update final count
                    this.progress_bar.setString((record_counter - 1) + " records searched.");
                    // repaint the content pane
                    this.main_frame.getContentPane().repaint();
                    
                    // show results of search if current_value not found and not halted
                    if (this.stopped != true) {
                        if (match_found != true) {
                            Logger.info("com.alroza.threads.ReplaceResultsThread", "Couldn't find: " + this.search_for);
                            this.main_frame.showMessage(" Find Failed!", "Unable to find another occurrence of " + (this.search_for.equals("<null>") ? "NULL" : "string '" + this.search_for + "'") + " in query results.");
                        }
                    }
                }
                // search only the specified column
                else {
                    // With no selection selected_row is -1, so the loop below starts at row 0
                    // without a special case. Otherwise it starts on the row after the selection.
                    Logger.info("com.alroza.threads.ReplaceResultsThread", "Searching downward through specified column...");
                    
                    // search all rows in context
                    row_loop:
                    for (int row_counter = selected_row + 1; row_counter < row_count; row_counter++) {
                        // stop requested signal?
                        if (this.stop_requested == true) {
                            // log entry
                            Logger.info("com.alroza.threads.ReplaceResultsThread", "Stop signal encountered, ceasing search.");
                            // set stopped indicator so errant messages aren't flashed
                            this.stopped = true;
                            // exit thread
                            break row_loop;
                        }
                        
                        // tally the record
                        record_counter++;
                        
                        // acquire reference to cell value
                        String current_value = (String) model.getValueAt(row_counter, search_column);
                        // In horizontal orientation fields are model columns, so search_column
                        // indexes the column directly. The vertical branches instead shift it down
                        // by one to reach a row.
                        Logger.info("com.alroza.threads.ReplaceResultsThread", "Row " + row_counter + ", column " + search_column + ": \"" + current_value + "\"");
                        
                        // skip null values unless searching for <null>
                        if (current_value == null && this.search_for.equals("<null>") == false) {
                            // skip to next value;
                            continue;
                        } else {
                            // compute matches
                            if (current_value != null) {
                                find_matcher = find_regex.matcher(current_value);
                            }
                        }
                        
                        // process match
                        if (current_value == null || find_matcher.find()) {
                            Logger.info("com.alroza.threads.ReplaceResultsThread", "Match found at row " + row_counter + ", column " + this.search_column + "!");
                            
                            // register match coordinates to later be scrolled to
                            match_row = row_counter;
                            // Matches in this branch are always in the searched field's column;
                            // only the row varies.
                            match_column = this.search_column;
                            
                            // let program know a match was found
                            match_found = true;
                            
                            // tally match
                            match_count++;
                            
                            // scroll to the matched cell
                            AlroZaApplication.scrollToCell(this.main_frame, match_row, match_column, false);
                            
                            // repaint the main frame
                            this.main_frame.repaint();
                            
                            // resolve column name for dialog message
                            String column_name = model.getFieldName(match_column);
                            
                            // retrieve value of cell where match was found
                            String old_value = (String) model.getValueAt(match_row, match_column);
                            
                            // use a replace function to generate the new value using the matched sequence
                            String new_value = replaceMatch(find_matcher, current_value, this.replace_with);
                            
                            // build replacement descrption message using old value, new value, and row number
                            String replace_description = buildConfirmMessage(column_name, old_value, new_value, match_row + 1);
                            
                            Logger.debug("column_name: \"" + column_name + "\", old_value: \"" + old_value + "\", new_value: \"" + new_value + "\", replace_description: \"" + replace_description + "\"");
                            
                            // replace current row or prompt for instructions?
                            if (replace_confirm_option == 2) {
                                // replace the field value in the model
                                model.setValueAt(new_value, match_row, match_column);
                                
                                // tally replacement
                                replace_count++;
                            } else {
                                // display the replace confirm dialog
                                replace_confirm_option = main_frame.replaceConfirmDialog.showConfirm("Replace Confirmation", replace_description);
                                
                                Logger.info("com.alroza.threads.ReplaceResultsThread", "Replace confirm option returned: " + replace_confirm_option);
                                
                                if (replace_confirm_option == 1) {
                                    // replace the field value in the model
                                    model.setValueAt(new_value, match_row, match_column);
                                    
                                    // tally replacement
                                    replace_count++;
                                } else if (replace_confirm_option == 2) {
                                    // replace the field value in the model
                                    model.setValueAt(new_value, match_row, match_column);
                                    
                                    // tally replacement
                                    replace_count++;
                                } else if (replace_confirm_option == 4) {
                                    // clear current selection before exiting
                                    table.clearSelection();
                                    
                                    // exit thread
                                    break row_loop;
                                } else if (replace_confirm_option == 5) {
                                    // set stopped indicator so errant messages aren't flashed
                                    this.stopped = true;
                                    // clear current selection before exiting
                                    table.clearSelection();
                                    
                                    // exit thread
                                    break row_loop;
                                }
                            }
                        }
                        
                        // update the progress bar/status bar
                        if (record_counter >= unit * progress_bar_value) {
                            progress_bar_value++;
                            this.progress_bar.setValue(this.progress_bar.getValue() + 1);
                            this.progress_bar.setString(record_counter + " records searched. (" + this.progress_bar.getValue() + "%)");
                            this.main_frame.getContentPane().repaint();
                        }
                    }
                    
                    // update final count
                    this.progress_bar.setString(record_counter + " records searched.");
                    // repaint the content pane
                    this.main_frame.getContentPane().repaint();
                    
                    // show results of search if current_value not found and not halted
                    if (this.stopped != true) {
                        if (match_found != true) {
                            Logger.info("com.alroza.threads.ReplaceResultsThread", "Couldn't find: " + this.search_for);
                            // Same rule as the other branches: shown only when this run found
                            // nothing and was neither stopped nor cancelled.
                            this.main_frame.showMessage(" Find Failed!", "Unable to find another occurrence of " + (this.search_for.equals("<null>") ? "NULL" : "string '" + this.search_for + "'") + " in column " + this.search_column_name + ".");
                        }
                    }
                }
            }
            // search backwards from the current selection
            else {
                // search all rows in context
                if (this.search_column == 0) {
                    Logger.info("com.alroza.threads.ReplaceResultsThread", "Searching upward through all columns...");
                    
                    // without a selection start at the last cell
                    if (selected_row == -1 && selected_column == -1) {
                        // With no selection the search starts at the bottom row. column_count is
                        // one past the last index, and the minus one applied when the row starts
                        // brings it onto the last field.
                        selected_row = row_count - 1;
                        selected_column = column_count;
                    } else {
                        // otherwise advance the start column
                        selected_column++;
                    }
                    
                    // check each row
                    row_loop_2:
                    for (int row_counter = selected_row; row_counter >= 0; row_counter--) {
                        // determine starting field
                        int column_counter;
                        // Only the row where the search begins uses the adjusted start field.
                        // Every later row uses the last-field start below.
                        if (row_counter == selected_row) {
                            column_counter = selected_column - 1;
                        } else {
                            // Every row after the first is scanned from its last field. The inner
                            // loop stops above column 0, so the record number field is never
                            // searched.
                            column_counter = column_count - 1;
                        }
                        
                        // scan row
                        for (int column_counter2 = column_counter; column_counter2 > 0; column_counter2--) {
                            // stop requested signal?
                            if (this.stop_requested == true) {
                                // log entry
                                Logger.info("com.alroza.threads.ReplaceResultsThread", "Stop signal encountered, ceasing search.");
                                // set stopped indicator so errant messages aren't flashed
                                this.stopped = true;
                                // exit thread
                                break row_loop_2;
                            }
                            
                            // acquire reference to cell value
                            String current_value = (String) model.getValueAt(row_counter, column_counter2);
                            Logger.info("com.alroza.threads.ReplaceResultsThread", "Row " + row_counter + ", column " + column_counter2 + ": \"" + current_value + "\"");
                            
                            // skip null values unless searching for <null>
                            if (current_value == null && this.search_for.equals("<null>") == false) {
                                // skip to next value;
                                continue;
                            } else {
                                // compute matches
                                if (current_value != null) {
                                    find_matcher = find_regex.matcher(current_value);
                                }
                            }
                            
                            // process match
                            if (current_value == null || find_matcher.find()) {
                                Logger.info("com.alroza.threads.ReplaceResultsThread", "Match found at row " + row_counter + ", column " + column_counter2 + "!");
                                
                                // register match coordinates to later be scrolled to
                                match_row = row_counter;
                                match_column = column_counter2;
                                
                                // let program know a match was found
                                match_found = true;
                                
                                // tally match
                                match_count++;
                                
                                // scroll to the matched cell
                                AlroZaApplication.scrollToCell(this.main_frame, match_row, match_column, false);
                                
                                // repaint the main frame
                                this.main_frame.repaint();
                                
                                // resolve column name for dialog message
                                String column_name = model.getFieldName(match_column);
                                
                                // retrieve value of cell where match was found
                                String old_value = (String) model.getValueAt(match_row, match_column);
                                
                                // use a replace function to generate the new value using the matched sequence
                                String new_value = replaceMatch(find_matcher, current_value, this.replace_with);
                                
                                // build replacement descrption message using old value, new value, and row number
                                String replace_description = buildConfirmMessage(column_name, old_value, new_value, match_row + 1);
                                
                                Logger.debug("column_name: \"" + column_name + "\", old_value: \"" + old_value + "\", new_value: \"" + new_value + "\", replace_description: \"" + replace_description + "\"");
                                
                                // replace current row or prompt for instructions?
                                if (replace_confirm_option == 2) {
                                    // replace the field value in the model
                                    model.setValueAt(new_value, match_row, match_column);
                                    
                                    // tally replacement
                                    replace_count++;
                                } else {
                                    // display the replace confirm dialog
                                    replace_confirm_option = main_frame.replaceConfirmDialog.showConfirm("Replace Confirmation", replace_description);
                                    
                                    Logger.info("com.alroza.threads.ReplaceResultsThread", "Replace confirm option returned: " + replace_confirm_option);
                                    
                                    if (replace_confirm_option == 1) {
                                        // replace the field value in the model
                                        model.setValueAt(new_value, match_row, match_column);
                                        
                                        // tally replacement
                                        replace_count++;
                                    } else if (replace_confirm_option == 2) {
                                        // replace the field value in the model
                                        model.setValueAt(new_value, match_row, match_column);
                                        
                                        // tally replacement
                                        replace_count++;
                                    } else if (replace_confirm_option == 4) {
                                        // clear current selection before exiting
                                        table.clearSelection();
                                        
                                        // exit thread
                                        break row_loop_2;
                                    } else if (replace_confirm_option == 5) {
                                        // set stopped indicator so errant messages aren't flashed
                                        this.stopped = true;
                                        // clear current selection before exiting
                                        table.clearSelection();
                                        
                                        // exit thread
                                        break row_loop_2;
                                    }
                                }
                            }
                        }
                        
                        record_counter++;
                        
                        // update the progress bar/status bar
                        if (record_counter >= unit * progress_bar_value) {
                            progress_bar_value++;
                            this.progress_bar.setValue(this.progress_bar.getValue() + 1);
                            this.progress_bar.setString(record_counter + " records searched. (" + this.progress_bar.getValue() + "%)");
                            this.main_frame.getContentPane().repaint();
                        }
                    }
                    
                    // update final count
                    this.progress_bar.setString((record_counter - 1) + " records searched.");
                    // repaint the content pane
                    this.main_frame.getContentPane().repaint();
                    
                    // show results of search if current_value not found and not halted
                    if (this.stopped != true) {
                        if (match_found != true) {
                            Logger.info("com.alroza.threads.ReplaceResultsThread", "Couldn't find: " + this.search_for);
                            this.main_frame.showMessage(" Find Failed!", "Unable to find another occurrence of " + (this.search_for.equals("<null>") ? "NULL" : "string '" + this.search_for + "'") + " in query results.");
                        }
                    }
                }
                // search only the specified column
                else {
                    Logger.info("com.alroza.threads.ReplaceResultsThread", "Searching upward through specified column...");
                    
                    // without a selection start after the last row
                    if (selected_row == -1 && selected_column == -1) {
                        // Setting selected_row to row_count makes the loop's -1 start land on the
                        // last row, so no separate start value is needed.
                        selected_row = row_count;
                    }
                    
                    // search all rows in context
                    row_loop_3:
                    for (int row_counter = selected_row - 1; row_counter >= 0; row_counter--) {
                        // stop requested signal?
                        if (this.stop_requested == true) {
                            // log entry
                            Logger.info("com.alroza.threads.ReplaceResultsThread", "Stop signal encountered, ceasing search.");
                            // set stopped indicator so errant messages aren't flashed
                            this.stopped = true;
                            // exit thread
                            break row_loop_3;
                        }
                        
                        // Counted before the read, as in the other single-field scans, so null
                        // cells that are skipped still add to the progress.
                        record_counter++;
                        
                        // acquire reference to cell value
                        String current_value = (String) model.getValueAt(row_counter, this.search_column);
                        Logger.info("com.alroza.threads.ReplaceResultsThread", "Row " + row_counter + ", column " + this.search_column + ": \"" + current_value + "\"");
                        
                        // skip null values unless searching for <null>
                        if (current_value == null && this.search_for.equals("<null>") == false) {
                            // skip to next value;
                            continue;
                        } else {
                            // compute matches
                            if (current_value != null) {
                                find_matcher = find_regex.matcher(current_value);
                            }
                        }
                        
                        // process match
                        if (current_value == null || find_matcher.find()) {
                            Logger.info("com.alroza.threads.ReplaceResultsThread", "Match found at row " + row_counter + ", column " + this.search_column + "!");
                            
                            // register match coordinates to later be scrolled to
                            match_row = row_counter;
                            match_column = this.search_column;
                            
                            // let program know a match was found
                            match_found = true;
                            
                            // tally match
                            match_count++;
                            
                            // scroll to the matched cell
                            AlroZaApplication.scrollToCell(this.main_frame, match_row, match_column, false);
                            
                            // repaint the main frame
                            this.main_frame.repaint();
                            
                            // resolve column name for dialog message
                            String column_name = model.getFieldName(match_column);
                            
                            // retrieve value of cell where match was found
                            String old_value = (String) model.getValueAt(match_row, match_column);
                            
                            // use a replace function to generate the new value using the matched sequence
                            String new_value = replaceMatch(find_matcher, current_value, this.replace_with);
                            
                            // build replacement descrption message using old value, new value, and row number
                            String replace_description = buildConfirmMessage(column_name, old_value, new_value, match_row + 1);
                            
                            Logger.debug("column_name: \"" + column_name + "\", old_value: \"" + old_value + "\", new_value: \"" + new_value + "\", replace_description: \"" + replace_description + "\"");
                            
                            // replace current row or prompt for instructions?
                            if (replace_confirm_option == 2) {
                                // replace the field value in the model
                                model.setValueAt(new_value, match_row, match_column);
                                
                                // tally replacement
                                replace_count++;
                            } else {
                                // display the replace confirm dialog
                                replace_confirm_option = main_frame.replaceConfirmDialog.showConfirm("Replace Confirmation", replace_description);
                                
                                Logger.info("com.alroza.threads.ReplaceResultsThread", "Replace confirm option returned: " + replace_confirm_option);
                                
                                if (replace_confirm_option == 1) {
                                    // replace the field value in the model
                                    model.setValueAt(new_value, match_row, match_column);
                                    
                                    // tally replacement
                                    replace_count++;
                                } else if (replace_confirm_option == 2) {
                                    // replace the field value in the model
                                    model.setValueAt(new_value, match_row, match_column);
                                    
                                    // tally replacement
                                    replace_count++;
                                } else if (replace_confirm_option == 4) {
                                    // clear current selection before exiting
                                    table.clearSelection();
                                    
                                    // exit thread
                                    break row_loop_3;
                                } else if (replace_confirm_option == 5) {
                                    // set stopped indicator so errant messages aren't flashed
                                    this.stopped = true;
                                    // clear current selection before exiting
                                    table.clearSelection();
                                    
                                    // exit thread
                                    break row_loop_3;
                                }
                            }
                        }
                        
                        // update the progress bar/status bar
                        if (record_counter >= unit * progress_bar_value) {
                            progress_bar_value++;
                            this.progress_bar.setValue(this.progress_bar.getValue() + 1);
                            this.progress_bar.setString(record_counter + " records searched. (" + this.progress_bar.getValue() + "%)");
                            this.main_frame.getContentPane().repaint();
                        }
                    }
                    
                    // update final count
                    this.progress_bar.setString(record_counter + " records searched.");
                    // repaint the content pane
                    this.main_frame.getContentPane().repaint();
                    
                    // show results of search if current_value not found and not halted
                    if (this.stopped != true) {
                        if (match_found != true) {
                            Logger.info("com.alroza.threads.ReplaceResultsThread", "Couldn't find: " + this.search_for);
                            this.main_frame.showMessage(" Find Failed!", "Unable to find another occurrence of " + (this.search_for.equals("<null>") ? "NULL" : "string '" + this.search_for + "'") + " in column " + this.search_column_name + ".");
                        }
                    }
                }
            }
            
            // scroll to the last matched cell, only if search wasn't stopped and a match was found
            if (this.stopped != true && match_found == true) {
                // This final scroll happens only in horizontal orientation. It runs after the scan
                // has ended, so the view rests on the last matched cell rather than on wherever
                // the scan stopped.
                AlroZaApplication.scrollToCell(this.main_frame, match_row, match_column, false);
            }
        }
        
        // build the final status text
        StringBuilder status_text = new StringBuilder();
        
        // stopped covers both a stop request and dialog code 5. Code 4 and running off the end
        // both count as completed. replace_count is never larger than match_count, because each
        // replacement follows a counted match.
        if (this.stopped == true) {
            if (replace_count > 0) {
                status_text.append("Replace cancelled. ");
                status_text.append(replace_count);
                status_text.append(" of ");
                status_text.append(match_count);
                status_text.append(" matches replaced so far.");
            } else if (match_count > 0) {
                // Matches were counted but the user declined every one before cancelling.
                status_text.append("Replace cancelled. ");
                status_text.append(match_count);
                status_text.append(" matches found so far.");
            } else {
                status_text.append("Replace cancelled. No matches found so far.");
            }
        } else {
            if (replace_count > 0) {
                status_text.append("Replace completed. ");
                status_text.append(replace_count);
                status_text.append(" of ");
                status_text.append(match_count);
                status_text.append(" matches replaced.");
            } else if (match_count > 0) {
                // Every match was shown and none was accepted. This includes a run ended with code
                // 4 before anything was replaced.
                status_text.append("Replace completed. ");
                status_text.append(match_count);
                status_text.append(" matches found and skipped.");
            } else {
                // search all columns in context
                if (this.search_column == 0) {
                    status_text.append("Replace failed. No matches found.");
                }
                // notify user which column couldn't be found
                else {
                    // getFieldName(search_column) names the same field the scan used in both
                    // orientations: a model column when horizontal, model row search_column - 1
                    // when vertical.
                    status_text.append("Replace failed. No matches found in field ");
                    status_text.append(model.getFieldName(search_column));
                    status_text.append(".");
                }
            }
        }
        
        // calculate actual record_count, adjusting for hidden columns
        if (is_horizontal == true) {
            // In horizontal orientation every model row is a record, so the status shows the full
            // row count however far the scan went.
            record_counter = model.getRowCount();
        } else {
            // This replaces the searched count with the total number of records, leaving out the
            // leading non-record columns. Example: 53 model columns with column_counter_start 3
            // give "50 Records found."
            record_counter = model.getColumnCount() - column_counter_start;
        }
        
        // build the record count status text
        String record_count_status_text = record_counter +  " Record" + ((record_counter > 1) ? "s" : "") + " found.";
        
        // re-enable GUI interface
        Logger.info("com.alroza.threads.ReplaceResultsThread", "Re-enabling GUI interface...");
        // Normal completion always ends here, and the only other exit is the invalid-pattern
        // return. Both restore the connected state, so the searching state set at the start does
        // not linger.
        AlroZaApplication.setConnectedState(this.main_frame, status_text.toString(), record_count_status_text);
        
        Logger.info("com.alroza.threads.ReplaceResultsThread", "Leaving method.");
    }
    
    /**
     * Replaces the current match in the specified String value with the specified replacement String.
     * @param find_matcher Matcher object for the find regular expression used to perform the search
     * @param find_string String value the match was found in
     * @param replace_string String value to use to replace the sequence of text found to match the regular expression
     * @return String value with the matched sequence replaced
     */
    private static String replaceMatch(Matcher find_matcher, String find_string, String replace_string) {
        Logger.debug("Entering method. find_string: \"" + find_string + "\", replace_string: \"" + replace_string + "\"");
        
        // a null value has no matched sequence, so the whole value is replaced
        if (find_string == null) {
            // A null cell has no matched span, so the replacement becomes the whole new value.
            return replace_string;
        }
        
        // build up new_value starting with elements before match start point
        StringBuilder new_value = new StringBuilder();
        
        // start() and end() describe the last successful find(), so callers may only call this
        // after find() returned true on this same string; otherwise the matcher throws
        // IllegalStateException. Example: "abcXdef" with X matched at start 3 and end 4, replaced
        // with "YY", gives "abc" + "YY" + "def" = "abcYYdef".
        if (find_matcher.start() > 0) {
            new_value.append(find_string.substring(0, find_matcher.start()));
        }
        
        // now append replacement string in place of matched text
        new_value.append(replace_string);
        
        // and re-append elements after match end point
        if (find_matcher.end() < find_string.length()) {
            // The replacement text is appended as typed rather than through
            // Matcher.appendReplacement. A "$1" or a backslash in it therefore lands in the cell
            // literally and never refers to a capture group.
            new_value.append(find_string.substring(find_matcher.end()));
        }
        
        Logger.debug("Returning new_value \"" + new_value.toString() + "\"");
        
        return new_value.toString();
    }
    
    /**
     * Builds the prompt text; row_index is the 1-based record number the caller computes. Example:
     * column "name", old value "abc", new value "abYY", row 4 gives: Do you want to replace column
     * name value "abc" with value "abYY" in row 4?
     */
    private static String buildConfirmMessage(String column_name, String old_value, String new_value, int row_index) {
        // build replacement descrption message using column name, old value, new value, and row number
        StringBuilder replace_description_builder = new StringBuilder();
        replace_description_builder.append("Do you want to replace column ");
        replace_description_builder.append(column_name);
        replace_description_builder.append(" value ");
        // A null cell appears as unquoted NULL, so it cannot be confused with a cell holding the
        // text "NULL".
        if (old_value == null) {
            replace_description_builder.append("NULL");
        } else {
            replace_description_builder.append("\"");
            replace_description_builder.append(old_value);
            replace_description_builder.append("\"");
        }
        replace_description_builder.append(" with value ");
        // Only the display is translated. The cell receives exactly the string replaceMatch
        // returned, including the text <null> if that was the replacement.
        if (new_value.equals("<null>")) {
            replace_description_builder.append("NULL");
        } else {
            replace_description_builder.append("\"");
            replace_description_builder.append(new_value);
            replace_description_builder.append("\"");
        }
        replace_description_builder.append(" in row ");
        replace_description_builder.append(row_index);
        replace_description_builder.append("?");
        
        return replace_description_builder.toString();
    }
    
    /**
     * This method is used to set the appropriate signal which indicates to the thread it needs to stop
     * working.
     */
    @Override
    public final void interrupt() {
        // The first call only raises stop_requested. The scan polls it before each cell or record,
        // so a stop takes effect at the next poll. Thread.interrupt of the superclass is not
        // called here, so the thread's own interrupt status stays unset.
        if (this.stop_requested != true) {
            Logger.info("com.alroza.threads.ReplaceResultsThread", "Stop is false, setting it to true.");
            this.stop_requested = true;
            Logger.info("com.alroza.threads.ReplaceResultsThread", "Finished setting stop to true.");
        } else if (this.stopped != true) {
            Logger.info("com.alroza.threads.ReplaceResultsThread", "Stopped is false, calling super.interrupt().");
            // set the interruption flag
            this.interrupted = true;
            // A second call reaches this branch only while the scan has not yet stopped, and it
            // records nothing but the interrupted field.
            Logger.info("com.alroza.threads.ReplaceResultsThread", "Finished calling super.interrupt().");
            Logger.info("com.alroza.threads.ReplaceResultsThread", "Finished cleaning up after interrupt().");
        }
    }
    
}
