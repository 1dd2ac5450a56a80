/*
 * Logs the main frame's window events. On each resize it also logs the old and new size, the split
 * pane divider location, and the current, preferred, minimum and maximum sizes of the status
 * panel, status label, progress bar and connect button. The constructor records the frame's bounds
 * as the starting size. componentResized logs against that stored size and then replaces it, so
 * each "From" value is the size seen at the previous resize or at construction. Hidden, moved and
 * shown events are only logged.
 */
package com.alroza.listeners.component;

import com.alroza.components.MainFrame;
import com.alroza.util.Log;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public final class AlroZaComponentListener implements ComponentListener {
    /**
     * The main frame whose public split pane and status bar components are read during each
     * resize; it is used only for logging.
     */
    private MainFrame frame;

    public AlroZaComponentListener(MainFrame parent) {
        frame = parent;
        // Seeds the stored size from the frame's bounds at construction, which becomes the "From"
        // size of the first resize. loggerName is already set here because field initializers run
        // before the constructor body, even though the field is declared further down.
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
        // The new size comes from the event's component, not from frame, so it is the size of
        // whatever component this listener is registered on.
        int newWidth = e.getComponent().getBounds().width;
        int newHeight = e.getComponent().getBounds().height;
        Log.Logger.log(loggerName, "AlroZa Window Resized From (" + width + "," + height + ") To (" + newWidth + "," + newHeight + ")");
        
        // The dumps below only read sizes; they change no layout.
        Log.Logger.log(loggerName, "alrozaFrameSplitPane.getDividerLocation()" + frame.mainSplitPane.getDividerLocation());
        
        Log.Logger.log(loggerName, "statusPanel size:         " + frame.statusPanel.getWidth()                       + "x" + frame.statusPanel.getHeight());
        Log.Logger.log(loggerName, "statusPanel pref size:    " + frame.statusPanel.getPreferredSize().width         + "x" + frame.statusPanel.getPreferredSize().height);
        Log.Logger.log(loggerName, "statusPanel min size:     " + frame.statusPanel.getMinimumSize().width           + "x" + frame.statusPanel.getMinimumSize().height);
        Log.Logger.log(loggerName, "statusPanel max size:     " + frame.statusPanel.getMaximumSize().width           + "x" + frame.statusPanel.getMaximumSize().height);
        
        Log.Logger.log(loggerName, "leftstatusLabel size:         " + frame.statusLabel.getWidth()                       + "x" + frame.statusLabel.getHeight());
        Log.Logger.log(loggerName, "leftstatusLabel pref size:    " + frame.statusLabel.getPreferredSize().width         + "x" + frame.statusLabel.getPreferredSize().height);
        Log.Logger.log(loggerName, "leftstatusLabel min size:     " + frame.statusLabel.getMinimumSize().width           + "x" + frame.statusLabel.getMinimumSize().height);
        Log.Logger.log(loggerName, "leftstatusLabel max size:     " + frame.statusLabel.getMaximumSize().width           + "x" + frame.statusLabel.getMaximumSize().height);

        Log.Logger.log(loggerName, "databaseStatusProgressBar size:         " + frame.progressBar.getWidth()                       + "x" + frame.progressBar.getHeight());
        Log.Logger.log(loggerName, "databaseStatusProgressBar pref size:    " + frame.progressBar.getPreferredSize().width         + "x" + frame.progressBar.getPreferredSize().height);
        Log.Logger.log(loggerName, "databaseStatusProgressBar min size:     " + frame.progressBar.getMinimumSize().width           + "x" + frame.progressBar.getMinimumSize().height);
        Log.Logger.log(loggerName, "databaseStatusProgressBar max size:     " + frame.progressBar.getMaximumSize().width           + "x" + frame.progressBar.getMaximumSize().height);
        
        Log.Logger.log(loggerName, "databaseStatusButton size:         " + frame.statusConnectButton.getWidth()                       + "x" + frame.statusConnectButton.getHeight());
        Log.Logger.log(loggerName, "databaseStatusButton pref size:    " + frame.statusConnectButton.getPreferredSize().width         + "x" + frame.statusConnectButton.getPreferredSize().height);
        Log.Logger.log(loggerName, "databaseStatusButton min size:     " + frame.statusConnectButton.getMinimumSize().width           + "x" + frame.statusConnectButton.getMinimumSize().height);
        Log.Logger.log(loggerName, "databaseStatusButton max size:     " + frame.statusConnectButton.getMaximumSize().width           + "x" + frame.statusConnectButton.getMaximumSize().height);

        // Updated only after the logging above so the message keeps the previous size; moving
        // these lines up would log identical From and To values.
        width = newWidth;
        height = newHeight;
    }

    public void componentShown(ComponentEvent e) {
        Log.Logger.log(loggerName, "AlroZa Window Shown");
    }

    /**
     * The last known size, written only by the constructor and componentResized.
     */
    private int width;
    private int height;

    //logging vars
    private String loggerName = "com.alroza.listeners.component.AlroZaComponentListener";
}
