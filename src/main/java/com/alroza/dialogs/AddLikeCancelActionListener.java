/*
 * Button listener that writes 2 into the confirm dialog's result field and only then hides the
 * dialog, so the value is already set when it disappears.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddLikeCancelActionListener implements ActionListener {

  private AddLikeSelectedRecordConfirmDialog adaptee;

  AddLikeCancelActionListener(AddLikeSelectedRecordConfirmDialog adaptee) {
    this.adaptee = adaptee;
  }
  public final void actionPerformed(ActionEvent e) {
    adaptee.result = 2;
    adaptee.setVisible(false);
  }
}
