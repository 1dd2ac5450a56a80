/*
 * Renders database column names, both as list rows and as the combobox's selected item, styling
 * each by the key, index and uniqueness flags of its matching ColumnModel. List rows find their
 * model by position in the vector given to setColumnModels. The selected item (index -1) finds its
 * model by matching the column name. Rows also get a tooltip with the column's type, nullability
 * and remarks. Fonts and colors come from the shared MainFrame, and every branch returns this same
 * reused component.
 */
package com.alroza.renderers.listcell;

import com.alroza.components.MainFrame;
import com.alroza.models.database.ColumnModel;
import com.alroza.swing.CustomComboBox;
import com.alroza.theme.Theme;
import com.alroza.util.Log;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingConstants;

/**
 * Renderer for the ColumnModels of a table in the DatabaseBrowser component.
 *
 */
public final class DatabaseColumnListCellRenderer extends DefaultListCellRenderer
{

    /**
     * Supplies the fonts and colors used for styling and the browserDetailPanel that must be
     * non-null before any styling is applied.
     */
    private MainFrame frame;

    /**
     * Component whose font and color are set when the selected column (index -1) is rendered.
     */
    private CustomComboBox label;

    /**
     * Vector of ColumnModels used to choose fonts and make the tooltips.  These are the currently selected tables columns.
     */
    private Vector columnModels;

    public DatabaseColumnListCellRenderer(MainFrame frame, CustomComboBox label)
    {
        // The combobox is kept so the selected-item case can style it directly, not this renderer.
        this.frame = frame;
        this.label = label;
        setHorizontalAlignment(SwingConstants.LEFT);
        setHorizontalTextPosition(SwingConstants.LEADING);
        setVerticalAlignment(SwingConstants.CENTER);
    }

    /**
     * Sets the Vector of ColumnModels that are used in making tooltips in the DatabaseBrowser component.
     */
    public final void setColumnModels(Vector columnModels)
    {
        // Stored as given, not copied. List rows look up their model with elementAt(index), so the
        // vector must be in list-row order and hold at least as many elements as the list has
        // rows.
        this.columnModels = columnModels;
    }

    /**
     * Returns the renderer used in drawing columns in the list.
     * It is also for drawing the selected column of the combobox.
     *
     * @param list The list instance.
     * @param value The string for the column name to render.
     * @param index Row of the column, or -1 for the selected column.
     * @param is_selected True if this is the selected column.
     * @param cell_has_focus True if this combobox has keyboard focus.
     */
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean is_selected, boolean cell_has_focus)
    {
        Log.log("com.alroza.renderers.listcell.DatabaseColumnListCellRenderer",
                "Entering method. " +
                    "value: \"" + value + "\", " +
                    "index: " + index + ", " +
                    "isSelected: " + is_selected + ", " +
                    "cellHasFocus: " + cell_has_focus);

        // Must run first: it sets the text, default colors and selection background, which the
        // steps below then override.
        super.getListCellRendererComponent(list, value, index, is_selected, cell_has_focus);

        // index -1 also measures every other column: only the selected one sets the combobox's font and color
        if (index == -1 && value != label.getSelectedItem())
            return this;

        // Cleared on every styled call because this one component is reused for every row.
        // Otherwise a row with no ColumnModel would show the previous row's tooltip.
        setToolTipText(null);

        // For the selected item, the color goes on the combobox itself. List rows recolor this
        // renderer and pick the background from the selection state.
        if (index == -1)
        {
            label.setForeground(Color.black);
        }
        else
        {
            setForeground(Color.black);

            if (is_selected == true)
                setBackground(Theme.secondaryAccentColor);
            else
                setBackground(Theme.silverColor);
        }

        // If any required font or the detail panel is null, rendering stops here with the colors
        // already set and the font left as the superclass set it.
        if (frame.keyFont == null)
        {
            Log.warn("primaryKeyDatabaseBrowserFont is null!!!");
            return this;
        }
        else if (frame.uniqueKeyFont == null)
        {
            Log.warn("foreignKeyDatabaseBrowserFont is null!!!");
            return this;
        }
        else if (frame.keyUniqueFont == null)
        {
            Log.warn("primaryAndForeignKeyDatabaseBrowserFont is null!!!");
            return this;
        }
        else if (frame.browserDetailPanel == null)
        {
            Log.warn("alrozaFrame.databaseObjectDetailPanel is null!!!");
            return this;
        }
        else if (columnModels == null)
        {
            // Without column models, no key information is available, so the plain result font is
            // used.
            if (index == -1)
                label.setFont(frame.resultFont);
            else
                setFont(frame.resultFont);

            return this;
        }

        // Stays null when no match is found, or when the element is not a ColumnModel. Either case
        // falls back to resultFont below.
        ColumnModel column_info = null;

        if (index == -1)
        {
            // Linear search comparing each column name to value.toString(). The first match wins,
            // and a null value never matches.
            for (int i=0 ; i<columnModels.size() ; i++)
            {
                if (columnModels.elementAt(i) instanceof ColumnModel)
                {
                    final ColumnModel information = (ColumnModel) columnModels.elementAt(i);

                    if (value != null && information.getColumnName().equals(value.toString()) == true)
                    {
                        column_info = information;
                        break;
                    }
                }
            }
        }
        else if (columnModels.elementAt(index) instanceof ColumnModel)
            column_info = (ColumnModel) columnModels.elementAt(index);

        // The tooltip stays cleared in this case, so an unmatched row shows none.
        if (column_info == null)
        {
            if (index == -1)
                label.setFont(frame.resultFont);
            else
                setFont(frame.resultFont);

            return this;
        }

        if (index == -1)
        {
            // Order sets precedence: primary key, then foreign key, then indexed, then unique
            // alone. For example, a column that is both primary and foreign key takes the primary
            // branch, so it gets keyFont and keeps the black foreground. A unique-only column gets
            // uniqueKeyFont.
            if (column_info.isPrimaryKey() == true && column_info.isUnique() == true)
                label.setFont(frame.keyUniqueFont);
            else if (column_info.isPrimaryKey() == true)
                label.setFont(frame.keyFont);
            else if (column_info.isForeignKey() == true && column_info.isUnique() == true)
            {
                label.setFont(frame.keyUniqueFont);
                label.setForeground(frame.foreignKeyColor);
            }
            else if (column_info.isForeignKey() == true)
            {
                label.setFont(frame.keyFont);
                label.setForeground(frame.foreignKeyColor);
            }
            else if (column_info.isIndexed() == true && column_info.isUnique() == true)
            {
                label.setFont(frame.keyUniqueFont);
                label.setForeground(frame.indexedColor);
            }
            else if (column_info.isIndexed() == true)
            {
                label.setFont(frame.keyFont);
                label.setForeground(frame.indexedColor);
            }
            else if (column_info.isUnique() == true)
                label.setFont(frame.uniqueKeyFont);
            else
                label.setFont(frame.resultFont);
        }
        else
        {
            // Same precedence chain as the selected-item case, applied to this renderer instead of
            // the combobox.
            if (column_info.isPrimaryKey() == true && column_info.isUnique() == true)
                setFont(frame.keyUniqueFont);
            else if (column_info.isPrimaryKey() == true)
                setFont(frame.keyFont);
            else if (column_info.isForeignKey() == true && column_info.isUnique() == true)
            {
                setFont(frame.keyUniqueFont);
                setForeground(frame.foreignKeyColor);
            }
            else if (column_info.isForeignKey() == true)
            {
                setFont(frame.keyFont);
                setForeground(frame.foreignKeyColor);
            }
            else if (column_info.isIndexed() == true && column_info.isUnique() == true)
            {
                setFont(frame.keyUniqueFont);
                setForeground(frame.indexedColor);
            }
            else if (column_info.isIndexed() == true)
            {
                setFont(frame.keyFont);
                setForeground(frame.indexedColor);
            }
            else if (column_info.isUnique() == true)
                setFont(frame.uniqueKeyFont);
            else
                setFont(frame.resultFont);

            StringBuilder tool_tip_text;

            // Built only for list rows, since the combobox's selected item never gets a tooltip.
            // For a non-nullable VARCHAR column, the first line reads "VARCHAR NOT NULL", followed
            // by the remarks on the next line.
            tool_tip_text = new StringBuilder();
            tool_tip_text.append(column_info.getTypeName());
            tool_tip_text.append(" ");
            tool_tip_text.append(column_info.isNullable() == true ? "NULL" : "NOT NULL");
            tool_tip_text.append("\n");
            tool_tip_text.append(column_info.getRemarks());

            setToolTipText(tool_tip_text.toString());
        }

        return this;
    }

}
