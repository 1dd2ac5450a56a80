/*
 * On each action event, logs a debug message and then calls applyFilter on the statement history
 * panel given to the constructor, in the same way as the clear-button listener.
 */
package com.alroza.components;

import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilterButtonActionListener implements ActionListener {
    private StatementHistoryPanel panel;


    FilterButtonActionListener(final StatementHistoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        Log.Logger.debug("com.alroza.components.StatementHistoryFrame", "filterButton clicked.");
        this.panel.applyFilter();
    }
}
