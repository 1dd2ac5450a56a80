package com.alroza.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/** An adapter to select all text when a textfield receives keyboard focus. */
final class SelectAllOnFocusListener implements FocusListener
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
	SelectAllOnFocusListener(final StatementHistoryPanel p)
	{
		this.p = p;
	}
	
    public final void focusGained(final FocusEvent evt)
	{
        final JTextField field = (JTextField)evt.getComponent();
		field.selectAll();
	}

    public final void focusLost(final FocusEvent evt) 
    {
    }
}
