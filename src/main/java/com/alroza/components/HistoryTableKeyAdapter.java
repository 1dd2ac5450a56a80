/*
 * Handles key presses in the history table: Tab moves focus to the panel's type combo box, and
 * Ctrl+H hides the main frame's statement history panel.
 */
package com.alroza.components;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class HistoryTableKeyAdapter extends KeyAdapter {
    private MainFrame mainFrame;
    private StatementHistoryPanel panel;


    HistoryTableKeyAdapter(final StatementHistoryPanel panel, final MainFrame mainFrame) {
        this.panel = panel;
        this.mainFrame = mainFrame;
    }

    @Override
    public final void keyPressed(final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_TAB) {
            this.panel.typeCombo.requestFocus();
        }
        if (event.getKeyCode() == KeyEvent.VK_H && event.isControlDown()) {
            // Goes through mainFrame, not the panel field passed in.
            this.mainFrame.statementHistoryPanel.setVisible(false);
        }
    }
}
