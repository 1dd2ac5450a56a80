/*
 * Reacts to window events on the main frame, and most of its work happens on closing. When a
 * connection has uncommitted changes and auto-commit is off, it first asks whether to commit, roll
 * back or cancel. It then disconnects, releases the storage held by the result-set and
 * statement-history table models, saves application properties and connection profiles, and
 * removes the frame from the application's frame list. Finally it disposes the window and exits
 * the JVM once no frames remain. The other events only log, and activation also focuses the SQL
 * editor.
 */
package com.alroza.listeners.window;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.dialogs.CommitDialog;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.models.table.StatementHistoryTableModel;
import com.alroza.util.Log.Logger;
import com.alroza.util.database.DatabaseLibs;
import com.alroza.util.props.ApplicationProperties;
import com.alroza.util.props.ConnectionProperties;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public final class AlroZaWindowListener implements WindowListener
{
	/**
	 * Frame whose connection state, buttons, dialog and table models the close handler reads and
	 * tears down.
	 */
	private MainFrame window;
	/**
	 * Owner of the shared frame list, which decides whether closing this window ends the process.
	 */
	private AlroZaApplication app;
	
	/**
	 * This is WindowListener for MainFrame main window
	 * 
	 * @param app
	 * @param window
	 */
	
	public AlroZaWindowListener(AlroZaApplication app, MainFrame window)
	{
		this.app = app;
		this.window = window;
	}

	@Override
	public final void windowOpened(WindowEvent e)
	{
		Logger.info("com.alroza.listeners.window.AlroZaWindowListener", "AlroZa Window Opened");
	}
	
	@Override
	public final void windowClosing(WindowEvent e)
	{
		Logger.info("com.alroza.listeners.window.AlroZaWindowListener", "AlroZa Window Closing");
		
		// Prompt only when work could be lost: connected, manual commit mode and at least one
		// change made.
		if (window.connected && !window.autoCommitEnabled && window.databaseChangesMade)
		{
			// Created lazily and stored on the frame so later close attempts reuse the same
			// dialog.
			if (window.commitDialog == null)
				window.commitDialog = new CommitDialog(window);
			
			int option = window.commitDialog.showDialog(true);
			
			Logger.info("com.alroza.listeners.window.AlroZaWindowListener", "Option returned: " + option);
		
			// Option 1 commits and option 2 rolls back by clicking the frame's own buttons, so
			// their existing handlers run; doClick fires them before disconnecting.
			if (option == 1)
				window.commitButton.doClick();
			else
			if (option == 2)
				window.rollbackButton.doClick();
			else
			if (option == 3)
			{
				Logger.info("com.alroza.listeners.window.AlroZaWindowListener", "CANCEL option selected, cancelling windowClosing()...");
				// Returning here skips all teardown, so the window stays open and connected.
				return;
			}
			else
				Logger.error("Unexpected option " + option + " returned from disconnectConfirmDialog!");
		}
		
		// Runs after any commit or rollback above, and also when there were no pending changes.
		DatabaseLibs.disconnect(window);
		
		// ResultSetTableModel
		ResultSetTableModel resultSetModel = window.resultSetView.getTableModel();
		Logger.info("Entering method.");
		resultSetModel.resultSetIndex.clear();
		resultSetModel.resultSetDataFile.close();
		resultSetModel.resultSetHeights.clear();
		Logger.info("Leaving method.");
		
		// StatementHistoryTableModel
		if (window.statementHistoryModel != null)
		{
			StatementHistoryTableModel historyModel = window.statementHistoryModel;
			
			Logger.info("Entering method.");
			historyModel.historyIndex.close();
			historyModel.historyStore.close();
			if (historyModel.displayIndex != null)
			{
				historyModel.displayIndex.clear();
				historyModel.displayIndex.delete();
			}
			Logger.info("Leaving method.");
		}
		
		// ApplicationProperties
		
		ApplicationProperties.saveProperties(window);
		
		// ConnectionProperties 
		
		ConnectionProperties.saveProfiles(app, window);
		
		// Remove window from Frames
		
		app.frames.remove(window);
		
		// Hide and dispose the window
		
		Window wnd = e.getWindow();
		// Hidden and disposed only after all state is saved and the frame is unregistered.
		wnd.setVisible(false);
		wnd.dispose();
		
		// Only the last remaining frame stops the JVM, so other open windows keep running.
		if (app.frames.size() == 0)
			System.exit(0);
	}
	
	@Override
	public final void windowClosed(WindowEvent e)
	{
		Logger.info("com.alroza.listeners.window.AlroZaWindowListener", "AlroZa Window Closed");
	}

	@Override
	public final void windowIconified(WindowEvent e)
	{
		Logger.info("com.alroza.listeners.window.AlroZaWindowListener", "AlroZa Window Iconified");
	}

	@Override
	public final void windowDeiconified(WindowEvent e)
	{
		Logger.info("com.alroza.listeners.window.AlroZaWindowListener", "AlroZa Window Deiconified");
	}

	@Override
	public final void windowActivated(WindowEvent e)
	{
		Logger.info("com.alroza.listeners.window.AlroZaWindowListener", "AlroZa Window Activated");
		// Each time the window gains focus, keyboard input goes straight to the SQL editor.
		window.sqlTextArea.requestFocus();
	}

	@Override
	public final void windowDeactivated(WindowEvent e)
	{
		Logger.info("com.alroza.listeners.window.AlroZaWindowListener", "AlroZa Window Deactivated");
	}
}
