package com.alroza.listeners.adjustment;

import com.alroza.components.MainFrame;
import com.alroza.components.QueryResultsTable;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.Log;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * After the user lets go of the horizontal scroll bar, nudges the scroll position onto the nearest
 * column edge when it is within 40 pixels of one.
 */
public final class ResultSetHorizontalScrollBarAdjustmentListener implements AdjustmentListener
{
    private MainFrame frame;
    private JScrollPane scrollPane;
    private QueryResultsTable table;
    private DefaultTableColumnModel columnModel;
    private ResultSetTableModel model;
    
    public ResultSetHorizontalScrollBarAdjustmentListener(MainFrame parentFrame, JScrollPane scrollPane, QueryResultsTable table, DefaultTableColumnModel columnModel, ResultSetTableModel tableModel)
    {
        this.frame = parentFrame;
        this.scrollPane = scrollPane;
        this.table = table;
        this.columnModel = columnModel;
        this.model = tableModel;
    }

    public final void adjustmentValueChanged(AdjustmentEvent e) 
    {
        // Assumes the listener is registered on a JScrollBar; any other Adjustable throws
        // ClassCastException here.
        JScrollBar eventScrollBar = (JScrollBar)e.getAdjustable();
        Log.Logger.log(loggerName,"getValueIsAdjusting: " + eventScrollBar.getValueIsAdjusting() + ", getAdjustmentType(): " + e.getAdjustmentType() + ", getValue(): " + e.getValue() + ", paramString(): \"" + e.paramString() + "\"");

        //skip while sorting, while the user is still dragging, and when the scrollbar is at its far end
        if(table.sortingEnabled == false && !eventScrollBar.getValueIsAdjusting() && e.getValue() < (table.getWidth()- (scrollPane.getViewport().getWidth()))) 
		{
			int column_count = model.getColumnCount();
			
			if(model.isHorizontal())
			{
				column_count = column_count -1; //ignore the first column. 0 is always the row#/row header column
			}
			else
			{
				// Starts at 1 for column 0 and adds one for each of the field type and nullable
				// columns the settings show; with both shown, 3 columns are left out.
				int negative_count = 1;
				if(frame.app.settings.isShowFieldTypeColumn())
				{
					negative_count = negative_count + 1;
				}
				if(frame.app.settings.isShowFieldNullableColumn())
				{
					negative_count = negative_count + 1;
				}
				
				column_count = column_count -negative_count; //ignore the first column. 0 is always the row#/row header column. If row numbers and header columns are shown, ignore those too
			}
			
			int value = e.getValue();
			
			Log.Logger.log(loggerName,"value: " + value + ", column_count: " + column_count + ", viewport_width: " + scrollPane.getViewport().getWidth()  + ", table_width: " + table.getWidth());
			
			TableColumn column;
		    // Edges are found by subtracting widths from the table's right edge, so each step
		    // leaves cur_x_pos on the column's left edge and prev_x_pos on its right edge.
		    int prev_x_pos = table.getWidth();
		    int cur_x_pos = prev_x_pos;
			
		    //------- HORIZONTAL RESULTS ---------------------------------------------
		    if(model.isHorizontal())
		    {
		    	// If the value lies left of every computed edge, the loop ends without snapping.
		    	for (int i = column_count-(1); i >= 0; i--)
		    	{ 
		    		column = columnModel.getColumn(i);
		    		int width = column.getWidth();
		    		prev_x_pos = cur_x_pos;
		    		cur_x_pos = cur_x_pos - width;
		    		Log.Logger.log(loggerName,"cur_x_pos: " + cur_x_pos  + ", prev_x_pos: " + prev_x_pos + ", col #" + i + " width: " + width);
		    		if(cur_x_pos == value)
		    		{
		    			return; //already exactly on a column edge, nothing to snap
		    		}
		    		else if(cur_x_pos < value)
		    		{
		    			//the value lies inside this column: move towards whichever edge is nearer
		    			if((prev_x_pos - value) > (value - cur_x_pos))
		    			{
		    				if(value - cur_x_pos > 40) //more than 40 pixels past the left edge of the column, don't snap
		    				{
		    					Log.Logger.log(loggerName,"Not snapping to column, " + (value - cur_x_pos) + " away from left edge.");
		    					return;
		    				}
		    				
		    				//then SNAP towards the left edge of the column
		    				Log.Logger.log(loggerName,"Setting value to " + (value - Math.min(value - cur_x_pos, 3)));
		    				// setValue fires this listener again, so the snap moves at most 3
		    				// pixels per event until the value lands on an edge and the equality
		    				// check returns. E.g. edges at 100 and 200 with value 105: 105 → 102 →
		    				// 100, then stop.
		    				eventScrollBar.setValue(value - Math.min(value - cur_x_pos, 3)); //at most 3 pixels
		    				return;
		    			}
		    			else
		    			{
		    				// Also reached when the value is exactly midway, so ties snap to the
		    				// right edge.
		    				if(prev_x_pos - value > 40) //more than 40 pixels before the right edge of the column, don't snap
		    				{
		    					Log.Logger.log(loggerName,"Not snapping to column, " + (prev_x_pos - value) + " away from right edge.");
		    					return;
		    				}
		    				
		    				//then SNAP towards the right edge of the column
		    				Log.Logger.log(loggerName,"Setting value to " + (value + Math.min(prev_x_pos - value, 3)));
		    				// Same 3-pixel stepping towards the right edge; once the value equals
		    				// it, the column to the right sees cur_x_pos == value and stops.
		    				eventScrollBar.setValue(value + Math.min(prev_x_pos - value, 3)); //at most 3 pixels
		    				return;
		    			}
		    		}
		    	}
		    }
		    //------- VERTICAL RESULTS ---------------------------------------------
		    else
		    {
		    	//every column is assumed to have the width of the first one
		    	column = columnModel.getColumn(0); 
	    		int width = column.getWidth();
	    		
		    	for (int i = column_count-(1); i >= 0; i--)
		    	{ 
		    		prev_x_pos = cur_x_pos;
		    		cur_x_pos = cur_x_pos - width;
		    		Log.Logger.log(loggerName,"cur_x_pos: " + cur_x_pos  + ", prev_x_pos: " + prev_x_pos + ", col #" + i + " width: " + width);
		    		
		    		if(cur_x_pos == value)
		    		{
		    			return; //already exactly on a column edge, nothing to snap
		    		}
		    		else if(cur_x_pos < value)
		    		{
		    			//the value lies inside this column: move towards whichever edge is nearer
		    			if((prev_x_pos - value) > (value - cur_x_pos))
		    			{
		    				if(value - cur_x_pos > 40) //more than 40 pixels past the left edge of the column, don't snap
		    				{
		    					Log.Logger.log(loggerName,"Not snapping to column, " + (value - cur_x_pos) + " away from left edge.");
		    					return;
		    				}
		    				
		    				//then SNAP towards the left edge of the column
		    				Log.Logger.log(loggerName,"Setting value to " + (value - Math.min(value - cur_x_pos, 3)));
		    				eventScrollBar.setValue(value - Math.min(value - cur_x_pos, 3)); //at most 3 pixels
		    				return;
		    			}
		    			else
		    			{
		    				if(prev_x_pos - value > 40) //more than 40 pixels before the right edge of the column, don't snap
		    				{
		    					Log.Logger.log(loggerName,"Not snapping to column, " + (prev_x_pos - value) + " away from right edge.");
		    					return;
		    				}
		    				
		    				//then SNAP towards the right edge of the column
		    				Log.Logger.log(loggerName,"Setting value to " + (value + Math.min(prev_x_pos - value, 3)));
		    				eventScrollBar.setValue(value + Math.min(prev_x_pos - value, 3)); //at most 3 pixels
		    				return;
		    			}
		    			
		    		}
		    	}
		    }
		}
	}
    
    //logging vars
    private String loggerName = "com.alroza.listeners.adjustment.ResultSetHorizontalScrollBarAdjustmentListener";
}
