package com.alroza.listeners.component;

import com.alroza.components.MainFrame;
import com.alroza.util.Log;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public final class AlroZaComponentListener implements ComponentListener {
    private MainFrame frame;

    public AlroZaComponentListener(MainFrame parent) {
        frame = parent;
        width = frame.getBounds().width;
        height = frame.getBounds().height;
        Log.Logger.log(loggerName, "Window Size (" + width + "," + height + ")");
    }

    public void componentHidden(ComponentEvent e) {
        Log.Logger.log(loggerName, "AlroZa Window Hidden");
    }

    public void componentMoved(ComponentEvent e) {
        Log.Logger.log(loggerName, "AlroZa Window Moved To (" + e.getComponent().getBounds().x + "," + e.getComponent().getBounds().y + ")");
    }

    public void componentResized(ComponentEvent e) {
        int newWidth = e.getComponent().getBounds().width;
        int newHeight = e.getComponent().getBounds().height;
        Log.Logger.log(loggerName, "AlroZa Window Resized From (" + width + "," + height + ") To (" + newWidth + "," + newHeight + ")");
        
        Log.Logger.log(loggerName, "alrozaFrameSplitPane.getDividerLocation()" + frame.alrozaFrameSplitPane.getDividerLocation());
        
        Log.Logger.log(loggerName, "statusPanel size:         " + frame.statusPanel.getWidth()                       + "x" + frame.statusPanel.getHeight());
        Log.Logger.log(loggerName, "statusPanel pref size:    " + frame.statusPanel.getPreferredSize().width         + "x" + frame.statusPanel.getPreferredSize().height);
        Log.Logger.log(loggerName, "statusPanel min size:     " + frame.statusPanel.getMinimumSize().width           + "x" + frame.statusPanel.getMinimumSize().height);
        Log.Logger.log(loggerName, "statusPanel max size:     " + frame.statusPanel.getMaximumSize().width           + "x" + frame.statusPanel.getMaximumSize().height);
        
        Log.Logger.log(loggerName, "leftstatusLabel size:         " + frame.leftstatusLabel.getWidth()                       + "x" + frame.leftstatusLabel.getHeight());
        Log.Logger.log(loggerName, "leftstatusLabel pref size:    " + frame.leftstatusLabel.getPreferredSize().width         + "x" + frame.leftstatusLabel.getPreferredSize().height);
        Log.Logger.log(loggerName, "leftstatusLabel min size:     " + frame.leftstatusLabel.getMinimumSize().width           + "x" + frame.leftstatusLabel.getMinimumSize().height);
        Log.Logger.log(loggerName, "leftstatusLabel max size:     " + frame.leftstatusLabel.getMaximumSize().width           + "x" + frame.leftstatusLabel.getMaximumSize().height);

        Log.Logger.log(loggerName, "databaseStatusProgressBar size:         " + frame.databaseStatusProgressBar.getWidth()                       + "x" + frame.databaseStatusProgressBar.getHeight());
        Log.Logger.log(loggerName, "databaseStatusProgressBar pref size:    " + frame.databaseStatusProgressBar.getPreferredSize().width         + "x" + frame.databaseStatusProgressBar.getPreferredSize().height);
        Log.Logger.log(loggerName, "databaseStatusProgressBar min size:     " + frame.databaseStatusProgressBar.getMinimumSize().width           + "x" + frame.databaseStatusProgressBar.getMinimumSize().height);
        Log.Logger.log(loggerName, "databaseStatusProgressBar max size:     " + frame.databaseStatusProgressBar.getMaximumSize().width           + "x" + frame.databaseStatusProgressBar.getMaximumSize().height);
        
        Log.Logger.log(loggerName, "databaseStatusButton size:         " + frame.databaseStatusButton.getWidth()                       + "x" + frame.databaseStatusButton.getHeight());
        Log.Logger.log(loggerName, "databaseStatusButton pref size:    " + frame.databaseStatusButton.getPreferredSize().width         + "x" + frame.databaseStatusButton.getPreferredSize().height);
        Log.Logger.log(loggerName, "databaseStatusButton min size:     " + frame.databaseStatusButton.getMinimumSize().width           + "x" + frame.databaseStatusButton.getMinimumSize().height);
        Log.Logger.log(loggerName, "databaseStatusButton max size:     " + frame.databaseStatusButton.getMaximumSize().width           + "x" + frame.databaseStatusButton.getMaximumSize().height);

        width = newWidth;
        height = newHeight;
    }

    public void componentShown(ComponentEvent e) {
        Log.Logger.log(loggerName, "AlroZa Window Shown");
    }

    private int width;
    private int height;

    //logging vars
    private String loggerName = "com.alroza.listeners.component.AlroZaComponentListener";
}
