package com.alroza.components;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class DividerLocationListener implements PropertyChangeListener {
    private MainFrame frame;

    DividerLocationListener(MainFrame frame) {
        this.frame = frame;
    }

    public final void propertyChange(PropertyChangeEvent e) {
        // current divider location is at edge of JSplitPane (i.e. Panel is colapsed!)
        if (frame.mainSplitPane.getDividerLocation() >= frame.mainSplitPane.getWidth() - (frame.mainSplitPane.getDividerSize() + 1)) {
            // The setter is called only when the hidden state actually changes.
            if (!frame.showBrowserAction.isBrowserHidden())
                frame.showBrowserAction.setBrowserHidden(true);
        }
        // current divider location is inside of JSplitPane
        else {
            if (frame.showBrowserAction.isBrowserHidden())
                frame.showBrowserAction.setBrowserHidden(false);
        }
    }
}
