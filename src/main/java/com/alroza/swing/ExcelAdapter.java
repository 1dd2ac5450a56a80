/*
 * Binds Ctrl-C and Ctrl-V on a JTable to the system clipboard. Copy accepts only a contiguous
 * block of cells and writes it as text: tab-separated rows ending in newlines, or one
 * comma-separated list, optionally preceded by a header row or column taken from a
 * ResultSetTableModel or the TableModel. Paste works only on an adapter built with a
 * ResultSetTableModel and writes the clipboard text into the one selected cell. The copy format
 * comes from the constructor or, when that is -1, from the application's settings.
 */
package com.alroza.swing;

import com.alroza.components.MainFrame;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.util.Log;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;

public final class ExcelAdapter implements ActionListener
{
	private Clipboard			clipboard;
	private MainFrame			context;
	private JTable				table;
	/**
	 * Set only by the first constructor; it supplies header names when header_source is null.
	 */
	private TableModel			model;
	/**
	 * Set only by the second constructor; its presence enables paste and supplies 1-based field
	 * names for headers.
	 */
	private ResultSetTableModel	header_source;

	// 1 = tab-separated format, 2 = comma-separated format
	// -1 = use the format chosen in the application's settings
	private int					format				= -1;

	/**
	 * Here header_source stays null, so Paste commands are ignored.
	 */
	public ExcelAdapter(MainFrame context, JTable theJTable, TableModel table_model, int format)
	{
		KeyStroke copy;
		KeyStroke paste;

		this.context = context;
		this.table = theJTable;
		this.model = table_model;
		this.format = format;

		copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK, false);
		paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK, false);

		// WHEN_FOCUSED fires only while the table itself has focus; the command strings are what
		// actionPerformed compares against.
		this.table.registerKeyboardAction(this, "Copy", copy, JComponent.WHEN_FOCUSED);
		this.table.registerKeyboardAction(this, "Paste", paste, JComponent.WHEN_FOCUSED);

		clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	/**
	 * Leaves format at -1, so the settings decide the copy format.
	 */
	public ExcelAdapter(MainFrame context, JTable theJTable, ResultSetTableModel header_source)
	{
		KeyStroke copy;
		KeyStroke paste;

		this.context = context;
		this.table = theJTable;
		this.header_source = header_source;

		copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK, false);
		paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK, false);

		this.table.registerKeyboardAction(this, "Copy", copy, JComponent.WHEN_FOCUSED);
		this.table.registerKeyboardAction(this, "Paste", paste, JComponent.WHEN_FOCUSED);

		clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		/* Copying selection into the clipboard */
		if (e.getActionCommand().compareTo("Copy") == 0)
		{
			int numcols;
			int numrows;
			int tab_format;
			int comma_format;
			int full_table_selection;
			StringSelection sel;
			StringBuilder copy_string;

			numcols = 0;
			numrows = 0;
			tab_format = 0;
			comma_format = 0;
			full_table_selection = 0;
			sel = null;
			copy_string = new StringBuilder();

			numcols = this.table.getSelectedColumnCount();
			numrows = this.table.getSelectedRowCount();

			int[] rowsselected = this.table.getSelectedRows();
			int[] colsselected = this.table.getSelectedColumns();

			// The block must be contiguous: last index minus first plus one must equal the count.
			// Rows {2,3,5} give 5-2=3, not 2, so that selection is rejected, as is an empty one.
			if (rowsselected.length == 0 || colsselected.length == 0 || !((numrows - 1) == (rowsselected[rowsselected.length - 1] - rowsselected[0]) && numrows == rowsselected.length && (numcols - 1) == (colsselected[colsselected.length - 1] - colsselected[0]) && numcols == colsselected.length))
			{
				JOptionPane.showMessageDialog(null, "Invalid Copy Selection", "Invalid Copy Selection", JOptionPane.ERROR_MESSAGE);

				return;
			}

			// Headers are added only when every row and every column is selected.
			full_table_selection = (this.table.getColumnCount() == numcols) && (this.table.getRowCount() == numrows) ? 1 : 0;

			// A settings value other than 1 or 2 sets neither flag, and cells are then
			// concatenated with no separators.
			if (this.format != -1)
				tab_format = (this.format == 1 ? 1 : 0);
			else
				tab_format = this.context.app.settings.getCopyFormat() == 1 ? 1 : 0;

			if (this.format != -1)
				comma_format = (this.format == 2 ? 1 : 0);
			else
				comma_format = this.context.app.settings.getCopyFormat() == 2 ? 1 : 0;

			// A single cell is copied raw, with no quoting or headers; a null value becomes the
			// text "null".
			if (numcols == 1 && numrows == 1)
			{
				copy_string.append(this.table.getValueAt(rowsselected[0], colsselected[0]));
			} else
			{
				/* Include Header Row */
				if (tab_format != 0 && full_table_selection != 0 && (this.header_source == null || this.header_source.isHorizontal()) && numcols > 1)
				{
					// Columns are counted from 1 because getFieldName is 1-based, while
					// getColumnName takes j-1.
					for (int j = 1; j <= this.table.getColumnCount(); j++)
					{
						copy_string.append(this.header_source != null ? this.header_source.getFieldName(j) : this.model.getColumnName(j - 1));

						if (j < this.table.getColumnCount())
							copy_string.append("\t");
					}

					copy_string.append("\n");
				}

				for (int i = 0; i < numrows; i++)
				{
					for (int k = 0; k < numcols; k++)
					{
						/* Include Transposed Header Column */
						if (tab_format != 0 && k == 0 && full_table_selection != 0 && this.header_source != null && !this.header_source.isHorizontal() && numrows > 1)
						{
							// For a vertical header_source each row is prefixed with its field
							// name, taking row i as field i+1.
							copy_string.append(this.header_source != null ? this.header_source.getFieldName(i + 1) : this.model.getColumnName(i + 1));
							copy_string.append("\t");
						}

						Object val = this.table.getValueAt(rowsselected[i], colsselected[k]);

						Log.Logger.trace("getValueAt(" + rowsselected[i] + "," + colsselected[k] + "): \"" + val + "\"");

						// In tab format a value with an embedded newline is quoted, with inner
						// double quotes turned into single quotes, so the newline is not read as a
						// row break.
						if (tab_format != 0 && val != null && ((String) val).indexOf('\n') >= 0)
						{
							val = ((String) val).replace('"', '\'');
							copy_string.append("\"");
							copy_string.append(val);
							copy_string.append("\"");
						} else
						{
							// In a multi-cell copy a null cell is written as "<null>".
							copy_string.append(val != null ? val : "<null>");
						}

						if (k < (numcols - 1))
						{
							if (tab_format != 0)
								copy_string.append("\t");
							else if (comma_format != 0)
								copy_string.append(",");
						}
					}

					// Tab rows each end in a newline, giving a 2x2 block "a\tb\nc\td\n"; comma
					// format joins rows with commas into "a,b,c,d".
					if (tab_format != 0)
						copy_string.append("\n");
					else if (comma_format != 0 && i < (numrows - 1))
						copy_string.append(",");
				}
			}

			// The selection serves as both the contents and its own clipboard owner.
			sel = new StringSelection(copy_string.toString());
			this.clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			this.clipboard.setContents(sel, sel);
		}

		/* Pasting selection from the clipboard */
		if (this.header_source != null && e.getActionCommand().compareTo("Paste") == 0)
		{
			int startRow;
			int startCol;
			int numcols;
			int numrows;

			numcols = 0;
			numrows = 0;
			startRow = 0;
			startCol = 0;

			numcols = this.table.getSelectedColumnCount();
			numrows = this.table.getSelectedRowCount();

			// Paste requires exactly one selected cell; the whole clipboard text goes into it.
			if (numrows != 1 || numcols != 1)
			{
				JOptionPane.showMessageDialog(null, "Invalid Cell Selection", "Select a single table cell to copy into it.", JOptionPane.ERROR_MESSAGE);

				return;
			}

			startRow = this.table.getSelectedRow();
			startCol = this.table.getSelectedColumn();

			String paste_string = null;

			try
			{
				// If the clipboard holds no text or reading fails, the stack trace is printed and
				// the cell is left unchanged.
				paste_string = (String) this.clipboard.getContents(this).getTransferData(DataFlavor.stringFlavor);

				Log.Logger.log("com.alroza.swing.ExcelAdapter", "selected_row: " + startRow + ", selected_column: " + startCol + ", paste_string: \"" + paste_string + "\"");

				this.table.setValueAt(paste_string, startRow, startCol);
				this.table.repaint();
			} catch (UnsupportedFlavorException ufe)
			{
				ufe.printStackTrace();
			} catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
		}
	}
}
