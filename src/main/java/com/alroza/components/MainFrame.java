/*
 * Builds the main application window and holds the state that the rest of the program reads and
 * changes through its public fields: the SQL editor with its result view, the database browser,
 * the menus, the toolbar and the status bar. The constructor creates everything in a fixed order,
 * because later steps read fields set by earlier ones: browser panels, SQL text area, completion
 * menus, the record popup menu and split panes first, then actions, menus, status button, saved
 * window state, toolbar and icons. Menu items, toolbar buttons, the status button and key bindings
 * wrap the same Action objects, so enabling or disabling one action updates every control built
 * from it. Once the frame is shown, the constructor may start a background connection or click the
 * connect menu item, depending on the startup option. isBusy and getAllColumns let other code
 * check for running work and gather column metadata.
 */
package com.alroza.components;

import com.alroza.AlroZaApplication;
import com.alroza.actions.display.DisplayLastErrorAction;
import com.alroza.actions.display.OpenWindowAction;
import com.alroza.actions.edit.AddSimilarRecordAction;
import com.alroza.actions.edit.DeleteRecordAction;
import com.alroza.actions.edit.FilterAction;
import com.alroza.actions.edit.FindAction;
import com.alroza.actions.edit.RedoAction;
import com.alroza.actions.edit.ReplaceAction;
import com.alroza.actions.edit.SelectAllAction;
import com.alroza.actions.edit.UndoEditAction;
import com.alroza.actions.edit.UpdateRecordEditAction;
import com.alroza.actions.file.CommitFileAction;
import com.alroza.actions.file.ConnectFileAction;
import com.alroza.actions.file.DisconnectFileAction;
import com.alroza.actions.file.ExecuteQueryFileAction;
import com.alroza.actions.file.ExecuteSQLScriptFileAction;
import com.alroza.actions.file.ExitFileAction;
import com.alroza.actions.file.ExportFileAction;
import com.alroza.actions.file.RollbackFileAction;
import com.alroza.actions.file.StopFileAction;
import com.alroza.actions.help.AboutAction;
import com.alroza.actions.help.HelpContentsAction;
import com.alroza.actions.view.ConnectionInfoAction;
import com.alroza.actions.view.OptionsEditAction;
import com.alroza.actions.view.ResultsHorizontalAction;
import com.alroza.actions.view.ShowDatabaseBrowserViewAction;
import com.alroza.actions.view.ShowHistoryAction;
import com.alroza.actions.view.VerticalResultsViewAction;
import com.alroza.dialogs.AboutDialog;
import com.alroza.dialogs.AddLikeSelectedRecordConfirmDialog;
import com.alroza.dialogs.CommitDialog;
import com.alroza.dialogs.ConnectionInfoDialog;
import com.alroza.dialogs.DatabaseChooser;
import com.alroza.dialogs.DeleteConfirmDialog;
import com.alroza.dialogs.ExecuteSqlScriptDialog;
import com.alroza.dialogs.ExportDialog;
import com.alroza.dialogs.FilterEditDialog;
import com.alroza.dialogs.FindEditDialog;
import com.alroza.dialogs.HideSkipDialog;
import com.alroza.dialogs.HtmlViewDialog;
import com.alroza.dialogs.OkDialog;
import com.alroza.dialogs.OptionsDialog;
import com.alroza.dialogs.ReplaceConfirmDialog;
import com.alroza.dialogs.ReplaceEditDialog;
import com.alroza.dialogs.SchemaOrCatalogSelectionDialog;
import com.alroza.dialogs.StopDialog;
import com.alroza.dialogs.UpdateRecordDialog;
import com.alroza.dialogs.WhatsNewDialog;
import com.alroza.listeners.component.AlroZaComponentListener;
import com.alroza.listeners.mouse.MenuStatusMouseListener;
import com.alroza.listeners.mouse.SqlTextAreaMouseListener;
import com.alroza.listeners.action.SqlTextAreaPasteListener;
import com.alroza.listeners.window.AlroZaWindowListener;
import com.alroza.models.ConnectionProfile;
import com.alroza.models.database.DatabaseModel;
import com.alroza.models.database.TableModel2;
import com.alroza.models.table.StatementHistoryTableModel;
import com.alroza.startup.StartupInitializer;
import com.alroza.threads.ChildRecordCountsThread;
import com.alroza.threads.ConnectionThread;
import com.alroza.theme.Theme;
import com.alroza.util.database.DatabaseLibs;
import com.alroza.util.Log.Logger;
import com.alroza.util.props.ApplicationProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;

/**
 * Main AlroZa window.
 */
public final class MainFrame extends JFrame {

	/**
	 * Class loader used to load image and HTML resources.
	 */
	private ClassLoader classLoader = this.getClass().getClassLoader();
	
	/**
	 * Application object passed to the constructor. During construction its settings,
	 * recentStatements and appIcon are read, and it is handed on to ResultSetView and the window
	 * listener.
	 */
	public AlroZaApplication app;
	
	/**
	 * File actions, made in createActions. Disconnect, execute, execute script, commit, rollback,
	 * stop and export start disabled there; connect and exit are left enabled so a new window can
	 * connect or quit.
	 */
	public ConnectFileAction connectAction;
	public DisconnectFileAction disconnectAction;
	public ExecuteQueryFileAction executeAction;
	public ExecuteSQLScriptFileAction executeScriptAction;
	public CommitFileAction commitAction;
	public RollbackFileAction rollbackAction;
	public StopFileAction stopAction;
	public ExportFileAction exportAction;
	private ExitFileAction exitAction;
	
	/**
	 * Undo, redo, select all, the three find actions, replace and filter start disabled in
	 * createActions. The three record actions are made earlier in the constructor for the popup
	 * menu, and cut, copy and paste are not new objects at all.
	 */
	public UndoEditAction undoAction;
	public RedoAction redoAction;
	/**
	 * Cut, copy and paste are the SQL text area's own editor actions, picked out by name in
	 * createActions. Menu items built from them therefore act on the text area directly.
	 */
	private Action cutAction;
	private Action copyAction;
	public Action pasteAction;
	public SelectAllAction selectAllAction;
	public FindAction findAction;
	/**
	 * findNextAction and findPreviousAction use the same FindAction class as findAction. They are
	 * told apart only by the mode passed to the constructor: 0, 1 and 2 in createActions.
	 */
	public FindAction findNextAction;
	public FindAction findPreviousAction;
	public ReplaceAction replaceAction;
	public FilterAction filterAction;
	/**
	 * showMatchingAction and hideMatchingAction are one FilterAction class built with true and
	 * false. In the popup menu they are bound to the plain = and - keys, with no modifier.
	 */
	public FilterAction showMatchingAction;
	public FilterAction hideMatchingAction;
	public AddSimilarRecordAction addSimilarAction;
	public UpdateRecordEditAction updateRecordAction;
	public DeleteRecordAction deleteRecordAction;
	
	/**
	 * The two result-layout actions, plus browser and history display and connection info, all
	 * start disabled in createActions.
	 */
	public ResultsHorizontalAction horizontalResultsAction;
	public VerticalResultsViewAction verticalResultsAction;
	public ShowDatabaseBrowserViewAction showBrowserAction;
	public ShowHistoryAction showHistoryAction;
	public ConnectionInfoAction connectionInfoAction;
	public DisplayLastErrorAction displayLastErrorAction;
	
	/**
	 * The options action is never disabled in this class, so Options is available before any
	 * connection exists.
	 */
	private OptionsEditAction optionsAction;

	private HelpContentsAction helpContentsAction;

// Menus

	private JMenuBar menuBar;

	private JMenu fileMenu;
	/**
	 * Kept in a field so the constructor can call doClick on it when the startup option is 1,
	 * which fires connectAction just as a user selection would.
	 */
	public JMenuItem connectMenuItem;
	private JMenuItem exitMenuItem;
	/**
	 * Starts disabled. At the end of the constructor its items are rebuilt from
	 * app.recentStatements, but only when that list holds at least one element.
	 */
	public JMenu connectToMenu;
	/**
	 * Each recent-statement submenu starts empty and disabled in buildMenu. Each one is added to
	 * the File menu as a submenu with the blank placeholder icon.
	 */
	public JMenu recentQueriesMenu;
	public JMenu recentUpdatesMenu;
	public JMenu recentInsertsMenu;
	public JMenu recentDeletesMenu;
	public JMenu recentScriptsMenu;
	
	/**
	 * Menu of the most recent statements of every kind, rebuilt on connecting and after each execution.
	 */
	public JMenu recentStatementsMenu;
	
	/**
	 * The statement and function completion menus are built early, but statementCompletion.init
	 * and functionCompletion.updateFontMetrics run only after the saved window state is applied.
	 */
	public JPopupMenu completionPopupMenu;
	public StatementCompletionPopupMenu statementCompletion;
	public FunctionCompletionPopupMenu functionCompletion;
	
	/**
	 * Context menu holding show/hide matching, then the Display Parent and Display Child submenus,
	 * then add-similar, update and delete record, with separators between the three groups.
	 */
	public JPopupMenu sqlPopupMenu;
	/**
	 * Both submenus are created empty in the constructor, and each gets the status mouse listener
	 * like the other items.
	 */
	public JMenu displayParentMenu;
	public JMenu displayChildMenu;
	
	private JMenu editMenu;
	/**
	 * Public so other code can reach them. The cut, copy and paste items start disabled even
	 * though the actions behind them stay enabled.
	 */
	public JMenuItem undoMenuItem;
	public JMenuItem redoMenuItem;
	public JMenuItem cutMenuItem;
	public JMenuItem copyMenuItem;
	public JMenuItem pasteMenuItem;
	
	private JMenu viewMenu;
	/**
	 * The layout menu items. Only the vertical one has an accelerator, Ctrl+J or Command+J on
	 * macOS.
	 */
	public JMenuItem viewHorizontalMenuItem;
	public JMenuItem viewVerticalMenuItem;
	
	private JMenu helpMenu;

// Toolbar

	public JToolBar toolBar;
	/**
	 * Assigned in createToolBar. updateToolbarIcons dereferences all eight buttons, so it may only
	 * run after createToolBar, which is the order the constructor uses.
	 */
	public JButton connectButton;
	public JButton disconnectButton;
	private JButton executeButton;
	public JButton commitButton;
	public JButton rollbackButton;
	public JButton viewHorizontalButton;
	public JButton viewVerticalButton;
	public JButton stopButton;

// Main Screen Components
	
	public SqlTextArea sqlTextArea;
	/**
	 * Scroll pane around sqlTextArea. It is the top component of sqlSplitPane.
	 */
	public JScrollPane sqlScroll;
	public SqlTextAreaPasteListener sqlPasteListener;
	/**
	 * Built in the constructor before sqlSplitPane, because that split pane takes the view's
	 * scroll pane as its lower component.
	 */
	public ResultSetView resultSetView;
	
// Split Panes

	public JSplitPane mainSplitPane;
	/**
	 * sqlSplitPane stacks the editor above the results, and browserSplitPane stacks browser
	 * selection above browser detail. mainSplitPane places the editor side and the browser side
	 * next to each other.
	 */
	public JSplitPane sqlSplitPane;
	public JSplitPane browserSplitPane;
	
// Status Bar

	public JPanel statusPanel;
	/**
	 * A single space rather than an empty string, so the label keeps a text line's height in the
	 * status bar layout before any status is shown.
	 */
	public JLabel statusLabel = new JLabel(" ");
	public String statusText = "";
	
	/**
	 * Loaded while fields are initialised, in declaration order. This works only because
	 * classLoader is declared, and so set, above these fields. Each path must be on the class
	 * path, since getResource returns null for a missing resource.
	 */
	public ImageIcon connectedIcon = new ImageIcon(classLoader.getResource("images/icons/Connected.gif"));
	public ImageIcon connectedRolloverIcon = new ImageIcon(classLoader.getResource("images/icons/ConnectedRollover.gif"));
	public ImageIcon connectedPressedIcon = new ImageIcon(classLoader.getResource("images/icons/ConnectedPressed.gif"));
	
	/**
	 * The analysed icon set. The status button can switch to it through
	 * useAlternateConnectionIcons.
	 */
	public ImageIcon analyzedIcon = new ImageIcon(classLoader.getResource("images/icons/Analyzed.gif"));
	public ImageIcon analyzedRolloverIcon = new ImageIcon(classLoader.getResource("images/icons/AnalyzedRollover.gif"));
	public ImageIcon analyzedPressedIcon = new ImageIcon(classLoader.getResource("images/icons/AnalyzedPressed.gif"));
	
	public ImageIcon disconnectedIcon = new ImageIcon(classLoader.getResource("images/icons/Disconnected.gif"));
	public ImageIcon disconnectedRolloverIcon = new ImageIcon(classLoader.getResource("images/icons/DisconnectedRollover.gif"));
	public ImageIcon disconnectedPressedIcon = new ImageIcon(classLoader.getResource("images/icons/DisconnectedPressed.gif"));
	
	public ImageIcon errorIcon = new ImageIcon(classLoader.getResource("images/icons/Error.gif"));
	public ImageIcon errorRolloverIcon = new ImageIcon(classLoader.getResource("images/icons/ErrorRollover.gif"));
	public ImageIcon errorPressedIcon = new ImageIcon(classLoader.getResource("images/icons/ErrorPressed.gif"));
	
	/**
	 * Range 0 to 100. It shows text instead of a percentage, starting with "Disconnected".
	 */
	public JProgressBar progressBar;
	/**
	 * Status bar copy of the connect control. It shares connectAction with the File menu item and
	 * the toolbar button.
	 */
	public JButton statusConnectButton;
		
// Browser Components
	
	public BrowserSelectionPanel browserSelectionPanel;
	/**
	 * Scroll pane for the selection panel; the constructor turns off its vertical scroll bar.
	 */
	public JScrollPane browserSelectionScroll;

	public BrowserDetailPanel browserDetailPanel; 
	public JScrollPane browserDetailScroll;
	
	/**
	 * Declared here but not created by the constructor.
	 */
	public DatabaseChooser databaseChooser;
	
// Dialogs

	public CommitDialog commitDialog = null;
	public ExecuteSqlScriptDialog executeScriptDialog = null;
	public StopDialog stopDialog = null;
	public ExportDialog exportDialog = null;
	public OptionsDialog optionsDialog;

	public HtmlViewDialog htmlViewDialog = null;
	public OkDialog okDialog = null;
	public ConnectionInfoDialog connectionInfoDialog = null;
	public FindEditDialog findEditDialog = null;
	public ReplaceEditDialog replaceEditDialog = null;
	public ReplaceConfirmDialog replaceConfirmDialog = null;
	public FilterEditDialog filterEditDialog = null;
	public HideSkipDialog hideSkipDialog = null;
	public AddLikeSelectedRecordConfirmDialog addLikeRecordDialog = null;
	public UpdateRecordDialog updateRecordDialog = null;
	public DeleteConfirmDialog deleteConfirmDialog = null;
	/**
	 * The history panel, help frame and schema selection dialog also start null, like the dialogs
	 * above.
	 */
	public StatementHistoryPanel statementHistoryPanel = null;
	public HelpTopicsFrame helpTopicsFrame = null;
	public AboutDialog aboutDialog = null;
	public SchemaOrCatalogSelectionDialog schemaSelectionDialog = null;
	
// Fonts
	public Font headerFont;
	public Font labelFont;
	public Font statusFont;
	public Font menuFont;
	public Font toolbarFont;
	public Font tableFont;
	public Font dialogFont;
	public Font editorFont;
	public Font browserFont;
	public Font resultFont;
	public Font sqlFont;
	public Font hintFont;
	
	/**
	 * SQL editor font in bold, italic and bold italic (completion lists).
	 */
	public Font boldFont;
	public Font italicFont;
	public Font sqlFontBoldItalic;
	
	/**
	 * Query results font in bold (primary keys), italic (foreign keys) and bold italic (both).
	 */
	public Font primaryKeyFont;
	public Font foreignKeyFont;
	public Font primaryForeignKeyFont;
	
	/**
	 * Database browser font in bold (keys), italic (unique) and bold italic (both).
	 */
	public Font keyFont;
	public Font uniqueKeyFont;
	public Font keyUniqueFont;

// Colors
	public Color textColor = Color.black;
	/**
	 * Fixed RGB colours: medium gray is (96, 96, 96), foreign keys (0, 0, 153), indexed items
	 * (153, 102, 0), highlights (204, 0, 0) and marks (0, 128, 0).
	 */
	public Color mediumGrayColor = new Color(96, 96, 96);
	public Color darkGrayColor = Color.darkGray;
	public Color foreignKeyColor = new Color(0, 0, 153);
	public Color indexedColor = new Color(153, 102, 0);
	public Color highlightForeground = new Color(204, 0, 0);
	public Color markForeground = new Color(0, 128, 0);
	
	/**
	 * Added to nearly every menu, item and button so it can track them. It is created before the
	 * popup menu, createActions, buildMenu and createToolBar, because AWT ignores a null listener
	 * with no error, and the status help would then just not work.
	 */
	public MenuStatusMouseListener menuStatusListener;
	/**
	 * Registered on sqlTextArea right after it is created.
	 */
	private SqlTextAreaMouseListener sqlTextAreaMouseListener;
	
// Database Related
	
	/**
	 * Main database connection.
	 */
	public Connection connection = null;
	
	/**
	 * Metadata of the main connection.
	 */
	public DatabaseMetaData connectionMetaData = null;

	/**
	 * Second database connection.
	 */
	public Connection otherConnection = null;
	
	/**
	 * Metadata of the second connection.
	 */
	public DatabaseMetaData otherMetaData = null;
	
	/**
	 * Background worker thread.
	 */
	public Thread workerThread = null;
	
	/**
	 * Raw Vectors and lists that start empty. Nothing in this class adds to them.
	 */
	public Vector sqlHistory = new Vector();
	
	public DatabaseModel databaseModel = null;
	
	public Vector schemaList = new Vector();
	
	public Vector catalogList = new Vector();
	
	public Vector tableTypeList = new Vector();
	
	public Vector filterList = new Vector();
	
	/**
	 * Starts null. Nothing in this class starts or replaces it.
	 */
	public ChildRecordCountsThread childRecordCountsThread = null;
	
	/**
	 * Display actions of the parent records (imported keys) and child records (exported keys) of the current result.
	 */
	public Vector parentRecordActions = new Vector();
	public Vector childRecordActions = new Vector();
	
	/**
	 * Every table (TableModel2) of the connected database; null until the database is analysed.
	 */
	public Vector tableModels = null;
	
	/**
	 * Threads working in the background on the second connection.
	 */
	public Vector backgroundThreads = new Vector();
	
	/**
	 * Thread connecting to the database in the background (null = none).
	 */
	public ConnectionThread connectionThread = null;
	
	/**
	 * Index of the active connection profile (-1 = no current profile).
	 */
	public int connectionIndex = -1;
	
	/**
	 * Active connection profile.
	 */
	public ConnectionProfile profile = null;
	
	/**
	 * The constructor shows the what's-new dialog while this is below 1.08. As a double field it
	 * starts at 0.0, and nothing in the constructor assigns it before that test.
	 */
	public double appVersion;
	
// Flags and Other State Variables
	
	public boolean reconnecting = false;
	
	public boolean autoScroll = true;
	
	public boolean executing = false;
	
	public boolean stopRequested = false;
	
	public boolean queryRunning = false;
	
	public boolean browserLoaded = false;

	/**
	 * Null until other code creates the history table model.
	 */
	public StatementHistoryTableModel statementHistoryModel = null;
	
	public boolean pendingSave = false;
	
	public String lastQuery = null;
	
	public String lastScript = null;
	
	public int recentCount = 0;
	
	public String lastStatus = "";
	
	/**
	 * Starts as an empty list. Nothing in this class fills it.
	 */
	public ArrayList pendingStatements = new ArrayList();
	
	public String defaultTitle;
	
	public int historyPosition = 0;
	
	public boolean readOnly;
	
	public boolean toolbarVisible = true;
	
	public boolean statusbarVisible = false;
	
	public boolean browserAvailable = true;
	
	public boolean historyAvailable = true;
	
	public String lastConnectionName;
	
	public String lastSchemaName;
	
	public int statementCount = 0;
	
	public boolean resultsDirty;
	
	public boolean autoCommitEnabled = true;
	
	public boolean closing = false;
	
	public boolean showRowNumbers = true;
	
	public boolean limitResults = true;
	
	public String lastError;
	
	public int errorCount = 0;
	
	public boolean scriptRunning;
	
	public boolean splitChanged = true;
	
	public boolean selectionChanged = false;
	
	public boolean valuesEnabled = true;
	
	public boolean loadingSchemas = false;
	
	/**
	 * Whether the window holds an open database connection, and whether one is being made.
	 */
	public boolean connected = false;
	
	/**
	 * Checked first by isBusy, so a connection in progress counts as busy even when no worker
	 * thread is set.
	 */
	public boolean connecting = false;
	
	/**
	 * Whether the current transaction changed the database without a commit or rollback yet.
	 */
	public boolean databaseChangesMade = false;
	
	/**
	 * Whether the database keeps identifiers in mixed case, set on connect.
	 */
	public boolean databaseCaseSensitive = false;
	
	/**
	 * Whether the status button shows the alternate (analysed) connection icons.
	 */
	public boolean useAlternateConnectionIcons = false;
	
	/**
	 * Set while the SQL text area's text is changed by the program rather than by the user.
	 */
	public boolean ignoreUndoEdits = false;
	
	/**
	 * SQL script results: whether the error column shows, and the longest statement and error, for sizing.
	 */
	public boolean showErrors = false;
	
	/**
	 * Start as empty strings rather than null, so length comparisons made when sizing need no null
	 * check.
	 */
	public String longestScriptSql = "";
	
	public String longestScriptError = "";
	
// Reverse statement search
	
	public String searchString = "";
	
	/**
	 * Starts empty, like searchString above. This class does not change either one.
	 */
	public ArrayList matchedStatements = new ArrayList();
	
// Last Find, Replace and Filter settings
	
	public String lastFindString = null;
	/**
	 * Find settings start with no string, column 0, a case-insensitive plain-text search,
	 * downward, and not over the entire result.
	 */
	public int lastFindColumn = 0;
	public boolean lastMatchWholeWord = false;
	public boolean lastMatchCase = false;
	public boolean lastUseRegex = false;
	public boolean lastSearchDownward = true;
	public boolean lastSearchEntire = false;
	
	public String lastReplaceFindString = null;
	/**
	 * Replace settings start the same way: no find or replacement string, column 0 and forward.
	 */
	public String lastReplaceString = null;
	public int lastReplaceColumn = 0;
	public boolean lastReplaceWholeWord = false;
	public boolean lastReplaceMatchCase = false;
	public boolean lastReplaceUseRegex = false;
	public boolean lastReplaceSearchForward = true;
	public boolean lastReplaceSearchEntire = false;
	
	public String lastFilterString = null;
	/**
	 * Filter settings start with column 0 and lastFilterShowOnly set to true.
	 */
	public int lastFilterColumn = 0;
	public boolean lastFilterWholeWord = false;
	public boolean lastFilterMatchCase = false;
	public boolean lastFilterUseRegex = false;
	public boolean lastFilterShowOnly = true;
	
	/**
	 * Public constructor.
	 * 
	 * @param app reference to top-level application class object
	 * @param connectionIndex index of connection to load and connect to (-1 to start empty and not connected)
	 * @param reconnect flag forcing a connection to the given profile
	 */
	public MainFrame(AlroZaApplication app, int connectionIndex, boolean reconnect) {

		// The window title is Theme.versionText.
		super(Theme.versionText);
		Logger.log("com.alroza.components.AlroZaFrame", "Entering method.");
		
		this.app = app;
				
		// With -1 no profile is loaded and the frame starts unconnected. Any other index selects
		// an element of app.recentStatements, which is cast to ConnectionProfile. It must be in
		// range, or Vector.elementAt throws ArrayIndexOutOfBoundsException, and the element must
		// be a profile, or the cast fails.
		if (connectionIndex != -1) {
			this.connectionIndex = connectionIndex;
			profile = (ConnectionProfile)app.recentStatements.elementAt(this.connectionIndex);
		}
		
		// Closing is handled by the window listener added below
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	
		// Theme icons are loaded and StartupInitializer runs before any component of the frame is
		// created.
		Theme.loadIcons(this.getClass().getClassLoader());
		StartupInitializer.initialize();
		
		// Create the bottom panel component (database browser)
		browserDetailPanel = new BrowserDetailPanel(this);
		// Scroll pane for the detail panel; it becomes the lower part of browserSplitPane.
		browserDetailScroll = new JScrollPane(browserDetailPanel);

		// Add the top detail components
		browserSelectionPanel = new BrowserSelectionPanel(this);
		browserSelectionScroll = new JScrollPane(browserSelectionPanel);
		// Only the vertical bar is turned off. The horizontal bar keeps the default as-needed
		// policy.
		browserSelectionScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		
		// Create the SQL Text Area
		sqlTextArea = new SqlTextArea(this);
		// The editor starts disabled on a light gray background, and nothing in this class enables
		// it again.
		sqlTextArea.setEnabled(false);
		sqlTextArea.setBackground(Theme.lightGrayColor);
		sqlTextArea.addCaretListener(new CaretVisibilityListener(this));
		
		// Create the SQL text area's scroll pane
		sqlScroll = new JScrollPane(sqlTextArea);
		
		// Create the statement completion popup menu components
		completionPopupMenu = new JPopupMenu();
		statementCompletion = new StatementCompletionPopupMenu(this);
		functionCompletion = new FunctionCompletionPopupMenu(this);
		
// Create global object-scope listeners, mouse listeners, and actions

		sqlTextAreaMouseListener = new SqlTextAreaMouseListener(this); 
		// The mouse listener is attached as soon as the text area exists.
		sqlTextArea.addMouseListener(sqlTextAreaMouseListener);

		// Built with this frame and the text area it belongs to.
		sqlPasteListener = new SqlTextAreaPasteListener(this, sqlTextArea);
			
		// The record actions are built here rather than in createActions, because the popup menu
		// items below wrap them.
		addSimilarAction = new AddSimilarRecordAction(this);
		updateRecordAction = new UpdateRecordEditAction(this);
		deleteRecordAction = new DeleteRecordAction(this);
		
		menuStatusListener = new MenuStatusMouseListener(this);

		sqlPopupMenu = new JPopupMenu();
		showMatchingAction = new FilterAction(this, true);
		// JPopupMenu.add(Action) returns the item it creates. The accelerator and status listener
		// are set on that item, not on the shared action.
		JMenuItem showMatchingItem = sqlPopupMenu.add(showMatchingAction);
		// The plain = key with no modifier; the hide item below uses the plain - key.
		showMatchingItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, 0, false));
		showMatchingItem.addMouseListener(menuStatusListener);
		hideMatchingAction = new FilterAction(this, false);
		JMenuItem hideMatchingItem = sqlPopupMenu.add(hideMatchingAction);
		hideMatchingItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, 0, false));
		hideMatchingItem.addMouseListener(menuStatusListener);
		// Needs both the application and this frame. It must exist before sqlSplitPane, which
		// embeds its scroll pane.
		resultSetView = new ResultSetView(app, this);

		sqlPopupMenu.addSeparator();
		displayParentMenu = new JMenu("Display Parent");
		displayParentMenu.addMouseListener(menuStatusListener);
		sqlPopupMenu.add(displayParentMenu);
		displayChildMenu = new JMenu("Display Child");
		displayChildMenu.addMouseListener(menuStatusListener);
		sqlPopupMenu.add(displayChildMenu);
		sqlPopupMenu.addSeparator();
		JMenuItem addSimilarItem = sqlPopupMenu.add(addSimilarAction);
		addSimilarItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		addSimilarItem.addMouseListener(menuStatusListener);
		JMenuItem updateRecordItem = sqlPopupMenu.add(updateRecordAction);
		updateRecordItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		updateRecordItem.addMouseListener(menuStatusListener);
		JMenuItem deleteRecordItem = sqlPopupMenu.add(deleteRecordAction);
		deleteRecordItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		deleteRecordItem.addMouseListener(menuStatusListener);
		
// Create SQL Split Pane
		
		sqlSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, sqlScroll, resultSetView.getScrollPane());
		sqlSplitPane.setOneTouchExpandable(true);
		
// Create Browser Split Pane
		
		browserSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, browserSelectionScroll, browserDetailScroll);
		browserSplitPane.setOneTouchExpandable(true);
		// The divider starts 160 pixels from the top, giving the browser selection area that
		// height.
		browserSplitPane.setDividerLocation(160);		
		
// Create status bar component       		

		statusLabel.setForeground(Theme.primaryColor);
		
		// Create the connection status progress bar, widened beyond its preferred size
		progressBar = new JProgressBar(0, 100);
		// Logs the bar's width and preferred size before it is widened. Similar numbered logs
		// later compare these values after layout.
		Logger.log("com.alroza.components.AlroZaFrame", "databaseStatusProgressBar.width: " + progressBar.getWidth());
		Logger.log("com.alroza.components.AlroZaFrame", "databaseStatusProgressBar.getPreferredSize().width: " + progressBar.getPreferredSize().width + ", " + "databaseStatusProgressBar.getPreferredSize().height: " + progressBar.getPreferredSize().height);
		// The preferred width is the default plus 120 pixels, and the height is unchanged. For
		// example, a default of 148 by 17 becomes 268 by 17.
		progressBar.setPreferredSize(new Dimension(progressBar.getPreferredSize().width + 120,
		                                           progressBar.getPreferredSize().height));
		// With string painting on, the bar shows the text set on the next line instead of a
		// percentage.
		progressBar.setStringPainted(true);
		progressBar.setString("Disconnected");
		
		// Create all the actions needed by the menu system
		createActions();
		// Needs menuStatusListener and the actions already in place; it installs the menu bar on
		// this frame.
		this.buildMenu();
		
		// Create the status bar connect button
		statusConnectButton = new JButton(connectAction);
		statusConnectButton.setBorderPainted(false);
		statusConnectButton.setIcon(disconnectedIcon);
		statusConnectButton.setDisabledIcon(disconnectedIcon);
		statusConnectButton.setRolloverIcon(disconnectedRolloverIcon);
		statusConnectButton.setPressedIcon(disconnectedPressedIcon);
		// Text is cleared so only the icon shows. The action command is set explicitly instead of
		// taking the action's name.
		statusConnectButton.setText("");
		statusConnectButton.setActionCommand("Connect...");
		// The preferred and minimum sizes both equal the disconnected icon's width and height, so
		// the button takes no more room than its picture.
		statusConnectButton.setPreferredSize(new Dimension(statusConnectButton.getIcon().getIconWidth(), statusConnectButton.getIcon().getIconHeight()));
		statusConnectButton.setMinimumSize(new Dimension(statusConnectButton.getIcon().getIconWidth(), statusConnectButton.getIcon().getIconHeight()));
		statusConnectButton.addMouseListener(menuStatusListener);
		
		// Lay out the status bar: label, progress bar, connect button
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(0,0,0,0);
		statusPanel = new JPanel();
		statusPanel.setLayout(layout);
		// The status label goes into the first grid position of the panel, followed by the
		// progress bar and then the connect button.
		AlroZaApplication.setGridBagConstraints(constraints, 0,0, 1,1, 2, GridBagConstraints.WEST, 1.0, 0.0);
		layout.setConstraints(statusLabel, constraints);
		statusPanel.add(statusLabel);
		AlroZaApplication.setGridBagConstraints(constraints, 1,0, 1,1, 3, GridBagConstraints.WEST, 0.0, 1.0);
		layout.setConstraints(progressBar, constraints);
		statusPanel.add(progressBar);
		// Only the connect button gets side insets: 3 pixels on the left and 4 on the right.
		constraints.insets = new Insets(0,3,0,4);
		AlroZaApplication.setGridBagConstraints(constraints, 2,0, 1,1, 0, GridBagConstraints.WEST, 0.0, 0.0);
		layout.setConstraints(statusConnectButton, constraints);
		statusPanel.add(statusConnectButton);
		
		Logger.log("com.alroza.components.AlroZaFrame", "Size before applyApplicationProperties() method call: " + getSize().width + " x " + getSize().height);
		// Applies the saved properties and app.settings to the frame, and passes reconnect
		// through. The window size is logged before and after so its effect can be seen.
		ApplicationProperties.applyWindowState(this, ApplicationProperties.loadProperties(), app.settings, reconnect);
		Logger.log("com.alroza.components.AlroZaFrame", "Size after applyApplicationProperties() method call: " + getSize().width + " x " + getSize().height);
		
		// Completion setup runs after the window state has been applied, not when the menus are
		// created.
		statementCompletion.init();
		functionCompletion.updateFontMetrics();
		
		// Create toolbar
		this.createToolBar();
		updateToolbarIcons();

// Create globally-placed components: main split pane, status bar

		JPanel topPanel = new JPanel();
		topPanel.setLayout(layout);
		constraints.insets = new Insets(0,0,0,0);
		
		// the toolbar is always laid out, shown as the options say (Options can show it later)
		AlroZaApplication.setGridBagConstraints(constraints, 0,0, 1,1, 2, GridBagConstraints.WEST, 0.5, 0.0);
		layout.setConstraints(toolBar, constraints);
		topPanel.add(toolBar);
		toolBar.setVisible(app.settings.isShowToolbar());

		// Row 1 of topPanel with weights 0.5/0.5, so the editor and results take the space left
		// below the toolbar.
		AlroZaApplication.setGridBagConstraints(constraints, 0,1, 1,1, 1, GridBagConstraints.WEST, 0.5, 0.5);
		layout.setConstraints(sqlSplitPane, constraints);
		topPanel.add(sqlSplitPane);
		
		// bottomPanel holds only browserSplitPane.
		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(layout); 
		AlroZaApplication.setGridBagConstraints(constraints, 0,0, 1,1, 1, GridBagConstraints.WEST, 0.5, 0.5);
		layout.setConstraints(browserSplitPane, constraints);
		bottomPanel.add(browserSplitPane);
		
		// Horizontal split: topPanel (toolbar and editor) on the left, bottomPanel (browser) on
		// the right. One-touch arrows are off.
		mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, topPanel, bottomPanel);
		mainSplitPane.setOneTouchExpandable(false);
		// A resize weight of 1.0 gives all extra width to the left side when the window grows, so
		// the browser side keeps its width.
		mainSplitPane.setResizeWeight(1.00);
		// Every change of the main divider's location is reported to DividerLocationListener.
		mainSplitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new DividerLocationListener(this));
		
		// The content pane gets mainSplitPane in row 0 and the status panel in row 1.
		this.getContentPane().setLayout(layout);
		AlroZaApplication.setGridBagConstraints(constraints, 0,0, 1,1, 1, GridBagConstraints.WEST, 0.5, 0.5);
		layout.setConstraints(mainSplitPane, constraints);
		this.getContentPane().add(mainSplitPane);

		// The status panel has a 3-pixel bottom inset.
		constraints.insets = new Insets(0,0,3,0);
		AlroZaApplication.setGridBagConstraints(constraints, 0,1, 1,1, 2, GridBagConstraints.WEST, 0.5, 0.0);
		layout.setConstraints(statusPanel, constraints);
		this.getContentPane().add(statusPanel);
		// The status panel is always added to the layout; only its visibility comes from the
		// settings.
		statusPanel.setVisible(app.settings.isShowStatusBar());

		this.setIconImage(app.appIcon.getImage());       
		
		Logger.log("com.alroza.components.AlroZaFrame", "2:databaseStatusProgressBar.width: " + progressBar.getWidth());	
		Logger.log("com.alroza.components.AlroZaFrame", "2: databaseStatusProgressBar.getPreferredSize().width: " + progressBar.getPreferredSize().width + ", " + "databaseStatusProgressBar.getPreferredSize().height: " + progressBar.getPreferredSize().height);
		Logger.log("com.alroza.components.AlroZaFrame", "Size before pack() method call: " + getSize().width + " x " + getSize().height);
		Logger.log("com.alroza.components.AlroZaFrame", "Size after pack() method call: " + getSize().width + " x " + getSize().height);
		Logger.log("com.alroza.components.AlroZaFrame", "3:databaseStatusProgressBar.width: " + progressBar.getWidth());
		Logger.log("com.alroza.components.AlroZaFrame", "3:databaseStatusProgressBar.getPreferredSize().width: " + progressBar.getPreferredSize().width + ", " + "databaseStatusProgressBar.getPreferredSize().height: " + progressBar.getPreferredSize().height);
		
		// Closing is left to AlroZaWindowListener, because the default close operation was set to
		// do nothing earlier in the constructor.
		this.addComponentListener(new AlroZaComponentListener(this));
		this.addWindowListener(new AlroZaWindowListener(app, this));
		
		// The frame must be visible before the proportional divider call below. JSplitPane
		// computes a fractional location from its current size, and an unrealised pane has size
		// zero.
		this.setVisible(true);
		// Location 1.0 puts the divider at the far right, so the browser side gets no width.
		// Disabling the pane then stops the user from dragging the divider.
		mainSplitPane.setDividerLocation(1.00);
		mainSplitPane.setEnabled(false);
		Logger.log("com.alroza.components.AlroZaFrame", "databasebrowserSplitPane.getBorder(): \"" + mainSplitPane.getBorder() + "\"");
		// Replaces the split pane's border with a 1-pixel empty border; its old border is logged
		// just above.
		mainSplitPane.setBorder(new EmptyBorder(1,1,1,1));
		
		// Shows the features loaded through AlroZaApplication.loadWhatsNewProperties while
		// appVersion is below 1.08.
		if (this.appVersion < 1.08) {
			WhatsNewDialog wnd = new WhatsNewDialog(this);
			wnd.showFeatures(AlroZaApplication.loadWhatsNewProperties(classLoader));
		}
		
		// Startup option 2 or 3, or a reconnect request, connects at once, but only when a profile
		// index was given. Example: option 1 with reconnect true and index 3 connects here with
		// appInitialization false and skips the click below.
		if ((app.settings.getStartupOption() == 2)
		|| (app.settings.getStartupOption() == 3)
		|| (reconnect)) {
			if (connectionIndex != -1) {
				// Connect using the selected profile
				boolean connection_successful = connect(app.settings.getStartupOption() == 3);
				Logger.log("com.alroza.components.AlroZaFrame", "connection_successful: " + connection_successful);
			}
		}
		
		// With an empty list the Connect To menu is not rebuilt and stays disabled.
		if (app.recentStatements.size() > 0) {
			AlroZaApplication.rebuildConnectToMenu(connectToMenu, app.recentStatements, this);
		}
		
		Logger.log("com.alroza.components.AlroZaFrame", "4:databaseStatusProgressBar.width: " + progressBar.getWidth());
		Logger.log("com.alroza.components.AlroZaFrame", "Size at constructor end: " + getSize().width + " x " + getSize().height);
		
		// Adjust tool tip manager delays
		ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
		toolTipManager.setInitialDelay(1000);
		toolTipManager.setReshowDelay(1000);
		toolTipManager.setDismissDelay(10000);
		Logger.log("com.alroza.components.AlroZaFrame", "toolTipManager.getInitialDelay(): " + toolTipManager.getInitialDelay());
		Logger.log("com.alroza.components.AlroZaFrame", "toolTipManager.getReshowDelay(): " + toolTipManager.getReshowDelay());
		Logger.log("com.alroza.components.AlroZaFrame", "toolTipManager.getDismissDelay(): " + toolTipManager.getDismissDelay());

		// Layout is validated and the frame is shown again after all components and menus are in
		// place.
		this.validate();
		this.setVisible(true);
		
		// Option 1 clicks the connect menu item only when no reconnect was requested. This is the
		// last step, so connectAction runs with the window fully built and visible.
		if ((app.settings.getStartupOption() == 1) && (!reconnect)) {
			this.connectMenuItem.doClick();
		}
		
		Logger.log("com.alroza.components.AlroZaFrame", "Leaving method.");
	
	} // MainFrame()
	
	/**
	 * Create the action objects used by the menus and toolbar.
	 */
	private void createActions() {
		Logger.log("com.alroza.components.AlroZaFrame", "Entering method.");

		// Every action gets this frame, and createActions runs once from the constructor, so each
		// field holds a single shared instance.
		connectAction = new ConnectFileAction(this);
		disconnectAction = new DisconnectFileAction(this);
		executeAction = new ExecuteQueryFileAction(this);
		executeScriptAction = new ExecuteSQLScriptFileAction(this);
		commitAction = new CommitFileAction(this);
		rollbackAction = new RollbackFileAction(this);
		stopAction = new StopFileAction(this);
		exportAction = new ExportFileAction(this);
		exitAction = new ExitFileAction(this);
		
		undoAction = new UndoEditAction(this);
		redoAction = new RedoAction(this);
		selectAllAction = new SelectAllAction(this);
		// One FindAction class in three modes, 0, 1 and 2, kept in the find, find next and find
		// previous fields.
		findAction = new FindAction(this, 0);
		findNextAction = new FindAction(this, 1);
		findPreviousAction = new FindAction(this, 2);
		replaceAction = new ReplaceAction(this);
		// The Edit menu filter uses the one-argument constructor, unlike the true/false show and
		// hide filters of the popup menu.
		filterAction = new FilterAction(this);
		
		optionsAction = new OptionsEditAction(this);
		
		// Cut, copy and paste reuse the text area's own actions
		Action[] allActions = this.sqlTextArea.getActions();
		for (int index = 0, length = allActions.length; index < length; index += 1) {
			Action action = allActions[index];
			String actionName = (String)(action.getValue("Name"));
			if (actionName.equals("cut-to-clipboard")) {
				cutAction = action;
			} else if (actionName.equals("copy-to-clipboard")) {
				copyAction = action;
			} else if (actionName.equals("paste-from-clipboard")) {
				pasteAction = action;
			}
		}	
			
		horizontalResultsAction = new ResultsHorizontalAction(this);
		verticalResultsAction = new VerticalResultsViewAction(this);
		helpContentsAction = new HelpContentsAction(this);
		
		showBrowserAction = new ShowDatabaseBrowserViewAction(this);
		showHistoryAction = new ShowHistoryAction(this);
		connectionInfoAction = new ConnectionInfoAction(this);
		displayLastErrorAction = new DisplayLastErrorAction(this);
		
		// Everything that needs a connection or a result starts disabled. Connect, exit, options,
		// help contents and display last error are not disabled here, and the record actions and
		// the show/hide filters are made outside this method.
		disconnectAction.setEnabled(false);
		executeAction.setEnabled(false);
		executeScriptAction.setEnabled(false);
		commitAction.setEnabled(false);
		rollbackAction.setEnabled(false);
		stopAction.setEnabled(false);
		exportAction.setEnabled(false);
		undoAction.setEnabled(false);
		redoAction.setEnabled(false);
		selectAllAction.setEnabled(false);
		findAction.setEnabled(false);
		findNextAction.setEnabled(false);
		findPreviousAction.setEnabled(false);
		replaceAction.setEnabled(false);
		filterAction.setEnabled(false);
		horizontalResultsAction.setEnabled(false);
		verticalResultsAction.setEnabled(false);
		
		showBrowserAction.setEnabled(false);
		showHistoryAction.setEnabled(false);
		connectionInfoAction.setEnabled(false);
		
		Logger.log("com.alroza.components.AlroZaFrame", "Leaving method.");
	
	} // createActions()
	
	/**
	 * Builds the main menu.
	 */
	private void buildMenu() {
		// Builds the File, Edit, View and Help menus from the actions, then installs the menu bar
		// on the frame.
		Logger.log("com.alroza.components.AlroZaFrame", "Entering method.");
		
		menuBar = new JMenuBar();
		
		// A placeholder icon for items that have no picture of their own, such as Connect To,
		// execute script, export, the recent menus and exit.
		ImageIcon blankIcon = new ImageIcon(classLoader.getResource("images/menuitems/BlankMenuItemIcon.gif"));
		
		fileMenu = new JMenu("File");
		fileMenu.setMnemonic(KeyEvent.VK_F);
		fileMenu.addMouseListener(menuStatusListener);
		
		connectToMenu = new JMenu("Connect To");
		connectToMenu.setIcon(blankIcon);
		connectToMenu.setMnemonic(KeyEvent.VK_T);
		// Starts disabled; the constructor may rebuild it later from app.recentStatements.
		connectToMenu.setEnabled(false);
		fileMenu.add(connectToMenu);
		
		// Ctrl+O, or Command+O on macOS. The disabled icon shows while connectAction is disabled.
		connectMenuItem = fileMenu.add(connectAction);
		connectMenuItem.setIcon(new ImageIcon(classLoader.getResource("images/menuitems/connect/Connect.gif")));
		connectMenuItem.setDisabledIcon(new ImageIcon(classLoader.getResource("images/menuitems/connect/ConnectDisabled.gif")));
		connectMenuItem.setMnemonic(KeyEvent.VK_C);
		connectMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		connectMenuItem.addMouseListener(menuStatusListener);
		
		JMenuItem disconnectMenuItem = fileMenu.add(disconnectAction);
		disconnectMenuItem.setIcon(new ImageIcon(classLoader.getResource("images/menuitems/disconnect/Disconnect.gif")));
		disconnectMenuItem.setDisabledIcon(new ImageIcon(classLoader.getResource("images/menuitems/disconnect/DisconnectDisabled.gif")));
		disconnectMenuItem.setMnemonic(KeyEvent.VK_D);
		// Ctrl+W, or Command+W on macOS; its icon pair follows the same enabled and disabled
		// pattern as connect.
		disconnectMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		disconnectMenuItem.addMouseListener(menuStatusListener);
		
		JMenuItem executeMenuItem = fileMenu.add(executeAction);
		executeMenuItem.setIcon(new ImageIcon(classLoader.getResource("images/menuitems/execute/Execute.gif")));
		executeMenuItem.setDisabledIcon(new ImageIcon(classLoader.getResource("images/menuitems/execute/ExecuteDisabled.gif")));
		executeMenuItem.setMnemonic(KeyEvent.VK_E);
		// Ctrl+Enter even on macOS. On macOS the accelerator is replaced below by Command+E.
		executeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_MASK, false));
		executeMenuItem.addMouseListener(menuStatusListener);
		
		// Window-wide key bindings for executing the current statement
		JRootPane rootPane = this.getRootPane();
		// The root pane's action map links the key "EXECUTE" to executeAction, so several
		// keystrokes can share it.
		rootPane.getActionMap().put("EXECUTE", executeAction);
		if (AlroZaApplication.isMacOs()) {
			// Command+E is added only on macOS, and the menu item shows that accelerator instead
			// of Ctrl+Enter.
			rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.META_MASK, false), "EXECUTE");
			executeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.META_MASK, false));
		}
		// WHEN_IN_FOCUSED_WINDOW triggers the binding while any component of this window has
		// focus. Ctrl+G, F5 and Ctrl+Enter all execute on every platform.
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK, false), "EXECUTE");
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false), "EXECUTE");
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_MASK, false), "EXECUTE");
		
		// Execute script gets the blank icon and no accelerator or mnemonic.
		JMenuItem executeScriptMenuItem = fileMenu.add(executeScriptAction);
		executeScriptMenuItem.setIcon(blankIcon);
		executeScriptMenuItem.addMouseListener(menuStatusListener);
		
		JMenuItem commitMenuItem = fileMenu.add(commitAction);
		commitMenuItem.setIcon(new ImageIcon(classLoader.getResource("images/menuitems/commit/Commit.gif")));
		commitMenuItem.setDisabledIcon(new ImageIcon(classLoader.getResource("images/menuitems/commit/CommitDisabled.gif")));
		commitMenuItem.setMnemonic(KeyEvent.VK_M);
		// Commit is Ctrl+U (Command+U), rollback below is Ctrl+L, and stop is Ctrl+I, each with an
		// icon pair for the enabled and disabled states.
		commitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		commitMenuItem.addMouseListener(menuStatusListener);
		
		JMenuItem rollbackMenuItem = fileMenu.add(rollbackAction);
		rollbackMenuItem.setIcon(new ImageIcon(classLoader.getResource("images/menuitems/rollback/Rollback.gif")));
		rollbackMenuItem.setDisabledIcon(new ImageIcon(classLoader.getResource("images/menuitems/rollback/RollbackDisabled.gif")));
		rollbackMenuItem.setMnemonic(KeyEvent.VK_R);
		rollbackMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		rollbackMenuItem.addMouseListener(menuStatusListener);
		
		JMenuItem stopMenuItem = fileMenu.add(stopAction);
		stopMenuItem.setIcon(new ImageIcon(classLoader.getResource("images/menuitems/stop/Stop.gif")));
		stopMenuItem.setDisabledIcon(new ImageIcon(classLoader.getResource("images/menuitems/stop/StopDisabled.gif")));
		stopMenuItem.setMnemonic(KeyEvent.VK_S);
		stopMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		stopMenuItem.addMouseListener(menuStatusListener);
		
		fileMenu.addSeparator();
		
		JMenuItem exportMenuItem = fileMenu.add(exportAction);
		exportMenuItem.setIcon(blankIcon);
		exportMenuItem.setMnemonic(KeyEvent.VK_X);
		// Export is Ctrl+T, or Command+T on macOS.
		exportMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		exportMenuItem.addMouseListener(menuStatusListener);
		
		fileMenu.addSeparator();
		
		recentStatementsMenu = new JMenu("Recent Statements");
		recentStatementsMenu.setEnabled(false);
		// JMenu is itself a JMenuItem, and add returns the same object, so setIcon on the returned
		// item sets the submenu's icon.
		JMenuItem recentStatementsMenuItem = fileMenu.add(recentStatementsMenu);
		recentStatementsMenuItem.setIcon(blankIcon);
		
		recentQueriesMenu = new JMenu("Recent Queries");
		recentQueriesMenu.setEnabled(false);
		JMenuItem recentQueriesMenuItem = fileMenu.add(recentQueriesMenu);
		recentQueriesMenuItem.setIcon(blankIcon);
		
		recentUpdatesMenu = new JMenu("Recent Updates");
		recentUpdatesMenu.setEnabled(false);
		JMenuItem recentUpdatesMenuItem = fileMenu.add(recentUpdatesMenu);
		recentUpdatesMenuItem.setIcon(blankIcon);
		
		recentInsertsMenu = new JMenu("Recent Inserts");
		recentInsertsMenu.setEnabled(false);
		JMenuItem recentInsertsMenuItem = fileMenu.add(recentInsertsMenu);
		recentInsertsMenuItem.setIcon(blankIcon);
		
		recentDeletesMenu = new JMenu("Recent Deletes");
		recentDeletesMenu.setEnabled(false);
		JMenuItem recentDeletesMenuItem = fileMenu.add(recentDeletesMenu);
		recentDeletesMenuItem.setIcon(blankIcon);

		recentScriptsMenu = new JMenu("Recent SQL Scripts");
		recentScriptsMenu.setEnabled(false);
		JMenuItem recentScriptsMenuItem = fileMenu.add(recentScriptsMenu);
		recentScriptsMenuItem.setIcon(blankIcon);
				
		fileMenu.addSeparator();
		
		exitMenuItem = fileMenu.add(exitAction);
		exitMenuItem.setIcon(blankIcon);
		exitMenuItem.setMnemonic(KeyEvent.VK_X);
		// Exit is Ctrl+Q, or Command+Q on macOS.
		exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		exitMenuItem.addMouseListener(menuStatusListener);
		
		editMenu = new JMenu("Edit");
		editMenu.setMnemonic(KeyEvent.VK_E);
		editMenu.addMouseListener(menuStatusListener);
		
		// Unlike the File items, undo and redo get no icons. Undo is Ctrl+Z and redo is Ctrl+Y.
		undoMenuItem = editMenu.add(undoAction);

		undoMenuItem.setMnemonic(KeyEvent.VK_U);
		undoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		undoMenuItem.addMouseListener(menuStatusListener);
		
		redoMenuItem = editMenu.add(redoAction);

		redoMenuItem.setMnemonic(KeyEvent.VK_R);
		redoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		redoMenuItem.addMouseListener(menuStatusListener);
		
		editMenu.addSeparator();
		
		cutMenuItem = editMenu.add(cutAction);
		// Without this, the label would be the editor action's internal name. Copy and paste below
		// are renamed the same way.
		cutMenuItem.setText("Cut");
		cutMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		cutMenuItem.setMnemonic(KeyEvent.VK_T);
		cutMenuItem.addMouseListener(menuStatusListener);
		// Only the menu item is disabled. The shared editor action stays enabled, so it still
		// works from the text area's own key bindings. Any later change to the action's enabled
		// state will update this item too.
		cutMenuItem.setEnabled(false);
		
		copyMenuItem = editMenu.add(copyAction);
		copyMenuItem.setText("Copy");
		copyMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		copyMenuItem.setMnemonic(KeyEvent.VK_C);
		copyMenuItem.addMouseListener(menuStatusListener);
		copyMenuItem.setEnabled(false);
		
		pasteMenuItem = editMenu.add(pasteAction);
		pasteMenuItem.setText("Paste");
		pasteMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		pasteMenuItem.setMnemonic(KeyEvent.VK_P);
		pasteMenuItem.addMouseListener(menuStatusListener);
		pasteMenuItem.setEnabled(false);
		
		editMenu.addSeparator();
		
		JMenuItem selectAllMenuItem = editMenu.add(selectAllAction);
		selectAllMenuItem.setMnemonic(KeyEvent.VK_A);
		// Select all is Ctrl+A, or Command+A on macOS.
		selectAllMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		selectAllMenuItem.addMouseListener(menuStatusListener);
		
		editMenu.addSeparator();
		
		JMenuItem findMenuItem = editMenu.add(findAction);
		findMenuItem.setMnemonic(KeyEvent.VK_F);
		// Find is Ctrl+F, or Command+F on macOS.
		findMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		findMenuItem.addMouseListener(menuStatusListener);
		
		JMenuItem findNextMenuItem = editMenu.add(findNextAction);
		findNextMenuItem.setMnemonic(KeyEvent.VK_N);
		// Find next is Command+G on macOS and F3 elsewhere. Find previous below adds Shift to the
		// same key.
		if (AlroZaApplication.isMacOs()) {
			findNextMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.META_MASK, false));
		} else {
			findNextMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false));
		}
		findNextMenuItem.addMouseListener(menuStatusListener);
		
		JMenuItem findPreviousMenuItem = editMenu.add(findPreviousAction);
		findPreviousMenuItem.setMnemonic(KeyEvent.VK_V);
		if (AlroZaApplication.isMacOs()) {
			findPreviousMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.META_MASK | InputEvent.SHIFT_MASK, false));
		} else {
			findPreviousMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_MASK, false));
		}
		findPreviousMenuItem.addMouseListener(menuStatusListener);
		
		JMenuItem replaceMenuItem = editMenu.add(replaceAction);
		replaceMenuItem.setMnemonic(KeyEvent.VK_E);
		// Replace is Ctrl+R, or Command+R on macOS.
		replaceMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		replaceMenuItem.addMouseListener(menuStatusListener);
		
		editMenu.addSeparator();
		
		JMenuItem filterMenuItem = editMenu.add(filterAction);
		filterMenuItem.setMnemonic(KeyEvent.VK_L);
		// Filter is Ctrl+K, or Command+K on macOS.
		filterMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		filterMenuItem.addMouseListener(menuStatusListener);

		viewMenu = new JMenu("View");
		viewMenu.setMnemonic(KeyEvent.VK_V);
		viewMenu.addMouseListener(menuStatusListener);
		
		// Horizontal results gets icons but no accelerator.
		viewHorizontalMenuItem = viewMenu.add(horizontalResultsAction);
		viewHorizontalMenuItem.setIcon(new ImageIcon(classLoader.getResource("images/menuitems/viewresultshorizontally/ViewResultsHorizontally.gif")));
		viewHorizontalMenuItem.setDisabledIcon(new ImageIcon(classLoader.getResource("images/menuitems/viewresultshorizontally/ViewResultsHorizontallyDisabled.gif")));
		viewHorizontalMenuItem.addMouseListener(menuStatusListener);
		
		viewVerticalMenuItem = viewMenu.add(verticalResultsAction);
		viewVerticalMenuItem.setIcon(new ImageIcon(classLoader.getResource("images/menuitems/viewresultsvertically/ViewResultsVertically.gif")));
		viewVerticalMenuItem.setDisabledIcon(new ImageIcon(classLoader.getResource("images/menuitems/viewresultsvertically/ViewResultsVerticallyDisabled.gif")));
		viewVerticalMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_J, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		viewVerticalMenuItem.addMouseListener(menuStatusListener);
				
		viewMenu.addSeparator();
		
		JMenuItem showBrowserMenuItem = viewMenu.add(showBrowserAction);
		showBrowserMenuItem.setIcon(blankIcon);
		// Ctrl+B, or Command+B on macOS.
		showBrowserMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
		showBrowserMenuItem.addMouseListener(menuStatusListener);
		
		viewMenu.addSeparator();
		
		JMenuItem showHistoryMenuItem = viewMenu.add(showHistoryAction);
		showHistoryMenuItem.setIcon(blankIcon);
		// History is Ctrl+H on every platform; no macOS test is made here.
		showHistoryMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK, false));
		showHistoryMenuItem.addMouseListener(menuStatusListener);
				
		viewMenu.addSeparator();
		
		JMenuItem connectionInfoMenuItem = viewMenu.add(connectionInfoAction);
		connectionInfoMenuItem.setIcon(blankIcon);
		connectionInfoMenuItem.addMouseListener(menuStatusListener);
		
		viewMenu.addSeparator();
		
		JMenuItem optionsMenuItem = viewMenu.add(optionsAction);
		optionsMenuItem.setIcon(blankIcon);
		// macOS uses Command+comma and no mnemonic for Options. Other systems get mnemonic O and
		// Ctrl+O.
		if (AlroZaApplication.isMacOs()) {
			optionsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, InputEvent.META_MASK, false));
		} else {
			optionsMenuItem.setMnemonic(KeyEvent.VK_O);
			optionsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK, false));
		}
		optionsMenuItem.addMouseListener(menuStatusListener);
		
		// Create Help Menu
		helpMenu = new JMenu("Help");
		helpMenu.setMnemonic(KeyEvent.VK_H);
		helpMenu.addMouseListener(menuStatusListener);
		
		JMenuItem helpContentsItem = helpMenu.add(helpContentsAction);
		helpContentsItem.setMnemonic(KeyEvent.VK_C); 
		// F1 with no modifier opens the help contents.
		helpContentsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false));
		helpContentsItem.addMouseListener(menuStatusListener);
		
		// The keyboard shortcuts page is loaded from a separate HTML resource on macOS.
		JMenuItem shortcutsItem = helpMenu.add(new OpenWindowAction(
				this,
				"Keyboard Shortcuts...",
				"AlroZa Keyboard Shortcuts",
				classLoader.getResource(AlroZaApplication.isMacOs() ? "html/about_shortcuts_mac_os.html" : "html/about_shortcuts.html"),
				400,
				480));
		shortcutsItem.addMouseListener(menuStatusListener);
		
		// Release notes open from an HTML resource in the same way as the shortcuts page.
		JMenuItem releaseNotesItem = helpMenu.add(new OpenWindowAction(
				this,
				"Release Notes...",
				"AlroZa Release Notes",
				classLoader.getResource("html/release_notes.html"),
				700,
				350));
		releaseNotesItem.addMouseListener(menuStatusListener);
	
		helpMenu.addSeparator();
		
		JMenuItem aboutMenuItem = helpMenu.add(new AboutAction(this));
		aboutMenuItem.addMouseListener(menuStatusListener);
			
		// Menus appear left to right in the order they are added.
		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		menuBar.add(viewMenu);
		menuBar.add(helpMenu);
		
		setJMenuBar(menuBar);
		
		Logger.log("com.alroza.components.AlroZaFrame", "Leaving method.");
	
	} // buildMenu()
	
	/**
	 * Returns the result set view.
	 * 
	 * @return result set view
	 */
	public final ResultSetView getResultSetView() {
		return resultSetView;
	}
	
	/**
	 * Updates the toolbar icons according to the selected icon style.
	 */
	public final void updateToolbarIcons() {
		Logger.log("com.alroza.components.AlroZaFrame", "Entering method.");

		// The toolbar style is read again on each call, so calling this after the option changes
		// swaps all icons. Style 2 loads files ending in P, style 3 files ending in T, and any
		// other value files ending in PT; for example, style 1 gives ConnectPT.gif. Each button
		// gets normal, rollover, pressed and disabled images.
		if (app.settings.getToolbarStyle() == 2) {
			connectButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/connect/ConnectP.gif")));
			connectButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/connect/ConnectRolloverP.gif")));
			connectButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/connect/ConnectPressedP.gif")));
			connectButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/connect/ConnectDisabledP.gif")));
			
			disconnectButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/disconnect/DisconnectP.gif")));
			disconnectButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/disconnect/DisconnectRolloverP.gif")));
			disconnectButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/disconnect/DisconnectPressedP.gif")));
			disconnectButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/disconnect/DisconnectDisabledP.gif")));
			
			executeButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/execute/ExecuteP.gif")));
			executeButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/execute/ExecuteRolloverP.gif")));
			executeButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/execute/ExecutePressedP.gif")));
			executeButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/execute/ExecuteDisabledP.gif")));
			
			commitButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/commit/CommitP.gif")));
			commitButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/commit/CommitRolloverP.gif")));
			commitButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/commit/CommitPressedP.gif")));
			commitButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/commit/CommitDisabledP.gif")));
			
			rollbackButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/rollback/RollbackP.gif")));
			rollbackButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/rollback/RollbackRolloverP.gif")));
			rollbackButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/rollback/RollbackPressedP.gif")));
			rollbackButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/rollback/RollbackDisabledP.gif")));
			
			viewHorizontalButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultshorizontally/ViewResultsHorizontallyP.gif")));
			viewHorizontalButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultshorizontally/ViewResultsHorizontallyRolloverP.gif")));
			viewHorizontalButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultshorizontally/ViewResultsHorizontallyPressedP.gif")));
			viewHorizontalButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultshorizontally/ViewResultsHorizontallyDisabledP.gif")));
			
			viewVerticalButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultsvertically/ViewResultsVerticallyP.gif")));
			viewVerticalButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultsvertically/ViewResultsVerticallyRolloverP.gif")));
			viewVerticalButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultsvertically/ViewResultsVerticallyPressedP.gif")));
			viewVerticalButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultsvertically/ViewResultsVerticallyDisabledP.gif")));
			
			stopButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/stop/StopP.gif")));
			stopButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/stop/StopRolloverP.gif")));
			stopButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/stop/StopPressedP.gif")));
			stopButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/stop/StopDisabledP.gif")));
		} else if (app.settings.getToolbarStyle() == 3) {
			connectButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/connect/ConnectT.gif")));
			connectButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/connect/ConnectRolloverT.gif")));
			connectButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/connect/ConnectPressedT.gif")));
			connectButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/connect/ConnectDisabledT.gif")));
			
			disconnectButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/disconnect/DisconnectT.gif")));
			disconnectButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/disconnect/DisconnectRolloverT.gif")));
			disconnectButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/disconnect/DisconnectPressedT.gif")));
			disconnectButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/disconnect/DisconnectDisabledT.gif")));
			
			executeButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/execute/ExecuteT.gif")));
			executeButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/execute/ExecuteRolloverT.gif")));
			executeButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/execute/ExecutePressedT.gif")));
			executeButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/execute/ExecuteDisabledT.gif")));
			
			commitButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/commit/CommitT.gif")));
			commitButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/commit/CommitRolloverT.gif")));
			commitButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/commit/CommitPressedT.gif")));
			commitButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/commit/CommitDisabledT.gif")));
			
			rollbackButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/rollback/RollbackT.gif")));
			rollbackButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/rollback/RollbackRolloverT.gif")));
			rollbackButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/rollback/RollbackPressedT.gif")));
			rollbackButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/rollback/RollbackDisabledT.gif")));
			
			viewHorizontalButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultshorizontally/ViewResultsHorizontallyT.gif")));
			viewHorizontalButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultshorizontally/ViewResultsHorizontallyRolloverT.gif")));
			viewHorizontalButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultshorizontally/ViewResultsHorizontallyPressedT.gif")));
			viewHorizontalButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultshorizontally/ViewResultsHorizontallyDisabledT.gif")));
			
			viewVerticalButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultsvertically/ViewResultsVerticallyT.gif")));
			viewVerticalButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultsvertically/ViewResultsVerticallyRolloverT.gif")));
			viewVerticalButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultsvertically/ViewResultsVerticallyPressedT.gif")));
			viewVerticalButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultsvertically/ViewResultsVerticallyDisabledT.gif")));
			
			stopButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/stop/StopT.gif")));
			stopButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/stop/StopRolloverT.gif")));
			stopButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/stop/StopPressedT.gif")));
			stopButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/stop/StopDisabledT.gif")));
		} else {
			connectButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/connect/ConnectPT.gif")));
			connectButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/connect/ConnectRolloverPT.gif")));
			connectButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/connect/ConnectPressedPT.gif")));
			connectButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/connect/ConnectDisabledPT.gif")));
			
			disconnectButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/disconnect/DisconnectPT.gif")));
			disconnectButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/disconnect/DisconnectRolloverPT.gif")));
			disconnectButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/disconnect/DisconnectPressedPT.gif")));
			disconnectButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/disconnect/DisconnectDisabledPT.gif")));
			
			executeButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/execute/ExecutePT.gif")));
			executeButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/execute/ExecuteRolloverPT.gif")));
			executeButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/execute/ExecutePressedPT.gif")));
			executeButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/execute/ExecuteDisabledPT.gif")));
			
			commitButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/commit/CommitPT.gif")));
			commitButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/commit/CommitRolloverPT.gif")));
			commitButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/commit/CommitPressedPT.gif")));
			commitButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/commit/CommitDisabledPT.gif")));
			
			rollbackButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/rollback/RollbackPT.gif")));
			rollbackButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/rollback/RollbackRolloverPT.gif")));
			rollbackButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/rollback/RollbackPressedPT.gif")));
			rollbackButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/rollback/RollbackDisabledPT.gif")));
			
			viewHorizontalButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultshorizontally/ViewResultsHorizontallyPT.gif")));
			viewHorizontalButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultshorizontally/ViewResultsHorizontallyRolloverPT.gif")));
			viewHorizontalButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultshorizontally/ViewResultsHorizontallyPressedPT.gif")));
			viewHorizontalButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultshorizontally/ViewResultsHorizontallyDisabledPT.gif")));
			
			viewVerticalButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultsvertically/ViewResultsVerticallyPT.gif")));
			viewVerticalButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultsvertically/ViewResultsVerticallyRolloverPT.gif")));
			viewVerticalButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultsvertically/ViewResultsVerticallyPressedPT.gif")));
			viewVerticalButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/viewresultsvertically/ViewResultsVerticallyDisabledPT.gif")));
			
			stopButton.setIcon(new ImageIcon(classLoader.getResource("images/buttons/stop/StopPT.gif")));
			stopButton.setRolloverIcon(new ImageIcon(classLoader.getResource("images/buttons/stop/StopRolloverPT.gif")));
			stopButton.setPressedIcon(new ImageIcon(classLoader.getResource("images/buttons/stop/StopPressedPT.gif")));
			stopButton.setDisabledIcon(new ImageIcon(classLoader.getResource("images/buttons/stop/StopDisabledPT.gif")));
		}
		
		Logger.log("com.alroza.components.AlroZaFrame", "Leaving method.");
	
	} // updateToolbarIcons()
	
	/**
	 * Creates the main toolbar and adds buttons.
	 */
	private void createToolBar() {
		Logger.log("com.alroza.components.AlroZaFrame", "Entering method.");

		Insets newMargins = new Insets(0,0,0,0);

		// Zero margin, and not floatable, so the toolbar cannot be dragged out of topPanel.
		toolBar = new JToolBar();
		toolBar.setMargin(newMargins);
		toolBar.setFloatable(false);
		
		// JToolBar.add(Action) returns the new button. Border, focus ring and content fill are
		// turned off and the text cleared, so only the style icon set later shows. The action
		// command is set to a fixed string.
		connectButton = toolBar.add(connectAction);
		connectButton.setBorderPainted(false);
		connectButton.setFocusPainted(false);
		connectButton.setContentAreaFilled(false);
		connectButton.setText("");
		connectButton.setActionCommand("Connect...");
		connectButton.addMouseListener(menuStatusListener);
		
		disconnectButton = toolBar.add(disconnectAction);
		disconnectButton.setBorderPainted(false);
		disconnectButton.setFocusPainted(false);
		disconnectButton.setContentAreaFilled(false);
		disconnectButton.setText("");
		disconnectButton.setActionCommand("Disconnect");
		disconnectButton.addMouseListener(menuStatusListener);
		
		executeButton = toolBar.add(executeAction);
		executeButton.setBorderPainted(false);
		executeButton.setFocusPainted(false);
		executeButton.setContentAreaFilled(false);
		executeButton.setText("");
		executeButton.setActionCommand("Execute");
		executeButton.addMouseListener(menuStatusListener);
		
		commitButton = toolBar.add(commitAction);
		commitButton.setBorderPainted(false);
		commitButton.setFocusPainted(false);
		commitButton.setContentAreaFilled(false);
		commitButton.setText("");
		commitButton.setActionCommand("Commit");
		commitButton.addMouseListener(menuStatusListener);
		
		rollbackButton = toolBar.add(rollbackAction);
		rollbackButton.setBorderPainted(false);
		rollbackButton.setFocusPainted(false);
		rollbackButton.setContentAreaFilled(false);
		rollbackButton.setText("");
		rollbackButton.setActionCommand("Rollback");
		rollbackButton.addMouseListener(menuStatusListener);
		
		viewHorizontalButton = toolBar.add(horizontalResultsAction);
		viewHorizontalButton.setBorderPainted(false);
		viewHorizontalButton.setFocusPainted(false);
		viewHorizontalButton.setContentAreaFilled(false);
		viewHorizontalButton.setText("");
		viewHorizontalButton.setActionCommand("Horizontal Results");
		viewHorizontalButton.addMouseListener(menuStatusListener);
		
		viewVerticalButton = toolBar.add(verticalResultsAction);
		viewVerticalButton.setBorderPainted(false);
		viewVerticalButton.setFocusPainted(false);
		viewVerticalButton.setContentAreaFilled(false);
		viewVerticalButton.setText("");
		viewVerticalButton.setActionCommand("Vertical Results");
		viewVerticalButton.addMouseListener(menuStatusListener);
		
		stopButton = toolBar.add(stopAction);
		stopButton.setBorderPainted(false);
		stopButton.setFocusPainted(false);
		stopButton.setContentAreaFilled(false);
		stopButton.setText("");
		stopButton.setActionCommand("Stop");
		stopButton.addMouseListener(menuStatusListener);
		
		// Every button's margin is set to zero as well, so the icons sit tightly together.
		connectButton.setMargin(newMargins);
		disconnectButton.setMargin(newMargins);
		executeButton.setMargin(newMargins);
		commitButton.setMargin(newMargins);
		rollbackButton.setMargin(newMargins);
		viewHorizontalButton.setMargin(newMargins);
		viewVerticalButton.setMargin(newMargins);
		stopButton.setMargin(newMargins);
	
		// The margin is read back only for the log line below.
		newMargins = toolBar.getMargin();
		Logger.log("com.alroza.components.AlroZaFrame", "Current mainToolBar margin insets: " + newMargins);

		Logger.log("com.alroza.components.AlroZaFrame", "Leaving method.");
	
	} // createToolBar()
	
	/**
	 * Show an OK dialog with the specified message.
	 * 
	 * @param title  Title to display in dialog
	 * @param message  Message to display in dialog
	 */
	public final void showMessage(final String title, final String message) {
		
		// A single OkDialog is created on first use and reused for every later message.
		if (okDialog == null) {
			okDialog = new OkDialog(this);
		}
		okDialog.showMessage(title, message);
		
	} // showMessage()
	
	/**
	 * Connects to the database of the current profile in the background.
	 * 
	 * @param	appInitialization	whether the connection is made during application startup
	 * @return  always true
	 */
	public final boolean connect(final boolean appInitialization) {
		Logger.log("com.alroza.components.AlroZaFrame", "Entering method.");
		
		// Starts the connection through DatabaseLibs and returns at once, without waiting for the
		// result.
		DatabaseLibs.connectInBackground(this, appInitialization, false);
		
		Logger.log("com.alroza.components.AlroZaFrame", "Leaving method.");
		// Always true, whatever the background connection later does.
		return true;
	
	} // connect()
	
	/**
	 * Executes an arbitrary single query.
	 * 
	 * @param	queryString	Query to execute
	 */
	public final void executeQuery(final String queryString) {
		Logger.log("com.alroza.components.AlroZaFrame", "Entering method.");
		
		// Uses whatever is in the connection field at the time of the call, which is null before
		// any connection has been made.
		AlroZaApplication.executeQuery(this, this.connection, queryString);
		
		Logger.log("com.alroza.components.AlroZaFrame", "Leaving method.");

	} // executeQuery()

	/**
	 * Tells whether the window is busy: a connection is being made, or the operation held in
	 * workerThread still runs in another thread than the caller's.
	 */
	public final boolean isBusy() {
		// A connection in progress counts as busy even when workerThread is null.
		if (connecting) {
			return true;
		}
		// The volatile-free field is read once into a local, so another thread clearing it between
		// the null check and isAlive cannot cause a NullPointerException.
		Thread worker = workerThread;
		// The worker's own thread is not treated as busy. This lets code running on that thread go
		// ahead without blocking itself. A finished thread left in the field also counts as idle.
		return (worker != null) && worker.isAlive() && (worker != Thread.currentThread());
	} // isBusy()
	
	/**
	 * Collects the columns of every table of the analysed database.
	 * 
	 * @return the ColumnModels of all tables, or null while some table's columns are not loaded yet
	 */
	public final Vector getAllColumns() {
		Logger.log("com.alroza.components.AlroZaFrame", "Entering method.");
		// No database model yet means no columns.
		if (databaseModel == null) {
			return null;
		}
		Vector tables = databaseModel.getTables();
		// A model that has no table list yet also returns null.
		if (tables == null) {
			return null;
		}
		Vector allColumns = new Vector();
		Enumeration tableEnumeration = tables.elements();
		while (tableEnumeration.hasMoreElements()) {
			// Each element is cast to TableModel2, so the table list must hold only that type.
			Vector tableColumns = ((TableModel2)tableEnumeration.nextElement()).getColumns();
			// A single table without loaded columns makes the whole result null instead of a
			// partial list. Callers must treat null as "not ready" rather than "no columns".
			if (tableColumns == null) {
				Logger.log("com.alroza.components.AlroZaFrame", "Columns not loaded yet, leaving method.");
				return null;
			}
			// Columns are appended table by table, keeping the order of the table list. For
			// example, tables with 3 and 2 columns give 5 entries.
			allColumns.addAll(tableColumns);
		}
		// An empty table list gives an empty Vector, not null.
		return allColumns;
	} // getAllColumns()

} // MainFrame
