package com.alroza.renderers.tablecell;

import com.alroza.AlroZaApplication;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.theme.Theme;
import com.alroza.util.Log;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *
 * Implements a new class, ResultSetValuesTableSingleLineCellRenderer, which is derived
 * from DefaultTableCellRenderer. It overrides getTableCellRendererComponent() in order
 * to handle the rendering of the result set values table cells.<br>
 * <br>
 * Basically what we do is to handle possible value mappings. Then, we get the current
 * selected row and column in the table, whether the table is vertical/horizontal, etc.
 * and then set foreground and background colors.<br>
 * <br>
 * Null values get their own background colors. If the cell is not selected but lies in
 * the selected row (horizontal results) or the selected column (vertical results), its
 * background is highlighted.
 * 
 *
 */
public final class ResultSetValuesTableSingleLineCellRenderer extends DefaultTableCellRenderer 
{
	/**
	 * Result set table model
	 */
	private ResultSetTableModel resultSetTableModel;
	
	/**
	 * Constucts a new cell renderer for the result set values table
	 * @param resultSetTableModel the result set table model
	 */
	public ResultSetValuesTableSingleLineCellRenderer(ResultSetTableModel resultSetTableModel)
	{
		this.resultSetTableModel = resultSetTableModel;
	}
	
	/**
	 * Customized the DefaultTableCellRenderer implementation
	 */
	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, 
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		Log.debug(getClass().getName(), "Object: \"" + value + "\", row: " + row + ", column: " + column + 
				", isSelected: " + isSelected + ", hasFocus: " + hasFocus);
		
		/*
		 * If the grid color equals the background the grid is invisible,
		 * so set a visible grid color.
		 */
		if(table.getGridColor().equals(table.getBackground()))
			table.setGridColor(new Color(122, 138, 153));
		
		if(this.resultSetTableModel == null)
			Log.warn("resultSetTableModel is null!!!");
		
		Vector possible_values = 
			this.resultSetTableModel.getPossibleValues(this.resultSetTableModel.isHorizontal()
					? (column+1) : (row+1));
		
		Vector possible_labels = 
			this.resultSetTableModel.getPossibleValueLabels(this.resultSetTableModel.isHorizontal()
					? (column+1) : (row+1));
		
		if(possible_values != null)
			Log.debug(getClass().getName(), "  possible_values: " + possible_values.size());
		
		if(possible_labels != null)
			Log.debug(getClass().getName(), "  possible_labels: " + possible_labels.size());
		
		String possible_label = null;
		
		if((possible_values != null) && (possible_labels != null))
		{
			int size = possible_values.size();
			int size2 = possible_labels.size();
			
			for(int i = 0; (i < size) && (i < size2); i++)
			{
				if(((String)possible_values.elementAt(i)).equals(value))
				{
					possible_label = (String)possible_labels.elementAt(i);
				}
			}
		}
		
		Log.debug(getClass().getName(), "  possible_label: \"" + possible_label + "\"");
		
		int selected_row = table.getSelectedRow();
		int selected_column = table.getSelectedColumn();
		
		boolean is_horizontal_results = this.resultSetTableModel.isHorizontal();
		
		/*
		 * If the value is null, then use the null value background colors,
		 * but set the foreground to the normal foreground color.
		 */
		if(value == null)
		{
			/*
			 * If the cell is selected, use the selection foreground.
			 * If not then just the standard foreground
			 * stipulated by Swing for the table.
			 */
			if(isSelected)
			{
				super.setForeground(table.getSelectionForeground());
				super.setBackground(Theme.accentColor);
			} else {
				super.setForeground(table.getForeground());
				super.setBackground(Theme.borderGrayColor);
			}
			
			/*
			 * If the cell has the focus, then use the focus highlight border.
			 */
			if(hasFocus)
				setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			else
				setBorder(noFocusBorder);
			
		} else {
			/*
			 * If the cell is selected, use the selection attributes.
			 * If not then just the standard foreground and background
			 * stipulated by Swing for the table.
			 */
			if(isSelected)
			{
				super.setForeground(table.getSelectionForeground());
				super.setBackground(table.getSelectionBackground());
			} else {
				super.setForeground(table.getForeground());
				super.setBackground(table.getBackground());
			}
			
			/*
			 * If the cell has the focus, then use the focus highlight border.
			 */
			if(hasFocus)
				setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			else
				setBorder(noFocusBorder);
		}
		
		/*
		 * If the cell is NOT selected, check to see if
		 * it corresponds to the selected row so we can highlight
		 * it with a slightly different color
		 */
		if(!isSelected && (selected_row != -1) && (selected_column != -1))
		{
			/*
			 * Horizontal results highlight the selected row,
			 * vertical results the selected column.
			 */
			if(is_horizontal_results)
			{
				if(row == selected_row)
				{
					if(value == null)
						super.setBackground(Theme.tanColor);
					else
						super.setBackground(Theme.creamColor);
				}
			} else {
				if(column == selected_column)
				{
					if(value == null)
						super.setBackground(Theme.tanColor);
					else
						super.setBackground(Theme.creamColor);
				}
			}
		}
		
		if(is_horizontal_results && (possible_label == null) && ((possible_labels == null) || (possible_labels.size() == 0)))
		{
			/*
			 * Numeric columns are right-aligned.
			 */
			Log.debug(getClass().getName(), "Calling alrozaFrame.resultSetTableModel.getColumnDataType("+(column+1)+")...");
			int column_data_type = resultSetTableModel.getDataType(column+1);
			Log.debug(getClass().getName(), "column data type for column "+(column+1)+": "
					+ column_data_type);
			if((column_data_type == 2) || (column_data_type == 3))
			{
				Log.debug(getClass().getName(), "Numeric column, setting right horiz alignment...");
				setHorizontalAlignment(RIGHT);
			} else {
				Log.debug(getClass().getName(), "Other column, setting left horiz alignment...");
				setHorizontalAlignment(LEFT);
			}
		} else {
			setHorizontalAlignment(LEFT);
		}
		
		if(is_horizontal_results)
		{
			int row_height = resultSetTableModel.getRowHeight2(row);
			Log.debug(getClass().getName(), "row_height = getRowHeight(" + row + "): " + row_height);
			
			if(row_height > 1)
				setVerticalAlignment(TOP);
			else
				setVerticalAlignment(CENTER);
		} else {
			int row_height = resultSetTableModel.getColumnMaxHeight2(row);
			Log.debug(getClass().getName(), "row_height = getColumnMaxHeight(" + row + "): " + row_height);
			
			if(row_height > 1)
				setVerticalAlignment(TOP);
			else
				setVerticalAlignment(CENTER);
		}
		
		setFont(table.getFont());
		
		int max_chars = (is_horizontal_results ? 80 : 40);
		
		/*
		 * If we have a possible label, then use value (label) format.
		 */
		if(possible_label != null && !possible_label.trim().equals(""))
		{
			String value_with_label = value + " (" + possible_label + ")";
			
			if(value_with_label.length() > max_chars)
			{
				setValue(AlroZaApplication.truncateWithEllipsis(value_with_label, max_chars));
				setToolTipText(possible_label);
			} else {
				setValue(value_with_label);
				setToolTipText(null);
			}
		} else {
			setValue(value);
			setToolTipText(null);
		}
		
		Color cell_drawing_background = getBackground();
		
		if((cell_drawing_background != null) && cell_drawing_background.equals(table.getBackground()) && table.isOpaque())
			setOpaque(false);
		else
			setOpaque(true);
		
		
		return this;
	}
	
	/**
	 * Sets the value attribute for the cell renderer.
	 */
	@Override
	public final void setValue(Object value)
	{
		Log.debug(getClass().getName(), "Entering method " + "(value: \"" + value + "\")");
		setText((value == null) ? "<null>" : value.toString());
	}
}
