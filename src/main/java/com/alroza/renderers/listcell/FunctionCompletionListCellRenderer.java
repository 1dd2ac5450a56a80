package com.alroza.renderers.listcell;

import com.alroza.components.FunctionCompletionPopupMenu;
import com.alroza.components.MainFrame;
import com.alroza.documents.SqlTextAreaDocument;
import com.alroza.models.FunctionCompletionModel;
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
 * Renderer used to paint the function completion popup list.  Uses the widths and FontMetrics
 * of the popup menu given to the renderer when instantiated to determine how to paint the list items
 * and the size of the list.
 *
 */
public final class FunctionCompletionListCellRenderer extends DefaultListCellRenderer
{

    /**
     * Supplies the SQL font and the function color from the settings.
     */
    private MainFrame frame;

    /**
     * Document of the SQL editor panel.
     */
    private SqlTextAreaDocument functionHelper;

    /**
     * Metrics used to determine how to layout/paint this component.
     */
    private FunctionCompletionPopupMenu columnWidths;

    /**
     * Model representing the function and function-related information.
     */
    private FunctionCompletionModel function;

    /**
     * Flag indicating if this function is currently selected.
     */
    private boolean selected;

    /**
     * Partial SQL statement typed so far; painted as the start of each function name.
     */
    private String partialStatement;

    public FunctionCompletionListCellRenderer(final MainFrame frame, FunctionCompletionPopupMenu columnWidths)
    {
        this.frame = frame;
        // frame.sqlTextArea must already exist, since its document is read here.
        this.functionHelper = frame.sqlTextArea.document;
        this.columnWidths = columnWidths;
    }

    /**
     * Sets the partial statement used to determine what function matches are being shown.
     */
    public final void setPartialStatement(String partialStatement)
    {
        this.partialStatement = partialStatement;
    }

    /**
     * Paints the component to display function suggestions.
     */
    protected final void paintComponent(Graphics graphics)
    {
        Log.log("com.alroza.renderers.listcell.FunctionCompletionListCellRenderer",
                "Entering method. " +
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

        // The caller's color is saved and restored at the end, so later painting with this
        // Graphics is unaffected.
        graphics_previous_color = graphics.getColor();

        graphics.setColor(getBackground());
        graphics.fillRect(0, 0, width, height);
        
        /*
        * Paints the columns for the function completion popup.  If the description is present the description
        * needs to be accounted for.
        *
        * Column 1  Column 2  Column 3
        * |         |         |
        * v         v         v
        * +----------+----------+------------------------------------+
        * | function | return   | Function Description              |
        * +----------+----------+------------------------------------+
        */

        graphics.setColor(Theme.mediumGrayColor);
        // Each separator sits one pixel before the next column's text, with a 4-pixel gap between
        // columns. With a name width of 100 and a type width of 60, the lines fall at 103 and 167,
        // and the type and description texts start at 104 and 168 past the left inset.
        graphics.drawLine(columnWidths.getMaxNameWidth() + 3, 0, columnWidths.getMaxNameWidth() + 3, height - 1);
        // The top line separates this row from the one above.
        graphics.drawLine(0, 0, width - 1, 0);

        if (columnWidths.isDescriptionFound() == true)
            graphics.drawLine(columnWidths.getMaxNameWidth() + columnWidths.getMaxTypeWidth() + 7, 0, columnWidths.getMaxNameWidth() + columnWidths.getMaxTypeWidth() + 7, height - 1);

        graphics.setFont(frame.sqlFont);

        font_metrics = graphics.getFontMetrics();

        insets = getInsets();
        x = insets.left;
        // The baseline is the top inset plus the font's ascent, so the tops of the letters sit at
        // the inset.
        y = insets.top + font_metrics.getAscent();

        // This code paints the function column.
        if (function.getFullName().equals("No suggestions") == true)
        {
            // Case where no suggestions are found.
            graphics.setColor(getForeground());

            // The placeholder row is drawn whole, with no typed prefix split off.
            graphics.drawString(function.getFullName(), x, y);
        }
        else
        {
            // Paint the function name.  The partial statement is painted in the function color unless selected.
            if (selected == true)
            {
                graphics.setColor(getForeground());
            }
            else
            {
                graphics.setColor(frame.app.settings.getFunctionColor());
            }
            
            // Display the partial statement (what the user has currently typed in the SQL editor).
            if (columnWidths.isLowerCase() == true)
            {
                // The typed prefix is redrawn in the popup's case setting rather than as it was
                // typed.
                graphics.drawString(partialStatement.toLowerCase(), x, y);
            }
            else if (columnWidths.isUpperCase() == true)
            {
                graphics.drawString(partialStatement.toUpperCase(), x, y);
            }
            else
            {
                graphics.drawString(partialStatement, x, y);
            }

            // Paint the rest of the function name in the foreground color.
            graphics.setColor(getForeground());

            // The rest of the name starts after as many characters as were typed: prefix "SU" on
            // "SUM" leaves "M". partialStatement must be non-null and no longer than the name.
            String display_string = function.getFullName().substring(partialStatement.length());
            if (columnWidths.isLowerCase() == true)
            {
                display_string = display_string.toLowerCase();
            }
            else if (columnWidths.isUpperCase() == true)
            {
                display_string = display_string.toUpperCase();
            }

            // When arguments are known, they follow the name in the same column.
            String function_args = SqlTextAreaDocument.getFunctionArgs(function.getFullName());
            if (function_args != null)
            {
                // If there are function arguments append them to the string to be displayed.
                display_string += function_args;
            }

            // The prefix is measured in the same case it was drawn in, so the rest of the name
            // starts where the prefix ended.
            int x_position = (columnWidths.isUpperCase()) ? font_metrics.stringWidth(partialStatement.toUpperCase()) : (columnWidths.isLowerCase()) ? font_metrics.stringWidth(partialStatement.toLowerCase()) : font_metrics.stringWidth(partialStatement);
            graphics.drawString(display_string, x + x_position, y);
        }

        // Now pass the second column
        x += columnWidths.getMaxNameWidth() + 4;

        // This code paints the function type.  The type is looked up in SqlTextAreaDocument.
        String function_type = SqlTextAreaDocument.getFunctionType(function.getFullName());

        // A missing type is logged, and its column is left blank.
        if (function_type == null)
            Log.warn("Unable to get function type for function \"" + function.getFullName() + "\"!!!");

        if (function_type != null)
            graphics.drawString(function_type, x, y);

        // Now pass the 3rd column.
        x += columnWidths.getMaxTypeWidth() + 4;

        if (columnWidths.isDescriptionFound() == true)
        {
            // Paint the description if descriptions were found.
            String description;
            description = SqlTextAreaDocument.getFunctionDescription(function.getFullName());

            // A null or empty description leaves the third column blank.
            if (description != null && description.equals("") == false)
                graphics.drawString(description, x, y);
        }

        graphics.setColor(graphics_previous_color);
    }

    /**
     * Returns the component used to display each function in the popup menu list.
     *
     * @param list The list instance.
     * @param value The FunctionCompletionModel instance for the function name and description.
     * @param index Row of the function in the popup list.
     * @param is_selected True if this is the currently selected function.
     * @param cell_has_focus True if this renderer has keyboard focus.
     */
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean is_selected, boolean cell_has_focus)
    {
        Log.log("com.alroza.renderers.listcell.FunctionCompletionListCellRenderer",
                "Entering method. " +
                    "index: " + index + ", " +
                    "isSelected: " + is_selected + ", " +
                    "cellHasFocus: " + cell_has_focus);

        super.getListCellRendererComponent(list, value, index, is_selected, cell_has_focus);

        // value must be a FunctionCompletionModel. One instance paints every row in turn, and the
        // fields set here are what paintComponent draws.
        function = (FunctionCompletionModel) value;

        selected = is_selected;

        Log.log("com.alroza.renderers.listcell.FunctionCompletionListCellRenderer",
                "Leaving method. " +
                ", max_name_width: " + columnWidths.getMaxNameWidth() + ", max_type_width: " + columnWidths.getMaxTypeWidth());

        setToolTipText("Get function description!");

        return this;
    }

    /**
     * Returns the size of a list cell, depending on how many columns are being displayed.
     */
    public final Dimension getPreferredSize()
    {
        int width;
        int height;

        // Width is name + 8 + type, plus 4 and the description width when any description exists.
        // Widths of 100, 60 and 200 give 372, or 168 without a description. Height is one line of
        // the popup's font.
        if (columnWidths.isDescriptionFound() == true)
            width = columnWidths.getMaxNameWidth() + 8 + columnWidths.getMaxTypeWidth() +  4 + columnWidths.getMaxDescriptionWidth();
        else
            width = columnWidths.getMaxNameWidth() + 8 + columnWidths.getMaxTypeWidth();

        height = columnWidths.fontMetrics.getHeight();

        Log.log("com.alroza.renderers.listcell.FunctionCompletionListCellRenderer",
                "Returning Dimension(" + width + ", " + height + ")");

        return new Dimension(width, height);
    }

}
