/*
 * When the Commit button fires, stores 1 in the CommitDialog's result and hides it, so showDialog
 * returns 1.
 */
package com.alroza.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CommitButtonListener implements ActionListener {
    private CommitDialog owner;

    CommitButtonListener(CommitDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.result = 1;
        this.owner.setVisible(false);
    }
}
