package com.alroza.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log;

/** An ActionListener attached to the detail browser Primary Keys checkbox. */
final class ShowPrimaryKeysListener implements ActionListener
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
    ShowPrimaryKeysListener(BrowserDetailPanel p)
    {
        this.p = p;
    }
    
	public final void actionPerformed(ActionEvent evt)
	{
		Log.Logger.debug("Entering method. showprimarykeysCheckBox checkbox is " + (this.p.primaryCheckBox.isSelected() ? "" : "not ") + "selected.");
		
		this.p.constraintsModel.setShowPrimaryKeys(this.p.primaryCheckBox.isSelected());
		this.p.refreshConstraintsTab();
	}
}
