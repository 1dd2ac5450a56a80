/*
 * Builds a window that shows the statement history rows of the main frame's statementHistoryModel,
 * with a filter bar (statement type, affected table, containing text) and a status bar.
 * applyFilter copies the three controls into statementType, tableAffected and statementContaining,
 * then starts a low-priority SortAndFilterStatementHistoryThread and stores it as the main frame's
 * workerThread. addStatement tests each new statement against those same three fields and passes
 * the result to the model with the row. refreshDisplay and resizeTable refit columns, rows, combos
 * and counts after the model changes. resetInterface returns the filter state to its defaults.
 */
package com.alroza.components;

import com.alroza.AlroZaApplication;
import com.alroza.adapters.StatementHistoryTableHeaderMouseInputAdapter;
import com.alroza.listeners.component.StatementHistoryFrameComponentListener;
import com.alroza.listeners.mouse.StatementHistoryTableMouseListener;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.table.StatementTypeItem;
import com.alroza.renderers.tablecell.StatementHistoryTableColumnHeaderRenderer;
import com.alroza.theme.Theme;
import com.alroza.threads.SortAndFilterStatementHistoryThread;
import com.alroza.util.Log;
import com.alroza.util.sql.TableNameExtractor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;

/**
 * A top-level window of its own, sized 850 by 400 at construction and closed with Escape.
 */
public final class StatementHistoryPanel extends JFrame {
    private MainFrame mainFrame;
    private ClassLoader classLoader = this.getClass().getClassLoader();
    public StatementHistoryTable statementTable;
    public JScrollPane tableScrollPane;
    /**
     * The same object is handed to the header renderer, so header painting reads the state this
     * frame holds.
     */
    public FieldStateHistory fieldState;
    /**
     * One adapter is registered for both click and motion events on the table header.
     */
    private StatementHistoryTableHeaderMouseInputAdapter headerListener;
    private JLabel showLabel;
    /**
     * Its items are StatementTypeItem objects; applyFilter and updateTypeCombo cast the entries to
     * that type.
     */
    JComboBox typeCombo;
    private JLabel onLabel;
    public JComboBox tableCombo;
    private JLabel containingLabel;
    JComboBox filterCombo;
    /**
     * "ALL" is the table entry that means no table filter; applyFilter, addStatement and
     * updateTableCombo all compare against this literal.
     */
    private String[] tableChoices = { "ALL" };
    private JTextField filterField;
    private JButton filterButton;
    private JButton clearButton;
    private JPanel filterPanel;
    /**
     * A single space keeps the label's height non-zero before any status text is set.
     */
    public JLabel statusLabel = new JLabel(" ");
    public JProgressBar progressBar;
    public JPanel statusPanel;
    public JTextArea textArea;
    /**
     * -1 means no type filter; applyFilter sets this from the type combo, and addStatement
     * compares each new statement's type against it.
     */
    private int statementType = -1;
    /**
     * null or "ALL" means no table filter.
     */
    private String tableAffected;
    /**
     * Trimmed filter text; null or empty means no text filter.
     */
    private String statementContaining;
    /**
     * -1 after resetInterface; the code here only stores and returns it through the accessors.
     */
    private int selectedIndex = -1;
    // the statement type the shown statements are filtered on, -1 when they are not filtered on a type
    private int currentStatementType = -1;
    // the tables and the texts the shown statements have been filtered on, named in the title
    private ArrayList<String> tableFilters = new ArrayList<String>();
    private ArrayList<String> containingFilters = new ArrayList<String>();
    /**
     * Raw lists that are only stored, replaced through the setters and reset to new empty lists by
     * resetInterface.
     */
    private ArrayList pendingRows = new ArrayList();
    private ArrayList pendingStatements = new ArrayList();
    /**
     * Time in milliseconds of the last refresh that addStatement triggered; starting at 0 lets the
     * first statement that passes the filter refresh the window while it is showing.
     */
    private long lastUpdateDisplayTime = 0L;


    /**
     * The title counts the model's rows at construction, so the main frame's profile and
     * statementHistoryModel must already be set.
     */
    public StatementHistoryPanel(final MainFrame mainframe) {
        super(mainframe.profile.getProfileName() + " Statement History: All " + mainframe.statementHistoryModel.getRowCount() + " statements shown.");

        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "Entering method.");

        this.mainFrame = mainframe;

        this.setIconImages(mainframe.getIconImages());

        this.statementTable = new StatementHistoryTable(mainframe, this);
        // With auto-resize off the table keeps the widths that resizeTable computes and scrolls
        // sideways, instead of squeezing columns into the viewport.
        this.statementTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.statementTable.setColumnSelectionAllowed(false);
        this.statementTable.setRowSelectionAllowed(true);
        this.statementTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.statementTable.addMouseListener(new StatementHistoryTableMouseListener(mainframe));

        this.tableScrollPane = new JScrollPane(this.statementTable);

        // fieldState must exist before the header renderer is built, because the renderer is given
        // this object.
        this.fieldState = new FieldStateHistory(
            2,
            false, -1, false, -1, false, -1, false, -1, false, -1, false
        );

        this.headerListener = new StatementHistoryTableHeaderMouseInputAdapter(mainframe, this);
        this.statementTable.getTableHeader().addMouseListener(this.headerListener);
        this.statementTable.getTableHeader().addMouseMotionListener(this.headerListener);
        this.statementTable.getTableHeader().setDefaultRenderer(
            new StatementHistoryTableColumnHeaderRenderer(mainframe, this.fieldState)
        );

        this.showLabel = new JLabel("Show");
        this.typeCombo = new JComboBox();
        this.onLabel = new JLabel("statements on");
        this.tableCombo = new JComboBox(this.tableChoices);
        this.containingLabel = new JLabel("table(s) containing");
        this.filterCombo = new JComboBox();

        this.filterButton = new JButton("Filter");
        this.filterButton.setMargin(new Insets(0, 2, 0, 2));

        this.clearButton = new JButton("Clear");
        this.clearButton.setMargin(new Insets(0, 2, 0, 2));

        this.filterButton.setMnemonic('F');
        this.clearButton.setMnemonic('C');

        this.statementTable.addKeyListener(new HistoryTableKeyAdapter(this, mainframe));

        this.filterButton.addKeyListener(new FilterButtonKeyAdapter(this, mainframe));
        this.clearButton.addKeyListener(new ClearButtonKeyAdapter(this, mainframe));

        // The combo must be editable before its editor is fetched below, so the filter text can be
        // typed in.
        this.filterCombo.setEditable(true);

        this.typeCombo.addKeyListener(new TypeComboKeyAdapter(this, mainframe));
        this.tableCombo.addKeyListener(new TableComboKeyAdapter(this, mainframe));
        this.filterCombo.addKeyListener(new HistoryComboKeyAdapter(this, mainframe));

        // The listener goes on the editor rather than the combo, so it receives the actions fired
        // from the typed text.
        this.filterCombo.getEditor().addActionListener(new HistorySearchListener(this));

        // The cast relies on the editor component being a JTextField; any other editor would throw
        // ClassCastException here.
        this.filterField = (JTextField)this.filterCombo.getEditor().getEditorComponent();
        this.filterField.addFocusListener(new SelectAllOnFocusListener(this));

        this.filterButton.addMouseListener(new FilterHintMouseAdapter(this));
        this.filterButton.addActionListener(new FilterButtonActionListener(this));
        this.clearButton.addMouseListener(new ClearButtonMouseAdapter(this));
        this.clearButton.addActionListener(new ClearButtonActionListener(this));

        this.filterPanel = new JPanel();
        EtchedBorder eborder = new EtchedBorder();
        this.filterPanel.setBorder(eborder);

        this.statusLabel.setForeground(Theme.primaryColor);
        this.progressBar = new JProgressBar(0, 100);
        this.progressBar.setStringPainted(true);
        this.progressBar.setString("");
        // The bar is made 80 pixels wider than its default preferred width, leaving room for the
        // count strings that updateCounts writes into it.
        this.progressBar.setPreferredSize(new Dimension(this.progressBar.getPreferredSize().width + 80, this.progressBar.getPreferredSize().height));

        this.statusPanel = new JPanel(new BorderLayout());
        this.statusPanel.add(this.statusLabel, BorderLayout.WEST);
        this.statusPanel.add(this.progressBar, BorderLayout.EAST);

        this.textArea = new JTextArea();
        this.textArea.setLineWrap(true);
        this.textArea.setWrapStyleWord(true);
        this.textArea.setFont(this.statementTable.getFont());

        // One GridBagLayout serves both the filter panel and the content pane: it keeps
        // constraints per component, and setConstraints copies gbcon, so reusing gbcon for each
        // cell is harmless.
        GridBagLayout gbag = new GridBagLayout();
        GridBagConstraints gbcon = new GridBagConstraints();
        gbcon.insets = new Insets(2, 3, 3, 3);

        this.filterPanel.setLayout(gbag);
        AlroZaApplication.setGridBagConstraints(gbcon, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
        gbag.setConstraints(showLabel, gbcon);
        this.filterPanel.add(showLabel);
        AlroZaApplication.setGridBagConstraints(gbcon, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
        gbag.setConstraints(typeCombo, gbcon);
        this.filterPanel.add(typeCombo);
        AlroZaApplication.setGridBagConstraints(gbcon, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
        gbag.setConstraints(onLabel, gbcon);
        this.filterPanel.add(onLabel);
        AlroZaApplication.setGridBagConstraints(gbcon, 3, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
        gbag.setConstraints(tableCombo, gbcon);
        this.filterPanel.add(tableCombo);
        AlroZaApplication.setGridBagConstraints(gbcon, 4, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
        gbag.setConstraints(containingLabel, gbcon);
        this.filterPanel.add(containingLabel);
        // filterCombo is the only cell in the filter row with horizontal fill and a non-zero
        // weightx, so it takes all the extra width while the labels, other combos and buttons stay
        // at their preferred sizes.
        AlroZaApplication.setGridBagConstraints(gbcon, 5, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
        gbag.setConstraints(filterCombo, gbcon);
        this.filterPanel.add(filterCombo);
        AlroZaApplication.setGridBagConstraints(gbcon, 6, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
        gbag.setConstraints(filterButton, gbcon);
        this.filterPanel.add(filterButton);
        AlroZaApplication.setGridBagConstraints(gbcon, 7, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0);
        gbag.setConstraints(clearButton, gbcon);
        this.filterPanel.add(clearButton);

        Container mainpane = this.getContentPane();
        // The content pane stacks three rows: the table, the filter bar and the status bar.
        mainpane.setLayout(gbag);
        gbcon.insets = new Insets(0, 0, 0, 0);
        // The table row is the only row with a non-zero weighty, so all extra height goes to the
        // table; the insets are reset before each of the three rows.
        AlroZaApplication.setGridBagConstraints(gbcon, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 0.5, 0.5);
        gbag.setConstraints(tableScrollPane, gbcon);
        mainpane.add(tableScrollPane);
        gbcon.insets = new Insets(2, 2, 0, 1);
        AlroZaApplication.setGridBagConstraints(gbcon, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
        gbag.setConstraints(filterPanel, gbcon);
        mainpane.add(filterPanel);
        gbcon.insets = new Insets(2, 3, 3, 3);
        AlroZaApplication.setGridBagConstraints(gbcon, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
        gbag.setConstraints(statusPanel, gbcon);
        mainpane.add(statusPanel);

        Action action = new CloseFrameAction(this);
        JRootPane rootpane = this.getRootPane();
        KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootpane.getActionMap().put("CLOSE", action);
        // With WHEN_IN_FOCUSED_WINDOW, Escape triggers the close action whichever component in
        // this window has focus.
        rootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, "CLOSE");

        this.addComponentListener(new StatementHistoryFrameComponentListener(mainframe, this));

        // positionNearMainFrame reads this size when it places the window.
        this.setSize(850, 400);

        if (mainframe.profile.getRecentHistoryFilters() != null) {
            AlroZaApplication.setComboBoxItems(this.filterCombo, mainframe.profile.getRecentHistoryFilters());
        }

        // The editor is cleared after the recent filters are loaded, so the field starts empty.
        this.filterField.setText("");
    }

    /**
     * The type combo must have a selected StatementTypeItem and the table combo a non-null
     * selection, or the reads below throw. For example, typed text "  orders " is stored as
     * "orders", and only non-empty text is added to the recent filters, with 5 passed as the
     * limit.
     */
    public final void applyFilter() {
        this.statementType = ((StatementTypeItem)this.typeCombo.getSelectedItem()).getType();
        this.tableAffected = this.tableCombo.getSelectedItem().toString();
        this.statementContaining = this.filterField.getText().trim();
        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "show_statement_type: " + this.statementType + ", show_table_affected: \"" + this.tableAffected + "\", show_statement_containing: \"" + this.statementContaining + "\"");
        if (!"".equals(this.statementContaining)) {
            AlroZaApplication.addRecentStatement(this.mainFrame.profile.getRecentHistoryFilters(), this.statementContaining, 5);
        }

        // The thread is given the main frame's statementHistoryPanel, not necessarily this
        // instance, and it is stored as the main frame's workerThread before it is started.
        SortAndFilterStatementHistoryThread sortAndFilterStatementHistoryThread = new SortAndFilterStatementHistoryThread(this.mainFrame, this.mainFrame.statementHistoryPanel,
            "Filtering statement history...", false, true
        );
        sortAndFilterStatementHistoryThread.setPriority(Thread.MIN_PRIORITY);
        this.mainFrame.workerThread = sortAndFilterStatementHistoryThread;
        sortAndFilterStatementHistoryThread.start();
        // The text has already been copied into statementContaining, so clearing the field here
        // does not change the filter just applied.
        this.filterField.setText("");
        this.filterField.requestFocus();
    }

    /**
     * Both combos go back to their first entries; for the table combo built from tableChoices that
     * entry is "ALL". Because the text is emptied first, applyFilter records no recent filter, but
     * it still starts a new filter thread.
     */
    public final void clearFilter() {
        this.typeCombo.setSelectedIndex(0);
        this.tableCombo.setSelectedIndex(0);
        this.filterField.setText("");
        this.filterField.requestFocus();
        this.applyFilter();
    }

    /**
     * refreshDisplay runs first so the table and combos are current before the window is shown.
     * Worked example on a 1920x1080 screen with the main frame at (100,200) sized 600x500 and this
     * window 850x400: centering gives x 100-(250/2)=-25, clamped to 0, and y 200+(100/2)=250.
     * Above fails (200 is not above 400), below fails (1100 is not below 1080), and left fails
     * (100 is not above 850), but right passes (1550 < 1920), so the window is placed at
     * (700,250).
     */
    public final void positionNearMainFrame() {
        this.refreshDisplay();
        StatementHistoryPanel statementhistoryframe = this;
        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", new StringBuilder("DBInspectframe width: ").append(statementhistoryframe.mainFrame.getSize().width).append(", height: ").append(statementhistoryframe.mainFrame.getSize().height).toString());
        int mainframe_x = statementhistoryframe.mainFrame.getLocation().x;
        int mainframe_y = statementhistoryframe.mainFrame.getLocation().y;
        int mainframe_width = statementhistoryframe.mainFrame.getSize().width;
        int mainframe_height = statementhistoryframe.mainFrame.getSize().height;
        int panel_width = statementhistoryframe.getSize().width;
        int panel_height = statementhistoryframe.getSize().height;
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        int screen_width = ((Dimension)dimension).width;
        int screen_height = ((Dimension)dimension).height;
        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", new StringBuilder("Initial x_pos: ").append(mainframe_x).append(", y_pos: ").append(mainframe_y).toString());
        // Centers this window over the main frame on each axis, whether it is wider or narrower
        // than the main frame.
        int x_pos = mainframe_width < panel_width ?
            (mainframe_x - (panel_width - mainframe_width) / 2) :
            (mainframe_x + (mainframe_width - panel_width) / 2);
        int y_pos = mainframe_height < panel_height ?
            (mainframe_y - (panel_height - mainframe_height) / 2) :
            (mainframe_y + (mainframe_height - panel_height) / 2);
        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", new StringBuilder("Updated x_pos: ").append(x_pos).append(", y_pos: ").append(y_pos).toString());
        // The clamp keeps the window on screen: x goes to 0 when negative or when the window is at
        // least as wide as the screen, and otherwise it is pulled left to fit, e.g. x 1500 with
        // width 850 on a 1920 screen becomes 1070.
        x_pos = x_pos < 0 || panel_width >= screen_width ? 0 : (x_pos + panel_width > screen_width ? (screen_width - panel_width) : (x_pos));
        y_pos = y_pos < 0 || panel_height >= screen_height ? 0 : (y_pos + panel_height > screen_height ? (screen_height - panel_height) : (y_pos));
        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", new StringBuilder("Updated2 x_pos: ").append(x_pos).append(", y_pos: ").append(y_pos).toString());
        // Prefer a spot above or below the main frame, then to its left or right
        if (mainframe_y > panel_height) {
            y_pos = mainframe_y - panel_height;
        } else if (mainframe_y + mainframe_height + panel_height < screen_height) {
            y_pos = mainframe_y + mainframe_height;
        } else if (mainframe_x > panel_width) {
            x_pos = mainframe_x - panel_width;
        } else if (mainframe_x + mainframe_width + panel_width < screen_width) {
            x_pos = mainframe_x + mainframe_width;
        }
        statementhistoryframe.setLocation(x_pos, y_pos);
        // Focus is requested only after the window is made visible.
        this.setVisible(true);
        this.filterField.requestFocus();
        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", new StringBuilder("this.getWidth(): ").append(this.getWidth()).toString());
        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", new StringBuilder("filterPanel.getPreferredSize().getWidth(): ").append(this.filterPanel.getPreferredSize().getWidth()).toString());
    }

    /**
     * Cursor type 3 is the AWT wait cursor, set on the table, its header and the frame;
     * showReadyStatus puts the default cursor (type 0) back on the same three.
     */
    public final void showBusyStatus(String message, String progress_message) {
        this.statusLabel.setText(" " + message);
        this.progressBar.setValue(0);
        this.progressBar.setString(progress_message);
        this.statusPanel.validate();
        this.statementTable.setCursor(Cursor.getPredefinedCursor(3));
        this.statementTable.getTableHeader().setCursor(Cursor.getPredefinedCursor(3));
        this.setCursor(new Cursor(3));
        this.validate();
        this.repaint();
    }

    /**
     * Besides restoring the cursors, this refits the table to its new contents; the progress text
     * is the caller's message, not a count from updateCounts.
     */
    public final void showReadyStatus(String message, String progress_message) {
        this.statusLabel.setText(" " + message);
        this.progressBar.setValue(0);
        this.progressBar.setString(progress_message);
        this.resizeTable();
        this.statementTable.setCursor(Cursor.getPredefinedCursor(0));
        this.statementTable.getTableHeader().setCursor(Cursor.getPredefinedCursor(0));
        this.setCursor(new Cursor(0));
        this.statementTable.getTableHeader().repaint();
        this.statementTable.repaint();
        this.validate();
        this.repaint();
    }

    /**
     * The table is rebound to the main frame's model, every filter field goes back to its
     * no-filter value and the combos are refilled from the model. setSelectedIndex(0) throws
     * IllegalArgumentException if a refilled combo is empty.
     */
    public final void resetInterface() {
        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "Entering method StatementHistoryFrame.resetInterface()");
        this.setTitle(this.mainFrame.profile.getProfileName() + " Statement History: All " + this.mainFrame.statementHistoryModel.getRowCount() + " statements shown.");
        this.statementTable.setModel(this.mainFrame.statementHistoryModel);
        this.resizeTable();
        this.updateCounts();
        this.statementType = -1;
        this.currentStatementType = -1;
        this.tableFilters = new ArrayList<String>();
        this.containingFilters = new ArrayList<String>();
        AlroZaApplication.setComboBoxItems(this.typeCombo, this.mainFrame.statementHistoryModel.getStatementTypes());
        this.typeCombo.setSelectedIndex(0);
        this.tableAffected = null;
        AlroZaApplication.setComboBoxItems(this.tableCombo, this.mainFrame.statementHistoryModel.getAffectedTableNames());
        this.tableCombo.setSelectedIndex(0);
        this.statementContaining = null;
        if (this.mainFrame.profile.getRecentHistoryFilters() != null) {
            AlroZaApplication.setComboBoxItems(this.filterCombo, this.mainFrame.profile.getRecentHistoryFilters());
        }
        this.filterField.setText("");
        this.selectedIndex = -1;
        this.pendingRows = new ArrayList();
        this.pendingStatements = new ArrayList();
    }

    /**
     * resizeTable runs first, then each combo is refilled while keeping the applied filter
     * selected, then the counts are updated.
     */
    public final void refreshDisplay() {
        this.resizeTable();
        this.updateTypeCombo();
        this.updateTableCombo();
        this.updateCounts();
    }

    /**
     * With 12 rows shown out of 40 in the history the text reads "12 of 40 statements shown.";
     * when the two counts are equal it reads "All 40 statements shown.".
     */
    public final void updateCounts() {
        if (this.mainFrame.statementHistoryModel.getRowCount() < this.mainFrame.statementHistoryModel.getHistoryRowCount()) {
            this.progressBar.setString(this.mainFrame.statementHistoryModel.getRowCount() + " of " + this.mainFrame.statementHistoryModel.getHistoryRowCount() + " statements shown.");
        } else {
            this.progressBar.setString("All " + this.mainFrame.statementHistoryModel.getRowCount() + " statements shown.");
        }
    }

    /**
     * Brings the main frame forward and hands keyboard focus back to its SQL text area.
     */
    public final void onFrameHidden() {
        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "Statement history hidden, returning focus to the SQL text area.");
        this.mainFrame.toFront();
        this.mainFrame.sqlTextArea.requestFocusInWindow();
    }

    /**
     * The structure-changed event makes a table that creates its columns from its model rebuild
     * those columns, so widths are fitted again afterwards. The target width is the frame width
     * minus 36 pixels; the scroll pane size is only logged. The returned width and height become
     * the table's preferred and actual size, so the scroll pane's scroll range matches the fitted
     * table.
     */
    public final void resizeTable() {
        this.mainFrame.statementHistoryModel.fireTableStructureChanged();
        this.mainFrame.statementHistoryModel.fireTableDataChanged();
        this.statementTable.invalidate();
        int scrollpane_width = this.tableScrollPane.getWidth();
        int scrollpane_height = this.tableScrollPane.getHeight();
        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", new StringBuilder("scrollpane_width: ").append(scrollpane_width).append(", scrollpane_height: ").append(scrollpane_height).toString());
        int adjusted_scrollpane_width = this.getWidth() - 36;
        long start_time = System.currentTimeMillis();
        int updated_main_table_width = AlroZaApplication.fitStatementHistoryColumns(this.mainFrame, this.statementTable, adjusted_scrollpane_width);
        long end_time;
        long elapsed_time = (end_time = System.currentTimeMillis()) - start_time;
        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "Calling StatementHistoryTableLibs.resizeCellColumns()... Elapsed time: " + elapsed_time);
        start_time = System.currentTimeMillis();
        int updated_main_table_height = AlroZaApplication.fitStatementHistoryRowHeights(this.mainFrame, this, this.statementTable, this.mainFrame.statementHistoryModel);
        end_time = System.currentTimeMillis();
        elapsed_time = end_time - start_time;
        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "Calling StatementHistoryTableLibs.resizeCellRows()... Elapsed time: " + elapsed_time);
        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "Calling statementHistoryTable.setPreferredSize(" + updated_main_table_width + ", " + updated_main_table_height + ")");
        this.statementTable.setPreferredSize(new Dimension(updated_main_table_width, updated_main_table_height));
        this.statementTable.setSize(new Dimension(updated_main_table_width, updated_main_table_height));
        this.tableScrollPane.validate();
        this.tableScrollPane.repaint();
    }

    /**
     * After refilling, this selects the first item whose type equals the applied statementType and
     * falls back to index 0 when none matches. Setting the minimum size to the preferred size
     * stops GridBagLayout from shrinking the combo below its preferred width when the window is
     * narrow.
     */
    public final void updateTypeCombo() {
        AlroZaApplication.setComboBoxItems(this.typeCombo, this.mainFrame.statementHistoryModel.getStatementTypes());
        int index = 0;
        ComboBoxModel combomodel = this.typeCombo.getModel();
        for (int i = 0; i < combomodel.getSize(); i++) {
            if (this.statementType == ((StatementTypeItem)combomodel.getElementAt(i)).getType()) {
                index = i;
                break;
            }
        }
        this.typeCombo.setSelectedIndex(index);
        this.typeCombo.setMinimumSize(this.typeCombo.getPreferredSize());
    }

    /**
     * The selection is restored only when a specific table is filtered; when the filter is "ALL"
     * or null, the selection is left as setComboBoxItems leaves it. An applied table that is no
     * longer listed falls back to index 0.
     */
    public final void updateTableCombo() {
        AlroZaApplication.setComboBoxItems(this.tableCombo, this.mainFrame.statementHistoryModel.getAffectedTableNames());
        if (this.tableAffected != null && !this.tableAffected.equals("ALL")) {
            int index = 0;
            ComboBoxModel combomodel = this.tableCombo.getModel();
            for (int i = 0; i < combomodel.getSize(); i++) {
                if (this.tableAffected.equals(combomodel.getElementAt(i))) {
                    index = i;
                    break;
                }
            }
            this.tableCombo.setSelectedIndex(index);
        }
        this.tableCombo.setMinimumSize(this.tableCombo.getPreferredSize());
    }

    /**
     * Returns the type from the last applyFilter or reset, not the combo's current selection.
     */
    public final int getStatementType() {
        return this.statementType;
    }

    public final String getTableAffected() {
        return this.tableAffected;
    }

    public final String getStatementContaining() {
        return this.statementContaining;
    }

    public final int getCurrentStatementType() {
        return this.currentStatementType;
    }

    public final void setCurrentStatementType(int statement_type) {
        this.currentStatementType = statement_type;
    }

    public final ArrayList<String> getTableFilters() {
        return this.tableFilters;
    }

    /**
     * The given list is stored as is, so later changes the caller makes to it show up here.
     */
    public final void setTableFilters(ArrayList<String> table_filters) {
        this.tableFilters = table_filters;
    }

    public final ArrayList<String> getContainingFilters() {
        return this.containingFilters;
    }

    public final void setContainingFilters(ArrayList<String> containing_filters) {
        this.containingFilters = containing_filters;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    public final ArrayList getPendingRows() {
        return this.pendingRows;
    }

    public final void setPendingRows(ArrayList arraylist) {
        this.pendingRows = arraylist;
    }

    public final ArrayList getPendingStatements() {
        return this.pendingStatements;
    }

    public final void setPendingStatements(ArrayList arraylist) {
        this.pendingStatements = arraylist;
    }

    /**
     * The array must hold the SQL text as a String at index 0 and the type as an Integer at index
     * 1. The checks run only when at least one filter is active. All three checks run without
     * stopping early, so each mismatch is logged. The row is added to the model either way, with
     * its pass flag.
     */
    public final void addStatement(Object[] statement_data_array) {
        long current_time = System.currentTimeMillis();
        boolean passed_filter = true;
        if (this.statementType != -1 || (this.tableAffected != null && !"ALL".equals(this.tableAffected)) || (this.statementContaining != null && !"".equals(this.statementContaining))) {
            Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "show_statement_type: " + this.statementType + ", show_table_affected: \"" + this.tableAffected + "\", show_statement_containing: \"" + this.statementContaining + "\"");
            int statement_type = ((Integer)statement_data_array[1]).intValue();
            String sql_statement = (String)statement_data_array[0];
            Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "statement_type: " + statement_type + ", sql_statement: \"" + sql_statement + "\"");
            if (this.statementType != -1 && this.statementType != statement_type) {
                Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "Statement type " + statement_type + " does not match filter statement type " + this.statementType);
                passed_filter = false;
            }
            if (this.tableAffected != null && !"ALL".equals(this.tableAffected)) {
                boolean found = false;
                String[][] table_info_array;
                // A null result from the extractor leaves found false, so the statement fails the
                // table filter; a name passes only if it matches the applied table exactly after
                // fullTableName.
                if ((table_info_array = TableNameExtractor.getTableInfo(sql_statement, this.mainFrame.profile.getDatabaseTypeCode())) != null) {
                    for (String[] table_info : table_info_array) {
                        String full_name = this.mainFrame.statementHistoryModel.fullTableName(table_info);
                        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "Next full_name \"" + full_name + "\"");
                        if (this.tableAffected.equals(full_name)) {
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "SQL statement \"" + sql_statement + "\" does not contain filter table \"" + this.tableAffected + "\"");
                    passed_filter = false;
                }
            }
            // The text match is case-sensitive: a filter of "orders" does not match "SELECT * FROM
            // ORDERS".
            if (this.statementContaining != null && !"".equals(this.statementContaining) && sql_statement.indexOf(this.statementContaining) == -1) {
                Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "SQL statement \"" + sql_statement  + "\" does not contain filter string \"" + this.statementContaining + "\"");
                passed_filter = false;
            }
        }
        this.mainFrame.statementHistoryModel.addRow(statement_data_array, passed_filter);
        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "current_time: " + current_time + ", last_update_display_time: " + this.lastUpdateDisplayTime + ", diff: " + (current_time - this.lastUpdateDisplayTime));
        // The window is refreshed only for a statement that passes, while the window is showing,
        // and more than 1000 ms after the last such refresh. With the last refresh at 5000, a
        // statement at 5800 (800 ms later) does not refresh; one that passes at 6100 does and
        // becomes the new mark. A failing statement never triggers a refresh, however long it has
        // been.
        if (current_time - this.lastUpdateDisplayTime > 1000L && passed_filter && this.isShowing()) {
            Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "Refreshing statement history frame...");
            this.refreshDisplay();
            this.lastUpdateDisplayTime = current_time;
        }
    }
}
