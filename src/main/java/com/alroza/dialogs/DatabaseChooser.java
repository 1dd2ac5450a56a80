/*
 * Builds and runs a modal dialog in which the user picks one of the application's connection
 * profiles, edits its database, connection and JDBC settings across three tabs, and then approves
 * or cancels. The constructor creates every component, loads profile names and driver types from
 * the owner frame's application object, attaches listener objects that each receive this dialog,
 * and lays the dialog out. showDialog copies the profile at the application's connection index
 * into the fields and blocks until approve or cancel hides the dialog. On approve, validateFields
 * checks the fields, writes a new or existing profile into the shared profile vector and the name
 * combo at its sorted place, and saves all profiles.
 */
package com.alroza.dialogs;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.listeners.action.OpenDriverFileListener;
import com.alroza.models.ConnectionProfile;
import com.alroza.models.DriverConfig;
import com.alroza.theme.Theme;
import com.alroza.util.database.DatabaseLibs;
import com.alroza.util.Log.Logger;
import com.alroza.util.props.ConfigLoader;
import com.alroza.util.props.ConnectionProperties;
import com.alroza.util.props.GeneralProperties;
import com.alroza.swing.CustomComboBox;
import com.alroza.swing.CustomTabbedPane;
import com.alroza.swing.EscapeDialog;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

/**
 * Modal dialog for choosing, editing and saving database connection profiles.
 * The settings of the chosen profile are validated and stored in the
 * application's connection profiles when the dialog is approved.
 */
public final class DatabaseChooser extends EscapeDialog {

    /**
     * Tag passed to Logger.log by most logging calls here; a few calls use Logger.logMessage or
     * Logger.trace and take no tag.
     */
    private static final String LOGTAG = "com.alroza.dialogs.DatabaseChooser";

    /**
     * Result reported by showDialog. approve sets 0 and cancel sets 1, and showDialog resets it to
     * -1 before showing, so -1 comes back whenever the dialog is hidden without approve or cancel
     * having run.
     */
    private int returnValue;
    /**
     * One GridBagLayout, one constraints object and one Insets object serve every panel below.
     * GridBagLayout keeps constraints per component and setConstraints stores a copy, so each
     * component keeps the values in force at its own setConstraints call even after the shared
     * objects are changed for the next component.
     */
    private GridBagLayout layout;
    private GridBagConstraints constraints;
    private Insets insets;
    private CustomTabbedPane tabbedPane;
    /**
     * These package-visible fields are also read and changed through a dialog reference rather
     * than only inside instance methods, as the static databaseTypeChanged shows.
     */
    JComboBox profileComboBox;
    /**
     * Not a separate control on screen: the constructor sets it to the editor component of
     * profileComboBox, so its text is the profile name as typed.
     */
    JTextField nameField;
    CustomComboBox databaseTypeComboBox;
    JTextField hostnameField;
    JTextField portField;
    JTextField databaseNameField;
    JTextField usernameField;
    JPasswordField passwordField;
    JCheckBox savePasswordCheckBox;
    JTextField driverFilenameField;
    JComboBox driverClassComboBox;
    /**
     * Editor component of driverClassComboBox. validateFields takes the driver class from this
     * text, so a class that is typed but not yet committed as the combo's selection still counts.
     */
    private JTextField driverClassEditorField;
    JTextField urlField;
    JCheckBox customizeCheckBox;
    private JButton browseButton;
    JCheckBox autoCommitCheckBox;
    CustomComboBox isolationLevelComboBox;
    JCheckBox limitResultsCheckBox;
    JTextField maxRecordsField;
    JCheckBox analyzeCheckBox;
    JCheckBox showBrowserCheckBox;
    JCheckBox showSchemaCheckBox;
    JCheckBox omitSchemaCheckBox;
    JCheckBox sortResultsCheckBox;
    JComboBox sortFieldComboBox;
    private JButton connectButton;
    private JButton cancelButton;
    private JPanel buttonPanel;
    MainFrame app;
    /**
     * Position in profiles of the profile being edited, or -1 when none is, in which case
     * approving adds a new profile. showDialog sets it from the application's connection index,
     * and validateFields moves it to wherever a new or renamed profile lands.
     */
    int selectedProfileIndex;
    private TitledBorder hostnameBorder;
    private TitledBorder portBorder;
    private TitledBorder databaseBorder;
    private TitledBorder driverFilenameBorder;
    private TitledBorder driverClassBorder;
    private TitledBorder driverUrlBorder;
    /**
     * The application's own profile vector, assigned by reference, so adding, removing or
     * reordering here changes the application's list directly. Its order must match the entries of
     * profileComboBox index for index, because showDialog and validateFields use one index for
     * both.
     */
    Vector profiles;
    /**
     * Type names parallel to the entries of databaseTypeComboBox. Index 0 is the "Select One"
     * placeholder, the last index is "Custom", and each index in between holds a key of the
     * application's driver config map. Code throughout tests size() - 1 to detect Custom and 0 to
     * detect the placeholder.
     */
    Vector profileTypeNames;

    /**
     * Builds the whole dialog once; the owner frame's app field must already hold the profile
     * vector and the driver config map, because both are read here. No profile values are copied
     * into the fields here; showDialog does that every time the dialog is opened.
     */
    public DatabaseChooser(final MainFrame inputApp) {
        super(inputApp, "Choose Database Connection", true);
        this.returnValue = -1;
        this.layout = new GridBagLayout();
        this.constraints = new GridBagConstraints();
        this.insets = new Insets(0, 0, 0, 4);
        this.selectedProfileIndex = -1;
        // Borders are kept as fields so their title colors can be switched between the theme's
        // primary and gray colors whenever the matching fields are enabled or disabled.
        this.hostnameBorder = new TitledBorder("Hostname");
        this.portBorder = new TitledBorder("Port");
        this.databaseBorder = new TitledBorder("Database");
        this.driverFilenameBorder = new TitledBorder("Driver Filename");
        this.driverClassBorder = new TitledBorder("Driver Class");
        this.driverUrlBorder = new TitledBorder("Driver URL");
        Logger.log(LOGTAG, "Entering constructor.");
        //Register the escape key action with the dialog's layered pane.
        final Action dismissAction = new DismissAction(this);
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.getLayeredPane().getActionMap().put("CLOSE", dismissAction);
        // WHEN_IN_FOCUSED_WINDOW makes Escape reach the dismiss action wherever focus is inside
        // the dialog, unless a focused component handles the key first.
        this.getLayeredPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "CLOSE");
        this.app = inputApp;
        this.profiles = inputApp.app.recentStatements;
        this.tabbedPane = new CustomTabbedPane();
        final JLabel labelJLabel = new JLabel("Name:");
        this.profileTypeNames = new Vector();
        final Vector values = new Vector();
        Map.Entry entry;
        // Walks the driver config map once, in its iteration order, filling two parallel vectors:
        // profileTypeNames gets each config's type name for later map lookups and values gets its
        // display name for the combo box, so index i in one always describes index i in the other.
        for (Iterator iterator = inputApp.app.whatsNewProperties.entrySet().iterator(); iterator.hasNext();) {
            entry = (Map.Entry) iterator.next();
            final DriverConfig driverConfig = (DriverConfig) entry.getValue();
            profileTypeNames.addElement(driverConfig.getTypeName());
            values.addElement(driverConfig.getDisplayName());
        }
        // The placeholder goes in front and Custom at the end of both vectors, so n configs give n
        // + 2 entries. For example, three configs give indexes 0 to 4, with 1 to 3 predefined
        // types and 4 Custom.
        profileTypeNames.insertElementAt("Select One", 0);
        values.insertElementAt("Select One", 0);
        profileTypeNames.addElement("Custom");
        values.addElement("Custom");
        Logger.log(LOGTAG, "Creating components.");
        //This comboBox is used to name/identify the connection profiles.
        this.profileComboBox = new JComboBox();
        this.profileComboBox.setMaximumRowCount(10);
        this.profileComboBox.setEditable(true);
        // The cast relies on the editor component of an editable JComboBox being a JTextField,
        // which holds for the default editor.
        nameField = (JTextField) this.profileComboBox.getEditor().getEditorComponent();
        final JTextField connectionNameField = this.nameField;
        // Escape is also bound here and on the type combo with WHEN_FOCUSED, because a focused
        // component's own bindings are checked before window-level ones; this keeps Escape
        // reaching the dismiss action while these components hold focus.
        connectionNameField.getActionMap().put("CLOSE", dismissAction);
        connectionNameField.getInputMap(JComponent.WHEN_FOCUSED).put(escapeKeyStroke, "CLOSE");
        connectionNameField.setColumns(20);
        // Shows display names only, so its selected index is always looked up in profileTypeNames
        // to find the type name.
        databaseTypeComboBox = new CustomComboBox(values);
        final CustomComboBox databaseTypeCustomComboBox = this.databaseTypeComboBox;
        databaseTypeCustomComboBox.getActionMap().put("CLOSE", dismissAction);
        databaseTypeCustomComboBox.getInputMap(JComponent.WHEN_FOCUSED).put(escapeKeyStroke, "CLOSE");
        this.hostnameField = new JTextField(20);
        this.portField = new JTextField(4);
        this.databaseNameField = new JTextField(12);
        this.driverFilenameField = new JTextField(14);
        // Editable so a custom driver's class can be typed when it is not among the listed
        // classes.
        this.driverClassComboBox = new JComboBox();
        this.driverClassComboBox.setMaximumRowCount(6);
        this.driverClassComboBox.setEditable(true);
        this.driverClassComboBox.setFont(this.driverFilenameField.getFont());
        this.driverClassEditorField = (JTextField) this.driverClassComboBox.getEditor().getEditorComponent();
        this.urlField = new JTextField(24);
        // Lets a predefined type keep a typed URL instead of one built from host, port and
        // database; applyDatabaseType clears and disables it for Custom.
        this.customizeCheckBox = new JCheckBox(" Customize");
        this.usernameField = new JTextField(12);
        this.passwordField = new JPasswordField(8);
        this.savePasswordCheckBox = new JCheckBox(" Save Pwd");
        final JButton newButton = new JButton("New");
        final JButton copyButton = new JButton("Copy");
        final JButton deleteButton = new JButton("Delete");
        this.browseButton = new JButton("Browse");
        this.autoCommitCheckBox = new JCheckBox(" Auto Commit Mode with transaction level");
        // Isolation level names in the order default, read uncommitted, read committed, repeatable
        // read, serializable. showDialog selects an entry through DatabaseLibs.isolationLevelName
        // and validateFields converts the selection back through
        // DatabaseLibs.isolationLevelFromName, so the entries must be exactly these constants.
        final String databaseTypes[] = {
            DatabaseLibs.defaultIsolation, DatabaseLibs.readUncommittedIsolation, DatabaseLibs.readCommittedIsolation, DatabaseLibs.repeatableReadIsolation, DatabaseLibs.isolationSerializable
        };
        this.isolationLevelComboBox = new CustomComboBox(databaseTypes);
        final String values2[] = {
            "-Use the database's default transaction isolation level.", "-Dirty reads, non-repeatable reads and phantom reads can occur.\n(A dirty read allows a row changed by one transaction to be read\nby another transaction before any changes in that row have been committed.)\n(A non-repeatable read is where one transaction reads a row, a second transaction alters the row,\nand the first transaction rereads the row, getting different values the second time.)\n(A phantom read is where one transaction reads all rows that satisfy a WHERE condition,\na second transaction inserts a row that satisfies that WHERE condition,\nand the first transaction rereads for the same condition,\nretrieving the additional \"phantom\" row in the second read.)", "-Dirty reads are prevented; non-repeatable reads and phantom reads can occur.\n(A dirty read allows a row changed by one transaction to be read\nby another transaction before any changes in that row have been committed.)\n(A non-repeatable read is where one transaction reads a row, a second transaction alters the row,\nand the first transaction rereads the row, getting different values the second time.)\n(A phantom read is where one transaction reads all rows that satisfy a WHERE condition,\na second transaction inserts a row that satisfies that WHERE condition,\nand the first transaction rereads for the same condition,\nretrieving the additional \"phantom\" row in the second read.)", "-Dirty reads and non-repeatable reads are prevented; phantom reads can occur.\n(A dirty read allows a row changed by one transaction to be read\nby another transaction before any changes in that row have been committed.)\n(A non-repeatable read is where one transaction reads a row, a second transaction alters the row,\nand the first transaction rereads the row, getting different values the second time.)\n(A phantom read is where one transaction reads all rows that satisfy a WHERE condition,\na second transaction inserts a row that satisfies that WHERE condition,\nand the first transaction rereads for the same condition,\nretrieving the additional \"phantom\" row in the second read.)", "-Dirty reads, non-repeatable reads and phantom reads are prevented.\n(A dirty read allows a row changed by one transaction to be read\nby another transaction before any changes in that row have been committed.)\n(A non-repeatable read is where one transaction reads a row, a second transaction alters the row,\nand the first transaction rereads the row, getting different values the second time.)\n(A phantom read is where one transaction reads all rows that satisfy a WHERE condition,\na second transaction inserts a row that satisfies that WHERE condition,\nand the first transaction rereads for the same condition,\nretrieving the additional \"phantom\" row in the second read.)"
        };
        // One tool tip text per isolation entry, in the same order as the array above.
        this.isolationLevelComboBox.setToolTips(values2);
        this.limitResultsCheckBox = new JCheckBox(" Limit query results to");
        this.maxRecordsField = new JTextField(4);
        final JLabel recordsLabel = new JLabel("records.");
        this.analyzeCheckBox = new JCheckBox(" Analyze database.");
        this.showBrowserCheckBox = new JCheckBox(" Show database browser after analysis complete.");
        this.showSchemaCheckBox = new JCheckBox(" Show schema/catalog selector after connecting.");
        this.omitSchemaCheckBox = new JCheckBox(" Omit schema/catalog when completing table names.");
        this.sortResultsCheckBox = new JCheckBox(" Sort full query results by ");
        final String values3[] = {
            "Select One", "Field Name", "Field Type", "Field Null?"
        };
        // Index 0 is a placeholder that validateFields rejects while sorting is on; the profile
        // stores the selected index, not the text, so 1 to 3 stand for field name, field type and
        // field null.
        this.sortFieldComboBox = new JComboBox(values3);
        this.connectButton = new JButton("Connect");
        this.cancelButton = new JButton("Cancel");
        final JButton applyButton = new JButton("Apply");
        // Defaults for a dialog opened with no profile selected: analysis and the browser on,
        // schema prompt and schema omission off.
        this.analyzeCheckBox.setSelected(true);
        this.showBrowserCheckBox.setSelected(true);
        this.showSchemaCheckBox.setSelected(false);
        this.omitSchemaCheckBox.setSelected(false);
        newButton.setMnemonic('N');
        copyButton.setMnemonic('o');
        deleteButton.setMnemonic('D');
        this.browseButton.setMnemonic('B');
        this.connectButton.setMnemonic('e');
        this.cancelButton.setMnemonic('C');
        applyButton.setMnemonic('A');
        final DatabaseChooser databaseChooserDialog = this;
        AlroZaApplication.bindCaretKeys(connectionNameField);
        AlroZaApplication.bindCaretKeys(this.hostnameField);
        AlroZaApplication.bindCaretKeys(this.portField);
        AlroZaApplication.bindCaretKeys(this.databaseNameField);
        AlroZaApplication.bindCaretKeys(this.usernameField);
        AlroZaApplication.bindCaretKeys(this.passwordField);
        AlroZaApplication.bindCaretKeys(this.maxRecordsField);
        this.profileComboBox.setToolTipText("Choose from your existing database connections.");
        connectionNameField.setToolTipText("Specify a name/alias for your database connection.");
        newButton.setToolTipText("Add a new database connection.");
        copyButton.setToolTipText("Add a new database connection\nbased on current one.");
        deleteButton.setToolTipText("Delete current database connection.");
        databaseTypeCustomComboBox.setToolTipText("Choose your database type.\n(Select Custom to use your own JDBC driver.)");
        this.usernameField.setToolTipText("Enter your database username.");
        this.passwordField.setToolTipText("Enter your database password.");
        this.savePasswordCheckBox.setToolTipText("Have AlroZa remember\nyour database password.");
        this.autoCommitCheckBox.setToolTipText("Automatically commit all database\nchanges as they are made.");
        this.isolationLevelComboBox.setToolTipText("Choose the transaction isolation level\nfor your database connection.");
        this.limitResultsCheckBox.setToolTipText("Limit all query results to a specified\nmaximum number of records.");
        this.maxRecordsField.setToolTipText("Maximum number of records\nto return in any query results.");
        this.sortResultsCheckBox.setToolTipText("When returning query results\nand not specifying the fields to return,\nautomatically sort them by the column specified.");
        this.sortFieldComboBox.setToolTipText("Column to sort full query results by.");
        this.analyzeCheckBox.setToolTipText("Analyze the database when connecting,\nso table and field name syntax highlighting\nand completion support will be available,\nas well as the database browser.");
        this.showBrowserCheckBox.setToolTipText("After database analysis is complete\ndisplay the database browser.");
        this.showSchemaCheckBox.setToolTipText("After connecting, prompt for the schemas/catalogs\nto analyze.\nIf unchecked, AlroZa will use your existing choices.");
        this.omitSchemaCheckBox.setToolTipText("Don't include schema/catalog when completing table names.\nAlroZa will implicitly use the currently selected schema/catalog\nin the database browser.");
        this.connectButton.setToolTipText("Attempt to connect\nusing this database connection.");
        this.cancelButton.setToolTipText("Discard changes to your\ndatabase connections.");
        applyButton.setToolTipText("Save changes to your\ndatabase connections.");
        // Tab order set explicitly: hostname, port and database lead to the username field, the
        // driver filename leads to Browse, and the driver class editor, URL and customize box also
        // end at the username field; from there the chain runs through password, save-password,
        // Connect, Cancel, Apply, New, Copy, Delete and back to the profile combo, which leads to
        // the type combo.
        this.profileComboBox.setNextFocusableComponent(this.databaseTypeComboBox);
        connectionNameField.setNextFocusableComponent(this.databaseTypeComboBox);
        this.hostnameField.setNextFocusableComponent(this.portField);
        this.portField.setNextFocusableComponent(this.databaseNameField);
        this.databaseNameField.setNextFocusableComponent(this.usernameField);
        this.driverFilenameField.setNextFocusableComponent(this.browseButton);
        this.driverClassEditorField.setNextFocusableComponent(this.urlField);
        this.urlField.setNextFocusableComponent(this.customizeCheckBox);
        this.customizeCheckBox.setNextFocusableComponent(this.usernameField);
        this.usernameField.setNextFocusableComponent(this.passwordField);
        this.passwordField.setNextFocusableComponent(this.savePasswordCheckBox);
        this.savePasswordCheckBox.setNextFocusableComponent(this.connectButton);
        this.connectButton.setNextFocusableComponent(this.cancelButton);
        this.cancelButton.setNextFocusableComponent(applyButton);
        applyButton.setNextFocusableComponent(newButton);
        newButton.setNextFocusableComponent(copyButton);
        copyButton.setNextFocusableComponent(deleteButton);
        deleteButton.setNextFocusableComponent(this.profileComboBox);
        // Fills the name combo in the same order as profiles, setting up the index-for-index match
        // that showDialog and validateFields rely on; an empty profile vector leaves the combo
        // empty.
        final DefaultComboBoxModel connectionModel = (DefaultComboBoxModel) this.profileComboBox.getModel();
        ConnectionProfile existing_profile;
        for (int i = 0;
                i < profiles.size();
                i++) {
            existing_profile = (ConnectionProfile) profiles.elementAt(i);
            connectionModel.addElement(existing_profile.getProfileName());
        }
        //Set the default text field states.
        enableStandardFields();
        Logger.log(LOGTAG, "Adding listeners.");
        //Add the action and other listeners.
        final ConnectActionListener actionListener = new ConnectActionListener(databaseChooserDialog);
        this.profileComboBox.addActionListener(new ConnectionComboListener(databaseChooserDialog));
        this.profileComboBox.getEditor().addActionListener(actionListener);
        this.databaseTypeComboBox.addActionListener(new DatabaseTypeComboListener(databaseChooserDialog));
        this.databaseTypeComboBox.addKeyListener(new DatabaseTypeKeyAdapter(databaseChooserDialog));
        newButton.addActionListener(new NewProfileListener(databaseChooserDialog));
        copyButton.addActionListener(new CopyProfileListener(databaseChooserDialog));
        deleteButton.addActionListener(new DeleteProfileListener(databaseChooserDialog, inputApp));
        // The browse listener is handed the filename field, the class combo and the URL field
        // directly instead of this dialog.
        this.browseButton.addActionListener(new OpenDriverFileListener(inputApp, this.driverFilenameField, this.driverClassComboBox, this.urlField));
        this.driverFilenameField.addActionListener(actionListener);
        this.driverClassEditorField.addActionListener(actionListener);
        this.urlField.addActionListener(actionListener);
        this.hostnameField.addActionListener(actionListener);
        this.portField.addActionListener(actionListener);
        this.databaseNameField.addActionListener(actionListener);
        this.usernameField.addActionListener(actionListener);
        this.passwordField.addActionListener(actionListener);
        this.savePasswordCheckBox.addKeyListener(new ConnectionNameKeyAdapter(databaseChooserDialog));
        // Each checkbox that gates other controls gets its own listener. When loading a profile,
        // showDialog sets the same gating directly: the isolation combo only with auto commit off,
        // the record count with limiting, the three analysis options with analysis, and the sort
        // field with sorting.
        this.autoCommitCheckBox.addActionListener(new InverseEnableListener(databaseChooserDialog));
        this.limitResultsCheckBox.addActionListener(new EnableWhenCheckedListener(databaseChooserDialog));
        this.analyzeCheckBox.addActionListener(new GroupEnableListener(databaseChooserDialog));
        this.sortResultsCheckBox.addActionListener(new SingleEnableListener(databaseChooserDialog));
        this.customizeCheckBox.addActionListener(new CustomUrlCheckListener(databaseChooserDialog));
        this.connectButton.addActionListener(actionListener);
        this.connectButton.addKeyListener(new ConnectKeyAdapter(databaseChooserDialog));
        this.cancelButton.addActionListener(new CancelActionListener(databaseChooserDialog));
        this.cancelButton.addKeyListener(new CancelKeyAdapter(databaseChooserDialog));
        applyButton.addActionListener(new NewActionListener(databaseChooserDialog));
        applyButton.addKeyListener(new NewKeyAdapter(databaseChooserDialog));
        this.tabbedPane.addChangeListener(new TabChangeListener(databaseChooserDialog));
        this.addWindowListener(new DialogWindowListener(databaseChooserDialog));
        Logger.log(LOGTAG, "Laying out components...");
        //Lay out all the components.
        this.constraints.insets = this.insets;
        //Panel for the connection selection row.
        final JPanel connectionRowPanel = new JPanel();
        connectionRowPanel.setLayout(this.layout);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 1, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(labelJLabel, this.constraints);
        connectionRowPanel.add(labelJLabel);
        AlroZaApplication.setGridBagConstraints(this.constraints, 1, 0, 1, 1, 2, 17, 0.5D, 0.0D);
        this.layout.setConstraints(this.profileComboBox, this.constraints);
        connectionRowPanel.add(this.profileComboBox);
        AlroZaApplication.setGridBagConstraints(this.constraints, 2, 0, 1, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(newButton, this.constraints);
        connectionRowPanel.add(newButton);
        AlroZaApplication.setGridBagConstraints(this.constraints, 4, 0, 1, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(copyButton, this.constraints);
        connectionRowPanel.add(copyButton);
        AlroZaApplication.setGridBagConstraints(this.constraints, 5, 0, 1, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(deleteButton, this.constraints);
        connectionRowPanel.add(deleteButton);
        //==============================================================================================================
        //Panel for the database type row.
        AlroZaApplication.setInsets(this.insets, 0, 2, 2, 2);
        final JPanel typePanel = new JPanel();
        typePanel.setLayout(this.layout);
        final TitledBorder typeBorder = new TitledBorder("Database Type");
        typeBorder.setTitleColor(Theme.primaryColor);
        typePanel.setBorder(typeBorder);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 1, 1, 2, 17, 0.5D, 0.0D);
        this.layout.setConstraints(this.databaseTypeComboBox, this.constraints);
        typePanel.add(this.databaseTypeComboBox);
        //Panels for the hostname, port and database fields, which will be one row in the first tab.
        final JPanel hostPanel = new JPanel();
        hostPanel.setLayout(this.layout);
        hostPanel.setBorder(this.hostnameBorder);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 1, 1, 2, 17, 0.5D, 0.0D);
        this.layout.setConstraints(this.hostnameField, this.constraints);
        hostPanel.add(this.hostnameField);
        final JPanel portPanel = new JPanel();
        portPanel.setLayout(this.layout);
        portPanel.setBorder(this.portBorder);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 1, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(this.portField, this.constraints);
        portPanel.add(this.portField);
        final JPanel databasePanel = new JPanel();
        databasePanel.setLayout(this.layout);
        databasePanel.setBorder(this.databaseBorder);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 1, 1, 2, 17, 0.5D, 0.0D);
        this.layout.setConstraints(this.databaseNameField, this.constraints);
        databasePanel.add(this.databaseNameField);
        //==============================================================================================================
        //Panels for the JDBC settings tab.
        final JPanel driverFilePanel = new JPanel();
        driverFilePanel.setLayout(this.layout);
        driverFilePanel.setBorder(this.driverFilenameBorder);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 1, 1, 2, 17, 0.5D, 0.0D);
        this.layout.setConstraints(this.driverFilenameField, this.constraints);
        driverFilePanel.add(this.driverFilenameField);
        AlroZaApplication.setGridBagConstraints(this.constraints, 1, 0, 1, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(this.browseButton, this.constraints);
        driverFilePanel.add(this.browseButton);
        final JPanel driverClassPanel = new JPanel();
        driverClassPanel.setLayout(this.layout);
        driverClassPanel.setBorder(this.driverClassBorder);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 1, 1, 2, 17, 0.5D, 0.0D);
        this.layout.setConstraints(this.driverClassComboBox, this.constraints);
        driverClassPanel.add(this.driverClassComboBox);
        final JPanel driverUrlPanel = new JPanel();
        driverUrlPanel.setLayout(this.layout);
        driverUrlPanel.setBorder(this.driverUrlBorder);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 1, 1, 2, 17, 0.5D, 0.0D);
        this.layout.setConstraints(this.urlField, this.constraints);
        driverUrlPanel.add(this.urlField);
        AlroZaApplication.setGridBagConstraints(this.constraints, 1, 0, 1, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(this.customizeCheckBox, this.constraints);
        driverUrlPanel.add(this.customizeCheckBox);
        //==============================================================================================================
        //Panel for username and password fields.
        final JPanel usernamePanel = new JPanel();
        usernamePanel.setLayout(this.layout);
        final TitledBorder usernameBorder = new TitledBorder("Username");
        usernameBorder.setTitleColor(Theme.primaryColor);
        usernamePanel.setBorder(usernameBorder);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 1, 1, 2, 17, 0.5D, 0.0D);
        this.layout.setConstraints(this.usernameField, this.constraints);
        usernamePanel.add(this.usernameField);
        final JPanel passwordPanel = new JPanel();
        passwordPanel.setLayout(this.layout);
        final TitledBorder passwordBorder = new TitledBorder("Password");
        passwordBorder.setTitleColor(Theme.primaryColor);
        passwordPanel.setBorder(passwordBorder);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 1, 1, 2, 17, 0.5D, 0.0D);
        this.layout.setConstraints(this.passwordField, this.constraints);
        passwordPanel.add(this.passwordField);
        AlroZaApplication.setGridBagConstraints(this.constraints, 1, 0, 1, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(this.savePasswordCheckBox, this.constraints);
        passwordPanel.add(this.savePasswordCheckBox);
        //==============================================================================================================
        //Row panels for the first tab.
        AlroZaApplication.setInsets(this.insets, 0, 0, 0, 0);
        final JPanel hostRowPanel = new JPanel();
        hostRowPanel.setLayout(this.layout);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 1, 1, 2, 17, 0.5D, 0.0D);
        this.layout.setConstraints(hostPanel, this.constraints);
        hostRowPanel.add(hostPanel);
        AlroZaApplication.setGridBagConstraints(this.constraints, 1, 0, 1, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(portPanel, this.constraints);
        hostRowPanel.add(portPanel);
        AlroZaApplication.setGridBagConstraints(this.constraints, 2, 0, 1, 1, 2, 17, 0.5D, 0.0D);
        this.layout.setConstraints(databasePanel, this.constraints);
        hostRowPanel.add(databasePanel);
        final JPanel credentialsPanel = new JPanel(this.layout);
        credentialsPanel.setLayout(this.layout);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 1, 1, 1, 17, 0.5D, 0.5D);
        this.layout.setConstraints(usernamePanel, this.constraints);
        credentialsPanel.add(usernamePanel);
        AlroZaApplication.setGridBagConstraints(this.constraints, 1, 0, 1, 1, 2, 17, 0.5D, 0.0D);
        this.layout.setConstraints(passwordPanel, this.constraints);
        credentialsPanel.add(passwordPanel);
        this.buttonPanel = new JPanel();
        this.buttonPanel.setLayout(this.layout);
        AlroZaApplication.setInsets(this.insets, 0, 2, 0, 2);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 1, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(this.connectButton, this.constraints);
        this.buttonPanel.add(this.connectButton);
        AlroZaApplication.setGridBagConstraints(this.constraints, 1, 0, 1, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(this.cancelButton, this.constraints);
        this.buttonPanel.add(this.cancelButton);
        AlroZaApplication.setGridBagConstraints(this.constraints, 2, 0, 1, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(applyButton, this.constraints);
        this.buttonPanel.add(applyButton);
        //==============================================================================================================
        //Database Settings Panel for the tabs.
        final JPanel databaseSettingsPanel = new JPanel();
        databaseSettingsPanel.setLayout(this.layout);
        AlroZaApplication.setInsets(this.insets, 0, 2, 0, 2);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 1, 1, 2, 17, 1.0D, 0.0D);
        this.layout.setConstraints(typePanel, this.constraints);
        databaseSettingsPanel.add(typePanel);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 1, 1, 1, 2, 17, 1.0D, 0.0D);
        this.layout.setConstraints(hostRowPanel, this.constraints);
        databaseSettingsPanel.add(hostRowPanel);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 2, 1, 1, 2, 17, 1.0D, 0.0D);
        this.layout.setConstraints(credentialsPanel, this.constraints);
        databaseSettingsPanel.add(credentialsPanel);
        //==============================================================================================================
        //JDBC Settings Panel for the tabs.
        final JPanel jdbcSettingsPanel = new JPanel();
        jdbcSettingsPanel.setLayout(this.layout);
        AlroZaApplication.setInsets(this.insets, 0, 2, 0, 2);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 1, 1, 2, 17, 1.0D, 0.0D);
        this.layout.setConstraints(driverFilePanel, this.constraints);
        jdbcSettingsPanel.add(driverFilePanel);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 1, 1, 1, 2, 17, 1.0D, 0.0D);
        this.layout.setConstraints(driverClassPanel, this.constraints);
        jdbcSettingsPanel.add(driverClassPanel);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 2, 1, 1, 2, 17, 1.0D, 0.0D);
        this.layout.setConstraints(driverUrlPanel, this.constraints);
        jdbcSettingsPanel.add(driverUrlPanel);
        //==============================================================================================================
        //Connection Settings Panel for the tabs.
        final JPanel connectionOptionsPanel = new JPanel();
        connectionOptionsPanel.setLayout(this.layout);
        final JPanel autoCommitPanel = new JPanel();
        autoCommitPanel.setLayout(this.layout);
        AlroZaApplication.setInsets(this.insets, 0, 0, 0, 0);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 1, 1, 0, 18, 0.0D, 0.0D);
        this.layout.setConstraints(this.autoCommitCheckBox, this.constraints);
        autoCommitPanel.add(this.autoCommitCheckBox);
        AlroZaApplication.setInsets(this.insets, 0, 0, 0, 0);
        AlroZaApplication.setGridBagConstraints(this.constraints, 1, 0, 1, 1, 0, 18, 0.0D, 0.0D);
        this.layout.setConstraints(this.isolationLevelComboBox, this.constraints);
        autoCommitPanel.add(this.isolationLevelComboBox);
        AlroZaApplication.setInsets(this.insets, 0, 4, 0, 4);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 3, 1, 0, 18, 0.0D, 0.0D);
        this.layout.setConstraints(autoCommitPanel, this.constraints);
        connectionOptionsPanel.add(autoCommitPanel);
        AlroZaApplication.setInsets(this.insets, 0, 4, 0, 0);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 1, 1, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(this.limitResultsCheckBox, this.constraints);
        connectionOptionsPanel.add(this.limitResultsCheckBox);
        AlroZaApplication.setInsets(this.insets, 0, 0, 0, 4);
        AlroZaApplication.setGridBagConstraints(this.constraints, 1, 1, 1, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(this.maxRecordsField, this.constraints);
        connectionOptionsPanel.add(this.maxRecordsField);
        AlroZaApplication.setInsets(this.insets, 0, 4, 0, 4);
        AlroZaApplication.setGridBagConstraints(this.constraints, 2, 1, 1, 1, 0, 17, 0.5D, 0.0D);
        this.layout.setConstraints(recordsLabel, this.constraints);
        connectionOptionsPanel.add(recordsLabel);
        final JPanel sortPanel = new JPanel();
        sortPanel.setLayout(this.layout);
        AlroZaApplication.setInsets(this.insets, 0, 0, 0, 0);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 1, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(this.sortResultsCheckBox, this.constraints);
        sortPanel.add(this.sortResultsCheckBox);
        AlroZaApplication.setInsets(this.insets, 0, 0, 0, 0);
        AlroZaApplication.setGridBagConstraints(this.constraints, 1, 0, 1, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(this.sortFieldComboBox, this.constraints);
        sortPanel.add(this.sortFieldComboBox);
        AlroZaApplication.setInsets(this.insets, 0, 4, 0, 0);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 2, 3, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(sortPanel, this.constraints);
        connectionOptionsPanel.add(sortPanel);
        AlroZaApplication.setInsets(this.insets, 0, 4, 0, 4);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 3, 3, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(this.analyzeCheckBox, this.constraints);
        connectionOptionsPanel.add(this.analyzeCheckBox);
        AlroZaApplication.setInsets(this.insets, 0, 24, 0, 4);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 4, 3, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(this.showBrowserCheckBox, this.constraints);
        connectionOptionsPanel.add(this.showBrowserCheckBox);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 5, 3, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(this.showSchemaCheckBox, this.constraints);
        connectionOptionsPanel.add(this.showSchemaCheckBox);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 6, 3, 1, 0, 17, 0.0D, 0.0D);
        this.layout.setConstraints(this.omitSchemaCheckBox, this.constraints);
        connectionOptionsPanel.add(this.omitSchemaCheckBox);
        // The order of addTab fixes the tab indexes that validateFields uses for pane_focus: 0 is
        // Database Settings, 1 Connection Options and 2 JDBC Settings; the mnemonics below are set
        // by the same indexes.
        this.tabbedPane.addTab("Database Settings", null, databaseSettingsPanel, "Database settings\nfor this connection.");
        this.tabbedPane.addTab("Connection Options", null, connectionOptionsPanel, "Connection options\nfor this connection.");
        this.tabbedPane.addTab("JDBC Settings", null, jdbcSettingsPanel, "JDBC driver settings\nfor this connection.");
        this.tabbedPane.setMnemonicChar(0, 'S');
        this.tabbedPane.setMnemonicChar(1, 'O');
        this.tabbedPane.setMnemonicChar(2, 'J');
        //==============================================================================================================
        //Base Panel.
        final Container contentPane = this.getContentPane();
        // The content pane stacks the profile row, the tab pane and the button row in grid rows 0,
        // 1 and 2.
        contentPane.setLayout(this.layout);
        AlroZaApplication.setInsets(this.insets, 4, 6, 0, 0);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 0, 1, 1, 2, 10, 0.5D, 0.0D);
        this.layout.setConstraints(connectionRowPanel, this.constraints);
        contentPane.add(connectionRowPanel);
        AlroZaApplication.setInsets(this.insets, 0, 4, 1, 4);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 1, 1, 1, 2, 10, 0.5D, 0.0D);
        this.layout.setConstraints(this.tabbedPane, this.constraints);
        contentPane.add(this.tabbedPane);
        AlroZaApplication.setInsets(this.insets, 4, 4, 2, 4);
        AlroZaApplication.setGridBagConstraints(this.constraints, 0, 2, 1, 1, 2, 10, 0.5D, 0.0D);
        this.layout.setConstraints(this.buttonPanel, this.constraints);
        contentPane.add(this.buttonPanel);
        Logger.log(LOGTAG, "End constructor.");
    }

    //Rebuilds the default JDBC URL from the hostname, port and database name fields.
    final void updateDefaultUrl() {
        // The URL is built from the selected type's template and type code plus the current
        // hostname, port and database name texts. Placeholder and Custom selections leave the URL
        // field untouched.
        String urlTemplate = null;
        final int selectedType = this.databaseTypeComboBox.getSelectedIndex();
        final String type = (String) this.profileTypeNames.get(selectedType);
        Logger.log(LOGTAG, (new StringBuilder("selected_index: ")).append(selectedType).append(", database_type: ").append(type).toString());
        // Index 0 is the placeholder and the last index is Custom; neither has a driver config
        // entry. The type lookup above runs before this test, so the index must already be a valid
        // position in profileTypeNames.
        if (selectedType <= 0 || selectedType >= this.profileTypeNames.size() - 1) {
            return;
        }
        final DriverConfig driverConfig = (DriverConfig) this.app.app.whatsNewProperties.get(type);
        urlTemplate = driverConfig.getUrlTemplate();
        // The three field texts are passed as they stand, empty or not; the caret is reset to 0
        // afterwards so the start of a long URL stays in view.
        final String driverUrl = ConfigLoader.buildUrl(urlTemplate, driverConfig.getTypeCode(), this.hostnameField.getText(), this.portField.getText(), this.databaseNameField.getText());
        this.urlField.setText(driverUrl);
        this.urlField.setCaretPosition(0);
    }

    //This method applies the color/editable state and tool tips to the appropriate fields
    //when a database type is selected in the drop-down combo box.
    final void applyDatabaseType(final int selectedType) {
        // Custom switches the dialog into driver-file mode; every other index, the placeholder at
        // 0 included, restores the standard state through enableStandardFields. Only enablement,
        // border colors and tool tips change here, never field text.
        Logger.log(LOGTAG, (new StringBuilder("Entering method: selected_index: ")).append(selectedType).toString());
        if (selectedType == this.profileTypeNames.size() - 1) {
            //For a Custom entry, gray out the hostname, port and database name fields
            //and enable the driver filename, browse button, driver class and URL fields.
            this.hostnameField.setEnabled(false);
            this.hostnameBorder.setTitleColor(Theme.grayColor);
            this.portField.setEnabled(false);
            this.portBorder.setTitleColor(Theme.grayColor);
            this.databaseNameField.setEnabled(false);
            this.databaseBorder.setTitleColor(Theme.grayColor);
            this.driverFilenameField.setEnabled(true);
            this.driverFilenameBorder.setTitleColor(Theme.primaryColor);
            this.browseButton.setEnabled(true);
            this.driverClassComboBox.setEnabled(true);
            this.driverClassBorder.setTitleColor(Theme.primaryColor);
            this.urlField.setEnabled(true);
            this.driverUrlBorder.setTitleColor(Theme.primaryColor);
            //A custom driver always needs its own URL, so clear and disable the customize checkbox.
            this.customizeCheckBox.setSelected(false);
            this.customizeCheckBox.setEnabled(false);
            //Set all the disabled field tool tips so they explain why the field is disabled.
            this.hostnameField.setToolTipText("When using a custom JDBC driver,\nyour database hostname is specified in your JDBC URL\nin the JDBC Settings tab.");
            this.portField.setToolTipText("When using a custom JDBC driver,\nyour database port is specified in your JDBC URL\nin the JDBC Settings tab.");
            this.databaseNameField.setToolTipText("When using a custom JDBC driver,\nyour database name is specified in your JDBC URL\nin the JDBC Settings tab.");
            this.driverFilenameField.setToolTipText("Enter the full path and filename of your JDBC driver.");
            this.browseButton.setToolTipText("Select a custom JDBC database driver\nfrom your file system.");
            this.driverClassComboBox.setToolTipText("Select or enter your JDBC driver's class name.");
            this.urlField.setToolTipText("Enter your JDBC URL for this database connection.\n(Consult your JDBC driver's documentation for the exact format.)");
            this.customizeCheckBox.setToolTipText("When using a custom JDBC driver,\nyou must always specify your JDBC URL.");
        } else {
            this.enableStandardFields();
        }
    }

    //This method sets the standard state of all the fields, for a predefined database type.
    private void enableStandardFields() {
        //Enable the hostname, port and database name fields
        //and disable the driver filename, browse button, driver class and URL fields.
        this.hostnameField.setEnabled(true);
        // Unlike the Custom state, this leaves the customize checkbox's selection as it is and
        // only enables it, so a profile loaded with a custom URL still needs enableCustomUrlFields
        // afterwards, as showDialog calls it.
        this.hostnameBorder.setTitleColor(Theme.primaryColor);
        this.portField.setEnabled(true);
        this.portBorder.setTitleColor(Theme.primaryColor);
        this.databaseNameField.setEnabled(true);
        this.databaseBorder.setTitleColor(Theme.primaryColor);
        this.driverFilenameField.setEnabled(false);
        this.driverFilenameBorder.setTitleColor(Theme.grayColor);
        this.browseButton.setEnabled(false);
        this.driverClassComboBox.setEnabled(false);
        this.driverClassBorder.setTitleColor(Theme.grayColor);
        this.urlField.setEnabled(false);
        this.driverUrlBorder.setTitleColor(Theme.grayColor);
        this.customizeCheckBox.setEnabled(true);
        //Set the tool tips so they explain how each field is used or why it is disabled.
        this.hostnameField.setToolTipText("Enter the hostname or ip address\nof your database.");
        this.portField.setToolTipText("Enter the port your database\nis listening on.");
        this.databaseNameField.setToolTipText("Enter the name\nof your database.");
        this.driverFilenameField.setToolTipText("To specify a custom JDBC driver\nchange the database type to Custom.\nin the Database Settings tab.");
        this.browseButton.setToolTipText("To specify a custom JDBC driver\nchange the database type to Custom\nin the Database Settings tab.");
        this.driverClassComboBox.setToolTipText("To specify a custom JDBC driver\nchange the database type to Custom\nin the Database Settings tab.");
        this.urlField.setToolTipText("To customize your JDBC URL\nclick the 'Customize' checkbox.\nTo specify a custom JDBC driver\nchange the database type to Custom\nin the Database Settings tab.");
        this.customizeCheckBox.setToolTipText("Customize\nyour JDBC URL.");
    }

    /**
     * Used when a predefined type's URL is customized: host, port and database are disabled
     * because the URL is typed directly. The driver filename, Browse button and class combo are
     * not touched here.
     */
    final void enableCustomUrlFields() {
        //The server hostname, port and database name fields are all grayed out and their tool tips modified,
        //while the URL field is enabled.
        this.hostnameField.setEnabled(false);
        this.hostnameBorder.setTitleColor(Theme.grayColor);
        this.portField.setEnabled(false);
        this.portBorder.setTitleColor(Theme.grayColor);
        this.databaseNameField.setEnabled(false);
        this.databaseBorder.setTitleColor(Theme.grayColor);
        this.urlField.setEnabled(true);
        this.driverUrlBorder.setTitleColor(Theme.primaryColor);
        this.hostnameField.setToolTipText("When customizing your JDBC URL\nyour database hostname is specified in your JDBC URL\nin the JDBC Settings tab.");
        this.portField.setToolTipText("When customizing your JDBC URL\nyour database port is specified in your JDBC URL\nin the JDBC Settings tab.");
        this.databaseNameField.setToolTipText("When customizing your JDBC URL\nyour database name is specified in your JDBC URL\nin the JDBC Settings tab.");
        this.urlField.setToolTipText("Enter your JDBC URL for this database connection.\n(Consult your JDBC driver's documentation for the exact format.)");
    }

    //Restores the hostname, port and database name fields when the JDBC URL is not customized.
    final void refreshFieldStates() {
        //Rebuild the default URL, re-enable the hostname, port and database name fields
        //and disable the URL field (only for non-Custom database types).
        int selectedType;
        // The test admits every index below Custom, the placeholder included: for index 0
        // updateDefaultUrl returns without changing the URL, yet the host, port and database
        // fields are still enabled. For Custom nothing changes, since its URL is always typed.
        if ((selectedType = this.databaseTypeComboBox.getSelectedIndex()) < this.profileTypeNames.size() - 1) {
            this.updateDefaultUrl();
            this.hostnameField.setEnabled(true);
            this.hostnameBorder.setTitleColor(Theme.primaryColor);
            this.portField.setEnabled(true);
            this.portBorder.setTitleColor(Theme.primaryColor);
            this.databaseNameField.setEnabled(true);
            this.databaseBorder.setTitleColor(Theme.primaryColor);
            this.urlField.setEnabled(false);
            this.driverUrlBorder.setTitleColor(Theme.grayColor);
            this.hostnameField.setToolTipText("Enter the hostname or ip address\nof your database.");
            this.portField.setToolTipText("Enter the port your database\nis listening on.");
            this.databaseNameField.setToolTipText("Enter the name\nof your database.");
            this.urlField.setToolTipText("To customize your JDBC URL\nclick the 'Customize' checkbox.\nTo specify a custom JDBC driver\nchange the database type to Custom\nin the Database Settings tab.");
        }
    }

    //This method presents the modal dialog.
    public final int showDialog() {
        //Reset the return value.
        this.returnValue = -1;
        // Each call reloads the fields from the profile at the application's connectionIndex; when
        // that index is -1 the fields keep whatever they last held, from construction or an
        // earlier run. The method returns only after the modal dialog is hidden.
        Logger.logMessage("connectButton.isRequestFocusEnabled(): " + this.connectButton.isRequestFocusEnabled());
        if (this.app.connectionIndex != -1) {
            Logger.log(LOGTAG, (new StringBuilder("selected_profile_num: ")).append(this.app.connectionIndex).toString());
            // The combo index doubles as the profile index, which holds because the combo entries
            // mirror profiles in order.
            this.profileComboBox.setSelectedIndex(this.app.connectionIndex);
            this.selectedProfileIndex = this.app.connectionIndex;
            final ConnectionProfile existing_profile = (ConnectionProfile) this.profiles.elementAt(this.app.connectionIndex);
            // Finds the type combo index whose type name equals the profile's stored type,
            // skipping the placeholder at 0. Each non-matching entry resets the selection to 0
            // before the search moves on, so a stored type no longer listed ends on the
            // placeholder; a type matching entry 2 selects 2 after entry 1 set 0.
            int i = 0;
            final Enumeration names = this.profileTypeNames.elements();
            String name;
            for (; names.hasMoreElements(); i++) {
                name = (String) names.nextElement();
                if (i != 0) {
                    if (existing_profile.getDatabaseType().equals(name)) {
                        this.databaseTypeComboBox.setSelectedIndex(i);
                        break;
                    }
                    this.databaseTypeComboBox.setSelectedIndex(0);
                }
            }
            final int selected_index = this.databaseTypeComboBox.getSelectedIndex();
            // The type's enablement is applied before the text fields are filled, so Custom
            // profiles open in driver-file mode and all others in standard mode.
            this.applyDatabaseType(selected_index);
            this.hostnameField.setText(existing_profile.getHostName());
            this.portField.setText(existing_profile.getPort());
            this.databaseNameField.setText(existing_profile.getDatabase());
            this.usernameField.setText(existing_profile.getUserName());
            this.passwordField.setText(existing_profile.getPassword());
            this.savePasswordCheckBox.setSelected(existing_profile.isSavePassword());
            this.driverFilenameField.setText(existing_profile.getDriverFileName());
            // For Custom the class list comes from AlroZaApplication.loadJdbcDrivers, given the
            // stored driver file and the stored class; otherwise the combo holds only the class
            // stored in the profile.
            if (selected_index == this.profileTypeNames.size() - 1) {
                AlroZaApplication.loadJdbcDrivers(existing_profile.getDriverFileName(), this.driverClassComboBox, existing_profile.getDriverClassName());
            } else {
                this.driverClassComboBox.removeAllItems();
                this.driverClassComboBox.addItem(existing_profile.getDriverClassName());
            }
            this.urlField.setText(existing_profile.getUrl());
            this.urlField.setCaretPosition(0);
            this.customizeCheckBox.setSelected(existing_profile.isCustomUrl());
            // The custom-URL state is applied after the type state, so it overrides the host, port
            // and database enablement set by applyDatabaseType. Without a custom URL,
            // refreshFieldStates rebuilds the URL from the fields just loaded, replacing the
            // stored URL for predefined types.
            if (existing_profile.isCustomUrl()) {
                this.enableCustomUrlFields();
            } else {
                this.refreshFieldStates();
            }
            this.autoCommitCheckBox.setSelected(existing_profile.isAutoCommit());
            // The isolation combo is usable only with auto commit off.
            this.isolationLevelComboBox.setEnabled(!existing_profile.isAutoCommit());
            this.isolationLevelComboBox.setSelectedItem(DatabaseLibs.isolationLevelName(existing_profile.getIsolationLevel()));
            this.limitResultsCheckBox.setSelected(existing_profile.isLimitResults());
            this.maxRecordsField.setText(String.valueOf(existing_profile.getMaxResults()));
            this.maxRecordsField.setEnabled(existing_profile.isLimitResults());
            this.analyzeCheckBox.setSelected(existing_profile.isAnalyzeDatabase());
            this.showBrowserCheckBox.setSelected(existing_profile.isShowBrowser());
            this.showBrowserCheckBox.setEnabled(existing_profile.isAnalyzeDatabase());
            this.showSchemaCheckBox.setSelected(existing_profile.isShowSchema());
            this.showSchemaCheckBox.setEnabled(existing_profile.isAnalyzeDatabase());
            this.omitSchemaCheckBox.setSelected(existing_profile.isOmitSchema());
            this.omitSchemaCheckBox.setEnabled(existing_profile.isAnalyzeDatabase());
            this.sortResultsCheckBox.setSelected(existing_profile.isSortResults());
            this.sortFieldComboBox.setEnabled(existing_profile.isSortResults());
            this.sortFieldComboBox.setSelectedIndex(existing_profile.getSortField());
        }
        // Always opens on the first tab. Two pixels are added to each dimension after pack, so a
        // packed 400 by 300 dialog becomes 402 by 302.
        this.tabbedPane.setSelectedIndex(0);
        this.pack();
        this.setSize(this.getWidth() + 2, this.getHeight() + 2);
        //Center the dialog on the main frame.
        this.setLocationRelativeTo(this.app);
        //Blocking call.
        this.setVisible(true);
        return this.returnValue;
    }

    //Validate and save the profile, then close the dialog.
    public final void approve() {
        // On a false result the dialog stays open with focus already moved to the first bad field;
        // on success validateFields has written and saved the profile before the dialog is hidden
        // with result 0.
        if (!this.validateFields()) {
            return;
        }
        Logger.log(LOGTAG, "Setting returnValue to APPROVE_OPTION...");
        this.returnValue = 0;
        this.setVisible(false);
    }

    //Cancel the dialog.
    public final void cancel() {
        // Only sets the result and hides the dialog; profiles written by an earlier successful
        // validateFields stay written, and unsaved text is left in the components for the next
        // showDialog.
        Logger.log(LOGTAG, "Setting returnValue to CANCEL_OPTION...");
        this.returnValue = 1;
        this.setVisible(false);
    }

    //This method checks all the fields in the dialog to make sure their values are valid,
    //then adds or updates the connection profile and saves the profiles.
    final boolean validateFields() {
        // A true result means every check passed and the profile was written into profiles and the
        // name combo before ConnectionProperties.saveProfiles was called; false means an error
        // dialog was shown and nothing was changed.
        Logger.logMessage("Entering method.");
        //Read the current field values.
        final DefaultComboBoxModel connectionModel = (DefaultComboBoxModel) this.profileComboBox.getModel();
        // The name comes from the editor's current item rather than the selected item, so text
        // typed but not yet committed still counts as the profile name.
        Object tmp = this.profileComboBox.getEditor().getItem();
        final String profile_name = tmp.toString();
        final String database_type = (String) this.profileTypeNames.get(this.databaseTypeComboBox.getSelectedIndex());
        final String database_hostname = this.hostnameField.getText();
        final String database_port = this.portField.getText();
        final String database_name = this.databaseNameField.getText();
        final String database_username = this.usernameField.getText();
        // getPassword returns a char array, which is turned into a String for the checks and for
        // storage in the profile.
        final String database_password = new String(this.passwordField.getPassword());
        final boolean database_save_password = this.savePasswordCheckBox.isSelected();
        String database_driver_name = this.driverFilenameField.getText();
        String database_driver_class = this.driverClassEditorField.getText();
        String database_url = this.urlField.getText();
        final boolean customized_database_url = this.customizeCheckBox.isSelected();
        Logger.log(LOGTAG, (new StringBuilder("profile_name:          \"")).append(profile_name).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_type:         \"")).append(database_type).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_hostname:     \"")).append(database_hostname).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_port:         \"")).append(database_port).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_name:         \"")).append(database_name).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_driver_name:  \"")).append(database_driver_name).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_driver_class: \"")).append(database_driver_class).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_url:          \"")).append(database_url).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_username:     \"")).append(database_username).append("\"").toString());
        // The password text is never logged: an empty password logs as empty and any other as
        // eight asterisks.
        Logger.log(LOGTAG, (new StringBuilder("database_password:     \"")).append(database_password.isEmpty() ? "" : "********").append("\"").toString());
        //Validate all the fields.
        final StringBuilder errorBuf = new StringBuilder();
        // pane_focus is the tab to show and field_focus the component to focus. Each check sets
        // them only while still -1, so the first failing check in this order wins although every
        // message is collected. For example, an empty name and an empty username give two
        // messages, but focus goes to the name on tab 0.
        int pane_focus = -1;
        int field_focus = -1;
        if (profile_name.equals("")) {
            errorBuf.append("Connection name must be specified.\n");
            pane_focus = 0;
            field_focus = 0;
        }
        if (database_type.equals("Select One")) {
            errorBuf.append("Database type must be selected.\n");
            if (pane_focus == -1) {
                pane_focus = 0;
            }
            if (field_focus == -1) {
                field_focus = 1;
            }
        }
        // Predefined types and the placeholder need host, port and database name; Custom needs
        // driver filename, class and URL instead, because its connection details live in the typed
        // URL.
        int selected_index = this.databaseTypeComboBox.getSelectedIndex();
        if (selected_index != this.profileTypeNames.size() - 1) {
            if (database_hostname.equals("")) {
                errorBuf.append("Database hostname must be specified.\n");
                if (pane_focus == -1) {
                    pane_focus = 0;
                }
                if (field_focus == -1) {
                    field_focus = 2;
                }
            }
            if (database_port.equals("")) {
                errorBuf.append("Database port must be specified.\n");
                if (pane_focus == -1) {
                    pane_focus = 0;
                }
                if (field_focus == -1) {
                    field_focus = 3;
                }
            }
            if (database_name.equals("")) {
                errorBuf.append("Database name must be specified.\n");
                if (pane_focus == -1) {
                    pane_focus = 0;
                }
                if (field_focus == -1) {
                    field_focus = 4;
                }
            }
        } else {
            if (database_driver_name.equals("")) {
                errorBuf.append("Driver filename must be specified.\n");
                if (pane_focus == -1) {
                    pane_focus = 2;
                }
                if (field_focus == -1) {
                    field_focus = 7;
                }
            }
            if (database_driver_class.equals("")) {
                errorBuf.append("Driver class must be specified.\n");
                if (pane_focus == -1) {
                    pane_focus = 2;
                }
                if (field_focus == -1) {
                    field_focus = 8;
                }
            }
            if (database_url.equals("")) {
                errorBuf.append("Driver URL must be specified.\n");
                if (pane_focus == -1) {
                    pane_focus = 2;
                }
                if (field_focus == -1) {
                    field_focus = 9;
                }
            }
            // Each bracketed token still present in a Custom URL adds its own message asking for
            // it to be replaced, and all of them point focus at the URL field on the JDBC tab.
            if (database_url.contains("[driver]")) {
                errorBuf.append("Specify the driver type in your Driver URL, in place of the text [driver].\n");
                if (pane_focus == -1) {
                    pane_focus = 2;
                }
                if (field_focus == -1) {
                    field_focus = 9;
                }
            }
            if (database_url.contains("[host]")) {
                errorBuf.append("Specify the database hostname in your Driver URL, in place of the text [host].\n");
                if (pane_focus == -1) {
                    pane_focus = 2;
                }
                if (field_focus == -1) {
                    field_focus = 9;
                }
            }
            if (database_url.contains("[port]")) {
                errorBuf.append("Specify the database port in your Driver URL, in place of the text [port].\n");
                if (pane_focus == -1) {
                    pane_focus = 2;
                }
                if (field_focus == -1) {
                    field_focus = 9;
                }
            }
            if (database_url.contains("[database]")) {
                errorBuf.append("Specify the database name in your Driver URL, in place of the text [database].\n");
                if (pane_focus == -1) {
                    pane_focus = 2;
                }
                if (field_focus == -1) {
                    field_focus = 9;
                }
            }
        }
        if (database_username.equals("")) {
            errorBuf.append("Database username must be specified.\n");
            if (pane_focus == -1) {
                pane_focus = 0;
            }
            if (field_focus == -1) {
                field_focus = 5;
            }
        }
        // A password is required only when it is to be saved; an empty password with saving off
        // passes.
        if (this.savePasswordCheckBox.isSelected() && database_password.equals("")) {
            errorBuf.append("Database password must be specified, if you want AlroZa to remember it.\n");
            if (pane_focus == -1) {
                pane_focus = 0;
            }
            if (field_focus == -1) {
                field_focus = 6;
            }
        }
        // Sorting needs a real field: index 0 is the placeholder, so checking the sort box without
        // choosing a field fails and points to the Connection Options tab.
        if (this.sortResultsCheckBox.isSelected() && this.sortFieldComboBox.getSelectedIndex() == 0) {
            errorBuf.append("Full query result sort field must be specified..\n");
            if (pane_focus == -1) {
                pane_focus = 1;
            }
            if (field_focus == -1) {
                field_focus = 10;
            }
        }
        //If the database fields are invalid, show the error message, setting focus on the appropriate field and tab pane.
        boolean valid_flag;
        if (errorBuf.length() > 0) {
            valid_flag = false;
            // Drops the final newline so the message ends on its last error line.
            errorBuf.setLength(errorBuf.length() - 1);
            AlroZaApplication.showConnectionError(this.app, "Invalid Database Settings!", "The following database settings are missing and/or invalid:\n\n" + errorBuf.toString());
            if (pane_focus != -1) {
                if (this.tabbedPane.getSelectedIndex() != pane_focus) {
                    this.tabbedPane.setSelectedIndex(pane_focus);
                }
            }
            // Focus codes: 0 name, 1 type, 2 to 4 host, port and database, 5 username, 6 password,
            // 7 to 9 driver filename, class and URL, 10 sort field. The tab switch above runs
            // first so the component receiving focus sits on the visible tab.
            switch (field_focus) {
                case 0:
                    this.profileComboBox.requestFocus();
                    break;

                case 1:
                    this.databaseTypeComboBox.requestFocus();
                    break;

                case 2:
                    this.hostnameField.requestFocus();
                    break;

                case 3:
                    this.portField.requestFocus();
                    break;

                case 4:
                    this.databaseNameField.requestFocus();
                    break;

                case 5:
                    Logger.log(LOGTAG, "Calling usernameTextField.requestFocus()...");
                    this.usernameField.requestFocus();
                    break;

                case 6:
                    this.passwordField.requestFocus();
                    break;

                case 7:
                    this.driverFilenameField.requestFocus();
                    break;

                case 8:
                    this.driverClassEditorField.requestFocus();
                    break;

                case 9:
                    this.urlField.requestFocus();
                    break;

                case 10:
                    Logger.trace("Calling sortQueryResultColumnsComboBox.requestFocus()");
                    // For the sort field the combo is also repainted, reset to the placeholder and
                    // its popup opened, so the list of fields appears at once.
                    this.sortFieldComboBox.setVisible(true);
                    this.sortFieldComboBox.repaint();
                    this.sortFieldComboBox.paint(this.sortFieldComboBox.getGraphics());
                    this.sortFieldComboBox.requestFocus();
                    this.sortFieldComboBox.setSelectedIndex(0);
                    this.sortFieldComboBox.showPopup();
                    break;
            }
        } else {
            valid_flag = true;
        }
        //If fields are not valid, then return to the dialog's caller.
        if (!valid_flag) {
            return false;
        }
        Logger.log(LOGTAG, (new StringBuilder("profile_name:            \"")).append(profile_name).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_type:           \"")).append(database_type).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_hostname:       \"")).append(database_hostname).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_port:           \"")).append(database_port).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_name:           \"")).append(database_name).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_username:       \"")).append(database_username).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_password:       \"")).append(database_password.isEmpty() ? "" : "********").append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_driver_name:    \"")).append(database_driver_name).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_driver_class:   \"")).append(database_driver_class).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_url:            \"")).append(database_url).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("customized_database_url: \"")).append(customized_database_url).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("selected_index:            ")).append(this.profileComboBox.getSelectedIndex()).toString());
        Logger.log(LOGTAG, (new StringBuilder("old_selected_index:        ")).append(this.selectedProfileIndex).toString());
        //Gather up all the miscellaneous check box and other statuses we will need.
        final boolean database_auto_commit = this.autoCommitCheckBox.isSelected();
        // The isolation name shown in the combo is turned back into a level value through
        // DatabaseLibs before it is stored.
        final int database_transact_isolate = DatabaseLibs.isolationLevelFromName(this.isolationLevelComboBox.getSelectedItem().toString());
        final boolean database_pool_connections = this.limitResultsCheckBox.isSelected();
        int database_max_tasks;
        // A record limit that is not a whole int, including an empty field, is stored as 0: "500"
        // gives 500, while "abc", "" or a number too large for an int gives 0. The value is parsed
        // even while limiting is off.
        try {
            database_max_tasks = Integer.parseInt(this.maxRecordsField.getText());
        } catch (final NumberFormatException e) {
            database_max_tasks = 0;
        }
        final boolean backup_apply_cache = this.analyzeCheckBox.isSelected();
        final boolean backup_flash_home = this.showBrowserCheckBox.isSelected();
        final boolean show_catalogs = this.showSchemaCheckBox.isSelected();
        final boolean show_schemas = this.omitSchemaCheckBox.isSelected();
        final boolean sort_query_result_columns = this.sortResultsCheckBox.isSelected();
        final int sort_query_result_columns_by = this.sortFieldComboBox.getSelectedIndex();
        //For predefined database types, derive the driver settings and fill the host/port fields into the database_url.
        String database_driver_name_suffix = null;
        int database_type_code = -1;
        selected_index = this.databaseTypeComboBox.getSelectedIndex();
        Logger.log(LOGTAG, (new StringBuilder("selected_index: ")).append(selected_index).append(", database type: ").append(database_type).toString());
        Logger.log(LOGTAG, (new StringBuilder("database_url before:          \"")).append(database_url).append("\"").toString());
        // For a predefined type the driver file, class and type code always come from the driver
        // config, whatever the JDBC tab shows; the file path is the driver directory, the file
        // separator and the config's filename. The URL is rebuilt from the fields unless
        // customized. For Custom the typed values are kept and the type code stays -1.
        if (selected_index > 0 && selected_index < this.profileTypeNames.size() - 1) {
            final DriverConfig driverConfig = (DriverConfig) this.app.app.whatsNewProperties.get(database_type);
            database_type_code = driverConfig.getTypeCode();
            database_driver_name_suffix = driverConfig.getDriverFilename();
            database_driver_name = GeneralProperties.getDriverDirectory() + GeneralProperties.getFileSeparator() + database_driver_name_suffix;
            database_driver_class = driverConfig.getDriverClass();
            final String urlTemplate = driverConfig.getUrlTemplate();
            if (!customized_database_url) {
                database_url = ConfigLoader.buildUrl(urlTemplate, database_type_code, database_hostname, database_port, database_name);
            }
        }
        Logger.log(LOGTAG, (new StringBuilder("database_driver_name:  \"")).append(database_driver_name).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_driver_class: \"")).append(database_driver_class).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_url after:    \"")).append(database_url).append("\"").toString());
        Logger.log(LOGTAG, (new StringBuilder("database_type_code:    \"")).append(database_type_code).append("\"").toString());
        ConnectionProfile existing_profile = null;
        boolean new_flag = false;
        // A selected profile index means this is an edit of that profile; otherwise a new profile
        // is created.
        if (this.selectedProfileIndex != -1) {
            existing_profile = (ConnectionProfile) this.profiles.elementAt(this.selectedProfileIndex);
            Logger.log(LOGTAG, (new StringBuilder("Updating existing profile[")).append(this.selectedProfileIndex).append("] named: \"").append(existing_profile.getProfileName()).append("\"").toString());
        } else {
            Logger.log(LOGTAG, "Adding NEW profile.");
            new_flag = true;
        }
        if (new_flag) {
            final ConnectionProfile new_profile = new ConnectionProfile(profile_name, database_type, database_type_code, database_hostname, database_port, database_name, database_username, database_password, database_save_password, database_driver_name, database_driver_class, database_url, customized_database_url, database_auto_commit, database_transact_isolate, database_pool_connections, database_max_tasks, backup_apply_cache, backup_flash_home, show_catalogs, show_schemas, sort_query_result_columns,
                    sort_query_result_columns_by);
            boolean added_to_profiles = false;
            //Keep the profiles sorted by name, ignoring case.
            for (int i = 0; i < this.profiles.size();) {
                existing_profile = (ConnectionProfile) this.profiles.elementAt(i);
                if (existing_profile.getProfileName().compareToIgnoreCase(profile_name) > 0) {
                    this.profiles.insertElementAt(new_profile, i);
                    this.app.connectionIndex = i;
                    this.app.profile = new_profile;
                    this.selectedProfileIndex = i;
                    connectionModel.insertElementAt(profile_name, i);
                    added_to_profiles = true;
                    break;
                }
                i++;
            }
            // When no existing name sorts after it, the profile is appended; an empty profile
            // vector lands here with index 0.
            if (!added_to_profiles) {
                this.profiles.addElement(new_profile);
                this.app.connectionIndex = this.profiles.size() - 1;
                this.app.profile = new_profile;
                this.selectedProfileIndex = this.profiles.size() - 1;
                connectionModel.addElement(profile_name);
            }
            // A new profile gets a fresh empty vector for each of its recent-item lists.
            new_profile.setRecentStatements(new Vector());
            new_profile.setRecentQueries(new Vector());
            new_profile.setRecentUpdates(new Vector());
            new_profile.setRecentInserts(new Vector());
            new_profile.setRecentDeletes(new Vector());
            new_profile.setRecentScripts(new Vector());
            new_profile.setRecentScriptBehaviors(new Vector());
            new_profile.setRecentFinds(new Vector());
            new_profile.setRecentReplaceFinds(new Vector());
            new_profile.setRecentReplaces(new Vector());
            new_profile.setRecentFilters(new Vector());
            new_profile.setRecentExportFiles(new Vector());
            new_profile.setRecentTableFilters(new Vector());
            new_profile.setRecentHistoryFilters(new Vector());
        } else {
            Logger.logMessage((new StringBuilder("Calling existing_profile.setDatabaseDriverName(\"")).append(database_driver_name).append("\"").toString());
            Logger.logMessage((new StringBuilder("Calling existing_profile.setDatabaseDriverClass(\"")).append(database_driver_class).append("\"").toString());
            // A renamed profile is removed from profiles and the combo at its old index and
            // reinserted at its sorted place, keeping the two in step; renaming "zeta" at index 2
            // of alpha, beta, zeta to "able" moves it to index 0.
            if (!profile_name.equals(existing_profile.getProfileName())) {
                Logger.log(LOGTAG, (new StringBuilder("Profile name has changed from \"")).append(existing_profile.getProfileName()).append("\" to \"").append(profile_name).append("\"").toString());
                for (int i1 = 0; i1 < this.profiles.size(); i1++) {
                    final ConnectionProfile isolate_profile = (ConnectionProfile) this.profiles.elementAt(i1);
                    Logger.log(LOGTAG, (new StringBuilder("profile_name[")).append(i1).append("] before: \"").append(isolate_profile.getProfileName()).append("\"").toString());
                }
                Logger.log(LOGTAG, (new StringBuilder("Removing connection profile and connection combobox item at index ")).append(this.selectedProfileIndex).toString());
                // Both removals happen before the search so the positions in profiles and in the
                // combo still match while reinserting.
                this.profiles.removeElementAt(this.selectedProfileIndex);
                connectionModel.removeElementAt(this.selectedProfileIndex);
                existing_profile.setProfileName(profile_name);
                boolean added_to_profiles = false;
                //Re-insert the renamed profile at its sorted position.
                for (int i1 = 0; i1 < this.profiles.size();) {
                    final ConnectionProfile other_profile = (ConnectionProfile) this.profiles.elementAt(i1);
                    if (other_profile.getProfileName().compareToIgnoreCase(profile_name) > 0) {
                        Logger.log(LOGTAG, (new StringBuilder("Inserting connection profile and connection combobox item at index ")).append(i1).toString());
                        this.profiles.insertElementAt(existing_profile, i1);
                        this.app.connectionIndex = i1;
                        this.app.profile = existing_profile;
                        this.selectedProfileIndex = i1;
                        connectionModel.insertElementAt(profile_name, i1);
                        added_to_profiles = true;
                        break;
                    }
                    i1++;
                }
                if (!added_to_profiles) {
                    Logger.log(LOGTAG, "Inserting connection profile and connection combobox at end");
                    this.profiles.addElement(existing_profile);
                    this.app.connectionIndex = this.profiles.size() - 1;
                    this.app.profile = existing_profile;
                    this.selectedProfileIndex = this.profiles.size() - 1;
                    connectionModel.addElement(profile_name);
                }
                for (int i = 0; i < this.profiles.size(); i++) {
                    final ConnectionProfile remove_profile = (ConnectionProfile) this.profiles.elementAt(i);
                    Logger.log(LOGTAG, (new StringBuilder("profile_name[")).append(i).append("] after: \"").append(remove_profile.getProfileName()).append("\"").toString());
                }
            } else {
                // Without a rename the position does not change, so the combo's selected index is
                // taken as the application's connection index.
                this.app.connectionIndex = this.profileComboBox.getSelectedIndex();
                this.app.profile = existing_profile;
            }
            // Every setting goes onto the same profile object, so any other reference to it sees
            // the new values; the name was already set above when it changed.
            existing_profile.setDatabaseType(database_type);
            existing_profile.setDatabaseTypeCode(database_type_code);
            existing_profile.setHostName(database_hostname);
            existing_profile.setPort(database_port);
            existing_profile.setDatabase(database_name);
            existing_profile.setUserName(database_username);
            existing_profile.setPassword(database_password);
            existing_profile.setSavePassword(database_save_password);
            existing_profile.setDriverFileName(database_driver_name);
            existing_profile.setDriverClassName(database_driver_class);
            existing_profile.setUrl(database_url);
            existing_profile.setCustomUrl(customized_database_url);
            Logger.logMessage((new StringBuilder("existing_profile.getDatabaseDriverName(): \"")).append(existing_profile.getDriverFileName()).append("\"").toString());
            Logger.logMessage((new StringBuilder("existing_profile.getDatabaseDriverClass(): \"")).append(existing_profile.getDriverClassName()).append("\"").toString());
            existing_profile.setAutoCommit(database_auto_commit);
            existing_profile.setIsolationLevel(database_transact_isolate);
            existing_profile.setLimitResults(database_pool_connections);
            existing_profile.setMaxResults(database_max_tasks);
            existing_profile.setAnalyzeDatabase(backup_apply_cache);
            existing_profile.setShowBrowser(backup_flash_home);
            existing_profile.setShowSchema(show_catalogs);
            existing_profile.setOmitSchema(show_schemas);
            existing_profile.setSortResults(sort_query_result_columns);
            existing_profile.setSortField(sort_query_result_columns_by);
        }
        // Runs for new and edited profiles alike, and before approve hides the dialog.
        ConnectionProperties.saveProfiles(this.app.app, this.app);
        Logger.logMessage("Leaving method.");
        return true;
    }

    //Fills in the driver defaults when a database type is chosen in the database type combo box.
    static void databaseTypeChanged(final DatabaseChooser dialog, final int selectedType, final boolean focusHostname) {
        // For a predefined type, fills the JDBC tab from that type's driver config; for Custom,
        // clears the JDBC fields; for the placeholder, does nothing. focusHostname moves focus to
        // the hostname field afterwards, but only when the URL is not customized.
        final String type = (String) dialog.profileTypeNames.get(selectedType);
        Logger.log(LOGTAG, (new StringBuilder("databasetypeComboBox.actionPerformed(): selected_index: ")).append(selectedType).append(", database_type: ").append(type).toString());
        if (selectedType > 0 && selectedType < dialog.profileTypeNames.size() - 1) {
            final DriverConfig driverConfig = (DriverConfig) dialog.app.app.whatsNewProperties.get(type);
            // The default port is written only when hostname and database name are both empty;
            // once either holds text, the port field keeps its current value.
            if (dialog.hostnameField.getText().equals("") && dialog.databaseNameField.getText().equals("")) {
                dialog.portField.setText(driverConfig.getDefaultPort());
            }
            dialog.driverFilenameField.setText(GeneralProperties.getDriverDirectory() + GeneralProperties.getFileSeparator() + driverConfig.getDriverFilename());
            // The class combo is reduced to this type's single class, so a previous type's class
            // is no longer selectable.
            dialog.driverClassComboBox.removeAllItems();
            dialog.driverClassComboBox.addItem(driverConfig.getDriverClass());
            // A customized URL is left alone; otherwise the URL is rebuilt from the current field
            // texts in the same way as updateDefaultUrl.
            if (!dialog.customizeCheckBox.isSelected()) {
                final String driverUrl = ConfigLoader.buildUrl(driverConfig.getUrlTemplate(), driverConfig.getTypeCode(), dialog.hostnameField.getText(), dialog.portField.getText(), dialog.databaseNameField.getText());
                dialog.urlField.setText(driverUrl);
                dialog.urlField.setCaretPosition(0);
                if (focusHostname) {
                    dialog.hostnameField.requestFocus();
                }
            }
            return;
        }
        // Switching to Custom empties the driver filename, the class list and the URL, so values
        // from a predefined type are not carried over.
        if (selectedType == dialog.profileTypeNames.size() - 1) {
            dialog.driverFilenameField.setText("");
            dialog.driverClassComboBox.removeAllItems();
            dialog.urlField.setText("");
        }
    }
}
