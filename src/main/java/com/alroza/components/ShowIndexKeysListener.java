package com.alroza.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alroza.util.Log;

/** An ActionListener attached to the detail browser Index Keys checkbox. */
final class ShowIndexKeysListener implements ActionListener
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
    ShowIndexKeysListener(BrowserDetailPanel p)
    {
        this.p = p;
    }
    
	public final void actionPerformed(ActionEvent evt)
	{
		Log.Logger.debug("Entering method. showindexkeysCheckBox checkbox is " + (this.p.indexCheckBox.isSelected() ? "" : "not ") + "selected.");
		
		this.p.constraintsModel.setShowIndexKeys(this.p.indexCheckBox.isSelected());
		this.p.refreshConstraintsTab();
	}
}
