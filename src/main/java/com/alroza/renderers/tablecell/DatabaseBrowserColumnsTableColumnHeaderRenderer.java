/*
 * Draws each header of the database browser's column list. An icon marks whether that column is
 * the primary, secondary or tertiary sort field and its direction, and the highlighted column's
 * text is blue. Sort and highlight state are read from the shared FieldStateHistory on every call,
 * so the headers follow whatever it currently holds.
 */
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
 * renderer for Columns Table in Database Browser tab
 */
public final class DatabaseBrowserColumnsTableColumnHeaderRenderer extends DefaultTableCellRenderer {

	private MainFrame frame;
	/**
	 * Sort fields and the highlight are numbered as if the column-number column were always
	 * present.
	 */
	private FieldStateHistory sortState;
	private BevelBorder border = new BevelBorder(BevelBorder.RAISED);

	public DatabaseBrowserColumnsTableColumnHeaderRenderer(MainFrame frame, FieldStateHistory sortState) {
		super();
		this.frame = frame;
		this.sortState = sortState;
		// The raised bevel is set once here; the render call never replaces it.
		setBorder(border);
		setHorizontalTextPosition(SwingConstants.LEFT);
		setVerticalTextPosition(SwingConstants.CENTER);
	}

	/**
	 * Obtains the cell renderer component
	 *
	 * @param table Table this renderer component is for
	 * @param value Value (used for reference)
	 * @param isSelected Whether or not the cell is selected
	 * @param hasFocus Whether or not the cell has focus
	 * @param row Row
	 * @param column Column
	 * @return cell renderer component
	 */
	public final Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) {
        Log.debug("com.alroza.renderers.tablecell.DatabaseBrowserColumnsTableColumnHeaderRenderer", "Table: \"" + table + "\", Object: \"" + value + "\", isSelected: " + isSelected + ", hasFocus: " + hasFocus + ", row: " + row + ", column: " + column);
        // Sets the text directly instead of calling the superclass render method, so table
        // selection and focus styling never reach the header.
        setValue(value);
		int primary_sort_column = sortState.getPrimarySortField();
		boolean primary_sort_ascending = sortState.isPrimarySortFieldAscending();
		int secondary_sort_column = sortState.getSecondarySortField();
		boolean secondary_sort_ascending = sortState.isSecondarySortFieldAscending();
		int tertiary_sort_column = sortState.getTertiarySortField();
		boolean tertiary_sort_ascending = sortState.isTertiarySortFieldAscending();
		Log.debug("com.alroza.renderers.tablecell.DatabaseBrowserColumnsTableColumnHeaderRenderer", "primary_sort_column: " + primary_sort_column + ", primary_sort_ascending: " + primary_sort_ascending + ", secondary_sort_column: " + secondary_sort_column + ", secondary_sort_ascending: " + secondary_sort_ascending + ", tertiary_sort_column: " + tertiary_sort_column + ", tertiary_sort_ascending: " + tertiary_sort_ascending);

		// Maps the view index to the sort state's numbering. With numbers hidden, view column 0
		// (the name) becomes 1, the same index it has when numbers are shown.
		if ( !frame.app.settings.isShowBrowserColumnNumbers() ) column++;
		// Checked in primary, secondary, tertiary order, so the higher-priority icon wins if one
		// index holds two roles. Unsorted headers get the blank icon.
		if ( column == primary_sort_column ) {
			if ( primary_sort_ascending ) setIcon(Theme.primaryAscendingIcon);
			else setIcon(Theme.primaryDescendingIcon);
		} else if ( column == secondary_sort_column ) {
			if ( secondary_sort_ascending ) setIcon(Theme.secondaryAscendingIcon);
			else setIcon(Theme.secondaryDescendingIcon);
		} else if ( column == tertiary_sort_column ) {
			if ( tertiary_sort_ascending ) setIcon(Theme.tertiaryAscendingIcon);
			else setIcon(Theme.tertiaryDescendingIcon);
		} else {
			setIcon(Theme.blankSortIcon);
		}

		int highlighted_column = sortState.getHighlightedColumn();
		Log.debug("com.alroza.renderers.tablecell.DatabaseBrowserColumnsTableColumnHeaderRenderer", "column: " + column + ", highlighted_column: " + highlighted_column);
		// Uses the shifted index, so the highlight is also counted with the number column
		// included.
		if ( column == highlighted_column ) {
			setForeground(Color.blue);
		} else {
			setForeground(Color.black);
		}

		// Font and tooltip are reset on each call because one component paints every header.
		setFont(Theme.plainFont);
		setToolTipText(null);
		return this;
	}

}
