package com.alroza.components;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A MouseAdapter that shows the statement history filter hint in the status label while the mouse is over the component.
 */
final class FilterHintMouseAdapter extends MouseAdapter
{
    /** The parent StatementHistoryPanel. */
    private StatementHistoryPanel p;
    
    /**
     * Constructor.
     * 
     * <p>keep a reference to the parent StatementHistoryPanel object.
     * 
     * @param p the StatementHistoryPanel parent object
     */
    FilterHintMouseAdapter(final StatementHistoryPanel p)
    {
        this.p = p;
    }
    
	@Override
    public final void mouseEntered(final MouseEvent e)
	{
        this.p.statusLabel.setText(" Filter statement history by statement type, table affected, and specified string.");
	}	
	
	@Override
	public final void mouseExited(final MouseEvent e)
	{
        this.p.statusLabel.setText("");
	}
}
