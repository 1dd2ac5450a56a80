package com.alroza.listeners.mouse;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.models.FieldStateHistory;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.threads.SortColumnsThread;
import com.alroza.util.Log.Logger;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

/**
 * Listens on the header labels of the result-set view. A click rewrites the sort specification in
 * FieldStateHistory and starts a sort thread. Hovering highlights the label and shows in the
 * status label what a click would do. Field codes are 1, 2 and 3, and -1 marks an unused sort
 * level.
 */
public final class ResultSetHeaderMouseListener implements MouseListener
{
  private MainFrame mainWindow = null;

  private JLabel statusLabel = null;

  private ResultSetTableModel results;

  private FieldStateHistory sortSpec;

  //////////////////////////////////////////////////////////////////
  // Constructor.
  //////////////////////////////////////////////////////////////////

  public ResultSetHeaderMouseListener(MainFrame mainWindow,
                                      ResultSetTableModel rstm, 
                                      FieldStateHistory rshs)
  {
    this.mainWindow = mainWindow;
    this.results = rstm;
    this.sortSpec = rshs;

    // Captured once here, so the listener keeps writing to this label object.
    this.statusLabel = mainWindow.statusLabel;
  }

  //////////////////////////////////////////////////////////////////

  /**
   * Main processing method for the MouseListener object.
   *
   * @param e The passed-in MouseEvent object.
   */
  public final void mouseClicked(MouseEvent e)
  {
	  Logger.logFrom(
      "com.alroza.listeners.mouse.ResultSetHeadersTableHeaderMouseListener", "Entering method.");

    // Do nothing if we're logged out or the result set view format is
    // horizontal.
    if(mainWindow.connected && 
      !this.results.isHorizontal())
    {
      // Get the currently-selected result view.
      int current_result_view =
        mainWindow.getResultSetView().getViewMode();

      // Only view mode 1 reacts to header events; any other mode leaves the sort untouched.
      if(current_result_view != 1)
      {
        return;
      }

      // The label clicked on is taken as a String from the getText
      // method of the source component in the given MouseEvent.
      JLabel label_clicked =
        (JLabel)e.getSource();

      int label_clicked_value = -1;

      // Convert the String in the label to an int.
      if(label_clicked.getText().equals(" Field Name"))
      {
        label_clicked_value = 1;
      } else if(label_clicked.getText().equals(" Field Type"))
      {
        label_clicked_value = 2;
      } else if(label_clicked.getText().equals(" Null?"))
      {
        label_clicked_value = 3;
      } else
      {
        Logger.error("Unknown label clicked on!!!");

        return;
      }

      int primary_sort_field = sortSpec.getPrimarySortField();

      boolean primary_sort_field_ascending =
        sortSpec.isPrimarySortFieldAscending();

      int secondary_sort_field = sortSpec.getSecondarySortField();

      boolean secondary_sort_field_ascending =
        sortSpec.isSecondarySortFieldAscending();

      int tertiary_sort_field = sortSpec.getTertiarySortField();

      boolean tertiary_sort_field_ascending =
        sortSpec.isTertiarySortFieldAscending();

      Logger.logFrom("com.alroza.listeners.mouse.ResultSetHeadersTableHeaderMouseListener",
        "label_clicked: " + label_clicked_value +
        ", primary_sort_field: " + primary_sort_field +
        ", primary_sort_field_ascending: " + primary_sort_field_ascending +
        ", secondary_sort_field: " + secondary_sort_field +
        ", secondary_sort_field_ascending: " +
        secondary_sort_field_ascending);

      Logger.logFrom("com.alroza.listeners.mouse.ResultSetHeadersTableHeaderMouseListener",
        "e.isShiftDown(): " + e.isShiftDown() +
        ", e.isControlDown(): " + e.isControlDown());

      // If both the control and shift buttons were pressed
      // during this click operation, we're adding another
      // sort by field.
      if(e.isControlDown() && e.isShiftDown())
      {
        if(primary_sort_field != -1) // There is currently a primary sort field.
        {
          if(primary_sort_field == label_clicked_value)
          {
            sortSpec.setPrimarySortFieldAscending(
            !primary_sort_field_ascending);
          } else if(secondary_sort_field == -1) // There is no secondary sort field.
          {
            sortSpec.setSecondarySortField(label_clicked_value);

            sortSpec.setSecondarySortFieldAscending(true);
          } else if(secondary_sort_field == label_clicked_value)
          {
            sortSpec.setSecondarySortFieldAscending(
            !secondary_sort_field_ascending);
          } else if(tertiary_sort_field == -1)
          {
            sortSpec.setTertiarySortField(label_clicked_value);

            sortSpec.setTertiarySortFieldAscending(true);
          } else if(tertiary_sort_field == label_clicked_value)
          {
            sortSpec.setTertiarySortFieldAscending(
            !tertiary_sort_field_ascending);
          } else
          {
            sortSpec.setTertiarySortField(label_clicked_value);

            sortSpec.setTertiarySortFieldAscending(true);
          }
        } else
        {
          sortSpec.setPrimarySortField(label_clicked_value);

          sortSpec.setPrimarySortFieldAscending(true);
        }
      } else if(e.isShiftDown()) // The shift button was pressed during this click operation.
      {
        if(primary_sort_field != -1) // There is currently a primary sort field.
        {
          if(primary_sort_field == label_clicked_value)
          {
            sortSpec.setPrimarySortFieldAscending(
            !primary_sort_field_ascending);
          } else if(secondary_sort_field == -1) // There is no secondary sort field.
          {
            sortSpec.setSecondarySortField(label_clicked_value);

            sortSpec.setSecondarySortFieldAscending(true);
          } else if(secondary_sort_field == label_clicked_value)
          {
            sortSpec.setSecondarySortFieldAscending(
            !secondary_sort_field_ascending);
          } else
          {
            sortSpec.setSecondarySortField(label_clicked_value);

            sortSpec.setSecondarySortFieldAscending(true);
          }
        } else
        {
          sortSpec.setPrimarySortField(label_clicked_value);

          sortSpec.setPrimarySortFieldAscending(true);
        }
      } else // No buttons were pressed during this click operation.
      {
        // A plain click sets or flips only the primary level. Secondary and tertiary keep their
        // values, so the clicked field can also remain at a lower level.
        if(primary_sort_field == label_clicked_value)
        {
          sortSpec.setPrimarySortFieldAscending(
          !primary_sort_field_ascending);
        } else
        {
          sortSpec.setPrimarySortField(label_clicked_value);

          sortSpec.setPrimarySortFieldAscending(true);
        }
      }

      // Icons are refreshed from the updated specification before the sort thread starts.
      AlroZaApplication.updateStatusIcons(mainWindow, sortSpec);

      // Get a String describing what we're in the process of doing, and
      // pass it in to the new SortColumnsThread instance.
      primary_sort_field = sortSpec.getPrimarySortField();
      secondary_sort_field = sortSpec.getSecondarySortField();
      tertiary_sort_field = sortSpec.getTertiarySortField();

      // The locals were re-read above because the branches changed sortSpec. Every branch leaves a
      // primary field set, so only the lower levels are checked for -1. With three levels set, the
      // text reads "Sorting by A & B & C...".
      StringBuilder sb = new StringBuilder();

      sb.append("Sorting by ");
      sb.append(FieldStateHistory.getFieldLabel(primary_sort_field));

      if(secondary_sort_field != -1)
      {
        sb.append(" & ");
        sb.append(FieldStateHistory.getFieldLabel(secondary_sort_field));
      }

      if(tertiary_sort_field != -1)
      {
        sb.append(" & ");
        sb.append(FieldStateHistory.getFieldLabel(tertiary_sort_field));
      }

      sb.append("...");

      // Run the sort in another Thread.
      SortColumnsThread icrt =
        new SortColumnsThread(mainWindow, sb.toString());

      // 1 equals Thread.MIN_PRIORITY, the lowest thread priority.
      icrt.setPriority(1);

      // Stored on the frame before start, so the frame holds the running sort thread.
      this.mainWindow.workerThread = icrt;

      icrt.start();
    }
  }

  /**
   * Main processing method for the MouseListener object.
   *
   * @param e The passed-in MouseEvent object.
   */
  public final void mouseEntered(MouseEvent e)
  {
    Logger.logFrom(
      "com.alroza.listeners.mouse.ResultSetHeadersTableHeaderMouseListener", "Entering method.");

    // Do nothing if we're logged out or the result set view format is
    // horizontal.
    if(mainWindow.connected &&
      !this.results.isHorizontal())
    {
      // Get the currently-selected result view.
      int current_result_view =
        mainWindow.getResultSetView().getViewMode();

      if(current_result_view != 1)
      {
        return;
      }

      // The label clicked on is taken as a String from the getText()
      // method of the source component in the given MouseEvent.
      JLabel label_spec =
        (JLabel)e.getSource();

      // The highlight is applied before the label text is checked, so even an unrecognised header
      // turns blue. mouseExited resets it without checking.
      label_spec.setForeground(Color.blue);

      int label_clicked_value = -1;

      // Convert the String in the label to an int.
      if(label_spec.getText().equals(" Field Name"))
      {
        label_clicked_value = 1;
      } else if(label_spec.getText().equals(" Field Type"))
      {
        label_clicked_value = 2;
      } else if(label_spec.getText().equals(" Null?"))
      {
        label_clicked_value = 3;
      } else
      {
        Logger.error("Unknown label clicked on!!!");

        return;
      }

      String label_clicked = FieldStateHistory.getFieldLabel(label_clicked_value);

      int primary_sort_field = sortSpec.getPrimarySortField();

      boolean primary_sort_field_ascending =
        sortSpec.isPrimarySortFieldAscending();

      int secondary_sort_field = sortSpec.getSecondarySortField();

      boolean secondary_sort_field_ascending =
        sortSpec.isSecondarySortFieldAscending();

      int tertiary_sort_field = sortSpec.getTertiarySortField();

      boolean tertiary_sort_field_ascending =
        sortSpec.isTertiarySortFieldAscending();

      Logger.logFrom(
        "com.alroza.listeners.mouse.ResultSetHeadersTableHeaderMouseListener",
        "getPrimarySortField(): " + primary_sort_field +
        ", getSecondarySortField(): " + secondary_sort_field +
        ", getTertiarySortField(): " + tertiary_sort_field);

      Logger.logFrom(
        "com.alroza.listeners.mouse.ResultSetHeadersTableHeaderMouseListener",
        "e.isShiftDown(): " + e.isShiftDown() +
        ", e.isControlDown(): " + e.isControlDown());

      // Predicts, from the current modifiers, the effect mouseClicked would have, and must follow
      // the same branches. "descending" is shown for a field that is now ascending, because a
      // click flips it. Example: with primary 2 ascending, a plain hover over " Field Type" gives
      // "Sort columns by" plus the label of 2 plus " descending.".
      StringBuilder sb = new StringBuilder();
      sb.append("Sort columns ");

      // If both the control and shift buttons are pressed,
      // we're adding another sort by field.
      if(e.isControlDown() && e.isShiftDown())
      {
        if(primary_sort_field == -1) // There is currently no primary sort criteria.
        {
          sb.append("by ");
          sb.append(label_clicked);
        } else if(primary_sort_field == label_clicked_value)
        {
          sb.append("by ");
          sb.append(label_clicked);
          sb.append(primary_sort_field_ascending ?
            " descending" : " ascending");
        } else if(secondary_sort_field == -1) // There is currently no secondary sort criteria.
        {
          sb.append("secondly by ");
          sb.append(label_clicked);
        } else if(secondary_sort_field == label_clicked_value)
        {
          sb.append("secondly by ");
          sb.append(label_clicked);
          sb.append(secondary_sort_field_ascending ?
            " descending" : " ascending");
        } else if(tertiary_sort_field == -1) // There is currently no tertiary sort criteria.
        {
          sb.append("thirdly by ");
          sb.append(label_clicked);
        } else if(tertiary_sort_field == label_clicked_value)
        {
          sb.append("thirdly by ");
          sb.append(label_clicked);
          sb.append(tertiary_sort_field_ascending ?
            " descending" : " ascending");
        } else
        {
          sb.append("thirdly by ");
          sb.append(label_clicked);
        }
      } else if(e.isShiftDown()) // The shift button is pressed.
      {
        if(primary_sort_field == -1) // There is currently no primary sort criteria.
        {
          sb.append("by ");
          sb.append(label_clicked);
        } else if(primary_sort_field == label_clicked_value)
        {
          sb.append("by ");
          sb.append(label_clicked);
          sb.append(primary_sort_field_ascending ?
            " descending" : " ascending");
        } else if(secondary_sort_field == -1) // There is currently no secondary sort criteria.
        {
          sb.append("secondly by ");
          sb.append(label_clicked);
        } else if(secondary_sort_field == label_clicked_value)
        {
          sb.append("secondly by ");
          sb.append(label_clicked);
          sb.append(secondary_sort_field_ascending ?
            " descending" : " ascending");
        } else
        {
          sb.append("secondly by ");
          sb.append(label_clicked);
        }
      } else // No buttons are pressed.
      {
        sb.append("by ");
        sb.append(label_clicked);

        if(primary_sort_field == label_clicked_value)
        {
          sb.append(primary_sort_field_ascending ?
            " descending" : " ascending");
        }
      }

      sb.append(".");

      this.statusLabel.setText(" " +
        AlroZaApplication.truncateStatusText(mainWindow, sb.toString()));
    }
  }

  /**
   * Main processing method for the MouseListener object.
   *
   * @param e The passed-in MouseEvent object.
   */
  public final void mouseExited(MouseEvent e)
  {
    Logger.logFrom(
      "com.alroza.listeners.mouse.ResultSetHeadersTableHeaderMouseListener", "Entering method.");

    // Do nothing if we're logged out or the result set view format is
    // horizontal.
    if(mainWindow.connected &&
      !this.results.isHorizontal())
    {
      // Get the currently-selected result view.
      int current_result_view =
        mainWindow.getResultSetView().getViewMode();

      if(current_result_view != 1)
      {
        return;
      }

	  JLabel label_clicked = (JLabel)e.getSource();
      // Undoes the blue set in mouseEntered.
      label_clicked.setForeground(Color.black);

      this.statusLabel.setText(" ");
    }
  }

  /**
   * Main processing method for the MouseListener object.
   *
   * @param label_clicked The passed-in MouseEvent object.
   */
  public final void mousePressed(MouseEvent label_clicked)
  {
	// Press and release only log; sorting is driven by mouseClicked.
	Logger.logFrom(
      "com.alroza.listeners.mouse.ResultSetHeadersTableHeaderMouseListener", "Entering method.");
  }

  /**
   * Main processing method for the MouseListener object.
   *
   * @param label_clicked The passed-in MouseEvent object.
   */
  public final void mouseReleased(MouseEvent label_clicked)
  {
	Logger.logFrom(
      "com.alroza.listeners.mouse.ResultSetHeadersTableHeaderMouseListener", "Entering method.");
  }
}
