/*
 * Renders the column headers of the result-set values table. In horizontal layout each header
 * column maps to model field column + 1: sortState's three sort keys pick a sort icon,
 * settings.resultsDirty and the highlighted column pick the text color, the model's modified,
 * highlighted, marked and hidden flags pick the font, and only the highlighted column gets a
 * tooltip. In any other layout every header gets a plain blank-icon, black, resultFont look. The
 * settings, model and sortState are held by reference and read on each call, so a repaint shows
 * their current state.
 */
package com.alroza.renderers.tablecell;

import com.alroza.components.MainFrame;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.theme.Theme;
import com.alroza.util.Log;

import java.awt.Color;
import java.awt.Component;
import java.sql.ResultSetMetaData;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The cell renderer for the ResultSetValuesTable's column headers.
 */

public final class ResultSetValuesTableColumnHeaderRenderer extends DefaultTableCellRenderer
{
   // ************************************************
   //             Private Member Data
   // ************************************************

   /** Application settings: fonts, foreground colors. */
   private MainFrame settings;
   
   /** Even though these are the cell renderer for the headers, you still have to go through the resultSetTableModel to access column headers */
   private ResultSetTableModel resultSetTableModel;
      
   /** Sort and highlight state used to pick the sort icons and the highlighted column */
   private FieldStateHistory sortState;
   
   // ************************************************
   //             Constructor
   // ************************************************

   /**
    * Constructor for ResultSetValuesTableColumnHeaderRenderer.
    *
    * @param settings  the application settings
    * @param resultSetTableModel  current table model for results
    * @param sortState  current sortstate
    */
   public ResultSetValuesTableColumnHeaderRenderer(
      MainFrame                   settings,
      final ResultSetTableModel   resultSetTableModel,
      final FieldStateHistory     sortState)
   {
      // These are reference assignments, so later changes to the shared settings, model or sort
      // state show up on the next render without rebuilding the renderer.
      this.settings                = settings;               
      this.resultSetTableModel     = resultSetTableModel;
      this.sortState               = sortState;

      // raised 3D border
      setBorder(new BevelBorder(BevelBorder.RAISED));
      
      // text to the left of the icon
      setHorizontalTextPosition(SwingConstants.LEFT);
      
      // text vertically centered with the icon
      setVerticalTextPosition(SwingConstants.CENTER);
   }
  
   // ************************************************
   //       override of TableCellRenderer
   // ************************************************
   @Override
   public final Component getTableCellRendererComponent(
      final JTable table, 
      final Object value,
      final boolean isSelected, 
      final boolean hasFocus, 
      final int     row, 
      final int     column)
   {
      Log.Logger.debug("com.alroza.renderers.tablecell.ResultSetValuesTableColumnHeaderRenderer",
         "Table: \"" + table + "\", Object: \"" + value + "\", isSelected: " + isSelected + ", hasFocus: " + hasFocus
         + ", row: " + row + ", column: " + column);
      // Set the text to be whatever was passed in
      setValue(value);
      
      // Only the horizontal layout ties a header column to a result-set field, so sort icons,
      // fonts, colors and tooltips are worked out only here.
      if (resultSetTableModel.isHorizontal())
      {
         // Get Column Info
         final int     primary_sort_column                 = sortState.getPrimarySortColumn();
         final boolean primary_sort_ascending              = sortState.isPrimarySortAscending();
         final int     secondary_sort_column               = sortState.getSecondarySortColumn();
         final boolean secondary_sort_ascending            = sortState.isSecondarySortAscending();
         final int     tertiary_sort_column                = sortState.getTertiarySortColumn();
         final boolean tertiary_sort_ascending             = sortState.isTertiarySortAscending();
         Log.Logger.debug("com.alroza.renderers.tablecell.ResultSetValuesTableColumnHeaderRenderer",
                "primary_sort_column: " + primary_sort_column + ", primary_sort_ascending: " + primary_sort_ascending
                + ", secondary_sort_column: " + secondary_sort_column + ", secondary_sort_ascending: " + secondary_sort_ascending
                + ", tertiary_sort_column: " + tertiary_sort_column + ", tertiary_sort_ascending: " + tertiary_sort_ascending);
                
         // Set icon for sort state.
         if (column == (primary_sort_column - 1))
         {
            // Sort columns are 1-based and header columns 0-based, so a primary sort column of 3
            // marks header column 2. The keys are tested in primary, secondary, tertiary order, so
            // a column that matches more than one key shows only the first match.
            if (primary_sort_ascending)
            {
               // Dirty results use the disabled icons, which are shared by all three keys, so only
               // the direction stays visible, not the key's rank.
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
         else if (column == (secondary_sort_column - 1))
         {
            // This runs only when the column is not the primary sort column, and it uses the same
            // 1-based offset.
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
         else if (column == (tertiary_sort_column - 1))
         {
            // This is reached only when neither the primary nor the secondary key matched this
            // column.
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
            // One renderer instance paints every header. Setting an icon on every path keeps a
            // sort icon from an earlier column from staying on this one.
            setIcon(Theme.blankSortIcon);
         }

         // The constructor put the text to the left of the icon, so this fixed 2-pixel gap keeps
         // the sort icon next to the label.
         setIconTextGap(2);
         // Determine what color to set the column header's text
         int highlighted_column = sortState.getHighlightedColumn();
         Log.Logger.debug("com.alroza.renderers.tablecell.ResultSetValuesTableColumnHeaderRenderer",
                "column: " + column + ", highlighted_column: " + highlighted_column);

         // The dirty flag wins over the highlight: stale results show gray even on the highlighted
         // column.
         if (settings.resultsDirty)
         {
            setForeground(Color.gray);            
         }
         else if (column == highlighted_column) 
         {
            setForeground(java.awt.Color.blue);
         }
         else
         {
            setForeground(java.awt.Color.black);
         }
         
         // The first match wins, in order modified, highlighted, marked, hidden. Each state
         // combined with hidden gives primaryForeignKeyFont. Without hidden, modified, highlighted
         // and marked give primaryKeyFont. For example, a field that is marked and hidden gets
         // primaryForeignKeyFont and markForeground, unless the results are dirty or it is the
         // highlighted column.
         if (resultSetTableModel.isModified(column +1) &&
            resultSetTableModel.isHidden(column+1))
         {
            setFont(settings.primaryForeignKeyFont);
         }
         else if (resultSetTableModel.isModified(column+1))
         {
            setFont(settings.primaryKeyFont);
         }
         else if (resultSetTableModel.isHighlighted(column+1) &&
            resultSetTableModel.isHidden(column+1))
         {
            setFont(settings.primaryForeignKeyFont);
            // The highlight color replaces only the plain black. It leaves the dirty gray and the
            // blue of the highlighted column in place.
            if (!settings.resultsDirty &&
              (column != highlighted_column))
            {
               setForeground(settings.highlightForeground);
            }
         }
         else if (resultSetTableModel.isHighlighted(column+1))
         {
            setFont(settings.primaryKeyFont);
            if (!settings.resultsDirty &&
              (column != highlighted_column))
            {
               setForeground(settings.highlightForeground);
            }
         }
         else if (resultSetTableModel.isMarked(column+1) &&
            resultSetTableModel.isHidden(column+1))
         {
            setFont(settings.primaryForeignKeyFont);
            // The mark color follows the same rule as the highlight color and only replaces black.
            if (!settings.resultsDirty &&
              (column != highlighted_column))
            {
               setForeground(settings.markForeground);
            }
         }
         else if (resultSetTableModel.isMarked(column+1))
         {
            setFont(settings.primaryKeyFont);
            if (!settings.resultsDirty &&
              (column != highlighted_column))
            {
               setForeground(settings.markForeground);
            }
         }
         else if (resultSetTableModel.isHidden(column+1))
         {
            // A field that is only hidden changes font but keeps the color chosen above.
            setFont(settings.foreignKeyFont);
         }
         else
         {
            // With no flags set, the font still has to be reset, because the shared component may
            // hold a special font from the previous column.
            setFont(settings.resultFont);
         }
         
         // The tooltip joins lines with "\n": field type, then NOT NULL or NULL, then the label.
         // For example, type VARCHAR, columnNoNulls and label "id" give "VARCHAR\nNOT NULL\nid".
         // An unknown nullability adds no line, and a null label adds nothing.
         if (column == highlighted_column)
         {
            Log.Logger.debug("com.alroza.renderers.tablecell.ResultSetValuesTableColumnHeaderRenderer",
               "Setting tooltip for column #: " + column + " to \"" + resultSetTableModel.getFieldType(column + 1) + "\".");

            StringBuilder buf = new StringBuilder();
            String label = resultSetTableModel.getLabel(column + 1);
            buf.append(resultSetTableModel.getFieldType(column + 1));
            int nullable = resultSetTableModel.getNullable(column + 1);
            // Only columnNoNulls and columnNullable add text. Any other nullability value, such as
            // unknown, leaves the type line alone.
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
         else
         {
            // Other columns must clear the tooltip, or the shared component would keep the
            // highlighted column's text.
            setToolTipText(null);
         }
      }
      else
      {
         // Outside horizontal layout, every property the horizontal branch may have set is reset,
         // because the same component is reused for each header.
         setIcon(Theme.blankSortIcon);
         setIconTextGap(2);
         setForeground(Color.black);
         setFont(settings.resultFont);
         setToolTipText(null);
      }
      
      // Preferred size and position are read here only for the debug log.
      Log.Logger.debug("com.alroza.renderers.tablecell.ResultSetValuesTableColumnHeaderRenderer",
                     "Object: \"" + value + ", row: " + row + ", column: " + column
                     + ", getPreferredSize().getWidth(): " + getPreferredSize().getWidth()
                     + ", getPreferredSize().getHeight(): " + getPreferredSize().getHeight()
                     + ", getX(): " + getX() + ", getY(): " + getY());
      // The same configured instance is returned for every header cell. The caller paints it at
      // once, and the next call reconfigures it.
      return this;
   }
}
