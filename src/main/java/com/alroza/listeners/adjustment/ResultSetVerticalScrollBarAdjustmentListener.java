package com.alroza.listeners.adjustment;

import com.alroza.components.QueryResultsTable;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.Log;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public final class ResultSetVerticalScrollBarAdjustmentListener implements AdjustmentListener
{
    private JScrollPane scrollPane;
    private QueryResultsTable table;
    private ResultSetTableModel model;
    
    public ResultSetVerticalScrollBarAdjustmentListener(JScrollPane scrollPane, QueryResultsTable table, ResultSetTableModel model) 
    {
    	this.scrollPane = scrollPane;
    	this.table = table;
    	this.model = model;
    }
    
    public final void adjustmentValueChanged(AdjustmentEvent e) 
	{
    	JScrollBar eventScrollBar = (JScrollBar)e.getAdjustable();
    	Log.Logger.log(loggerName,"getValueIsAdjusting: " + eventScrollBar.getValueIsAdjusting() + ", getAdjustmentType(): " + e.getAdjustmentType() + ", getValue(): " + e.getValue() + ", paramString(): \"" + e.paramString() + "\"");

		//skip while sorting, while the user is still dragging, and when the scrollbar is at its far end
		if(table.sortingEnabled == false && !eventScrollBar.getValueIsAdjusting() && e.getValue() < (table.getHeight()- (scrollPane.getViewport().getHeight()))) 
		{
			int value = e.getValue();
			int row_count = model.getRowCount();
		    
			Log.Logger.log(loggerName,"value: " + value + ", row_count: " + row_count  + ", viewport_height: " + scrollPane.getViewport().getHeight() + ", table_height: " + table.getHeight());
			
		    int prev_x_pos = table.getHeight();
		    int cur_x_pos = prev_x_pos;
	    	
		    for(int i=(row_count-1); i >= 0; i--)
		    {
		    	int width = table.getRowHeight(i);
		    	prev_x_pos = cur_x_pos;
		    	cur_x_pos = cur_x_pos - width;
		    	Log.Logger.log(loggerName,"cur_x_pos: " + cur_x_pos + ", prev_x_pos: " + prev_x_pos  + ", row #" + i + " height: " + width);
		    	
		    	if(cur_x_pos == value)
	    		{
	    			break; //already exactly on a row edge, nothing to snap
	    		}
		    	else if(cur_x_pos < value)
		    	{
	    			//the value lies inside this row: move towards whichever edge is nearer
	    			if((prev_x_pos - value) > (value - cur_x_pos))
	    			{
	    				if(value - cur_x_pos > 40) //more than 40 pixels past the top edge of the row, don't snap
	    				{
	    					Log.Logger.log(loggerName,"Not snapping to column, " + (value - cur_x_pos) + " away from left edge.");
	    					return;
	    				}
	    				
	    				//then SNAP towards the top of the row
	    				Log.Logger.log(loggerName,"Setting value to " + (value - Math.min(value - cur_x_pos, 3)));
	    				eventScrollBar.setValue(value - Math.min(value - cur_x_pos, 3)); //at most 3 pixels
	    				break;
	    			}
	    			else
	    			{
	    				if(prev_x_pos - value > 40) //more than 40 pixels before the bottom edge of the row, don't snap
	    				{
	    					Log.Logger.log(loggerName,"Not snapping to column, " + (prev_x_pos - value) + " away from right edge.");
	    					return;
	    				}
	    				
	    				//then SNAP towards the bottom of the row
	    				Log.Logger.log(loggerName,"Setting value to " + (value + Math.min(prev_x_pos - value, 3)));
	    				eventScrollBar.setValue(value + Math.min(prev_x_pos - value, 3)); //at most 3 pixels
	    				break;
	    			}
		    		
		    		
		    	}
		    }
		}
	}
    
    //logging vars
    private String loggerName = "com.alroza.listeners.adjustment.ResultSetVerticalScrollBarAdjustmentListener";
}
