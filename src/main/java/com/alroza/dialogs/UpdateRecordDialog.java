/*
 * Shows a form for editing one record of the result-set table model and hands back the edited
 * values. display() reads the selected cell and builds one label and one editor per field in the
 * shared GridBagLayout. The editor is a list, a multi-line area or a validated text field.
 * display() then returns result right after setVisible(true), so it relies on that call waiting
 * until submit() or cancel() has stored a code and hidden the dialog. submit() walks the editors
 * in the order they were added and copies their contents into values, which callers read through
 * getValues() together with getRecordNumber() once display() returns 1. setEditors() must come
 * before display() for foreign-key lists to replace the model's possible values.
 */
package com.alroza.dialogs;

import com.alroza.AlroZaApplication;
import com.alroza.documents.TableCellEditorDocument;
import com.alroza.components.MainFrame;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.renderers.listcell.DatabaseColumnValueCellRenderer;
import com.alroza.swing.EscapeDialog;
import com.alroza.util.Log;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public final class UpdateRecordDialog extends EscapeDialog {
	private MainFrame owner;
	private ResultSetTableModel model;
	
	/**
	 * One layout instance serves the field panel, the button panel and the content pane;
	 * GridBagLayout keeps constraints per component, so each component is registered with
	 * setConstraints before it is added.
	 */
	private GridBagLayout layout = new GridBagLayout();
	/**
	 * Reused for every component; setConstraints stores a copy, so later changes do not move
	 * components already placed.
	 */
	private GridBagConstraints constraints = new GridBagConstraints();
	/**
	 * Shared by reference as constraints.insets (set in the constructor), so each setInsets call
	 * changes the padding for every later setConstraints call.
	 */
	private Insets insets = new Insets(2, 2, 2, 2);
	
	JPanel fieldPanel = new JPanel();
	private JButton cancelButton;

	/**
	 * Patterns written by the Now buttons: date only for data type 4, date and time for data type
	 * 6.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Copied from the values table on each display(); -1 until then.
	 */
	private int selectedRow = -1;
	private int selectedColumn = -1;
	private int recordNumber = -1;

	/**
	 * 1 after submit(), 2 after cancel(), -1 before either has run.
	 */
	private int result = -1;

	/**
	 * Attached to single-line text fields, so pressing Enter in one submits the form.
	 */
	private ActionListener enterListener = event -> submit();

	/**
	 * Holds one editor per field in field order (a JScrollPane for lists and text areas, a
	 * JTextField otherwise); submit() reads it by the same index, so nothing else may be added to
	 * it.
	 */
	private Vector components = new Vector();
	/**
	 * New field values as strings, refilled by submit() in field order.
	 */
	private ArrayList values = new ArrayList();
	/**
	 * Optional, set by setEditors(); element i - 1 must be a ColumnModel for field i.
	 */
	private Vector editors;
private FocusListener focusListener = new FieldFocusListener(this);

	/**
	 * Builds the fixed frame, a scrollable field panel above a row with the Update and Cancel
	 * buttons; the field editors are only created by display().
	 */
	public UpdateRecordDialog(MainFrame owner) {
		super(owner, " Update Selected Record", true);
	
		this.owner = owner;
		this.model = owner.getResultSetView().getTableModel();

		JButton submitButton = new JButton("Update");
		cancelButton = new JButton("Cancel");
		submitButton.setMnemonic('U');
		cancelButton.setMnemonic('C');

		submitButton.addActionListener(event -> submit());

		submitButton.addKeyListener(new UpdateEnterKeyListener(this));
		cancelButton.addActionListener(event -> cancel());
		cancelButton.addKeyListener(new CancelEnterKeyListener(this));
		addWindowListener(new HideOnCloseListener2(this));
		addComponentListener(new FirstComponentFocusListener(this));

		constraints.insets = insets;
		fieldPanel.setLayout(layout);
		
		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(layout);

		AlroZaApplication.setGridBagConstraints(constraints, 0, 0, 1, 1, 0, GridBagConstraints.CENTER, 0.0, 0.0);
		layout.setConstraints(submitButton, constraints);
		buttonPanel.add(submitButton);

		AlroZaApplication.setGridBagConstraints(constraints, 1, 0, 1, 1, 0, GridBagConstraints.CENTER, 0.0, 0.0);
		layout.setConstraints(cancelButton, constraints);
		buttonPanel.add(cancelButton);
		
		Container contentPane = getContentPane();
		contentPane.setLayout(layout);

		AlroZaApplication.setInsets(insets, 4, 4, 2, 4);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 0, 1, 1, 1, GridBagConstraints.CENTER, .5, .5);
		JScrollPane scrollPane = new JScrollPane(fieldPanel);
		layout.setConstraints(scrollPane, constraints);
		contentPane.add(scrollPane);

		AlroZaApplication.setInsets(insets, 2, 2, 4, 2);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, .0, .0);
		layout.setConstraints(buttonPanel, constraints);
		contentPane.add(buttonPanel);
	}

	/**
	 * Rebuilds the editors for the currently selected record on every call, then sizes the dialog,
	 * centres it on the owner and shows it.
	 */
	public final int display() {
		JComboBox comboBox = null;
		JTextArea area = null;
		JButton nowButton = null;
		com.alroza.models.database.ColumnModel column = null;

		String value;
		int width;
		int field_count;
		// offset counts the leading non-record columns of a vertical model: 1, plus 1 each when
		// the field-type and nullable columns are shown; with both shown offset is 3, so selected
		// column 0 reads model column 3.
		int offset = 1;
		Vector possibleValues;

		components.clear();
		fieldPanel.removeAll();
	
		int type_code = owner.profile.getDatabaseTypeCode();
		Log.Logger.trace("database_type_code: " + type_code);
		offset += (owner.app.settings.isShowFieldTypeColumn() ? 1 : 0);
		offset += (owner.app.settings.isShowFieldNullableColumn() ? 1 : 0);

		selectedRow = owner.getResultSetView().getValuesTable().getSelectedRow();
		selectedColumn = owner.getResultSetView().getValuesTable().getSelectedColumn();
		Log.Logger.trace("com.alroza.dialogs.UpdateSelectedRecordConfirmDialog",
			"selected_row: " + selectedRow + ", selected_col: " + selectedColumn);

		// In a horizontal model each row is a record, and columns 1 to getColumnCount() - 1 hold
		// its fields while column 0 is skipped; in a vertical model each row is a field.
		field_count = (model.isHorizontal() ? model.getColumnCount() - 1 : model.getRowCount());
		Log.Logger.trace("com.alroza.dialogs.UpdateSelectedRecordConfirmDialog", "field_count: " + field_count);
		
		AlroZaApplication.setInsets(insets, 0, 2, 0, 2);
		
		if (model.isHorizontal()) {
			recordNumber = selectedRow;
		} else {
			recordNumber = (selectedColumn + offset);
		}
		Log.Logger.trace("com.alroza.dialogs.UpdateSelectedRecordConfirmDialog", "record_number: " + recordNumber);

		// Populate the components:
		for (int i = 1; i <= field_count; i++) {
			// Field index i is 1-based to match the model's metadata getters; its grid row is i -
			// 1.
			if (model.isHorizontal()) {
				value = ((String)model.getValueAt(selectedRow, i));
			} else {
				value = ((String)model.getValueAt(i - 1, selectedColumn + offset));
			}

			final String typeName = model.getFieldType(i);
			final int dataType = model.getDataType(i);
			width = model.getWidth(i);

			final int nullable = model.getNullable(i);
			final boolean isSigned = model.isSigned(i);
			
			Log.Logger.trace("com.alroza.dialogs.UpdateSelectedRecordConfirmDialog", "Field #" + i
					+ ", Name: \"" + model.getFieldName(i) + "\", Value: \"" + value
					+ "\" DataType: " + dataType + ", Width: " + width);

			final JLabel jLabel = new JLabel(model.getFieldName(i));
			// Labels of columns declared as not allowing NULL use the bold font.
			if (nullable == ResultSetMetaData.columnNoNulls) {
				jLabel.setFont(owner.boldFont);
			} else {
				jLabel.setFont(owner.sqlFont);
			}
			AlroZaApplication.setGridBagConstraints(constraints, 0, i - 1, 1, 1, 0, GridBagConstraints.WEST, 0.0, 0.0);
			layout.setConstraints(jLabel, constraints);
			fieldPanel.add(jLabel);

			possibleValues = model.getPossibleValues(i);
			// With editors set, the field's ColumnModel supplies the list values instead of
			// getPossibleValues() and is also given to the renderer; otherwise column stays null.
			if (editors != null) {
				column = (com.alroza.models.database.ColumnModel) editors.get(i - 1);
				possibleValues = column.getForeignKeys();
			}
			if ((possibleValues != null) && (possibleValues.size() > 0)) {
				Log.Logger.debug("Setting " + possibleValues.size() + " elements in list editor.");
				comboBox = new JComboBox(possibleValues);
				final JScrollPane scrollPane = new JScrollPane(comboBox);
				comboBox.setFont(owner.sqlFont);
				comboBox.setBackground(Color.white);
				
			Log.Logger.debug("column_possible_values.size(): " + possibleValues.size());
			Log.Logger.debug("column_possible_values.lastElement(): \"" + possibleValues.lastElement() + "\"");
			
				// A non-null value is selected directly; a null value selects the last entry only
				// when that entry is the literal "<null>", and otherwise the first item stays
				// selected.
				if (value != null) {
					comboBox.setSelectedItem(value);
				} else if ("<null>".equals(possibleValues.lastElement())) {
					comboBox.setSelectedIndex(possibleValues.size() - 1);
				}
				
				final DatabaseColumnValueCellRenderer cellRenderer = new DatabaseColumnValueCellRenderer(owner);
				cellRenderer.setColumnModel(column);
				comboBox.setRenderer(cellRenderer);
				
				AlroZaApplication.setGridBagConstraints(constraints, 1, i - 1, 2, 1, 2, GridBagConstraints.WEST, 1.0, 0.0);
				layout.setConstraints(scrollPane, constraints);
				fieldPanel.add(scrollPane);
				components.add(scrollPane);
			} else {
				// Data type 1 wider than 255 gets a three-row text area; submit() repeats this
				// same test to tell the area's scroll pane from a text field.
				if ((dataType == 1) && (width > 255)) {
					area = new JTextArea(3, 20);
					final JScrollPane scrollPane = new JScrollPane(area);
					area.setFont(owner.sqlFont);
					area.addFocusListener(focusListener);
					if (value != null) {
						area.setText(value);
					}
					AlroZaApplication.setGridBagConstraints(constraints, 1, i - 1, 2, 1, 1, GridBagConstraints.WEST, 1.0, 1.0);
					layout.setConstraints(scrollPane, constraints);
					fieldPanel.add(scrollPane);
					components.add(scrollPane);
				} else {
					final JTextField field = new JTextField();
					// Visible width follows the declared width capped at 20 columns, e.g. width 50
					// gives 20 and width 8 gives 8; data type 2 is sized only for widths 1 to 50,
					// and types 3, 4 and 6 get fixed widths.
					if (dataType == 1) {
						if (width > 0) {
							field.setColumns(Math.min(width, 20));
						}
					} else if (dataType == 2) {
						if ((width > 0) && (width < 51)) {
							field.setColumns(Math.min(width, 20));
						}
					} else if (dataType == 3) {
						field.setColumns(8);
					} else if (dataType == 4) {
						field.setColumns(10);
					} else if (dataType == 6) {
						field.setColumns(13);
					}
					field.setFont(owner.sqlFont);
					field.addActionListener(enterListener);
					field.addFocusListener(focusListener);

					// Each field gets its own document configured with the database type, declared
					// type, data type, sign, length and, for data type 3, precision and scale; the
					// value is set only after setDocument so it goes into that document.
					final TableCellEditorDocument editorDocument = new TableCellEditorDocument();
				
					editorDocument.setValidationEnabled(true);
					editorDocument.setDatabaseTypeCode(type_code);
					editorDocument.setFieldType(typeName);
					editorDocument.setCellDataType(dataType);
					editorDocument.setSigned(isSigned);

					if (dataType == 3) {
						editorDocument.setCellPrecision(model.getPrecision(i));
						editorDocument.setCellScale(model.getScale(i));
					}
					
					editorDocument.setCellDataLength(width);

					field.setDocument(editorDocument);
					if (value != null) {
						field.setText(value);
					}
					
					// Data types 4 and 6 take one grid column so a Now button fits in column 2;
					// the button is not put into components, which keeps indexes aligned with
					// fields.
					if ((dataType == 4) || (dataType == 6)) {
						AlroZaApplication.setGridBagConstraints(constraints, 1, i - 1, 1, 1, 2, GridBagConstraints.WEST, 1.0, 0.0);
						layout.setConstraints(field, constraints);
						fieldPanel.add(field);
						components.add(field);

						nowButton = new JButton("Now");
						if (dataType == 4) {
							nowButton.addActionListener(event -> field.setText(dateFormat.format(new Date())));
						} else {
							nowButton.addActionListener(event -> field.setText(dateTimeFormat.format(new Date())));
						}

						AlroZaApplication.setGridBagConstraints(constraints, 2, i - 1, 1, 1, 0, GridBagConstraints.WEST, 0.0, 0.0);
						layout.setConstraints(nowButton, constraints);
						fieldPanel.add(nowButton);
					} else {
						AlroZaApplication.setGridBagConstraints(constraints, 1, i - 1, 2, 1, 2, GridBagConstraints.WEST, 1.0, 0.0);
						layout.setConstraints(field, constraints);
						fieldPanel.add(field);
						components.add(field);
					}				
				}
			}
		}

		validate();
		pack();

		// A packed dialog taller than the owner is cut to the owner's height minus 60 and made 16
		// pixels wider, e.g. an owner 700 high and a packed height of 900 give a height of 640.
		if (getHeight() > owner.getHeight()) {
			setSize(getWidth() + 16, owner.getHeight() - 60);
		}

		setLocationRelativeTo(owner);		
		setVisible(true);

		return result;
	}

	/**
	 * Reads every editor in components back into values in field order, then sets result to 1 and
	 * hides the dialog so display() can return.
	 */
	final void submit() {
		Log.Logger.trace("com.alroza.dialogs.UpdateSelectedRecordConfirmDialog", "Entering method.");

		Vector possibleValues;
		JComboBox comboBox = null;
		JScrollPane scrollPane = null;
		JTextArea area = null;
		JTextField field = null;
		int width;
		String value;

		values.clear();
		
		int component_count = components.size();

		Log.Logger.trace("com.alroza.dialogs.UpdateSelectedRecordConfirmDialog", "component_count: "
			+ component_count);

		// Uses the same 1-based field index as display(), so components.get(i - 1) pairs with the
		// model's metadata for field i.
		for (int i = 1; i <= component_count; i++) {
			possibleValues = model.getPossibleValues(i);
			final int dataType = model.getDataType(i);
			width = model.getWidth(i);

			// Lists are recognised by the scroll pane's view rather than by possibleValues, which
			// keeps this right when setEditors() supplied the list values.
			if ((components.get(i - 1) instanceof JScrollPane)
					&& (((JScrollPane) components.get(i - 1)).getViewport().getView() instanceof JComboBox)) {
				scrollPane = (JScrollPane) components.get(i - 1);
				comboBox = (JComboBox) scrollPane.getViewport().getView();
				value = (String)comboBox.getSelectedItem();
			} else if ((dataType == 1) && (width > 255)) {
				scrollPane = (JScrollPane) components.get(i - 1);
				area = (JTextArea) scrollPane.getViewport().getView();
				value = area.getText();
			} else {
				// Anything else was added as a plain JTextField; an empty field yields an empty
				// string.
				field = (JTextField) components.get(i - 1);
				value = field.getText();
			}
			Log.Logger.trace("com.alroza.dialogs.UpdateSelectedRecordConfirmDialog", "Field #" + i
				+ ", Name: \"" + model.getFieldName(i) + "\", NewValue: \"" + value
				+ "\" DataType: " + dataType + ", Width: " + width);

			values.add(value);
		}

		this.result = 1;
		setVisible(false);
	}

	/**
	 * Sets result to 2 and hides the dialog without touching values.
	 */
	final void cancel() {
		this.result = 2;
		setVisible(false);
	}

	/**
	 * The same list instance that submit() clears and refills, so read it before the next
	 * submit().
	 */
	public final List getValues() {
		return values;
	}

	public final int getSelectedRow2() {
		return selectedRow;
	}

	public final int getSelectedColumn2() {
		return selectedColumn;
	}

	/**
	 * Holds a value only after display(); -1 before.
	 */
	public final int getRecordNumber() {
		return recordNumber;
	}

	/**
	 * Sets the column models, one for each field, whose foreign key values
	 * are offered as list selection values in a JComboBox.
	 * 
	 * @param		editors		The Vector containing one column model per field.
	 */
	public final void setEditors(Vector editors) {
		this.editors = editors;
	}
}
