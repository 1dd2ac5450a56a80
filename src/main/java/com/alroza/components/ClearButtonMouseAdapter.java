/*
 * Shows a hint in the panel's status label while the mouse is over the listened-to component, and
 * empties the label again when the mouse leaves it.
 */
package com.alroza.components;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ClearButtonMouseAdapter extends MouseAdapter {
    private StatementHistoryPanel panel;


    ClearButtonMouseAdapter(final StatementHistoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseEntered(final MouseEvent event) {
        this.panel.statusLabel.setText(" Redisplay entire statement history.");
    }

    @Override
    public final void mouseExited(final MouseEvent event) {
        this.panel.statusLabel.setText("");
    }
}
