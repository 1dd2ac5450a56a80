/*
 * Tabbed pane that paints its tab titles through MnemonicTabbedPaneUI and binds Alt plus a key to
 * selecting a tab. Each mnemonic registers a keystroke for the whole window that fires
 * TabMnemonicListener, and is also kept in a table so the UI can underline it.
 */
package com.alroza.swing;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

public final class CustomTabbedPane extends JTabbedPane
{
	private Hashtable	mnemonics		= null;
	private int			focusCondition;

	public CustomTabbedPane()
	{
		this.setUI(new MnemonicTabbedPaneUI(this));
		this.mnemonics = new Hashtable();
		focusCondition = JComponent.WHEN_IN_FOCUSED_WINDOW;
	}

	public final void setMnemonicChar(int index, char ch)
	{
		int c = ch;

		// Lower-case letters are mapped to their upper-case key codes
		if (97 <= c && c <= 122)
			c -= 32;

		this.setMnemonicAt(index, c);
	}

	@Override
	public final void setMnemonicAt(int index, int c)
	{
		registerKeyboardAction(new TabMnemonicListener(this, index), KeyStroke.getKeyStroke(c, ActionEvent.ALT_MASK), focusCondition);

		this.mnemonics.put(new Integer(index), new Integer(c));
	}

	@Override
	public final int getMnemonicAt(int index)
	{
		int r = 0;
		Integer s;

		// Tabs without a mnemonic give 0.
		if ((s = (Integer) this.mnemonics.get(index)) != null)
			r = s.intValue();

		return r;
	}
}
