/*
 * Draws each header of the database browser's data table. View column 0 is a row-header column,
 * and each later column maps to the ColumnModel one index lower in the columns table model. Sort
 * icons and the blue highlight come from the shared FieldStateHistory, and the font marks
 * primary-key and unique columns. Only the highlighted column gets a tooltip, giving its type
 * name, nullability and remarks.
 */
package com.alroza.renderers.tablecell;

import com.alroza.components.MainFrame;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.database.ColumnModel;
import com.alroza.models.table.DatabaseBrowserColumnsTableModel;
import com.alroza.theme.Theme;
import com.alroza.util.Log;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * renderer for Data Table in Database Browser tab
 */
public final class DatabaseBrowserDataTableColumnHeaderRenderer extends DefaultTableCellRenderer {

	private MainFrame frame;
	/**
	 * Its full column list is indexed by view column minus one, so it must hold at least as many
	 * entries as the table has data columns.
	 */
	private DatabaseBrowserColumnsTableModel columnsTableModel;
	private FieldStateHistory sortState;
	private BevelBorder border = new BevelBorder(BevelBorder.RAISED);

	public DatabaseBrowserDataTableColumnHeaderRenderer(MainFrame frame, DatabaseBrowserColumnsTableModel columnsTableModel, FieldStateHistory sortState) {
		super();
		this.frame = frame;
		this.columnsTableModel = columnsTableModel;
		this.sortState = sortState;
		setBorder(border);
		setHorizontalTextPosition(SwingConstants.LEADING);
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
        Log.debug("com.alroza.renderers.tablecell.DatabaseBrowserDataTableColumnHeaderRenderer", "Table: \"" + table + "\", Object: \"" + value + "\", isSelected: " + isSelected + ", hasFocus: " + hasFocus + ", row: " + row + ", column: " + column);
        // Sets the header text directly, so the superclass's selection and focus styling is never
        // applied.
        setValue(value);
		int primary_sort_column = sortState.getPrimarySortField();
		boolean primary_sort_ascending = sortState.isPrimarySortFieldAscending();
		int secondary_sort_column = sortState.getSecondarySortField();
		boolean secondary_sort_ascending = sortState.isSecondarySortFieldAscending();
		int tertiary_sort_column = sortState.getTertiarySortField();
		boolean tertiary_sort_ascending = sortState.isTertiarySortFieldAscending();
		Log.debug("com.alroza.renderers.tablecell.DatabaseBrowserDataTableColumnHeaderRenderer", "primary_sort_column: " + primary_sort_column + ", primary_sort_ascending: " + primary_sort_ascending + ", secondary_sort_column: " + secondary_sort_column + ", secondary_sort_ascending: " + secondary_sort_ascending + ", tertiary_sort_column: " + tertiary_sort_column + ", tertiary_sort_ascending: " + tertiary_sort_ascending);

		// The row header is centred; data headers are left-aligned next to their sort icon.
		if ( column == 0 ) {
			setHorizontalAlignment(SwingConstants.CENTER);
		} else {
			setHorizontalAlignment(SwingConstants.LEFT);
		}
		// Sort fields are compared with the raw view index, with no shift for the row header. The
		// row header gets no icon unless it is itself a sort field, while other unsorted headers
		// get the blank icon.
		if ( column == primary_sort_column ) {
			if ( primary_sort_ascending ) setIcon(Theme.primaryAscendingIcon);
			else setIcon(Theme.primaryDescendingIcon);
		} else if ( column == secondary_sort_column ) {
			if ( secondary_sort_ascending ) setIcon(Theme.secondaryAscendingIcon);
			else setIcon(Theme.secondaryDescendingIcon);
		} else if ( column == tertiary_sort_column ) {
			if ( tertiary_sort_ascending ) setIcon(Theme.tertiaryAscendingIcon);
			else setIcon(Theme.tertiaryDescendingIcon);
		} else if ( column == 0 ) {
			setIcon(null);
		} else {
			setIcon(Theme.blankSortIcon);
		}
		setIconTextGap(1);  // tight spacing between icon and text

		// The added one and the minus one in the comparisons cancel, so the blue header is the one
		// whose view index equals getHighlightedColumn(). For example, a stored 2 highlights view
		// column 2.
		int highlighted_column = sortState.getHighlightedColumn() + 1; // offset by one for the row header column
		Log.debug("com.alroza.renderers.tablecell.DatabaseBrowserDataTableColumnHeaderRenderer", "column: " + column + ", highlighted_column: " + highlighted_column);
		if ( column == highlighted_column - 1 ) {
			setForeground(Color.blue);
		} else {
			setForeground(Color.black);
		}

		if ( column > 0 ) {
			Log.debug("com.alroza.renderers.tablecell.DatabaseBrowserDataTableColumnHeaderRenderer", "Calling columnsTableModel.getOrdinalColumns().elementAt(" + (column-1) + "))...");
			// Font order: primary key and unique gives bold italic, primary key alone gives bold,
			// unique alone gives italic, and anything else gives plain.
			ColumnModel columnModel = (ColumnModel)columnsTableModel.getColumns().elementAt(column-1);
			if ( columnModel.isPrimaryKey() && columnModel.isUnique() ) {
				setFont(Theme.boldItalicFont);
			} else if ( columnModel.isPrimaryKey() ) {
				setFont(Theme.boldFont);
			} else if ( columnModel.isUnique() ) {
				setFont(Theme.italicFont);
			} else {
				setFont(Theme.plainFont);
			}
			if ( column == highlighted_column - 1 ) {
				// The tooltip lines are the type name, then NULL or NOT NULL, then the remarks if
				// present.
				StringBuilder buf = new StringBuilder();
				String remarks = columnModel.getRemarks();
				buf.append(columnModel.getTypeName());
				buf.append(columnModel.isNullable() ? "\nNULL" : "\nNOT NULL");
				buf.append((remarks != null ? "\n" + remarks : ""));
				setToolTipText(buf.toString());
			} else {
				setToolTipText(null);
			}
		} else {
			// The row header always uses the plain font and clears any tooltip left by a data
			// header.
			setFont(Theme.plainFont);
			setToolTipText(null);
		}
		return this;
	}

}
