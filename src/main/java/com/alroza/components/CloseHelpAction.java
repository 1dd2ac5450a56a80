/*
 * Swing action that hides its help frame rather than disposing it, so the same frame object can be
 * shown again later.
 */
package com.alroza.components;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseHelpAction extends AbstractAction {
    private HelpTopicsFrame frame;

    CloseHelpAction(HelpTopicsFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        frame.setVisible(false);
    }
}
