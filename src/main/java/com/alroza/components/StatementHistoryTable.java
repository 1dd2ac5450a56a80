package com.alroza.components;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;

import com.alroza.renderers.tablecell.StatementHistoryTableCellRenderer;
import com.alroza.renderers.tablecell.StatementHistoryTableSingleLineCellRenderer;
import com.alroza.util.Log;

/**
 * A subclass of JTable performing Statement History specific operations.
 */
public final class StatementHistoryTable extends JTable implements ActionListener, KeyListener
{
    /** The parent MainFrame. */
    private MainFrame f;
	
    /** The parent StatementHistoryPanel. */
	private StatementHistoryPanel p;
	
	/** The statement history text renderer. */
	public StatementHistoryTableCellRenderer r_text;
	
    /** The statement history detail renderer. */
	private StatementHistoryTableSingleLineCellRenderer r_detail;
    
    /** The system clipboard. */
    private Clipboard clipboard;
	
    /**
     * Constructor.
     *
     * <p>keep a reference to the parent MainFrame, StatementHistoryPanel objects. Also, assign the right cell renderer.
     *
     * @param f the MainFrame parent object
     * @param p the StatementHistoryPanel parent object
     */
	public StatementHistoryTable(MainFrame f, StatementHistoryPanel p)
	{
        super(f.statementHistoryModel);
		this.f = f;
		this.p = p;
		this.r_text = new StatementHistoryTableCellRenderer(this.f);
		this.r_detail = new StatementHistoryTableSingleLineCellRenderer(this.f, this.f.statementHistoryModel);
		
		// Ctrl+C - to copy the selected statement to the clipboard
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK, false);
		this.registerKeyboardAction(this, "Copy", keyStroke, JComponent.WHEN_FOCUSED);	
        this.clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        
		addKeyListener(this);
	}
	
    public final void actionPerformed(final ActionEvent e)
    {
        // copy action
        if (e.getActionCommand().compareTo("Copy") == 0)
        {
            final int i = this.getSelectedRow();
            Log.Logger.debug("com.alroza.components.StatementHistoryTable", "Copy action on row: " + i);            
            final String statement = (String)this.f.statementHistoryModel.getValueAt(i, 0);
            Log.Logger.debug("com.alroza.components.StatementHistoryTable", "Copy statement: \"" + statement + "\".");
            final StringSelection data = new StringSelection(statement);
            this.clipboard.setContents(data, data);
        }
    }

	/**
	 * This method chooses the right renderer for different cells of the StatementHistoryTable.
	 * 
	 * @param row the row index
	 * @param col the column index
	 */
	@Override
	public final TableCellRenderer getCellRenderer(final int row, final int col)
	{
		Log.Logger.debug("com.alroza.components.StatementHistoryTable", "Entering method (" + "row: " + row + ", column: " + col + ")");
		
		if(col == 0)
		{
			return this.r_text;
		}
		else
		{
			return this.r_detail;
		}
	}
	
	/**
	 * This method returns the row height property.	 
	 * 
	 * @param row the zero-based row index
	 */
	@Override
	public final int getRowHeight(final int row)
	{
		return super.getRowHeight(row);
	}	
	
	/**
     * The ListSelectionListener for this table.
     * 
     * @param e the ListSelectionEvent
     */
	public final void valueChanged(final ListSelectionEvent e)
	{
		super.valueChanged(e);
		Log.Logger.info("valueChanged(): this.getSelectedRow(): " + this.getSelectedRow() + ", getFirstIndex(): " + e.getFirstIndex() + ", getLastIndex(): " + e.getLastIndex() + ", getValueIsAdjusting(): " + e.getValueIsAdjusting());
		
		if (!e.getValueIsAdjusting())
        {
			if (this.getSelectedRow() == -1)
            {
                this.p.statusLabel.setText("");
            }
            else
            {
                this.p.statusLabel.setText(" Selected statement " + (this.getSelectedRow() + 1) + " of " + this.getRowCount() + ".");
            }
        }
	}
	
	public final void keyPressed(KeyEvent e)
	{
		
		// enter - enter statement into editor, so it can be edited
		if (e.getKeyCode() == KeyEvent.VK_ENTER && !e.isControlDown())
		{
			int i = this.getSelectedRow();
			Log.Logger.debug("com.alroza.components.StatementHistoryTable", "Enter pressed on row: " + i);			
			
			String statement = (String)this.f.statementHistoryModel.getValueAt(i, 0);
			Log.Logger.debug("com.alroza.components.StatementHistoryTable", "Enter pressed on statement: \"" + statement + "\".");
			
			this.f.sqlTextArea.setText(statement);
			this.f.sqlTextArea.setSelectionStart(0);
			this.f.sqlTextArea.setSelectionEnd(statement.length());
			this.f.sqlTextArea.requestFocus();
			
			// stop event propagation
			e.consume();
		}
		
		// Ctrl+Enter - execute statement
		else if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown())
		{
			int i = this.getSelectedRow();
			Log.Logger.debug("com.alroza.components.StatementHistoryTable", "Ctrl+Enter pressed on row: " + i);
			
			String statement = (String)this.f.statementHistoryModel.getValueAt(i, 0);
			Log.Logger.debug("com.alroza.components.StatementHistoryTable", "Enter pressed on statement: \"" + statement + "\".");
			
			this.f.sqlTextArea.setText(statement);
			this.f.sqlTextArea.setSelectionStart(0);
			this.f.sqlTextArea.setSelectionEnd(statement.length());
			this.f.executeQuery(statement);
			
			this.setRowSelectionInterval(0, 0);
		}
		
	}

	public final void keyReleased(KeyEvent e){}
	public final void keyTyped(KeyEvent e){}
}
