package com.alroza.actions.file;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.ExecuteSqlScriptDialog;
import com.alroza.threads.ExecuteSQLScriptThread;
import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

/**
 * Action performed whenever the user selects to Execute a SQL Script.
 * Queries the ExecuteSQLScriptDialog for which sql script to execute, and which option
 * to use when an error is encountered.
 * 
 */
public final class ExecuteSQLScriptFileAction extends AbstractAction {

	/* This is the parent window */
	private MainFrame mainFrame;

	/* Whether the script is chosen in the dialog or given in the constructor */
	private boolean promptForFile;
	private String scriptFilename;
	private File scriptFile;
	private int onErrorsBehavior;
	private ExecuteSqlScriptDialog scriptDialog;

	/**
	 * Creates a new ExecuteSQLScriptFileAction with a label as "Execute SQL Script...".
	 *
	 */
	public ExecuteSQLScriptFileAction(MainFrame mainframe) {
		super("Execute SQL Script...");

		// This constructor leaves the file unset and the error behavior at -1; actionPerformed
		// fills both from the dialog on every run.
		this.promptForFile = true;

		this.scriptFilename = null;
		this.scriptFile = null;
		this.onErrorsBehavior = -1;
		this.mainFrame = mainframe;
	}


	/**
	 * Runs the given file directly without showing the dialog. The action's label is the file's
	 * name, not its full path.
	 */
	public ExecuteSQLScriptFileAction(MainFrame mainframe, File file, int onerrorsBehavior) {
		super(file.getName());

		this.promptForFile = false;

		this.scriptFilename = file.getPath();
		this.scriptFile = file;
		this.onErrorsBehavior = onerrorsBehavior;
		this.mainFrame = mainframe;
	}

	public final void actionPerformed(ActionEvent e) {
		if (this.promptForFile) {
			/* Opens the Execute SQL Script dialog */
			if (mainFrame.executeScriptDialog == null) {
				mainFrame.executeScriptDialog = new ExecuteSqlScriptDialog(mainFrame);
				this.scriptDialog = mainFrame.executeScriptDialog;
			}
			AlroZaApplication.setComboBoxItems(this.scriptDialog.scriptComboBox, mainFrame.profile.getRecentScripts());
			int ret = this.scriptDialog.showDialog(mainFrame.profile);
			// Any return other than 0 ends the action before any file check, recent-list update or
			// thread start.
			if (ret != 0)
				return;

			/* If OK was selected, execute the script */
			this.scriptFilename = scriptDialog.getScriptFile();
			this.scriptFile = new File(this.scriptFilename);
			this.onErrorsBehavior = scriptDialog.getBehavior();
		}

		Logger.debug("com.alroza.actions.file.ExecuteSQLScriptFileAction", new StringBuilder("script_filename: \"").append(this.scriptFilename).append("\" ").append("onerrors_behavior: ").append(this.onErrorsBehavior).toString());
		/* Checks script exists and is readable */
		if (!this.scriptFile.exists()) {
			Logger.info(new StringBuilder("Script filename: \"").append(this.scriptFilename).append(" doesn't exists!").toString());
			AlroZaApplication.showConnectionError(mainFrame, "Unable to find SQL script!", new StringBuilder("The SQL script \"").append(this.scriptFilename).append(" can't be found.").toString());
			return;
		}
		if (!this.scriptFile.canRead()) {
			Logger.info(new StringBuilder("Script filename: \"").append(this.scriptFilename).append(" is not readable!").toString());
			AlroZaApplication.showConnectionError(mainFrame, "SQL Script is not readable!", new StringBuilder("AlroZa doesn't have read permissions to the SQL script \"").append(this.scriptFilename).append(".").toString());
			return;
		}

		/* Lists the script first in File > Recent SQL Scripts, with its error behavior */
		AlroZaApplication.addRecentScriptItem(mainFrame.recentScriptsMenu, mainFrame.profile.getRecentScripts(), this.scriptFilename, this.onErrorsBehavior, 0, mainFrame);
		AlroZaApplication.addRecentScript(mainFrame.profile.getRecentScripts(), mainFrame.profile.getRecentScriptBehaviors(), this.scriptFilename, this.onErrorsBehavior, 0);

		/* Start the thread that will execute the script */
		ExecuteSQLScriptThread ess = new ExecuteSQLScriptThread(mainFrame,
				this.scriptFile,
				this.onErrorsBehavior);
		// The new thread replaces the stored worker reference; no running worker is stopped here.
		mainFrame.workerThread = ess;
		ess.start();
	}

}
