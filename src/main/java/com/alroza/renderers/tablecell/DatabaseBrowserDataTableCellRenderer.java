package com.alroza.renderers.tablecell;

import com.alroza.models.database.ColumnModel;
import com.alroza.models.database.TableModel2;
import com.alroza.models.table.DatabaseBrowserColumnsTableModel;
import com.alroza.theme.Theme;
import com.alroza.util.Log;

import java.awt.Color;
import java.awt.Component;
import java.sql.Types;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * renderer for Data Table in Database Browser tab
 */
public final class DatabaseBrowserDataTableCellRenderer extends DefaultTableCellRenderer {

	private DatabaseBrowserColumnsTableModel columnsTableModel;
	private Color rowHeaderBackground = Color.lightGray;

	private static Border emptyBorder = new EmptyBorder(1, 1, 1, 1);

	/**
	 * Constructor for renderer
	 */
	public DatabaseBrowserDataTableCellRenderer(DatabaseBrowserColumnsTableModel columnsTableModel) {
		super();
		this.columnsTableModel = columnsTableModel;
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
	public final Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) {
        Log.debug("com.alroza.renderers.tablecell.DatabaseBrowserDataTableCellRenderer", "Object: \"" + value + "\", row: " + row + ", column: " + column);
        // When the grid colour equals the background the grid lines are invisible, so a visible
        // grey is assigned to the table itself. This changes the table, not just this cell.
        if ( table.getGridColor().equals(table.getBackground()) ) 
            table.setGridColor(new Color(122, 138, 153));
        Vector possible_values = null;
        Vector possible_labels = null;
        String possible_label = null;
        TableModel2 table2 = null;
        
        // Look up a display label for the value from the column's value/label lists.

        if ( column > 0 && columnsTableModel != null ) {
            table2 = columnsTableModel.getTable();
            if ( table2 != null ) {
                ColumnModel columnModel = (ColumnModel)table2.getSortedColumns().get(column-1);
                possible_values = columnModel.getForeignKeys();
                possible_labels = columnModel.getReferencingKeys();
                if ( possible_values != null ) Log.debug("com.alroza.renderers.tablecell.DatabaseBrowserDataTableCellRenderer", "  possible_values: " + possible_values.size());
                if ( possible_labels != null ) Log.debug("com.alroza.renderers.tablecell.DatabaseBrowserDataTableCellRenderer", "  possible_labels: " + possible_labels.size());
                if ( possible_values != null && possible_labels != null ) {
                    int vector_count = possible_values.size();
                    int label_count = possible_labels.size();
                    // Values and labels are paired by index, and only the shorter list's length is
                    // scanned. There is no break, so when several values equal the cell value the
                    // last one's label is used. Each element is cast to String.
                    for ( int index = 0; index < vector_count && index < label_count; index++ ) {
                        if ( ((String)possible_values.elementAt(index)).equals(value) ) {
                            possible_label = (String)possible_labels.elementAt(index);
                        }
                    }
                }
                Log.debug("com.alroza.renderers.tablecell.DatabaseBrowserDataTableCellRenderer", "  possible_label: \"" + possible_label + "\" for value \"" + value + "\" found.");
            }
        }

		// Get the selected row and column that the table has.
		int selectedRow = table.getSelectedRow();
		int selectedCol = table.getSelectedColumn();

		// First column is the row header
		if(column == 0) {
		    // Make the text the plain element color
		    super.setForeground(table.getForeground());
		    // Set the color of the background to the grey row header color
		    super.setBackground(rowHeaderBackground);

		// If the value is null, then we also have a nuance
		} else if(value == null) {

		    // Null cells get their own colors
		    if(isSelected) {
        	  super.setForeground(table.getSelectionForeground());
              super.setBackground(Theme.accentColor);
		    } else {
		       super.setForeground(table.getForeground());
		       super.setBackground(Theme.borderGrayColor);
		    }

		} else {

			// Set the component's selection color
			if(isSelected) {
			  super.setForeground(table.getSelectionForeground());
			  super.setBackground(table.getSelectionBackground());
			} else {
			  super.setForeground(table.getForeground());
			  super.setBackground(table.getBackground());
			}
		}

		// If the cell has focus, set the border to the
		// focus border for this look and feel
		if(hasFocus){
			setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
		} else {
			setBorder(emptyBorder);
		}

		// If we aren't selected...
		if(!isSelected) {
			
			// But there is a singly selected cell/column...
			if(selectedRow != -1 && selectedCol != -1) {
			
				// But we are in the selected row
				// and we aren't the header column
				if(row == selectedRow && column != 0) {
				
					if(value == null){
   					  super.setBackground(Theme.tanColor);
					} else {
					  super.setBackground(Theme.creamColor);
					}
				}
			}	
		}

		if ( column == 0 ) {
			setHorizontalAlignment(SwingConstants.RIGHT);
		} else if ( possible_label != null || (possible_labels != null && possible_labels.size() > 0) ) {
			setHorizontalAlignment(SwingConstants.LEFT);
		} else {
		  Log.debug("com.alroza.renderers.tablecell.DatabaseBrowserDataTableCellRenderer", "Calling ((ColumnModel)columnsTableModel.getOrdinalColumns().elementAt(" + column + ")).getColumnDataType()...");
		  // The data type is looked up only for columns without labels, again using index
		  // column-1. Only NUMERIC and DECIMAL are right-aligned.
		  int col_type = ((ColumnModel)columnsTableModel.getColumns().elementAt(column-1)).getDataType();
		  Log.debug("com.alroza.renderers.tablecell.DatabaseBrowserDataTableCellRenderer", "column data type for column " + column + ": " + col_type);
		  switch ( col_type ) {
				case Types.NUMERIC:
				case Types.DECIMAL:
					Log.debug("com.alroza.renderers.tablecell.DatabaseBrowserDataTableCellRenderer", "Numeric column, setting right horiz alignment...");
					setHorizontalAlignment(SwingConstants.RIGHT);
					break;
				default:
					Log.debug("com.alroza.renderers.tablecell.DatabaseBrowserDataTableCellRenderer", "Other column, setting left horiz alignment...");
					setHorizontalAlignment(SwingConstants.LEFT);
					break;
			}
		}

		setVerticalAlignment(SwingConstants.CENTER);
		setFont(table.getFont());

    	// For example, value "7" with label "Seven" is shown as "7 (Seven)".
    	if ( possible_label != null ) {
        	StringBuilder buf = new StringBuilder();
        	buf.append(value);
        	buf.append(" (");
        	buf.append(possible_label);
        	buf.append(")");
        	setValue(buf.toString());
    	} else {
    	    setValue(value);
    	}
    	
    	// The cell is painted opaque only when its background differs from an opaque table's
    	// background. Matching cells let the table paint beneath them.
    	Color background = getBackground();
    	boolean colorMatch = (background != null && background.equals(table.getBackground())) && table.isOpaque();
    	setOpaque(!colorMatch);
		return this;
	}

	/**
	 * Sets the value of the renderer
	 * @param value New value
	 */
	public final void setValue(Object value) {
		Log.debug("com.alroza.renderers.tablecell.DatabaseBrowserDataTableCellRenderer", "Entering method (value: \"" + value + "\")");
    	// Null values are shown as the literal text "<null>" so they can be told apart from empty
    	// strings.
    	setText((value == null) ? "<null>" : value.toString());
    }

}
