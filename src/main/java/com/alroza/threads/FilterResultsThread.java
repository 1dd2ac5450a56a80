/*
 * Runs a filter over the result set table on a background thread, removing records whose cells
 * match the pattern built from the configured filter string, or, with showOnlyMatching, records
 * whose cells do not match it. The constructor captures the frame's table model, table and
 * progress bar, and configure stores the options. run builds the pattern and walks the records:
 * row by row when the data is horizontal, column by column when it is vertical. Along the way it
 * can ask the user about each record through the frame's shared hide/skip dialog, advances the
 * progress bar, and ends by reporting a status. interrupt sets a flag that each scan loop polls
 * before reading a cell, which ends the scan early.
 */
package com.alroza.threads;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.HideSkipDialog;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.Log;

import java.awt.Dimension;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JProgressBar;
import javax.swing.JTable;

/**
 * Filter Results Thread.  Find or hides records based on the provided filter 
 * string.  Matching records can be shown or hidden. 
 */
public final class FilterResultsThread extends Thread
{
    /**
     * The frame supplies the result set view, progress bar, shared hide/skip dialog and settings,
     * and run switches it between the filtering and connected states.
     */
    private MainFrame                                                    mainFrame;
    /**
     * Records are removed from this model. In horizontal orientation each model row is a record;
     * in vertical orientation each model column from columnPrefix on is a record.
     */
    private ResultSetTableModel                                          model;
    private JTable                                                       table;
    private JProgressBar                                                 progressBar;
    /**
     * May be null. In that case no pattern is built, and a cell qualifies only by whether its
     * value is null.
     */
    private String                                                       filterString;
    /**
     * 0 means search every column. Otherwise, in horizontal orientation it is the model column
     * that is read, and in vertical orientation the field is read from model row searchColumn - 1.
     */
    private int                                                          searchColumn;
    /**
     * Wraps the pattern in ^ and $, and takes precedence over matchWholeWord when both are set.
     */
    private boolean                                                      matchExact;
    private boolean                                                      matchWholeWord;
    private boolean                                                      matchCase;
    private boolean                                                      useRegexes;
    /**
     * When true, records in which the pattern is not found are removed, so every scan inverts its
     * candidate test.
     */
    private boolean                                                      showOnlyMatching;
    /**
     * When true, each candidate record is scrolled to and confirmed through the hide/skip dialog,
     * and the scan starts just after the table selection instead of at the first record.
     */
    private boolean                                                      interactive;
    /**
     * Set by the first interrupt call; each scan loop checks it before reading the next cell.
     */
    private boolean                                                      stopRequested = false;
    /**
     * Set by run when a loop sees stopRequested. It selects the interrupted status text and
     * suppresses the not-found message.
     */
    private boolean                                                      stopped       = false;
    private boolean                                                      interruptCalled = false;
    
    /**
     * Constructor
     * @param mainFrame The main application frame.
     */
    public FilterResultsThread( MainFrame mainFrame )
    {
        // The references are taken once here. run reads the values set by configure, so configure
        // must be called before start. Without it filterString stays null, searchColumn is 0 and
        // every flag is false, which removes rows containing a null cell.
        this.mainFrame      = mainFrame;
        this.model          = mainFrame.getResultSetView().getTableModel();
        this.table          = mainFrame.getResultSetView().getValuesTable();
        this.progressBar    = mainFrame.progressBar;
    }
    
    /**
     * Configure filter settings.
     * @param filterString The filter string.
     * @param searchColumn The column index to search in (0 for all).
     * @param matchExact Match the whole value exactly.
     * @param matchWholeWord Match only whole words.
     * @param matchCase Match with case sensitivity.
     * @param useRegexes Use regular expressions with filter string.
     * @param showOnlyMatching Show only matching rows rather than removing them.
     * @param interactive Interactively prompt user for each record.
     */
    public final void configure
    ( 
        String  filterString,
        int     searchColumn,
        boolean matchExact,
        boolean matchWholeWord,
        boolean matchCase,
        boolean useRegexes,
        boolean showOnlyMatching,
        boolean interactive
    )
    {
        // Only stores the options; nothing is checked here, and the pattern is built later in run.
        this.filterString               = filterString;
        this.searchColumn               = searchColumn;
        this.matchExact                 = matchExact;
        this.matchWholeWord             = matchWholeWord;
        this.matchCase                  = matchCase;
        this.useRegexes                 = useRegexes;
        this.showOnlyMatching           = showOnlyMatching;
        this.interactive                = interactive;
    }
    
    /**
     * Run the search.
     */
    @Override
    public final void run()
    {
        // One of four scans is chosen by orientation and by whether searchColumn is 0. All four
        // share the pattern, the progress counters and the dialog option, and the summary at the
        // end reads found, stopped, option and recordsFiltered.
        boolean         found;
        boolean         matched;
        boolean         horizontal;
        int             preferredWidth;
        int             preferredHeight;
        int             column;
        int             column_count;
        int             startColumn;
        int             row;
        int             row_count;
        int             selectedRow;
        int             selectedColumn;
        int             rowValue;
        int             columnValue;
        int             columnPrefix;
        int             recordCount;        // Number of records processed so far.
        int             recordsFiltered;
        int             option;
        int             nextIncrement;      // Value where next progress bar increment should occur.
        float           progressUnit;       // Number of records before changing the progress bar.        
        String          findString;
        String          value;
        String          value2;
        String          decoratedFieldName;
        Pattern         pattern;
        
        // Stays false until a scan picks a record to hide, or, in the horizontal all-columns scan,
        // until any cell matches the pattern. It decides between the success and failure texts at
        // the end.
        found       = false;
       
        Log.Logger.log( CLASSNAME, "Entering method. filter_string: \"" + filterString + "\", search_column: " + searchColumn + ", match_whole_word: " + matchWholeWord + ", match_case: " + matchCase + ", use_regexes: " + useRegexes + ", show_only_matching: " + showOnlyMatching + ", interactive: " + interactive );
        
        // Puts the frame into its filtering state. Both exits of run, the invalid-pattern return
        // and the normal end, call setConnectedState afterwards.
        AlroZaApplication.setConnectingState( mainFrame, "Filtering results for " + ( filterString != null ? filterString : "<null>" ) + "..." , "Filtering results..." );
     
        // JTable returns -1 when nothing is selected. Interactive runs use the selection as the
        // place to start scanning from.
        selectedRow         = table.getSelectedRow();
        selectedColumn      = table.getSelectedColumn();
        nextIncrement       = 1;
        recordCount         = 0;
        recordsFiltered     = 0;
        
        // -1 means no prompt has been answered yet. The dialog result carries over between
        // records: 1 hides the current record; 3 hides it and, since the prompt is only shown
        // while option is not 3, every later candidate too without asking; 4 cancels; any other
        // value leaves the record in place.
        option              = -1;
        // Position of the last candidate cell. -1 means none in the current record, and several
        // calls then fall back to the loop index or a fixed index.
        rowValue            = -1;
        columnValue         = -1;
 
        Log.Logger.log( CLASSNAME, "BEFORE: Table column count: " + table.getColumnCount() + ", model column count: " + model.getColumnCount() );
        Log.Logger.log( CLASSNAME, "selected_row: " + selectedRow + ", selected_column: " + selectedColumn );

        
        // If there is a filter string for the search and we're not using 
        // regular expressions, then escape every character that is neither 
        // a word character nor whitespace, so that special regular expression 
        // characters match literally.
        
        findString = null;
        
        // The escaped and wrapped text goes into findString, so filterString stays as typed for
        // the messages at the end.
        if ( null != filterString )
            findString = filterString;
        
        // Puts a backslash before every character that is neither a word character nor whitespace,
        // so the text matches literally. For example, a.b(c) becomes a\.b\(c\).
        if ( null != findString && !useRegexes )
            findString = findString.replaceAll( "([^\\w\\s])", "\\\\$1" );
        
        // If we're searching for only an exact match, add "^" and "$" to the search string.
        if ( null != findString && matchExact )
            findString = "^" + findString + "$";
        
        // If we're searching for only whole words, add "\b" to the search string.
        else if ( null != findString && matchWholeWord )
            findString = "\\b" + findString + "\\b";

        // For filterString a.b without regexes, matchWholeWord gives the pattern \ba\.b\b and
        // matchExact gives ^a\.b$.
        Log.Logger.log( CLASSNAME, "find pattern: \"" + findString + "\"" );
        
        // Create the regular expression pattern from the search string.
        try
        {
            // A null find string leaves pattern null, which every scan treats as matching a null
            // cell. DOTALL lets . cross line breaks in multi-line values, and CASE_INSENSITIVE is
            // added unless matchCase is set.
            if ( null == findString )
                pattern = null;
            
            else if ( !matchCase )
                pattern = Pattern.compile( findString, Pattern.CASE_INSENSITIVE | Pattern.DOTALL );
            
            else
                pattern = Pattern.compile( findString, Pattern.DOTALL );
        }
        catch ( PatternSyntaxException e )
        {
            // Raised for a malformed expression. run reports it, restores the connected state and
            // returns before reading or changing the table.
            Log.Logger.log( CLASSNAME, "Invalid pattern: " + e.getMessage() );
            mainFrame.showMessage( " Filter Failed!", "Invalid regular expression: " + e.getDescription() );
            AlroZaApplication.setConnectedState( mainFrame, "Filter failed. Invalid regular expression.", "" );
            return;
        }
        
        // Horizontal means records are model rows; vertical means records are model columns and
        // fields are model rows.
        horizontal = model.isHorizontal();
        
        Log.Logger.log( CLASSNAME, "Data orientation: " + ( horizontal ? "Horizontal" : "Vertical" ) );
        
        // These local counts are decremented with each removal, and the loops compare against them
        // rather than asking the model again.
        row_count       = model.getRowCount();
        column_count    = model.getColumnCount();
        
        Log.Logger.log( CLASSNAME, "row_count: " + row_count + ", column_count: " + column_count );
        
        // Counts the leading model columns that are not records in vertical orientation: always
        // one, plus one each when the field type and nullable columns are shown. With both shown
        // it is 3, so record 0 is model column 3.
        columnPrefix = 1 + ( mainFrame.app.settings.isShowFieldTypeColumn() ? 1 : 0 ) + ( mainFrame.app.settings.isShowFieldNullableColumn() ? 1 : 0 );
           
        // progressUnit is the number of records per progress step. With 500 rows, no selection and
        // a maximum of 100 it is 5.0, so the bar steps after records 5, 10, 15 and so on. An
        // interactive run with a selection counts only the rows after the selected one.
        if ( horizontal )
        {
            if ( interactive && ( selectedRow != -1 || selectedColumn != -1 ) )
                progressUnit = (float) ( row_count - selectedRow ) / progressBar.getMaximum();
                
            else
                progressUnit = (float) row_count / progressBar.getMaximum();
        }
        else
        {
            // In vertical orientation the records are the columns after the prefix. For example,
            // 23 model columns with prefix 3 and a maximum of 100 give 0.2, and since at most one
            // step is taken per record, the bar moves one step per record.
            if ( interactive && ( selectedRow != -1 || selectedColumn != -1 ) )
                progressUnit = (float) ( column_count - columnPrefix - selectedColumn ) / progressBar.getMaximum();
                
            else
                progressUnit = (float) ( column_count - columnPrefix ) / progressBar.getMaximum();
        }
        
        Log.Logger.log( CLASSNAME, "Progress Unit: " + progressUnit + ", progress_bar_maximum: " + progressBar.getMaximum() );
        
        // The dialog is created once and kept on the frame, so later runs reuse it.
        if ( null == mainFrame.hideSkipDialog )
            mainFrame.hideSkipDialog = new HideSkipDialog( mainFrame );

        // Captured once. Each vertical removal subtracts one column width from this width and
        // applies the result to the table.
        preferredWidth  = table.getPreferredSize().width;
        preferredHeight = table.getPreferredSize().height;
        
        Log.Logger.log( CLASSNAME, "Initial table preferred_width: " + preferredWidth + ", preferred_table_height: " + preferredHeight );
        
        if ( horizontal )
        {
            // Horizontal, single column: the row's cell in searchColumn alone decides whether the
            // row is a candidate.
            if ( searchColumn != 0 )
            {
                Log.Logger.log( CLASSNAME, "Searching downward through specified column..." );
                
                // A non-interactive run ignores the selection; -1 makes the loop below start at
                // row 0.
                if ( !interactive )
                    selectedRow = -1;
                
                for ( row = selectedRow + 1 ; row < row_count ; row++ )
                {
                    // Checked before each cell, so an interrupt takes effect within one record.
                    // The break skips the rest of the scan but not the summary.
                    if ( stopRequested )
                    {
                        Log.Logger.log( CLASSNAME, "Stop signal encountered, ceasing search." );
                        stopped = true;
                        break;
                    }
                        
                    // Cell values are cast to String; a null value is kept and tested below.
                    value = (String) model.getValueAt( row, searchColumn );
                    
                    Log.Logger.log( CLASSNAME, "Row " + row + ", column " + searchColumn + ": \"" + value + "\"" );
                    
                    matched = false;
                
                    // Without a find string, a cell counts when it has no value, 
                    // or when it has one if only matching records are shown.
                    if ( null == findString )
                    {
                        // The row is a candidate when showOnlyMatching is set and the cell has a
                        // value, or when it is not set and the cell is null. The record removed is
                        // therefore the one that fails the filter.
                        if ( ( showOnlyMatching && value != null ) ||
                           ( !showOnlyMatching && value == null ) 
                        )
                        {    
                            // Remember the cell that matched.
                            Log.Logger.log( CLASSNAME, "Match found at row " + row + ", column " + searchColumn + "." );
                            rowValue    = row;
                            columnValue = searchColumn;
                            matched     = true;
                            found       = true;
                        }
                    }
                                
                    // Otherwise, we're searching for matching records.
                    else
                    {
                        // If we're not searching for matching records, but the records
                        // which don't match the filter, check for either an empty value or
                        // a value in which the pattern isn't found.
                        if ( ( showOnlyMatching && ( ( value == null ) || !pattern.matcher( value ).find() ) ) ||   
                            ( !showOnlyMatching && ( ( value != null ) && pattern.matcher( value ).find() ) ) 
                        )
                        {    
                            // Remember the cell that matched.
                            Log.Logger.log( CLASSNAME, "Match found at row " + row + ", column " + searchColumn + "." );
                            // The pattern is searched with find, so it may occur anywhere in the
                            // value unless ^ and $ or \b were added. A null value never contains
                            // it, which makes null cells candidates under showOnlyMatching.
                            rowValue    = row;
                            columnValue = searchColumn;
                            matched     = true;
                            found       = true;
                        }
                    }                   
                                 
                    if ( matched )
                    {
                        // Prompts only while interactive and before option 3 has been chosen.
                        // After option 3, and in non-interactive runs, candidates are removed
                        // directly.
                        if ( interactive && option != 3 )
                        {
                            // Scrolls to and selects the candidate cell, so the prompt refers to a
                            // visible record.
                            AlroZaApplication.scrollToCell( mainFrame, rowValue, columnValue, true );
                            option = mainFrame.hideSkipDialog.prompt( "Filter Confirmation", ( showOnlyMatching ? "Do you want to hide this non matching record?" : "Do you want to hide this matching record?" ) );
                            
                            Log.Logger.log( CLASSNAME, "Filter confirm option returned: " + option );
                            
                            if ( option == 1 )
                            {
                                recordsFiltered++;
                                // After row rowValue is removed, the next record moves into the
                                // same index, so row and row_count are decremented and the loop
                                // increment reads that index again. Removing row 4 of 10 makes the
                                // former row 5 the next one read, as row 4, with 9 rows left.
                                model.removeRow( rowValue );
                        
                                row--;
                                row_count--;
                        
                                table.clearSelection();
                                // Option 1 refreshes and resizes at once so the view is current
                                // before the next prompt; removals under option 3 are refreshed
                                // only once, after the scan.
                                model.fireTableDataChanged();
                                
                                AlroZaApplication.resizeResultSetTable( mainFrame );
                            }
                                     
                            // Hide this and all remaining records without asking again.
                            else if ( option == 3 )
                            {
                                // Removed without a refresh or resize; the deferred block after
                                // the scans updates the table once.
                                recordsFiltered++;
                                model.removeRow( rowValue );
                        
                                row--;
                                row_count--;
                            }
                            
                            // Cancel the filter.
                            else if ( option == 4 )
                            {
                                table.clearSelection();
                                // Ends the scan; the summary later reports the filter as
                                // cancelled.
                                break;
                            }
                        }
                    
                        else
                        {
                            recordsFiltered++;
                            model.removeRow( rowValue );

                            row--;
                            row_count--;
                            
                            // The non-interactive path fires a data change after each removal but
                            // resizes the table only once, after the scan.
                            model.fireTableDataChanged();
                        }
                    }
                            
                    // If we've processed the number of records on this increment,
                    // then increment the progress bar.
                    recordCount++;
                    
                    // Steps when the processed count reaches the next threshold. With progressUnit
                    // 2.5, the steps fall at records 3, 5, 8 and 10. The label shows records
                    // processed, whether or not they were removed.
                    if ( recordCount >= ( progressUnit * nextIncrement ) )
                    {
                        nextIncrement++;
                        progressBar.setValue( progressBar.getValue() + 1 );
                        progressBar.setString( recordCount + " records filtered. (" + progressBar.getValue() + "%)" );
                        mainFrame.getResultSetView().getScrollPane().repaint();
                    }
                } 
            }    
            
            // otherwise, we're searching all columns.
            else
            {
                // Horizontal, all columns: a row is a candidate when the pattern is found in any
                // of its columns from column 1 on; column 0 is never read.
                Log.Logger.log( CLASSNAME, "Searching downward through all columns..." );
                
                // If we're searching interactively, then we don't want to skip the 
                // current row when moving onto the next.
                if ( interactive && ( selectedRow != -1 || selectedColumn != -1 ) )
                    selectedColumn++;
                    
                // If we're not searching interactively, then start at the first row
                // and first column.
                else
                {
                    // Row 0 with selectedColumn 0 makes the first row start at column 1, the same
                    // as every other row.
                    selectedRow     = 0;
                    selectedColumn  = 0;
                }
                    
                // Run the search.
                row_loop:
                for ( row = selectedRow; row < row_count ; row++ )
                {
                    // Reset for each row, so a match from an earlier row is never used as this
                    // row's removal index.
                    rowValue    = -1;
                    columnValue = -1;
                    matched     = false;
                    
                    // Only the starting row begins after the selected column; every later row
                    // starts at column 1.
                    column_loop:
                    for ( column = ( row == selectedRow ? selectedColumn + 1 : 1 ) ; column < column_count ; column++ )
                    {
                        if ( stopRequested )
                        {
                            Log.Logger.log( CLASSNAME, "Stop signal encountered, ceasing search." );
                            stopped = true;
                            break row_loop;
                        }
                            
                        Log.Logger.log( CLASSNAME, "Getting value of row " + row + ", column " + column + "..." );
                        
                        value = (String) model.getValueAt( row, column );
                        
                        Log.Logger.log( CLASSNAME, "Row " + row + ", column " + column + ": \"" + value + "\"" );
                    
                        // If the pattern is found in the cell's value, remember it.
                        if ( null == pattern ? value == null : ( value != null && pattern.matcher( value ).find() ) )
                        {    
                            Log.Logger.log( CLASSNAME, "Match found at row " + row + ", column " + column + "." );
                            rowValue    = row;
                            columnValue = column;
                            matched     = true;
                            found       = true;
                            break column_loop;
                        }                       
                    } // for col
                
                    // If we're not searching for matching records, but the records which
                    // don't match the filter, then see if this one doesn't match.
                    if ( ( showOnlyMatching && !matched ) ||
                        ( !showOnlyMatching && matched ) 
                    )
                    {    
                        // Under showOnlyMatching a row with no match is still a candidate.
                        // rowValue is then -1, so the scroll and the removal fall back to the
                        // loop's row, and the scroll to column 1.
                        if ( interactive && option != 3 )
                        {
                            AlroZaApplication.scrollToCell( mainFrame, rowValue != -1 ? rowValue : row, columnValue != -1 ? columnValue : 1, true );
                            option = mainFrame.hideSkipDialog.prompt( "Filter Confirmation", ( showOnlyMatching ? "Do you want to hide this non matching record?" : "Do you want to hide this matching record?" ) );
                            
                            Log.Logger.log( CLASSNAME, "Filter confirm option returned: " + option );
                            
                            if ( option == 1 )
                            {
                                recordsFiltered++;
                                model.removeRow( rowValue != -1 ? rowValue : row );
                        
                                row--;
                                row_count--;
                        
                                table.clearSelection();
                                model.fireTableDataChanged();
                                
                                AlroZaApplication.resizeResultSetTable( mainFrame );
                            }
                                     
                            // Hide this and all remaining records without asking again.
                            else if ( option == 3 )
                            {
                                recordsFiltered++;
                                model.removeRow( rowValue != -1 ? rowValue : row );
                        
                                row--;
                                row_count--;
                            }
                            
                            // Cancel the filter.
                            else if ( option == 4 )
                            {
                                table.clearSelection();
                                // The column loop has already ended, so this break leaves the row
                                // loop and the whole scan.
                                break;
                            }
                        }
                    
                        else
                        {
                            recordsFiltered++;
                            model.removeRow( rowValue != -1 ? rowValue : row );
                 
                            row--;
                            row_count--;
                        
                            model.fireTableDataChanged();
                        }
                    }                            
                    
                    // If we've processed the number of records on this increment,
                    // then increment the progress bar.
                    recordCount++;
                    
                    if ( recordCount >= ( progressUnit * nextIncrement ) )
                    {
                        nextIncrement++;
                        progressBar.setValue( progressBar.getValue() + 1 );
                        progressBar.setString( recordCount + " records filtered. (" + progressBar.getValue() + "%)" );
                        mainFrame.getResultSetView().getScrollPane().repaint();
                    }
                } // for row
            } // else            
        } 
        
        // Otherwise, we're scanning in a vertical (right) direction
        else
        {
            // The preferred width of column 0 is subtracted from the table's preferred width for
            // every record column removed.
            int columnWidth = table.getColumnModel().getColumn( 0 ).getPreferredWidth();
            
            // Vertical, single field: the field is read from model row searchColumn - 1 across
            // every record column.
            if ( searchColumn != 0 )
            {        
                Log.Logger.log( CLASSNAME, "Searching rightward through specified column..." );
                
                // If we're searching interactively, then start after the 
                // selected column.
                if ( interactive && ( selectedRow != -1 || selectedColumn != -1 ) )
                    startColumn = selectedColumn + ( columnPrefix + 1 );
                
                // If we're not searching interactively, then start at the first column.
                else
                    startColumn = columnPrefix;
                
                // The selected view column corresponds to model column selectedColumn +
                // columnPrefix, so an interactive run starts one past it. With prefix 3 and view
                // column 2 selected, the scan starts at model column 6; otherwise it starts at
                // model column columnPrefix, the first record.
                for ( column = startColumn ; column < column_count ; column++ )
                {    
                    Log.Logger.log( CLASSNAME, "col: " + column + ", column_count: " + column_count );
                    
                    if ( stopRequested )
                    {
                        Log.Logger.log( CLASSNAME, "Stop signal encountered, ceasing search." );
                        stopped = true;
                        break;
                    }
                        
                    // Row searchColumn - 1 turns the field choice into a model row, because
                    // searchColumn 0 is reserved for all fields; searchColumn 1 reads row 0.
                    value = (String) model.getValueAt( searchColumn - 1, column );
                    
                    Log.Logger.log( CLASSNAME, "Row " + ( searchColumn - 1 ) + ", Column " + column + ": \"" + value + "\"" );
                    
                    matched = false;
                
                    // Without a find string, a cell counts when it has no value, 
                    // or when it has one if only matching records are shown.
                    if ( null == findString )
                    {    
                        if ( ( showOnlyMatching && value != null ) ||
                           ( !showOnlyMatching && value == null ) 
                        )
                        {          
                            // Remember the cell that matched.
                            Log.Logger.log( CLASSNAME, "Match found at column " + column + ", row " + ( searchColumn - 1 ) + "." );
                            rowValue    = searchColumn - 1;
                            columnValue = column;
                            matched     = true;
                            found       = true;
                        }
                    }
                    
                    else
                    {
                        if ( ( showOnlyMatching && ( ( value == null ) || !pattern.matcher( value ).find() ) ) ||
                            ( !showOnlyMatching && ( ( value != null ) && pattern.matcher( value ).find() ) )
                        )
                        {     
                            // Remember the cell that matched.
                            Log.Logger.log( CLASSNAME, "Match found at column " + column + ", row " + ( searchColumn - 1 ) + "." );
                            rowValue    = searchColumn - 1;
                            columnValue = column;
                            matched     = true;
                            found       = true;
                        }
                    }                
                        
                    if ( matched )
                    {
                        if ( interactive && option != 3 )
                        {
                            AlroZaApplication.scrollToCell( mainFrame, rowValue, columnValue, true );
                            option = mainFrame.hideSkipDialog.prompt( "Filter Confirmation", ( showOnlyMatching ? "Do you want to hide this non matching record?" : "Do you want to hide this matching record?" ) );
                            
                            Log.Logger.log( CLASSNAME, "Filter confirm option returned: " + option );
                            
                            if ( option == 1 )
                            {
                                recordsFiltered++;
                                // The model removes records by record index, so the prefix is
                                // subtracted: model column 6 with prefix 3 is record 3.
                                model.removeRow( columnValue - columnPrefix );
                                
                                // Shrinks the preferred width by one record column and applies it,
                                // keeping the table's size in step with the removal.
                                preferredWidth -= columnWidth;
                                
                                Log.Logger.log( CLASSNAME, "Calling resultSetValuesTable.setPreferredSize(" + preferredWidth + ", " + preferredHeight + ")" );
                                
                                table.setPreferredSize( new Dimension( preferredWidth, preferredHeight ) );
                        
                                // The same re-read rule as in the row scans applies: the next
                                // record column moves into this index, so the loop reads it again.
                                column--;
                                column_count--;
                        
                                table.clearSelection();
                                // Drops one view column so the view follows the shrunken model.
                                // Under option 3 and on the non-interactive path, this trimming is
                                // left to the loop after the scan.
                                table.removeColumn( table.getColumnModel().getColumn( model.getColumnCount() - columnPrefix ) );
                            }
                                    
                            // Hide this and all remaining records without asking again.
                            else if ( option == 3 )
                            {
                                recordsFiltered++;
                                model.removeRow( columnValue - columnPrefix );
                                preferredWidth -= columnWidth;
                                
                                Log.Logger.log( CLASSNAME, "Calling resultSetValuesTable.setPreferredSize(" + preferredWidth + ", " + preferredHeight + ")" );
                                
                                table.setPreferredSize( new Dimension( preferredWidth, preferredHeight ) );
                        
                                column--;
                                column_count--;
                            }
                            
                            // Cancel the filter.
                            else if ( option == 4 )
                            {
                                table.clearSelection();
                                break;
                            }
                        }
                    
                        else
                        {     
                            recordsFiltered++;
                            model.removeRow( columnValue - columnPrefix );
                            preferredWidth -= columnWidth;
                            
                            Log.Logger.log( CLASSNAME, "Calling resultSetValuesTable.setPreferredSize(" + preferredWidth + ", " + preferredHeight + ")" );
                            
                            table.setPreferredSize( new Dimension( preferredWidth, preferredHeight ) );
                    
                            column--;
                            column_count--;
                        }
                    }
                            
                    // If we've processed the number of records on this increment,
                    // then increment the progress bar.
                    recordCount++;
                    
                    if ( recordCount >= ( progressUnit * nextIncrement ) )
                    {
                        nextIncrement++;
                        progressBar.setValue( progressBar.getValue() + 1 );
                        progressBar.setString( recordCount + " records filtered. (" + progressBar.getValue() + "%)" );
                        mainFrame.getResultSetView().getScrollPane().repaint();
                    }
                    
                } // for column        
            } // if search_column != 0
            
            // otherwise, we're searching all columns.
            else
            {
                // Vertical, all fields: a record column is a candidate when the pattern is found
                // in any of its rows, with the same showOnlyMatching inversion as the other scans.
                Log.Logger.log( CLASSNAME, "Searching rightward through all columns..." );
            
                // If we're searching interactively, then we don't want to skip the 
                // current column when moving onto the next.
                if ( interactive && ( selectedRow != -1 || selectedColumn != -1 ) )
                    startColumn = selectedColumn + columnPrefix;
                
                // If we're not searching interactively, then start at the first column.
                else
                {
                    // selectedRow -1 makes the first column's row scan start at row 0, like every
                    // later column.
                    startColumn = columnPrefix;
                    selectedRow = -1;
                }
                
                // Run the search.
                column_loop:
                for ( column = startColumn ; column < column_count ; column++ )
                {
                    Log.Logger.log( CLASSNAME, "col: " + column + ", column_count: " + column_count );
                    
                    // Reset for each column. columnValue is set only once the column has been
                    // chosen as a candidate.
                    rowValue    = -1;
                    matched     = false;
                    
                    // In the starting column, rows begin just after the selected row, so an
                    // interactive run continues below the selection within the selected record.
                    // Every other column is read from row 0.
                    for ( row = ( column == startColumn ? selectedRow + 1 : 0 ) ; row < row_count ; row++ )
                    {
                        if ( stopRequested )
                        {
                            Log.Logger.log( CLASSNAME, "Stop signal encountered, ceasing search." );
                            stopped = true;
                            break column_loop;
                        }
                            
                        value = (String) model.getValueAt( row, column );
                        
                        Log.Logger.log( CLASSNAME, "Column " + column + ", Row " + row + ": \"" + value + "\"" );
                        
                        // If the pattern is found in the cell's value, remember it.
                        if ( null == pattern ? value == null : ( value != null && pattern.matcher( value ).find() ) )
                        {                       
                            Log.Logger.log( CLASSNAME, "Match found at row " + row + ", column " + column + "." );
                            matched     = true;
                            rowValue    = row;
                            break;
                        }
                    } // for row
                        
                    // If we're not searching for matching records, but the records
                    // which don't match the filter, then see if this one doesn't match.
                    if ( ( showOnlyMatching && !matched ) ||
                        ( !showOnlyMatching && matched ) 
                    )
                    {    
                        // found is set here only for a chosen record, unlike the horizontal
                        // all-columns scan, which sets it on any pattern match.
                        columnValue = column;
                        found       = true;
                        
                        if ( interactive && option != 3 )
                        {
                            // With no matching cell, rowValue is -1 and the scroll targets row 1
                            // of the record column.
                            AlroZaApplication.scrollToCell( mainFrame, rowValue != -1 ? rowValue : 1, columnValue != -1 ? columnValue : column, true );
                            option = mainFrame.hideSkipDialog.prompt( "Filter Confirmation", ( showOnlyMatching ? "Do you want to hide this non matching record?" : "Do you want to hide this matching record?" ) );
                            
                            Log.Logger.log( CLASSNAME, "Filter confirm option returned: " + option );
                            
                            if ( option == 1 )
                            {
                                recordsFiltered++;
                                
                                Log.Logger.log( CLASSNAME, "BEFORE REMOVE: Table column count: " + table.getColumnCount() + ", model column count: " + model.getColumnCount() );
                                Log.Logger.log( CLASSNAME, "matching_column: " + columnValue + ", column_offset: " + columnPrefix );
                                
                                model.removeRow( columnValue - columnPrefix );
                                preferredWidth -= columnWidth;
                                
                                Log.Logger.log( CLASSNAME, "Calling resultSetValuesTable.setPreferredSize(" + preferredWidth + ", " + preferredHeight + ")" );
                                
                                table.setPreferredSize( new Dimension( preferredWidth, preferredHeight ) );
                        
                                column--;
                                column_count--;
                        
                                table.clearSelection();
                                
                                Log.Logger.log( CLASSNAME, "AFTER REMOVE: Table column count: " + table.getColumnCount() + ", model column count: " + model.getColumnCount() );
                                
                                // Removes the last view column once the model has lost a record,
                                // keeping one view column per remaining record.
                                table.removeColumn( table.getColumnModel().getColumn( table.getColumnCount() - 1 ) );
                            }
                                    
                            // Hide this and all remaining records without asking again.
                            else if ( option == 3 )
                            {
                                // Removed without trimming the view; the loop after the scan
                                // removes the surplus view columns in one pass.
                                recordsFiltered++;
                                
                                model.removeRow( columnValue - columnPrefix );
                                preferredWidth -= columnWidth;
                                
                                Log.Logger.log( CLASSNAME, "Calling resultSetValuesTable.setPreferredSize(" + preferredWidth + ", " + preferredHeight + ")" );
                                
                                table.setPreferredSize( new Dimension( preferredWidth, preferredHeight ) );
                        
                                column--;
                                column_count--;
                            }
                            
                            // Cancel the filter.
                            else if ( option == 4 )
                            {
                                table.clearSelection();
                                break;
                            }
                        }
                        
                        else
                        {     
                            // Non-interactive vertical removals only shrink the preferred width
                            // here; view columns are trimmed after the scan.
                            recordsFiltered++;
                            model.removeRow( columnValue - columnPrefix );
                            preferredWidth -= columnWidth;
                    
                            Log.Logger.log( CLASSNAME, "Calling resultSetValuesTable.setPreferredSize(" + preferredWidth + ", " + preferredHeight + ")" );
                    
                            table.setPreferredSize( new Dimension( preferredWidth, preferredHeight ) );
                    
                            column--;
                            column_count--;
                        }
                    }
                    
                    // If we've processed the number of records on this increment,
                    // then increment the progress bar.
                    recordCount++;
                    
                    if ( recordCount >= ( progressUnit * nextIncrement ) )
                    {
                        nextIncrement++;
                        progressBar.setValue( progressBar.getValue() + 1 );
                        progressBar.setString( recordCount + " records filtered. (" + progressBar.getValue() + "%)" );
                        mainFrame.getResultSetView().getScrollPane().repaint();
                    }    
                } // for column
            }
        }
        
        Log.Logger.log( CLASSNAME, "AFTER: Table column count: " + table.getColumnCount() + ", model column count: " + model.getColumnCount() );
      
        // If we didn't find it, then say so.
        if ( !stopped && option != 4 && !found )
        {
            // Reached only when nothing qualified and the run was neither interrupted nor
            // cancelled. The message names the field when a single column was searched.
            Log.Logger.log( CLASSNAME, "Couldn't find: " + filterString );
            
            if ( searchColumn == 0 )
            {
                if ( showOnlyMatching )
                    value = "Unable to find any rows NOT containing '" + filterString + "' in the query results.";
                    
                else
                     value = "Unable to find any rows containing '" + filterString + "' in the query results."; 
            }
            else
            {
                // The field label comes from the model for searchColumn and is used only in the
                // message.
                decoratedFieldName = model.getDecoratedFieldName( searchColumn );
                
                if ( showOnlyMatching )
                    value = "Unable to find any rows NOT containing '" + filterString + "' in the " + decoratedFieldName + " column";
                
                else
                    value = "Unable to find any rows containing '" + filterString + "' in the " + decoratedFieldName + " column";
            }       
            
            mainFrame.showMessage( " Filter Failed!", value );
        }
 
        // Deferred refresh for removals that skipped the per-record update: every non-interactive
        // run, and an interactive run that ended under option 3.
        if ( recordsFiltered > 0 && ( !interactive || option == 3 ) )
        {
            table.clearSelection();
            
            if ( horizontal )
            {
                Log.Logger.log( CLASSNAME, "Calling resultSetTableModel.fireTableDataChanged()..." );
                model.fireTableDataChanged();
            }
            
            else
            {
                // Removes trailing view columns until the view holds one column per remaining
                // record. For example, 10 model columns with prefix 3 leave 7 view columns.
                while ( table.getColumnCount() > ( model.getColumnCount() - columnPrefix ) )
                    table.removeColumn( table.getColumnModel().getColumn( table.getColumnCount() - 1 ) );
            }   
        }
        
        Log.Logger.log( CLASSNAME, "multi_line_query_results: " + mainFrame.getResultSetView().isMultiLineQueryResults() + ", records_filtered: " + recordsFiltered );
        
        // Horizontal removals are followed by a single table resize here; vertical runs already
        // adjusted the preferred width with each removal.
        if ( horizontal && recordsFiltered > 0 )
            AlroZaApplication.resizeResultSetTable( mainFrame );

        // The status text is chosen in order: interrupted, then cancelled, then success, then
        // failure. The first three get the hidden count appended, as in "Filter cancelled. 2
        // matching rows hidden."
        if ( stopped )
            value = "Filter interrupted.";
        
        else if ( option == 4 )
            value = "Filter cancelled.";
            
        else if ( found )
            value = "Filter successful. ";
        
        else
        {
            if ( showOnlyMatching )
                value = "Filter failed. No non matching rows found.";
            
            else
                value = "Filter failed. No matching rows found.";
        }
        
        if ( stopped || option == 4 || found )
        {
            if ( showOnlyMatching )
                value += " " + recordsFiltered + " non matching row" + ( recordsFiltered != 1 ? "s" : "" ) + " hidden.";
                
            else
                value += " " + recordsFiltered + " matching row" + ( recordsFiltered != 1 ? "s" : "" ) + " hidden.";
        }
   
        // Reuses rowValue for the remaining record count: model rows in horizontal orientation,
        // record columns past the prefix in vertical orientation.
        rowValue = horizontal ? model.getRowCount() : model.getColumnCount() - columnPrefix;
        
        // Only counts above one take the plural form.
        value2 = rowValue + " Record" + ( rowValue > 1 ? "s" : "" ) + " remaining.";
        
        Log.Logger.log( CLASSNAME, "Re-enabling GUI interface..." );

        // Leaves the filtering state, showing the status text and the remaining-record text.
        AlroZaApplication.setConnectedState( mainFrame, value, value2 );
        
        Log.Logger.log( CLASSNAME, "Leaving method." );
    }
    
    /**
     * Stop the search.
     */
    @Override
    public final void interrupt()
    {
        // The first call only sets the flag that every scan loop checks before its next cell; run
        // then sets stopped, breaks out and still writes the summary. A later call made before
        // stopped is set only records interruptCalled, and calls after that do nothing.
        if ( !stopRequested )
        {
            Log.Logger.log( CLASSNAME, "Stop is false, setting it to true." );
            stopRequested = true;
            Log.Logger.log( CLASSNAME, "Finished setting stop to true." );
        }
        
        else if ( !stopped )
        {
            // Only records the request; the thread itself is not interrupted.
            Log.Logger.log( CLASSNAME, "Stopped is false, calling super.interrupt()." );
            interruptCalled = true;
            Log.Logger.log( CLASSNAME, "Finished calling super.interrupt()." );
            
            Log.Logger.log( CLASSNAME, "Finished cleaning up after interrupt()." );
        }
    }
    
    /**
     * The class name for logging purposes.
     */
    private static final String CLASSNAME = "com.alroza.threads.FilterResultsThread";
    
} // End FilterResultsThread
