/*
 * A list that drives its selection from the keyboard by listening to its own key events. Ctrl-N
 * and Ctrl-P step the selection down or up by one and scroll it into view. Typed characters build
 * a lowercase prefix, and the list selects an item whose trimmed, lowercased text starts with that
 * prefix. The prefix and the time of the last key persist across keyTyped calls, so keys that
 * follow each other within the delay extend one search.
 */
package com.alroza.swing;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JList;
import javax.swing.ListModel;

import com.alroza.util.Log;

public final class CustomList extends JList implements KeyListener
{
	/**
	 * Delay in milliseconds; a key arriving sooner than this after the previous one extends the
	 * prefix instead of restarting it.
	 */
	private int				type_ahead_delay	= 1000;
	/**
	 * Starts at 0, so the first key typed is always far past the delay and starts a fresh prefix.
	 */
	private long			last_key_time		= 0;
	private StringBuilder	prefix				= new StringBuilder();

	public CustomList()
	{
		// Registers the list with itself, which is the only way the three key handlers below
		// receive events.
		this.addKeyListener(this);
		return;
	}

	public CustomList(ListModel model, int type_ahead_delay)
	{
		super(model);

		this.type_ahead_delay = 2000;
		this.addKeyListener(this);
		return;
	}

	@Override
	public final void keyPressed(KeyEvent e)
	{
		Log.Logger.log("com.alroza.swing.CustomList", "Entering method. getKeyChar(): " + e.getKeyChar() + ", getKeyCode(): " + e.getKeyCode() + ", getModifiers(): " + e.getModifiers() + ", isControlDown(): " + e.isControlDown());

		if (e.getKeyCode() == KeyEvent.VK_N && e.isControlDown())
		{
			Log.Logger.log("com.alroza.swing.CustomList", "CTRL-N pressed, returning until implemented.");

			// With nothing selected the index is -1, so in a non-empty list Ctrl-N selects item 0;
			// on the last item it does nothing.
			if (this.getSelectedIndex() < (this.getModel().getSize() - 1))
			{
				this.setSelectedIndex(this.getSelectedIndex() + 1);
				this.ensureIndexIsVisible(this.getSelectedIndex());
			}

			return;
		} else if (e.getKeyCode() == KeyEvent.VK_P && e.isControlDown())
		{
			Log.Logger.log("com.alroza.swing.CustomList", "CTRL-P pressed, returning until implemented.");

			// With no selection (-1) or the first item selected, Ctrl-P leaves the selection
			// unchanged.
			if (this.getSelectedIndex() > 0)
			{
				this.setSelectedIndex(this.getSelectedIndex() - 1);
				this.ensureIndexIsVisible(this.getSelectedIndex());
			}

			return;
		}
	}

	@Override
	public final void keyReleased(KeyEvent e)
	{
		Log.Logger.log("com.alroza.swing.CustomList", "Entering method. getKeyChar(): " + e.getKeyChar() + ", getKeyCode(): " + e.getKeyCode() + ", getModifiers(): " + e.getModifiers() + ", isControlDown(): " + e.isControlDown());
	}

	@Override
	public final void keyTyped(KeyEvent e)
	{
		Log.Logger.log("com.alroza.swing.CustomList", "Entering method. getKeyChar(): " + e.getKeyChar() + ", getKeyCode(): " + e.getKeyCode() + ", getModifiers(): " + e.getModifiers() + ", isControlDown(): " + e.isControlDown());

		int index;

		// A result of -1 means no match, and the current selection is kept.
		if ((index = this.findIndexByPrefix(e.getKeyChar(), this.getModel(), this.getSelectedIndex())) != -1)
		{
			this.setSelectedIndex(index);
			this.ensureIndexIsVisible(index);
		}
	}

	private int findIndexByPrefix(char key_char, ListModel model, int selected_index)
	{
		long now;
		int i;

		now = 0;
		i = 0;

		// Keys with no character return before the prefix or the timestamp is touched.
		if (key_char == KeyEvent.CHAR_UNDEFINED)
			return -1;

		Log.Logger.log("com.alroza.swing.CustomList", "Entering method. key_char: \"" + key_char + "\", selected_index: " + selected_index);

		// Keys typed within the delay extend the search prefix
		if (((now = System.currentTimeMillis()) - this.last_key_time) < this.type_ahead_delay)
			this.prefix.append(Character.toLowerCase(key_char));
		else
		{
			this.prefix.setLength(0);
			this.prefix.append(Character.toLowerCase(key_char));
		}

		String pattern = this.prefix.toString();

		Log.Logger.log("com.alroza.swing.CustomList", "pattern: \"" + pattern + "\"");

		// Takes the same branch as the prefix test above, because now and last_key_time are
		// unchanged in between.
		if ((now - this.last_key_time) < this.type_ahead_delay)
		{
			// The timestamp is refreshed on every key, so the delay is measured between
			// consecutive keys, not from the first one.
			this.last_key_time = now;

			// Continued typing searches from the current selection, rechecking it first and never
			// wrapping to earlier items; e.g. with Apple, Banana, Berry, typing b selects 1, and e
			// within the delay makes "be", which skips Banana and selects 2.
			for (i = Math.max(selected_index, 0); i < model.getSize(); i++)
			{
				String item = model.getElementAt(i).toString().trim().toLowerCase();

				Log.Logger.log("com.alroza.swing.CustomList", "Next string(1): \"" + item + "\"");

				if (item.startsWith(pattern))
					return i;
			}
		} else
		{
			this.last_key_time = now;

			// A fresh prefix searches the whole list from the top and skips null elements.
			for (i = 0; i < model.getSize(); i++)
				if (model.getElementAt(i) != null)
				{
					String item = model.getElementAt(i).toString().trim().toLowerCase();

					Log.Logger.log("com.alroza.swing.CustomList", "Next string(2): \"" + item + "\"");

					if (item.startsWith(pattern))
						return i;
				}
		}

		return -1;
	}
}
