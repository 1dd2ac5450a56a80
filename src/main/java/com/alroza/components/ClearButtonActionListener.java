/*
 * On each action event, logs a debug message and then calls clearFilter on the statement history
 * panel given to the constructor.
 */
package com.alroza.components;

import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearButtonActionListener implements ActionListener {
    private StatementHistoryPanel panel;


    ClearButtonActionListener(final StatementHistoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "clearButton clicked.");
        // Runs after the log call, so the entry is written even if clearing throws.
        this.panel.clearFilter();
    }
}
