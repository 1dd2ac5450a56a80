/*
 * Keeps the history panel and the main frame's show/hide history action in step with the window's
 * visibility, and passes resizes on to the panel. Hiding calls onFrameHidden on the panel and
 * relabels the action so it offers to show the history again. Showing relabels it to hide, so the
 * action's name follows the window's last visibility event. A resize records the new size and then
 * asks the panel to resize its table.
 */
package com.alroza.listeners.component;

import com.alroza.components.MainFrame;
import com.alroza.components.StatementHistoryPanel;
import com.alroza.util.Log;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.Action;

public final class StatementHistoryFrameComponentListener implements ComponentListener
{
	private MainFrame frame;
	private StatementHistoryPanel historyFrame;
	
	public StatementHistoryFrameComponentListener(MainFrame parentFrame, StatementHistoryPanel _historyFrame)
	{
		frame = parentFrame;
		historyFrame = _historyFrame;
        // The starting size is taken from the panel's bounds and is the "From" value of the first
        // resize log.
        width = historyFrame.getBounds().width;
        height = historyFrame.getBounds().height;
        Log.Logger.log("Window Size (" + width + "," + height + ")");
	}

    public void componentHidden(ComponentEvent e) 
    {
    	Log.Logger.log(loggerName,"StatementHistoryFrame Window Hidden");
    	historyFrame.onFrameHidden();
    	frame.showHistoryAction.putValue(Action.NAME, "Show History...");
    }

    public void componentMoved(ComponentEvent e) 
    {
    	Log.Logger.log(loggerName,"StatementHistoryFrame Window Moved To (" + e.getComponent().getBounds().x + "," + e.getComponent().getBounds().y + ")");        
    }

    public void componentResized(ComponentEvent e) 
    {
        int new_width = e.getComponent().getBounds().width;
        int new_height = e.getComponent().getBounds().height;
    	Log.Logger.log(loggerName,"StatementHistoryFrame Window Resized From (" + width + "," + height + ") To (" + new_width + "," + new_height + ")");
    	
    	width = new_width;
        height = new_height;
        
        historyFrame.resizeTable();
    }

    public void componentShown(ComponentEvent e) 
    {
    	Log.Logger.log(loggerName,"StatementHistoryFrame Window Shown");
    	frame.showHistoryAction.putValue(Action.NAME, "Hide History");
    }
    
    private int width, height;
  
    //logging vars
    private String loggerName = "com.alroza.listeners.component.StatementHistoryFrameComponentListener";
}
