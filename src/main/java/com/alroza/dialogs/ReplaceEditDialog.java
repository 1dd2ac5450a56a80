/*
 * Builds a modal-style replace dialog over query results: find and replace combos, a search column
 * combo, match options and a search direction. showDialog loads the last-used options from the
 * main frame, labels the direction buttons by table orientation and shows the dialog. acceptDialog
 * copies the entered text and options into fields that callers read through the getters, while
 * cancelDialog only hides. selectSearchColumn swaps the two value combos between a column's list
 * of possible values and the recent find and replace history. keyReleased completes typed text
 * from the combo items, and getSearchColumnIndex maps the stored column name to a field index of
 * the result table.
 */
package com.alroza.dialogs;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.models.database.ColumnModel;
import com.alroza.models.database.TableModel2;
import com.alroza.renderers.listcell.DatabaseColumnListCellRenderer;
import com.alroza.renderers.listcell.DatabaseColumnValueCellRenderer;
import com.alroza.swing.CustomComboBox;
import com.alroza.swing.EscapeDialog;
import com.alroza.theme.Theme;
import com.alroza.util.Log.Logger;
import com.alroza.util.database.DatabaseLibs;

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
 * Replace dialog for AlroZa.
 * 
 */
public final class ReplaceEditDialog extends EscapeDialog implements KeyListener
{
	/**
	 * Outcome returned by showDialog: it is set to 1 before display, acceptDialog sets 0 and
	 * cancelDialog sets 1, so 0 means acceptDialog ran while the dialog was shown.
	 */
	private int result = -1;
	private MainFrame parentFrame;

	private JPanel inputPanel;
	private JLabel findLabel;
	private JComboBox findComboBox;
	/**
	 * Editor component of findComboBox cast to JTextField; keyReleased compares event sources
	 * against it and replaceField to pick the combo to complete from.
	 */
	JTextField findField;
	private DatabaseColumnValueCellRenderer findRenderer;
	private JLabel replaceLabel;
	private JComboBox replaceComboBox;
	private JTextField replaceField;
	private DatabaseColumnValueCellRenderer replaceRenderer;
	private JLabel searchColumnLabel;
	/**
	 * Holds ColumnModel entries and plain String entries; acceptDialog and selectSearchColumn take
	 * different paths depending on which kind is chosen.
	 */
	public CustomComboBox searchColumnComboBox;       //Show the columns to search (ALL)
	public DatabaseColumnListCellRenderer searchColumnRenderer;    //For colors
	private JPanel optionsPanel;
	private JCheckBox searchEntireCheckBox;
	private JCheckBox matchCaseCheckBox;
	private JCheckBox matchWholeWordCheckBox;
	private JCheckBox regexCheckBox;
	private JPanel directionPanel;
	private JRadioButton upRadioButton;
	private JRadioButton downRadioButton;
	private ButtonGroup directionGroup;
	private JPanel buttonPanel;
	private JButton replaceButton;
	private JButton cancelButton;

	//Parameters.
	private String findString;
	/**
	 * Captured by acceptDialog and read through the getters; they keep their values between shows,
	 * and showDialog reloads only the boolean ones.
	 */
	private String replaceString;
	private String searchColumn;
	private boolean matchWholeWord;
	private boolean matchCase;
	private boolean useRegex;
	private boolean searchForward;
	private boolean searchEntireResults;

	/**
	 * True while the find and replace combos list a column's possible values instead of the recent
	 * history, so selectSearchColumn knows when the history must be put back.
	 */
	private boolean valuesListed = false;

	public ReplaceEditDialog(MainFrame parent)
	{
		//Initialize dialog.
		super(parent, "Replace In Query Results", true);

		//Check parameters.
		if(parent == null)
		{
			Logger.log("alrozaFrame is null!!!");
		}

		parentFrame = parent;

		//Initialize UI components.
		findLabel = new JLabel("Find what:");
		findComboBox = new JComboBox();
		replaceLabel = new JLabel("Replace with:");
		replaceComboBox = new JComboBox();
		searchColumnLabel = new JLabel("Search column(s):");
		searchColumnComboBox = new CustomComboBox();
		searchEntireCheckBox = new JCheckBox("Search entire results");
		matchCaseCheckBox = new JCheckBox("Match case");
		matchWholeWordCheckBox = new JCheckBox("Match whole word only");
		regexCheckBox = new JCheckBox("Use regular expressions");
		upRadioButton = new JRadioButton(" Up ");
		downRadioButton = new JRadioButton(" Down ");
		replaceButton = new JButton("Replace");
		cancelButton = new JButton("Cancel");

		//Modify UI components.
		findRenderer = new DatabaseColumnValueCellRenderer(parent);
		// Each value combo gets its own renderer so selectSearchColumn can point both at the
		// chosen column.
		findComboBox.setRenderer(findRenderer);
		replaceRenderer = new DatabaseColumnValueCellRenderer(parent);
		replaceComboBox.setRenderer(replaceRenderer);
		searchColumnRenderer = new DatabaseColumnListCellRenderer(parent, searchColumnComboBox);
		searchColumnComboBox.setRenderer(searchColumnRenderer);

		//Set tooltips.
		findComboBox.setToolTipText("Specify the value you wish to replace.");
		replaceComboBox.setToolTipText("Specify the value you wish to replace it with.");
		searchColumnComboBox.setToolTipText("Specify the column you wish to search.\n(Specify ALL to search through all columns.)");
		searchEntireCheckBox.setToolTipText("Uncheck to search from the currently selected cell.");
		matchCaseCheckBox.setToolTipText("Search in a case sensitive manner.");
		matchWholeWordCheckBox.setToolTipText("Search for the specified string\nbut only as a separate word.");
		regexCheckBox.setToolTipText("Search using the specified regular expression.\n(Any Perl 5 compliant regex is supported.)");
		upRadioButton.setToolTipText("Search backwards through the query results.\n(Similar to Find Previous.)");
		downRadioButton.setToolTipText("Search forwards through the query results.\n(Similar to Find Next.)");

		//Set tab behavior.
		findComboBox.setNextFocusableComponent(replaceComboBox);
		// Tab order runs find, replace, column, the four options, Up, Down, Replace, Cancel, then
		// wraps back to the find combo.
		replaceComboBox.setNextFocusableComponent(searchColumnComboBox);
		searchColumnComboBox.setNextFocusableComponent(searchEntireCheckBox);
		searchEntireCheckBox.setNextFocusableComponent(matchCaseCheckBox);
		matchCaseCheckBox.setNextFocusableComponent(matchWholeWordCheckBox);
		matchWholeWordCheckBox.setNextFocusableComponent(regexCheckBox);
		regexCheckBox.setNextFocusableComponent(upRadioButton);
		upRadioButton.setNextFocusableComponent(downRadioButton);
		downRadioButton.setNextFocusableComponent(replaceButton);
		replaceButton.setNextFocusableComponent(cancelButton);
		cancelButton.setNextFocusableComponent(findComboBox);

		//Set mnemonics.
		findLabel.setDisplayedMnemonic('p');
		findLabel.setLabelFor(findComboBox);
		replaceLabel.setDisplayedMnemonic('R');
		replaceLabel.setLabelFor(replaceComboBox);
		searchColumnLabel.setDisplayedMnemonic('S');
		searchColumnLabel.setLabelFor(searchColumnComboBox);
		replaceButton.setMnemonic('N');
		cancelButton.setMnemonic('C');
		searchEntireCheckBox.setMnemonic('e');
		matchCaseCheckBox.setMnemonic('m');
		matchWholeWordCheckBox.setMnemonic('w');
		regexCheckBox.setMnemonic('x');
		upRadioButton.setMnemonic('U');
		downRadioButton.setMnemonic('D');

		//Set up editable combo box.
		findComboBox.setEditable(true);
		// Both value combos start editable; selectSearchColumn turns editing off while a column's
		// value list is shown and back on otherwise.
		replaceComboBox.setEditable(true);

		//Set defaults.
		searchEntireCheckBox.setSelected(true);
		// These defaults are overwritten from the frame's last-used settings each time showDialog
		// runs.
		matchCaseCheckBox.setSelected(true);
		downRadioButton.setSelected(true);

		//Add UI components to list(s).
		directionGroup = new ButtonGroup();
		directionGroup.add(upRadioButton);
		directionGroup.add(downRadioButton);

		//Add listeners.
		findComboBox.getEditor().addActionListener(new FindEnterListener(this));
		// The editor component is cast to JTextField; the same references are compared in
		// keyReleased, so they must be the fields the key listener is added to.
		findField = (JTextField)findComboBox.getEditor().getEditorComponent();
		findField.addKeyListener(this);
		replaceComboBox.getEditor().addActionListener(new ReplaceEnterListener(this));
		replaceField = (JTextField)replaceComboBox.getEditor().getEditorComponent();
		replaceField.addKeyListener(this);
		AlroZaApplication.bindCaretKeys(findField);
		AlroZaApplication.bindCaretKeys(replaceField);
		searchColumnComboBox.addPopupMenuListener(new SearchColumnPopupListener2(this));
		searchColumnComboBox.addKeyListener(new FindKeyListener2(this));
		replaceButton.addActionListener(new ReplaceButtonListener2(this));
		replaceButton.addKeyListener(new ReplaceKeyListener(this));
		cancelButton.addActionListener(new CancelButtonListener3(this));
		cancelButton.addKeyListener(new CancelKeyListener3(this));
		addWindowListener(new DialogWindowListener2(this));

		//Create and initialize layout manager(s) and UI helpers.
		GridBagLayout layout = new GridBagLayout();
		// One GridBagLayout and one constraints object serve every panel; reuse works because
		// setConstraints stores a copy per component, so later changes to the shared constraints
		// do not move components already placed.
		GridBagConstraints constraints = new GridBagConstraints();

		//Place components into panels.
		inputPanel = new JPanel();
		inputPanel.setLayout(layout);
		constraints.insets = new Insets(2, 2, 2, 2);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		layout.setConstraints(findLabel, constraints);
		inputPanel.add(findLabel);
		AlroZaApplication.setGridBagConstraints(constraints, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, .5, 0);
		layout.setConstraints(findComboBox, constraints);
		inputPanel.add(findComboBox);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		layout.setConstraints(replaceLabel, constraints);
		inputPanel.add(replaceLabel);
		AlroZaApplication.setGridBagConstraints(constraints, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, .5, 0);
		layout.setConstraints(replaceComboBox, constraints);
		inputPanel.add(replaceComboBox);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		layout.setConstraints(searchColumnLabel, constraints);
		inputPanel.add(searchColumnLabel);
		AlroZaApplication.setGridBagConstraints(constraints, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, .5, 0);
		layout.setConstraints(searchColumnComboBox, constraints);
		inputPanel.add(searchColumnComboBox);
		optionsPanel = new JPanel();
		optionsPanel.setLayout(layout);
		constraints.insets = new Insets(0, 2, 0, 2);
		TitledBorder optionsBorder;
		(optionsBorder = new TitledBorder("Options")).setTitleColor(Theme.primaryColor);
		optionsPanel.setBorder(optionsBorder);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		layout.setConstraints(searchEntireCheckBox, constraints);
		optionsPanel.add(searchEntireCheckBox);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		layout.setConstraints(matchCaseCheckBox, constraints);
		optionsPanel.add(matchCaseCheckBox);
		AlroZaApplication.setGridBagConstraints(constraints, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		layout.setConstraints(matchWholeWordCheckBox, constraints);
		optionsPanel.add(matchWholeWordCheckBox);
		AlroZaApplication.setGridBagConstraints(constraints, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		layout.setConstraints(regexCheckBox, constraints);
		optionsPanel.add(regexCheckBox);
		directionPanel = new JPanel();
		directionPanel.setLayout(layout);
		constraints.insets = new Insets(0, 2, 0, 2);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, .5, 0);
		layout.setConstraints(upRadioButton, constraints);
		directionPanel.add(upRadioButton);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, .5, 0);
		layout.setConstraints(downRadioButton, constraints);
		directionPanel.add(downRadioButton);
		TitledBorder directionBorder;
		(directionBorder = new TitledBorder("Direction")).setTitleColor(Theme.primaryColor);
		directionPanel.setBorder(directionBorder);
		JPanel topPanel;
		(topPanel = new JPanel()).setLayout(layout);
		constraints.insets = new Insets(0, 0, 0, 2);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, .5, .5);
		layout.setConstraints(optionsPanel, constraints);
		topPanel.add(optionsPanel);
		constraints.insets = new Insets(0, 2, 0, 0);
		AlroZaApplication.setGridBagConstraints(constraints, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		layout.setConstraints(directionPanel, constraints);
		topPanel.add(directionPanel);
		buttonPanel = new JPanel();
		buttonPanel.setLayout(layout);
		constraints.insets = new Insets(2, 2, 2, 2);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0, 0);
		layout.setConstraints(replaceButton, constraints);
		buttonPanel.add(replaceButton);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0, 0);
		layout.setConstraints(cancelButton, constraints);
		buttonPanel.add(cancelButton);
		Container contentPane;
		(contentPane = getContentPane()).setLayout(layout);
		// Insets of 7 on the outer side of each content row give the dialog its left and right
		// margin.
		constraints.insets = new Insets(2, 7, 2, 2);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH, .5, 0);
		layout.setConstraints(inputPanel, constraints);
		contentPane.add(inputPanel);
		constraints.insets = new Insets(2, 2, 2, 7);
		AlroZaApplication.setGridBagConstraints(constraints, 1, 0, 1, 1, GridBagConstraints.NONE,
		GridBagConstraints.NORTH, 0, 0);
		layout.setConstraints(buttonPanel, constraints);
		contentPane.add(buttonPanel);
		constraints.insets = new Insets(2, 7, 2, 7);
		AlroZaApplication.setGridBagConstraints(constraints, 0, 1, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0);
		layout.setConstraints(topPanel, constraints);
		contentPane.add(topPanel);
	}

	/**
	 * Displays the Replace dialog.
	 * @return The result of the dialog.
	 */
	public final int showDialog()
	{
		Logger.log("Entering method.");

		//Set default parameters.
		matchWholeWord = parentFrame.lastReplaceWholeWord;
		// Options are reloaded from the frame's last-used replace fields on every show; nothing in
		// this class writes those frame fields back.
		matchCase = parentFrame.lastReplaceMatchCase;
		useRegex = parentFrame.lastReplaceUseRegex;
		searchForward = parentFrame.lastReplaceSearchForward;
		searchEntireResults = parentFrame.lastReplaceSearchEntire;

		//Set default parameters.
		searchEntireCheckBox.setSelected(searchEntireResults);
		matchCaseCheckBox.setSelected(matchCase);
		matchWholeWordCheckBox.setSelected(matchWholeWord);
		regexCheckBox.setSelected(useRegex);
		upRadioButton.setSelected(!searchForward);
		downRadioButton.setSelected(searchForward);
		// Orientation only changes the labels: horizontal keeps Up/Down, otherwise Left/Right, and
		// searchForward is still read from downRadioButton, so Right means forward.
		if(parentFrame.getResultSetView().getTableModel().isHorizontal())
		{
			upRadioButton.setText(" Up ");
			downRadioButton.setText(" Down ");
		}
		else
		{
			upRadioButton.setText(" Left ");
			downRadioButton.setText(" Right ");
		}

		//Refresh looks of dialog and show dialog.
		validate();
		pack();
		// Aligns the dialog's right edge about 5 pixels inside the frame's right edge, 25 pixels
		// below its top; e.g. frame x 100, width 800, dialog width 300 gives x 100 + max(495, 0) =
		// 595, and a dialog wider than the frame sits at the frame's x.
		setLocation((parentFrame.getLocation().x + Math.max((parentFrame.getSize().width-this.getSize().width-5), 0)), parentFrame.getLocation().y+25);
		// Reset before display so that closing without acceptDialog reports 1 rather than a 0 left
		// from an earlier accept.
		result = 1;
		setVisible(true);
		return result;
	}

	/**
	 * Convenience function executed when the replace performed dialog.
	 */
	public final void acceptDialog()
	{
		// With a column chosen the combos may be non-editable value lists, so the selected item is
		// read; otherwise the editor text is read, which also picks up text typed but not
		// committed as the selection.
		ColumnModel column;
		if(searchColumnComboBox.getSelectedItem() instanceof ColumnModel)
		{
			column = (ColumnModel)searchColumnComboBox.getSelectedItem();
			findString = findComboBox.getSelectedItem().toString();
			// An empty entry is stored as the literal text <null>, so neither string is ever empty
			// after acceptDialog.
			if(findString.equals(""))
			{
				findString = "<null>";
			}
			replaceString = replaceComboBox.getSelectedItem().toString();
			if(replaceString.equals(""))
			{
				replaceString = "<null>";
			}
			searchColumn = column.getColumnName();
		}
		else
		{
			findString = findComboBox.getEditor().getItem().toString();
			if(findString.equals(""))
			{
				findString = "<null>";
			}
			replaceString = replaceComboBox.getEditor().getItem().toString();
			if(replaceString.equals(""))
			{
				replaceString = "<null>";
			}
			// Non-column entries are cast to String, so the search column combo may hold only
			// ColumnModel or String items.
			searchColumn = (String)searchColumnComboBox.getSelectedItem();
		}
		// Trimmed so getSearchColumnIndex can compare it against trimmed field names.
		searchColumn = searchColumn.trim();
		searchEntireResults = searchEntireCheckBox.isSelected();
		matchCase = matchCaseCheckBox.isSelected();
		matchWholeWord = matchWholeWordCheckBox.isSelected();
		useRegex = regexCheckBox.isSelected();
		searchForward = downRadioButton.isSelected();
		// 0 marks acceptance for the caller of showDialog; all values above are captured before
		// the dialog is hidden.
		result = 0;
		Logger.logFor("com.alroza.dialogs.ReplaceEditDialog", "find_string: \"" + findString + "\", replace_string: \"" + replaceString + "\", search_column: \"" + searchColumn + "\"");
		setVisible(false);
	}

	/**
	 * Convenience function executed when the replace canceled dialog.
	 */
	public final void cancelDialog()
	{
		Logger.log("Entering method.");
		result = 1;
		setVisible(false);
	}

	/**
	 * Select Search Column.
	 * @param selected_idx Selected index in Search Column drop-down.
	 */
	public final void selectSearchColumn(int selected_idx, boolean reset_values)
	{
		Logger.logFor("com.alroza.dialogs.ReplaceEditDialog", "Entering method. selected_idx: " + selected_idx);

		ColumnModel column;
		Object searchColumnSelectedItem;
		Vector possibleValues = null;

		// Reads the entry at selected_idx from the combo model rather than getSelectedItem, so the
		// caller decides which entry applies.
		searchColumnSelectedItem = searchColumnComboBox.getModel().getElementAt(selected_idx);
		if(searchColumnSelectedItem instanceof ColumnModel)
		{
			column = (ColumnModel)searchColumnSelectedItem;
			Logger.logFor("com.alroza.dialogs.ReplaceEditDialog", "ColumnModel selected, column.getColumnName(): \"" + column.getColumnName() + "\"");
			findRenderer.setColumnModel(column);
			replaceRenderer.setColumnModel(column);
			// The column's foreign key list serves as a cache of possible values; null means not
			// yet determined, and determination is tried only in that case.
			possibleValues = column.getForeignKeys();
			if(possibleValues != null)
			{
				Logger.debug("possible values for column already cached. size: " + possibleValues.size());
			}
			if(possibleValues == null)
			{
				Logger.debug("possible values for column not found, looking for tableModel...");
				//Try to determine the possible values.
				TableModel2 tableModel = column.findTableModel(parentFrame);
				if(tableModel != null)
				{
					Logger.logFor("com.alroza.dialogs.ReplaceEditDialog", "Determining column possible values for schema \"" + tableModel.getSchema() + ", table \"" + tableModel.getName() + "\"");
					// Capped by the max editing list values setting; the column's list is read
					// again right after, so the values are expected to be stored on the column by
					// this call.
					DatabaseLibs.determinePossibleValues(parentFrame.databaseModel, tableModel,
							parentFrame.app.settings.getMaxEditingListValues(), parentFrame.connectionMetaData,
							parentFrame.connection);
					possibleValues = column.getForeignKeys();
				}
				else
				{
					Logger.debug("Unable to get tableModel for column for schema \"" + column.getSchemaName() + "\", table \"" + column.getTableName() + "\"!");
				}
			}
			// Only a non-empty list switches the combos to value mode; an empty or still null list
			// falls through to the history branch.
			if((possibleValues != null) && (possibleValues.size() > 0))
			{
				Logger.debug("Setting findComboBox to have " + possibleValues.size() + " possible value(s).");
				//Add possible values to drop-downs.
				for(int j=0; j < possibleValues.size(); ++j)
				{
					Logger.debug(" Possible value #" + (j + 1) + ": \"" + possibleValues.elementAt(j) + "\"");
				}
				// Each combo gets its own model, so the find and replace selections stay
				// independent; editing is locked and the case, whole word and regex options are
				// disabled while values are listed.
				findComboBox.setModel(new DefaultComboBoxModel(possibleValues));
				findComboBox.setEditable(false);
				replaceComboBox.setModel(new DefaultComboBoxModel(possibleValues));
				replaceComboBox.setEditable(false);

				//Set extra options and enable/disable as needed.
				matchCaseCheckBox.setEnabled(false);
				matchWholeWordCheckBox.setEnabled(false);
				regexCheckBox.setEnabled(false);
				valuesListed = true;
			}
			else
			{
				//Clear possible values from drop-downs if needed.
				if(valuesListed)
				{
					// History is restored only when a value list was showing; otherwise text the
					// user already typed in the combos is kept.
					AlroZaApplication.setComboBoxItems(parentFrame.replaceEditDialog.findComboBox, parentFrame.profile.getRecentReplaceFinds());
					AlroZaApplication.setComboBoxItems(parentFrame.replaceEditDialog.replaceComboBox, parentFrame.profile.getRecentReplaces());
					valuesListed = false;
				}

				//Set extra options and enable/disable as needed.
				findComboBox.setEditable(true);
				replaceComboBox.setEditable(true);
				matchCaseCheckBox.setEnabled(true);
				matchWholeWordCheckBox.setEnabled(true);
				regexCheckBox.setEnabled(true);
			}
		}
		else
		{
			// For a non-column entry the combos reset to history only on request or when a value
			// list is showing; e.g. moving from a listed column to a String entry resets even with
			// reset_values false.
			if(reset_values || valuesListed)
			{
				//Clear possible values from drop-downs if needed.
				AlroZaApplication.setComboBoxItems(parentFrame.replaceEditDialog.findComboBox, parentFrame.profile.getRecentReplaceFinds());
				AlroZaApplication.setComboBoxItems(parentFrame.replaceEditDialog.replaceComboBox, parentFrame.profile.getRecentReplaces());
				valuesListed = false;
				findComboBox.setEditable(true);
				replaceComboBox.setEditable(true);
				matchCaseCheckBox.setEnabled(true);
				matchWholeWordCheckBox.setEnabled(true);
				regexCheckBox.setEnabled(true);
			}
		}
		Logger.logFor("com.alroza.dialogs.ReplaceEditDialog", "Leaving method.");
	}

	/**
	 * Get find string.
	 * @return The find string.
	 */
	public final String getFindString()
	{
		// Null until the first acceptDialog; afterwards holds the entered or selected text, or
		// <null> for an empty entry.
		return findString;
	}

	/**
	 * Get replace string.
	 * @return The replace string.
	 */
	public final String getReplaceString()
	{
		return replaceString;
	}

	/**
	 * Get search column index.
	 * @return The search column. 0 indicates "All", -1 that no column matched.
	 */
	public final int getSearchColumnIndex()
	{
		//Check for ALL.
		if(searchColumn.equals("ALL"))
		{
			//Specify ALL by returning 0
			return 0;
		}
		// 0 is reserved for ALL, so the scan starts at 1; horizontal results use the table's
		// column count, otherwise rows plus one, e.g. 4 rows give column_count 5 and indices 1 to
		// 4 are tried.
		int column_count;
		if(parentFrame.getResultSetView().getTableModel().isHorizontal())
		{
			column_count = parentFrame.getResultSetView().getTableModel().getColumnCount();
		}
		else
		{
			column_count = parentFrame.getResultSetView().getTableModel().getRowCount() + 1;
		}
		Logger.logFor("com.alroza.dialogs.ReplaceEditDialog", "Column count: " + column_count);
		for(int i=1; i<column_count; ++i)
		{
			String column_name = parentFrame.getResultSetView().getTableModel().getFieldName(i);
			Logger.logFor("com.alroza.dialogs.ReplaceEditDialog", "Column #" + i + " Name: " + column_name);
			// The first field whose trimmed name equals the stored column wins; if none matches,
			// -1 is returned.
			if(column_name.trim().equals(searchColumn))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Get search column content.
	 * @return The search column content.
	 */
	public final String getSearchColumn()
	{
		// Trimmed column name or String entry as captured by acceptDialog, or null before any
		// accept.
		return searchColumn;
	}

	/**
	 * Get match whole word boolean.
	 * @return The match whole word boolean.
	 */
	public final boolean isMatchWholeWord()
	{
		return matchWholeWord;
	}

	/**
	 * Get match case boolean.
	 * @return The match case boolean.
	 */
	public final boolean isMatchCase()
	{
		return matchCase;
	}

	/**
	 * Get use regex boolean.
	 * @return The use regex boolean.
	 */
	public final boolean isUseRegex()
	{
		return useRegex;
	}

	/**
	 * Get search forward boolean.
	 * @return The search forward boolean.
	 */
	public final boolean isSearchForward()
	{
		return searchForward;
	}

	/**
	 * Get search entire results boolean.
	 * @return The search entire results boolean.
	 */
	public final boolean isSearchEntireResults()
	{
		return searchEntireResults;
	}

	//KeyListener Methods
	public final void keyPressed(KeyEvent event){}
	public final void keyReleased(KeyEvent event)
	{
		char key_char;
		// Keys with no character, such as arrows, and control characters such as Backspace, Delete
		// and Enter skip completion, so erasing a completed tail is not undone at once.
		if(((key_char = event.getKeyChar()) == KeyEvent.CHAR_UNDEFINED) || Character.isISOControl(key_char))
		{
			return;
		}
		// Any source other than replaceField is treated as the find field, and the matching combo
		// is chosen from it.
		JTextField field = (event.getSource() == replaceField) ? replaceField : findField;
		JComboBox comboBox = (field == replaceField) ? replaceComboBox : findComboBox;
		int pos = field.getCaretPosition();

		String s = field.getText();
		// Empty text returns early because every item starts with an empty string and the first
		// one would be forced in.
		if(s.length() == 0)
		{
			return;
		}
		// The first item in combo order whose text starts with the typed text, case-sensitively,
		// is filled in; e.g. typing apr with items apple and apricot sets apricot, caret at 3 with
		// 4 selected characters, so the next keystroke replaces the completed tail.
		for(int i=0; i<comboBox.getItemCount(); ++i)
		{
			String n = comboBox.getItemAt(i).toString();
			if(n.startsWith(s))
			{
				field.setText(n);
				field.setCaretPosition(pos);
				field.moveCaretPosition(n.length());
				return;
			}
		}
	}
	public final void keyTyped(KeyEvent event){}
}
