package com.alroza.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log;

/** An ActionListener attached to the detail browser Parent Keys checkbox. */
final class ShowParentKeysListener implements ActionListener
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
    ShowParentKeysListener(BrowserDetailPanel p)
    {
        this.p = p;
    }
    
	public final void actionPerformed(ActionEvent evt)
	{
		Log.Logger.debug("Entering method. showparentkeysCheckBox checkbox is " + (this.p.parentCheckBox.isSelected() ? "" : "not ") + "selected.");
		
		this.p.constraintsModel.setShowImportedKeys(this.p.parentCheckBox.isSelected());
		this.p.refreshConstraintsTab();
	}
}
