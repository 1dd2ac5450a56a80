/*
 * Builds the help window: an HTML index pane on the left and an HTML topic pane on the right,
 * joined by a split pane, with a status label underneath. Both panes load pages from the class
 * path and pass link events to their own hyperlink listeners, each constructed with this frame.
 * Escape hides the window through CloseHelpAction. positionOnParent centres the window over the
 * main frame and then clamps it onto the screen, both at construction and on each showOnParent
 * call.
 */
package com.alroza.components;

import com.alroza.hyperlink.HelpIndexHyperlinkListener;
import com.alroza.hyperlink.HelpTopicHyperlinkListener;
import com.alroza.util.Log;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.text.html.HTMLEditorKit;

public final class HelpTopicsFrame extends JFrame {
    public String title = "AlroZa Help";

    private MainFrame mainFrame;
    /**
     * Resource lookups below go through this class's loader, so help paths are class-path names
     * such as html/help/main.html, not file system paths.
     */
    private ClassLoader loader = this.getClass().getClassLoader();
    private JEditorPane indexPane;
    private JScrollPane indexScroll;
    public JEditorPane topicPane;
    private JScrollPane topicScroll;
    private JSplitPane splitPane;
    private JPanel bottomPanel;
    public JLabel statusLabel;

    /**
     * Keyed by help page file name, this table maps each page to its display title; the
     * constructor fills it with 24 entries.
     */
    public Hashtable topicTitles;
    /**
     * Uses the same keys as topicTitles, mapping each page to a one-line description; most values
     * begin with a space.
     */
    public Hashtable topicDescriptions;

    public HelpTopicsFrame(MainFrame parent) {
        super("AlroZa Help");
        Log.Logger.debug("com.alroza.components.AlroZaHelpTopicsFrame", "Entering method.");
        mainFrame = parent;
        topicTitles = new Hashtable();
        topicTitles.put("main.html", "AlroZa Help Topics");
        topicTitles.put("at_a_glance.html", "At A Glance");
        topicTitles.put("database_connections.html", "Database Connections");
        topicTitles.put("connecting_to_a_database.html", "Connecting To A Database");
        topicTitles.put("managing_database_connections.html", "Managing Database Connections");
        topicTitles.put("using_custom_database_drivers.html", "Using Custom Database Drivers");
        topicTitles.put("managing_connection_options.html", "Managing Connection Options");
        topicTitles.put("sql_statements.html", "SQL Statements");
        topicTitles.put("executing_sql_statements.html", "Executing SQL Statements");
        topicTitles.put("executing_queries.html", "Executing Queries");
        topicTitles.put("executing_updates.html", "Executing Updates");
        topicTitles.put("re-executing_previous_statements.html", "Re-executing Previous Statements");
        topicTitles.put("exploring_query_results.html", "Exploring Query Results");
        topicTitles.put("displaying_query_results.html", "Displaying Query Results");
        topicTitles.put("sorting_query_results.html", "Sorting Query Results");
        topicTitles.put("sorting_query_result_columns.html", "Sorting Query Result Columns");
        topicTitles.put("searching_query_results.html", "Searching Query Results");
        topicTitles.put("copying_query_results.html", "Copying Query Results");
        topicTitles.put("filtering_query_results.html", "Filtering Query Results");
        topicTitles.put("exporting_query_results.html", "Exporting Query Results");
        topicTitles.put("disconnecting_from_a_database.html", "Disconnecting From A Database");
        topicTitles.put("setting_alroza_options.html", "Setting AlroZa Options");
        topicTitles.put("viewing_database_connection_info.html", "Viewing Database Connection Info");
        topicTitles.put("other_alroza_resources.html", "Other AlroZa Resources");

        topicDescriptions = new Hashtable();
        topicDescriptions.put("main.html", " See an overview of the AlroZa application.");
        topicDescriptions.put("at_a_glance.html", " See the main AlroZa interface at a glance.");
        topicDescriptions.put("database_connections.html", " Overview of managing and using your database connections.");
        topicDescriptions.put("connecting_to_a_database.html", " See how to connect AlroZa to your running database.");
        topicDescriptions.put("managing_database_connections.html", " See how to manage connection profiles for all your databases.");
        topicDescriptions.put("using_custom_database_drivers.html", " See how to use custom database drivers in AlroZa, to connect to other databases types.");
        topicDescriptions.put("managing_connection_options.html", " See how to view and manage your connection options for a specific connection.");
        topicDescriptions.put("sql_statements.html", "Overview of writing and using SQL Statements");
        topicDescriptions.put("executing_sql_statements.html", " See an overview on how to write and execute SQL statements using AlroZa.");
        topicDescriptions.put("executing_queries.html", " See details specific to executing queries against your database.");
        topicDescriptions.put("executing_updates.html", " See details specific to executing updates against your database.");
        topicDescriptions.put("re-executing_previous_statements.html", " See how to re-execute previously executed statements");
        topicDescriptions.put("exploring_query_results.html", " Get an overview on how AlroZa aids you in exploring your query results.");
        topicDescriptions.put("displaying_query_results.html", " See the different ways you can display your query results.");
        topicDescriptions.put("sorting_query_results.html", " See how to sort your query results by up to three independent columns.");
        topicDescriptions.put("sorting_query_result_columns.html", " See how to sort the columns of your query results when viewing them vertically.");
        topicDescriptions.put("searching_query_results.html", " See how to search your query results for a string or regular expression.");
        topicDescriptions.put("copying_query_results.html", " See how to copy some or all of your query results, for use in this and other programs.");
        topicDescriptions.put("filtering_query_results.html", " See how to narrow down your query results by filtering them with a string or regular expression.");
        topicDescriptions.put("exporting_query_results.html", " See how to export some or all of your query results to a flat file.");
        topicDescriptions.put("disconnecting_from_a_database.html", " See how to disconnect from your currently connected database.");
        topicDescriptions.put("setting_alroza_options.html", " See how to view and manage AlroZa global application options");
        topicDescriptions.put("viewing_database_connection_info.html", " See how to view information about your currently connected database.");
        topicDescriptions.put("other_alroza_resources.html", " Get a list of other AlroZa resources.");

        // The window reuses the main application's icon, so mainFrame and its app icon must
        // already exist when this frame is built.
        setIconImage(mainFrame.app.appIcon.getImage());

        // helpindexPane
        indexPane = new JEditorPane();
        indexPane.setEditable(false);
        try {
            // A missing resource gives a null URL, which setPage rejects with an IOException; that
            // is only logged, leaving the index pane empty while the frame still builds.
            indexPane.setPage(loader.getResource("html/help/index.html"));
        } catch (IOException exception) {
            Log.Logger.warn("IOException thrown setting page of helpindexEditorPane!!:" + exception.getMessage());
        }
        // Index link events go to a listener constructed with this frame rather than with the pane
        // itself.
        indexPane.addHyperlinkListener(new HelpIndexHyperlinkListener(this));
        indexScroll = new JScrollPane(indexPane);

        // helptopicsPane
        topicPane = new JEditorPane();
        topicPane.setEditable(false);
        // The HTML kit is installed before the first setPage so the main topic renders as HTML
        // from the start.
        topicPane.setEditorKit(new HTMLEditorKit());

        URL topic_page = loader.getResource("html/help/main.html");
        try {
            topicPane.setPage(topic_page);
        } catch (IOException exception) {
            Log.Logger.warn("IOException thrown setting page of helptopicEditorPane!!:" + exception.getMessage());
        }
        // Links inside a topic get their own listener, separate from the index listener, though
        // both are given this frame.
        topicPane.addHyperlinkListener(new HelpTopicHyperlinkListener(this));
        topicScroll = new JScrollPane(topicPane);

        // splitPane
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, indexScroll, topicScroll);
        splitPane.setOneTouchExpandable(true);
        // 285 pixels sets the width given to the index on the left, out of the 850-pixel frame
        // width set below.
        splitPane.setDividerLocation(285);

        // bottomPanel
        statusLabel = new JLabel(" ");
        bottomPanel = new JPanel(new BorderLayout());
        bottomPanel.add(statusLabel, BorderLayout.WEST);

        getContentPane().add(splitPane, BorderLayout.CENTER);
        getContentPane().add(bottomPanel, BorderLayout.SOUTH);

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whichever
        // child has focus; the action only hides the frame, keeping it for reuse by showOnParent.
        CloseHelpAction close_help = new CloseHelpAction(this);
        JRootPane rootPane = getRootPane();
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.getActionMap().put("CLOSE", close_help);
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "CLOSE");

        // The size must be set before positionOnParent, which centres using this frame's current
        // width and height; at zero size it would centre a point, not the window.
        setSize(850, 320);

        positionOnParent();

        Log.Logger.debug("com.alroza.components.AlroZaHelpTopicsFrame", "Leaving method.");
    }

    /**
     * Recomputes the position on each call, because the main frame may have moved or been resized
     * since construction.
     */
    public final void showOnParent() {
        positionOnParent();
        this.setVisible(true);
    }

    /**
     * Centres this frame over mainFrame, then pulls it back inside the screen; all values are in
     * pixels and integer division truncates, so an odd size difference drops half a pixel.
     */
    private void positionOnParent() {
        Log.Logger.debug("com.alroza.components.AlroZaHelpTopicsFrame", "DBInspectframe width: " + mainFrame.getSize().width + ", height: " + mainFrame.getSize().height);
        int x_pos = mainFrame.getLocation().x;
        int y_pos = mainFrame.getLocation().y;
        int parent_width = mainFrame.getSize().width;
        int parent_height = mainFrame.getSize().height;
        int help_width = this.getSize().width;
        int help_height = this.getSize().height;
        Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
        int screen_width = screen_size.width;
        int screen_height = screen_size.height;

        Log.Logger.debug("com.alroza.components.AlroZaHelpTopicsFrame", "Initial x_pos: " + x_pos + ", y_pos: " + y_pos);

        // Example: a parent at x 100 with width 1000 and a help width of 850 gives 100 + 150 / 2 =
        // 175.
        if (parent_width >= help_width) {
            x_pos += (parent_width - help_width) / 2;
        } else {
            // When the help window is wider, it starts left of the parent: a parent at x 100 with
            // width 600 gives 100 - 250 / 2 = -25, which the clamp below turns into 0.
            x_pos -= (help_width - parent_width) / 2;
        }

        if (parent_height >= help_height) {
            y_pos += (parent_height - help_height) / 2;
        } else {
            y_pos -= (help_height - parent_height) / 2;
        }

        Log.Logger.debug("com.alroza.components.AlroZaHelpTopicsFrame", "Updated x_pos: " + x_pos + ", y_pos: " + y_pos);


        // A negative position, or a window at least as wide as the screen, goes to 0; otherwise a
        // window that would run off the right edge is moved back, so x 500 with width 850 on a
        // 1280 screen gives 430.
        x_pos = x_pos >= 0 && help_width < screen_width
                ? (x_pos + help_width > screen_width
                ? screen_width - help_width
                : x_pos)
                : 0;
        // The same rule applies vertically: a 320-pixel-high window at y 600 on a 768 screen would
        // reach 920 and is moved up to 448.
        y_pos = y_pos >= 0 && help_height < screen_height
                ? (y_pos + help_height > screen_height
                ? screen_height - help_height
                : y_pos)
                : 0;

        Log.Logger.debug("com.alroza.components.AlroZaHelpTopicsFrame", "Updated2 x_pos: " + x_pos + ", y_pos: " + y_pos);

        this.setLocation(x_pos, y_pos);
    }

}
