package com.alroza.actions.display;

import com.alroza.components.MainFrame;
import com.alroza.theme.Theme;
import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

public final class ReverseSearchStatementTeardownAction extends AbstractAction {

	private MainFrame window;
	private Keymap previousKeymap;	

	/**
	 * The Constructor.
	 * @param inWindow The parent window
	 * @param inKeymap the orignal keymap
	 */
	public ReverseSearchStatementTeardownAction(MainFrame inWindow, Keymap inKeymap) {
		super("ReverseSearchTeardown");	
		window = inWindow;
		previousKeymap = inKeymap;
	}

	/**
	 * Perform the action.
	 * @param event The associated ActionEvent
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementTeardownAction", "actionPerformed(): Entering method...");

		// exit reverse search mode
		window.setTitle(Theme.versionText + " - Connected to " + window.profile.getProfileName() + " as " + window.profile.getUserName());
		window.statusLabel
				.setText("");
		window.matchedStatements.clear();
		window.sqlTextArea.setKeymap(previousKeymap);

		// restore old paste action
		KeyStroke ctrlVKey = KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK, false);
		window.sqlTextArea.registerKeyboardAction(window.pasteAction, "Paste",
							ctrlVKey, JComponent.WHEN_FOCUSED);

		// restore old backspace action
		window.sqlTextArea.getInputMap().put(KeyStroke.getKeyStroke("BACK_SPACE"), "delete-previous");
	}

}
