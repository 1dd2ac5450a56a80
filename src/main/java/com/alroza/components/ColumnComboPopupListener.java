package com.alroza.components;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import com.alroza.util.Log;

/** A PopupMenuListener attached to the detail browser column combo box. */
final class ColumnComboPopupListener implements PopupMenuListener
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
	ColumnComboPopupListener(BrowserDetailPanel p)
	{
        this.p = p;
	}
	
    public final void popupMenuCanceled(final PopupMenuEvent e){}
    public final void popupMenuWillBecomeVisible(final PopupMenuEvent e){}
    
	/**
     * When the popup of the column combo box closes,
     * update the row selector for the selected column.
     *
     * @param e the PopupMenuEvent
     */
	public final void popupMenuWillBecomeInvisible(final PopupMenuEvent e)
	{
		Log.Logger.debug("com.alroza.components.BrowserDetailPanel", "Entering method dataTableColumnComboBox.popupMenuWillBecomeInvisible().");
		
        this.p.updateColumnValues(this.p.columnComboBox.getSelectedIndex());
	}
}
