/*
 * Hides and then disposes whichever window fires the closing event, so a closed HtmlViewDialog
 * releases its resources. The window comes from the event, not from the stored field.
 */
package com.alroza.dialogs;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class HtmlViewWindowAdapter extends WindowAdapter
{

    HtmlViewWindowAdapter(HtmlViewDialog dialog)
    {
        htmlDialog = dialog;
    }

    public final void windowClosing(WindowEvent e)
    {
        Window window = e.getWindow();
        window.setVisible(false);
        window.dispose();
    }

    private HtmlViewDialog htmlDialog;
}
