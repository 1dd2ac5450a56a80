package com.alroza.renderers.tablecell;

import com.alroza.models.table.ResultSetTableModel;
import com.alroza.theme.Theme;
import com.alroza.util.Log;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * A cell renderer that supports multiple line cells.
 */

public final class ResultSetValuesTableMultiLineCellRenderer extends JTextArea implements TableCellRenderer
{
   // ************************************************
   //             Private Member Data
   // ************************************************

   /** Border for cells without focus. */
   private static Border emptyBorder       = new EmptyBorder(1, 1, 1, 1); // top,left,bottom,right

   /** Border for the focused cell. */
   private static Border focusCellBorder   = UIManager.getBorder("Table.focusCellHighlightBorder");

   /** Table model used to tell horizontal from vertical layout. */
   private ResultSetTableModel resultSetTableModel;
   
   // ************************************************
   //           Constructor
   // ************************************************

   /**
    * Creates a read-only, word-wrapping text area renderer.
    *
    * @param theResultSetTableModel  the table model for the current query
    */
   public ResultSetValuesTableMultiLineCellRenderer(ResultSetTableModel theResultSetTableModel)
   {
      this.resultSetTableModel = theResultSetTableModel;
      setEditable(false);
      setLineWrap(true);
      setWrapStyleWord(true);
   }

   // ************************************************
   //       override of TableCellRenderer
   // ************************************************

   /**
    * Sets colors, border, font and text for the current cell.
    *
    * @param table          the table being rendered
    * @param value          current cells value
    * @param isSelected     whether the cell is selected
    * @param hasFocus       whether the cell has focus
    * @param row            the current row
    * @param column         the current column
    *
    * @return               this renderer, configured for the cell
    */
   @Override
   public final Component getTableCellRendererComponent(JTable table,
                                                        Object value,
                                                        boolean isSelected,
                                                        boolean hasFocus,
                                                        final int row,
                                                        final int column)
   {
      Log.Logger.debug("com.alroza.renderers.tablecell.ResultSetValuesTableMultiLineCellRenderer",
         "Object: " + "\"" + value + "\", row: " + row + ", column: " + column);
      if (resultSetTableModel == null) Log.Logger.error("resultSetTableModel is null!!!");   
      if (table.getGridColor().equals(table.getBackground()))
      {
         table.setGridColor(new Color(122, 138, 153));
      }

      final int table_selected_row     = table.getSelectedRow();
      final int table_selected_column  = table.getSelectedColumn();
      // Set the colors of this cell
      if (value == null) 
      {
        if (isSelected) 
        {
          super.setForeground(table.getSelectionForeground());
          super.setBackground(Theme.accentColor);
        }
        else
        {
          super.setForeground(table.getForeground());
          super.setBackground(Theme.borderGrayColor); // distinct background for null values
        } 
        
        if (hasFocus) 
        {
          setBorder(focusCellBorder);
        } 
        else 
        {
          setBorder(emptyBorder);
        }
      }
      else
      {
         if (isSelected)
         {
            super.setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground());
         }
         else
         {
            super.setForeground(table.getForeground());
            super.setBackground(table.getBackground());
         }

         if (hasFocus)
         {
           setBorder(focusCellBorder);
         }
         else
         {
           setBorder(emptyBorder);
         }
      }
      // Tint the row (horizontal) or column (vertical) of the selected cell
      if (!isSelected && (table_selected_row != -1) && (table_selected_column != -1))
      {
         if (resultSetTableModel.isHorizontal())
         {
            if (row == table_selected_row)
            {
               if (value == null)
               { 
                  super.setBackground(Theme.tanColor);
               }
               else
               {  
                  super.setBackground(Theme.creamColor);
               }
            }
         }
         else
         {
            if (column == table_selected_column)
            {
               if (value == null)
               {  
                  super.setBackground(Theme.tanColor);
               }
               else
               {
                  super.setBackground(Theme.creamColor);
               }
            }
         }
      }

      setFont(table.getFont()); 
      Log.Logger.debug("com.alroza.renderers.tablecell.ResultSetValuesTableMultiLineCellRenderer",
         "Entering method (value: \"" + value + "\")");
      // Set the text to be whatever was passed in, "<null>" for null
      setText((value == null) ?  "<null>": value.toString());
      // only paint our own background when it differs from an opaque table's background
      Color background = getBackground(); 
      boolean colorMatch = (background != null) && background.equals(table.getBackground()) && table.isOpaque(); 
      setOpaque(!colorMatch);
      
      // Return the current cell, to let the caller render it.
      return this;
   }
}
