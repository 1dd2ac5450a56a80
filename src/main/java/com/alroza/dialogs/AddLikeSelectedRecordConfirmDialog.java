/*
 * Modal dialog that shows the fields of the record selected in the owner's result-set view as
 * labeled editors, prefilled with that record's values, so that a similar record can be entered.
 * The constructor builds the fixed parts: a scrolling field panel above a panel with the Add and
 * Cancel buttons. showDialog rebuilds the field panel on every call and stores one editor per
 * field in editors, in field order, because the listeners read the editors back by index. Each
 * field gets a combo box when it has a non-empty list of choices, a text area for data type 1
 * wider than 255, or otherwise a text field backed by a TableCellEditorDocument. After a
 * confirmation, getValues returns the collected strings.
 */
package com.alroza.dialogs;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.models.database.ColumnModel;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.documents.TableCellEditorDocument;
import com.alroza.renderers.listcell.DatabaseColumnValueCellRenderer;
import com.alroza.swing.EscapeDialog;
import com.alroza.util.Log.Logger;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public final class AddLikeSelectedRecordConfirmDialog extends EscapeDialog {

  /**
   * Starts at -1; the confirm listeners set it to 1, and showDialog returns whatever it holds once
   * the modal dialog is hidden.
   */
  int result = -1;
  static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
      "yyyy-MM-dd HH:mm:ss");
  private MainFrame owner;
  /**
   * Captured once in the constructor, so showDialog always reads this model reference.
   */
  ResultSetTableModel table;
  /**
   * One layout and one constraints object are reused for the field panel, the button panel and the
   * content pane; GridBagLayout.setConstraints stores a copy, so later edits to constraints do not
   * move components already placed.
   */
  private GridBagLayout layout = new GridBagLayout();
  private GridBagConstraints constraints = new GridBagConstraints();
  /**
   * constraints.insets refers to this same object, so the setInsets calls made before each
   * setConstraints apply through it.
   */
  private Insets small_insets = new Insets(2, 2, 2, 2);
  JPanel fieldPanel = new JPanel();
  private JScrollPane fieldScrollPane = new JScrollPane(fieldPanel);
  private JButton okButton;
  private JButton cancelButton;
  /**
   * One entry per field, in field order; combo boxes and text areas are stored as their
   * JScrollPane, text fields as themselves, and Now buttons are never added.
   */
  Vector editors = new Vector();
  /**
   * Filled by the confirm listeners with one string per field, in field order.
   */
  Vector values = new Vector();
  /**
   * Null by default; when set, element i-1 is the ColumnModel whose referencing keys become the
   * choices for field i.
   */
  private Vector listEditors;
  /**
   * One shared instance is added to every text field, so pressing Enter in any text field confirms
   * the whole dialog.
   */
  private ActionListener fieldActionListener = new AddLikeFieldActionListener(
      this);
  private FocusListener focusListener = new SelectAllFocusListener(this);

  /**
   * Lays out only the parts that stay fixed; field editors are added later by showDialog.
   */
  public AddLikeSelectedRecordConfirmDialog(MainFrame owner) {
    super(owner, (" Add Similar Record"), true);
    this.owner = owner;
    table = owner.getResultSetView().getTableModel();
    okButton = new JButton("Add");
    cancelButton = new JButton("Cancel");
    okButton.setMnemonic('A');
    cancelButton.setMnemonic('C');
    okButton.addActionListener(new AddLikeOkActionListener(this));
    okButton.addKeyListener(new AddLikeOkKeyListener(this));
    cancelButton.addActionListener(new AddLikeCancelActionListener(this));
    cancelButton.addKeyListener(new EnterKeyAdapter(this));
    this.addWindowListener(new WindowCloseAdapter(this));
    this.addComponentListener(new FocusOnShowAdapter(this));
    constraints.insets = small_insets;
    fieldPanel.setLayout(layout);
    Panel button_panel = new Panel();
    button_panel.setLayout(layout);
    AlroZaApplication.setGridBagConstraints(constraints, 0, 0, 1, 1, 0,
                                   GridBagConstraints.CENTER, 0.0, 0.0);
    layout.setConstraints(okButton, constraints);
    button_panel.add(okButton);
    AlroZaApplication.setGridBagConstraints(constraints, 1, 0, 1, 1, 0,
                                   GridBagConstraints.CENTER, 0.0, 0.0);
    layout.setConstraints(cancelButton, constraints);
    button_panel.add(cancelButton);
    Container contentPane = getContentPane();
    contentPane.setLayout(layout);
    // Changes the shared insets before the field scroll pane is placed, and again before the
    // button panel.
    AlroZaApplication.setInsets(small_insets, 4, 4, 2, 4);
    AlroZaApplication.setGridBagConstraints(constraints, 0, 0, 1, 1, 1,
                                   GridBagConstraints.CENTER, 0.5, 0.5);
    layout.setConstraints(fieldScrollPane, constraints);
    contentPane.add(fieldScrollPane);
    AlroZaApplication.setInsets(small_insets, 2, 2, 4, 2);
    AlroZaApplication.setGridBagConstraints(constraints, 0, 1, 1, 1, 0,
                                   GridBagConstraints.CENTER, 0.0, 0.0);
    layout.setConstraints(button_panel, constraints);
    contentPane.add(button_panel);
    }

  /**
   * Rebuilds the editors for the current selection, blocks while the modal dialog is open, and
   * returns result.
   */
  public final int showDialog() {
    // Old editors and labels are removed so that neither the panel nor the index-aligned editors
    // vector keeps components from an earlier call.
    editors.clear();
    fieldPanel.removeAll();
    // Counts the non-value columns in the vertical view: 1 always, plus one each for the type and
    // nullable columns when shown. For example, with both shown it is 3, so selected_col 0 reads
    // model column 3.
    int number_of_skipped_field_types = 1;
    int database_type_code = owner.profile.getDatabaseTypeCode();
    Logger.trace("database_type_code: " + database_type_code);
    if (owner.app.settings.isShowFieldTypeColumn()) {
      number_of_skipped_field_types++;
    }
    if (owner.app.settings.isShowFieldNullableColumn()) {
      number_of_skipped_field_types++;
    }
    int selected_row = owner.getResultSetView().getValuesTable().getSelectedRow();
    int selected_col = owner.getResultSetView().getValuesTable().getSelectedColumn();
    Logger.debug("com.alroza.dialogs.AddLikeSelectedRecordConfirmDialog",
                 "selected_row: " + selected_row + ", selected_col: " +
                 selected_col);
    // Horizontal: fields are columns after the first, so 6 columns give 5 fields, read from
    // columns 1 to 5 of the selected row. Vertical: each row is a field.
    int field_count = (table.isHorizontal() ? table.getColumnCount() - 1 :
                       table.getRowCount());
    Logger.debug("com.alroza.dialogs.AddLikeSelectedRecordConfirmDialog",
                 "field_count: " + field_count);
    AlroZaApplication.setInsets(small_insets,
               0, 2, 0, 2);
    for (int i = 1; i <= field_count; i++) {
      String value = null;
      if (table.isHorizontal()) {
        value = (String) table.getValueAt(selected_row, i);
      }
      else {
        value = (String) table.getValueAt(i - 1,
                                          selected_col + number_of_skipped_field_types);
      }
      String field_type = table.getFieldType(i);
      int data_type = table.getDataType(i);
      int width = table.getWidth(i);
      int nullable = table.getNullable(i);
      boolean is_signed = table.isSigned(i);
      Logger.debug("com.alroza.dialogs.AddLikeSelectedRecordConfirmDialog",
                   "Field #" + i + ", Name: \"" + table.getFieldName(i) + "\", Value: \"" +
                   value + "\" DataType: " + data_type + ", Width: " +
                   width);
      JLabel nextFieldLabel = new JLabel(table.getFieldName(i));
      // Fields that report nullable 0 get primaryKeyFont on their label; all others get
      // resultFont.
      if (nullable == 0) {
        nextFieldLabel.setFont(owner.primaryKeyFont);
      }
      else {
        nextFieldLabel.setFont(owner.resultFont);
      }
      AlroZaApplication.setGridBagConstraints(constraints, 0, i - 1, 1, 1, 0,
                                      GridBagConstraints.WEST, 0.0, 0.0);
      layout.setConstraints(nextFieldLabel, constraints);
      fieldPanel.add(nextFieldLabel);
      // add editor
      Vector column_possible_values = table.getPossibleValues(i);
      ColumnModel next_column = null;
      // When list editors are supplied, the column model's referencing keys replace the table's
      // list, even if that leaves no choices.
      if (listEditors != null) {
          next_column = (ColumnModel)listEditors.get(i-1);
          column_possible_values = next_column.getReferencingKeys();
      }
      // A null or empty list falls through to the text-area or text-field branches.
      if (column_possible_values != null && column_possible_values.size() >
          0) {
        Logger.info("Setting " + column_possible_values.size() + " elements in list editor.");
        JComboBox field_combo_box = new JComboBox(column_possible_values);
        JScrollPane field_combo_box_scrollpane = new JScrollPane(
            field_combo_box);
        field_combo_box.setFont(owner.resultFont);
        field_combo_box.setBackground(Color.white);
        Logger.info("column_possible_values.size(): " +
                     column_possible_values.size());
        Logger.info("column_possible_values.lastElement(): \"" +
                     column_possible_values.lastElement() + "\"");
        // The current value is preselected. With no value and "<null>" as the last choice, that
        // entry is selected; for example, 4 choices select index 3.
        if (value != null) {
          field_combo_box.setSelectedItem(value);
        }
        else if ("<null>".equals(column_possible_values.lastElement())) {
          field_combo_box.setSelectedIndex(column_possible_values.size() - 1);
        }
        DatabaseColumnValueCellRenderer cr =
            new DatabaseColumnValueCellRenderer(owner);
        // next_column is null whenever listEditors was not set.
        cr.setColumnModel(next_column);
        field_combo_box.setRenderer(cr);
        AlroZaApplication.setGridBagConstraints(constraints, 1, i - 1, 2, 1, 2,
                                        GridBagConstraints.WEST, 1.0, 0.0);
        layout.setConstraints(field_combo_box_scrollpane, constraints);
        fieldPanel.add(field_combo_box_scrollpane);
        editors.add(field_combo_box_scrollpane);
      }
      else if (data_type == 1 &&
               width > 255) {
        JTextArea nextTextArea = new JTextArea(3, 20);
        JScrollPane nextScrollPane = new JScrollPane(nextTextArea);
        nextTextArea.setFont(owner.resultFont);
        nextTextArea.addFocusListener(focusListener);
        if (value != null) {
          nextTextArea.setText(value);
        }
        AlroZaApplication.setGridBagConstraints(constraints, 1, i - 1, 2, 1, 1,
                                        GridBagConstraints.WEST, 1.0, 1.0);
        layout.setConstraints(nextScrollPane, constraints);
        fieldPanel.add(nextScrollPane);
        editors.add(nextScrollPane);
      }
      else { // data_type != 1 || width <= 255
        JTextField nextField = new JTextField();
        // Sets the visible width by data type. Type 1 uses min(width, 20), so width 8 gives 8 and
        // width 100 gives 20. Type 2 does the same only for widths 1 to 50. Types 3, 4 and 6 get
        // 8, 10 and 13, and any other type keeps the default.
        switch (data_type) {
          case 1:
            if (width > 0) {
              nextField.setColumns(Math.min(width, 20));
            }
            break;
          case 2:
            if (width > 0 && width < 51) {
              nextField.setColumns(Math.min(width, 20));
            }
            break;
          case 3:
            nextField.setColumns(8);
            break;
          case 4:
              nextField.setColumns(10);
                  break;
          case 6:
            nextField.setColumns(13);
            break;
        }
        nextField.setFont(owner.resultFont);
        nextField.addActionListener(fieldActionListener);
        nextField.addFocusListener(focusListener);
        // The document receives the field's database type, type name, data type, sign and length;
        // precision and scale are set only for data type 3.
        TableCellEditorDocument nextDocument = new TableCellEditorDocument();
        nextDocument.setValidationEnabled(true);
        nextDocument.setDatabaseTypeCode(database_type_code);
        nextDocument.setFieldType(field_type);
        nextDocument.setCellDataType(data_type);
        nextDocument.setSigned(is_signed);
        if (data_type == 3) {
            nextDocument.setCellPrecision(table.getPrecision(i));
            nextDocument.setCellScale(table.getScale(i));
        }
        nextDocument.setCellDataLength(width);
        nextField.setDocument(nextDocument);
        // Set after setDocument, so the prefilled text goes into the configured document.
        if (value != null) {
          nextField.setText(value);
        }
        // Types 4 and 6 take one grid cell and leave column 2 for a Now button, which gets a
        // TimestampListener for 4 and a DateTimeNowListener for 6; other types span two cells.
        if (data_type == 4 ||
                data_type == 6) {
          AlroZaApplication.setGridBagConstraints(constraints, 1, i - 1, 1, 1, 2,
                                          GridBagConstraints.WEST, 1.0, 0.0);
          layout.setConstraints(nextField, constraints);
          fieldPanel.add(nextField);
          editors.add(nextField);
          JButton now_button = new JButton("Now");
          if (data_type == 4) {
            now_button.addActionListener(new TimestampListener(this,
                nextField));
          }
          else { // data_type == 6
            now_button.addActionListener(new DateTimeNowListener(this,
                nextField));
          }
          AlroZaApplication.setGridBagConstraints(constraints, 2, i - 1, 1, 1, 0,
                                          GridBagConstraints.WEST, 0.0, 0.0);
          layout.setConstraints(now_button, constraints);
          fieldPanel.add(now_button);
        }
        else { // data_type != 4 &&
          // data_type != 6
          AlroZaApplication.setGridBagConstraints(constraints, 1, i - 1, 2, 1, 2,
                                          GridBagConstraints.WEST, 1.0, 0.0);
          layout.setConstraints(nextField, constraints);
          fieldPanel.add(nextField);
          editors.add(nextField);
        }
      }
    }
    // pack sizes the dialog to its content. If it ends up taller than the owner, it is clamped to
    // the owner's height minus 60 and widened by 16.
    validate();
    pack();
    if (getHeight() > owner.getHeight()) {
      setSize(getWidth() + 16, owner.getHeight() - 60);
    }
    setLocationRelativeTo(owner);
    // Blocks until a listener hides the modal dialog.
    setVisible(true);
    return result;
  }

  /**
   * Returns the live vector, which the next confirmation clears and refills.
   */
  public final Vector getValues() {
    return this.values;
  }

  /**
   * Takes effect on the next showDialog call, which reads element i-1 for every field i.
   */
  public final void setListEditors(Vector listEditors) {
      this.listEditors = listEditors;
  }

  }
