package com.alroza.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/** An adapter to select all text when a textfield receives keyboard focus. */
final class SelectAllFocusListener implements FocusListener
{
	/** The parent BrowserDetailPanel. */
    private BrowserDetailPanel p;
	
    /**
     * Constructor.
     * 
     * <p>keep a reference to the parent BrowserDetailPanel object.
     * 
     * @param p the BrowserDetailPanel parent object
     */
	SelectAllFocusListener(BrowserDetailPanel p)
	{
		this.p = p;
	}
	
    /**
     * When component gains focus, select all of its text. This allows for easy edit (typing)
     */
    public final void focusGained(final FocusEvent evt)
	{
        final JTextField field = (JTextField)evt.getComponent();
		field.selectAll();
	}

    public final void focusLost(final FocusEvent evt) 
    {
    }
}
