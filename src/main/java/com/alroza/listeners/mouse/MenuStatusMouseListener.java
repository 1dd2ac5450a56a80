package com.alroza.listeners.mouse;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.threads.ChildRecordCountsThread;
import com.alroza.util.Log.Logger;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

public final class MenuStatusMouseListener implements MouseListener
{
  private MainFrame mainWindow = null;

  private JLabel statusLabel = null;

  // Menu bar state.
  private Hashtable menuStatusTexts = null;

  private Hashtable buttonStatusTexts = null;

  //////////////////////////////////////////////////////////////////
  // Constructor.
  //////////////////////////////////////////////////////////////////

  public MenuStatusMouseListener(MainFrame mainWindow)
  {
    this.mainWindow = mainWindow;

    this.statusLabel = mainWindow.statusLabel;

    // Populate the menu item status text Hashtable here. This Hashtable
    // will be queried for static status text whenever a menu item's status
    // is updated. Status text for other menu items is taken from the
    // individual menu item's "status_description" client property.
    this.menuStatusTexts = new Hashtable();
    menuStatusTexts.put("File", "");
    menuStatusTexts.put("Connect...", "Connect to database...");
    menuStatusTexts.put("Disconnect", "Disconnect from database.");
    menuStatusTexts.put("Execute", "Execute SQL statement.");
    menuStatusTexts.put("Execute SQL Script...", "Execute a script of SQL statements...");
    menuStatusTexts.put("Commit", "Commit database changes.");
    menuStatusTexts.put("Rollback", "Discard database changes.");
    menuStatusTexts.put("Stop", "Stop current database operation.");
    menuStatusTexts.put("Export...", "Export current query results to a flat file...");
    menuStatusTexts.put("Exit", "Exit the AlroZa application.");
    menuStatusTexts.put("Edit", "");
    menuStatusTexts.put("Undo", "Undo previous changes.");
    menuStatusTexts.put("Redo", "Redo previous changes.");
    menuStatusTexts.put("Cut", "Cut selected text.");
    menuStatusTexts.put("Copy", "Copy selected text.");
    menuStatusTexts.put("Paste", "Paste previously selected text.");
    menuStatusTexts.put("Select All", "Select all SQL text or query results.");
    menuStatusTexts.put("Find...", "Search for a string or pattern in query results...");
    menuStatusTexts.put("Find Next", "Find next occurrence in query results.");
    menuStatusTexts.put("Find Prev", "Find previous occurrence in query results.");
    menuStatusTexts.put("Replace...", "Replace in query results...");
    menuStatusTexts.put("Filter...", "Filter query results...");
    menuStatusTexts.put("View", "");
    menuStatusTexts.put("Results Horizontally", "Display query results horizontally.");
    menuStatusTexts.put("Results Vertically", "Display query results vertically.");
    menuStatusTexts.put("Show Browser", "Open the database browser sidebar.");
    menuStatusTexts.put("Hide Browser", "Close the database browser sidebar.");
    menuStatusTexts.put("Show History...", "Open the statement history browser...");
    menuStatusTexts.put("Hide History", "Close the statement history browser.");
    menuStatusTexts.put("Connection Info...", "Display database connection information...");
    menuStatusTexts.put("Options...", "Display application options...");
    menuStatusTexts.put("Help", "");
    menuStatusTexts.put("Help Contents", "Display help contents browser.");
    menuStatusTexts.put("Keyboard Shortcuts", "Display keyboard shortcuts.");
    menuStatusTexts.put("Release Notes", "Display release notes.");
    menuStatusTexts.put("About AlroZa", "Display about dialog.");
    menuStatusTexts.put("Show Only Matching", "Show only the rows having this column value.");
    menuStatusTexts.put("Hide Only Matching", "Hide only the rows having this column value.");
    menuStatusTexts.put("Display Parent", "Display parent records for the currently selected record.");
    menuStatusTexts.put("Display Child", "Display child records for the currently selected record.");
    menuStatusTexts.put("Add Similar Record", "Add a record to the database similar to the currently selected record.");
    menuStatusTexts.put("Update Record", "Update the currently selected record in the database.");
    menuStatusTexts.put("Delete Record", "Remove the currently selected record from the database.");
    menuStatusTexts.put("", "");

    // Populate the button status text Hashtable here.
    this.buttonStatusTexts = new Hashtable();
    buttonStatusTexts.put("Connect...", "Connect to database...");
    buttonStatusTexts.put("Disconnect", "Disconnect from database.");
    buttonStatusTexts.put("Execute", "Execute SQL statement.");
    buttonStatusTexts.put("Commit", "Commit database changes.");
    buttonStatusTexts.put("Rollback", "Discard database changes.");
    buttonStatusTexts.put("Horizontal Results", "View results horizontally.");
    buttonStatusTexts.put("Vertical Results", "View results vertically.");
    buttonStatusTexts.put("Stop", "Stop current database operation.");
    buttonStatusTexts.put("Connection Info...", "Display connection information...");
    buttonStatusTexts.put("Display Last Error...", "Display last error....");
    buttonStatusTexts.put("", "");
  }

  /**
   * Custom status texts can be added to individual menu items by
   * adding entries to this Hashtable.
   */
  public final void addStatusText(String label, String status_text)
  {
    this.menuStatusTexts.put(label, status_text);
  }

  //////////////////////////////////////////////////////////////////

  /**
   * Main processing method for the MouseListener object.
   *
   * @param e The passed-in MouseEvent object.
   */
  public final void mouseClicked(MouseEvent e)
  {
    Object source = null;

    if((source = e.getSource()) instanceof JMenuItem)
    {
      JMenuItem menuItem = (JMenuItem)e.getSource();

      Logger.log("MenuItem " + menuItem.getText());
    }
  }

  /**
   * Main processing method for the MouseListener object.
   *
   * @param e The passed-in MouseEvent object.
   */
  public final void mouseEntered(MouseEvent e)
  {
    String status_text = null;
    Object source = null;

    // Save away the status text, mouseExited restores it.
    this.mainWindow.statusText = this.statusLabel.getText();

    if((source = e.getSource()) instanceof JMenuItem)
    {
      JMenuItem menu_item = null;

      if((menu_item = (JMenuItem)e.getSource()).isEnabled())
      {
        status_text = (String)
          this.menuStatusTexts.get(menu_item.getText());

        if(status_text == null)
        {
          // Check to see if the menu item has a status description.
          status_text = (String)
            menu_item.getClientProperty("status_description");
        }

        if(status_text == null)
        {
          status_text = menu_item.getText();
        }

        // Special-case JMenuItems here.
        if(menu_item.getText().equals("Stop"))
        {
          // Show the text cursor over the text area and the default
          // cursor over the frame.
          this.mainWindow.sqlTextArea.setCursor(
            Cursor.getPredefinedCursor(
              Cursor.TEXT_CURSOR));
          this.mainWindow.setCursor(
            Cursor.getPredefinedCursor(
              Cursor.DEFAULT_CURSOR));
        } else if(
          menu_item.getText().equals("Display Child") &&
          this.mainWindow.displayChildMenu.getItemCount() > 0)
        {
          // Get the listener that tracks the selected row and column
          // of the current results table.
          ResultSetValuesTableMouseListener valuesListener =
            this.mainWindow.getResultSetView().getMouseListener();

          boolean horizontal =
            this.mainWindow.getResultSetView().getTableModel().isHorizontal();

          int last_mouse_row = valuesListener.getPreviousRow();
          int last_mouse_column = valuesListener.getPreviousColumn();

          int current_row = valuesListener.getLastRow();

          int current_column = valuesListener.getLastColumn();

          // If the mouse is still within the current row or column,
          // do nothing.
          boolean row_or_column_still_selected = horizontal ?
            (current_row != last_mouse_row) :
            (current_column != last_mouse_column);

          if(row_or_column_still_selected)
          {
            ChildRecordCountsThread countsThread =
              new ChildRecordCountsThread(this.mainWindow);
            mainWindow.childRecordCountsThread = countsThread;
            countsThread.start();

            valuesListener.setPreviousRow(
              valuesListener.getLastRow());
            valuesListener.setPreviousColumn(
              valuesListener.getLastColumn());
          }
        }
      }

      Logger.logFrom(
        "com.alroza.listeners.mouse.AlroZaMouseListener",
        "MenuItem: " + status_text);
    } else if(source instanceof JButton)
    {
      JButton button = null;

      if((button = (JButton)e.getSource()).isEnabled())
      {
        // The status text to be displayed is the button's entry in
        // buttonStatusTexts, or its action command if it has none.
        String action_command = button.getActionCommand();

        Logger.log(
          "Button action command: \"" +
          action_command + "\"");

        status_text = (String)
          this.buttonStatusTexts.get(action_command);

        if(status_text == null)
        {
          status_text = action_command;
        }

        // Special-case Button(s) here.
        if(action_command.equals("Stop"))
        {
          // Show the text cursor over the text area and the default
          // cursor over the frame.
          this.mainWindow.sqlTextArea.setCursor(
            Cursor.getPredefinedCursor(
              Cursor.TEXT_CURSOR));
          this.mainWindow.setCursor(
            Cursor.getPredefinedCursor(
              Cursor.DEFAULT_CURSOR));
        }
      }

      Logger.log("Button: " + status_text);
    } else
    {
      Logger.error(
        "Unknown MouseEvent source \"" + source + "\"!");
    }

    if(status_text != null)
    {
      // Call a utility method to make sure we don't exceed the maximum
      // length of the MainFrame's status text JLabel.
      this.statusLabel.setText(" " +
        AlroZaApplication.truncateStatusText(this.mainWindow, status_text));
    }
  }

  /**
   * Main processing method for the MouseListener object.
   *
   * @param e The passed-in MouseEvent object.
   */
  public final void mouseExited(MouseEvent e)
  {
    Object source = null;

    if((source = e.getSource()) instanceof JMenuItem)
    {
      JMenuItem menu_item = (JMenuItem)e.getSource();

      Logger.log(
        "MenuItem " + menu_item.getText());

      // Restore the saved-away status text.
      this.statusLabel.setText(mainWindow.statusText);

      if(menu_item.isEnabled())
      {
        // Special-case JMenuItems here.
        if(menu_item.getText().equals("Stop"))
        {
          // Set the cursor back to the wait cursor.
          this.mainWindow.sqlTextArea.setCursor(
            Cursor.getPredefinedCursor(
              Cursor.WAIT_CURSOR));
          this.mainWindow.setCursor(
            Cursor.getPredefinedCursor(
              Cursor.WAIT_CURSOR));
        }
      }
    } else if(source instanceof JButton)
    {
      JButton button = (JButton)e.getSource();

      Logger.log(
        "Button " + button.getToolTipText());

      // Restore the saved-away status text.
      this.statusLabel.setText(mainWindow.statusText);

      if(button.isEnabled())
      {
        // Special-case JButtons here.
        if(button.getActionCommand().equals("Stop"))
        {
          // Set the cursor back to the wait cursor.
          this.mainWindow.sqlTextArea.setCursor(
            Cursor.getPredefinedCursor(
              Cursor.WAIT_CURSOR));
          this.mainWindow.setCursor(
            Cursor.getPredefinedCursor(
              Cursor.WAIT_CURSOR));
        }
      }
    }
  }

  /**
   * Main processing method for the MouseListener object.
   *
   * @param e The passed-in MouseEvent object.
   */
  public final void mousePressed(MouseEvent e)
  {
    Object source = null;

    if((source = e.getSource()) instanceof JMenuItem)
    {
      JMenuItem menuItem = (JMenuItem)e.getSource();

      Logger.log("MenuItem " + menuItem.getText());
    }
  }

  /**
   * Main processing method for the MouseListener object.
   *
   * @param e The passed-in MouseEvent object.
   */
  public final void mouseReleased(MouseEvent e)
  {
    Object source = null;

    if((source = e.getSource()) instanceof JMenuItem)
    {
      JMenuItem menuItem = (JMenuItem)e.getSource();

      Logger.log("MenuItem " + menuItem.getText());
    }
  }
}
