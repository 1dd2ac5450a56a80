/*
 * Picks a JAR or ZIP archive, puts its absolute path in a text field, then calls
 * AlroZaApplication.loadJdbcDrivers to fill the driver combo box from that archive. The call
 * passes along the driver text currently typed in the combo box's editor. The chooser is created
 * once with a jar/zip filter and then reused. An approved choice updates the shared
 * ChooserDirectory.currentDir, and an empty URL field receives a template URL.
 */
package com.alroza.listeners.action;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.filters.ExtensionFileFilter;
import com.alroza.swing.ChooserDirectory;
import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * OpenDriverFileListener handles JAR file selection dealings
 */
public final class OpenDriverFileListener implements ActionListener {
	private String className = "com.alroza.listeners.action.OpenDriverFileActionListener";
	private MainFrame parent;
	private JTextField pathField;
	private JComboBox driverComboBox;
	private JTextField driverEditor;
	private JTextField urlField;
	private JFileChooser chooser = null;
	private ExtensionFileFilter jarFilter;

	/**
	 * Constructs the listener
	 *
	 * @param in_parent parent frame
	 * @param in_path_field pathField text field
	 * @param in_driver driver combo box
	 * @param in_url_field urlField text field
	 */
	public OpenDriverFileListener(MainFrame in_parent, JTextField in_path_field, JComboBox in_driver, JTextField in_url_field) {
		parent = in_parent;
		pathField = in_path_field;
		driverComboBox = in_driver;
		// The cast assumes the combo box editor's component is a JTextField; any other editor
		// makes the constructor throw ClassCastException.
		driverEditor = (JTextField) in_driver.getEditor().getEditorComponent();
		urlField = in_url_field;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		if (chooser == null) {
			jarFilter = new ExtensionFileFilter(new String[]{"jar", "zip"}, "Java Resources (*.jar, *.zip)");
			chooser = new JFileChooser(new ChooserDirectory());
			chooser.setDialogTitle("Choose Java Resource Containing Your JDBC Driver");
			chooser.addChoosableFileFilter(jarFilter);
			chooser.setFileFilter(jarFilter);
			chooser.setApproveButtonText("Select");
		}

		String file_name = pathField.getText();

		// A non-empty path preselects the earlier archive; setCurrentDirectory given a file rather
		// than a folder opens that file's parent folder.
		if (file_name.length() > 0) {
			chooser.setCurrentDirectory(new File(file_name));
			chooser.setSelectedFile(new File(file_name));
		}

		int state = chooser.showOpenDialog(parent);

		if (state == JFileChooser.APPROVE_OPTION) {
			Log.Logger.debug(className, "chooser.getCurrentDirectory(): \"" + chooser.getCurrentDirectory() + "\"");
			Log.Logger.debug(className, "chooser.getSelectedFile()    : \"" + chooser.getSelectedFile() + "\"");
			ChooserDirectory.currentDir = chooser.getCurrentDirectory();
			pathField.setText(chooser.getSelectedFile().getAbsolutePath());

			// The editor text is read at approval time, so whatever driver name is typed at that
			// moment is what loadJdbcDrivers receives.
			AlroZaApplication.loadJdbcDrivers(chooser.getSelectedFile().getAbsolutePath(), driverComboBox, driverEditor.getText());

			// Only an empty URL field gets the placeholder, so a URL the user has already typed is
			// kept.
			if (urlField.getText().equals("")) {
				urlField.setText("jdbc:[driver]://[host]:[port]/[database]");
			}
		}
	}
}
