package com.alroza.actions.display;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.components.SqlTextArea;
import com.alroza.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

public final class ReverseSearchStatementSetupAction extends AbstractAction {

	private MainFrame window;
	private Keymap keymap = null;
	private ReverseSearchStatementSearchAction searchAction = null;
	private int[][] symbolKeyCodes = {
			{ '?', '%', '~', '|' },
			{ ' ', ',', '-', '.', '/' },
			{ ';', '=', '[', '\\', ']' },
			{ '*', '+', ',', '-', '.', '/', '&', '*', '"', '<', '>', '{',
					'}', '`', '\'' }, { '@', ':', '^', '$', '!', '(', '#',
					'+', ')', '_' } };

	/**
	 * The Constructor.
	 * 
	 * @param inWindow
	 *            The parent window
	 */	
	public ReverseSearchStatementSetupAction(MainFrame inWindow) {
		super("ReverseSearchSetup");
		window = inWindow;
	}

	/**
	 * Perform the action.
	 * 
	 * @param event
	 *            The associated ActionEvent
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementSetupAction", "actionPerformed(): Entering method...");

		window.statusLabel.setText(AlroZaApplication.truncateStatusText(window, "  Type or paste characters to display matching statement history. Press escape to exit."));
		// lazy init
		if (keymap == null) {
			Keymap mainKeymap = window.sqlTextArea.getKeymap();
			// insert into map
			keymap = SqlTextArea
					.addKeymap("reverse-search", null);
			Log.Logger.debug("com.alroza.actions.display.ReverseSearchStatementSetupAction", "reverseSearchKeymap: " + keymap);

			searchAction = new ReverseSearchStatementSearchAction(window);

			// insert all keystrokes into the new keymap
			KeyStroke cur_keystroke;

			// add alphabet
			for (char letter = 'A'; letter <= 'Z'; letter++) {
				cur_keystroke = KeyStroke.getKeyStroke(letter);
				keymap.addActionForKeyStroke(cur_keystroke, searchAction);
				cur_keystroke = KeyStroke.getKeyStroke(Character
						.toLowerCase(letter));
				keymap.addActionForKeyStroke(cur_keystroke, searchAction);
			}

			// add numerals
			for (char numeral = '0'; numeral <= '9'; numeral++) {
				cur_keystroke = KeyStroke.getKeyStroke(numeral);
				keymap.addActionForKeyStroke(cur_keystroke, searchAction);
			}

			// add symbols
			for (int[] key_group : symbolKeyCodes) {
				for (int key_code : key_group) {
					cur_keystroke = KeyStroke.getKeyStroke((char) key_code);
					keymap.addActionForKeyStroke(cur_keystroke, searchAction);
				}
			}

			// add control keystrokes
			// add Ctrl-N keystroke
			cur_keystroke = KeyStroke
					.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK,
							false);
			keymap.addActionForKeyStroke(cur_keystroke,
					new PreviousMatchingStatementAction(window));

			// add Ctrl-P keystroke
			NextMatchingStatementAction next_matching_statement_action = new NextMatchingStatementAction(
					window);
			cur_keystroke = KeyStroke
					.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK,
							false);
			keymap.addActionForKeyStroke(cur_keystroke,
					next_matching_statement_action);

			// add Ctrl-R keystroke
			cur_keystroke = KeyStroke
					.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK,
							false);
			keymap.addActionForKeyStroke(cur_keystroke,
					next_matching_statement_action);

			// add Esape (exit) keystroke
			ReverseSearchStatementTeardownAction exit_reverse_search_action = new ReverseSearchStatementTeardownAction(
					window, mainKeymap);
			cur_keystroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
					0);
			keymap.addActionForKeyStroke(cur_keystroke,
					exit_reverse_search_action);
		}

		// put into reverse search mode
		window.sqlTextArea.setKeymap(keymap);
		searchAction.resetSearch();

		// customize backspace action
		window.sqlTextArea.getInputMap().put(
				KeyStroke.getKeyStroke("BACK_SPACE"),
				new ReverseSearchStatementBackspaceAction(window));

		// add paste action
		KeyStroke ctrlVKey = KeyStroke.getKeyStroke(KeyEvent.VK_V,
				KeyEvent.CTRL_MASK, false);
		window.sqlTextArea.unregisterKeyboardAction(ctrlVKey);
		keymap.addActionForKeyStroke(ctrlVKey, searchAction);
	}

}
