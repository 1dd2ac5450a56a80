/*
 * Lets the user pick an SQL script, shows its absolute path in a text field and selects a radio
 * button so the script option becomes active. The first click builds one chooser with a filter
 * that lists directories and names ending in "sql", and later clicks reuse it. The field's current
 * text, if any, preselects that file. An approved choice records the directory in
 * ChooserDirectory.currentDir.
 */
package com.alroza.listeners.action;

import com.alroza.components.MainFrame;
import com.alroza.filters.ExtensionFileFilter;
import com.alroza.swing.ChooserDirectory;
import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public final class ChooseSqlScriptListener implements ActionListener {
	private String className = "com.alroza.listeners.action.ChooseSQLScriptActionListener";
	private MainFrame parent;
	private JTextField pathField;
	private JRadioButton sqlRadioButton;
	private JFileChooser chooser = null;
	private ExtensionFileFilter sqlFilter;

	/**
	 * Constructor
	 *
	 * @param in_parent parent frame
	 * @param in_path_field field holding the script path
	 * @param in_sql_radio_button radio button selected once a script is chosen
	 */
	public ChooseSqlScriptListener(MainFrame in_parent, JTextField in_path_field, JRadioButton in_sql_radio_button) {
		parent = in_parent;
		pathField = in_path_field;
		sqlRadioButton = in_sql_radio_button;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		if (chooser == null) {
			sqlFilter = new ExtensionFileFilter(new String[]{"sql"}, "SQL Scripts (*.sql)");
			chooser = new JFileChooser(new ChooserDirectory());
			chooser.setDialogTitle("Choose Your SQL Script To Execute");
			chooser.addChoosableFileFilter(sqlFilter);
			// addChoosableFileFilter only adds the filter to the chooser's menu; setFileFilter
			// makes it the filter applied when the dialog opens.
			chooser.setFileFilter(sqlFilter);
			chooser.setApproveButtonText("Select");
		}

		String file_name = pathField.getText();

		if (file_name.length() > 0) {
			chooser.setCurrentDirectory(new File(file_name));
			chooser.setSelectedFile(new File(file_name));
		}

		int state = chooser.showOpenDialog(parent);

		if (state == JFileChooser.APPROVE_OPTION) {
			Log.Logger.debug(className, "chooser.getCurrentDirectory(): \"" + chooser.getCurrentDirectory() + "\"");
			Log.Logger.debug(className, "chooser.getSelectedFile(): \"" + chooser.getSelectedFile() + "\"");
			ChooserDirectory.currentDir = chooser.getCurrentDirectory();
			pathField.setText(chooser.getSelectedFile().getAbsolutePath());
			// The radio button is selected only after approval, so cancelling the dialog leaves
			// the previously selected option unchanged.
			sqlRadioButton.setSelected(true);
		}
	}
}
