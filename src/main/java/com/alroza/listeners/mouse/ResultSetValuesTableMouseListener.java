/*
 * Handles clicks and presses on the result set values table. A click points the show-matching and
 * hide-matching filter actions at the clicked cell. A right click also rebuilds the parent and
 * child related-record actions for the clicked record and shows the SQL popup menu. In horizontal
 * layout a table row is a record and a column is a field; otherwise a row is a field and a column
 * is a record. Field indices passed to the model are 1-based, one more than the table row or
 * column. lastRow and lastColumn remember the latest right-clicked cell so the actions are rebuilt
 * only when the record changes. mousePressed selects the right-pressed cell and repaints the
 * column span touched by the selection.
 */
package com.alroza.listeners.mouse;

import com.alroza.AlroZaApplication;
import com.alroza.actions.display.DisplayRelatedRecordsAction;
import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.models.database.ForeignKey;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.Log.Logger;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.Vector;

public final class ResultSetValuesTableMouseListener implements MouseListener {

	private MainFrame frame;
	
	private ResultSetTableModel tableModel;

	/**
	 * Cell of the right click before the latest one; it stays -1 until set or until a second right
	 * click happens.
	 */
	private int previousRow = -1;
	
	private int previousColumn = -1;
	
	/**
	 * Cell of the latest right click made while values are enabled; mouseClicked compares it with
	 * the new cell to skip rebuilding the actions for the same record.
	 */
	private int lastRow = -1;
	
	private int lastColumn = -1;

	public final int getLastRow() {
		return this.lastRow;
	}
	
	/**
	 * Resetting to -1 makes the next right click rebuild the record actions whichever cell it
	 * hits.
	 */
	public final void clearLastRow(int lastRow) {
		this.lastRow = -1;
	}

	public final int getLastColumn() {
		return this.lastColumn;
	}
	
	public final void clearLastColumn(int lastColumn) {
		this.lastColumn = -1;
	}

	public final int getPreviousRow() {
		return this.previousRow;
	}
	
	public final void setPreviousRow(int value) {
		this.previousRow = value;
	}
	
	public final int getPreviousColumn() {
		return this.previousColumn;
	}
	
	public final void setPreviousColumn(int value) {
		this.previousColumn = value;
	}

	public ResultSetValuesTableMouseListener(MainFrame frame, ResultSetTableModel tableModel) {
		this.frame = frame;
		this.tableModel = tableModel;
	}

	public final void mouseClicked(MouseEvent e) {
		QueryResultsTable resultSetValuesTable = frame.getResultSetView().getValuesTable();
		Point p = e.getPoint();
		int row = resultSetValuesTable.rowAtPoint(p);
		int col = resultSetValuesTable.columnAtPoint(p);
		
		int record_number = row;
		int field_number = col;

		Logger.log("com.alroza.listeners.mouse.ResultSetValuesTableMouseListener", "Right clicked on row: " + record_number + ", column: " + field_number);
		
		boolean is_horizontal_data = tableModel.isHorizontal();
		
		String column_name = null;
		
		// Example: in vertical layout, clicking row 2, column 5 names field 3 and takes its value
		// from record column 5.
		if (is_horizontal_data) {
			column_name = tableModel.getFieldName(field_number + 1);
		} else {
			column_name = tableModel.getFieldName(record_number + 1);
		}
		
		// TODO: What if the user clicks on the row headers?
		String filter_value = (String)resultSetValuesTable.getValueAt(record_number, field_number);
		Logger.log("com.alroza.listeners.mouse.ResultSetValuesTableMouseListener", 
				"column_name: \"" + column_name + "\"" +
				", is_horizontal_data: " + is_horizontal_data +
				", filter_value: \"" + filter_value + "\"");

		// Both filter actions get the same column name, cell value and 1-based field index; they
		// differ only in their last argument.
		if (frame.valuesEnabled) {
				frame.showMatchingAction.applyFilter(column_name, filter_value, is_horizontal_data ? field_number + 1 : record_number + 1, false, true, false, true);
				frame.hideMatchingAction.applyFilter(column_name, filter_value, is_horizontal_data ? field_number + 1 : record_number + 1, false, true, false, false);
		}
		
		/* On right click, update the related record display actions and
		 * show the popup menu. */
		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK && frame.valuesEnabled) {
			// The record is the row in horizontal layout and the column otherwise, so a right
			// click elsewhere within the same record keeps the current actions. Before a rebuild,
			// a running child record count thread is flagged to stop and its reference is dropped.
			if (is_horizontal_data ? record_number != lastRow : field_number != lastColumn) {
				if (frame.childRecordCountsThread != null) {
					frame.childRecordCountsThread.stop = true;
					frame.childRecordCountsThread = null;
				}
				updateRecordActions(record_number, field_number);
			}

			frame.sqlPopupMenu.show(resultSetValuesTable, e.getX(), e.getY());

			// The history shifts by one cell: the old latest cell becomes the previous cell, and
			// the clicked cell becomes the latest.
			previousRow = lastRow;
			previousColumn = lastColumn;
			lastRow = record_number;
			lastColumn = field_number;
		}
	}
	
	/**
	 * Builds key values for the record at the given cell and hands them to each parent and child
	 * related-record action in the frame through buildWhereClause. Each action is enabled first,
	 * and a parent action whose key value is null is disabled again.
	 */
	public final void updateRecordActions(int record_number, int field_number) {
		String className = "com.alroza.listeners.mouse.ResultSetValuesTableMouseListener";
		
		Logger.log(className, 
				"Entering method." +
				" row: " + record_number +
				", col: " + field_number);

		QueryResultsTable resultSetValuesTable = frame.getResultSetView().getValuesTable();
		int database_type_code = frame.profile.getDatabaseTypeCode();
		Logger.log(className, "database_type_code: " + database_type_code);

		int field_count = 0;
		
		// field_count is one past the last 1-based field index. In horizontal layout the fields
		// run from 1 to columnCount - 1. In vertical layout with 4 rows, field_count is 5,
		// covering fields 1 to 4.
		if (tableModel.isHorizontal()) {
			field_count = tableModel.getColumnCount();
		} else {
			field_count = tableModel.getRowCount() + 1;
		}
				
		Logger.log(className, 
				"column_count: " + field_count);
		Logger.log(className, 
				"alrozaFrame.parentRecordActions.size(): " + frame.parentRecordActions.size());
		
		/*
		 * Collect the key values of the current record for each parent 
		 * display action and pass them to buildWhereClause().
		 */
		parentActions:
		for (int i = 0; i < frame.parentRecordActions.size(); i++) {
			
			DisplayRelatedRecordsAction parentDisplayRelatedRecordsAction = (DisplayRelatedRecordsAction)frame.parentRecordActions.elementAt(i);
			parentDisplayRelatedRecordsAction.setEnabled(true);
			
			ForeignKey parentForeignKey = parentDisplayRelatedRecordsAction.getForeignKey();
			
			Vector parentForeignKeyColumns = parentForeignKey.getFkColumnNames();
			
			// Values are added in foreign key column order. A key column that matches no field
			// adds nothing, and a name that matches several fields adds one value for each match.
			Vector parent_pks = new Vector(parentForeignKeyColumns.size());

			// Step through the foreign key columns of the parent action.
			for (Iterator j = parentForeignKeyColumns.iterator(); j.hasNext();) {
				String fk_column_name = (String) j.next();
				
				/*
				 * Loop through the current row and get the values of each of the 
				 * key columns.
				 */
				for (int field_index = 1; field_index < field_count; field_index++) {
					String column_name = tableModel.getFieldName(field_index);
					
					if (column_name.equals(fk_column_name)) {
						int field_type = tableModel.getDataType(field_index);
						String value = null;
						
						// Horizontal layout reads the cell in the record's row and the field's
						// column; vertical layout reads the field's row and the record's column.
						if (tableModel.isHorizontal()) {
							value = (String)resultSetValuesTable.getValueAt(
									record_number, 
									field_index - 1);
							Logger.log(className, 
									"Parent action #" + (i + 1) + ": " + tableModel.getFieldName(field_index) + 
									"=getValueAt(" + record_number +
									"," + (field_index - 1) + "): \"" + 
									value + "\"");
						} else {
							value = (String)resultSetValuesTable.getValueAt(
									field_index - 1, 
									field_number);

							Logger.log(className, 
									"Parent action #" + (i + 1) + ": " + tableModel.getFieldName(field_index) + 
									"=getValueAt(" + (field_index - 1) +
									"," + field_number + "): \"" + 
									value + "\"");
						}
						// A missing key value leaves the action disabled.
						if (value == null) {
							parentDisplayRelatedRecordsAction.setEnabled(false);
							// The labelled continue skips buildWhereClause for this action and
							// moves on to the next parent action.
							continue parentActions;
						}
						// Each value is formatted for the profile's database type and the field's
						// data type before it is collected.
						value = AlroZaApplication.formatSqlValue(database_type_code, field_type, value);
						Logger.log(className, "prepared_value: \"" + value + "\"");
						parent_pks.addElement(value);
					}
				}
			}

			Logger.log(className, 
					"Calling setPrimaryKeys() on parent action #" + (i + 1) + 
					" with " + parent_pks.size() + " primary keys...");
			parentDisplayRelatedRecordsAction.buildWhereClause(parent_pks);
		}
		
		Logger.log(className, 
				"alrozaFrame.childRecordActions.size(): " + frame.childRecordActions.size());
		
		// Call buildWhereClause() for each child display action.
		if (frame.childRecordActions.size() > 0) {
		
			// One key list is shared by all child actions. It is built, in field order, from the
			// fields the model flags through isModified. Unlike the parent loop, a null cell value
			// here is still passed to formatSqlValue and added.
			Vector child_pks = new Vector();
			
			for (int field_index = 1; field_index < field_count; field_index++) {
			
				String value = null;
				
				boolean is_modified = tableModel.isModified(field_index);

				int field_type = tableModel.getDataType(field_index);
				
				if (is_modified) {
					if (tableModel.isHorizontal()) {
						value = (String)resultSetValuesTable.getValueAt(
								record_number, 
								field_index - 1);
						Logger.log(className, 
								tableModel.getFieldName(field_index) + "=getValueAt(" + record_number +
								"," + (field_index - 1) + "): " + "\"" + value + "\"");
					} else {
						value = (String)resultSetValuesTable.getValueAt(
								field_index - 1, 
								field_number);
						Logger.log(className, 
								tableModel.getFieldName(field_index) + "=getValueAt(" + (field_index - 1) +
								"," + field_number + "): " + "\"" + value + "\"");
					}
					value = AlroZaApplication.formatSqlValue(database_type_code, field_type, value);
					Logger.log(className, "prepared_value: \"" + value + "\"");
					child_pks.addElement(value);
				}
			}

			// Every child action is enabled and receives the same child_pks list.
			for (int i = 0; i < frame.childRecordActions.size(); i++) {
				
				DisplayRelatedRecordsAction childDisplayRelatedRecordsAction = (DisplayRelatedRecordsAction)frame.childRecordActions.elementAt(i);
				childDisplayRelatedRecordsAction.setEnabled(true);
				
				ForeignKey childForeignKey = childDisplayRelatedRecordsAction.getForeignKey();

				Logger.log(className, 
						"Key #" + (i + 1) +
						", pkname: \"" + childForeignKey.getPkName() + "\"" +
						", fkname: \"" + childForeignKey.getFkName() + "\"");
				Logger.log(className, 
						"Calling setPrimaryKeys() on child action #" + (i + 1) + 
						" with " + child_pks.size() + " primary keys...");
				childDisplayRelatedRecordsAction.buildWhereClause(child_pks);
			}
		}
		Logger.log(className, "Leaving method.");
	}
	
	public final void mouseEntered(MouseEvent e) {
		Logger.logMessage("Entering method.");
	}

	public final void mouseExited(MouseEvent e) {
		Logger.logMessage("Entering method.");
	}

	public final void mousePressed(MouseEvent e) {
		QueryResultsTable resultSetValuesTable = frame.getResultSetView().getValuesTable();
		Point p = e.getPoint();
		int row = resultSetValuesTable.rowAtPoint(p);
		int col = resultSetValuesTable.columnAtPoint(p);
		
		int record_number = row;
		int field_number = col;

		Logger.log("com.alroza.listeners.mouse.ResultSetValuesTableMouseListener", "Entering method. row: " + record_number + ", column: " + field_number);

		Rectangle rect = null;
		
		if (tableModel.isHorizontal() == false) {
			int selected_row = resultSetValuesTable.getSelectedRow();
			int selected_col = resultSetValuesTable.getSelectedColumn();
			Logger.log("com.alroza.listeners.mouse.ResultSetValuesTableMouseListener", "selected_row: " + selected_row + ", selected_col: " + selected_col);

			int[] selected_cols = resultSetValuesTable.getSelectedColumns();
			
			Logger.log("com.alroza.listeners.mouse.ResultSetValuesTableMouseListener", "getPrevMinSelectedColumn: " + resultSetValuesTable.getPrevMinSelectedColumn() + ", getPrevMaxSelectedColumn: " + resultSetValuesTable.getPrevMaxSelectedColumn());
			
			// The repaint span runs from the lower of the pressed column and the previous
			// selection start to the higher of the pressed column and the previous selection end.
			// An unset start of -1 is clamped to 0. Example: a previous selection of columns 2 to
			// 4 and a press on column 7 give columns 2 to 7.
			int first_index = Math.min(col, Math.max(0, resultSetValuesTable.getPrevMinSelectedColumn()));
			int last_index = Math.max(col, resultSetValuesTable.getPrevMaxSelectedColumn());
			Logger.log("com.alroza.listeners.mouse.ResultSetValuesTableMouseListener", "firstIndex: " + first_index + ", lastIndex: " + last_index);
			
			// The stored range comes from the selection as it stands before this press changes it;
			// with no columns selected, the old range is kept.
			if (selected_cols.length > 0) {
				resultSetValuesTable.setPrevMinSelectedColumn(selected_cols[0]);
				resultSetValuesTable.setPrevMaxSelectedColumn(selected_cols[selected_cols.length - 1]);
			}
			
			// The union runs from the top cell of first_index to the bottom cell of last_index, so
			// every row in that column span is covered.
			rect = resultSetValuesTable.getCellRect(0, first_index, false).union(resultSetValuesTable.getCellRect(resultSetValuesTable.getRowCount() - 1, last_index, false));
		}
	
		// A right press selects just the pressed cell. Swing delivers a press before the matching
		// click, so the popup that mouseClicked shows acts on this cell.
		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
			Logger.log("com.alroza.listeners.mouse.ResultSetValuesTableMouseListener", "Right clicked on row: " + record_number + ", column: " + field_number);

			Logger.log("com.alroza.listeners.mouse.ResultSetValuesTableMouseListener", "Calling resultSetValuesTable.setRowSelectionInterval(" + record_number + ", " + record_number + ");");
			resultSetValuesTable.setRowSelectionInterval(record_number, record_number);
			
			Logger.log("com.alroza.listeners.mouse.ResultSetValuesTableMouseListener", "Calling resultSetValuesTable.setColumnSelectionInterval(" + field_number + ", " + field_number + ");");
			resultSetValuesTable.setColumnSelectionInterval(field_number, field_number);
		}
		
		// rect is built only in vertical layout, so the repaint uses the same test to avoid
		// painting a null rectangle.
		if (tableModel.isHorizontal() == false) {
		
			resultSetValuesTable.repaint(rect);
		}

	}

	public final void mouseReleased(MouseEvent e) {
		Logger.logMessage("Entering method.");
	}

}
