/*
 * Collects one string per field from the add-similar-record dialog when an action fires on one of
 * its editors, and then confirms the dialog. Each editor in the dialog's editors vector is read in
 * field order: scroll panes are unwrapped, combo boxes give their selected item and other
 * components give their text. The strings replace the contents of the dialog's values vector.
 * Setting result to 1 and hiding the modal dialog lets the blocked showDialog call return 1.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import com.alroza.util.Log.Logger;

final class AddLikeFieldActionListener implements ActionListener {

  private AddLikeSelectedRecordConfirmDialog adaptee;

  AddLikeFieldActionListener(AddLikeSelectedRecordConfirmDialog adaptee) {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e) {
    Logger.debug("com.alroza.dialogs.AddLikeSelectedRecordConfirmDialog",
                 "Entering method.");
    // Cleared first so that a second confirmation replaces the earlier values instead of appending
    // to them.
    adaptee.values.clear();
    int component_count = adaptee.editors.size();
    Logger.debug("com.alroza.dialogs.AddLikeSelectedRecordConfirmDialog",
                 "component_count: "+component_count);
    // Field numbers in the table model start at 1, while editors start at 0, so field i reads
    // editor i-1; showDialog adds exactly one editor per field in that order.
    for (int i = 1; i <= component_count; i++) {
      Vector column_possible_values = adaptee.table.getPossibleValues(i);
      int data_type = adaptee.table.getDataType(i);
      int width = adaptee.table.getWidth(i);
      String this_new_value;
      Object editor = adaptee.editors.get(i-1);
      // showDialog wraps combo boxes and text areas in scroll panes, so the real component is the
      // viewport's view.
      if (editor instanceof JScrollPane) {
        editor = ((JScrollPane)editor).getViewport().getView();
      }
      if (editor instanceof JComboBox) {
        this_new_value = (String)((JComboBox)editor).getSelectedItem();
      }
      else {
        if (editor instanceof JTextArea) {
          this_new_value = ((JTextArea)editor).getText();
        }
        else {
          // Anything that is neither a combo box nor a text area is cast to JTextField, which is
          // what showDialog adds unwrapped.
          this_new_value = ((JTextField)editor).getText();
        }
      }
      Logger.debug("com.alroza.dialogs.AddLikeSelectedRecordConfirmDialog",
                   "Field #" + i + ", Name: \"" + adaptee.table.getFieldName(i) + "\", NewValue: \"" + this_new_value +
                   "\" DataType: " + data_type + ", Width: " + width);
      adaptee.values.addElement(this_new_value);
    }
    // Hiding the modal dialog unblocks setVisible(true) in showDialog, which then returns this
    // result.
    adaptee.result = 1;
    adaptee.setVisible(false);
  }
}
