/*
 * Builds the About window: a logo, a release title, author and web-address labels, an HTML notice
 * loaded from the classpath, and a row with the running JDK version and OS name and version. The
 * constructor creates every component and attaches listeners to the OK button and the window. It
 * then lays everything out with one shared GridBagLayout and one reused GridBagConstraints object.
 * showAboutDialog logs all system properties at debug level, then sizes, centres and shows the
 * window.
 */
package com.alroza.dialogs;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.swing.EscapeDialog;
import com.alroza.theme.Theme;
import com.alroza.util.Log.Logger;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.text.html.HTMLEditorKit;

public final class AboutDialog extends EscapeDialog {
    private JLabel logoLabel, titleLabel, authorLabel, urlLabel;
    private JEditorPane noticePane;
    private JScrollPane noticeScroll;
    private JLabel jdkLabel, osLabel;
    private JPanel infoPanel, contentPanel;
    /**
     * Package-private, unlike the other components, so classes in this package can reach the OK
     * button.
     */
    JButton okButton;
    private JPanel buttonPanel;
    private MainFrame owner;

    //
    //Constructor adds listeners and creates the visual hierarchy.
    //
    public AboutDialog(MainFrame owner) {
        super(owner, "About AlroZa", true);
        this.owner = owner;

        // The image and the notice page are looked up through this class's loader, so they must be
        // on the classpath under images/ and html/.
        ClassLoader loader = this.getClass().getClassLoader();

        this.logoLabel = new JLabel(new ImageIcon(loader.getResource("images/AlroZa.gif")));
        this.titleLabel = new JLabel(Theme.releaseText);
        this.authorLabel = new JLabel("Written by Chris Sample (chris@sqlbrowser.example)");
        this.urlLabel = new JLabel("http://www.sqlbrowser.example");
        this.jdkLabel = new JLabel("JDK: " + System.getProperty("java.version"));
        this.osLabel = new JLabel("OS: " + System.getProperty("os.name") +
                " " + System.getProperty("os.version"));

        // Create the JEditorPane for the "Software Notice".
        this.noticePane = new JEditorPane();
        // Made read-only with an HTML kit so the notice renders as formatted text rather than
        // editable source.
        this.noticePane.setEditable(false);
        this.noticePane.setEditorKit(new HTMLEditorKit());
        // The scroll pane, not the editor pane, goes into the layout, so a long notice scrolls
        // inside the fixed-size window.
        this.noticeScroll = new JScrollPane(this.noticePane);

        // A missing resource or a read error is only logged; construction carries on with an empty
        // notice area.
        try {
            this.noticePane.setPage(loader.getResource("html/about_alroza.html"));
        } catch (IOException e) {
            Logger.logError("IOException thrown setting page of " +
                    "softwarenoticeEditorPane!!: " + e.getMessage());
        }

        this.okButton = new JButton("OK");
        this.okButton.setToolTipText("Close About dialog.");
        this.okButton.addActionListener(
                new HideDialogListener(this));
        this.okButton.addKeyListener(
                new DismissKeyAdapter(this));

        this.addWindowListener(
                new AddLikeWindowFocusListener(this));

        // One layout object is installed on all four containers below, which works because
        // GridBagLayout keeps each component's constraints separately.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // c.insets points at this very object, so changes made to it through setInsets carry into
        // every component constrained afterwards, while setConstraints stores a copy for
        // components already placed.
        Insets zeroInsets = new Insets(0,0,0,0);
        c.insets = zeroInsets;

        this.infoPanel = new JPanel();
        this.infoPanel.setLayout(gridbag);
        AlroZaApplication.setInsets(zeroInsets, 0, 2, 2, 2);

        AlroZaApplication.setGridBagConstraints(c,
                0, 0, 1, 1,
                0, GridBagConstraints.WEST,
                0.0, 0.0);
        gridbag.setConstraints(this.jdkLabel, c);
        this.infoPanel.add(jdkLabel);

        // The OS label is anchored east, opposite the west-anchored JDK label, so the two sit at
        // either end of the info row.
        AlroZaApplication.setGridBagConstraints(c,
                1, 0, 1, 1,
                0, GridBagConstraints.EAST,
                0.5, 0.0);
        gridbag.setConstraints(this.osLabel, c);
        this.infoPanel.add(this.osLabel);

        this.contentPanel = new JPanel();
        this.contentPanel.setLayout(gridbag);
        EtchedBorder eborder =
                new EtchedBorder(EtchedBorder.LOWERED);
        this.contentPanel.setBorder(eborder);
        // Wider side margins around the logo separate it from the border and from the text beside
        // it.
        AlroZaApplication.setInsets(zeroInsets, 2, 14, 2, 12);
        // The logo spans three rows so the title, author and address labels can stack beside it in
        // the next column.
        AlroZaApplication.setGridBagConstraints(c,
                0, 0, 1, 3,
                0, GridBagConstraints.WEST,
                0.0, 0.0);
        gridbag.setConstraints(this.logoLabel, c);
        this.contentPanel.add(this.logoLabel);

        // Reset to small margins; otherwise the text rows would inherit the logo's wide margins.
        AlroZaApplication.setInsets(zeroInsets, 2, 2, 2, 2);
        AlroZaApplication.setGridBagConstraints(c,
                1, 0, 1, 1,
                0, GridBagConstraints.WEST,
                0.0, 0.0);
        gridbag.setConstraints(this.titleLabel, c);
        this.contentPanel.add(this.titleLabel);

        AlroZaApplication.setGridBagConstraints(c,
                1, 1, 1, 1,
                0, GridBagConstraints.WEST,
                0.0, 0.0);
        gridbag.setConstraints(this.authorLabel, c);
        this.contentPanel.add(this.authorLabel);

        AlroZaApplication.setGridBagConstraints(c,
                1, 2, 1, 1,
                0, GridBagConstraints.WEST,
                0.0, 0.0);
        gridbag.setConstraints(this.urlLabel, c);
        this.contentPanel.add(this.urlLabel);

        // The notice spans both columns and is the only part of contentPanel that fills in both
        // directions, so extra window space goes to it.
        AlroZaApplication.setGridBagConstraints(c,
                0, 3, 2, 1,
                GridBagConstraints.BOTH, GridBagConstraints.WEST,
                0.5, 0.5);
        gridbag.setConstraints(this.noticeScroll, c);
        this.contentPanel.add(this.noticeScroll);

        AlroZaApplication.setGridBagConstraints(c,
                0, 4, 2, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                0.5, 0.0);
        gridbag.setConstraints(this.infoPanel, c);
        this.contentPanel.add(this.infoPanel);

        this.buttonPanel = new JPanel();
        this.buttonPanel.setLayout(gridbag);
        AlroZaApplication.setInsets(zeroInsets, 0, 2, 0, 2);
        AlroZaApplication.setGridBagConstraints(c,
                0, 0, 1, 1,
                0, GridBagConstraints.WEST,
                0.0, 0.0);
        gridbag.setConstraints(this.okButton, c);
        this.buttonPanel.add(this.okButton);

        // The same layout object arranges the content pane: the bordered content on top, the OK
        // button row below.
        Container contentpane = this.getContentPane();
        contentpane.setLayout(gridbag);

        AlroZaApplication.setInsets(zeroInsets, 4, 2, 2, 2);
        AlroZaApplication.setGridBagConstraints(c,
                0, 0, 1, 1,
                GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                0.5, 0.5);
        gridbag.setConstraints(this.contentPanel, c);
        contentpane.add(this.contentPanel);

        AlroZaApplication.setInsets(zeroInsets, 3, 4, 3, 4);
        AlroZaApplication.setGridBagConstraints(c,
                0, 1, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
                0.5, 0.0);
        gridbag.setConstraints(this.buttonPanel, c);
        contentpane.add(this.buttonPanel);
    }

    //
    //Logs the system properties and shows the dialog.
    //
    public final void showAboutDialog() {
        // Every property name is enumerated and its value read back, so each opening writes the
        // full runtime environment to the debug log.
        Properties props = System.getProperties();
        Enumeration e = props.propertyNames();
        while (e.hasMoreElements()) {
            String name = (String)e.nextElement();
            String value = System.getProperty(name);
            Logger.logDebug("com.alroza.dialogs.AboutAlroZaDialog",
                    "System property: \"" + name + 
                    "\", value: \"" + value + "\".");
        }

        // A fixed size is used instead of pack, so the notice's length never sets the window size;
        // it scrolls instead.
        this.setSize(435, 300);
        // Centred only after sizing, so placement uses the final 435 by 300 size.
        this.setLocationRelativeTo(this.owner);
        this.setVisible(true);
    }
}
