/*
 * Tab pane look that draws each title with its mnemonic character underlined, taking the key code
 * from CustomTabbedPane.getMnemonicAt. Enabled tabs use the tab's foreground colour, and disabled
 * tabs get an etched look.
 */
package com.alroza.swing;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

final class MnemonicTabbedPaneUI extends BasicTabbedPaneUI
{
	private CustomTabbedPane	mnemonicPane;

	MnemonicTabbedPaneUI(CustomTabbedPane pane)
	{
		super();
		this.mnemonicPane = pane;
		return;
	}

	@Override
	protected final void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics, int tabIndex, String title, Rectangle textRect, boolean isSelected)
	{
		g.setFont(font);

		// The cast holds only while this UI is installed on a CustomTabbedPane, as that class's
		// constructor does.
		CustomTabbedPane tp = (CustomTabbedPane) this.tabPane;
		int mnemonic = tp.getMnemonicAt(tabIndex);

		if (!this.tabPane.isEnabled() || !this.tabPane.isEnabledAt(tabIndex))
		{
			g.setColor(this.tabPane.getBackgroundAt(tabIndex).brighter());

			// The baseline is the top of the text box plus the font ascent. Drawing a darker copy
			// one pixel up and to the left over the brighter one gives the etched look.
			BasicGraphicsUtils.drawString(g, title, mnemonic, textRect.x, textRect.y + metrics.getAscent());

			g.setColor(this.tabPane.getBackgroundAt(tabIndex).darker());

			BasicGraphicsUtils.drawString(g, title, mnemonic, textRect.x - 1, textRect.y + metrics.getAscent() - 1);
		} else
		{
			g.setColor(this.tabPane.getForegroundAt(tabIndex));

			BasicGraphicsUtils.drawString(g, title, mnemonic, textRect.x, textRect.y + metrics.getAscent());
		}
	}
}
