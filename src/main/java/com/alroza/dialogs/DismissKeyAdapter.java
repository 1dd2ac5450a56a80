/*
 * Hides the AboutDialog passed to the constructor when Enter (key code 10) is pressed; other keys
 * are ignored.
 */
package com.alroza.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DismissKeyAdapter extends KeyAdapter
{

    DismissKeyAdapter(AboutDialog aboutDialog)
    {
        owner = aboutDialog;
    }

    public final void keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == 10)
        {
            AboutDialog aboutDialog = owner;
            aboutDialog.setVisible(false);
        }
    }

    private AboutDialog owner;
}
