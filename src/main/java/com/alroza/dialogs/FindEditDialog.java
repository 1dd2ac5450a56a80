/*
 * Search dialog that collects what to find in the query results and how, then hands those settings
 * to its caller through getters. showDialog seeds the check boxes and direction buttons from the
 * frame's last* fields, shows the dialog and returns result once setVisible(true) returns; find
 * copies the controls into fields and sets result to 0, while cancel sets it to 1.
 * loadPossibleValues, given an index in the column combo, either turns the find field into a fixed
 * list of that column's known values or restores the recent-find history. While the user types,
 * keyReleased completes the text from the combo's items.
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
 * The listener objects built in the constructor route Enter, clicks, focus and window events back
 * to the public methods here; the dialog itself listens on the find editor for autocompletion.
 */
public final class FindEditDialog extends EscapeDialog implements KeyListener
{

    private MainFrame frame;
    private JPanel findPanel;
    private JLabel findLabel;
    public JComboBox findComboBox;
    /**
     * Editor component of findComboBox, cast to JTextField; keyReleased reads and rewrites its
     * text, caret and selection.
     */
    JTextField findTextField;
    private DatabaseColumnValueCellRenderer findRenderer;
    private JLabel columnLabel;
    public CustomComboBox columnComboBox;
    public DatabaseColumnListCellRenderer columnRenderer;
    private JPanel optionsPanel;
    private JCheckBox entireResultsCheckBox;
    private JCheckBox matchCaseCheckBox;
    private JCheckBox wholeWordCheckBox;
    private JCheckBox regexCheckBox;
    private JPanel directionPanel;
    private JRadioButton upRadioButton;
    private JRadioButton downRadioButton;
    private ButtonGroup directionGroup;
    private JPanel buttonPanel;
    private JButton findButton;
    private JButton cancelButton;
    /**
     * Search text captured by find; null until find first runs, and an empty entry is stored as
     * "<null>".
     */
    private String findString;
    private String searchColumn;
    private boolean matchWholeWord;
    private boolean matchCase;
    private boolean useRegex;
    private boolean searchDown;
    private boolean searchEntireResults;
    /**
     * -1 before the first showDialog, 1 while shown or after cancel, 0 after find; it is private
     * and written only by the constructor, showDialog, find and cancel.
     */
    private int result;
    /**
     * True while findComboBox holds a column's value list instead of the recent-find history, so
     * loadPossibleValues knows the history must be put back before free text is allowed again.
     */
    private boolean valuesActive;

    /**
     * Builds and wires every control; the check box and direction defaults set here are
     * overwritten by each showDialog from the frame's last* fields.
     */
    public FindEditDialog(MainFrame frame)
    {
        super(frame, "Search Query Results", true);
        // -1 marks a dialog that has never been shown.
        result = -1;
        valuesActive = false;
        // A null frame is only logged and not rejected; showDialog, loadPossibleValues and
        // getColumnIndex all dereference frame, so they need a non-null one.
        if (frame == null)
            Logger.debug("alrozaFrame is null!!!");
        this.frame = frame;
        this.findLabel = new JLabel("Find what:");
        this.findComboBox = new JComboBox();
        this.columnLabel = new JLabel("Search column(s):");
        this.columnComboBox = new CustomComboBox();
        this.entireResultsCheckBox = new JCheckBox("Search entire results");
        this.matchCaseCheckBox = new JCheckBox("Match case");
        this.wholeWordCheckBox = new JCheckBox("Match whole word only");
        this.regexCheckBox = new JCheckBox("Use regular expressions");
        this.upRadioButton = new JRadioButton(" Up ");
        this.downRadioButton = new JRadioButton(" Down ");
        this.findButton = new JButton("Find");
        this.cancelButton = new JButton("Cancel");
        this.findRenderer = new DatabaseColumnValueCellRenderer(frame);
        this.findComboBox.setRenderer(this.findRenderer);
        this.columnRenderer = new DatabaseColumnListCellRenderer(frame, this.columnComboBox);
        this.columnComboBox.setRenderer(this.columnRenderer);
        this.findComboBox.setToolTipText("Specify the string you wish to search for.");
        this.columnComboBox.setToolTipText("Specify the column you wish to search.\n(Specify ALL to search through all columns.)");
        this.entireResultsCheckBox.setToolTipText("Uncheck to search from the currently selected cell.");
        this.matchCaseCheckBox.setToolTipText("Search in a case sensitive manner.");
        this.wholeWordCheckBox.setToolTipText("Search for the specified string\nbut only as a separate word.");
        this.regexCheckBox.setToolTipText("Search using the specified regular expression.\n(Any Perl 5 compliant regex is supported.)");
        this.upRadioButton.setToolTipText("Search backwards through the query results.\n(Similar to Find Previous.)");
        this.downRadioButton.setToolTipText("Search forwards through the query results.\n(Similar to Find Next.)");
        // Explicit Tab order: find combo, column combo, the four check boxes, Up, Down, Find,
        // Cancel, then back to the find combo, forming a closed cycle.
        this.findComboBox.setNextFocusableComponent(this.columnComboBox);
        this.columnComboBox.setNextFocusableComponent(this.entireResultsCheckBox);
        this.entireResultsCheckBox.setNextFocusableComponent(this.matchCaseCheckBox);
        this.matchCaseCheckBox.setNextFocusableComponent(this.wholeWordCheckBox);
        this.wholeWordCheckBox.setNextFocusableComponent(this.regexCheckBox);
        this.regexCheckBox.setNextFocusableComponent(this.upRadioButton);
        this.upRadioButton.setNextFocusableComponent(this.downRadioButton);
        this.downRadioButton.setNextFocusableComponent(this.findButton);
        this.findButton.setNextFocusableComponent(this.cancelButton);
        this.cancelButton.setNextFocusableComponent(this.findComboBox);
        // setLabelFor makes each label's mnemonic move focus to its combo; since 'F' belongs to
        // the find label, the Find button uses 'N'.
        this.findLabel.setDisplayedMnemonic('F');
        this.findLabel.setLabelFor(this.findComboBox);
        this.columnLabel.setDisplayedMnemonic('S');
        this.columnLabel.setLabelFor(this.columnComboBox);
        this.findButton.setMnemonic('N');
        this.cancelButton.setMnemonic('C');
        this.entireResultsCheckBox.setMnemonic('e');
        this.matchCaseCheckBox.setMnemonic('m');
        this.wholeWordCheckBox.setMnemonic('w');
        this.regexCheckBox.setMnemonic('x');
        this.upRadioButton.setMnemonic('U');
        this.downRadioButton.setMnemonic('D');
        // Editable by default so free text can be typed; loadPossibleValues turns this off while a
        // value list is shown.
        this.findComboBox.setEditable(true);
        this.entireResultsCheckBox.setSelected(true);
        this.matchCaseCheckBox.setSelected(true);
        this.downRadioButton.setSelected(true);
        // The group keeps Up and Down mutually exclusive, so searchDown can be read from
        // downRadioButton alone.
        this.directionGroup = new ButtonGroup();
        this.directionGroup.add(this.upRadioButton);
        this.directionGroup.add(this.downRadioButton);

        this.findComboBox.addKeyListener(new FindComboKeyAdapter(this));
        // Enter in the combo editor fires an ActionEvent on the editor, which
        // ComboEnterActionListener receives.
        this.findComboBox.getEditor().addActionListener(new ComboEnterActionListener(this));
        // The cast expects the combo editor's component to be a JTextField; autocompletion and the
        // caret key bindings use its text and caret methods.
        this.findTextField = (JTextField) this.findComboBox.getEditor().getEditorComponent();
        // The dialog itself is the key listener here, driving autocompletion in keyReleased.
        this.findTextField.addKeyListener(this);
        AlroZaApplication.bindCaretKeys(this.findTextField);
        this.findTextField.addFocusListener(new FindFieldFocusListener(this));
        this.columnComboBox.addActionListener(new ColumnActionListener(this));
        this.columnComboBox.addPopupMenuListener(new ColumnPopupMenuListener(this));
        this.columnComboBox.addKeyListener(new ColumnKeyAdapter(this));
        this.findButton.addActionListener(new FindButtonActionListener(this));
        this.findButton.addKeyListener(new FindButtonKeyAdapter(this));
        this.cancelButton.addActionListener(new CancelButtonActionListener(this));
        this.cancelButton.addKeyListener(new FindEditCancelKeyAdapter(this));
        this.addWindowListener(new FindEditWindowAdapter(this));
        // One GridBagLayout serves all five panels and the content pane; setConstraints stores a
        // copy per component, so the single gbc can be changed and reused between calls.
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        this.findPanel = new JPanel();
        this.findPanel.setLayout(layout);
        gbc.insets = new Insets(2, 2, 2, 2);
        AlroZaApplication.setGridBagConstraints(gbc, 0, 0, 1, 1, 0, GridBagConstraints.WEST, 0.0D, 0.0D);
        layout.setConstraints(this.findLabel, gbc);
        this.findPanel.add(this.findLabel);
        AlroZaApplication.setGridBagConstraints(gbc, 1, 0, 1, 1, 2, GridBagConstraints.WEST, 0.5D, 0.0D);
        layout.setConstraints(this.findComboBox, gbc);
        this.findPanel.add(this.findComboBox);
        AlroZaApplication.setGridBagConstraints(gbc, 0, 1, 1, 1, 0, GridBagConstraints.WEST, 0.0D, 0.0D);
        layout.setConstraints(this.columnLabel, gbc);
        this.findPanel.add(this.columnLabel);
        AlroZaApplication.setGridBagConstraints(gbc, 1, 1, 1, 1, 2, GridBagConstraints.WEST, 0.5D, 0.0D);
        layout.setConstraints(this.columnComboBox, gbc);
        this.findPanel.add(this.columnComboBox);
        this.optionsPanel = new JPanel();
        this.optionsPanel.setLayout(layout);
        gbc.insets = new Insets(0, 2, 0, 2);
        TitledBorder optionsBorder = new TitledBorder("Options");
        optionsBorder.setTitleColor(Theme.primaryColor);
        this.optionsPanel.setBorder(optionsBorder);
        AlroZaApplication.setGridBagConstraints(gbc, 0, 0, 1, 1, 0, GridBagConstraints.WEST, 0.0D, 0.0D);
        layout.setConstraints(this.entireResultsCheckBox, gbc);
        this.optionsPanel.add(this.entireResultsCheckBox);
        AlroZaApplication.setGridBagConstraints(gbc, 0, 1, 1, 1, 0, GridBagConstraints.WEST, 0.0D, 0.0D);
        layout.setConstraints(this.matchCaseCheckBox, gbc);
        this.optionsPanel.add(this.matchCaseCheckBox);
        AlroZaApplication.setGridBagConstraints(gbc, 1, 0, 1, 1, 0, GridBagConstraints.WEST, 0.0D, 0.0D);
        layout.setConstraints(this.wholeWordCheckBox, gbc);
        this.optionsPanel.add(this.wholeWordCheckBox);
        AlroZaApplication.setGridBagConstraints(gbc, 1, 1, 1, 1, 0, GridBagConstraints.WEST, 0.0D, 0.0D);
        layout.setConstraints(this.regexCheckBox, gbc);
        this.optionsPanel.add(this.regexCheckBox);
        this.directionPanel = new JPanel();
        this.directionPanel.setLayout(layout);
        gbc.insets = new Insets(0, 2, 0, 2);
        AlroZaApplication.setGridBagConstraints(gbc, 0, 0, 1, 1, 0, GridBagConstraints.WEST, 0.5D, 0.0D);
        layout.setConstraints(this.upRadioButton, gbc);
        this.directionPanel.add(this.upRadioButton);
        AlroZaApplication.setGridBagConstraints(gbc, 0, 1, 1, 1, 0, GridBagConstraints.WEST, 0.5D, 0.0D);
        layout.setConstraints(this.downRadioButton, gbc);
        this.directionPanel.add(this.downRadioButton);
        TitledBorder directionBorder = new TitledBorder("Direction");
        directionBorder.setTitleColor(Theme.primaryColor);
        this.directionPanel.setBorder(directionBorder);
        JPanel optionPanel = new JPanel();
        optionPanel.setLayout(layout);
        gbc.insets = new Insets(0, 0, 0, 2);
        AlroZaApplication.setGridBagConstraints(gbc, 0, 0, 1, 1, 2, GridBagConstraints.WEST, 0.5D, 0.5D);
        layout.setConstraints(this.optionsPanel, gbc);
        optionPanel.add(this.optionsPanel);
        gbc.insets = new Insets(0, 2, 0, 0);
        AlroZaApplication.setGridBagConstraints(gbc, 1, 0, 1, 1, 0, GridBagConstraints.WEST, 0.0D, 0.0D);
        layout.setConstraints(this.directionPanel, gbc);
        optionPanel.add(this.directionPanel);
        this.buttonPanel = new JPanel();
        this.buttonPanel.setLayout(layout);
        gbc.insets = new Insets(2, 2, 2, 2);
        AlroZaApplication.setGridBagConstraints(gbc, 0, 0, 1, 1, 2, GridBagConstraints.WEST, 0.0D, 0.0D);
        layout.setConstraints(this.findButton, gbc);
        this.buttonPanel.add(this.findButton);
        AlroZaApplication.setGridBagConstraints(gbc, 0, 1, 1, 1, 2, GridBagConstraints.WEST, 0.0D, 0.0D);
        layout.setConstraints(this.cancelButton, gbc);
        this.buttonPanel.add(this.cancelButton);
        // The content pane holds the find panel, the button panel and the combined option panel.
        Container cp = this.getContentPane();
        cp.setLayout(layout);
        gbc.insets = new Insets(2, 7, 2, 2);
        AlroZaApplication.setGridBagConstraints(gbc, 0, 0, 1, 1, 2, GridBagConstraints.NORTH, 0.5D, 0.0D);
        layout.setConstraints(this.findPanel, gbc);
        cp.add(this.findPanel);
        gbc.insets = new Insets(2, 2, 2, 7);
        AlroZaApplication.setGridBagConstraints(gbc, 1, 0, 1, 1, 0, GridBagConstraints.NORTH, 0.0D, 0.0D);
        layout.setConstraints(this.buttonPanel, gbc);
        cp.add(this.buttonPanel);
        gbc.insets = new Insets(2, 7, 2, 7);
        AlroZaApplication.setGridBagConstraints(gbc, 0, 1, 2, 1, 0, GridBagConstraints.WEST, 0.0D, 0.0D);
        layout.setConstraints(optionPanel, gbc);
        cp.add(optionPanel);
    }

    /**
     * Seeds the controls from the frame's last search settings, relabels the direction buttons for
     * the table's orientation, places the dialog and shows it; returns 0 if find ran before the
     * dialog was hidden and 1 otherwise. The value is read right after setVisible(true), so it
     * depends on that call blocking until the dialog is hidden.
     */
    public final int showDialog()
    {
        Logger.debug("Entering method.");
        this.matchWholeWord = this.frame.lastMatchWholeWord;
        this.matchCase = this.frame.lastMatchCase;
        this.useRegex = this.frame.lastUseRegex;
        this.searchDown = this.frame.lastSearchDownward;
        this.searchEntireResults = this.frame.lastSearchEntire;
        this.entireResultsCheckBox.setSelected(this.searchEntireResults);
        this.matchCaseCheckBox.setSelected(this.matchCase);
        this.wholeWordCheckBox.setSelected(this.matchWholeWord);
        this.regexCheckBox.setSelected(this.useRegex);
        this.upRadioButton.setSelected(!this.searchDown);
        this.downRadioButton.setSelected(this.searchDown);
        // A horizontal model keeps Up/Down, otherwise the labels become Left/Right; only the text
        // changes, and searchDown still comes from downRadioButton.
        if (this.frame.getResultSetView().getTableModel().isHorizontal())
        {
            this.upRadioButton.setText(" Up ");
            this.downRadioButton.setText(" Down ");
        }
        else
        {
            this.upRadioButton.setText(" Left ");
            this.downRadioButton.setText(" Right ");
        }
        // Packing after the label change sizes the dialog to the new texts before its width is
        // used for placement.
        this.validate();
        this.pack();
        // Right-aligns the dialog to the frame with a 5-pixel margin, never left of the frame's
        // left edge, 25 pixels below its top. Example: frame at x=100, width 800, dialog width 400
        // gives x = 100 + max(395, 0) = 495; a dialog 900 wide gives x = 100.
        this.setLocation(this.frame.getLocation().x + Math.max(this.frame.getSize().width - this.getSize().width - 5, 0), this.frame.getLocation().y + 25);
        // Preset to 1 so any hiding that does not go through find reports the same value as
        // cancel.
        this.result = 1;
        this.setVisible(true);
        return this.result;
    }

    /**
     * Copies the search text, column and option states into fields for the getters, sets result to
     * 0 and hides the dialog, which lets showDialog return.
     */
    public final void find()
    {
        // A ColumnModel item means one specific column; any other item is cast to a String column
        // name, such as "ALL".
        if (this.columnComboBox.getSelectedItem() instanceof ColumnModel)
        {
            Object selected_find = this.findComboBox.getSelectedItem();
            // With a non-editable value list an item is selected; when nothing is selected, the
            // editor's typed text is used instead.
            if (selected_find == null)
                selected_find = this.findComboBox.getEditor().getItem();
            this.findString = selected_find.toString();
            // An empty entry is stored as the literal text "<null>", so after find getFindString
            // never returns an empty string.
            if (this.findString.equals(""))
                this.findString = "<null>";
            this.searchColumn = ((ColumnModel) this.columnComboBox.getSelectedItem()).getColumnName();
        }
        else
        {
            // In this branch the editor text is always used, even if an item is selected in the
            // combo.
            this.findString = this.findComboBox.getEditor().getItem().toString();
            if (this.findString.equals(""))
                this.findString = "<null>";
            this.searchColumn = (String) this.columnComboBox.getSelectedItem();
        }
        // Trimming pairs with the trimmed field names compared in getColumnIndex, e.g. " NAME "
        // matches a field named "NAME ".
        this.searchColumn = this.searchColumn.trim();
        this.searchEntireResults = this.entireResultsCheckBox.isSelected();
        this.matchCase = this.matchCaseCheckBox.isSelected();
        this.matchWholeWord = this.wholeWordCheckBox.isSelected();
        this.useRegex = this.regexCheckBox.isSelected();
        this.searchDown = this.downRadioButton.isSelected();
        // 0 tells showDialog's caller that a search was requested.
        this.result = 0;
        Logger.debug("com.alroza.dialogs.FindEditDialog", "find_string: \"" + this.findString + "\", search_column: \"" + this.searchColumn + "\"");
        this.setVisible(false);
    }

    /**
     * Sets result to 1 and hides the dialog without touching the stored settings, so the getters
     * keep returning those of the last find.
     */
    public final void cancel()
    {
        Logger.debug("Entering method.");
        this.result = 1;
        this.setVisible(false);
    }

    /**
     * Updates the find combo for the column at selected_idx: a ColumnModel with known values,
     * cached on the column or looked up through its table, gets a fixed pick list and disables the
     * text-matching options; otherwise the recent-find history and free typing are restored. For
     * any other item, such as "ALL", the history is reloaded only when load_values_immediately is
     * set or a value list is currently showing.
     */
    public final void loadPossibleValues(int selected_idx, boolean load_values_immediately)
    {
        Logger.debug("com.alroza.dialogs.FindEditDialog", "Entering method. selected_idx: " + selected_idx);
        // selected_idx must be a valid index into the column combo's model.
        Object selected_obj = this.columnComboBox.getModel().getElementAt(selected_idx);
        if (selected_obj instanceof ColumnModel)
        {
            ColumnModel column = (ColumnModel) selected_obj;
            Logger.debug("com.alroza.dialogs.FindEditDialog", "ColumnModel selected, column.getColumnName(): \"" + column.getColumnName() + "\"");
            // The value renderer is pointed at this column before any list is shown.
            this.findRenderer.setColumnModel(column);
            // A null list sends the code to the lookup below; a non-null empty list skips the
            // lookup and still leads to free text.
            Vector possible_values = column.getForeignKeys();
            if (possible_values != null)
                Logger.info("possible values for column already cached. size: " + possible_values.size());
            if (possible_values == null)
            {
                Logger.info("possible values for column not found, looking for tableModel...");
                TableModel2 tableModel = column.findTableModel(this.frame);
                if (tableModel != null)
                {
                    Logger.debug("com.alroza.dialogs.FindEditDialog", "Determining column possible values for schema" +
                            " \"" + tableModel.getSchema() + ", table \"" + tableModel.getName() + "\"");
                    // Determines values for the whole table, passing the maxEditingListValues
                    // setting and the frame's connection; the outcome is picked up by reading the
                    // column's list again on the next line.
                    DatabaseLibs.determinePossibleValues(this.frame.databaseModel, tableModel, this.frame.app.settings.getMaxEditingListValues(), this.frame.connectionMetaData, this.frame.connection);
                    possible_values = column.getForeignKeys();
                }
                else
                {
                    Logger.info("Unable to get tableModel for column for schema \"" + column.getSchemaName() + "\", table \"" + column.getTableName() + "\"!");
                }
            }
            if (possible_values != null && possible_values.size() > 0)
            {
                // Known values: the find field becomes a fixed pick list.
                Logger.info("Setting findComboBox to have " + possible_values.size() + " possible value(s).");
                for (int a = 0; a < possible_values.size(); a++)
                    Logger.info(" Possible value #" + (a + 1) + ": \"" + possible_values.elementAt(a) + "\"");
                this.findComboBox.setModel(new DefaultComboBoxModel(possible_values));
                // The text-matching options are disabled while only list values can be chosen, but
                // their check states are kept, and find still reads them.
                this.findComboBox.setEditable(false);
                this.matchCaseCheckBox.setEnabled(false);
                this.wholeWordCheckBox.setEnabled(false);
                this.regexCheckBox.setEnabled(false);
                // Recorded so a later column without values, or a non-column item, restores the
                // history.
                this.valuesActive = true;
            }
            else
            {
                // The history is put back only when a value list replaced it, so the combo's
                // current items are otherwise left as they are.
                if (this.valuesActive)
                {
                    // The recent finds from the profile are written into the find combo of
                    // frame.findEditDialog.
                    AlroZaApplication.setComboBoxItems(this.frame.findEditDialog.findComboBox, this.frame.profile.getRecentFinds());
                    this.valuesActive = false;
                }
                this.findComboBox.setEditable(true);
                this.matchCaseCheckBox.setEnabled(true);
                this.wholeWordCheckBox.setEnabled(true);
                this.regexCheckBox.setEnabled(true);
            }
        }
        else
        if (load_values_immediately || this.valuesActive)
        {
            // Same restore as above; load_values_immediately forces it even when no value list is
            // showing.
            AlroZaApplication.setComboBoxItems(this.frame.findEditDialog.findComboBox, this.frame.profile.getRecentFinds());
            this.valuesActive = false;
            this.findComboBox.setEditable(true);
            this.matchCaseCheckBox.setEnabled(true);
            this.wholeWordCheckBox.setEnabled(true);
            this.regexCheckBox.setEnabled(true);
        }
    }

    public final String getFindString()
    {
        return this.findString;
    }

    /**
     * Maps searchColumn to a field index of the result table model: 0 for "ALL", else the first
     * index from 1 upward whose trimmed field name equals searchColumn, else -1. find must have
     * run first, since searchColumn is null before that.
     */
    public final int getColumnIndex()
    {
        if (this.searchColumn.equals("ALL"))
            return 0;
        int column_count;
        // One is added to the row count so the loop, which starts at 1, reaches index rowCount.
        // Example: 3 rows give column_count 4 and names 1 to 3 are compared; a horizontal model
        // with 4 columns also compares 1 to 3.
        if (this.frame.getResultSetView().getTableModel().isHorizontal())
            column_count = this.frame.getResultSetView().getTableModel().getColumnCount();
        else
            column_count = this.frame.getResultSetView().getTableModel().getRowCount() + 1;
        Logger.debug("com.alroza.dialogs.FindEditDialog", "Column count: " + column_count);
        // Index 0 is never compared, so 0 comes back only for "ALL"; when names repeat, the lowest
        // index wins.
        for (int a = 1; a < column_count; a++)
        {
            String column_name = this.frame.getResultSetView().getTableModel().getFieldName(a);
            Logger.debug("com.alroza.dialogs.FindEditDialog", "Column #" + a + " Name: " + column_name);
            if (column_name.trim().equals(this.searchColumn))
                return a;
        }
        // No field carries the searched name.
        return -1;
    }

    public final String getSearchColumn()
    {
        return this.searchColumn;
    }

    public final boolean isMatchWholeWord()
    {
        return this.matchWholeWord;
    }

    public final boolean isMatchCase()
    {
        return this.matchCase;
    }

    public final boolean isUseRegex()
    {
        return this.useRegex;
    }

    public final boolean isSearchDown()
    {
        return this.searchDown;
    }

    public final boolean isSearchEntireResults()
    {
        return this.searchEntireResults;
    }

    /**
     * Unused; completion runs on key release.
     */
    public final void keyPressed(KeyEvent e)
    {
    }

    /**
     * Autocompletes the find text from the combo's items after each printable key.
     */
    public final void keyReleased(KeyEvent e)
    {

        char key = e.getKeyChar();
        // Keys without a character (KeyEvent.CHAR_UNDEFINED) and control characters such as
        // Backspace or Delete are ignored, so deleting text does not bring the completion back.
        if (key != '\uFFFF' && !Character.isISOControl(key))
        {
            // Complete the typed text with the first matching item, selecting the added part.
            int start = this.findTextField.getCaretPosition();
            // start, the caret after the typed character, becomes the anchor of the selected
            // completion.
            String text = this.findTextField.getText();
            // Empty text would prefix-match every item, so nothing is completed.
            if (text.length() == 0)
                return;
            int a = 0;
            do
            {
                // Items are scanned in combo order and the first one starting with the text wins;
                // matching is case-sensitive.
                if (a >= this.findComboBox.getItemCount())
                    break;
                String spot = this.findComboBox.getItemAt(a).toString();
                if (spot.startsWith(text))
                {
                    // Example: text "sel" with caret at 3 and item "select" gives "select" with
                    // "ect" selected, so the next typed character replaces the suggested tail.
                    this.findTextField.setText(spot);
                    this.findTextField.setCaretPosition(start);
                    this.findTextField.moveCaretPosition(spot.length());
                    break;
                }
                a++;
            } while (true);
            return;
        }
        else
        {
            return;
        }
    }

    /**
     * Unused, like keyPressed.
     */
    public final void keyTyped(KeyEvent e)
    {
    }

}
