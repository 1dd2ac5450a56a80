package com.alroza.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log;

/** An ActionListener attached to the detail browser value text field. */
final class ValueTextActionListener implements ActionListener
{
    /** The parent BrowserDetailPanel. */
    private BrowserDetailPanel p;
    
    
    
    /**
     * Constructor.
     * 
     * <p>keep a reference to the parent BrowserDetailPanel.
     * 
     * @param p the BrowserDetailPanel parent object
     */
    ValueTextActionListener(BrowserDetailPanel p)
    {
        this.p = p;
    }
    
    public final void actionPerformed(final ActionEvent evt)
    {
        Log.Logger.debug("com.alroza.components.BrowserDetailPanel", "Entering method dataTableValueTextField.actionPerformed().");
        
        BrowserDetailPanel.queryFilteredData(this.p);
    }
}
