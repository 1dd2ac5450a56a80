/*
 * Answers a window-close request by hiding the window that raised the event, without disposing it,
 * so it can be shown again.
 */
package com.alroza.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class HideOnCloseListener extends WindowAdapter {
    private DeleteConfirmDialog owner;

    HideOnCloseListener(DeleteConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        e.getWindow().setVisible(false);
    }
}
