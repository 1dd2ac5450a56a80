package com.alroza.renderers.tablecell;

import com.alroza.components.MainFrame;
import com.alroza.components.QueryHeadersTable;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.theme.Theme;
import com.alroza.util.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.sql.ResultSetMetaData;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer for cells within headers table that displays column #, column label, and sort priority
 */
public final class ResultSetHeadersTableCellRenderer extends DefaultTableCellRenderer
{
   // ************************************************
   //             Private Member Data
   // ************************************************

   /** Application settings: fonts, foreground colors, view options. */
   private MainFrame settings;
   
   /** Even though these are the cell renderer for the headers, you still have to go through the resultSetTableModel to access column headers */
   private ResultSetTableModel resultSetTableModel;
   
   /** Sort and highlight state used to pick the sort icons and the highlighted row */
   private FieldStateHistory sortState;
   
   /** The headers table this renderer is used in */
   private QueryHeadersTable queryHeadersTable;

   // ************************************************
   //              Constructor
   // ************************************************

   /**
    * Constructor for the table cell renderer used in the query headers table.
    *
    * @param settings  the application settings
    * @param resultSetTableModel  the table model for the current query
    * @param sortState  the sort state of the current query
    * @param queryHeadersTable  the table into which this table cell renderer is going.
    */
   public ResultSetHeadersTableCellRenderer(
      MainFrame                   settings,
      final ResultSetTableModel   resultSetTableModel,
      final FieldStateHistory sortState,
      final QueryHeadersTable     queryHeadersTable)
   {
      this.settings                = settings;
      this.queryHeadersTable       = queryHeadersTable;
      this.resultSetTableModel     = resultSetTableModel;
      this.sortState               = sortState;
      // Text goes before the icon, so the sort icon follows the label. The gap computed for the
      // label column depends on this order to push the icon to the right edge.
      setHorizontalTextPosition(SwingConstants.LEADING);
   }
   
   // ************************************************
   //       override of DefaultTableCellRenderer
   // ************************************************
   
   /**
    * Sets up fonts, colors, icons, tooltips and alignment for a headers table cell.
    *
    * @param table        the table (obviously)
    * @param value        the current cell's value
    * @param isSelected   whether the cell is selected
    * @param hasFocus     whether the cell has focus
    * @param row          the current row
    * @param column       the current column
    *
    * @return this renderer, configured for the cell
    */
   @Override
   public final Component getTableCellRendererComponent(
      final JTable  table, 
      final Object  value,
      final boolean isSelected,
      final boolean hasFocus, 
      final int     row, 
      final int     column)
   {
      Log.Logger.debug("com.alroza.renderers.tablecell.ResultSetHeadersTableCellRenderer",
         "value: \"" + value + "\", row: " + row + ", column: " + column + ", isSelected: " + isSelected + ", hasFocus: " + hasFocus);
      
      
      // Grid lines in the background color would be invisible. The color is replaced only when the
      // two match, so a grid color set elsewhere is kept.
      if (table.getGridColor().equals(table.getBackground()))
      {
         table.setGridColor(new Color(122, 138, 153));
      }

      // Test for nullness
      if (settings.primaryKeyFont == null) Log.Logger.error("primaryKeyQueryResultsFont is null!!!");   
      if (settings.foreignKeyFont == null) Log.Logger.error("foreignKeyQueryResultsFont is null!!!");   
      if (settings.primaryForeignKeyFont == null) Log.Logger.error("primaryAndForeignKeyQueryResultsFont is null!!!");   
      if (queryHeadersTable == null) Log.Logger.error("queryHeadersTable is null!!!");   
      if (resultSetTableModel == null) Log.Logger.error("resultSetTableModel is null!!!");   

      // Let the default renderer apply the standard colors and value
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

      /*
       *  horizontal
       */

      if (resultSetTableModel.isHorizontal())
      {
         // sets the alignment for horizontal mode
         setHorizontalAlignment(SwingConstants.RIGHT);
         // set the icon (none for horizontal mode)
         setIcon(null);
         // sets the distance between a cell icon and the text next to it
         setIconTextGap(4);
         // no tooltip in horizontal mode
         setToolTipText(null);
         // dimmed query
         if (settings.resultsDirty)
         {
            // Dirty results are dimmed in every mode; the column-heading branch below does the
            // same.
            setForeground(Color.gray);
         }
         else
         {
            setForeground(Color.black);
         }
      }

      /*
       *  column heading
       */

      else
      {
         // dimmed query
         if (settings.resultsDirty)
         {
            setForeground(Color.gray);
         }
         // first column of the highlighted row
         else if ((column == 0) && ((row + 1) == sortState.getHighlightedColumn()))
         {
            // Each row here stands for one result column, and highlighted columns are 1-based. So
            // row 0 matches highlighted column 1, and only the row-heading cell (column 0) turns
            // blue.
            setForeground(Color.blue);
         }
         else
         {
            setForeground(Color.black);
         }

         // Sets the font based on if a line is modified, hidden, marked, etc.

         // row heading extras
         if (column == 0)
         {
            // Model indexes are 1-based, hence row + 1. The order of the checks sets precedence:
            // modified, then highlighted, then marked, then hidden. Any of the first three
            // combined with hidden uses primaryForeignKeyFont. Modified rows keep the foreground
            // chosen above. Highlight and mark colors apply only when results are not dirty and
            // the row is not the highlighted one, which stays blue.
            if (resultSetTableModel.isModified(row+1) &&
               resultSetTableModel.isHidden(row+1))
            {
               setFont(settings.primaryForeignKeyFont);
            }
            else if (resultSetTableModel.isModified(row+1))
            {
               setFont(settings.primaryKeyFont);
            }
            else if (resultSetTableModel.isHighlighted(row+1) &&
               resultSetTableModel.isHidden(row+1))
            {
               setFont(settings.primaryForeignKeyFont);
               if (!settings.resultsDirty &&
                 ((row+1) != sortState.getHighlightedColumn()))
               {
                  setForeground(settings.highlightForeground);
               }
            }
            else if (resultSetTableModel.isHighlighted(row+1))
            {
               setFont(settings.primaryKeyFont);
               if (!settings.resultsDirty &&
                 ((row+1) != sortState.getHighlightedColumn()))
               {
                  setForeground(settings.highlightForeground);
               }
            }
            else if (resultSetTableModel.isMarked(row+1) &&
               resultSetTableModel.isHidden(row+1))
            {
               setFont(settings.primaryForeignKeyFont);
               if (!settings.resultsDirty &&
                 ((row+1) != sortState.getHighlightedColumn()))
               {
                  setForeground(settings.markForeground);
               }
            }
            else if (resultSetTableModel.isMarked(row+1))
            {
               setFont(settings.primaryKeyFont);
               if (!settings.resultsDirty &&
                 ((row+1) != sortState.getHighlightedColumn()))
               {
                  setForeground(settings.markForeground);
               }
            }
            else if (resultSetTableModel.isHidden(row+1))
            {
               setFont(settings.foreignKeyFont);
            }
            else
            {
               // No flag is set, so the regular result font replaces the table font applied by the
               // default renderer.
               setFont(settings.resultFont);
            }
         }

         // type hidden header heading extras
         if (column == 1)
         {
            // When the type column is hidden but nullability is shown, a NOT NULL column is drawn
            // in primaryKeyFont. Otherwise the font set by the default renderer stays.
            if (
                 (!settings.app.settings.isShowFieldTypeColumn())         &&
                 (settings.app.settings.isShowFieldNullableColumn()) &&
                 (resultSetTableModel.getNullable(row + 1) == ResultSetMetaData.columnNoNulls)
               )
            {
               setFont(settings.primaryKeyFont);
            }
         }

         // type column
         if (column == 1)
         {
            // set the alignment for type column
            setHorizontalAlignment(SwingConstants.LEFT);
            // set the icon (none for type column)
            setIcon(null);
            // set the gap between icon and text
            setIconTextGap(4);
            // if type is hidden display nullable
            if (settings.app.settings.isShowFieldTypeColumn())
            {
               // When both the type and nullability options are on, the type takes this tooltip.
               setToolTipText(resultSetTableModel.getFieldType(row + 1));
            }
            else if (settings.app.settings.isShowFieldNullableColumn())
            {
               // Nullability values other than columnNoNulls and columnNullable set no tooltip in
               // this branch.
               int nullable;
               nullable = resultSetTableModel.getNullable(row + 1);
               if (nullable == ResultSetMetaData.columnNoNulls)
               {
                  setToolTipText("NOT NULL");
               }
               else if (nullable == ResultSetMetaData.columnNullable)
               {
                  setToolTipText("NULL");
               }
            }
            else
            {
               setToolTipText(null);
            }
         }

         // column number column
         else if (column == 2)
         {
            // set the alignment for column # column
            setHorizontalAlignment(SwingConstants.CENTER);
            // set the icon (none for the column# column)
            setIcon(null);
            // set the gap between icon and text
            setIconTextGap(4);
            // don't let the tooltip say what header says
            setToolTipText(null);
         }

         // column name label
         else
         {
            // Tooltip lines appear in this order: field type, nullability, label. Each appears
            // only when its option is on or, for the label, when it is non-null. Nullability other
            // than columnNoNulls or columnNullable adds no line. Example: with both options on, an
            // INTEGER NOT NULL column labelled "id" gives "INTEGER\nNOT NULL\nid".
            StringBuilder buf = new StringBuilder();
            String label = resultSetTableModel.getLabel(row + 1);
            if (settings.app.settings.isShowFieldTypeColumn() && settings.app.settings.isShowFieldNullableColumn())
            {
               buf.append(resultSetTableModel.getFieldType(row + 1));
               int nullable = resultSetTableModel.getNullable(row + 1);
               if (nullable == ResultSetMetaData.columnNoNulls)
               {
                  buf.append("\n");
                  buf.append("NOT NULL");
               }
               else if (nullable == ResultSetMetaData.columnNullable)
               {
                  buf.append("\n");
                  buf.append("NULL");
               }
               buf.append((label != null) ? "\n" + label : "");
               setToolTipText(buf.toString());
            }
            else if (settings.app.settings.isShowFieldTypeColumn())
            {
               buf.append(resultSetTableModel.getFieldType(row + 1));
               buf.append((label != null) ? "\n" + label : "");
               setToolTipText(buf.toString());
            }
            else if (settings.app.settings.isShowFieldNullableColumn())
            {
               int nullable = resultSetTableModel.getNullable(row + 1);
               if (nullable == ResultSetMetaData.columnNoNulls)
               {
                  buf.append("NOT NULL");
               }
               else if (nullable == ResultSetMetaData.columnNullable)
               {
                  buf.append("NULL");
               }
               buf.append((label != null) ? "\n" + label : "");
               setToolTipText(buf.toString());
            }
            else if (label != null)
            {
               buf.append(label);
               setToolTipText(buf.toString());
            }
            else
            {
               setToolTipText(null);
            }

            // set alignment for the column header text
            setHorizontalAlignment(SwingConstants.LEFT);

            // Get Column Info
            final int     primary_sort_column                 = sortState.getPrimarySortColumn();
            final boolean primary_sort_ascending              = sortState.isPrimarySortAscending();
            final int     secondary_sort_column               = sortState.getSecondarySortColumn();
            final boolean secondary_sort_ascending            = sortState.isSecondarySortAscending();
            final int     tertiary_sort_column                = sortState.getTertiarySortColumn();
            final boolean tertiary_sort_ascending             = sortState.isTertiarySortAscending();
       
            Log.Logger.debug("com.alroza.renderers.tablecell.ResultSetHeadersTableCellRenderer",
              "primary_sort_column: " + primary_sort_column + ", primary_sort_ascending: " + primary_sort_ascending
              + ", secondary_sort_column: " + secondary_sort_column + ", secondary_sort_ascending: " + secondary_sort_ascending
              + ", tertiary_sort_column: " + tertiary_sort_column + ", tertiary_sort_ascending: " + tertiary_sort_ascending);

            // Set sort icon
            if (row == (primary_sort_column - 1))
            {
               // Sort columns are 1-based, so row r matches sort column r + 1. Primary is tested
               // first, so a column named at several levels shows only the highest one. Dirty
               // results keep the direction but use the disabled icons.
               if (primary_sort_ascending)
               {
                  if (!settings.resultsDirty)
                  {
                     setIcon(Theme.primaryAscendingIcon);
                  }
                  else
                  {
                     setIcon(Theme.disabledAscendingIcon);
                  }
               }
               else
               {
                  if (!settings.resultsDirty)
                  {
                     setIcon(Theme.primaryDescendingIcon);
                  }
                  else
                  {
                     setIcon(Theme.disabledDescendingIcon);
                  }
               }
            }
            else if (row == (secondary_sort_column - 1))
            {
               if (secondary_sort_ascending)
               {
                  if (!settings.resultsDirty)
                  {
                     setIcon(Theme.secondaryAscendingIcon);
                  }
                  else
                  {
                     setIcon(Theme.disabledAscendingIcon);
                  }
               }
               else
               {
                  if (!settings.resultsDirty)
                  {
                     setIcon(Theme.secondaryDescendingIcon);
                  }
                  else
                  {
                     setIcon(Theme.disabledDescendingIcon);
                  }
               }
            }
            else if (row == (tertiary_sort_column - 1))
            {
               if (tertiary_sort_ascending)
               {
                  if (!settings.resultsDirty)
                  {
                     setIcon(Theme.tertiaryAscendingIcon);
                  }
                  else
                  {
                     setIcon(Theme.disabledAscendingIcon);
                  }
               }
               else
               {
                  if (!settings.resultsDirty)
                  {
                     setIcon(Theme.tertiaryDescendingIcon);
                  }
                  else
                  {
                     setIcon(Theme.disabledDescendingIcon);
                  }
               }
            }

            else
            {
               // Unsorted columns still get the blank icon, so the icon slot that the gap below
               // accounts for is always present.
               setIcon(Theme.blankSortIcon);
            }

            // push the sort icon to the right edge of the column
            if (queryHeadersTable.highlightEnabled == false)
            {
               // The text is measured in the font already set for this cell, so it must be chosen
               // before this point. Example: preferred width 150, text 60 and icon 16 give a gap
               // of 150 - (60 + 16 + 6) = 68.
               FontMetrics fmetrics     = getFontMetrics(getFont());
               int         string_width = fmetrics.stringWidth(value.toString());
               // Every sort icon is assumed to be as wide as the primary ascending icon.
               int         icon_width   = Theme.primaryAscendingIcon.getIconWidth();
               int         total_width  = table.getColumnModel().getColumn(column).getPreferredWidth();
               int         gap_width    = 6;
               // The gap never drops below 2, even when the label is wider than the column.
               int         icon_text_gap = Math.max(2, total_width - (string_width + icon_width + gap_width));
               Log.Logger.debug("com.alroza.renderers.tablecell.ResultSetHeadersTableCellRenderer",
                  "icon_text_gap: " + icon_text_gap + ", total_width: " + total_width + ", string_width: " + string_width
                  + ", icon_width: " + icon_width);
               setIconTextGap(icon_text_gap);
            }
            else
            {
               // With highlighting enabled, the icon sits right after the text instead of at the
               // column edge.
               setIconTextGap(2);
            }
         }
      }

      // View mode 2 top-aligns every cell, whatever its height.
      if (settings.getResultSetView().getViewMode() == 2)
      {
         setVerticalAlignment(SwingConstants.TOP);
      }
      else if (resultSetTableModel.isHorizontal())
      {
         // This lookup takes the 0-based row as it stands, unlike the row + 1 lookups above.
         // Heights above 1 top-align the text; 1 or less centers it.
         int row_height = resultSetTableModel.getRowHeight2(row);
         Log.Logger.debug("com.alroza.renderers.tablecell.ResultSetHeadersTableCellRenderer",
            "row_height = getRowHeight(" + row + "): " + row_height);
         if (row_height > 1)
         {
            setVerticalAlignment(SwingConstants.TOP);
         }
         else
         {
            setVerticalAlignment(SwingConstants.CENTER);
         }
      }
      else
      {
         // Same rule as above, using this row's tallest column height.
         int column_heights = resultSetTableModel.getColumnMaxHeight2(row);
         Log.Logger.debug("com.alroza.renderers.tablecell.ResultSetHeadersTableCellRenderer",
            "row_height = getColumnMaxHeight(" + row + "): " + column_heights);
         if (column_heights > 1)
         {
            setVerticalAlignment(SwingConstants.TOP);
         }
         else
         {
            setVerticalAlignment(SwingConstants.CENTER);
         }
      }
      
      // One component instance paints every cell. That is why each branch above sets the icon, gap
      // and tooltip again instead of relying on what the previous cell left.
      return this;

   }
}
// end ResultSetHeadersTableCellRenderer
