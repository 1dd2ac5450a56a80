/*
 * Key listener that, on Enter only, stores 2 in the selection dialog's result field and hides the
 * dialog; every other key is ignored.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SchemaCancelKeyListener
       extends KeyAdapter {

  private SchemaOrCatalogSelectionDialog adaptee;

  SchemaCancelKeyListener(SchemaOrCatalogSelectionDialog adaptee) {
    this.adaptee = adaptee;
  }

  public final void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      adaptee.result = 2;
      adaptee.setVisible(false);
    }
  }
}
