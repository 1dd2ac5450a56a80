package com.alroza.actions.file;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action performed whenever the user selects to Execute a query in the toolbar.
 * Runs this action's query on the parent window.
 * 
 */
public final class ExecuteQueryFileAction extends AbstractAction {
	
	/* This is the parent window */
	private MainFrame mainFrame;
	
	/* The query to execute, or null when none is given */
	private String query;
	
	/**
	 * Creates a new ExecuteQueryFileAction with a label as "Execute".
	 * 
	 */
	public ExecuteQueryFileAction(MainFrame mainframe) {
		super("Execute");
		this.mainFrame = mainframe;
		this.query = null;
	}
	
	/**
	 * Creates a new ExecuteQueryFileAction for the given query, labelled with the
	 * truncated name.
	 * 
	 */
	public ExecuteQueryFileAction(MainFrame mainframe, String query, String name) {
		super(AlroZaApplication.truncateText(mainframe, name));
		
		this.mainFrame = mainframe;
		this.query = query;
	}
	
	/**
	 * Runs this action's query on the parent window.
	 * 
	 */
	public final void actionPerformed(ActionEvent e) {
		mainFrame.executeQuery(this.query);
	}
	
	/**
	 * 
	 * @return the query this action executes, or null
	 */
	public final String getQuery() {
		return this.query;
	}

}
