/*
 * Checkbox listener that keeps the selection dialog's OK button enabled only while at least one
 * box is ticked. Ticking its own box enables OK at once; clearing it rescans every box in the
 * dialog's checkBoxes list.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import com.alroza.util.Log.Logger;

final class SchemaCheckBoxListener implements ActionListener {

  private SchemaOrCatalogSelectionDialog adaptee;
  private JCheckBox checkbox;

  SchemaCheckBoxListener(SchemaOrCatalogSelectionDialog adaptee, JCheckBox checkbox) {
    this.adaptee = adaptee;
    this.checkbox = checkbox;
  }

  public final void actionPerformed(ActionEvent e) {
    Logger.debug("com.alroza.dialogs.SchemaOrCatalogSelectionDialog",
                 "Entering method. Checkbox is "+(checkbox.isSelected() ? "" : "not ")+"selected.");
    if (checkbox.isSelected()) {
      adaptee.okButton.setEnabled(true);
    }
    else {
      boolean any_schemas_selected = false;
      // The scan includes the box just cleared, so with three boxes all cleared the flag stays
      // false and OK is disabled. Each element must be a JCheckBox or the cast throws.
      for (int i = 0; i < adaptee.checkBoxes.size(); i++) {
        JCheckBox next_schema_checkbox = (JCheckBox)adaptee.checkBoxes.elementAt(i);
        if (next_schema_checkbox.isSelected()) {
          any_schemas_selected = true;
        }
      }
      adaptee.okButton.setEnabled(any_schemas_selected);
    }
  }
}
