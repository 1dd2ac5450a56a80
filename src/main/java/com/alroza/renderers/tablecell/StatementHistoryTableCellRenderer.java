package com.alroza.renderers.tablecell;

import com.alroza.AlroZaApplication;
import com.alroza.components.MainFrame;
import com.alroza.documents.SqlTextAreaDocument;
import com.alroza.theme.Theme;
import com.alroza.util.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

/**
 *
 * Implements a new class, StatementHistoryTableCellRenderer, which uses a text pane and
 * is responsible for rendering table cells for the statement history table.<br>
 * <br>
 * The text pane uses a SQL styled document, so the statement text can be
 * rendered with character attributes.
 * 
 *
 */
public final class StatementHistoryTableCellRenderer extends JTextPane implements TableCellRenderer 
{
	/**
	 * Statement table cell margins
	 */
	private static EmptyBorder statementHistoryTableCellMargins = new EmptyBorder(1, 1, 1, 1); 
	/*
	 * Keep a reference to the styled document for SQL statement text.
	 */
	private SqlTextAreaDocument document;
	
	/*
	 * Main frame
	 */
	private MainFrame frame;
	
	/*
	 * A bluish accent color.
	 */
	private Color accentColor = new Color(57, 105, 138);
	
	/*
	 * Constructs a new cell renderer for the statement history table
	 * @param frame the main frame
	 */
	public StatementHistoryTableCellRenderer(MainFrame frame)
	{
		super();
		
		/*
		 * We don't want the user to be able edit the text pane!
		 */
		setEditable(false);
		
		this.frame = frame;
		// The document is given this pane, and it is built only after frame is set, because it is
		// also handed the frame.
		document = new SqlTextAreaDocument(frame, this);
		setStyledDocument(document);
		
		// This reads frame.app.settings, so it must run after frame is assigned; a null frame
		// throws here.
		applyLookAndFeelStyle();
	}
	
	/**
	 * Applies look and feel style 
	 */
	public final void applyLookAndFeelStyle()
	{
		// Look and feels not named here, such as Nimbus, keep whatever selected text color they
		// already have.
		if("Metal".equals(frame.app.settings.getLookAndFeel()))
		{
			/*
		  	 * For Metal we leave the selected text color as
		  	 * defined by UIManager.
		  	 */
			setSelectedTextColor(null);
		} else if("Windows".equals(frame.app.settings.getLookAndFeel()))
		{
			setSelectedTextColor(Color.white);
		} else if("Mac OS X".equals(frame.app.settings.getLookAndFeel()))
		{
			setSelectedTextColor(Color.black);
		}
		
		/*
		 * Set the cell padding per look and feel, so the table
		 * keeps the same size whatever L&F is running.
		 */
		if("Metal".equals(frame.app.settings.getLookAndFeel()))
		{
			setMargin(new Insets(0, 2, 0, 2));
		} else if("Nimbus".equals(frame.app.settings.getLookAndFeel()))
		{
			// Nimbus alone gets a negative top inset, pulling the text up by 4 pixels; every
			// branch keeps 2 pixels left and right.
			setMargin(new Insets(-4, 2, 0, 2));
		} else if("CDE/Motif".equals(frame.app.settings.getLookAndFeel()))
		{
			setMargin(new Insets(0, 2, 0, 2));
		} else if("Windows".equals(frame.app.settings.getLookAndFeel()))
		{
			setMargin(new Insets(1, 2, 0, 2));
		} else if("Windows Classic".equals(frame.app.settings.getLookAndFeel()))
		{
			setMargin(new Insets(1, 2, 0, 2));
		} else {
			setMargin(new Insets(0, 2, 0, 2));
		}
	}
	
	/**
	 * Overridden to use a text pane.
	 */
	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Log.debug(getClass().getName(), "value: \"" + value + "\", row: " + row + ", column: " + column + 
				", isSelected: " + isSelected + ", hasFocus: " + hasFocus);
		
		/*
		 * If the cell is selected, then we'll use a special background
		 * color in order to illustrate and highlight the selection.
		 */
		int selected_row = table.getSelectedRow();
		int selected_column = table.getSelectedColumn();
		
		Log.debug("getSelectedRow(): " + selected_row + ", getSelectedColumn(): " + selected_column);
		
		// When the grid color equals the table background, the grid lines would not show. This
		// changes the shared table itself, and it only happens while the two colors match.
		if(table.getGridColor().equals(table.getBackground()))
			table.setGridColor(new Color(122, 138, 153));
		
		if(isSelected)
		{
			if("Nimbus".equals(frame.app.settings.getLookAndFeel()))
				super.setBackground(Theme.creamColor);
			else
				super.setBackground(Theme.creamColor);
		} else {
			super.setForeground(table.getForeground());
			super.setBackground(table.getBackground());
		}
		
		setFont(table.getFont());
		
		// The value must be a String or null; any other type throws ClassCastException here.
		value = AlroZaApplication.truncateStatement((String)value);
		
		// This replaces the document text, so it must come before the attribute change below, or
		// the white would apply to the old text.
		setValue(value);
		
		/*
		 * Manually change the text pane text color
		 */
		if(isSelected)
		{
			if("Windows".equals(frame.app.settings.getLookAndFeel()))
			{
				MutableAttributeSet attr = getInputAttributes();
				StyleConstants.setForeground(attr, Color.white);
				
				// Length + 1 reaches the document's implicit final character, so all text is
				// covered. Passing false merges the white foreground into the SQL styling instead
				// of replacing it.
				document.setCharacterAttributes(0, document.getLength() + 1, attr, false);
			}
		}
		
		// One pane is reused for every cell, so each call must reset all the state it depends on.
		return this;
	}
	
	/**
	 * Sets the text of the text pane
	 * @param value the value
	 */
	private void setValue(Object value)
	{
		Log.debug(getClass().getName(), "Entering method " + "(value: \"" + value + "\")");
		setText((value == null) ? "" : value.toString());
	}
	
}
