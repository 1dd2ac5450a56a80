/*
 * Builds a fixed-size, three-tab dialog of title and value label pairs, then fills the value
 * labels from the parent frame's current profile, JDBC connection and cached connection metadata.
 * The constructor only lays out empty labels and wires listeners. populate() sets every text, then
 * packs and shows the dialog, so all text changes must come before that point. For Custom
 * profiles, host, port and database are parsed from the JDBC URL with a static pattern; for other
 * profiles they are read straight from the profile. SQLExceptions while reading isolation or
 * metadata are logged rather than thrown, so the dialog still appears.
 */
package com.alroza.dialogs;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.models.ConnectionProfile;
import com.alroza.models.DriverConfig;
import com.alroza.swing.DialogLabelUI;
import com.alroza.swing.EscapeDialog;
import com.alroza.util.Log;
import com.alroza.util.database.DatabaseLibs;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Dialog showing info relevant to the current connection.
 */
public final class ConnectionInfoDialog extends EscapeDialog {
	
	/**
	 * Supplies the profile, connection, metadata and application settings read in populate(), and
	 * is the frame the dialog is placed over.
	 */
	private MainFrame parent;
	
	// Connection info
	private JLabel typeLabel = new JLabel();
	/**
	 * Value labels stay empty until populate() sets them. For a Custom driver, the hostname, port
	 * and database labels come from the URL pattern and read Unknown when it does not match.
	 */
	private JLabel hostnameLabel = new JLabel();
	private JLabel portLabel = new JLabel();
	private JLabel databaseLabel = new JLabel();
	private JLabel usernameLabel = new JLabel();
	/**
	 * Shows the profile's stored auto-commit flag as True or False, not the live connection's
	 * setting.
	 */
	private JLabel autoCommitLabel = new JLabel();
	/**
	 * Filled from DatabaseLibs.isolationLevelName applied to the live connection's isolation, or
	 * to 0 when reading it fails.
	 */
	private JLabel transactionLevelLabel = new JLabel();
	
	// Database Info
	private JLabel databaseNameLabel = new JLabel();
	/**
	 * This label, the one above and the driver name and version labels are the four whose text
	 * passes through wrapLines, and only they get DialogLabelUI.
	 */
	private JLabel databaseVersionLabel = new JLabel();
	private JLabel transactionsSupportedLabel = new JLabel();
	/**
	 * Shows Unknown when the metadata reports 0, which JDBC uses for no limit or an unknown limit.
	 */
	private JLabel maxConnectionsLabel = new JLabel();
	
	// Driver info
	private JLabel driverNameLabel = new JLabel();
	private JLabel driverVersionLabel = new JLabel();
	/**
	 * Shows the URL template of the DriverConfig stored under the profile's database type, not the
	 * URL actually used to connect.
	 */
	private JLabel driverUrlLabel = new JLabel();
	
	// Components
	JButton okButton = new JButton("Ok");
    
    // Patterns
    private static final Pattern JDBC_URL_PATTERN = Pattern.compile(
    		"^jdbc\\:.*?\\:(\\/\\/|\\@)(.*?)\\:(\\d+)\\/(\\w+)$", Pattern.CASE_INSENSITIVE);

	/**
	 * Reads nothing from parent beyond storing it, so the profile, connection and metadata are
	 * only needed once populate() runs.
	 */
	public ConnectionInfoDialog(MainFrame parent) {
		// The title passed here is replaced by populate() with one naming the profile.
		super(parent, "Connection Info", true);
		this.parent = parent;
		
		// Initialize components
        databaseNameLabel.setUI(new DialogLabelUI());
        databaseVersionLabel.setUI(new DialogLabelUI());
        driverNameLabel.setUI(new DialogLabelUI());
        driverVersionLabel.setUI(new DialogLabelUI());
	        
	    // Add listeners
        okButton.addActionListener(new OkButtonListener2(this));
        // Each listener receives this dialog so it can act on it. The key adapter sits on the
        // button, so it only sees keys while the button has focus.
        okButton.addKeyListener(new EnterKeyCloseAdapter(this));
        addWindowListener(new DialogWindowAdapter(this));
	    
	    // Establish layout
	    GridBagLayout gridBag = new GridBagLayout();
	    // One GridBagLayout and one GridBagConstraints serve every panel and the content pane.
	    // This works because setConstraints stores a copy of c for each component, so c can be
	    // refilled for the next one, and each component is added to only one container.
	    GridBagConstraints c = new GridBagConstraints();
	    
	    Insets allOff = new Insets(0,0,0,0);
	    // c.insets refers to allOff itself, not a copy, so the later setInsets(allOff, ...) calls
	    // reach every constraint set after them, until the next such call.
	    c.insets = allOff;
	    
	    /*------------------------------------------------------------------------------------
	      					Connection Info Panel
	    --------------------------------------------------------------------------------------*/
		JPanel connectionPanel = new JPanel();
		connectionPanel.setLayout(gridBag);
        // This spacing serves all three tab panels, since none of them resets it; the button panel
        // changes it later.
        AlroZaApplication.setInsets(allOff, 2, 4, 2, 4);
		
		// Type Info
		JLabel typeTitleLabel = new JLabel("Type:");
        // The two trailing numbers are weights. Title cells get 0.0 and value cells 0.5 in the
        // first, so spare width goes to the value column.
        AlroZaApplication.setGridBagConstraints(c, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        gridBag.setConstraints(typeTitleLabel, c);
        connectionPanel.add(typeTitleLabel);

        AlroZaApplication.setGridBagConstraints(c, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.5, 0.0);
        gridBag.setConstraints(typeLabel, c);
        connectionPanel.add(typeLabel);
		
        // Hostname
        JLabel hostnameTitleLabel = new JLabel("Hostname:");
        AlroZaApplication.setGridBagConstraints(c, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        gridBag.setConstraints(hostnameTitleLabel, c);
        connectionPanel.add(hostnameTitleLabel);

        AlroZaApplication.setGridBagConstraints(c, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.5, 0.0);
        gridBag.setConstraints(hostnameLabel, c);
        connectionPanel.add(hostnameLabel);
		
		// Port
        JLabel portTitleLabel = new JLabel("Port:");
        AlroZaApplication.setGridBagConstraints(c, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        gridBag.setConstraints(portTitleLabel, c);
        connectionPanel.add(portTitleLabel);

        AlroZaApplication.setGridBagConstraints(c, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.5, 0.0);
        gridBag.setConstraints(portLabel, c);
        connectionPanel.add(portLabel);

		// Database
        JLabel databaseTitleLabel = new JLabel("Database:");
        AlroZaApplication.setGridBagConstraints(c, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        gridBag.setConstraints(databaseTitleLabel, c);
        connectionPanel.add(databaseTitleLabel);

        AlroZaApplication.setGridBagConstraints(c, 1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.5, 0.0);
        gridBag.setConstraints(databaseLabel, c);
        connectionPanel.add(databaseLabel);
		
        // Username
        JLabel usernameTitleLabel = new JLabel("Username:");
        // A row's vertical weight in GridBagLayout is the largest among its cells. Extra height,
        // which appears because JTabbedPane gives every tab the size of its largest panel, is
        // split between this row and the last one.
        AlroZaApplication.setGridBagConstraints(c, 0, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.5);
        gridBag.setConstraints(usernameTitleLabel, c);
        connectionPanel.add(usernameTitleLabel);

        AlroZaApplication.setGridBagConstraints(c, 1, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.5, 0.5);
        gridBag.setConstraints(usernameLabel, c);
        connectionPanel.add(usernameLabel);

		// Auto-commit
        JLabel autoCommitTitleLabel = new JLabel("Auto commit:");
        AlroZaApplication.setGridBagConstraints(c, 0, 5, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        gridBag.setConstraints(autoCommitTitleLabel, c);
        connectionPanel.add(autoCommitTitleLabel);

        AlroZaApplication.setGridBagConstraints(c, 1, 5, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.5, 0.0);
        gridBag.setConstraints(autoCommitLabel, c);
        connectionPanel.add(autoCommitLabel);
		
		// Transaction level
        JLabel transactionLevelTitleLabel = new JLabel("Transaction level:");
        AlroZaApplication.setGridBagConstraints(c, 0, 6, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.5);
        gridBag.setConstraints(transactionLevelTitleLabel, c);
        connectionPanel.add(transactionLevelTitleLabel);

        AlroZaApplication.setGridBagConstraints(c, 1, 6, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.5, 0.5);
        gridBag.setConstraints(transactionLevelLabel, c);
        connectionPanel.add(transactionLevelLabel);

        /*------------------------------------------------------------------------------------
									Database Info Panel
        --------------------------------------------------------------------------------------*/
		JPanel databaseInfoPanel = new JPanel();
		// Rows restart at 0 here; the shared layout keeps constraints per component, so this panel
		// does not collide with the connection panel.
		databaseInfoPanel.setLayout(gridBag);
		
		// Database Name
        JLabel databaseNameTitleLabel = new JLabel("Database Name:");
        AlroZaApplication.setGridBagConstraints(c, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        gridBag.setConstraints(databaseNameTitleLabel, c);
        databaseInfoPanel.add(databaseNameTitleLabel);

        AlroZaApplication.setGridBagConstraints(c, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.5, 0.0);
        gridBag.setConstraints(databaseNameLabel, c);
        databaseInfoPanel.add(databaseNameLabel);
		
        // Database Version
        JLabel databaseVersionTitleLabel = new JLabel("Database Version:");
        AlroZaApplication.setGridBagConstraints(c, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        gridBag.setConstraints(databaseVersionTitleLabel, c);
        databaseInfoPanel.add(databaseVersionTitleLabel);

        AlroZaApplication.setGridBagConstraints(c, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.5, 0.0);
        gridBag.setConstraints(databaseVersionLabel, c);
        databaseInfoPanel.add(databaseVersionLabel);
		
		// Transactions Supported
        JLabel transactionsSupportedTitleLabel = new JLabel("Transactions Supported:");
        AlroZaApplication.setGridBagConstraints(c, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        gridBag.setConstraints(transactionsSupportedTitleLabel, c);
        databaseInfoPanel.add(transactionsSupportedTitleLabel);

        AlroZaApplication.setGridBagConstraints(c, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.5, 0.0);
        gridBag.setConstraints(transactionsSupportedLabel, c);
        databaseInfoPanel.add(transactionsSupportedLabel);
		
		// Maximum connections
        JLabel maxConnectionsTitleLabel = new JLabel("Maximum Connections:");
        // Only this last row takes vertical weight in this tab. Extra height therefore lands here,
        // and the NORTHWEST anchor keeps every row packed at the top.
        AlroZaApplication.setGridBagConstraints(c, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.5);
        gridBag.setConstraints(maxConnectionsTitleLabel, c);
        databaseInfoPanel.add(maxConnectionsTitleLabel);

        AlroZaApplication.setGridBagConstraints(c, 1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.5, 0.5);
        gridBag.setConstraints(maxConnectionsLabel, c);
        databaseInfoPanel.add(maxConnectionsLabel);
		
        /*------------------------------------------------------------------------------------
									Driver Info Panel
        --------------------------------------------------------------------------------------*/
		JPanel driverInfoPanel = new JPanel();
		driverInfoPanel.setLayout(gridBag);
		
		// Full Driver Name
        JLabel driverNameTitleLabel = new JLabel("Driver Name:");
        AlroZaApplication.setGridBagConstraints(c, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        gridBag.setConstraints(driverNameTitleLabel, c);
        driverInfoPanel.add(driverNameTitleLabel);

        AlroZaApplication.setGridBagConstraints(c, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.5, 0.0);
        gridBag.setConstraints(driverNameLabel, c);
        driverInfoPanel.add(driverNameLabel);
		
		// Driver version
        JLabel driverVersionTitleLabel = new JLabel("Driver Version:");
        AlroZaApplication.setGridBagConstraints(c, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0);
        gridBag.setConstraints(driverVersionTitleLabel, c);
        driverInfoPanel.add(driverVersionTitleLabel);

        AlroZaApplication.setGridBagConstraints(c, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.5, 0.0);
        gridBag.setConstraints(driverVersionLabel, c);
        driverInfoPanel.add(driverVersionLabel);
		
		// JDBC URL
        JLabel driverUrlTitleLabel = new JLabel("Driver URL:");
        AlroZaApplication.setGridBagConstraints(c, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.5);
        gridBag.setConstraints(driverUrlTitleLabel, c);
        driverInfoPanel.add(driverUrlTitleLabel);

        AlroZaApplication.setGridBagConstraints(c, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.5, 0.5);
        gridBag.setConstraints(driverUrlLabel, c);
        driverInfoPanel.add(driverUrlLabel);
		
		/*------------------------------------------------------------------------------------
										Tab Pane
        --------------------------------------------------------------------------------------*/
		JTabbedPane tabbedPane = new JTabbedPane();
		// Tabs appear in this order, and the pane is sized to the largest of the three panels.
		tabbedPane.addTab("Connection Info", connectionPanel);
		tabbedPane.addTab("Database Info", databaseInfoPanel);
		tabbedPane.addTab("Driver Info", driverInfoPanel);
		
        /*------------------------------------------------------------------------------------
						Button Panel & Dialog
        --------------------------------------------------------------------------------------*/
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(gridBag);
		// The button gets tighter spacing than the tab cells; allOff is changed again before the
		// content pane cells are set.
		AlroZaApplication.setInsets(allOff, 2, 2, 2, 2);
        // No fill and a CENTER anchor keep the button at its preferred size, centred in its panel.
        AlroZaApplication.setGridBagConstraints(c, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0);
        gridBag.setConstraints(okButton, c);
		buttonPanel.add(okButton);
		
		Container cp = getContentPane();
		// The content pane uses the same shared layout, with the tabs in row 0 and the buttons in
		// row 1.
		cp.setLayout(gridBag);
		
		// Add tabbed pane
		AlroZaApplication.setInsets(allOff, 4, 4, 0, 0);
		// BOTH fill plus both weights let the tabbed pane take all space not used by the button
		// row below it.
		AlroZaApplication.setGridBagConstraints(c, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 0.5, 0.5);
        gridBag.setConstraints(tabbedPane, c);
		cp.add(tabbedPane);
		
		// Add button panel
		AlroZaApplication.setInsets(allOff, 4, 4, 2, 4);
        // The button row stretches only horizontally and has no vertical weight, so it keeps its
        // height.
        AlroZaApplication.setGridBagConstraints(c, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0.5, 0.0);
        gridBag.setConstraints(buttonPanel, c);
        cp.add(buttonPanel);
        
		// The size is fixed only after populate() calls pack(), so the window still fits whatever
		// text it is given.
		setResizable(false);
	}	//	End constructor
	
	/*
	 * Populates the data fields for the current connection and shows the dialog.
	 */
	public final void populate() {
	    // Cache the currently-used profile
	    ConnectionProfile connProfile = parent.profile;
	    // Relies on parent.profile being set. The title is rebuilt on every call, so a reused
	    // dialog names the current profile.
	    setTitle("Connection Info for " + connProfile.getProfileName());
	    
	    // Display the profile info
	    String hostname;
	    // hostname first receives the database type. Only the exact, case-sensitive string Custom
	    // takes the URL-parsing branch; any other type is shown as is.
	    if ((hostname = connProfile.getDatabaseType()).equals("Custom")) {
	        typeLabel.setText("Custom JDBC Driver");
	        String jdbcUrl = connProfile.getUrl();
	        
	        Matcher urlMatcher;
	        if ((urlMatcher = JDBC_URL_PATTERN.matcher(jdbcUrl)).matches()) {
	        	String host = urlMatcher.group(2);
	        	String port = urlMatcher.group(3);
	        	String database = urlMatcher.group(4);
	        	hostnameLabel.setText(host);
	        	portLabel.setText(port);
	        	databaseLabel.setText(database);
	        } else {
	            // The raw URL is logged, and all three labels are set to Unknown so none keeps
	            // text from an earlier call.
	            Log.Logger.info("Unable to pull host,port, & database from jdbc url: \"" + jdbcUrl + "\"!");
	        	hostnameLabel.setText("Unknown");
	        	portLabel.setText("Unknown");
	        	databaseLabel.setText("Unknown");
	        }
	    } else { 
	        // Non-custom profiles show their stored fields without checking them against the
	        // connection.
	        typeLabel.setText(connProfile.getDatabaseType());
	        hostnameLabel.setText(connProfile.getHostName());
	        portLabel.setText(connProfile.getPort());
	        databaseLabel.setText(connProfile.getDatabase());
	    }
	    usernameLabel.setText(connProfile.getUserName());
	    autoCommitLabel.setText((connProfile.isAutoCommit()) ? "True" : "False");
	    int transactionIsolation;
	    try {
	        // Reads the live setting from parent.connection, which may differ from what the
	        // profile asked for.
	        transactionIsolation = parent.connection.getTransactionIsolation();
	        Log.Logger.debug("com.alroza.dialogs.ConnectionInfoDialog",
	        		"Current connection transaction isolation: " + transactionIsolation);
	    } catch (SQLException e) {
	        Log.Logger.info("SQLException determining transaction isolation for connection! " + e.getMessage());
	        // 0 equals JDBC's TRANSACTION_NONE, so a failed read is named the same way as a
	        // connection without transactions.
	        transactionIsolation = 0;
	    }
	    transactionLevelLabel.setText(DatabaseLibs.isolationLevelName(transactionIsolation));
		
	    // Driver Info
	    DriverConfig currentConfig = (DriverConfig) parent.app.whatsNewProperties.get(connProfile.getDatabaseType());
	    // Looked up in parent.app.whatsNewProperties by database type. A missing entry shows
	    // Unknown; a stored value of another type would fail the cast.
	    driverUrlLabel.setText((currentConfig != null) ? currentConfig.getUrlTemplate() : "Unknown");
	    
		try {
		    // Uses the metadata cached on the parent rather than fetching it again. The calls
		    // below only log identifier-case support at info level and set no label.
		    DatabaseMetaData databaseMetaData = parent.connectionMetaData;
		    Log.Logger.info("databaseMetaData.storesLowerCaseIdentifiers():         \"" 
		    		+ databaseMetaData.storesLowerCaseIdentifiers() + "\"");
		    Log.Logger.info("databaseMetaData.storesLowerCaseQuotedIdentifiers():   \"" 
		    		+ databaseMetaData.storesLowerCaseQuotedIdentifiers() + "\"");
		    Log.Logger.info("databaseMetaData.storesMixedCaseIdentifiers():         \"" 
		    		+ databaseMetaData.storesMixedCaseIdentifiers() + "\"");
		    Log.Logger.info("databaseMetaData.storesMixedCaseQuotedIdentifiers():   \"" 
		    		+ databaseMetaData.storesMixedCaseQuotedIdentifiers() + "\"");
		    Log.Logger.info("databaseMetaData.storesUpperCaseQuotedIdentifiers():   \"" 
		    		+ databaseMetaData.storesUpperCaseQuotedIdentifiers() + "\"");
		    Log.Logger.info("databaseMetaData.storesUpperCaseQuotedIdentifiers():   \"" 
		    		+ databaseMetaData.storesUpperCaseQuotedIdentifiers() + "\"");
		    Log.Logger.info("databaseMetaData.supportsMixedCaseIdentifiers():       \"" 
		    		+ databaseMetaData.supportsMixedCaseIdentifiers() + "\"");
		    Log.Logger.info("databaseMetaData.supportsMixedCaseQuotedIdentifiers(): \"" 
		    		+ databaseMetaData.supportsMixedCaseQuotedIdentifiers() + "\"");
		    
			// An SQLException from any call in this block skips all later labels, which keep their
			// previous text (empty on first show). The logging calls above can throw too, and then
			// no metadata label is set.
			databaseNameLabel.setText(AlroZaApplication.wrapLines(databaseMetaData.getDatabaseProductName(), 50));
			databaseVersionLabel.setText(AlroZaApplication.wrapLines(databaseMetaData.getDatabaseProductVersion(), 50));
			transactionsSupportedLabel.setText(databaseMetaData.supportsTransactions() ? "Yes" : "No");
			int maxConnections = databaseMetaData.getMaxConnections();
			// For example, a driver reporting 100 shows 100, while one reporting 0 shows Unknown.
			maxConnectionsLabel.setText((maxConnections == 0) ? "Unknown" : String.valueOf(maxConnections));
			driverNameLabel.setText(AlroZaApplication.wrapLines(databaseMetaData.getDriverName(), 50));
			driverVersionLabel.setText(AlroZaApplication.wrapLines(databaseMetaData.getDriverVersion(), 50));
		} catch (SQLException e) {
		    Log.Logger.info("SQLExeption thrown getting database metadata! " + e.getMessage());
		}
		
	    // Show the dialog
	    validate();
	    // Packing after every setText sizes the window to the new text. setLocationRelativeTo then
	    // centres it over the parent frame before it is shown.
	    pack();
	    setLocationRelativeTo(parent);
	    setVisible(true);
	}
	
}	// End dialog
