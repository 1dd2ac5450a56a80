/*
 * Button listener that fills one given text field with the current date and time, formatted by the
 * confirm dialog's shared dateTimeFormat.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JTextField;

final class DateTimeNowListener
       implements ActionListener {
  private JTextField field;
  private AddLikeSelectedRecordConfirmDialog adaptee;


  DateTimeNowListener(AddLikeSelectedRecordConfirmDialog adaptee, JTextField field) {
    this.adaptee = adaptee;
    this.field = field;
  }

  public final void actionPerformed(ActionEvent e) {
    // Any text already in the field is overwritten, and the formatter is read on each click, so a
    // change to it applies to later clicks.
    field.setText(adaptee.dateTimeFormat.format(new Date()));
  }
}
