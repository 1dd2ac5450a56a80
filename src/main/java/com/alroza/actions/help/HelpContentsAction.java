/*
 * Shows the help topics window over its parent, creating it lazily and keeping it in the main
 * frame's field so it persists between clicks.
 */
package com.alroza.actions.help;

import com.alroza.components.HelpTopicsFrame;
import com.alroza.components.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class HelpContentsAction extends AbstractAction {

    private MainFrame frame;
    private HelpTopicsFrame helpDialog;

    public HelpContentsAction(MainFrame frame) {
        super("Help Contents...");
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent evt) {

        if (this.frame.helpTopicsFrame == null) {
            this.frame.helpTopicsFrame = new HelpTopicsFrame(this.frame);
            helpDialog = this.frame.helpTopicsFrame;
        }

        // Reached on every click, whether the window was just built or already existed.
        helpDialog.showOnParent();
    }

}
