/*
 * On a key press with code 10, calls cancel() on the ExecuteSqlScriptDialog it was given and
 * ignores every other key.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class AboutOkKeyListener extends KeyAdapter {
    private ExecuteSqlScriptDialog target;

    AboutOkKeyListener(ExecuteSqlScriptDialog target) {
        this.target = target;
    }

    @Override
    public final void keyPressed(KeyEvent e){
       if(e.getKeyCode() == 10) {
            this.target.cancel();
       }
    }
}
