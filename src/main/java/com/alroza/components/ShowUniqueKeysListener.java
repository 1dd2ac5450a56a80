package com.alroza.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log;

/** An ActionListener attached to the detail browser Unique Keys checkbox. */
final class ShowUniqueKeysListener implements ActionListener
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
    ShowUniqueKeysListener(BrowserDetailPanel p)
    {
        this.p = p;
    }
    
	public final void actionPerformed(ActionEvent evt)
	{
		Log.Logger.debug("Entering method. showuniquekeysCheckBox checkbox is " + (this.p.uniqueCheckBox.isSelected() ? "" : "not ") + "selected.");
		
		this.p.constraintsModel.setShowUniqueKeys(this.p.uniqueCheckBox.isSelected());
		this.p.refreshConstraintsTab();
	}
}
