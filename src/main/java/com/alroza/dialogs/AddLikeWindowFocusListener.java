/*
 * Window listener for an AboutDialog: every activation moves keyboard focus to its OK button, and
 * a closed event hides the dialog.
 */
package com.alroza.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class AddLikeWindowFocusListener
       extends WindowAdapter {

  private AboutDialog adaptee;

  AddLikeWindowFocusListener(AboutDialog adaptee) {
    this.adaptee = adaptee;
  }

  public final void windowActivated(WindowEvent e) {
    adaptee.okButton.requestFocus();
  }

  public final void windowClosed(WindowEvent e) {
    adaptee.setVisible(false);
  }
}
