/*
 * A modal dialog that collects a filter for the query results: a value, a search column,
 * whole-word, case and regex options, and whether matching rows are shown or hidden. showDialog
 * seeds the options from the owner frame's last-used filter settings, places the dialog near the
 * owner's top-right corner and blocks until the dialog is hidden. applyFilter or cancelDialog then
 * records the choices and a result code and hides it. Callers read the getters afterwards, and
 * getColumnIndex maps the chosen column name to a result-table index. onColumnSelected switches
 * the value combo between a column's possible values, which cannot be edited, and the editable
 * list of recent filters.
 */
package com.alroza.dialogs;

import com.alroza.AlroZaApplication;
import com.alroza.theme.Theme;
import com.alroza.components.MainFrame;
import com.alroza.models.database.ColumnModel;
import com.alroza.models.database.TableModel2;
import com.alroza.renderers.listcell.DatabaseColumnListCellRenderer;
import com.alroza.renderers.listcell.DatabaseColumnValueCellRenderer;
import com.alroza.swing.CustomComboBox;
import com.alroza.swing.EscapeDialog;
import com.alroza.util.database.DatabaseLibs;
import com.alroza.util.Log.Logger;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The dialog is also its own KeyListener, on the filter combo's text editor, to autocomplete typed
 * text; the other listeners are separate classes that are handed this dialog.
 */
public final class FilterEditDialog extends EscapeDialog implements KeyListener {
	/**
	 * Result code returned by showDialog: showDialog sets 1 just before display, applyFilter sets
	 * 0 on accept and cancelDialog sets 1, so any close that bypasses applyFilter reports 1.
	 */
	private int result = -1;
	private MainFrame owner;
	private JPanel topPanel;
	private JLabel filterLabel;
	private JComboBox filterComboBox;
	/**
	 * The filter combo's editor component, fetched once in the constructor; keyReleased reads and
	 * rewrites its text and caret.
	 */
	JTextField filterTextField;
	private DatabaseColumnValueCellRenderer filterValueRenderer;
	private JLabel searchColumnLabel;
	public CustomComboBox searchColumnComboBox;
	public DatabaseColumnListCellRenderer columnRenderer;
	private JPanel checkboxPanel;
	private JCheckBox wholeWordCheckBox;
	private JCheckBox matchCaseCheckBox;
	private JCheckBox regexCheckBox;
	private JPanel actionPanel;
	private JRadioButton showMatchingRadio;
	private JRadioButton hideMatchingRadio;
	private ButtonGroup actionGroup;
	private JPanel buttonPanel;
	private JButton filterButton;
	private JButton cancelButton;
	/**
	 * Snapshot fields filled by showDialog and applyFilter and read through the getters after the
	 * modal call returns.
	 */
	private String findValue;
	private String searchColumnName;
	private boolean wholeWord;
	private boolean matchCase;
	private boolean useRegex;
	private boolean showOnlyMatching;
	/**
	 * True while filterComboBox holds a column's possible values instead of the recent filters;
	 * onColumnSelected uses it to know when the recent filters must be put back.
	 */
	private boolean valuesLoaded = false;

	public FilterEditDialog(MainFrame owner) {
		// The dialog is modal, so the setVisible(true) call in showDialog does not return until
		// the dialog is hidden.
		super(owner, "Filter Query Results", true);

		// A null owner is only logged here; construction carries on and stores it.
		if (owner == null)
			Logger.info("alrozaFrame is null!!!");

		this.owner = owner;
		this.filterLabel = new JLabel("Filter what:");
		this.filterComboBox = new JComboBox();
		this.searchColumnLabel = new JLabel("Search column(s):");
		this.searchColumnComboBox = new CustomComboBox();
		this.wholeWordCheckBox = new JCheckBox("Match whole word only");
		this.matchCaseCheckBox = new JCheckBox("Match case");
		this.regexCheckBox = new JCheckBox("Use Regular Expressions");
		this.showMatchingRadio = new JRadioButton(" Show only matching ");
		this.hideMatchingRadio = new JRadioButton(" Hide only matching ");
		this.filterButton = new JButton("Filter");
		this.cancelButton = new JButton("Cancel");
		// Create a new renderer for filtering and searching for text.
		this.filterValueRenderer = new DatabaseColumnValueCellRenderer(owner);
		this.filterComboBox.setRenderer(this.filterValueRenderer);
		this.columnRenderer = new DatabaseColumnListCellRenderer(owner, this.searchColumnComboBox);
		this.searchColumnComboBox.setRenderer(this.columnRenderer);
		// Explicit focus chain in visual order; it ends at cancelButton, which points back to
		// filterComboBox so Tab cycles around the dialog.
		this.filterComboBox.setNextFocusableComponent(this.searchColumnComboBox);
		this.searchColumnComboBox.setNextFocusableComponent(this.wholeWordCheckBox);
		this.wholeWordCheckBox.setNextFocusableComponent(this.matchCaseCheckBox);
		this.matchCaseCheckBox.setNextFocusableComponent(this.regexCheckBox);
		this.regexCheckBox.setNextFocusableComponent(this.showMatchingRadio);
		this.showMatchingRadio.setNextFocusableComponent(this.hideMatchingRadio);
		this.hideMatchingRadio.setNextFocusableComponent(this.filterButton);
		this.filterButton.setNextFocusableComponent(this.cancelButton);
		this.cancelButton.setNextFocusableComponent(this.filterComboBox);
		// Set the accelerator keys
		this.filterLabel.setDisplayedMnemonic('F');
		// Only the filter label is tied to a component, so its mnemonic moves focus to the filter
		// combo.
		this.filterLabel.setLabelFor(this.filterComboBox);
		this.searchColumnLabel.setDisplayedMnemonic('S');
		this.filterButton.setMnemonic('N');
		this.cancelButton.setMnemonic('C');
		this.wholeWordCheckBox.setMnemonic('w');
		this.matchCaseCheckBox.setMnemonic('m');
		this.regexCheckBox.setMnemonic('R');
		this.showMatchingRadio.setMnemonic('U');
		this.hideMatchingRadio.setMnemonic('D');
		// Set the default settings
		this.filterComboBox.setEditable(true);
		this.matchCaseCheckBox.setSelected(true);
		this.hideMatchingRadio.setSelected(true);
		// Create the Radio Button Group and add the two items.
		this.actionGroup = new ButtonGroup();
		this.actionGroup.add(this.showMatchingRadio);
		this.actionGroup.add(this.hideMatchingRadio);
		// Pressing Enter in the combo's editor fires its action event, which goes to
		// FilterEditorActionListener.
		this.filterComboBox.getEditor().addActionListener(new FilterEditorActionListener(this));
		// The cast relies on the combo's editor component being a JTextField, which Swing's
		// default combo editor provides.
		this.filterTextField = (JTextField) this.filterComboBox.getEditor().getEditorComponent();
		// Registering this dialog here routes key releases in the text field to keyReleased for
		// prefix autocompletion.
		this.filterTextField.addKeyListener(this);
		AlroZaApplication.bindCaretKeys(this.filterTextField);
		this.searchColumnComboBox.addPopupMenuListener(new SearchColumnPopupListener(this));
		this.searchColumnComboBox.addKeyListener(new SearchColumnKeyListener(this));
		this.filterButton.addActionListener(new FilterButtonListener(this));
		this.filterButton.addKeyListener(new EnterSearchKeyAdapter(this));
		this.cancelButton.addActionListener(new CancelSearchActionListener(this));
		this.cancelButton.addKeyListener(new CancelSearchKeyAdapter(this));
		this.addWindowListener(new SearchWindowAdapter(this));

		// One layout and one constraints object are reused for every panel; GridBagLayout keeps a
		// copy of the constraints for each component, so changing them after setConstraints does
		// not affect components already placed.
		GridBagLayout grid = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		// Create the top portion of the window where the user types the filter value and picks the search column.
		this.topPanel = new JPanel();
		this.topPanel.setLayout(grid);
		Insets between_panels_insets = new Insets(2, 2, 2, 2);
		constraints.insets = between_panels_insets;
		// Column 0 holds the labels at natural size, and column 1 holds the combos, which stretch
		// horizontally with weight 0.5.
		AlroZaApplication.setGridBagConstraints(constraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		grid.setConstraints(this.filterLabel, constraints);
		this.topPanel.add(this.filterLabel);
		AlroZaApplication.setGridBagConstraints(constraints, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0);
		grid.setConstraints(this.filterComboBox, constraints);
		this.topPanel.add(this.filterComboBox);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		grid.setConstraints(this.searchColumnLabel, constraints);
		this.topPanel.add(this.searchColumnLabel);
		AlroZaApplication.setGridBagConstraints(constraints, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0);
		grid.setConstraints(this.searchColumnComboBox, constraints);
		this.topPanel.add(this.searchColumnComboBox);
		// Create the Action panel with two radio buttons.
		this.actionPanel = new JPanel();
		this.actionPanel.setLayout(grid);
		Insets radio_insets = new Insets(0, 2, 0, 2);
		constraints.insets = radio_insets;
		AlroZaApplication.setGridBagConstraints(constraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
		grid.setConstraints(this.showMatchingRadio, constraints);
		this.actionPanel.add(this.showMatchingRadio);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
		grid.setConstraints(this.hideMatchingRadio, constraints);
		this.actionPanel.add(this.hideMatchingRadio);
		TitledBorder action_titled_border = new TitledBorder("Action");
		action_titled_border.setTitleColor(Theme.primaryColor);
		actionPanel.setBorder(action_titled_border);
		// Create the bottom-left portion of the window where the user will choose filtering options.
		this.checkboxPanel = new JPanel();
		this.checkboxPanel.setLayout(grid);
		Insets check_insets = new Insets(0, 2, 0, 2);
		constraints.insets = check_insets;
		AlroZaApplication.setGridBagConstraints(constraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		grid.setConstraints(this.wholeWordCheckBox, constraints);
		this.checkboxPanel.add(this.wholeWordCheckBox);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		grid.setConstraints(this.matchCaseCheckBox, constraints);
		this.checkboxPanel.add(this.matchCaseCheckBox);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		grid.setConstraints(this.regexCheckBox, constraints);
		this.checkboxPanel.add(this.regexCheckBox);
		// Place the action radio button panel next to the check boxes.
		constraints.gridheight = 3;
		Insets action_panel_insets = new Insets(0, 2, 0, 2);
		constraints.insets = action_panel_insets;
		// The action panel sits in column 1 and spans rows 0 to 2, so it stands beside all three
		// check boxes and stretches vertically to their combined height.
		AlroZaApplication.setGridBagConstraints(constraints, 1, 0, 1, 3, GridBagConstraints.VERTICAL, GridBagConstraints.EAST, 0, 0.5);
		grid.setConstraints(this.actionPanel, constraints);
		this.checkboxPanel.add(this.actionPanel);

		constraints.gridheight = 1;
		// Create the buttons panel which will be on the right side of the window.
		this.buttonPanel = new JPanel();
		this.buttonPanel.setLayout(grid);
		Insets button_insets = new Insets(2, 2, 2, 2);
		constraints.insets = button_insets;
		AlroZaApplication.setGridBagConstraints(constraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0, 0);
		grid.setConstraints(this.filterButton, constraints);
		this.buttonPanel.add(this.filterButton);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0, 0);
		grid.setConstraints(this.cancelButton, constraints);
		this.buttonPanel.add(this.cancelButton);
		Container content_pane = this.getContentPane();
		content_pane.setLayout(grid);

		// Top panel
		Insets top_panel_insets = new Insets(2, 7, 2, 2);
		constraints.insets = top_panel_insets;
		// The top panel and the button panel share row 0, with the buttons anchored to the top of
		// their cell so they line up with the filter field.
		AlroZaApplication.setGridBagConstraints(constraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0);
		grid.setConstraints(this.topPanel, constraints);
		content_pane.add(this.topPanel);
		Insets button_panel_insets = new Insets(2, 2, 2, 7);
		constraints.insets = button_panel_insets;
		AlroZaApplication.setGridBagConstraints(constraints, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTH, 0, 0);
		grid.setConstraints(this.buttonPanel, constraints);
		content_pane.add(this.buttonPanel);
		// Bottom panel
		Insets bottom_panel_insets = new Insets(2, 7, 2, 2);
		constraints.insets = bottom_panel_insets;
		// Grid width 2 places the options panel in row 1, below both the top panel and the button
		// panel.
		AlroZaApplication.setGridBagConstraints(constraints, 0, 1, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		grid.setConstraints(this.checkboxPanel, constraints);
		content_pane.add(this.checkboxPanel);
		// Don't allow this window to be resized
		this.setResizable(false);
	}

	/**
	 * Returns 0 when the user accepted through applyFilter, otherwise 1.
	 */
	public final int showDialog() {
		Logger.debug("Entering method.");
		// The options start from the owner frame's last-used values rather than from the dialog's
		// previous state.
		this.wholeWord = this.owner.lastFilterWholeWord;
		this.matchCase = this.owner.lastFilterMatchCase;
		this.useRegex = this.owner.lastFilterUseRegex;
		this.showOnlyMatching = this.owner.lastFilterShowOnly;
		// Set the state of the objects
		this.wholeWordCheckBox.setSelected(this.wholeWord);
		this.matchCaseCheckBox.setSelected(this.matchCase);
		this.regexCheckBox.setSelected(this.useRegex);
		this.showMatchingRadio.setSelected(this.showOnlyMatching);
		this.hideMatchingRadio.setSelected(!this.showOnlyMatching);
		// The dialog is packed before its size is read for positioning.
		this.validate();
		this.pack();
		// The x offset right-aligns the dialog 5 pixels inside the owner's right edge. For
		// example, an owner at x 100 with width 800 and a 400-wide dialog gives 100 + max(395, 0)
		// = 495. A dialog wider than the owner clamps the offset to 0, so the left edges line up.
		this.setLocation(this.owner.getLocation().x + Math.max(this.owner.getSize().width - this.getSize().width - 5, 0),
				this.owner.getLocation().y + 25);
		// Set before showing so that closing without applyFilter leaves a cancel result.
		this.result = 1;

		this.setVisible(true);

		return this.result;
	}

	public final void applyFilter() {
		// When a column is selected, take the chosen value and the column's name.
		if (this.searchColumnComboBox.getSelectedItem() instanceof ColumnModel) {
			this.findValue = (this.filterComboBox.isEditable() ? this.filterComboBox.getEditor().getItem() : this.filterComboBox.getSelectedItem()).toString();
			// The "<null>" entry from a column's value list is turned into an empty search string.
			if (this.findValue.equals("<null>"))
				this.findValue = "";
			this.searchColumnName = ((ColumnModel) this.searchColumnComboBox.getSelectedItem()).getColumnName();
		} else {
			// No column model is selected, so just get the user's input.
			this.findValue = this.filterComboBox.getEditor().getItem().toString();
			// Items that are not ColumnModel, such as "ALL", are read as plain strings, together
			// with the typed editor text.
			this.searchColumnName = (String) this.searchColumnComboBox.getSelectedItem();
		}

		// Trimmed so that it matches the trimmed field names compared in getColumnIndex.
		this.searchColumnName = this.searchColumnName.trim();
		this.wholeWord = this.wholeWordCheckBox.isSelected();
		this.matchCase = this.matchCaseCheckBox.isSelected();
		this.useRegex = this.regexCheckBox.isSelected();
		this.showOnlyMatching = this.showMatchingRadio.isSelected();
		// 0 marks an accepted filter for showDialog's caller.
		this.result = 0;

		Logger.debug("com.alroza.dialogs.FilterEditDialog",
				"find_string: \"" + this.findValue + "\", search_column: \"" + this.searchColumnName + "\"");

		this.setVisible(false);
	}

	public final void cancelDialog() {
		Logger.debug("Entering method.");
		// The user decided not to filter anything.
		this.result = 1;
		this.setVisible(false);
	}

	/**
	 * Called with an index into the column combo's model. For a ColumnModel it loads that column's
	 * possible values, or else falls back to recent filters. For any other item the recent filters
	 * are restored only if stop_load is set or a value list is currently loaded. For example,
	 * moving from a column with 3 cached values to "ALL" sets the recent filters again and
	 * re-enables editing and the three options.
	 */
	public final void onColumnSelected(int selected_idx, boolean stop_load) {
		Logger.debug("com.alroza.dialogs.FilterEditDialog", "Entering method. selected_idx: " + selected_idx);
		Object value = this.searchColumnComboBox.getModel().getElementAt(selected_idx);

		if (value instanceof ColumnModel) {
			ColumnModel selected_column = (ColumnModel) value;
			Logger.debug("com.alroza.dialogs.FilterEditDialog", "ColumnModel selected, column.getColumnName(): \"" + selected_column.getColumnName() + "\"");
			this.filterValueRenderer.setColumnModel(selected_column);
			// The column's getForeignKeys list serves as a cache of possible values, and null
			// means it has not been computed yet.
			Vector possible_values = selected_column.getForeignKeys();
			if (possible_values != null)
				Logger.info("possible values for column already cached. size: " + possible_values.size());
			// Look up the possible values when they are not cached yet
			if (possible_values == null) {
				Logger.info("possible values for column not found, looking for tableModel...");
				TableModel2 table_model = selected_column.findTableModel(this.owner);
				if (table_model != null) {
					Logger.debug("com.alroza.dialogs.FilterEditDialog", "Determining column possible values for schema \"" + table_model.getSchema() + ", table \"" + table_model.getName() + "\"");
					// Computes possible values for the table, capped by the max editing list
					// values setting, and then re-reads the list from the column.
					DatabaseLibs.determinePossibleValues(this.owner.databaseModel, table_model, this.owner.app.settings.getMaxEditingListValues(), this.owner.connectionMetaData, this.owner.connection);
					possible_values = selected_column.getForeignKeys();
				} else
					Logger.info("Unable to get tableModel for column for schema \"" + selected_column.getSchemaName() + "\", table \"" + selected_column.getTableName() + "\"!");
			}
			// An empty list is handled the same as no list, so the combo stays free-text.
			if (possible_values != null && possible_values.size() > 0) {
				Logger.info("Setting findComboBox to have " + possible_values.size() + " possible value(s).");
				for (int value_i = 0; value_i < possible_values.size(); value_i++)
					Logger.info(" Possible value #" + (value_i + 1) + ": \"" + possible_values.elementAt(value_i) + "\"");
				// With a fixed list the user picks an exact value, so free editing and the
				// whole-word, case and regex options are turned off.
				this.filterComboBox.setModel(new DefaultComboBoxModel(possible_values));
				this.filterComboBox.setEditable(false);
				this.matchCaseCheckBox.setEnabled(false);
				this.wholeWordCheckBox.setEnabled(false);
				this.regexCheckBox.setEnabled(false);
				this.valuesLoaded = true;
			} else {
				// The recent filters are reloaded only when a value list had replaced them.
				if (this.valuesLoaded) {
					AlroZaApplication.setComboBoxItems(this.filterComboBox, this.owner.profile.getRecentFilters());
					this.valuesLoaded = false;
				}
				this.filterComboBox.setEditable(true);
				this.matchCaseCheckBox.setEnabled(true);
				this.wholeWordCheckBox.setEnabled(true);
				this.regexCheckBox.setEnabled(true);
			}
		} else if (stop_load || this.valuesLoaded) {
			AlroZaApplication.setComboBoxItems(this.filterComboBox, this.owner.profile.getRecentFilters());
			this.valuesLoaded = false;
			this.filterComboBox.setEditable(true);
			this.matchCaseCheckBox.setEnabled(true);
			this.wholeWordCheckBox.setEnabled(true);
			this.regexCheckBox.setEnabled(true);
		}

		Logger.debug("com.alroza.dialogs.FilterEditDialog", "Leaving method.");
	}

	public final String getFindValue() {
		return this.findValue;
	}

	// Returns the column for which the search text is referring
	public final int getColumnIndex() {
		int table_columns_count;

		if (this.searchColumnName.equals("ALL"))
			return 0;
		// In horizontal layout fields are columns. Otherwise they are rows, so the count is
		// rowCount + 1 to let the loop starting at 1 reach every row; for example, 4 rows give a
		// count of 5 and the indices 1 to 4 are checked.
		if (this.owner.getResultSetView().getTableModel().isHorizontal())
			table_columns_count = this.owner.getResultSetView().getTableModel().getColumnCount();
		else
			table_columns_count = this.owner.getResultSetView().getTableModel().getRowCount() + 1;
		Logger.debug("com.alroza.dialogs.FilterEditDialog", "Column count: " + table_columns_count);
		for (int idx = 1; idx < table_columns_count; idx++) {
			String column_name = this.owner.getResultSetView().getTableModel().getFieldName(idx);

			Logger.debug("com.alroza.dialogs.FilterEditDialog", "Column #" + idx + " Name: " + column_name);
			// The comparison is exact and case-sensitive on trimmed names, and the first match
			// wins.
			if (column_name.trim().equals(this.searchColumnName))
				return idx;
		}

		return -1;
	}

	public final String getSearchColumn() {
		return this.searchColumnName;
	}

	public final boolean isWholeWord() {
		return this.wholeWord;
	}

	public final boolean isMatchCase() {
		return this.matchCase;
	}

	public final boolean isUseRegex() {
		return this.useRegex;
	}

	public final boolean isShowOnlyMatching() {
		return this.showOnlyMatching;
	}

	// Implementation of the KeyListener interface
	public final void keyPressed(KeyEvent e) {}

	/**
	 * Autocompletes on key release, when the typed character is already in the text field. It
	 * takes the first combo item that starts with the text, puts the whole item in the field and
	 * selects the added tail. For example, typing "ab" with the caret at 2 and an item "abcd" sets
	 * the text to "abcd" with "cd" selected, so the next keystroke replaces the suggestion.
	 */
	public final void keyReleased(KeyEvent e) {
		char ch = e.getKeyChar();

		// Only printable characters trigger completion, so arrows, Backspace and other control
		// keys leave the text as typed.
		if (ch != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(ch)) {
			int caret_pos = this.filterTextField.getCaretPosition();
			String text = this.filterTextField.getText();
			// An empty text would be a prefix of every item, so completion is skipped.
			if (text.length() == 0)
				return;

			for (int i = 0; i < this.filterComboBox.getItemCount(); i++) {
				String item = this.filterComboBox.getItemAt(i).toString();

				if (item.startsWith(text)) {
					this.filterTextField.setText(item);
					this.filterTextField.setCaretPosition(caret_pos);
					this.filterTextField.moveCaretPosition(item.length());
					break;
				}
			}
		}
	}

	public final void keyTyped(KeyEvent e) {}
}
