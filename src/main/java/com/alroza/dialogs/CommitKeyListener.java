/*
 * Pressing a key with code 10 on Commit stores 1 in the CommitDialog's result and hides it, the
 * same as a click.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class CommitKeyListener extends KeyAdapter {
    private CommitDialog owner;

    CommitKeyListener(CommitDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void keyPressed(KeyEvent e){
       if(e.getKeyCode() == 10) {
            this.owner.result = 1;
            this.owner.setVisible(false);
       }
    }
}
