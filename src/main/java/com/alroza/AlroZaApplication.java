/*
 * Holds the application's shared state and a large set of static helpers that drive one or more
 * MainFrame windows. The constructor configures logging, loads settings, options and connection
 * profiles, applies the chosen look and feel, then creates the first frame; any failure there is
 * fatal and may email a stack trace before the process exits. connectDatabase, executeQuery,
 * setConnectingState, setConnectedState and showConnectionError move a frame between idle, busy,
 * connected and error states by writing its public fields, and setConnectingState is meant to be
 * undone by setConnectedState. The rest builds recent-statement and connect menus, rewrites SQL
 * text, finds JDBC driver classes inside a jar, and sizes the result and history tables.
 */
package com.alroza;

import com.alroza.components.MainFrame;
import com.alroza.components.QueryHeadersTable;
import com.alroza.components.QueryResultsTable;
import com.alroza.components.StatementHistoryPanel;
import com.alroza.dialogs.OkDialog;
import com.alroza.models.ConnectionProfile;
import com.alroza.models.EditorSettings;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.database.DatabaseModel;
import com.alroza.models.database.PrimaryKey;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.models.table.StatementHistoryTableModel;
import com.alroza.threads.ConnectionThread;
import com.alroza.threads.ExecuteStatementThread;
import com.alroza.threads.MetaDataThread;
import com.alroza.actions.file.ConnectFileAction;
import com.alroza.actions.file.ExecuteQueryFileAction;
import com.alroza.actions.file.ExecuteSQLScriptFileAction;
import com.alroza.theme.Theme;
import com.alroza.util.Log.Logger;
import com.alroza.util.classloader.DriverClassLoader;
import com.alroza.util.database.DatabaseLibs;
import com.alroza.util.props.ApplicationProperties;
import com.alroza.util.props.ConfigLoader;
import com.alroza.util.props.ConnectionProperties;
import com.alroza.util.sql.TableNameExtractor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.Keymap;

import sun.net.smtp.SmtpClient;

/**
 * One instance is shared by every frame, which reach it through a field such as alrozaFrame.app;
 * the static helpers do not use instance state and take the frame they act on as a parameter.
 */
public class AlroZaApplication
{
  /**
   * Declared before the icon fields on purpose: instance initializers run in textual order, so
   * every icon field below finds this loader already set when it calls getResource.
   */
  private ClassLoader classLoader = getClass().getClassLoader();

  public ImageIcon appIcon;

  /**
   * Each view button has four images, for its normal, rollover, pressed and disabled states, all
   * loaded from the classpath when the application object is built.
   */
  private ImageIcon viewHorizontalIcon                 = new ImageIcon(classLoader.getResource("images/icons/dbbrowserdatatab/ViewDataHorizontally.gif"));
  private ImageIcon viewHorizontalRolloverIcon         = new ImageIcon(classLoader.getResource("images/icons/dbbrowserdatatab/ViewDataHorizontallyRollover.gif"));
  private ImageIcon viewHorizontalPressedIcon          = new ImageIcon(classLoader.getResource("images/icons/dbbrowserdatatab/ViewDataHorizontallyPressed.gif"));
  private ImageIcon viewHorizontalDisabledIcon         = new ImageIcon(classLoader.getResource("images/icons/dbbrowserdatatab/ViewDataHorizontallyDisabled.gif"));
  public ImageIcon viewVerticalIcon                   = new ImageIcon(classLoader.getResource("images/icons/dbbrowserdatatab/ViewDataVertically.gif"));
  public ImageIcon viewVerticalRolloverIcon           = new ImageIcon(classLoader.getResource("images/icons/dbbrowserdatatab/ViewDataVerticallyRollover.gif"));
  public ImageIcon viewVerticalPressedIcon            = new ImageIcon(classLoader.getResource("images/icons/dbbrowserdatatab/ViewDataVerticallyPressed.gif"));
  public ImageIcon viewVerticalDisabledIcon           = new ImageIcon(classLoader.getResource("images/icons/dbbrowserdatatab/ViewDataVerticallyDisabled.gif"));

  /**
   * Created in the constructor before the look and feel is chosen, because the look-and-feel loop
   * reads its name; later read through alrozaFrame.app.settings by scrollToCell,
   * fitVerticalColumns, fitStatementHistoryColumns and fitStatementHistoryRowHeights.
   */
  public EditorSettings settings;
  /**
   * Filled from ConfigLoader in the constructor and handed on to ConnectionProperties.loadProfiles
   * together with the saved connection properties.
   */
  public Map whatsNewProperties;

  /**
   * Vector of statement strings in the form that addRecentStatement maintains: newest first, with
   * no duplicate of the statement just added.
   */
  public Vector recentStatements = new Vector();
  /**
   * Passed to the first MainFrame as its index; it stays -1 here because the constructor never
   * changes it.
   */
  public int   frameIndex = -1;
  /**
   * Every MainFrame created by the constructor is appended here, and changeLookAndFeel walks this
   * list to restyle each window.
   */
  public List  frames     = new ArrayList();

  /**
   * Startup order matters: logging is configured first so later steps can log, settings exist
   * before the look and feel is picked, and the frame is created last so it sees the chosen look
   * and feel and the loaded profiles.
   */
  public AlroZaApplication()
  {
    // Logging options come from a classpath file; if it cannot be read, the properties object
    // stays as filled so far and logging is still configured from it.
    Properties properties = new Properties();
    try
    {
      URL url = classLoader.getResource("config/log.cfg");
      properties.load(url.openStream());
    }
    catch(FileNotFoundException e)
    {
      // FileNotFoundException is a subclass of IOException, so Java requires it to be caught
      // first; it gets its own message for a file that could not be opened.
      System.err.println("Unable to open debugging properties file \"config/log.cfg\".");
    }
    catch(IOException e)
    {
      System.err.println("Unable to load debugging properties file \"config/log.cfg\".");
    }
    // Runs whether or not the load succeeded, so logging is always configured, possibly with no
    // options at all.
    Logger.configure(properties);

    appIcon = new ImageIcon(classLoader.getResource("images/DBInspectnew2.gif"));

    // LOAD SYSTEM DEFAULT SETTINGS
    settings = new EditorSettings();

    // Loaded before the profiles because loadProfiles below takes it as an argument.
    whatsNewProperties = ConfigLoader.load(classLoader);

    // LOAD APPLICATION PROPERTIES AND APPLY THEM
    ApplicationProperties.applyOptions(this, ApplicationProperties.loadProperties());

    // LOAD CONNECTION PROFILES
    ConnectionProperties.loadProfiles(this, ConnectionProperties.loadProperties(), whatsNewProperties);

    // Declared outside the try so the fatal handler can use it as the dialog parent; it is still
    // null there if the failure came before or inside the MainFrame constructor, and JOptionPane
    // then shows the dialog without an owner.
    MainFrame mainFrame = null;

    // Any exception in look-and-feel setup or frame creation lands in the fatal handler below,
    // which never returns normally because it ends with System.exit.
    try
    {
      // SET LOOK AND FEEL OF GUI
      try
      {
        // The installed look and feels are matched by display name against the saved setting; if
        // none matches, Swing keeps its current look and feel and nothing is logged.
        UIManager.LookAndFeelInfo[] lookAndFeels = UIManager.getInstalledLookAndFeels();
        // The loop does not stop at the first match, so every installed entry whose name equals
        // the setting is applied in turn.
        for(int i = 0, c = lookAndFeels.length; i < c; i++)
        {
          UIManager.LookAndFeelInfo lookAndFeelInfo = lookAndFeels[i];

          // Exact, case-sensitive String.equals, so the saved name must match the installed
          // display name letter for letter.
          if(lookAndFeelInfo.getName().equals(settings.getLookAndFeel()))
          {
            // Applied before applyNimbusDefaults, which inspects the look and feel that is now
            // current.
            UIManager.setLookAndFeel(lookAndFeelInfo.getClassName());

            // APPLY TABLE DEFAULTS IF THE NIMBUS LOOK AND FEEL IS IN USE
            applyNimbusDefaults();
          }
        }
      }
      catch(ClassNotFoundException e)
      {
        // Each of these four failures is only logged; startup continues and the frame is built
        // with whatever look and feel is still active.
        Logger.error("ClassNotFoundException setting \"" + settings.getLookAndFeel() + "\" look & feel! " + e.getMessage());
      }
      catch(InstantiationException e)
      {
        Logger.error("InstantiationException setting \"" + settings.getLookAndFeel() + "\" look & feel! " + e.getMessage());
      }
      catch(IllegalAccessException e)
      {
        Logger.error("IllegalAccessException setting \"" + settings.getLookAndFeel() + "\" look & feel! " + e.getMessage());
      }
      catch(UnsupportedLookAndFeelException e)
      {
        Logger.error("UnsupportedLookAndFeelException setting \"" + settings.getLookAndFeel() + "\" look & feel! " + e.getMessage());
      }

      // CREATE MAIN ALROZA MAIN FRAME
      mainFrame = new MainFrame(this, frameIndex, false);
      // ADD THE FRAME TO THIS APPLICATION'S LIST OF FRAMES
      frames.add(mainFrame);
    }
    catch(Exception e)
    {
      // The fatal path prints to stderr first, so the trace exists even if the confirmation dialog
      // or the mail attempt fails.
      System.err.println("A fatal exception has occurred! " + e.getMessage());
      e.printStackTrace(System.err);
      // Blocks until the user answers; only a Yes answer sends the report.
      int selection = JOptionPane.showConfirmDialog(mainFrame, "A fatal error has occurred, and this application will be shut down.\n\nDo you wish to send details of this error to the developers?", "AlroZa - Fatal Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
      if(selection == JOptionPane.YES_OPTION)
      {
        System.err.println("Sending email...");
        // SMTP exchange: sender and recipient are declared first, then startMessage returns a
        // stream for the message text, which starts with its own header lines.
        try
        {
          SmtpClient client = new SmtpClient("mail.example");

          // SEND THE STACKTRACE TO THE DEVELOPERS
          client.from("errors@mail.example");
          client.to("errors@mail.example");

          // Everything printed to this stream forms the raw message: headers, a blank line, then
          // the body.
          PrintStream message = client.startMessage();
          message.println("From: errors@mail.example");
          message.println("To: errors@mail.example");
          message.println("Subject: AlroZa Application Error");
          // The blank line ends the headers, so everything after it is read as the message body.
          message.println();
          message.println("************************");
          message.println("* Exception Stacktrace *");
          message.println("************************");
          // PRINT STACK TRACE
          e.printStackTrace(message);

          message.println();
          message.println("*********************");
          message.println("* System Properties *");
          message.println("*********************");

          // System property names are copied into a list because Properties gives them as an
          // unordered Enumeration; sorting makes the dump alphabetical.
          Properties systemProperties = System.getProperties();
          List propertyList = new ArrayList();
          Enumeration systemPropertyNames = systemProperties.propertyNames();
          while(systemPropertyNames.hasMoreElements())
          {
            propertyList.add(systemPropertyNames.nextElement());
          }

          // SORT ALL PROPERTIES ALPHABETICALLY
          Collections.sort(propertyList);
          for(int i = 0; i < propertyList.size(); i++)
          {
            // Each name is cast to String for getProperty, so this dump relies on every system
            // property key being a String.
            message.println(propertyList.get(i) + ": " + systemProperties.getProperty((String)propertyList.get(i)));
          }

          // Flushed before close so buffered text is written before the stream is closed, and
          // closeServer then ends the SMTP session.
          message.flush();
          message.close();
          client.closeServer();

          System.err.println("Email sent successfully.");
        }
        catch(IOException ioe)
        {
          // A mail failure is only reported on stderr; the process still exits below.
          System.err.println("IOException thrown attempting to send error detail email: " + ioe.getMessage());
        }
      }
      // Exit status 1 whether or not the report was sent.
      System.exit(1);
    }
  }

  /**
   * For each frame, looks up the installed look and feel by display name, makes it current and
   * re-applies the UI of the frame and every auxiliary window already created; a name with no
   * match changes nothing and logs nothing.
   */
  public final void changeLookAndFeel(String look_and_feel)
  {
    // SET LOOK AND FEEL OF GUI
    for(Iterator iter = frames.iterator(); iter.hasNext();)
    {
      // UIManager.setLookAndFeel changes global Swing state, so it is set again for each frame
      // even though one call would affect them all; each frame's own components still need the
      // tree update below.
      MainFrame mainFrame = (MainFrame)iter.next();
      UIManager.LookAndFeelInfo[] look_and_feel_infos = UIManager.getInstalledLookAndFeels();
      for(int i = 0, c = look_and_feel_infos.length; i < c; i++)
      {
        UIManager.LookAndFeelInfo ln = look_and_feel_infos[i];

        // Same exact-name match the constructor uses, so callers must pass the display name, not
        // the class name.
        if(ln.getName().equals(look_and_feel))
        {
          try
          {
            // Must come before applyNimbusDefaults and updateComponentTreeUI, since both work from
            // the look and feel that is current.
            UIManager.setLookAndFeel(ln.getClassName());

            // APPLY TABLE DEFAULTS IF THE NIMBUS LOOK AND FEEL IS IN USE
            applyNimbusDefaults();

            // updateComponentTreeUI only reaches components inside this frame; dialogs and
            // secondary frames are separate windows held in fields, so each is refreshed by hand
            // below.
            SwingUtilities.updateComponentTreeUI(mainFrame);
            // pack recomputes the window size from the new preferred sizes, since borders and
            // fonts can change between look and feels.
            mainFrame.pack();

            // Each auxiliary window is refreshed only when its field is non-null; windows never
            // created are simply skipped.
            if(mainFrame.aboutDialog != null)
            {
              SwingUtilities.updateComponentTreeUI(mainFrame.aboutDialog);
              mainFrame.aboutDialog.pack();
            }
            if(mainFrame.helpTopicsFrame != null)
            {
              SwingUtilities.updateComponentTreeUI(mainFrame.helpTopicsFrame);
              mainFrame.helpTopicsFrame.pack();
            }
            if(mainFrame.optionsDialog != null)
            {
              SwingUtilities.updateComponentTreeUI(mainFrame.optionsDialog);
              mainFrame.optionsDialog.pack();
            }
            if(mainFrame.findEditDialog != null)
            {
              SwingUtilities.updateComponentTreeUI(mainFrame.findEditDialog);
              mainFrame.findEditDialog.pack();
            }
            if(mainFrame.replaceEditDialog != null)
            {
              SwingUtilities.updateComponentTreeUI(mainFrame.replaceEditDialog);
              mainFrame.replaceEditDialog.pack();
            }
            if(mainFrame.okDialog != null)
            {
              SwingUtilities.updateComponentTreeUI(mainFrame.okDialog);
              mainFrame.okDialog.pack();
            }
            if(mainFrame.databaseChooser != null)
            {
              SwingUtilities.updateComponentTreeUI(mainFrame.databaseChooser);
              mainFrame.databaseChooser.pack();
            }
            if(mainFrame.exportDialog != null)
            {
              SwingUtilities.updateComponentTreeUI(mainFrame.exportDialog);
              mainFrame.exportDialog.pack();
            }
            if(mainFrame.executeScriptDialog != null)
            {
              SwingUtilities.updateComponentTreeUI(mainFrame.executeScriptDialog);
              mainFrame.executeScriptDialog.pack();
            }
            if(mainFrame.connectionInfoDialog != null)
            {
              SwingUtilities.updateComponentTreeUI(mainFrame.connectionInfoDialog);
              mainFrame.connectionInfoDialog.pack();
            }
            if(mainFrame.statementHistoryPanel != null)
            {
              SwingUtilities.updateComponentTreeUI(mainFrame.statementHistoryPanel);
              mainFrame.statementHistoryPanel.pack();
            }

            // The SQL editor gets its own refresh call after the tree update, in addition to the
            // generic one above.
            mainFrame.sqlTextArea.refreshLookAndFeel();
          }
          catch(ClassNotFoundException e)
          {
            // A failure leaves this frame in its previous look and feel and the loop goes on with
            // the next frame.
            Logger.error("ClassNotFoundException setting \"" + look_and_feel + "\" look & feel! " + e.getMessage());
          }
          catch(InstantiationException e)
          {
            Logger.error("InstantiationException setting \"" + look_and_feel + "\" look & feel! " + e.getMessage());
          }
          catch(IllegalAccessException e)
          {
            Logger.error("IllegalAccessException setting \"" + look_and_feel + "\" look & feel! " + e.getMessage());
          }
          catch(UnsupportedLookAndFeelException e)
          {
            Logger.error("UnsupportedLookAndFeelException setting \"" + look_and_feel + "\" look & feel! " + e.getMessage());
          }
        }
      }
    }
  }

  /**
   * Adjusts table defaults only when the current look and feel is Nimbus; any other look and feel
   * is left untouched.
   */
  private static void applyNimbusDefaults()
  {
    // Reads the look and feel that setLookAndFeel just installed, so callers must invoke this
    // after switching.
    LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
    Logger.info("com.alroza.AlroZaApplication", "lookAndFeel.getClass().toString(): \"" + lookAndFeel.getClass() + "\"");
    // Class.toString gives "class " plus the full class name, so a substring test matches the
    // Nimbus class whatever its package.
    if(lookAndFeel.getClass().toString().contains("NimbusLookAndFeel"))
    {
      // These are the look and feel's own defaults, so the changes affect tables created or
      // updated after this call.
      UIDefaults defaults = lookAndFeel.getDefaults();

      // Turn off alternating row colors
      defaults.remove("Table.alternateRowColor");

      // Show grid lines in all tables
      defaults.put("Table.showGrid", Boolean.TRUE);
      // Wrapped in ColorUIResource so Swing treats the value as a look-and-feel default rather
      // than an application-set color.
      defaults.put("Table.gridColor", new ColorUIResource(203, 209, 216));
      // A one-pixel gap in both directions leaves room for the grid lines that showGrid turns on.
      defaults.put("Table.intercellSpacing", new DimensionUIResource(1, 1));
    }
  }

  // ***************************************************
  // * Section containing methods for managing the GUI *
  // ***************************************************

  public static void updateStatusIcons(MainFrame mainFrame, FieldStateHistory fieldStateHistory)
  {
    // sets the sort icons of the three result panel header labels, depending on the field state history
    boolean connecting = mainFrame.connecting;

    // The three labels are numbered 1, 2 and 3 in the order name, type, nullable, and those
    // numbers are compared with the sort field numbers in the FieldStateHistory.
    JLabel tmp_label1 = mainFrame.getResultSetView().getFieldNameLabel();
    JLabel tmp_label2 = mainFrame.getResultSetView().getFieldTypeLabel();
    JLabel tmp_label3 = mainFrame.getResultSetView().getNullLabel();

    // The connecting flag is read once above and passed down, so all three labels use the same
    // enabled or greyed style.
    AlroZaApplication.setStatusIcon(fieldStateHistory, 1, tmp_label1, connecting);
    AlroZaApplication.setStatusIcon(fieldStateHistory, 2, tmp_label2, connecting);
    AlroZaApplication.setStatusIcon(fieldStateHistory, 3, tmp_label3, connecting);
  }

  /**
   * Picks the sort icon for the label whose field number is i; primary is tested before secondary
   * and secondary before tertiary, so the highest sort level wins if the same field number appears
   * twice.
   */
  private static void setStatusIcon(FieldStateHistory fieldStateHistory, int i, JLabel tmp_label, boolean connecting)
  {
    // Example: p=2 ascending, s=1 descending, t=0 gives label 1 the secondary descending icon,
    // label 2 the primary ascending icon and label 3 the blank icon.
    int p = fieldStateHistory.getPrimarySortField();
    boolean tmp_p = fieldStateHistory.isPrimarySortFieldAscending();

    int s = fieldStateHistory.getSecondarySortField();
    boolean tmp_s = fieldStateHistory.isSecondarySortFieldAscending();

    int t = fieldStateHistory.getTertiarySortField();
    boolean tmp_t = fieldStateHistory.isTertiarySortFieldAscending();

    // While connecting, the same level tests run but greyed icons are used and the text turns
    // grey.
    if(!connecting)
    {
      // Each level has its own ascending and descending icon, so a user can tell which sort level
      // a label drives.
      if(p == i)
      {
        if(tmp_p)
        {
          tmp_label.setIcon(Theme.primaryAscendingIcon);
        }
        else
        {
          tmp_label.setIcon(Theme.primaryDescendingIcon);
        }
      }
      else if(s == i)
      {
        if(tmp_s)
        {
          tmp_label.setIcon(Theme.secondaryAscendingIcon);
        }
        else
        {
          tmp_label.setIcon(Theme.secondaryDescendingIcon);
        }
      }
      else if(t == i)
      {
        if(tmp_t)
        {
          tmp_label.setIcon(Theme.tertiaryAscendingIcon);
        }
        else
        {
          tmp_label.setIcon(Theme.tertiaryDescendingIcon);
        }
      }
      else
      {
        // set a blank icon
        tmp_label.setIcon(Theme.blankSortIcon);
      }
      tmp_label.setForeground(Color.black);
    }
    else
    {
      // SHOW GRAYED OUT VERSION OF ICONS
      if(p == i)
      {
        // The greyed icons show only the direction; the primary, secondary and tertiary levels
        // share the same disabled pair.
        if(tmp_p)
        {
          tmp_label.setIcon(Theme.disabledAscendingIcon);
        }
        else
        {
          tmp_label.setIcon(Theme.disabledDescendingIcon);
        }
      }
      else if(s == i)
      {
        if(tmp_s)
        {
          tmp_label.setIcon(Theme.disabledAscendingIcon);
        }
        else
        {
          tmp_label.setIcon(Theme.disabledDescendingIcon);
        }
      }
      else if(t == i)
      {
        if(tmp_t)
        {
          tmp_label.setIcon(Theme.disabledAscendingIcon);
        }
        else
        {
          tmp_label.setIcon(Theme.disabledDescendingIcon);
        }
      }
      else
      {
        // set a blank icon
        tmp_label.setIcon(Theme.blankSortIcon);
      }
      // Grey text matches the disabled icons; the enabled branch sets black.
      tmp_label.setForeground(Color.gray);
    }
    // Repainted here because setIcon and setForeground may be called from a context that does not
    // refresh the label at once.
    tmp_label.repaint();
  }

  /**
   * Adds Ctrl+F, Ctrl+B, Ctrl+E and Ctrl+A caret bindings to a text field by reusing actions the
   * field already has.
   */
  public static void bindCaretKeys(JTextField textField)
  {
    Action rightArrowAction = null;
    Action leftArrowAction = null;
    Action endOfLine = null;
    Action beginOfLine = null;
    // The field's own action list is searched so the bindings reuse the standard editor-kit
    // actions instead of new ones.
    Action[] actionList = textField.getActions();
    String s;

    // FIND THE CARET MOVEMENT ACTIONS SO THEY CAN BE BOUND TO CONTROL SEQUENCES
    for(int i = 0; i < actionList.length; i++)
    {
      // These names are the standard DefaultEditorKit action names for moving one character
      // forward or back and to the start or end of the line.
      s = (String)actionList[i].getValue(Action.NAME);
      // MAP (forward one char)
      if(s.equals("caret-forward"))
      {
        rightArrowAction = actionList[i];
      }
      // MAP (back one char)
      else if(s.equals("caret-backward"))
      {
        leftArrowAction = actionList[i];
      }
      // MAP (end of line)
      else if(s.equals("caret-end-line"))
      {
        endOfLine = actionList[i];
      }
      // MAP (start of line)
      else if(s.equals("caret-begin-line"))
      {
        beginOfLine = actionList[i];
      }
    }
    // The keymap is changed in place and then set back on the field; the false argument in each
    // key stroke makes the binding fire on key press.
    Keymap keymap = textField.getKeymap();

    // BIND (forward one char) TO CTRL+F
    keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK, false), rightArrowAction);
    // BIND (back one char) TO CTRL+B
    keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK, false), leftArrowAction);
    // BIND (end of line) TO CTRL+E
    keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK, false), endOfLine);
    // BIND (start of line) TO CTRL+A
    keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK, false), beginOfLine);
    // Sets the updated keymap back on the field.
    textField.setKeymap(keymap);
  }

  // ****************************************************************
  // * Section containing methods used by menu listeners            *
  // ****************************************************************

  /** Shortens the specified status text so the status label isn't drawn across the right side of the status panel. */
  public static String truncateStatusText(MainFrame alrozaFrame, String status)
  {
    // Fixed allowance in pixels for the execute button's icon, which this computation does not
    // measure.
    final int EXEC_BUTTONS_WIDTH_WITH_ICON = 16;

    // Space for the label is the status panel width minus the progress bar, the status connect
    // button and the allowance; e.g. 600 - (150 + 24 + 16) = 410 pixels.
    final int leftstatusLabelWidth = alrozaFrame.statusPanel.getWidth() - (alrozaFrame.progressBar.getWidth() + alrozaFrame.statusConnectButton.getWidth() + EXEC_BUTTONS_WIDTH_WITH_ICON);
    Logger.info("com.alroza.util.component.ComponentLibs", "leftstatusLabelWidth: " + leftstatusLabelWidth);
    // Widths are measured with the status label's font because that label shows the text.
    FontMetrics fontMetrics = alrozaFrame.getFontMetrics(alrozaFrame.statusLabel.getFont());

    // Text that already fits is returned unchanged.
    if(fontMetrics.stringWidth(status) > leftstatusLabelWidth)
    {
      // The first cut swaps the last three characters for "...", which keeps the length but marks
      // the text as cut.
      status = status.substring(0, status.length() - 3) + "...";
      // Each later pass drops four characters (the ellipsis plus one more) and adds the ellipsis
      // back, so the text shrinks by one visible character per pass until it fits.
      while(fontMetrics.stringWidth(status) > leftstatusLabelWidth)
      {
        status = status.substring(0, status.length() - 4) + "...";
      }
    }
    return status;
  }

  // ******************************************************************************
  // * Section containing methods for interacting with the swing JFC components *
  // ******************************************************************************

  /**
   * Replaces the items in the specified combo box with the contents of the specified objects vector.
   */
  public static void setComboBoxItems(JComboBox comboBox, Vector objects)
  {
    // Swaps in a fresh model instead of clearing the old one, so listeners on the old model see no
    // removal events.
    Logger.info("com.alroza.util.component.ComponentLibs", "Entering method.");

    // A null combo box is logged and ignored, so callers need not check.
    if(comboBox == null)
    {
      Logger.error("Parameter comboBox is null!!!");
      return;
    }
    if(objects == null)
    {
      Logger.error("Parameter objects is null!!!");
      // A null list is treated as empty, so the combo box ends up with no items instead of
      // failing.
      objects = new Vector();
    }

    Logger.info("com.alroza.util.component.ComponentLibs", "Start of objects vector.");
    for(int s = 0; s < objects.size(); s++)
    {
      Logger.info("com.alroza.util.component.ComponentLibs", "String[" + s + "]: " + objects.elementAt(s).toString());
    }
    Logger.info("com.alroza.util.component.ComponentLibs", "End of objects vector.");

    // DefaultComboBoxModel is built on the given Vector, so the items appear in the vector's
    // order.
    comboBox.setModel(new DefaultComboBoxModel(objects));

    Logger.info("com.alroza.util.component.ComponentLibs", "Leaving method.");
  }

  /**
   * Resizes the results values table height to fit its rows.
   */
  public static void resizeResultSetTable(MainFrame alrozaFrame)
  {
    // Keeps the table's current preferred width and recomputes only its height from the fitted row
    // heights.
    final QueryResultsTable  resultSetValuesTable      = alrozaFrame.getResultSetView().getValuesTable();
    final ResultSetTableModel resultSetTableModel       = alrozaFrame.getResultSetView().getTableModel();

    final int table_width = resultSetValuesTable.getPreferredSize().width;
    // -1 tells fitHorizontalRowHeights to resize every row, so the returned height covers the
    // whole table.
    final int table_height = AlroZaApplication.fitHorizontalRowHeights(alrozaFrame, resultSetValuesTable, alrozaFrame.getResultSetView().getHeadersTable(), resultSetTableModel, -1);

    Logger.info("com.alroza.util.component.ComponentLibs", "Calling resultSetValuesTable.setPreferredSize(" + table_width + ", " + table_height + ")");
    // The preferred height is what the enclosing scroll pane reads to size its scrollable area.
    resultSetValuesTable.setPreferredSize(new Dimension(table_width, table_height));
    // validate makes the new preferred size take effect in the layout right away.
    resultSetValuesTable.validate();
  }

  /**
   * Sizes every table column to fit its header and all of its cells.
   */
  public static int fitColumnWidths(JTable table)
  {
    // Every cell of every column is rendered once, so the cost grows with rows times columns; the
    // elapsed time and cells checked are logged at the end.
    long start_time = System.currentTimeMillis();

    Logger.info("com.alroza.util.component.ComponentLibs", "Entering Method.");

    // Column count comes from the column model, so only columns actually shown are sized.
    final int column_count = table.getColumnModel().getColumnCount();
    final int row_count = table.getRowCount();
    Logger.info("com.alroza.util.component.ComponentLibs", "Table column count(): " + column_count + ", Table row count(): " + row_count);

    // With no columns there is nothing to size and the total width is 0.
    if(column_count == 0)
    {
      Logger.info("com.alroza.util.component.ComponentLibs", "Column_count is 0, returning...");
      return 0;
    }
    // -1 is returned in the row count when there is no table model yet
    if(row_count == -1)
    {
      Logger.info("com.alroza.util.component.ComponentLibs", "Row count is -1, returning...");
      return 0;
    }

    // Running sum of the final column widths; this is the return value.
    int total_column_width = 0;
    int headerWidth;
    int cells_checked = 0;
    int preferred_width;

    TableCellRenderer renderer;
    Component         comp;
    TableColumn       column;

    // max preferred column width of the header and all cells in the column
    int max_column_width;

    Object model_value;
    TableModel model = table.getModel();

    // Each column becomes exactly as wide as its widest piece, header or cell.
    for(int col = 0; col < column_count; col++)
    {
      column = table.getColumnModel().getColumn(col);

      // Get width of column header
      Component headerComponent = table.getTableHeader().getDefaultRenderer().
              getTableCellRendererComponent(null, column.getHeaderValue(),
                      false, false, 0, col);
      // The header renderer is asked with a null table because only its preferred size is needed.
      headerWidth = headerComponent.getPreferredSize().width;
      // add space to width
      headerWidth += 1;
      Logger.info("com.alroza.util.component.ComponentLibs", "Column #" + col + ", header width: " + headerWidth);

      // The header sets the minimum; cells can only widen the column from here.
      max_column_width = headerWidth;

      // calculate the widest cell in the column
      for(int row = 0; row < row_count; row++)
      {
        // Each cell uses the renderer the table would choose, so measured widths match what is
        // drawn.
        renderer = table.getCellRenderer(row, col);

        model_value = model.getValueAt(row, col);

        comp = renderer.getTableCellRendererComponent(table, model_value, false, false, row, col);

        // Four pixels of padding on each cell; e.g. a header of 40 becomes 41 and cells of 30 and
        // 55 become 34 and 59, so the column is 59 wide.
        preferred_width = comp.getPreferredSize().width + 4;
        Logger.info("com.alroza.util.component.ComponentLibs", "model.getValueAt(" + row + ", " + col + "): \"" + model_value + "\"" + ", preferred_width: " + preferred_width);

        cells_checked++;

        max_column_width = Math.max(max_column_width, preferred_width);
      }

      Logger.info("com.alroza.util.component.ComponentLibs", "Sizing columns # " + col + " to: " + max_column_width);

      // Setting minimum, preferred and maximum to the same value fixes the width, so the user
      // cannot drag the column wider or narrower.
      column.setMinWidth(max_column_width);
      column.setPreferredWidth(max_column_width);
      column.setMaxWidth(max_column_width);

      // Only the fitted widths are summed; intercell spacing is not included.
      total_column_width += max_column_width;
    }

    long end_time = System.currentTimeMillis();

    Logger.info("com.alroza.util.component.ComponentLibs", "Leaving Method. Returning total_column_width:" + total_column_width + ", Elapsed time: " + (end_time - start_time) + ", cells_checked: " + cells_checked);
    // Returns 0 for a table with no columns or no model, otherwise the sum of the fitted widths.
    return total_column_width;
  }

  // ************************************************************************
  // * Section containing methods used by the connection thread             *
  // ************************************************************************

  /**
   * Connects to the database.
   */
  public static void connectDatabase(MainFrame alrozaFrame, ConnectionThread connectionThread, boolean run_first_query, boolean reconnecting, boolean run_synchronously)
  {
    // Connects the frame using its profile, or reconnects after a lost connection. Success enables
    // the editor and connection actions, on a first connect also loads history and recent menus,
    // and may run the latest query and analyze the database on a second connection. Failure resets
    // the GUI and clicks the disconnect button. The local names below do not match the profile
    // getters they are read from; each comment says which value a name holds.
    String profile_name = alrozaFrame.profile.getProfileName();
    // host_name holds the profile's database type; the value "Custom" skips the driver check and
    // selects the generic status text.
    String host_name = alrozaFrame.profile.getDatabaseType();
    // schema holds the driver file name and catalog holds the driver class name; both go to
    // openConnection as its first two connection arguments.
    String schema = alrozaFrame.profile.getDriverFileName();
    String catalog = alrozaFrame.profile.getDriverClassName();
    // comment holds the connection URL, the third connection argument.
    String comment = alrozaFrame.profile.getUrl();
    // user_name holds the host name, used only in the "Connecting to" status text.
    String user_name = alrozaFrame.profile.getHostName();
    // driver holds the user name, used for login and shown in the connected title.
    String driver = alrozaFrame.profile.getUserName();
    // url holds the password, passed to openConnection as the last credential.
    String url = alrozaFrame.profile.getPassword();
    // quoted_identifiers holds the profile's analyze-database flag and decides whether the
    // database is analyzed after connecting.
    boolean quoted_identifiers = alrozaFrame.profile.isAnalyzeDatabase();
    // read_only holds the profile's auto-commit flag; when true the connection keeps auto-commit
    // on.
    boolean read_only = alrozaFrame.profile.isAutoCommit();

    // Saved before the reconnect text replaces it, so a reconnect can put the earlier progress
    // text back at the end.
    String progress_bar_text = alrozaFrame.progressBar.getString();

    // A reconnect updates only the status label and progress bar, without the full busy state set
    // by setConnectingState.
    if(reconnecting)
    {
      // The loss is reported only when transactions were manual and there were uncommitted
      // changes; with auto-commit on, nothing was pending.
      if(alrozaFrame.autoCommitEnabled == false && alrozaFrame.databaseChangesMade)
      {
        // The OK dialog is created only the first time it is needed and kept on the frame
        // afterwards.
        if(alrozaFrame.okDialog == null) alrozaFrame.okDialog = new OkDialog(alrozaFrame);
        // Shown non-modal so the reconnect goes on without waiting; modality is restored right
        // after for later uses of the same dialog.
        alrozaFrame.okDialog.setModal(false);
        alrozaFrame.okDialog.showMessage("Database changes lost!", "Your uncommitted database changes have been lost, due to your database connection being severed.\n\nAlroZa will now reconnect and continue executing your SQL statement...");
        alrozaFrame.okDialog.setModal(true);

        // The lost changes no longer exist, so the flag is cleared; this also keeps commit and
        // rollback disabled in setConnectedState.
        alrozaFrame.databaseChangesMade = false;
      }

      // "Custom" profiles get the generic text because they have no host value to show.
      String base_status_label = host_name.equals("Custom") ? " Reconnecting..." : " Reconnecting to " + user_name + "...";
      alrozaFrame.statusLabel.setText(" " + truncateStatusText(alrozaFrame, base_status_label));

      // Progress is reset to 0 and labelled for the reconnect.
      alrozaFrame.progressBar.setValue(0);
      alrozaFrame.progressBar.setString("Reconnecting...");
      alrozaFrame.statusPanel.validate();
      alrozaFrame.statusPanel.repaint();
      // paint is called directly with the panel's Graphics to draw the new status now, instead of
      // waiting for the queued repaint.
      alrozaFrame.statusPanel.paint(alrozaFrame.statusPanel.getGraphics());

      Logger.error("PAINTING STATUS PANEL!!!");
    }
    else
    {
      // First connect: setConnectingState disables the connection-dependent controls and shows the
      // wait cursor.
      if(host_name.equals("Custom"))
      {
        setConnectingState(alrozaFrame, "Connecting...", "Connecting...");
      }
      else
      {
        setConnectingState(alrozaFrame, "Connecting to " + user_name + "...", "Connecting...");
      }
    }

    // Make sure we have this JDBC driver
    if(host_name.equals("Custom") || DatabaseLibs.ensureDriver(alrozaFrame, host_name))
    {
      // The title shows the profile name while connecting; it is replaced on success and reset on
      // failure below.
      alrozaFrame.setTitle(Theme.versionText + (reconnecting ? " - Reconnecting to " : " - Connecting to ") + profile_name + "...");

      // The isolation level comes straight from the profile; a null result means the connection
      // failed and selects the error branch below.
      alrozaFrame.connection = DatabaseLibs.openConnection(alrozaFrame, schema, catalog, comment, driver, url, alrozaFrame.profile.getIsolationLevel());
    }
    else
    {
      // A missing driver is handled like a failed connection.
      alrozaFrame.connection = null;
    }

    // Success path: everything from here on assumes the new connection is open.
    if(alrozaFrame.connection != null)
    {
      try
      {
        // Metadata is kept on the frame; it is used below to log the identifier-case settings and
        // to decide case sensitivity.
        alrozaFrame.connectionMetaData = alrozaFrame.connection.getMetaData();
      }
      catch(SQLException e)
      {
        Logger.error("Unable to get database meta data from connection!!! " + e.getMessage());
        alrozaFrame.connectionMetaData = null;
      }

      // These calls only log how the database stores identifier case; a failure is logged and has
      // no other effect.
      try
      {
        Logger.info("com.alroza.util.component.AlroZaFrameLibs", "alrozaFrame.dbmd.storesLowerCaseIdentifiers():       " + alrozaFrame.connectionMetaData.storesLowerCaseIdentifiers());
        Logger.info("com.alroza.util.component.AlroZaFrameLibs", "alrozaFrame.dbmd.storesLowerCaseQuotedIdentifiers(): " + alrozaFrame.connectionMetaData.storesLowerCaseQuotedIdentifiers());
        Logger.info("com.alroza.util.component.AlroZaFrameLibs", "alrozaFrame.dbmd.storesMixedCaseIdentifiers():       " + alrozaFrame.connectionMetaData.storesMixedCaseIdentifiers());
        Logger.info("com.alroza.util.component.AlroZaFrameLibs", "alrozaFrame.dbmd.storesMixedCaseQuotedIdentifiers(): " + alrozaFrame.connectionMetaData.storesMixedCaseQuotedIdentifiers());
        Logger.info("com.alroza.util.component.AlroZaFrameLibs", "alrozaFrame.dbmd.storesUpperCaseIdentifiers():       " + alrozaFrame.connectionMetaData.storesUpperCaseIdentifiers());
        Logger.info("com.alroza.util.component.AlroZaFrameLibs", "alrozaFrame.dbmd.storesUpperCaseQuotedIdentifiers(): " + alrozaFrame.connectionMetaData.storesUpperCaseQuotedIdentifiers());
      }
      catch(SQLException e)
      {
        Logger.error("SQLException thrown calling alrozaFrame.dbmd.stores...() methods! " + e.getMessage());
      }

      try
      {
        // The database counts as case sensitive exactly when it stores mixed-case unquoted
        // identifiers as given.
        alrozaFrame.databaseCaseSensitive = alrozaFrame.connectionMetaData.storesMixedCaseIdentifiers();
        Logger.info("com.alroza.util.component.AlroZaFrameLibs", "Setting alrozaFrame.database_case_sensitive to " + alrozaFrame.databaseCaseSensitive);
      }
      catch(SQLException e)
      {
        Logger.error("SQLException thrown calling alrozaFrame.dbmd.storesMixedCaseIdentifiers()! " + e.getMessage());
      }

      // setConnectingState removed the editor's key listener on a first connect, so it is added
      // back here; a reconnect skips setConnectingState, so the listener is still there and is not
      // added again.
      if(reconnecting == false)
      {
        alrozaFrame.sqlTextArea.addKeyListener(alrozaFrame.sqlTextArea);
      }

      // With read_only true, auto-commit stays on; otherwise the code switches to manual
      // transactions.
      if(read_only)
      {
        // READ ONLY PROFILES KEEP AUTOCOMMIT ON
        alrozaFrame.autoCommitEnabled = true;
      }
      else
      {
        // START TRANSACTIONS
        try
        {
          // If this call fails, autoCommitEnabled keeps its previous value, since the assignment
          // below is skipped.
          alrozaFrame.connection.setAutoCommit(false);
          Logger.info("com.alroza.util.component.AlroZaFrameLibs", "Successfully called setAutoCommit(false) on this database connection.");
          // Tracks manual-commit mode; setConnectedState reads it to enable commit and rollback.
          alrozaFrame.autoCommitEnabled = false;
        }
        catch(SQLException e)
        {
          Logger.error("SQLException calling setAutoCommit(false) on this database connection! " + e.getMessage());
        }
      }

      // CREATE THE DATABASE MODEL OBJECT
      if(reconnecting == false) alrozaFrame.databaseModel = new DatabaseModel();

      // LOAD THE DATABASE TYPE'S SQL KEYWORDS AND FUNCTIONS FOR HIGHLIGHTING AND COMPLETION
      alrozaFrame.sqlTextArea.document.loadKeywords(alrozaFrame.profile.getDatabaseTypeCode());
      // Keywords and functions are loaded per database type code on every connect, including
      // reconnects.
      alrozaFrame.sqlTextArea.document.loadFunctions(alrozaFrame.profile.getDatabaseTypeCode());

      // SET connected FLAG
      alrozaFrame.connected = true;

      // SET THE TITLE TO CONNECTED TEXT
      alrozaFrame.setTitle(Theme.versionText + " - Connected to " + profile_name + " as " + driver);

      // The rollover state is cleared so the button does not stay highlighted when its action and
      // icons are replaced below.
      alrozaFrame.statusConnectButton.getModel().setRollover(false);

      // INITIALIZE THE STATEMENT HISTORY AND THE RECENT MENUS, BUT NOT ON A RECONNECT SINCE THAT WOULD LOSE THE HISTORY
      if(reconnecting == false)
      {
        // Runs only on a first connect: the history model is built and every recent menu filled
        // from it; a reconnect keeps the existing history and menus.
        long start_time = System.currentTimeMillis();
        // The history model is built before any recent list because every list below is read from
        // it.
        alrozaFrame.statementHistoryModel = new StatementHistoryTableModel(alrozaFrame);
        Logger.info("com.alroza.util.component.MenuLibs", "After initializing StatementHistoryTableModel... time: " + (System.currentTimeMillis() - start_time));
        Logger.info("com.alroza.util.component.MenuLibs", "Before initializing recent statements... time: " + (System.currentTimeMillis() - start_time));
        // Type -1 fills the general recent statement list; types 1, 3, 2 and 4 below fill the
        // queries, updates, inserts and deletes menus, each capped by its Theme maximum.
        alrozaFrame.profile.setRecentStatements(alrozaFrame.statementHistoryModel.getStatementsOfType(-1, Theme.maxRecentStatements));
        Logger.info("com.alroza.util.component.MenuLibs", "After initializing recent statements... time: " + (System.currentTimeMillis() - start_time));
        rebuildRecentStatementMenu(alrozaFrame.recentStatementsMenu, alrozaFrame.profile.getRecentStatements(), alrozaFrame);
        // Resets the history position to 0, matching the freshly loaded list.
        alrozaFrame.historyPosition = 0;
        Logger.info("com.alroza.util.component.MenuLibs", "After initializing recent statement popup menu... time: " + (System.currentTimeMillis() - start_time));
        alrozaFrame.profile.setRecentQueries(alrozaFrame.statementHistoryModel.getStatementsOfType(1, Theme.maxRecentQueries));
        rebuildRecentStatementMenu(alrozaFrame.recentQueriesMenu, alrozaFrame.profile.getRecentQueries(), alrozaFrame);
        Logger.info("com.alroza.util.component.MenuLibs", "After initializing recent queries... time: " + (System.currentTimeMillis() - start_time));
        alrozaFrame.profile.setRecentUpdates(alrozaFrame.statementHistoryModel.getStatementsOfType(3, Theme.maxRecentUpdates));
        rebuildRecentStatementMenu(alrozaFrame.recentUpdatesMenu, alrozaFrame.profile.getRecentUpdates(), alrozaFrame);
        Logger.info("com.alroza.util.component.MenuLibs", "After initializing recent updates... time: " + (System.currentTimeMillis() - start_time));
        alrozaFrame.profile.setRecentInserts(alrozaFrame.statementHistoryModel.getStatementsOfType(2, Theme.maxRecentInserts));
        rebuildRecentStatementMenu(alrozaFrame.recentInsertsMenu, alrozaFrame.profile.getRecentInserts(), alrozaFrame);
        Logger.info("com.alroza.util.component.MenuLibs", "After initializing recent inserts... time: " + (System.currentTimeMillis() - start_time));
        alrozaFrame.profile.setRecentDeletes(alrozaFrame.statementHistoryModel.getStatementsOfType(4, Theme.maxRecentDeletes));
        rebuildRecentStatementMenu(alrozaFrame.recentDeletesMenu, alrozaFrame.profile.getRecentDeletes(), alrozaFrame);
        Logger.info("com.alroza.util.component.MenuLibs", "After initializing recent deletes... time: " + (System.currentTimeMillis() - start_time));
        // The recent script menu is rebuilt from the profile's scripts and their saved error
        // behaviours.
        rebuildRecentScriptMenu(alrozaFrame.recentScriptsMenu, alrozaFrame.profile.getRecentScripts(), alrozaFrame.profile.getRecentScriptBehaviors(), alrozaFrame);
        // rebuildRecentScriptMenu never enables its menu, so it is enabled here when there is at
        // least one script.
        if(alrozaFrame.profile.getRecentScripts().size() > 0)
        {
          alrozaFrame.recentScriptsMenu.setEnabled(true);
        }
        Logger.info("com.alroza.util.component.MenuLibs", "After initializing recent sql scripts... time: " + (System.currentTimeMillis() - start_time));
      }

      // Undo and redo follow the editor's undo manager, since editing continues across connects.
      alrozaFrame.undoMenuItem.setEnabled(alrozaFrame.sqlTextArea.undoManager.canUndo());
      alrozaFrame.redoMenuItem.setEnabled(alrozaFrame.sqlTextArea.undoManager.canRedo());
      // The actions that need an open connection are enabled together here.
      alrozaFrame.disconnectAction.setEnabled(true);
      alrozaFrame.executeScriptAction.setEnabled(true);
      alrozaFrame.horizontalResultsAction.setEnabled(true);
      alrozaFrame.verticalResultsAction.setEnabled(true);
      alrozaFrame.selectAllAction.setEnabled(true);
      alrozaFrame.showHistoryAction.setEnabled(true);
      alrozaFrame.sqlTextArea.setEnabled(true);
      alrozaFrame.sqlTextArea.setBackground(Theme.whiteColor);
      alrozaFrame.sqlTextArea.getCaret().setVisible(true);
      alrozaFrame.connectionInfoAction.setEnabled(true);

      // SET THE CONNECTION INFO BUTTON TO THE CONNECTION INFO ACTION
      alrozaFrame.statusConnectButton.setAction(alrozaFrame.connectionInfoAction);
      alrozaFrame.statusConnectButton.setText("");
      // The disabled icon is the same as the normal icon, so disabling the button in
      // setConnectingState changes its behaviour but not its look.
      alrozaFrame.statusConnectButton.setIcon(alrozaFrame.connectedIcon);
      alrozaFrame.statusConnectButton.setDisabledIcon(alrozaFrame.connectedIcon);
      alrozaFrame.statusConnectButton.setRolloverIcon(alrozaFrame.connectedRolloverIcon);
      alrozaFrame.statusConnectButton.setPressedIcon(alrozaFrame.connectedPressedIcon);
      alrozaFrame.statusConnectButton.setActionCommand("Connection Info...");

      // Focus moves to the editor only on a first connect, so a reconnect does not pull focus
      // away.
      if(reconnecting == false)
      {
        alrozaFrame.sqlTextArea.requestFocus();
      }

      // UPDATE STATUS LABEL AND PROGRESS BAR STATE
      AlroZaApplication.setConnectedState(alrozaFrame, "", (reconnecting ? progress_bar_text : "Connected"));
    }
    else  // on error
    {
      // DISABLE AND RESET THE CONNECTION DEPENDENT PARTS OF THE GUI
      alrozaFrame.setTitle(Theme.versionText);

      // Error path: the title is back to the bare version text; the label is set to a single space
      // rather than an empty string so it keeps its place in the layout.
      alrozaFrame.statusLabel.setText(" ");

      // The Connect To menu stays enabled only if it has at least one profile item.
      alrozaFrame.connectToMenu.setEnabled(alrozaFrame.connectToMenu.getItemCount() > 0);
      alrozaFrame.connectAction.setEnabled(true);
      alrozaFrame.stopAction.setEnabled(false);

      // The wait cursors set by setConnectingState are put back to the normal cursors.
      alrozaFrame.sqlTextArea.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
      alrozaFrame.getResultSetView().getValuesTable().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      alrozaFrame.getResultSetView().getValuesTable().getTableHeader().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      alrozaFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      // The connecting flag is cleared so sort icons stop showing greyed out.
      alrozaFrame.connecting = false;
      alrozaFrame.validate();

      // doClick runs the disconnect button's action listeners on the calling thread, so the normal
      // disconnect cleanup finishes before this method goes on.
      alrozaFrame.disconnectButton.doClick();
    }

    // IF THIS ISN'T A RECONNECT, EXECUTE THE MOST RECENT QUERY IF REQUESTED
    if(reconnecting == false && alrozaFrame.connection != null && run_first_query == true && alrozaFrame.profile.getRecentQueries().size() > 0)
    {
      // Item 0 is the newest recent query, because the menu was rebuilt from the recent queries
      // list above; clicking it runs that query through the item's action.
      alrozaFrame.recentQueriesMenu.getItem(0).doClick();
    }

    // ANALYZE THE DATABASE ON A SEPARATE BACKGROUND CONNECTION
    if(alrozaFrame.connection != null && quoted_identifiers)
    {
      // On a reconnect the database is analyzed by a MetaDataThread; on a first connect it is
      // analyzed inline on a second connection.
      if(reconnecting)
      {
        // run_synchronously decides whether the analysis blocks this method or runs on its own
        // thread.
        final MetaDataThread metaDataThread = new MetaDataThread(alrozaFrame, run_synchronously);
        if(run_synchronously == true)
        {
          // Calling run() directly runs the thread's body on the current thread, so this method
          // returns only after it finishes.
          metaDataThread.run();
        }
        else
        {
          metaDataThread.start();
        }
      }
      else
      {
        // The connection thread is listed as a background thread while the analysis runs and is
        // removed at the end of this method.
        if(connectionThread != null)
        {
          alrozaFrame.backgroundThreads.add(connectionThread);
        }

        // The analysis uses its own connection with the same parameters, so the main connection
        // stays free for statements.
        alrozaFrame.otherConnection = DatabaseLibs.openConnection(alrozaFrame, schema, catalog, comment, driver, url, alrozaFrame.profile.getIsolationLevel());
        // Without the second connection the analysis is skipped and the method returns at once.
        if(alrozaFrame.otherConnection == null)
        {
          Logger.error("Unable to get background database connection for analyzing the database!");
          return;
        }

        // If metadata cannot be read, otherMetaData is left as it was, and the check below decides
        // whether analysis runs.
        try
        {
          alrozaFrame.otherMetaData = alrozaFrame.otherConnection.getMetaData();
        }
        catch(SQLException e)
        {
          Logger.error("Unable to get database meta data from background database connection!!! " + e.getMessage());
        }

        if(alrozaFrame.otherMetaData != null)
        {
          Logger.info("com.alroza.util.component.AlroZaFrameLibs", "alrozaFrame.backgrounddbmd is not null, analyzing database.");

          // A false result means the analysis failed or was interrupted; it is only logged.
          if(!DatabaseLibs.analyzeDatabase(
                  connectionThread,
                  alrozaFrame.databaseModel,
                  alrozaFrame,
                  alrozaFrame.profile,
                  alrozaFrame.otherMetaData))
          {
            Logger.error("Call to DatabaseLibs.analyzeDatabase() failed or interrupted!");
          }
        }

        // The main connection was non-null when the analysis began, so a null here means it was
        // cleared while the analysis ran; clicking stop then resets the GUI.
        if(alrozaFrame.connection == null)
        {
          alrozaFrame.stopButton.doClick();
        }
      }
    }

    // Reached on every path except the early return above; the thread is no longer counted as
    // running in the background.
    if(connectionThread != null)
    {
      alrozaFrame.backgroundThreads.remove(connectionThread);
    }
  }

  /**
   * Executes a SQL statement.
   */
  public static void executeQuery(MainFrame alrozaFrame, Connection connection, String execute_string)
  {
    // Clears the previous result and sort state, then starts an ExecuteStatementThread on the
    // given connection; the method returns right after starting the thread, without waiting for
    // the result.
    Logger.info("com.alroza.util.component.AlroZaFrameLibs", "Entering method.");

    String sql_statement;
    // A non-null string replaces the editor text, so what the user sees is what runs; null means
    // run the editor's current text.
    if(execute_string != null)
    {
      // Use the statement passed in as the contents of the sqlTextArea
      sql_statement = execute_string;

      Logger.info("com.alroza.util.component.AlroZaFrameLibs", "Setting sqlTextArea.setText(" + sql_statement + ")...");
      alrozaFrame.sqlTextArea.setText(sql_statement);

      Logger.info("com.alroza.util.component.AlroZaFrameLibs", "Calling sqlTextArea.setCaretPosition(" + sql_statement.length() + ")...");
      // The caret moves to the end of the new text.
      alrozaFrame.sqlTextArea.setCaretPosition(sql_statement.length());
      Logger.info("com.alroza.util.component.AlroZaFrameLibs", "Finished setting sqlTextArea...");
    }
    else
    {
      // Use the statement from the sqlTextArea
      Logger.info("com.alroza.util.component.AlroZaFrameLibs", "Getting sqlTextArea...");
      sql_statement = alrozaFrame.sqlTextArea.getText();
      Logger.info("com.alroza.util.component.AlroZaFrameLibs", "sqlTextArea.getText(): \"" + sql_statement + "\"");
    }

    // stop the last connection thread before starting another thread
    if(alrozaFrame.connectionThread != null)
    {
      // Stopping is cooperative: the flag asks the old thread to stop and nothing waits here for
      // it to finish; the reference is then dropped.
      alrozaFrame.connectionThread.stop = true;
      alrozaFrame.connectionThread = null;
    }

    Logger.info("com.alroza.util.component.AlroZaFrameLibs", "Clearing resultSetTableModel...");
    // The names, caches and model state are cleared in this order before the refresh, so the view
    // redraws empty instead of showing the previous result.
    alrozaFrame.getResultSetView().getTableModel().clearFieldNames();
    Logger.info("com.alroza.util.component.AlroZaFrameLibs", "Clearing data...");
    alrozaFrame.getResultSetView().getTableModel().clearCaches();
    Logger.info("com.alroza.util.component.AlroZaFrameLibs", "Beginning data...");
    alrozaFrame.getResultSetView().getTableModel().initialize();
    Logger.info("com.alroza.util.component.AlroZaFrameLibs", "Refreshing...");

    Logger.info("com.alroza.util.component.AlroZaFrameLibs", "Calling alrozaFrame.refreshAllResults(false) to clear previous results...");

    // REFRESH ENTIRE TABLE
    alrozaFrame.getResultSetView().setViewMode(0);
    // View mode 0 matches neither the mode 1 nor the mode 2 branch of the fit methods below, so
    // they size nothing until the new result sets a mode.
    alrozaFrame.getResultSetView().refreshView(alrozaFrame, false);

    // clear all the field state history values
    FieldStateHistory fieldStateHistory = alrozaFrame.getResultSetView().getLayoutState();
    // All six sort settings are cleared so no sort from the previous result carries over to the
    // new one.
    fieldStateHistory.clearPrimarySortColumn();
    fieldStateHistory.clearSecondarySortColumn();
    fieldStateHistory.clearTertiarySortColumn();
    fieldStateHistory.clearPrimarySortField();
    fieldStateHistory.clearSecondarySortField();
    fieldStateHistory.clearTertiarySortField();

    // resets header label icons
    alrozaFrame.getResultSetView().getFieldNameLabel().setIcon(Theme.blankSortIcon);
    // Blank icons match the cleared sort state without waiting for updateStatusIcons.
    alrozaFrame.getResultSetView().getFieldTypeLabel().setIcon(Theme.blankSortIcon);
    alrozaFrame.getResultSetView().getNullLabel().setIcon(Theme.blankSortIcon);

    // The thread gets the connection passed in, which need not be the frame's main connection.
    final ExecuteStatementThread executeThread = new ExecuteStatementThread(alrozaFrame);
    executeThread.setConnection(connection);
    executeThread.setSql(sql_statement);
    // Kept on the frame so other code can find the running statement thread.
    alrozaFrame.workerThread = executeThread;
    // start() runs the statement on a new thread, so this method returns at once.
    executeThread.start();

    Logger.info("com.alroza.util.component.AlroZaFrameLibs", "Leaving method.");
  }

  /**
   * Shows the error from connecting to the database.
   */
  public static void showConnectionError(final MainFrame alrozaFrame, final String short_message, final String long_message)
  {
    // Execute and export are disabled after a failed connect; setConnectedState enables them again
    // later.
    alrozaFrame.executeAction.setEnabled(false);

    alrozaFrame.exportAction.setEnabled(false);

    // The progress bar shows a short error text in place of a percentage.
    alrozaFrame.progressBar.setString("Error occurred.");
    // Stored so the display-last-error action wired to the status button can show the full text
    // later.
    alrozaFrame.lastError = long_message;

    // SET THE CONNECTION INFO BUTTON TO THE LAST ERROR ACTION
    alrozaFrame.statusConnectButton.setAction(alrozaFrame.displayLastErrorAction);
    // The status button now shows the error icons and runs the last-error action when clicked.
    alrozaFrame.statusConnectButton.setText("");
    alrozaFrame.statusConnectButton.setIcon(alrozaFrame.errorIcon);
    alrozaFrame.statusConnectButton.setDisabledIcon(alrozaFrame.errorIcon);
    alrozaFrame.statusConnectButton.setRolloverIcon(alrozaFrame.errorRolloverIcon);
    alrozaFrame.statusConnectButton.setPressedIcon(alrozaFrame.errorPressedIcon);
    alrozaFrame.statusConnectButton.setActionCommand("Display Last Error...");

    // The wait cursor is removed before the dialog appears, so the dialog is not shown under a
    // busy cursor.
    alrozaFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    // SET THE OK DIALOG'S TEXT AND SHOW IT
    if(alrozaFrame.okDialog == null) alrozaFrame.okDialog = new OkDialog(alrozaFrame);
    // The dialog is created on first use and shows the short and long messages.
    alrozaFrame.okDialog.showMessage(short_message, long_message);
  }

  /**
   * Sets the GUI state while connecting to the database or executing a statement.
   */
  public static void setConnectingState(final MainFrame alrozaFrame, final String base_status_label, final String progress_bar_string)
  {
    // ***************************************************************
    // * These items need to be disabled while connecting/executing  *
    // ***************************************************************
    alrozaFrame.connecting = true;

    // Busy state: the connecting flag set just above makes updateStatusIcons grey out sort icons,
    // and each control disabled here is enabled again by setConnectedState.
    alrozaFrame.connectToMenu.setEnabled(false);
    alrozaFrame.connectAction.setEnabled(false);

    // Clipboard items are disabled while busy and enabled again by setConnectedState.
    alrozaFrame.cutMenuItem.setEnabled(false);
    alrozaFrame.copyMenuItem.setEnabled(false);
    alrozaFrame.pasteMenuItem.setEnabled(false);

    // Commit and rollback are off while busy; stop is the only way to act on the running work.
    alrozaFrame.commitAction.setEnabled(false);
    alrozaFrame.rollbackAction.setEnabled(false);
    alrozaFrame.stopAction.setEnabled(true);
    alrozaFrame.executeAction.setEnabled(false);

    // Recent menus are disabled so a second statement cannot start from them while one is running.
    alrozaFrame.recentQueriesMenu.setEnabled(false);
    alrozaFrame.recentUpdatesMenu.setEnabled(false);
    alrozaFrame.recentInsertsMenu.setEnabled(false);
    alrozaFrame.recentDeletesMenu.setEnabled(false);
    alrozaFrame.recentScriptsMenu.setEnabled(false);

    alrozaFrame.exportAction.setEnabled(false);

    // Only the button and shortcut of the current layout are disabled; setConnectedState gives
    // that item back its Ctrl or Cmd+J shortcut.
    if(alrozaFrame.getResultSetView().getTableModel().isHorizontal())
    {
      alrozaFrame.viewHorizontalButton.setEnabled(false);
      // Removing the accelerator stops the shortcut from firing while the item is still enabled.
      alrozaFrame.viewHorizontalMenuItem.setAccelerator(null);
    }
    else
    {
      alrozaFrame.viewVerticalButton.setEnabled(false);
      alrozaFrame.viewVerticalMenuItem.setAccelerator(null);
    }

    // The status button has the same icon in its normal and disabled states, so it looks unchanged
    // while disabled.
    alrozaFrame.statusConnectButton.setEnabled(false);

    // ***************************************************************
    // * These items need to be reset while connecting/executing     *
    // ***************************************************************
    alrozaFrame.statusLabel.setText(" " + truncateStatusText(alrozaFrame, base_status_label));

    // Progress starts from 0 with the caller's label.
    alrozaFrame.progressBar.setValue(0);
    alrozaFrame.progressBar.setString(progress_bar_string);
    alrozaFrame.statusPanel.validate();

    // The wait cursor is set on the editor, the values table, its header and the frame, so every
    // part of the window shows the busy state.
    alrozaFrame.sqlTextArea.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    alrozaFrame.getResultSetView().getValuesTable().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    alrozaFrame.getResultSetView().getValuesTable().getTableHeader().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    alrozaFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

    // The editor's own key listener is removed while busy; connectDatabase adds it back on a first
    // connect.
    alrozaFrame.sqlTextArea.removeKeyListener(alrozaFrame.sqlTextArea);

    // validate and repaint apply the state changes above right away.
    alrozaFrame.validate();
    alrozaFrame.repaint();
  }

  /**
   * Sets the GUI state to reflect after connecting or statement execution.
   */
  public static void setConnectedState(final MainFrame alrozaFrame, final String base_status_label, final String progress_bar_string)
  {
    // The editor's SQL is parsed for table names; the count decides whether the single-table
    // actions below are enabled.
    String[][] tables = TableNameExtractor.getTableInfo(alrozaFrame.sqlTextArea.getText(), alrozaFrame.profile.getDatabaseTypeCode());

    // Connect To is enabled only when it has items; plain connect is always enabled again.
    alrozaFrame.connectToMenu.setEnabled(alrozaFrame.connectToMenu.getItemCount() > 0);
    alrozaFrame.connectAction.setEnabled(true);

    alrozaFrame.cutMenuItem.setEnabled(true);
    alrozaFrame.copyMenuItem.setEnabled(true);
    alrozaFrame.pasteMenuItem.setEnabled(true);

    // Commit and rollback need both manual transactions and changes made; with auto-commit on
    // there is nothing to commit.
    alrozaFrame.commitAction.setEnabled(!alrozaFrame.autoCommitEnabled && alrozaFrame.databaseChangesMade);
    alrozaFrame.rollbackAction.setEnabled(!alrozaFrame.autoCommitEnabled && alrozaFrame.databaseChangesMade);
    alrozaFrame.stopAction.setEnabled(false);

    // Each recent menu is enabled only when it has items, undoing the blanket disable in
    // setConnectingState.
    alrozaFrame.recentQueriesMenu.setEnabled(alrozaFrame.recentQueriesMenu.getItemCount() > 0);
    alrozaFrame.recentUpdatesMenu.setEnabled(alrozaFrame.recentUpdatesMenu.getItemCount() > 0);
    alrozaFrame.recentInsertsMenu.setEnabled(alrozaFrame.recentInsertsMenu.getItemCount() > 0);
    alrozaFrame.recentDeletesMenu.setEnabled(alrozaFrame.recentDeletesMenu.getItemCount() > 0);
    alrozaFrame.recentScriptsMenu.setEnabled(alrozaFrame.recentScriptsMenu.getItemCount() > 0);

    // "Has results" means at least one row in the result model.
    boolean table_flag_has_results = alrozaFrame.getResultSetView().getTableModel().getRowCount() > 0;
    // Example: a 5-row result with exactly one table name enables the actions below; no rows, a
    // null table array or two table names disable them.
    boolean single_table_select = table_flag_has_results && tables != null && tables.length == 1;
    // Execute needs an open connection.
    alrozaFrame.executeAction.setEnabled(alrozaFrame.connection != null);
    // Export needs at least one result row.
    alrozaFrame.exportAction.setEnabled(table_flag_has_results);


    // only enabled for statements on a single table
    alrozaFrame.findAction.setEnabled(single_table_select);
    // Find, replace and filter share the single-table condition.
    alrozaFrame.findNextAction.setEnabled(single_table_select);
    alrozaFrame.findPreviousAction.setEnabled(single_table_select);
    alrozaFrame.replaceAction.setEnabled(single_table_select);
    alrozaFrame.filterAction.setEnabled(single_table_select);


    // Re-enables only the button and shortcut for the current layout, the same one
    // setConnectingState disabled.
    if(alrozaFrame.getResultSetView().getTableModel().isHorizontal())
    {
      alrozaFrame.viewHorizontalButton.setEnabled(true);
      // The shortcut uses Cmd on macOS and Ctrl elsewhere.
      alrozaFrame.viewHorizontalMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_J, isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
    }
    else
    {
      alrozaFrame.viewVerticalButton.setEnabled(true);
      alrozaFrame.viewVerticalMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_J, isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK, false));
    }

    // The status button becomes clickable again, showing connection info or the last error
    // depending on how it was last set.
    alrozaFrame.statusConnectButton.setEnabled(true);

    // A leading space pads the truncated label text.
    alrozaFrame.statusLabel.setText(" " + truncateStatusText(alrozaFrame, base_status_label));

    // Progress goes back to 0 with the caller's text.
    alrozaFrame.progressBar.setValue(0);
    alrozaFrame.progressBar.setString(progress_bar_string);
    alrozaFrame.sqlTextArea.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    alrozaFrame.getResultSetView().getValuesTable().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    alrozaFrame.getResultSetView().getValuesTable().getTableHeader().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    alrozaFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    // Cleared before the repaints below, so the tables are drawn in the connected style.
    alrozaFrame.connecting = false;
    // The header and both tables are repainted so their display reflects the cleared connecting
    // flag.
    alrozaFrame.getResultSetView().getValuesTable().getTableHeader().repaint();
    alrozaFrame.getResultSetView().getValuesTable().repaint();
    alrozaFrame.getResultSetView().getHeadersTable().repaint();

    // validate and repaint apply all the changes above.
    alrozaFrame.validate();
    alrozaFrame.repaint();
  }

  // **************************************************************************
  // * Section containing general miscellaneous methods                       *
  // **************************************************************************

  /**
   * Truncates text to at most 100 characters and 240 pixels wide for display in the specified component.
   */
  public static String truncateText(Component component, String text)
  {
    // Two limits: at most 100 characters first, then at most 240 pixels in the component's font.
    StringBuilder buf = new StringBuilder();
    // Example: a 150-character text keeps its first 100 characters before any pixel check.
    if(text.length() > 100)
    {
      buf.append(text.substring(0, 100));
    }
    else
    {
      buf.append(text);
    }
    // Width is measured with the target component's own font.
    FontMetrics fontMetrics = component.getFontMetrics(component.getFont());
    if(fontMetrics.stringWidth(buf.toString()) > 240)
    {
      // Same trimming as truncateStatusText: the first cut swaps the last three characters for
      // "...", then each pass removes one more character.
      buf.setLength(buf.length() - 3);
      buf.append("...");
      // Stops as soon as the text is at most 240 pixels wide.
      while(fontMetrics.stringWidth(buf.toString()) > 240)
      {
        buf.setLength(buf.length() - 4);
        buf.append("...");
      }
    }
    return buf.toString();
  }

  /**
   * Wraps text to lines of at most 250 pixels, breaking at spaces or after commas, for display in menu tooltips.
   */
  private static String wrapMessage(JComponent menu, String text)
  {
    // Breaks long tooltip lines by editing a copy of the text in place, keeping track of where the
    // current line starts.
    Logger.info("com.alroza.util.component.MenuLibs", "Entering method, text: \"" + text + "\", length: " + text.length());

    // Line widths are measured with the menu's font.
    FontMetrics fontMetrics = menu.getFontMetrics(menu.getFont());

    StringBuilder buf = new StringBuilder(text);
    // Index where the current line starts; the width test measures from here to i.
    int start_index = 0;
    char tmp;
    try
    {
      // buf.length() is read on every pass because inserting a newline after a comma makes the
      // buffer longer.
      for(int i = 0; i < buf.length(); i++)
      {
        tmp = buf.charAt(i);
        // An existing newline starts a new line, so the width count starts again after it.
        if(tmp == '\n')
        {
          // A line only wraps once its text up to, but not including, character i is wider than
          // 250 pixels.
          start_index = i + 1;
        }
        else if(fontMetrics.stringWidth(buf.substring(start_index, i)) > 250)
        {
          // SEARCH BACKWARDS FOR A SPACE OR COMMA TO BREAK AT
          for(; i > start_index && buf.charAt(i) != ' ' && buf.charAt(i) != ','; i--)
          {
          }
          // IF NO BREAK WAS FOUND BEFORE, SEARCH FORWARDS FOR ONE
          if(i == start_index)
          {
            // If no space or comma lies between the line start and the overflow point, the break
            // moves forward to the next one, so the line is allowed to run past 250 pixels.
            for(; i < buf.length() && buf.charAt(i) != ' ' && buf.charAt(i) != ','; i++)
            {
            }
          }
          // No break character after the overflow either: the rest of the text stays on one line.
          if(i == buf.length())
          {
            break;
          }
          // REPLACE A SPACE WITH A NEWLINE, OR INSERT A NEWLINE AFTER A COMMA
          Logger.info("com.alroza.util.component.MenuLibs", "buf BEFORE: \"" + buf.toString() + "\"");
          // A comma stays at the end of its line with a newline inserted after it; a space is
          // replaced by the newline.
          if(buf.charAt(i) == ',')
          {
            // After the insert the buffer is one character longer; the loop's next index lands on
            // the new newline, which sets the same line start again.
            buf.insert(i + 1, '\n');
            start_index = i + 2;
          }
          else
          {
            // Replacing the space keeps the buffer length unchanged.
            buf.setCharAt(i, '\n');
            start_index = i + 1;
          }
          Logger.info("com.alroza.util.component.MenuLibs", "buf AFTER: \"" + buf.toString() + "\"");
          Logger.info("com.alroza.util.component.MenuLibs", "Setting character " + i + " to \\n, new start_index: " + start_index);
        }
      }
    }
    catch(IndexOutOfBoundsException ioobe)
    {
      // On an index error the text wrapped so far is returned instead of failing.
      Logger.error("IndexOutOfBoundsException thrown! String text: \"" + text + "\" " + ioobe.getMessage());
    }

    // Example: a long "SELECT a, b, c FROM t WHERE ..." is cut at the last space or comma before
    // 250 pixels, and the same is done for each following line.
    return buf.toString();
  }

  /**
   * Adds a statement to the front of the recent statements list, removing a previous copy of it and keeping at most
   * max_items entries. An empty first entry stays in front.
   */
  public static void addRecentStatement(Vector recentStatements, String statement, int max_items)
  {
    // Example with max_items 3: ["", "a", "b"] plus "b" gives ["", "b", "a"]; ["a", "b", "c"] plus
    // "d" gives ["d", "a", "b"].
    Logger.info("recent_statement: \"" + statement + "\"");
    Logger.info("com.alroza.util.component.MenuLibs", "Start of Recent Statements BEFORE.");
    for(int i = 0; i < recentStatements.size(); i++)
    {
      String tmp_statement = (String)recentStatements.elementAt(i);
      Logger.info("com.alroza.util.component.MenuLibs", "Search String[" + i + "]: " + tmp_statement);
    }
    Logger.info("com.alroza.util.component.MenuLibs", "End of Recent Statements BEFORE.");

    // Only the first equal entry is removed because the loop breaks on a match.
    for(int i = 0; i < recentStatements.size(); i++)
    {
      String tmp_statement = (String)recentStatements.elementAt(i);
      // Elements are cast to String, so the vector must hold only strings.
      if(tmp_statement.equals(statement))
      {
        recentStatements.removeElementAt(i);
        break;
      }
    }

    // An empty first entry stays at index 0, so the new statement goes in just after it.
    if(recentStatements.size() != 0 && "".equals((String)recentStatements.elementAt(0)))
    {
      recentStatements.insertElementAt(statement, 1);
    }
    else
    {
      recentStatements.insertElementAt(statement, 0);
    }
    // At most one element is removed, the one at index max_items, which keeps the list at
    // max_items when it held max_items entries before the call.
    if(recentStatements.size() > max_items)
    {
      recentStatements.removeElementAt(max_items);
    }

    Logger.info("com.alroza.util.component.MenuLibs", "Start of Recent Statements AFTER.");
    for(int i = 0; i < recentStatements.size(); i++)
    {
      String tmp_statement = (String)recentStatements.elementAt(i);
      Logger.info("com.alroza.util.component.MenuLibs", "Search String[" + i + "]: " + tmp_statement);
    }
    Logger.info("com.alroza.util.component.MenuLibs", "End of Recent Statements AFTER.");
  }

  /**
   * Adds a script and its error behavior to the front of the recent scripts lists, removing a previous copy of it and
   * keeping at most five entries.
   */
  public static void addRecentScript(Vector recent_scripts, Vector recent_script_behaviors, String recent_script, int recent_script_behavior, int progress_mode)
  {
    // The two vectors are parallel: index i of the behaviours vector belongs to script i, and
    // every insert and removal below touches both to keep them aligned.
    Logger.info("com.alroza.util.component.MenuLibs", "Entering method. recent_script: \"" + recent_script + ", recent_script_behavior: " + recent_script_behavior);
    Logger.info("com.alroza.util.component.MenuLibs", "Start of recent scripts BEFORE.");
    for(int i = 0; i < recent_scripts.size(); i++)
    {
      String tmp_script = (String)recent_scripts.elementAt(i);
      Integer tmp_behavior = (Integer)recent_script_behaviors.elementAt(i);
      Logger.info("com.alroza.util.component.MenuLibs", "Recent script[" + i + "]: \"" + tmp_script + "\", behavior: " + tmp_behavior);
    }
    Logger.info("com.alroza.util.component.MenuLibs", "End of recent scripts BEFORE.");

    // Only the first matching script is removed, together with its behaviour.
    for(int i = 0; i < recent_scripts.size(); i++)
    {
      String tmp_script = (String)recent_scripts.elementAt(i);
      Logger.info("com.alroza.util.component.MenuLibs", "Comparing next script \"" + tmp_script + "\" to recent_script: \"" + recent_script + "\"...");
      if(tmp_script.equals(recent_script))
      {
        recent_scripts.removeElementAt(i);
        recent_script_behaviors.removeElementAt(i);
        break;
      }
    }

    // Example: [a,b,c,d,e] plus c gives [c,a,b,d,e]; [a,b,c,d,e] plus f gives [f,a,b,c,d,e], and e
    // is then removed.
    recent_scripts.insertElementAt(recent_script, 0);
    // The int behaviour is autoboxed to an Integer, matching the Integer casts used when reading
    // this vector.
    recent_script_behaviors.insertElementAt(recent_script_behavior, 0);
    // Five is the fixed limit, the same value addRecentScriptItem uses for the menu.
    if(recent_scripts.size() > 5)
    {
      recent_scripts.removeElementAt(5);
      recent_script_behaviors.removeElementAt(5);
    }

    Logger.info("com.alroza.util.component.MenuLibs", "Start of recent scripts AFTER.");
    for(int i = 0; i < recent_scripts.size(); i++)
    {
      String tmp_script = (String)recent_scripts.elementAt(i);
      Integer tmp_behavior = (Integer)recent_script_behaviors.elementAt(i);
      Logger.info("com.alroza.util.component.MenuLibs", "Recent script[" + i + "]: \"" + tmp_script + "\", behavior: " + tmp_behavior);
    }
    Logger.info("com.alroza.util.component.MenuLibs", "End of recent scripts AFTER.");
  }

  /**
   * Adds a recent statement to the Recent menu.
   */
  public static void addRecentStatementItem(JMenu recentMenu, String statement, int max_items, MainFrame alrozaFrame)
  {
    // The menu item runs the full statement; its text is the shortened, comment-free form, and it
    // also gets a wrapped tooltip and a status description.
    Logger.info("com.alroza.util.component.MenuLibs", "Begin of Recent menu BEFORE.");
    for(int i = 0; i < recentMenu.getItemCount(); i++)
    {
      Logger.info("com.alroza.util.component.MenuLibs", "Item " + i + ": " + recentMenu.getItem(i).getText());
    }
    Logger.info("com.alroza.util.component.MenuLibs", "End of Recent menu BEFORE.");

    // CREATE STATEMENT FOR DISPLAY IN GUI
    String truncated_statement = truncateStatement(statement);

    // STRIP COMMENTS AND THE TRAILING SEMICOLON
    String stripped_sql_statement = stripSqlComments(truncated_statement, true);

    // DELETE THE EXISTING ITEM FOR THIS STATEMENT
    for(int i = 0; i < recentMenu.getItemCount(); i++)
    {
      // Every item in this menu is expected to carry an ExecuteQueryFileAction; the cast below
      // depends on it.
      JMenuItem mi = recentMenu.getItem(i);
      // The full, untruncated query kept by the action is what duplicates are matched against.
      ExecuteQueryFileAction action = (ExecuteQueryFileAction)mi.getAction();
      if(action.getQuery().equals(statement))
      {
        // A matching item is removed so the statement appears once, at the top.
        recentMenu.remove(i);
      }
    }
    // INSERT THIS STATEMENT AT BEGINNING
    JMenuItem menuItem = recentMenu.insert(new ExecuteQueryFileAction(alrozaFrame, statement, stripped_sql_statement), 0);
    // The tooltip shows the truncated statement, comments included, wrapped to the menu's width.
    menuItem.setToolTipText(wrapMessage(recentMenu, truncated_statement));

    // SET THE STATUS DESCRIPTION CLIENT PROPERTY
    StringBuilder tmpBuf = new StringBuilder();
    // The type word comes from the stripped text, so a leading comment does not change it; e.g.
    // "select * from t" gives "Execute Query: select * from t".
    tmpBuf.append("Execute ").append(getStatementType(stripped_sql_statement)).append(": ").append(stripped_sql_statement);
    // The description is stored as a client property under "status_description" on the item, which
    // also gets the frame's menuStatusListener.
    menuItem.putClientProperty("status_description", tmpBuf.toString());
    // ADD THE STATUS LABEL MOUSE LISTENER TO THE MENU ITEM
    menuItem.addMouseListener(alrozaFrame.menuStatusListener);

    // At most one item is removed, the one at index max_items, so the menu keeps max_items entries
    // when it had that many before.
    if(recentMenu.getItemCount() > max_items)
    {
      recentMenu.remove(max_items);
    }

    Logger.info("com.alroza.util.component.MenuLibs", "Begin of Recent menu AFTER.");
    for(int i = 0; i < recentMenu.getItemCount(); i++)
    {
      Logger.info("com.alroza.util.component.MenuLibs", "Item " + i + ": " + recentMenu.getItem(i).getText());
    }
    Logger.info("com.alroza.util.component.MenuLibs", "End of Recent menu AFTER.");
  }

  /**
   * Adds a recent script to the Recent script menu.
   */
  public static void addRecentScriptItem(JMenu menu, Vector recent_scripts, String recent_script, int on_errors, int progress_mode, MainFrame alrozaFrame)
  {
    // The new item runs the script file with the given error behaviour, at the top of the menu.
    final JMenuItem executeScript_menuItem;

    Logger.info("com.alroza.util.component.MenuLibs", "Entering method. recent_script: \"" + recent_script + ", on_errors: " + on_errors);

    Logger.info("com.alroza.util.component.MenuLibs", "Begin of Recent script menu BEFORE.");
    for(int i = 0; i < menu.getItemCount(); i++)
    {
      Logger.info("com.alroza.util.component.MenuLibs", "Item " + i + ": " + menu.getItem(i).getText());
    }
    Logger.info("com.alroza.util.component.MenuLibs", "End of Recent script menu BEFORE.");

    // DELETE AN EXISTING ITEM THAT MATCHES THE NEW SCRIPT
    for(int i = 0; i < recent_scripts.size(); i++)
    {
      // The script's index in recent_scripts is used as the menu index, so the menu must list the
      // same scripts in the same order as the vector when this is called.
      String tmp_script = (String)recent_scripts.elementAt(i);
      if(tmp_script.equals(recent_script))
      {
        // Removes the older menu entry for the same script so it is not listed twice.
        menu.remove(i);
      }
    }

    // INSERT THE SCRIPT AT THE BEGINNING
    executeScript_menuItem = menu.insert(new ExecuteSQLScriptFileAction(alrozaFrame, new File(recent_script), on_errors), 0);
    // The tooltip is the script path, wrapped to the menu's width.
    executeScript_menuItem.setToolTipText(wrapMessage(menu, recent_script));

    StringBuilder statusDescription = new StringBuilder();
    statusDescription.append("Execute Script ").append(recent_script);
    // Behaviour codes as this text shows them: 1 prompts, 2 stops and 3 ignores on errors; any
    // other value is logged and the description gets no suffix.
    if(on_errors == 1)
    {
      statusDescription.append(", prompting on any errors.");
    }
    else if(on_errors == 2)
    {
      statusDescription.append(", stopping on any errors.");
    }
    else if(on_errors == 3)
    {
      statusDescription.append(", ignoring any errors.");
    }
    else
    {
      Logger.error("Unknown on_errors value: \"" + on_errors + "\"!");
    }
    // Stored under the same client property key the statement items use.
    executeScript_menuItem.putClientProperty("status_description", statusDescription.toString());
    // ADD THE STATUS LABEL MOUSE LISTENER TO THE MENU ITEM
    executeScript_menuItem.addMouseListener(alrozaFrame.menuStatusListener);

    // Matches the five-script limit of addRecentScript.
    final int MAX_RECENT_SCRIPTS = 5;
    // Only the sixth item is removed, which keeps the menu at five when it held five before.
    if(menu.getItemCount() > MAX_RECENT_SCRIPTS)
    {
      menu.remove(MAX_RECENT_SCRIPTS);
    }

    Logger.info("com.alroza.util.component.MenuLibs", "Begin of Recent script menu AFTER.");
    for(int i = 0; i < menu.getItemCount(); i++)
    {
      Logger.info("com.alroza.util.component.MenuLibs", "Item " + i + ": " + menu.getItem(i).getText());
    }
    Logger.info("com.alroza.util.component.MenuLibs", "End of Recent script menu AFTER.");
  }

  /**
   * Rebuilds the specified recent statement menu from the recent statements.
   */
  public static void rebuildRecentStatementMenu(JMenu menu, Vector recentStatements, MainFrame alrozaFrame)
  {
    // Builds the menu from scratch in list order, so menu item i is list entry i.
    Logger.info("com.alroza.util.component.MenuLibs", "Begin of Recent menu BEFORE.");
    for(int i = 0; i < menu.getItemCount(); i++)
    {
      Logger.info("com.alroza.util.component.MenuLibs", "Item " + i + ": " + menu.getItem(i).getText());
    }
    Logger.info("com.alroza.util.component.MenuLibs", "End of Recent menu BEFORE.");

    // removeAll first, so rebuilding twice from the same list gives the same menu.
    menu.removeAll();
    // Each item is built like addRecentStatementItem's: full statement in the action, truncated
    // and stripped text for display, wrapped tooltip and status description.
    for(int i = 0; i < recentStatements.size(); i++)
    {
      String sql_statement = (String)recentStatements.elementAt(i);

      // CREATE STATEMENT FOR DISPLAY IN GUI
      String truncated_statement = truncateStatement(sql_statement);

      // STRIP COMMENTS AND THE TRAILING SEMICOLON
      String stripped_sql_statement = stripSqlComments(truncated_statement, true);

      // The item is appended, not inserted at the top, so list order is kept.
      JMenuItem menuItem = menu.add(new ExecuteQueryFileAction(alrozaFrame, sql_statement, stripped_sql_statement));
      menuItem.setToolTipText(wrapMessage(menu, truncated_statement));

      StringBuilder tmpBuf = new StringBuilder();
      tmpBuf.append("Execute ").append(getStatementType(stripped_sql_statement)).append(": ").append(stripped_sql_statement);
      menuItem.putClientProperty("status_description", tmpBuf.toString());
      // ADD THE STATUS LABEL MOUSE LISTENER TO THE MENU ITEM
      menuItem.addMouseListener(alrozaFrame.menuStatusListener);
    }

    Logger.info("com.alroza.util.component.MenuLibs", "Begin of Recent menu AFTER.");
    for(int i = 0; i < menu.getItemCount(); i++)
    {
      Logger.info("com.alroza.util.component.MenuLibs", "Item " + i + ": " + menu.getItem(i).getText());
    }
    Logger.info("com.alroza.util.component.MenuLibs", "End of Recent menu AFTER.");

    // The menu is enabled when there are statements but never disabled here; with an empty list
    // its enabled state stays as it was.
    if(recentStatements.size() > 0)
    {
      menu.setEnabled(true);
    }
  }

  /**
   * Rebuilds the Recent script menu from the recent scripts and their error behaviors.
   */
  public static void rebuildRecentScriptMenu(JMenu menu, Vector recent_scripts, Vector recent_script_behaviors, MainFrame alrozaFrame)
  {
    // Each missing argument is logged and the menu left as it was.
    if(menu == null)
    {
      Logger.error("recentScriptMenu is null!!!");
      return;
    }

    if(recent_scripts == null)
    {
      Logger.error("recent_scripts is null!!!");
      return;
    }

    if(recent_script_behaviors == null)
    {
      Logger.error("recent_script_behaviors is null!!!");
      return;
    }

    if(alrozaFrame == null)
    {
      Logger.error("alrozaFrame is null!!!");
      return;
    }

    Logger.info("com.alroza.util.component.MenuLibs", "Begin of recent script menu BEFORE.");
    for(int i = 0; i < menu.getItemCount(); i++)
    {
      Logger.info("com.alroza.util.component.MenuLibs", "Item " + i + ": " + menu.getItem(i).getText());
    }
    Logger.info("com.alroza.util.component.MenuLibs", "End of recent script menu BEFORE.");

    // Rebuilt in list order; the enabled state is not changed here.
    menu.removeAll();
    for(int i = 0; i < recent_scripts.size(); i++)
    {
      String sql_script = (String)recent_scripts.elementAt(i);
      // Unboxed from Integer, so both vectors must be the same length and the behaviours vector
      // must hold only Integers.
      int    on_errors  = (Integer)recent_script_behaviors.elementAt(i);

      // Each item runs its script file with the saved behaviour, which also picks the status text
      // below.
      JMenuItem menuItem = menu.add(new ExecuteSQLScriptFileAction(alrozaFrame, new File(sql_script), on_errors));
      menuItem.setToolTipText(wrapMessage(menu, sql_script));

      StringBuilder statusDescription = new StringBuilder();
      statusDescription.append("Execute Script ").append(sql_script);
      if(on_errors == 1)
      {
        statusDescription.append(", prompting on any errors.");
      }
      else if(on_errors == 2)
      {
        statusDescription.append(", stopping on any errors.");
      }
      else if(on_errors == 3)
      {
        statusDescription.append(", ignoring any errors.");
      }
      else
      {
        Logger.error("Unknown on_errors value: \"" + on_errors + "\"!");
      }
      menuItem.putClientProperty("status_description", statusDescription.toString());
      // ADD THE STATUS LABEL MOUSE LISTENER TO THE MENU ITEM
      menuItem.addMouseListener(alrozaFrame.menuStatusListener);
    }

    Logger.info("com.alroza.util.component.MenuLibs", "Begin of recent script menu AFTER.");
    for(int i = 0; i < menu.getItemCount(); i++)
    {
      Logger.info("com.alroza.util.component.MenuLibs", "Item " + i + ": " + menu.getItem(i).getText());
    }
    Logger.info("com.alroza.util.component.MenuLibs", "End of recent script menu AFTER.");
  }

  /**
   * Rebuilds the recent statement popup menu from the recent statements.
   */
  public static void rebuildRecentStatementPopup(JPopupMenu queryStatementPopupMenu, Vector queryStatements, MainFrame alrozaFrame)
  {
    // Same items as rebuildRecentStatementMenu, but on a popup menu and capped at
    // Theme.maxRecentStatements.
    Logger.info("com.alroza.util.component.MenuLibs", "Begin of Recent statement popup menu BEFORE.");
    for(int i = 0; i < queryStatementPopupMenu.getComponentCount(); i++)
    {
      // The logging casts every component to JMenuItem, so this popup must contain only menu
      // items.
      Logger.info("com.alroza.util.component.MenuLibs", "Item " + i + ": " + ((JMenuItem)queryStatementPopupMenu.getComponent(i)).getText());
    }
    Logger.info("com.alroza.util.component.MenuLibs", "End of Recent statement popupmenu BEFORE.");

    // Cleared first so the popup shows only the current list.
    queryStatementPopupMenu.removeAll();
    for(int i = 0; i < queryStatements.size(); i++)
    {
      // Items past the maximum are not shown even if the list holds more.
      if(i == Theme.maxRecentStatements) break;
      String sql_statement = (String)queryStatements.elementAt(i);

      // CREATE STATEMENT FOR DISPLAY IN GUI
      String truncated_statement = truncateStatement(sql_statement);

      // STRIP COMMENTS AND THE TRAILING SEMICOLON
      String stripped_sql_statement = stripSqlComments(truncated_statement, true);

      // Same split as the other recent menus: the action keeps the full statement, the display
      // uses the stripped form.
      JMenuItem menuItem = queryStatementPopupMenu.add(new ExecuteQueryFileAction(alrozaFrame, sql_statement, stripped_sql_statement));
      menuItem.setToolTipText(wrapMessage(queryStatementPopupMenu, truncated_statement));

      StringBuilder tmpBuf = new StringBuilder();
      tmpBuf.append("Execute ").append(getStatementType(stripped_sql_statement)).append(": ").append(stripped_sql_statement);
      menuItem.putClientProperty("status_description", tmpBuf.toString());
      // ADD THE STATUS LABEL MOUSE LISTENER TO THE MENU ITEM
      menuItem.addMouseListener(alrozaFrame.menuStatusListener);
    }

    Logger.info("com.alroza.util.component.MenuLibs", "Begin of Recent Query statement menu AFTER.");
    for(int i = 0; i < queryStatementPopupMenu.getComponentCount(); i++)
    {
      Logger.info("com.alroza.util.component.MenuLibs", "Item " + i + ": " + ((JMenuItem)queryStatementPopupMenu.getComponent(i)).getText());
    }
    Logger.info("com.alroza.util.component.MenuLibs", "End of Recent Query statement menu AFTER.");
  }

  /**
   * Rebuilds the Connect To menu from the connection profiles.
   */
  public static void rebuildConnectToMenu(JMenu connectToMenu, Vector connectionProfiles, MainFrame alrozaFrame)
  {
    // Rebuilds the menu so item i connects to profile i; the first nine items also get Ctrl+1 to
    // Ctrl+9.
    Logger.info("com.alroza.util.component.MenuLibs", "Begin of Connect To menu BEFORE.");
    for(int i = 0; i < connectToMenu.getComponentCount(); i++)
    {
      Logger.info("com.alroza.util.component.MenuLibs", "Item " + i + ": " + ((JMenuItem)connectToMenu.getComponent(i)).getText());
    }
    Logger.info("com.alroza.util.component.MenuLibs", "End of Connect To menu BEFORE.");

    // Cleared first so item indexes match profile indexes.
    connectToMenu.removeAll();
    for(int i = 0; i < connectionProfiles.size(); i++)
    {
      ConnectionProfile profile = (ConnectionProfile)connectionProfiles.elementAt(i);

      // The profile index is passed to the action, so the action depends on the profiles keeping
      // this order.
      JMenuItem menuItem = connectToMenu.add(new ConnectFileAction(alrozaFrame, profile.getProfileName(), i));

      StringBuilder statusDescription = new StringBuilder();
      // Example: profile "Sales" with user "app" gives "Connect to Sales as app.".
      statusDescription.append("Connect to ").append(profile.getProfileName()).append(" as ").append(profile.getUserName()).append(".");
      menuItem.putClientProperty("status_description", statusDescription.toString());

      // The digit is a char widened to the int key code, and '1' to '9' have the same values as
      // VK_1 to VK_9; e.g. i=0 gives Ctrl+1, and the tenth profile gets no shortcut.
      if(i < 9)
      {
        // CTRL+1 THROUGH CTRL+9 SHORTCUTS FOR THE FIRST NINE PROFILES
        menuItem.setAccelerator(KeyStroke.getKeyStroke(Integer.toString(i + 1).charAt(0), InputEvent.CTRL_MASK, false));
      }
      // ADD THE STATUS LABEL MOUSE LISTENER TO THE MENU ITEM
      menuItem.addMouseListener(alrozaFrame.menuStatusListener);
    }

    Logger.info("com.alroza.util.component.MenuLibs", "Begin of Connect To menu AFTER.");
    for(int i = 0; i < connectToMenu.getComponentCount(); i++)
    {
      Logger.info("com.alroza.util.component.MenuLibs", "Item " + i + ": " + ((JMenuItem)connectToMenu.getComponent(i)).getText());
    }
    Logger.info("com.alroza.util.component.MenuLibs", "End of Connect To menu AFTER.");

    // Enabled when there are profiles, never disabled here.
    if(connectionProfiles.size() > 0)
    {
      connectToMenu.setEnabled(true);
    }
  }

  /** Returns the type of the statement from its first word: Query, Insert, Update, Delete or Statement. */
  private static String getStatementType(String stripped_statement)
  {
    // Lower-cased so the prefix test ignores case; leading whitespace is not trimmed, so " select"
    // gives "Statement".
    stripped_statement = stripped_statement.toLowerCase();

    // A prefix test, so "SELECT * FROM t" gives "Query", while a statement starting with another
    // word, such as "with", gives "Statement".
    if(stripped_statement.startsWith("select"))
    {
      return "Query";
    }
    else if(stripped_statement.startsWith("insert"))
    {
      return "Insert";
    }
    else if(stripped_statement.startsWith("update"))
    {
      return "Update";
    }
    else if(stripped_statement.startsWith("delete"))
    {
      return "Delete";
    }
    else
    {
      return "Statement";
    }
  }

  // **********************************************************************************
  // * Section containing SQL value formatting methods                                *
  // **********************************************************************************

  /**
   * Returns a copy of the string with every single quote doubled, to escape it in SQL.
   */
  private static String escapeQuotes(String column_value)
  {
    // Doubles each single quote so the value can sit inside a SQL string literal.
    Logger.info("com.alroza.util.jdbc.JDBCLibs", "String before: \"" + column_value + "\"");

    StringBuilder buffer = new StringBuilder(column_value);

    // buffer.length() is read on every pass because each insert makes the buffer longer.
    for(int i = 0; i < buffer.length(); i++)
    {
      if(buffer.charAt(i) == '\'')
      {
        // A second quote is inserted in front of the one found, and i then skips past the pair so
        // the same quote is not doubled again.
        buffer.insert(i, '\'');
        // Example: "O'Brien" becomes "O''Brien"; the quote found at index 1 gets a copy in front
        // of it and the scan goes on after the pair.
        i++;
      }
    }

    Logger.info("com.alroza.util.jdbc.JDBCLibs", "String after: \"" + buffer.toString() + "\"");
    return buffer.toString();
  }

  /**
   * Returns a database specific formatted value for use in a where clause.
   * Column data types: 1 = string, 2 and 3 = numeric, 4 = date, 5 = time, 6 = timestamp.
   * Database type codes: 1, 2, 3 and 4 select the date/time format used.
   */
  public static String formatSqlValue(int database_type_code, int column_data_type, Object column_value)
  {
    // Turns a Java value into SQL literal text for a where clause; a null value gives null, which
    // buildWhereClause turns into IS NULL before ever calling here.
    Logger.info("com.alroza.util.jdbc.JDBCLibs", "Entering method. database_type_code: " + database_type_code + ", column_data_type: " + column_data_type + ", column_value: \"" + column_value + "\"");

    StringBuilder buffer = null;
    // Null returns at once, before any type check.
    if(column_value == null)
    {
      return null;
    }
    else
    {
      buffer = new StringBuilder();
      // STRING VALUES
      if(column_data_type == 1)
      {
        // Only string values and type 3 time values are quote-escaped; other types are appended
        // unescaped through their toString text.
        buffer.append("'").append(escapeQuotes(column_value.toString())).append("'");
      }
      // UNQUOTED NUMERIC VALUES
      else if(column_data_type == 2 || column_data_type == 3)
      {
        // Numbers go in unquoted, e.g. 42 stays 42.
        buffer.append(column_value);
      }
      // TIMESTAMP VALUES
      else if(column_data_type == 6)
      {
        // Timestamp text is wrapped in a conversion suited to each database type code; a code
        // outside 1 to 4 gives null.
        if(database_type_code == 2)
        {
          buffer.append("TO_DATE('").append(column_value).append("','YYYY-MM-DD HH24:MI:SS')");
        }
        else if(database_type_code == 4)
        {
          buffer.append("CONVERT(datetime,'").append(column_value).append("',120)");
        }
        else if(database_type_code == 3)
        {
          buffer.append("TO_TIMESTAMP('").append(column_value).append("','YYYY-MM-DD HH24:MI:SS.US')");
        }
        else if(database_type_code == 1)
        {
          // Code 1 takes the timestamp text as a plain quoted literal.
          buffer.append("'").append(column_value).append("'");
        }
        else
        {
          Logger.error("Unknown database type " + database_type_code + " for timestamp column!");
          return null;
        }
      }
      // DATE VALUES
      else if(column_data_type == 4)
      {
        // Dates are supported only for database codes 1 and 3; any other code logs an error and
        // returns null.
        if(database_type_code == 3)
        {
          buffer.append("TO_DATE('").append(column_value).append("','YYYY-MM-DD')");
        }
        else if(database_type_code == 1)
        {
          buffer.append("'").append(column_value).append("'");
        }
        else
        {
          Logger.error("Unknown database type " + database_type_code + " for date column!");
          return null;
        }
      }
      // TIME VALUES
      else if(column_data_type == 5)
      {
        if(database_type_code == 3)
        {
          // Time values are supported for codes 1 and 3 only; code 3 escapes quotes and code 1
          // quotes the text as is.
          buffer.append("'").append(escapeQuotes(column_value.toString())).append("'");
        }
        else if(database_type_code == 1)
        {
          buffer.append("'").append(column_value).append("'");
        }
        else
        {
          Logger.error("Unknown database type " + database_type_code + " for time column!");
          return null;
        }
      }
    }

    // A column type not listed above falls through every branch and returns the empty buffer's
    // text.
    return buffer.toString();
  }

  // ***********************
  // * SQL LOGIC LIBRARIES *
  // ***********************

  /**
   * Returns a where clause that identifies the selected row (horizontal data) or column (vertical data) of the result set,
   * using the primary key columns if they are all in the results, otherwise all the columns.
   */
  public static String buildWhereClause(ResultSetTableModel resultSetTableModel, int row, int column, int database_type_code, PrimaryKey primary_key, String table_or_alias_name)
  {
    // Builds " WHERE a=1 AND b='x'" for one result row in horizontal mode, or one result column in
    // vertical mode. Primary key columns are used when all of them are in the result, otherwise
    // every result column; unsupported or skipped columns are left out.
    Logger.info("com.alroza.util.jdbc.JDBCLibs", "Entering method. row: " + row + ", column: " + column + ", database_type_code: " + database_type_code + ", table_or_alias_name: \"" + table_or_alias_name + "\"");

    String column_name = null;
    Object column_value = null;

    // Field index 0 is the row header column, so every search below starts at index 1.
    Vector field_names = resultSetTableModel.getFieldNames();
    Vector field_types = resultSetTableModel.getFieldTypes();
    // data_types is indexed the same way as field_names.
    int[] data_types = resultSetTableModel.getDataTypes();

    Vector pk_column_names = null;
    Vector pk_column_types = null;
    Vector pk_column_data_types = null;

    // CHECK ALL FIELD NAMES TO DETERMINE IF THE PK COLUMNS ARE IN THE QUERY
    boolean use_primary_key = true;
    // Without a primary key, every result column is used.
    if(primary_key != null)
    {
      // column_type values come from the key's column orders and column_data_type values from its
      // column flags, as the loop below reads them.
      pk_column_names = primary_key.getColumnNames();
      pk_column_types = primary_key.getColumnOrders();
      pk_column_data_types = primary_key.getColumnFlags();
      // Each key column must appear among the result fields; one missing column switches the whole
      // clause to all columns.
      for(int pk_column_index = 0; pk_column_index < pk_column_names.size(); pk_column_index++)
      {
        column_name = (String)pk_column_names.elementAt(pk_column_index);
        Logger.info("com.alroza.util.jdbc.JDBCLibs", "Checking for pk_column_name \"" + column_name + "\" in query results.");

        boolean pk_column_found = false;
        // The search does not stop at a match, so a name that appears twice among the fields is
        // found either way.
        for(int field_name_idx = 1; field_name_idx < field_names.size(); field_name_idx++)
        {
          String field_name = (String)field_names.elementAt(field_name_idx);
          if(field_name.equals(column_name))
          {
            pk_column_found = true;
            Logger.info("com.alroza.util.jdbc.JDBCLibs", "pk_column_name \"" + column_name + "\" found in query results.");
          }
        }
        // IF ANY PK COLUMN ISN'T FOUND, THE PK CAN'T BE USED
        if(!pk_column_found)
        {
          use_primary_key = false;
          break;
        }
      }
    }
    else
    {
      use_primary_key = false;
    }

    Logger.info("com.alroza.util.jdbc.JDBCLibs", "Using " + (use_primary_key ? "primary key" : "all values") + " to build where clause...");

    int col_idx;
    int column_count;
    // In key mode the loop walks the key's own columns from 0; in all-columns mode it walks the
    // result fields from 1, skipping the row header.
    if(use_primary_key)
    {
      col_idx = 0;
      column_count = pk_column_names.size();
    }
    else
    {
      // without a pk, use all the columns after the row header column
      col_idx = 1;
      column_count = field_names.size();
    }
    Logger.info("com.alroza.util.jdbc.JDBCLibs", "col_idx: " + col_idx + ", column_count: " + column_count);

    StringBuilder buf = new StringBuilder();
    buf.append(" WHERE ");

    String column_type = null;
    int column_data_type;
    boolean and_appended = false;

    // Example in all-columns mode: fields [header, "t.id", "t.name"] with alias "t." and values 5
    // and "O'Neil" give " WHERE id=5 AND name='O''Neil'".
    for(int i = col_idx; i < column_count; i++)
    {
      if(use_primary_key)
      {
        column_name = (String)pk_column_names.elementAt(i);
        column_type = (String)pk_column_types.elementAt(i);
        // The flag is unboxed from Integer, so the key's flags vector must hold Integers.
        column_data_type = (Integer)pk_column_data_types.elementAt(i);

        // FIND THE COLUMN VALUE IN THE QUERY RESULTS
        for(int field_name_idx = 1; field_name_idx < field_names.size(); field_name_idx++)
        {
          String field_name = (String)field_names.elementAt(field_name_idx);
          if(field_name.equals(column_name))
          {
            // If the same name appears in more than one field, the later field supplies the value.
            if(resultSetTableModel.isHorizontal())
            {
              // In horizontal mode the row is the record and the field index is the model column.
              column_value = resultSetTableModel.getValueAt(row, field_name_idx);
            }
            else
            {
              // In vertical mode records are columns: field f is stored in model row f-1 of the
              // selected column.
              column_value = resultSetTableModel.getValueAt(field_name_idx - 1, column);
            }
          }
        }
      }
      else
      {
        column_name = (String)field_names.elementAt(i);
        column_type = (String)field_types.elementAt(i);
        column_data_type = data_types[i];

        if(resultSetTableModel.isHorizontal())
        {
          // Horizontal all-columns mode reads the same row, column i.
          column_value = resultSetTableModel.getValueAt(row, i);
        }
        else
        {
          // Vertical all-columns mode maps field i to model row i-1, as in the key branch.
          column_value = resultSetTableModel.getValueAt(i - 1, column);
        }
      }

      // ONLY USE COLUMNS OF THE SPECIFIED TABLE OR ALIAS
      if(table_or_alias_name != null && !column_name.startsWith(table_or_alias_name))
      {
        // A plain prefix test: with name "t", both "t.id" and "tab.id" pass; the prefix is cut off
        // later when the column name is written.
        Logger.info("com.alroza.util.jdbc.JDBCLibs", "Skipping column #" + i + " \"" + column_name + "\" that isn't part of table_or_alias_name \"" + table_or_alias_name + "\"");
        continue;
      }
      Logger.info("com.alroza.util.jdbc.JDBCLibs", "Column #" + i + ", name: \"" + column_name + "\", type: \"" + column_type + "\", data_type: " + column_data_type + ", value: \"" + column_value + "\"");

      // ONLY CHECK FOR SUPPORTED DATA TYPES IF THE VALUE ISN'T NULL; A NULL VALUE CAN BE USED REGARDLESS OF THE DATA TYPE
      if(column_value != null && column_data_type != 1 && column_data_type != 2 && column_data_type != 3 && column_data_type != 6 && column_data_type != 4 && column_data_type != 5)
      {
        // Skipped only for a non-null value of an unknown type; a null can always be matched with
        // IS NULL.
        Logger.error("Unknown data type for column \"" + column_name + "\"!, skipping...");
        continue;
      }
      // TIMESTAMP
      if(column_data_type == 6 && database_type_code != 2 && database_type_code != 4 && database_type_code != 3 && database_type_code != 1)
      {
        // Timestamps are allowed only for database codes 1 to 4, the codes formatSqlValue handles.
        Logger.error("Unknown database type for timestamp column \"" + column_name + "\"!, skipping...");
        continue;
      }
      if(column_data_type == 4 && database_type_code != 1)
      {
        // Date and time columns are used only for database code 1, so their code 3 branches in
        // formatSqlValue are never reached from here.
        Logger.error("Unknown database type for date column \"" + column_name + "\"!, skipping...");
        continue;
      }
      if(column_data_type == 5 && database_type_code != 1)
      {
        Logger.error("Unknown database type for time column \"" + column_name + "\"!, skipping...");
        continue;
      }
      // TIMESTAMP COLUMNS ARE NOT USED FOR DATABASE TYPE 1
      if(database_type_code == 1 && column_type.equals("TIMESTAMP"))
      {
        // Database code 1 leaves out columns whose type text is exactly "TIMESTAMP".
        continue;
      }
      // FLOAT COLUMNS ARE NOT USED FOR DATABASE TYPE 1
      if(database_type_code == 1 && column_type.startsWith("FLOAT"))
      {
        // Database code 1 also leaves out any column whose type text starts with "FLOAT".
        continue;
      }
      // " AND " goes only between terms; skipped columns never leave a stray AND.
      if(and_appended)
      {
        buf.append(" AND ");
      }
      else
      {
        and_appended = true;
      }

      if(table_or_alias_name != null)
      {
        // The alias prefix is removed; e.g. "t.id" with prefix "t." is written as "id".
        buf.append(column_name.substring(table_or_alias_name.length()));
      }
      else
      {
        buf.append(column_name);
      }
      if(column_value == null)
      {
        // A null value is matched with IS NULL, never with "=NULL".
        buf.append(" IS NULL");
      }
      else
      {
        // Non-null values are formatted by database type code and column data type.
        buf.append("=").append(formatSqlValue(database_type_code, column_data_type, column_value));
      }
      Logger.info("com.alroza.util.jdbc.JDBCLibs", "where_clause after adding column #" + i + ": \"" + buf.toString() + "\".");
    }

    // If every column was skipped, the result is " WHERE " with no condition after it.
    return buf.toString();
  }

  /**
   * Builds a validation query for the database type code, used to validate a connection to the database.
   */
  public static String buildValidationQuery(int database_type_code)
  {
    // Example: code 2 gives "SELECT 1 FROM DUAL"; any other code gives "SELECT 1".
    String validation_query = "SELECT 1";
    if(database_type_code == 2) validation_query += " FROM DUAL";
    return validation_query;
  }

  // **********************************************
  // * Section containing JDBC driver preferences *
  // **********************************************

  /**
   * Fills the combo box with the classes in the driver file that implement java.sql.Driver, followed by their subclasses
   * sorted by inheritance depth, and selects the specified class name.
   */
  public static boolean loadJdbcDrivers(
          String driver_filename,
          JComboBox jdbc_driver_combo_box,
          String selected_jdbc_driver_class_name
  )
  {
    // Two passes over the jar: the first finds classes declaring java.sql.Driver, the second finds
    // subclasses of the last such class. The combo box then lists them deepest subclass first,
    // with the base class last.
    Logger.info("com.alroza.util.jdbc.driver.JDBCDriverLibs", "Entering method. driver_filename: \"" + driver_filename + "\"");

    // The same file is opened as a zip to list its entries and used by DriverClassLoader to load
    // classes from it.
    File driver_file = new File(driver_filename);

    ZipFile jar;
    ZipEntry zipEntry;
    String class_name;
    Class<?> superclass, l;

    Class<?> driverClass;

    DriverClassLoader driverClassLoader = new DriverClassLoader(driver_filename);

    try
    {
      // java.sql.Driver is part of the platform, so this lookup succeeds on any standard Java
      // runtime.
      driverClass = Class.forName("java.sql.Driver");
    }
    catch(ClassNotFoundException ce)
    {
      Logger.error("Unable to instantiate java.sql.Driver class: " + ce.getMessage());
      return false;
    }

    // Parallel vectors: the class at index i has the subclass depth stored at the same index.
    Vector<Class<?>> driver_class_names = new Vector<Class<?>>();
    Vector<Integer>  subclass_levels = new Vector<Integer>();

    // Set to the last class found that declares Driver directly; if none is found it stays null
    // and the second pass adds nothing.
    Class<?> base_class = null;
    try
    {
      // An unreadable or invalid jar ends in the ZipException or IOException handler and returns
      // false.
      jar = new ZipFile(driver_file);
      Enumeration<? extends ZipEntry> entries = jar.entries();
      while(entries.hasMoreElements())
      {
        zipEntry = entries.nextElement();
        // getName() IS THE FILE PATH OF THE ENTRY, NOT A CLASS NAME YET
        if((zipEntry.getName()).endsWith(".class"))
        {
          // Entry names become binary class names; e.g. "org/x/Driver.class" drops its
          // six-character ".class" suffix and turns slashes into dots, giving "org.x.Driver".
          StringBuilder tmpBuf = new StringBuilder(zipEntry.getName().substring(0, zipEntry.getName().length() - 6));
          for(int i = 0; i < tmpBuf.length(); ++i)
          {
            if(tmpBuf.charAt(i) == '/')
            {
              tmpBuf.setCharAt(i, '.');
            }
          }

          class_name = tmpBuf.toString();

          try
          {
            // false asks the loader not to resolve the class; classes that fail to load are logged
            // and skipped.
            l = driverClassLoader.loadClass(class_name, false);
          }
          catch(ClassNotFoundException ce)
          {
            Logger.error("ClassNotFoundException thrown attempting to load driver class \"" + class_name + "\" from driver name \"" + driver_file.getAbsolutePath() + "\": " + ce.getMessage());
            continue;
          }
          catch(NoClassDefFoundError ne)
          {
            Logger.error("NoClassDefFoundError thrown attempting to load driver class \"" + class_name + "\" from driver name \"" + driver_file.getAbsolutePath() + "\": " + ne.getMessage());
            continue;
          }

          // getInterfaces lists only interfaces declared by this class itself, so a class that
          // gets Driver through a superclass is not found in this pass.
          Class<?>[] interfaces = l.getInterfaces();

          for(int i = 0; i < interfaces.length; i++)
          {
            if(interfaces[i].equals(driverClass))
            {
              Logger.info("com.alroza.util.jdbc.driver.JDBCDriverLibs", "Class \"" + class_name + "\" implements java.sql.Driver!");
              // With several direct implementations, the last one in jar order becomes the base
              // for the subclass pass.
              base_class = l;
              driver_class_names.addElement(l);
              subclass_levels.addElement(0);
            }
          }
        }
      }
      // FIND THE SUBCLASSES OF THE BASE DRIVER CLASS WITHIN THE DRIVER FILE
      Enumeration<? extends ZipEntry> entries2 = jar.entries();
      while(entries2.hasMoreElements())
      {
        zipEntry = entries2.nextElement();
        if((zipEntry.getName()).endsWith(".class"))
        {
          StringBuilder tmpBuf = new StringBuilder(zipEntry.getName().substring(0, zipEntry.getName().length() - 6));
          for(int i = 0; i < tmpBuf.length(); ++i)
          {
            if(tmpBuf.charAt(i) == '/')
            {
              tmpBuf.setCharAt(i, '.');
            }
          }

          class_name = tmpBuf.toString();

          try
          {
            // The second pass loads the same classes again; they may come back from the loader
            // rather than being defined again.
            l = driverClassLoader.loadClass(class_name, false);
          }
          catch(ClassNotFoundException ce)
          {
            Logger.error("ClassNotFoundException thrown attempting to load driver class \"" + class_name + "\" from driver name \"" + driver_file.getAbsolutePath() + "\": " + ce.getMessage());
            continue;
          }
          catch(NoClassDefFoundError ne)
          {
            Logger.error("NoClassDefFoundError thrown attempting to load driver class \"" + class_name + "\" from driver name \"" + driver_file.getAbsolutePath() + "\": " + ne.getMessage());
            continue;
          }

          // Walks the superclass chain, counting steps until the base class is reached.
          superclass = l.getSuperclass();
          // Depth 1 means a direct subclass of the base class.
          int subclass_level = 0;
          while(superclass != null)
          {
            subclass_level++;

            if(superclass.equals(base_class))
            {
              Logger.info("com.alroza.util.jdbc.driver.JDBCDriverLibs", "Class \"" + l.getName() + "\" extends base class \"" + base_class.getName() + "\" by " + subclass_level + " step.");
              // DEEPER SUBCLASSES ARE SORTED HIGHER IN THE LIST
              boolean inserted     = false;
              // Inserted before the first entry with a smaller depth, so the list stays sorted
              // deepest first and equal depths keep jar order; e.g. [Base(0)] plus depth 1 then
              // depth 2 gives [D2, D1, Base].
              for(int i = 0; i < driver_class_names.size(); i++)
              {
                int tmp_level = (Integer)subclass_levels.elementAt(i);

                if(tmp_level < subclass_level)
                {
                  driver_class_names.insertElementAt(l, i);
                  subclass_levels.insertElementAt(subclass_level, i);
                  inserted = true;
                  break;
                }
              }
              // A class whose depth is not greater than any listed depth goes to the end.
              if(!inserted)
              {
                driver_class_names.addElement(l);
                subclass_levels.addElement(subclass_level);
              }
            }
            // The walk continues after a match, but the base class appears only once in any chain,
            // so each class is inserted at most once.
            superclass = superclass.getSuperclass();
          }
        }
      }

      // The cast requires the combo box to use a DefaultComboBoxModel.
      DefaultComboBoxModel jdbc_driver_combobox_model = (DefaultComboBoxModel)jdbc_driver_combo_box.getModel();
      // CLEAR THE COMBOBOX ITEMS BEFORE LOADING THE DRIVER CLASS NAMES
      jdbc_driver_combobox_model.removeAllElements();

      String class_name1;
      // Items are added in list order; DefaultComboBoxModel selects the first item added when
      // nothing is selected yet.
      for(int i = 0; i < driver_class_names.size(); i++)
      {
        class_name1 = driver_class_names.elementAt(i).getName();
        Logger.info("com.alroza.util.jdbc.driver.JDBCDriverLibs", "Driver #" + (i + 1) + ": \"" + class_name1 + "\".");
        jdbc_driver_combobox_model.addElement(class_name1);
        // The saved class is selected if it is still in the jar; otherwise the default selection
        // stays.
        if(selected_jdbc_driver_class_name != null && class_name1.equals(selected_jdbc_driver_class_name))
        {
          jdbc_driver_combo_box.setSelectedIndex(i);
        }
      }
    }
    catch(ZipException ze)
    {
      Logger.error("ZipException thrown determining driver class: " + ze.getMessage());
      return false;
    }
    catch(IOException ie)
    {
      Logger.error("IOException thrown determining driver class: " + ie.getMessage());
      return false;
    }

    // True when the jar could be read, even if no driver class was found and the combo box is
    // empty.
    return true;
  }

  // ****************************************
  // * Section containing component methods *
  // ****************************************

  public static void setGridBagConstraints(GridBagConstraints gbc, int grid_x, int grid_y, int grid_width, int grid_height, int fill, int anchor, double weight_x, double weight_y)
  {
    // Fills a reused GridBagConstraints; GridBagLayout stores its own copy when a component is
    // added, so one instance can be reused between add calls.
    gbc.gridx   = grid_x;
    gbc.gridy   = grid_y;
    gbc.gridwidth  = grid_width;
    gbc.gridheight = grid_height;
    gbc.fill    = fill;
    gbc.anchor  = anchor;
    gbc.weightx = weight_x;
    gbc.weighty = weight_y;
  }

  /**
   * Fills an existing Insets object in place.
   */
  public static void setInsets(Insets insets, int top, int left, int bottom, int right)
  {
    insets.top    = top;
    insets.left   = left;
    insets.bottom = bottom;
    insets.right  = right;
  }

  /**
   * Compares the lower-cased os.name with the macOS prefix.
   */
  public static boolean isMacOs()
  {
    final String MACOS_PREFIX = "mac os x";
    return System.getProperty("os.name").toLowerCase().startsWith(MACOS_PREFIX);
  }

  /**
   * Returns null when the file cannot be read, so callers must check for null.
   */
  public static Properties loadWhatsNewProperties(ClassLoader cl)
  {
    Logger.info("com.alroza.util.props.WhatsNewProperties", "Entering method.");
    Properties properties = new Properties();
    try
    {
      properties.load(cl.getResourceAsStream("config/whatsnew.cfg"));
    }
    catch(IOException e)
    {
      Logger.error("IOException thrown loading what's new config file into Properties object: " + e.getMessage());
      return null;
    }
    Logger.info("com.alroza.util.props.WhatsNewProperties", "Leaving method.");
    return properties;
  }

  /**
   * Shortens the IN lists of statements longer than 500 characters, keeping about the first and last 20 values,
   * to limit the memory used by the statement history and the recent statement menus.
   */
  public static String truncateStatement(String sql_statement)
  {
    // Only statements over 500 characters are changed, and only their IN lists, which are cut to
    // about 20 values at each end with ",...," between.
    String truncated_statement = sql_statement;
    if(sql_statement.length() > 500)
    {
      Logger.info("com.alroza.util.sql.SQLStatementLibs", "statement.length(): " + sql_statement.length() + ", statement: \"" + sql_statement + "\"");

      // Group 1 is the " IN (" text; group 2 is a list starting with a digit or a quote, up to the
      // first ")" character.
      Pattern p = Pattern.compile("(\\s+IN\\s*\\()([\\d'\"][^\\)]+)\\)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
      Matcher m = p.matcher(truncated_statement);

      int last_start_idx = 0;
      String non_matching_group = null;
      String non_matching_group2 = null;
      StringBuilder buf = null;
      // Each match appends the text before it, then its list; the text after the last match is
      // appended once after the loop.
      while(m.find())
      {
        try
        {
          // Copies the text between the end of the previous match and the start of this one.
          non_matching_group = truncated_statement.substring(last_start_idx, m.start());
          Logger.info("com.alroza.util.sql.SQLStatementLibs", "preMatch: truncated_statement.substring(" + last_start_idx + "," + m.start() + "): \"" + non_matching_group + "\"");
          Logger.info("com.alroza.util.sql.SQLStatementLibs", "matcher.group(1): \"" + m.group(1) + "\"");
          Logger.info("com.alroza.util.sql.SQLStatementLibs", "matcher.group(2): \"" + m.group(2) + "\"");
          // Holds the text after the latest match; only the last value is used, as the tail
          // appended after the loop.
          non_matching_group2 = truncated_statement.substring(m.end());
          Logger.info("com.alroza.util.sql.SQLStatementLibs", "postMatch: truncated_statement.substring(" + m.end() + "): \"" + non_matching_group2 + "\"");
          // Moves the copy start to the end of this match so the next match copies only new text.
          last_start_idx = m.end();
          Logger.info("com.alroza.util.sql.SQLStatementLibs", "last_start_idx: " + last_start_idx);

          // FIND THE 20TH COMMA FROM THE START OF THE LIST
          int comma_idx = 0;
          // Example with 50 values: the 20th comma follows value 20 and the 20th comma from the
          // end comes before value 31, so values 1-20 and 31-50 are kept.
          int occurrence = 0;
          // Starts past the last character, so a list with no commas has no end boundary.
          int last_twenty     = m.group(2).length();

          while(occurrence < 20)
          {
            // Searches from one past the last comma found so each comma is counted once.
            int tmp_idx = m.group(2).indexOf(',',comma_idx + 1);
            if(tmp_idx != -1)
            {
              comma_idx = tmp_idx;
              occurrence++;
            }
            else
            {
              // A list with no commas at all uses the last character of the list as the boundary.
              if(comma_idx == 0) comma_idx += m.group(2).length() - (comma_idx + 1);
              break;
            }
          }

          // FIND THE 20TH COMMA FROM THE END OF THE LIST
          occurrence = 0;
          // Scans back from the last character to find the 20th comma counted from the end.
          for(int ch = m.group(2).length() - 1; occurrence < 20 && ch > 0; ch--)
          {
            if(m.group(2).charAt(ch) == ',')
            {
              last_twenty = ch;
              occurrence++;
            }
          }

          // The buffer is created on the first match, so no match means buf stays null and the
          // statement is returned unchanged.
          if(buf == null) buf = new StringBuilder(500);
          buf.append(non_matching_group);
          buf.append(m.group(1));
          // If the two boundaries cross, as with 30 values (the 20th comma from the start lies
          // after the 20th from the end), the list is short enough to keep whole.
          if(comma_idx > last_twenty)
          {
            buf.append(m.group(2));
            buf.append(")");
          }
          else
          {
            // The first part runs up to, not including, the 20th comma; the last part starts just
            // after the 20th comma from the end.
            buf.append(m.group(2).substring(0, comma_idx));
            buf.append(",...,");
            buf.append(m.group(2).substring(last_twenty + 1, m.group(2).length()));
            buf.append(")");
          }
        }
        catch(Exception e)
        {
          Logger.error("Exception thrown truncating statement! Exception: \"" + e.getMessage() + "\", Statement: \"" + sql_statement + "\"");
          Logger.error("preMatch(): \"" + non_matching_group + "\"");
          Logger.error("m.group(1): \"" + m.group(1) + "\"");
          Logger.error("m.group(2): \"" + m.group(2) + "\"");
          Logger.error("postMatch(): \"" + non_matching_group2 + "\"");

          // RETURN THE ORIGINAL STATEMENT
          return sql_statement;
        }
      }
      // The tail after the last match completes the shortened statement.
      if(buf != null)
      {
        // Appended once, after all matches have been processed.
        buf.append(non_matching_group2);
        truncated_statement = buf.toString();

        Logger.info("com.alroza.util.sql.SQLStatementLibs", "truncated_statement: \"" + truncated_statement + "\"");
      }
    }
    return truncated_statement;
  }

  public static String stripSqlComments(String sql_statement, boolean remove_trailing_semicolon)
  {
    Logger.info("com.alroza.util.sql.SQLStatementLibs", "sql_statement: \"" + sql_statement + "\", remove_trailing_semicolon: " + remove_trailing_semicolon);
    Pattern p;
    Matcher m;
    String stripped_sql_statement;

    // REMOVE COMMENTS (starting with -- and going till end of line)
    p = Pattern.compile("--[^\\n]*\\n");
    // A -- comment is removed with its newline, which joins the two lines; e.g. "SELECT 1 --
    // x\nFROM t" becomes "SELECT 1 FROM t".
    m = p.matcher(sql_statement);
    stripped_sql_statement = m.replaceAll("");

    // REMOVE COMMENTS MISSING NEWLINE CHARACTER AT END OF TEXT
    p = Pattern.compile("--.*$");
    // Without MULTILINE, $ matches only at the end of the input, so this catches a -- comment on
    // the last line that has no newline.
    m = p.matcher(stripped_sql_statement);
    stripped_sql_statement = m.replaceAll("");

    // REMOVE C-STYLE BLOCK COMMENTS (/* comment */, not nested)
    p = Pattern.compile("\\/\\*[^\\*]*\\*\\/");
    m = p.matcher(stripped_sql_statement);
    stripped_sql_statement = m.replaceAll("");

    // A semicolon followed only by whitespace at the very end is removed; a semicolon in the
    // middle is kept.
    if(remove_trailing_semicolon == true)
    {
      // REMOVE TRAILING SEMICOLONS
      p = Pattern.compile("\\;\\s*$");
      m = p.matcher(stripped_sql_statement);
      stripped_sql_statement = m.replaceAll("");
    }

    Logger.info("com.alroza.util.sql.SQLStatementLibs", "Returning stripped_sql_statement: \"" + stripped_sql_statement + "\"...");
    return stripped_sql_statement;
  }

  /**
   * Determines the case of the name from its first two characters, or of the subname if the name's case is unknown.
   *
   * @return 1 for lower case, 2 for upper case, 0 if unknown.
   */
  public static int detectCase(String name, String subname)
  {
    // Looks at the first one or two characters of the name, and only falls back to the subname
    // when the name's case is still unknown.
    Logger.info("com.alroza.util.sql.completion.CompletionUtils", "Entering method. name: \"" + name + "\", subname: \"" + subname + "\"");

    int case_found = 0;

    // Example: "customer" gives 1, "ID" gives 2, "x1" gives 1 because a non-letter second
    // character does not block the result, and "Customer" gives 0 because its first two letters
    // differ in case.
    if(name != null)
    {
      final int length = name.length();

      // An empty name goes to the default branch, where the length test fails, so it gives 0.
      switch(length)
      {
        case 1:
          if(Character.isLowerCase(name.charAt(0))) case_found = 1;
          break;
        default:
          if(length > 1)
          {
            // A lower-case first letter counts as lower case if the second character is lower case
            // or not a letter.
            if(Character.isLowerCase(name.charAt(0)) && (!Character.isLetter(name.charAt(1)) || Character.isLowerCase(name.charAt(1))))
            {
              case_found = 1;
            }
            else if(Character.isUpperCase(name.charAt(0)) && (!Character.isLetter(name.charAt(1)) || Character.isUpperCase(name.charAt(1))))
            {
              case_found = 2;
            }
          }
      }
    }

    // The subname gets the same test only when the name gave no answer.
    if(case_found == 0 && subname != null)
    {
      Logger.info("com.alroza.util.sql.completion.CompletionUtils", "Case is unknown, checking subname...");
      final int length = subname.length();

      switch(length)
      {
        case 1:
          if(Character.isLowerCase(subname.charAt(0))) case_found = 1;
          break;
        default:
          if(length > 1)
          {
            if(Character.isLowerCase(subname.charAt(0)) && (!Character.isLetter(subname.charAt(1)) || Character.isLowerCase(subname.charAt(1))))
            {
              case_found = 1;
            }
            else if(Character.isUpperCase(subname.charAt(0)) && (!Character.isLetter(subname.charAt(1)) || Character.isUpperCase(subname.charAt(1))))
            {
              case_found = 2;
            }
          }
      }
    }
    Logger.info("com.alroza.util.sql.completion.CompletionUtils", "Returning case_found: \"" + case_found + "\"");

    // 0 means neither string showed a clear case.
    return case_found;
  }

  /**
   * Wraps every line of the text that is longer than the width at the last space before the width,
   * or at the width if there is no space.
   *
   * @param text The text to wrap.
   * @param width The breaking position.
   * @param linePrefix Prefix for each continuation line.
   * @return Wrapped text.
   */
  public static String wrapLinesWithPrefix(String text, int width, String linePrefix)
  {
    // Lines are split on newlines and each long line is broken at the last space at or before
    // index width; a line with no such space is cut hard at width.
    Logger.info("Text before: \"" + text + "\"");

    // With returnDelims true, each newline comes back as its own token and is copied out
    // unchanged, so existing line breaks are kept.
    StringTokenizer lineTokenizer = new StringTokenizer(text, "\n", true);

    StringBuilder out = new StringBuilder();

    while(lineTokenizer.hasMoreTokens())
    {
      String line = lineTokenizer.nextToken();

      Logger.info("Next token: \"" + line + "\"");

      // Example with width 10: "hello world again" gives "hello", then " world", then " again",
      // each break followed by the prefix; the space stays at the start of the following piece.
      while(line.length() > width)
      {
        int spaceToWrapAt;
        // LOOP BACKWARDS LOOKING FOR A SPACE TO BREAK THE TEXT
        for(spaceToWrapAt = width; spaceToWrapAt > 0 && line.charAt(spaceToWrapAt) != ' '; spaceToWrapAt--)
        {
        }
        // USE THE MAX WIDTH IF NO SPACE EXISTS
        if(spaceToWrapAt == 0)
        {
          // A line whose only space at or before width is at index 0 is cut at width instead.
          spaceToWrapAt = width;
        }

        Logger.info("Partial: \"" + line.substring(0, spaceToWrapAt) + "\"");

        // The prefix goes after each added break but is not counted in the width.
        out.append(line.substring(0, spaceToWrapAt)).append("\n").append(linePrefix);

        // The remainder, starting at the break space, is checked again in the next pass.
        line = line.substring(spaceToWrapAt);
      }

      Logger.info("Remainder: \"" + line + "\"");

      // The last piece of each line, at most width characters, is appended without a break.
      out.append(line);
    }

    Logger.info("Text after: \"" + out.toString() + "\"");

    return out.toString();
  }

  /**
   * Same wrapping with no prefix on the continuation lines.
   */
  public static String wrapLines(String text, int width)
  {
    return AlroZaApplication.wrapLinesWithPrefix(text, width, "");
  }

  /**
   * Doubles every backslash; e.g. the path C:\dir becomes C:\\dir.
   */
  public static String escapeBackslashes(String text, char NEW_CHAR)
  {
    Logger.info("String before: \"" + text + "\"");

    StringBuilder buffer = new StringBuilder(text);

    for(int i = 0; i < buffer.length(); i++)
    {
      if(buffer.charAt(i) == '\\')
      {
        // A backslash is inserted in front of the one found and i skips the pair, so each original
        // backslash is doubled exactly once.
        buffer.insert(i, '\\');
        i++;
      }
    }

    Logger.info("String after: \"" + buffer.toString() + "\"");

    return buffer.toString();
  }

  /**
   * Replaces every '~' with a newline; e.g. "a~b~c" becomes "a", "b" and "c" on separate lines.
   */
  public static String replaceTildes(String text)
  {
    Logger.info("String before: \"" + text + "\"");

    int i;
    String tmp = new String(text);
    do
    {
      // Each pass searches again from the start; the loop ends once no tilde is left, since every
      // pass removes one.
      i = tmp.indexOf('~');
      Logger.info("index: " + i);
      if(i != -1)
      {
        Logger.info("Before replacement: \"" + tmp + "\"");
        tmp = tmp.substring(0, i) + '\n' + tmp.substring(i + 1);
        Logger.info("After replacement: \"" + tmp + "\"");
      }
    }
    while(i != -1);
    Logger.info("String after: \"" + tmp + "\"");

    return tmp;
  }

  /**
   * A new DecimalFormat is built on each call from the pattern; e.g. 1234.5 with "#,##0.00" gives
   * "1,234.50" in a locale that uses a comma for grouping.
   */
  public static String formatNumber(final double d, final String format)
  {
    DecimalFormat df = new DecimalFormat(format);
    return df.format(d);
  }

  /**
   * Null-safe inequality: two nulls are equal, a null and any string differ, and otherwise
   * String.equals decides.
   */
  public static boolean isDifferent(final String s1, final String s2)
  {
    if(s1 == null && s2 == null) return false;
    if(s1 == null) return true;
    if(s2 == null) return true;
    if(!s1.equals(s2)) return true;
    return false;
  }

  /**
   * Texts of at most length characters are returned as is; longer ones are cut so the result,
   * ellipsis included, is exactly length characters; e.g. "abcdefghij" with 8 gives "abcde...".
   */
  public static String truncateWithEllipsis(final String s, final int length)
  {
    if(s == null) return s;
    else if(s.length() <= length) return s;
    else return s.substring(0, length - 3) + "...";
  }


  // **********************************************************
  // * Section containing horizontal table display logic      *
  // **********************************************************

  /**
   * Sets the width of the header column of the table in horizontal mode.
   *
   * @return The width of the header column.
   */
  public static int fitHorizontalHeaderColumn(final JTable table, final TableModel model)
  {
    // Sizes only column 0, the row header column, from its header and the last row's cell; only
    // minimum and preferred widths are set, so the user can still widen it.
    Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Entering Method");

    int table_width  = 0;
    final TableColumnModel table_column_model = table.getColumnModel();
    final int column_count = table_column_model.getColumnCount();
    final int row_count = table.getRowCount();

    // No columns: returns 0 and changes nothing.
    if(column_count == 0) return table_width;

    Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Column count: " + column_count + ", row count: " + row_count);

    int header_width, cell_width;

    TableColumn       column;
    Component header_component;

    // get the width of the header
    column = table.getColumnModel().getColumn(0);
    header_width = 0;
    try
    {
      header_component = table.getTableHeader().getDefaultRenderer().
              getTableCellRendererComponent(null, column.getHeaderValue(),
                      false, false, 0, 0);
      Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "column.getHeaderValue(): \"" + column.getHeaderValue() + "\", headerWidth: " + header_component.getPreferredSize().width);
      // Eight pixels of padding on the header; a NullPointerException from the renderer is logged
      // and leaves the header width at 0.
      header_width = header_component.getPreferredSize().width + 8;
    }
    catch(NullPointerException npe)
    {
      Logger.error("NullPointerException getting header width!!!");
      npe.printStackTrace();
    }

    // width of the last cell in the column
    cell_width = 0;

    // Only the last row is measured, assuming it has the widest row label.
    if(row_count > 0)
    {
      // The renderer is picked by the class of model column 1 while the value comes from column 0.
      Component comp = table.getDefaultRenderer(model.getColumnClass(1)).getTableCellRendererComponent(table, model.getValueAt(row_count - 1, 0), false, false, row_count - 1, 0);

      Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "model.getValueAt(" + (row_count - 1) + ", " + 0 + "): \"" + model.getValueAt(row_count - 1, 0) + "\"" + ", cellWidth: " + comp.getPreferredSize().width);

      cell_width = comp.getPreferredSize().width;
    }

    // Example: header 50 becomes 58, last cell 70 plus 4 is 74, so the column is 74 wide.
    table_width = Math.max(header_width, cell_width + 4);

    Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "  Setting size of header column to " + table_width + ". (headerWidth: " + header_width + ", cellWidth: " + cell_width + ")");

    // Minimum and preferred are both set so the column cannot be made narrower than its content.
    column.setMinWidth(table_width);
    column.setPreferredWidth(table_width);

    Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Leaving Method. Returning table_width of " + table_width);
    return table_width;
  }

  /**
   * Sets the preferred width of each column of the table.
   *
   * @return The total table width.
   */
  public static int fitHorizontalColumns(MainFrame alrozaFrame, final JTable table, final TableModel model, final int max_col_width)
  {
    // Sets preferred widths by view mode: mode 2 gives columns 1 onward their header width and
    // column 0 the rest; mode 1 samples up to ten rows per column. Any other mode sizes nothing
    // and returns 0.
    Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Entering Method. max_col_width: " + max_col_width);

    int preferred_width;
    int table_width  = 0;
    final TableColumnModel table_column_model = table.getColumnModel();
    final int column_count = table_column_model.getColumnCount();
    final int row_count = table.getRowCount();

    Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "column_count: " + column_count + ", row_count: " + row_count);

    int header_width, cell_width;

    TableCellRenderer headerRenderer;
    TableColumn       column;
    Component component;

    // Mode 2 sizes each column from its header alone, without rendering any cell.
    if(alrozaFrame.getResultSetView().getViewMode() == 2)
    {
      // total width of all the columns except column 0
      int column2_width = 0;

      // Column 0 is skipped here because it receives whatever width remains.
      for(int col = 1; col < column_count; col++)
      {
        Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Sizing column #" + col);
        column = table.getColumnModel().getColumn(col);
        headerRenderer = alrozaFrame.getResultSetView().getHeaderRenderer();
        component = headerRenderer.getTableCellRendererComponent(null, column.getHeaderValue(), false, false, 0, col);

        // Two pixels of padding on the header width.
        preferred_width = component.getPreferredSize().width + 2;
        Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Initializing width of column " + col + " to " + preferred_width);

        column.setPreferredWidth(preferred_width);
        column2_width += preferred_width;
        table_width += preferred_width;
      }
      // With errors shown, column 3 is then set to Theme.frameAlpha in place of its header width,
      // and that width is added to the totals used for column 0.
      if(alrozaFrame.showErrors)
      {
        final int column3_width = Theme.frameAlpha;
        column = table.getColumnModel().getColumn(3);
        Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Initializing width of column #3 to " + column3_width);
        column.setPreferredWidth(column3_width);

        column2_width += column3_width;
        table_width += column3_width;
        // Column 0 gets max_col_width minus the other columns, but never less than
        // Theme.minimumColumnWidth; e.g. 800 - 300 = 500.
        preferred_width = Math.max(max_col_width - column2_width, Theme.minimumColumnWidth);
        column = table.getColumnModel().getColumn(0);
        Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Initializing width of column #0 to " + preferred_width);
        column.setPreferredWidth(preferred_width);
        table_width += preferred_width;
      }
      else
      {
        // Same rule without the error column.
        preferred_width = Math.max(max_col_width - column2_width, Theme.minimumColumnWidth);
        column = table.getColumnModel().getColumn(0);
        Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Initializing width of column #0 to " + preferred_width);
        column.setPreferredWidth(preferred_width);
        table_width += preferred_width;
      }
    }
    else if(alrozaFrame.getResultSetView().getViewMode() == 1)
    {
      int checked_cells = 0;
      // Sample spacing; e.g. 95 rows gives a spacing of 9, so the sampled rows are 8, 17, ... 89,
      // while 5 rows gives a spacing of 1 and all five rows.
      final int row_multiplier = Math.max(1, row_count / 10);
      Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "row_multiplier: " + row_multiplier);

      // Table column col shows model column col+1, because model column 0 holds the row header.
      for(int col = 0; col < column_count; col++)
      {
        Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Sizing column #" + col);

        cell_width = 0;

        column = table.getColumnModel().getColumn(col);
        headerRenderer = alrozaFrame.getResultSetView().getHeaderRenderer();

        component = headerRenderer.getTableCellRendererComponent(null, column.getHeaderValue(), false, false, 0, col);
        // The header width plus 2 is the lower limit for the column.
        header_width = component.getPreferredSize().width + 2;

        Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "headerWidth: " + header_width);

        // An empty table is sized from its headers alone.
        if(row_count > 0)
        {
          // The renderer is chosen from the class of the model column actually shown.
          final Class<?> column_class = model.getColumnClass(col + 1);
          Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "model.getColumnClass(" + (col + 1) + "): \"" + column_class + "\"");

          // ONLY CHECK UP TO 10 SAMPLE ROWS
          for(int row = 1; row <= row_count && row <= 10; row++)
          {
            // row runs from 1 to at most 10, so row*spacing-1 is always a valid row below
            // row_count.
            component = table.getDefaultRenderer(column_class).getTableCellRendererComponent(table, model.getValueAt(row * row_multiplier - 1, col + 1), false, false, row, col);

            preferred_width = component.getPreferredSize().width;
            Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "model.getValueAt(" + (row * row_multiplier - 1) + ", " + (col + 1) + "): \"" + model.getValueAt(row * row_multiplier - 1, col + 1) + "\"" + ", cellWidth: " + preferred_width);

            // Each sampled width is capped at max_col_width before the maximum is taken, so one
            // very wide cell cannot widen the column past the cap.
            cell_width = Math.max(cell_width, Math.min(preferred_width, max_col_width));
            checked_cells++;
          }
        }

        // Width is the larger of the header width and the widest sample plus 2, set as both
        // preferred and minimum.
        column.setPreferredWidth(Math.max(header_width, cell_width + 2));
        column.setMinWidth(Math.max(header_width, cell_width + 2));

        // The total is the sum of what was set, matching the widths applied.
        table_width += Math.max(header_width, cell_width + 2);

        Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Initializing width of column " + col + ". headerWidth = " + header_width + "; cellWidth = " + cell_width);
        Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "column #" + col + " getResizable(): " + column.getResizable() + " getMaxWidth(): " + column.getMaxWidth());
      }
      Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", checked_cells + " cells checked.");
    }

    Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Leaving Method. Returning total_column_width: " + table_width);
    return table_width;
  }

  /**
   * Returns the largest preferred height of the column headers.
   */
  public static int getHeaderHeight(MainFrame alrozaFrame, final JTable table)
  {
    // Scans every column header with the view's header renderer; returns 0 when there are no
    // columns.
    int header_height = 0;
    int preferred_height = 0;

    TableCellRenderer headerRenderer;
    TableColumn       column;
    Component  header_component;
    final TableColumnModel table_column_model = table.getColumnModel();
    final int column_count = table_column_model.getColumnCount();
    Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "column_count: " + column_count);

    // Each header is rendered once and only its preferred height is kept.
    for(int col = 0; col < column_count; col++)
    {
      Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Getting column #" + col);
      column = table.getColumnModel().getColumn(col);
      headerRenderer = alrozaFrame.getResultSetView().getHeaderRenderer();
      header_component = headerRenderer.getTableCellRendererComponent(null, column.getHeaderValue(), false, false, 0, col);
      preferred_height = header_component.getPreferredSize().height;
      Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Column " + col + ", value \"" + column.getHeaderValue() + "\", preferred height" + preferred_height);

      // The tallest header decides the height returned.
      header_height = Math.max(header_height, preferred_height);
    }

    Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Returning header_height: " + header_height);
    return header_height;
  }

  /**
   * Sets the height of the last num_rows_to_refresh table rows (all rows if not positive).
   *
   * @return The total height in pixels of the refreshed rows.
   */
  public static int fitHorizontalRowHeights(MainFrame alrozaFrame, final JTable table, final JTable headerTable, final ResultSetTableModel model, int num_rows_to_refresh)
  {
    // Resizes the last num_rows_to_refresh rows, or all rows when the argument is 0 or less, and
    // keeps the values table and header table rows the same height; returns the height of the rows
    // resized.
    long start_time = System.currentTimeMillis();

    Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Entering Method. num_rows_to_refresh: " + num_rows_to_refresh);

    final int row_count = table.getRowCount();
    // Example: 0 or -1 means all rows; 5 means only the last five rows, which suits rows just
    // appended.
    if(num_rows_to_refresh <= 0)
    {
      num_rows_to_refresh = row_count;
    }
    Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "num_rows_to_refresh: " + num_rows_to_refresh + ", row_count: " + row_count);

    int table_height = 0;
    FontMetrics fontMetrics = alrozaFrame.getResultSetView().getValuesTable().getFontMetrics(alrozaFrame.getResultSetView().getValuesTable().getFont());
    final int row_size = fontMetrics.getHeight();
    // Tall rows are capped at the scroll pane's height minus 36 pixels so one row cannot fill the
    // whole view.
    final int max_row_height = alrozaFrame.getResultSetView().getScrollPane().getHeight() - 36;
    Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "row_size: " + row_size + ", max_row_height: " + max_row_height);

    // Mode 2 measures wrapped text, while mode 1 multiplies a line count by the font height.
    if(alrozaFrame.getResultSetView().getViewMode() == 2)
    {
      // The measuring text area is given column 0's preferred width so its preferred height
      // reflects wrapping at the width the column will have.
      final TableColumn tableColumn = alrozaFrame.getResultSetView().getValuesTable().getColumnModel().getColumn(0);
      Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Sizing textarea to (" + tableColumn.getPreferredWidth() + ", " + row_size + ")");
      // The height given here is only a start; getPreferredSize below gives the height the wrapped
      // text needs.
      alrozaFrame.getResultSetView().getTextArea().setSize(tableColumn.getPreferredWidth(), row_size);

      // MEASURE EACH ROW'S TEXT IN THE MEASURE AREA
      for(int row = row_count - num_rows_to_refresh; row < row_count; row++)
      {
        // Model column 1 must hold Strings in this mode.
        String value = (String)model.getValueAt(row, 1);
        alrozaFrame.getResultSetView().getTextArea().setText(value);
        // Mode 2 rows are not capped by the maximum row height.
        int preferred_height = (int)alrozaFrame.getResultSetView().getTextArea().getPreferredSize().getHeight();

        // Both tables get the same height so rows stay aligned side by side.
        table.setRowHeight(row, preferred_height + 4);
        headerTable.setRowHeight(row, preferred_height + 4);

        table_height += preferred_height + 4;
      }
    }
    else if(alrozaFrame.getResultSetView().getViewMode() == 1)
    {
      // Mode 1 uses the model's line count for each row instead of measuring text.
      for(int row = row_count - num_rows_to_refresh; row < row_count; row++)
      {
        // number of lines in the row
        int lines = model.getRowHeight2(row);
        Logger.info("Row #" + row + ", row_height: " + lines);

        // Example: a font height of 16 and 3 lines gives 3*16+4 = 52 pixels, capped at the scroll
        // pane height minus 36.
        if(lines > 1)
        {
          // the row height is limited to the maximum row height
          int row_height = Math.min((lines * row_size) + 4, max_row_height);
          Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Setting row height of row #" + row + " to " + row_height + " pixels.");

          table.setRowHeight(row, row_height);
          headerTable.setRowHeight(row, row_height);

          table_height += row_height;
        }
        else
        {
          // Single-line rows are one font height plus 4 pixels.
          table.setRowHeight(row, row_size + 4);
          headerTable.setRowHeight(row, row_size + 4);

          table_height += row_size + 4;
        }
      }
    }

    long end_time = System.currentTimeMillis();

    Logger.info("com.alroza.util.table.QueryResultHorizontalTableLibs", "Leaving Method. Returning table_height:" + table_height + ", Elapsed time: " + (end_time - start_time));
    return table_height;
  }

  /**
   * Scrolls to, and selects, the specified row and column.
   */
  public static void scrollToCell(MainFrame alrozaFrame, int matching_row, int matching_column, boolean select_row_or_column)
  {
    // Scrolls only when the cell is not fully visible, then selects the cell or its whole record,
    // and focuses the table. Cell bounds are worked out by hand from row heights and column
    // widths.
    Logger.info("com.alroza.util.table.TableLibs", "Entering method. matching_row: " + matching_row + ", matching_column: " + matching_column + ", select_entire_record: " + select_row_or_column);

    ResultSetTableModel tableModel = alrozaFrame.getResultSetView().getTableModel();
    JTable        table     = alrozaFrame.getResultSetView().getValuesTable();
    JScrollPane   scrollPane = alrozaFrame.getResultSetView().getScrollPane();

    // Horizontal data maps model column c to table column c-1; vertical data subtracts the number
    // of header columns shown.
    boolean is_horizontal_data = tableModel.isHorizontal();
    int row_count = tableModel.getRowCount();
    int column_count = tableModel.getColumnCount();

    Logger.info("com.alroza.util.table.TableLibs", "Entering method. is_horizontal_data: " + is_horizontal_data + ", row_count: " + row_count + ", column_count: " + column_count);

    // NO ROWS (NO RESULTS YET): NO CELL TO SCROLL TO
    if(row_count == 0)
    {
      // With no rows there is nothing to select, and the height division below would divide by
      // zero.
      return;
    }

    // The table's current size bounds how far the view may scroll.
    int table_width = table.getWidth();
    int table_height = table.getHeight();

    Logger.info("com.alroza.util.table.TableLibs", "table_width: " + table_width + ", table_height: " + table_height + " pixels.");

    // The viewport's position and size describe the visible part of the table.
    int view_x_pos = scrollPane.getViewport().getViewPosition().x;
    int view_y_pos = scrollPane.getViewport().getViewPosition().y;
    int view_width = scrollPane.getViewport().getExtentSize().width;
    int view_height = scrollPane.getViewport().getExtentSize().height;

    Logger.info("com.alroza.util.table.TableLibs", "view_x_pos:  " + view_x_pos + ", view_y_pos:  " + view_y_pos);
    Logger.info("com.alroza.util.table.TableLibs", "view_width:  " + view_width + ", view_height: " + view_height);

    int cell_width = 0, cell_height = 0, cell_x_pos = 0, cell_y_pos = 0;

    // Multi-line rows have their own heights, so the row's top is the sum of the rows above it.
    if(alrozaFrame.getResultSetView().isMultiLineQueryResults())
    {
      // SUM THE HEIGHTS OF ALL THE ROWS ABOVE THE MATCHING ROW
      cell_height = table.getRowHeight(matching_row);
      // Adds up the heights of the rows before the matching row.
      for(int row = 0; row < matching_row; row++)
      {
        cell_y_pos += table.getRowHeight(row);
      }
    }
    else
    {
      // Otherwise rows are assumed equal height; e.g. a 400-pixel table with 20 rows gives
      // 20-pixel rows, so row 7 starts at y=140.
      cell_height = table_height / row_count;
      cell_y_pos = matching_row * cell_height;
    }
    Logger.info("com.alroza.util.table.TableLibs", "cell_height:  " + cell_height + " pixels, cell_y_pos: " + cell_y_pos);

    int table_horizontal_offset = 0;
    // Horizontal data uses each column's real width.
    if(is_horizontal_data)
    {
      final TableColumnModel columnModel = table.getColumnModel();

      // Model column matching_column is table column matching_column-1, because the row header is
      // not a table column here.
      cell_width = columnModel.getColumn(matching_column - 1).getWidth();
      Logger.info("com.alroza.util.table.TableLibs", "cell_width of column[" + (matching_column - 1) + "]: " + cell_width);

      // sum the widths of the columns before the matching column
      cell_x_pos = 0;
      int tmp_cell_width;
      // The cell's left edge is the sum of the widths of the table columns before it.
      for(int i = 0; i < (matching_column - 1); i++)
      {
        tmp_cell_width = columnModel.getColumn(i).getWidth();
        cell_x_pos += tmp_cell_width;
        Logger.info("com.alroza.util.table.TableLibs", "column[" + i + "] width: " + tmp_cell_width + ", new cell_x_pos: " + cell_x_pos);
      }
      Logger.info("com.alroza.util.table.TableLibs", "cell_width:  " + cell_width + " pixels, cell_x_pos: " + cell_x_pos);
    }
    else
    {
      // DETERMINE THE NUMBER OF HEADER COLUMNS
      table_horizontal_offset = 1;
      // Header columns are the name column, plus the type and nullable columns when the settings
      // show them.
      if(alrozaFrame.app.settings.isShowFieldTypeColumn() == true) table_horizontal_offset++;
      if(alrozaFrame.app.settings.isShowFieldNullableColumn() == true) table_horizontal_offset++;

      // Vertical value columns are assumed equal width; e.g. a 1000-pixel table with 12 model
      // columns and 2 header columns gives 100-pixel columns, and column 5 starts at x=300.
      cell_width = table_width / (column_count - table_horizontal_offset);
      cell_x_pos = (matching_column - table_horizontal_offset) * cell_width;
      Logger.info("com.alroza.util.table.TableLibs", "cell_width:  " + cell_width + " pixels, cell_x_pos: " + cell_x_pos);
    }

    // ONLY SCROLL IF THE CELL ISN'T ENTIRELY WITHIN THE VIEW
    boolean recalculate_view_pos = false;
    int set_x_pos = view_x_pos;
    int set_y_pos = view_y_pos;
    // Scrolls sideways only when the cell's left or right edge is outside the view.
    if((cell_x_pos < view_x_pos) || ((cell_x_pos + cell_width) > (view_x_pos + view_width)))
    {
      // Scrolls to the cell's left edge, but no further than the position that shows the table's
      // right end.
      set_x_pos = Math.min(cell_x_pos, table_width - view_width);
      recalculate_view_pos = true;
    }
    // The same rule is applied vertically.
    if((cell_y_pos < view_y_pos) || ((cell_y_pos + cell_height) > (view_y_pos + view_height)))
    {
      set_y_pos = Math.min(cell_y_pos, table_height - view_height);
      recalculate_view_pos = true;
    }
    if(recalculate_view_pos == true)
    {
      Logger.info("com.alroza.util.table.TableLibs", "set_x_pos:  " + set_x_pos + ", set_y_pos:  " + set_y_pos);
      // Both coordinates are set together; an axis that needed no change keeps its current value.
      scrollPane.getViewport().setViewPosition(new Point(set_x_pos, set_y_pos));
    }

    // In horizontal data a record is a row, so the row is selected.
    if(is_horizontal_data)
    {
      // SELECT THE TABLE CELL
      Logger.info("com.alroza.util.table.TableLibs", "Calling resultSetValuesTable.setRowSelectionInterval(" + matching_row + ", " + matching_row + ");");
      table.setRowSelectionInterval(matching_row, matching_row);

      if(select_row_or_column == true)
      {
        Logger.info("com.alroza.util.table.TableLibs", "Calling resultSetValuesTable.setColumnSelectionInterval(0, " + (tableModel.getColumnCount() - 2) + ");");
        // Selecting the whole record spans table columns 0 to model column count minus 2, which is
        // every value column.
        table.setColumnSelectionInterval(0, tableModel.getColumnCount() - 2);
      }
      else
      {
        Logger.info("Calling resultSetValuesTable.setColumnSelectionInterval(" + (matching_column - 1) + ", " + (matching_column - 1) + ");");
        // Otherwise only the matching table column is selected.
        table.setColumnSelectionInterval(matching_column - 1, matching_column - 1);
      }
    }
    else
    {
      // SELECT THE TABLE CELL
      if(select_row_or_column == true)
      {
        Logger.info("com.alroza.util.table.TableLibs", "Calling resultSetValuesTable.setRowSelectionInterval(0, " + (tableModel.getRowCount() - 1) + ");");
        // In vertical data a record is a column, so selecting the record selects every row.
        table.setRowSelectionInterval(0, tableModel.getRowCount() - 1);
      }
      else
      {
        Logger.info("Calling resultSetValuesTable.setRowSelectionInterval(" + matching_row + ", " + matching_row + ");");
        table.setRowSelectionInterval(matching_row, matching_row);
      }

      Logger.info("com.alroza.util.table.TableLibs", "Calling resultSetValuesTable.setColumnSelectionInterval(" + (matching_column - table_horizontal_offset) + ", " + (matching_column - table_horizontal_offset) + ");");
      // The column index subtracts the header columns, as in the position calculation above.
      table.setColumnSelectionInterval(matching_column - table_horizontal_offset, matching_column - table_horizontal_offset);

      // The whole column's rectangle is repainted so the new selection shows over its full height.
      table.repaint(table.getCellRect(0, matching_column - table_horizontal_offset, false).union(table.getCellRect(table.getRowCount() - 1, matching_column - table_horizontal_offset, false)));
    }

    Logger.info("com.alroza.util.table.TableLibs", "Calling resultSetValuesTable.requestFocus();");
    // Focus moves to the table so keyboard navigation continues from the selected cell.
    table.requestFocus();
  }

  /** Scrolls to the cell in the specified row/column, but doesn't select it. */
  public static void ensureCellVisible(MainFrame alrozaFrame, int row, int column, boolean extended_cells)
  {
    // Always moves the cell to the top-left of the view, clamped so the view never scrolls past
    // the table's end, and selects nothing.
    final ResultSetTableModel tableModel = alrozaFrame.getResultSetView().getTableModel();
    JTable table = alrozaFrame.getResultSetView().getValuesTable();
    JScrollPane scrollPane = alrozaFrame.getResultSetView().getScrollPane();
    int row_count = tableModel.getRowCount();
    int column_count = tableModel.getColumnCount();
    boolean is_horizontal_data = tableModel.isHorizontal();

    Logger.info("com.alroza.util.table.TableLibs", "Entering method. is_horizontal_data: " + is_horizontal_data + ", row: " + row + ", column: " + column + ", row_count: " + row_count + ", column_count: " + column_count);

    // GET THE RECTANGLE OF THE CELL
    final Rectangle rect = table.getCellRect(row, column, true);
    // getCellRect with spacing included gives the cell's bounds in table coordinates.
    Logger.info("com.alroza.util.table.TableLibs", "rect(x,y,width,height): " + rect.x + ", " + rect.y + ", " + rect.width + ", " + rect.height);

    int table_width;
    int table_height;

    // The current component size of the table is the default bound for scrolling.
    table_width = table.getWidth();
    table_height = table.getHeight();
    Logger.info("com.alroza.util.table.TableLibs", "resultSetValuesTable, width: " + table_width + ", height: " + table_height);

    // The viewport's size limits how far the view can scroll.
    int viewport_width = scrollPane.getViewport().getWidth();
    int viewport_height = scrollPane.getViewport().getHeight();
    Logger.info("com.alroza.util.table.TableLibs", "resultSetScrollPane.getViewport(), width: " + viewport_width + ", height: " + viewport_height);

    // USE THE SUM OF ALL THE ROW HEIGHTS AS THE TABLE HEIGHT
    if(extended_cells == true)
    {
      int calc_table_height = 0;
      // With extended cells, the sum of the row heights is used as the table height in place of
      // the component height.
      for(int i = 0; i < row_count; i++)
      {
        calc_table_height += table.getRowHeight(i);
      }
      Logger.info("com.alroza.util.table.TableLibs", "total_row_height: " + calc_table_height);
      if(table_height != calc_table_height) table_height = calc_table_height;
    }

    // THE VIEW POSITION IS THE CELL POSITION, BUT NO FURTHER THAN THE END OF THE TABLE
    int x_pos = Math.min(rect.x, Math.max(table_width - viewport_width, 0));
    // Example: rect.x 900, table 1000 and viewport 300 give min(900, 700) = 700; a table narrower
    // than the viewport gives 0.
    int y_pos = Math.min(rect.y, Math.max(table_height - viewport_height, 0));
    Logger.info("com.alroza.util.table.TableLibs", "view_x_pos: " + x_pos + ", view_y_pos: " + y_pos);

    // The current view position is compared with the target to avoid a needless move.
    int cur_x_pos = scrollPane.getViewport().getViewPosition().x;
    int cur_y_pos = scrollPane.getViewport().getViewPosition().y;
    Logger.info("com.alroza.util.table.TableLibs", "cur_x_pos: " + cur_x_pos + ", cur_y_pos: " + cur_y_pos);

    // setViewPosition is called only when the view actually has to move.
    if(x_pos != cur_x_pos || y_pos != cur_y_pos)
    {
      Logger.info("com.alroza.util.table.TableLibs", "Calling setViewPosition(" + x_pos + ", " + y_pos + ")");
      alrozaFrame.getResultSetView().getScrollPane().getViewport().setViewPosition(new Point(x_pos, y_pos));
    }
  }

  // **********************************************************
  // * Section containing vertical table display logic        *
  // **********************************************************

  /**
   * Sets the width of all columns of the headers table for vertical layout.
   *
   * @return The total width of the table after sizing all the columns.
   */
  public static int fitVerticalHeaderColumns(final QueryHeadersTable headers, final TableModel model)
  {
    // Sizes each column of the vertical headers table from its header and every cell; minimum and
    // preferred widths are set, and the sum is returned.
    Logger.info("com.alroza.util.table.VerticalTableLibs", "Entering Method");

    int total_column_width = 0;
    int header_width, cell_width;

    TableColumn       column;
    Component header_component, cell_component;

    // The headers table's own column model is sized, separately from the values table.
    final TableColumnModel table_column_model = headers.getColumnModel();
    final int column_count = table_column_model.getColumnCount();
    // A row count of -1 means there is no model yet, and the method returns 0.
    final int row_count = headers.getRowCount();

    // -1 is returned in the row count when there is no table model yet
    if(row_count == -1)
    {
      Logger.info("com.alroza.util.table.VerticalTableLibs", "Row count is -1, returning...");
      return 0;
    }

    // No columns means nothing to size.
    if(column_count == 0)
    {
      Logger.info("com.alroza.util.table.VerticalTableLibs", "Column count is 0, returning...");
      return 0;
    }

    // Cells are measured with the table's secondary renderer, the same one for every column.
    final TableCellRenderer tableCellRenderer = headers.secondaryRenderer;

    Logger.info("com.alroza.util.table.VerticalTableLibs", "Table column count(): " + column_count + ", Table row count(): " + row_count);

    for(int col = 0; col < column_count; col++)
    {
      Logger.info("com.alroza.util.table.VerticalTableLibs", "Sizing column #" + col);

      // Stays 0 if the header renderer throws a NullPointerException.
      header_width = 0;

      column = headers.getColumnModel().getColumn(col);
      try
      {
        header_component = headers.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(null, column.getHeaderValue(), false, false, 0, 0);
        // Twenty pixels of padding on the header width.
        header_width = header_component.getPreferredSize().width + 20;
        Logger.info("com.alroza.util.table.VerticalTableLibs", "  column.getHeaderValue(): \"" + column.getHeaderValue() + "\", headerWidth: " + header_width);
      }
      catch(NullPointerException npe)
      {
        Logger.error("NullPointerException getting header width!!!");
        npe.printStackTrace();
      }

      cell_width = 0;
      // Every row is measured; no sampling is done in this table.
      for(int row = 0; row < row_count; row++)
      {
        Object value = model.getValueAt(row, col);

        cell_component = tableCellRenderer.getTableCellRendererComponent(headers, value, false, false, row, col);

        cell_width = Math.max(cell_width, (cell_component.getPreferredSize().width));
        Logger.info("com.alroza.util.table.VerticalTableLibs", "  model.getValueAt(" + row + ", " + col + "): \"" + value + "\"" + ", comp.getPreferredSize().width: " + (cell_component.getPreferredSize().width) + ", new cellWidth: " + cell_width);
      }

      // Example: header 60+20 = 80 and widest cell 95 gives max(80, 97) = 97.
      int preferred_width = Math.max(header_width, cell_width + 2);

      Logger.info("com.alroza.util.table.VerticalTableLibs", "  Setting size of column #" + col + " to " + preferred_width + ". (headerWidth: " + header_width + ", cellWidth: " + cell_width + ")");

      // Minimum and preferred widths are both set, so the column never shrinks below its content.
      column.setMinWidth(preferred_width);
      column.setPreferredWidth(preferred_width);

      total_column_width += preferred_width;
    }

    Logger.info("com.alroza.util.table.VerticalTableLibs", "Leaving Method. Returning table_width of " + total_column_width);
    return total_column_width;
  }

  /**
   * Sets the preferred width of all the columns, or of the last num_cols_to_refresh columns, of the table.
   *
   * @return The total width of the sized columns.
   */
  public static int fitVerticalColumns(MainFrame alrozaFrame, final JTable table, final TableModel model, final int max_col_width, final int num_cols_to_refresh)
  {
    // Finds one width for the vertical value columns, then applies it to every column, or gives
    // column 0's current width to the last num_cols_to_refresh columns.
    long start_time = System.currentTimeMillis();

    Logger.info("com.alroza.util.table.VerticalTableLibs", "Entering Method. max_col_width: " + max_col_width + ", num_cols_to_refresh: " + num_cols_to_refresh);

    TableColumn       column;

    int total_table_width = 0;
    int cells_checked = 0;

    // The scroll pane's size and the headers table's width are read here and logged.
    int frame_width = alrozaFrame.getResultSetView().getScrollPane().getWidth();
    int frame_height = alrozaFrame.getResultSetView().getScrollPane().getHeight();
    Logger.info("com.alroza.util.table.VerticalTableLibs", "scrollpane_width: " + frame_width + ", scrollpane_height: " + frame_height);

    int header_table_width = alrozaFrame.getResultSetView().getHeadersTable().getWidth();
    int value_table_height = alrozaFrame.getResultSetView().getValuesTable().getHeight();
    Logger.info("com.alroza.util.table.VerticalTableLibs", "AlroZa width: " + alrozaFrame.getWidth() + ", header_table_width: " + header_table_width + ", values_table_height: " + value_table_height);

    int check_max_column_width = alrozaFrame.getWidth() - (header_table_width + 12);
    Logger.info("com.alroza.util.table.VerticalTableLibs", "check_max_col_width 1: " + check_max_column_width);
    check_max_column_width = (frame_width - 2) - header_table_width;
    Logger.info("com.alroza.util.table.VerticalTableLibs", "check_max_col_width 2: " + check_max_column_width);

    if(value_table_height + 20 > frame_height)
    {
      check_max_column_width -= 16;
      Logger.info("com.alroza.util.table.VerticalTableLibs", "check_max_col_width 3: " + check_max_column_width);
    }

    // The column count of the values table is also the number of records shown.
    int column_count = table.getColumnModel().getColumnCount();
    Logger.info("com.alroza.util.table.VerticalTableLibs", "column_count: " + column_count);

    int preferred_width = 0;

    // Mode 2 uses the fixed Theme.columnWidth.
    if(alrozaFrame.getResultSetView().getViewMode() == 2)
    {
      // Any mode other than 1 or 2 leaves the width at 0.
      preferred_width = Theme.columnWidth;
    }
    else if(alrozaFrame.getResultSetView().getViewMode() == 1)
    {
      // Mode 1 samples cells; -1 rows means there is no model yet.
      final int row_count = table.getRowCount();
      final int last_column = column_count - 1;
      // Model columns before the values: the name column, plus the type and nullable columns when
      // shown.
      int offset = 1;
      if(alrozaFrame.app.settings.isShowFieldTypeColumn() == true)
      {
        offset++;
      }
      if(alrozaFrame.app.settings.isShowFieldNullableColumn() == true)
      {
        offset++;
      }
      // Spacing between sampled value columns; e.g. 45 columns gives a spacing of 4, so sampled
      // table columns are 3, 7, ... 39.
      final int row_count_multiplier = Math.max(1, column_count / 10);

      // -1 is returned in the row count when there is no table model yet
      if(row_count == -1)
      {
        Logger.info("com.alroza.util.table.VerticalTableLibs", "Row count is -1, returning...");
        return 0;
      }

      Logger.info("com.alroza.util.table.VerticalTableLibs", "Table column count(): " + column_count + ", Table row count(): " + row_count);
      Logger.info("com.alroza.util.table.VerticalTableLibs", "Determining width of column #" + last_column);
      // No columns means nothing to size.
      if(column_count == 0)
      {
        Logger.info("com.alroza.util.table.VerticalTableLibs", "column_count is 0, returning...");
        return 0;
      }

      // largest cell width of the sampled columns
      int abs_column_width = 0;
      // sum of the largest cell widths of each sampled column
      int running_total = 0;

      // Only the last column's header is measured; the result is the lower limit for the shared
      // width.
      TableColumn tmp_column = table.getColumnModel().getColumn(last_column);
      Component header_component = table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(null, tmp_column.getHeaderValue(), false, false, 0, 0);
      // Eight pixels of padding on the header width.
      int header_width = header_component.getPreferredSize().width + 8;

      Logger.info("com.alroza.util.table.VerticalTableLibs", "Column header width: " + header_width);

      // ONLY SAMPLE UP TO 10 COLUMNS
      for(int col = 1; col <= column_count && col <= 10; col++)
      {
        int tmp_max_column_width = 0;
        // Every row of each sampled column is measured.
        for(int row = 0; row < row_count; row++)
        {
          // The renderer comes from table column col*spacing-1 and the value from the same column
          // shifted right by the header offset in the model.
          Component cell_component = table.getCellRenderer(row, (col * row_count_multiplier) - 1).getTableCellRendererComponent(table, model.getValueAt(row, (col * row_count_multiplier) - 1 + offset), false, false, row, (col * row_count_multiplier) - 1 + offset);

          // Each width is capped at max_col_width, so one huge value cannot set the shared width
          // past the cap.
          abs_column_width = Math.max(abs_column_width, Math.min(cell_component.getPreferredSize().width, max_col_width));
          cells_checked++;
          // Tracks the widest cell of this sampled column alone, for the average.
          tmp_max_column_width = Math.max(tmp_max_column_width, Math.min(cell_component.getPreferredSize().width, max_col_width));
        }
        // The per-column maxima are summed to compute the average below.
        running_total += tmp_max_column_width;
        Logger.info("com.alroza.util.table.VerticalTableLibs", "col #" + col + ", cur_column_width: " + tmp_max_column_width);
      }

      // Divided by the number of columns sampled, which is min(column_count, 10).
      int ave_column_width = running_total / Math.min(column_count, 10);

      // IF THE DIFFERENCE IS LESS THAN 40 USE THE MAX COLUMN WIDTH, SINCE THE DATA IS PRETTY UNIFORM
      if((abs_column_width - ave_column_width) < 40)
      {
        // Data is fairly even: example maxima 80, 90 and 100 give a maximum of 100, an average of
        // 90 and a gap of 10, so width max(header, 102).
        preferred_width = Math.max(header_width, abs_column_width + 2);
      }
      else
      {
        // Data is uneven: maxima 60, 60 and 300 give an average of 140 and a gap of 160, so width
        // max(header, 142), and the widest column scrolls instead.
        preferred_width = Math.max(header_width, ave_column_width + 2);
      }
      Logger.info("com.alroza.util.table.VerticalTableLibs", "headerWidth: " + header_width + ", max_column_width: " + abs_column_width + ", avg_column_width: " + ave_column_width + ", set_column_width: " + preferred_width);
    }

    int initial_column_width = 0;
    if(column_count > 0)
    {
      // Column 0's current width is read before any change, for the partial refresh below.
      initial_column_width = table.getColumnModel().getColumn(0).getPreferredWidth();
    }

    // 0 or less means a full refresh: every column gets the same computed width.
    if(num_cols_to_refresh <= 0)
    {
      Logger.info("com.alroza.util.table.VerticalTableLibs", "Sizing all " + column_count + " columns to: " + preferred_width);
      for(int col = 0; col < column_count; col++)
      {
        column = table.getColumnModel().getColumn(col);
        Logger.info("com.alroza.util.table.VerticalTableLibs", "Sizing column #" + col + " to " + preferred_width);
        column.setPreferredWidth(preferred_width);
        total_table_width += preferred_width;
      }
    }
    else
    {
      // THE LAST COLUMNS TAKE THE WIDTH OF THE FIRST COLUMN
      Logger.info("com.alroza.util.table.VerticalTableLibs", "Sizing last " + num_cols_to_refresh + " of " + column_count + " columns to: " + initial_column_width);
      // A partial refresh gives the newest columns the width already on column 0 so they match the
      // columns sized before.
      for(int col = column_count - num_cols_to_refresh; col < column_count; col++)
      {
        column = table.getColumnModel().getColumn(col);
        Logger.info("com.alroza.util.table.VerticalTableLibs", "Sizing column #" + col + " to " + initial_column_width);
        column.setPreferredWidth(initial_column_width);
        total_table_width += initial_column_width;
      }
    }

    long end_time = System.currentTimeMillis();

    Logger.info("com.alroza.util.table.VerticalTableLibs", "Leaving Method. Returning total_column_width:" + total_table_width + ", Elapsed time: " + (end_time - start_time) + ", cells_checked: " + cells_checked);
    return total_table_width;
  }

  /**
   * Sets the height of all the table rows for vertical layout.
   *
   * @return The total table height in pixels.
   */
  public static int fitVerticalRowHeights(MainFrame alrozaFrame, final JTable table, final JTable headerTable, final ResultSetTableModel model, boolean new_query)
  {
    // Sets heights for the vertical layout, matching header and values tables row by row; mode 2
    // also sizes row 0 for the longest script statement and, with errors shown, row 3 for the
    // longest error.
    long start_time = System.currentTimeMillis();

    Logger.info("com.alroza.util.table.VerticalTableLibs", "Entering Method.");

    int row_height = 0;
    int table_height = row_height;
    JTextArea statementText;
    // Mode 2 starts at row 1 because row 0 is sized separately from the longest script SQL.
    int initial_table_rows = 1;

    final int column_count = table.getColumnModel().getColumnCount();
    final int row_count = table.getRowCount();
    Logger.info("com.alroza.util.table.VerticalTableLibs", "column_count: " + column_count + ", row_count: " + row_count);

    FontMetrics fontMetrics = alrozaFrame.getResultSetView().getValuesTable().getFontMetrics(alrozaFrame.getResultSetView().getValuesTable().getFont());
    // One text line is one font height of the values table.
    final int row_size = fontMetrics.getHeight();
    final int scrollpane_height = alrozaFrame.getResultSetView().getScrollPane().getHeight();
    // Mode 1 caps tall rows at the scroll pane height minus 36 pixels.
    final int max_row_height = scrollpane_height - 36;
    Logger.info("com.alroza.util.table.VerticalTableLibs", "row_size: " + row_size + ", scrollpane_height: " + scrollpane_height + ", max_row_height: " + max_row_height);
    if(alrozaFrame.getResultSetView().getViewMode() == 2)
    {
      // Holds each row's line count from the model.
      int tmp_row_height;
      // the error row is sized separately below
      int total_highlight_rows = alrozaFrame.showErrors == true ? row_count - 1 : row_count;

      // With errors shown the last row is left out of this loop, because the error row is sized
      // from measured text below.
      for(int row = initial_table_rows; row < total_highlight_rows; row++)
      {
        // Line count taken as the largest in the row's cells.
        tmp_row_height = model.getColumnMaxHeight2(row);

        Logger.info("com.alroza.util.table.VerticalTableLibs", "row_height = getColumnMaxHeight(" + row + "): " + tmp_row_height);

        if(tmp_row_height > 1)
        {
          // Example: 3 lines with a 16-pixel font give 52 pixels; unlike mode 1, no cap is applied
          // here.
          int row_height2 = (tmp_row_height * row_size) + 4;
          Logger.info("com.alroza.util.table.VerticalTableLibs", "Setting row height of row #" + row + " to " + row_height2 + " pixels.");

          table.setRowHeight(row, row_height2);
          headerTable.setRowHeight(row, row_height2);

          table_height += row_height2;
        }
        else
        {
          table.setRowHeight(row, row_size + 4);
          headerTable.setRowHeight(row, row_size + 4);

          table_height += row_size + 4;
        }
      }

      // SIZE THE SQL STATEMENT ROW TO FIT THE LONGEST SCRIPT STATEMENT
      statementText = new JTextArea();
      // A fresh wrapping text area in the table's font measures the longest script statement.
      statementText.setFont(alrozaFrame.getResultSetView().getValuesTable().getFont());

      Logger.info("com.alroza.util.table.VerticalTableLibs", "Sizing textarea to (" + Theme.columnWidth + ", " + row_size + ")");
      // Fixing the width to Theme.columnWidth makes the preferred height reflect wrapping at that
      // width.
      statementText.setSize(Theme.columnWidth, row_size);
      // Word wrapping is turned on so long statements break between words when measured.
      statementText.setLineWrap(true);
      statementText.setWrapStyleWord(true);
      // Only the longest statement is measured, so row 0 is tall enough for any statement in the
      // script.
      statementText.setText(alrozaFrame.longestScriptSql);

      int script_sql_width = (int)statementText.getPreferredSize().getWidth();
      int script_sql_height = (int)statementText.getPreferredSize().getHeight();
      Logger.info("com.alroza.util.table.VerticalTableLibs", "Longest script SQL statement, preferred size: (" + script_sql_width + "," + script_sql_height + ")");

      // Four pixels of padding, the same as the other rows.
      table.setRowHeight(0, script_sql_height + 4);
      headerTable.setRowHeight(0, script_sql_height + 4);

      table_height += script_sql_height + 4;

      // The error row is measured the same way from the longest error text.
      if(alrozaFrame.showErrors == true)
      {
        // SIZE THE SQL ERROR ROW TO FIT THE LONGEST SCRIPT ERROR
        statementText = new JTextArea();
        statementText.setFont(alrozaFrame.getResultSetView().getValuesTable().getFont());

        Logger.info("com.alroza.util.table.VerticalTableLibs", "Sizing textarea to (" + Theme.columnWidth + ", " + row_size + ")");
        statementText.setSize(Theme.columnWidth, row_size);
        statementText.setLineWrap(true);
        statementText.setWrapStyleWord(true);
        statementText.setText(alrozaFrame.longestScriptError);

        script_sql_width = (int)statementText.getPreferredSize().getWidth();
        script_sql_height = (int)statementText.getPreferredSize().getHeight();
        Logger.info("com.alroza.util.table.VerticalTableLibs", "Longest script SQL error \"" + alrozaFrame.longestScriptError + "\", preferred size: (" + script_sql_width + "," + script_sql_height + ")");

        // Row 3 gets the measured error height in both tables.
        table.setRowHeight(3, script_sql_height + 4);
        headerTable.setRowHeight(3, script_sql_height + 4);

        table_height += script_sql_height + 4;
      }
    }

    else if(alrozaFrame.getResultSetView().getViewMode() == 1)
    {
      // Mode 1 sizes every row from its line count.
      for(int row = 0; row < row_count; row++)
      {
        // The largest line count in the row decides its height.
        row_height = model.getColumnMaxHeight2(row);

        Logger.info("com.alroza.util.table.VerticalTableLibs", "row_height = getColumnMaxHeight(" + row + "): " + row_height);
        if(row_height > 1)
        {
          // the row height is limited to the maximum row height
          int row_height2 = Math.min((row_height * row_size) + 4, max_row_height);
          Logger.info("com.alroza.util.table.VerticalTableLibs", "Setting row height of row #" + row + " to " + row_height2 + " pixels.");

          table.setRowHeight(row, row_height2);
          headerTable.setRowHeight(row, row_height2);
          table_height += row_height2;
        }
        else
        {
          // A single-line row is one font height plus 4 pixels.
          table.setRowHeight(row, row_size + 4);
          headerTable.setRowHeight(row, row_size + 4);
          table_height += row_size + 4;
        }
      }
    }

    long end_time = System.currentTimeMillis();

    Logger.info("com.alroza.util.table.VerticalTableLibs", "Leaving Method. Returning table_height of " + table_height + ", elapsed_time: " + (end_time - start_time));
    return table_height;
  }

  /**
   * Sets the width of all the columns in the Statement History table; column 0 gets the remaining width.
   *
   * @return The total table width after sizing all the columns.
   */
  public static int fitStatementHistoryColumns(final MainFrame alrozaFrame, final JTable table, final int max_col_width)
  {
    // Sizes columns 1 onward from sampled content, then gives column 0, the statement column, the
    // remaining width, with Theme.minimumColumnWidth as its floor.
    Logger.info("com.alroza.util.table.StatementHistoryTableLibs", "Entering Method. max_col_width: " + max_col_width);

    // Values are read from the table's own model.
    final TableModel tableModel = table.getModel();

    int total_column_width = 0;
    int header_width, cell_width;

    TableColumn       column;

    final int column_count = table.getColumnModel().getColumnCount();
    final int row_count = table.getRowCount();

    int cells_checked = 0;

    Logger.info("com.alroza.util.table.StatementHistoryTableLibs", "column_count: " + column_count + ", row_count: " + row_count);

    // START AT THE FIRST COLUMN AFTER THE STATEMENT COLUMN
    for(int col = 1; col < column_count; col++)
    {
      Logger.info("com.alroza.util.table.StatementHistoryTableLibs", "Sizing column #" + col);

      // Each column starts from its header width plus 5 pixels.
      column = table.getColumnModel().getColumn(col);
      Component header_component = table.getTableHeader().getDefaultRenderer().
              getTableCellRendererComponent(null, column.getHeaderValue(),
                      false, false, 0, col);
      // The header gives the lower limit for the column.
      header_width = header_component.getPreferredSize().width + 5;

      Logger.info("com.alroza.util.table.StatementHistoryTableLibs", "headerWidth: " + header_width);

      cell_width = 0;

      // The renderer is chosen from the column class, as the table itself would.
      final Class column_class = tableModel.getColumnClass(col);
      Logger.info("com.alroza.util.table.StatementHistoryTableLibs", "model.getColumnClass(" + col + "): \"" + column_class + "\"");

      // sample about 10 rows
      final int row_multiplier = Math.max(1, row_count / 10);
      Logger.info("row_multiplier: " + row_multiplier);

      // An empty history is sized from headers alone.
      if(row_count > 0)
      {
        // With the type column shown, column 1 is sized from the first statement type name alone
        // instead of sampling rows.
        if(col == 1 && alrozaFrame.app.settings.isShowHistoryTypeColumn())
        {
          // Only statementTypeNames[0] is rendered, so the width fits that name.
          Component comp = table.getDefaultRenderer(column_class).getTableCellRendererComponent(table, StatementHistoryTableModel.statementTypeNames[0], false, false, 1, col);
          Logger.info("com.alroza.util.table.StatementHistoryTableLibs", "statement type: \"" + StatementHistoryTableModel.statementTypeNames[0] + "\", cellWidth: " + comp.getPreferredSize().width);
          cell_width = comp.getPreferredSize().width;
        }
        else
        {
          // Samples rows row*spacing-1 while below row_count; e.g. 25 rows give a spacing of 2 and
          // rows 1, 3, ... 23, which is twelve samples.
          for(int row = 1; (row * row_multiplier - 1) < row_count; row++)
          {
            // The sampled cell is rendered with the same renderer the table uses for this column
            // class.
            Component comp = table.getDefaultRenderer(column_class).getTableCellRendererComponent(table, tableModel.getValueAt(row * row_multiplier - 1, col), false, false, row, col);
            Logger.info("com.alroza.util.table.StatementHistoryTableLibs", "model.getValueAt(" + (row * row_multiplier - 1) + ", " + col + "): \"" + tableModel.getValueAt(row * row_multiplier - 1, col) + "\"" + ", cellWidth: " + comp.getPreferredSize().width);
            // Cells get 4 pixels here and 4 more below, so a 60-pixel cell gives a 68-pixel
            // column.
            cell_width = Math.max(cell_width, (comp.getPreferredSize().width + 4));
            cells_checked++;
          }
        }
      }

      // Example: a header of 50+5 = 55 and a sampled cell of 64 give max(55, 68) = 68.
      int preferred_width = Math.max(header_width, cell_width + 4);

      // Only the preferred width is set, so users can still resize these columns.
      column.setPreferredWidth(preferred_width);

      total_column_width += preferred_width;
    }

    Logger.info("com.alroza.util.table.StatementHistoryTableLibs", cells_checked + " cells checked.");

    // THE STATEMENT COLUMN GETS THE REMAINING WIDTH, BUT AT LEAST ITS MINIMUM WIDTH
    int tmp_preferred_width = Math.max(max_col_width - total_column_width, Theme.minimumColumnWidth);

    // Column 0 is sized last because its width depends on the total of the others.
    column = table.getColumnModel().getColumn(0);
    Logger.info("com.alroza.util.table.StatementHistoryTableLibs", "Initializing width of column #" + 0 + " to " + tmp_preferred_width);
    // Example: max_col_width 900 and other columns totalling 250 give column 0 a width of 650.
    column.setPreferredWidth(tmp_preferred_width);

    total_column_width += tmp_preferred_width;

    Logger.info("com.alroza.util.table.StatementHistoryTableLibs", "Leaving Method. Returning total_column_width: " + total_column_width);
    return total_column_width;
  }

  /**
   * Sets the height of all the Statement History table rows to fit their statements.
   *
   * @return The total table height after sizing all the rows.
   */
  public static int fitStatementHistoryRowHeights(MainFrame alrozaFrame, StatementHistoryPanel historyPanel, final JTable table, final StatementHistoryTableModel history)
  {
    // Measures each statement in the panel's text area at the statement column's width, then adds
    // a padding that depends on the look and feel.
    long start_time = System.currentTimeMillis();

    Logger.info("com.alroza.util.table.StatementHistoryTableLibs", "Entering Method.");

    // Every row is measured; there is no sampling here.
    final int row_count = table.getRowCount();
    Logger.info("com.alroza.util.table.StatementHistoryTableLibs", "row_count: " + row_count);

    int row_height;
    int table_height = 0;
    FontMetrics fontMetrics = table.getFontMetrics(table.getFont());
    // The table's font height is logged with the other sizes.
    final int row_size = fontMetrics.getHeight();
    final int max_row_height = historyPanel.tableScrollPane.getHeight() - 36;
    Logger.info("com.alroza.util.table.StatementHistoryTableLibs", "row_size: " + row_size + ", max_row_height: " + max_row_height);

    // Column 0's preferred width, set by fitStatementHistoryColumns, decides the measuring width,
    // so that method should run before this one.
    final TableColumn tableColumn = historyPanel.statementTable.getColumnModel().getColumn(0);
    Logger.info("com.alroza.util.table.StatementHistoryTableLibs", "Sizing textarea to (" + tableColumn.getPreferredWidth() + ", " + row_size + ")");
    // Setting the text area's width makes its preferred height reflect wrapping at the column
    // width.
    historyPanel.textArea.setSize(tableColumn.getPreferredWidth(), row_size);

    Logger.info("com.alroza.util.table.StatementHistoryTableLibs", "tableColumn.getWidth(): " + tableColumn.getWidth() + ", tableColumn.getMinWidth(): " + tableColumn.getMinWidth() + ", tableColumn.getPreferredWidth(): " + tableColumn.getPreferredWidth());

    // The padding is picked by the look and feel name saved in the settings.
    final String look_and_feel = alrozaFrame.app.settings.getLookAndFeel();

    // padding added to the measured height, depending on the look and feel
    int padding = 2;
    // Metal and CDE/Motif add 2 pixels, the same as the default for any other name.
    if("Metal".equals(look_and_feel))
    {
      padding = 2;
    }
    else if("Nimbus".equals(look_and_feel))
    {
      // Nimbus subtracts 10 pixels; e.g. a measured height of 48 gives a 38-pixel row.
      padding = -10;
    }
    else if("CDE/Motif".equals(look_and_feel))
    {
      padding = 2;
    }
    else if("Windows".equals(look_and_feel))
    {
      padding = -1;
    }
    else if("Windows Classic".equals(look_and_feel))
    {
      padding = 1;
    }

    // measure each row's truncated statement in the measure area
    for(int row = 0; row < row_count; row++)
    {
      // Column 0 of the history model must hold Strings, the full statement text.
      String sql_statement = (String)history.getValueAt(row, 0);

      // The statement is shortened the same way as in the recent menus before measuring, so long
      // IN lists do not inflate the row.
      String truncated_statement = AlroZaApplication.truncateStatement(sql_statement);
      historyPanel.textArea.setText(truncated_statement);
      // The measured height is the wrapped height of the shortened statement at the column's
      // width.
      int preferred_height = (int)historyPanel.textArea.getPreferredSize().getHeight();
      Logger.info("com.alroza.util.table.StatementHistoryTableLibs", "Row: " + row + ", SQL statement: \"" + truncated_statement + "\",  preferred_height: " + preferred_height);
      // Each row gets its own height; there is no maximum cap in this table.
      row_height = preferred_height + padding;

      // Only the history table's rows are set; there is no separate header table here.
      table.setRowHeight(row, row_height);

      table_height += row_height;
    }

    long end_time = System.currentTimeMillis();

    Logger.info("com.alroza.util.table.StatementHistoryTableLibs", "Leaving Method. Returning table_height:" + table_height + ", Elapsed time: " + (end_time - start_time));
    return table_height;
  }
}
