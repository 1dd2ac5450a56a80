/*
 * Edits one result-set cell in a single-line text field whose document is a
 * TableCellEditorDocument that checks typed input against the cell's field metadata. Each time
 * editing starts, getTableCellEditorComponent loads the value with checking switched off, then
 * copies from the model into that document the database type code, field type, signedness, data
 * type code and width, plus precision and scale for data type code 3. The model's orientation
 * decides whether that metadata is looked up by the table column or the table row.
 * shouldSelectCell then selects the whole text.
 */
package com.alroza.editors;

import com.alroza.components.MainFrame;
import com.alroza.documents.TableCellEditorDocument;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.Log;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public final class ResultSetValuesTableSingleLineCellEditor extends DefaultCellEditor
  {
  private MainFrame context;
  private ResultSetTableModel model;
  private JTextField textField;
  /**
   * A single document is installed once in the constructor and reconfigured at the start of each
   * edit, so one instance serves every cell this editor handles.
   */
  private TableCellEditorDocument document;

  public ResultSetValuesTableSingleLineCellEditor(MainFrame context, ResultSetTableModel model,
      JTextField jtf)
    {
    super(jtf);
    this.context = context;
    this.model = model;
    this.textField = jtf;
    document = new TableCellEditorDocument();
    // The same field is the one DefaultCellEditor was built on, so the value it loads and returns
    // passes through this document.
    jtf.setDocument(document);
    }

  @Override
  public final boolean isCellEditable(EventObject anEvent)
    {
    boolean is_cell_editable = super.isCellEditable(anEvent);
    Log.Logger.log("com.alroza.editors.ResultSetValuesTableSingleLineCellEditor", "Entering method. " +
        "is_cell_editable: " + is_cell_editable);

    return is_cell_editable;
    }

  @Override
  public final Component getTableCellEditorComponent(JTable table, Object value,
      boolean isSelected, int row, int column)
    {
    Log.Logger.log("com.alroza.editors.ResultSetValuesTableSingleLineCellEditor", "Entering method. row: " + row +
        ", column: " + column);

    // Validation is off while the superclass copies the stored value into the field, so an
    // existing value is loaded as is even if it would break the document's input rules; it is
    // switched back on before the user can type.
    document.setValidationEnabled(false);

    Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);

    document.setValidationEnabled(true);

    comp.setFont(context.getResultSetView().getValuesTable().getFont());

    // Reads the profile field directly, so the frame's profile must be set before any cell is
    // edited.
    int database_type_code = context.profile.getDatabaseTypeCode();
    Log.Logger.log("database_type_code: " + database_type_code);

    document.setDatabaseTypeCode(database_type_code);

    String field_type;
    boolean is_signed;
    if (model.isHorizontal())
      {
      Log.Logger.log("com.alroza.editors.ResultSetValuesTableSingleLineCellEditor",
          "Calling resultSetTableModel.getColumnType(" + (column + 1) + ")...");

      // Model metadata is indexed from 1: in horizontal mode each table column is a field, so
      // column 0 maps to field 1; in vertical mode each row is a field, so row 4 maps to field 5.
      field_type = model.getFieldType(column + 1);
      is_signed = model.isSigned(column + 1);

      Log.Logger.log("column: " + (column + 1) + ", field_type: \"" + field_type +
          "\", is_signed: " + is_signed);
      }
    else
      {
      Log.Logger.log("com.alroza.editors.ResultSetValuesTableSingleLineCellEditor",
          "Calling resultSetTableModel.getColumnType(" + (row + 1) + ")...");

      field_type = model.getFieldType(row + 1);
      is_signed = model.isSigned(row + 1);

      Log.Logger.log("row: " + (row + 1) + ", field_type: \"" + field_type +
          "\", is_signed: " + is_signed);
      }
    document.setSigned(is_signed);
    document.setFieldType(field_type);

    int column_data_type;
    if (model.isHorizontal())
      {
      Log.Logger.log("com.alroza.editors.ResultSetValuesTableSingleLineCellEditor",
          "Calling resultSetTableModel.getColumnDataType(" + (column + 1) + ")...");

      column_data_type = model.getDataType(column + 1);
      Log.Logger.log("com.alroza.editors.ResultSetValuesTableSingleLineCellEditor",
          "column data type for column " + (column + 1) + ": " + column_data_type);
      }
    else
      {
      Log.Logger.log("com.alroza.editors.ResultSetValuesTableSingleLineCellEditor",
          "Calling resultSetTableModel.getColumnDataType(" + (row + 1) + ")...");

      column_data_type = model.getDataType(row + 1);
      Log.Logger.log("com.alroza.editors.ResultSetValuesTableSingleLineCellEditor",
          "column data type for row " + (row + 1) + ": " + column_data_type);
      }
    document.setCellDataType(column_data_type);

    // Precision and scale are passed only for data type code 3; for any other code the document
    // keeps the values it already held.
    if (column_data_type == 3)
      {
      int cell_precision;
      if (model.isHorizontal())
        cell_precision = model.getPrecision(column + 1);
      else
        cell_precision = model.getPrecision(row + 1);
      document.setCellPrecision(cell_precision);

      int cell_scale;
      if (model.isHorizontal())
        cell_scale = model.getScale(column + 1);
      else
        cell_scale = model.getScale(row + 1);
      document.setCellScale(cell_scale);
      }

    int column_width;
    if (model.isHorizontal())
      column_width = model.getWidth(column + 1);
    else
      column_width = model.getWidth(row + 1);
    Log.Logger.log("com.alroza.editors.ResultSetValuesTableSingleLineCellEditor", "column_width: " +
        column_width);
    // The model's width for the field becomes the document's cell data length.
    document.setCellDataLength(column_width);

    // Set horizontal or vertical display layout and align cells as necessary based on result set data type.

    // if horizontal run query results are displayed
    if (model.isHorizontal())
      {
      // In horizontal mode data type codes 2 and 3 are right-aligned and all others left-aligned;
      // vertical mode is always left-aligned. The casts hold because the superclass returns the
      // JTextField passed to the constructor.
      if (column_data_type == 2 ||
          column_data_type == 3)
        {
        Log.Logger.log("com.alroza.editors.ResultSetValuesTableSingleLineCellEditor",
            "Numeric column, setting right horiz alignment...");
        ((JTextField) comp).setHorizontalAlignment(SwingConstants.RIGHT);
        }
      else // String or other
        {
        Log.Logger.log("com.alroza.editors.ResultSetValuesTableSingleLineCellEditor",
            "Other column, setting left horiz alignment...");
        ((JTextField) comp).setHorizontalAlignment(SwingConstants.LEFT);
        }
      }
    else
      {
      // if vertical run query results are displayed, always force left alignment
      Log.Logger.log("com.alroza.editors.ResultSetValuesTableSingleLineCellEditor",
          "Vertical query results, setting left horiz alignment...");
      ((JTextField) comp).setHorizontalAlignment(SwingConstants.LEFT);
      }

    Log.Logger.log("com.alroza.editors.ResultSetValuesTableSingleLineCellEditor", "Leaving method.");
    return comp;
    }

  @Override
  public final boolean shouldSelectCell(EventObject anEvent)
    {
    // Selecting all text before the default handling means the first keystroke replaces the whole
    // value instead of adding to it.
    textField.selectAll();
    return super.shouldSelectCell(anEvent);
    }
  }
