package com.alroza.components;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import com.alroza.swing.CustomList;
import com.alroza.swing.CustomTabbedPane;

/** A named Action that selects an entry of a CustomList after switching a CustomTabbedPane to its first tab. */
final class RowSelectAction extends AbstractAction
{
    /** The parent BrowserDetailPanel. */
    private BrowserDetailPanel p;
    CustomList list;
    CustomTabbedPane combo;
    int index;
    
    
    
    /**
     * Constructor.
     * 
     * <p>keep a reference to the parent BrowserDetailPanel.
     * 
     * @param p the BrowserDetailPanel parent object
     * @param list the list in which the entry is selected
     * @param combo the CustomTabbedPane switched to its first tab
     * @param index the index of the entry in the list
     * @param s the action name
     */
    public RowSelectAction(final BrowserDetailPanel p, final CustomList list, final CustomTabbedPane combo, final int index, final String s)
    {
        super(s);
        this.p = p;
        this.list = list;
        this.combo = combo;
        this.index = index;
    }
    
    public final void actionPerformed(final ActionEvent e)
    {
        SwingUtilities.invokeLater(new RowSelectRunnable(this));
    }
}
