/*
 * Table cell editor that edits a cell through a combo box and renders its items as
 * value-with-label entries. The constructor wires a ValueListCellRenderer that reads this editor's
 * context and model fields, which is why those fields are package-visible.
 */
package com.alroza.editors;

import com.alroza.components.MainFrame;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.Log;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public final class ResultSetValuesTableListCellEditor extends DefaultCellEditor
  {
  MainFrame context;
  ResultSetTableModel model;

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public ResultSetValuesTableListCellEditor(MainFrame context, ResultSetTableModel model, JComboBox cb)
    {
    super(cb);
    this.context = context;
    this.model = model;
    // A double click starts editing, so a single click only selects the cell.
    setClickCountToStart(2);
    // The renderer keeps a reference to this editor to reach the values table and model while
    // drawing items.
    cb.setRenderer(new ValueListCellRenderer(this));
    }

  @Override
  public final Component getTableCellEditorComponent(JTable table, Object value,
      boolean isSelected, int row, int column)
    {
    Log.Logger.log("com.alroza.editors.ResultSetValuesTableListCellEditor", "Entering method. row: " + row +
        ", column: " + column);

    Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);
    // The font is taken from the values table on every edit so the editor matches the table's
    // current font.
    comp.setFont(context.getResultSetView().getValuesTable().getFont());

    Log.Logger.log("com.alroza.editors.ResultSetValuesTableListCellEditor", "Leaving method.");
    return comp;
    }

  @Override
  public final void cancelCellEditing()
    {
    super.cancelCellEditing();

    // Logged after the superclass call, so this records the value left in the editor after
    // cancelling.
    Log.Logger.trace("cancelCellEditing(): Value: \"" + getCellEditorValue() + "\"");
    }
  }
