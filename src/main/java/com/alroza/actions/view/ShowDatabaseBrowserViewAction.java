package com.alroza.actions.view;

import com.alroza.components.MainFrame;
import com.alroza.util.Log;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public final class ShowDatabaseBrowserViewAction extends AbstractAction {

    private MainFrame frame;
    private boolean browserShown;
    private long lastClickTime = 0;

    public ShowDatabaseBrowserViewAction(MainFrame frame) {
        super("Show Browser");
        this.frame = frame;

        this.browserShown = true;
    }

    public final boolean isBrowserShown() {
        return browserShown;
    }

    public final void setBrowserShown(boolean show) {
        browserShown = show;
        super.putValue(Action.NAME, ((show) ? "Show Browser" : "Hide Browser"));
    }

    public final void actionPerformed(ActionEvent evt) {

        // check for double click
        Log.Logger.info("com.alroza.actions.view.ShowDatabaseBrowserViewAction", "Entering method.");

        if ((lastClickTime > 0) && (System.currentTimeMillis() - lastClickTime) < 1000) {
            if (browserShown) {
                // restore the divider to its last location
                this.frame.mainSplitPane.setDividerLocation(this.frame.mainSplitPane.getLastDividerLocation());
                this.setBrowserShown(false);
                this.frame.browserSelectionPanel.tableList.requestFocus();

            } else {
                // maximize the browser (hiding the sql editor)
                this.frame.mainSplitPane.setDividerLocation(0.0);
                this.frame.browserSelectionPanel.tableList.requestFocus();

            }

        } else if (browserShown) {
            // show the browser at its last size
            this.frame.mainSplitPane.setDividerLocation(this.frame.mainSplitPane.getLastDividerLocation());
            this.setBrowserShown(false);
            this.frame.browserSelectionPanel.tableList.requestFocus();

        } else {
            // hide the browser, keeping the last divider location
            int old_divider_location = this.frame.mainSplitPane.getLastDividerLocation();
            this.frame.mainSplitPane.setDividerLocation(1.0);
            if (this.frame.mainSplitPane.getLastDividerLocation() == 0) {
                this.frame.mainSplitPane.setLastDividerLocation(old_divider_location);
            }
            this.setBrowserShown(true);
            this.frame.sqlTextArea.requestFocus();

        }

        lastClickTime = System.currentTimeMillis();

        Log.Logger.info("com.alroza.actions.view.ShowDatabaseBrowserViewAction", "Leaving method.");
    }

}
