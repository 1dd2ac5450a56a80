/*
 * Handles keys on the type combo box the same way as for the table combo: Enter applies the
 * panel's filter unless the drop-down list is showing, and Ctrl+H hides the main frame's history
 * panel.
 */
package com.alroza.components;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TypeComboKeyAdapter extends KeyAdapter {
    private MainFrame mainFrame;
    private StatementHistoryPanel panel;


    TypeComboKeyAdapter(final StatementHistoryPanel panel, final MainFrame mainFrame) {
        this.panel = panel;
        this.mainFrame = mainFrame;
    }

    @Override
    public final void keyPressed(final KeyEvent event) {
        // Enter pressed while the list is open only chooses from it and does not filter.
        boolean popup_visible = this.panel.typeCombo.isPopupVisible();
        if (event.getKeyCode() == KeyEvent.VK_ENTER && !popup_visible) {
            this.panel.applyFilter();
        }
        if (event.getKeyCode() == KeyEvent.VK_H && event.isControlDown()) {
            this.mainFrame.statementHistoryPanel.setVisible(false);
        }
    }
}
