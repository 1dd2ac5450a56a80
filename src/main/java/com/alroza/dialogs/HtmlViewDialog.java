/*
 * Shows an HTML page from a URL in a read-only, scrollable dialog placed relative to the main
 * frame. The constructor builds the editor pane, loads the page, then sizes and shows the dialog,
 * so creating an instance is enough to display it. HtmlViewWindowAdapter hides and disposes it on
 * close.
 */
package com.alroza.dialogs;

import java.io.IOException;
import java.net.URL;

import com.alroza.components.MainFrame;
import com.alroza.swing.EscapeDialog;
import com.alroza.util.Log.Logger;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.text.html.HTMLEditorKit;

public final class HtmlViewDialog extends EscapeDialog
{

    private JEditorPane editorPane;
    private JScrollPane scrollPane;

    public HtmlViewDialog(MainFrame frame, String title, URL url, int width, int height)
    {
        super(frame, title, false);
        editorPane = new JEditorPane();
        editorPane.setEditable(false);
        editorPane.setEditorKit(new HTMLEditorKit());
        scrollPane = new JScrollPane(editorPane);
        getContentPane().add(scrollPane);
        addWindowListener(new HtmlViewWindowAdapter(this));
        try
        {
            // A failed load is only logged, and the dialog is still shown without the page.
            editorPane.setPage(url);
        }
        catch (IOException ex)
        {
            Logger.info("IOException thrown setting page of htmlEditorPane!!: " + ex.getMessage());
        }
        // Size is set before positioning because setLocationRelativeTo uses the dialog's current
        // size to place it.
        setSize(width, height);
        setLocationRelativeTo(frame);
        setVisible(true);
    }
}
