/*
 * Window listener for the selection dialog that focuses its OK button whenever the window opens or
 * is activated again, and hides the window instead of disposing it when the user closes it.
 */
package com.alroza.dialogs;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SchemaWindowListener
       extends WindowAdapter {

  private SchemaOrCatalogSelectionDialog adaptee;

  SchemaWindowListener(SchemaOrCatalogSelectionDialog adaptee) {
    this.adaptee = adaptee;
  }

  public final void windowOpened(WindowEvent e) {
    adaptee.okButton.requestFocus();
  }

  public final void windowActivated(WindowEvent e) {
    adaptee.okButton.requestFocus();
  }

  public final void windowClosing(WindowEvent e) {
    // Takes the window from the event, so it hides whichever window sent the event.
    Window this_window = e.getWindow();
    this_window.setVisible(false);
  }
}
