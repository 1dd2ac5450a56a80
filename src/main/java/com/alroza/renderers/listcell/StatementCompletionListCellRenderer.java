package com.alroza.renderers.listcell;

import com.alroza.components.MainFrame;
import com.alroza.components.StatementCompletionPopupMenu;
import com.alroza.models.StatementCompletionModel;
import com.alroza.models.database.ColumnModel;
import com.alroza.models.database.TableModel2;
import com.alroza.theme.Theme;
import com.alroza.util.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer used to paint the StatementCompletion popup list.  Uses the widths and FontMetrics
 * of the popup menu given to the renderer when instantiated to determine how to paint the list items
 * and the size of the list.
 *
 */
public final class StatementCompletionListCellRenderer extends DefaultListCellRenderer
{

    /**
     * Supplies the fonts, key colors and settings colors used in painting.
     */
    private MainFrame frame;

    /**
     * Metrics used to determine how to layout/paint this component.
     */
    private StatementCompletionPopupMenu widths;

    /**
     * Model representing the table used or to be used in the SQL statement.
     */
    private TableModel2 tableModel;

    /**
     * Model representing the column used or to be used in the SQL statement.
     */
    private ColumnModel columnModel;

    /**
     * Flag indicating if the query being constructed contains multiple tables.  If this is true, then the
     * table name of each column, or the catalog and schema of each table, is displayed.
     */
    private boolean multipleTableColumns;

    /**
     * Flag indicating if the schema name for each column is displayed along with the columns name and type.
     */
    private boolean displaySchemaName;

    /**
     * Flag indicating if this table or column is currently selected.
     */
    private boolean selected;

    /**
     * Partial SQL statement typed so far; painted as the start of each table or column name.
     */
    private String partialStatement;

    public StatementCompletionListCellRenderer(final MainFrame frame, StatementCompletionPopupMenu widths)
    {
        this.frame = frame;
        this.widths = widths;
    }

    /**
     * Sets the partial SQL statement used to determine which models are being rendered.
     */
    public final void setPartialStatement(String partialStatement)
    {
        this.partialStatement = partialStatement;
    }

    /**
     * Paints the table or column suggestion.
     */
    protected final void paintComponent(Graphics graphics)
    {
        Log.log("com.alroza.renderers.listcell.StatementCompletionListCellRenderer",
                "Entering method. " +
                ((tableModel != null) ? "table name: " + tableModel.getName() : "") +
                ((columnModel != null) ? "column name: " + columnModel.getColumnName() : "") +
                ", partial_statement: \"" + partialStatement + "\"");

        // Super paints the plain label text. The fill below covers it, so only the columns drawn
        // here show.
        super.paintComponent(graphics);

        int width;
        int height;
        FontMetrics font_metrics;
        Color graphics_previous_color;
        Insets insets;
        int x;
        int y;

        width = getWidth();
        height = getHeight();

        // Saved and restored at the end so the caller's color is unchanged.
        graphics_previous_color = graphics.getColor();

        graphics.setColor(getBackground());
        graphics.fillRect(0, 0, width, height);
        
        /*
        * Paints the columns for the statement completion popup.  The third and fourth columns are only
        * drawn for columns, when multiple tables or schema names are displayed.
        *
        * Column 1  Column 2  Column 3     Column 4
        * |         |         |            |
        * v         v         v            v
        * +---------+---------+------------+-----------+
        * | column  | type    | table name | schema    |
        * +---------+---------+------------+-----------+
        */

        graphics.setColor(Theme.mediumGrayColor);
        // Columns are separated by 4-pixel gaps, with each line one pixel before the next column's
        // text. With name, type and table widths of 100, 60 and 80 and all columns shown, the
        // lines fall at 103, 167 and 251. The type, table and schema texts then start at 104, 168
        // and 252 past the left inset. The extra separators are drawn only for column rows.
        graphics.drawLine(widths.getMaxNameWidth() + 3, 0, widths.getMaxNameWidth() + 3, height - 1);
        graphics.drawLine(0, 0, width - 1, 0);

        if (columnModel != null && multipleTableColumns == true)
            graphics.drawLine(widths.getMaxNameWidth() + widths.getMaxTypeWidth() + 7, 0, widths.getMaxNameWidth() + widths.getMaxTypeWidth() + 7, height - 1);

        if (columnModel != null && displaySchemaName == true)
            graphics.drawLine(widths.getMaxNameWidth() + widths.getMaxTypeWidth() + widths.getMaxTableNameWidth() + 11, 0, widths.getMaxNameWidth() + widths.getMaxTypeWidth() + widths.getMaxTableNameWidth() + 11, height - 1);

        if (columnModel != null)
        {
            Log.log("com.alroza.renderers.listcell.StatementCompletionListCellRenderer",
                    "columnModel.isColumnPrimaryKey(): " + columnModel.isPrimaryKey() + ", " +
                    "isColumnForeignKey(): " + columnModel.isUnique() + ", " +
                    "isColumnUniqueKey(): " + columnModel.isForeignKey() + ", " +
                    "isColumnIndexKey(): " + columnModel.isIndexed());

            // Precedence is primary key, foreign key, indexed, then unique alone. A key that is
            // also unique is bold, a key alone is italic, unique alone is bold italic and anything
            // else is plain. Table rows are always italic.
            if (columnModel.isPrimaryKey() == true && columnModel.isUnique() == true)
                graphics.setFont(frame.boldFont);
            else if (columnModel.isPrimaryKey() == true)
                graphics.setFont(frame.italicFont);
            else if (columnModel.isForeignKey() == true && columnModel.isUnique() == true)
                graphics.setFont(frame.boldFont);
            else if (columnModel.isForeignKey() == true)
                graphics.setFont(frame.italicFont);
            else if (columnModel.isIndexed() == true && columnModel.isUnique() == true)
                graphics.setFont(frame.boldFont);
            else if (columnModel.isIndexed() == true)
                graphics.setFont(frame.italicFont);
            else if (columnModel.isUnique() == true)
                graphics.setFont(frame.sqlFontBoldItalic);
            else
                graphics.setFont(frame.sqlFont);
        }
        else
            graphics.setFont(frame.italicFont);

        // Metrics are taken after the font is chosen, so the prefix width matches the font the
        // name is drawn in.
        font_metrics = graphics.getFontMetrics();

        insets = getInsets();
        x = insets.left;
        y = insets.top + font_metrics.getAscent();

        if (columnModel != null)
        {
            if (columnModel.getColumnName().equals("No suggestions") == true)
            {
                // Case where no suggestions are found.
                graphics.setColor(getForeground());
                // The placeholder row is drawn whole, with no prefix split.
                graphics.drawString(columnModel.getColumnName(), x, y);
            }
            else
            {
                // Paint the column name.  The partial statement is painted in the column color unless selected.
                if (selected == true)
                    graphics.setColor(getForeground());
                else
                    graphics.setColor(frame.app.settings.getFieldColor());
                
                // The prefix is shown in the popup's case setting rather than as typed.
                if (widths.isLowerCase() == true)
                    graphics.drawString(partialStatement.toLowerCase(), x, y);
                else if (widths.isUpperCase() == true)
                    graphics.drawString(partialStatement.toUpperCase(), x, y);
                else
                    graphics.drawString(partialStatement, x, y);

                // Paint the rest of the column name in a color depending on the key type of the column.
                if (selected == true)
                    graphics.setColor(getForeground());
                else if (columnModel.isForeignKey() == true)
                    graphics.setColor(frame.foreignKeyColor);
                else if(columnModel.isIndexed())
                    graphics.setColor(frame.indexedColor);
                else
                    graphics.setColor(frame.app.settings.getFieldColor());

                // Selected rows use the foreground color; otherwise the foreign key color wins
                // over the indexed color. The remainder is cut after case conversion at the typed
                // length and drawn at the prefix's width in the same case and font. For example,
                // typed "na" on "NAME" in lower case draws "me" right after "na".
                if (widths.isLowerCase() == true)
                    graphics.drawString(columnModel.getColumnName().toLowerCase().substring(partialStatement.length()), x + font_metrics.stringWidth(partialStatement.toLowerCase()), y);
                else if (widths.isUpperCase() == true)
                    graphics.drawString(columnModel.getColumnName().toUpperCase().substring(partialStatement.length()), x + font_metrics.stringWidth(partialStatement.toUpperCase()), y);
                else
                    graphics.drawString(columnModel.getColumnName().substring(partialStatement.length()), x + font_metrics.stringWidth(partialStatement), y);
            }

            // Now pass the second column
            x += widths.getMaxNameWidth() + 4;

            // The type column uses the foreground color: italic for NOT NULL columns, plain
            // otherwise.
            graphics.setColor(getForeground());

            if (columnModel.isNullable() == false)
                graphics.setFont(frame.italicFont);
            else
                graphics.setFont(frame.sqlFont);

            graphics.drawString(columnModel.getTypeName(), x, y);

            // The third column holds the table name, or "alias (table)" when an alias exists, e.g.
            // "o (ORDERS)". getTableName() must be non-null here.
            if (multipleTableColumns == true)
            {
                // Now pass the third column.
                x += widths.getMaxTypeWidth() + 4;

                // The font is reset to plain because the type may have been drawn in italic.
                graphics.setFont(frame.sqlFont);
                if (columnModel.getAlias() != null)
                {
                    if (widths.isLowerCase() == true)
                        graphics.drawString(columnModel.getAlias().toLowerCase() + " (" + columnModel.getTableName().toLowerCase() + ")", x, y);
                    else if (widths.isUpperCase() == true)
                        graphics.drawString(columnModel.getAlias().toUpperCase() + " (" + columnModel.getTableName().toUpperCase() + ")", x, y);
                    else
                        graphics.drawString(columnModel.getAlias() + " (" + columnModel.getTableName() + ")", x, y);
                }
                else
                {
                    if (widths.isLowerCase() == true)
                        graphics.drawString(columnModel.getTableName().toLowerCase(), x, y);
                    else if (widths.isUpperCase() == true)
                        graphics.drawString(columnModel.getTableName().toUpperCase(), x, y);
                    else
                        graphics.drawString(columnModel.getTableName(), x, y);
                }
            }

            // getSchemaName() is used without a null check, so it must be non-null whenever this
            // flag is set.
            if (displaySchemaName == true)
            {
                // Now pass the table name column.
                x += widths.getMaxTableNameWidth() + 4;

                graphics.setFont(frame.sqlFont);
                if (widths.isLowerCase() == true)
                    graphics.drawString(columnModel.getSchemaName().toLowerCase(), x, y);
                else if (widths.isUpperCase() == true)
                    graphics.drawString(columnModel.getSchemaName().toUpperCase(), x, y);
                else
                    graphics.drawString(columnModel.getSchemaName(), x, y);
            }
        }
        else if (tableModel != null)
        {
            // The placeholder row is drawn whole, with no prefix split.
            if (tableModel.getName().equals("No suggestions") == true)
            {
                // Case where no suggestions are found.
                graphics.setColor(getForeground());
                graphics.drawString(tableModel.getName(), x, y);
            }
            else
            {
                // Paint the table name.  The partial statement is painted in the table color unless selected.
                if (selected == true)
                    graphics.setColor(getForeground());
                else
                    graphics.setColor(frame.app.settings.getTableColor());
                
                // For a case-sensitive database with no case setting, the prefix is taken from the
                // table's own name so it shows the stored case: typed "ord" on "Orders" draws
                // "Ord". The typed text must not be longer than the name.
                if (widths.isLowerCase() == true)
                    graphics.drawString(partialStatement.toLowerCase(), x, y);
                else if (widths.isUpperCase() == true)
                    graphics.drawString(partialStatement.toUpperCase(), x, y);
                else if(frame.databaseCaseSensitive == true)
                    graphics.drawString(tableModel.getName().substring(0, partialStatement.length()), x, y);
                else
                    graphics.drawString(partialStatement, x, y);

                // Paint the rest of the table name in the foreground color.
                graphics.setColor(getForeground());
                // Each remainder starts at the width of the prefix drawn by the matching branch
                // above, so the two parts meet.
                if (widths.isLowerCase() == true)
                    graphics.drawString(tableModel.getName().toLowerCase().substring(partialStatement.length()), x + font_metrics.stringWidth(partialStatement.toLowerCase()), y);
                else if (widths.isUpperCase() == true)
                    graphics.drawString(tableModel.getName().toUpperCase().substring(partialStatement.length()), x + font_metrics.stringWidth(partialStatement.toUpperCase()), y);
                else if(frame.databaseCaseSensitive == true)
                    graphics.drawString(tableModel.getName().substring(partialStatement.length()), x + font_metrics.stringWidth(tableModel.getName().substring(0, partialStatement.length())), y);
                else
                    graphics.drawString(tableModel.getName().substring(partialStatement.length()), x + font_metrics.stringWidth(partialStatement), y);
            }

            // Table rows show "catalog.schema" in the second column. Null or empty parts are left
            // out, and the dot appears only between two parts: catalog "db" and schema "dbo" give
            // "db.dbo", while schema "dbo" alone gives "dbo".
            if (multipleTableColumns == true)
            {
                // We only show the second field if multipleTableColumns is true.
                x += widths.getMaxNameWidth() + 4;

                StringBuilder buffer;

                buffer = new StringBuilder();
                if (tableModel.getCatalog() != null && tableModel.getCatalog().equals("") == false)
                {
                    if (widths.isLowerCase() == true)
                        buffer.append(tableModel.getCatalog().toLowerCase());
                    else if (widths.isUpperCase() == true)
                        buffer.append(tableModel.getCatalog().toUpperCase());
                    else
                        buffer.append(tableModel.getCatalog());
                }

                if (tableModel.getSchema() != null && tableModel.getSchema().equals("") == false)
                {
                    if (buffer.length() > 0)
                        buffer.append(".");

                    if (widths.isLowerCase() == true)
                        buffer.append(tableModel.getSchema().toLowerCase());
                    else if (widths.isUpperCase() == true)
                        buffer.append(tableModel.getSchema().toUpperCase());
                    else
                        buffer.append(tableModel.getSchema());
                }

                graphics.drawString(buffer.toString(), x, y);
            }
        }
        else
            Log.warn("columnModel AND tableModel are both null!!!");

        // Puts back the caller's color.
        graphics.setColor(graphics_previous_color);
    }

    /**
     * Returns the component used to display each item in the popup menu list.
     *
     * @param list The list instance.
     * @param value The StatementCompletionModel holding the table or column to display.
     * @param index Row of the component in the popup.
     * @param is_selected True if this is the currently selected item.
     * @param cell_has_focus True if this renderer has keyboard focus.
     */
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean is_selected, boolean cell_has_focus)
    {
        Log.log("com.alroza.renderers.listcell.StatementCompletionListCellRenderer",
                "Entering method. " +
                    "index: " + index + ", " +
                    "isSelected: " + is_selected + ", " +
                    "cellHasFocus: " + cell_has_focus);

        StatementCompletionModel statement_info;

        super.getListCellRendererComponent(list, value, index, is_selected, cell_has_focus);

        // value must be a StatementCompletionModel. One instance paints every row, so these fields
        // are overwritten for each row before paintComponent reads them. A model holding both a
        // table and a column is drawn as a column.
        statement_info = (StatementCompletionModel) value;
        tableModel = statement_info.getTableModel();
        columnModel = statement_info.getColumnModel();
        multipleTableColumns = statement_info.isMultipleTableColumns();
        // Schema display follows the model's isAutoComplete() flag.
        displaySchemaName = statement_info.isAutoComplete();
        selected = is_selected;

        Log.log("com.alroza.renderers.listcell.StatementCompletionListCellRenderer",
                "Leaving method. " +
                ((tableModel != null) ? "table name: " + tableModel.getName() : "") +
                ((columnModel != null) ? "column name: " + columnModel.getColumnName() : "") +
                ", is_multiple_table_columns: " + multipleTableColumns + ", " +
                "display_schema_name: " + displaySchemaName);

        // Tooltips are set only for column rows. The tooltip is the nullability, then the remarks
        // on a new line when present, e.g. "NOT NULL".
        if (columnModel != null)
        {
            StringBuilder tool_tip_text;

            tool_tip_text = new StringBuilder();
            tool_tip_text.append(columnModel.isNullable() == true ? "NULL" : "NOT NULL");

            if (columnModel.getRemarks() != null)
            {
                tool_tip_text.append("\n");
                tool_tip_text.append(columnModel.getRemarks());
            }

            setToolTipText(tool_tip_text.toString());
        }

        return this;
    }

    /**
     * Returns the size of a list cell, depending on how many columns are being displayed.
     */
    public final Dimension getPreferredSize()
    {
        int width;
        int height;

        // Column rows are name + 8 + type, plus 4 and the table width with multiple tables, plus 4
        // and the schema width when schemas are shown too. Widths of 100, 60, 80 and 50 give 306.
        // Table rows are name + 8 + type with multiple tables, otherwise name + 2.
        if (columnModel != null)
        {
            if (displaySchemaName == true && multipleTableColumns == true)
            {
                width = widths.getMaxNameWidth() + 8 +
                        widths.getMaxTypeWidth() + 4 +
                        widths.getMaxTableNameWidth() + 4 +
                        widths.getMaxSchemaNameWidth();
            }
            else if (multipleTableColumns == true)
            {
                width = widths.getMaxNameWidth() + 8 +
                        widths.getMaxTypeWidth() + 4 +
                        widths.getMaxTableNameWidth();
            }
            else
            {
                width = widths.getMaxNameWidth() + 8 +
                        widths.getMaxTypeWidth();
            }
        }
        else
        {
            if (multipleTableColumns == true)
            {
                width = widths.getMaxNameWidth() + 8 +
                        widths.getMaxTypeWidth();
            }
            else
            {
                width = widths.getMaxNameWidth() + 2;
            }
        }

        // One line high, from the popup's plain metrics.
        height = widths.plainMetrics.getHeight();

        Log.log("com.alroza.renderers.listcell.StatementCompletionListCellRenderer",
                "Returning Dimension(" + width + ", " + height + ")");

        return new Dimension(width, height);
    }

}
