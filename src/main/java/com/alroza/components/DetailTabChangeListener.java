package com.alroza.components;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.alroza.util.Log;

/** A ChangeListener attached to the detail browser tab pane. */
final class DetailTabChangeListener implements ChangeListener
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
    DetailTabChangeListener(BrowserDetailPanel p)
    {
        this.p = p;
    }
    
    public final void stateChanged(ChangeEvent evt)
    {
        final JTabbedPane p = (JTabbedPane)evt.getSource();
        final int selected_tab = p.getSelectedIndex();
        
        /* refresh the selected tab only if its contents have not been refreshed yet. */
        Log.Logger.debug("com.alroza.components.BrowserDetailPanel", "detailTabbedPane selected index: " + selected_tab + ", table_columns_refreshed: " + this.p.columnsRefreshed + ", table_data_refreshed: " + this.p.dataRefreshed + ", table_constraints_refreshed: " + this.p.constraintsRefreshed + ", table_grants_refreshed: " + this.p.grantsRefreshed);
        if (selected_tab == 0)
        {
            if (!this.p.columnsRefreshed)
            {
                this.p.refreshColumnsTab();
            }
        }
        else if (selected_tab == 1)
        {
            if (!this.p.dataRefreshed)
            {
                this.p.refreshDataTab();
            }
        }
        else if (selected_tab == 2)
        {
            if (!this.p.constraintsRefreshed)
            {
                this.p.refreshConstraintsTab();
            }
        }
        else if (selected_tab == 3)
        {
            if (!this.p.grantsRefreshed)
            {
                this.p.refreshGrantsTab();
            }
        }
    }
}
