/*
 * Draws each list entry as a swatch filled with its Color, returning one shared panel for every
 * row; getListCellRendererComponent stores the color and picks a border, then paintComponent
 * applies that color as the background.
 */
package com.alroza.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

// The cell renderer that gives the drawing power behind rendering each color in the list box.
final class ColorCellRenderer extends JPanel implements ListCellRenderer {
	private Color currentColor;
	private Color selectionColor;
	private Color whiteColor;
	private CompoundBorder selectedBorder;
	private CompoundBorder normalBorder;
	private OptionsDialog owner;

	ColorCellRenderer(OptionsDialog owner) {
		super();

		this.currentColor = Color.BLACK;
		this.selectionColor = (Color) UIManager.get("List.selectionBackground");
		this.whiteColor = Color.WHITE;
		// Margins of 2 pixels top and bottom and 10 at the sides, in the selection color, frame a
		// thin black outline.
		this.selectedBorder = new CompoundBorder(new MatteBorder(2, 10, 2, 10, this.selectionColor), new LineBorder(Color.black));
		this.normalBorder = new CompoundBorder(new MatteBorder(2, 10, 2, 10, this.whiteColor), new LineBorder(Color.black));
		this.owner = owner;
	}

	public final Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// Check if the renderer is in focus or selected, if so draw the selection border.
		if (this.hasFocus() || isSelected)
			this.setBorder(this.selectedBorder);
		else
			this.setBorder(this.normalBorder);

		// A non-Color value keeps the previously stored color.
		if (value instanceof Color)
			this.currentColor = (Color) value;

		return this;
	}

	public final void paintComponent(Graphics g) {
		// Set at paint time because the one shared panel is repainted for each cell.
		this.setBackground(this.currentColor);
		super.paintComponent(g);
	}
}
