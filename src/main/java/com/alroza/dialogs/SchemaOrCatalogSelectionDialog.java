/*
 * Modal dialog that lists the schemas, catalogs or databases found on connection as check boxes,
 * each with its table count, so the user can choose which ones to analyze. The constructor builds
 * four fixed rows: a header, a scrolling check-box list, a show-selector check box and the
 * OK/Cancel buttons. showDialog picks the wording from the profile's database type code, rebuilds
 * the list, checks the names already saved in the profile and blocks until the dialog is hidden.
 * The OK listeners parse the box labels back into names and write them to the profile. showDialog
 * returns 1 after OK and 2 otherwise.
 */
package com.alroza.dialogs;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.swing.EscapeDialog;
import com.alroza.util.Log.Logger;

import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class SchemaOrCatalogSelectionDialog extends EscapeDialog {
    /**
     * Set to 2 just before the dialog is shown; the OK listeners change it to 1.
     */
    int result = -1;
    MainFrame owner;
    private JLabel headerLabel;
    private JPanel listPanel;
    /**
     * Its state is stored in the profile by the OK listeners.
     */
    JCheckBox showSelectorBox;
    JButton okButton;
    private JButton cancelButton;
    private JPanel buttonPanel;
    /**
     * Holds one check box per schema name, in the order of schema_names; the OK listeners read the
     * labels back from here.
     */
    Vector checkBoxes = new Vector();
    private GridBagLayout layout = new GridBagLayout();
    private GridBagConstraints constraints = new GridBagConstraints();

    /**
     * The content pane gets four rows, 0 to 3: header, list, selector box and buttons.
     */
    public SchemaOrCatalogSelectionDialog(MainFrame owner) {
        super(owner, true);
        this.owner = owner;
        headerLabel = new JLabel();
        headerLabel.setFont(new Font(headerLabel.getFont().getName(),
                Font.BOLD, 12));
        listPanel = new JPanel();
        listPanel.setLayout(layout);
        JScrollPane scrollPane = new JScrollPane(listPanel);
        showSelectorBox = new JCheckBox();
        okButton = new JButton("Ok");
        cancelButton = new JButton("Cancel");
        okButton.setMnemonic('O');
        cancelButton.setMnemonic('C');
        okButton.addActionListener(new SchemaOkActionListener(this));
        okButton.addKeyListener(new SchemaOkKeyListener(this));
        cancelButton.addActionListener(new SchemaCancelActionListener(this));
        cancelButton.addKeyListener(new SchemaCancelKeyListener(this));
        this.addWindowListener(new SchemaWindowListener(this));
        Insets small_insets = new Insets(2, 2, 2, 2);
        constraints.insets = small_insets;
        buttonPanel = new JPanel();
        buttonPanel.setLayout(layout);
        AlroZaApplication.setGridBagConstraints(constraints, 0, 0, 1, 1, 0,
                GridBagConstraints.CENTER,
                0.0, 0.0);
        layout.setConstraints(okButton, constraints);
        buttonPanel.add(okButton);
        AlroZaApplication.setGridBagConstraints(constraints, 1, 0, 1, 1, 0,
                GridBagConstraints.CENTER,
                0.0, 0.0);
        layout.setConstraints(cancelButton, constraints);
        buttonPanel.add(cancelButton);
        Container contentPane = getContentPane();
        contentPane.setLayout(layout);
        AlroZaApplication.setInsets(small_insets, 6, 2, 2, 2);
        AlroZaApplication.setGridBagConstraints(constraints, 0, 0, 1, 1, 0,
                GridBagConstraints.CENTER,
                0.0, 0.0);
        layout.setConstraints(headerLabel, constraints);
        contentPane.add(headerLabel);
        AlroZaApplication.setInsets(small_insets, 2, 2, 2, 2);
        AlroZaApplication.setGridBagConstraints(constraints, 0, 1, 1, 1, 1,
                GridBagConstraints.CENTER, 0.5, 0.5);
        layout.setConstraints(scrollPane, constraints);
        contentPane.add(scrollPane);
        AlroZaApplication.setGridBagConstraints(constraints, 0, 2, 1, 1, 0,
                GridBagConstraints.CENTER, 0.0, 0.0);
        layout.setConstraints(showSelectorBox, constraints);
        contentPane.add(showSelectorBox);
        AlroZaApplication.setGridBagConstraints(constraints, 0, 3, 1, 1, 0,
                GridBagConstraints.CENTER, 0.0, 0.0);
        layout.setConstraints(buttonPanel, constraints);
        contentPane.add(buttonPanel);
    }

    /**
     * schema_names and schema_table_count_list are parallel: the count list must hold an Integer
     * at every index of the name list.
     */
    public final int showDialog(Vector schema_names,
                                Vector schema_table_count_list) {
        int database_type_code = owner.profile.getDatabaseTypeCode();
        // Code 4 uses database wording and code 1 catalog wording; every other code uses schema
        // wording.
        if (database_type_code == 4) {
            setTitle("Database Selection");
            headerLabel.setText("Select Databases To Analyze");
            showSelectorBox
                    .setText(" Show database selector after connecting");
            showSelectorBox.setToolTipText(
                    "After connecting, prompt for the databases\nto analyze.");
        } else if (database_type_code == 1) {
            setTitle("Catalog Selection");
            headerLabel.setText("Select Catalogs To Analyze");
            showSelectorBox
                    .setText(" Show catalog selector after connecting");
            showSelectorBox
                    .setToolTipText(
                            "After connecting, prompt for the catalogs\nto analyze.");
        } else {
            setTitle("Schema Selection");
            headerLabel.setText("Select Schemas To Analyze");
            showSelectorBox.setText(" Show schema selector after connecting");
            showSelectorBox.setToolTipText(
                    "After connecting, prompt for the schemas\nto analyze.");
        }
        // Cleared so that repeated calls do not pile up boxes from earlier lists.
        checkBoxes.removeAllElements();
        listPanel.removeAll();
        Vector analyze_schemas = owner.profile.getSchemas();
        // A saved list counts as a previous selection only when it is non-null, non-empty and its
        // first entry is not ""; for example, [""] counts as none.
        boolean have_previous_schemas = analyze_schemas != null
                                        && analyze_schemas.size() > 0
                                        && !"".equals(analyze_schemas.get(0));
        boolean updated_ok_button = false;
        for (int i = 0; i < schema_names.size(); i++) {
            String next_schema_name = (String) schema_names.elementAt(i);
            int next_schema_table_count = ((Integer)schema_table_count_list.elementAt(i)).intValue();
            Logger.debug("com.alroza.dialogs.SchemaOrCatalogSelectionDialog",
                    new StringBuilder().append("next_schema_name: \"").append(
                            next_schema_name).append("\", next_schema_table_count: ").append(
                            next_schema_table_count).toString());
            // Builds the label that the OK listeners later parse; for example, count 1 gives
            // "sales ( 1 Table/View )" and count 3 gives "sales ( 3 Tables/Views )".
            String schema_display_name =
                    next_schema_name + " ( " + next_schema_table_count + " Table" + (next_schema_table_count
                                                                                     != 1 ? "s" : "") + "/View" + (next_schema_table_count
                                                                                     != 1 ? "s" : "") + " )";
            JCheckBox next_schema_checkbox = new JCheckBox(schema_display_name);
            checkBoxes.add(next_schema_checkbox);
            next_schema_checkbox.addActionListener(new SchemaCheckBoxListener(this,next_schema_checkbox));
            // Boxes whose names are in the saved list start checked, and updated_ok_button records
            // that at least one box is checked.
            if (analyze_schemas != null) {
                for (int j = 0; j < analyze_schemas.size(); j++) {
                    if (next_schema_name.equals(analyze_schemas.elementAt(j))) {
                        next_schema_checkbox.setSelected(true);
                        updated_ok_button = true;
                    }
                }
            }
            // a single schema with no previous selection is preselected
            if (!have_previous_schemas && schema_names.size() == 1) {
                next_schema_checkbox.setSelected(true);
                updated_ok_button = true;
            }
            AlroZaApplication.setGridBagConstraints(constraints, 0, i, 1, 1,
                    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.5, 0.0);
            layout.setConstraints(next_schema_checkbox, constraints);
            listPanel.add(next_schema_checkbox);
        }
        Logger.debug("com.alroza.dialogs.SchemaOrCatalogSelectionDialog",
                "Calling okButton.setEnabled(" + updated_ok_button + ")...");
        // OK starts disabled when no box is checked at first.
        okButton.setEnabled(updated_ok_button);
        showSelectorBox
                .setSelected(owner.profile.isShowSchema());
        // When the only schema was checked automatically, the show-selector box is cleared
        // whatever the profile says.
        if (!have_previous_schemas && schema_names.size() == 1) {
            showSelectorBox.setSelected(false);
        }
        validate();
        pack();
        // If the packed dialog is taller than the owner, it is clamped to the owner's height minus
        // 60 and widened by 16.
        if (getHeight() > owner.getHeight()) {
            setSize(getWidth() + 16, owner.getHeight() - 60);
        }
        setLocationRelativeTo(owner);
        // Preset to 2, so hiding the dialog without OK makes showDialog return 2.
        result = 2;
        setVisible(true);
        return result;
    }
}
