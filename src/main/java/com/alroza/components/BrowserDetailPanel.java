/*
 * Shows the details of one database table in four tabs (Columns, Data, Constraints and Grants)
 * under a title row that names the table and its schema or catalog. The constructor builds every
 * table, model, sort-state object, combo box and checkbox, lays them out with one shared
 * GridBagLayout, and attaches the listeners. showTable is the entry point when a table is chosen:
 * it clears the parent and child menus on the browser's selection panel, loads key metadata
 * through DatabaseLibs, points every model at the new table, clears the four refreshed flags, and
 * refreshes only the selected tab. It then refills the parent and child menus from the table's
 * foreign keys. Each refresh method reloads its model, puts a row count in the tab title, resizes
 * its table and scroll pane against the outer detail scroll pane, and sets its flag;
 * queryFilteredData does the same for the Data tab, using the column, operator and value chosen in
 * the combo boxes.
 */
package com.alroza.components;

import com.alroza.AlroZaApplication;
import com.alroza.adapters.DatabaseBrowserColumnsTableHeaderMouseInputAdapter;
import com.alroza.adapters.DatabaseBrowserDataTableHeaderMouseInputAdapter;
import com.alroza.listeners.action.TextFieldPasteListener;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.database.ColumnModel;
import com.alroza.models.database.ForeignKey;
import com.alroza.models.database.Schema;
import com.alroza.models.database.TableModel2;
import com.alroza.models.table.DatabaseBrowserColumnsTableModel;
import com.alroza.models.table.DatabaseBrowserConstraintsTableModel;
import com.alroza.models.table.DatabaseBrowserDataTableModel;
import com.alroza.models.table.DatabaseBrowserGrantsTableModel;
import com.alroza.renderers.listcell.DatabaseColumnListCellRenderer;
import com.alroza.renderers.listcell.DatabaseColumnValueCellRenderer;
import com.alroza.renderers.tablecell.DatabaseBrowserColumnsTableColumnHeaderRenderer;
import com.alroza.renderers.tablecell.DatabaseBrowserDataTableColumnHeaderRenderer;
import com.alroza.swing.CustomComboBox;
import com.alroza.swing.CustomList;
import com.alroza.swing.CustomTabbedPane;
import com.alroza.swing.ExcelAdapter;
import com.alroza.threads.ColumnSortThread;
import com.alroza.util.Log;
import com.alroza.util.database.DatabaseLibs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * The table details panel portion of the database browser.  It is the panel containing the columns, column data,
 * constraints, and grants tables.  The data may be sorted and filtered by clicking on the elements
 * within the tables.
 */
public final class BrowserDetailPanel extends JPanel {
	/**
	 * The owning frame. The panel reads the connection, connection metadata, database model,
	 * settings, icons, selection panel and the outer browserDetailScroll pane through it, so all
	 * of these must exist before showTable or any refresh method runs.
	 */
	MainFrame browser;

	//For table title information displayed at the top
	public JPanel titlePanel;  //Panel holding the table name and schema
	private JLabel tableLabel;  //Label displaying the selected table's name
	private JLabel schemaLabel;  //Label displaying the table's schema

	//For the columns tab
	DatabaseBrowserColumnsTableModel columnsModel;  //The model for the columns table
	public StatementCellTable columnsTable;  //JTable containing column information
	private JScrollPane columnsTableScrollPane;  //JScrollPane for the columns table
	/**
	 * This one object is also handed to the columns header mouse adapter and the header renderer,
	 * so a header click and the header drawing share one sort state; showTable sets it back to
	 * field 0 ascending for each new table.
	 */
	private FieldStateHistory columnsSortModel;  //the column headers model

	//For the data tab
	private DefaultComboBoxModel columnNameModel;  //A combo box model holding the names of the table's columns
	CustomComboBox columnComboBox;  //The user interface column dropdown and selector
	private DatabaseColumnListCellRenderer columnComboRenderer;  //A cell renderer for the dropdown combo box for columns
	CustomComboBox operatorComboBox;  //The dropdown box for the comparison operator to use in performing a SQL query
	private DefaultComboBoxModel valueModel;  //A combo box model holding the possible values for a column.
	CustomComboBox valueComboBox;  //The combo box containing a column's possible values
	JTextField valueTextField;  //The editable portion of the combo box
	private DatabaseColumnValueCellRenderer valueComboRenderer;  //A cell renderer for the dropdown combo box for possible values
	DatabaseBrowserDataTableModel dataModel;  //The model containing the data for a given table
	public ResultCellTable dataTable;  //A JTable displaying the data within schema.table
	JScrollPane dataTableScrollPane;  //The JScrollPane for the data_table
	/**
	 * This object is shared in the same way with the data header adapter and renderer; showTable
	 * clears its primary, secondary and tertiary fields each time a new table is shown.
	 */
	private FieldStateHistory dataSortModel;  //the column headers model

	//For the constraints tab
	JCheckBox primaryCheckBox;  //Checkbox for including primary keys
	JCheckBox uniqueCheckBox;  //Checkbox for including unique keys
	JCheckBox parentCheckBox;  //Checkbox for including parent keys
	JCheckBox childCheckBox;  //Checkbox for including child keys
	JCheckBox indexCheckBox;  //Checkbox for including index keys
	DatabaseBrowserConstraintsTableModel constraintsModel;  //Model containing the table constraints information
	public JTable constraintsTable;  //Table displaying a table's constraints
	private JScrollPane constraintsTableScrollPane;  //The ScrollPane for the constraints_table

	//For the grants tab
	private DatabaseBrowserGrantsTableModel grantsModel;  //Model containing the table grants information
	public JTable grantsTable;  //Table displaying grants for the given table
	private JScrollPane grantsTableScrollPane;  //The ScrollPane for the grants_table

	public CustomTabbedPane detailTabbedPane;  //The table detail pane containing columns, data, constraints, and grants tabs
	
	/**
	 * The four flags below are cleared by showTable for each new table and set to true only at the
	 * end of the matching refresh method (queryFilteredData also sets dataRefreshed), so together
	 * they record which tabs already reflect the current table.
	 */
	boolean columnsRefreshed = false;
	boolean dataRefreshed = false;
	boolean constraintsRefreshed = false;
	boolean grantsRefreshed = false;

	/**
	 * Constructs a new DatabaseBrowser detail panel.
	 * 
	 * @param browser The browser containing this panel.
	 */
	public BrowserDetailPanel(MainFrame browser) {
		super();
		
		this.browser = browser;

		this.tableLabel = new JLabel("Table: ");
		this.schemaLabel = new JLabel();

		// The columns model is created first because the data table, the data header adapter and
		// the data header renderer below all take it as well, which keeps both tables working from
		// the same table's column list.
		this.columnsModel = new DatabaseBrowserColumnsTableModel(browser);
		this.columnsTable = new StatementCellTable(browser, columnsModel);
		this.columnsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.columnsTable.setBackground(Color.lightGray);
		this.columnsTable.setColumnSelectionAllowed(true);
		this.columnsTable.setRowSelectionAllowed(true);
		// ExcelAdapter gets the browser, the table and its model; the data table below gets one
		// too, with -1 in place of 2.
		new ExcelAdapter(browser, this.columnsTable, columnsModel, 2);
		
		this.columnsTableScrollPane = new JScrollPane(this.columnsTable);
		// Every index argument starts at -1 and every flag at false; the same instance goes to the
		// adapter and renderer on the next lines.
		this.columnsSortModel = new FieldStateHistory(-1, false, -1, false, -1, false, -1, false, -1, false, -1, false);
		// The adapter is added as both a mouse listener and a mouse motion listener, so header
		// presses, clicks, moves and drags all reach it.
		DatabaseBrowserColumnsTableHeaderMouseInputAdapter columnsHeaderAdapter = new DatabaseBrowserColumnsTableHeaderMouseInputAdapter(browser, this.columnsTable, this.columnsModel, this.columnsSortModel);
		this.columnsTable.getTableHeader().addMouseListener(columnsHeaderAdapter);
		this.columnsTable.getTableHeader().addMouseMotionListener(columnsHeaderAdapter);
		this.columnsTable.getTableHeader().setDefaultRenderer(new DatabaseBrowserColumnsTableColumnHeaderRenderer(browser, this.columnsSortModel));

		JPanel dataPanel;
		this.dataModel = new DatabaseBrowserDataTableModel(browser);
		// ResultCellTable is built over the columns model as well as the data model.
		this.dataTable = new ResultCellTable(columnsModel, dataModel);
		this.dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.dataTable.setColumnSelectionAllowed(true);
		this.dataTable.setRowSelectionAllowed(true);
		new ExcelAdapter(browser, this.dataTable, dataModel, -1);
		this.dataTableScrollPane = new JScrollPane(this.dataTable);
		this.dataSortModel = new FieldStateHistory(-1, false, -1, false, -1, false, -1, false, -1, false, -1, false);
		DatabaseBrowserDataTableHeaderMouseInputAdapter dataHeaderAdapter = new DatabaseBrowserDataTableHeaderMouseInputAdapter(browser, this.dataTable, this.columnsModel, this.dataModel, this.dataSortModel);
		this.dataTable.getTableHeader().addMouseListener(dataHeaderAdapter);
		this.dataTable.getTableHeader().addMouseMotionListener(dataHeaderAdapter);
		this.dataTable.getTableHeader().setDefaultRenderer(new DatabaseBrowserDataTableColumnHeaderRenderer(browser, this.columnsModel, this.dataSortModel));
		// The column combo box is filled in refreshDataTab, one name for each entry of
		// columnsModel.getMatchingColumns() in the same order; updateColumnValues and
		// queryFilteredData rely on that when they use its selected index.
		this.columnNameModel = new DefaultComboBoxModel();
		this.columnComboBox = new CustomComboBox(this.columnNameModel);
		this.columnComboBox.getEditor().getEditorComponent();
		this.columnComboRenderer = new DatabaseColumnListCellRenderer(browser, this.columnComboBox);
		this.columnComboBox.setRenderer(this.columnComboRenderer);
		// The operator list offers only "=" and "!="; queryFilteredData passes the selected entry
		// as the condition string.
		DefaultComboBoxModel operatorModel = new DefaultComboBoxModel(new Object[] { "=", "!=" });
		this.operatorComboBox = new CustomComboBox(operatorModel);
		this.operatorComboBox.getEditor().getEditorComponent();
		this.valueModel = new DefaultComboBoxModel();
		this.valueComboBox = new CustomComboBox(this.valueModel);
		// Only the value box is made editable, so a value can be typed as well as picked. While it
		// stays editable, refreshDataTab clears the typed text and queryFilteredData reads the
		// value from valueTextField rather than from the selected item.
		this.valueComboBox.setEditable(true);
		// The cast depends on the editable combo box's editor component being a JTextField; the
		// paste listener and the action and focus listeners added later all attach to this field.
		this.valueTextField = (JTextField)this.valueComboBox.getEditor().getEditorComponent();
		new TextFieldPasteListener(this.valueTextField);
		this.valueComboRenderer = new DatabaseColumnValueCellRenderer(browser);
		this.valueComboBox.setRenderer(this.valueComboRenderer);
		JButton viewVerticalButton = new JButton();
		viewVerticalButton.setBorderPainted(false);
		viewVerticalButton.setIcon(browser.app.viewVerticalIcon);
		viewVerticalButton.setDisabledIcon(browser.app.viewVerticalDisabledIcon);
		viewVerticalButton.setRolloverIcon(browser.app.viewVerticalRolloverIcon);
		viewVerticalButton.setPressedIcon(browser.app.viewVerticalPressedIcon);
		viewVerticalButton.setText("");
		viewVerticalButton.setActionCommand("Vertical");
		viewVerticalButton.setPreferredSize(new Dimension(viewVerticalButton.getIcon().getIconWidth(), viewVerticalButton.getIcon().getIconHeight()));
		viewVerticalButton.setMinimumSize(new Dimension(viewVerticalButton.getIcon().getIconWidth(), viewVerticalButton.getIcon().getIconHeight()));
		// A single GridBagLayout instance serves as the layout for dataPanel, constraintsPanel,
		// titlePanel and this panel. It stores constraints per component, and setConstraints keeps
		// its own copy, so the one detailPanelGridbagConstraints object can be changed again after
		// each call.
		GridBagLayout detail_panel_gridbag_layout = new GridBagLayout();
		GridBagConstraints detailPanelGridbagConstraints = new GridBagConstraints();
		detailPanelGridbagConstraints.insets = new Insets(4, 2, 0, 2);
		dataPanel = new JPanel();
		dataPanel.setLayout(detail_panel_gridbag_layout);
		// Row 0 of the data panel holds the column, operator and value boxes. Only the value box
		// has weightx 0.5 with HORIZONTAL fill, so it takes any extra width.
		AlroZaApplication.setGridBagConstraints(detailPanelGridbagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0D, 0.0D);
		detail_panel_gridbag_layout.setConstraints(this.columnComboBox, detailPanelGridbagConstraints);
		dataPanel.add(this.columnComboBox);
		AlroZaApplication.setGridBagConstraints(detailPanelGridbagConstraints, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0D, 0.0D);
		detail_panel_gridbag_layout.setConstraints(this.operatorComboBox, detailPanelGridbagConstraints);
		dataPanel.add(this.operatorComboBox);
		AlroZaApplication.setGridBagConstraints(detailPanelGridbagConstraints, 2, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5D, 0.0D);
		detail_panel_gridbag_layout.setConstraints(this.valueComboBox, detailPanelGridbagConstraints);
		dataPanel.add(this.valueComboBox);
		// The data table's scroll pane sits on row 1, spans four grid columns and fills in both
		// directions, so it takes the leftover space below the filter row.
		AlroZaApplication.setGridBagConstraints(detailPanelGridbagConstraints, 0, 1, 4, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 0.5D, 0.5D);
		detail_panel_gridbag_layout.setConstraints(this.dataTableScrollPane, detailPanelGridbagConstraints);
		dataPanel.add(this.dataTableScrollPane);

		this.constraintsModel = new DatabaseBrowserConstraintsTableModel(browser);
		// The constraints and grants tables are plain JTables with no header sort adapter or
		// custom header renderer.
		this.constraintsTable = new JTable(this.constraintsModel);
		this.constraintsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.constraintsTableScrollPane = new JScrollPane(this.constraintsTable);
		// All five key-type checkboxes start checked. Each one is wired to its own listener near
		// the end of the constructor.
		this.primaryCheckBox = new JCheckBox("Primary", true);
		this.uniqueCheckBox = new JCheckBox("Unique", true);
		this.parentCheckBox = new JCheckBox("Parent", true);
		this.childCheckBox = new JCheckBox("Child", true);
		this.indexCheckBox = new JCheckBox("Index", true);
		JPanel constraintsPanel;
		
		this.grantsModel = new DatabaseBrowserGrantsTableModel(browser);
		this.grantsTable = new JTable(this.grantsModel);
		this.grantsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.grantsTableScrollPane = new JScrollPane(this.grantsTable);

		detailPanelGridbagConstraints.insets = new Insets(4, 1, 0, 1);
		constraintsPanel = new JPanel();
		constraintsPanel.setLayout(detail_panel_gridbag_layout);
		AlroZaApplication.setGridBagConstraints(detailPanelGridbagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0D, 0.0D);
		detail_panel_gridbag_layout.setConstraints(this.primaryCheckBox, detailPanelGridbagConstraints);
		constraintsPanel.add(this.primaryCheckBox);
		AlroZaApplication.setGridBagConstraints(detailPanelGridbagConstraints, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0D, 0.0D);
		detail_panel_gridbag_layout.setConstraints(this.uniqueCheckBox, detailPanelGridbagConstraints);
		constraintsPanel.add(this.uniqueCheckBox);
		AlroZaApplication.setGridBagConstraints(detailPanelGridbagConstraints, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0D, 0.0D);
		detail_panel_gridbag_layout.setConstraints(this.parentCheckBox, detailPanelGridbagConstraints);
		constraintsPanel.add(this.parentCheckBox);
		AlroZaApplication.setGridBagConstraints(detailPanelGridbagConstraints, 3, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0D, 0.0D);
		detail_panel_gridbag_layout.setConstraints(this.childCheckBox, detailPanelGridbagConstraints);
		constraintsPanel.add(this.childCheckBox);
		AlroZaApplication.setGridBagConstraints(detailPanelGridbagConstraints, 4, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0D, 0.0D);
		detail_panel_gridbag_layout.setConstraints(this.indexCheckBox, detailPanelGridbagConstraints);
		constraintsPanel.add(this.indexCheckBox);
		detailPanelGridbagConstraints.insets = new Insets(4, 4, 0, 4);
		AlroZaApplication.setGridBagConstraints(detailPanelGridbagConstraints, 0, 1, 5, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 0.5D, 0.5D);
		detail_panel_gridbag_layout.setConstraints(this.constraintsTableScrollPane, detailPanelGridbagConstraints);
		constraintsPanel.add(this.constraintsTableScrollPane);

		//Layout stuff
		this.titlePanel = new JPanel();
		// The title panel places the table label and the schema label side by side on row 0,
		// neither of them stretching.
		this.titlePanel.setLayout(detail_panel_gridbag_layout);
		AlroZaApplication.setGridBagConstraints(detailPanelGridbagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0D, 0.0D);
		detail_panel_gridbag_layout.setConstraints(this.tableLabel, detailPanelGridbagConstraints);
		this.titlePanel.add(this.tableLabel);
		AlroZaApplication.setGridBagConstraints(detailPanelGridbagConstraints, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0D, 0.0D);
		detail_panel_gridbag_layout.setConstraints(this.schemaLabel, detailPanelGridbagConstraints);
		this.titlePanel.add(this.schemaLabel);

		// This panel has two rows: the title panel on row 0 with no weight, and the tabbed pane on
		// row 1 filling both directions.
		this.setLayout(detail_panel_gridbag_layout);
		detailPanelGridbagConstraints.insets = new Insets(0, 0, 0, 0);
		AlroZaApplication.setGridBagConstraints(detailPanelGridbagConstraints, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0D, 0.0D);
		detail_panel_gridbag_layout.setConstraints(this.titlePanel, detailPanelGridbagConstraints);
		this.add(this.titlePanel);

		// The tab order fixes the indexes 0 Columns, 1 Data, 2 Constraints and 3 Grants, which
		// setTitleAt, setMnemonicChar and getSelectedIndex use as literals throughout this class;
		// reordering tabs means changing every one of those numbers.
		this.detailTabbedPane = new CustomTabbedPane();
		this.detailTabbedPane.addTab("Columns", null, this.columnsTableScrollPane, "Columns");
		this.detailTabbedPane.setMnemonicChar(0, 'C');
		this.detailTabbedPane.addTab("Data", null, dataPanel, "Data");
		this.detailTabbedPane.setMnemonicChar(1, 'D');
		this.detailTabbedPane.addTab("Constraints", null, constraintsPanel, "Constraints");
		// The Constraints tab uses 'o' as its mnemonic, which leaves 'C' to the Columns tab.
		this.detailTabbedPane.setMnemonicChar(2, 'o');
		
		this.detailTabbedPane.addTab("Grants", null, this.grantsTableScrollPane, "Grants");
		this.detailTabbedPane.setMnemonicChar(3, 'G');

		// Listeners are attached only after every component exists, and each one is given this
		// panel rather than a single component.
		this.columnComboBox.addActionListener(new DetailSelectorAction(this));
		this.columnComboBox.addPopupMenuListener(new ColumnComboPopupListener(this));
		this.columnComboBox.addKeyListener(new ColumnComboKeyAdapter(this));
		this.operatorComboBox.addKeyListener(new ConditionComboKeyAdapter(this));
		this.valueComboBox.addKeyListener(new ValueComboKeyAdapter(this));
		this.valueTextField.addActionListener(new ValueTextActionListener(this));
		this.valueTextField.addFocusListener(new SelectAllFocusListener(this));
		this.primaryCheckBox.addActionListener(new ShowPrimaryKeysListener(this));
		this.uniqueCheckBox.addActionListener(new ShowUniqueKeysListener(this));
		this.parentCheckBox.addActionListener(new ShowParentKeysListener(this));
		this.childCheckBox.addActionListener(new ShowChildKeysListener(this));
		this.indexCheckBox.addActionListener(new ShowIndexKeysListener(this));
		// Tab changes go to DetailTabChangeListener; showTable refreshes only the selected tab, so
		// the other tabs' refreshed flags stay false until something else refreshes them.
		this.detailTabbedPane.addChangeListener(new DetailTabChangeListener(this));
		AlroZaApplication.setGridBagConstraints(detailPanelGridbagConstraints, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 0.5D, 0.5D);
		detail_panel_gridbag_layout.setConstraints(this.detailTabbedPane, detailPanelGridbagConstraints);
		this.add(this.detailTabbedPane);

		//Set the minimum size of the operator combobox.
		this.operatorComboBox.setMinimumSize(operatorComboBox.getPreferredSize());
	}

	/**
	 * Retrieves the model backing the columns table.
	 * 
	 * @return The DatabaseBrowserColumnsTableModel for the columns table.
	 */
	public final DatabaseBrowserColumnsTableModel getColumnsModel() {
		return this.columnsModel;
	}

	/**
	 * Updates the table detail panel with information about the selected table.  This
	 * also fills the parent and child table menus of the selection panel.
	 * 
	 * @param tableModel The TableModel containing the table to show in the table detail panel.
	 */
	public final void showTable(TableModel2 tableModel) {
		// tableModel must not be null, because it is dereferenced in this first log call.
		Log.info("com.alroza.components.BrowserDetailPanel", "Entering method. schema \"" + tableModel.getSchema() + ", table \"" + tableModel.getName() + "\"");
		
		//Get the table list, its model, and menus.
		BrowserSelectionPanel selectionPanel = this.browser.browserSelectionPanel;
		// The list and its model are read here and used later to turn each foreign key's table
		// name into a row index of the selection panel's table list.
		CustomList tableList = selectionPanel.tableList;
		DefaultListModel table_list_model = selectionPanel.tableListModel;

		// These guards return before anything on this panel or the menus has changed, so the
		// previous table stays on display.
		if (selectionPanel == null) {
			Log.warn("browserSelectionPanel is null!");
			return;
		} else if (selectionPanel.showParentMenu == null) {
			Log.warn("browserSelectionPanel.parentTablesMenu is null!");
			return;
		} else if (selectionPanel.showChildMenu == null) {
			Log.warn("browserSelectionPanel.childTablesMenu is null!");
			return;
		}
		// Both menus are disabled and emptied first so that no entries from the previous table
		// remain. They are enabled again only at the end, and only when they received items, so an
		// early return further down leaves them disabled.
		selectionPanel.showParentMenu.setEnabled(false);
		selectionPanel.showParentMenu.removeAll();
		selectionPanel.showChildMenu.setEnabled(false);
		selectionPanel.showChildMenu.removeAll();

		//Set the table label on the table details panel.
		this.tableLabel.setText("Table: " + tableModel.getName());

		//Set the schema label text, or the catalog for databases of kind 2
		if ((this.browser.databaseModel.getSchemas() != null) && (this.browser.databaseModel.getSchemas().size() > 0)) {
            // Only the first schema's kind decides the label: kind 2 shows the table's catalog,
            // and any other kind shows its schema. With no schemas at all, the label keeps its
            // previous text.
            Schema schema = (Schema)this.browser.databaseModel.getSchemas().iterator().next();
            if (schema.getKind() == 2)
            	this.schemaLabel.setText("Catalog: " + tableModel.getCatalog());
            else this.schemaLabel.setText("Schema: " + tableModel.getSchema());
		}

		//Reset the tab names
		this.detailTabbedPane.setTitleAt(0, "Columns(" + tableModel.getColumns().size() + ")");
		// The Columns title can be set at once from the column count, for example "Columns(12)".
		// Titles of unselected tabs go back to plain names because their counts belonged to the
		// previous table; the selected tab's title is rewritten by its refresh call below.
		if (this.detailTabbedPane.getSelectedIndex() != 1) {
			this.detailTabbedPane.setTitleAt(1, "Data");
		}
		if (this.detailTabbedPane.getSelectedIndex() != 2) {
			this.detailTabbedPane.setTitleAt(2, "Constraints");
		}
		if (this.detailTabbedPane.getSelectedIndex() != 3) {
			this.detailTabbedPane.setTitleAt(3, "Grants");
		}

		//Update the columns details panel.
		this.columnsModel.setTable(tableModel);
		// The columns sort is reset to field 0 ascending, and the data sort fields are cleared
		// before dataModel.setTable, so the new table's data does not start under the previous
		// table's sort order.
		this.columnsSortModel.setPrimarySortField(0);
		this.columnsSortModel.setPrimarySortFieldAscending(true);  //set limit flag to true
		this.dataSortModel.clearPrimarySortField();
		this.dataSortModel.clearSecondarySortField();
		this.dataSortModel.clearTertiarySortField();
		// The connection is pinged right after this, before the metadata lookups that follow,
		// since all of them use browser.connectionMetaData.
		this.dataModel.setTable(tableModel);

		//Make sure to ping the connection
		DatabaseLibs.pingConnection(browser);

		//determine the primary keys
		DatabaseLibs.determinePrimaryKeys(tableModel, this.browser.connectionMetaData);

		//determine the unique keys
		DatabaseLibs.determineUniqueKeys(tableModel, this.browser.connectionMetaData);

		//determine the imported and exported key information
		DatabaseLibs.populateImportedKeys(tableModel, this.browser.connectionMetaData);
		// Primary, unique, imported, exported and index keys are all loaded before
		// constraintsModel and grantsModel receive the table. The imported keys later fill the
		// parent menu and the exported keys fill the child menu.
		DatabaseLibs.populateExportedKeys(tableModel, this.browser.connectionMetaData);

		//determine the index key information
		DatabaseLibs.loadIndexKeys(tableModel, this.browser.connectionMetaData);

		//set the table as cached.
		tableModel.setCached(true);

		//Update the constraints details panel.
		this.constraintsModel.setTable(tableModel);
		
		//Update the grants details panel.
		this.grantsModel.setTable(tableModel);
		
		// Every flag is cleared, and then only the selected tab is refreshed; the other three show
		// stale content until they are refreshed.
		this.columnsRefreshed = false;
		this.dataRefreshed = false;
		this.constraintsRefreshed = false;
		this.grantsRefreshed = false;
		
		//Refresh the selected tab.
		if ((this.detailTabbedPane.getSelectedIndex() == -1) || (this.detailTabbedPane.getSelectedIndex() == 0)) {
			// An index of -1, meaning no tab is selected, is handled like the Columns tab.
			this.refreshColumnsTab();
		} else if (this.detailTabbedPane.getSelectedIndex() == 1) {
			this.refreshDataTab();
		} else if (this.detailTabbedPane.getSelectedIndex() == 2) {
			this.refreshConstraintsTab();
		} else if (this.detailTabbedPane.getSelectedIndex() == 3) {
			this.refreshGrantsTab();
		}
		
		//Fill the parent tables menu.
		Log.info("com.alroza.components.BrowserDetailPanel", "Populating parent tables...");
		// A null list returns here, before the child menu is filled and before either menu is
		// enabled again.
		Vector parent_keys = tableModel.getImportedKeys();
		if (parent_keys == null) {
			Log.warn("tableModel.getImportedForeignKeys() returned null!");
			return;
		}
		Enumeration parentKeysEnumeration_ENUM = parent_keys.elements();
		while (parentKeysEnumeration_ENUM.hasMoreElements()) {
			ForeignKey foreignKey = (ForeignKey)parentKeysEnumeration_ENUM.nextElement();
			Vector fk_column_names = foreignKey.getFkColumnNames();
			StringBuilder buf = new StringBuilder();
			// The menu label is the parent table name followed by the foreign key columns. For
			// example, parent "DEPT" with columns [DEPT_ID, ORG_ID] gives "DEPT (On
			// DEPT_ID,ORG_ID)".
			buf.append(foreignKey.getPkTable());
			buf.append(" (On ");
			for (int idx = 0; idx < fk_column_names.size(); idx++) {
				if (idx > 0) {
					buf.append(",");
				}
				buf.append(fk_column_names.elementAt(idx));
			}
			buf.append(")");
			// The list is searched by exact name, and the first match wins. If no entry matches,
			// table_idx stays 0, so the item refers to the first row of the table list.
			int table_idx = 0;
			for (int idx = 0; idx < table_list_model.size(); idx++) {
				TableModel2 model = (TableModel2)table_list_model.elementAt(idx);
				if (model.getName().equals(foreignKey.getPkTable())) {
					table_idx = idx;
					break;
				}
			}
			Log.info("com.alroza.components.BrowserDetailPanel", "Adding parent table \"" + buf.toString() + "\" at idx " + table_idx);
			// JMenu.add(Action) creates the menu item from the action, and the item's tooltip
			// comes from foreignKey.describe().
			RowSelectAction rowSelectAction = new RowSelectAction(this, tableList, this.detailTabbedPane, table_idx, buf.toString());
			JMenuItem menuItem = selectionPanel.showParentMenu.add(rowSelectAction);
			menuItem.setToolTipText(foreignKey.describe());
		}

		//Fill the child tables menu.
		Log.info("com.alroza.components.BrowserDetailPanel", "Populating child tables...");
		// The exported keys list the tables that refer to this one; a null list returns before
		// either menu is enabled again.
		Vector index_keys = tableModel.getExportedKeys();
		if (index_keys == null) {
			Log.warn("tableModel.getImportedForeignKeys() returned null!");
			return;
		}
		Enumeration indexKeysEnumeration = index_keys.elements();
		while (indexKeysEnumeration.hasMoreElements()) {
			ForeignKey foreignKey = (ForeignKey)indexKeysEnumeration.nextElement();
			Vector pk_column_names = foreignKey.getPkColumnNames();
			Vector fk_column_names = foreignKey.getFkColumnNames();				
			Enumeration pkColumnsEnumeration = pk_column_names.elements();
			Enumeration fkColumnsEnumeration = fk_column_names.elements();
			// The columns are compared pairwise in order, and the walk is driven by the foreign
			// key columns. The flag stays true only when every foreign key column has the same
			// name as its primary key counterpart.
			boolean identically_named_key = true;
			while (fkColumnsEnumeration.hasMoreElements()) {
				String pk_column_name = (String)pkColumnsEnumeration.nextElement();
				String fk_column_name = (String)fkColumnsEnumeration.nextElement();
				if (!fk_column_name.equals(pk_column_name)) {
					identically_named_key = false;
					break;
				}
			}
			StringBuilder buf = new StringBuilder();
			buf.append(foreignKey.getFkTable());
			// The column list is shown only when the names differ. For example, child "EMP" with
			// PK [ID] and FK [DEPT_ID] gives "EMP (On DEPT_ID)", while PK [DEPT_ID] with FK
			// [DEPT_ID] gives just "EMP".
			if (identically_named_key == false) {
				buf.append(" (On ");
				for (int idx = 0; idx < fk_column_names.size(); idx++) {
					if (idx > 0) {
						buf.append(",");
					}
					buf.append((String)fk_column_names.elementAt(idx));
				}
				buf.append(")");
			}
			// The child table's row is found the same way as the parent's, with the same fallback
			// to 0 when no name matches.
			int table_idx = 0;
			for (int idx = 0; idx < table_list_model.size(); idx++) {
				TableModel2 model = (TableModel2)table_list_model.elementAt(idx);
				if (model.getName().equals(foreignKey.getFkTable())) {
					table_idx = idx;
					break;
				}
			}
			Log.info("com.alroza.components.BrowserDetailPanel", "Adding child table \"" + buf.toString() + "\" at idx " + table_idx);
			RowSelectAction rowSelectAction = new RowSelectAction(this, tableList, this.detailTabbedPane, table_idx, buf.toString());
			JMenuItem menuItem = selectionPanel.showChildMenu.add(rowSelectAction);
			menuItem.setToolTipText(foreignKey.describe());
		}
		// Each menu is enabled only if at least one item was added to it in this call.
		selectionPanel.showParentMenu.setEnabled(selectionPanel.showParentMenu.getItemCount() > 0);
		selectionPanel.showChildMenu.setEnabled(selectionPanel.showChildMenu.getItemCount() > 0);
		Log.info("com.alroza.components.BrowserDetailPanel", "Leaving method.");
	}

	/**
	 * Updates the columns tab of the selected table and resizes the table, its scroll pane
	 * and the tabbed pane.
	 */
	public final void refreshColumnsTab() {
		//reset panel sizes.
        this.columnsModel.fireTableStructureChanged();
        // The structure change makes the table rebuild its columns from the model, and the data
        // change then reloads the rows.
        this.columnsModel.fireTableDataChanged();

		//reset the column widths.
		this.columnsTable.invalidate();
		// This requires a table already set on columnsModel, which showTable does before calling
		// any refresh.
		TableModel2 tableModel = columnsModel.getTable();
		// The value returned is used as the table's full preferred width.
		int column_width_total = AlroZaApplication.fitColumnWidths(this.columnsTable);
		Log.info("com.alroza.components.BrowserDetailPanel", "Sizing columnsTable to (" + column_width_total + ", " + (tableModel.getColumns().size() << 4) + ")...");
        // The height allows 16 pixels (size << 4) per row, and this table has one row per column
        // of the shown table. For example, 12 columns gives a preferred size of (width, 192).
        this.columnsTable.setPreferredSize(new Dimension(column_width_total, tableModel.getColumns().size() << 4));
        this.columnsTable.setSize(this.columnsTable.getPreferredSize());

        // reset the scroll pane
        int columns_table_scroll_pane_width = this.columnsTable.getPreferredSize().width + ((this.columnsTable.getPreferredSize().height > this.columnsTableScrollPane.getPreferredSize().height) ? 16 : 0);
        int columns_table_scroll_pane_height = this.columnsTable.getPreferredSize().height;
		Log.info("com.alroza.components.BrowserDetailPanel", "Sizing columnsTableScrollPane to (" + columns_table_scroll_pane_width + ", " + columns_table_scroll_pane_height + ")...");
        this.columnsTableScrollPane.setPreferredSize(new Dimension(columns_table_scroll_pane_width, columns_table_scroll_pane_height));
        this.columnsTableScrollPane.setSize(this.columnsTableScrollPane.getPreferredSize());
        
        // reset the detail pane
        int detail_pane_width = this.columnsTableScrollPane.getWidth();
        int detail_pane_height = this.browser.browserDetailScroll.getHeight() - 24;
		Log.info("com.alroza.components.BrowserDetailPanel", "Sizing detailTabbedPane to (" + detail_pane_width + ", " + detail_pane_height + ")...");
        this.detailTabbedPane.setPreferredSize(new Dimension(detail_pane_width, detail_pane_height));
        this.detailTabbedPane.setSize(this.detailTabbedPane.getPreferredSize());
        // The outer scroll pane is validated and then repainted so its layout picks up the new
        // preferred sizes.
        this.browser.browserDetailScroll.validate();
        this.browser.browserDetailScroll.repaint();
        this.columnsRefreshed = true;
	}

	/**
	 * Loads the data rows of the selected table into the data tab and resets the
	 * column combobox and the value combobox.
	 */
	public final void refreshDataTab() {
		//Make sure to ping the connection
		DatabaseLibs.pingConnection(this.browser);

		//populate the data table
		Log.info("com.alroza.components.BrowserDetailPanel", "Getting " + this.browser.app.settings.getBrowserDataRows() + " rows max of data for tab.");
		// At most the row limit from settings is loaded, and the count returned goes into the
		// title, for example "Data(100)".
		int row_count = this.dataModel.loadRows(this.browser.app.settings.getBrowserDataRows());
		this.detailTabbedPane.setTitleAt(1, "Data(" + row_count + ")");
		this.dataModel.fireTableStructureChanged();
        this.dataModel.fireTableDataChanged();

		this.dataTable.invalidate();
		// The column combo is rebuilt from scratch for each refresh, so its entries always match
		// the current matching-columns vector.
		this.columnNameModel.removeAllElements();
		//Preselect the first primary key column, if any.
		Vector columns = this.columnsModel.getColumns();
		String default_name = null;
		for (int index = 0; index < columns.size(); index++) {
			ColumnModel columnModel = (ColumnModel)columns.elementAt(index);
			if ((default_name == null) && columnModel.isPrimaryKey()) {
				default_name = columnModel.getColumnName();
			}
		}
		// The matching columns are computed once with ColumnSortThread.sortColumns and stored on
		// the model; from then on this method, updateColumnValues and queryFilteredData all index
		// into that same stored vector.
		if (this.columnsModel.getMatchingColumns() == null) {
			this.columnsModel.setMatchingColumns(ColumnSortThread.sortColumns(this.columnsModel.getColumns()));
		}
		int selected_idx = 0;
		Vector column_models = this.columnsModel.getMatchingColumns();
		// The renderer receives the same vector that fills the combo, so entry i of the combo and
		// entry i of the vector describe the same column.
		this.columnComboRenderer.setColumnModels(column_models);
		// selected_idx is the position of default_name in the matching vector. For example, with
		// matching [CUST_ID, NAME, ORDER_ID] and default ORDER_ID it becomes 2. With no primary
		// key, equals(null) is false for every entry, so it stays 0.
		for (int index = 0; index < column_models.size(); index++) {
			ColumnModel columnModel = (ColumnModel)column_models.elementAt(index);
			String column_name = columnModel.getColumnName();
			this.columnNameModel.addElement(column_name);
			if (columnModel.getColumnName().equals(default_name)) {
				selected_idx = index;
			}
		}
		this.columnComboBox.setSelectedIndex(selected_idx);
		// The value list is rebuilt for the preselected column.
		updateColumnValues(selected_idx);
		// The typed value is cleared so that a filter from the previous table is not carried over.
		if (this.valueComboBox.isEditable()) {  // Make sure the value is empty.
			this.valueTextField.setText("");
		}
		// The minimum size is set from the preferred size after the combo is filled, so
		// GridBagLayout does not shrink it below the width of its longest column name.
		this.columnComboBox.setMinimumSize(this.columnComboBox.getPreferredSize());

        // reset the column widths.
        int data_table_width = AlroZaApplication.fitColumnWidths(this.dataTable);
		Log.info("com.alroza.components.BrowserDetailPanel", "Calling dataTable.setPreferredSize(" + data_table_width + ", " + (this.dataModel.getRowCount() << 4) + ")...");
        // The data table gets 16 pixels per loaded row. For example, 100 rows gives a preferred
        // height of 1600.
        this.dataTable.setPreferredSize(new Dimension(data_table_width, this.dataModel.getRowCount() << 4));
        this.dataTable.setSize(this.dataTable.getPreferredSize());

        // reset the scroll pane
        int data_table_scroll_pane_max_width = this.browser.browserDetailScroll.getSize().width - 8;
        int data_table_scroll_pane_max_height = this.browser.browserDetailScroll.getSize().height - 48;
        Log.info("com.alroza.components.BrowserDetailPanel", "data_table_scroll_pane_max_width: " + data_table_scroll_pane_max_width);
        Log.info("com.alroza.components.BrowserDetailPanel", "data_table_scroll_pane_max_height: " + data_table_scroll_pane_max_height);
        // The width is the table width plus 16 when the table is taller than the pane, capped at
        // the limit. In the 800x600 example, a 1200-pixel table that is taller than the pane gives
        // min(1216, 792) = 792.
        int data_table_scroll_pane_width = Math.min(data_table_width + ((this.dataTable.getPreferredSize().height > this.dataTableScrollPane.getPreferredSize().height) ? 16 : 0), data_table_scroll_pane_max_width);
        // Math.max uses the limit as a floor, not a ceiling: the pane is at least 552 pixels tall
        // in the example, and it stays taller if its previous preferred height was larger.
        int data_table_scroll_pane_height = Math.max(this.dataTableScrollPane.getPreferredSize().height, data_table_scroll_pane_max_height);
		Log.info("com.alroza.components.BrowserDetailPanel", "Calling dataTableScrollPane.setPreferredSize(" + data_table_scroll_pane_width + ", " + data_table_scroll_pane_height + ")...");
        this.dataTableScrollPane.setPreferredSize(new Dimension(data_table_scroll_pane_width, data_table_scroll_pane_height));
        this.dataTableScrollPane.setSize(this.dataTableScrollPane.getPreferredSize());
		Log.info("com.alroza.components.BrowserDetailPanel", "Resetting dataTableScrollPane view position.");
        // The view returns to the top-left corner so that a newly loaded table starts at its first
        // row and first column.
        this.dataTableScrollPane.getViewport().setViewPosition(new Point(0, 0));
        this.dataTableScrollPane.validate();
        this.dataTableScrollPane.repaint();

        Log.info("com.alroza.components.BrowserDetailPanel", "BEFORE VALIDATE");
        // Argument 2 logs the data table sizes, because logTableSizes numbers its tables one above
        // the tab indexes.
        logTableSizes(2);
        this.browser.browserDetailScroll.validate();
        this.browser.browserDetailScroll.repaint();
        Log.info("com.alroza.components.BrowserDetailPanel", "AFTER VALIDATE");
        logTableSizes(2);
        Log.info("com.alroza.components.BrowserDetailPanel", "Setting table_data_refreshed to true.");
        this.dataRefreshed = true;
	}

	/**
	 * Called when the currently selected column in the data tab's column combobox changes.  Upon this event,
	 * this method updates the possible values combo box accordingly.
	 * 
	 * @param selected_index The index of the selected column.
	 */
	final void updateColumnValues(int selected_index) {
		// Expects the combo to have a selection and selected_index to be a valid index into the
		// matching-columns vector, as refreshDataTab sets up before calling.
		Log.info("com.alroza.components.BrowserDetailPanel", "Entering method. selected_idx: " + selected_index);
		this.valueModel.removeAllElements();
		String selected_ui_column_name = this.columnComboBox.getSelectedItem().toString();
		Log.info("com.alroza.components.BrowserDetailPanel", "column_name: \"" + selected_ui_column_name + "\"");
		// The column is taken from the matching vector by index; the combo's item text is only
		// logged.
		Vector column_models = this.columnsModel.getMatchingColumns();
		ColumnModel column = (ColumnModel)column_models.get(selected_index);
		Log.info("com.alroza.components.BrowserDetailPanel", "column.getColumnName(): \"" + column.getColumnName() + "\"");

		// The values come from the column's getForeignKeys and the labels from getReferencingKeys.
		// A null value list means no lookup has been done yet for this column, so the query below
		// runs only the first time.
		Vector possible_values = column.getForeignKeys();
		Vector possible_value_labels = column.getReferencingKeys();
		if (possible_values == null) {   //If nothing has yet been determined, we find the possible values at this point.
			TableModel2 tableModel = this.dataModel.getTable();
			Log.info("com.alroza.components.BrowserDetailPanel", "Determining column possible values for schema \"" + tableModel.getSchema() + ", table \"" + tableModel.getName() + "\"");
			// DatabaseLibs.determinePossibleValues is called with the whole table and the maximum
			// editing list size from settings, and this column's two vectors are then read again.
			DatabaseLibs.determinePossibleValues(this.browser.databaseModel, tableModel, this.browser.app.settings.getMaxEditingListValues(), this.browser.connectionMetaData, this.browser.connection);

			//Update the column's possible value references
			possible_values = column.getForeignKeys();
			possible_value_labels = column.getReferencingKeys();
		}
		// When the values are still null or empty, the value list stays empty after the clear at
		// the top, and the value can only be typed.
		if ((possible_values != null) && (possible_values.size() > 0)) {
			Log.info("com.alroza.components.BrowserDetailPanel", possible_values.size() + " possible values found for column \"" + column.getColumnName() + "\"");
			for (int index = 0; index < possible_values.size(); index++) {
				this.valueModel.addElement(possible_values.elementAt(index));
			}
		}
		// The labels are only logged here; they are not added to the value model.
		if ((possible_value_labels != null) && (possible_value_labels.size() > 0)) {
			Log.info("com.alroza.components.BrowserDetailPanel", possible_value_labels.size() + " possible value labels found for column \"" + column.getColumnName() + "\"");
		}
		// The renderer is given the column after the list has been filled.
		this.valueComboRenderer.setColumnModel(column);
		Log.info("com.alroza.components.BrowserDetailPanel", "Leaving method.");
	}

	/**
	 * Updates the tab for a given table containing detailed constraint-level information.
	 */
	public final void refreshConstraintsTab() {
		// The table is read back from the constraints model itself, so showTable must already have
		// set it.
		TableModel2 tableModel = this.constraintsModel.getTable();
		this.constraintsModel.setTable(tableModel);  // This populates the model.
		// The title uses the row count after repopulation, for example "Constraints(7)".
		this.detailTabbedPane.setTitleAt(2, "Constraints(" + this.constraintsModel.getRowCount() + ")");

		// The same resize steps as the Data tab follow: 16 pixels per row, then a scroll pane held
		// 8 pixels narrower and 48 pixels shorter than the outer pane.
		this.constraintsModel.fireTableStructureChanged();
        this.constraintsModel.fireTableDataChanged();

        // reset the column widths.
		this.constraintsTable.invalidate();
		int constraints_table_width = AlroZaApplication.fitColumnWidths(this.constraintsTable);
		Log.info("com.alroza.components.BrowserDetailPanel", "Sizing constraintsTable to (" + constraints_table_width + ", " + (this.constraintsModel.getRowCount() << 4) + ")...");
        this.constraintsTable.setPreferredSize(new Dimension(constraints_table_width, this.constraintsModel.getRowCount() << 4));
        this.constraintsTable.setSize(this.constraintsTable.getPreferredSize());

        // reset the scroll pane
        int constraints_table_scroll_pane_max_width = this.browser.browserDetailScroll.getSize().width - 8;
        int constraints_table_scroll_pane_max_height = this.browser.browserDetailScroll.getSize().height - 48;
        Log.info("com.alroza.components.BrowserDetailPanel", "constraints_table_scroll_pane_max_width: " + constraints_table_scroll_pane_max_width);
        Log.info("com.alroza.components.BrowserDetailPanel", "constraints_table_scroll_pane_max_height: " + constraints_table_scroll_pane_max_height);
        // Width is capped by the outer pane, and the Math.max on the next line sets a floor on the
        // height, as in refreshDataTab.
        int constraints_table_scroll_pane_width = Math.min(constraints_table_width + ((this.constraintsTable.getPreferredSize().height > this.constraintsTableScrollPane.getPreferredSize().height) ? 16 : 0), constraints_table_scroll_pane_max_width);
        int constraints_table_scroll_pane_height = Math.max(this.constraintsTableScrollPane.getPreferredSize().height, constraints_table_scroll_pane_max_height);
		Log.info("com.alroza.components.BrowserDetailPanel", "Sizing constraintsTableScrollPane to (" + constraints_table_scroll_pane_width + ", " + constraints_table_scroll_pane_height + ")...");
        this.constraintsTableScrollPane.setPreferredSize(new Dimension(constraints_table_scroll_pane_width, constraints_table_scroll_pane_height));
        this.constraintsTableScrollPane.setSize(this.constraintsTableScrollPane.getPreferredSize());

        Log.info("com.alroza.components.BrowserDetailPanel", "BEFORE VALIDATE");
        // Argument 3 selects the constraints table in logTableSizes.
        logTableSizes(3);
        this.browser.browserDetailScroll.validate();
        this.browser.browserDetailScroll.repaint();
        Log.info("com.alroza.components.BrowserDetailPanel", "AFTER VALIDATE");
        logTableSizes(3);
        Log.info("com.alroza.components.BrowserDetailPanel", "Setting table_constraints_refreshed to true.");
        this.constraintsRefreshed = true;
	}

	/**
	 * Updates the tab for a given table containing detailed grant-level information.
	 */
	public final void refreshGrantsTab() {
		Log.info("com.alroza.components.BrowserDetailPanel", "Refreshing grants table.");
		// The grants model loads from the table that showTable gave it, and the returned count
		// goes into the title, for example "Grants(4)".
		int row_count = this.grantsModel.loadGrants();
		this.detailTabbedPane.setTitleAt(3, "Grants(" + row_count + ")");
		
		this.grantsModel.fireTableStructureChanged();
        this.grantsModel.fireTableDataChanged();

        // reset the column widths.
		this.grantsTable.invalidate();
		int grants_table_width = AlroZaApplication.fitColumnWidths(this.grantsTable);
		Log.info("com.alroza.components.BrowserDetailPanel", "Calling grantsTable.setPreferredSize(" + grants_table_width + ", " + (this.grantsModel.getRowCount() << 4) + ")...");
        // Each grant row is given 16 pixels, as in the other tabs.
        this.grantsTable.setPreferredSize(new Dimension(grants_table_width, this.grantsModel.getRowCount() << 4));
        this.grantsTable.setSize(this.grantsTable.getPreferredSize());

        // reset the scroll pane
        int grants_table_scroll_pane_max_width = this.browser.browserDetailScroll.getSize().width - 8;
        int grants_table_scroll_pane_max_height = this.browser.browserDetailScroll.getSize().height - 48;
        Log.info("com.alroza.components.BrowserDetailPanel", "grants_table_scroll_pane_max_width : " + grants_table_scroll_pane_max_width);
        Log.info("com.alroza.components.BrowserDetailPanel", "grants_table_scroll_pane_max_height: " + grants_table_scroll_pane_max_height);
        // The sizing matches refreshConstraintsTab: the table width plus a 16-pixel allowance,
        // capped at the outer width minus 8.
        int grants_table_scroll_pane_width = Math.min(grants_table_width + ((this.grantsTable.getPreferredSize().height > this.grantsTableScrollPane.getPreferredSize().height) ? 16 : 0), grants_table_scroll_pane_max_width);
        int grants_table_scroll_pane_height = Math.max(this.grantsTableScrollPane.getPreferredSize().height, grants_table_scroll_pane_max_height);
		Log.info("com.alroza.components.BrowserDetailPanel", "Calling grantsTableScrollPane.setPreferredSize(" + grants_table_scroll_pane_width + ", " + grants_table_scroll_pane_height + ")...");
        this.grantsTableScrollPane.setPreferredSize(new Dimension(grants_table_scroll_pane_width, grants_table_scroll_pane_height));
        this.grantsTableScrollPane.setSize(this.grantsTableScrollPane.getPreferredSize());

        Log.info("com.alroza.components.BrowserDetailPanel", "BEFORE VALIDATE");
        // Argument 4 selects the grants table in logTableSizes.
        logTableSizes(4);
        this.browser.browserDetailScroll.validate();
        this.browser.browserDetailScroll.repaint();
        Log.info("com.alroza.components.BrowserDetailPanel", "AFTER VALIDATE");
        logTableSizes(4);
        Log.info("com.alroza.components.BrowserDetailPanel", "Setting table_grants_refreshed to true.");
        this.grantsRefreshed = true;
	}
	
	/**
	 * Utility method used for determining the current sizes of the various tables used within
	 * the detail panel.  Output is done via the info stream of the logger.
	 * 
	 * @param tab_idx Index of the tab whose tables are being inspected.
	 */
	public final void logTableSizes(int tab_idx) {
		// The table name line is skipped when no table has been shown yet.
		TableModel2 tableModel = this.columnsModel.getTable();
		if (tableModel != null) {
			Log.info("com.alroza.components.BrowserDetailPanel", "Table: \"" + tableModel.getName() + "\", Schema: \"" + tableModel.getSchema() + "\"");
		}
		// tab_idx 0 logs all four tables, while 1 to 4 log the Columns, Data, Constraints and
		// Grants tables respectively. Any other value logs only the table name and the tabbed and
		// outer pane sizes.
		if ((tab_idx == 0) || (tab_idx == 1)) {
			Log.info("com.alroza.components.BrowserDetailPanel", "columnsTable.getSize:                    " + this.columnsTable.getSize());
			Log.info("com.alroza.components.BrowserDetailPanel", "columnsTable.getPreferredSize:           " + this.columnsTable.getPreferredSize());
			Log.info("com.alroza.components.BrowserDetailPanel", "columnsTableScrollPane.getSize:          " + this.columnsTableScrollPane.getSize());
			Log.info("com.alroza.components.BrowserDetailPanel", "columnsTableScrollPane.getPreferredSize: " + this.columnsTableScrollPane.getPreferredSize());
		}
		if ((tab_idx == 0) || (tab_idx == 2)) {
			Log.info("com.alroza.components.BrowserDetailPanel", "dataTable.getSize:                       " + this.dataTable.getSize());
			Log.info("com.alroza.components.BrowserDetailPanel", "dataTable.getPreferredSize:              " + this.dataTable.getPreferredSize());
			Log.info("com.alroza.components.BrowserDetailPanel", "dataTableScrollPane.getSize:             " + this.dataTableScrollPane.getSize());
			Log.info("com.alroza.components.BrowserDetailPanel", "dataTableScrollPane.getPreferredSize:    " + this.dataTableScrollPane.getPreferredSize());
		}
		if ((tab_idx == 0) || (tab_idx == 3)) {
			Log.info("com.alroza.components.BrowserDetailPanel", "constraintsTable.getSize:                    " + this.constraintsTable.getSize());
			Log.info("com.alroza.components.BrowserDetailPanel", "constraintsTable.getPreferredSize:           " + this.constraintsTable.getPreferredSize());
			Log.info("com.alroza.components.BrowserDetailPanel", "constraintsTableScrollPane.getSize:          " + this.constraintsTableScrollPane.getSize());
			Log.info("com.alroza.components.BrowserDetailPanel", "constraintsTableScrollPane.getPreferredSize: " + this.constraintsTableScrollPane.getPreferredSize());
		}
		if ((tab_idx == 0) || (tab_idx == 4)) {
			Log.info("com.alroza.components.BrowserDetailPanel", "grantsTable.getSize:                     " + this.grantsTable.getSize());
			Log.info("com.alroza.components.BrowserDetailPanel", "grantsTable.getPreferredSize:            " + this.grantsTable.getPreferredSize());
			Log.info("com.alroza.components.BrowserDetailPanel", "grantsTableScrollPane.getSize:           " + this.grantsTableScrollPane.getSize());
			Log.info("com.alroza.components.BrowserDetailPanel", "grantsTableScrollPane.getPreferredSize:  " + this.grantsTableScrollPane.getPreferredSize());
		}
		// The tabbed pane and outer scroll pane sizes are logged for every tab_idx.
		Log.info("com.alroza.components.BrowserDetailPanel", "detailTabbedPane.getSize():              " + this.detailTabbedPane.getSize());
		Log.info("com.alroza.components.BrowserDetailPanel", "detailTabbedPane.getPreferredSize():     " + this.detailTabbedPane.getPreferredSize());
		Log.info("com.alroza.components.BrowserDetailPanel", "detailScrollPane.getSize():              " + this.browser.browserDetailScroll.getSize());
		Log.info("com.alroza.components.BrowserDetailPanel", "detailScrollPane.getPreferredSize():     " + this.browser.browserDetailScroll.getPreferredSize());
	}

	/**
	 * Reloads the data tab with the rows matching the column, operator and value selected
	 * in the data tab's comboboxes.
	 * 
	 * @param panel The detail panel whose data tab is refreshed.
	 */
	static void queryFilteredData(BrowserDetailPanel panel) {
		// Static, and it works entirely through the panel argument; the row limit comes from the
		// same setting that refreshDataTab uses.
		Log.info("com.alroza.components.BrowserDetailPanel", "Querying up to " + panel.browser.app.settings.getBrowserDataRows() + " rows max of data for tab.");
		//Make sure to ping the connection
		DatabaseLibs.pingConnection(panel.browser);
		// The column and operator combos must both have a selection here.
		String column_name = panel.columnComboBox.getSelectedItem().toString();
		String condition = panel.operatorComboBox.getSelectedItem().toString();
		String value;
		// With the value box editable, as set in the constructor, the typed text is used even if
		// an item was picked from the list.
		if (panel.valueComboBox.isEditable()) {
			value = panel.valueTextField.getText();
		} else {
			value = panel.valueComboBox.getSelectedItem().toString();
		}
		// A null vector means refreshDataTab has never built the matching columns, and the method
		// returns before anything is loaded, leaving the Data tab unchanged.
		Vector column_models = panel.columnsModel.getMatchingColumns();
		if (column_models == null) {
			Log.warn("columnsTableModel.getAlphabeticalColumns() returned null!!!");
			return;
		}
		// The column combo's selected index is used as an index into the matching vector, which
		// relies on the combo having been filled from that vector in the same order.
		ColumnModel columnModel = (ColumnModel)column_models.elementAt(panel.columnComboBox.getSelectedIndex());
		Log.info("com.alroza.components.BrowserDetailPanel", "columnModel.getColumnName(): \"" + columnModel.getColumnName() + "\", condition: \"" + condition + "\", value: \"" + value + "\"");
		// loadFilteredRows receives both the column model and the combo's name string together
		// with the condition, the value and the row limit, and returns the row count shown in the
		// title.
		int row_count = panel.dataModel.loadFilteredRows(columnModel, column_name, condition, value, panel.browser.app.settings.getBrowserDataRows());
		panel.detailTabbedPane.setTitleAt(1, "Data(" + row_count + ")");
		panel.dataModel.fireTableStructureChanged();
		panel.dataModel.fireTableDataChanged();

		// reset the column widths.
		panel.dataTable.invalidate();
		int data_table_width = AlroZaApplication.fitColumnWidths(panel.dataTable);
		Log.info("com.alroza.components.BrowserDetailPanel", "Calling dataTable.setPreferredSize(" + data_table_width + ", " + (panel.dataModel.getRowCount() << 4) + ")...");
		panel.dataTable.setPreferredSize(new Dimension(data_table_width, panel.dataModel.getRowCount() << 4));
		panel.dataTable.setSize(panel.dataTable.getPreferredSize());

		// reset the scroll pane
		int data_table_scroll_pane_max_width = panel.browser.browserDetailScroll.getSize().width - 8;
		int data_table_scroll_pane_max_height = panel.browser.browserDetailScroll.getSize().height - 48;
		Log.info("com.alroza.components.BrowserDetailPanel", "data_table_scroll_pane_max_width: " + data_table_scroll_pane_max_width);
		Log.info("com.alroza.components.BrowserDetailPanel", "data_table_scroll_pane_max_height: " + data_table_scroll_pane_max_height);
		// Same rule as the Data tab: table width plus 16 when the table is taller than the pane,
		// capped at the outer width minus 8.
		int data_table_scroll_pane_width = Math.min(data_table_width + ((panel.dataTable.getPreferredSize().height > panel.dataTableScrollPane.getPreferredSize().height) ? 16 : 0), data_table_scroll_pane_max_width);
		int data_table_scroll_pane_height = Math.max(panel.dataTableScrollPane.getPreferredSize().height, data_table_scroll_pane_max_height);
		Log.info("com.alroza.components.BrowserDetailPanel", "Calling dataTableScrollPane.setPreferredSize(" + data_table_scroll_pane_width + ", " + data_table_scroll_pane_height + ")...");
		panel.dataTableScrollPane.setPreferredSize(new Dimension(data_table_scroll_pane_width, data_table_scroll_pane_height));
		panel.dataTableScrollPane.setSize(panel.dataTableScrollPane.getPreferredSize());

		Log.info("com.alroza.components.BrowserDetailPanel", "BEFORE VALIDATE");
		panel.logTableSizes(2);
		panel.browser.browserDetailScroll.validate();
		panel.browser.browserDetailScroll.repaint();
		Log.info("com.alroza.components.BrowserDetailPanel", "AFTER VALIDATE");
		panel.logTableSizes(2);
		Log.info("com.alroza.components.BrowserDetailPanel", "Setting table_data_refreshed to true.");
		// Marks the Data tab as current for this table, as refreshDataTab does.
		panel.dataRefreshed = true;
	}
}
