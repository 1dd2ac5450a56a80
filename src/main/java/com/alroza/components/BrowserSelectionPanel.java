/*
 * Builds the browser's selection side: a schema combo, an editable filter combo and a
 * single-selection list of tables inside a one-tab pane. refreshSchemas fills the schema combo and
 * the filter history from the frame's connection profile. loadTables fills the list from the
 * selected schema, or from every table in the database when no schema is selected, and
 * filterTables narrows that same source by the filter text. Both list fillers clear tableListModel
 * first, show a table in the frame's browserDetailPanel, retitle the tab with a count and queue
 * the list selection on the event dispatch thread, while the listeners in this package read the
 * package-private fields directly and call back into these methods.
 */
package com.alroza.components;

import com.alroza.AlroZaApplication;
import com.alroza.models.ConnectionProfile;
import com.alroza.models.database.Schema;
import com.alroza.models.database.TableModel2;
import com.alroza.swing.CustomComboBox;
import com.alroza.swing.CustomList;
import com.alroza.swing.CustomTabbedPane;
import com.alroza.util.Log;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * An object of type 
 * <code>
 * com.alroza.components.BrowserSelectionPanel
 * </code>
 * represents a view displayed on the main <code>MainFrame</code>
 * frame used by this application. 
 */
public final class BrowserSelectionPanel extends JPanel {
	
	/**
	 * Owning frame; supplies profile, databaseModel, browserDetailPanel and browserSelectionScroll
	 * to the methods below.
	 */
	private MainFrame frame;
	private JLabel schemaLabel;
	/**
	 * Package-private, like schemaCombo, so SchemaChangeThread can read the selected schema name
	 * by index.
	 */
	DefaultComboBoxModel schemaModel;
	CustomComboBox schemaCombo;
	private JLabel filterLabel;
	/**
	 * Editable; its editor text is the table filter and its items are the profile's recent
	 * filters.
	 */
	JComboBox filterCombo;
	/**
	 * Text component inside filterCombo's editor, kept so it can be cleared, given caret keys, a
	 * font and a focus listener.
	 */
	private JTextField filterField;
	/**
	 * Public together with its model; filled by loadTables and filterTables and read by
	 * TableSelectionThread.
	 */
	public CustomList tableList;
	public DefaultListModel tableListModel;
	private JScrollPane tableScrollPane;
	private CustomTabbedPane browserTabbedPane;
	/**
	 * Shown by TablePopupListener on a right click over tableList; holds the two submenus below,
	 * which get no items here.
	 */
	JPopupMenu popupMenu;
	JMenu showParentMenu;
	JMenu showChildMenu;
	
	
	/**
	 * Creates every child, wires the listeners and places the controls; frame must be non-null
	 * because later methods dereference it.
	 */
	public BrowserSelectionPanel(MainFrame frame) {
		this.frame = frame;
		schemaLabel = new JLabel();
		schemaModel = new DefaultComboBoxModel();
		schemaCombo = new CustomComboBox(schemaModel);
		schemaCombo.addActionListener(new SchemaChangeListener(this, frame));
		filterLabel = new JLabel("Filter:");
		filterCombo = new JComboBox();
		filterCombo.setEditable(true);
		// Pins the preferred width at 80 while keeping the default height, so the combo's items do
		// not set its width; the HORIZONTAL fill below still stretches it.
		filterCombo.setPreferredSize(new Dimension(80, filterCombo.getPreferredSize().height));
		filterLabel.setDisplayedMnemonic('F');
		filterLabel.setLabelFor(filterCombo);
		
		// Pressing Enter in the filter combo applies the filter.
		filterCombo.addKeyListener(new FilterKeyListener(this));
		// Fires on every combo action, but FilterPopupListener filters only while the dropdown is
		// showing.
		filterCombo.addActionListener(new FilterPopupListener(this));
		filterCombo.getEditor().addActionListener(new FilterEditorListener(this));
		// The cast relies on the default combo editor, whose editor component is a JTextField.
		filterField = (JTextField) filterCombo.getEditor().getEditorComponent();
		AlroZaApplication.bindCaretKeys(filterField);
		filterField.addFocusListener(new FilterFocusListener(this));

		popupMenu = new JPopupMenu();
		showParentMenu = new JMenu("Show Parent");
		popupMenu.add(showParentMenu);
		showChildMenu = new JMenu("Show Child");
		popupMenu.add(showChildMenu);
		tableListModel = new DefaultListModel();
		tableList = new CustomList(tableListModel, 2000);
		// Single selection, so getSelectedIndex in TableSelectionThread names exactly one table.
		tableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableList.setVisibleRowCount(3);
		tableList.addListSelectionListener(new TableSelectionListener(this, frame));
		tableList.addMouseListener(new TablePopupListener(this));
		tableScrollPane = new JScrollPane(tableList);
		filterCombo.setToolTipText("Filter the displayed list of Tables by this value.\n" +
				"Clear this field to redisplay the full list.");
		browserTabbedPane = new CustomTabbedPane();
		// Tab 0 is the only tab; loadTables and filterTables rewrite its title with the table
		// count.
		browserTabbedPane.addTab("Tables", null, tableScrollPane, "Columns");
		browserTabbedPane.setMnemonicChar(0, 'T');
		// One GridBagLayout serves both jPanel3 and this panel; setConstraints stores a copy, so
		// gridBagConstraints1 can be changed and reused for each component.
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GridBagConstraints gridBagConstraints1;
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(4, 4, 0, 4);

		JPanel jPanel3 = new JPanel();
		jPanel3.setLayout(gridBagLayout1);
		// Top row inside jPanel3 puts schema label, schema combo, filter label and filter combo in
		// columns 0 to 3; the two combos each get weightx 0.5 and share any extra width, the
		// labels keep their natural size.
		AlroZaApplication.setGridBagConstraints(gridBagConstraints1, 0, 0, 1, 1, GridBagConstraints.NONE,
				GridBagConstraints.WEST, 0.0d, 0.0d);
		gridBagLayout1.setConstraints(this.schemaLabel, gridBagConstraints1);
		jPanel3.add(this.schemaLabel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints1, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.WEST, 0.5d, 0.0d);
		gridBagLayout1.setConstraints(this.schemaCombo, gridBagConstraints1);
		jPanel3.add(this.schemaCombo);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints1, 2, 0, 1, 1, GridBagConstraints.NONE,
				GridBagConstraints.WEST, 0.0d, 0.0d);
		gridBagLayout1.setConstraints(this.filterLabel, gridBagConstraints1);
		jPanel3.add(this.filterLabel);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints1, 3, 0, 1, 1, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.WEST, 0.5d, 0.0d);
		gridBagLayout1.setConstraints(this.filterCombo, gridBagConstraints1);
		jPanel3.add(this.filterCombo);
		this.setLayout(gridBagLayout1);
		// Outer grid without insets: jPanel3 fills row 0 horizontally, and the tabbed pane, the
		// only component with weighty above zero, takes all extra height in row 1.
		gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints1, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.WEST, 0.5d, 0.0d);
		gridBagLayout1.setConstraints(jPanel3, gridBagConstraints1);
		this.add(jPanel3);
		AlroZaApplication.setGridBagConstraints(gridBagConstraints1, 0, 1, 1, 1, GridBagConstraints.BOTH,
				GridBagConstraints.WEST, 0.5d, 0.5d);
		gridBagLayout1.setConstraints(this.browserTabbedPane, gridBagConstraints1);
		this.add(this.browserTabbedPane);
	}

	
	/**
	 * Rebuilds the schema combo from the profile's schema names, selecting the one equal to
	 * profile.getSelectedSchema() or index 0 if none matches; for example schemas [A, B, C] with B
	 * selected give index 1. A null or empty list leaves the combo empty with nothing selected.
	 */
	public final void refreshSchemas() {
		
		if (this.frame == null) {
			Log.Logger.error("alrozaFrame is null!!!");
		}
		
		if (this.frame.profile == null) {
			Log.Logger.error("alrozaFrame.alroza.selected_profile is null!!!");
		}
		
		if (this.frame.profile.getSchemas() == null) {
			Log.Logger.error("alrozaFrame.selected_profile.getAnalyzeSchemas() returned null!!!");
		}
		
		
		if (this.frame.databaseModel == null) {
			Log.Logger.error("alrozaFrame.databaseModel is null!!!");
		}
		
		if (this.frame.databaseModel.getSchemas() == null) {
			Log.Logger.error("alrozaFrame.databaseModel.getAllSchemasOrCatalogs() returned null!!!");
		}
		
		ConnectionProfile profile = this.frame.profile;
		
		this.schemaModel.removeAllElements();
		Vector schemas;
		
		if ((schemas = profile.getSchemas()) != null) {
			if (schemas.size() > 0) {
				int selectedIndex = 0;
				
				for (int index = 0; index < schemas.size(); index++) {
					String schemaName = (String) schemas.elementAt(index);
					this.schemaModel.addElement(schemaName);
					if (schemaName.equals(profile.getSelectedSchema()))
						selectedIndex = index;
				}
				
				this.schemaCombo.setSelectedIndex(selectedIndex);
			}
		}
		
		// The kind of the first schema in the model's collection sets the label: kind 2 gives
		// "Catalog: ", any other kind "Schema: "; an empty collection leaves the label text
		// unchanged.
		if (this.frame.databaseModel.getSchemas() != null) {
			if (this.frame.databaseModel.getSchemas().size() > 0) {
				Schema schema;
				
				if ((schema = (Schema) this.frame.databaseModel.getSchemas().iterator().next()).getKind() == 2) {
					this.schemaLabel.setText("Catalog: ");
				} else {
					this.schemaLabel.setText("Schema: ");
				}
			}
		}
		
		// Skipped when the profile has no recent-filter list, so the combo keeps its current
		// items.
		if (this.frame.profile.getRecentTableFilters() != null) 
			AlroZaApplication.setComboBoxItems(this.filterCombo, this.frame.profile.getRecentTableFilters());
		
		this.filterField.setText("");
	}


	/**
	 * Refills tableList and shows the remembered table of the selected schema in the detail panel;
	 * stealFocusBack is only passed on to SelectIndexRunnable.
	 */
	public final void loadTables(boolean stealFocusBack) {
		
		// These returns come before the list is cleared, so old contents stay; a missing schema or
		// a null table vector returns after clearing and leaves the list empty.
		if (this.frame.databaseModel == null) {
			Log.Logger.error("alrozaFrame.databaseModel is null!!!");
			return;
		}
		
		if (this.frame.profile == null) {
			Log.Logger.error("alrozaFrame.alroza.selected_profile is null!!!");
			return;
		}
		
		ConnectionProfile profile = this.frame.profile;
		
		this.tableListModel.removeAllElements();
		Vector tables;
		String selectedTable = null;
		
		if (profile.getSelectedSchema() != null) {
			Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
					"Loading database browser with all tables in schema \"" + 
					profile.getSelectedSchema() + "\"...");
			
			Schema schema;
			
			if ((schema = this.frame.databaseModel.getSchema(profile.getSelectedSchema())) == null) {
				Log.Logger.error("alrozaFrame.databaseModel.getSchemaOrCatalog(\"" + 
						profile.getSelectedSchema() + "\") returned null!!!");
				return;
			}
			
			tables = schema.getEntries();
			// Remembered table for this schema as kept by the profile; it stays null in the
			// all-tables branch.
			selectedTable = this.frame.profile.getSelectedTable(profile.getSelectedSchema());
			Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
					"selected_table: \"" + selectedTable + "\"");
		} else {
			Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
					"Loading database browser with all tables in database...");
			tables = this.frame.databaseModel.getTables();
		}
		
		if (tables == null) {
			Log.Logger.error("tables is null!!!");
			return;
		}
		
		// With no remembered table the first entry is shown and index 0 kept; otherwise the entry
		// whose name equals it is shown. Example: [A, B, C] with B remembered gives showTable(B)
		// and selectedIdx 1, while a name not in the list shows nothing and keeps 0.
		int selectedIdx = 0;
		
		for (int idx=0; idx<tables.size(); idx++) {
			TableModel2 cTableModel = (TableModel2) tables.elementAt(idx);
			this.tableListModel.addElement(cTableModel);
			if (selectedTable == null) {
				if (idx == 0) {
					this.frame.browserDetailPanel.showTable(cTableModel);
					selectedIdx = 0;
				}
			} else {
				if (selectedTable.equals(cTableModel.getName())) {
					this.frame.browserDetailPanel.showTable(cTableModel);
					selectedIdx = idx;
				}
			}
		}
		
		// Example: three tables give the title "Tables (3)".
		this.browserTabbedPane.setTitleAt(0, "Tables (" + this.tableListModel.size() + ")");
		// Selection is queued with invokeLater so it runs on the event dispatch thread after
		// pending events.
		SwingUtilities.invokeLater(new SelectIndexRunnable(this, selectedIdx, stealFocusBack));
	}
	
	
	/**
	 * Applies the filter text to the same table source loadTables uses, keeping only matching
	 * tables, and records non-empty filters in the profile's recent filters; both filter and table
	 * names are upper-cased, so matching ignores case.
	 */
	public final void filterTables(boolean stealFocusBack) {
		Log.Logger.info("selectionFilterComboBox" + " preferredSize: " + 
				this.filterCombo.getPreferredSize().getWidth() + " x " + 
				this.filterCombo.getPreferredSize().getHeight());
		
		// Editor text, trimmed and upper-cased below; for example " cust " becomes "CUST".
		Object comboBoxEditorItem = this.filterCombo.getEditor().getItem().toString();
		
		if (comboBoxEditorItem != null) {
			comboBoxEditorItem = ((String) comboBoxEditorItem).trim();
			comboBoxEditorItem = ((String) comboBoxEditorItem).toUpperCase();
		}
		
		Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
				"Entering method. Table selection_filter: \"" + (String) comboBoxEditorItem + "\"");
		
		if (this.frame.databaseModel == null) {
			Log.Logger.error("alrozaFrame.databaseModel is null!!!");
			return;
		}
		
		if (this.frame.profile == null) {
			Log.Logger.error("alrozaFrame.alroza.selected_profile is null!!!");
			return;
		}
		
		ConnectionProfile profile = this.frame.profile;
		this.tableListModel.removeAllElements();
		Vector tables;
		String selectedTable = null;
		
		if (profile.getSelectedSchema() != null) {
			Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
					"Filtering database browser with all tables in schema \"" + 
					profile.getSelectedSchema() + "\"...");
			
			Schema schema;
			
			if ((schema = this.frame.databaseModel.getSchema(profile.getSelectedSchema())) == null) {
				Log.Logger.error("alrozaFrame.databaseModel.getSchemaOrCatalog(\"" + 
						profile.getSelectedSchema() + "\") returned null!!!");
				return;
			}
			
			tables = schema.getEntries();
			selectedTable = this.frame.profile.getSelectedTable(profile.getSelectedSchema());
			Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
					"selected_table: \"" + selectedTable + "\"");
		} else {
			Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
					"Filtering database browser with all tables in database...");
			tables = this.frame.databaseModel.getTables();
		}
		
		if (tables == null) {
			Log.Logger.error("tables is null!!!");
			return;
		}
		
		// A leading "^" anchors the filter at the start of the name, a trailing "$" at the end.
		boolean hasFilterAtStart = comboBoxEditorItem != null && ((String) comboBoxEditorItem).startsWith("^") ? true : false;
		boolean hasFilterAtEnd = comboBoxEditorItem != null && ((String) comboBoxEditorItem).endsWith("$") ? true : false;
		// selectedIdx is a position in the filtered list; selectedIdxCounter counts matches so far
		// and supplies that position.
		int selectedIdx = 0;
		int selectedIdxCounter = 0;
		
		// Anchors are stripped before matching: "^CUST$" becomes "CUST" with both flags set, and a
		// bare "^" becomes empty, which matches every table.
		if(hasFilterAtStart)
			comboBoxEditorItem = ((String) comboBoxEditorItem).substring(1);
		if(hasFilterAtEnd)
			comboBoxEditorItem = ((String) comboBoxEditorItem).substring(0, ((String) comboBoxEditorItem).length()-1);

		Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
				"Table selection_filter: \"" + (String) comboBoxEditorItem + "\"");
		
		for (int idx = 0; idx < tables.size(); idx++) {
			TableModel2 cTableModel = (TableModel2) tables.elementAt(idx);
			
			String cTableModelName = cTableModel.getName();

			cTableModelName = cTableModelName.toUpperCase();
			boolean isFilterMatch = false;
			
			// An empty filter keeps every table; both anchors demand equality, "^" alone a prefix,
			// "$" alone a suffix, and no anchor any substring. Example: "^CUST" keeps CUSTOMER but
			// not OLD_CUSTOMER.
			if (comboBoxEditorItem == null) {
				isFilterMatch = true;
			} else if (((String) comboBoxEditorItem).equals("")) {
				isFilterMatch = true;
			} else if (hasFilterAtStart && hasFilterAtEnd) {
				if (cTableModelName.equals((String) comboBoxEditorItem))
					isFilterMatch = true;
			} else if (hasFilterAtStart) {
				if (cTableModelName.startsWith((String) comboBoxEditorItem))
					isFilterMatch = true;
			} else if (hasFilterAtEnd) {
				if (cTableModelName.endsWith((String) comboBoxEditorItem))
					isFilterMatch = true;
			} else {
				if (cTableModelName.indexOf((String) comboBoxEditorItem) != -1)
					isFilterMatch = true;
			}
			
			// Example: [ORDERS, CUSTOMER, CUST_ADDR], filter "CUST", remembered CUST_ADDR:
			// CUSTOMER gets counter 0 and CUST_ADDR counter 1, so selectedIdx is 1; with nothing
			// remembered a table is shown only if the source's first table passes the filter.
			if (isFilterMatch) {
				this.tableListModel.addElement(cTableModel);
				if (selectedTable == null) {
					if (idx == 0) {
						this.frame.browserDetailPanel.showTable(cTableModel);
						selectedIdx = 0;
					}
				} else {
					if (selectedTable.equals(cTableModel.getName())) {
						this.frame.browserDetailPanel.showTable(cTableModel);
						selectedIdx = selectedIdxCounter;
					}
				}
				
				selectedIdxCounter++;
			}
		}
		
		// An active filter shows kept over total, for example "Tables (2/10)"; no filter shows
		// only the count.
		if (comboBoxEditorItem == null || ((String) comboBoxEditorItem).equals("")) {
			this.browserTabbedPane.setTitleAt(0, "Tables (" + this.tableListModel.size() + ")");
		} else {
			this.browserTabbedPane.setTitleAt(0, "Tables (" + this.tableListModel.size() + "/" + tables.size() + ")");
		}
		
		// Tests the stripped filter, so "^" or "$" alone is not recorded, yet the stored text is
		// the trimmed editor text with its anchors and original case.
		if (!"".equals((String) comboBoxEditorItem)) {
			AlroZaApplication.addRecentStatement(
					this.frame.profile.getRecentTableFilters(), 
					this.filterCombo.getEditor().getItem().toString().trim(), 5);
		}
		
		Log.Logger.info("selected_idx: " + selectedIdx);
		// Unlike loadTables, this queues a ScrollToIndexRunnable with true as its last argument.
		SwingUtilities.invokeLater(new ScrollToIndexRunnable(this, selectedIdx, true));
	}

	
	/**
	 * Sets the font on the labels, both combos, the filter editor, the table list and the popup
	 * menus; the tabbed pane keeps its own font.
	 */
	public final void applyFont(Font f) {
		this.schemaLabel.setFont(f);
		this.schemaCombo.setFont(f);
		this.filterLabel.setFont(f);
		this.filterCombo.setFont(f);
		this.filterField.setFont(f);
		this.tableList.setFont(f);
		this.popupMenu.setFont(f);
		this.showParentMenu.setFont(f);
		this.showChildMenu.setFont(f);
	}

	
	/**
	 * Writes the list's selection index, the model size and the actual and preferred sizes of the
	 * list, its scroll pane, the tabbed pane and the frame's browserSelectionScroll to the info
	 * log, changing nothing.
	 */
	public final void logSizes() {
		Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
				"tableList.getMaxSelectionIndex(): " + this.tableList.getMaxSelectionIndex());
		Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
				"tableListModel.size(): " + this.tableListModel.size());
		Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
				"tableList.getSize: " + this.tableList.getSize());
		Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
				"tableList.getPreferredSize: " + this.tableList.getPreferredSize());
		Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
				"tableScrollPane.getSize: " + this.tableScrollPane.getSize());
		Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
				"tableScrollPane.getPreferredSize: " + this.tableScrollPane.getPreferredSize());
		Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
				"browserTabbedPane.getSize: " + this.browserTabbedPane.getSize());
		Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
				"browserTabbedPane.getPreferredSize: " + this.browserTabbedPane.getPreferredSize());
		Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
				"databaseObjectSelectionScrollPane.getSize(): " + this.frame.browserSelectionScroll.getSize());
		Log.Logger.info("com.alroza.components.BrowserSelectionPanel", 
				"databaseObjectSelectionScrollPane.getPreferredSize(): " + 
				this.frame.browserSelectionScroll.getPreferredSize());
	}
	
}
