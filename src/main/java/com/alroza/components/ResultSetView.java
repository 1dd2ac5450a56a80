/*
 * Builds and maintains a two-table Swing view of query results: a values table inside a scroll
 * pane, with a headers table in the pane's row header. Both tables read one ResultSetTableModel
 * and share one FieldStateHistory with the mouse listeners and header renderer that the
 * constructor attaches. The constructor must run first; it wires the labels, tables, scroll pane,
 * scroll-bar listeners and renderers, and copies the stock header look onto the corner labels
 * before the custom header renderer is installed. refreshView rebuilds both tables' columns from
 * the model, fires a structure change, sizes rows and columns through the AlroZaApplication fit
 * methods, then restores the earlier selection and scroll position or resets to the top left.
 * appendRows grows an already shown view after the model has gained records, adding table rows
 * when the model is horizontal and table columns when it is vertical, and refits only the new
 * part.
 */
package com.alroza.components;

import com.alroza.AlroZaApplication;
import com.alroza.adapters.ResultSetValuesTableHeaderMouseInputAdapter;
import com.alroza.listeners.adjustment.ResultSetHorizontalScrollBarAdjustmentListener;
import com.alroza.listeners.adjustment.ResultSetVerticalScrollBarAdjustmentListener;
import com.alroza.listeners.mouse.ResultSetHeaderMouseListener;
import com.alroza.listeners.mouse.ResultSetHeadersTableMouseListener;
import com.alroza.listeners.mouse.ResultSetValuesTableMouseListener;
import com.alroza.listeners.mousemotion.ResultSetHeadersTableMouseMotionListener;
import com.alroza.listeners.mousemotion.ResultSetValuesTableMouseMotionListener;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.renderers.tablecell.ResultSetValuesTableColumnHeaderRenderer;
import com.alroza.swing.ExcelAdapter;
import com.alroza.theme.Theme;
import com.alroza.util.Log.Logger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Holds every component of one results view; refreshView and appendRows both assume the
 * constructor has already created all of the component fields.
 */
public final class ResultSetView {
	/**
	 * Selects behaviour by number. In refreshView, modes 1 and 2 are the only ones for which
	 * horizontal row heights are fitted; mode 1 labels the horizontal corner " Row" and mode 2 "
	 * Stmt", and mode 2 always takes the extra 16 pixels off the column budget. appendRows resizes
	 * the vertical table only in modes 1 and 2. The starting value 0 matches none of these checks.
	 */
	private int viewMode = 0;


	
	private boolean busy = false;

	/**
	 * True while the shown query results hold values that span several lines.
	 * */
	private boolean multiLineQueryResults = false;

	/** The orientation of the results as last shown. */
	private boolean horizontalShown = false;
	/**
	 * Package-private and shared by both tables, every listener built in the constructor and the
	 * header renderer; its isHorizontal flag decides which branch refreshView and appendRows take.
	 */
	ResultSetTableModel tableModel;
	/**
	 * Created with six -1/false pairs and handed to the corner-label listener, the headers table
	 * and its listeners, the values header adapter and the header renderer, so all of them read
	 * and change one shared object.
	 */
	private FieldStateHistory layoutState;
	/**
	 * The three corner labels live in cornerPanel, which is the pane's upper-left corner only
	 * while the model is vertical; refreshView sizes each one to its headers-table column.
	 */
	private JLabel fieldNameLabel;
	private JLabel fieldTypeLabel;
	private JLabel nullLabel;
	/**
	 * A scroll pane that is used to scroll the query results.
	 * */
	private JScrollPane scrollPane;

	/**
	 * A table shown in the row header of the scroll pane, beside the query results.
	 * */
	private QueryHeadersTable headersTable;

	/**
	 * A table that is used to display the values in a query's result set.
	 * */
	private QueryResultsTable valuesTable;
	/**
	 * Wraps long lines at word boundaries; this class only creates it and hands it out through
	 * getTextArea.
	 */
	private JTextArea textArea;
	/**
	 * Holds the headers table and is installed as the scroll pane's row header, so it follows the
	 * values table's vertical scrolling; its preferred size is reset from the headers table's
	 * minimum size after each refit.
	 */
	private JViewport headerViewport;
	/**
	 * Upper-left corner of the pane while the model is horizontal; its text is changed only by
	 * refreshView in modes 1 and 2.
	 */
	private JLabel rowLabel;
	/**
	 * Package-private offsets, each reset to 0 immediately before its table's columns are rebuilt
	 * in refreshView; nothing else in this class changes them.
	 */
	int valuesRowOffset = 0;
	int headersRowOffset = 0;
	/**
	 * BorderLayout panel that refreshView empties and refills from the settings on every call, so
	 * a label for a column that has been hidden does not stay in the corner.
	 */
	private JPanel cornerPanel;
	/**
	 * Kept as a field, unlike the other listeners, so callers can reach it through
	 * getMouseListener.
	 */
	private ResultSetValuesTableMouseListener mouseListener;

	/**
	 * Renderer used for the column headers of the values table.
	 */
	private ResultSetValuesTableColumnHeaderRenderer headerRenderer;

	public final int getViewMode() {
		return viewMode;
	}

	public final void setViewMode(int view_mode) {
		viewMode = view_mode;
	}

	public final boolean isBusy() {
		return busy;
	}

	public final void setBusy(boolean busy) {
		this.busy = busy;
	}

	public final boolean isMultiLineQueryResults() {
		return multiLineQueryResults;
	}

	public final void setMultiLineQueryResults(boolean multiLineQueryResults) {
		this.multiLineQueryResults = multiLineQueryResults;
	}

	public final ResultSetTableModel getTableModel() {
		return tableModel;
	}

	public final FieldStateHistory getLayoutState() {
		return layoutState;
	}

	public final JLabel getRowLabel() {
		return rowLabel;
	}

	public final JLabel getFieldNameLabel() {
		return fieldNameLabel;
	}

	public final JLabel getFieldTypeLabel() {
		return fieldTypeLabel;
	}

	public final JLabel getNullLabel() {
		return nullLabel;
	}

	public final JScrollPane getScrollPane() {
		return scrollPane;
	}

	public final QueryHeadersTable getHeadersTable() {
		return headersTable;
	}

	public final QueryResultsTable getValuesTable() {
		return valuesTable;
	}

	public final JTextArea getTextArea() {
		return textArea;
	}

	public final ResultSetValuesTableMouseListener getMouseListener() {
		return mouseListener;
	}

	public final ResultSetValuesTableColumnHeaderRenderer getHeaderRenderer() {
		return headerRenderer;
	}

	/**
	 * Order matters here: def_ren is sampled from the values table's header while the stock
	 * renderer is still installed, and headerRenderer replaces it only at the end, so the corner
	 * labels copy the stock header look rather than the custom renderer's.
	 */
	public ResultSetView(final AlroZaApplication application, final MainFrame mainFrame) {
		Logger.Log(ResultSetView.class.getName(), "Beginning of ResultSetView constructor.");

		// One model instance backs both tables, and every listener and renderer created below
		// receives this same object.
		tableModel = new ResultSetTableModel(mainFrame);
		layoutState = new FieldStateHistory(-1,false,-1,false,-1,false,-1,false,-1,false,-1,false);
		// The two tables get separate column models: LimitedColumnModel for the values table and
		// ResultSetColumnModel for the headers table, both given this view and the application.
		LimitedColumnModel columnModel = new LimitedColumnModel(this, application);
		ResultSetColumnModel headerModel = new ResultSetColumnModel(this, application);
		valuesTable = new QueryResultsTable(mainFrame, tableModel, columnModel);
		textArea = new JTextArea();
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);

		Logger.Log(ResultSetView.class.getName(), "ResultSetView constructor - Step 1.");

		// The label texts are fixed here except rowLabel's, which refreshView overwrites for
		// horizontal modes 1 and 2.
		rowLabel = new JLabel(" Row");
		fieldNameLabel = new JLabel(" Field Name");
		fieldTypeLabel = new JLabel(" Field Type");
		nullLabel = new JLabel(" Null?", JLabel.CENTER);

		// The blank sort icon keeps the icon's space reserved before any sort is shown. Text
		// position LEFT puts the text before the icon, so the icon sits at the right, where
		// refreshView's icon-text gap pushes it to the label's edge.
		fieldNameLabel.setIcon(Theme.blankSortIcon);
		fieldTypeLabel.setIcon(Theme.blankSortIcon);
		nullLabel.setIcon(Theme.blankSortIcon);
		fieldNameLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		fieldTypeLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		nullLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		fieldNameLabel.setVerticalTextPosition(SwingConstants.CENTER);
		fieldTypeLabel.setVerticalTextPosition(SwingConstants.CENTER);
		nullLabel.setVerticalTextPosition(SwingConstants.CENTER);

		// One listener instance serves all three corner labels and shares the model and
		// layoutState with the header tables.
		MouseListener labelMouseListener = new ResultSetHeaderMouseListener(mainFrame, tableModel, layoutState);

		fieldNameLabel.addMouseListener(labelMouseListener);
		fieldTypeLabel.addMouseListener(labelMouseListener);
		nullLabel.addMouseListener(labelMouseListener);

		// Asks the stock header renderer for a sample header component (value "TEST", row -1 as
		// for a header cell, column 1), so that the corner labels can copy its font and colours.
		Component def_ren = valuesTable.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(valuesTable, "TEST", false, false, -1, 1);
		Logger.Log(ResultSetView.class.getName(), "def_ren font: " + def_ren.getFont());
		Logger.Log(ResultSetView.class.getName(), "ResultSetView constructor - Step 2.");

		rowLabel.setFont(def_ren.getFont());
		rowLabel.setForeground(def_ren.getForeground());
		rowLabel.setBackground(def_ren.getBackground());
		// Each corner label gets the sampled font, colours and a raised bevel, so that it
		// resembles a column header cell.
		rowLabel.setBorder(new BevelBorder(BevelBorder.RAISED));

		fieldNameLabel.setFont(def_ren.getFont());
		fieldNameLabel.setForeground(def_ren.getForeground());
		fieldNameLabel.setBackground(def_ren.getBackground());
		fieldNameLabel.setBorder(new BevelBorder(BevelBorder.RAISED));

		fieldTypeLabel.setFont(def_ren.getFont());
		fieldTypeLabel.setForeground(def_ren.getForeground());
		fieldTypeLabel.setBackground(def_ren.getBackground());
		fieldTypeLabel.setBorder(new BevelBorder(BevelBorder.RAISED));

		nullLabel.setFont(def_ren.getFont());
		nullLabel.setForeground(def_ren.getForeground());
		nullLabel.setBackground(def_ren.getBackground());
		nullLabel.setBorder(new BevelBorder(BevelBorder.RAISED));

		cornerPanel = new JPanel(new BorderLayout());		
		Logger.Log(ResultSetView.class.getName(), "ResultSetView constructor - Step 3.");				
		
		// The adapter receives the values table and the model; this view keeps no reference to it.
		new ExcelAdapter(mainFrame, valuesTable,tableModel);
	
		
        // The headers table gets the shared model, its own column model and layoutState, and its
        // columns are created straight away from the model.
        headersTable = new QueryHeadersTable(mainFrame, tableModel, headerModel, layoutState);
		headersTable.createDefaultColumnsFromModel();
		// Cell selection is switched off on the headers table; selections are kept on the values
		// table only.
		headersTable.setCellSelectionEnabled(false);

		// Clicks and drags on the headers table go to two listeners that share the model,
		// layoutState and the table itself.
		ResultSetHeadersTableMouseListener resultSetHeadersTableMouseListener = new ResultSetHeadersTableMouseListener(mainFrame, tableModel, layoutState, headersTable);
		headersTable.addMouseListener(resultSetHeadersTableMouseListener);
		MouseMotionListener mouse_motion_listener = new ResultSetHeadersTableMouseMotionListener(mainFrame, tableModel, layoutState, headersTable);
		headersTable.addMouseMotionListener(mouse_motion_listener);
		Logger.Log(ResultSetView.class.getName(), "ResultSetView constructor - Step 4.");
		// With both row and column selection on, and each limited to one contiguous interval, the
		// selection is a single rectangular block; refreshView relies on this when it restores one
		// row interval and one column interval.
		valuesTable.setColumnSelectionAllowed(true);
		valuesTable.setRowSelectionAllowed(true);
		valuesTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		valuesTable.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);	

		headersTable.setBackground(Color.lightGray);

		headerViewport = new JViewport();
		headerViewport.setView(headersTable);

		Logger.Log(ResultSetView.class.getName(), "ResultSetView constructor - Step 5.");

		Logger.Log(ResultSetView.class.getName(), "ResultSetView constructor - Step 5A.");
		// Installs the table's own defaultRenderer field as the renderer for every Object-typed
		// column.
		valuesTable.setDefaultRenderer(Object.class, valuesTable.defaultRenderer);

		Logger.Log(ResultSetView.class.getName(), "ResultSetView constructor - Step 5B.");
		// With auto-create off, the structure-changed event fired in refreshView does not rebuild
		// the values table's columns; its columns come only from the explicit
		// createDefaultColumnsFromModel call there and from addColumn in appendRows.
		valuesTable.setAutoCreateColumnsFromModel(false);
		// Auto-resize off on both tables keeps the widths set by the fit methods and lets the
		// values table grow wider than the pane, which gives horizontal scrolling.
		valuesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		headersTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		Logger.Log(ResultSetView.class.getName(), "resultSetValuesTable.getAutoCreateColumnsFromModel():" + valuesTable.getAutoCreateColumnsFromModel());
		Logger.Log(ResultSetView.class.getName(), "resultSetValuesTable.getTableHeader().getResizingAllowed(): " + valuesTable.getTableHeader().getResizingAllowed());


		Logger.Log(ResultSetView.class.getName(), "ResultSetView constructor - Step 6.");
		// The values table becomes the pane's view and the headers viewport its row header; the
		// table is also handed the pane's viewport.
		scrollPane = new JScrollPane(valuesTable);
		scrollPane.setRowHeader(headerViewport);
		valuesTable.setViewport(scrollPane.getViewport());
		// Each scroll bar gets its own listener with the pane, table and model; the horizontal one
		// also receives the values column model.
		AdjustmentListener horizontal_adjustment_listener = new ResultSetHorizontalScrollBarAdjustmentListener(mainFrame, scrollPane, valuesTable, columnModel, tableModel);
		scrollPane.getHorizontalScrollBar().addAdjustmentListener(horizontal_adjustment_listener);
		AdjustmentListener vertical_adjustment_listener = new ResultSetVerticalScrollBarAdjustmentListener(scrollPane, valuesTable, tableModel);
		scrollPane.getVerticalScrollBar().addAdjustmentListener(vertical_adjustment_listener);

		Logger.Log(ResultSetView.class.getName(), "ResultSetView constructor - Step 7.");
		// A single adapter instance is registered for both button and motion events on the values
		// table's column header.
		JTableHeader resultSetHeader = valuesTable.getTableHeader();
		ResultSetValuesTableHeaderMouseInputAdapter mouse_input_adapter = new ResultSetValuesTableHeaderMouseInputAdapter(mainFrame, tableModel, layoutState, valuesTable);
		resultSetHeader.addMouseListener(mouse_input_adapter);
		resultSetHeader.addMouseMotionListener(mouse_input_adapter);

		Logger.Log(ResultSetView.class.getName(), "ResultSetView constructor - Step 8.");
		mouseListener = new ResultSetValuesTableMouseListener(mainFrame, tableModel);
		valuesTable.addMouseListener(mouseListener);
		MouseMotionListener resultSetValuesTabkeMouseMotionListener = new ResultSetValuesTableMouseMotionListener(mainFrame, tableModel, valuesTable);
		valuesTable.addMouseMotionListener(resultSetValuesTabkeMouseMotionListener);

		Logger.Log(ResultSetView.class.getName(), "ResultSetView constructor - Step 9.");
		// Installed last on the values header; from here on every column header is drawn by this
		// renderer, which shares the model and layoutState.
		headerRenderer = new ResultSetValuesTableColumnHeaderRenderer(mainFrame, tableModel, layoutState);
		resultSetHeader.setDefaultRenderer(headerRenderer);

		Logger.Log(ResultSetView.class.getName(), "End of ResultSetView constructor.");


	}	
	/**
	 * Full rebuild after the model's data or orientation has changed. With maintain_view true it
	 * records the cell at the viewport's top-left and the current selection before rebuilding,
	 * then restores them; with false it clears the selection and scrolls to (0, 0). It reads
	 * horizontalShown as set by the previous call.
	 */
	public final void refreshView(final MainFrame mainFrame, final boolean maintain_view) {
		long t1 = System.currentTimeMillis();
		Logger.Log(ResultSetView.class.getName(), "Entering method. maintain_view: " + maintain_view + ", horizontal_data: " + tableModel.isHorizontal());

		// These two flags are raised for the whole refresh and lowered again just before the
		// method returns.
		headersTable.highlightEnabled = true;
		valuesTable.sortingEnabled = true;

		// Only modes 1 and 2 change the text; in any other mode the label keeps whatever text it
		// had before.
		if (tableModel.isHorizontal()) {
			if (viewMode == 1) {            	
				rowLabel.setText(" Row");
			} else if (viewMode == 2) {                
				rowLabel.setText(" Stmt");
			}
		}

		// The field name label always goes WEST. The type and nullable labels are added only when
		// the settings show those columns, in the same order that is used below to size them
		// against headers-table columns 1 and 2.
		cornerPanel.removeAll();

		if (mainFrame.app.settings.isShowFieldTypeColumn() && mainFrame.app.settings.isShowFieldNullableColumn()) {
			cornerPanel.add(fieldNameLabel, BorderLayout.WEST);
			cornerPanel.add(fieldTypeLabel, BorderLayout.CENTER);
			cornerPanel.add(nullLabel, BorderLayout.EAST);
		} else if (mainFrame.app.settings.isShowFieldTypeColumn()) {
			cornerPanel.add(fieldNameLabel, BorderLayout.WEST);
			cornerPanel.add(fieldTypeLabel, BorderLayout.EAST);
		} else if (mainFrame.app.settings.isShowFieldNullableColumn()) {
			cornerPanel.add(fieldNameLabel, BorderLayout.WEST);
			cornerPanel.add(nullLabel, BorderLayout.EAST);
		} else {
			cornerPanel.add(fieldNameLabel, BorderLayout.WEST);
		}

		// These defaults stay when maintain_view is false; -1 marks no selection, matching what
		// JTable's selection getters return.
		int row_at_point = 0, column_at_point = 0;

		int selected_column = -1, selected_column_count = -1, selected_row = -1, selected_row_count = -1;

		if (maintain_view) {
			long t3 = System.currentTimeMillis();

			// rowAtPoint and columnAtPoint give a first answer for the cell at the viewport's
			// top-left; the loops below overwrite it when they find the row or column whose span
			// contains the point, and leave it unchanged otherwise.
			Point view_point = scrollPane.getViewport().getViewPosition();
			Logger.Log(ResultSetView.class.getName(), "view_point: (" + view_point.x + ", " + view_point.y + ")");
			row_at_point = valuesTable.rowAtPoint(view_point);
			column_at_point = valuesTable.columnAtPoint(view_point);
			Logger.Log(ResultSetView.class.getName(), "row_at_point: " + row_at_point + ", column_at_point: " + column_at_point);

			Logger.Log(ResultSetView.class.getName(), "resultSetTableModel.getRowCount(): " + tableModel.getRowCount() + ", resultSetTableModel.getColumnCount(): " + tableModel.getColumnCount());
			
			int column_count = 0;
			int row_count = 0;

			if (tableModel.isHorizontal()) {
				column_count = tableModel.getColumnCount() - 2;            
				row_count = tableModel.getRowCount();
			} else {
				column_count = tableModel.getColumnCount() - 2;            
				row_count = tableModel.getRowCount();
			}

			Logger.Log(ResultSetView.class.getName(), "row_count: " + column_count + ", column_count: " + row_count);

			// Walks row heights from the top: with heights 16, 16 and 32 and a view y of 40, the
			// offsets run 0, 16, 32, and row 2 (32 to 63) is picked.
			int value_offset = 0;
			for (int i = 0; i < column_count; i++) {
				int row_height = valuesTable.getRowHeight(i);
				if (view_point.y >= value_offset && view_point.y < (value_offset + row_height)) {            		
					Logger.Log(ResultSetView.class.getName(), "verify row_at_point: " + i);
					row_at_point = i;
					break;
				} else {
					value_offset += row_height;
				}
			}
			// Same walk over column widths in view order: with widths 100, 80 and 120 and a view x
			// of 150, column 1 is picked, since it spans 100 to 179.
			value_offset = 0;
			TableColumnModel table_column_model = valuesTable.getColumnModel();
			for (int i = 0; i < table_column_model.getColumnCount(); i++) {
				TableColumn column = table_column_model.getColumn(i);
				int width = column.getWidth();
				if (view_point.x >= value_offset && view_point.x < (value_offset + width)) {            		
					Logger.Log(ResultSetView.class.getName(), "verify column_at_point: " + i);
					column_at_point = i;
					break;
				} else {
					value_offset += width;
				}
			}

			long t4 = System.currentTimeMillis();

			Logger.Log(ResultSetView.class.getName(), "Determining row and column to select... Elapsed time: " + (t4 - t3));

			// The selection is captured here because the column rebuild below removes and
			// re-creates the table's columns.
			selected_column = valuesTable.getSelectedColumn();
			selected_column_count = valuesTable.getSelectedColumnCount();
			selected_row = valuesTable.getSelectedRow();
			selected_row_count = valuesTable.getSelectedRowCount();

			Logger.Log(ResultSetView.class.getName(), "selected_column: " + selected_column +
					", selected_column_count: " + selected_column_count +
					", selected_row: " + selected_row +
					", selected_row_count: " + selected_row_count);

			// the cell is restored transposed, as a change of orientation turns rows into columns: unless the orientation changed, transpose it here too
			if (horizontalShown == tableModel.isHorizontal()) {
				// Example with the orientation unchanged: selected row 3 and column 5 become
				// selected_row 5 and selected_column 3, and the restore below then sets rows from
				// selected_column (3) and columns from selected_row (5), which is the original
				// cell.
				int row = selected_row, row_count_selected = selected_row_count, point_row = row_at_point;
				selected_row = selected_column; selected_row_count = selected_column_count; row_at_point = column_at_point;
				selected_column = row; selected_column_count = row_count_selected; column_at_point = point_row;
			}
		}

		long t5 = System.currentTimeMillis();
		// Each offset is zeroed right before its table's columns are rebuilt from the model.
		valuesRowOffset = 0;
		// This explicit call is needed for the values table because auto-create is off; it is the
		// only place in this class that replaces its whole column set.
		valuesTable.createDefaultColumnsFromModel();
		long t6 = System.currentTimeMillis();
		Logger.Log(ResultSetView.class.getName(), "Calling resultSetValuesTable.createDefaultColumnsFromModel()... Elapsed time: " + (t6 - t5));

		long t7 = System.currentTimeMillis();
		headersRowOffset = 0;
		headersTable.createDefaultColumnsFromModel();
		long t8 = System.currentTimeMillis();
		Logger.Log(ResultSetView.class.getName(), "Calling resultSetHeadersTable.createDefaultColumnsFromModel()... Elapsed time: " + (t8 - t7));

		Logger.Log(ResultSetView.class.getName(), "resultSetTableModel,   row_count: " + tableModel.getRowCount() + ", column_count: " + tableModel.getColumnCount());
		Logger.Log(ResultSetView.class.getName(), "resultSetValuesTable,  row_count: " + valuesTable.getRowCount() + ", column_count: " + valuesTable.getColumnModel().getColumnCount());
		Logger.Log(ResultSetView.class.getName(), "resultSetHeadersTable, row_count: " + headersTable.getRowCount() + ", column_count: " + headersTable.getColumnModel().getColumnCount());

		Logger.Log(ResultSetView.class.getName(), "Firing table structure changed event.");
		// Both tables listen to this one model, so these events refresh the headers table and the
		// values table together, after their columns have been rebuilt.
		tableModel.fireTableStructureChanged();
		tableModel.fireTableDataChanged();

		// The pane's current on-screen size serves as the budget for column widths; it is 0 before
		// the pane has been laid out.
		int scrollpane_width = scrollPane.getWidth();
		int scrollpane_height = scrollPane.getHeight();

		Logger.Log(ResultSetView.class.getName(), "scrollpane_width: " + scrollpane_width + ", scrollpane_height: " + scrollpane_height);

		if (tableModel.isHorizontal()) {
			Logger.Log(ResultSetView.class.getName(), "Initializing row heights & column_sizes. (Horizontal)");
			
			int values_table_height = -1;

			// Outside modes 1 and 2 the row heights are not fitted, and values_table_height stays
			// -1.
			if (viewMode == 1 ||
					viewMode == 2) {
				long t1b = System.currentTimeMillis();
				// Passes -1 as the row count here, where appendRows passes the number of new rows
				// instead.
				values_table_height = AlroZaApplication.fitHorizontalRowHeights(mainFrame, valuesTable, headersTable, tableModel, -1);
				long t2b = System.currentTimeMillis();
				Logger.Log(ResultSetView.class.getName(), "Calling resizeResultSetRows()... Elapsed time: " + (t2b - t1b));
			}

			Logger.Log(ResultSetView.class.getName(), "values_table_height: " + values_table_height);


			long t3b = System.currentTimeMillis();
			int header_table_width = AlroZaApplication.fitHorizontalHeaderColumn(headersTable, tableModel);
			long t4b = System.currentTimeMillis();
			Logger.Log(ResultSetView.class.getName(), "Calling resizeRowNumberColumn()... Elapsed time: " + (t4b - t3b));

			Logger.Log(ResultSetView.class.getName(), "AlroZa width: " + mainFrame.getWidth() + ", header_table_width: " + header_table_width + ", values_table_height: " + values_table_height);

			int max_col_width = mainFrame.getWidth() - (header_table_width + 12);

			Logger.Log(ResultSetView.class.getName(), "max_col_width 1: " + max_col_width);
			// The column width budget is the pane width minus the headers table and 2 pixels: an
			// 800 pixel pane with a 150 pixel headers table gives 648.
			max_col_width = scrollpane_width - (header_table_width + 2);
			Logger.Log(ResultSetView.class.getName(), "max_col_width 2: " + max_col_width);

			// If the fitted rows plus 20 pixels are taller than the pane, or always in mode 2,
			// another 16 pixels come off, so 648 becomes 632.
			if ((values_table_height + 20) > scrollpane_height || viewMode == 2) {
				max_col_width = max_col_width - 16;
				Logger.Log(ResultSetView.class.getName(), "max_col_width 3: " + max_col_width);
			}

			long t1c = System.currentTimeMillis();
			// Returns the total width given to the columns, which becomes the preferred width of
			// both the header and the table below.
			int values_table_width = AlroZaApplication.fitHorizontalColumns(mainFrame, valuesTable, tableModel, max_col_width);
			long t2c = System.currentTimeMillis();

			Logger.Log(ResultSetView.class.getName(), "Calling resizeResultSetColumns()... Elapsed time: " + (t2c - t1c));

			int values_table_header_height = AlroZaApplication.getHeaderHeight(mainFrame, valuesTable);
			Logger.Log(ResultSetView.class.getName(), "resultSetValuesTable.getTableHeader().setPreferredSize(" + values_table_width + ", " + values_table_header_height + ")");
			// The header and the table get the same width, so the column headings stay aligned
			// with the body when it scrolls sideways.
			valuesTable.getTableHeader().setPreferredSize(new Dimension(values_table_width, values_table_header_height));
			Logger.Log(ResultSetView.class.getName(), "Calling resultSetValuesTable.setPreferredSize(" + values_table_width + ", " + values_table_height + ")");
			valuesTable.setPreferredSize(new Dimension(values_table_width, values_table_height));

			// setSize applies the new size at once instead of waiting for the next layout.
			valuesTable.setSize(new Dimension(values_table_width, values_table_height));

			// Horizontal data shows rowLabel in the corner, while the vertical branch shows
			// cornerPanel.
			scrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, rowLabel);
		} else {
			Logger.Log(ResultSetView.class.getName(), "Initializing row heights & column sizes. (Vertical)");

			long t1b = System.currentTimeMillis();
			int values_table_height = AlroZaApplication.fitVerticalRowHeights(mainFrame, valuesTable, headersTable, tableModel, true);
			long t2b = System.currentTimeMillis();
			Logger.Log(ResultSetView.class.getName(), "Calling resizeResultSetRows()... Elapsed time: " + (t2b - t1b));
			Logger.Log(ResultSetView.class.getName(), "values_table_height: " + values_table_height);

			long t3b = System.currentTimeMillis();
			// The headers table's total width comes back from fitting its columns and feeds the
			// same width budget as in the horizontal branch.
			int header_table_width = AlroZaApplication.fitVerticalHeaderColumns(headersTable, tableModel);
			long t4b = System.currentTimeMillis();
			Logger.Log(ResultSetView.class.getName(), "Calling resizeRowNumberColumn()... Elapsed time: " + (t4b - t3b));

			Logger.Log(ResultSetView.class.getName(), "AlroZa width: " + mainFrame.getWidth() + ", header_table_width: " + header_table_width + ", values_table_height: " + values_table_height);
			int max_col_width = mainFrame.getWidth() - (header_table_width + 12);
			Logger.Log(ResultSetView.class.getName(), "max_col_width 1: " + max_col_width);
			max_col_width = scrollpane_width - (header_table_width + 2);
			Logger.Log(ResultSetView.class.getName(), "max_col_width 2: " + max_col_width);

			// Same 16 pixel reduction as in the horizontal branch, except that mode 2 does not
			// force it here.
			if ((values_table_height + 20) > scrollpane_height) {
				max_col_width = max_col_width - 16;
				Logger.Log(ResultSetView.class.getName(), "max_col_width 3: " + max_col_width);
			}

			long t1c = System.currentTimeMillis();
			// Passes -1 here, where appendRows passes the number of new columns.
			int values_table_width = AlroZaApplication.fitVerticalColumns(mainFrame, valuesTable, tableModel, max_col_width, -1);
			long t2c = System.currentTimeMillis();

			Logger.Log(ResultSetView.class.getName(), "Calling resizeResultSetColumns()... Elapsed time: " + (t2c - t1c));

			int values_table_header_height = AlroZaApplication.getHeaderHeight(mainFrame, valuesTable);
			Logger.Log(ResultSetView.class.getName(), "resultSetValuesTable.getTableHeader().setPreferredSize(" + values_table_width + ", " + values_table_header_height + ")");
			valuesTable.getTableHeader().setPreferredSize(new Dimension(values_table_width, values_table_header_height));
			Logger.Log(ResultSetView.class.getName(), "Calling resultSetValuesTable.setPreferredSize(" + values_table_width + ", " + values_table_height + ")");
			valuesTable.setPreferredSize(new Dimension(values_table_width, values_table_height));

			valuesTable.setSize(new Dimension(values_table_width, values_table_height));

			scrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, cornerPanel);

			// With no headers-table columns there is no width to match, so the corner labels keep
			// their previous size and gap.
			if (headersTable.getColumnCount() > 0) {
				int icon_width = Theme.primaryAscendingIcon.getIconWidth();

				int string_width = fieldNameLabel.getFontMetrics(fieldNameLabel.getFont()).stringWidth(fieldNameLabel.getText());
				int total_width = headersTable.getColumnModel().getColumn(0).getPreferredWidth();
				// The gap pushes the sort icon toward the label's right edge: a 150 pixel column,
				// 60 pixel text and a 10 pixel icon give 150 - (60 + 10 + 4) = 76, and a narrow
				// column bottoms out at the 4 pixel minimum.
				int icon_text_gap = Math.max(4, (total_width - (string_width + icon_width + 4)));

				Logger.Log(ResultSetView.class.getName(), "vertical_corner_field_name_label: icon_text_gap: " + icon_text_gap + ", total_width: " + total_width + ", string_width: " + string_width + ", icon_width: " + icon_width);

				fieldNameLabel.setIconTextGap(icon_text_gap);
				// The label is made exactly as wide as headers-table column 0, so the corner
				// headings line up with the columns beneath them.
				fieldNameLabel.setPreferredSize(new Dimension(headersTable.getColumnModel().getColumn(0).getPreferredWidth(), fieldNameLabel.getPreferredSize().height));

				if (mainFrame.app.settings.isShowFieldTypeColumn()) {
					string_width = this.fieldTypeLabel.getFontMetrics(fieldTypeLabel.getFont()).stringWidth(this.fieldTypeLabel.getText());
					total_width = headersTable.getColumnModel().getColumn(1).getPreferredWidth();
					icon_text_gap = Math.max(4, (total_width - (string_width + icon_width + 4)));

					Logger.Log(ResultSetView.class.getName(), "vertical_corner_field_type_label: icon_text_gap: " + icon_text_gap + ", total_width: " + total_width + ", string_width: " + string_width + ", icon_width: " + icon_width);

					fieldTypeLabel.setIconTextGap(icon_text_gap);
					fieldTypeLabel.setPreferredSize(new Dimension(headersTable.getColumnModel().getColumn(1).getPreferredWidth(), fieldTypeLabel.getPreferredSize().height));
				}

				if (mainFrame.app.settings.isShowFieldNullableColumn()) {
					string_width = nullLabel.getFontMetrics(nullLabel.getFont()).stringWidth(nullLabel.getText());
					// The nullable column is index 2 when the type column is shown before it, and
					// index 1 otherwise.
					total_width = headersTable.getColumnModel().getColumn((mainFrame.app.settings.isShowFieldTypeColumn()) ? 2 : 1).getPreferredWidth();
					icon_text_gap = Math.max(4, (total_width - (string_width + icon_width + 4)));

					Logger.Log(ResultSetView.class.getName(), "vertical_corner_field_nullable_label: icon_text_gap: " + icon_text_gap + ", total_width: " + total_width + ", string_width: " + string_width + ", icon_width: " + icon_width);

					nullLabel.setIconTextGap(icon_text_gap);
					nullLabel.setPreferredSize(new Dimension(headersTable.getColumnModel().getColumn((mainFrame.app.settings.isShowFieldTypeColumn()) ? 2 : 1).getPreferredWidth(), nullLabel.getPreferredSize().height));
				}
			}
		}

		// The row header viewport takes the headers table's minimum size as its preferred size,
		// and its current width is set from that while its height is kept, so the pane's left
		// strip resizes at once.
		headerViewport.setPreferredSize(headersTable.getMinimumSize());
		headerViewport.setSize(headerViewport.getPreferredSize().width, headerViewport.getSize().height);
		Logger.Log(ResultSetView.class.getName(), "resultSetHeadersTable.getMinimumSize().width: " + headersTable.getMinimumSize().width);

		Logger.Log(ResultSetView.class.getName(), "resultSetHeadersTable.getPreferredSize().width: " + headersTable.getPreferredSize().width);
		Logger.Log(ResultSetView.class.getName(), "resultSetHeadersTable.getMaximumSize().width: " + headersTable.getMaximumSize().width);

		// A fresh view starts with no selection; the view position is reset after validation
		// further down.
		if (!maintain_view) {
			valuesTable.clearSelection();
		}

		Logger.Log(ResultSetView.class.getName(), "Invalidating resultSetValuesTable.");
		// The table is invalidated and the pane validated so the new sizes are laid out before the
		// selection is restored and a cell is scrolled into view.
		valuesTable.invalidate();
		Logger.Log(ResultSetView.class.getName(), "Validating resultSetScrollPane.");
		scrollPane.validate();

		if (maintain_view) {			
			// If either index is -1, nothing was selected, and the top-left cell recorded earlier
			// is scrolled into view instead.
			if (selected_row != -1 & selected_column != -1) {   				
				Logger.Log(ResultSetView.class.getName(), "Calling resultSetValuesTable.setRowSelectionInterval(" + selected_column + ", " + (selected_column + (selected_column_count - 1)) + ");");
				// Rows come from selected_column and columns from selected_row, as arranged by the
				// swap above; a count of 2 starting at 3 selects 3 to 4.
				valuesTable.setRowSelectionInterval(selected_column, selected_column + (selected_column_count - 1));
				Logger.Log(ResultSetView.class.getName(), "Calling resultSetValuesTable.setColumnSelectionInterval(" + selected_row + ", " + (selected_row + (selected_row_count - 1)) + ");");
				valuesTable.setColumnSelectionInterval(selected_row, selected_row + (selected_row_count - 1));
				AlroZaApplication.ensureCellVisible(mainFrame, selected_column, selected_row, isMultiLineQueryResults());
			} else {
				AlroZaApplication.ensureCellVisible(mainFrame, column_at_point, row_at_point, isMultiLineQueryResults());
			}
		} else {
			Logger.Log(ResultSetView.class.getName(), "Resetting view position.");
			scrollPane.getViewport().setViewPosition(new Point(0, 0));
		}
		
		scrollPane.repaint();

		Logger.Log(ResultSetView.class.getName(), "resultSetTableModel.getRecordCount(): " + tableModel.getRecordCount());
		Logger.Log(ResultSetView.class.getName(), "resultSetTableModel.getRowCount()   : " + tableModel.getRowCount());
		Logger.Log(ResultSetView.class.getName(), "resultSetTableModel.getColumnCount(): " + tableModel.getColumnCount());
		
		Logger.Log(ResultSetView.class.getName(), "resultSetScrollPane.getColumnHeader() width: " + scrollPane.getColumnHeader().getSize().getWidth() + ", height: " + scrollPane.getColumnHeader().getSize().getHeight() +
				", preferred width: " + scrollPane.getColumnHeader().getPreferredSize().getWidth() + ", height: " + scrollPane.getColumnHeader().getPreferredSize().getHeight());
		Logger.Log(ResultSetView.class.getName(), "resultSetScrollPane.getViewport() width: " + scrollPane.getViewport().getWidth() + ", height: " + scrollPane.getViewport().getHeight() +
				", preferred width: " + scrollPane.getViewport().getPreferredSize().getWidth() + ", height: " + scrollPane.getViewport().getPreferredSize().getHeight());
		Logger.Log(ResultSetView.class.getName(), "resultSetHeadersTable width: " + headersTable.getWidth() + ", height: " + headersTable.getHeight() +
				", preferred width: " + headersTable.getPreferredSize().getWidth() + ", height: " + headersTable.getPreferredSize().getHeight());
		Logger.Log(ResultSetView.class.getName(), "resultSetHeadersTableViewport width: " + headerViewport.getWidth() + ", height: " + headerViewport.getHeight() +
				", preferred width: " + headerViewport.getPreferredSize().getWidth() + ", height: " + headerViewport.getPreferredSize().getHeight());
		Logger.Log(ResultSetView.class.getName(), "resultSetValuesTable width: " + valuesTable.getWidth() + ", height: " + valuesTable.getHeight() +
				", preferred width: " + valuesTable.getPreferredSize().getWidth() + ", height: " + valuesTable.getPreferredSize().getHeight());

		// The flags raised at the start are lowered once all resizing and selection changes are
		// done.
		headersTable.highlightEnabled = false;
		valuesTable.sortingEnabled = false;
		// Remembered for the next maintain_view refresh, which compares it with the model's
		// orientation to decide whether to swap.
		horizontalShown = tableModel.isHorizontal();

		long t2 = System.currentTimeMillis();

		Logger.Log(ResultSetView.class.getName(), "Leaving method. total elapsed time: " + (t2 - t1) + ", getRecordCount(): " + tableModel.getRecordCount());
	}
	/**
	 * Incremental update for when the model already holds num_rows_to_refresh new records:
	 * horizontal data grows by table rows and vertical data by table columns. Only the new part is
	 * refitted, so refreshView must already have built the view for the current orientation. With
	 * maintain_view true, the last earlier row (horizontal) or the last new column (vertical) is
	 * selected and scrolled to.
	 */
	public final void appendRows(final MainFrame mainFrame, final int num_rows_to_refresh, final boolean maintain_view) {
		long t1 = System.currentTimeMillis();
		Logger.Log(ResultSetView.class.getName(), "Entering method. num_rows_to_refresh: " + num_rows_to_refresh);

		// These counts are taken before any notification, so they describe the view as it was
		// before the append.
		int initial_row_count = valuesTable.getRowCount();
		int initial_column_count = valuesTable.getColumnModel().getColumnCount();

		Logger.Log(ResultSetView.class.getName(), "resultSetTableModel.getRowCount(): " + tableModel.getRowCount() + ", resultSetTableModel.getColumnCount(): " + tableModel.getColumnCount());
		Logger.Log(ResultSetView.class.getName(), "resultSetValuesTable,  row_count: " + initial_row_count + ", column_count: " + initial_column_count);
		Logger.Log(ResultSetView.class.getName(), "resultSetHeadersTable, row_count: " + headersTable.getRowCount() + ", column_count: " + headersTable.getColumnModel().getColumnCount());
		Logger.Log(ResultSetView.class.getName(), "resultSetValuesTable.getSize(): " + valuesTable.getWidth() + " x " + valuesTable.getHeight());
		Logger.Log(ResultSetView.class.getName(), "resultSetValuesTable.getPreferredSize(): " + valuesTable.getPreferredSize().getWidth() + " x " + valuesTable.getPreferredSize().getHeight());

		Logger.Log(ResultSetView.class.getName(), "BEFORE resultSetScrollPane.getViewport().getViewPosition: " + scrollPane.getViewport().getViewPosition().getX() + ", " + scrollPane.getViewport().getViewPosition().getY());

		if (tableModel.isHorizontal()) {
			Logger.Log(ResultSetView.class.getName(), "Calling fireTableRowsInserted(" + (tableModel.getRowCount() - num_rows_to_refresh) + "," + (tableModel.getRowCount() - 1) + ")...");
			// The inserted range is the last n model rows: a model of 120 rows with n = 20 fires
			// rows 100 to 119.
			tableModel.fireTableRowsInserted(tableModel.getRowCount() - num_rows_to_refresh, tableModel.getRowCount() - 1);

			Logger.Log(ResultSetView.class.getName(), "Refreshing height of last " + num_rows_to_refresh + " row(s). (Horizontal)");

			long t3 = System.currentTimeMillis();
			// Only the new rows' heights are fitted, because n is passed instead of -1.
			AlroZaApplication.fitHorizontalRowHeights(mainFrame, valuesTable, headersTable, tableModel, num_rows_to_refresh);
			long t4 = System.currentTimeMillis();
			Logger.Log(ResultSetView.class.getName(), "Calling resizeEndingResultSetRows()... Elapsed time: " + (t4 - t3));

			if (maintain_view) {
				Logger.Log(ResultSetView.class.getName(), "Calling resultSetValuesTable.setRowSelectionInterval(" + (initial_row_count - 1) + ", " + (initial_row_count - 1) + ");");
				// Selects column 0 of the last row that was shown before the append.
				valuesTable.setRowSelectionInterval(initial_row_count - 1, initial_row_count - 1);

				Logger.Log(ResultSetView.class.getName(), "Calling resultSetValuesTable.setColumnSelectionInterval(0,0)");
				valuesTable.setColumnSelectionInterval(0, 0);
			}

			Logger.Log(ResultSetView.class.getName(), "Calling resultSetValuesTable.setPreferredSize(" + valuesTable.getPreferredSize().width + ", " + headersTable.getPreferredSize().height + ")");
			// The width is kept, and the height is taken from the headers table's preferred height
			// so that both tables stay equally tall.
			valuesTable.setPreferredSize(new Dimension(valuesTable.getPreferredSize().width, headersTable.getPreferredSize().height));
			valuesTable.setSize(valuesTable.getPreferredSize());
		} else {
			Logger.Log(ResultSetView.class.getName(), "resultSetValuesTable.getRowHeight(0): " + valuesTable.getRowHeight(0));

			Logger.Log(ResultSetView.class.getName(), "resultSetValuesTable.getColumnCount() BEFORE: " + valuesTable.getColumnCount());

			// Auto-create is off on the values table, so new columns are added by hand. Model
			// indexes continue after the existing values and headers columns: 5 values columns, 3
			// headers columns and n = 2 add model columns 8 and 9.
			for (int i = 0; i < num_rows_to_refresh; i++) {
				Logger.Log(ResultSetView.class.getName(), "Adding table column " + (initial_column_count + i + headersTable.getColumnModel().getColumnCount()));
				TableColumn new_column = new TableColumn(((initial_column_count + i) + headersTable.getColumnModel().getColumnCount()));
				valuesTable.addColumn(new_column);
			}

			Logger.Log(ResultSetView.class.getName(), "resultSetValuesTable.getColumnCount() AFTER: " + valuesTable.getColumnCount());
			Logger.Log(ResultSetView.class.getName(), "resultSetValuesTable.getSize() after adding columns: " + valuesTable.getWidth() + " x " + valuesTable.getHeight());
			Logger.Log(ResultSetView.class.getName(), "resultSetValuesTable.getPreferredSize() after adding columns: " + valuesTable.getPreferredSize().getWidth() + " x " + valuesTable.getPreferredSize().getHeight());

			int scrollpane_width = scrollPane.getWidth();
			int scrollpane_height = scrollPane.getHeight();

			Logger.Log(ResultSetView.class.getName(), "scrollpane_width: " + scrollpane_width + ", scrollpane_height: " + scrollpane_height);

			// The headers table's current width, not refitted here, feeds the same width budget as
			// in refreshView.
			int header_table_width = headersTable.getWidth();
			int values_table_height = AlroZaApplication.fitVerticalRowHeights(mainFrame, valuesTable, headersTable, tableModel, true);

			Logger.Log(ResultSetView.class.getName(), "AlroZa width: " + mainFrame.getWidth() + ", header_table_width: " + header_table_width + ", values_table_height: " + values_table_height);
			int max_col_width = mainFrame.getWidth() - (header_table_width + 12);

			Logger.Log(ResultSetView.class.getName(), "max_col_width 1: " + max_col_width);
			max_col_width = scrollpane_width - (header_table_width + 2);
			Logger.Log(ResultSetView.class.getName(), "max_col_width 2: " + max_col_width);

			if ((values_table_height + 20) > scrollpane_height) {
				max_col_width = max_col_width - 16;
				Logger.Log(ResultSetView.class.getName(), "max_col_width 3: " + max_col_width);
			}

			// Passing n fits only the new columns; in mode 1 the returned width is added to the
			// table's preferred width below.
			int values_table_width = AlroZaApplication.fitVerticalColumns(mainFrame, valuesTable, tableModel, max_col_width, num_rows_to_refresh);

			Logger.Log(ResultSetView.class.getName(), "resultSetValuesTable.getRowHeight(0): " + valuesTable.getRowHeight(0));

			if (maintain_view) {                
				Logger.Log(ResultSetView.class.getName(), "Calling resultSetValuesTable.setRowSelectionInterval(0,0);");
				// Selects row 0 of the last new column.
				valuesTable.setRowSelectionInterval(0, 0);
				Logger.Log(ResultSetView.class.getName(), "Calling resultSetValuesTable.setColumnSelectionInterval(" + (initial_column_count + num_rows_to_refresh - 1) + "," + (initial_column_count + num_rows_to_refresh - 1) + ");");
				valuesTable.setColumnSelectionInterval(initial_column_count + num_rows_to_refresh - 1, initial_column_count + num_rows_to_refresh - 1);
			}

			Logger.Log(ResultSetView.class.getName(), "resultSetValuesTable.getSize() before changing size: " + valuesTable.getWidth() + " x " + valuesTable.getHeight());
			Logger.Log(ResultSetView.class.getName(), "resultSetValuesTable.getPreferredSize() before changing size: " + valuesTable.getPreferredSize().getWidth() + " x " + valuesTable.getPreferredSize().getHeight());

			// Mode 2 sets the width to total columns times Theme.columnWidth, so 10 columns at 100
			// pixels give 1000; mode 1 adds the width just fitted to the current preferred width;
			// other modes keep the old size.
			if (viewMode == 2) {
				Logger.Log(ResultSetView.class.getName(), "Calling resultSetValuesTable.setPreferredSize(" + ((initial_column_count + num_rows_to_refresh) * Theme.columnWidth) + ", " + headersTable.getPreferredSize().height + ")");
				valuesTable.setPreferredSize(new Dimension((initial_column_count + num_rows_to_refresh) * Theme.columnWidth, headersTable.getPreferredSize().height));
				valuesTable.setSize(valuesTable.getPreferredSize());
			} else if (viewMode == 1) {
				Logger.Log(ResultSetView.class.getName(), "Calling resultSetValuesTable.setPreferredSize(" + (valuesTable.getPreferredSize().width + values_table_width) + ", " + values_table_height + ")");
				valuesTable.setPreferredSize(new Dimension((valuesTable.getPreferredSize().width + values_table_width), values_table_height));
				valuesTable.setSize(valuesTable.getPreferredSize());
			}
		}

		if (maintain_view) {
			if (tableModel.isHorizontal()) {
				// The scroll target mirrors the selection made above, and the boolean matches the
				// model's orientation in each branch.
				AlroZaApplication.scrollToCell(mainFrame, initial_row_count - 1, 1, true);
			} else {
				Logger.Log(ResultSetView.class.getName(), "Calling QueryResultTableLibs.scrollToTableCell(alrozaFrame,0," + (initial_column_count + num_rows_to_refresh - 1) + ",false)...");
				AlroZaApplication.scrollToCell(mainFrame, 0, (initial_column_count + num_rows_to_refresh - 1), false);
			}
		}

		// Widen the header column once as the row count passes each of these sizes.
		if (tableModel.isHorizontal()) {
			// The three flags on the values table record which threshold has already been handled.
			// The else-if chain handles at most one per call: a jump from 5,000 to 150,000 rows
			// refits once and sets editingEnabled, and the next call then sets filterEnabled.
			if (!valuesTable.editingEnabled && tableModel.getRowCount() > 9999) {
				Logger.Log(ResultSetView.class.getName(), "Resizing header columns at 10,000 rows...");
				AlroZaApplication.fitHorizontalHeaderColumn(headersTable, tableModel);
				// After the refit, the row header viewport takes the headers table's new minimum
				// size, so the wider column is shown.
				headerViewport.setPreferredSize(headersTable.getMinimumSize());
				valuesTable.editingEnabled = true;
			} else if (!valuesTable.filterEnabled && tableModel.getRowCount() > 99999) {
				Logger.Log(ResultSetView.class.getName(), "Resizing header columns at 100,000 rows...");
				AlroZaApplication.fitHorizontalHeaderColumn(headersTable, tableModel);
				headerViewport.setPreferredSize(headersTable.getMinimumSize());
				valuesTable.filterEnabled = true;
			} else if (!valuesTable.selectionEnabled && tableModel.getRowCount() > 999999) {
				Logger.Log(ResultSetView.class.getName(), "Resizing header columns at 1,000,000 rows...");
				AlroZaApplication.fitHorizontalHeaderColumn(headersTable, tableModel);
				headerViewport.setPreferredSize(headersTable.getMinimumSize());
				valuesTable.selectionEnabled = true;
			}
		}

		Logger.Log(ResultSetView.class.getName(), "AFTER resultSetScrollPane.getViewport().getViewPosition: " + scrollPane.getViewport().getViewPosition().getX() + ", " + scrollPane.getViewport().getViewPosition().getY());

		long t2 = System.currentTimeMillis();
		Logger.Log(ResultSetView.class.getName(), "Leaving method. Total elapsed time: " + (t2 - t1) + ", num_rows_to_refresh: " + num_rows_to_refresh);
	}
}
