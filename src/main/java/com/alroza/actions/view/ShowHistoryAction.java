/*
 * Toggles the statement history panel, creating it on first use and storing it on the main frame.
 * The action's label switches between a show and a hide wording so the menu item names what the
 * next click will do.
 */
package com.alroza.actions.view;

import com.alroza.components.MainFrame;
import com.alroza.components.StatementHistoryPanel;
import com.alroza.util.Log;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public final class ShowHistoryAction extends AbstractAction {

    private MainFrame frame;

    public ShowHistoryAction(MainFrame frame) {
        super("Show History...");

        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent evt) {
        Log.Logger.debug("Entering method.");

        // create the Statement History dialog, if not already created
        if (this.frame.statementHistoryPanel == null) {
            this.frame.statementHistoryPanel = new StatementHistoryPanel(this.frame);
        }

        // load the history
        if (this.frame.statementHistoryPanel.isVisible()) {
            this.frame.statementHistoryPanel.setVisible(false);
            // Changing Action.NAME updates any menu item or button bound to this action, so its
            // text tracks the panel's current state.
            super.putValue(Action.NAME, "Show History...");

        } else {
            this.frame.statementHistoryPanel.positionNearMainFrame();
            super.putValue(Action.NAME, "Hide History");

        }

    }

}
