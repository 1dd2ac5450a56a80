package com.alroza.actions.file;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.CommitDialog;
import com.alroza.dialogs.DatabaseChooser;
import com.alroza.models.ConnectionProfile;
import com.alroza.util.database.DatabaseLibs;
import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 *
 * Action performed whenever the user clicks the connect database toolbar button.
 * Opens the database chooser, or connects to a stored connection profile.
 *
 */
public final class ConnectFileAction extends AbstractAction {

	/* This is the parent window */
	private MainFrame mainFrame;

	/* Index of the profile to connect to, or -1 to open the database chooser */
	private int connectionIndex;

	/**
	 *
	 * Creates a new ConnectFileAction with a label "Connect..."
	 *
	 */
	public ConnectFileAction(MainFrame mainframe) {
		super("Connect...");
		this.connectionIndex = -1;
		this.mainFrame = mainframe;
	}

	public ConnectFileAction(MainFrame mainframe, String name, int connectionIndex) {
		super(AlroZaApplication.truncateText(mainframe, name));

		this.mainFrame = mainframe;
		this.connectionIndex = connectionIndex;
	}

	/**
	 *
	 * Opens the Database Chooser dialog so the user can pick a database to connect to,
	 * or connects to the profile at connectionIndex.
	 *
	 */
	public final void actionPerformed(ActionEvent e) {
		if (this.connectionIndex == -1) {
			/* Opens connect to database dialog */
			if (mainFrame.databaseChooser == null)
				mainFrame.databaseChooser = new DatabaseChooser(mainFrame);
			int ret = mainFrame.databaseChooser.showDialog();
			Logger.debug("com.alroza.actions.file.ConnectFileAction", new StringBuilder("Return value from databaseChooser.showDatabaseChooser(): ").append(ret).toString());
			if (ret == 0) {
				/* Disconnect if connected */
				if (mainFrame.connected) {
					if (!mainFrame.autoCommitEnabled && mainFrame.databaseChangesMade) {
						if (mainFrame.commitDialog == null)
							mainFrame.commitDialog = new CommitDialog(mainFrame);
						int option = mainFrame.commitDialog.showDialog(false);
						/* Commit the database changes in current connection */
						Logger.debug(new StringBuilder("Option returned: ").append(option).toString());
						if (option == 1) {
							mainFrame.commitButton.doClick();
						}
						else if (option == 2) {
							mainFrame.rollbackButton.doClick();
						} else if (option == 3) {
							Logger.debug("CANCEL option selected, cancelling disconnect...");
							return;
						}
					}

					DatabaseLibs.disconnect(mainFrame);
				}
				mainFrame.connect(false);
			}
		} else {
			if (mainFrame.connected) {
				/* Already connected: open the profile in a new window */
				mainFrame.app.frames.add(new MainFrame(mainFrame.app, this.connectionIndex, true));
			} else {
				/* Connect to the selected database */
				mainFrame.connectionIndex = this.connectionIndex;
				mainFrame.profile = (ConnectionProfile) mainFrame.app.recentStatements.elementAt(this.connectionIndex);
				mainFrame.connect(false);
			}
		}
	}

}
