package com.alroza.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

/** An ActionListener that resets the row selector condition and focuses the value combo box on a mouse click. */
final class DetailSelectorAction implements ActionListener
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
    DetailSelectorAction(final BrowserDetailPanel p)
    {
        this.p = p;
    }
    
    public final void actionPerformed(final ActionEvent e)
    {        
        // only react when the action came with mouse button 1
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
        {
            this.p.operatorComboBox.setSelectedIndex(0);
            this.p.valueComboBox.requestFocus();
        }
    }
    
}
