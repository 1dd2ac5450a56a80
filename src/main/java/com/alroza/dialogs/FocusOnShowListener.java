/*
 * Each time the watched DeleteConfirmDialog becomes visible, moves keyboard focus to its okButton
 * so a key press acts on it.
 */
package com.alroza.dialogs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class FocusOnShowListener extends ComponentAdapter {
    private DeleteConfirmDialog owner;

    FocusOnShowListener(DeleteConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void componentShown(ComponentEvent e) {
        this.owner.okButton.requestFocus();
    }
}
