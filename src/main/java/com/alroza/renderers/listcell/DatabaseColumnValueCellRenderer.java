/*
 * Renders the entries of a database column value list as text, coloring them from the main frame's
 * browser detail table so the list matches the data grid. When a ColumnModel has been set, each
 * entry is paired with a foreign-key value and the referencing-key label at the same position, and
 * shown as "value (label)" with the label as its tooltip. The literal "<null>" marker gets theme
 * colors instead of the table's. Without setColumnModel, only the base rendering and coloring
 * apply.
 */
package com.alroza.renderers.listcell;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.models.database.ColumnModel;
import com.alroza.theme.Theme;
import com.alroza.util.Log;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingConstants;

/**
 * Renderer used for the column values shown in the Database Browser.
 *
 */
public final class DatabaseColumnValueCellRenderer extends DefaultListCellRenderer
{

    /**
     * Read on every render for the table's colors, so it must be non-null before the list is
     * painted.
     */
    private MainFrame frame;

    /**
     * ColumnModel for the column of values being rendered.
     */
    private ColumnModel columnModel;

    public DatabaseColumnValueCellRenderer(MainFrame frame)
    {
        this.frame = frame;
        setHorizontalAlignment(SwingConstants.LEFT);
        setHorizontalTextPosition(SwingConstants.LEADING);
        setVerticalAlignment(SwingConstants.CENTER);
    }

    /**
     * Sets the ColumnModel that contains foreign/referencing key information for the values in this List.
     */
    public final void setColumnModel(ColumnModel columnModel)
    {
        this.columnModel = columnModel;
    }

    /**
     * Returns the renderer used in drawing column values.
     *
     * @param list The list instance.
     * @param value The value to render.
     * @param index Row of the value, or -1 for the selected value.
     * @param is_selected True if this is the selected value.
     * @param cell_has_focus True if this combobox has keyboard focus.
     */
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean is_selected, boolean cell_has_focus)
    {
        Log.log("com.alroza.renderers.listcell.DatabaseColumnValueCellRenderer",
                "Entering method. " +
                    " value: \"" + value + "\", " +
                    "index: " + index + ", " +
                    "isSelected: " + is_selected + ", " +
                    "cellHasFocus: " + cell_has_focus);

        String possible_value;
        String possible_label;
        Vector possible_values = null;
        Vector possible_labels = null;

        // Sets the text from the value and the default look; the steps below then override the
        // colors and the tooltip.
        super.getListCellRendererComponent(list, value, index, is_selected, cell_has_focus);

        // One instance paints every cell, so the tooltip is reset here so that it does not carry
        // over from the previous row.
        setToolTipText(null);

        setForeground(frame.browserDetailPanel.dataTable.getForeground());

        // The "<null>" marker uses theme colors, with the accent color when selected and the
        // border gray otherwise.
        if ("<null>".equals(value))
        {
            if (is_selected == true)
                setBackground(Theme.accentColor);
            else
                setBackground(Theme.borderGrayColor);
        }
        else if (is_selected == true)
            setBackground(frame.browserDetailPanel.dataTable.getSelectionBackground());
        else
            setBackground(frame.browserDetailPanel.dataTable.getBackground());

        possible_value = null;
        possible_label = null;

        if (columnModel != null)
        {
            possible_values = columnModel.getForeignKeys();
            possible_labels = columnModel.getReferencingKeys();
        }

        if (possible_values != null && possible_labels != null)
        {
            // For index -1 there is no row position, so the value is matched by equality. The loop
            // never breaks, so the last match wins: with values [A, B, A], labels [x, y, z] and
            // value A, the result is A with label z.
            if (index == -1)
            {
                int i;
                int possible_values_size;
                int possible_labels_size;

                possible_values_size = possible_values.size();
                possible_labels_size = possible_labels.size();

                i = 0;
                while (i < possible_values_size && i < possible_labels_size)
                {
                    if (possible_values.elementAt(i).equals(value) == true)
                    {
                        possible_value = (String) possible_values.elementAt(i);
                        possible_label = (String) possible_labels.elementAt(i);
                    }

                    i++;
                }
            }
            else
            {
                // Rows are paired by position, not by value, and each vector is bounds-checked on
                // its own. If the labels vector is shorter, the label stays null and the cell
                // keeps its plain text.
                if (index < possible_values.size())
                    possible_value = (String) possible_values.get(index);

                if (index < possible_labels.size())
                    possible_label = (String) possible_labels.get(index);
            }
        }

        Log.log("com.alroza.renderers.listcell.DatabaseColumnValueCellRenderer",
                "  possible_value: \"" + possible_value + "\", " +
                "possible_label: \"" + possible_label + "\"");

        // A blank or whitespace-only label leaves the text set by the base renderer. For value "7"
        // with label "Sales", the text becomes "7 (Sales)".
        if (possible_value != null && possible_label != null && possible_label.trim().equals("") == false)
        {
            String modified_text;

            modified_text = possible_value + " (" + possible_label + ")";

            // The combined text is passed on with a limit of 80 characters.
            setText(AlroZaApplication.truncateWithEllipsis(modified_text, 80));
            
            setToolTipText(possible_label);
        }

        // Returns this same instance for every cell, with its state already set for the current
        // one.
        return this;
    }

}
