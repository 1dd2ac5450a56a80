/*
 * Renders each cell of the database browser's column list by finding the ColumnModel for the row
 * and styling the cell from its key, index, unique and nullable flags. Fonts, colours and settings
 * come from the shared MainFrame. The row is looked up through the browser detail panel's columns
 * model, which prefers its filtered list. The settings for showing column numbers and the nullable
 * column decide which view index holds the name cell, and which of four tooltip forms is built.
 */
package com.alroza.renderers.tablecell;

import com.alroza.components.MainFrame;
import com.alroza.models.database.ColumnModel;
import com.alroza.models.table.DatabaseBrowserColumnsTableModel;
import com.alroza.util.Log;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * renderer for Columns Table in Database Browser tab
 */
public final class DatabaseBrowserColumnsTableCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Supplies the fonts, colours, settings and detail panel that every render call reads.
	 */
	private MainFrame frame;

	private static Border emptyBorder = new EmptyBorder(1, 1, 1, 1);

	/**
	 * Constructor for renderer
	 */
	public DatabaseBrowserColumnsTableCellRenderer(MainFrame frame) {
		super();
		this.frame = frame;
		setHorizontalTextPosition(SwingConstants.LEADING);
		setVerticalAlignment(SwingConstants.CENTER);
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
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Log.debug("com.alroza.renderers.tablecell.DatabaseBrowserColumnsTableCellRenderer", "value: \"" + value + "\", row: " + row + ", column: " + column + ", isSelected: " + isSelected + ", hasFocus: " + hasFocus);
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Reset on each call because one component paints every cell, so a key colour from an
		// earlier cell would otherwise carry over.
		setForeground(Color.black);
		// Each missing prerequisite is logged, and the component is returned as the default
		// renderer left it, with black text.
		if ( frame.primaryKeyFont == null ) {
			Log.error("primaryKeyQueryResultsFont is null!!!");
			return this;
		}
		if ( frame.foreignKeyFont == null ) {
			Log.error("foreignKeyQueryResultsFont is null!!!");
			return this;
		}
		if ( frame.keyUniqueFont == null ) {
			Log.error("primaryAndForeignKeyDatabaseBrowserFont is null!!!");
			return this;
		}
		if ( frame.browserDetailPanel == null ) {
			Log.error("alrozaFrame.browserDetailPanel is null!!!");
			return this;
		}
		DatabaseBrowserColumnsTableModel tableModel = frame.browserDetailPanel.getColumnsModel();
		if ( tableModel == null ) {
			Log.error("tableModel is null!!!");
			return this;
		}
		// A non-null filtered list is used so that row indexes match the filtered rows on screen.
		// The row must fall inside the chosen list, or elementAt throws.
		Vector columns = tableModel.getFilteredColumns();
		if ( columns == null ) {
			columns = tableModel.getColumns();

		}
		ColumnModel columnModel = (ColumnModel)columns.elementAt(row);
		if ( columnModel == null ) {
			Log.error("columnModel is null!!!");
			return this;
		}

		// Name
		setFont(frame.resultFont);
		// The name cell is view column 1 when a number column sits before it, else 0. The first
		// matching branch wins: primary key plus unique gets keyUniqueFont. Foreign keys and
		// indexed columns reuse the key fonts and add their own colour. A column that is only
		// unique gets foreignKeyFont.
		if ((frame.app.settings.isShowBrowserColumnNumbers() && column == 1) || (!frame.app.settings.isShowBrowserColumnNumbers() && column == 0)) {
			if (columnModel.isPrimaryKey() && columnModel.isUnique()) {
				setFont(frame.keyUniqueFont);
			} else if (columnModel.isPrimaryKey()) {
				setFont(frame.primaryKeyFont);
			} else if (columnModel.isForeignKey() && columnModel.isUnique()) {
				setFont(frame.keyUniqueFont);
				setForeground(frame.foreignKeyColor);
			} else if (columnModel.isForeignKey()) {
				setFont(frame.primaryKeyFont);
				setForeground(frame.foreignKeyColor);
			} else if (columnModel.isIndexed() && columnModel.isUnique()) {
				setFont(frame.keyUniqueFont);
				setForeground(frame.indexedColor);
			} else if (columnModel.isIndexed()) {
				setFont(frame.primaryKeyFont);
				setForeground(frame.indexedColor);
			} else if (columnModel.isUnique()) {
				setFont(frame.foreignKeyFont);
			}
		}
		
		// Nullable data
		if ( ( frame.app.settings.isShowBrowserColumnNumbers() && column == 2 ) || (!frame.app.settings.isShowBrowserColumnNumbers() && column == 1) ) {
			// The cell after the name is set in primaryKeyFont for a NOT NULL column, but only
			// while the nullable column itself is hidden.
			if ( !frame.app.settings.isShowBrowserNullableColumn() && !columnModel.isNullable() ) {
				setFont(frame.primaryKeyFont);
			}
		}

		// Horizontal alignments
		if ( frame.app.settings.isShowBrowserColumnNumbers() ) {
			if ( column == 0 ) {
				setHorizontalAlignment(SwingConstants.RIGHT);
			} else if ( column == 1 ) {
				setHorizontalAlignment(SwingConstants.LEFT);
			} else if ( column == 2 ) {
				setHorizontalAlignment(SwingConstants.LEFT);
			} else if ( column == 3 ) {
				setHorizontalAlignment(SwingConstants.CENTER);
			}
		} else {
			if ( column == 0 ) {
				setHorizontalAlignment(SwingConstants.LEFT);
			} else if ( column == 1 ) {
				setHorizontalAlignment(SwingConstants.LEFT);
			} else if ( column == 2 ) {
				setHorizontalAlignment(SwingConstants.CENTER);
			}
		}

		// Tool tips
		StringBuilder buf = new StringBuilder();
		String remarks = columnModel.getRemarks();;
		// The tooltip carries what the hidden columns would show. With both hidden, ordinal 3 and
		// NOT NULL give COLUMN 3, a line break, NOT NULL, and remarks are added on the name cell
		// only.
		if ( !frame.app.settings.isShowBrowserColumnNumbers() && !frame.app.settings.isShowBrowserNullableColumn() ) {
			buf.append("COLUMN ");
			buf.append(columnModel.getOrdinalPosition());
			buf.append("\n");
			buf.append(columnModel.isNullable() ? "NULL" : "NOT NULL");
			if (column == 0) {
				buf.append((remarks != null ? "\n" + remarks : ""));
			}
			setToolTipText(buf.toString());
		} else if ( !frame.app.settings.isShowBrowserColumnNumbers() ) {
			buf.append("COLUMN ");
			buf.append(columnModel.getOrdinalPosition());
			if (column == 0) {
				buf.append((remarks != null ? "\n" + remarks : ""));
			}
			setToolTipText(buf.toString());
		} else if ( !frame.app.settings.isShowBrowserNullableColumn() ) {
			buf.append(columnModel.isNullable() ? "NULL" : "NOT NULL");
			if (column == 1) {
				buf.append((remarks != null ? "\n" + remarks : ""));
			}
			setToolTipText(buf.toString());
		} else if ( remarks != null ) {
			buf.append(remarks);
			setToolTipText(buf.toString());
		} else {
			setToolTipText(null);
		}

		return this;
	}

}
