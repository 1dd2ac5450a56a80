/*
 * Opens a file chooser from a button and writes the chosen file's absolute path back into a text
 * field. The chooser is built on the first click and reused on later clicks. A non-empty field
 * preselects that path. An approved choice stores the chooser's directory in the static
 * ChooserDirectory.currentDir.
 */
package com.alroza.listeners.action;

import com.alroza.components.MainFrame;
import com.alroza.swing.ChooserDirectory;
import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

public final class ChooseExportFileListener implements ActionListener {
	private String className = "com.alroza.listeners.action.ChooseExportFileActionListener";
	private MainFrame parent;
	private JTextField pathField;
	private JFileChooser chooser = null;

	/**
	 * Constructor
	 *
	 * @param in_parent parent frame
	 * @param in_path_field field holding the export file path
	 */
	public ChooseExportFileListener(MainFrame in_parent, JTextField in_path_field) {
		parent = in_parent;
		pathField = in_path_field;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		if (chooser == null) {
			chooser = new JFileChooser(new ChooserDirectory());
			chooser.setDialogTitle("Choose Export File");
			chooser.setApproveButtonText("Select");
		}

		String file_name = pathField.getText();

		// An empty field leaves the chooser where it was instead of pointing it at a blank path.
		if (file_name.length() > 0) {
			chooser.setCurrentDirectory(new File(file_name));
			chooser.setSelectedFile(new File(file_name));
		}

		int state = chooser.showOpenDialog(parent);

		if (state == JFileChooser.APPROVE_OPTION) {
			Log.Logger.debug(className, "chooser.getCurrentDirectory(): \"" + chooser.getCurrentDirectory() + "\"");
			Log.Logger.debug(className, "chooser.getSelectedFile(): \"" + chooser.getSelectedFile() + "\"");
			// Each chooser listener here writes this static field, so it holds the directory of
			// the most recent approved choice among them.
			ChooserDirectory.currentDir = chooser.getCurrentDirectory();
			pathField.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}
}
