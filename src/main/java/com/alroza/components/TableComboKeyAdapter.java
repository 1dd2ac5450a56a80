/*
 * Key handler for the table combo box: Enter applies the panel's filter only while its drop-down
 * is closed, and Ctrl+H hides the main frame's statement history panel.
 */
package com.alroza.components;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TableComboKeyAdapter extends KeyAdapter {
    private MainFrame mainFrame;
    private StatementHistoryPanel panel;


    TableComboKeyAdapter(final StatementHistoryPanel panel, final MainFrame mainFrame) {
        this.panel = panel;
        this.mainFrame = mainFrame;
    }

    @Override
    public final void keyPressed(final KeyEvent event) {
        // With the popup open, Enter is left to the combo box to pick an item.
        boolean popup_visible = this.panel.tableCombo.isPopupVisible();
        if (event.getKeyCode() == KeyEvent.VK_ENTER && !popup_visible) {
            this.panel.applyFilter();
        }
        if (event.getKeyCode() == KeyEvent.VK_H && event.isControlDown()) {
            this.mainFrame.statementHistoryPanel.setVisible(false);
        }
    }
}
