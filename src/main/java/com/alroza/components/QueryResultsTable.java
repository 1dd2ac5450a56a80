package com.alroza.components;

import com.alroza.AlroZaApplication;
import com.alroza.editors.ResultSetValuesTableListCellEditor;
import com.alroza.editors.ResultSetValuesTableMultiLineCellEditor;
import com.alroza.editors.ResultSetValuesTableSingleLineCellEditor;
import com.alroza.models.table.ResultSetTableModel;
import com.alroza.renderers.tablecell.ResultSetValuesTableMultiLineCellRenderer;
import com.alroza.renderers.tablecell.ResultSetValuesTableSingleLineCellRenderer;
import com.alroza.util.Log;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Result grid that scrolls one row or column at a time and keeps the frame's status label in step
 * with the selection. It listens to its own focus and key events, and setViewport must be called
 * before unit scrolling returns anything but 0.
 */
public final class QueryResultsTable extends JTable implements FocusListener, KeyListener, Scrollable, TableColumnModelListener {
	MainFrame alrozaFrame;
	private ResultSetTableModel resultSetModel;
	private TableColumnModel columnModel;
	private JViewport viewport;

	public boolean sortingEnabled = false;

	// EDITING
	public boolean editingEnabled = false;
	public boolean filterEnabled = false;
	public boolean selectionEnabled = false;
	public ResultSetValuesTableSingleLineCellRenderer defaultRenderer;
	private ResultSetValuesTableMultiLineCellRenderer listRenderer;
	private ResultSetValuesTableSingleLineCellEditor textEditor;
	private ResultSetValuesTableMultiLineCellEditor multiLineEditor;
	private ResultSetValuesTableListCellEditor listEditor;
	private JComboBox comboBox = new JComboBox();
	/**
	 * Both stay -1 until keyPressed records a selection; keyPressed reads a -1 minimum as column
	 * 0.
	 */
	private int prevMinSelectedColumn = -1;
	private int prevMaxSelectedColumn = -1;



	public QueryResultsTable(MainFrame alrozaFrame, ResultSetTableModel tableModel, TableColumnModel columnModel) {
		super(tableModel, columnModel);

		this.alrozaFrame = alrozaFrame;
		this.resultSetModel = tableModel;
		this.columnModel = columnModel;

		// Don't start editing automatically when a key is typed
		this.putClientProperty("JTable.autoStartsEdit", Boolean.FALSE);

		// Override the Tab keyboard action
		this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0, false), "TableTab");
		// Registered at ancestor level so that Tab goes to SqlTextFocusAction instead of moving
		// from cell to cell.
		this.getActionMap().put("TableTab", new SqlTextFocusAction(this));

		// Both the plain and the Shift variants of '=' and '-' are bound, so these actions fire
		// whether or not Shift is held. These are WHEN_FOCUSED bindings, so they act only while
		// the table itself has focus.
		this.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, 0, false), "ShowOnlyMatchingFilterEditAction");
		this.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, KeyEvent.SHIFT_MASK, false), "ShowOnlyMatchingFilterEditAction");
		// alrozaFrame and its actions must already exist here; a null frame throws
		// NullPointerException.
		this.getActionMap().put("ShowOnlyMatchingFilterEditAction", this.alrozaFrame.showMatchingAction);
		this.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, 0, false), "RemoveOnlyMatchingFilterEditAction");
		this.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, KeyEvent.SHIFT_MASK, false), "RemoveOnlyMatchingFilterEditAction");
		this.getActionMap().put("RemoveOnlyMatchingFilterEditAction", this.alrozaFrame.hideMatchingAction);
		// Command on macOS, Ctrl elsewhere. The ancestor-level binding keeps the shortcut working
		// while a cell editor holds focus.
		this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_I, (AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK), false), "AddSimilarRecord");
		this.getActionMap().put("AddSimilarRecord", this.alrozaFrame.addSimilarAction);
		this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_U, (AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK), false), "UpdateSimilarRecord");
		this.getActionMap().put("UpdateSimilarRecord", this.alrozaFrame.updateRecordAction);
		this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_D, (AlroZaApplication.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK), false), "DeleteRecord");
		this.getActionMap().put("DeleteRecord", this.alrozaFrame.deleteRecordAction);

		// Create the default renderer and default editors.
		this.defaultRenderer = new ResultSetValuesTableSingleLineCellRenderer(tableModel);
		// One renderer and one editor instance serve every cell. comboBox is shared with
		// listEditor, so getCellEditor changes the list's choices by swapping the combo box model.
		this.listRenderer = new ResultSetValuesTableMultiLineCellRenderer(tableModel);
		this.textEditor = new ResultSetValuesTableSingleLineCellEditor(alrozaFrame, tableModel, new JTextField());
		this.multiLineEditor = new ResultSetValuesTableMultiLineCellEditor(tableModel);
		this.listEditor = new ResultSetValuesTableListCellEditor(alrozaFrame, tableModel, comboBox);

		this.addFocusListener(this);
		this.addKeyListener(this);
	}

	public final void setViewport(JViewport myViewport) {
		// A null viewport is logged but still stored, and getScrollableUnitIncrement returns 0
		// until a real one is set.
		if (myViewport == null) {
			Log.Logger.log("Attempting to set a null viewport!");
		}
		this.viewport = myViewport;
	}


	/**************************************************************************
	 *									  *
	 *			 Implementation of the Scrollable interface               *
	 *				      *
	 **************************************************************************/

	@Override
	public final int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		// Unit scrolling snaps to row and column boundaries: the result is the distance from the
		// visible edge to the next boundary in the scroll direction. Vertically, 0 is returned at
		// the top or bottom of the table or when no boundary is found, and only the last case is
		// logged.
		long millis = System.currentTimeMillis();
		int toMove = 0;

		long elapsed = -1;

		Log.Logger.log("com.alroza.components.QueryResultsTable", "Rectangle: " + visibleRect + ", orientation: " + orientation + ", direction: " + direction);

		// Paranoia checks
		if (this.resultSetModel == null) {
			Log.Logger.log("ResultSetTableModel resultSetTableModel is null!!!");
			return 0;
		}
		if (this.viewport == null) {
			Log.Logger.log("JViewPort viewport is null!!!");
			return 0;
		}

		if (orientation == SwingConstants.VERTICAL) {
			int table_height = this.getHeight();
			int viewport_height = this.viewport.getHeight();

			int row_count = this.resultSetModel.getRowCount();

			Log.Logger.log("com.alroza.components.QueryResultsTable", "row_count: " + row_count + ", table_height: " + table_height + ", viewport_height: " + viewport_height);

			// If we're scrolling down
			if (direction > 0) {
				// End of table reached, scroll no further!
				if (visibleRect.y == table_height - viewport_height)
					return 0;
				// cur_y_pos is the top of row i. Example: with rows 20 px high, y = 45 falls in
				// row 2 (40..60), so 15 is returned and row 3 lands at the top; at y = 40 a full
				// 20 is returned.
				int cur_y_pos = 0;
				int row_height = -1;

				// Loop over each row in the table and determine what to move
				// to move visibleRect to the next row (or to the end of the
				// table)
				for (int i = 0; i < row_count; i++) {
					row_height = this.getRowHeight(i);

					Log.Logger.log("com.alroza.components.QueryResultsTable", "cur_y_pos: " + cur_y_pos + ", row #" + i + " height: " + row_height);

					// Case 1
					// If the starting y-position of the current row matches
					// the top of the visibleRect, then we need to scroll to
					// the bottom of the right so we want to return the height
					// of the row
					if (visibleRect.y == cur_y_pos) {
						toMove = row_height;
						break;
					}
					// Case 2
					// visibleRect.y is in the middle of this row but not at
					// its end
					else if (visibleRect.y < cur_y_pos + row_height) {
						toMove = row_height - (visibleRect.y - cur_y_pos);
						break;
					}
					cur_y_pos += row_height;
				}
			}
			// We're scrolling up
			else {
				// Top of table reached, scroll no further!
				if (visibleRect.y == 0)
					return 0;
				// Walking up from table_height makes cur_y_pos the bottom of row i, which relies
				// on the row heights summing to getHeight(). Example: with rows 20 px high, y = 45
				// lies in row 2 and returns 5, back to that row's top; y = 40 matches row 1's
				// bottom and returns 20.
				int cur_y_pos = table_height;
				int row_height = -1;

				// Loop over each row in the table and determine what to move
				// to move visibleRect to the next row (or to the end of the
				// table)
				for (int i = row_count - 1; i >= 0; i--) {
					row_height = this.getRowHeight(i);

					Log.Logger.log("com.alroza.components.QueryResultsTable", "cur_y_pos: " + cur_y_pos + ", row #" + i + " height: " + row_height);

					// Case 1
					// If the starting y-position of the current row matches
					// the top of the visibleRect, then we need to scroll to
					// the top of the right so we want to return the height
					// of the row
					if (visibleRect.y == cur_y_pos) {
						toMove = row_height;
						break;
					}
					// Case 2
					// visibleRect.y is in the middle of this row but not at
					// its start
					else if (visibleRect.y > cur_y_pos - row_height) {
						toMove = visibleRect.y - (cur_y_pos - row_height);
						break;
					}
					cur_y_pos -= row_height;
				}
			}
		} else
		// Horizontal scrolling
		{
			int table_width = this.getWidth();
			int viewport_width = this.viewport.getWidth();
			int col_count = this.resultSetModel.getColumnCount();

			// The walk covers one model column fewer in horizontal layout and two fewer otherwise;
			// a 6-column model walks 5 or 4 widths.
			if (this.resultSetModel.isHorizontal()) {
				col_count--;
			} else {
				col_count -= 2;
			}

			Log.Logger.log("com.alroza.components.QueryResultsTable", "column_count: " + col_count + ", table_width: " + table_width + ", viewport_width: " + viewport_width);

			// If we're scrolling to the right
			if (direction > 0) {
				// Right edge of the table reached
				if (visibleRect.x == table_width - viewport_width) {
					toMove = 0 - (table_width - viewport_width);
				} else {
					// Same snapping as vertical scrolling, measured from the table's left edge.
					int cur_x_pos = 0;
					int col_width = -1;

					// Loop over each column in the table and determine what to move
					// to move visibleRect to the next column (or to the end of the
					// table)
					if (this.resultSetModel.isHorizontal()) {
						for (int i = 0; i < col_count; i++) {
							col_width = this.columnModel.getColumn(i).getWidth();

							Log.Logger.log("com.alroza.components.QueryResultsTable", "cur_x_pos: " + cur_x_pos + ", col #" + i + " width: " + col_width);

							// Case 1
							// If the starting x-position of the current column matches
							// the left of the visibleRect, then we want to return the width
							// of the column
							if (visibleRect.x == cur_x_pos) {
								toMove = col_width;
								break;
							}
							// Case 2
							// visibleRect.x is in the middle of this column but not at
							// its end
							else if (visibleRect.x < cur_x_pos + col_width) {
								toMove = col_width - (visibleRect.x - cur_x_pos);
								break;
							}

							cur_x_pos += col_width;
						}
					} else {
						// In vertical layout every step uses column 0's width, so all columns are
						// treated as equally wide.
						col_width = this.columnModel.getColumn(0).getWidth();

						for (int i = 0; i < col_count; i++) {
							Log.Logger.log("com.alroza.components.QueryResultsTable", "cur_x_pos: " + cur_x_pos + ", col #" + i + " width: " + col_width);

							// Case 1
							// If the starting x-position of the current column matches
							// the left of the visibleRect, then we want to return the width
							// of the column
							if (visibleRect.x == cur_x_pos) {
								toMove = col_width;
								break;
							}
							// Case 2
							// visibleRect.x is in the middle of this column but not at
							// its end
							else if (visibleRect.x < cur_x_pos + col_width) {
								toMove = col_width - (visibleRect.x - cur_x_pos);
								break;
							}

							cur_x_pos += col_width;
						}
					}
				}
			}
			// We're scrolling to the left
			else {
				// Left edge of the table reached
				if (visibleRect.x == 0) {
					toMove = 0 - (table_width - viewport_width);
				} else {
					// cur_x_pos starts at the right edge, so it is the right edge of column i;
					// this relies on the walked widths summing to getWidth().
					int cur_x_pos = table_width;
					int col_width = -1;

					// Loop over each column in the table and determine what to move
					// to move visibleRect to the previous column (or to the start of the
					// table)
					if (this.resultSetModel.isHorizontal()) {
						for (int i = col_count - 1; i >= 0; i--) {
							col_width = this.columnModel.getColumn(i).getWidth();

							Log.Logger.log("com.alroza.components.QueryResultsTable", "cur_x_pos: " + cur_x_pos + ", col #" + i + " width: " + col_width);

							// Case 1
							// If the x-position matches the left of the
							// visibleRect, return the width of the column
							if (visibleRect.x == cur_x_pos) {
								toMove = col_width;
								break;
							}
							// Case 2
							// visibleRect.x is in the middle of this column but not at
							// its start
							else if (visibleRect.x > cur_x_pos - col_width) {
								toMove = visibleRect.x - (cur_x_pos - col_width);
								break;
							}

							cur_x_pos -= col_width;
						}
					} else {
						// Column 0's width again stands for every column.
						col_width = this.columnModel.getColumn(0).getWidth();

						for (int i = col_count - 1; i >= 0; i--) {
							Log.Logger.log("com.alroza.components.QueryResultsTable", "cur_x_pos: " + cur_x_pos + ", col #" + i + " width: " + col_width);

							// Case 1
							// If the x-position matches the left of the
							// visibleRect, return the width of the column
							if (visibleRect.x == cur_x_pos) {
								toMove = col_width;
								break;
							}
							// Case 2
							// visibleRect.x is in the middle of this column but not at
							// its start
							else if (visibleRect.x > cur_x_pos - col_width) {
								toMove = visibleRect.x - (cur_x_pos - col_width);
								break;
							}

							cur_x_pos -= col_width;
						}
					}
				}
			}
		}

		// Determined amount to move
		elapsed = System.currentTimeMillis() - millis;

		if (toMove == 0) {
			Log.Logger.log("Unable to determine scroll increment!  Rectangle: " + visibleRect + ", orientation: " + orientation + ", direction: " + direction);
		}
		Log.Logger.log("com.alroza.components.QueryResultsTable", "Returning increment " + toMove + "... Elapsed time: " + elapsed);

		return toMove;
	}

	/**
	 * These Scrollable methods only log; block scrolling, viewport size and viewport tracking keep
	 * JTable's behaviour.
	 */
	@Override
	public final int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		Log.Logger.log("com.alroza.components.QueryResultsTable", "Returning: " + super.getScrollableBlockIncrement(visibleRect, orientation, direction));

		return super.getScrollableBlockIncrement(visibleRect, orientation, direction);
	}

	@Override
	public final Dimension getPreferredScrollableViewportSize() {
		Log.Logger.log("com.alroza.components.QueryResultsTable", "Returning: " + super.getPreferredScrollableViewportSize());

		return super.getPreferredScrollableViewportSize();
	}

	@Override
	public final boolean getScrollableTracksViewportWidth() {
		return super.getScrollableTracksViewportWidth();
	}

	@Override
	public final boolean getScrollableTracksViewportHeight() {
		return super.getScrollableTracksViewportHeight();
	}


	/**************************************************************************
	 *									  *
	 *			 Implementation of the FocusListener interface            *
	 *				      *
	 **************************************************************************/

	@Override
	public final void focusGained(FocusEvent event) {
		Log.Logger.log("com.alroza.components.QueryResultsTable", "Focus Gained.");

		// Switch the result set view to view mode 2 (checked in getCellRenderer)
		this.alrozaFrame.selectAllAction.selectMode = 2;
	}

	@Override
	public final void focusLost(FocusEvent event) {
		Log.Logger.log("com.alroza.components.QueryResultsTable", "Focus Lost.");

	}


	/**************************************************************************
	 *									  *
	 *			 Implementation of the KeyListener interface              *
	 *				      *
	 **************************************************************************/

	@Override
	public final void keyPressed(KeyEvent event) {
		// Only handle tables that are not in horizontal layout.
		if (!this.resultSetModel.isHorizontal()) {
			// The selection is not changed here. This listener only works out the target cell for
			// the arrow keys, Enter and Page keys and repaints the affected column span. Other
			// keys return early, and horizontal layout is ignored.
			int selected_row = -1;
			int selected_col = -1;
			int row_count = -1;
			int col_count = -1;
			int row = -1;
			int column = -1;

			selected_row = this.getSelectedRow();
			selected_col = this.getSelectedColumn();
			row_count = this.getRowCount();
			col_count = this.getColumnCount();

			Log.Logger.log("com.alroza.components.QueryResultsTable", "selected_row: " + selected_row + ", selected_col: " + selected_col);
			Log.Logger.log("com.alroza.components.QueryResultsTable", "row_count: " + row_count + ", col_count: " + col_count);
			Log.Logger.log("com.alroza.components.QueryResultsTable", "getKeyChar(): " + event.getKeyChar() + ", getKeyCode(): " + event.getKeyCode());

			row = selected_row;
			column = selected_col;

			// Left arrow
			if (event.getKeyCode() == KeyEvent.VK_LEFT) {
				Log.Logger.log("com.alroza.components.QueryResultsTable", "Left key pressed.");

				column = selected_col;

				// Targets are clamped to the table, so Left in column 0 stays in column 0.
				if (column > 0) {
					column--;
				}
			}
			// Right arrow
			else if (event.getKeyCode() == KeyEvent.VK_RIGHT) {
				Log.Logger.log("com.alroza.components.QueryResultsTable", "Right key pressed.");

				column = selected_col;

				if (column < col_count - 1) {
					column++;
				}
			}
			// Up arrow
			else if (event.getKeyCode() == KeyEvent.VK_UP) {
				Log.Logger.log("com.alroza.components.QueryResultsTable", "Up key pressed.");

				row = selected_row;

				if (row > 0) {
					row--;
				}
			}
			// Down arrow or Enter
			else if ((event.getKeyCode() == KeyEvent.VK_DOWN || event.getKeyCode() == KeyEvent.VK_ENTER)) {
				Log.Logger.log("com.alroza.components.QueryResultsTable", "Down key pressed.");

				row = selected_row;

				// Enter moves down like the Down arrow, and the last row stays where it is.
				if (row < row_count - 1) {
					row++;
				}
			}
			// Page Up or Page Down
			else if (event.getKeyCode() == KeyEvent.VK_PAGE_UP || event.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
				// Row and column stay as selected; only repaint below.
			} else {
				return;
			}

			Log.Logger.log("com.alroza.components.QueryResultsTable", "row: " + row + ", column: " + column);

			// Repaint the columns touched by the old and new selection.
			int[] selectedColumns = this.getSelectedColumns();

			Log.Logger.log("com.alroza.components.QueryResultsTable", "getPrevMinSelectedColumn: " + this.getPrevMinSelectedColumn() + ", getPrevMaxSelectedColumn: " + this.getPrevMaxSelectedColumn());

			// Every row is repainted across the span from the target column to the previous
			// selection. Example: a previous selection of columns 2..4 with target column 1 gives
			// columns 1..4.
			int firstIndex = Math.min(column, Math.max(0, this.getPrevMinSelectedColumn()));
			int lastIndex = Math.max(column, this.getPrevMaxSelectedColumn());

			Log.Logger.log("com.alroza.components.QueryResultsTable", "firstIndex: " + firstIndex + ", lastIndex: " + lastIndex);
			if (selectedColumns.length > 0) {
				// getSelectedColumns returns indices in ascending order, so its ends are the
				// minimum and maximum. An empty selection leaves the previous values in place.
				this.setPrevMinSelectedColumn(selectedColumns[0]);
				this.setPrevMaxSelectedColumn(selectedColumns[selectedColumns.length - 1]);
			}

			this.repaint(this.getCellRect(0, firstIndex, false).union(
					this.getCellRect(this.getRowCount() - 1, lastIndex, false)));
		}
	}

	@Override
	public final void keyReleased(KeyEvent event) {

	}

	@Override
	public final void keyTyped(KeyEvent event) {

	}


	/**************************************************************************
	 *									  *
	 *			  ResultSetTableCellRenderer methods		          *
	 *				      *
	 **************************************************************************/

	@Override
	public final TableCellRenderer getCellRenderer(int row, int column) {
		// Chooses per cell between the multi-line listRenderer and defaultRenderer.
		int columnMaxHeight = 1;
		boolean horizontal = this.resultSetModel.isHorizontal();

		// In view mode 2, positions 0 and 3 use the multi-line renderer
		if (this.alrozaFrame.getResultSetView().getViewMode() == 2) {
			// In this mode cell heights are not consulted at all.
			if (horizontal) {
				if (column == 0 || column == 3) {
					return listRenderer;
				}
			} else // vertical
			{
				if (row == 0 || row == 3) {
					return listRenderer;
				}
			}
		} else {
			if (horizontal) {
				// The arguments are swapped in vertical layout, which transposes rows and columns.
				columnMaxHeight = this.resultSetModel.getCellHeight2(row, column);
			} else {
				columnMaxHeight = this.resultSetModel.getCellHeight2(column, row);
			}

			// If the maximum height is greater than one that indicates
			// the max line count for the given cell's column exceeds 1
			if (columnMaxHeight > 1) {
				return listRenderer;
			} else {
				return defaultRenderer;
			}
		}

		return defaultRenderer;
	}

	@Override
	public final TableCellEditor getCellEditor(int row, int col) {
		// A non-null possible-values list, even an empty one, selects the combo-box editor.
		// Otherwise the maximum height decides between multi-line and single-line text editing.
		Vector possibleValues = null;
		boolean horizontal = this.resultSetModel.isHorizontal();

		// This lookup is offset by one (column 0 asks for index 1), while getColumnMaxHeight2
		// below uses the unshifted index.
		if ((possibleValues = this.resultSetModel.getPossibleValues((horizontal) ? col + 1 : row + 1)) != null) {
			Log.Logger.log("com.alroza.components.QueryResultsTable", "Setting " + possibleValues.size() + " elements in list editor.");

			// Call the setModel method in order for any new items
			// to be drawn correctly in the new combo box which
			// is based on this editor's combo box model
			this.comboBox.setModel(new DefaultComboBoxModel<>(possibleValues));

			return this.listEditor;
		}

		int column_max_height = this.resultSetModel.getColumnMaxHeight2(
				(this.resultSetModel.isHorizontal()) ? col : row);

		Log.Logger.log("com.alroza.components.QueryResultsTable", "Row: " + row + ", column: " + col + ", column_max_height: " + column_max_height);

		if (column_max_height > 1) {
			return this.multiLineEditor;
		} else {
			return this.textEditor;
		}
	}


	/**************************************************************************
	 *									  *
	 *		 ListSelectionListener/ListSelectionModel methods		  *
	 *				      *
	 **************************************************************************/

	@Override
	public final void valueChanged(ListSelectionEvent event) {
		// super runs first so that JTable's own selection handling happens even while the frame is
		// busy.
		super.valueChanged(event);

		// Without a frame, or while it is busy, the status label is left unchanged.
		if (this.alrozaFrame == null || this.alrozaFrame.isBusy())
			return;

		// Only handle non-empty tables.
		if (this.getRowCount() > 0 && this.getColumnCount() > 0) {
			Log.Logger.log("com.alroza.components.QueryResultsTable", "getFirstIndex(): " + event.getFirstIndex() + ", getLastIndex(): " + event.getLastIndex());

			// Repaint the rows whose selection changed
			if (this.resultSetModel.isHorizontal()) {
				// Event indices are clamped to existing rows before the repaint rectangle is
				// built; the union spans every column of the changed rows.
				int firstIndex = clamp(event.getFirstIndex(), 0, this.getRowCount() - 1);
				int lastIndex = clamp(event.getLastIndex(), 0, this.getRowCount() - 1);

				this.repaint(this.getCellRect(firstIndex, 0, false).union(
						this.getCellRect(lastIndex, this.getColumnCount() - 1, false)));
			}


			int selected_row = -1;
			int selected_row_count = -1;
			int selected_column = -1;
			int selected_column_count = -1;

			selected_row = this.getSelectedRow();
			selected_row_count = this.getSelectedRowCount();
			selected_column = this.getSelectedColumn();
			selected_column_count = this.getSelectedColumnCount();

			Log.Logger.log("com.alroza.components.QueryResultsTable", "selected_row: " + selected_row + ", selected_column: " + selected_column + ", selected_row_count: " + selected_row_count + ", selected_column_count: " + selected_column_count);

			// The label holds a single space when at most one row and one column are selected.
			// Example: 1 row by 4 columns shows " 1 row, 4 columns selected."
			if (selected_row_count <= 1 && selected_column_count <= 1) {
				this.alrozaFrame.statusLabel.setText(" ");
			} else {
			StringBuilder selectionText = new StringBuilder();

				selectionText.append(selected_row_count);
				selectionText.append(" row");
				selectionText.append((selected_row_count > 1) ? "s, " : ", ");
				selectionText.append(selected_column_count);
				selectionText.append(" column");
				selectionText.append((selected_column_count > 1) ? "s" : "");
				selectionText.append(" selected.");

				this.alrozaFrame.statusLabel.setText(
						" " + AlroZaApplication.truncateText(this.alrozaFrame, selectionText.toString()));
			}
		}
	}

	@Override
	public final void columnSelectionChanged(ListSelectionEvent event) {
		// Same status-label update as valueChanged, but without the empty-table guard or the row
		// repaint.
		super.columnSelectionChanged(event);

		if (this.alrozaFrame == null || this.alrozaFrame.isBusy())
			return;


		int selected_row = -1;
		int selected_row_count = -1;
		int selected_column = -1;
		int selected_column_count = -1;

		selected_row = this.getSelectedRow();
		selected_row_count = this.getSelectedRowCount();
		selected_column = this.getSelectedColumn();
		selected_column_count = this.getSelectedColumnCount();

		Log.Logger.log("com.alroza.components.QueryResultsTable", "selected_row: " + selected_row + ", selected_column: " + selected_column + ", selected_row_count: " + selected_row_count + ", selected_column_count: " + selected_column_count);

		if (selected_row_count <= 1 && selected_column_count <= 1) {
			this.alrozaFrame.statusLabel.setText(" ");
		} else {
		StringBuilder selectionText = new StringBuilder();

			selectionText.append(selected_row_count);
			selectionText.append(" row");
			selectionText.append((selected_row_count > 1) ? "s, " : ", ");
			selectionText.append(selected_column_count);
			selectionText.append(" column");
			selectionText.append((selected_column_count > 1) ? "s" : "");
			selectionText.append(" selected.");

			this.alrozaFrame.statusLabel.setText(
					" " + AlroZaApplication.truncateText(this.alrozaFrame, selectionText.toString()));
		}
	}

	// Clamps v to [0, max]; min is not used.
	private static int clamp(int v, int min, int max) {
		// With max = -1 the result would be -1; the callers run only when getRowCount() > 0, so
		// max is at least 0.
		v = Math.max(v, 0);
		v = Math.min(max, v);
		return v;
	}

	public final int getPrevMinSelectedColumn() {
		return prevMinSelectedColumn;
	}

	public final void setPrevMinSelectedColumn(int prevMinSelectedColumn) {
		this.prevMinSelectedColumn = prevMinSelectedColumn;
	}

	public final int getPrevMaxSelectedColumn() {
		return prevMaxSelectedColumn;
	}

	public final void setPrevMaxSelectedColumn(int prevMaxSelectedColumn) {
		this.prevMaxSelectedColumn = prevMaxSelectedColumn;
	}
}
