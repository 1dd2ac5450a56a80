/*
 * Combo box that acts as its own key selection manager and draws its items through a renderer that
 * can show a tooltip per item. Typed characters build a lower-case prefix, which starts over after
 * a pause of one second or more. selectionForKey returns the index of the first item whose
 * trimmed, lower-cased text starts with that prefix. Tooltips passed to setToolTips go to the
 * renderer and are matched to items by model index.
 */
package com.alroza.swing;

import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import com.alroza.util.Log;

public final class CustomComboBox extends JComboBox implements JComboBox.KeySelectionManager
{
	private ToolTipListCellRenderer	renderer;
	/**
	 * Time in milliseconds of the previous handled key; starting at zero means the first key
	 * always begins a fresh prefix.
	 */
	private long					last_key_time	= 0;
	private StringBuilder			prefix			= new StringBuilder();

	public CustomComboBox()
	{
		this.setKeySelectionManager(this);
		this.renderer = new ToolTipListCellRenderer(this);
		this.setRenderer(this.renderer);
	}

	public CustomComboBox(ComboBoxModel model)
	{
		super(model);
		this.setKeySelectionManager(this);
		this.renderer = new ToolTipListCellRenderer(this);
		this.setRenderer(this.renderer);
	}

	public CustomComboBox(Object[] items)
	{
		super(items);
		this.setKeySelectionManager(this);
		this.renderer = new ToolTipListCellRenderer(this);
		this.setRenderer(this.renderer);
	}

	public CustomComboBox(Vector items)
	{
		super(items);
		this.setKeySelectionManager(this);
		this.renderer = new ToolTipListCellRenderer(this);
		this.setRenderer(this.renderer);
	}

	/**
	 * Stores the array reference in the renderer; entry i is shown for model item i, so the array
	 * needs an entry for each item.
	 */
	public final void setToolTips(String[] tool_tips)
	{
		ToolTipListCellRenderer rend = this.renderer;
		String[] t_tips = tool_tips;
		ToolTipListCellRenderer rend_ = rend;

		rend.toolTips = t_tips;
	}

	@Override
	public final int selectionForKey(char aKey, ComboBoxModel aModel)
	{
		Object selected;
		long now;
		int selected_index;

		selected = null;
		now = 0;
		selected_index = 0;

		// Keys that produce no character select nothing.
		if (aKey == KeyEvent.CHAR_UNDEFINED)
			return -1;

		Log.Logger.log("com.alroza.swing.CustomComboBox", "Entering method. aKey: \"" + aKey + "\"");

		if ((selected = aModel.getSelectedItem()) != null)
			for (int i = 0; i < aModel.getSize(); i++)
				if (selected.equals(aModel.getElementAt(i)))
				{
					selected_index = i;

					break;
				}

		Log.Logger.log("com.alroza.swing.CustomComboBox", "selected_index: " + selected_index);

		// Keys typed within one second of each other extend the search prefix
		if (((now = System.currentTimeMillis()) - this.last_key_time) < 1000)
			this.prefix.append(Character.toLowerCase(aKey));
		else
		{
			this.prefix.setLength(0);
			this.prefix.append(Character.toLowerCase(aKey));
		}

		String pattern = this.prefix.toString();

		Log.Logger.log("com.alroza.swing.CustomComboBox", "pattern: \"" + pattern + "\"");

		// A quick key searches onward from the current selection and includes it. With Apple,
		// Apricot, Banana and the keys a, p, r typed quickly, a gives 0, ap gives 0 because Apple
		// still matches, and apr gives 1.
		if ((now - this.last_key_time) < 1000)
		{
			this.last_key_time = now;

			for (int i = selected_index; i < aModel.getSize(); i++)
			{
				String item = aModel.getElementAt(i).toString().trim().toLowerCase();

				Log.Logger.log("com.alroza.swing.CustomComboBox", "Next string(1): \"" + item + "\"");

				if (item.startsWith(pattern))
					return i;
			}
		} else
		{
			this.last_key_time = now;

			for (int i = 0; i < aModel.getSize(); i++)
				if (aModel.getElementAt(i) != null)
				{
					String item = aModel.getElementAt(i).toString().trim().toLowerCase();

					Log.Logger.log("com.alroza.swing.CustomComboBox", "Next string(2): \"" + item + "\"");

					if (item.startsWith(pattern))
						return i;
				}
		}

		return -1;
	}
}
