package com.alroza.components;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import com.alroza.util.Log;

/** A KeyAdapter attached to the statement history filter combo box. */
final class HistoryComboKeyAdapter extends KeyAdapter
{
    /** The parent StatementHistoryPanel. */
    private StatementHistoryPanel p;
    
    /** The parent MainFrame. */
	private MainFrame f;
    
    /**
     * Constructor.
     * 
     * <p>keep a reference to the parent StatementHistoryPanel and MainFrame objects.
     * 
     * @param p the StatementHistoryPanel parent object
     * @param f the MainFrame parent object
     */
    HistoryComboKeyAdapter(final StatementHistoryPanel p, final MainFrame f)
    {
        this.p = p;
        this.f = f;
    }
    
	@Override
	public final void keyPressed(final KeyEvent e)
	{
        final boolean is_popup_visible = this.p.filterCombo.isPopupVisible();
        
        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "Entering method statementContainsComboBox.keyPressed(): is_popup_visible: " + is_popup_visible);
        Log.Logger.debug(e.paramString());
        
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if (is_popup_visible)
            {
                // do nothing
            }
            else
            {
                this.p.applyFilter();
            }
        }
        
        // Ctrl+H - hide the statement history frame
        if (e.getKeyCode() == KeyEvent.VK_H && e.isControlDown())
        {
            this.f.statementHistoryPanel.setVisible(false);
        }                
	}
}
