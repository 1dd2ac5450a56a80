/*
 * On every caret move, checks the main frame's SQL text area and makes its caret visible again if
 * the area is enabled but the caret is hidden; disabled areas are left alone.
 */
package com.alroza.components;

import com.alroza.util.Log;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class CaretVisibilityListener implements CaretListener {

    private MainFrame frame;

    CaretVisibilityListener(MainFrame frame) {
        this.frame = frame;
    }

    public final void caretUpdate(CaretEvent e) {
        if (frame.sqlTextArea.isEnabled() && !frame.sqlTextArea.getCaret().isVisible()) {
            Log.Logger.debug("com.alroza.components.AlroZaFrame", "sqlTextArea Caret is invisible!!! Setting to visible...");
            frame.sqlTextArea.getCaret().setVisible(true);
        }

    }

}
