package com.alroza.editors;

import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.Log;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellEditor;

public final class ResultSetValuesTableMultiLineCellEditor extends AbstractCellEditor implements TableCellEditor
  {
  private JTextArea textArea;
  private JScrollPane scrollPane;
  private ResultSetTableModel model;

  public ResultSetValuesTableMultiLineCellEditor(ResultSetTableModel rstm)
    {
    super();
    model = rstm;
    textArea = new JTextArea();
    textArea.setWrapStyleWord(true);
    scrollPane = new JScrollPane(textArea,
        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

  /**
   * Returns the value contained in the editor.
   *
   * @return the value contained in the editor
   *
   * @see javax.swing.CellEditor#getCellEditorValue()
   */
  @Override
  public final Object getCellEditorValue()
    {
    return textArea.getText();
    }

  /**
   * Asks the editor if it can start editing using <i>anEvent</i>.
   *
   * @param anEvent the event the editor should use to consider whether to begin editing or not
   *
   * @return true if editing can be started
   *
   * @see javax.swing.CellEditor#isCellEditable(java.util.EventObject)
   */
  @Override
  public final boolean isCellEditable(EventObject anEvent)
    {
    if (anEvent instanceof MouseEvent)
      {
      int clickCount = ((MouseEvent) anEvent).getClickCount();
      if (clickCount >= 2)
        return true;
      else
        return false;
      }

    return true;
    }

  /**
   * Directly implemented from TableCellEditor
   *
   * Sets an initial <code>value</code> for the editor. This will cause the editor to stopEditing and lose any partially
   * edited value if the editor is editing when this method is called.
   *
   * Returns the component that should be added to the client's Component hierarchy. Once installed in the client's
   * hierarchy this component will then be able to draw and receive user input.
   *
   * @param table the table that is asking the editor to edit
   * @param value the value of the cell to be edited; it is up to the specific editor to interpret and draw the value. For
   *        example, if value is the String "true", it could be rendered as a string or it could be rendered as a check
   *        box that is checked. null is a valid value
   * @param isSelected true if the cell is to be rendered with highlighting
   * @param row the row of the cell being edited
   * @param column the column of the cell being edited
   * 
   * @return the component for editing
   * 
   * @see javax.swing.CellEditor#getTableCellEditorComponent(javax.swing.JTable,java.lang.Object,boolean,int,int)
   */
  @Override
  public final Component getTableCellEditorComponent(JTable table, Object value,
      boolean isSelected, int row, int column){
    Log.Logger.log("com.alroza.editors.ResultSetValuesTableMultiLineCellEditor", "Entering method. row: " + row +
        ", column: " + column);

    boolean is_line_wrap;
    if (model.isHorizontal())
      {
      if (model.getCellHeight2(row, column) > 1)
        is_line_wrap = false;
      else
        is_line_wrap = true;
      }
    else
      {
      is_line_wrap = true;
      }

    textArea.setLineWrap(is_line_wrap);
    textArea.setBackground(table.getBackground());
    textArea.setForeground(table.getForeground());
    textArea.setFont(table.getFont());

    String cellString = (value == null) ? "" : value.toString();
    textArea.setText(cellString);

    Log.Logger.log("com.alroza.editors.ResultSetValuesTableMultiLineCellEditor", "Leaving method.");

    return scrollPane;
    }
  }
