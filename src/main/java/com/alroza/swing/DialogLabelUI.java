package com.alroza.swing;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Label look of the message dialogs: the text is shown on several lines, broken at each newline, aligned as the
 * label's horizontal alignment says, with the label's icon to the left of the whole block. HTML text is left to
 * the standard label look.
 */
public final class DialogLabelUI extends BasicLabelUI
{
	public DialogLabelUI()
	{
		super();
	}

	@Override
	public final Dimension getPreferredSize(JComponent component)
	{
		JLabel label = (JLabel) component;
		String text = label.getText();
		if (text == null || BasicHTML.isHTMLString(text))
		{
			return super.getPreferredSize(component);
		}
		Insets insets = label.getInsets();
		FontMetrics metrics = label.getFontMetrics(label.getFont());
		Vector lines = splitLines(text);
		int width = 0;
		for (int i = 0; i < lines.size(); i++)
		{
			width = Math.max(width, metrics.stringWidth((String) lines.elementAt(i)));
		}
		int height = lines.size() * metrics.getHeight();
		Icon icon = label.getIcon();
		if (icon != null)
		{
			width += icon.getIconWidth() + label.getIconTextGap();
			height = Math.max(height, icon.getIconHeight());
		}
		return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
	}

	@Override
	public final Dimension getMinimumSize(JComponent component)
	{
		return getPreferredSize(component);
	}

	@Override
	public final Dimension getMaximumSize(JComponent component)
	{
		return getPreferredSize(component);
	}

	@Override
	public final void paint(Graphics g, JComponent component)
	{
		JLabel label = (JLabel) component;
		String text = label.getText();
		if (text == null || BasicHTML.isHTMLString(text))
		{
			super.paint(g, component);
			return;
		}
		g.setFont(label.getFont());
		FontMetrics metrics = g.getFontMetrics();
		Insets insets = label.getInsets();
		Vector lines = splitLines(text);

		int left = insets.left;
		int available_width = label.getWidth() - insets.left - insets.right;
		int available_height = label.getHeight() - insets.top - insets.bottom;
		int text_height = lines.size() * metrics.getHeight();

		Icon icon = label.getIcon();
		if (icon != null)
		{
			Icon painted_icon = label.isEnabled() ? icon : (label.getDisabledIcon() != null ? label.getDisabledIcon() : icon);
			painted_icon.paintIcon(label, g, left, insets.top + Math.max(0, (available_height - icon.getIconHeight()) / 2));
			int icon_space = icon.getIconWidth() + label.getIconTextGap();
			left += icon_space;
			available_width -= icon_space;
		}

		// the block of lines is centered vertically
		int y = insets.top + Math.max(0, (available_height - text_height) / 2) + metrics.getAscent();
		int alignment = label.getHorizontalAlignment();
		boolean left_to_right = label.getComponentOrientation().isLeftToRight();
		int mnemonic_index = label.getDisplayedMnemonicIndex();

		for (int i = 0; i < lines.size(); i++)
		{
			String line = (String) lines.elementAt(i);
			int line_width = metrics.stringWidth(line);
			int x = left;
			if (alignment == SwingConstants.CENTER)
			{
				x = left + Math.max(0, (available_width - line_width) / 2);
			}
			else if (alignment == SwingConstants.RIGHT
					|| (alignment == SwingConstants.TRAILING && left_to_right)
					|| (alignment == SwingConstants.LEADING && !left_to_right))
			{
				x = left + Math.max(0, available_width - line_width);
			}
			// the mnemonic is underlined on the line holding it
			int line_mnemonic = (mnemonic_index >= 0 && mnemonic_index < line.length()) ? mnemonic_index : -1;
			if (mnemonic_index >= 0)
			{
				mnemonic_index -= line.length() + 1;
			}
			if (label.isEnabled())
			{
				g.setColor(label.getForeground());
				BasicGraphicsUtils.drawStringUnderlineCharAt(g, line, line_mnemonic, x, y);
			}
			else
			{
				g.setColor(label.getBackground().brighter());
				BasicGraphicsUtils.drawStringUnderlineCharAt(g, line, line_mnemonic, x + 1, y + 1);
				g.setColor(label.getBackground().darker());
				BasicGraphicsUtils.drawStringUnderlineCharAt(g, line, line_mnemonic, x, y);
			}
			y += metrics.getHeight();
		}
	}

	private static Vector splitLines(String text)
	{
		Vector lines = new Vector();
		int start = 0;
		int index;
		while ((index = text.indexOf('\n', start)) != -1)
		{
			lines.addElement(stripReturn(text.substring(start, index)));
			start = index + 1;
		}
		lines.addElement(stripReturn(text.substring(start)));
		return lines;
	}

	private static String stripReturn(String line)
	{
		return line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
	}
}
