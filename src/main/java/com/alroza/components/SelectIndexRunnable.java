/*
 * Holds a panel, a row index and a focus flag; when run, it selects that row in the panel's
 * tableList, scrolls it into view, and requests focus only if the flag was set.
 */
package com.alroza.components;

final class SelectIndexRunnable implements Runnable {
    private BrowserSelectionPanel owner;
    private int rowIndex;
    private boolean focusAfter;

    SelectIndexRunnable(BrowserSelectionPanel owner, int rowIndex, boolean focusAfter) {
        this.owner = owner;
        this.rowIndex = rowIndex;
        this.focusAfter = focusAfter;
    }

    public final void run() {
        owner.tableList.setSelectedIndex(rowIndex);
        owner.tableList.ensureIndexIsVisible(rowIndex);
        if (focusAfter) {
            owner.tableList.requestFocus();
        }
    }
}
