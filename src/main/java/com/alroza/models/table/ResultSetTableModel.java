package com.alroza.models.table;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.files.ResultSetDataFile;
import com.alroza.files.ResultSetHeightsFile;
import com.alroza.files.ResultSetIndexFile;
import com.alroza.models.database.PrimaryKey;
import com.alroza.models.database.TableModel2;
import com.alroza.threads.SortColumnsThread;
import com.alroza.util.Log;
import com.alroza.util.database.DatabaseLibs;
import com.alroza.util.props.GeneralProperties;
import com.alroza.util.sql.TableNameExtractor;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.table.AbstractTableModel;

public final class ResultSetTableModel extends AbstractTableModel {

	
	// Class data members.
	private MainFrame alroZaFrame = null;
	private boolean horizontal = false;
	private Vector fieldNames = new Vector();
	private Vector fieldTypes = new Vector();
	private String[] labels = null;
	private int[] dataTypes = null;
	private int[] widths = null;
	private int[] precisions = null;
	private int[] scales = null;
	private int[] nullableTypes = null;
	private boolean[] signed = null;
	private boolean[] modified = null;
	private boolean[] highlighted = null;
	private boolean[] marked = null;
	private boolean[] hidden = null;
	private Vector[] possibleValues = null;
	private Vector[] possibleValueLabels = null;
	public ResultSetIndexFile resultSetIndex = new ResultSetIndexFile();
	public ResultSetHeightsFile resultSetHeights = new ResultSetHeightsFile();
	public ResultSetDataFile resultSetDataFile = new ResultSetDataFile(resultSetIndex, resultSetHeights);
	
	/**
	 *  RegEx Detection of queries using the GROUP BY statement.
	 */
	private static final Pattern groupByPattern = Pattern.compile("\\s+GROUP\\s+BY\\s+", Pattern.CASE_INSENSITIVE);
	
	
	/**
	 *  ResultSetTableModel constructor.
	 */
	public ResultSetTableModel(MainFrame alroZaFrame) {
		// Call the superclass method.
		super();
		
		// Store the alroZaFrame pointer for later use.
		this.alroZaFrame = alroZaFrame;
		
	}

	
	/**
	 *  Display the data horizontally.
	 */
	public final void enableHorizontal() {
		
		this.horizontal = true;
		
	}
	
	
	/**
	 *  Display the data vertically.
	 */
	public final void disableHorizontal() {
		
		this.horizontal = false;
		
	}
	
	
	/**
	 *  Return the public data member private variable horizontal_data value
	 */
	public final boolean isHorizontal() {
		
		return horizontal;
		
	}
	
	
	/**
	 *  Method to return the number of columns in the ResultSetTableModel.
	 */
	public final int getColumnCount() {
		
		
		// Get the number of columns in the ResultSet.
		int result_set_index_length = 0;						// The length of a given row in the resultSetIndex.
		
		
		// Switch on whether or not we are displaying data horizontally.
		if (horizontal) {
			
			// Return the number of field names minus one in view mode 2 when implied filters aren't shown.
			return ( fieldNames.size() - (alroZaFrame.getResultSetView().getViewMode() == 2 ? 1 : 0) );

		}
		
		
		// Return the number of columns in this ResultSet.
		else if ((result_set_index_length = resultSetIndex.getRowCount()) != -1) {
			
			int column_count = result_set_index_length + 1 + (alroZaFrame.app.settings.isShowFieldTypeColumn() ? 1 : 0) + (alroZaFrame.app.settings.isShowFieldNullableColumn() ? 1 : 0);
			
			// Return the result set index length plus the field name column and any field type and nullable columns.
			Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "resultSetIndexLength: " + result_set_index_length + ", returning: " + column_count ) );
			
			return (column_count);

		}
		
		
		// Return zero columns for an empty (not terminated result_set_index).
		else {
			
			return (0);
			
		}

	}
	
	
	/**
	 *  Method to return the name of a given column in the ResultSetTableModel.
	 */
	public final String getColumnName(int c) {
		
		// Switch on whether or not we are displaying data horizontally.
		if (horizontal) {
		
			// Return the column name for this header.
			return (" " + fieldNames.elementAt(c));

		}
		
		
		// Return a string representation of this column header.
		else if (alroZaFrame.app.settings.isShowFieldTypeColumn() && alroZaFrame.app.settings.isShowFieldNullableColumn()) {
			
			if (c == 0) {
				return (" Field Name");
			}
			else if (c == 1) {
				return (" Field Type");
			}
			else if (c == 2) {
				return (" Null?");
			}
			else {
				return (" Row " + (c - 2));
			}
			
		}
		
		
		// Return the column name for this header.
		else if (alroZaFrame.app.settings.isShowFieldTypeColumn()) {
	
			if (c == 0) {
				return (" Field Name");
			}
			else if (c == 1) {
				return (" Field Type");
			}
			else {
				return (" Row " + (c - 1));
			}
			
		}
		
		
		// Return the column name for this header.
		else if (alroZaFrame.app.settings.isShowFieldNullableColumn()) {
	
			if (c == 0) {
				return (" Field Name");
			}
			else if (c == 1) {
				return (" Null?");
			}
			else {
				return (" Row " + (c - 1));
			}
			
		}

		
		// Return the column name for this header.
		else {
	
			if (c == 0) {
				return (" Field Name");
			}
			else {
				return (" Row " + c);
			}
			
		}

	}

	
	/**
	 *  Get the name of a column.
	 */
	public final String getFieldName(int column) {
		
		return ( (String) fieldNames.elementAt(column) );
		
	}
	
	
	/**
	 *  Get the name of the given field (column) for decoration in the table header.
	 */
	public final String getDecoratedFieldName(int column) {
		
		return (" " + fieldNames.elementAt(column) + " ");
		
	}
	

	/**
	 *  Get the value of fieldNames.
	 */
	public final Vector getFieldNames() {
		
		return (fieldNames);
		
	}

	
	/**
	 *  Set the value of fieldNames.
	 */
	public final void setFieldNames(Object[] object_array) {
		
		// First, we make sure we clear out the current vector.
		fieldNames.removeAllElements();
		
		// Add each object in the passed array to the field names vector.
		for (int i=0; i < object_array.length; i++) {
			
			fieldNames.addElement(object_array[i]);	
			
		}
		
	}

	
	/**
	 *  Remove all elements from the fieldNames vector.
	 */
	public final void clearFieldNames() {
		
		fieldNames.removeAllElements();
		
	}
	
	
	/**
	 * Get the label of a column.
	 * @param column
	 * @return
	 */
	public final String getLabel(int column) {
		
		return (labels[column]);
		
	}
	

	/**
	 * Set the label of a column.
	 * @param column
	 * @param label
	 */
	public final void setLabel(int column, String label) {

		labels[column] = label;

	}
	
	
	/**
	 * Set the value of labels.
	 * @param labels New value of labels.
	 */
	public final void setLabels(String[] labels) {
		
		this.labels = labels;
		
	}


	/**
	 *  Get the value of fieldTypes.
	 */
	public final String getFieldType(int column) {
		
		return ( (String) fieldTypes.elementAt(column) );
		
	}
	
	
	/**
	 * Get the value of fieldTypes.
	 * @return Value of fieldTypes.
	 */
	public final Vector getFieldTypes() {
		return fieldTypes;
	}


	/**
	 * Set the value of fieldTypes.
	 * @param object_array New value of fieldTypes.
	 */
	public final void setFieldTypes(Object[] object_array) {
		
		// First, we make sure we clear out the current vector.
		fieldTypes.removeAllElements();
		
		// Add each object in the passed array to the field type vector.
		for (int i=0; i < object_array.length; i++) {
			fieldTypes.addElement(object_array[i]);	
		}
		
	}


	/**
	 * Get the data type of a column.
	 * @return Data type of the column.
	 */
	public final int getDataType(int index) {
		
		return (dataTypes[index]);
		
	}

	
	/**
	 * Get the value of dataTypes.
	 * @return Value of dataTypes.
	 */
	public final int[] getDataTypes() {
		return dataTypes;
	}


	/**
	 * Set the value of dataTypes.
	 * @param dataTypes New value of dataTypes.
	 */
	public final void setDataTypes(int[] dataTypes) {
		this.dataTypes = dataTypes;
	}


	/**
	 * 
	 * @param index
	 * @return
	 */
	public final int getWidth(int index) {
		
		return (widths[index]);
		
	}


	/**
	 * Set the value of widths.
	 * @param widths New value of widths.
	 */
	public final void setWidths(int[] widths) {
		this.widths = widths;
	}


	/**
	 * 
	 * @param index
	 * @return
	 */
	public final int getPrecision(int index) {
		
		return (precisions[index]);
		
	}


	/**
	 * Set the value of precisions.
	 * @param precisions New value of precisions.
	 */
	public final void setPrecisions(int[] precisions) {
		this.precisions = precisions;
	}


	/**
	 * 
	 * @param index
	 * @return
	 */
	public final int getScale(int index) {
		
		return (scales[index]);
		
	}


	/**
	 * Set the value of scales.
	 */
	public final void setScales(int[] scales) {
		
		this.scales = scales;
		
	}


	/**
	 * 
	 * @param column
	 * @return
	 */
	public final int getNullable(int column) {
		
		return (nullableTypes[column]);
		
	}


	/**
	 * Set the value of nullableTypes.
	 * @param nullableTypes New value of nullableTypes.
	 */
	public final void setNullableTypes(int[] nullableTypes) {
		this.nullableTypes = nullableTypes;
	}


	/**
	 * 
	 * @param column
	 * @return
	 */
	public final boolean isSigned(int column) {
		
		return (signed[column]);
		
	}


	/**
	 * Set the value of signed.
	 * @param signed New value of signed.
	 */
	public final void setSigned(boolean[] signed) {
		
		this.signed = signed;
		
	}


	/**
	 * 
	 * @param column
	 * @return
	 */
	public final boolean isModified(int column) {
		
		return (modified[column]);
		
	}


	/**
	 * Flag the column as modified.
	 * @param column
	 * @param modified
	 */
	public final void setModified(int column, boolean modified) {
		
		this.modified[column] = modified;
		
	}


	/**
	 * Set the value of modified.
	 * @param modified New value of modified.
	 */
	public final void setModified(boolean[] modified) {
		
		this.modified = modified;
		
	}


	/**
	 * 
	 * @param column
	 * @return
	 */
	public final boolean isHighlighted(int column) {
		
		if (highlighted != null) {
			
			return (highlighted[column]);
			
		}
		else {
			return (false);
		}
		
	}


	/**
	 * Flag the column as highlighted.
	 * @param column
	 * @param highlighted
	 */
	public final void setHighlighted(int column, boolean highlighted) {
		
		this.highlighted[column] = highlighted;
		
	}


	/**
	 * 
	 * @param highlighted
	 */
	public final void setHighlighted(boolean[] highlighted) {
		
		this.highlighted = highlighted;
		
	}
	
	
	/**
	 * 
	 * @param column
	 * @return
	 */
	public final boolean isMarked(int column) {
		
		if (marked != null) {
			
			return (marked[column]);
			
		}
		else {
			return (false);
		}
		
	}
	
	
	/**
	 * Flag the column as marked.
	 * @param column
	 * @param marked
	 */
	public final void setMarked(int column, boolean marked) {
		
		this.marked[column] = marked;
		
	}


	/**
	 * 
	 * @param marked
	 */
	public final void setMarked(boolean[] marked) {
		
		this.marked = marked;
		
	}
	
	
	/**
	 * 
	 * @param column
	 * @return
	 */
	public final boolean isHidden(int column) {
		
		return (hidden[column]);
		
	}


	/**
	 * Flag the column as hidden.
	 * @param column
	 * @param hidden
	 */
	public final void setHidden(int column, boolean hidden) {
		
		this.hidden[column] = hidden;
		
	}


	/**
	 * 
	 * @param hidden
	 */
	public final void setHidden(boolean[] hidden) {
		
		this.hidden = hidden;
		
	}


	/**
	 * 
	 * @param column
	 * @return
	 */
	public final Vector getPossibleValues(int column) {
		
		// Make sure possible values for this column were found.
		if (possibleValues == null) {
			
			// Return null.
			Log.Logger.error("columnPossibleValues is null!!!");
			return (null);

		}
		
		
		// Make sure possible values for this column were found.
		else if (column >= possibleValues.length) {

			// Return null.
			Log.Logger.error( "column " + column + " is >= columnPossibleValues.length " + possibleValues.length );
			return (null);
			
		}
		
		
		// Make sure possible values for this column were found.
		else {

			if (possibleValues[column] != null) {
				
				Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ("Returning " + possibleValues[column].size() + " values for column " + column + "...") );

			}
			
			// Return the vector possible values stored for this column.
			return (possibleValues[column]);
			
		}
		
	}
	
	
	/**
	 * 
	 * @param column
	 * @param possible_values
	 */
	public final void setPossibleValues(int column, Vector possible_values) {
	
		// Store the passed values for this column.
		possibleValues[column] = possible_values;		
		
	}
	
	
	/**
	 * Set the value of possibleValues.
	 * @param possible_values New value of possibleValues.
	 */
	public final void setPossibleValues(Vector[] possible_values) {
		
		this.possibleValues = possible_values;
		
	}


	/**
	 * 
	 * @param column
	 * @return
	 */
	public final Vector getPossibleValueLabels(int column) {
		
		// Make sure possible value labels for this column were found.
		if (possibleValueLabels == null) {
			
			// Return null.
			Log.Logger.error("columnPossibleValueLabels is null!!!");
			return (null);

		}
		
		
		// Make sure possible value labels for this column were found.
		else if (column >= possibleValueLabels.length) {

			// Return null.
			Log.Logger.error( "column " + column + " is >= columnPossibleValueLabels.length " + possibleValueLabels.length );
			return (null);
			
		}
		
		
		// Make sure possible value labels for this column were found.
		else {

			if (possibleValueLabels[column] != null) {
				
				Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ("Returning " + possibleValueLabels[column].size() + " value labels for column " + column + "...") );

			}
			
			// Return the vector possible value labels stored for this column.
			return (possibleValueLabels[column]);
			
		}
		
	}

	
	/**
	 * 
	 * @param column
	 * @param possible_value_labels
	 */
	public final void setPossibleValueLabels(int column, Vector possible_value_labels) {
	
		// Store the passed values for this column.
		possibleValueLabels[column] = possible_value_labels;		
		
	}
	
	
	/**
	 * Set the value of possibleValueLabels.
	 * @param possible_value_labels New value of possibleValueLabels.
	 */
	public final void setPossibleValueLabels(Vector[] possible_value_labels) {
		possibleValueLabels = possible_value_labels;
	}

	
	/**
	 *  Method to return the number of rows in the ResultSetTableModel.
	 */
	public final int getRowCount() {

		
		// Get the number of rows.
		int result_set_data_length = 0;						// The length of the result set data.
		

		// Log when no result set view exists.
		if (alroZaFrame.getResultSetView() == null) {
			Log.Logger.error("alrozaFrame.getResultSetView() is null!!!");
		}
		
		
		// Switch on whether or not we are displaying data horizontally.
		if (horizontal) {
			
			// Return the result set index length.
			if ((result_set_data_length = resultSetIndex.getRowCount()) != -1) {
				
				// Return the number of stored rows.
				return (result_set_data_length);
				
			}
			
			
			// Return zero columns for an empty (not terminated result_set_index).
			else {
				
				// Return zero rows.
				return (0);
				
			}

		}
		
		
		// Return the number of field names minus one, and minus one more in view mode 2 when implied filters aren't shown.
		else {
			
			return ( fieldNames.size() - 1 - (alroZaFrame.getResultSetView().getViewMode() == 2 ? 1 : 0) );
			
		}
		
	}
	

	/**
	 *  Get the number of records in the current ResultSet, in either orientation.
	 */
	public final int getRecordCount() {

		ResultSetTableModel result_set_table_model = this;
		
		// Get the row count if horizontal data is being shown.
		if (result_set_table_model.isHorizontal()) {
			
			// Return the row count.
			return (getRowCount());
			
		}

		else if (alroZaFrame.app.settings.isShowFieldTypeColumn() && alroZaFrame.app.settings.isShowFieldNullableColumn()) {
			
			// Return the column count minus three (not counting field name, type or null columns.)
			return (getColumnCount() - 3);
			
		}
		
		
		else if (alroZaFrame.app.settings.isShowFieldTypeColumn() || alroZaFrame.app.settings.isShowFieldNullableColumn()) {
			
			// Return the column count minus two (not counting field name or type/null column.)
			return (getColumnCount() - 2);
			
		}
		
		
		// Return the column count.
		else {
	
			// Return the column count minus one (not counting field name column.)
			return (getColumnCount() - 1);
			
		}
		
	}

	
	/**
	 *  Tells whether the current ResultSet holds any stored records.
	 */
	public final boolean hasRows() {
		
		// Get the number of records stored in the result set index.
		int record_count = resultSetIndex.getRowCount();
		
		Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "record_count: " + record_count ) );
		
		// A terminated (-1) or empty index holds no rows.
		return (record_count > 0);
		
	}

	
	/**
	 *  Returns the class of the value in the first row of the column, or String if that value is null.
	 */
	public final Class getColumnClass(int column) {

		Class return_value = null;
		
		Log.Logger.trace("Entering method: c: " + column);
	
		// Store the value for this index.
		Object index_value = getValueAt(0, column);
		if (index_value != null) {
			
			// Return the Class of the value.
			return_value = index_value.getClass();
			
		}

		// Return that Object's class otherwise return a String Class (name of field was passed!).
		else {
			return_value = String.class;
		}
		
		
		// Return the value.
		return (return_value);
		
	}

	
	/**
	 *  Method to return an Object representing the value in the ResultSetTableModel at a specified row and column.
	 */
	public final Object getValueAt(int r, int c) {
		
		// Switch on whether or not we are displaying data horizontally.
        if (horizontal) {

			// Switch on the column.
			if (c == 0) {
				
				// Return the row number.
				return (String.valueOf( r + 1 ));
				
			}
			else {
				
				// Return the data at the specified row and column.
		        return (resultSetDataFile.getField(r, c, true));
		        
			}
			
        }
        
        
        // Not viewing horizontal data.
        else {
			
        	// Switch on the column.
        	if (c == 0) {
        		
        		// Return the field name.
        		return (fieldNames.elementAt(r + 1));
        		
        	}
        	else if (c == 1) {
        		
        		// Return the field type if a field type column is included.
    			if (alroZaFrame.app.settings.isShowFieldTypeColumn()) {
        			return (fieldTypes.elementAt(r + 1));
    			}
    			else if (alroZaFrame.app.settings.isShowFieldNullableColumn()) {
    				
        			int column_nullable = nullableTypes[(r + 1)];
    				
        			return (nullableToString(column_nullable));
    			}
    			else {
    				return (resultSetDataFile.getField((c - 1), (r + 1), true));
    			}
    			
        	}
        	else if (c == 2) {
        		
    			if (alroZaFrame.app.settings.isShowFieldTypeColumn() && alroZaFrame.app.settings.isShowFieldNullableColumn()) {

        			int column_nullable = nullableTypes[(r + 1)];
    				
        			return (nullableToString(column_nullable));
    				
    			}
    			else {
    				return (resultSetDataFile.getField((c - (1 + (alroZaFrame.app.settings.isShowFieldTypeColumn() ? 1 : 0) + (alroZaFrame.app.settings.isShowFieldNullableColumn() ? 1 : 0))), (r + 1), true));
    			}
        			
        	}
        	else {
        		
    			return (resultSetDataFile.getField((c - (1 + (alroZaFrame.app.settings.isShowFieldTypeColumn() ? 1 : 0) + (alroZaFrame.app.settings.isShowFieldNullableColumn() ? 1 : 0))), (r + 1), true));
    			
            }
        	
        }

	}

	
	/**
	 * Get a string representation of a nullable type.
	 */
	public static String nullableToString(int nullable) {
		
		String return_string = null;

		// Switch on the value.
		if (nullable == ResultSetMetaData.columnNoNulls) {
			return_string = "NOT NULL";
		}
		else if (nullable == ResultSetMetaData.columnNullable) {
			return_string = "NULL";
		}
		else if (nullable == ResultSetMetaData.columnNullableUnknown) {
			return_string = "UNKNOWN";
		}
		else {
			Log.Logger.error( "Unknown column nullable type " + nullable + "!" );
			return_string = "???";
		}
		
		// Return the string.
		return (return_string);
		
	}
	
	
	/**
	 *  Identifies the editable cells to the control driving the table (JTable in this case).
	 */
	public final boolean isCellEditable(int r, int c) {
		
		Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ("Entering method. row: " + r + ", column: " + c) );
		
		boolean return_value = false;
		
		if (alroZaFrame.getResultSetView().getViewMode() == 1) {
			
			ResultSetTableModel result_set_table_model = this;
			
			// Switch on whether or not we are displaying data horizontally.
			if (result_set_table_model.isHorizontal()) {
				
				if (c > 0) {
					return_value = true;
				}
				
			}

			else if (c > (0 + (alroZaFrame.app.settings.isShowFieldTypeColumn() ? 1 : 0) + (alroZaFrame.app.settings.isShowFieldNullableColumn() ? 1 : 0))) {
				return_value = true;
			}
			
	 	}
		
		else {
			return_value = false;	
		}
		
	    return (return_value);

	}
	
	
	/**
	 *  Method to set the item in the ResultSetTableModel at a given row and col to be a given Object.
	 */
	public final void setValueAt(Object value, int r, int c) {
		
		// Store the current time for timing information.
		long start_time = System.currentTimeMillis();
		long run_time;
		float run_time_seconds;
		
		Statement statement = null;							// Database statement to be used execute update queries.
		
		
		// Find the previous value of this cell.
		Object old_value = getValueAt(r, c);

		
		Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ("Entering method. row: " + r + ", column: " + c + ", " + "new value: \"" + value + "\", old_value: \"" + old_value + "\".") );
		
		
		// Strip the &lt;null&gt; string value.
		if ("<null>".equals(value)) {
			value = "";
		}
		
		
		// Make sure that we're not just updating an old value with itself.
		if ( 
			(old_value == null &&
			(value == null ||
			value.equals("") == true)) ||
			(old_value != null &&
			value.equals(old_value))
		) {
			
			// Make sure the previous and current values aren't the same.
			Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", "Cell wasn't changed, returning..." );
			
			return;
			
		}
		
		
		// store the current query.
		String current_query = (alroZaFrame.profile.getRecentQueries().firstElement()).toString();
				
		
		// Check for the query matching the GROUP BY Regular Expression.
		Matcher matcher = groupByPattern.matcher(current_query);
		if (matcher.find()) {
			
			// Log the detection.
			Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "GROUP BY clause detected in query \"" + current_query + "\", returning..." ) );
			
			// Show an error.
			String error_heading = "Unable to execute update!";
			String error_message = "AlroZa doesn't currently support in place editing of grouped query results.\n" +
			"(i.e. Queries using the GROUP BY clause.)\n" +
			"\n" +
			"Please try querying without using grouping in order to use in place editing.";
			
			AlroZaApplication.showConnectionError(alroZaFrame, error_heading, error_message);
			return;
		
		}

	
		// Get the database type code.
		int database_type_code = alroZaFrame.profile.getDatabaseTypeCode();

		
		// Store the table information and make sure the query can be parsed.
		String[][] table_info = null;
		
		if ((table_info = TableNameExtractor.getSelectTableInfo(current_query, database_type_code)) == null) {
			
			Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "Unable to determine table info in query \"" + current_query + "\"!, returning..." ) );
			
			// Show an error.
			String error_heading = "Unable to execute update!";
			String error_message = "AlroZa can't determine the table information in your query!";
			
			AlroZaApplication.showConnectionError(alroZaFrame, error_heading, error_message);
			return;
	
		}
		
		
		// The schema, table and column names to update.
		String schema_name = null;
		String table_name = null;
		String table_or_alias_name = null;
		String column_name = null;
		
		
		// Store the column_name for this column.
		if (horizontal) {
			column_name = (String) fieldNames.elementAt(c);
		}
		else {
			column_name = (String) fieldNames.elementAt(r+1);
		}
		
		
		// Split a column_name in table_or_alias_name.column_name format.
		if (column_name.contains(".")) {
			table_or_alias_name = column_name.substring(0, column_name.indexOf("."));
			column_name = column_name.substring(column_name.indexOf(".") + 1);
		}
		
		
		// An unqualified column can't be matched to one of several tables.
		if (table_info.length != 1 && table_or_alias_name == null) {
			
			// Show an error.
			String error_heading = "Unable to execute update!";
			String error_message = "AlroZa can't determine which table the column \"" + column_name + "\" belongs to!";
			
			AlroZaApplication.showConnectionError(alroZaFrame, error_heading, error_message);
			return;
			
		}
		
		
		// Determine the proper table name by comparing it to table_or_alias_name.
		if (table_info.length != 1) {

			// Loop over each table value looking for one that matches.
			for (int i=0; i < table_info.length; i++) {
				
				// Store each table value.
				String catalog_name = table_info[i][0];
				String curr_schema_name = table_info[i][1];
				String curr_table_name = table_info[i][2];
				String alias_name = table_info[i][3];
				
				Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "table_info[" + i + "]: catalog_name: \"" + catalog_name + "\", schema_name: \"" + curr_schema_name + "\", table_name: \"" + curr_table_name + "\", alias_name: \"" + alias_name + "\"" ));
				
				if (table_or_alias_name.equalsIgnoreCase(alias_name) || table_or_alias_name.equalsIgnoreCase(curr_table_name)) {

					schema_name = curr_schema_name;
					table_name = curr_table_name;
					
					break;
				}
				
			}
			
		}
		
		else {

			// Store the values at the only index.
			schema_name = table_info[0][1];
			table_name = table_info[0][2];
			
		}

		Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "schema_name: \"" + schema_name + "\", table_name: \"" + table_name + "\", table_or_alias_name: \"" + table_or_alias_name + "\", \"column_name: \"" + column_name + "\"" ));
		
		
		// Get the table_model for the specified table.
		TableModel2 table_model = DatabaseLibs.findTableModel(alroZaFrame.databaseModel, schema_name, table_name);
		
		// Initialize up the primary key for the specified table_name.
		PrimaryKey primary_key = null;
		
		if (table_model != null) {

			Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "TableModel for table name \"" + table_name + "\" found." ) );

			if ((primary_key = table_model.getPrimaryKey()) != null) {
				
				Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "Primary key for table name \"" + table_name + "\" found." ) );
				
			}

		}

			
		// Build the "WHERE" clause.
		String where_clause = AlroZaApplication.buildWhereClause(this, r, c, database_type_code, primary_key, (table_or_alias_name != null ? table_or_alias_name + "." : null));
		Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "WHERE_CLAUSE: \"" + where_clause + "\"" ) );


		// Build the select_statement to ensure that one record will be updated.
		String select_statement = "SELECT COUNT(*) AS CNT FROM " + (schema_name != null ? schema_name + "." : "") + table_name + where_clause;
		Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "Executing select query: \"" + select_statement + "\"" ) );

		
		// Read the results of the SELECT statement.
		ResultSet result_set = null;
		int rows_found = 0;

		try {
			
			// Create a statement and execute it.
			statement = alroZaFrame.connection.createStatement();
			
			if (statement.execute(select_statement)) {

				// Get a result_set from the return values.
				result_set = statement.getResultSet();
				
				
				// Read the count from the result set.
				if (result_set.next()) {
					
					// Find the rows_found.
					rows_found = result_set.getInt("CNT");
					
					Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "rows_found: " + rows_found ) );

				}
				

				// Close the result_set object.
				result_set.close();
				
				
				// Close the statement.
				statement.close();

			}
						
			else {
				Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "Select query \"" + select_statement + "\" didn't return any results! Returning..." ) );
			}

			
		}
		
		catch (SQLException sql_exp_iterator) {
			
			SQLException sql_exp = sql_exp_iterator;
			
			// Log an Error!
			Log.Logger.error("SQLException thrown executing query \"" + select_statement + "\"! Returning...");
			
			// Iterate over the exception list and log them.
			do {
				
				Log.Logger.error("SQLException: \"" + sql_exp.getMessage() + "\", SQL State: \"" + sql_exp.getSQLState() + "\"");
				
				sql_exp = sql_exp.getNextException();
				
			} while (sql_exp != null);
			
			return;
			
		}
		
		
		// Make sure the update only affects singular records.
		if (rows_found != 1) {
			
			// Show an error message.
			String error_heading = "Unable to execute update!";
			String error_message = "AlroZa is unable to determine the exact record you are trying to update!\n" +
			"\n" +
			"Please pull back more columns when querying this table, and try your update again.";
		
			AlroZaApplication.showConnectionError(alroZaFrame, error_heading, error_message);
			return;
			
		}

		
		// Build the statement to be used.
		StringBuilder update_statement_builder = new StringBuilder();
		
		// Create the update query statement for the given table.
		update_statement_builder.append("UPDATE ");
		update_statement_builder.append((schema_name != null ? schema_name + "." : ""));
		update_statement_builder.append(table_name);
		update_statement_builder.append(" SET ");
		update_statement_builder.append(column_name);
		update_statement_builder.append("=");
		
		int column_index = (horizontal == true ? c : r+1);			// The column index.
		int column_data_type = dataTypes[column_index];				// The column data type.
		
		if (value.equals("")) {
			update_statement_builder.append("NULL");
		}
		else {
			
			// Format the value for the SQL statement.
			String update_value = AlroZaApplication.formatSqlValue(database_type_code, column_data_type, value) ;
			
			if (update_value == null) {
				Log.Logger.error("Unable to update column \"" + fieldNames.elementAt(horizontal == true ? c : r+1) + "\", can't prepare update value \"" + value + "\" with column_data_type: " + column_data_type + " and database_type_code: " + database_type_code);
				return;				
			}
				
			// Append the update value to the string_builder.
			update_statement_builder.append(update_value);
			
		}
		update_statement_builder.append(where_clause);
		
		
		// Store the update statement string.
		String update_statement = update_statement_builder.toString();
		Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ("Executing update_statement: \"" + update_statement + "\"...") );

		
		// Execute the update.
		int rows_updated = 0;

		try {
			
			// Create a statement and execute it.
			statement = alroZaFrame.connection.createStatement();
			rows_updated = statement.executeUpdate(update_statement);
			
			// Store the rows_updated.
			Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ("rows_updated: " + rows_updated) );
			
			// Close the statement
			statement.close();
			
		
			// Switch on the number of rows updated from the update.
			if (rows_updated == 1) {
			
				Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", "1 record was updated." );

				// Flag that database changes have been made.
				if (!alroZaFrame.databaseChangesMade && (table_model == null || table_model.isPending())) {
					
					alroZaFrame.databaseChangesMade = true;
					Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", "setting database_changes_made to true." );

				}

				// Update the commit and rollback buttons.
				alroZaFrame.commitButton.setEnabled(!alroZaFrame.autoCommitEnabled && alroZaFrame.databaseChangesMade);
				alroZaFrame.rollbackButton.setEnabled(!alroZaFrame.autoCommitEnabled && alroZaFrame.databaseChangesMade);
				
			}
			
			else {
				
				// Log an error!
				Log.Logger.error("Incorrect number of rows_updated: " + rows_updated + " returned from executing update_statement \"" + update_statement + "\"!");
				
			}
			
		}
		
		catch (SQLException sql_exp_iterator) {
			
			SQLException sql_exp = sql_exp_iterator;
			
			// Log an Error!
			Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ("SQLException thrown executing update \"" + update_statement + "\"! Returning...") );
			
			String error_description = "";
			
			// Iterate over the exception list and log them.
			do {
				
				Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ("SQLException: \"" + sql_exp.getMessage() + "\", SQL State: \"" + sql_exp.getSQLState() + "\"") );
				
				error_description += sql_exp.getMessage();
				
				sql_exp = sql_exp.getNextException();
				
			} while (sql_exp != null);
			
			
			// Show an error message.
			String error_heading = "Error executing update!";
			String error_message = error_description;
		
			AlroZaApplication.showConnectionError(alroZaFrame, error_heading, error_message);
			return;
			
		}
	
		
		// The number of leading columns (field name, field type and nullable) in vertical view.
		int leading_columns = 1 + (alroZaFrame.app.settings.isShowFieldTypeColumn() ? 1 : 0) + (alroZaFrame.app.settings.isShowFieldNullableColumn() ? 1 : 0);
		
		
		// Build the status bar string for the operation's success.
		String status_bar_text = "Field " + column_name + " updated successfully.";
		
		
		// Set the connection info button icon and action.
		alroZaFrame.statusConnectButton.setAction(alroZaFrame.connectionInfoAction);
		alroZaFrame.statusConnectButton.setText("");
		
	    if (alroZaFrame.useAlternateConnectionIcons) {
		    alroZaFrame.statusConnectButton.setIcon(alroZaFrame.analyzedIcon);
		    alroZaFrame.statusConnectButton.setDisabledIcon(alroZaFrame.analyzedIcon);
		    alroZaFrame.statusConnectButton.setRolloverIcon(alroZaFrame.analyzedRolloverIcon);
		    alroZaFrame.statusConnectButton.setPressedIcon(alroZaFrame.analyzedPressedIcon);
	    }
	    else {
		    alroZaFrame.statusConnectButton.setIcon(alroZaFrame.connectedIcon);
		    alroZaFrame.statusConnectButton.setDisabledIcon(alroZaFrame.connectedIcon);
		    alroZaFrame.statusConnectButton.setRolloverIcon(alroZaFrame.connectedRolloverIcon);
		    alroZaFrame.statusConnectButton.setPressedIcon(alroZaFrame.connectedPressedIcon);		
	    }

		alroZaFrame.statusConnectButton.setActionCommand("Connection Info...");

		alroZaFrame.statusLabel.setText(" " + AlroZaApplication.truncateStatusText(alroZaFrame, status_bar_text));

		
		// Set the progress bar string.
		int records_found = (horizontal ? getRowCount() : getColumnCount() - leading_columns);
		String progress_bar_text = records_found + " Record" + (records_found > 1 ? "s" : "") + " found.";
		alroZaFrame.progressBar.setString(progress_bar_text);
	
		
		// Update the actual database data.
		int stored_row = 0;
		int stored_column = 0;
		
		
		// Map the table cell to its stored row and column.
		if (horizontal) {

			stored_row = r;
			stored_column = c;
			
		}
		
		// Viewing data vertically.
		else {

			stored_row = c - leading_columns;
			stored_column = r + 1;
			
		}

		Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ("horizontal_data: " + horizontal + ", row: " + r + ", column: " + c + ", stored_row: " + stored_row + ", stored_column: " + stored_column) );

		
		// Update the resultSetDataFile to have the new value.
		if (resultSetDataFile.updateField(value, old_value, stored_row, stored_column) != true) {
			
			Log.Logger.error("Call to resultSetDataFile.updateField(\"" + value + "\", \"" + old_value + "\", " + stored_row + ", " + stored_column + ") failed!!!" );
			return;
			
		}
		
		
		// Find out how many lines are in this string.
		int new_cell_height = 1;
		int cell_height;
		String cell_value_string = value.toString();
		int cell_value_string_index = 0;
		int line_break_index = 0;
	
		
		// Count the number of lines.
		do {
		
			// Get the index of the current line.
			line_break_index = cell_value_string.indexOf('\n', cell_value_string_index);
			
		
			// Increment the number of lines.
			if (line_break_index != -1) {
				new_cell_height++;
				
				cell_value_string_index = line_break_index + 1;
			}
			
		} while (line_break_index != -1);

		
		// Update the cell_height stored for this cell, and if it's greater than the maximum row or column height seen so far, update them as well.
		cell_height = getCellHeight2(stored_row, (stored_column - 1));

		Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ("old_cell_height = getCellHeight(" + stored_row + ", " + (stored_column - 1) + "); " + cell_height + ", new_cell_height; " + new_cell_height) );
		
		// Switch on whether the cell height has changed.
		if (cell_height != new_cell_height) {
			
			
			// Store the pixel width of the viewport and the table.
	        int scrollpane_width = alroZaFrame.getResultSetView().getScrollPane().getWidth();
	    	int scrollpane_height = alroZaFrame.getResultSetView().getScrollPane().getHeight();
	        int table_width = alroZaFrame.getResultSetView().getValuesTable().getWidth();
	        int table_header_height = alroZaFrame.getResultSetView().getValuesTable().getTableHeader().getHeight();
	        
	        // Log the statics.
			Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "scrollpane_width: " + scrollpane_width + ", scrollpane_height: " + scrollpane_height + ", table_width: " + table_width + ", table_header_height: " + table_header_height ) );

			// Calculate the maximum row height in pixels, leaving room for a horizontal scroll bar when the table is wider.
	        int max_row_height = (scrollpane_height - table_header_height);
	        if (table_width > scrollpane_width) {
	        	max_row_height -= 16;
	        }
	        
	        // Log the max_row_height.
	        Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "max_row_height: " + max_row_height ) );
			
			
	        // Calculate the cell height in pixels.
			cell_height = Math.min(((new_cell_height << 4) + 4), max_row_height);
	
		
			// Switch on whether or not we are displaying data horizontally.
			if (horizontal) {

				// Get the row height.
				int row_height = getRowHeight2(stored_row);
				Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "row_height = getRowHeight(" + stored_row + "): " + row_height ) );
				
				// Change the row height if it differs from the new cell height.
				if (new_cell_height != row_height) {
					
					// Log an information message changing the height of this cell's row.
					Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "Changing height of row " + stored_row + " to " + cell_height + " (horizontal)." ) );
					
					// Change the height of the table views.
					alroZaFrame.getResultSetView().getValuesTable().setRowHeight(stored_row, cell_height);
			        alroZaFrame.getResultSetView().getHeadersTable().setRowHeight(stored_row, cell_height);
					
				}
				
			}
			
			
			// Not viewing horizontal data.
			else {

				// Get the column's maximum row height (the height of the largest row's height.)
				int column_maximum_height = getColumnMaxHeight2(stored_column - 1);
				Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "getColumnMaxHeight(" + (stored_column - 1) + "): " + column_maximum_height ) );
				
				// Change the column maximum height to be the max if the cell height is greater.
				if (new_cell_height > column_maximum_height) {

					// Log an information message changing the height of this cell's row.
					Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "Changing height of row " + (stored_column - 1) + " to " + cell_height + " (vertical)." ));

					// Change the height of the table views.
					
					alroZaFrame.getResultSetView().getValuesTable().setRowHeight((stored_column - 1), cell_height);
			        alroZaFrame.getResultSetView().getHeadersTable().setRowHeight((stored_column - 1), cell_height);

				}
				
			}
				
			
			Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "Calling setCellHeight(" + stored_row + ", " + (stored_column - 1) + ", " + new_cell_height + ")..." ));
			setCellHeight2(stored_row, (stored_column - 1), new_cell_height);

			// Log the new cell height.
			Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", ( "getCellHeight(" + stored_row + ", " + (stored_column - 1) + "): " + getCellHeight2(stored_row, (stored_column - 1) )) );
			
		}

		
		// Update the timing information.
		run_time = System.currentTimeMillis() - start_time;
		run_time_seconds = ((float) run_time / (float) 1000);

		
		// Store the debugging statistics.
		if (alroZaFrame.app.settings.isHistoryStoresEditInPlace()) {
			
			Object[] debug_stat = new Object[5];
			
			debug_stat[0] = update_statement;
			debug_stat[1] = 3;
			debug_stat[2] = start_time;
			debug_stat[3] = run_time_seconds;
			debug_stat[4] = rows_updated;
			
			if (alroZaFrame.statementHistoryPanel != null) {
				alroZaFrame.statementHistoryPanel.addStatement( debug_stat );
			}
			else {
				alroZaFrame.statementHistoryModel.addRow( debug_stat, false );
			}

		}

	}
	
	
	/**
	 * Initialize the ResultSetTableModel.
	 */
	public final boolean initialize() {
		
		Log.Logger.trace("Entering method.");
		
		
		// Check the base directory.
		if (!GeneralProperties.checkBaseDirectory()) {
			Log.Logger.error("GeneralProperties.checkBaseDirectory failed!");
		}
		
		
		// Check the cache directory.
		if (!GeneralProperties.checkCacheDirectory()) {
			Log.Logger.error("GeneralProperties.checkCacheDirectory failed!");
		}
		
		
		// Initialize the result_set_index file.
		resultSetIndex.clear();
		
		// Initialize the result_set_data_file.
		resultSetDataFile.truncate();
		
		// Initialize the row height file.
		resultSetHeights.clear();
		
    	Log.Logger.trace("Leaving method.");
		
		return (true);
	
	}
	
	
	/**
	 * Pass result set data to the result set data file.
	 */
	public final void loadData(Object[] result_data) {
		
		resultSetDataFile.appendRecord(result_data, false, false);
		
	}
		
	
	/**
	 * 
	 */
	public final boolean isRowStored(int row) {
		
		// Returns whether or not this row exists in the row_height file and result_set_index file.
		if (resultSetIndex.hasRow(row) && resultSetHeights.containsRow(row) ) {
			
			return (true);
			
		}
		
		else {
			
			return (false);
			
		}
		
	}


	/**
	 * Remove a record (row offset of the result set) from the result set index and the row height file.
	 */
	public final boolean removeRow(int row) {
		
		Log.Logger.debug("com.alroza.models.table.ResultSetTableModel", "Entering method, row: " + row);
		
		// Remove the record's heights when they are stored.
		if (resultSetHeights.containsRow(row)) {
			
			resultSetHeights.removeRow(row);
			
		}
		
		// Remove the record from the result set index.
		return (resultSetIndex.removeRecord(row));
		
	}


	/**
	 * Clear all cached files.
	 */
	public final void clearCaches() {
		
		Log.Logger.trace("Entering method.");
		
		
		// Initialize the result_set_index file.
		resultSetIndex.clear();
		
		// Initialize the result_set_data_file.
		resultSetDataFile.truncate();
		
		// Initialize the row height file.
		resultSetHeights.clear();
		
    	Log.Logger.trace("Leaving method.");
		
	}
	
	
	/**
	 * 
	 */
	public final void setRowHeights(int[] row_heights) {
		
	    // Set the TableView's row heights.
		resultSetHeights.appendRow(row_heights);
	    
	}
	
	
	/**
	 * 
	 */
	public final void setColumnHeights(int[] column_heights) {
		
	    // Set the TableView's column heights.
		resultSetHeights.writeMaxHeights(column_heights);
	    
	}
	
	
	/**
	 * 
	 */
	public final int getRowHeight2(int row) {
		
		return (resultSetHeights.getRowHeight(row));
		
	}
	
	
	/**
	 * 
	 */
	private boolean setRowHeight2(int row, int row_height) {
		
		return (resultSetHeights.setRowHeight(row, row_height));
		
	}

	
	/**
	 * 
	 */
	public final int getCellHeight2(int row, int column) {
		
		return (resultSetHeights.getCellHeight(row, column));
		
	}
	
	
	/**
	 * 
	 */
	public final boolean setCellHeight2(int row, int column, int cell_height) {
		
		// POST: This method will determine whether this cell's height is the
		// maximum height for either it's current row or column. Its current
		// row or column will be set to the maximum cell height if appropriate.
		
		// Get the previous height of this cell.
		int old_height = resultSetHeights.getCellHeight(row, column);
		
		
		// Store the height for this cell.
		if (resultSetHeights.setCellHeight(row, column, cell_height) != true) {
			
			Log.Logger.error( "resultSetHeightsFile.setCellHeight(" + row + "," + column + "," +
					horizontal + "," + fieldNames.size() + "," + cell_height +  ") returned false!" );
			return (false);
			
		}
		
		
		// Only update if the height changed.
		if (cell_height != old_height) {
			
			// Switch on whether the new height has grown or shrunk.
			if (cell_height < old_height) {

				// Determine whether the old cell height was the max cell height for this column's row.
				// If it was, determine whether this cell is still the max cell height.
				int max_row_height;
				if (old_height == (max_row_height = getRowHeight2(row))) {

					// Search each cell of the row looking for the largest height.
					int curr_row_height = 0;
					for (int i=0, j=(fieldNames.size() - 1); i < j; i++) {

						// Compare the current height with the largest height so far.
						curr_row_height = Math.max(curr_row_height, getCellHeight2(row, i));
						
					}

					// Set the row's height.
					if (curr_row_height != max_row_height) {
						setRowHeight2(row, curr_row_height);
					}
					
				}
				
				
				// Determine whether the old cell height was the max cell height for this column.
				// If it was, determine whether this cell is still the max cell height.
				int max_column_height;
				if (old_height == (max_column_height = getColumnMaxHeight2(column))) {
					
					// Search each cell up to the currently set number of rows looking for the largest height.
					int curr_column_height = 0;
					for (int i=0, j=resultSetIndex.getRowCount(); i < j; i++) {
						
						// Compare the current height with the largest height so far.
						curr_column_height = Math.max(curr_column_height, getCellHeight2(i, column));
						
					}		

					// Set the column's height.
					if (curr_column_height != max_column_height ) {
						setColumnMaxHeight(column, curr_column_height);
					}
					
				}
				
				
			}

			else if (cell_height > old_height) {
				
				// Set the new maximum row height and column height.
				if (cell_height > getRowHeight2(row)) {
					
					setRowHeight2(row, cell_height);
					
				}
				if (cell_height > getColumnMaxHeight2(column)) {

					setColumnMaxHeight(column, cell_height);
					
				}
				
			}

		}

		return (true);

	}
	
	
	/**
	 * 
	 */
	public final int getColumnMaxHeight2(int column) {
		
		return (resultSetHeights.getColumnMaxHeight(column));
		
	}
	
	
	/**
	 * 
	 */
	private boolean setColumnMaxHeight(int column, int cell_height) {
		
		return (resultSetHeights.setColumnMaxHeight(column, cell_height));
		
	}
	
	
	
	/**
	 * Rearrange columns, row index stored in column_index_array are reordered correspondingly to the column.
	 * If rearrange_data is true then data will be resorted in resultSetDataFile file.
	 * The column metadata arrays are rearranged too, unless rearranging the data fails or is stopped.
	 */
	public final boolean rearrangeColumns(int[] column_index_array, boolean rearrange_data, SortColumnsThread sort_columns_thread) {
		
		// Switch on whether resultSetDataFile should be rearranged.
		if (rearrange_data) {
			
			// Rearrange the columns in the resultSetDataFile file.
			if (resultSetDataFile.sortColumns(column_index_array, alroZaFrame, sort_columns_thread) != true) {
				
				Log.Logger.error( "Call to resultSetDataFile.sortColumns() failed!" );
				
				return (false);
			
			}
		
		}

		
		// Construct the `temp_field_names` Object Vector.
		Object[] temp_field_names = new Object[column_index_array.length + 1];
		Object[] temp_field_types = new Object[column_index_array.length + 1];
		String[] temp_labels = new String[column_index_array.length + 1];
		int[] temp_data_types = new int[column_index_array.length + 1];
		int[] temp_width_array = new int[column_index_array.length + 1];
		int[] temp_precision_array = new int[column_index_array.length + 1];
		int[] temp_scale_array = new int[column_index_array.length + 1];
		int[] temp_nullable_types = new int[column_index_array.length + 1];
		boolean[] temp_signed_array = new boolean[column_index_array.length + 1];
		boolean[] temp_modified_array = new boolean[column_index_array.length + 1];
		boolean[] temp_highlighted_array = new boolean[column_index_array.length + 1];
		boolean[] temp_marked_array = new boolean[column_index_array.length + 1];
		boolean[] temp_hidden_array = new boolean[column_index_array.length + 1];
		Vector[] temp_possible_values_array = new Vector[column_index_array.length + 1];
		Vector[] temp_possible_value_labels_array = new Vector[column_index_array.length + 1];
		
		temp_field_names[0] = fieldNames.elementAt(0);
		temp_field_types[0] = fieldTypes.elementAt(0);
		temp_labels[0] = labels[0];
		temp_data_types[0] = dataTypes[0];
		temp_width_array[0] = widths[0];
		temp_precision_array[0] = precisions[0];
		temp_scale_array[0] = scales[0];
		temp_nullable_types[0] = nullableTypes[0];
		temp_signed_array[0] = signed[0];
		temp_modified_array[0] = modified[0];
		temp_highlighted_array[0] = highlighted[0];
		temp_marked_array[0] = marked[0];
		temp_hidden_array[0] = hidden[0];
		temp_possible_values_array[0] = possibleValues[0];
		temp_possible_value_labels_array[0] = possibleValueLabels[0];

		// Copy the column metadata in the new column order.
		for (int j=1; j <= column_index_array.length; j++) {
			
			temp_field_names[j] = fieldNames.elementAt(column_index_array[j - 1] + 1);
			temp_field_types[j] = fieldTypes.elementAt(column_index_array[j - 1] + 1);
			temp_labels[j] = labels[column_index_array[j - 1] + 1];
			temp_data_types[j] = dataTypes[column_index_array[j - 1] + 1];
			temp_width_array[j] = widths[column_index_array[j - 1] + 1];
			temp_precision_array[j] = precisions[column_index_array[j - 1] + 1];
			temp_scale_array[j] = scales[column_index_array[j - 1] + 1];
			temp_nullable_types[j] = nullableTypes[column_index_array[j - 1] + 1];
			temp_signed_array[j] = signed[column_index_array[j - 1] + 1];
			temp_modified_array[j] = modified[column_index_array[j - 1] + 1];
			temp_highlighted_array[j] = highlighted[column_index_array[j - 1] + 1];
			temp_marked_array[j] = marked[column_index_array[j - 1] + 1];
			temp_hidden_array[j] = hidden[column_index_array[j - 1] + 1];
			temp_possible_values_array[j] = possibleValues[column_index_array[j - 1] + 1];
			temp_possible_value_labels_array[j] = possibleValueLabels[column_index_array[j - 1] + 1];
			
		}

		
		// Rearrange the fieldNames vector stored.
		setFieldNames(temp_field_names);
		
		setFieldTypes(temp_field_types);
		
		setLabels(temp_labels);
		
		setDataTypes(temp_data_types);
		
		setWidths(temp_width_array);

		setPrecisions(temp_precision_array);

		setScales(temp_scale_array);

		setNullableTypes(temp_nullable_types);

		setSigned(temp_signed_array);

		setModified(temp_modified_array);

		setHighlighted(temp_highlighted_array);
		
		setMarked(temp_marked_array);

		setHidden(temp_hidden_array);

		setPossibleValues(temp_possible_values_array);

		setPossibleValueLabels(temp_possible_value_labels_array);
		
		return (true);

	}
	
}
