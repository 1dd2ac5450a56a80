/*
 * A Swing action that hides the statement history panel; setVisible(false) does not dispose it, so
 * setting it visible again shows it.
 */
package com.alroza.components;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseFrameAction extends AbstractAction {
    private StatementHistoryPanel panel;


    CloseFrameAction(final StatementHistoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        this.panel.setVisible(false);
    }
}
