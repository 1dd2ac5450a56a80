/*
 * A SQL editor pane that puts its own key bindings on top of the inherited keymap and turns each
 * user edit, together with the restyling edits that follow it, into one undo step. The Alt cursor
 * bindings are added only when not on macOS; the Ctrl bindings cover statement history, reverse
 * search, focus and completion. The frame's ignoreUndoEdits flag decides whether an incoming edit
 * starts a new undo step or joins the open one, and the undo and redo menu items are kept in step.
 * insertText and replaceText turn bad document positions into IllegalArgumentException.
 */
package com.alroza.components;

import com.alroza.AlroZaApplication;
import com.alroza.actions.FunctionCompletionAction;
import com.alroza.actions.StatementCompletionAction;
import com.alroza.actions.display.NextStatementAction;
import com.alroza.actions.display.PreviousStatementAction;
import com.alroza.actions.display.ReverseSearchStatementSetupAction;
import com.alroza.actions.view.ShowHistoryAction;
import com.alroza.documents.SqlTextAreaDocument;
import com.alroza.util.Log.Logger;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.Keymap;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

public final class SqlTextArea extends JTextPane implements FocusListener, KeyListener, UndoableEditListener {
	public MainFrame		frame;

	/**
	 * Maps each action's Action.NAME to the action, filled in the constructor from getActions(),
	 * so the keymap can look up editor kit actions by name.
	 */
	private Hashtable	actionsByName	= new Hashtable();

	/**
	 * Holds up to 1000 undo steps, each one a CompoundEdit built in undoableEditHappened.
	 */
	public UndoManager	undoManager;

	/** The user's last edit, with the restyling that followed it. */
	private CompoundEdit	userEdit	= new CompoundEdit();

	public SqlTextAreaDocument	document;

	// set while Alt is held down; input method events are then consumed
	private transient boolean	altPressed	= false;

	public SqlTextArea(MainFrame frame) {
		this.frame = frame;
		for (Action action : getActions()) {
			String name = (String) action.getValue(Action.NAME);
			actionsByName.put(name, action);
		}

		// Must come after the loop above, because the Alt bindings fetch their actions from
		// actionsByName.
		installKeymap();
		undoManager = new UndoManager();
		undoManager.setLimit(1000);

		document = new SqlTextAreaDocument(frame, this);
		setStyledDocument(document);

		// getDocument() is now the SqlTextAreaDocument, so its undoable edits reach
		// undoableEditHappened.
		getDocument().addUndoableEditListener(this);
		addFocusListener(this);
		addCaretListener(document);

		applyLookAndFeelColors();
	}

	/**
	 * Called after the look and feel has changed. The new UI delegate installs its own
	 * keymap, so the editor's key bindings are installed again, and the selected text
	 * color is set for the new look and feel.
	 */
	public final void refreshLookAndFeel() {
		Logger.debug("com.alroza.components.SqlTextArea", "Entering method.");
		installKeymap();
		applyLookAndFeelColors();
		repaint();
	}

	/**
	 * Reads the look and feel name from settings on every call, so it picks up a changed setting
	 * when refreshLookAndFeel runs.
	 */
	private void applyLookAndFeelColors() {
		if ("Metal".equals(frame.app.settings.getLookAndFeel())) {
			setSelectedTextColor(null);
		} else if ("Windows".equals(frame.app.settings.getLookAndFeel())) {
			setSelectedTextColor(Color.white);
		} else {
			// any other look and feel uses its own selected text color
			setSelectedTextColor(UIManager.getColor("TextPane.selectionForeground"));
		}
	}

	/**
	 * Each call builds a fresh child keymap over the current one, so refreshLookAndFeel can run it
	 * again once a new UI delegate has installed its own keymap.
	 */
	public final void installKeymap() {
		// Use inherent JTextComponent bindings so -copy, -paste, etc. still
		// work:
		Keymap current = this.getKeymap();
		// A null name gives an unnamed keymap whose resolving parent is current, so keys not bound
		// here still fall through to the inherited bindings.
		Keymap child = addKeymap(null, current);

		if (!AlroZaApplication.isMacOs()) {
			child.addActionForKeyStroke(
					KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.ALT_MASK, false),
					getAction(DefaultEditorKit.beginLineAction));
			child.addActionForKeyStroke(
					KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.ALT_MASK, false),
					getAction(DefaultEditorKit.endLineAction));
			child.addActionForKeyStroke(
					KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.ALT_MASK, false),
					getAction(DefaultEditorKit.forwardAction));
			child.addActionForKeyStroke(
					KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.ALT_MASK, false),
					getAction(DefaultEditorKit.backwardAction));
			child.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.ALT_MASK, false),
					getAction(DefaultEditorKit.upAction));
			child.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.ALT_MASK, false),
					getAction(DefaultEditorKit.downAction));
			child.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.ALT_MASK, false),
					getAction(DefaultEditorKit.deleteNextCharAction));
		}

		child.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK, false),
				new PreviousStatementAction(frame));
		child.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK, false),
				new NextStatementAction(frame));

		child.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK, false),
				new ReverseSearchStatementSetupAction(frame));

		child.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_MASK, false),
				new SqlFocusAction(this));

		StatementCompletionAction statementCompletion = new StatementCompletionAction(frame);
		child.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK, false),
				statementCompletion);

		FunctionCompletionAction functionCompletion = new FunctionCompletionAction(frame);
		// Adding Shift to Ctrl+Space selects function completion instead of statement completion.
		child.addActionForKeyStroke(
				KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, false),
				functionCompletion);

		this.setKeymap(child);

		// force backspace handling to delete-previous event
		InputMap inputMap = getInputMap();
		KeyStroke stroke = KeyStroke.getKeyStroke("typed \b");
		InputMap map = inputMap;
		// Walks every parent map, because removing the binding from the top map alone would leave
		// a parent's binding for the typed backspace reachable.
		while (map != null) {
			map.remove(stroke);
			map = map.getParent();
		}
		inputMap.put(KeyStroke.getKeyStroke("ctrl H"), new ShowHistoryAction(frame));
		// Maps BACK_SPACE to the action name DefaultEditorKit uses for deleting the previous
		// character.
		inputMap.put(KeyStroke.getKeyStroke("BACK_SPACE"), "delete-previous");
	}

	private Action getAction(String name) {
		return (Action) actionsByName.get(name);
	}

	/**
	 * Records after each key event whether Alt was down, for processInputMethodEvent to check.
	 */
	protected final synchronized void processComponentKeyEvent(KeyEvent e) {
		super.processComponentKeyEvent(e);
		altPressed = e.isAltDown();
	}

	protected final synchronized void processInputMethodEvent(InputMethodEvent e) {
		if (altPressed) {
			// ignore input method events while Alt is held down
			e.consume();
		}
		// The event is still passed on, consumed or not.
		super.processInputMethodEvent(e);
	}

	public final void keyPressed(KeyEvent e) {
		Logger.debug("com.alroza.components.SqlTextArea", "Entering method.");
	}

	public final void keyReleased(KeyEvent e) {
		Logger.debug("com.alroza.components.SqlTextArea", "Entering method.");
	}

	public final void keyTyped(KeyEvent e) {
	}

	/**
	 * Edits that arrive while ignoreUndoEdits is set are restyling and join the open userEdit. Any
	 * other edit starts a new undo step.
	 */
	public final void undoableEditHappened(UndoableEditEvent e) {
		Logger.debug("com.alroza.components.SqlTextArea", "Entering method.");
		if (frame.ignoreUndoEdits) {
			// the restyling of the text after the user's edit is undone and redone with that edit
			userEdit.addEdit(e.getEdit());
			return;
		}
		frame.undoMenuItem.setEnabled(true);
		// Closes the previous step so that later restyling can no longer join it.
		userEdit.end();
		userEdit = new CompoundEdit() {
			// undoable at once, while it still takes in the restyling that follows
			public boolean isInProgress() {
				return false;
			}
		};
		undoManager.addEdit(userEdit);
		// the user's edit goes into userEdit, the undo manager's last edit, still open
		undoManager.addEdit(e.getEdit());
		// UndoManager.addEdit discards the edits past its current position, so canRedo is false at
		// this point and Redo is disabled.
		frame.redoMenuItem.setEnabled(undoManager.canRedo());
	}

	public final void focusGained(FocusEvent fe) {
		Logger.debug("com.alroza.components.SqlTextArea", "Focus Gained.");
		// mark the SQL text area as the focused component
		frame.selectAllAction.selectMode = 1;
	}

	public final void focusLost(FocusEvent fe) {
		Logger.debug("com.alroza.components.SqlTextArea", "Focus Lost.");
	}

	/**
	 * The document is switched to TEXT_MODE before the replacement text reaches it.
	 */
	public final void setText(String str) {
		document.setMode(SqlTextAreaDocument.TEXT_MODE);
		super.setText(str);
	}

	/**
	 * Inserts str at pos with no attributes and does nothing when there is no document. A position
	 * outside the document is logged and rethrown as an IllegalArgumentException carrying the
	 * BadLocationException message.
	 */
	public final void insertText(String str, int pos) {
		Logger.debug("com.alroza.components.SqlTextArea", "Entering method. str: \"" + str + "\", pos: " + pos);

		Document doc;
		if ((doc = getDocument()) != null) {
			try {
				doc.insertString(pos, str, null);
			} catch (javax.swing.text.BadLocationException ble) {
				Logger.error(
						"BadLocationException calling getDocument().insertString(" + pos + ", \"" + str + "\", null)...");
				ble.printStackTrace();
				throw new IllegalArgumentException(ble.getMessage());
			}
		}
	}

	/**
	 * Removes end - start characters from start, then inserts str at start. For example, start 4
	 * and end 9 remove 5 characters, and str then begins at offset 4. The removal and the
	 * insertion reach undoableEditHappened as two separate edits, and if the insertion fails the
	 * removal stays done.
	 */
	public final void replaceText(String str, int start, int end) {
		Logger.debug("com.alroza.components.SqlTextArea",
				"Entering method. str: \"" + str + "\", start: " + start + ", end: " + end);

		// When end equals start, nothing is removed and str is only inserted.
		if (end < start) {
			throw new IllegalArgumentException("end before start");
		}

		Document doc;
		if ((doc = getDocument()) != null) {
			try {
				doc.remove(start, (end - start));
			} catch (javax.swing.text.BadLocationException ble) {
				Logger.error("BadLocationException calling getDocument().remove(" + start + ", " + (end - start)
						+ ")...");
				ble.printStackTrace();
				throw new IllegalArgumentException(ble.getMessage());
			}

			try {
				doc.insertString(start, str, null);
			} catch (javax.swing.text.BadLocationException ble) {
				Logger.error(
						"BadLocationException calling getDocument().insertString(" + start + ", \"" + str + "\", null)...");
				ble.printStackTrace();
				throw new IllegalArgumentException(ble.getMessage());
			}
		}
	}

	/**
	 * Queues a ScrollHistoryRunnable on the event dispatch thread, so it runs after the events
	 * already pending there.
	 */
	public final void scrollHistoryLater() {
		SwingUtilities.invokeLater(new ScrollHistoryRunnable(this));
	}
}
