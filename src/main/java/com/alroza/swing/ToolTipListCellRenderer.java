/*
 * List cell renderer that adds a tooltip to each item, taken by index from an array set through
 * CustomComboBox.setToolTips.
 */
package com.alroza.swing;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;

public final class ToolTipListCellRenderer extends DefaultListCellRenderer
{
	private CustomComboBox	owner;
	/**
	 * Package-private so CustomComboBox can set it; while it is null, no tooltips are applied.
	 */
	String[]				toolTips;

	public ToolTipListCellRenderer(CustomComboBox combo)
	{
		super();
		this.owner = combo;
		return;
	}

	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		JComponent result;
		boolean is_selected_;
		JList list_;

		is_selected_ = isSelected;
		list_ = list;

		result = (JComponent) super.getListCellRendererComponent(list_, value, index, is_selected_, cellHasFocus);

		// Index -1, used when painting the closed combo box's selected value, gets no tooltip; any
		// other index must be within the array.
		if (index >= 0 && value != null && this.toolTips != null)
			result.setToolTipText(this.toolTips[index]);

		return result;
	}
}
