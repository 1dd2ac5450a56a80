package com.alroza.dialogs;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.listeners.action.ChooseExportFileListener;
import com.alroza.models.ConnectionProfile;
import com.alroza.swing.EscapeDialog;
import com.alroza.theme.Theme;
import com.alroza.util.Log;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Dialog for choosing where and how query results are exported.
 */
public final class ExportDialog extends EscapeDialog implements KeyListener
{
    /**
     * The result of performing this dialog.
     */
    private int result = -1;

    /**
     * The drop-down list containing the export file names.
     */
    public JComboBox fileNameBox;
    /**
     * The text box component of the export filename drop-down list.
     */
    JTextField fileField;
    /**
     * The application frame.
     */
    private MainFrame owner;
    /**
     * The browse button used to choose an existing export file.
     */
    private JButton browseButton;
    /**
     * Panel holding the export file controls.
     */
    private JPanel filePanel;
    /**
     * Panel holding the header and row number options.
     */
    private JPanel optionsPanel;
    /**
     * Include column names when exporting data.
     */
    private JCheckBox includeHeadersBox;
    /**
     * Export the current row number.
     */
    private JCheckBox includeRowNumbersBox;
    /**
     * Export all query result data records.
     */
    JRadioButton allRecordsButton;
    /**
     * Export only the selected query result cells.
     */
    JRadioButton selectedCellsButton;
    /**
     * Export only the range of records.
     */
    JRadioButton recordsRangeButton;
    /**
     * The starting record to export.
     */
    JTextField startRecordField;
    /**
     * Label between the start and end record fields.
     */
    private JLabel toLabel;
    /**
     * The ending record to export.
     */
    JTextField endRecordField;
    /**
     * Groups the export scope radio buttons.
     */
    private ButtonGroup scopeGroup;
    /**
     * Panel holding the export scope controls.
     */
    private JPanel exportPanel;
    /**
     * Export field values without a quote character.
     */
    JRadioButton noQuoteButton;
    /**
     * Export field values with a single quote not double.
     */
    JRadioButton singleQuoteButton;
    /**
     * Export field values with a double quote not single.
     */
    JRadioButton doubleQuoteButton;
    /**
     * The user specified a custom quote character to use.
     */
    JRadioButton customQuoteButton;
    /**
     * The user specified character to use.
     */
    JTextField customQuoteField;
    /**
     * Groups the quote radio buttons.
     */
    private ButtonGroup quoteGroup;
    /**
     * Panel holding the quote controls.
     */
    private JPanel quotePanel;
    /**
     * Export field values using a comma not any other separator character.
     */
    JRadioButton commaButton;
    /**
     * Export field values using a tab not any other separator character.
     */
    JRadioButton tabButton;
    /**
     * Export field values using a pipe not any other separator character.
     */
    JRadioButton pipeButton;
    /**
     * The user specified a custom field delimiter character to use.
     */
    JRadioButton customSeparatorButton;
    /**
     * The user specified field delimiter character to use.
     */
    JTextField customSeparatorField;
    /**
     * Groups the field separator radio buttons.
     */
    private ButtonGroup separatorGroup;
    /**
     * Panel holding the field separator controls.
     */
    private JPanel separatorPanel;
    /**
     * Panel holding all option panels.
     */
    private JPanel mainPanel;
    /**
     * Export the query result data.
     */
    private JButton exportButton;
    /**
     * Cancel this dialog and close without exporting data.
     */
    private JButton cancelButton;
    /**
     * Panel holding the export and cancel buttons.
     */
    private JPanel buttonPanel;
    /**
     * The data export file name.
     */
    private String fileName;
    /**
     * Export column names.
     */
    private boolean includeHeaders;
    /**
     * Export row numbers.
     */
    private boolean includeRowNumbers;
    /**
     * The quote character to include around column values.
     */
    private String quote;
    /**
     * The field separator character.
     */
    private String separator;
    /**
     * The starting record number to export.
     */
    private int startRecord;
    /**
     * The ending record number to export.
     */
    private int endRecord;
    /**
     * Constructs a new <code>ExportDialog</code>.
     *
     * @param owner  The parent application frame.
     */
    public ExportDialog(MainFrame owner)
    {
        // Modal, so setVisible(true) in showDialog blocks until accept or cancel hides the dialog,
        // and only then is result read.
        super(owner, "Export Query Results", true);
        this.owner = owner;
        fileNameBox = new JComboBox();
        fileNameBox.setEditable(true);
        // The cast relies on the editable combo box's editor component being a JTextField.
        // Listening on that field lets keyReleased complete names as the user types.
        fileField = (JTextField) fileNameBox.getEditor().getEditorComponent();
        fileField.addKeyListener(this);
        browseButton = new JButton("Browse");
        includeHeadersBox = new JCheckBox("Include Column Headers");
        includeRowNumbersBox = new JCheckBox("Include Row Numbers");
        allRecordsButton = new JRadioButton(" All Records");
        selectedCellsButton = new JRadioButton(" Selected Cells");
        recordsRangeButton = new JRadioButton(" Records");
        startRecordField = new JTextField(4);
        toLabel = new JLabel(" To ");
        endRecordField = new JTextField(4);
        noQuoteButton = new JRadioButton(" None");
        singleQuoteButton = new JRadioButton(" Single Quote");
        doubleQuoteButton = new JRadioButton(" Double Quote");
        customQuoteButton = new JRadioButton(" Other");
        customQuoteField = new JTextField(1);
        commaButton = new JRadioButton(" Comma    ");
        tabButton = new JRadioButton(" Tab");
        pipeButton = new JRadioButton(" Pipe");
        customSeparatorButton = new JRadioButton(" Other");
        customSeparatorField = new JTextField(1);
        exportButton = new JButton("Export");
        cancelButton = new JButton("Cancel");
        // set the mnemonics
        browseButton.setMnemonic('B');
        exportButton.setMnemonic('E');
        cancelButton.setMnemonic('C');
        // show the tool tips
        fileNameBox.setToolTipText("Specify the file you wish the data exported to.");
        browseButton.setToolTipText("Choose the export file from the file system.");
        includeHeadersBox.setToolTipText("Include the column names in the export data.");
        includeRowNumbersBox.setToolTipText("Include row numbers in the export data");
        allRecordsButton.setToolTipText("Export all the current query result records.");
        selectedCellsButton.setToolTipText("Export only the query result cells that are selected.");
        recordsRangeButton.setToolTipText("Export only the records specified.");
        startRecordField.setToolTipText("Beginning record to export.");
        endRecordField.setToolTipText("Ending record to export.");
        noQuoteButton.setToolTipText("Don\'t use a data delimiter.");
        singleQuoteButton.setToolTipText("Use a single quote as the data delimiter.");
        doubleQuoteButton.setToolTipText("Use a double quote as the data delimiter.");
        customQuoteButton.setToolTipText("Use a custom specified data delimiter.");
        customQuoteField.setToolTipText("Custom data delimiter character to use.");
        commaButton.setToolTipText("Use a comma as the field delimiter.");
        tabButton.setToolTipText("Use a tab as the field delimiter.");
        pipeButton.setToolTipText("Use a pipe character as the field delimiter.");
        customSeparatorButton.setToolTipText("Use a custom specified field delimiter.");
        customSeparatorField.setToolTipText("Custom field delimiter character to use.");
        exportButton.setToolTipText("Export query results.");
        cancelButton.setToolTipText("Cancel query result export.");
        // add the radio buttons to their respective button groups
        scopeGroup = new ButtonGroup();
        scopeGroup.add(allRecordsButton);
        scopeGroup.add(selectedCellsButton);
        scopeGroup.add(recordsRangeButton);
        quoteGroup = new ButtonGroup();
        quoteGroup.add(noQuoteButton);
        quoteGroup.add(singleQuoteButton);
        quoteGroup.add(doubleQuoteButton);
        quoteGroup.add(customQuoteButton);
        separatorGroup = new ButtonGroup();
        separatorGroup.add(commaButton);
        separatorGroup.add(tabButton);
        separatorGroup.add(pipeButton);
        separatorGroup.add(customSeparatorButton);
        // set selection defaults
        allRecordsButton.setSelected(true);
        startRecordField.setEnabled(false);
        endRecordField.setEnabled(false);
        noQuoteButton.setSelected(true);
        customQuoteField.setEnabled(false);
        commaButton.setSelected(true);
        customSeparatorField.setEnabled(false);
        // bind home and end keys on these fields
        AlroZaApplication.bindCaretKeys(fileField);
        AlroZaApplication.bindCaretKeys(startRecordField);
        AlroZaApplication.bindCaretKeys(endRecordField);
        // listen for events
        fileNameBox.getEditor().addActionListener(new EditorEnterListener(this));
        browseButton.addActionListener(new ChooseExportFileListener(owner, fileField));
        allRecordsButton.addActionListener(new AllRecordsListener(this));
        selectedCellsButton.addActionListener(new SelectedCellsListener(this));
        recordsRangeButton.addActionListener(new RecordsRangeListener(this));
        noQuoteButton.addActionListener(new NoQuoteListener(this));
        singleQuoteButton.addActionListener(new SingleQuoteListener(this));
        doubleQuoteButton.addActionListener(new FirstRadioListener(this));
        customQuoteButton.addActionListener(new SecondRadioListener(this));
        commaButton.addActionListener(new ThirdRadioListener(this));
        tabButton.addActionListener(new TabSeparatorListener(this));
        pipeButton.addActionListener(new PipeSeparatorListener(this));
        customSeparatorButton.addActionListener(new CustomSeparatorListener(this));
        exportButton.addActionListener(new ExportButtonListener(this));
        exportButton.addKeyListener(new ExportKeyListener(this));
        cancelButton.addActionListener(new CancelButtonListener(this));
        cancelButton.addKeyListener(new CancelKeyListener(this));
        addWindowListener(new ExportWindowListener(this));
        // the layout manager
        GridBagLayout gridBag = new GridBagLayout();
        // the GridBagLayout constraints
        GridBagConstraints gridConstraints = new GridBagConstraints();
        // the GridBagLayout constraint insets
        Insets insets = new Insets(0, 0, 0, 0);
        // assign the the layout constraint insets to the constraints
        gridConstraints.insets = insets;
        // create the file panel
        filePanel = new JPanel();
        // This single GridBagLayout serves every panel and the content pane. Constraints are
        // stored per component, and setConstraints stores a copy, so gridConstraints and insets
        // can be reused and changed between calls.
        filePanel.setLayout(gridBag);
        TitledBorder fileBorder = new TitledBorder("To Filename");
        fileBorder.setTitleColor(Theme.primaryColor);
        filePanel.setBorder(fileBorder);
        // add components to the file panel
        AlroZaApplication.setInsets(insets, 0, 2, 0, 2);
        // A weightx of 5.0 against 0.0 gives all extra width to the file name box, while the
        // Browse button keeps its preferred size.
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 5.0, 0.0);
        gridBag.setConstraints(fileNameBox, gridConstraints);
        filePanel.add(fileNameBox);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
        gridBag.setConstraints(browseButton, gridConstraints);
        filePanel.add(browseButton);
        // create the options panel
        optionsPanel = new JPanel();
        optionsPanel.setLayout(gridBag);
        TitledBorder optionsBorder = new TitledBorder("Options");
        optionsBorder.setTitleColor(Theme.primaryColor);
        optionsPanel.setBorder(optionsBorder);
        // add components to the options panel
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
        gridBag.setConstraints(includeHeadersBox, gridConstraints);
        optionsPanel.add(includeHeadersBox);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.5, 0.0);
        gridBag.setConstraints(includeRowNumbersBox, gridConstraints);
        optionsPanel.add(includeRowNumbersBox);
        // create the export panel
        exportPanel = new JPanel();
        exportPanel.setLayout(gridBag);
        TitledBorder exportBorder = new TitledBorder("Export");
        exportBorder.setTitleColor(Theme.primaryColor);
        exportPanel.setBorder(exportBorder);
        // add components to the export panel
        AlroZaApplication.setInsets(insets, 0, 2, 0, 0);
        // Spans the three columns used by the start field, the "To" label and the end field in the
        // row below.
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 0, 3, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
        gridBag.setConstraints(allRecordsButton, gridConstraints);
        exportPanel.add(allRecordsButton);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 1, 3, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
        gridBag.setConstraints(selectedCellsButton, gridConstraints);
        exportPanel.add(selectedCellsButton);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 2, 3, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
        gridBag.setConstraints(recordsRangeButton, gridConstraints);
        exportPanel.add(recordsRangeButton);
        // The start and end fields share the row width equally (0.5 each), and the label between
        // them stays at its natural size.
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
        gridBag.setConstraints(startRecordField, gridConstraints);
        exportPanel.add(startRecordField);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
        gridBag.setConstraints(toLabel, gridConstraints);
        exportPanel.add(toLabel);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 2, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
        gridBag.setConstraints(endRecordField, gridConstraints);
        exportPanel.add(endRecordField);
        // create the quote panel
        quotePanel = new JPanel();
        quotePanel.setLayout(gridBag);
        TitledBorder quoteBorder = new TitledBorder("Data Delimiter");
        quoteBorder.setTitleColor(Theme.primaryColor);
        quotePanel.setBorder(quoteBorder);
        // add components to the quote panel
        AlroZaApplication.setInsets(insets, 0, 2, 0, 0);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 0, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
        gridBag.setConstraints(noQuoteButton, gridConstraints);
        quotePanel.add(noQuoteButton);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 1, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
        gridBag.setConstraints(singleQuoteButton, gridConstraints);
        quotePanel.add(singleQuoteButton);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 2, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
        gridBag.setConstraints(doubleQuoteButton, gridConstraints);
        quotePanel.add(doubleQuoteButton);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
        gridBag.setConstraints(customQuoteButton, gridConstraints);
        quotePanel.add(customQuoteButton);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
        gridBag.setConstraints(customQuoteField, gridConstraints);
        quotePanel.add(customQuoteField);
        // create the separator panel
        separatorPanel = new JPanel();
        separatorPanel.setLayout(gridBag);
        TitledBorder separatorBorder = new TitledBorder("Field Separator");
        separatorBorder.setTitleColor(Theme.primaryColor);
        separatorPanel.setBorder(separatorBorder);
        // add components to the separator panel
        AlroZaApplication.setInsets(insets, 0, 2, 0, 0);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 0, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
        gridBag.setConstraints(commaButton, gridConstraints);
        separatorPanel.add(commaButton);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 1, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
        gridBag.setConstraints(tabButton, gridConstraints);
        separatorPanel.add(tabButton);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 2, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
        gridBag.setConstraints(pipeButton, gridConstraints);
        separatorPanel.add(pipeButton);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
        gridBag.setConstraints(customSeparatorButton, gridConstraints);
        separatorPanel.add(customSeparatorButton);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
        gridBag.setConstraints(customSeparatorField, gridConstraints);
        separatorPanel.add(customSeparatorField);
        // create the main panel
        mainPanel = new JPanel();
        mainPanel.setLayout(gridBag);
        // add components to the main panel
        AlroZaApplication.setInsets(insets, 0, 2, 0, 2);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 0, 3, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
        gridBag.setConstraints(filePanel, gridConstraints);
        mainPanel.add(filePanel);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 1, 3, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
        gridBag.setConstraints(optionsPanel, gridConstraints);
        mainPanel.add(optionsPanel);
        // The export, quote and separator panels sit side by side in row 2. The file and options
        // panels above span all three columns.
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 0.5, 0.0);
        gridBag.setConstraints(exportPanel, gridConstraints);
        mainPanel.add(exportPanel);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 1, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 0.5, 0.0);
        gridBag.setConstraints(quotePanel, gridConstraints);
        mainPanel.add(quotePanel);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 2, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 0.5, 0.0);
        gridBag.setConstraints(separatorPanel, gridConstraints);
        mainPanel.add(separatorPanel);
        // create the button panel
        buttonPanel = new JPanel();
        buttonPanel.setLayout(gridBag);
        // add components to the button panel
        AlroZaApplication.setInsets(insets, 0, 2, 0, 2);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
        gridBag.setConstraints(exportButton, gridConstraints);
        buttonPanel.add(exportButton);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
        gridBag.setConstraints(cancelButton, gridConstraints);
        buttonPanel.add(cancelButton);
        // add components to the content pane
        Container contentPane = getContentPane();
        contentPane.setLayout(gridBag);
        AlroZaApplication.setInsets(insets, 4, 2, 0, 0);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0.5, 0.0);
        gridBag.setConstraints(mainPanel, gridConstraints);
        contentPane.add(mainPanel);
        AlroZaApplication.setInsets(insets, 4, 4, 2, 4);
        AlroZaApplication.setGridBagConstraints(gridConstraints, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0.5, 0.0);
        gridBag.setConstraints(buttonPanel, gridConstraints);
        contentPane.add(buttonPanel);
        pack();
    }
    /**
     * Displays the dialog box and returns the option selected.
     *
     * @param connection  The connection whose export settings are shown.
     * @return <code>0</code> when the user exported, <code>1</code> when the user cancelled.
     */
    public final int showDialog(ConnectionProfile connection)
    {
        // The range is reset to the first record through the current record count on each showing.
        // For example, with 250 records the fields read 1 and 250.
        startRecordField.setText("1");
        endRecordField.setText(String.valueOf(owner.getResultSetView().getTableModel().getRecordCount()));
        includeHeadersBox.setSelected(connection.isIncludeHeaders());
        includeRowNumbersBox.setSelected(connection.isIncludeRowNumbers());
        // JTable reports -1 when nothing is selected. The "Selected Cells" choice is enabled only
        // while some row or column is selected.
        selectedCellsButton.setEnabled
        (owner.getResultSetView().getValuesTable().getSelectedColumn() != -1 || owner.getResultSetView().getValuesTable().getSelectedRow() != -1);
        // The connection's delimiter must be non-null, since equals is called on it. An empty
        // string selects None. Any value other than a single or double quote is shown as custom
        // text.
        String quote = connection.getDataDelimiter();
        if (quote.equals(""))
        {
            noQuoteButton.setSelected(true);
            customQuoteField.setEnabled(false);
        }
        else if (quote.equals("\'"))
        {
            singleQuoteButton.setSelected(true);
            customQuoteField.setEnabled(false);
        }
        else if (quote.equals("\""))
        {
            doubleQuoteButton.setSelected(true);
            customQuoteField.setEnabled(false);
        }
        else
        {
            customQuoteButton.setSelected(true);
            customQuoteField.setText(quote);
            customQuoteField.setEnabled(true);
        }
        // The same rule applies here: a non-null value is required. Comma, tab and pipe map to
        // their buttons, and anything else becomes the custom separator text.
        String separator = connection.getFieldDelimiter();
        if (separator.equals(","))
        {
            commaButton.setSelected(true);
            customSeparatorField.setEnabled(false);
        }
        else if (separator.equals("\t"))
        {
            Log.Logger.error("First tab version detected!!!");
            tabButton.setSelected(true);
            customSeparatorField.setEnabled(false);
        }
        else if (separator.equals("\t"))
        {
            Log.Logger.error("Second tab version detected!!!");
            tabButton.setSelected(true);
            customSeparatorField.setEnabled(false);
        }
        else if (separator.equals("|"))
        {
            pipeButton.setSelected(true);
            customSeparatorField.setEnabled(false);
        }
        else
        {
            customSeparatorButton.setSelected(true);
            customSeparatorField.setText(separator);
            customSeparatorField.setEnabled(true);
        }
        setLocationRelativeTo(owner);
        // Blocks here until the dialog is hidden.
        setVisible(true);
        // Holds -1 until accept or cancel has run. It is not reset between showings.
        return result;
    }
    /**
     * Popup dialog box return done.
     * Sets everything up for export.
     */
    public final void accept()
    {
        Log.Logger.debug("Entering method.");
        // Read from the editor field rather than the selected item, so a typed name that is not in
        // the list is still used.
        fileName = fileField.getText();
        includeHeaders = includeHeadersBox.isSelected();
        includeRowNumbers = includeRowNumbersBox.isSelected();
        // The group keeps exactly one button selected, so one branch always assigns quote.
        if (noQuoteButton.isSelected())
        {
            quote = "";
        }
        else if (singleQuoteButton.isSelected())
        {
            quote = "\'";
        }
        else if (doubleQuoteButton.isSelected())
        {
            quote = "\"";
        }
        else if (customQuoteButton.isSelected())
        {
            // Custom text is used as typed. It may be empty or longer than one character.
            quote = customQuoteField.getText();
        }
        if (commaButton.isSelected())
        {
            separator = ",";
        }
        else if (tabButton.isSelected())
        {
            separator = "\t";
        }
        else if (pipeButton.isSelected())
        {
            separator = "|";
        }
        else if (customSeparatorButton.isSelected())
        {
            // As with the quote, the custom separator is taken verbatim, including an empty
            // string.
            separator = customSeparatorField.getText();
        }
        // The range is parsed only when "Records" is chosen. Otherwise startRecord and endRecord
        // keep their earlier values, 0 before any range was accepted.
        if (recordsRangeButton.isSelected())
        {
            // A value that is not a number is only logged, and the field keeps its earlier value.
            // For example, "abc" leaves startRecord at 0 on first use, and the export still goes
            // ahead.
            try
            {
                startRecord = Integer.parseInt(startRecordField.getText());
            }
            catch (NumberFormatException exc)
            {
                Log.Logger.error
                ("NumberFormatException thrown parsing specified start record " +
                 "\"" + startRecordField.getText() + "\": " + exc.getMessage());
            }
            try
            {
                endRecord = Integer.parseInt(endRecordField.getText());
            }
            catch (NumberFormatException exc)
            {
                Log.Logger.error
                ("NumberFormatException thrown parsing specified start record " +
                 "\"" + endRecordField.getText() + "\": " + exc.getMessage());
            }
        }
        Log.Logger.debug("Leaving method.");
        // Set before hiding, because hiding releases the modal block in showDialog, which then
        // returns result.
        result = 0;
        setVisible(false);
    }
    /**
     * Popup dialog box return cancel.
     * Cancel this dialog.
     */
    public final void cancel()
    {
        // As in accept, result is set before hiding so showDialog returns 1.
        result = 1;
        setVisible(false);
    }
    /**
     * The query result export file name.
     *
     * @return The query result export file name.
     */
    public final String getFileName()
    {
        return fileName;
    }
    /**
     * The option which specifies whether to include column names.
     *
     * @return <code>true</code> to include column names else <code>false</code>.
     */
    public final boolean isIncludeHeaders()
    {
        return includeHeaders;
    }
    /**
     * The option which specifies whether to include row numbers.
     *
     * @return <code>true</code> to include row numbers else <code>false</code>.
     */
    public final boolean isIncludeRowNumbers()
    {
        return includeRowNumbers;
    }
    /**
     * The quote character used to enclose all values if any.
     *
     * @return The quote character.
     */
    public final String getQuote()
    {
        return quote;
    }
    /**
     * The field separator character.
     *
     * @return The field separator character.
     */
    public final String getSeparator()
    {
        return separator;
    }
    /**
     * The option which specifies whether to export all records. Only one selected in
     * scope radio buttons.
     *
     * @return <code>true</code> to export all records else <code>false</code>.
     */
    public final boolean isAllRecords()
    {
        return allRecordsButton.isSelected();
    }
    /**
     * The option which specifies whether to export only selected cells. Only one
     * selected in scope radio buttons.
     *
     * @return <code>true</code> to export only selected cells else <code>false</code>.
     */
    public final boolean isSelectedCells()
    {
        return selectedCellsButton.isSelected();
    }
    /**
     * The option which specifies whether to export a specified range of records. Only
     * one selected in scope radio buttons.
     *
     * @return <code>true</code> to export a specified range of records else
     *         <code>false</code>.
     *
     * @see #isAllRecords
     * @see #isSelectedCells
     * @see #startRecord
     * @see #endRecord
     */
    public final boolean isRecordsRange()
    {
        return recordsRangeButton.isSelected();
    }
    /**
     * The starting record to export when range specified.
     *
     * @return The starting record number.
     */
    public final int getStartRecord()
    {
        return startRecord;
    }
    /**
     * The starting record to export when range specified.
     *
     * @param start The starting record number.
     */
    public final void setStartRecord(int start)
    {
        // Writes only the text field. getStartRecord reflects the new value only after accept
        // parses it with the range option selected.
        startRecordField.setText(String.valueOf(start));
    }
    /**
     * The ending record to export when range specified.
     *
     * @return The ending record number.
     */
    public final int getEndRecord()
    {
        return endRecord;
    }
    /**
     * The ending record to export when range specified.
     *
     * @param end  The ending record to export when range specified.
     */
    public final void setEndRecord(int end)
    {
        // Writes only the text field. getEndRecord changes only after accept parses it with the
        // range option selected.
        endRecordField.setText(String.valueOf(end));
    }


    /**
     * Does nothing.
     *
     * @param event  The key event.
     */
    @Override
    public final void keyPressed(KeyEvent event)
    {
    }

    /**
     * Auto-completes the file name from the drop-down list items.
     *
     * @param event  The key event.
     */
    @Override
    public final void keyReleased(KeyEvent event)
    {
        // Keys with no character, such as arrows, and control characters, such as Backspace and
        // Delete, end here. This stops deleting text from completing the name again.
        char charAt;
        if ((charAt = event.getKeyChar()) == KeyEvent.CHAR_UNDEFINED ||
                Character.isISOControl(charAt))
        {
            return;
        }
        // Saved before setText, which moves the caret to the end of the new text.
        int currentCaretPos = fileField.getCaretPosition();
        String text;
        // An empty field would match every item through startsWith(""), so no completion is tried.
        if ((text = fileField.getText()).length() == 0)
        {
            return;
        }
        // The first item in list order whose text starts with the typed text wins. The match is
        // case-sensitive.
        for (int i = 0; i < fileNameBox.getItemCount(); i++)
        {
            String item;
            if ((item = fileNameBox.getItemAt(i).toString()).startsWith(text))
            {
                fileField.setText(item);
                // Selects the completed suffix so the next typed character replaces it. For
                // example, typing "rep" with the caret at 3 and an item "report.csv" shows
                // "report.csv" with "ort.csv" selected.
                fileField.setCaretPosition(currentCaretPos);
                fileField.moveCaretPosition(item.length());
                break;
            }
        }
    }

    /**
     * Does nothing.
     *
     * @param event  The key event.
     */
    @Override
    public final void keyTyped(KeyEvent event)
    {
    }


}


/**
 * "Double Quote Radio Button Selected" Listener
 */
final class FirstQuoteListener implements ActionListener
{
    private ExportDialog dialog;

    FirstQuoteListener(ExportDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        Log.Logger.debug("Entering method. Radio Button is " + (dialog.doubleQuoteButton.isSelected() ? "" : "not ") + "selected.");
        // The custom quote field is enabled only when the double quote button is not selected.
        if (dialog.doubleQuoteButton.isSelected())
        {
            dialog.customQuoteField.setEnabled(false);
        }
        else
        {
            dialog.customQuoteField.setEnabled(true);
        }
    }
}


/**
 * "Custom Quote Radio Button Selected" Listener
 */
final class SecondQuoteListener implements ActionListener
{
    private ExportDialog dialog;

    SecondQuoteListener(ExportDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        Log.Logger.debug("Entering method. Radio Button is " + (dialog.customQuoteButton.isSelected() ? "" : "not ") + "selected.");
        // The custom quote field is enabled only while its own button is selected.
        if (dialog.customQuoteButton.isSelected())
        {
            dialog.customQuoteField.setEnabled(true);
        }
        else
        {
            dialog.customQuoteField.setEnabled(false);
        }
    }
}


/**
 * "Comma Separator Radio Button Selected" Listener
 */
final class ThirdQuoteListener implements ActionListener
{
    private ExportDialog dialog;

    ThirdQuoteListener(ExportDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
    }
}
