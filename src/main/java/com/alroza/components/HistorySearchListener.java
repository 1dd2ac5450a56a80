package com.alroza.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log;

/** An ActionListener that runs the statement history filter. */
final class HistorySearchListener implements ActionListener
{
    /** The parent StatementHistoryPanel. */
    private StatementHistoryPanel p;
    
    /**
     * Constructor.
     * 
     * <p>keep a reference to the parent StatementHistoryPanel object.
     * 
     * @param p the StatementHistoryPanel parent object
     */
    HistorySearchListener(final StatementHistoryPanel p)
    {
        this.p = p;
    }
    
	public final void actionPerformed(final ActionEvent evt)
	{
		// invoke the action
        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "Entering Method.");
		
		this.p.applyFilter();
	}
}
