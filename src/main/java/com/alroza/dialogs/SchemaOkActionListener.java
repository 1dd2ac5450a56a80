/*
 * Handles a click on OK in the schema selection dialog by turning the checked boxes into schema
 * names and saving them in the owner's profile. It also stores whether the selector should be
 * shown after connecting. The profile's selected schema is cleared when it is not among the new
 * choices. The listener then sets result to 1 and hides the modal dialog.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;

import com.alroza.util.Log.Logger;

final class SchemaOkActionListener implements ActionListener {

  private SchemaOrCatalogSelectionDialog adaptee;

  SchemaOkActionListener(SchemaOrCatalogSelectionDialog adaptee) {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e) {
    Logger.debug("com.alroza.dialogs.SchemaOrCatalogSelectionDialog", "Entering method.");
    Vector new_analyze_schemas = new Vector();
    for (int i = 0; i < adaptee.checkBoxes.size(); i++) {
      JCheckBox next_schema_checkbox = (JCheckBox)adaptee.checkBoxes.elementAt(i);
      if (next_schema_checkbox.isSelected()) {
        // Box text has the form "name ( N Tables/Views )", so the name is everything before the
        // space that precedes "("; for example, "sales ( 3 Tables/Views )" gives "sales".
        String next_selected_schema_name = next_schema_checkbox.getText().substring(0, next_schema_checkbox.getText().indexOf("(")-1);
        Logger.debug("com.alroza.dialogs.SchemaOrCatalogSelectionDialog",
                     new StringBuilder().append("analyze_schema[").append(
                         new_analyze_schemas.size()).append("]: \"").append(next_selected_schema_name).append("\"").toString());
        new_analyze_schemas.add(next_selected_schema_name);
      }
    }
    adaptee.owner.profile.setSchemas(new_analyze_schemas);
    adaptee.owner.profile.setShowSchema(adaptee.showSelectorBox.isSelected());
    String current_schema_name = adaptee.owner.profile.getSelectedSchema();
    // A null or empty selected schema is left as it is.
    if (current_schema_name != null && !current_schema_name.equals("")) {
       boolean add_analyze_schema = false;
       for (int i = 0; i < new_analyze_schemas.size(); i++) {
         if (((String)new_analyze_schemas.elementAt(i)).equals(current_schema_name)) {
           add_analyze_schema = true;
           break;
         }
       }
       // For example, with "hr" selected and only "sales" now checked, the selected schema is set
       // to null.
       if (!add_analyze_schema) {
         Logger.info("Previous selected schema \"" + current_schema_name + "\" no longer selected. Clearing it.");
         adaptee.owner.profile.setSelectedSchema((String)null);
       }
    }
    adaptee.result = 1;
    adaptee.setVisible(false);
  }
}
