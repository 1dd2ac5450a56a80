package com.alroza.components;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.alroza.models.StatementCompletionModel;
import com.alroza.models.database.ColumnModel;
import com.alroza.models.database.TableModel2;
import com.alroza.renderers.listcell.StatementCompletionListCellRenderer;
import com.alroza.theme.Theme;
import com.alroza.util.Log;
import com.alroza.util.edit.complete.StatementCompletion;

/**
 * Popup of completions for the SQL text area. It handles the keys typed while its list has focus,
 * narrowing, widening or applying the completions.
 */
public final class StatementCompletionPopupMenu extends JPopupMenu implements KeyListener
{
	MainFrame editor;
	
	// can be used to access properties and methods in the main SqlTextArea which this is attached to
	private SqlTextArea textComponent;

	DefaultListModel listModel;
	JList list;
	private JScrollPane scrollPane;
	private StatementCompletionListCellRenderer cellRenderer;

	// what we start with, typically an empty string
	private StringBuilder partialName;

	// list of all items that may be shown in the list
	private Vector items;

	// true if we're completing on fields, false if we're completing on tables
	private boolean fieldMode = false;
	private boolean qualifyNames = false;
	private boolean showFullNames = false;
	private boolean hideSchema = false;

	// true if it looks like we're typing lowercase instead of uppercase
	private boolean lowerCase = false;

	// true if it looks like we're typing uppercase instead of lowercase
	private boolean upperCase = false;

	// used for keeping track of the biggest text widths
	private int maxNameWidth;
	private int maxTypeWidth;
	private int maxTableNameWidth;
	private int maxSchemaNameWidth;

	// stores font metrics for the plain, bold, italic and bold italic forms of the SQL text font
	public FontMetrics plainMetrics;
	public FontMetrics boldMetrics;
	public FontMetrics italicMetrics;
	public FontMetrics boldItalicMetrics;
	
	/**
	 * Creates a new instance of StatementCompletionPopupMenu
	 * 
	 * @param editor
	 */
	public StatementCompletionPopupMenu( MainFrame editor )
	{
		super();
		this.editor = editor;
		this.textComponent = editor.sqlTextArea;
	}

	/**
	 * to be called by consumer once the item has been created to set up the user interface
	 */
	public final void init()
	{
		setBackground( Theme.silverColor );

		// store the font metrics of each style of the SQL text font, used to measure the completions
		Font sqlTextFont = textComponent.getFont();
		// Public so other classes can measure completion text with the same fonts.
		plainMetrics = getFontMetrics( sqlTextFont.deriveFont( Font.PLAIN ) );
		boldMetrics = getFontMetrics( sqlTextFont.deriveFont( Font.BOLD ) );
		italicMetrics = getFontMetrics( sqlTextFont.deriveFont( Font.ITALIC ) );
		boldItalicMetrics = getFontMetrics( sqlTextFont.deriveFont( Font.BOLD | Font.ITALIC ) );

		// initialize list model and list
		listModel = new DefaultListModel();
		list = new JList( listModel );

		// initialize this lists custom cell renderer so it can highlight the completion's partial statement
		cellRenderer = new StatementCompletionListCellRenderer( editor, this );
		cellRenderer.setFont( editor.sqlTextArea.getFont() );
		cellRenderer.setPartialStatement( "" );
		list.setCellRenderer( cellRenderer );
		list.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

		scrollPane = new JScrollPane( list );

		add( scrollPane );

		// add a listener for click events
		list.addMouseListener( new PopupClickAdapter( this ) );
		// Keys reach this popup through the list, which takes focus when the popup is shown.
		list.addKeyListener( this );

		// add a listener to handle focus events
		addPopupMenuListener( new PopupMenuFocusListener( this ) );
	}
	
	@Override
	public final void paint( Graphics g )
	{
		Log.Logger.log( "Entering method." );
		
		int width = (int) this.getWidth();
		int height = (int) this.getHeight();
		
		// The background is filled before the children paint over it.
		g.setColor( Theme.silverColor );
		g.fillRect( 0, 0, width, height );
		
		super.paint( g );
	}
	
	/**
	 * show the popupmenu over the specified component at the specified location and set the specified list index as the currently selected item
	 * 
	 * @param invoker component to invoke this
	 * @param x x position
	 * @param y y position
	 * @param selectedIndex item to have selected
	 */
	public final void showAt( Component invoker, int x, int y, int selectedIndex )
	{
		// inserts an empty string at the caret
		textComponent.insertText( "", textComponent.getCaretPosition() );

		// An index of -1 selects the first row. The selection is applied again after show and
		// requestFocus so that it holds in the displayed list.
		list.setSelectedIndex( selectedIndex == -1 ? 0 : selectedIndex );
		list.ensureIndexIsVisible( list.getSelectedIndex() );
		updateSize();

		// show the popup menu
		show( invoker, x, y );

		list.requestFocus();
		list.setSelectedIndex( selectedIndex == -1 ? 0 : selectedIndex );
		list.ensureIndexIsVisible( list.getSelectedIndex() );
	}

	/**
	 * @return the cell renderer associated with this dialog
	 */
	public final StatementCompletionListCellRenderer getCellRenderer()
	{
		return cellRenderer;
	}

	/**
	 * @param name the name to base this on, typically an empty string
	 */
	@Override
	public final void setName( String name )
	{
		// Overrides Component.setName without calling it. The text becomes the partial name that
		// is being completed and highlighted.
		partialName = new StringBuilder( name );
		cellRenderer.setPartialStatement( name );
	}

	/**
	 * Initializes the list of items this dialog will show.
	 * 
	 * @param items list of items to show
	 */
	public final void setItems( Vector items )
	{
		// The vector is kept as given. In field mode it must hold ColumnModel items, otherwise
		// TableModel2 items; the casts in keyTyped fail on anything else.
		this.items = items;
	}

	/**
	 * Add a selectable item to the statement completion popup menu
	 * 
	 * @param item item to add
	 */
	public final void addItem( StatementCompletionModel item )
	{
		listModel.addElement( item );
	}

	/**
	 * Removes all items from the statement completion popup menu
	 */
	@Override
	public final void removeAll()
	{
		// This overrides Container.removeAll but only empties the list model. The scroll pane
		// added in init stays in the popup.
		listModel.removeAllElements();
	}

	/**
	 * @param fieldMode the fieldMode to set
	 */
	public final void setFieldMode( boolean fieldMode )
	{
		this.fieldMode = fieldMode;
	}

	/**
	 * @param qualifyNames the qualifyNames to set
	 */
	public final void setQualifyNames( boolean qualifyNames )
	{
		this.qualifyNames = qualifyNames;
	}

	/**
	 * @param showFullNames the showFullNames to set
	 */
	public final void setShowFullNames( boolean showFullNames )
	{
		this.showFullNames = showFullNames;
	}

	/**
	 * @param hideSchema the hideSchema to set
	 */
	public final void setHideSchema( boolean hideSchema )
	{
		this.hideSchema = hideSchema;
	}

	/**
	 * @return the lowerCase
	 */
	public final boolean isLowerCase()
	{
		return lowerCase;
	}

	/**
	 * @param lowerCase the lowerCase to set
	 */
	public final void setLowerCase( boolean lowerCase )
	{
		this.lowerCase = lowerCase;
	}

	/**
	 * @return the upperCase
	 */
	public final boolean isUpperCase()
	{
		return upperCase;
	}

	/**
	 * @param upperCase the upperCase to set
	 */
	public final void setUpperCase( boolean upperCase )
	{
		this.upperCase = upperCase;
	}

	/**
	 * @return the maxNameWidth
	 */
	public final int getMaxNameWidth()
	{
		return maxNameWidth;
	}

	/**
	 * @param maxNameWidth the maxNameWidth to set
	 */
	public final void setMaxNameWidth( int maxNameWidth )
	{
		this.maxNameWidth = maxNameWidth;
	}

	/**
	 * @return the maxTypeWidth
	 */
	public final int getMaxTypeWidth()
	{
		return maxTypeWidth;
	}

	/**
	 * @param maxTypeWidth the maxTypeWidth to set
	 */
	public final void setMaxTypeWidth( int maxTypeWidth )
	{
		this.maxTypeWidth = maxTypeWidth;
	}

	/**
	 * @return the maxTableNameWidth
	 */
	public final int getMaxTableNameWidth()
	{
		return maxTableNameWidth;
	}

	/**
	 * @param maxTableNameWidth the maxTableNameWidth to set
	 */
	public final void setMaxTableNameWidth( int maxTableNameWidth )
	{
		this.maxTableNameWidth = maxTableNameWidth;
	}

	/**
	 * @return the maxSchemaNameWidth
	 */
	public final int getMaxSchemaNameWidth()
	{
		return maxSchemaNameWidth;
	}

	/**
	 * @param maxSchemaNameWidth the maxSchemaNameWidth to set
	 */
	public final void setMaxSchemaNameWidth( int maxSchemaNameWidth )
	{
		this.maxSchemaNameWidth = maxSchemaNameWidth;
	}

	/**
	 * this listens for keys just being typed
	 * 
	 * @param e event we're to handle
	 */
	@Override
	public final void keyTyped( KeyEvent e )
	{
		Log.Logger.logFor( getClass().getName(), "Entering method. getKeyChar(): '" + e.getKeyChar() + "', getKeyCode(): " + e.getKeyCode()
														+ ", getModifiers(): "
														+ e.getModifiers()
														+ ", isControlDown(): "
														+ e.isControlDown() );
		Log.Logger.logFor( getClass().getName(), "list size: " + list.getWidth() + "x" + list.getHeight() + ", scrollPane size: "
														+ scrollPane.getWidth()
														+ "x"
														+ scrollPane.getHeight()
														+ ", popupmenu size: "
														+ this.getWidth()
														+ "x"
														+ this.getHeight() );
		Log.Logger.logFor( getClass().getName(), "list prefsize: " + list.getPreferredSize().getWidth() + "x"
														+ list.getPreferredSize().getHeight()
														+ ", scrollPane prefsize: "
														+ scrollPane.getPreferredSize().getWidth()
														+ "x"
														+ scrollPane.getPreferredSize().getHeight()
														+ ", popupmenu prefsize: "
														+ this.getPreferredSize().getWidth()
														+ "x"
														+ this.getPreferredSize().getHeight() );

		// The char is compared with VK_ENTER, VK_SPACE and VK_BACK_SPACE below. This works because
		// those key codes equal the characters '\n', ' ' and '\b'.
		char c = e.getKeyChar();

		// Ctrl+Space is consumed so it neither changes the list nor reaches the text.
		if( c == ' '
			  && e.isControlDown() )
		{
			// ignore repeated Ctrl+Space notifications while the popup is open
			Log.Logger.logFor( getClass().getName(), "Ignoring additional Ctrl+Space keys typed." );
			e.consume();
			return;
		}

		// these characters move the selected completion to the text and close the popup menu,
		// all but Enter are also appended to the inserted text:
		// 1. Enter
		// 2. Space
		// 3. Comma
		// 4. Equals, in field mode only
		if( c == KeyEvent.VK_ENTER
			  || c == KeyEvent.VK_SPACE
			  || c == ','
			  || ( c == '=' && fieldMode ) )
		{
			// remember which item was selected
			int selected_index = list.getSelectedIndex();

			// A row must be selected here. listModel.getElementAt with index -1 throws.
			Log.Logger.logFor( getClass().getName(), "Enter key pressed on list index " + selected_index );

			// get the list item
			StatementCompletionModel completionListItem = (StatementCompletionModel) listModel.getElementAt( selected_index );

			// replace the partial name with the completion in the SQL text
			completionListItem.applyCompletion();

			// if the character pressed is not enter, adds it to the statement
			if( c != KeyEvent.VK_ENTER )
			{
				textComponent.insertText( String.valueOf( c ), textComponent.getCaretPosition() );
			}

			// When equals is typed after a column of type 1, insert a pair of
			// ticks ('') and move the cursor between them.
			ColumnModel columnlistrowdata = c == '=' ? completionListItem.getColumnModel() : null;

			// Type 1 is compared as a raw number. Only then do the ticks follow the equals sign.
			if( c == '='
				  && columnlistrowdata != null
				  && columnlistrowdata.getDataType() == 1 )
			{
				// send string of ticks to the SQL text area and set the position between
				textComponent.insertText( "''", textComponent.getCaretPosition() );
				// After inserting '' the caret sits past both ticks. Stepping back one puts it
				// between them, so 12 becomes 11.
				textComponent.setCaretPosition( textComponent.getCaretPosition() - 1 );
			}
			// A comma is followed by a space, so "a" completed with ',' ends as "a, ".
			if( c == ',' )
			{
				textComponent.insertText( " ", textComponent.getCaretPosition() );
			}

			// make the listbox invisible
			setVisible( false );

			// Returning here skips the relayout at the end of the method, since the popup is
			// hidden.
			return;
		}

		// equals (outside field mode), open paren and asterisk are inserted and close the popup menu
		if( c == '='
				|| c == '('
				|| c == '*' )
		{
			Log.Logger.logFor( getClass().getName(), "Equals, asterisk or left paren pressed on list, hiding..." );
			textComponent.insertText( String.valueOf( c ), textComponent.getCaretPosition() );
			setVisible( false );
			return;
		}

		if( c == KeyEvent.VK_BACK_SPACE )
		{
			Log.Logger.logFor( getClass().getName(), "Backspace key entered!" );

			// backspace, shorten the name by one
			int current_menu_count = listModel.getSize();
			int cur_name_length = partialName.length();

			Log.Logger.logFor( getClass().getName(), "Current name: \"" + partialName + "\", cur_name_length: " + cur_name_length
															+ ", current menu count: "
															+ current_menu_count
															+ ", columns.size(): "
															+ items.size() );

			// shorten the partial name until the number of matches grows beyond the current menu count
			int matched_items = 0;
			// These maxima are not reset on each pass of the loop below, so they cover every name
			// matched in any pass.
			int max_name_width = 0;
			int max_type_width = 0;
			int max_table_name_width = 0;
			int max_schema_name_width = 0;

			// Each backspace keeps dropping characters from the partial name until more items
			// match than the list currently shows, the name is empty, or nothing matches. One
			// backspace can therefore remove several characters. With "EMP" showing 2 rows, "EM"
			// and "E" matching the same 2, and "" matching all 5, the name shrinks to "".
			// matched_items starts at 0, so at least one character is removed whenever the name is
			// not empty.
			while( matched_items <= current_menu_count
							&& partialName.length() > 0 )
			{
				// take away a character and see if it does the trick
				partialName.setLength( partialName.length() - 1 );

				matched_items = 0;

				if( fieldMode )
				{
					for( int i_index = 0 ; i_index < items.size() ; i_index++ )
					{
						ColumnModel curColumn = (ColumnModel) items.elementAt( i_index );

						Log.Logger.logFor( getClass().getName(), "Seeing if \"" + curColumn.getColumnName() + "\" starts with \"" + partialName.toString()
																		+ "\"." );

						// Matching is a case-insensitive prefix test on the column name.
						if( curColumn.getColumnName().toUpperCase().startsWith( partialName.toString().toUpperCase() ) )
						{
							Log.Logger.logFor( getClass().getName(), "Field \"" + curColumn.getColumnName()
																			+ "\" starts with \""
																			+ partialName.toString()
																			+ "\"..." );

							matched_items++;

							// figure out how wide this name is in the font we're using
							int[] widthsArr = StatementCompletion.measureColumnWidths( max_name_width,
																																				 max_type_width,
																																				 max_table_name_width,
																																				 max_schema_name_width,
																																				 showFullNames,

																																				 curColumn,

																																				 this );
							// measureColumnWidths takes the running maxima and returns them
							// updated, in the same order: name, type, table name, schema name.
							max_name_width = widthsArr[0];
							max_type_width = widthsArr[1];
							max_table_name_width = widthsArr[2];
							max_schema_name_width = widthsArr[3];
						}
					}
				}
				else
				{
					for( int i_index = 0 ; i_index < items.size() ; i_index++ )
					{
						TableModel2 curTable = (TableModel2) items.elementAt( i_index );

						Log.Logger.logFor( getClass().getName(), "Seeing if \"" + curTable.getName() + "\" starts with \"" + partialName.toString()
																		+ "\"." );

						if( curTable.getName().toUpperCase().startsWith( partialName.toString().toUpperCase() ) )
						{
							Log.Logger.logFor( getClass().getName(), "Table \"" + curTable.getName()
																			+ "\" starts with \""
																			+ partialName.toString()
																			+ "\"..." );

							matched_items++;

							// figure out how wide this name is in the font we're using
							String s = lowerCase
								? curTable.getName().toLowerCase() : upperCase ? curTable.getName().toUpperCase() : curTable.getName();
							max_name_width = Math.max( max_name_width, boldMetrics.stringWidth( s ) );

							// determine the width of the dot-qualified schema
							String schemaPath = null;
							if( curTable.getCatalog() != null )
							{
								schemaPath = curTable.getCatalog();
							}
							if( curTable.getSchema() != null )
							{
								if( schemaPath == null )
								{
									schemaPath = curTable.getSchema();
								}
								else
								{
									schemaPath = schemaPath + "." + curTable.getSchema();
								}
							}
							if( schemaPath != null )
							{
								schemaPath = lowerCase
									? schemaPath.toLowerCase() : upperCase ? schemaPath.toUpperCase() : schemaPath;
								max_type_width = Math.max( max_type_width, boldMetrics.stringWidth( schemaPath ) );
							}
						}
					}
				}

				// if no values match, jump out of the while loop
				if( matched_items == 0 )
				{
					break;
				}
			}

			Log.Logger.logFor( getClass().getName(), "new name: \"" + partialName + "\" with " + matched_items + " items." );
			Log.Logger.logFor( getClass().getName(), "max_name_width: " + max_name_width + ", max_type_width: " + max_type_width );

			// if the list only held the "No suggestions" row and there are matches now, remove that row
			if( matched_items > 0
					&& current_menu_count == 1
					&& ( (StatementCompletionModel) listModel.elementAt( 0 ) ).getFullName().equals( "No suggestions" ) )
			{
				listModel.remove( 0 );
			}

			// remember the position
			int pos = textComponent.getCaretPosition();
			// The caret moves back by the number of characters just removed. With the caret at 20,
			// a name length of 3 before and 1 after, new_pos is 18. The range from new_pos to pos
			// is cleared from the text afterwards.
			int new_pos = pos - ( cur_name_length - partialName.length() );
			Log.Logger.logFor( getClass().getName(), "pos: " + pos + ", new_pos: " + new_pos );

			if( matched_items > 0 )
			{
				Log.Logger.logFor( getClass().getName(), "Calling setMaxNameWidth(" + max_name_width + ")" );
				Log.Logger.logFor( getClass().getName(), "Calling setMaxTypeWidth(" + max_type_width + ")" );
				Log.Logger.logFor( getClass().getName(), "Calling setMaxTableNameWidth(" + max_table_name_width + ")" );
				Log.Logger.logFor( getClass().getName(), "Calling setMaxSchemaNameWidth(" + max_schema_name_width + ")" );

				setMaxNameWidth( max_name_width );
				setMaxTypeWidth( max_type_width );
				setMaxTableNameWidth( max_table_name_width );
				setMaxSchemaNameWidth( max_schema_name_width );

				ColumnModel ColumnModel2 = null;
				TableModel2 curTableModel = null;
				String curName;

				// loop through the known items, and add which match this name
				for( int i_index = 0 ; i_index < items.size() ; i_index++ )
				{
					if( fieldMode )
					{
						// Only the model for the current mode is set. The other one stays null,
						// and that null is what is passed to the constructor below.
						ColumnModel2 = (ColumnModel) items.elementAt( i_index );
						curName = ColumnModel2.getColumnName();
					}
					else
					{
						curTableModel = (TableModel2) items.elementAt( i_index );
						curName = curTableModel.getName();
					}

					// if the names match, added to popup
					if( curName.toUpperCase().startsWith( partialName.toString().toUpperCase() ) )
					{
						// see if this already exists in the result... insert
						// alphabetically
						boolean inserted = false;
						// Rows are kept in String.compareTo order, which is case-sensitive. The
						// new item goes before the first row that sorts after it, and it is
						// appended when no row does.
						for( int j_index = 0 ; j_index < listModel.getSize() ; j_index++ )
						{
							StatementCompletionModel existingStmtComplItem = (StatementCompletionModel) listModel.getElementAt( j_index );
							String itemText = existingStmtComplItem.getFullName();

							Log.Logger.logFor( getClass().getName(), "Comparing \"" + itemText + "\" to \"" + curName + "\"." );

							// An existing row counts as the same item only when its full name and
							// its model both match. A row with an equal name but a different model
							// is passed over, and the search goes on.
							if( itemText.compareTo( curName ) == 0
									&& ( ( fieldMode && existingStmtComplItem.getColumnModel().equals( ColumnModel2 ) ) || ( !fieldMode && existingStmtComplItem
											.getTableModel().equals( curTableModel ) ) ) )
							{
								// already exists, update it to show what matches so far
								String new_statement = curName.substring( partialName.length() );
								new_statement = ( upperCase ? new_statement.toUpperCase() : lowerCase
									? new_statement.toLowerCase() : new_statement );

								existingStmtComplItem.setPartialName( new_statement );
								existingStmtComplItem.setPos( new_pos );
								// The prefix starts where the partial name starts, new_pos minus
								// its length. This applies to qualified fields and to tables that
								// show their schema; otherwise it is 0.
								existingStmtComplItem.setPrefixPos( fieldMode && qualifyNames ? new_pos - partialName.length() : !fieldMode
										&& !hideSchema ? new_pos - partialName.length() : 0 );

								inserted = true;

								break;
							}
							else if( itemText.compareTo( curName ) > 0 )
							{
								// insert pre-sorted
								Log.Logger.logFor( getClass().getName(), "Inserting \"" + curName + "\" at index " + j_index	);

								String qualifiedVal = null;
								int qualifiedValLength = 0;
								if( fieldMode && qualifyNames )
								{
									String tableName = ColumnModel2.getTableName();
									qualifiedVal = lowerCase
										? tableName.toLowerCase() + "." : upperCase ? tableName.toUpperCase() + "." : tableName + ".";
									// This holds the text offset where the partial name begins,
									// not the length of qualifiedVal. With new_pos 18 and partial
									// name "E", it is 17.
									qualifiedValLength = new_pos - partialName.length();
								}
								else if( !fieldMode && !hideSchema )
								{
									if( curTableModel.getCatalog() != null )
									{
										qualifiedVal = curTableModel.getCatalog();
									}
									if( curTableModel.getSchema() != null )
									{
										if( qualifiedVal == null )
										{
											qualifiedVal = curTableModel.getSchema();
										}
										else
										{
											qualifiedVal = qualifiedVal + "." + curTableModel.getSchema();
										}
									}

									if( qualifiedVal != null )
									{
										qualifiedVal = lowerCase
											? qualifiedVal.toLowerCase() + "." : upperCase ? qualifiedVal.toUpperCase() + "." : qualifiedVal
													+ ".";
									}
									qualifiedValLength = new_pos - partialName.length();
								}
								String new_statement = curName.substring( partialName.length() );
								new_statement = ( upperCase ? new_statement.toUpperCase() : lowerCase
									? new_statement.toLowerCase() : new_statement );

								listModel.insertElementAt( new StatementCompletionModel( fieldMode ? null : curTableModel,
																																				 fieldMode ? ColumnModel2 : null,
																																				 qualifyNames,
																																				 showFullNames,
																																				 editor,
																																				 textComponent,
																																				 textComponent.document,
																																				 curName,
																																				 new_statement,
																																				 new_pos,
																																				 qualifiedVal,
																																				 qualifiedValLength,
																																				 null ),
																	 j_index );

								inserted = true;

								break;
							}
						}

						// Reached when no existing row sorts after this name, so it belongs at the
						// end.
						if( inserted == false )
						{
							Log.Logger.logFor( getClass().getName(), "Adding \"" + curName + "\" at end" );

							// add at the end, didn't add before
							String qualifiedVal = null;
							int qualifiedValLength = 0;
							if( fieldMode && qualifyNames )
							{
								qualifiedVal = lowerCase
									? ColumnModel2.getTableName().toLowerCase() + "." : upperCase ? ColumnModel2.getTableName().toUpperCase()
													+ "." : ColumnModel2.getTableName() + ".";
								qualifiedValLength = new_pos - partialName.length();
							}
							else if( !fieldMode && !hideSchema )
							{
								if( curTableModel.getCatalog() != null )
								{
									qualifiedVal = curTableModel.getCatalog();
								}
								if( curTableModel.getSchema() != null )
								{
									if( qualifiedVal == null )
									{
										qualifiedVal = curTableModel.getSchema();
									}
									else
									{
										qualifiedVal = qualifiedVal + "." + curTableModel.getSchema();
									}
								}

								if( qualifiedVal != null )
								{
									qualifiedVal = lowerCase
										? qualifiedVal.toLowerCase() + "." : upperCase ? qualifiedVal.toUpperCase() + "." : qualifiedVal + ".";
								}
								qualifiedValLength = new_pos - partialName.length();
							}

							String new_statement = lowerCase
								? curName.substring( partialName.length() ).toLowerCase() : upperCase ? curName
										.substring( partialName.length() )
										.toUpperCase() : curName.substring( partialName.length() );

							addItem( new StatementCompletionModel( fieldMode ? null : curTableModel,
																										 fieldMode ? ColumnModel2 : null,
																										 qualifyNames,
																										 showFullNames,
																										 editor,
																										 textComponent,
																										 textComponent.document,
																										 curName,
																										 new_statement,
																										 new_pos,
																										 qualifiedVal,
																										 qualifiedValLength,
																										 null ) );
						}
					}
				}
			}

			// replace the removed characters with an empty string
			textComponent.replaceText( "", new_pos, pos );
		}
		else
		{
			// Other characters return before the relayout and are not inserted by this handler.
			if( !Character.isLetterOrDigit( c )
					&& c != '_' )
			{
				// for letters, digits and underscores, we're continuing on, all other character we'll just return....
				Log.Logger.logFor( getClass().getName(), "Ignoring non alphanumeric or underscore character, returning...." );
				return;
			}

			// any printable character
			boolean first_time = false;

			// set this to the first letter's case entered
			if( partialName.length() == 0 )
			{
				// The case of the first character typed decides lowerCase. upperCase is not
				// changed here.
				lowerCase = Character.isLowerCase( c );
				first_time = true;
			}

			partialName.append( c );
			Log.Logger.logFor( getClass().getName(), "new name: \"" + partialName + "\"" );

			// go through the listmodel now and see which items no longer fit
			int max_name_width = 0;
			int max_type_width = 0;
			int max_table_name_width = 0;
			int max_schema_name_width = 0;

			// Rows whose full name no longer starts with the extended name, compared
			// case-insensitively, are removed in place. Stepping j_index back keeps the row that
			// slid into the removed slot from being skipped.
			for( int j_index = 0 ; j_index < listModel.getSize() ; j_index++ )
			{
				StatementCompletionModel existing_item = (StatementCompletionModel) listModel.getElementAt( j_index );

				String cur_item = existing_item.getFullName().toUpperCase();

				Log.Logger.logFor( getClass().getName(), "listitem #" + j_index + ": \"" + cur_item + "\"" );

				if( !cur_item.startsWith( partialName.toString().toUpperCase() ) )
				{
					Log.Logger.logFor( getClass().getName(), "Removing now non-matching listitem \"" + cur_item + "\"..." );
					listModel.remove( j_index );
					j_index--;
				}
				else
				{
					if( fieldMode )
					{
						int[] widthsArr = StatementCompletion.measureColumnWidths( max_name_width,
																																			 max_type_width,
																																			 max_table_name_width,
																																			 max_schema_name_width,
																																			 showFullNames,

																																			 existing_item.getColumnModel(),

																																			 this );

						max_name_width = widthsArr[0];
						max_type_width = widthsArr[1];
						max_table_name_width = widthsArr[2];
						max_schema_name_width = widthsArr[3];
					}
					else
					{
						TableModel2 tableModelItem = existing_item.getTableModel();

						// figure out how wide this name is in the font we're using
						String s = lowerCase
							? tableModelItem.getName().toLowerCase() : upperCase ? tableModelItem.getName().toUpperCase() : tableModelItem.getName();
						max_name_width = Math.max( max_name_width, boldMetrics.stringWidth( s ) );

						// determine the width of the dot-qualified schema
						String schemaPath = null;
						if( tableModelItem.getCatalog() != null )
						{
							schemaPath = tableModelItem.getCatalog();
						}
						if( tableModelItem.getSchema() != null )
						{
							if( schemaPath == null )
							{
								schemaPath = tableModelItem.getSchema();
							}
							else
							{
								schemaPath = schemaPath + "." + tableModelItem.getSchema();
							}
						}
						if( schemaPath != null )
						{
							schemaPath = lowerCase
								? schemaPath.toLowerCase() : upperCase ? schemaPath.toUpperCase() : schemaPath;
							max_type_width = Math.max( max_type_width, boldMetrics.stringWidth( schemaPath ) );
						}
					}

					// on the first character typed, apply its case to the remaining completions
					if( first_time )
					{
						if( lowerCase )
						{
							existing_item.setPartialName( existing_item.getPartialName().toLowerCase() );
						}
						else if( upperCase )
						{
							existing_item.setPartialName( existing_item.getPartialName().toUpperCase() );
						}
					}
				}
			}

			// only append if at least one selection remaining
			if( listModel.getSize() > 0 )
			{
				if( fieldMode )
				{
					if( lowerCase )
					{
						textComponent.document.insertField( Character.toString( c ).toLowerCase(),
																										 textComponent.getCaretPosition(),
																										 false );
					}
					else if( upperCase )
					{
						textComponent.document.insertField( Character.toString( c ).toUpperCase(),
																										 textComponent.getCaretPosition(),
																										 false );
					}
					else
					{
						textComponent.document.insertField( Character.toString( c ).toString(),
																										 textComponent.getCaretPosition(),
																										 false );
					}
				}
				else
				{
					if( lowerCase )
					{
						textComponent.document.insertTable( Character.toString( c ).toLowerCase(),
																										textComponent.getCaretPosition(),
																										false );
					}
					else if( upperCase )
					{
						textComponent.document.insertTable( Character.toString( c ).toUpperCase(),
																										textComponent.getCaretPosition(),
																										false );
					}
					else
					{
						textComponent.document.insertTable( Character.toString( c ),
																										textComponent.getCaretPosition(),
																										false );
					}
				}

				Log.Logger.logFor( getClass().getName(), "Calling setMaxNameWidth(" + max_name_width + ")" );
				Log.Logger.logFor( getClass().getName(), "Calling setMaxTypeWidth(" + max_type_width + ")" );
				Log.Logger.logFor( getClass().getName(), "Calling setMaxTableNameWidth(" + max_table_name_width + ")" );
				Log.Logger.logFor( getClass().getName(), "Calling setMaxSchemaNameWidth(" + max_schema_name_width + ")" );

				setMaxNameWidth( max_name_width );
				setMaxTypeWidth( max_type_width );
				setMaxTableNameWidth( max_table_name_width );
				setMaxSchemaNameWidth( max_schema_name_width );
			}
			else
			{
				// insert the character, keeping it lowercase when typing in lowercase
				textComponent.insertText( lowerCase ? String.valueOf( c ).toLowerCase() : String.valueOf( c ),
												 textComponent.getCaretPosition() );

				setMaxNameWidth( 100 ); // arbitrary number for initial
				setMaxTypeWidth( 0 );
				setMaxTableNameWidth( 0 );
				setMaxSchemaNameWidth( 0 );

				// The placeholder row carries a dummy table or column model so it renders like any
				// other row. Its full name "No suggestions" is what the backspace branch checks
				// before removing it.
				StatementCompletionModel noSuggestion = new StatementCompletionModel( fieldMode ? null : new TableModel2( null,
																																															"",
																																															"No suggestions" ),
																																							fieldMode ? new ColumnModel( "",
																																																					 "",
																																																					 "No suggestions",
																																																					 "",
																																																					 -1,
																																																					 -1,
																																																					 false,
																																																					 false,
																																																					 false,
																																																					 null )
																																							: null,
																																							false,

																																							false,

																																							editor,
																																							textComponent,
																																							textComponent.document,
																																							"No suggestions",
																																							"",
																																							0,
																																							null,
																																							0,
																																							null );
				addItem( noSuggestion );
			}
		}

		Log.Logger.logFor( getClass().getName(), "Before validation, list size: " + list.getWidth() + "x"
														+ list.getHeight()
														+ ", scrollPane size: "
														+ scrollPane.getWidth()
														+ "x"
														+ scrollPane.getHeight()
														+ ", popupmenu size: "
														+ this.getWidth()
														+ "x"
														+ this.getHeight() );
		Log.Logger.logFor( getClass().getName(), "Before validation, list prefsize: " + list.getPreferredSize().getWidth() + "x"
														+ list.getPreferredSize().getHeight()
														+ ", scrollPane prefsize: "
														+ scrollPane.getPreferredSize().getWidth()
														+ "x"
														+ scrollPane.getPreferredSize().getHeight()
														+ ", popupmenu prefsize: "
														+ this.getPreferredSize().getWidth()
														+ "x"
														+ this.getPreferredSize().getHeight() );
		Log.Logger.logFor( getClass().getName(), "Calling list.setVisibleRowCount(" + Math.min( listModel.getSize(), 10 ) + ")..." );
		Log.Logger.note( "Calling statementCompletionListCellRenderer.setPartialStatement(\"" + partialName + "\"..." );
		cellRenderer.setPartialStatement( partialName.toString() );

		Log.Logger.logFor( getClass().getName(), "Validating field list..." );

		// The selection goes back to the first row after every handled key.
		list.setSelectedIndex( 0 );
		list.ensureIndexIsVisible( list.getSelectedIndex() );

		// dynamically set list height using item count
		updateSize();

		// pack runs after updateSize so the new preferred sizes take effect.
		pack();
		list.requestFocus();
		repaint();

		Log.Logger.logFor( getClass().getName(), "After validation, list size: " + list.getWidth() + "x"
														+ list.getHeight()
														+ ", scrollPane size: "
														+ scrollPane.getWidth()
														+ "x"
														+ scrollPane.getHeight()
														+ ", popupmenu size: "
														+ this.getWidth()
														+ "x"
														+ this.getHeight() );
		Log.Logger.logFor( getClass().getName(), "After validation, list prefsize: " + list.getPreferredSize().getWidth() + "x"
														+ list.getPreferredSize().getHeight()
														+ ", scrollPane prefsize: "
														+ scrollPane.getPreferredSize().getWidth()
														+ "x"
														+ scrollPane.getPreferredSize().getHeight()
														+ ", popupmenu prefsize: "
														+ this.getPreferredSize().getWidth()
														+ "x"
														+ this.getPreferredSize().getHeight() );
	}

	/**
	 * Allows control-N/control-P key interaction with the completions popup menu
	 * 
	 * @param e event we're to handle
	 */
	@Override
	public final void keyPressed( KeyEvent e )
	{
		Log.Logger.logFor( getClass().getName(), "Entering method. getKeyChar(): " + e.getKeyChar() + ", getKeyCode(): " + e.getKeyCode()
														+ ", getModifiers(): "
														+ e.getModifiers()
														+ ", isControlDown(): "
														+ e.isControlDown() );

		// Ctrl+N stops at the last row and Ctrl+P at the first; neither wraps around.
		if( e.getKeyCode() == KeyEvent.VK_N
				&& e.isControlDown() )
		{
			Log.Logger.logFor( getClass().getName(), "CTRL-N pressed, returning until implemented." );
			// select the next item
			int selIndex = list.getSelectedIndex();
			if( selIndex < listModel.getSize() - 1 )
			{
				list.setSelectedIndex( list.getSelectedIndex() + 1 );
				list.ensureIndexIsVisible( list.getSelectedIndex() );
			}
		}
		else if( e.getKeyCode() == KeyEvent.VK_P
						 && e.isControlDown() )
		{
			Log.Logger.logFor( getClass().getName(), "CTRL-P pressed, returning until implemented." );
			if( list.getSelectedIndex() > 0 )
			{
				list.setSelectedIndex( list.getSelectedIndex() - 1 );
				list.ensureIndexIsVisible( list.getSelectedIndex() );
			}
		}
	}

	/**
	 * this listens for keys released only
	 * 
	 * @param e event we're to handle
	 */
	@Override
	public final void keyReleased( KeyEvent e )
	{
		Log.Logger.logFor( getClass().getName(), "Entering method. getKeyChar(): " + e.getKeyChar() + ", getKeyCode(): " + e.getKeyCode()
														+ ", getModifiers(): "
														+ e.getModifiers()
														+ ", isControlDown(): "
														+ e.isControlDown() );
	}

	/**
	 * sets the size of the popup based on the list count
	 */
	private void updateSize()
	{
		// this figures out the height and width using the list box and sets the dimensions of the popup menu
		Log.Logger.logFor( getClass().getName(), "list.getPreferredSize(): " + list.getPreferredSize().width + "x"
														+ list.getPreferredSize().height );

		Log.Logger.logFor( getClass().getName(), "scrollPane.getVerticalScrollBar().getPreferredSize(): "
														+ scrollPane.getVerticalScrollBar().getPreferredSize().width
														+ "x"
														+ scrollPane.getVerticalScrollBar().getPreferredSize().height );

		Log.Logger.logFor( getClass().getName(), "scrollPane.getHorizontalScrollBar().getPreferredSize(): "
														+ scrollPane.getHorizontalScrollBar().getPreferredSize().width
														+ "x"
														+ scrollPane.getHorizontalScrollBar().getPreferredSize().height );

		Log.Logger.logFor( getClass().getName(), "primary_fm.getHeight(): " + plainMetrics.getHeight() );

		// The height is capped at 10 rows of the plain font. The vertical scrollbar width is added
		// only when the list is taller than that cap. With a row height of 16 and a list height of
		// 240, the scroll pane is 160 high, and the list width plus the scrollbar width wide. The
		// popup is 10 pixels larger in each direction.
		Dimension scrollpane_dimension = new Dimension(
																										list.getPreferredSize().width
																												+ ( list.getPreferredSize().height > ( 10 * plainMetrics.getHeight() )
																													? scrollPane.getVerticalScrollBar().getPreferredSize().width : 0 ),

																										// set height based on number of items, max of 10
																										Math.min( list.getPreferredSize().height,
																																( 10 ) * plainMetrics.getHeight() ) );
		Dimension popup_menu_dimension = new Dimension( (int) scrollpane_dimension.getWidth() + 10,
																										(int) scrollpane_dimension.getHeight() + 10 );

		Log.Logger.logFor( getClass().getName(), "scrollpane_dimension: " + scrollpane_dimension.width + "x"
														+ scrollpane_dimension.height
														+ ", popup_menu_dimension: "
														+ popup_menu_dimension.width
														+ "x"
														+ popup_menu_dimension.height );

		scrollPane.setPreferredSize( scrollpane_dimension );
		scrollPane.setMinimumSize( scrollpane_dimension );
		this.setPreferredSize( popup_menu_dimension );
		this.setMinimumSize( popup_menu_dimension );
	}
}
