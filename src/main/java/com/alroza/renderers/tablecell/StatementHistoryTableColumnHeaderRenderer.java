package com.alroza.renderers.tablecell;

import com.alroza.components.MainFrame;
import com.alroza.models.FieldStateHistory;
import com.alroza.theme.Theme;
import com.alroza.util.Log;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 
 * This is the table header renderer, which displays the header name,
 * and, if this header is the column currently being sorted, shows
 * sort direction and order.
 *
 */
public final class StatementHistoryTableColumnHeaderRenderer extends DefaultTableCellRenderer 
{
	private BevelBorder headerBorder = new BevelBorder(BevelBorder.RAISED);
	private MainFrame frame;
	/**
	 * Constructs the header renderer; the header text is placed to the left of the sort icon.
	 * @param frame the main frame
	 * @param sortState the sort state of the table
	 */
	public StatementHistoryTableColumnHeaderRenderer(MainFrame frame, FieldStateHistory sortState)
	{
		super();
		
		this.frame = frame;
		// The sort state is read on every render, so changes to it show at the next header repaint
		// without rebuilding this renderer.
		this.sortState = sortState;
		
		setBorder(headerBorder);
		
		// The header text sits to the left of the sort icon and is vertically centered on it.
		setHorizontalTextPosition(SwingConstants.LEFT);
		setVerticalTextPosition(SwingConstants.CENTER);
	}
	
	private FieldStateHistory sortState;
	
	/**
	 * Customized table cell renderer for header columns
	 */
	@Override
	public final Component getTableCellRendererComponent(JTable table,
		              Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Log.debug(getClass().getName(), "Table: \"" + table + "\", Object: \"" + value + "\", isSelected: " + isSelected + 
				", hasFocus: " + hasFocus + ", row: " + row + ", column: " + column);
				
		setValue(value);

		int primary_sort_column = sortState.getPrimarySortColumn();
		boolean primary_sort_ascending = sortState.isPrimarySortAscending();
		int secondary_sort_column = sortState.getSecondarySortColumn();
		boolean secondary_sort_ascending = sortState.isSecondarySortAscending();
		int tertiary_sort_column = sortState.getTertiarySortColumn();
		boolean tertiary_sort_ascending = sortState.isTertiarySortAscending();
		
		Log.debug(getClass().getName(), "primary_sort_column: " + primary_sort_column + ", primary_sort_ascending: " + primary_sort_ascending + 
				", secondary_sort_column: " + secondary_sort_column + ", secondary_sort_ascending: " + secondary_sort_ascending +
				", tertiary_sort_column: " + tertiary_sort_column + ", tertiary_sort_ascending: " + tertiary_sort_ascending);
		
		/*
		 * Map the view column to the model column.
		 */
		column = frame.statementHistoryModel.toRealColumn(column);
		
		Log.debug(getClass().getName(), "column after column check: " + column);
		
		// The sort columns are model indices, so they are compared only after mapping the view
		// column. If one column matches several levels, primary wins over secondary, and secondary
		// over tertiary.
		if(column == primary_sort_column)
		{
			if(primary_sort_ascending)
			{
				setIcon(Theme.primaryAscendingIcon);
			} else {
				setIcon(Theme.primaryDescendingIcon);
			}
		} else if(column == secondary_sort_column)
		{
			if(secondary_sort_ascending)
			{
				setIcon(Theme.secondaryAscendingIcon);
			} else {
				setIcon(Theme.secondaryDescendingIcon);
			}
		} else if(column == tertiary_sort_column)
		{
			if(tertiary_sort_ascending)
			{
				setIcon(Theme.tertiaryAscendingIcon);
			} else {
				setIcon(Theme.tertiaryDescendingIcon);
			}
		} else {
			// Every branch sets an icon, so the reused renderer never carries one column's icon
			// onto another.
			setIcon(Theme.blankSortIcon);
		}
		
		int highlighted_column = sortState.getHighlightedColumn();
		
		Log.debug(getClass().getName(), "column: " + column + ", highlighted_column: " + highlighted_column);
		
		// The color is reset to black for all other columns, because the same label paints every
		// header.
		if(column == highlighted_column)
			setForeground(Color.blue);
		else						
			setForeground(Color.black);
		
		setFont(Theme.plainFont);
		
		// Clearing the tooltip on each call keeps one header's tooltip from appearing on another.
		setToolTipText(null);
		
		return this;
	}
}
