/*
 * Renders combo box items for ResultSetValuesTableListCellEditor, showing each value with its
 * label and colouring and aligning it to match the values table. For each item it reads the
 * table's editing row and column, asks the editor's model for the possible values and labels of
 * that field, and finds the pair for the item. Values and labels are paired by position in their
 * two vectors. The renderer returns itself, so settings from one item carry to the next unless
 * reset.
 */
package com.alroza.editors;

import com.alroza.theme.Theme;
import com.alroza.util.Log;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingConstants;

final class ValueListCellRenderer extends DefaultListCellRenderer
  {
  private ResultSetValuesTableListCellEditor editor;

  @SuppressWarnings("javadoc")
  public ValueListCellRenderer(ResultSetValuesTableListCellEditor editor)
    {
    super();
    this.editor = editor;
    this.setHorizontalAlignment(LEFT);
    }

  @Override
  @SuppressWarnings("rawtypes")
  public final Component getListCellRendererComponent(JList list, Object value,
      int index, boolean isSelected, boolean cellHasFocus)
    {
    Log.Logger.log("com.alroza.editors.ResultSetValuesTableListCellEditor", "Entering method. value: \"" +
        value + "\", index: " + index + ", isSelected: " + isSelected +
        ", cellHasFocus: " + cellHasFocus);

    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

    // The editing cell identifies which field's value list applies.
    int editing_row = editor.context.getResultSetView().getValuesTable().getEditingRow();
    int editing_column = editor.context.getResultSetView().getValuesTable().getEditingColumn();
    Log.Logger.log("com.alroza.editors.ResultSetValuesTableListCellEditor", "  editing_row: " +
        editing_row + ", editing_column: " + editing_column);

    String possible_value = null;
    String possible_label = null;

    // The model's field index is 1-based and is the column in horizontal layout or the row
    // otherwise; for example, editing column 2 in horizontal layout asks for field 3.
    Vector<String> possible_values = editor.model.getPossibleValues((editor.model.isHorizontal() ?
        editing_column + 1 : editing_row + 1));
    Vector<String> possible_labels = editor.model.getPossibleValueLabels((editor.model.isHorizontal() ?
        editing_column + 1 : editing_row + 1));
    if (possible_values != null &&
        possible_labels != null)
      {
      // Index -1 is the combo box's own display of the current value, so the pair is found by
      // matching the value rather than by position.
      if (index == -1)
        {
        int possible_values_size = possible_values.size();
        int possible_labels_size = possible_labels.size();
        for (int i = 0; (i < possible_values_size &&
                         i < possible_labels_size); i++)
          {
          // The loop does not stop at a match, so with duplicate values the last matching pair
          // wins; it stops at the shorter of the two vectors.
          if (possible_values.elementAt(i).equals(value))
            {
            possible_value = possible_values.elementAt(i);
            possible_label = possible_labels.elementAt(i);
            }
          }
        }
      else
        {
        // Each vector is bounds-checked on its own, so a missing label leaves possible_label null
        // and the plain value text is kept.
        if (index < possible_values.size())
          possible_value = possible_values.get(index);
        if (index < possible_labels.size())
          possible_label = possible_labels.get(index);
        }
      }

    Log.Logger.log("com.alroza.editors.ResultSetValuesTableListCellEditor", "  possible_value: " +
        "\"" + possible_value + "\", possible_label: \"" + possible_label + "\"");

    // Example: value "A" with label "Active" displays "A (Active)" and shows "Active" as the
    // tooltip.
    if (possible_value != null &&
        possible_label != null)
      {
      StringBuilder sb = new StringBuilder();
      sb.append(possible_value);
      sb.append(" (");
      sb.append(possible_label);
      sb.append(")");
      setText(sb.toString());
      setToolTipText(possible_label);
      }

    /* start selection background color code */

    if ("<null>".equals(value))
      {
      // The "<null>" entry gets theme colours so it stands out from real values, selected or not.
      if (isSelected)
        setBackground(Theme.accentColor);
      else
        setBackground(Theme.borderGrayColor);
      }
    else
      {
      if (isSelected)
        setBackground(editor.context.getResultSetView().getValuesTable().getSelectionBackground());
      else
        setBackground(editor.context.getResultSetView().getValuesTable().getBackground());
      }

    /* end selection background color code */

    // Set horizontal or vertical display layout and align cells as necessary based on result set data type.

    // if horizontal run query results are displayed
    if (editor.model.isHorizontal() && (possible_labels == null || possible_labels.size() == 0))
      {
      // Reached only for horizontal layout when the field has no labels; the field index is again
      // 1-based.
      int column_data_type = editor.model.getDataType(editing_column + 1);
      Log.Logger.log("com.alroza.editors.ResultSetValuesTableListCellEditor", "  column data type " +
          "for column " + (editing_column + 1) + ": " + column_data_type);

      // Data types 2 and 3 are aligned right like numbers; all others go left.
      if (column_data_type == 2 ||
          column_data_type == 3)
        {
        Log.Logger.log("com.alroza.editors.ResultSetValuesTableListCellEditor", "  Numeric column, " +
            "setting right horiz alignment...");
        setHorizontalAlignment(SwingConstants.RIGHT);
        }
      else // String or other
        {
        Log.Logger.log("com.alroza.editors.ResultSetValuesTableListCellEditor", "  Other column, " +
            "setting left horiz alignment...");
        setHorizontalAlignment(SwingConstants.LEFT);
        }
      }
    else
      {
      // if vertical run query results are displayed, always force left alignment
      setHorizontalAlignment(SwingConstants.LEFT);
      }

    // Returns this shared component, so every setting above must be applied on each call to avoid
    // carrying over from the previous item.
    return this;
    }
  }
