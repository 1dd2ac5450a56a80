/*
 * Handles Ctrl+V on one text field by reading text from the system clipboard and putting it in
 * place of the current selection. Text containing tabs or newlines is first flattened into a
 * comma-separated list. The constructor registers the keystroke itself, so creating the listener
 * is all the setup needed. A null clipboard content or any failure while reading or converting is
 * logged and answered with a beep.
 */
package com.alroza.listeners.action;

import com.alroza.util.Log;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * TextFieldPasteListener handles pasting of text data to a specific JTextField
 */
public final class TextFieldPasteListener implements ActionListener {
	private String className = "com.alroza.listeners.action.BrowserDetailDataTableValueActionListener";

	private JTextField textField;
	private Clipboard clipboard;

	/**
	 * Constructs the listener with the text field target
	 *
	 * @param textField Target JTextField
	 */
	public TextFieldPasteListener(JTextField textField) {
		this.textField = textField;

		// The binding fires this listener with the action command "Paste", and only while the
		// field has focus; actionPerformed ignores any other command.
		textField.registerKeyboardAction(this, "Paste", KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK, false), JComponent.WHEN_FOCUSED);

		clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	/**
	 * Copies text from the clipboard to the textField.
	 *
	 * @param evt ActionEvent
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		if (evt.getActionCommand().compareTo("Paste") == 0) {
			Log.Logger.debug(className, "Entering method.");

			Transferable t = clipboard.getContents(this);

			if (t != null) {
				try {
					String dstData = (String) t.getTransferData(DataFlavor.stringFlavor);

					// An empty clipboard string makes charAt throw, and the catch below turns that
					// into a logged error and a beep.
					if (dstData.charAt(dstData.length() - 1) == '\n') { // drop a trailing newline
						dstData = dstData.substring(0, dstData.length() - 1);
					}

					Log.Logger.debug(className, "dstData: \"" + dstData + "\"");
					if ((dstData.indexOf('\t') != -1) || (dstData.indexOf('\n') != -1)) {
						// Tabs and newlines are both delimiters, and runs of them count as one, so
						// "a\tb\n\nc" becomes "a,b,c".
						StringTokenizer tokens = new StringTokenizer(dstData, "\n\t");
						StringBuilder result = new StringBuilder();

						while (tokens.hasMoreTokens()) {
							result.append(tokens.nextToken());

							if (tokens.hasMoreTokens()) {
								result.append(",");
							}
						}

						dstData = result.toString();
						Log.Logger.debug(className, "dstData AFTER: \"" + dstData + "\"");
					}

					Log.Logger.debug(className, "Calling dataTableValueTextField.replaceSelection(\"" + dstData + "\")...");
					textField.replaceSelection(dstData);
					// Returning here skips the beep, which is reached only when the clipboard is
					// empty or an exception was caught.
					return;
				} catch (Exception ex) {
					Log.Logger.error("Exception thrown! " + ex.getMessage());
				}
			}

			Toolkit.getDefaultToolkit().beep();
		}
	}
}
