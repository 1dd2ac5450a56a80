package com.alroza.actions.file;

import com.alroza.components.MainFrame;
import com.alroza.util.Log.Logger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action performed whenever the user selects to the "Stop" menu item.
 * Stops the current thread.
 * 
 */
public final class StopFileAction extends AbstractAction {
	
	/* This is the parent window */
	private MainFrame mainFrame;
	

	/**
	 * Creates a new StopFileAction with a label as "Stop".
	 * 
	 */
	public StopFileAction(MainFrame mainframe) {
		super("Stop");
		this.mainFrame = mainframe;
	}

	
	public final void actionPerformed(ActionEvent e) {
		this.stop();
	}
	
	/**
	 * Stop currently running threads.
	 * Threads usually run manipulating database data like updating a record, deleting
	 * records, creating tables, etc.
	 * 
	 */	
    public final void stop() {
		Logger.debug("com.alroza.actions.file.StopFileAction", "Entering method.");
		
		mainFrame.workerThread.interrupt();
		try {
			Thread.sleep(100);
		} catch (InterruptedException exc) {
		}
		mainFrame.workerThread.interrupt();
		
		Logger.debug("com.alroza.actions.file.StopFileAction", "Leaving method.");
	}

}
