package com.alroza.components;

/** A Runnable that performs the selection of a RowSelectAction on the event dispatch thread. */
final class RowSelectRunnable implements Runnable
{
    /** The parent RowSelectAction. */
    private RowSelectAction action;
    
    
    
    /**
     * Constructor.
     * 
     * <p>keep a reference to the parent RowSelectAction.
     * 
     * @param action the RowSelectAction parent object
     */
    RowSelectRunnable(final RowSelectAction action)
    {
        this.action = action;
    }
    
	public final void run()
	{
        this.action.combo.setSelectedIndex(0);
        this.action.list.setSelectedIndex(action.index);
        this.action.list.ensureIndexIsVisible(this.action.index);
        this.action.list.requestFocus();
    }
}
