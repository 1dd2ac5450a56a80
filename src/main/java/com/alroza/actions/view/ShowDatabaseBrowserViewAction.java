/*
 * Toggles the database browser side of the main split pane and keeps the action's label in step
 * with its state. A single click shows the browser at the split pane's last divider location, or
 * hides it by moving the divider to 1.0. A second invocation within 1000 ms counts as a double
 * click: if the browser is hidden it is restored, and if it is shown the divider goes to 0.0 so
 * the browser fills the pane. For example, a click on a hidden browser at t=0 shows it, and a
 * second click at t=400 maximizes it.
 */
package com.alroza.actions.view;

import com.alroza.components.MainFrame;
import com.alroza.util.Log;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public final class ShowDatabaseBrowserViewAction extends AbstractAction {

    private MainFrame frame;
    /**
     * Starts true, matching the "Show Browser" label given in the constructor; from then on it
     * changes only through setBrowserHidden.
     */
    private boolean browserHidden;
    /**
     * Zero means the action has never run, so the first invocation always takes the single-click
     * path.
     */
    private long lastClickTime = 0;

    public ShowDatabaseBrowserViewAction(MainFrame frame) {
        super("Show Browser");
        this.frame = frame;

        this.browserHidden = true;
    }

    public final boolean isBrowserHidden() {
        return browserHidden;
    }

    /**
     * Updating NAME relabels any bound menu item or button between "Show Browser" and "Hide
     * Browser".
     */
    public final void setBrowserHidden(boolean hidden) {
        browserHidden = hidden;
        super.putValue(Action.NAME, ((hidden) ? "Show Browser" : "Hide Browser"));
    }

    public final void actionPerformed(ActionEvent evt) {

        // check for double click
        Log.Logger.info("com.alroza.actions.view.ShowDatabaseBrowserViewAction", "Entering method.");

        // The double-click test needs an earlier click less than 1000 ms ago.
        if ((lastClickTime > 0) && (System.currentTimeMillis() - lastClickTime) < 1000) {
            if (browserHidden) {
                // restore the divider to its last location
                this.frame.mainSplitPane.setDividerLocation(this.frame.mainSplitPane.getLastDividerLocation());
                this.setBrowserHidden(false);
                this.frame.browserSelectionPanel.tableList.requestFocus();

            } else {
                // maximize the browser (hiding the sql editor)
                this.frame.mainSplitPane.setDividerLocation(0.0);
                this.frame.browserSelectionPanel.tableList.requestFocus();

            }

        } else if (browserHidden) {
            // show the browser at its last size
            this.frame.mainSplitPane.setDividerLocation(this.frame.mainSplitPane.getLastDividerLocation());
            this.setBrowserHidden(false);
            this.frame.browserSelectionPanel.tableList.requestFocus();

        } else {
            // hide the browser, keeping the last divider location
            int old_divider_location = this.frame.mainSplitPane.getLastDividerLocation();
            this.frame.mainSplitPane.setDividerLocation(1.0);
            if (this.frame.mainSplitPane.getLastDividerLocation() == 0) {
                this.frame.mainSplitPane.setLastDividerLocation(old_divider_location);
            }
            this.setBrowserHidden(true);
            this.frame.sqlTextArea.requestFocus();

        }

        // The timestamp is updated on every invocation, whichever branch ran.
        lastClickTime = System.currentTimeMillis();

        Log.Logger.info("com.alroza.actions.view.ShowDatabaseBrowserViewAction", "Leaving method.");
    }

}
