package com.alroza.renderers.tablecell;

import com.alroza.components.MainFrame;
import com.alroza.models.table.StatementHistoryTableModel;
import com.alroza.theme.Theme;
import com.alroza.util.Log;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *
 * Implements a new class, StatementHistoryTableSingleLineCellRenderer, which is derived
 * from the DefaultTableCellRenderer and is responsible for rendering table row cells
 * for each table row(as cells).
 *
 */
public final class StatementHistoryTableSingleLineCellRenderer extends DefaultTableCellRenderer 
{
	/**
	 * Table cell margins
	 */
	private static Border statementHistoryTableSingleLineCellMargins = new EmptyBorder(1, 1, 1, 1);
	/**
	 * Main frame
	 */
	private MainFrame frame;
	
	/*
	 * The list of statement history table column categories
	 */
	private StatementHistoryTableModel columnCategories;
	
	/*
	 * Constructs a new cell renderer for a statement in the history table
	 * @param frame the main frame
	 * @param columnCategories list of statement history column categories
	 */
	public StatementHistoryTableSingleLineCellRenderer(MainFrame frame, StatementHistoryTableModel columnCategories)
	{
		/*
		 * Text is placed on the leading side.
		 */
		setHorizontalTextPosition(SwingConstants.LEADING);
		
		/* 
		 * Vertical alignment of the column values looks
		 * better when they are centered.
		 */
		setVerticalAlignment(javax.swing.SwingConstants.CENTER);
		
		this.frame = frame;
		this.columnCategories = columnCategories;
	}
	
	/**
	 * Customized the DefaultTableCellRenderer implementation
	 * @return table cell renderer component
	 */
	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Log.debug(getClass().getName(), "value: \"" + value + "\", row: " + row + ", column: " + column + 
				", isSelected: " + isSelected + ", hasFocus: " + hasFocus);
		
		/*
		 * If the cell is selected, then we'll use a special background
		 * color in order to illustrate and highlight the selection.
		 */
		int selected_row = table.getSelectedRow();
		int selected_column = table.getSelectedColumn();
		
		Log.debug("getSelectedRow(): " + selected_row + ", getSelectedColumn(): " + selected_column);
		
		if(table.getGridColor().equals(table.getBackground()))
			table.setGridColor(new Color(122, 138, 153));
		
		if(isSelected)
		{
			// On Mac OS X, selected cells do not take the table's selection foreground.
			if(!"Mac OS X".equals(frame.app.settings.getLookAndFeel()))
				super.setForeground(table.getSelectionForeground());
			
			super.setBackground(Theme.creamColor);
		} else {
			super.setForeground(table.getForeground());
			super.setBackground(table.getBackground());
		}
		
		/*
		 * Render a border around the table cells.
		 */
		setBorder(statementHistoryTableSingleLineCellMargins);
		
		/*
		 * The other cells of the selected row get the selection background.
		 */
		if(!isSelected && (selected_row != -1) && (selected_column != -1))
		{
			// This runs only when the table has both a selected row and a selected column; -1
			// means none. The focused cell stays cream, and the rest of its row gets the selection
			// background.
			if(row == selected_row)
			{
				super.setBackground(table.getSelectionBackground());
			}
		}
		
		/*
		 * Center categories 1 and 2, right-align categories 3 and 4,
		 * left-align everything else.
		 */
		int real_column = this.columnCategories.toRealColumn(column);
		
		// Alignment is keyed on the model column, so it follows the column when the user reorders
		// the view. For example, column 3 stays right-aligned wherever it is dragged.
		if((real_column == 1) || (real_column == 2))
		{
			setHorizontalAlignment(SwingConstants.CENTER);
		} else if((real_column == 3) || (real_column == 4))
		{
			Log.debug(getClass().getName(), "Rows affected column, setting right horiz alignment...");
			setHorizontalAlignment(SwingConstants.RIGHT);
		} else {
			Log.debug(getClass().getName(), "Other column, setting left horiz alignment...");
			setHorizontalAlignment(SwingConstants.LEFT);
		}
		
		/*
		 * Center vertically every time, just to be sure!
		 */
		setVerticalAlignment(SwingConstants.CENTER);
		
		setFont(table.getFont());
		
		setValue(value);
		
		Color cell_drawing_background = getBackground();
		
		// This is decided after the final background is set. A cell whose background matches an
		// opaque table is left transparent and lets the table paint it; any other cell paints its
		// own background.
		if((cell_drawing_background != null) && cell_drawing_background.equals(table.getBackground()) && table.isOpaque())
			setOpaque(false);
		else
			setOpaque(true);
		
		return this;
	}
	
	/**
	 * Sets the value for the table cell renderer
	 * @param value the value
	 */
	@Override
	public final void setValue(Object value)
	{
		Log.debug(getClass().getName(), "Entering method " + "(value: \"" + value + "\")");
		// A null value renders as an empty cell rather than the text "null".
		setText((value == null) ? "" : value.toString());
	}
}
