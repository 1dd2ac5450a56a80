package com.alroza.components;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import com.alroza.util.Log;

/** A KeyAdapter attached to the detail browser value combo box. */
final class ValueComboKeyAdapter extends KeyAdapter
{
    /** The parent BrowserDetailPanel. */
    private BrowserDetailPanel p;
    
    
    
	/**
     * Constructor.
     * 
     * <p>keep a reference to the parent BrowserDetailPanel.
     * 
     * @param p the parent BrowserDetailPanel object
     */
	ValueComboKeyAdapter(BrowserDetailPanel p)
	{
        this.p = p;
	}

    public final void keyPressed(final KeyEvent e)
    {
        final boolean is_popup_visible = this.p.valueComboBox.isPopupVisible();
        
        Log.Logger.debug("com.alroza.components.BrowserDetailPanel", "Entering method dataTableValueComboBox.keyPressed(): is_popup_visible: " + is_popup_visible);
        Log.Logger.debug(e.paramString());
        
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if (is_popup_visible)
            {
                // do nothing                
            }
            else
            {
                BrowserDetailPanel.queryFilteredData(this.p);
            }
        }
    }
}
