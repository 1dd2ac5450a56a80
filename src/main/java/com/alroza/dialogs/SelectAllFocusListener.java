/*
 * Focus listener that selects all text in a text field or text area as soon as it gains focus, so
 * typing replaces the old value.
 */
package com.alroza.dialogs;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextArea;
import javax.swing.JTextField;

final class SelectAllFocusListener implements FocusListener {

  private AddLikeSelectedRecordConfirmDialog adaptee;

  SelectAllFocusListener(AddLikeSelectedRecordConfirmDialog adaptee) {
    this.adaptee = adaptee;
  }

  public final void focusGained(FocusEvent e) {
    Component current_component = e.getComponent();
    if (current_component instanceof JTextField) {
      ((JTextField)current_component).selectAll();
    }
    else if (current_component instanceof JTextArea) {
      ((JTextArea)current_component).selectAll();
    }
  }

  /**
   * No action on focus loss.
   */
  public final void focusLost(FocusEvent e) {
  }

}
