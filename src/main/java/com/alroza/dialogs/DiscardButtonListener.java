/*
 * When Discard fires, stores 2 in the CommitDialog's result and hides it, so its pending
 * showDialog call returns 2.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DiscardButtonListener implements ActionListener {
    private CommitDialog owner;

    DiscardButtonListener(CommitDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.result = 2;
        this.owner.setVisible(false);
    }
}
