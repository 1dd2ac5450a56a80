package com.alroza.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log;

/** An ActionListener attached to the detail browser Child Keys checkbox. */
final class ShowChildKeysListener implements ActionListener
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
    ShowChildKeysListener(BrowserDetailPanel p)
    {
        this.p = p;
    }
    
	public final void actionPerformed(ActionEvent evt)
	{
		Log.Logger.debug("Entering method. showchildkeysCheckBox checkbox is " + (this.p.childCheckBox.isSelected() ? "" : "not ") + "selected.");
		
		this.p.constraintsModel.setShowExportedKeys(this.p.childCheckBox.isSelected());
		this.p.refreshConstraintsTab();
	}
}
