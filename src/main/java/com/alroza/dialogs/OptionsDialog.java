/*
 * Builds a modal, tabbed options window over the main frame and moves option values between the
 * application settings and its controls. The constructor creates every control, hands each
 * listener this dialog, and lays everything out with one shared GridBagLayout into seven tabs plus
 * an Ok/Cancel row. showDialog fills the controls from frame.app.settings and from the fonts now
 * on the SQL text area, results table and browser columns table, then shows the dialog.
 * saveSettings only turns control states into this object's plain fields, which the getters
 * return, so callers should read the getters only after showDialog returns 0.
 */
package com.alroza.dialogs;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.swing.CustomTabbedPane;
import com.alroza.swing.EscapeDialog;
import com.alroza.theme.Theme;
import com.alroza.util.Log;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Allows the end user to customize their AlroZa experience and configure AlroZa's behavior.
 * 
 */
public final class OptionsDialog extends EscapeDialog
{
	/**
	 * Passed as the first argument to most debug calls so their output can be traced to this
	 * dialog. The error calls and the focus debug call at the top of showDialog are made without
	 * it.
	 */
	private String logSource = "com.alroza.dialogs.OptionsDialog";

// Attributes - Private
	private GraphicsEnvironment			graphicsEnvironment	= GraphicsEnvironment.getLocalGraphicsEnvironment();
	/**
	 * Font family names known to the local graphics environment. This initializer depends on
	 * graphicsEnvironment being declared above it, because field initializers run in textual
	 * order. The same array backs all three font-name combos and is searched by position in
	 * showDialog, so array index i is also combo index i. A font whose name is not in the list
	 * leaves its combo on whatever it showed before, which is index 0 the first time.
	 */
	private String[]					fontFamilies		= graphicsEnvironment.getAvailableFontFamilyNames();
	/**
	 * Order matters here. showDialog picks a combo index from Font.getStyle() as PLAIN 0, ITALIC
	 * 1, BOLD 2 and bold italic 3. saveSettings maps these exact labels back to 0, 2, 1 and 3, the
	 * values of Font.PLAIN, Font.ITALIC, Font.BOLD and their sum. Renaming an entry breaks the
	 * save mapping, and reordering entries breaks the load mapping.
	 */
	private String[]					fontStyles			= { "Regular", "Italic", "Bold", "Bold Italic" };
	/**
	 * Sizes are kept as strings so showDialog can compare them with
	 * String.valueOf(font.getSize()). A current size of 13 matches no entry and leaves the size
	 * combo unchanged. saveSettings parses the chosen entry back with Integer.parseInt, which
	 * succeeds for every entry listed.
	 */
	private String[]					fontSizes			= { "8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26", "28", "36", "48", "72" };
	/**
	 * An entry's position plus one is its copy-format code: Excel is 1 and Comma Delimited is 2.
	 * These are the same codes showDialog reads from settings and saveSettings stores.
	 */
	private String[]					copyFormats			= { "Excel", "Comma Delimited" };

// GUI Components - Private
	// Main Tabs
	private CustomTabbedPane			optionsTabs;
	// Tab Panels
	private JPanel						startupPanel;
	private JPanel						onStartupPanel;
	/**
	 * Startup choice radios. startupGroup keeps at most one of them selected, and showDialog
	 * always selects exactly one. It maps settings code 2 and code 3 to the last two radios and
	 * any other code to the chooser.
	 */
	private JRadioButton				chooserRadio;
	private JRadioButton				connectLastRadio;
	private JRadioButton				executeLastRadio;
	private ButtonGroup					startupGroup;
	private JPanel						interfacePanel;
	private JPanel						lookAndFeelPanel;
	/**
	 * Lists the display names of the look-and-feels installed with UIManager when the dialog is
	 * built. showDialog selects the saved name, and saveSettings stores the selected name as a
	 * String.
	 */
	private JComboBox					lookAndFeelCombo;
	private JPanel						displayPanel;
	/**
	 * Package-private, like the other fields here without a modifier, so other classes in this
	 * package can reach the control directly. showDialog uses the toolbar setting to enable or
	 * disable the three style radios.
	 */
	JCheckBox							toolbarCheck;
	private JCheckBox					statusbarCheck;
	private JPanel						toolbarStylePanel;
	/**
	 * Toolbar style radios. Both showDialog and saveSettings use codes 1, 2 and 3 for pictures and
	 * text, pictures only and text only. On load, any other stored code selects pictures and text.
	 */
	JRadioButton						picturesAndTextRadio;
	JRadioButton						picturesOnlyRadio;
	JRadioButton						textOnlyRadio;
	private ButtonGroup					toolbarStyleGroup;
	private JPanel						verticalResultsPanel;
	private JCheckBox					showFieldTypeCheck;
	private JCheckBox					showNullVerticalCheck;
	private JPanel						browserColumnsPanel;
	private JCheckBox					showColNumberCheck;
	private JCheckBox					showNullBrowserCheck;
	private JPanel						behaviorPanel;
	private JPanel						queryResultsTablePanel;
	/**
	 * Result-limit check and its field. showDialog enables maxResultsField only when the limit
	 * setting is on, but saveSettings parses the field whether or not the check is selected.
	 */
	JCheckBox							limitResultsCheck;
	JTextField							maxResultsField;
	private JLabel						recordsLabel;
	private JLabel						copyCellsLabel;
	private JComboBox					copyFormatCombo;
	private JLabel						formatLabel;
	/**
	 * Cell-editing list check and its maximum field. showDialog loads and enables them together,
	 * like the result-limit pair above.
	 */
	JCheckBox							useListEditCheck;
	JTextField							listMaxField;
	private JLabel						fewerValuesLabel;
	private JCheckBox					caseSensitiveSortingCheck;
	private JPanel						databaseBrowserPanel;
	private JCheckBox					autoShowBrowserCheck;
	private JLabel						showUpToLabel;
	private JTextField					browserFetchField;
	private JLabel						browserRecordsLabel;
	private JPanel						historyPanel;
	private JPanel						statementHistoryPanel;
	/**
	 * History column checks. saveSettings copies them one-to-one into the four showHistory fields,
	 * and showDialog loads them from the matching history column flags.
	 */
	private JCheckBox					showStatementTypeCheck;
	private JCheckBox					showLastExecutedCheck;
	private JCheckBox					showTimeSpentCheck;
	private JCheckBox					showRowsAffectedCheck;
	private JPanel						storeHistoryPanel;
	/**
	 * Store-in-history checks. Each one is loaded from a single settings flag in showDialog and
	 * saved into a single store field in saveSettings.
	 */
	private JCheckBox					sqlCommentsCheck;
	private JCheckBox					executedScriptCheck;
	private JCheckBox					editInPlaceCheck;
	private JCheckBox					addSimilarCheck;
	private JCheckBox					updateRecordCheck;
	private JCheckBox					deleteRecordCheck;
	private JPanel						fontsPanel;
	private JPanel						sqlTextAreaPanel;
	/**
	 * Each of the three font areas has a name, style and size combo backed by the shared
	 * fontFamilies, fontStyles and fontSizes arrays, so an index found in an array can be used
	 * directly as the combo index.
	 */
	private JComboBox					sqlFontNameCombo;
	private JComboBox					sqlFontStyleCombo;
	private JComboBox					sqlFontSizeCombo;
	private JPanel						resultsFontPanel;
	private JComboBox					resultsFontNameCombo;
	private JComboBox					resultsFontStyleCombo;
	private JComboBox					resultsFontSizeCombo;
	private JPanel						browserFontPanel;
	private JComboBox					browserFontNameCombo;
	private JComboBox					browserFontStyleCombo;
	private JComboBox					browserFontSizeCombo;
	private JPanel						colorsPanel;
	private JPanel						syntaxColorsPanel;
	/**
	 * Ten colour combos share one 216-colour palette and one renderer. showDialog enables the five
	 * from schemaColorCombo to errorColorCombo only when smart highlighting is on, but
	 * saveSettings reads all ten either way.
	 */
	JComboBox							normalColorCombo;
	JComboBox							keywordColorCombo;
	JComboBox							stringColorCombo;
	JComboBox							numberColorCombo;
	JComboBox							commentColorCombo;
	JCheckBox							smartHighlightCheck;
	JComboBox							schemaColorCombo;
	JComboBox							tableColorCombo;
	JComboBox							fieldColorCombo;
	JComboBox							functionColorCombo;
	JComboBox							errorColorCombo;
	/**
	 * Read-only sample SQL that updateSyntaxPreview redraws with the styles taken from the colour
	 * combos.
	 */
	public JTextPane					previewPane;
	private JButton						resetButton;
	private JPanel						proxyPanel;
	private JPanel						proxySettingsPanel;
	private JPanel						proxyHostPanel;
	JTextField							proxyHostField;
	JTextField							proxyPortField;
	JCheckBox							proxyEnabledCheck;
	private JPanel						proxyAuthPanel;
	JTextField							proxyUserField;
	/**
	 * Declared as JTextField but built as a JPasswordField, so typed characters are masked. Code
	 * here reads and writes it only through the JTextField methods getText and setText.
	 */
	JTextField							proxyPasswordField;
	// Main Dialog Controls
	private JPanel						buttonPanel;
	/**
	 * Ok runs through its own listeners, and Cancel through its own, both built in the constructor
	 * with this dialog as the argument.
	 */
	private JButton						okButton;
	private JButton						cancelButton;

	/**
	 * Outcome code read by showDialog once the dialog is hidden: saveSettings sets 0 and cancel
	 * sets 1. showDialog resets it to -1 before each showing, so a result left from an earlier
	 * showing is not returned again.
	 */
	private int dialogResult = -1;

	/**
	 * Owning main frame. Its app.settings supplies the stored options, and its SQL text area,
	 * results table and browser columns table supply the fonts now in use.
	 */
	private MainFrame frame;

	// Attributes - Private
	private int startupOption;
	/**
	 * The fields from here to proxyPassword hold the values captured by the latest saveSettings
	 * call and returned by the getters. Before any save they keep Java defaults such as 0, false
	 * and null. A numeric field whose text fails to parse keeps its earlier value, except
	 * proxyPort, which falls back to 0.
	 */
	private String lookAndFeelName;
	private boolean toolbarVisible;
	private boolean statusbarVisible;
	private int toolbarStyle;
	private boolean showFieldType;
	private boolean showNullVertical;
	private boolean showColNumber;
	private boolean showNullBrowser;
	private boolean limitResults;
	private int maxResults;
	private int copyFormat;
	private boolean useCellEditingList;
	private int cellEditingListMax;
	private boolean caseSensitiveSorting;
	private boolean autoShowBrowser;
	private int browserFetchRows;
	private boolean showHistoryType;
	private boolean showHistoryLastExecuted;
	private boolean showHistoryTimeSpent;
	private boolean showHistoryRows;
	private boolean storeSqlComments;
	private boolean storeScriptStatements;
	private boolean storeEditInPlace;
	private boolean storeAddSimilar;
	private boolean storeUpdateRecord;
	private boolean storeDeleteRecord;
	private String sqlFontName;
	private int sqlFontStyle;
	private int sqlFontSize;
	private String resultsFontName;
	private int resultsFontStyle;
	private int resultsFontSize;
	private String browserFontName;
	private int browserFontStyle;
	private int browserFontSize;
	/**
	 * Attribute sets reused by every updateSyntaxPreview call. Each call overwrites their
	 * foreground colours instead of creating new sets, so each redraw reflects the combo
	 * selections at that moment.
	 */
	private SimpleAttributeSet normalStyle = new SimpleAttributeSet();
	private SimpleAttributeSet keywordStyle = new SimpleAttributeSet();
	private SimpleAttributeSet stringStyle = new SimpleAttributeSet();
	private SimpleAttributeSet numberStyle = new SimpleAttributeSet();
	private SimpleAttributeSet commentStyle = new SimpleAttributeSet();
	private boolean smartHighlight;
	private SimpleAttributeSet schemaStyle = new SimpleAttributeSet();
	private SimpleAttributeSet tableStyle = new SimpleAttributeSet();
	private SimpleAttributeSet fieldStyle = new SimpleAttributeSet();
	private SimpleAttributeSet functionStyle = new SimpleAttributeSet();
	private SimpleAttributeSet errorStyle = new SimpleAttributeSet();
	private Color normalColor;
	private Color keywordColor;
	private Color stringColor;
	private Color numberColor;
	private Color commentColor;
	private Color schemaColor;
	private Color tableColor;
	private Color fieldColor;
	private Color functionColor;
	private Color errorColor;
	private String proxyHost;
	/**
	 * Port parsed from the proxy field. It is set to 0 when the text is not a whole number.
	 */
	private int proxyPort;
	private boolean proxyEnabled;
	private String proxyUser;
	private String proxyPassword;

	// Constructor(s)
	/**
	 * Creates a new OptionsDialog
	 * 
	 * @param frame the main frame owning this dialog
	 */
	public OptionsDialog(MainFrame frame)
	{
		super(frame, "AlroZa Options", true);

		// Kept so showDialog can read settings and fonts from the frame each time the dialog is
		// shown, not only when it is built.
		this.frame = frame;

		// Initialize GUI components
		// Tab Panels
		this.chooserRadio = new JRadioButton(" Display Database Chooser");
		this.connectLastRadio = new JRadioButton(" Connect To Last Database");
		this.executeLastRadio = new JRadioButton(" Connect & Execute Last Query");
		// Collects the names of the installed look-and-feels in the order UIManager reports them.
		// The combo holds these as Strings, which the saved name passed to setSelectedItem in
		// showDialog must match exactly.
		Vector<String> lookAndFeelVector = new Vector<String>();
		for (UIManager.LookAndFeelInfo lookAndFeelInfo : UIManager.getInstalledLookAndFeels())
			lookAndFeelVector.add(lookAndFeelInfo.getName());
		this.lookAndFeelCombo = new JComboBox(lookAndFeelVector);
		this.toolbarCheck = new JCheckBox(" Toolbar");
		this.statusbarCheck = new JCheckBox(" Statusbar");
		this.picturesAndTextRadio = new JRadioButton(" Pictures and Text");
		this.picturesOnlyRadio = new JRadioButton(" Pictures Only");
		this.textOnlyRadio = new JRadioButton(" Text Only");
		this.showFieldTypeCheck = new JCheckBox(" Show Field Type Column");
		this.showNullVerticalCheck = new JCheckBox(" Show Null? Column");
		this.showColNumberCheck = new JCheckBox(" Show Column Number");
		this.showNullBrowserCheck = new JCheckBox(" Show Null? Column");
		this.limitResultsCheck = new JCheckBox(" Show up to");
		// The 3 is a column count that sets the preferred width only. It does not limit how many
		// characters can be typed, so saveSettings can still receive long or non-numeric text.
		this.maxResultsField = new JTextField(3);
		this.recordsLabel = new JLabel("records in query results.");
		this.copyCellsLabel = new JLabel("Copy multiple cells in ");
		this.copyFormatCombo = new JComboBox(copyFormats);
		this.formatLabel = new JLabel("format.");
		this.useListEditCheck = new JCheckBox(" Use a list when editing cells with");
		this.listMaxField = new JTextField(3);
		this.fewerValuesLabel = new JLabel("or fewer values.");
		this.caseSensitiveSortingCheck = new JCheckBox(" Use case sensitive column sorting.");
		this.autoShowBrowserCheck = new JCheckBox(" Automatically show database browser when available.");
		this.showUpToLabel = new JLabel("Show up to ");
		this.browserFetchField = new JTextField(3);
		this.browserRecordsLabel = new JLabel(" records in the table detail Data tab.");
		this.showStatementTypeCheck = new JCheckBox(" Show Statement Type Column");
		this.showLastExecutedCheck = new JCheckBox(" Show Last Executed Column");
		this.showTimeSpentCheck = new JCheckBox(" Show Time Spent Column");
		this.showRowsAffectedCheck = new JCheckBox(" Show Rows Affected Column");
		this.sqlCommentsCheck = new JCheckBox(" SQL Comments");
		this.executedScriptCheck = new JCheckBox(" Executed SQL Script statements");
		this.addSimilarCheck = new JCheckBox(" Add Similar Record statements");
		this.editInPlaceCheck = new JCheckBox(" Edit In Place statements");
		this.updateRecordCheck = new JCheckBox(" Update Record statements");
		this.deleteRecordCheck = new JCheckBox(" Delete Record statements");
		this.sqlFontNameCombo = new JComboBox(this.fontFamilies);
		this.sqlFontStyleCombo = new JComboBox(this.fontStyles);
		this.sqlFontSizeCombo = new JComboBox(this.fontSizes);
		this.resultsFontNameCombo = new JComboBox(this.fontFamilies);
		this.resultsFontStyleCombo = new JComboBox(this.fontStyles);
		this.resultsFontSizeCombo = new JComboBox(this.fontSizes);
		this.browserFontNameCombo = new JComboBox(this.fontFamilies);
		this.browserFontStyleCombo = new JComboBox(this.fontStyles);
		this.browserFontSizeCombo = new JComboBox(this.fontSizes);
		// Builds a 216-entry palette in which red, green and blue each take one of six levels,
		// since 6 × 6 × 6 = 216. Blue varies fastest, so the colour with level positions r, g and
		// b sits at index 36r + 6g + b. For example, 0x33, 0x66, 0x99 has positions 1, 2 and 3 and
		// lands at 36 + 12 + 3 = 51.
		Vector<Color> colorsVector = new Vector<Color>(216);
		int[] colors = { 0x00, 0x33, 0x66, 0x99, 0xCC, 0xFF };
		for (int red : colors)
			for (int green : colors)
				for (int blue : colors)
					colorsVector.add(new Color(red, green, blue));
		// All ten colour combos are built from this same vector, so they offer identical choices.
		// A stored colour outside the palette matches no entry, because Color equality compares
		// exact RGB and alpha values. In that case setSelectedItem on these non-editable combos
		// leaves the selection as it was.
		this.normalColorCombo = new JComboBox(colorsVector);
		this.keywordColorCombo = new JComboBox(colorsVector);
		this.stringColorCombo = new JComboBox(colorsVector);
		this.numberColorCombo = new JComboBox(colorsVector);
		this.commentColorCombo = new JComboBox(colorsVector);
		// The smart-highlighting check decides whether updateSyntaxPreview draws identifiers in
		// the smart colours or in normalStyle. showDialog also uses the stored flag to enable the
		// five smart colour combos.
		this.smartHighlightCheck = new JCheckBox("Enable smart syntax highlighting.");
		this.schemaColorCombo = new JComboBox(colorsVector);
		this.tableColorCombo = new JComboBox(colorsVector);
		this.fieldColorCombo = new JComboBox(colorsVector);
		this.functionColorCombo = new JComboBox(colorsVector);
		this.errorColorCombo = new JComboBox(colorsVector);
		this.previewPane = new JTextPane();
		// The preview takes the SQL text area's font once, here. Nothing in this class updates it
		// afterwards, so later font changes do not reach the preview.
		this.previewPane.setFont(frame.sqlTextArea.getFont());
		// Read-only, because updateSyntaxPreview replaces the entire text each time it runs.
		this.previewPane.setEditable(false);
		this.resetButton = new JButton("Reset");
		// One renderer instance, given this dialog, draws the items of all ten colour combos.
		ColorCellRenderer colorRenderer = new ColorCellRenderer(this);
		this.normalColorCombo.setRenderer(colorRenderer);
		this.keywordColorCombo.setRenderer(colorRenderer);
		this.stringColorCombo.setRenderer(colorRenderer);
		this.numberColorCombo.setRenderer(colorRenderer);
		this.schemaColorCombo.setRenderer(colorRenderer);
		this.tableColorCombo.setRenderer(colorRenderer);
		this.fieldColorCombo.setRenderer(colorRenderer);
		this.functionColorCombo.setRenderer(colorRenderer);
		this.commentColorCombo.setRenderer(colorRenderer);
		this.errorColorCombo.setRenderer(colorRenderer);
		this.proxyHostField = new JTextField(14);
		this.proxyPortField = new JTextField(4);
		// The check box's own text is empty; the titled Enabled border around its panel labels it.
		this.proxyEnabledCheck = new JCheckBox("");
		this.proxyUserField = new JTextField(12);
		this.proxyPasswordField = new JPasswordField(8);
		// Main Dialog Controls
		this.okButton = new JButton("Ok");
		this.cancelButton = new JButton("Cancel");

		// Set mnemonics, button groups and tool-tip text
		this.okButton.setMnemonic('O');
		this.cancelButton.setMnemonic('C');
		this.chooserRadio.setMnemonic('D');
		this.connectLastRadio.setMnemonic('L');
		this.executeLastRadio.setMnemonic('E');
		this.toolbarCheck.setMnemonic('T');
		this.statusbarCheck.setMnemonic('b');
		this.picturesAndTextRadio.setMnemonic('n');
		this.picturesOnlyRadio.setMnemonic('P');
		this.textOnlyRadio.setMnemonic('x');
		// Grouping makes the three startup radios mutually exclusive. showDialog relies on this
		// when it selects just one, and saveSettings relies on it when it tests them in a fixed
		// order.
		this.startupGroup = new ButtonGroup();
		this.startupGroup.add(this.chooserRadio);
		this.startupGroup.add(this.connectLastRadio);
		this.startupGroup.add(this.executeLastRadio);
		// Same exclusivity for the three toolbar style radios, which showDialog and saveSettings
		// read as codes 1 to 3.
		this.toolbarStyleGroup = new ButtonGroup();
		this.toolbarStyleGroup.add(this.picturesAndTextRadio);
		this.toolbarStyleGroup.add(this.picturesOnlyRadio);
		this.toolbarStyleGroup.add(this.textOnlyRadio);
		this.chooserRadio.setToolTipText("When starting up AlroZa,\ndisplay the database connection chooser.\n");
		this.connectLastRadio.setToolTipText("When starting up AlroZa,\nautomatically connect to the\nlast connected database.\n");
		this.executeLastRadio.setToolTipText("When starting up AlroZa,\nautomatically connect to the\nlast connected database\nand execute the most recent query.");
		this.showFieldTypeCheck.setToolTipText("When viewing query results vertically,\ndisplay the Field Type column.");
		this.showNullVerticalCheck.setToolTipText("When viewing query results vertically,\ndisplay the Field Null? column.");
		this.showColNumberCheck.setToolTipText("In the database browser columns view,\ndisplay the Col column.");
		this.showNullBrowserCheck.setToolTipText("In the database browser columns view,\ndisplay the Null? column.");
		this.copyCellsLabel.setToolTipText("When copying multiple cells from your query results,\nformat the results for pasting into an Excel spreadsheet\nor as a comma delimited list.");
		// The combo and the trailing label reuse the first label's tooltip, so editing that one
		// text changes all three.
		this.copyFormatCombo.setToolTipText(this.copyCellsLabel.getToolTipText());
		this.formatLabel.setToolTipText(this.copyCellsLabel.getToolTipText());
		this.limitResultsCheck.setToolTipText("Limit the maximum number\nof query results that AlroZa will return.");
		this.maxResultsField.setToolTipText("Show now more than this many\nquery result records.");
		this.useListEditCheck.setToolTipText("When editing query result cells\nwhere AlroZa can determine the possible values,\npresent the possible values as a pulldown list.");
		this.listMaxField.setToolTipText("Only use a pulldown list for cells\nhaving this many or fewer possible values.");
		this.caseSensitiveSortingCheck.setToolTipText("When sorting query results,\nsort character fields in a case sensitive manner.");
		this.autoShowBrowserCheck.setToolTipText("When connecting to a database and database analysis is complete,\nautomatically display the database browser sidebar.");
		this.browserFetchField.setToolTipText("Show a maximum of this many records\nin the database browser Data tab.");
		this.showStatementTypeCheck.setToolTipText("When viewing the Statement History browser,\ndisplay the Type column.");
		this.showLastExecutedCheck.setToolTipText("When viewing the Statement History browser,\ndisplay the Last Executed column.");
		this.showTimeSpentCheck.setToolTipText("When viewing the Statement History browser,\ndisplay the Time column.");
		this.showRowsAffectedCheck.setToolTipText("When viewing the Statement History browser,\ndisplay the Rows column.");
		this.sqlCommentsCheck.setToolTipText("When executing SQL statements,\nstore SQL comments in statement history.");
		this.executedScriptCheck.setToolTipText("Store all statements successfully executed\nfrom using File->Execute SQL Script in your statement history.");
		this.editInPlaceCheck.setToolTipText("Store all statements generated from Edit In Place\ntable cell editing in your statement history.");
		this.addSimilarCheck.setToolTipText("Store all statements generated from adding records\nusing the Add Similar Record functionality in your statement history.");
		this.updateRecordCheck.setToolTipText("Store all statements generated from updating records\nusing the Update Record functionality in your statement history.");
		this.deleteRecordCheck.setToolTipText("Store all statements generated from deleting records\nusing the Delete Record functionality in your statement history.");
		this.normalColorCombo.setToolTipText("Display normal characters\nin this color.");
		this.keywordColorCombo.setToolTipText("Display SQL keywords\nin this color.");
		this.stringColorCombo.setToolTipText("Display string constants\nin this color.");
		this.numberColorCombo.setToolTipText("Display number constants\nin this color.");
		this.commentColorCombo.setToolTipText("Display SQL comments\nin this color.");
		this.smartHighlightCheck.setToolTipText("Enable schema/catalog/table/field/function/error syntax highlighting\nawareness in the SQL text area and in the statement history browser.");
		this.schemaColorCombo.setToolTipText("Display schema/catalog names\nin this color.");
		this.tableColorCombo.setToolTipText("Display table names/aliases\nin this color.");
		this.fieldColorCombo.setToolTipText("Display field names/aliases\nin this color.");
		this.functionColorCombo.setToolTipText("Display database functions\nin this color.");
		this.errorColorCombo.setToolTipText("Display errors\nin this color.");
		this.resetButton.setToolTipText("Reset syntax highlighting colors\nback to their defaults.");

		// Set ActionListeners
		this.toolbarCheck.addActionListener(new OptionsToggleListener(this));
		// Each listener class is named without an import, so it belongs to this package. Holding
		// this dialog, it can reach the package-private controls and updateSyntaxPreview. Each
		// listener gets its own instance here.
		this.limitResultsCheck.addActionListener(new LimitResultsToggleListener(this));
		this.useListEditCheck.addActionListener(new CellEditingToggleListener(this));
		// The proxy check gets its own listener. Separately, showDialog sets the enabled state of
		// the four proxy fields from the stored flag.
		this.proxyEnabledCheck.addActionListener(new CheckboxToggleListener(this));
		this.normalColorCombo.addActionListener(new ComboPopupDismissListener6(this));
		this.keywordColorCombo.addActionListener(new ComboPopupDismissListener7(this));
		this.stringColorCombo.addActionListener(new ComboPopupHider(this));
		this.numberColorCombo.addActionListener(new ColumnComboPopupHider(this));
		this.commentColorCombo.addActionListener(new ValueComboPopupHider(this));
		// Listener on the smart-highlighting check. Both the smart colour combos' enabled state
		// and the preview depend on this check.
		this.smartHighlightCheck.addActionListener(new SmartSyntaxToggleListener(this));
		this.schemaColorCombo.addActionListener(new ComboPopupDismissListener1(this));
		this.tableColorCombo.addActionListener(new ComboPopupDismissListener2(this));
		this.fieldColorCombo.addActionListener(new ComboPopupDismissListener3(this));
		this.functionColorCombo.addActionListener(new ComboPopupDismissListener4(this));
		this.errorColorCombo.addActionListener(new ComboPopupDismissListener5(this));
		// The Reset button's listener is built with this dialog like the others. Its tooltip says
		// it restores the default highlighting colours.
		this.resetButton.addActionListener(new ResetDefaultsListener(this));
		// Ok and Cancel each get an action listener and a key listener built with this dialog.
		// Within this class, dialogResult is changed only by showDialog, saveSettings and cancel,
		// so the listeners must go through those methods to set an outcome.
		this.okButton.addActionListener(new OptionsOkListener(this));
		this.okButton.addKeyListener(new OptionsOkKeyListener(this));
		this.cancelButton.addActionListener(new OptionsApplyListener(this));
		this.cancelButton.addKeyListener(new ApplyKeyListener(this));

		// Set WindowListener
		this.addWindowListener(new OptionsWindowListener(this));

		// Add GUI components to panels
		GridBagLayout gridBagLayout = new GridBagLayout();
		// One GridBagLayout and one GridBagConstraints serve every panel in the dialog.
		// GridBagLayout.setConstraints stores a copy for that component, so the same constraints
		// object can be rewritten for the next component. The copy must be registered before each
		// add, because add without constraints keeps whatever was registered.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// This Insets object is the one referenced by gridBagConstraints.insets. Any change made
		// to panelInsets therefore applies to constraints registered after it, while earlier
		// components keep the copies already taken.
		Insets panelInsets = new Insets(0, 4, 0, 0);
		gridBagConstraints.insets = panelInsets;
		// Startup Panel
		this.onStartupPanel = new JPanel();
		// Every panel below follows one pattern: set the shared layout, give it a titled border
		// whose title uses Theme.primaryColor, then for each child fill the shared constraints,
		// register them for that child and add it.
		this.onStartupPanel.setLayout(gridBagLayout);
		TitledBorder onStartupTitledBorder = new TitledBorder("On Startup");
		onStartupTitledBorder.setTitleColor(Theme.primaryColor);
		this.onStartupPanel.setBorder(onStartupTitledBorder);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(this.chooserRadio, gridBagConstraints);
		this.onStartupPanel.add(this.chooserRadio);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(this.connectLastRadio, gridBagConstraints);
		this.onStartupPanel.add(this.connectLastRadio);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(this.executeLastRadio, gridBagConstraints);
		this.onStartupPanel.add(this.executeLastRadio);
		// Interface Panel
		this.lookAndFeelPanel = new JPanel();
		this.lookAndFeelPanel.setLayout(gridBagLayout);
		TitledBorder lookAndFeelTitledBorder = new TitledBorder("Application Look And Feel");
		lookAndFeelTitledBorder.setTitleColor(Theme.primaryColor);
		this.lookAndFeelPanel.setBorder(lookAndFeelTitledBorder);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(this.lookAndFeelCombo, gridBagConstraints);
		this.lookAndFeelPanel.add(this.lookAndFeelCombo);
		AlroZaApplication.setInsets(panelInsets, 0, 4, 0, 0);
		this.displayPanel = new JPanel();
		this.displayPanel.setLayout(gridBagLayout);
		TitledBorder displayTitledBorder = new TitledBorder("Display");
		displayTitledBorder.setTitleColor(Theme.primaryColor);
		this.displayPanel.setBorder(displayTitledBorder);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(this.toolbarCheck, gridBagConstraints);
		this.displayPanel.add(this.toolbarCheck);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 0.0, 0.0);
		gridBagLayout.setConstraints(this.statusbarCheck, gridBagConstraints);
		this.displayPanel.add(this.statusbarCheck);
		this.toolbarStylePanel = new JPanel();
		this.toolbarStylePanel.setLayout(gridBagLayout);
		TitledBorder toolbarStyleTitledBorder = new TitledBorder("Show toolbar as");
		toolbarStyleTitledBorder.setTitleColor(Theme.primaryColor);
		this.toolbarStylePanel.setBorder(toolbarStyleTitledBorder);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(this.picturesAndTextRadio, gridBagConstraints);
		this.toolbarStylePanel.add(this.picturesAndTextRadio);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(this.picturesOnlyRadio, gridBagConstraints);
		this.toolbarStylePanel.add(this.picturesOnlyRadio);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(this.textOnlyRadio, gridBagConstraints);
		this.toolbarStylePanel.add(this.textOnlyRadio);
		this.verticalResultsPanel = new JPanel();
		this.verticalResultsPanel.setLayout(gridBagLayout);
		TitledBorder verticalResultsTitledBorder = new TitledBorder("When viewing query results vertically");
		verticalResultsTitledBorder.setTitleColor(Theme.primaryColor);
		this.verticalResultsPanel.setBorder(verticalResultsTitledBorder);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.showFieldTypeCheck, gridBagConstraints);
		this.verticalResultsPanel.add(this.showFieldTypeCheck);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.showNullVerticalCheck, gridBagConstraints);
		this.verticalResultsPanel.add(this.showNullVerticalCheck);
		this.browserColumnsPanel = new JPanel();
		this.browserColumnsPanel.setLayout(gridBagLayout);
		TitledBorder browserColumnsTitledBorder = new TitledBorder("In the database browser columns view");
		browserColumnsTitledBorder.setTitleColor(Theme.primaryColor);
		this.browserColumnsPanel.setBorder(browserColumnsTitledBorder);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.showColNumberCheck, gridBagConstraints);
		this.browserColumnsPanel.add(this.showColNumberCheck);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.showNullBrowserCheck, gridBagConstraints);
		this.browserColumnsPanel.add(this.showNullBrowserCheck);
		// Behavior Panel
		JPanel limitRowPanel = new JPanel();
		// Row panels combine a check box, a short number field and a trailing label into one
		// sentence-like line, so the Query Results Table panel can stack each row as a single
		// child.
		limitRowPanel.setLayout(gridBagLayout);
		AlroZaApplication.setInsets(panelInsets, 0, 0, 0, 0);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(this.limitResultsCheck, gridBagConstraints);
		limitRowPanel.add(this.limitResultsCheck);
		AlroZaApplication.setInsets(panelInsets, 0, 0, 0, 4);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(this.maxResultsField, gridBagConstraints);
		limitRowPanel.add(this.maxResultsField);
		AlroZaApplication.setInsets(panelInsets, 0, 0, 0, 0);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 2, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.recordsLabel, gridBagConstraints);
		limitRowPanel.add(this.recordsLabel);
		// The same row pattern for the copy-format sentence, here built from a label, the format
		// combo and a closing label.
		JPanel copyRowPanel = new JPanel();
		copyRowPanel.setLayout(gridBagLayout);
		AlroZaApplication.setInsets(panelInsets, 0, 4, 0, 0);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(this.copyCellsLabel, gridBagConstraints);
		copyRowPanel.add(this.copyCellsLabel);
		AlroZaApplication.setInsets(panelInsets, 0, 0, 0, 4);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(this.copyFormatCombo, gridBagConstraints);
		copyRowPanel.add(this.copyFormatCombo);
		AlroZaApplication.setInsets(panelInsets, 0, 0, 0, 0);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 2, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.formatLabel, gridBagConstraints);
		copyRowPanel.add(this.formatLabel);
		// Row for the editing-list sentence: the check, the maximum field, then the fewer values
		// label.
		JPanel editingListRowPanel = new JPanel();
		editingListRowPanel.setLayout(gridBagLayout);
		AlroZaApplication.setInsets(panelInsets, 0, 0, 0, 0);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(this.useListEditCheck, gridBagConstraints);
		editingListRowPanel.add(this.useListEditCheck);
		AlroZaApplication.setInsets(panelInsets, 0, 0, 0, 4);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(this.listMaxField, gridBagConstraints);
		editingListRowPanel.add(this.listMaxField);
		AlroZaApplication.setInsets(panelInsets, 0, 0, 0, 0);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 2, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.fewerValuesLabel, gridBagConstraints);
		editingListRowPanel.add(this.fewerValuesLabel);
		// Stacks the limit, copy and editing-list rows and then the case-sensitive sorting check,
		// in the order they are added.
		this.queryResultsTablePanel = new JPanel();
		this.queryResultsTablePanel.setLayout(gridBagLayout);
		TitledBorder queryResultsTableTitledBorder = new TitledBorder("Query Results Table");
		queryResultsTableTitledBorder.setTitleColor(Theme.primaryColor);
		this.queryResultsTablePanel.setBorder(queryResultsTableTitledBorder);
		AlroZaApplication.setInsets(panelInsets, 0, 0, 4, 0);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(limitRowPanel, gridBagConstraints);
		this.queryResultsTablePanel.add(limitRowPanel);
		AlroZaApplication.setInsets(panelInsets, 0, 0, 4, 0);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(copyRowPanel, gridBagConstraints);
		this.queryResultsTablePanel.add(copyRowPanel);
		AlroZaApplication.setInsets(panelInsets, 0, 0, 0, 0);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(editingListRowPanel, gridBagConstraints);
		this.queryResultsTablePanel.add(editingListRowPanel);
		AlroZaApplication.setInsets(panelInsets, 0, 0, 0, 0);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.5, 0.5);
		gridBagLayout.setConstraints(this.caseSensitiveSortingCheck, gridBagConstraints);
		this.queryResultsTablePanel.add(this.caseSensitiveSortingCheck);
		// Holds the auto-show check first, then the Show up to label, the fetch-rows field and the
		// records label as one line.
		this.databaseBrowserPanel = new JPanel();
		this.databaseBrowserPanel.setLayout(gridBagLayout);
		TitledBorder databaseBrowserTitledBorder = new TitledBorder("Database Browser");
		databaseBrowserTitledBorder.setTitleColor(Theme.primaryColor);
		this.databaseBrowserPanel.setBorder(databaseBrowserTitledBorder);
		AlroZaApplication.setInsets(panelInsets, 0, 0, 0, 0);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 3, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.autoShowBrowserCheck, gridBagConstraints);
		this.databaseBrowserPanel.add(this.autoShowBrowserCheck);
		AlroZaApplication.setInsets(panelInsets, 0, 4, 0, 0);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTH, 0.0, 0.5);
		gridBagLayout.setConstraints(this.showUpToLabel, gridBagConstraints);
		this.databaseBrowserPanel.add(this.showUpToLabel);
		AlroZaApplication.setInsets(panelInsets, 0, 0, 0, 0);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTH, 0.0, 0.5);
		gridBagLayout.setConstraints(this.browserFetchField, gridBagConstraints);
		this.databaseBrowserPanel.add(this.browserFetchField);
		AlroZaApplication.setInsets(panelInsets, 0, 0, 2, 0);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH, 0.5, 0.5);
		gridBagLayout.setConstraints(this.browserRecordsLabel, gridBagConstraints);
		this.databaseBrowserPanel.add(this.browserRecordsLabel);
		// History Panel
		AlroZaApplication.setInsets(panelInsets, 0, 4, 0, 0);
		// Column-visibility checks for the statement history browser. storeHistoryPanel, which
		// sits beside it on the History tab, lists which kinds of statements are stored.
		this.statementHistoryPanel = new JPanel();
		this.statementHistoryPanel.setLayout(gridBagLayout);
		TitledBorder historyTitledBorder = new TitledBorder("When viewing Statement History ");
		historyTitledBorder.setTitleColor(Theme.primaryColor);
		this.statementHistoryPanel.setBorder(historyTitledBorder);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.showStatementTypeCheck, gridBagConstraints);
		this.statementHistoryPanel.add(this.showStatementTypeCheck);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.showLastExecutedCheck, gridBagConstraints);
		this.statementHistoryPanel.add(this.showLastExecutedCheck);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.showTimeSpentCheck, gridBagConstraints);
		this.statementHistoryPanel.add(this.showTimeSpentCheck);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.showRowsAffectedCheck, gridBagConstraints);
		this.statementHistoryPanel.add(this.showRowsAffectedCheck);
		this.storeHistoryPanel = new JPanel();
		this.storeHistoryPanel.setLayout(gridBagLayout);
		TitledBorder storeHistoryTitledBorder = new TitledBorder("Store in Statement History");
		storeHistoryTitledBorder.setTitleColor(Theme.primaryColor);
		this.storeHistoryPanel.setBorder(storeHistoryTitledBorder);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.sqlCommentsCheck, gridBagConstraints);
		this.storeHistoryPanel.add(this.sqlCommentsCheck);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.executedScriptCheck, gridBagConstraints);
		this.storeHistoryPanel.add(this.executedScriptCheck);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.addSimilarCheck, gridBagConstraints);
		this.storeHistoryPanel.add(this.addSimilarCheck);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.editInPlaceCheck, gridBagConstraints);
		this.storeHistoryPanel.add(this.editInPlaceCheck);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.updateRecordCheck, gridBagConstraints);
		this.storeHistoryPanel.add(this.updateRecordCheck);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 5, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.deleteRecordCheck, gridBagConstraints);
		this.storeHistoryPanel.add(this.deleteRecordCheck);
		// Fonts Panel
		AlroZaApplication.setInsets(panelInsets, 0, 2, 0, 2);
		// Each font combo gets its own small titled Name, Style or Size panel. These are then
		// placed together in the SQL Text Area, Query Results Table and Database Browser panels
		// further down.
		JPanel sqlTextAreaNamePanel = new JPanel();
		sqlTextAreaNamePanel.setLayout(gridBagLayout);
		// The inner Name, Style and Size borders keep the default title colour; only section
		// borders get Theme.primaryColor.
		sqlTextAreaNamePanel.setBorder(new TitledBorder("Name"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.sqlFontNameCombo, gridBagConstraints);
		sqlTextAreaNamePanel.add(this.sqlFontNameCombo);
		JPanel sqlTextAreaStylePanel = new JPanel();
		sqlTextAreaStylePanel.setLayout(gridBagLayout);
		sqlTextAreaStylePanel.setBorder(new TitledBorder("Style"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.sqlFontStyleCombo, gridBagConstraints);
		sqlTextAreaStylePanel.add(this.sqlFontStyleCombo);
		JPanel sqlTextAreaSizePanel = new JPanel();
		sqlTextAreaSizePanel.setLayout(gridBagLayout);
		sqlTextAreaSizePanel.setBorder(new TitledBorder("Size"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.sqlFontSizeCombo, gridBagConstraints);
		sqlTextAreaSizePanel.add(this.sqlFontSizeCombo);
		JPanel resultsTableNamePanel = new JPanel();
		resultsTableNamePanel.setLayout(gridBagLayout);
		resultsTableNamePanel.setBorder(new TitledBorder("Name"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.resultsFontNameCombo, gridBagConstraints);
		resultsTableNamePanel.add(this.resultsFontNameCombo);
		JPanel resultsTableStylePanel = new JPanel();
		resultsTableStylePanel.setLayout(gridBagLayout);
		resultsTableStylePanel.setBorder(new TitledBorder("Style"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.resultsFontStyleCombo, gridBagConstraints);
		resultsTableStylePanel.add(this.resultsFontStyleCombo);
		JPanel resultsTableSizePanel = new JPanel();
		resultsTableSizePanel.setLayout(gridBagLayout);
		resultsTableSizePanel.setBorder(new TitledBorder("Size"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.resultsFontSizeCombo, gridBagConstraints);
		resultsTableSizePanel.add(this.resultsFontSizeCombo);
		JPanel browserNamePanel = new JPanel();
		browserNamePanel.setLayout(gridBagLayout);
		browserNamePanel.setBorder(new TitledBorder("Name"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.browserFontNameCombo, gridBagConstraints);
		browserNamePanel.add(this.browserFontNameCombo);
		JPanel browserStylePanel = new JPanel();
		browserStylePanel.setLayout(gridBagLayout);
		browserStylePanel.setBorder(new TitledBorder("Style"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.browserFontStyleCombo, gridBagConstraints);
		browserStylePanel.add(this.browserFontStyleCombo);
		JPanel browserSizePanel = new JPanel();
		browserSizePanel.setLayout(gridBagLayout);
		browserSizePanel.setBorder(new TitledBorder("Size"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.browserFontSizeCombo, gridBagConstraints);
		browserSizePanel.add(this.browserFontSizeCombo);
		AlroZaApplication.setInsets(panelInsets, 0, 4, 0, 4);
		// Each font section panel collects one area's Name, Style and Size panels, so the three
		// areas are laid out alike on the Fonts tab.
		this.sqlTextAreaPanel = new JPanel();
		this.sqlTextAreaPanel.setLayout(gridBagLayout);
		TitledBorder sqlTextAreaTitledBorder = new TitledBorder("SQL Text Area");
		sqlTextAreaTitledBorder.setTitleColor(Theme.primaryColor);
		this.sqlTextAreaPanel.setBorder(sqlTextAreaTitledBorder);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(sqlTextAreaNamePanel, gridBagConstraints);
		this.sqlTextAreaPanel.add(sqlTextAreaNamePanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(sqlTextAreaStylePanel, gridBagConstraints);
		this.sqlTextAreaPanel.add(sqlTextAreaStylePanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(sqlTextAreaSizePanel, gridBagConstraints);
		this.sqlTextAreaPanel.add(sqlTextAreaSizePanel);
		this.resultsFontPanel = new JPanel();
		this.resultsFontPanel.setLayout(gridBagLayout);
		TitledBorder queryResultsTitledBorder = new TitledBorder("Query Results Table");
		queryResultsTitledBorder.setTitleColor(Theme.primaryColor);
		this.resultsFontPanel.setBorder(queryResultsTitledBorder);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(resultsTableNamePanel, gridBagConstraints);
		this.resultsFontPanel.add(resultsTableNamePanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(resultsTableStylePanel, gridBagConstraints);
		this.resultsFontPanel.add(resultsTableStylePanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(resultsTableSizePanel, gridBagConstraints);
		this.resultsFontPanel.add(resultsTableSizePanel);
		this.browserFontPanel = new JPanel();
		this.browserFontPanel.setLayout(gridBagLayout);
		TitledBorder databaseBrowserFontTitledBorder = new TitledBorder("Database Browser");
		databaseBrowserFontTitledBorder.setTitleColor(Theme.primaryColor);
		this.browserFontPanel.setBorder(databaseBrowserFontTitledBorder);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(browserNamePanel, gridBagConstraints);
		this.browserFontPanel.add(browserNamePanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(browserStylePanel, gridBagConstraints);
		this.browserFontPanel.add(browserStylePanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(browserSizePanel, gridBagConstraints);
		this.browserFontPanel.add(browserSizePanel);
		// Colors Panel
		AlroZaApplication.setInsets(panelInsets, 0, 2, 0, 2);
		// Holds the five basic colour panels, the smart-highlighting check, the five smart colour
		// panels, then the preview and the reset button, added in that order.
		this.syntaxColorsPanel = new JPanel();
		this.syntaxColorsPanel.setLayout(gridBagLayout);
		TitledBorder sqlTextAreaSyntaxHighlightingBorder = new TitledBorder("SQL Text Syntax Highlighting");
		sqlTextAreaSyntaxHighlightingBorder.setTitleColor(Theme.primaryColor);
		this.syntaxColorsPanel.setBorder(sqlTextAreaSyntaxHighlightingBorder);
		JPanel normalColorPanel = new JPanel();
		normalColorPanel.setLayout(gridBagLayout);
		normalColorPanel.setBorder(new TitledBorder("Normal"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.normalColorCombo, gridBagConstraints);
		normalColorPanel.add(this.normalColorCombo);
		JPanel keywordColorPanel = new JPanel();
		keywordColorPanel.setLayout(gridBagLayout);
		keywordColorPanel.setBorder(new TitledBorder("Keyword"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.keywordColorCombo, gridBagConstraints);
		keywordColorPanel.add(this.keywordColorCombo);
		JPanel stringColorPanel = new JPanel();
		stringColorPanel.setLayout(gridBagLayout);
		stringColorPanel.setBorder(new TitledBorder("String"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.stringColorCombo, gridBagConstraints);
		stringColorPanel.add(this.stringColorCombo);
		JPanel numberColorPanel = new JPanel();
		numberColorPanel.setLayout(gridBagLayout);
		numberColorPanel.setBorder(new TitledBorder("Number"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.numberColorCombo, gridBagConstraints);
		numberColorPanel.add(this.numberColorCombo);
		JPanel commentColorPanel = new JPanel();
		commentColorPanel.setLayout(gridBagLayout);
		commentColorPanel.setBorder(new TitledBorder("Comment"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.commentColorCombo, gridBagConstraints);
		commentColorPanel.add(this.commentColorCombo);
		JPanel schemaColorPanel = new JPanel();
		schemaColorPanel.setLayout(gridBagLayout);
		schemaColorPanel.setBorder(new TitledBorder("Schema"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.schemaColorCombo, gridBagConstraints);
		schemaColorPanel.add(this.schemaColorCombo);
		JPanel tableColorPanel = new JPanel();
		tableColorPanel.setLayout(gridBagLayout);
		tableColorPanel.setBorder(new TitledBorder("Table"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.tableColorCombo, gridBagConstraints);
		tableColorPanel.add(this.tableColorCombo);
		JPanel fieldColorPanel = new JPanel();
		fieldColorPanel.setLayout(gridBagLayout);
		fieldColorPanel.setBorder(new TitledBorder("Field"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.fieldColorCombo, gridBagConstraints);
		fieldColorPanel.add(this.fieldColorCombo);
		JPanel functionColorPanel = new JPanel();
		functionColorPanel.setLayout(gridBagLayout);
		functionColorPanel.setBorder(new TitledBorder("Function"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.functionColorCombo, gridBagConstraints);
		functionColorPanel.add(this.functionColorCombo);
		JPanel errorColorPanel = new JPanel();
		errorColorPanel.setLayout(gridBagLayout);
		errorColorPanel.setBorder(new TitledBorder("Error"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.errorColorCombo, gridBagConstraints);
		errorColorPanel.add(this.errorColorCombo);
		// Wraps previewPane so it can carry a titled Preview border and grow with the colours
		// panel.
		JPanel previewPanel = new JPanel();
		previewPanel.setLayout(gridBagLayout);
		previewPanel.setBorder(new TitledBorder("Preview"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 0.5, 0.5);
		gridBagLayout.setConstraints(this.previewPane, gridBagConstraints);
		previewPanel.add(this.previewPane);
		JPanel resetPanel = new JPanel();
		resetPanel.setLayout(gridBagLayout);
		resetPanel.setBorder(new TitledBorder("Reset"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.5);
		gridBagLayout.setConstraints(this.resetButton, gridBagConstraints);
		resetPanel.add(this.resetButton);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(normalColorPanel, gridBagConstraints);
		this.syntaxColorsPanel.add(normalColorPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(keywordColorPanel, gridBagConstraints);
		this.syntaxColorsPanel.add(keywordColorPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 2, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(stringColorPanel, gridBagConstraints);
		this.syntaxColorsPanel.add(stringColorPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 3, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(numberColorPanel, gridBagConstraints);
		this.syntaxColorsPanel.add(numberColorPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 4, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(commentColorPanel, gridBagConstraints);
		this.syntaxColorsPanel.add(commentColorPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 1, 5, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.smartHighlightCheck, gridBagConstraints);
		this.syntaxColorsPanel.add(this.smartHighlightCheck);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(schemaColorPanel, gridBagConstraints);
		this.syntaxColorsPanel.add(schemaColorPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(tableColorPanel, gridBagConstraints);
		this.syntaxColorsPanel.add(tableColorPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 2, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(fieldColorPanel, gridBagConstraints);
		this.syntaxColorsPanel.add(fieldColorPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 3, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(functionColorPanel, gridBagConstraints);
		this.syntaxColorsPanel.add(functionColorPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 4, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(errorColorPanel, gridBagConstraints);
		this.syntaxColorsPanel.add(errorColorPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 3, 4, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 0.5, 0.5);
		gridBagLayout.setConstraints(previewPanel, gridBagConstraints);
		this.syntaxColorsPanel.add(previewPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 4, 3, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 0.5, 0.5);
		gridBagLayout.setConstraints(resetPanel, gridBagConstraints);
		this.syntaxColorsPanel.add(resetPanel);
		// Proxy Panel
		AlroZaApplication.setInsets(panelInsets, 0, 2, 0, 2);
		JPanel proxyHostFieldPanel = new JPanel();
		proxyHostFieldPanel.setLayout(gridBagLayout);
		proxyHostFieldPanel.setBorder(new TitledBorder("Host"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.proxyHostField, gridBagConstraints);
		proxyHostFieldPanel.add(this.proxyHostField);
		JPanel proxyPortFieldPanel = new JPanel();
		proxyPortFieldPanel.setLayout(gridBagLayout);
		proxyPortFieldPanel.setBorder(new TitledBorder("Port"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(this.proxyPortField, gridBagConstraints);
		proxyPortFieldPanel.add(this.proxyPortField);
		JPanel proxyEnabledFieldPanel = new JPanel();
		proxyEnabledFieldPanel.setLayout(gridBagLayout);
		proxyEnabledFieldPanel.setBorder(new TitledBorder("Enabled"));
		// Fixed preferred size of 60 by 40 pixels for the panel holding the bare proxy check box,
		// so the Enabled title stays readable beside the host and port panels.
		proxyEnabledFieldPanel.setPreferredSize(new Dimension(60, 40));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE,
				GridBagConstraints.CENTER, 0.0, 0.0);
		gridBagLayout.setConstraints(this.proxyEnabledCheck, gridBagConstraints);
		proxyEnabledFieldPanel.add(this.proxyEnabledCheck);
		// proxyHostPanel puts the host, port and enabled panels side by side. proxyAuthPanel,
		// built next, pairs the username and password panels.
		this.proxyHostPanel = new JPanel(gridBagLayout);
		this.proxyHostPanel.setLayout(gridBagLayout);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 0.5, 0.5);
		gridBagLayout.setConstraints(proxyHostFieldPanel, gridBagConstraints);
		this.proxyHostPanel.add(proxyHostFieldPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 1, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(proxyPortFieldPanel, gridBagConstraints);
		this.proxyHostPanel.add(proxyPortFieldPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 2, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(proxyEnabledFieldPanel, gridBagConstraints);
		this.proxyHostPanel.add(proxyEnabledFieldPanel);
		JPanel proxyUserFieldPanel = new JPanel();
		proxyUserFieldPanel.setLayout(gridBagLayout);
		proxyUserFieldPanel.setBorder(new TitledBorder("Username"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.proxyUserField, gridBagConstraints);
		proxyUserFieldPanel.add(this.proxyUserField);
		JPanel proxyPasswordFieldPanel = new JPanel();
		proxyPasswordFieldPanel.setLayout(gridBagLayout);
		proxyPasswordFieldPanel.setBorder(new TitledBorder("Password"));
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.proxyPasswordField, gridBagConstraints);
		proxyPasswordFieldPanel.add(this.proxyPasswordField);
		this.proxyAuthPanel = new JPanel(gridBagLayout);
		this.proxyAuthPanel.setLayout(gridBagLayout);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 0.5, 0.5);
		gridBagLayout.setConstraints(proxyUserFieldPanel, gridBagConstraints);
		this.proxyAuthPanel.add(proxyUserFieldPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 1, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(proxyPasswordFieldPanel, gridBagConstraints);
		this.proxyAuthPanel.add(proxyPasswordFieldPanel);
		this.proxySettingsPanel = new JPanel();
		this.proxySettingsPanel.setLayout(gridBagLayout);
		TitledBorder proxyTitledBorder = new TitledBorder("Proxy Settings (For JDBC Driver Downloads)");
		proxyTitledBorder.setTitleColor(Theme.primaryColor);
		this.proxySettingsPanel.setBorder(proxyTitledBorder);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
		gridBagLayout.setConstraints(this.proxyHostPanel, gridBagConstraints);
		this.proxySettingsPanel.add(this.proxyHostPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.5, 0.5);
		gridBagLayout.setConstraints(this.proxyAuthPanel, gridBagConstraints);
		this.proxySettingsPanel.add(this.proxyAuthPanel);
		// Main Dialog Controls
		AlroZaApplication.setInsets(panelInsets, 0, 2, 0, 2);
		// Ok and Cancel sit in their own panel, which the content pane places under the tabs.
		this.buttonPanel = new JPanel();
		this.buttonPanel.setLayout(gridBagLayout);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(this.okButton, gridBagConstraints);
		this.buttonPanel.add(this.okButton);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
		gridBagLayout.setConstraints(this.cancelButton, gridBagConstraints);
		this.buttonPanel.add(this.cancelButton);
		// Add tabs to main panel
		AlroZaApplication.setInsets(panelInsets, 2, 2, 2, 2);
		// Each tab gets one top-level JPanel that wraps the section panels built above: startup,
		// proxy, interface, behaviour, history, fonts and colours.
		this.startupPanel = new JPanel();
		this.startupPanel.setLayout(gridBagLayout);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH, 0.5, 0.5);
		gridBagLayout.setConstraints(this.onStartupPanel, gridBagConstraints);
		this.startupPanel.add(this.onStartupPanel);
		this.proxyPanel = new JPanel();
		this.proxyPanel.setLayout(gridBagLayout);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 0.5, 0.5);
		gridBagLayout.setConstraints(this.proxySettingsPanel, gridBagConstraints);
		this.proxyPanel.add(this.proxySettingsPanel);
		AlroZaApplication.setInsets(panelInsets, 0, 2, 0, 2);
		this.interfacePanel = new JPanel();
		this.interfacePanel.setLayout(gridBagLayout);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH, 0.5, 0.0);
		gridBagLayout.setConstraints(this.lookAndFeelPanel, gridBagConstraints);
		this.interfacePanel.add(this.lookAndFeelPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 1, 0, 1, 2, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0.5, 0.0);
		gridBagLayout.setConstraints(this.toolbarStylePanel, gridBagConstraints);
		this.interfacePanel.add(this.toolbarStylePanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0.5, 0.0);
		gridBagLayout.setConstraints(this.displayPanel, gridBagConstraints);
		this.interfacePanel.add(this.displayPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH, 0.5, 0.5);
		gridBagLayout.setConstraints(this.verticalResultsPanel, gridBagConstraints);
		this.interfacePanel.add(this.verticalResultsPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH, 0.5, 0.5);
		gridBagLayout.setConstraints(this.browserColumnsPanel, gridBagConstraints);
		this.interfacePanel.add(this.browserColumnsPanel);
		AlroZaApplication.setInsets(panelInsets, 0, 2, 0, 2);
		this.behaviorPanel = new JPanel();
		this.behaviorPanel.setLayout(gridBagLayout);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0.5, 0.0);
		gridBagLayout.setConstraints(this.queryResultsTablePanel, gridBagConstraints);
		this.behaviorPanel.add(this.queryResultsTablePanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTH, 0.5, 0.5);
		gridBagLayout.setConstraints(this.databaseBrowserPanel, gridBagConstraints);
		this.behaviorPanel.add(this.databaseBrowserPanel);
		// History Tab Panel
		AlroZaApplication.setInsets(panelInsets, 2, 2, 2, 2);
		this.historyPanel = new JPanel();
		this.historyPanel.setLayout(gridBagLayout);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH, 0.5, 0.5);
		gridBagLayout.setConstraints(this.statementHistoryPanel, gridBagConstraints);
		this.historyPanel.add(this.statementHistoryPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH, 0.5, 0.5);
		gridBagLayout.setConstraints(this.storeHistoryPanel, gridBagConstraints);
		this.historyPanel.add(this.storeHistoryPanel);
		// Fonts Tab Panel
		this.fontsPanel = new JPanel();
		this.fontsPanel.setLayout(gridBagLayout);
		AlroZaApplication.setInsets(panelInsets, 0, 2, 0, 2);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH, 0.5, 0.0);
		gridBagLayout.setConstraints(this.sqlTextAreaPanel, gridBagConstraints);
		this.fontsPanel.add(this.sqlTextAreaPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH, 0.5, 0.0);
		gridBagLayout.setConstraints(this.resultsFontPanel, gridBagConstraints);
		this.fontsPanel.add(this.resultsFontPanel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH, 0.5, 0.5);
		gridBagLayout.setConstraints(this.browserFontPanel, gridBagConstraints);
		this.fontsPanel.add(this.browserFontPanel);
		// Colors Panel
		this.colorsPanel = new JPanel();
		this.colorsPanel.setLayout(gridBagLayout);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 0.5, 0.5);
		gridBagLayout.setConstraints(this.syntaxColorsPanel, gridBagConstraints);
		this.colorsPanel.add(this.syntaxColorsPanel);
		// Add tabs to dialog
		AlroZaApplication.setInsets(panelInsets, 2, 2, 2, 2);
		// Tabs are added in a fixed order: Startup, Interface, Behavior, History, Fonts, Colors,
		// Proxy. The last argument of each addTab call is that tab's tooltip.
		this.optionsTabs = new CustomTabbedPane();
		this.optionsTabs.addTab("Startup", null, this.startupPanel, "Configure AlroZa's\nstartup behavior.");
		this.optionsTabs.addTab("Interface", null, this.interfacePanel, "Customize AlroZa's\napplication interface.");
		this.optionsTabs.addTab("Behavior", null, this.behaviorPanel, "Customize AlroZa's\napplication behavior.");
		this.optionsTabs.addTab("History", null, this.historyPanel, "Customize AlroZa's\nstatement history browser");
		this.optionsTabs.addTab("Fonts", null, this.fontsPanel, "Customize fonts used by AlroZa's \nSQL text area & query results table.");
		this.optionsTabs.addTab("Colors", null, this.colorsPanel, "Customize colors used by AlroZa's \nSQL text area syntax highlighting.");
		this.optionsTabs.addTab("Proxy", null, this.proxyPanel, "Configure AlroZa to use a web proxy\nfor it's JDBC driver downloads.");
		// Add mnemonic shortcuts for tabs
		this.optionsTabs.setMnemonicChar(0, 'S');
		this.optionsTabs.setMnemonicChar(1, 'I');
		this.optionsTabs.setMnemonicChar(2, 'B');
		this.optionsTabs.setMnemonicChar(3, 'H');
		this.optionsTabs.setMnemonicChar(4, 'F');
		this.optionsTabs.setMnemonicChar(5, 'C');
		this.optionsTabs.setMnemonicChar(6, 'P');
		// The content pane uses the same shared layout to stack the tabbed pane over the button
		// panel.
		Container contentPane = getContentPane();
		contentPane.setLayout(gridBagLayout);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 0.5, 0.5);
		gridBagLayout.setConstraints(this.optionsTabs, gridBagConstraints);
		contentPane.add(this.optionsTabs);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0.5, 0.0);
		gridBagLayout.setConstraints(this.buttonPanel, gridBagConstraints);
		contentPane.add(this.buttonPanel);
		// pack sizes the window from its components' preferred sizes. showDialog packs again after
		// loading values, because loaded text and selections can change those sizes.
		pack();
		setResizable(true);
	}

	/**
	 * Loads the current settings into the dialog's components, shows the modal dialog
	 * centered on the main frame and returns the dialog result.
	 */
	public final int showDialog()
	{
		// Logs whether the Ok button accepts focus requests. The stored startup code is then
		// mapped to a radio: 2 selects connect-last, 3 selects connect-and-execute, and any other
		// value, including 1, selects the chooser.
		Log.Logger.debug("okButton.isRequestFocusEnabled(): " + this.okButton.isRequestFocusEnabled());

		// Set components based on settings
		if (frame.app.settings.getStartupOption() == 2)
			this.connectLastRadio.setSelected(true);
		else if (frame.app.settings.getStartupOption() == 3)
			this.executeLastRadio.setSelected(true);
		else
			this.chooserRadio.setSelected(true);

		// The Toolbar and Statusbar checks take their booleans directly from settings.
		this.toolbarCheck.setSelected(frame.app.settings.isShowToolbar());
		this.statusbarCheck.setSelected(frame.app.settings.isShowStatusBar());
		// Same mapping for toolbar style: 2 is pictures only, 3 is text only, and any other value
		// is pictures and text.
		if (frame.app.settings.getToolbarStyle() == 2)
			this.picturesOnlyRadio.setSelected(true);
		else if (frame.app.settings.getToolbarStyle() == 3)
			this.textOnlyRadio.setSelected(true);
		else
			this.picturesAndTextRadio.setSelected(true);

		// The saved look-and-feel name must equal an installed name exactly. Otherwise
		// setSelectedItem leaves the combo on its current entry, and saveSettings will store that
		// entry.
		this.lookAndFeelCombo.setSelectedItem(frame.app.settings.getLookAndFeel());
		// The style radios are enabled only when the toolbar setting is on, which matches the
		// Toolbar check just loaded.
		this.picturesAndTextRadio.setEnabled(frame.app.settings.isShowToolbar());
		this.picturesOnlyRadio.setEnabled(frame.app.settings.isShowToolbar());
		this.textOnlyRadio.setEnabled(frame.app.settings.isShowToolbar());

		// Column-visibility checks copy their booleans straight from settings, with no
		// translation.
		this.showFieldTypeCheck.setSelected(frame.app.settings.isShowFieldTypeColumn());
		this.showNullVerticalCheck.setSelected(frame.app.settings.isShowFieldNullableColumn());
		this.showColNumberCheck.setSelected(frame.app.settings.isShowBrowserColumnNumbers());
		this.showNullBrowserCheck.setSelected(frame.app.settings.isShowBrowserNullableColumn());

		this.showStatementTypeCheck.setSelected(frame.app.settings.isShowHistoryTypeColumn());
		this.showLastExecutedCheck.setSelected(frame.app.settings.isShowHistoryWhenColumn());
		this.showTimeSpentCheck.setSelected(frame.app.settings.isShowHistoryTimeColumn());
		this.showRowsAffectedCheck.setSelected(frame.app.settings.isShowHistoryRowsColumn());

		// Store-in-history checks are loaded the same way. saveSettings reads them back into the
		// six store fields.
		this.sqlCommentsCheck.setSelected(frame.app.settings.isHistoryStoresComments());
		this.executedScriptCheck.setSelected(frame.app.settings.isHistoryStoresScriptStatements());
		this.editInPlaceCheck.setSelected(frame.app.settings.isHistoryStoresEditInPlace());
		this.addSimilarCheck.setSelected(frame.app.settings.isHistoryStoresInserts());
		this.updateRecordCheck.setSelected(frame.app.settings.isHistoryStoresUpdates());
		this.deleteRecordCheck.setSelected(frame.app.settings.isHistoryStoresDeletes());

		// Debug traces of the behaviour settings before they are loaded into controls.
		Log.Logger.debug(this.logSource,
				new StringBuilder("alrozaFrame.query_result_cell_copy_format: ").append(frame.app.settings.getCopyFormat()).toString());

		Log.Logger.debug(this.logSource,
				new StringBuilder("alrozaFrame.use_cell_editing_list: ").append(frame.app.settings.isUseEditingLists()).toString());

		Log.Logger.debug(this.logSource,
				new StringBuilder("alrozaFrame.cell_editing_list_max_values: ").append(frame.app.settings.getMaxEditingListValues()).toString());

		Log.Logger.debug(this.logSource,
				new StringBuilder("alrozaFrame.use_case_sensitive_sorting: ").append(frame.app.settings.isCaseSensitiveSorting()).toString());

		Log.Logger.debug(this.logSource,
				new StringBuilder("alrozaFrame.autoshow_database_browser: ").append(frame.app.settings.isAutoShowBrowser()).toString());

		// Copy format codes map to combo positions: 1 goes to Excel at index 0 and 2 goes to Comma
		// Delimited at index 1. Any other code matches no case and leaves the combo's current
		// selection.
		switch (frame.app.settings.getCopyFormat())
		{
			case 1:
				this.copyFormatCombo.setSelectedIndex(0);
				break;
			case 2:
				this.copyFormatCombo.setSelectedIndex(1);
		}
		// The limit check and the maximum field are loaded together, and the field is enabled only
		// when limiting is on. The maximum is shown as decimal text, which saveSettings parses
		// back.
		this.limitResultsCheck.setSelected(frame.app.settings.isLimitResults());
		this.maxResultsField.setText(String.valueOf(frame.app.settings.getMaxResults()));
		this.maxResultsField.setEnabled(frame.app.settings.isLimitResults());
		// Editing-list pair: the field's enabled state follows the stored flag, and the maximum is
		// written as decimal text.
		this.useListEditCheck.setSelected(frame.app.settings.isUseEditingLists());
		this.listMaxField.setEnabled(frame.app.settings.isUseEditingLists());
		this.listMaxField.setText(String.valueOf(frame.app.settings.getMaxEditingListValues()));
		this.caseSensitiveSortingCheck.setSelected(frame.app.settings.isCaseSensitiveSorting());
		this.autoShowBrowserCheck.setSelected(frame.app.settings.isAutoShowBrowser());
		// Browser fetch rows is shown as text. Unlike the two fields above, this method does not
		// change its enabled state.
		this.browserFetchField.setText(String.valueOf(frame.app.settings.getBrowserDataRows()));

		// Fonts are read from the live components rather than from settings, so the dialog shows
		// what is in use now. Each font goes through the same three steps: find its name in
		// fontFamilies, map its style to a fontStyles index, and find its size in fontSizes.
		Font sqlFont = frame.sqlTextArea.getFont();
		String sqlFontName = sqlFont.getName();
		Log.Logger.debug(this.logSource, new StringBuilder("sqltextarea_font_name: \"").append(sqlFontName).append("\"").toString());
		// Linear search where the first equal family name wins. With no match, the combo keeps its
		// previous selection.
		for (int i = 0; i < this.fontFamilies.length; i++)
			if (sqlFontName.equals(this.fontFamilies[i]))
			{
				this.sqlFontNameCombo.setSelectedIndex(i);
				break;
			}
		int sqlFontStyle = sqlFont.getStyle();
		Log.Logger.debug(this.logSource, new StringBuilder("sqltextarea_font_style: \"").append(sqlFontStyle).append("\"").toString());
		// Font.getStyle returns PLAIN 0, BOLD 1, ITALIC 2 or their combination 3. The cases
		// translate these into fontStyles positions, which put Italic before Bold.
		switch (sqlFontStyle)
		{
			case Font.PLAIN:
				this.sqlFontStyleCombo.setSelectedIndex(0);
				break;
			case Font.BOLD:
				this.sqlFontStyleCombo.setSelectedIndex(2);
				break;
			case Font.ITALIC:
				this.sqlFontStyleCombo.setSelectedIndex(1);
				break;
			// Font.BOLD ^ Font.ITALIC is 1 ^ 2 = 3, the value getStyle returns for a bold italic
			// font.
			case (Font.BOLD ^ Font.ITALIC):
				this.sqlFontStyleCombo.setSelectedIndex(3);
				break;
			// Any other style value is logged as an error, and the style combo keeps its previous
			// selection.
			default:
				Log.Logger.error(new StringBuilder("Unknown sqltextarea_font_style: ").append(sqlFontStyle).toString());
		}
		// The size is compared as text with the fontSizes entries. For example, a 12-point font
		// yields "12" and selects index 4.
		String sqlFontSize = String.valueOf(sqlFont.getSize());
		Log.Logger.debug(this.logSource, new StringBuilder("sqltextarea_font_size: \"").append(sqlFontSize).append("\"").toString());
		for (int i = 0; i < this.fontSizes.length; i++)
			if (sqlFontSize.equals(this.fontSizes[i]))
			{
				this.sqlFontSizeCombo.setSelectedIndex(i);
				break;
			}

		// The query results table font comes from the frame's result set view. It then follows the
		// same name, style and size steps as the SQL font.
		Font queryResultsTableFont = frame.getResultSetView().getValuesTable().getFont();
		String queryResultsTableFontName = queryResultsTableFont.getName();
		Log.Logger.debug(this.logSource, new StringBuilder("queryresultstable_font_name: \"").append(queryResultsTableFontName).append("\"")
				.toString());
		for (int i = 0; i < this.fontFamilies.length; i++)
			if (queryResultsTableFontName.equals(this.fontFamilies[i]))
			{
				this.resultsFontNameCombo.setSelectedIndex(i);
				break;
			}
		int queryResultsTableFontStyle = queryResultsTableFont.getStyle();
		Log.Logger.debug(this.logSource, new StringBuilder("queryresultstable_font_style: \"").append(queryResultsTableFontStyle).append("\"")
				.toString());
		switch (queryResultsTableFontStyle)
		{
			case Font.PLAIN:
				this.resultsFontStyleCombo.setSelectedIndex(0);
				break;
			case Font.BOLD:
				this.resultsFontStyleCombo.setSelectedIndex(2);
				break;
			case Font.ITALIC:
				this.resultsFontStyleCombo.setSelectedIndex(1);
				break;
			case (Font.BOLD ^ Font.ITALIC):
				this.resultsFontStyleCombo.setSelectedIndex(3);
				break;
			default:
				Log.Logger.error(new StringBuilder("Unknown queryresultstable_font_style: ").append(queryResultsTableFontStyle).toString());
		}
		String queryResultsTableFontSize = String.valueOf(queryResultsTableFont.getSize());
		Log.Logger.debug(this.logSource, new StringBuilder("queryresultstable_font_size: \"").append(queryResultsTableFontSize).append("\"")
				.toString());
		for (int i = 0; i < this.fontSizes.length; i++)
			if (queryResultsTableFontSize.equals(this.fontSizes[i]))
			{
				this.resultsFontSizeCombo.setSelectedIndex(i);
				break;
			}

		// The database browser font row is loaded from the browser detail panel's columns table,
		// using the same three steps.
		Font databaseBrowserTableFont = frame.browserDetailPanel.columnsTable.getFont();
		String databaseBrowserTableFontName = databaseBrowserTableFont.getName();
		Log.Logger.debug(this.logSource, new StringBuilder("databasebrowser_font_name: \"").append(databaseBrowserTableFontName).append("\"")
				.toString());
		for (int i = 0; i < this.fontFamilies.length; i++)
			if (databaseBrowserTableFontName.equals(this.fontFamilies[i]))
			{
				this.browserFontNameCombo.setSelectedIndex(i);
				break;
			}
		int databaseBrowserTableFontStyle = databaseBrowserTableFont.getStyle();
		Log.Logger.debug(this.logSource, new StringBuilder("databasebrowser_font_style: \"").append(databaseBrowserTableFontStyle).append("\"")
				.toString());
		switch (databaseBrowserTableFontStyle)
		{
			case Font.PLAIN:
				this.browserFontStyleCombo.setSelectedIndex(0);
				break;
			case Font.BOLD:
				this.browserFontStyleCombo.setSelectedIndex(2);
				break;
			case Font.ITALIC:
				this.browserFontStyleCombo.setSelectedIndex(1);
				break;
			case (Font.BOLD ^ Font.ITALIC):
				this.browserFontStyleCombo.setSelectedIndex(3);
				break;
			default:
				Log.Logger.error(new StringBuilder("Unknown databasebrowser_font_style: ").append(databaseBrowserTableFontStyle).toString());
		}
		String databaseBrowserTableFontSize = String.valueOf(databaseBrowserTableFont.getSize());
		Log.Logger.debug(this.logSource, new StringBuilder("databasebrowser_font_size: \"").append(databaseBrowserTableFontSize).append("\"")
				.toString());
		for (int i = 0; i < this.fontSizes.length; i++)
			if (databaseBrowserTableFontSize.equals(this.fontSizes[i]))
			{
				this.browserFontSizeCombo.setSelectedIndex(i);
				break;
			}

		// Colour selections come from settings. Each colour must equal a palette entry to be
		// selected.
		this.normalColorCombo.setSelectedItem(frame.app.settings.getTextColor());
		this.keywordColorCombo.setSelectedItem(frame.app.settings.getKeywordColor());
		this.stringColorCombo.setSelectedItem(frame.app.settings.getStringColor());
		this.numberColorCombo.setSelectedItem(frame.app.settings.getNumberColor());
		this.commentColorCombo.setSelectedItem(frame.app.settings.getCommentColor());
		// The smart check is loaded before the preview is rebuilt, because updateSyntaxPreview
		// reads the check, not the setting.
		this.smartHighlightCheck.setSelected(frame.app.settings.isSmartHighlighting());
		this.schemaColorCombo.setSelectedItem(frame.app.settings.getSchemaColor());
		this.tableColorCombo.setSelectedItem(frame.app.settings.getTableColor());
		this.fieldColorCombo.setSelectedItem(frame.app.settings.getFieldColor());
		this.functionColorCombo.setSelectedItem(frame.app.settings.getFunctionColor());
		this.errorColorCombo.setSelectedItem(frame.app.settings.getErrorColor());
		// The five smart colour combos are enabled only when smart highlighting is on, which
		// matches the check loaded above.
		this.schemaColorCombo.setEnabled(frame.app.settings.isSmartHighlighting());
		this.tableColorCombo.setEnabled(frame.app.settings.isSmartHighlighting());
		this.fieldColorCombo.setEnabled(frame.app.settings.isSmartHighlighting());
		this.functionColorCombo.setEnabled(frame.app.settings.isSmartHighlighting());
		this.errorColorCombo.setEnabled(frame.app.settings.isSmartHighlighting());
		// Must run after every colour combo and the smart check are set, because the preview reads
		// their current selections and not the settings.
		updateSyntaxPreview();

		// Proxy values are loaded, and then the four text fields are enabled or disabled together
		// by the stored enabled flag. The port is shown as decimal text.
		this.proxyHostField.setText(frame.app.settings.getProxyHost());
		this.proxyPortField.setText(String.valueOf(frame.app.settings.getProxyPort()));
		this.proxyEnabledCheck.setSelected(frame.app.settings.isProxyEnabled());
		this.proxyUserField.setText(frame.app.settings.getProxyUserName());
		this.proxyPasswordField.setText(frame.app.settings.getProxyPassword());
		this.proxyHostField.setEnabled(frame.app.settings.isProxyEnabled());
		this.proxyPortField.setEnabled(frame.app.settings.isProxyEnabled());
		this.proxyUserField.setEnabled(frame.app.settings.isProxyEnabled());
		this.proxyPasswordField.setEnabled(frame.app.settings.isProxyEnabled());
		// Packs again now that the controls hold their loaded values.
		pack();

		// Keeps the packed height plus 2 pixels but forces the width to 500 pixels, whatever width
		// pack chose.
		setSize(500, getHeight() + 2);
		setLocationRelativeTo(frame);

		// closing by Escape or the window's close box is no OK
		this.dialogResult = -1;
		// As the dialog is modal, this call returns only after the dialog is hidden, which
		// saveSettings and cancel both do with setVisible(false).
		setVisible(true);

		// Returns 0 after saveSettings, 1 after cancel, or -1 if neither ran during this showing.
		return this.dialogResult;
	}

	/**
	 * Converts every control into this object's fields and then closes with result 0. It writes
	 * nothing back to settings or to the frame; that is left to the caller reading the getters.
	 * Parse failures are logged and do not stop the save.
	 */
	public final void saveSettings()
	{
		// Reverse of the startup mapping in showDialog, with the chooser stored as 1.
		if (this.connectLastRadio.isSelected())
			this.startupOption = 2;
		else if (this.executeLastRadio.isSelected())
			this.startupOption = 3;
		else
			this.startupOption = 1;
		// Stores the selected entry's text. Since the combo holds names, this is the look-and-feel
		// name itself.
		this.lookAndFeelName = this.lookAndFeelCombo.getSelectedItem().toString();
		this.toolbarVisible = this.toolbarCheck.isSelected();
		this.statusbarVisible = this.statusbarCheck.isSelected();
		// Reverse of the toolbar style mapping: pictures only is 2, text only is 3, and pictures
		// and text is 1.
		if (this.picturesOnlyRadio.isSelected())
			this.toolbarStyle = 2;
		else if (this.textOnlyRadio.isSelected())
			this.toolbarStyle = 3;
		else
			this.toolbarStyle = 1;
		this.showFieldType = this.showFieldTypeCheck.isSelected();
		this.showNullVertical = this.showNullVerticalCheck.isSelected();
		this.showColNumber = this.showColNumberCheck.isSelected();
		this.showNullBrowser = this.showNullBrowserCheck.isSelected();
		this.limitResults = this.limitResultsCheck.isSelected();
		// Non-numeric text, including an empty field, raises NumberFormatException. The error is
		// logged and maxResults keeps its earlier value, which is 0 if no save has succeeded. For
		// example, "abc" leaves 0 on the first save. " 50" with a leading space also fails,
		// because parseInt does not trim.
		try
		{
			this.maxResults = Integer.parseInt(this.maxResultsField.getText());
		} catch (NumberFormatException localNumberFormatException)
		{
			Log.Logger.error(new StringBuilder("NumberFormatException thrown parsing query result max values \"")
					.append(this.maxResultsField.getText()).append("\": ").append(localNumberFormatException.getMessage()).toString());
		}
		// Combo index plus one gives code 1 for Excel or 2 for Comma Delimited, the codes
		// showDialog expects on the next load.
		this.copyFormat = (this.copyFormatCombo.getSelectedIndex() + 1);
		this.useCellEditingList = this.useListEditCheck.isSelected();
		try
		{
			// Same parse-or-keep rule as the result limit: bad text is logged and
			// cellEditingListMax is left unchanged.
			this.cellEditingListMax = Integer.parseInt(this.listMaxField.getText());
		} catch (NumberFormatException localNumberFormatException)
		{
			Log.Logger.error(new StringBuilder("NumberFormatException thrown parsing cell editing list max values \"").append(this.listMaxField
					.getText()).append("\": ").append(localNumberFormatException.getMessage()).toString());
		}
		this.caseSensitiveSorting = this.caseSensitiveSortingCheck.isSelected();
		this.autoShowBrowser = this.autoShowBrowserCheck.isSelected();
		try
		{
			// Same parse-or-keep rule for the browser fetch rows. This field's text is parsed
			// whatever the other checks say.
			this.browserFetchRows = Integer.parseInt(this.browserFetchField.getText());
		} catch (NumberFormatException localNumberFormatException)
		{
			Log.Logger.error(new StringBuilder("NumberFormatException thrown parsing database browser fetch rows text field \"").append(this.browserFetchField
							.getText()).append("\": ").append(localNumberFormatException.getMessage()).toString());
		}
		// The four history column booleans are copied and then logged, each under its own key.
		this.showHistoryType = this.showStatementTypeCheck.isSelected();
		this.showHistoryLastExecuted = this.showLastExecutedCheck.isSelected();
		this.showHistoryTimeSpent = this.showTimeSpentCheck.isSelected();
		this.showHistoryRows = this.showRowsAffectedCheck.isSelected();
		Log.Logger.debug(this.logSource, new StringBuilder("show_history_statement_type_column: ").append(this.showHistoryType).toString());
		Log.Logger.debug(this.logSource, new StringBuilder("show_history_when_executed_column: ").append(this.showHistoryLastExecuted).toString());
		Log.Logger.debug(this.logSource, new StringBuilder("show_history_time_spent_column: ").append(this.showHistoryTimeSpent).toString());
		Log.Logger.debug(this.logSource, new StringBuilder("show_history_rows_affected_column: ").append(this.showHistoryRows).toString());
		// The six store flags are copied straight from their checks and logged in the same way.
		this.storeSqlComments = this.sqlCommentsCheck.isSelected();
		this.storeScriptStatements = this.executedScriptCheck.isSelected();
		this.storeEditInPlace = this.editInPlaceCheck.isSelected();
		this.storeAddSimilar = this.addSimilarCheck.isSelected();
		this.storeUpdateRecord = this.updateRecordCheck.isSelected();
		this.storeDeleteRecord = this.deleteRecordCheck.isSelected();
		Log.Logger.debug(this.logSource, new StringBuilder("store_statement_history_sql_comments: ").append(this.storeSqlComments).toString());
		Log.Logger.debug(this.logSource, new StringBuilder("store_statement_history_execute_script_statements: ").append(this.storeScriptStatements)
				.toString());
		Log.Logger.debug(this.logSource, new StringBuilder("store_statement_history_edit_in_place_statements: ").append(this.storeEditInPlace).toString());
		Log.Logger.debug(this.logSource, new StringBuilder("store_statement_history_add_similar_record_statements: ").append(this.storeAddSimilar)
				.toString());
		Log.Logger.debug(this.logSource, new StringBuilder("store_statement_history_update_record_statements: ").append(this.storeUpdateRecord).toString());
		Log.Logger.debug(this.logSource, new StringBuilder("store_statement_history_delete_record_statements: ").append(this.storeDeleteRecord).toString());
		// The font name is the selected family string as listed by the graphics environment.
		this.sqlFontName = this.sqlFontNameCombo.getSelectedItem().toString();
		Log.Logger.debug(this.logSource, new StringBuilder("sqltextarea_font_name: \"").append(this.sqlFontName).append("\"").toString());
		// Maps the style label to a Font style value: Regular 0, Bold 1, Italic 2 and Bold Italic
		// 3, the same numbers as Font.PLAIN, Font.BOLD, Font.ITALIC and their sum. Since the combo
		// holds only these four labels, one branch always matches.
		String sqlFontStyleString = this.sqlFontStyleCombo.getSelectedItem().toString();
		if (sqlFontStyleString.equals("Regular"))
			this.sqlFontStyle = 0;
		else if (sqlFontStyleString.equals("Italic"))
			this.sqlFontStyle = 2;
		else if (sqlFontStyleString.equals("Bold"))
			this.sqlFontStyle = 1;
		else if (sqlFontStyleString.equals("Bold Italic"))
			this.sqlFontStyle = 3;
		Log.Logger.debug(this.logSource, new StringBuilder("sqltextarea_font_style: \"").append(this.sqlFontStyle).append("\"").toString());
		// Every fontSizes entry is an integer string, so this parse succeeds for any selection
		// from the list.
		String sqlFontSizeString = this.sqlFontSizeCombo.getSelectedItem().toString();
		try
		{
			this.sqlFontSize = Integer.parseInt(sqlFontSizeString);
		} catch (NumberFormatException localNumberFormatException)
		{
			Log.Logger.error(new StringBuilder("NumberFormatException thrown parsing sqltextarea font size \"").append(sqlFontSizeString).append("\": ").append(localNumberFormatException.getMessage()).toString());
		}
		Log.Logger.debug(this.logSource, new StringBuilder("sqltextarea_font_size: \"").append(this.sqlFontSize).append("\"").toString());
		this.resultsFontName = this.resultsFontNameCombo.getSelectedItem().toString();
		Log.Logger.debug(this.logSource,
				new StringBuilder("queryresultstable_font_name: \"").append(this.resultsFontName).append("\"").toString());
		// Same label-to-style mapping as for the SQL font.
		String queryResultsFontStyleString = this.resultsFontStyleCombo.getSelectedItem().toString();
		if (queryResultsFontStyleString.equals("Regular"))
			this.resultsFontStyle = 0;
		else if (queryResultsFontStyleString.equals("Italic"))
			this.resultsFontStyle = 2;
		else if (queryResultsFontStyleString.equals("Bold"))
			this.resultsFontStyle = 1;
		else if (queryResultsFontStyleString.equals("Bold Italic"))
			this.resultsFontStyle = 3;
		Log.Logger.debug(this.logSource, new StringBuilder("queryresultstable_font_style: \"").append(this.resultsFontStyle).append("\"")
				.toString());
		String queryResultsFontSizeString = this.resultsFontSizeCombo.getSelectedItem().toString();
		try
		{
			this.resultsFontSize = Integer.parseInt(queryResultsFontSizeString);
		} catch (NumberFormatException localNumberFormatException)
		{
			Log.Logger.error(new StringBuilder("NumberFormatException thrown parsing queryresultstable font size \"").append(queryResultsFontSizeString).append("\": ")
							.append(localNumberFormatException.getMessage()).toString());
		}
		Log.Logger.debug(this.logSource,
				new StringBuilder("queryresultstable_font_size: \"").append(this.resultsFontSize).append("\"").toString());
		this.browserFontName = this.browserFontNameCombo.getSelectedItem().toString();
		Log.Logger.debug(this.logSource,
				new StringBuilder("databasebrowser_font_name: \"").append(this.browserFontName).append("\"").toString());
		// Same label-to-style mapping for the browser font.
		String databaseBrowserFontStyleString = this.browserFontStyleCombo.getSelectedItem().toString();
		if (databaseBrowserFontStyleString.equals("Regular"))
			this.browserFontStyle = 0;
		else if (databaseBrowserFontStyleString.equals("Italic"))
			this.browserFontStyle = 2;
		else if (databaseBrowserFontStyleString.equals("Bold"))
			this.browserFontStyle = 1;
		else if (databaseBrowserFontStyleString.equals("Bold Italic"))
			this.browserFontStyle = 3;
		// This log line prints the style label, not the numeric style just stored.
		Log.Logger.debug(this.logSource, new StringBuilder("databasebrowser_font_style_string: \"").append(databaseBrowserFontStyleString).append("\"")
				.toString());
		String databaseBrowserFontSizeString = this.browserFontSizeCombo.getSelectedItem().toString();
		try
		{
			this.browserFontSize = Integer.parseInt(databaseBrowserFontSizeString);
		} catch (NumberFormatException localNumberFormatException)
		{
			Log.Logger.error(new StringBuilder("NumberFormatException thrown parsing databasebrowser_font_size_string font size \"").append(databaseBrowserFontSizeString).append("\": ")
							.append(localNumberFormatException.getMessage()).toString());
		}
		Log.Logger.debug(this.logSource, new StringBuilder("databasebrowser_font_size_string: \"").append(databaseBrowserFontSizeString).append("\"")
				.toString());
		// The casts hold because every item in the colour combos is a Color from the shared
		// palette. All ten colours are stored whether or not smart highlighting is on.
		this.normalColor = ((Color) this.normalColorCombo.getSelectedItem());
		this.keywordColor = ((Color) this.keywordColorCombo.getSelectedItem());
		this.stringColor = ((Color) this.stringColorCombo.getSelectedItem());
		this.numberColor = ((Color) this.numberColorCombo.getSelectedItem());
		this.commentColor = ((Color) this.commentColorCombo.getSelectedItem());
		// The smart flag is saved on its own, separate from the five smart colours, which are kept
		// even when the flag is off.
		this.smartHighlight = this.smartHighlightCheck.isSelected();
		this.schemaColor = ((Color) this.schemaColorCombo.getSelectedItem());
		this.tableColor = ((Color) this.tableColorCombo.getSelectedItem());
		this.fieldColor = ((Color) this.fieldColorCombo.getSelectedItem());
		this.functionColor = ((Color) this.functionColorCombo.getSelectedItem());
		this.errorColor = ((Color) this.errorColorCombo.getSelectedItem());

		// The host text is stored as typed, even when the proxy check is off.
		this.proxyHost = this.proxyHostField.getText();
		try
		{
			// Unlike the other numeric fields, a port that fails to parse becomes 0 instead of
			// keeping its earlier value. An empty field also gives 0.
			this.proxyPort = Integer.parseInt(this.proxyPortField.getText());
		} catch (NumberFormatException localNumberFormatException)
		{
			this.proxyPort = 0;
		}
		// The enabled flag is saved independently of whether the host and port hold usable values.
		this.proxyEnabled = this.proxyEnabledCheck.isSelected();
		this.proxyUser = this.proxyUserField.getText();
		// Reads the password through getText, so it is kept in a String field and returned by
		// getProxyPassword.
		this.proxyPassword = this.proxyPasswordField.getText();

		// The result code is set before hiding, since hiding lets showDialog return and read it.
		this.dialogResult = 0;
		setVisible(false);
	}

	/**
	 * Closes with result 1. Fields filled by an earlier saveSettings are left as they were, so the
	 * getters still return those older values.
	 */
	public final void cancel()
	{
		this.dialogResult = 1;
		setVisible(false);
	}

	/**
	 * Startup code 1, 2 or 3 from the last saveSettings, or 0 if no save has run.
	 */
	public final int getStartupOption()
	{
		return this.startupOption;
	}

	/**
	 * Also logs the name on each call. It returns null before any save.
	 */
	public final String getLookAndFeelName()
	{
		Log.Logger.debug(this.logSource, new StringBuilder("Returning look_and_feel_name: \"").append(this.lookAndFeelName).append("\"").toString());
		return this.lookAndFeelName;
	}

	/**
	 * Toolbar and statusbar flags reflect the checks as they were at the last save.
	 */
	public final boolean isToolbarVisible()
	{
		return this.toolbarVisible;
	}

	public final boolean isStatusbarVisible()
	{
		return this.statusbarVisible;
	}

	/**
	 * Toolbar style code 1, 2 or 3, or 0 before any save.
	 */
	public final int getToolbarStyle()
	{
		return this.toolbarStyle;
	}

	public final boolean isShowFieldType()
	{
		return this.showFieldType;
	}

	public final boolean isShowNullVertical()
	{
		return this.showNullVertical;
	}

	public final boolean isShowColNumber()
	{
		return this.showColNumber;
	}

	public final boolean isShowNullBrowser()
	{
		return this.showNullBrowser;
	}

	/**
	 * True only if the limit check was selected at the last save. getMaxResults is saved either
	 * way.
	 */
	public final boolean isLimitResults()
	{
		return this.limitResults;
	}

	/**
	 * Last maximum that parsed successfully. It stays at its earlier value when the field text did
	 * not parse.
	 */
	public final int getMaxResults()
	{
		return this.maxResults;
	}

	/**
	 * 1 for Excel, 2 for Comma Delimited, or 0 before any save.
	 */
	public final int getCopyFormat()
	{
		return this.copyFormat;
	}

	/**
	 * Flag from the editing-list check. getCellEditingListMax is saved independently of it.
	 */
	public final boolean isUseCellEditingList()
	{
		return this.useCellEditingList;
	}

	/**
	 * Last maximum that parsed successfully. It stays unchanged when the field text did not parse.
	 */
	public final int getCellEditingListMax()
	{
		return this.cellEditingListMax;
	}

	public final boolean isCaseSensitiveSorting()
	{
		return this.caseSensitiveSorting;
	}

	public final boolean isAutoShowBrowser()
	{
		return this.autoShowBrowser;
	}

	/**
	 * Last fetch-row count that parsed successfully, or 0 if none has.
	 */
	public final int getBrowserFetchRows()
	{
		return this.browserFetchRows;
	}

	/**
	 * The history column getters return the checks as they were at the last save, false before any
	 * save.
	 */
	public final boolean isShowHistoryType()
	{
		return this.showHistoryType;
	}

	public final boolean isShowHistoryLastExecuted()
	{
		return this.showHistoryLastExecuted;
	}

	public final boolean isShowHistoryTimeSpent()
	{
		return this.showHistoryTimeSpent;
	}

	public final boolean isShowHistoryRows()
	{
		return this.showHistoryRows;
	}

	/**
	 * The store getters mirror the six store-in-history checks from the last save.
	 */
	public final boolean isStoreSqlComments()
	{
		return this.storeSqlComments;
	}

	public final boolean isStoreScriptStatements()
	{
		return this.storeScriptStatements;
	}

	public final boolean isStoreEditInPlace()
	{
		return this.storeEditInPlace;
	}

	public final boolean isStoreAddSimilar()
	{
		return this.storeAddSimilar;
	}

	public final boolean isStoreUpdateRecord()
	{
		return this.storeUpdateRecord;
	}

	public final boolean isStoreDeleteRecord()
	{
		return this.storeDeleteRecord;
	}

	/**
	 * Family name chosen for the SQL text area, or null before any save.
	 */
	public final String getSqlFontName()
	{
		return this.sqlFontName;
	}

	/**
	 * Font style value 0 to 3, matching the java.awt.Font style constants.
	 */
	public final int getSqlFontStyle()
	{
		return this.sqlFontStyle;
	}

	/**
	 * Point size parsed from a fontSizes entry, so one of the listed values from 8 to 72 once a
	 * save has run.
	 */
	public final int getSqlFontSize()
	{
		return this.sqlFontSize;
	}

	/**
	 * The results font getters follow the same name, style and size rules as the SQL font getters.
	 */
	public final String getResultsFontName()
	{
		return this.resultsFontName;
	}

	public final int getResultsFontStyle()
	{
		return this.resultsFontStyle;
	}

	public final int getResultsFontSize()
	{
		return this.resultsFontSize;
	}

	/**
	 * The browser font getters follow the same rules and are filled from the browser combos.
	 */
	public final String getBrowserFontName()
	{
		return this.browserFontName;
	}

	public final int getBrowserFontStyle()
	{
		return this.browserFontStyle;
	}

	public final int getBrowserFontSize()
	{
		return this.browserFontSize;
	}

	/**
	 * The colour getters return Color objects from the shared palette, or null before any save.
	 */
	public final Color getNormalColor()
	{
		return this.normalColor;
	}

	public final Color getKeywordColor()
	{
		return this.keywordColor;
	}

	public final Color getStringColor()
	{
		return this.stringColor;
	}

	public final Color getNumberColor()
	{
		return this.numberColor;
	}

	public final Color getCommentColor()
	{
		return this.commentColor;
	}

	/**
	 * Smart-highlighting flag from the last save. The five smart colour getters are filled
	 * whatever its value.
	 */
	public final boolean isSmartHighlight()
	{
		return this.smartHighlight;
	}

	public final Color getSchemaColor()
	{
		return this.schemaColor;
	}

	public final Color getTableColor()
	{
		return this.tableColor;
	}

	public final Color getFieldColor()
	{
		return this.fieldColor;
	}

	public final Color getFunctionColor()
	{
		return this.functionColor;
	}

	public final Color getErrorColor()
	{
		return this.errorColor;
	}

	/**
	 * Host text as typed, possibly empty, even when the proxy is disabled.
	 */
	public final String getProxyHost()
	{
		return this.proxyHost;
	}

	/**
	 * 0 when the port text did not parse, otherwise the parsed number.
	 */
	public final int getProxyPort()
	{
		return this.proxyPort;
	}

	/**
	 * Proxy enabled flag as saved, independent of the host and port values.
	 */
	public final boolean isProxyEnabled()
	{
		return this.proxyEnabled;
	}

	public final String getProxyUser()
	{
		return this.proxyUser;
	}

	/**
	 * Returns the password as typed, held in a String since the last save.
	 */
	public final String getProxyPassword()
	{
		return this.proxyPassword;
	}

	/**
	 * Rebuilds the preview text from scratch using the colours selected in the combos and the
	 * state of the smart check. It is package-private so other classes in this package can call it
	 * to refresh the preview. showDialog calls it after loading the colours.
	 */
	final void updateSyntaxPreview()
	{
		// Comment text is always italic and error text is always underlined. Setting these again
		// on each call changes nothing, because the values are the same every time.
		StyleConstants.setItalic(this.commentStyle, true);
		StyleConstants.setUnderline(this.errorStyle, true);
		// Copies each combo's current colour into the matching attribute set before any text is
		// inserted.
		StyleConstants.setForeground(this.normalStyle, (Color) this.normalColorCombo.getSelectedItem());
		StyleConstants.setForeground(this.keywordStyle, (Color) this.keywordColorCombo.getSelectedItem());
		StyleConstants.setForeground(this.stringStyle, (Color) this.stringColorCombo.getSelectedItem());
		StyleConstants.setForeground(this.numberStyle, (Color) this.numberColorCombo.getSelectedItem());
		StyleConstants.setForeground(this.commentStyle, (Color) this.commentColorCombo.getSelectedItem());
		StyleConstants.setForeground(this.schemaStyle, (Color) this.schemaColorCombo.getSelectedItem());
		StyleConstants.setForeground(this.tableStyle, (Color) this.tableColorCombo.getSelectedItem());
		StyleConstants.setForeground(this.fieldStyle, (Color) this.fieldColorCombo.getSelectedItem());
		StyleConstants.setForeground(this.functionStyle, (Color) this.functionColorCombo.getSelectedItem());
		StyleConstants.setForeground(this.errorStyle, (Color) this.errorColorCombo.getSelectedItem());
		// Empties the document so the inserts below start at offset 0.
		this.previewPane.setText("");
		try
		{
			// Inserting at 0 works only as the first step, because the document is now empty.
			// Every later insert appends at the current length, so the segments appear in code
			// order.
			this.previewPane.getDocument().insertString(0, "-- Get count of orders.\n", this.commentStyle);
			this.previewPane.getDocument().insertString(this.previewPane.getDocument().getLength(), "SELECT ", this.keywordStyle);
			// When smart highlighting is off, identifiers fall back to normalStyle. The preview
			// then shows the text without the schema, table, field, function and error colours.
			this.previewPane.getDocument()
					.insertString(this.previewPane.getDocument().getLength(), "count", this.smartHighlightCheck.isSelected() ? this.functionStyle : this.normalStyle);
			this.previewPane.getDocument().insertString(this.previewPane.getDocument().getLength(), "(*) ", this.normalStyle);
			this.previewPane.getDocument().insertString(this.previewPane.getDocument().getLength(), "FROM ", this.keywordStyle);
			// Schema, table and field segments use the same choice on the smart check, so
			// rerunning this method after the check or a colour changes redraws them at once.
			this.previewPane.getDocument()
					.insertString(this.previewPane.getDocument().getLength(), "store", this.smartHighlightCheck.isSelected() ? this.schemaStyle : this.normalStyle);
			this.previewPane.getDocument().insertString(this.previewPane.getDocument().getLength(), ".", this.normalStyle);
			this.previewPane.getDocument()
					.insertString(this.previewPane.getDocument().getLength(), "orders o", this.smartHighlightCheck.isSelected() ? this.tableStyle : this.normalStyle);
			this.previewPane.getDocument().insertString(this.previewPane.getDocument().getLength(), ", ", this.normalStyle);
			this.previewPane.getDocument()
					.insertString(this.previewPane.getDocument().getLength(), "store", this.smartHighlightCheck.isSelected() ? this.schemaStyle : this.normalStyle);
			this.previewPane.getDocument().insertString(this.previewPane.getDocument().getLength(), ".", this.normalStyle);
			this.previewPane.getDocument()
					.insertString(this.previewPane.getDocument().getLength(), "address a", this.smartHighlightCheck.isSelected() ? this.tableStyle : this.normalStyle);
			this.previewPane.getDocument().insertString(this.previewPane.getDocument().getLength(), " WHERE ", this.keywordStyle);
			this.previewPane.getDocument()
					.insertString(this.previewPane.getDocument().getLength(), "o", this.smartHighlightCheck.isSelected() ? this.tableStyle : this.normalStyle);
			this.previewPane.getDocument().insertString(this.previewPane.getDocument().getLength(), ".", this.normalStyle);
			this.previewPane.getDocument()
					.insertString(this.previewPane.getDocument().getLength(), "addressid", this.smartHighlightCheck.isSelected() ? this.fieldStyle : this.normalStyle);
			this.previewPane.getDocument().insertString(this.previewPane.getDocument().getLength(), "=", this.normalStyle);
			this.previewPane.getDocument()
					.insertString(this.previewPane.getDocument().getLength(), "a", this.smartHighlightCheck.isSelected() ? this.tableStyle : this.normalStyle);
			this.previewPane.getDocument().insertString(this.previewPane.getDocument().getLength(), ".", this.normalStyle);
			this.previewPane.getDocument()
					.insertString(this.previewPane.getDocument().getLength(), "id", this.smartHighlightCheck.isSelected() ? this.fieldStyle : this.normalStyle);
			this.previewPane.getDocument().insertString(this.previewPane.getDocument().getLength(), " AND ", this.keywordStyle);
			this.previewPane.getDocument()
					.insertString(this.previewPane.getDocument().getLength(), "o", this.smartHighlightCheck.isSelected() ? this.tableStyle : this.normalStyle);
			this.previewPane.getDocument().insertString(this.previewPane.getDocument().getLength(), ".", this.normalStyle);
			// The only segment drawn in the error style, so it shows the error colour together
			// with the underline set above.
			this.previewPane.getDocument()
					.insertString(this.previewPane.getDocument().getLength(), "las_name", this.smartHighlightCheck.isSelected() ? this.errorStyle : this.normalStyle);
			this.previewPane.getDocument().insertString(this.previewPane.getDocument().getLength(), "=", this.normalStyle);
			// String and number constants use their own styles whatever the smart check says.
			this.previewPane.getDocument().insertString(this.previewPane.getDocument().getLength(), "'Smith'", this.stringStyle);
			this.previewPane.getDocument().insertString(this.previewPane.getDocument().getLength(), " AND ", this.keywordStyle);
			this.previewPane.getDocument()
					.insertString(this.previewPane.getDocument().getLength(), "o", this.smartHighlightCheck.isSelected() ? this.tableStyle : this.normalStyle);
			this.previewPane.getDocument().insertString(this.previewPane.getDocument().getLength(), ".", this.normalStyle);
			this.previewPane.getDocument()
					.insertString(this.previewPane.getDocument().getLength(), "total", this.smartHighlightCheck.isSelected() ? this.fieldStyle : this.normalStyle);
			this.previewPane.getDocument().insertString(this.previewPane.getDocument().getLength(), "=", this.normalStyle);
			this.previewPane.getDocument().insertString(this.previewPane.getDocument().getLength(), "100", this.numberStyle);
		} catch (BadLocationException localBadLocationException)
		{
			// Each insert offset equals the current length, so this path only logs. If it is
			// reached, the preview keeps the text inserted before the failure.
			Log.Logger.error(
					new StringBuilder("BadLocationException thrown initializing syntax highlighting color preview pane! ").append(localBadLocationException.getMessage()).toString());
		}
	}
}
