/*
 * Opens an HtmlViewDialog for a fixed URL, title and size. Before that, it closes any visible
 * dialog by sending it a WINDOW_CLOSING event (id 201). The new dialog is stored on the frame so
 * the next call can find and close it.
 */
package com.alroza.actions.display;

import com.alroza.components.MainFrame;
import com.alroza.dialogs.HtmlViewDialog;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.AbstractAction;

/**
 * HTML view dialog open action.
 */
public final class OpenWindowAction extends AbstractAction {

	private int width;
	private int height;
	private String title;
	private URL url;
	private MainFrame frame;

	/**
	 * s names the action in menus, and s1 becomes the dialog title.
	 */
	public OpenWindowAction(MainFrame frame, String s, String s1, URL url, int width, int height) {
		super(s);
		this.frame = frame;
		title = s1;
		this.url = url;
		this.width = width;
		this.height = height;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		if (frame.htmlViewDialog != null && frame.htmlViewDialog.isVisible()) {
			frame.htmlViewDialog.dispatchEvent(new WindowEvent(frame.htmlViewDialog, 201));
		}
		frame.htmlViewDialog =new HtmlViewDialog(frame, title, url, width, height);
	}
}
